/*
 * Feeds a spinner from a list of MyProfileModel items, showing each item's getVname text in
 * multiplespinner_item rows; rows are recycled through a ViewHolder kept in the view tag and
 * styled with a typeface loaded once in the constructor.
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
import in.garlanix.publisher.model.MyProfileModel;

import java.util.ArrayList;

public class MultipleSpinnerAdapter extends BaseAdapter {

	private ArrayList<MyProfileModel> CoursePattern_Array;
	private Activity activity;
	private Typeface faceRegular; 


	public MultipleSpinnerAdapter(Activity activity,
								  ArrayList<MyProfileModel> CoursePattern_Array) {

		this.activity = activity;
		// The caller's list is kept by reference, so later edits to it show up after
		// notifyDataSetChanged.
		this.CoursePattern_Array = CoursePattern_Array;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf"); 

	}


	@Override
	public int getCount() {
		return CoursePattern_Array.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the model, so callers look the item up in their
		// own list.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View v,ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater inflater = activity.getLayoutInflater();

		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.multiplespinner_item, parent,
					false);
			// This layout names its view txtspinnerItem, with a lower-case s, unlike
			// spinner_item_layout.
			holder.txtSpinnerItem = (TextView) v.findViewById(R.id.txtspinnerItem);
			holder.txtSpinnerItem.setTypeface(faceRegular); 

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}


		holder.txtSpinnerItem.setText(CoursePattern_Array.get(position).getVname());


		return v;
	}

	private class ViewHolder {

		private TextView  txtSpinnerItem;
	}


}
