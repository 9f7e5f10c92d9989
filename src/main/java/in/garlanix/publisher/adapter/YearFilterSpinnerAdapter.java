/*
 * Feeds a spinner with year strings, one text row per entry in year_Array, in the app's regular
 * font.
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

import java.util.ArrayList;

public class YearFilterSpinnerAdapter extends BaseAdapter{
	private Typeface faceRegular;
	private Activity activity;
	private ArrayList<String> year_Array;
	
	public YearFilterSpinnerAdapter(Activity activity ,ArrayList<String> year_Array){
		this.activity = activity;
		this.year_Array = year_Array;
		this.faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return year_Array.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the year, so a selection handler must read year_Array at that
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View childView, ViewGroup parent) {
		ViewHolder holder=null;
		LayoutInflater inflater = activity.getLayoutInflater();
		// Rows are inflated and given the font only once; recycled rows reuse the ViewHolder in
		// their tag and only get new text.
		if(childView==null)
		{
			holder=new ViewHolder();
			childView = inflater.inflate(R.layout.spinner_item_layout, parent, false);
			
			holder.txtSpinnerItem=(TextView)childView.findViewById(R.id.txtSpinnerItem);
			holder.txtSpinnerItem.setTypeface(faceRegular);
			
			childView.setTag(holder);
		}
		else
			holder=(ViewHolder)childView.getTag();
		
		// year_Array is the caller's own list, not a copy, so the row shows whatever that list
		// holds at this position when drawn.
		holder.txtSpinnerItem.setText(year_Array.get(position));
		return childView;
	}
	private class ViewHolder
	{
		TextView txtSpinnerItem;
	}

}
