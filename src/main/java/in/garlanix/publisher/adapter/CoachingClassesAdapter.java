/*
 * Feeds a list view with one row per coaching class, showing the class name, contact person and
 * first mobile number from CoachingClassModel. A row is inflated only when no view is recycled,
 * and its three text views are cached in a ViewHolder tag. Later calls just rebind the text by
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
import in.garlanix.publisher.model.CoachingClassModel;

import java.util.ArrayList;

public class CoachingClassesAdapter extends BaseAdapter {
	
	private Activity activity;
	private ArrayList<CoachingClassModel>classesList;
	private Typeface faceRegular;

	public CoachingClassesAdapter(Activity activity,ArrayList<CoachingClassModel>classesList) {
		this.activity=activity;
		this.classesList=classesList;
		
		 // Loaded once per adapter and applied to each newly inflated row.
		 faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		
		return classesList.size();
		
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the model, so callers index classesList themselves.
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
			
			v = inflater.inflate(R.layout.coaching_class_item_layout, parent, false);
			holder.txtClassesName=(TextView)v.findViewById(R.id.txtClassesName);
			holder.txtClassesName.setTypeface(faceRegular);
			
			holder.txtPersonName=(TextView)v.findViewById(R.id.txtPersonName);
			holder.txtPersonName.setTypeface(faceRegular);
			
			holder.txtContactNo=(TextView)v.findViewById(R.id.txtContactNo);
			holder.txtContactNo.setTypeface(faceRegular);
			
			v.setTag(holder);
			
		} else {
			
			holder = (ViewHolder) v.getTag();
		}
		
		holder.txtClassesName.setText(classesList.get(position).getVcoachingclassname());
		holder.txtPersonName.setText(classesList.get(position).getVcontactperson());
		// The number is shown only when it is neither null nor the literal text "null" in any
		// case. Either of those gives an empty field, so a recycled row does not keep the previous
		// class's number.
		holder.txtContactNo.setText(classesList.get(position).getVmobile1()!=(null)&&!classesList.get(position).getVmobile1().equalsIgnoreCase("null")?classesList.get(position).getVmobile1():"");
		return v;
	}

	private class ViewHolder {
		
		TextView txtClassesName,txtPersonName,txtContactNo;
	}

}
