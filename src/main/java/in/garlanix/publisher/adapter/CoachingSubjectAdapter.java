/*
 * Feeds a list view with one row per subject in a coaching profile, showing subject code, name and
 * course from CoachingModuleSubjectModel. A row is inflated only when no recycled view is passed,
 * and its three text views are cached in a ViewHolder tag. Every call rebinds all three by
 * position.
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
import in.garlanix.publisher.model.CoachingModuleSubjectModel;

import java.util.ArrayList;

public class CoachingSubjectAdapter extends BaseAdapter {
	
	private Activity activity;
	private ArrayList<CoachingModuleSubjectModel>SubjectList;
	private Typeface faceRegular;

	public CoachingSubjectAdapter(Activity activity,ArrayList<CoachingModuleSubjectModel>SubjectList) {
		this.activity=activity;
		this.SubjectList=SubjectList;
		
		 faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		
		return SubjectList.size();
		
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as the item, so callers index SubjectList themselves.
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
			
			v = inflater.inflate(R.layout.coaching_profile_subject_item_layout, parent, false);
			
			holder.txtSubjectCode=(TextView)v.findViewById(R.id.txtSubjectCode);
			holder.txtSubjectCode.setTypeface(faceRegular);
			// The layout id txtSubjectName is held in the field txtsubject.
			holder.txtsubject=(TextView)v.findViewById(R.id.txtSubjectName);
			
			holder.txtsubject.setTypeface(faceRegular);
			holder.txtCourse=(TextView)v.findViewById(R.id.txtCourse);
			holder.txtCourse.setTypeface(faceRegular);
			
			v.setTag(holder);
			
		} else {
			
			holder = (ViewHolder) v.getTag();
		}
		
		// All three fields are set on each call, so recycled rows show only the current subject's
		// data.
		holder.txtSubjectCode.setText(SubjectList.get(position).getVsubcode());
		holder.txtsubject.setText(SubjectList.get(position).getVsubname());
		holder.txtCourse.setText(SubjectList.get(position).getVcoursename());
		
		
		return v;
	}

	private class ViewHolder {
		
		TextView txtSubjectCode,txtsubject,txtCourse;

	}

}
