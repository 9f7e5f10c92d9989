/*
 * Shows subjects as checkbox rows with a Complete or Incomplete label taken from each model's
 * vstatus, and records the user's toggles in three static lists that other code can read. The
 * constructor resets the lists from contentList, getView builds one row per position, and each
 * checkbox listener updates the lists at the position stored in that checkbox's tag. statusTracker
 * starts as the saved completion state and flips on each toggle, checkTracker holds the checkbox
 * state, and changePosition holds positions toggled an odd number of times.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.QRSubjectModel;

import java.util.ArrayList;

public class TechnicalEditorJobStatusSolutionAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<QRSubjectModel> contentList;
	private Typeface faceRegular;
	/**
	 * Static and public, so these lists outlive the adapter and are shared by every instance;
	 * building a new adapter replaces all three.
	 */
	public static ArrayList<Boolean> statusTracker;
	public static ArrayList<Integer> changePosition;
	public static ArrayList<Boolean> checkTracker;
	public TechnicalEditorJobStatusSolutionAdapter(Activity activity,ArrayList<QRSubjectModel> contentList) {
		this.activity=activity;
		this.contentList=contentList;
		this.faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
		statusTracker=new ArrayList<>();
		checkTracker=new ArrayList<>();
		for (int i = 0; i < contentList.size(); i++) 
		{
			// True for any vstatus other than I, in any letter case, so a row starts as complete
			// unless it is marked I; vstatus must not be null here.
			statusTracker.add(!contentList.get(i).getVstatus().equalsIgnoreCase("I") ? true :false);
			checkTracker.add(false);
		}
		changePosition=new ArrayList<Integer>();
	}
	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View childView, ViewGroup parent) {
		ViewHolder holder=null;
		View view=null;
		LayoutInflater inflater = activity.getLayoutInflater();
		if(view==null)
		{
			holder=new ViewHolder();
			view = inflater.inflate(R.layout.technical_editor_job_status_item_layout, parent, false);
			
			holder.txtSubjectName=(TextView)view.findViewById(R.id.txtSubjectName);
			holder.txtSubjectName.setTypeface(faceRegular);
			holder.txtSubjectCode=(TextView)view.findViewById(R.id.txtSubjectCode);
			holder.txtSubjectCode.setTypeface(faceRegular);
			holder.txtComplete=(TextView)view.findViewById(R.id.txtComplete);
			holder.txtComplete.setTypeface(faceRegular);
			holder.chkComplete=(CheckBox)view.findViewById(R.id.chkComplete);
			holder.chkComplete.setTag(position);
			view.setTag(holder);
		}
		else
			holder=(ViewHolder)view.getTag();
		holder.txtSubjectName.setText(contentList.get(position).getVsubname());
		holder.txtSubjectCode.setText(contentList.get(position).getVsubcode());
		// Set before the listener is attached, so restoring the saved state does not count as a
		// user toggle.
		holder.chkComplete.setChecked(checkTracker.get(position));
		
		if(contentList.get(position).getVstatus().equalsIgnoreCase("I"))
			holder.txtComplete.setText("Incomplete");
		else
			holder.txtComplete.setText("Complete");
		
		holder.chkComplete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				// Reads the row position from the tag set when the row was inflated, not from the
				// outer position parameter.
				int position=(Integer) buttonView.getTag();
				checkTracker.remove(position);
				checkTracker.add(position,isChecked);
				Boolean temp=false;
				temp= statusTracker.get(position) ? false :true;
				statusTracker.remove(position);
				statusTracker.add(position, temp);
				Log.e("", "status:"+statusTracker.get(position));
				// Toggles the position in changePosition: checking row 2 once gives [2], and
				// unchecking it again removes it and gives [].
				Boolean isposition=false;
				for(int i=0;i<changePosition.size();i++)
				{
					if(changePosition.get(i)==position)
					{
						isposition=true;
						changePosition.remove(i);
					}
				}
				if(!isposition)
					changePosition.add(position);
				Log.e("", "chnage position size is :"+changePosition.size()+"  "+changePosition);
			}
		});
		return view;
	}
	private class ViewHolder
	{
		TextView txtSubjectName,txtSubjectCode,txtComplete;
		CheckBox chkComplete;
	}
}
