/*
 * Feeds a spinner with syllabus course patterns, showing each item's getVname() in
 * spinner_item_layout. Rows are recycled through a ViewHolder stored as the row view's tag, so the
 * text view is looked up and given its font only when a row is first inflated.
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

public class SyllabusCoursePatternAdapter extends BaseAdapter{
	private ArrayList<SyllabusCoursePatternModel> profileList;
	private Activity activity;
	private Typeface faceRegular;
	
	public SyllabusCoursePatternAdapter(Activity activity, ArrayList<SyllabusCoursePatternModel> profileList){
		this.activity=activity;
		this.profileList=profileList;
		// The font is loaded from assets once per adapter, not per row, and shared by every row.
		this.faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
	}
	
	@Override
	public int getCount() {
		return profileList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=activity.getLayoutInflater();
		ViewHolder viewHolder = null;
		
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView=inflater.inflate(R.layout.spinner_item_layout,parent,false);
			viewHolder.txtSpinnerItem = (TextView) convertView.findViewById(R.id.txtSpinnerItem);
			viewHolder.txtSpinnerItem.setTypeface(faceRegular);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every call, new or reused row, so a recycled row never keeps the previous
		// item's name.
		viewHolder.txtSpinnerItem.setText(profileList.get(position).getVname());
		return convertView;
	}
	
	
	private class ViewHolder {
		TextView txtSpinnerItem;
	}

	
}
