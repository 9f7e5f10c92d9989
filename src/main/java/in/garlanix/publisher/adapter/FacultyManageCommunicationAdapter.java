/*
 * Lists a faculty member's communications, each with its subject, last-modified date and time, who
 * last updated it, and an edit control. Tapping the edit area puts the entry's publisher id,
 * communication id and subject into a Bundle. It then has the hosting PublisherActivity show
 * FacultyUpdateCommunicationFragment, so this adapter works only inside that activity. Each
 * getView inflates a new row, which keeps every click listener's position tag tied to the row it
 * was built for.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.garlanix.publisher.FacultyUpdateCommunicationFragment;
import in.garlanix.publisher.PublisherActivity;
import in.garlanix.publisher.R;
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.FacultyCommunicationModel;

import java.util.ArrayList;

public class FacultyManageCommunicationAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<FacultyCommunicationModel> facultyCommunationList;
	private Typeface faceRegular;

	public FacultyManageCommunicationAdapter(Activity activity,ArrayList<FacultyCommunicationModel> facultyCommunationList) {
		this.activity = activity;
		this.facultyCommunationList = facultyCommunationList;

		faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return facultyCommunationList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		if (vi == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.faculty_manage_communication_item_layout, parent,false);

			holder.txtSubjectName = (TextView) vi.findViewById(R.id.txtSubjectName);
			holder.txtSubjectName.setTypeface(faceRegular);

			holder.txtDate = (TextView) vi.findViewById(R.id.txtDate);
			holder.txtDate.setTypeface(faceRegular);
      
			holder.txtTime = (TextView) vi.findViewById(R.id.txtTime);
			holder.txtTime.setTypeface(faceRegular);

			holder.txtUpdateBy = (TextView) vi.findViewById(R.id.txtUpdateBy);
			holder.txtUpdateBy.setTypeface(faceRegular);

			holder.imgeditIcon=(ImageView) vi.findViewById(R.id.editIcon);
			holder.linearEditIcon=(LinearLayout) vi.findViewById(R.id.linearEditIcon);
			
			// Both edit views carry the row position, but only linearEditIcon has a click
			// listener, and it reads its own tag to find the entry.
			holder.linearEditIcon.setTag(position);
			holder.imgeditIcon.setTag(position);

			vi.setTag(holder);
			
			holder.linearEditIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
				// The tag is read from the tapped view at click time, so the listener finds its
				// row without capturing position. The activity cast below throws
				// ClassCastException if this adapter was built with any other Activity.
				int tag =(Integer) v.getTag();
				Bundle b=new Bundle();
				// The receiving fragment gets these three string values under these exact keys.
				b.putString("publisherId", facultyCommunationList.get(tag).getIpublisherid());
				b.putString("communicationId",facultyCommunationList.get(tag).getId());
				b.putString("vSubject",facultyCommunationList.get(tag).getVsubject());
                                Log.e("", "communication  id is :"+facultyCommunationList.get(tag).getId());
				((PublisherActivity)  activity).addFragment(new FacultyUpdateCommunicationFragment(), "faculty Time Table Fragment",b,false);

				}
			});

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.txtSubjectName.setText(facultyCommunationList.get(position).getVsubject());
		
		// Date and time both come from the same last-modified string, read with a day-month-year
		// and 12-hour pattern. This call keeps only the date part, and the next keeps only the
		// time, so a value ending in "03:15 PM" shows "03:15 PM" in txtTime.
		holder.txtDate.setText(Utility.convertTimeFormate("dd-MMM-yyyy hh:mm a","dd-MMM-yyyy",facultyCommunationList.get(position).getVlastmodifiedtime()));
		
		holder.txtTime.setText(Utility.convertTimeFormate("dd-MMM-yyyy hh:mm a", "hh:mm a",facultyCommunationList.get(position).getVlastmodifiedtime()));
		
		holder.txtUpdateBy.setText(facultyCommunationList.get(position).getVlastupdatedby());
		

		return vi;
	}

	private class ViewHolder {

		TextView txtSubjectName,txtDate,txtTime, txtUpdateBy;
		LinearLayout linearEditIcon;
		ImageView imgeditIcon;
		

	}
}
