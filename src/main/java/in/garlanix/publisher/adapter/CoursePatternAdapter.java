/*
 * Backs a list of checkable course-pattern rows. The constructor marks rows whose id appears in a
 * comma-separated id string, getView draws each row and flips its check when tapped, and
 * CheckedItems and CheckedItemIds read the selection back. All three paths share Checked_hash,
 * which is keyed by row position, so it must stay in step with CoursePatternArray. The map is
 * built only in the constructor.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.MyProfileModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CoursePatternAdapter extends BaseAdapter {

	public ArrayList<MyProfileModel> CoursePatternArray;
	private Activity activity;
	private Typeface faceRegular;
	/**
	 * Ids parsed from the constructor's seletedId string; they are only read while Checked_hash is
	 * built.
	 */
	String[] selectedArray;

	public CoursePatternAdapter(Activity activity,ArrayList<MyProfileModel> CoursePatternArray,String seletedId) {
		this.activity=activity;
		this.CoursePatternArray = CoursePatternArray;
		Checked_hash = new java.util.HashMap<Integer, Boolean>();
		String coursepattern = "";
		// Appending a comma before splitting turns "3,7" into "3,7,", which splits to {"3","7"}.
		// An empty seletedId becomes ",", which splits to an empty array because String.split
		// drops trailing empty strings, so no row starts checked.
		coursepattern = seletedId + ",";
		if (coursepattern.contains(",")) {
			selectedArray = coursepattern.split(",");
			Log.e("", "size is :" + selectedArray.length);
		}

		// Every position is first set to false, so the Boolean unboxing in getView and in the
		// Checked methods never meets a missing key.
		for (int k = 0; k < CoursePatternArray.size(); ++k) {
			Checked_hash.put(k, false);

		}

		// Ids match case-insensitively. A duplicate id in the string just sets the same row to
		// true again.
		for (int i = 0; i < this.CoursePatternArray.size(); i++) {
			for (int j = 0; j < selectedArray.length; j++) {
				if (this.CoursePatternArray.get(i).getId().equalsIgnoreCase(selectedArray[j])) {
					Checked_hash.put(i, true);
				}

			}
		}
		for (int l = 0; l < Checked_hash.size(); ++l) {
			Log.e("", "hash no. " + l + " is :" + Checked_hash.get(l));
		}

    faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}
	@Override
	public int getCount() {
		return CoursePatternArray.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();

		View vi = null;
		ViewHolder holder;
		if (vi == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.coursepattern_item_layout, parent,false);
			holder.txtBookName = (CheckedTextView) vi.findViewById(R.id.txtcoursePatter);
			holder.txtBookName.setTypeface(faceRegular);

			vi.setTag(holder);
			// The click handler reads this tag to know which map entry to flip. Each call inflates
			// a new row, so the tag always matches the position being drawn.
			holder.txtBookName.setTag(position);

		} 
		else
		{
			holder = (ViewHolder) vi.getTag();

		}

		holder.txtBookName.setText(CoursePatternArray.get(position).getVname());


		// The check state is redrawn from the map on every bind, so the map, not the view, holds
		// the selection.
		if (Checked_hash.get(position)) {

			holder.txtBookName.setChecked(true);
		} else {
			holder.txtBookName.setChecked(false);
		}
		final ViewHolder clickHolder = holder;

		holder.txtBookName.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The view and the map are toggled together so that CheckedItems and
				// CheckedItemIds report what the user sees.
				if (clickHolder.txtBookName.isChecked()) {
					clickHolder.txtBookName.setChecked(false);
					Checked_hash.put((Integer) v.getTag(), false);
				} else {
					clickHolder.txtBookName.setChecked(true);
					Checked_hash.put((Integer) v.getTag(), true);
				}
			}
		});

		return vi; 
	}

	public HashMap<Integer,Boolean> Checked_hash; 
	/**
	 * Joins the names of checked rows in list order, then drops the final comma. For example, rows
	 * 0 and 2 named A and C give "A,C,", which is returned as "A,C". With nothing checked it
	 * returns "".
	 */
	public String CheckedItems() {
		String fullString = "";
		for (int i = 0; i < this.CoursePatternArray.size(); i++) {
			if (Checked_hash.get(i)) {
				fullString += CoursePatternArray.get(i).getVname() + ",";
			}
		}
		Log.e("", "full string is :" + fullString);
		if (fullString.contains(",")) {
			Log.e("", "last index is :"
					+ fullString.lastIndexOf(","));
			if (fullString.lastIndexOf(",") == (fullString.length()) - 1) {
				fullString = fullString.substring(0, fullString.length() - 1);
			}
		}
		return fullString;
	}
	/**
	 * Unlike CheckedItems, this keeps the trailing comma, so two checked ids give "3,7,". With
	 * nothing checked it returns "".
	 */
	public String CheckedItemIds() {
		String fullString = "";
		for (int i = 0; i < this.CoursePatternArray.size(); i++) {
			if (Checked_hash.get(i)) {
				fullString += CoursePatternArray.get(i).getId() + ",";
			}
		}
		Log.e("", "full id is :" + fullString);

		return fullString;
	}
	public class ViewHolder {

		CheckedTextView txtBookName;
	}

}
