/*
 * Feeds a list view with one row per subject of a coaching class, showing the subject name from
 * CoachingClassDetailModel. A row is inflated only when no recycled view is passed. Its text view
 * is cached in a ViewHolder stored as the row tag, so rebinding a reused row is just a setText.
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
import in.garlanix.publisher.model.CoachingClassDetailModel;

import java.util.ArrayList;

public class ClassesSubjectsAdapter extends BaseAdapter {
	
	private Activity activity;
	private ArrayList<CoachingClassDetailModel>subjectArray;
	private Typeface faceRegular;

	public ClassesSubjectsAdapter(Activity activity,ArrayList<CoachingClassDetailModel>subjectArray) {
		
		this.activity=activity;
		this.subjectArray=subjectArray;
		
		 faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		
		return subjectArray.size();
		
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, so callers index subjectArray themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		
		if(v==null) {
			holder = new ViewHolder();       
			v = inflater.inflate(R.layout.classes_subject_item_layout, parent, false);
			holder.txtSubjectName=(TextView)v.findViewById(R.id.txtSubjectName);
			holder.txtSubjectName.setTypeface(faceRegular);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The text is rebound on each call, so a recycled row never keeps the previous subject's
		// name.
		holder.txtSubjectName.setText(subjectArray.get(position).getVsubname());
		return v;
	}

	private class ViewHolder {
		TextView txtSubjectName;
	}

}
