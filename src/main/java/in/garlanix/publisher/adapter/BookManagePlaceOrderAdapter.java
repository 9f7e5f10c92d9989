/*
 * Backs the place-order list, where each row shows a book's code, title, author and whole-number
 * price, with an editable quantity and a check box. The typed quantity text lives in
 * selectedPrice, and each row's totals and checked state live in the static totalList. The
 * constructor fills both with one entry per book, so they must stay the same length as
 * bookSellerbookList. Typing a quantity or toggling a box updates that row's entry and then calls
 * updateTotals, which sums the checked rows into the fragment's static amount and quantity views.
 * getCheckStatus lets the caller test the checked rows before the order is placed.
 */
package in.garlanix.publisher.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import in.garlanix.publisher.BookManagePlaceOrderFragment;
import in.garlanix.publisher.R;
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.BookSellerTotalAmountModel;
import in.garlanix.publisher.model.BookSellersBookModel;

import java.util.ArrayList;

public class BookManagePlaceOrderAdapter extends BaseAdapter {

	FragmentActivity activity;
	private Typeface faceRegular;
	/**
	 * Scratch value reused by each getView call and only used while trimming the price.
	 */
	private int lastIndexofDot;
	public ArrayList<BookSellersBookModel> bookSellerbookList;
	/**
	 * Raw quantity text per row, indexed by position, so a redrawn row shows what was typed.
	 */
	public ArrayList<String>selectedPrice;
	/**
	 * Static, so each new instance replaces it. Each entry is tagged with its row index and starts
	 * unchecked, with zero amount and zero quantity.
	 */
	public static ArrayList<BookSellerTotalAmountModel> totalList;
	public ArrayList<String>TotalPriceList;
	public BookManagePlaceOrderAdapter(FragmentActivity activity,
			ArrayList<BookSellersBookModel> bookSellerbookList) {

		this.activity = activity;
		this.bookSellerbookList = bookSellerbookList;
		selectedPrice=new ArrayList<String>();
		totalList=new ArrayList<BookSellerTotalAmountModel>();
		// Adds one entry per book to both lists. The positions used later by getView and the
		// listeners index into these lists.
		for(int i=0;i<bookSellerbookList.size();i++){
		selectedPrice.add("");
		BookSellerTotalAmountModel totalData = new BookSellerTotalAmountModel();
		totalData.setTag(i);
		totalData.setIsChecked(false);
		totalData.setTotalAmount(0);
		totalData.setTotalQuantity(0);
		totalList.add(totalData);
		}
		faceRegular = Typeface.createFromAsset(activity.getAssets(),
				"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return bookSellerbookList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		// A fresh row is always inflated so each EditText carries only one TextWatcher
		View view = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		final ViewHolder holder;

		// Because of this, the convert view v passed in is ignored.
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.book_manage_placeorder_item_layout,
					parent, false);

			holder.txt_SubCode = (TextView) view.findViewById(R.id.txtSubCode);
			holder.txt_SubCode.setTypeface(faceRegular);

			holder.txt_SubName = (TextView) view.findViewById(R.id.txtSubName);
			holder.txt_SubName.setTypeface(faceRegular);
			
			holder.txt_Price = (TextView) view.findViewById(R.id.txtPriceValue);
			holder.txt_Price.setTypeface(faceRegular);

			holder.edtQuantityValue = (EditText) view
					.findViewById(R.id.txtQuantityValue);
			holder.edtQuantityValue.setTypeface(faceRegular);
			
			holder.txtTotalAmount=(TextView)view.findViewById(R.id.txttotal);
			holder.txtTotalAmount.setTypeface(faceRegular);
			
			holder.txtAuthorName=(TextView)view.findViewById(R.id.txtAuthorName);
			holder.txtAuthorName.setTypeface(faceRegular);
			
			holder.chbSelect=(CheckBox)view.findViewById(R.id.chbSelect);
			// The check listener reads the row index from this tag to find its totalList entry.
			holder.chbSelect.setTag(position);
			
			holder.edtQuantityValue.setTag(view);
			
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Replaces the earlier view tag with the row index that the TextWatcher reads back.
		holder.edtQuantityValue.setTag(position);
		holder.txtTotalAmount.setTag(position);
		holder.txt_Price.setTag(position);

		// Restores the typed text. This runs before the watcher is added, so restoring it does not
		// trigger a total update.
		holder.edtQuantityValue.setText(""+selectedPrice.get(position));
		holder.txt_SubCode.setText(bookSellerbookList.get(position)
				.getVbookcode());

		holder.txt_SubName.setText(bookSellerbookList.get(position)
				.getVbooktitle());
		
		holder.txtAuthorName.setText(bookSellerbookList.get(position)
				.getVauthorname());
		
		// Any fraction is cut off at the last dot, so "250.50" shows as "250/-". A price with no
		// dot is shown as it is.
		String bookPrice=bookSellerbookList.get(position).getFprice();
		if(bookPrice.contains(".")){
		 lastIndexofDot = bookPrice.lastIndexOf(".");
		bookPrice = bookPrice.substring(0,lastIndexofDot);
		Log.e("", "book price is :"+bookPrice);
		holder.txt_Price.setText(bookPrice+"/-");
		}else{
			holder.txt_Price.setText(""+bookSellerbookList.get(position).getFprice()+"/-");
		}
		// Set before the check listener is attached, so restoring the state does not call
		// updateTotals.
		holder.chbSelect.setChecked(totalList.get(position).getIsChecked());
		holder.edtQuantityValue.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				
				int tag=(Integer) holder.edtQuantityValue.getTag();
				
				selectedPrice.set(tag, s.toString());
				// Text rejected by Utility.validateString resets the row's amount and quantity to
				// 0 and shows "0/-".
				if (Utility.validateString(s.toString())) {
					int v = Integer.parseInt(s.toString());
					// Drops the fraction of the price, as the display does, so a price of "250.0"
					// with quantity 3 gives 750.
					String i = ""+((int) Double.parseDouble(bookSellerbookList.get(tag).getFprice()))*v;
					BookSellerTotalAmountModel totalData = totalList.get(tag);
					totalData.setTotalAmount(Integer.parseInt(i));
					totalData.setTotalQuantity(Integer.parseInt(s.toString()));
					
					holder.txtTotalAmount.setText(i+"/-");
					
				} else {
					
					int v = 0;
					String i = ""+((int) Double.parseDouble(bookSellerbookList.get(tag).getFprice()))*v;
					BookSellerTotalAmountModel totalData = totalList.get(tag);
					totalData.setTotalAmount(Integer.parseInt(i));
					totalData.setTotalQuantity(0);
					holder.txtTotalAmount.setText(i+"/-");
				}
				// Recomputed on every text change, so the footer totals follow the field as the
				// user types.
				updateTotals();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		holder.chbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The tag holds the row index set when the row was inflated.
				int tag=(Integer)buttonView.getTag();
				if(isChecked){
				BookSellerTotalAmountModel totalData = totalList.get(tag);
				totalData.setIsChecked(true);
				}else{
					BookSellerTotalAmountModel totalData = totalList.get(tag);
					totalData.setIsChecked(false);
				}

				updateTotals();
			}
		});
		return view;
	}

	/**
	 * Sums amount and quantity over checked rows only; unchecked rows keep their values but add
	 * nothing. For example, checked rows of 750 and 200 give "950/-". Writes straight to the
	 * fragment's static text views, so those views must exist when this runs.
	 */
	public void updateTotals() {
		int TotalAmount=0;
		int TotalQty=0;
		{
			for(int j=0;j<totalList.size();j++ ){
				if(totalList.get(j).getIsChecked()){
					TotalAmount = TotalAmount+totalList.get(j).getTotalAmount();
					TotalQty = TotalQty+totalList.get(j).getTotalQuantity();
				}
				
			}
			
			BookManagePlaceOrderFragment.txtAmountValue.setText(TotalAmount+"/-");
			BookManagePlaceOrderFragment.txtQuantityValue.setText(""+TotalQty);
		}
	}
	
	/**
	 * Returns true when every checked row has a non-zero amount. It also returns true when nothing
	 * is checked or the list is empty, so nothing here requires a selection.
	 */
	public Boolean getCheckStatus() {
		boolean Flag = true;
		for (int j = 0; j < totalList.size(); j++) {
			if (totalList.get(j).getIsChecked()) {
				if(totalList.get(j).getTotalAmount() == 0){
					Flag = false;
				}
			}
		}
		return Flag;
	}
	
	public class ViewHolder {

		TextView txt_SubCode,txt_SubName,txt_Price,txtTotalAmount,txtAuthorName;
		EditText edtQuantityValue;
		CheckBox chbSelect;

	}

}
