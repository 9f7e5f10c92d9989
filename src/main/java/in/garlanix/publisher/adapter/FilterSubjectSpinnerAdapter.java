/*
 * Uses the same spinner row pattern for TechnicalEditorSubjectModel entries, showing each entry's
 * getVsubname in the GothamBook font. The adapter keeps the caller's list reference, counts rows
 * by its size and binds row text by position. It inflates spinner_item_layout only when no view is
 * recycled.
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
import in.garlanix.publisher.model.TechnicalEditorSubjectModel;

import java.util.ArrayList;

public class FilterSubjectSpinnerAdapter extends BaseAdapter {

	private Activity activity;
	Typeface faceRegular;
	private ArrayList<TechnicalEditorSubjectModel> subjectList_Arrary;

	public FilterSubjectSpinnerAdapter(Activity activity, ArrayList<TechnicalEditorSubjectModel> subjectList_Arrary) {
		this.activity = activity;
		this.subjectList_Arrary = subjectList_Arrary;

		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return subjectList_Arrary.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is the item; callers index the list themselves.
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
		// Set on every bind after the inflate-or-reuse step, so a recycled row shows the subject
		// at its new position.
		holder.txtSpinnerItem.setText(subjectList_Arrary.get(position).getVsubname());
		return v;
	}

	private class ViewHolder {
		TextView txtSpinnerItem;

	}

}
