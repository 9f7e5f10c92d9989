/*
 * Feeds a list view with one row per book line of an order, showing title, code and a price line
 * that multiplies the unit price by the quantity. The caller hands in a list of
 * BookListDetailModel, which getCount and getView read by position. Rows are reused through a
 * ViewHolder stored in the row's tag, so the view lookups run only when a row is first inflated.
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
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.BookListDetailModel;

import java.util.ArrayList;

public class BookDetailListAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Read directly by position. The adapter keeps the caller's list reference, so changes to that
	 * list show once the list view is redrawn.
	 */
	private ArrayList<BookListDetailModel>BookListDetailList;
	private Typeface faceRegular;

	public BookDetailListAdapter(Activity activity,ArrayList<BookListDetailModel>bookListDetailList) {

		this.activity=activity;
		this.BookListDetailList=bookListDetailList;
		 // Loaded once per adapter and shared by every row it inflates.
		 faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");

	}

	@Override
	public int getCount() {
		return BookListDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model, so callers get an Integer back and
		// must index the list themselves.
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
		
// A null view means no recycled row is available, so a new one is inflated and its three text
// views are cached in a holder. Otherwise the holder from an earlier call is reused.
if(v==null) {
			
			holder = new ViewHolder();
			
			v = inflater.inflate(R.layout.book_list_detail_item_layout, parent, false);
			holder.txtBookTitle=(TextView)v.findViewById(R.id.txtBookTitle);
			holder.txtBookCode=(TextView)v.findViewById(R.id.txtBookCode);
			holder.txtPrice=(TextView)v.findViewById(R.id.txtPrice);
			
			holder.txtBookTitle.setTypeface(faceRegular);
			holder.txtBookCode.setTypeface(faceRegular);
			holder.txtPrice.setTypeface(faceRegular);
			holder.txtBookTitle.setTag(position);
			holder.txtBookCode.setTag(position);
			holder.txtPrice.setTag(position);
			
			v.setTag(holder);
			
		} else {
			
			holder = (ViewHolder) v.getTag();
		}
		
		// Title and code fall back to an empty string when Utility.validateString rejects them, so
		// a recycled row never keeps the old text.
		holder.txtBookTitle.setText(Utility.validateString(BookListDetailList.get(position).getVbooktitle())?BookListDetailList.get(position).getVbooktitle():"");
		holder.txtBookCode.setText(Utility.validateString(BookListDetailList.get(position).getVbookcode())?BookListDetailList.get(position).getVbookcode():"");
		// Price is parsed as a float and quantity as an int, for example "12.5" times "4" gives
		// 50.0. Both strings must be numeric when the price passes validation.
		float total=Utility.validateString(BookListDetailList.get(position).getFbookprice())?Float.parseFloat(BookListDetailList.get(position).getFbookprice())*Integer.parseInt(BookListDetailList.get(position).getIqty()):0;
		// Shows, for example, "12.5 X 4 = 50.0". When the price fails validation the line is left
		// empty and total stays 0.
		holder.txtPrice.setText(Utility.validateString(BookListDetailList.get(position).getFbookprice())?BookListDetailList.get(position).getFbookprice()+" X "+Integer.parseInt(BookListDetailList.get(position).getIqty())+" = "+total:"");
		return v;
	}

	private class ViewHolder {

		TextView txtBookTitle,txtBookCode,txtPrice;

	}

}
