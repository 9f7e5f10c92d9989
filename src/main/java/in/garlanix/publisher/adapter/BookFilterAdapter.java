/*
 * Feeds a list view with one row per subject, showing only the name from SubjectModel.getVsubname.
 * A new row is inflated only when no convert view is passed, and its text view is kept in a
 * ViewHolder tag for later calls.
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
import in.garlanix.publisher.model.SubjectModel;

import java.util.ArrayList;

public class BookFilterAdapter extends BaseAdapter {
	
	private Activity activity;
	private ArrayList<SubjectModel>subjectList_Arrary;
	private Typeface faceRegular;

	public BookFilterAdapter(Activity activity, ArrayList<SubjectModel> subjectList_Arrary) {
		
		this.activity=activity;
		this.subjectList_Arrary=subjectList_Arrary;
		
		 faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		
		return subjectList_Arrary.size();
		
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the SubjectModel, so callers index the list themselves.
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
		
		// The font is applied only on first inflation, and recycled rows keep it, so only the text
		// needs rebinding below.
		if(v==null) {
			
			holder = new ViewHolder();
			
			v = inflater.inflate(R.layout.book_filter_item_layout, parent, false);
			holder.txtBookName=(TextView)v.findViewById(R.id.txtBookName);
			holder.txtBookName.setTypeface(faceRegular);
			
			v.setTag(holder);
			
		} else {
			
			holder = (ViewHolder) v.getTag();
		}
		
		holder.txtBookName.setText(subjectList_Arrary.get(position).getVsubname());
		
		
		return v;
	}

	public class ViewHolder {
		
		TextView txtBookName;

	}

}
