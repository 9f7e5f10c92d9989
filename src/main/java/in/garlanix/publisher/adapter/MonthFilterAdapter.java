/*
 * Feeds a spinner from an array of month labels. getView inflates spinner_item_layout only when no
 * recycled row is passed in, caches the row's TextView in a ViewHolder stored as the view tag, and
 * then writes the month at the requested position.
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

/**
 * Adapter class to display month dynamically
 *
 */
public class MonthFilterAdapter extends BaseAdapter
{
	private String[] monthArray;
	private Activity activity;
	private Typeface faceRegular;



	public MonthFilterAdapter(Activity activity, String[] monthArray)
	{

		this.activity = activity;
		this.monthArray = monthArray;
		// The typeface is loaded from assets once per adapter and shared by every row it creates.
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");

	}




	@Override
	public int getCount() {
		// The row count is exactly the array length, so an empty array gives an empty spinner.
		return monthArray.length;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = activity.getLayoutInflater();

		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.spinner_item_layout, parent,
					false);
			holder.txtSpinnerItem = (TextView) v.findViewById(R.id.txtSpinnerItem);
			holder.txtSpinnerItem.setTypeface(faceRegular);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}



		// Text is set on every call because a recycled row still shows the month it last held.
		holder.txtSpinnerItem.setText(monthArray[position]);
		return v;
	}
	private class ViewHolder {
		private TextView txtSpinnerItem;

	}



}
