/*
 * Feeds an array of time strings into a spinner-style list, one row per array element, using the
 * spinner_item_layout row and the GothamBook asset font. getView inflates a row only when no
 * recycled view is passed in. It keeps the row's TextView in a ViewHolder tag and then sets the
 * text for the requested index.
 */
package in.garlanix.publisher.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.garlanix.publisher.R;

public class FacultyTimeTableAdapter extends BaseAdapter {

	private FragmentActivity activity;
	private String[] arrTime;
	private Typeface faceRegular;

	public FacultyTimeTableAdapter(FragmentActivity activity, String[] arrTime) {
		this.arrTime = arrTime;
		this.activity = activity;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
	}

	public FacultyTimeTableAdapter(FragmentActivity activity, int[] hour) {
	}

	@Override
	public int getCount() {
		// The row count is the array length, so the array given to the first constructor must be
		// non-null.
		return arrTime.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.spinner_item_layout, parent, false);
			holder.countryTextView = (TextView) v.findViewById(R.id.txtSpinnerItem);
			holder.countryTextView.setTypeface(faceRegular);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// The text is set on every call, after the inflate-or-reuse step, so a recycled row always
		// shows the string at the current position.
		holder.countryTextView.setText(arrTime[position]);

		return v;
	}

	public class ViewHolder {
		TextView countryTextView;

	}
}
