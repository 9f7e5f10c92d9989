/*
 * Shows each MyProfileModel's getVname text as a row of spinner_item_layout. Rows are recycled
 * through a ViewHolder kept in the view tag and styled with a typeface loaded once per adapter.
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
import in.garlanix.publisher.model.MyProfileModel;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter{
	
	private ArrayList<MyProfileModel> profileList;
	private Activity activity ;
	private Typeface faceRegular;

	
	public SpinnerAdapter(Activity activity,
			ArrayList<MyProfileModel> profileList) {
		
		this.activity=activity;
		this.profileList=profileList;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");

	}

	


	@Override
	public int getCount() {
		// An empty list gives zero rows.
		return profileList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives back the position, not the model, so selection handlers read the model
		// from their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		ViewHolder holder=null;
		
		LayoutInflater inflater = activity.getLayoutInflater();
		if(v==null){
			holder=new ViewHolder();
			
			v= inflater.inflate(R.layout.spinner_item_layout, parent, false);
			
			holder.txtSpinnerItem=(TextView)v.findViewById(R.id.txtSpinnerItem);
			holder.txtSpinnerItem.setTypeface(faceRegular); 
			
			v.setTag(holder);
		}else {
			
			holder=(ViewHolder) v.getTag();
		}
		
		// Written on every bind because a recycled row still holds its previous name.
		holder.txtSpinnerItem.setText(profileList.get(position).getVname());
	
		return v;
	}

	
	private class ViewHolder {
		private TextView  txtSpinnerItem;
	
	}


}
