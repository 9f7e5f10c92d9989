/*
 * Supplies the rows of a drop-down list of course patterns, one text row per
 * SyllabusCoursePatternModel, showing its getVname value in the GothamBook asset font. Rows are
 * reused through a ViewHolder kept in the view's tag. The disableStatus flag, fixed at
 * construction, decides whether the first row is greyed.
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
import in.garlanix.publisher.model.SyllabusCoursePatternModel;

import java.util.ArrayList;

public class FacultySyllabusCoursePatternAdapter extends BaseAdapter {

	private Activity activity;
	Typeface faceRegular;
	private ArrayList<SyllabusCoursePatternModel> profileList;
	/**
	 * Unboxed in getView, so it must not be null; false greys row 0, true paints every row black.
	 */
	Boolean disableStatus;

	public FacultySyllabusCoursePatternAdapter(Activity activity, ArrayList<SyllabusCoursePatternModel> profileList, Boolean disableStatus) {
		this.activity = activity;
		this.profileList = profileList;
		this.disableStatus = disableStatus;
		faceRegular = Typeface.createFromAsset(activity.getAssets(),
				"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return profileList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the model, so callers read the model from their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.spinner_item_layout, parent, false);
			holder.txtSpinnerItem = (TextView) v.findViewById(R.id.txtSpinnerItem);
			holder.txtSpinnerItem.setTypeface(faceRegular);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.txtSpinnerItem.setText(profileList.get(position).getVname());
		// With the flag false, position 0 gets the title_gray colour resource and positions 1 and
		// up get black. The colour is set on every bind, so a recycled row never keeps a stale
		// colour.
		if (disableStatus==false) {
			if (position == 0) {
				holder.txtSpinnerItem.setTextColor(activity.getResources().getColor(R.color.title_gray));
			} else {
				holder.txtSpinnerItem.setTextColor(android.graphics.Color.BLACK);
			}
		}else{
			holder.txtSpinnerItem.setTextColor(android.graphics.Color.BLACK);
		}
		return v;
	}

	private class ViewHolder {
		TextView txtSpinnerItem;

	}

}
