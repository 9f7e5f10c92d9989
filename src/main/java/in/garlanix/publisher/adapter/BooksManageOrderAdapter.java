/*
 * Feeds a list view of book-seller orders, one row per BookSellerOrdersModel, showing order
 * number, publisher name, date, status, quantity and total amount. Each row is inflated once and
 * its text views are cached in a ViewHolder tag, so later calls only rebind text by position. The
 * label views get the font, but their text comes from the layout.
 */
package in.garlanix.publisher.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.BookSellerOrdersModel;

import java.util.ArrayList;

public class BooksManageOrderAdapter extends BaseAdapter {
	
	FragmentActivity activity;
	private ArrayList<BookSellerOrdersModel>manageBookSellerOrdersList;
	private Typeface faceRegular;
	
	public BooksManageOrderAdapter(FragmentActivity activity,ArrayList<BookSellerOrdersModel> manageBookSellerOrdersList) {
		this.activity=activity;
		this.manageBookSellerOrdersList=manageBookSellerOrdersList;
		
		 faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
		
	}

	@Override
	public int getCount() {
		return manageBookSellerOrdersList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and id 0 below for every row, so item lookups through the adapter give
		// nothing useful.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		LayoutInflater inflater =activity.getLayoutInflater();
		ViewHolder holder;
		
		if(v==null) {
			
			holder = new ViewHolder();
			
			v= inflater.inflate(R.layout.book_manage_order_item_layout, parent, false);
			holder.txtOrderNo=(TextView)v.findViewById(R.id.txtorderno);
			holder.txtOrderNo.setTypeface(faceRegular);
			
			holder.txtpublisherName=(TextView)v.findViewById(R.id.txtpublishername);
			holder.txtpublisherName.setTypeface(faceRegular);
			
			holder.txtDate=(TextView)v.findViewById(R.id.txtdate);
			holder.txtDate.setTypeface(faceRegular);
			
			holder.txtdateValue=(TextView)v.findViewById(R.id.txtdateValue);
			holder.txtdateValue.setTypeface(faceRegular);
			
			holder.txtStatus=(TextView)v.findViewById(R.id.txtStatusLable);
			holder.txtStatus.setTypeface(faceRegular);
			
			holder.txtStatusValue=(TextView)v.findViewById(R.id.txtStatusValue);
			holder.txtStatusValue.setTypeface(faceRegular);
			
			holder.txtTotalAmountLable=(TextView)v.findViewById(R.id.txtTotalAmountLable);
			holder.txtTotalAmountLable.setTypeface(faceRegular);
			
			holder.txtAmountValue=(TextView)v.findViewById(R.id.txtTotalAmountValue);
			holder.txtAmountValue.setTypeface(faceRegular);
			
			holder.txtQtyLable=(TextView)v.findViewById(R.id.txtQuantityLable);
			holder.txtQtyLable.setTypeface(faceRegular);
			
			holder.txtQuantityValue=(TextView)v.findViewById(R.id.txtQuantityvalue);
			holder.txtQuantityValue.setTypeface(faceRegular);

			
			v.setTag(holder);
			
		} else {
			
			holder = (ViewHolder) v.getTag();
		}
		
		// Prefixes the raw order number, so 42 shows as "Order No.- 42".
		holder.txtOrderNo.setText("Order No.- "+manageBookSellerOrdersList.get(position).getIorderno());
		holder.txtpublisherName.setText(manageBookSellerOrdersList.get(position).getVpublishername());
		holder.txtdateValue.setText(manageBookSellerOrdersList.get(position).getVorderdate());
		// Only the code "I", in either case, reads Incomplete, and any other value reads Complete.
		// A null status throws here, since equalsIgnoreCase is called on it.
		holder.txtStatusValue.setText(manageBookSellerOrdersList.get(position).getVstatus().equalsIgnoreCase("I")?"Incomplete":"Complete");
		// The total quantity arrives as a decimal string and is rounded to the nearest whole
		// number, so "3.0" shows 3 and "2.5" shows 3.
		Float quantity= Float.parseFloat(manageBookSellerOrdersList.get(position).getItotqty());
		int intquatity=Math.round(quantity);
		try{
	    holder.txtQuantityValue.setText(""+intquatity);
		}catch(Exception e){
			e.printStackTrace();
			holder.txtQuantityValue.setText("");
		}

		// The amount is shown as received, with "/-" appended and no rounding.
		holder.txtAmountValue.setText(manageBookSellerOrdersList.get(position).getDtotamt()+"/-");
		return v;
	}

	public class ViewHolder {
		
		TextView  txtOrderNo,txtpublisherName,txtDate,txtdateValue,t,txtStatus,txtStatusValue,txtTotalAmountLable,txtAmountValue,txtQtyLable,txtQuantityValue;
		

	}

}
