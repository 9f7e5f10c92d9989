/*
 * Shows a bookseller's orders in a list. The list comes either from the fragment arguments or,
 * when there are no arguments, from a request for the bookseller id stored in the "Login"
 * preferences. A request first checks connectivity and shows a non-cancelable progress dialog. It
 * then sends a parameter map and parses the response's "data" array into models bound through an
 * adapter, or shows a no-data panel. BookSellerOrderList is shared state: it backs the adapter,
 * and the item click listener reads the tapped row's order id from it to open a detail screen.
 * Action bar taps toggle the sliding menu or open the filter or place-order screens.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.BooksManageOrderAdapter;
import in.garlanix.publisher.model.BookSellerOrdersModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BooksManageOrderFragment extends Fragment implements View.OnClickListener {
	private View actionbarView;
	private TextView txtScreenName,txtNodata;
	private ImageView imgMenuIcon,filterIcon,imgAdd;
	private LinearLayout linearFilter,linearAdd;
	private ListView manageOrderListView;
	/**
	 * Replaced as a whole by the arguments or by each successful fetch; row positions must line up
	 * with the adapter's rows because the click listener indexes this list by position.
	 */
	private ArrayList<BookSellerOrdersModel> BookSellerOrderList;
	private BooksManageOrderAdapter adapter;
	private SharedPreferences mpref;
	private ProgressDialog mDialog;
	private Typeface faceRegular;
	private RelativeLayout relativeNodata;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Typeface faceBold = Typeface.createFromAsset(getActivity().getAssets(),"gothambold1.ttf");
		View view = inflater.inflate(R.layout.book_manage_order_layout, null);

		// Must run before txtNodata.setTypeface below, because faceRegular stays null until this
		// assigns it.
		setUpTypaceFace();
		actionbarView = view.findViewById(R.id.books_order_actionbar);
		txtScreenName = (TextView) actionbarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("ORDERS");
		imgMenuIcon = (ImageView) actionbarView.findViewById(R.id.imgMenuIcon);
		imgMenuIcon.setOnClickListener(BooksManageOrderFragment.this);
		filterIcon = (ImageView) actionbarView.findViewById(R.id.filterIcon);
		filterIcon.setOnClickListener(this);
		imgAdd = (ImageView) actionbarView.findViewById(R.id.imgAdd);
		imgAdd.setOnClickListener(this);
		linearFilter = (LinearLayout) actionbarView.findViewById(R.id.linearFilter);
		linearFilter.setOnClickListener(this);
		linearAdd = (LinearLayout) actionbarView.findViewById(R.id.linearAdd);
		linearAdd.setOnClickListener(this);
		
		manageOrderListView = (ListView) view.findViewById(R.id.list_manage_Order);

		relativeNodata=(RelativeLayout) view.findViewById(R.id.relativeNodata);
		txtNodata=(TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		mpref = getActivity().getSharedPreferences("Login", 0);
		// The dialog and mpref are both set before getData, since GetBookSellerOrders shows the
		// dialog and reads the bookseller id from mpref.
		setUpProfressDialog();

		stUpItemclicklisner();

		// With arguments, the caller-supplied list is shown as is and no network request is made;
		// only the no-argument path fetches.
		if(getArguments()!=null){

			BookSellerOrderList=(ArrayList<BookSellerOrdersModel>) getArguments().getSerializable("BookSellerOrderList");

			// "Y" in any letter case selects the filled filter icon; every other value selects the
			// empty one.
			if(getArguments().getString("isFiltered").equalsIgnoreCase("Y")){
				filterIcon.setImageResource(R.drawable.filter_yes);
			}else {
				filterIcon.setImageResource(R.drawable.filter_no);	
			}
			// A null list and an empty list both end in the no-data panel with its message.
			if(BookSellerOrderList!=null && BookSellerOrderList.size()>0){
				relativeNodata.setVisibility(View.GONE);
				manageOrderListView.setVisibility(View.VISIBLE);
				adapter=new BooksManageOrderAdapter(getActivity(), BookSellerOrderList);
				manageOrderListView.setAdapter(adapter);
			}else{
				relativeNodata.setVisibility(View.VISIBLE);
				txtNodata.setText("No Book order found");
				manageOrderListView.setVisibility(View.GONE);
			}
		}else{
			getData();	
		}
		return view;
	}

	private void stUpItemclicklisner() {
		manageOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				try{
					Bundle bundle=new Bundle();
					// The list is read at click time, so the order id comes from whichever list
					// the arguments or the latest fetch set.
					bundle.putString("OrderId", BookSellerOrderList.get(position).getIorderid());
					((PublisherActivity)getActivity()).addFragment(new BookSellerBookListDetail(), "Book manage place order Fragment", bundle, false);	
				}
				catch(Exception e){

				}
			}
		});
	}

	/**
	 * Assigns faceRegular, which onCreateView and the empty-result branch of the fetch apply to
	 * the no-data text.
	 */
	private void setUpTypaceFace() {
		Typeface.createFromAsset(getActivity().getAssets(),"gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getActivity().getAssets(),"GothamBook.ttf");
	}

	private void setUpProfressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		// Not cancelable, so the dialog stays up until the success or failure callback dismisses
		// it.
		mDialog.setCancelable(false);
	}

	private void getData(){
		// Without a connection no request is sent, and the list and no-data panel keep the
		// visibility they had when inflated.
		if(Utility.haveNetworkConnection(getActivity())){
			GetBookSellerOrders();
		}else{
			Utility.showMessageDialog(getActivity()
					.getApplicationContext(),
					getResources().getString(
							R.string.Alert_dialog),
							getResources().getString(
									R.string.internet_connection));
		}
	}



	@Override
	public void onClick(View v) {

		// linearFilter and linearAdd are registered with this listener but have no case here, so
		// taps on them reach default and do nothing.
		switch (v.getId()) {
		case R.id.filterIcon:
			Log.e("", "Fileter Clicked");
			((PublisherActivity) getActivity()).addFragment(new BooksOrderFilterFragment(), "Book order Fragment",null, false);

			break;
		case R.id.imgMenuIcon:
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
			break;
		case R.id.imgAdd:
			((PublisherActivity) getActivity()).addFragment(
					new BookPlaceOrderFilterFragment(),
					"Book manage place order Fragment", null, false);
			break;
		default:
			break;
		}
	}

	private void GetBookSellerOrders(){
		// Cleared before the request; a successful response assigns a new list again before
		// filling it.
		BookSellerOrderList=new ArrayList<BookSellerOrdersModel>();
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}

		HashMap<String, String> params = new HashMap<String, String>();

		// When no BookSellerId is stored, the value put into the map is null.
		String BookSellerId=mpref.getString("BookSellerId",null);
		params.put("iBooksellerId",BookSellerId);
		// Every other filter key is sent with an empty value; only the bookseller id carries one.
		params.put("iPublisherId","");
		params.put("iRosId","");
		params.put("iCourseId","");
		params.put("iBranchId","");
		params.put("iCoursePatternId","");
		params.put("vBookCode","");
		params.put("vStatus","");
		params.put("dFromAmt","");
		params.put("dToAmt","");
		params.put("vFromDate","");
		params.put("vToDate","");

		PublisherApplication.getInstance().getPublisherApi().getBookSellerOrders(params,
				new Callback<String>() {
			@Override
			public void success(String arg0, Response arg1) {
				try{
					// The dialog is dismissed before parsing, so it closes even when parsing
					// throws and control jumps to the catch.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					JSONObject response = new JSONObject(arg0);
					Log.d("response for search", response.toString());
					// Only an error value of "0" changes the views; any other value leaves them as
					// they were and shows no message.
					if(response.getString("error").equalsIgnoreCase("0")){
						JSONArray dataArray=response.getJSONArray("data");
						BookSellerOrderList=new ArrayList<BookSellerOrdersModel>();

						if(dataArray.length()>0){

							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject dataObj =dataArray.getJSONObject(i);
								// Each of the seven keys must be present; a missing one throws, so
								// a single bad row drops the whole result and shows the generic
								// toast.
								BookSellerOrderList.add(
										new BookSellerOrdersModel(
												dataObj.getString("iorderno"),
												dataObj.getString("iorderid"),
												dataObj.getString("dtotamt"),
												dataObj.getString("vpublishername"), 
												dataObj.getString("iqty"), 
												dataObj.getString("vorderdate"),
												dataObj.getString("vstatus")
												)); 
							}

							relativeNodata.setVisibility(View.GONE);
							manageOrderListView.setVisibility(View.VISIBLE);
							adapter=new BooksManageOrderAdapter(getActivity(), BookSellerOrderList);
							manageOrderListView.setAdapter(adapter);
						}else{
							relativeNodata.setVisibility(View.VISIBLE);
							txtNodata.setText("No Book order found");
							txtNodata.setTypeface(faceRegular);
							manageOrderListView.setVisibility(View.GONE);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					// getActivity() returns null once the fragment is detached, so a callback
					// arriving after that would throw here; the inner try swallows it.
					try{
						Toast.makeText(getActivity()
								.getApplicationContext(),
								"Something went wrong!",
								Toast.LENGTH_LONG).show();
					}catch(Exception e1){

					}
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				// Same guard as on success: if the fragment is gone, the null activity's exception
				// is swallowed and no toast appears.
				try{
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Toast.makeText(getActivity()
							.getApplicationContext(),
							"Server is unavailable. Please try after some time!",
							Toast.LENGTH_LONG).show();
				}catch(Exception e){

				}			
			}
		});
	}
}
