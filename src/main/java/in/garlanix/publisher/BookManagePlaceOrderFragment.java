/*
 * Lets a bookseller review the books handed over by the filter screen, set quantities through a
 * list adapter, and submit them as one order. onCreateView takes the book list, wires the views
 * and shows either the list with its totals or a no-data panel. A tap on the save icon checks
 * connectivity and the adapter's state. It then builds a JSON order from the totals views, stored
 * login preferences, fragment arguments and the adapter's static total list, and posts it through
 * the publisher API. On success the order number is shown and the form resets; confirming that
 * dialog moves to the manage-order screen.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.BookManagePlaceOrderAdapter;
import in.garlanix.publisher.model.BookSellerTotalAmountModel;
import in.garlanix.publisher.model.BookSellersBookModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookManagePlaceOrderFragment extends Fragment implements View.OnClickListener {

	private View actionbarView;
	private SharedPreferences mPref;
	private TextView txtScreenName, txtQuantityLable, txtAmountLable, txt_PlaceOrder, txtNodata;
	/**
	 * Static, so these views are shared by every instance and reachable by class name; the order
	 * header reads its total quantity and amount back from their text, which may end in "/-".
	 */
	public static TextView txtQuantityValue,txtAmountValue;
	private RelativeLayout relativeNodata;
	private LinearLayout linearTotalContainer, linearSaveIcon;
	private ProgressDialog mdialog;
	private ListView manageOrderListView;
	/**
	 * Rows shown by the adapter; each order detail line uses a total entry's tag as an index into
	 * this list to get the book code.
	 */
	public ArrayList<BookSellersBookModel> bookSellerbookList;
	public ArrayList<BookSellerTotalAmountModel> BookSellerTotalAmounList;
	private BookManagePlaceOrderAdapter bookmanageplaceorderadapter;
	private Typeface faceBold, faceRegular;
	/**
	 * JSON body built on submit and sent by placeBookOrder, so it must be set before that call.
	 */
	private String orderString="";
	private EditText editComment; 
	private ImageView menuIcon;

	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		faceBold=Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
		// Takes over the list left in the filter fragment's static field and clears that field;
		// the list must be non-null here or the size check below throws.
		bookSellerbookList =BookPlaceOrderFilterFragment.bookSellerbookList;
		BookPlaceOrderFilterFragment.bookSellerbookList=null;

		View view = inflater.inflate(R.layout.book_manage_placeorder, null);
		actionbarView=view.findViewById(R.id.book_placeorder_actionbar);
		txtScreenName=(TextView)actionbarView.findViewById(R.id.txtScreenName);
		txtScreenName.setText("PLACE ORDER");
		txtScreenName.setTypeface(faceBold);
		txtQuantityLable=(TextView)view.findViewById(R.id.txt_Quantitylable);
		txtQuantityLable.setTypeface(faceRegular);
		mPref=getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		txtQuantityValue =(TextView)view.findViewById(R.id.txt_QuantityValue);
		txtQuantityValue.setTypeface(faceRegular);
		editComment=(EditText)view.findViewById(R.id.edit_comment);
		editComment.setTypeface(faceRegular);
		txtAmountLable=(TextView)view.findViewById(R.id.txt_Amountlable);
		txtAmountLable.setTypeface(faceRegular);
		linearSaveIcon=(LinearLayout)actionbarView.findViewById(R.id.linearSaveIcon);
		linearSaveIcon.setOnClickListener(this);
		txtAmountValue=(TextView)view.findViewById(R.id.txt_AmountValue);
		txtAmountValue.setTypeface(faceRegular);
		txt_PlaceOrder=(TextView)view.findViewById(R.id.btn_PlaceOrder);
		txt_PlaceOrder.setTypeface(faceRegular);
		txt_PlaceOrder.setOnClickListener(this);
		linearTotalContainer=(LinearLayout)view.findViewById(R.id.linearTotalContainer);
		relativeNodata=(RelativeLayout)view.findViewById(R.id.relativeNodata);
		txtNodata=(TextView)view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		menuIcon=(ImageView)actionbarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		Bitmap srcBitmapLocal=BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.back);
		menuIcon.setImageBitmap(srcBitmapLocal);
		manageOrderListView=(ListView)view.findViewById(R.id.list_manage_placeOrder);
		// Built once here; placeBookOrder shows it and both callbacks dismiss it.
		setUpProgressDialog();
		// With no books the list, totals bar and save icon are hidden, and the adapter is never
		// created, so the save branch of onClick that uses the adapter is not reachable from the
		// screen.
		if (bookSellerbookList.size()>0) {
			relativeNodata.setVisibility(View.GONE);
			manageOrderListView.setVisibility(View.VISIBLE);
			linearTotalContainer.setVisibility(View.VISIBLE);
			bookmanageplaceorderadapter=new BookManagePlaceOrderAdapter(getActivity(), bookSellerbookList);
			manageOrderListView.setAdapter(bookmanageplaceorderadapter);
			linearSaveIcon.setVisibility(View.VISIBLE);
		}else {
			relativeNodata.setVisibility(View.VISIBLE);
			manageOrderListView.setVisibility(View.GONE);
			linearTotalContainer.setVisibility(View.GONE);
			linearSaveIcon.setVisibility(View.GONE);
			
		}

		return view;
		
	}	

private void setUpProgressDialog() {
	
		mdialog=new ProgressDialog(getActivity());
		mdialog.setTitle("Please wait...");
		mdialog.setMessage("Loading...");
		mdialog.setCancelable(false);
	
}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linearSaveIcon:
			Log.e("","place order is clicked");
				if(Utility.haveNetworkConnection(getActivity())) {
					Log.e("","check status is:"+bookmanageplaceorderadapter.getCheckStatus() );
					try {
						// The total has "/-" stripped before parsing, so "12/-" reads as 12.
						// Submission needs a nonzero total and a true check status. A total of "0"
						// with status true gives "Please select book", while status false gives
						// the quantity message whatever the total. Text that is not a number
						// throws into the catch below and nothing is shown.
						if ( Integer.parseInt((txtQuantityValue.getText().toString().replace("/-", "")))!=0
								&& bookmanageplaceorderadapter.getCheckStatus()) {
							orderString=generateJsonRequestString();
							// Disabled until a callback re-enables it, so repeat taps cannot send
							// the same order again while the request is pending.
							linearSaveIcon.setEnabled(false);
							placeBookOrder();
						}else if (!bookmanageplaceorderadapter.getCheckStatus()) {
							Toast.makeText(getActivity().getApplicationContext(), "Please enter book quantity in selected order", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getActivity().getApplicationContext(), "Please select book", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
				}
				}else {
					// Without a connection nothing is built or sent.
					Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", getResources().getString(R.string.internet_connection));	
				}
				
			break;
		case R.id.menuIcon:
			getActivity().onBackPressed();
			break;
		}
		
	}

	
	/**
	 * Builds {"orderhdr": {..., "orderdtl": [...]}}: header fields come from preferences,
	 * arguments and the totals views, and one detail line is added per checked entry of the
	 * adapter's static total list. A JSONException is only printed, so a partly built object can
	 * still be returned; number parsing failures are not caught here and reach the catch in
	 * onClick.
	 */
	private String generateJsonRequestString()
	{
		JSONObject mainJobj = new JSONObject();
		JSONObject orderhdrjObj = new JSONObject();
		JSONArray orderdtlArray = null;
		try
		{
			//Order_Header
			orderhdrjObj.put("id",0);
			// Ids are stored as strings and parsed here; each of these preference values and
			// arguments must be present and numeric for the order to be built.
			orderhdrjObj.put("ibooksellerid",Integer.parseInt(mPref.getString("BookSellerId", null)));
			orderhdrjObj.put("iorderno",0);
			orderhdrjObj.put("ipublisherid",Integer.parseInt(getArguments().getString("ipublisherid")));	
			orderhdrjObj.put("iregionofstudyid",Integer.parseInt(getArguments().getString("iregionofstudyid")));
			orderhdrjObj.put("icourseid",Integer.parseInt(getArguments().getString("icourseid")));	
			orderhdrjObj.put("icoursepatternid",Integer.parseInt(getArguments().getString("icoursepatternid")));
			orderhdrjObj.put("ibranchid",Integer.parseInt(getArguments().getString("ibranchid")));
			// Zero ids, an empty date and status "I" are sent for a new order; the order number
			// shown to the user is read from the response.
			orderhdrjObj.put("dorderdate","");
			orderhdrjObj.put("itotqty",Integer.parseInt((txtQuantityValue.getText().toString().replace("/-", ""))));
			orderhdrjObj.put("dtotamt",Integer.parseInt((txtAmountValue.getText().toString().replace("/-", ""))));
			orderhdrjObj.put("vstatus","I");
			orderhdrjObj.put("vcomment",editComment.getText().toString().trim());
			orderhdrjObj.put("vresponse","");
			orderhdrjObj.put("imodifiedby",Integer.parseInt(mPref.getString("userid", "")));	
			
			BookSellerTotalAmounList=new ArrayList<BookSellerTotalAmountModel>();
			orderdtlArray =new JSONArray();
			// First pass keeps only checked entries, in their list order.
			for (int i = 0; i < BookManagePlaceOrderAdapter.totalList.size(); i++) {
				if (BookManagePlaceOrderAdapter.totalList.get(i).getIsChecked()) {
					BookSellerTotalAmountModel data=BookManagePlaceOrderAdapter.totalList.get(i);
					BookSellerTotalAmounList.add(data);
				}
			}
			
			for (int j = 0; j < BookSellerTotalAmounList.size(); j++) {
				JSONObject orderLine = new JSONObject();
				orderLine.put("id",0);
				orderLine.put("iorderhdrid", 0);
				// Each entry's tag indexes bookSellerbookList; for example a checked entry with
				// tag 2, quantity 3 and amount 450 becomes a line with the third book's code, iqty
				// 3 and damt 450.
				orderLine.put("vbookcode",bookSellerbookList.get(BookSellerTotalAmounList.get(j).getTag()).getVbookcode());
				orderLine.put("iqty",BookSellerTotalAmounList.get(j).getTotalQuantity());
				orderLine.put("damt",BookSellerTotalAmounList.get(j).getTotalAmount());	
				orderLine.put("imodifiedby",Integer.parseInt(mPref.getString("userid", "")));	
				orderdtlArray.put(orderLine) ;
					
			}
		    mainJobj.put("orderhdr",orderhdrjObj);	
			orderhdrjObj.put("orderdtl",orderdtlArray);	
			Log.e("",""+mainJobj.toString());	
		}
		catch(JSONException e)
		{
			
			e.printStackTrace();			
		}
		return mainJobj.toString();
	}
	private void placeBookOrder() {
		// Skips show() if the dialog is already up.
		if(mdialog != null && !mdialog.isShowing())
		{
		mdialog.show();
		}
		PublisherApplication.getInstance().getPublisherApi().BookSellerPlaceOrder(orderString, new Callback<String>() {

			@Override
			public void success(String body, Response response) {
				try {
					if(mdialog != null && mdialog.isShowing())
					{
						mdialog.dismiss();
					}
				linearSaveIcon.setEnabled(true);
				JSONObject mJobj = new JSONObject(body);
				Log.d("Response",mJobj.toString());
				// Only error "0" counts as success; any other value dismisses the dialog and
				// re-enables the icon but shows no message.
				if (mJobj.getString("error").equalsIgnoreCase("0"))
				{
					JSONObject jobj = mJobj.getJSONArray("data").getJSONObject(0);
					showMessageDialog(getActivity(), "Success!", "Your order No."+jobj.getString("iorderno")+" has been received");
					editComment.setText("");
					txtAmountValue.setText("0/-");
					txtQuantityValue.setText("0");
					// After the totals are zeroed, a new adapter over the same book list redraws
					// the rows.
					bookmanageplaceorderadapter=new BookManagePlaceOrderAdapter(getActivity(), bookSellerbookList);
					manageOrderListView.setAdapter(bookmanageplaceorderadapter);
					
					} 
			} catch (Exception ex) {
					ex.printStackTrace();
					try
					{
						// Kept in its own try because getActivity() returns null once the fragment
						// is detached, which can happen before this callback runs.
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
					} 
					catch (Exception exx) 
					{

					}
				}

			
		}

			@Override
			public void failure(RetrofitError error) {
				if(mdialog != null && mdialog.isShowing())
				{
					mdialog.dismiss();
				}
				try {
					linearSaveIcon.setEnabled(true);
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. "
							+ "Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception ex) {
				}

			}

		});
	}
	/**
	 * Shows nothing for a null or blank message; pressing OK dismisses the dialog and replaces
	 * this screen with the manage-order fragment, so after a successful order the user leaves this
	 * screen only on confirmation.
	 */
	public final void showMessageDialog(Context contex, String title, String message) {
		if (message != null && message.trim().length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(contex);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							((PublisherActivity)getActivity()).replaceFragment(new BooksManageOrderFragment(), 
									"Books Manage Place Order Fragment", null, false);
							
						}
					});
			builder.show();
		}
	}
}
