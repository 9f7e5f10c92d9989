/*
 * Shows one exam timetable entry per row: the subject, a formatted date and a from–to time range.
 * Recycled row views are reused through a ViewHolder stored in the row's tag. Values are bound
 * again on every getView call, so a recycled row never keeps an old entry's text.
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
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.ExamTimeTableModel;

import java.util.ArrayList;

public class ExamTimeTableAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<ExamTimeTableModel> timeTableList;
	private Typeface faceRegular;

	public ExamTimeTableAdapter(Activity activity,ArrayList<ExamTimeTableModel> timeTableList) {
		this.activity = activity;
		this.timeTableList = timeTableList;

		faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return timeTableList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the model, so callers look up timeTableList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		// Only a newly inflated row sets the typefaces and the tag; a recycled row already carries
		// both.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.time_table_item_layout,
					parent, false);

			holder.txtSubjectName = (TextView) convertView
					.findViewById(R.id.txtSubjectName);
			holder.txtSubjectName.setTypeface(faceRegular);
      
			holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			holder.txtDate.setTypeface(faceRegular);
			
			holder.txtTime=(TextView)convertView.findViewById(R.id.txtTime);
			holder.txtTime.setTypeface(faceRegular);

			

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtSubjectName.setText(timeTableList.get(position).getVsubname());
		// The stored date is read with an ISO-style pattern that ends in seconds, and it is shown
		// as day, short month name and year.
		holder.txtDate.setText(Utility.convertTimeFormate("yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy", timeTableList.get(position).getVdate()));
                // Times are turned from 24-hour into 12-hour form with a marker, then upper-cased.
                // For example, "14:30" and "16:00" show as "02:30 PM To 04:00 PM".
                String fromTime=Utility.convertTimeFormate("HH:mm", "hh:mm a", timeTableList.get(position).getVfromtime()).toUpperCase();
                String toTime=Utility.convertTimeFormate("HH:mm", "hh:mm a", timeTableList.get(position).getVtotime()).toUpperCase();
                holder.txtTime.setText(fromTime+" To "+toTime);
		return convertView;
	}

	private class ViewHolder {

		TextView txtSubjectName,txtDate,txtTime;

	}
}
