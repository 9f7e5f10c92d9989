/*
 * Shows MyProfileModel names in spinner_item_layout rows. When the spinner is not disabled, it
 * colors the first row as a placeholder. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.MyProfileModel;

import java.util.ArrayList;

public class SpinnerAdapterCountry  extends BaseAdapter{

	private ArrayList<MyProfileModel> profileList;
	private Activity activity ;
	private Typeface faceRegular;
	/**
	 * When false, row 0 is drawn in title_gray and the rest in black; when true, every row is
	 * black.
	 */
	Boolean disableStatus;

	public SpinnerAdapterCountry(Activity activity,
			ArrayList<MyProfileModel> profileList,Boolean disableStatus) {

		this.activity=activity;
		this.profileList=profileList;
		this.disableStatus=disableStatus;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");

	}




	@Override
	public int getCount() {
		return profileList.size();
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

		holder.txtSpinnerItem.setText(profileList.get(position).getVname());
		
		// Each branch sets a color on every bind, because a recycled view that once showed row 0
		// would otherwise stay gray at another position.
		if(!disableStatus){
			if(position==0)
				holder.txtSpinnerItem.setTextColor(activity.getResources().getColor(R.color.title_gray));
			else
				holder.txtSpinnerItem.setTextColor(Color.BLACK);
		}else{
			holder.txtSpinnerItem.setTextColor(Color.BLACK);
		}
		return v;
	}


	private class ViewHolder {
		private TextView  txtSpinnerItem;

	}

}
