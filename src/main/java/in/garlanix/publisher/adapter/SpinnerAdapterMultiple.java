/*
 * Shows TechnicalSyllabusModel items in four-column spinner rows. Each item's description is split
 * on commas, and its first four parts fill the four TextViews of spinner_multi_item_layout. Rows
 * are recycled through a ViewHolder in the view tag, and all four views get the typeface once,
 * when the row is inflated.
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
import in.garlanix.publisher.model.TechnicalSyllabusModel;

import java.util.ArrayList;

public class SpinnerAdapterMultiple  extends BaseAdapter{

	private ArrayList<TechnicalSyllabusModel> profileList;
	private Activity activity ;
	private Typeface faceRegular;


	public SpinnerAdapterMultiple(Activity activity,
			ArrayList<TechnicalSyllabusModel> profileList) {

		this.activity=activity;
		this.profileList=profileList;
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

			// This layout must contain all four ids looked up below; if one is missing, its field
			// is null and setTypeface then throws.
			v= inflater.inflate(R.layout.spinner_multi_item_layout, parent, false);

			holder.txtSpinnerItem=(TextView)v.findViewById(R.id.txtSpinnerItem);
			holder.txtSpinnerItem2=(TextView)v.findViewById(R.id.txtSpinnerItem2);
			holder.txtSpinnerItem3=(TextView)v.findViewById(R.id.txtSpinnerItem3);
			holder.txtSpinnerItem4=(TextView)v.findViewById(R.id.txtSpinnerItem4);
			
			holder.txtSpinnerItem.setTypeface(faceRegular); 
			holder.txtSpinnerItem2.setTypeface(faceRegular); 
			holder.txtSpinnerItem3.setTypeface(faceRegular); 
			holder.txtSpinnerItem4.setTypeface(faceRegular); 

			v.setTag(holder);
		}else {

			holder=(ViewHolder) v.getTag();
		}
		// Views without a matching part are left empty. Extra parts are ignored. "a,b,c,d" fills
		// the four views in order. Trailing empty parts are kept, so "a,b,," fills two views and
		// leaves the other two empty.
		String[] description=profileList.get(position).getVdescription().split(",", -1);
		// The first view is always filled, since split returns at least one element even when no
		// comma is present: "abc" gives the single part "abc".
		holder.txtSpinnerItem.setText(description[0]);
		// Each later view is written even when its text is empty, so a recycled row never keeps a
		// part from its previous item.
		holder.txtSpinnerItem2.setText(description.length > 1 ? description[1] : "");
		holder.txtSpinnerItem3.setText(description.length > 2 ? description[2] : "");
		holder.txtSpinnerItem4.setText(description.length > 3 ? description[3] : "");

	
		return v;
	}


	private class ViewHolder {
		private TextView  txtSpinnerItem,txtSpinnerItem2,txtSpinnerItem3,txtSpinnerItem4;

	}

}
