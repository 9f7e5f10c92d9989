/*
 * Shows the book lines of one order. onCreateView sets up the title, back icon and progress
 * dialog, then calls getData. getData checks connectivity and requests the order details for the
 * "OrderId" argument. The success callback turns each element of the response's data array into a
 * BookListDetailModel and binds them to the list; failures only show a toast.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.BookDetailListAdapter;
import in.garlanix.publisher.model.BookListDetailModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookSellerBookListDetail extends Fragment{

	private View actionbarView;
	private TextView txtScreenName;
	private ListView list_manage_Order;
	private ProgressDialog mDialog;
	private ArrayList<BookListDetailModel> BookListDetailList;
	private BookDetailListAdapter  BookDetailadapter;
	private ImageView imgBack;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.book_detail_list_layout, null);
		Typeface faceBold=Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		list_manage_Order=(ListView) view.findViewById(R.id.list_manage_Order);
		actionbarView=view.findViewById(R.id.books_order_actionbar);
		txtScreenName=(TextView)actionbarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("BOOK LIST DETAILS");
		imgBack=(ImageView)view.findViewById(R.id.imgBack);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				getActivity().onBackPressed();
			}
		});
		// The dialog must exist before getData runs, since getBooks shows it straight away.
		setupProgressDialog();
		getData();
		
		return view;
		}				
	private void setupProgressDialog()
	{
		mDialog=new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);

	}

	private void getData()
	{
		if(Utility.haveNetworkConnection(getActivity())){
			getBooks();	
		}else {
			Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", getResources().getString(R.string.internet_connection));	
		}

	}

private void getBooks(){ 
	if(mDialog != null && !mDialog.isShowing())
	{
		mDialog.show();
	}
	// The "OrderId" argument is sent as it is, so the fragment must be created with that argument
	// set.
	PublisherApplication.getInstance().getPublisherApi().GetBookSellerOrderDetails
	(getArguments().getString("OrderId"), new Callback<String>() {
		

		@Override
		public void success(String body, Response response) {

			try {

				if(mDialog != null && mDialog.isShowing())
				{
					mDialog.dismiss();
				}
				// A new list for each response, so a repeat call does not append to earlier rows.
				BookListDetailList=new ArrayList<BookListDetailModel>();
				JSONObject mJobj = new JSONObject(body);
				Log.d("Response",mJobj.toString());
				// Any error value other than "0" leaves the list unchanged and shows no message.
				if (mJobj.getString("error").equalsIgnoreCase("0"))
				{
					JSONArray dataArray=mJobj.getJSONArray("data");

						for (int i = 0; i < dataArray.length(); i++) {
							
							JSONObject jobj=dataArray.getJSONObject(i);
							
							// Every field is read with getString, so a missing key throws into the
							// catch below, and the rows parsed so far are never shown.
							BookListDetailList.add(new BookListDetailModel(jobj.getString("fbookprice"), jobj.getString("vcoursepatternname"),
									jobj.getString("vauthorname"), jobj.getString("vbooktitle"), jobj.getString("vbookcode"),jobj.getString("vrosname"),
									jobj.getString("vpublishername"), jobj.getString("vcoursename"), jobj.getString("iqty")));
								
							}

						// An empty data array leaves the list without an adapter, so the screen
						// shows no rows.
						if (BookListDetailList.size()>0) {
							BookDetailadapter=new BookDetailListAdapter(getActivity(), BookListDetailList);
							list_manage_Order.setAdapter(BookDetailadapter);
						}
					
				} 
				
			} catch (Exception ex) {
				ex.printStackTrace();
				try
				{
					Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
				} 
				catch (Exception exx) 
				{

				}
			}
		}

		@Override
		public void failure(RetrofitError error) {
			try {
				// The dialog is dismissed inside the try here, so a detached fragment only skips
				// the toast.
				if(mDialog != null && mDialog.isShowing())
				{
					mDialog.dismiss();
				}
				Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. "
						+ "Please try after some time!", Toast.LENGTH_LONG).show();
			} catch (Exception ex) {
			}

		}
	});

	}


}
