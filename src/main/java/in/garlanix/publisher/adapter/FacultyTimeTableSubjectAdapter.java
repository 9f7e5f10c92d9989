/*
 * Lists FacultySubjectModel entries as spinner rows, showing each entry's getVname text in the
 * GothamBook font. The constructor that takes the list stores it and loads the typeface; getCount
 * and getView then read that same list by index. Rows are built from spinner_item_layout once and
 * reused afterwards through the ViewHolder kept in the view tag.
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
import in.garlanix.publisher.model.FacultySubjectModel;

import java.util.ArrayList;

public class FacultyTimeTableSubjectAdapter extends BaseAdapter {

	private FragmentActivity activity;
	private ArrayList<FacultySubjectModel> content;
	private Typeface faceRegular;

	public FacultyTimeTableSubjectAdapter(FragmentActivity activity, ArrayList<FacultySubjectModel> content) {
		this.content = content;
		this.activity = activity;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
	}

	public FacultyTimeTableSubjectAdapter(FragmentActivity activity, int[] hour) {
	}

	@Override
	public int getCount() {
		// Size of the list given to the constructor; an empty list gives no rows.
		return content.size();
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
			// Looked up once per inflated row; later binds reach it through the tag instead of
			// findViewById.
			holder.countryTextView = (TextView) v.findViewById(R.id.txtSpinnerItem);
			holder.countryTextView.setTypeface(faceRegular);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.countryTextView.setText(content.get(position).getVname());

		return v;
	}

	public class ViewHolder {
		TextView countryTextView;

	}
}
