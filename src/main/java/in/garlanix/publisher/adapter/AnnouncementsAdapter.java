/*
 * List adapter that shows each announcement's title in one text row, using a regular typeface
 * loaded once in the constructor. Rows are recycled through a ViewHolder kept in the view tag.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.AnnouncementModel;

import java.util.ArrayList;

public class AnnouncementsAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<AnnouncementModel> contentArray;
	private Typeface faceRegular;

	public AnnouncementsAdapter(Activity activity,
			ArrayList<AnnouncementModel> announcementArray) {
		this.activity = activity;
		this.contentArray = announcementArray;
		faceRegular = Typeface.createFromAsset(
				activity.getAssets(), "GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return contentArray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model; callers must read contentArray
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		// Only newly inflated rows are looked up and given the typeface; recycled rows reuse the
		// holder from their tag and only get new text.
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.announcement_item_layout,
					parent, false);
			holder.txtContent = (TextView) v.findViewById(R.id.txtContent);
			holder.txtContent.setTypeface(faceRegular);

			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		holder.txtContent.setText(contentArray.get(position).getVtitle());

		return v;
	}

	private class ViewHolder {
		TextView txtContent;
	}
}
