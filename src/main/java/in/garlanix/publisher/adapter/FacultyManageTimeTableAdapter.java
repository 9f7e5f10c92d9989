/*
 * Binds one timetable entry per row in a list, showing its subject, a 12-hour time range and a
 * highlighted weekday, and lets the user open that entry for editing. getView builds each row from
 * timetableList by position and stores the position in the row's view tags. The edit area's click
 * handler reads that tag back, wraps the matching model in a Bundle and asks the hosting
 * PublisherActivity to add a FacultyTimeTableFragment. The activity passed in must therefore be a
 * PublisherActivity, or the click fails with a ClassCastException.
 */
package in.garlanix.publisher.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.garlanix.publisher.FacultyTimeTableFragment;
import in.garlanix.publisher.PublisherActivity;
import in.garlanix.publisher.R;
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.FacultyTimeTableModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FacultyManageTimeTableAdapter extends BaseAdapter {

	private FragmentActivity activity;
	private ArrayList<FacultyTimeTableModel> timetableList;

	private String fromHr;
	private String fromMinute;
	/**
	 * fromTime and toTime act as scratch space: each getView call overwrites both before reading
	 * them, so their values between calls carry no meaning.
	 */
	private String fromTime;
	private String toHr;
	private String tominute;
	private String toTime;
	private String fromAm;
	private String toAm;

	private class ViewHolder {
		TextView txtSubjectName, txtTime;
		TextView txtsunday, txtmonday, txttuesday, txtwednesday, txtthursday,
				txtfriday, txtsaturday;
		LinearLayout linearLayout_Edit;
		ImageView imageView_edit;
	}

	private Typeface faceRegular;

	/**
	 * The typeface is loaded from assets once per adapter, and every row reuses it instead of
	 * reading the font file again.
	 */
	public FacultyManageTimeTableAdapter(FragmentActivity activity,
			ArrayList<FacultyTimeTableModel> timetableList) {
		this.activity = activity;
		this.timetableList = timetableList;
		faceRegular = Typeface.createFromAsset(this.activity.getAssets(),
				"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return timetableList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives no model, so callers that need an entry must read timetableList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		// Rows are always inflated fresh so that day highlights and tags never carry over
		View rowView = null;

		ViewHolder holder = null;

		LayoutInflater inflater = this.activity.getLayoutInflater();
		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(
					R.layout.faculty_manage_time_table_item_layout, parent,
					false);

			holder.txtSubjectName = (TextView) rowView
					.findViewById(R.id.txtSubjectName);
			holder.txtSubjectName.setTypeface(faceRegular);

			holder.txtsunday = (TextView) rowView.findViewById(R.id.txtSunday);
			holder.txtsunday.setTypeface(faceRegular);

			holder.txtTime = (TextView) rowView.findViewById(R.id.txtTime);
			holder.txtTime.setTypeface(faceRegular);

			holder.linearLayout_Edit = (LinearLayout) rowView
					.findViewById(R.id.linearLayout_Edit);
			holder.imageView_edit = (ImageView) rowView
					.findViewById(R.id.imageView_edit);

			holder.txtmonday = (TextView) rowView.findViewById(R.id.txtMonday);
			holder.txtmonday.setTypeface(faceRegular);
			holder.txttuesday = (TextView) rowView.findViewById(R.id.txtTuesday);
			holder.txttuesday.setTypeface(faceRegular);
			holder.txtwednesday = (TextView) rowView.findViewById(R.id.txtWednesday);
			holder.txtwednesday.setTypeface(faceRegular);
			holder.txtthursday = (TextView) rowView.findViewById(R.id.txtThursday);
			holder.txtthursday.setTypeface(faceRegular);
			holder.txtfriday = (TextView) rowView.findViewById(R.id.txtFriday);
			holder.txtfriday.setTypeface(faceRegular);
			holder.txtsaturday = (TextView) rowView.findViewById(R.id.txtSaturday);
			holder.txtsaturday.setTypeface(faceRegular);
			// Every tag holds the position passed to this call, and the edit listener reads it
			// back to find its model; because the row is always new, the tag can't hold a stale
			// position.
			holder.txtsunday.setTag(position);
			holder.txtmonday.setTag(position);
			holder.txttuesday.setTag(position);
			holder.txtwednesday.setTag(position);
			holder.txtthursday.setTag(position);
			holder.txtfriday.setTag(position);
			holder.txtsaturday.setTag(position);
			holder.imageView_edit.setTag(position);
			holder.linearLayout_Edit.setTag(position);

			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.txtSubjectName.setText(""
				+ timetableList.get(position).getVsubjectname());

		// Hour and minute are joined exactly as stored, so hour 14 and minute 30 give "14:30".
		fromTime = timetableList.get(position).getIfromhr() + ":"
				+ timetableList.get(position).getIfrommin();

		toTime = timetableList.get(position).getItohr() + ":"
				+ timetableList.get(position).getItomin();

		// Utility is given the patterns HH:mm and hh:mm a, so "14:30" would come out in 12-hour
		// form as "02:30 PM".
		fromTime = Utility.convertTimeFormate("HH:mm", "hh:mm a", fromTime);
		toTime = Utility.convertTimeFormate("HH:mm", "hh:mm a", toTime);

		holder.txtTime.setText("" + fromTime + "-" + toTime);

		// iday must be numeric text, since Integer.valueOf throws NumberFormatException on null or
		// non-digit input and the row then fails to build.
		String id = timetableList.get(position).getIday();
		switch (Integer.valueOf(id)) {

		// Codes 1 to 7 map to Sunday through Saturday in layout order. Any other number highlights
		// no day, and a row highlights at most one day because each entry carries a single iday.
		case 1:
			holder.txtsunday
					.setBackgroundResource(R.drawable.faculty_selected_day_text_border);
			break;

		case 2:
			holder.txtmonday
					.setBackgroundResource(R.drawable.faculty_selected_day_text_border);
			break;

		case 3:
			holder.txttuesday
					.setBackgroundResource(R.drawable.faculty_selected_day_text_border);
			break;

		case 4:
			holder.txtwednesday
					.setBackgroundResource(R.drawable.faculty_selected_day_text_border);
			break;

		case 5:
			holder.txtthursday
					.setBackgroundResource(R.drawable.faculty_selected_day_text_border);
			break;

		case 6:
			holder.txtfriday
					.setBackgroundResource(R.drawable.faculty_selected_day_text_border);
			break;

		case 7:
			holder.txtsaturday
					.setBackgroundResource(R.drawable.faculty_selected_day_text_border);
			break;
		}

		holder.linearLayout_Edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.e("", "Button is clicked and tag is :" + v.getTag());
				// The position comes from the clicked view's tag, set when the row was built,
				// rather than from the enclosing method.
				int tag = (Integer) v.getTag();

				Bundle b = new Bundle();
				// The cast throws ClassCastException if the model class does not implement
				// Serializable; the receiving fragment reads it back under the key
				// TIMETABLEDETAIL.
				b.putSerializable("TIMETABLEDETAIL",
						(Serializable) timetableList.get(tag));

				((PublisherActivity) activity).addFragment(
						new FacultyTimeTableFragment(),
						"faculty Time Table Fragment", b, false);

			}
		});

		return rowView;

	}

}
