/*
 * Shows and edits a bookseller's profile. On creation the fragment asks for the country list and
 * the region-of-study list, then fetches the saved profile once both requests have answered, and
 * fills the form from it. Picking a country loads its states and picking a state loads its cities.
 * Each of those lists is sorted by name behind a "Select ..." entry with id "0", and ids from the
 * profile choose the matching rows as each list arrives. Three header views switch between three
 * form panels. Saving checks the form in a fixed order, then posts every field with the chosen
 * city id and the comma-separated region ids.
 */
package in.garlanix.publisher;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.garlanix.publisher.adapter.CoursePatternAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.model.MyProfileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One listener serves the three tab headers, the menu and save icons and the region-of-study text;
 * onClick tells them apart by view id.
 */
public class BooksellerProfileFragment extends Fragment implements OnClickListener {
	
	private TextView txtScreenName,txtbookseller,txtaccountusedby,txtsmsdetails;
	private SharedPreferences mpref;
	private View actionbarView;
	private LinearLayout menuIcon,saveIcon,booksellerview,accountusedbyview,smsdetailsview,booksellerLL,accountusedbyLL,smsdetailsLL;
	private Spinner spinnerCountry, spinnerState, spinnerCity;
	ProgressBar state_pb,city_pb;
	private Typeface faceRegular,faceBold;
	/**
	 * CountryCount is 0 until the first real country is selected and 1 after that. webserviceCount
	 * counts callbacks of the network requests, successes and failures alike, and the timer
	 * started in onCreateView polls it.
	 */
	private int CountryCount=0,webserviceCount=0;
	private  ProgressDialog mDialog;
	/**
	 * City_id holds the id of the last real city picked and is sent on save. istateid and icityid
	 * hold the loaded profile's ids, used to preselect rows when the state and city lists arrive.
	 * vregionofstudyid is the comma-separated list of chosen region ids.
	 */
	private String City_id="",istateid,icityid,vregionofstudyid;
	private SpinnerAdapter stateSpinnerAdapter,citySpinnerAdapter,countrySpinnerAdapter;
	/**
	 * The country, state and city lists keep a placeholder with id "0" at index 0, so spinner
	 * position 0 means nothing chosen. ROS_Array has no placeholder because it feeds a
	 * multi-select list.
	 */
	private ArrayList<MyProfileModel> Country_Array,state_Array,City_Array,ROS_Array;
	
	//BookSeller Profile EditText
	private EditText sellername,editPhone1,editPhone2,editAddress1,editAddress2,editMobile1,editMobile2,editEmail1,editEmail2,editperson,editAbb,editPassword,editaccountemail,editaccountmobile,editnotificationemail,editnotificationmobile,editpurchaseemail,editsalesemail,editpurchasemobile,editsalesmobile,editpersonmobile, editpersonEmail,editpersonDesignation;
	private TextView txtnotification,txtsalesemail,txtaccountemail,txtpurchaseemail, txtROS;
	/**
	 * Polls webserviceCount until the profile can be requested; it is cancelled there and in
	 * onDestroyView.
	 */
	private Timer myTimer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The two typefaces are created once here and reused for every label and field below.
		faceBold=Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
		
		View view=inflater.inflate(R.layout.book_seller_profile, null);
		
		actionbarView=view.findViewById(R.id.book_seller_actionbar);
		menuIcon=(LinearLayout)actionbarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		saveIcon=(LinearLayout)actionbarView.findViewById(R.id.saveIcon);
		saveIcon.setOnClickListener(this);
		txtScreenName=(TextView) actionbarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("MY PROFILE");
		
		txtROS=(TextView) view.findViewById(R.id.txtRegoinOfStudy);
		txtROS.setTypeface(faceRegular);
		txtROS.setOnClickListener(this);
		
		booksellerview=(LinearLayout)view.findViewById(R.id.booksellerview);
		booksellerview.setOnClickListener(this);
		accountusedbyview=(LinearLayout)view.findViewById(R.id.accountusedbyview);
		accountusedbyview.setOnClickListener(this);
		smsdetailsview=(LinearLayout)view.findViewById(R.id.smsdetailsview);
		smsdetailsview.setOnClickListener(this);
		booksellerLL=(LinearLayout)view.findViewById(R.id.booksellerprofileLL);
		accountusedbyLL=(LinearLayout)view.findViewById(R.id.accountusedbyLL);
		smsdetailsLL=(LinearLayout)view.findViewById(R.id.smsdetailsLL);
		
		spinnerCountry = (Spinner) view.findViewById(R.id.spinnerCountry);
		spinnerState = (Spinner) view.findViewById(R.id.spinnerState);
		spinnerCity = (Spinner) view.findViewById(R.id.spinnerCity);		
		
		txtbookseller=(TextView)view.findViewById(R.id.txtbookseller);
		txtbookseller.setTypeface(faceRegular);
		txtaccountusedby=(TextView)view.findViewById(R.id.txtaccountusedby);
		txtaccountusedby.setTypeface(faceRegular);
		txtsmsdetails=(TextView)view.findViewById(R.id.txtsmsdetails);
		txtsmsdetails.setTypeface(faceRegular);
		txtnotification=(TextView)view.findViewById(R.id.txtnotification);
		txtnotification.setTypeface(faceRegular);
		txtsalesemail=(TextView)view.findViewById(R.id.txtsalesemail);
		txtsalesemail.setTypeface(faceRegular);
		txtaccountemail=(TextView)view.findViewById(R.id.txtaccountemail);
		txtaccountemail.setTypeface(faceRegular);
		txtpurchaseemail=(TextView)view.findViewById(R.id.txtpurchaseemail);
		txtpurchaseemail.setTypeface(faceRegular);
		
		editperson=(EditText) view.findViewById(R.id.editperson);
		editperson.setTypeface(faceRegular);
		editpersonmobile=(EditText) view.findViewById(R.id.editpersonmobile);
		editpersonmobile.setTypeface(faceRegular);
		sellername=(EditText)view.findViewById(R.id.sellername);
		sellername.setTypeface(faceRegular);
		editnotificationemail=(EditText)view.findViewById(R.id.editnotificationemail);
		editnotificationemail.setTypeface(faceRegular);
		editnotificationmobile=(EditText)view.findViewById(R.id.editnotificationmobile);
		editnotificationmobile.setTypeface(faceRegular);
		editsalesemail=(EditText)view.findViewById(R.id.editsalesemail);
		editsalesemail.setTypeface(faceRegular);
		editsalesmobile=(EditText)view.findViewById(R.id.editsalesmobile);
		editsalesmobile.setTypeface(faceRegular);
		editaccountemail=(EditText)view.findViewById(R.id.editaccountemail);
		editaccountemail.setTypeface(faceRegular);
		editaccountmobile=(EditText)view.findViewById(R.id.editaccountmobile);
		editaccountmobile.setTypeface(faceRegular);
		editpurchasemobile=(EditText)view.findViewById(R.id.editpurchasemobile);
		editpurchasemobile.setTypeface(faceRegular);
		editpurchaseemail=(EditText)view.findViewById(R.id.editpurchaseemail);
		editpurchaseemail.setTypeface(faceRegular);
		
		editEmail1 = (EditText) view.findViewById(R.id.editEmail1);
		editEmail1.setTypeface(faceRegular);
		editEmail2 = (EditText) view.findViewById(R.id.editEmail2);
		editEmail2.setTypeface(faceRegular);
		editPassword = (EditText) view.findViewById(R.id.editPassword);
		editPassword.setTypeface(faceRegular);
		editAddress1 = (EditText) view.findViewById(R.id.editAddress1);
		editAddress1.setTypeface(faceRegular);
		editAddress2 = (EditText) view.findViewById(R.id.editAddress2);
		editAddress2.setTypeface(faceRegular);
		editMobile1 = (EditText) view.findViewById(R.id.editMobile1);
		editMobile1.setTypeface(faceRegular);
		editMobile2 = (EditText) view.findViewById(R.id.editMobile2);
		editMobile2.setTypeface(faceRegular);
		editPhone1 = (EditText) view.findViewById(R.id.editPhone1);
		editPhone1.setTypeface(faceRegular);
		editPhone2 = (EditText) view.findViewById(R.id.editPhone2);
		editPhone2.setTypeface(faceRegular);
		editAbb = (EditText) view.findViewById(R.id.editAbb);
		editAbb.setTypeface(faceRegular);
		editpersonEmail=(EditText) view.findViewById(R.id.editpersonEmail);
		editpersonEmail.setTypeface(faceRegular);
		
		state_pb=(ProgressBar)view.findViewById(R.id.state_pb);
		city_pb=(ProgressBar)view.findViewById(R.id.city_pb);
		
		editpersonDesignation=(EditText)view.findViewById(R.id.editpersonDesignation);
		editpersonDesignation.setTypeface(faceRegular);
				
        ImageLoader.getInstance();
		// The dialog must exist before callGetCountry, which shows it; it is dismissed when the
		// profile or update request answers.
		setUpProgressDialog();
		// The "Login" preferences supply the user id for the load and save requests and receive
		// BookSellerId and Saved_Ros after loading.
		mpref=getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		Log.d("", "Userid:"+mpref.getString("userid", null));

		// Placeholder-only adapters give each spinner a "Select ..." row before any network data
		// arrives, so fieldValidation rejects them until real rows are chosen.
		setCountryStateCity();
		
		// Without a connection neither list is requested, so webserviceCount stays at 0 and the
		// timer below never asks for the profile.
		if(!Utility.haveNetworkConnection(getActivity()))
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
			// An empty region text makes fieldValidation ask for a region before any save.
			txtROS.setText("");
		}
		else
		{	    
			// Each of these two requests adds one to webserviceCount whether it succeeds or fails,
			// and that is what the timer waits for. The country request also shows the progress
			// dialog.
			callGetCountry();
		    callGetROS();
		}
		
		myTimer = new Timer(); 
	    
		// Loads the profile once the country and region of study lists have answered
	    myTimer.schedule(new TimerTask() {          
	            @Override
	            public void run() {
	    		
	            	// The task runs from time zero every 500 ms on the timer's own thread. A count
	            	// of 2 means the country and region lists have both answered, so Country_Array
	            	// and ROS_Array are ready for mapping the profile's ids to rows and names.
	            	if(webserviceCount==2)
		    		{
                    	if(!Utility.haveNetworkConnection(getActivity()))
    					{
    						// Dialogs are built on the main thread, and the timer stops as it does once the profile is asked for
    						myTimer.cancel();
    						Utility.showMessageDialogOnUiThread(getActivity(), mDialog, "Alert!", "Internet connection required !");
    					}
    					else
    					{
                           // Cancelling right after the call means the profile is requested once,
                           // even if the count later moves past 2.
                           callGetBookSellerProfile();
                           myTimer.cancel();
    					}
		    		}		    		
	            }

	    }, 0, 500);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Stops the polling task when the view is torn down, so it no longer runs once the views
		// are gone.
		if (myTimer != null) {
			myTimer.cancel();
		}
		super.onDestroyView();
	}
	
	private void setUpProgressDialog(){
		
		// Not cancelable, so the user cannot close it while a request is open. callGetCountry and
		// callUpdateBookSellerProfile show it; the profile and update callbacks dismiss it.
		mDialog=new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading....");
		mDialog.setCancelable(false);
	}

	/**
	 * Selects the first tab: its header takes the darker "#35a9ca", its panel shows, and the other
	 * two panels hide with their headers set to "#48bee0". It also records "Profile" in
	 * PublisherActivity.lastOptionClicked.
	 */
	private void setUpForEditProfile()
	{
		PublisherActivity.lastOptionClicked = "Profile";
		booksellerview.setBackgroundColor(Color.parseColor("#35a9ca"));
		booksellerLL.setVisibility(View.VISIBLE);
		
		accountusedbyLL.setVisibility(View.GONE);
		smsdetailsLL.setVisibility(View.GONE);
		
		smsdetailsview.setBackgroundColor(Color.parseColor("#48bee0"));
		accountusedbyview.setBackgroundColor(Color.parseColor("#48bee0"));

	}
	
	/**
	 * Same pattern as setUpForEditProfile for the second tab, without touching lastOptionClicked.
	 */
	private void setUpForAccountUsedBy()
	{
		
		accountusedbyview.setBackgroundColor(Color.parseColor("#35a9ca"));
		accountusedbyLL.setVisibility(View.VISIBLE);
		
		booksellerLL.setVisibility(View.GONE);
		smsdetailsLL.setVisibility(View.GONE);
		
		booksellerview.setBackgroundColor(Color.parseColor("#48bee0"));
		smsdetailsview.setBackgroundColor(Color.parseColor("#48bee0"));

	}
	
	/**
	 * Same pattern for the third tab: its header goes dark, its panel shows and the other two
	 * hide.
	 */
	private void setUpForEmailAndSMS()
	{
		smsdetailsview.setBackgroundColor(Color.parseColor("#35a9ca"));
		smsdetailsLL.setVisibility(View.VISIBLE);
		
		booksellerLL.setVisibility(View.GONE);
		accountusedbyLL.setVisibility(View.GONE);
		
		booksellerview.setBackgroundColor(Color.parseColor("#48bee0"));
		accountusedbyview.setBackgroundColor(Color.parseColor("#48bee0"));

	}
	
	private void setCountryStateCity()
	{
		Country_Array = new  ArrayList<MyProfileModel>();
		state_Array= new  ArrayList<MyProfileModel>();
		City_Array= new  ArrayList<MyProfileModel>();
		
		// Position 0 in each spinner then stands for no choice, which fieldValidation checks with
		// getSelectedItemPosition()<1.
		Country_Array.add(0, new MyProfileModel("0", "Select Country"));		
		state_Array.add(0, new MyProfileModel("0","Select State"));
		City_Array.add(0, new MyProfileModel("0","Select City"));
		
		
		countrySpinnerAdapter =  new SpinnerAdapter(getActivity(), Country_Array);
		spinnerCountry.setAdapter(countrySpinnerAdapter);
			
		stateSpinnerAdapter = new SpinnerAdapter(getActivity(), state_Array);
		spinnerState.setAdapter(stateSpinnerAdapter);
		
		citySpinnerAdapter=new SpinnerAdapter(getActivity(), City_Array);
		spinnerCity.setAdapter(citySpinnerAdapter);
	}
	
	@Override
	public void onClick(View v) {
		// Save needs a connection and a valid form; the tab headers only switch panels; the region
		// text opens the picker.
		switch (v.getId()) {
		
		case R.id.saveIcon:
		{
			if(!Utility.haveNetworkConnection(getActivity()))
			{
				Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
			}
			else
			{
				// fieldValidation toasts only the first failing check and returns false, which
				// stops the save here.
				if(fieldValidation())
				{
					// Drops one trailing comma from the region ids, so "3,5," becomes "3,5". The
					// contains check matters for an empty string, where lastIndexOf gives -1 and
					// length()-1 is also -1.
					if(vregionofstudyid.lastIndexOf(",")==vregionofstudyid.length()-1 && vregionofstudyid.contains(",")){
						vregionofstudyid=vregionofstudyid.substring(0, vregionofstudyid.length()-1);
					}
					
					Log.e("", "ros id is:"+vregionofstudyid);
					// City_id is whatever the city spinner's listener last stored.
					callUpdateBookSellerProfile(City_id,vregionofstudyid);					
				}
			}
		}
			break;
			
		case R.id.menuIcon:
		{
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
		}
			break;
		
		case R.id.booksellerview:
		{
			setUpForEditProfile();
		}
			break;
		
		case R.id.accountusedbyview:
		{
			setUpForAccountUsedBy();
		}
			break;
			
		case R.id.smsdetailsview:
		{        
			setUpForEmailAndSMS();
		}
			break;
			
		case R.id.txtRegoinOfStudy:
		{
			Log.e("", "ROS clicked");
			// The picker needs a connection here even though ROS_Array was fetched in
			// onCreateView.
			if(!Utility.haveNetworkConnection(getActivity()))
			{
				Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
			}
			else
			{
				OpenRegionOfStudyDialog();
			}
		}
			break;
			
		default:
			break;
		}
	}
	
	
	
	private void OpenRegionOfStudyDialog(){
		// Multi-select picker over ROS_Array. The adapter receives the current comma-separated ids
		// so it can show them checked.
		final Dialog dialog=new Dialog(getActivity(),R.style.Dialog);
		View view=getActivity().getLayoutInflater().inflate(R.layout.coursepattern_dialog_layout, null);
		
		ListView subjectList=(ListView)view.findViewById(R.id.subjectList);		
		final CoursePatternAdapter Adapter=new CoursePatternAdapter(getActivity(),ROS_Array,vregionofstudyid);
		subjectList.setAdapter(Adapter);
		
		TextView coursepattern=(TextView)view.findViewById(R.id.txtSelectSubject);
		coursepattern.setTypeface(faceRegular);
		coursepattern.setText("SELECT REGION OF STUDY");
		
		TextView btnDone=(TextView)view.findViewById(R.id.btnDone);
		btnDone.setTypeface(faceRegular);
		
		LinearLayout filter_LL=(LinearLayout)view.findViewById(R.id.coursepatternfilter_LL);
		
		// Done closes the dialog, then copies the adapter's checked names into txtROS and the
		// checked ids into vregionofstudyid. An exception from either call is swallowed.
		btnDone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					
					txtROS.setText(""+Adapter.CheckedItems());
					vregionofstudyid=Adapter.CheckedItemIds();
					
				} catch (Exception e) {
				}
			}
		});
		
		// Tapping filter_LL closes the dialog without changing the selection.
		filter_LL.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
		// The window is sized after show so the dialog fills the screen.
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	private void callGetCountry()
	{
		// Shown here and left open; callGetBookSellerProfile dismisses it once the profile
		// answers.
		if (mDialog!=null && !mDialog.isShowing()) {
			mDialog.show();
		}
		
		// Replaced with an empty list before the request; the placeholder is added back after
		// sorting in the success callback.
		Country_Array = new  ArrayList<MyProfileModel>();
		PublisherApplication.getInstance().getPublisherApi().getCountry(new Callback<String>() {
			
			@Override
			public void success(String arg0, Response arg1) {
				try {
										
					// Counted before parsing, so a malformed response still moves the timer's
					// count towards 2.
					webserviceCount++;
					JSONObject response=new JSONObject(arg0);
					Log.d("response", response.toString());
					
					// Only error "0" rebuilds the spinner; any other value leaves the adapter set
					// in setCountryStateCity.
					if (response.getString("error").equalsIgnoreCase("0")) {
						
						JSONArray dataArray=response.getJSONArray("data");
						
						for (int i = 0; i < dataArray.length(); i++) {
														
							JSONObject dataObj=dataArray.getJSONObject(i);							
							String id=dataObj.getString("id");
							String vname=dataObj.getString("vname");
							
					        Country_Array.add(new MyProfileModel(id, vname));														
						}
								  // Case-insensitive by name, so "india" sorts before "Nepal". The
								  // placeholder is inserted after the sort so it stays at index 0.
								  Collections.sort(Country_Array, new Comparator<MyProfileModel>() {
                                  @Override
                                  public int compare(MyProfileModel result1, MyProfileModel result2) {
                                	  return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                  }
								  });
								Country_Array.add(0, new MyProfileModel("0","Select Country"));
								
								countrySpinnerAdapter =  new SpinnerAdapter(getActivity(), Country_Array);
								spinnerCountry.setAdapter(countrySpinnerAdapter);
						
								spinnerCountry.setOnItemSelectedListener(new OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> parent,
																				View view, int position, long id) 
								{
									// Position 0 is the placeholder, so only a real country loads
									// states.
									if (position != 0) 
									{
										// The first real selection normally comes from
										// callGetBookSellerProfile, so istateid and icityid are
										// kept for preselection. Any later change of country
										// blanks them, so the new country's states and cities
										// start on their placeholders.
										if (CountryCount == 0) {
											CountryCount = 1;
										} 
										else {
											istateid="";
											icityid="";
										}
											// GetState is asynchronous; its success callback
											// re-enables the state spinner after the reset below
											// has run.
											GetState(String.valueOf(Country_Array.get(position).getId()));
											Log.e("", "  country id :"+ Country_Array.get(position).getId());
									}									
									// On every selection, state and city go back to their
									// placeholders and are disabled, so no choice from the
									// previous country remains until new lists arrive.
									spinnerState.setSelection(0);
									spinnerCity.setSelection(0);
									spinnerState.setEnabled(false);
									spinnerCity.getSelectedView();
									spinnerCity.setEnabled(false);
								}

								@Override
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();						
					} catch (Exception e2) {
					}
				}
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				try {
					if (mDialog != null && !mDialog.isShowing()) {
						mDialog.show();
					}
					// Counted on failure too, so the timer can still reach 2 and ask for the
					// profile.
					webserviceCount++;
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e2) {
				}
				
			}
		});
	}
	
	private void GetState(String countryid)
	{
		// Replaced before the request; the success callback fills it, sorts it and puts the
		// placeholder first.
		state_Array = new  ArrayList<MyProfileModel>();
		
		final HashMap<String, String> Params = new HashMap<String, String>();
        Params.put("icountryid", countryid);		
        
        PublisherApplication.getInstance().getPublisherApi().getState(countryid, new Callback<String>() {
			
			@Override
			public void success(String arg0, Response arg1) {
				try {
					
					webserviceCount++;	
					// Enabled as soon as any response arrives, before it is parsed.
					spinnerState.setEnabled(true);
					JSONObject response=new JSONObject(arg0);
					Log.d("State Response", response.toString());
					if (response.getString("error").equalsIgnoreCase("0")) {
						
						JSONArray dataArray=response.getJSONArray("data");
						
						for (int i = 0; i < dataArray.length(); i++) {
														
							JSONObject dataObj=dataArray.getJSONObject(i);		
							// Entries whose name fails Utility.validateString are left out of the
							// list.
							if(Utility.validateString(dataObj.getString("vname"))){
							state_Array.add(new MyProfileModel(dataObj.getString("id"),dataObj.getString("vname")));							
							}
						}
						Collections.sort(state_Array, new Comparator<MyProfileModel>() {
                           @Override
                           public int compare(MyProfileModel result1, MyProfileModel result2) {
                         	 return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                           }
                          	});
								// The placeholder is inserted after sorting so it stays at index
								// 0.
								state_Array.add(0, new MyProfileModel("0","Select State"));								
								stateSpinnerAdapter = new SpinnerAdapter(getActivity(), state_Array);
								spinnerState.setAdapter(stateSpinnerAdapter);
								
								// Picks the row whose id equals istateid from the loaded profile.
								// A null istateid throws and is swallowed, and a blanked ""
								// matches no row; both leave the placeholder selected.
								try {
									for (int i = 0; i < state_Array.size(); i++) {
										if (istateid.equalsIgnoreCase(String.valueOf(state_Array.get(i).getId()))) {											
											spinnerState.setSelection(i);
											break;
										}
									}
								} catch (Exception e) {
								}				
								
								spinnerState.setOnItemSelectedListener(new OnItemSelectedListener() {
									
									 @Override
									 public void onItemSelected(AdapterView<?> arg0, View arg1,
											 					int position, long arg3) 
									 {
										 // Only a real state loads cities. The city spinner is
										 // reset and disabled until GetCity answers and enables
										 // it.
										 if (position != 0) 
										 {
											 try {
												 GetCity(String.valueOf(state_Array.get(position).getId()));
												 Log.e("", " State id :"+ state_Array.get(position).getId());
											} catch (Exception e) {
												e.printStackTrace();
											}
								         }
										 spinnerCity.setSelection(0);
										 spinnerCity.getSelectedView();
										 spinnerCity.setEnabled(false);
									}
									
									@Override
									public void onNothingSelected(AdapterView<?> arg0) {
									}
								});
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();						
					} catch (Exception e2) {
					}
				}
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				try {
					webserviceCount++;
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e2) {
				}
			}
		});
	}
	
	private void GetCity(String stateid) {
		
				final HashMap<String, String> Params = new HashMap<String, String>();
				Params.put("istateid", stateid);
				
				PublisherApplication.getInstance().getPublisherApi().getCity(stateid, new Callback<String>() {
					
					@Override
					public void success(String arg0, Response arg1) {
						try {
							
							webserviceCount++;
							// Enabled on any response, before parsing.
							spinnerCity.setEnabled(true);
							JSONObject response = new JSONObject(arg0);
							Log.d("City Response", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {
								JSONArray dataArray = response.getJSONArray("data");
								// This list is created after the response arrives, whereas the
								// country and state lists are replaced before their requests.
								City_Array = new ArrayList<MyProfileModel>();
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray.getJSONObject(i);
									if(Utility.validateString(dataObj.getString("vname"))){
									  City_Array.add(new MyProfileModel(dataObj.getString("id"),dataObj.getString("vname")));									
									}
								}

								// Same case-insensitive name order as the other lists, with the
								// placeholder added afterwards at index 0.
								Collections.sort(City_Array, new Comparator<MyProfileModel>() {
	                                  @Override
	                                  public int compare(MyProfileModel result1, MyProfileModel result2) {
	                                	  return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
	                                  }
									  });
								
								City_Array.add(0, new MyProfileModel("0","Select City"));								
								citySpinnerAdapter = new SpinnerAdapter(	getActivity(),City_Array);
								spinnerCity.setAdapter(citySpinnerAdapter);
								// Picks the city whose id equals icityid from the loaded profile.
								// No match, a blanked id or a null id leaves the placeholder
								// selected.
								try {
									for (int i = 0; i < City_Array.size(); i++) {
								         if (icityid.equalsIgnoreCase(String.valueOf(City_Array.get(i).getId()))) {
								        spinnerCity.setSelection(i); break;
								    	 }
									}
								} catch (Exception e) {
								}
								
								spinnerCity.setOnItemSelectedListener(new OnItemSelectedListener() {

											@Override
											public void onItemSelected(AdapterView<?> adapterView,
													View view, int position, long id) {
												// Picking the placeholder leaves City_id at its
												// previous value. It is fieldValidation's position
												// check that rejects a missing city.
												if (position != 0) {
													Log.e("", "city array size is :"+City_Array.size());
													City_id = String.valueOf(City_Array.get(position).getId());
													Log.e("", " City id :"+ City_Array.get(position).getId());
												}
											}

											@Override
											public void onNothingSelected(AdapterView<?> selected) {
											}
								});
								return;
								
							}
						}  catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}
					
					@Override
					public void failure(RetrofitError arg0) {
						try {
							webserviceCount++;
							Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
						} catch (Exception e2) {
						}
					}
				});	
				
			}
	
	private void callGetROS()
	{
		// No progress dialog for this request. ROS_Array is replaced again when a response
		// arrives.
		ROS_Array = new ArrayList<MyProfileModel>();
		PublisherApplication.getInstance().getPublisherApi().getROS(new Callback<String>() {			
			@Override
			public void success(String arg0, Response arg1) {
				try {				
					
					webserviceCount++;	
					ROS_Array = new ArrayList<MyProfileModel>();
					JSONObject response=new JSONObject(arg0);
					Log.d("ROS response", response.toString());
					
					// Any error value other than "0" leaves ROS_Array empty, so the picker and the
					// name lookup in callGetBookSellerProfile find no regions.
					if (response.getString("error").equalsIgnoreCase("0")) {
						
						JSONArray dataArray=response.getJSONArray("data");
						
						for (int i = 0; i < dataArray.length(); i++) {
														
							JSONObject dataObj=dataArray.getJSONObject(i);							
							String id=dataObj.getString("id");
							String vname=dataObj.getString("vname");							
							ROS_Array.add(new MyProfileModel(id,vname));	
						}
						
						// Sorted by name case-insensitively and kept without a placeholder,
						// because rows in the picker are checked rather than selected.
						Collections.sort(ROS_Array, new Comparator<MyProfileModel>() {
                                   @Override
                                   public int compare(MyProfileModel result1, MyProfileModel result2) {
                                 	  return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                   }
      								  });
					} 
				}					
			catch (Exception e) {
				e.printStackTrace();
				try {
					Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
				} catch (Exception e2) {
				}
			}
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				try {
					webserviceCount++;
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e2) {
				}
			}
		});
	}
	
	
	
	/*
	 *  Calling getBookSellerProfile API to get Profile details.
	 */	
	
	private void callGetBookSellerProfile() 
	{
		 // The id stored under "userid" at login, or null if none was saved.
		 String Userid=mpref.getString("userid", null);
		
        PublisherApplication.getInstance().getPublisherApi().getBookSellerProfile(Userid, new Callback<String>() {

			@Override
		    public void success(String arg0, Response arg1) {
					try {
						
						// Closes the dialog opened by callGetCountry before parsing, so it closes
						// whether or not the response is usable.
						if (mDialog!=null && mDialog.isShowing()) {
							mDialog.dismiss();						
						}		
						
						JSONObject response=new JSONObject(arg0);
						  
						
						if (response.getString("error").equalsIgnoreCase("0")) {
							
							JSONArray dataArray=response.getJSONArray("data");			
							
							// Only the first element of data is read.
							JSONObject dataObj=dataArray.getJSONObject(0);													
							dataObj.getInt("iuserid");						
							String id=dataObj.getString("id");
							String vmobile1=dataObj.getString("vmobile1");
							String vmobile2=dataObj.getString("vmobile2");
							String vemail1=dataObj.getString("vemail1");
							String vemail2=dataObj.getString("vemail2");
							String vname=dataObj.getString("vname");
							String vabbr=dataObj.getString("vabbr");
							String vaddress1=dataObj.getString("vaddress1");
							String vaddress2=dataObj.getString("vaddress2");
							String vpassword=dataObj.getString("vpassword");
							String icountryid=dataObj.getString("icountryid");
							String vphone1=dataObj.getString("vphone1");
							String vphone2=dataObj.getString("vphone2");
							// Kept in fields rather than locals because the state and city
							// callbacks read them later to preselect rows.
							istateid=dataObj.getString("istateid");
							icityid=dataObj.getString("icityid");
							vregionofstudyid = dataObj.getString("vregionofstudyid");
							String vcontactperson=dataObj.getString("vcontactperson");
							String vcontactpersonmobile=dataObj.getString("vcontactpersonmobile");
							String vcontactpersonemail=dataObj.getString("vcontactpersonemail");
							String vcontactpersondesignation=dataObj.getString("vcontactpersondesignation");
							String vnotificationemail=dataObj.getString("vnotificationemail");
							String vnotificationmobile=dataObj.getString("vnotificationmobile");
							String vsalesemail=dataObj.getString("vsalesemail");
							String vsalesmobile=dataObj.getString("vsalesmobile");
							String vaccountemail=dataObj.getString("vaccountemail");
							String vaccountmobile=dataObj.getString("vaccountmobile");
							String vpurchaseemail=dataObj.getString("vpurchaseemail");
							String vpurchasemobile=dataObj.getString("vpurchasemobile");
							dataObj.getString("vlogo");
							
						    // Each field is filled only when its value passes
						    // Utility.validateString, or Utility.isEmailValid for the two main
						    // emails and the contact person's email; otherwise it is left blank.
						    editPhone1.setText(Utility.validateString(vphone1) ? vphone1 : "");
							editPhone2.setText(Utility.validateString(vphone2) ? vphone2 : "");
							
							// BookSellerId and Saved_Ros are written to the "Login" preferences;
							// commit writes them before returning.
							SharedPreferences sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
							Editor Ed = sp.edit();
							Ed.putString("BookSellerId",id);
							Ed.putString("Saved_Ros", vregionofstudyid);
							Ed.commit();
							
							editMobile1.setText(Utility.validateString(vmobile1) ? vmobile1 : "");
							editMobile2.setText(Utility.validateString(vmobile2) ? vmobile2 : "");
							editEmail1.setText(Utility.isEmailValid(vemail1) ? vemail1 : "");
							editEmail2.setText(Utility.isEmailValid(vemail2) ? vemail2 : "");
							sellername.setText(Utility.validateString(vname) ? vname : "");
							editPassword.setText(Utility.validateString(vpassword) ? vpassword : "");
							editAbb.setText(Utility.validateString(vabbr)? vabbr:"");
							editAddress1.setText(Utility.validateString(vaddress1) ? vaddress1 : "");
			                editAddress2.setText(Utility.validateString(vaddress2) ? vaddress2 : "");
			                editperson.setText(Utility.validateString(vcontactperson) ? vcontactperson : "");
			                editpersonmobile.setText(Utility.validateString(vcontactpersonmobile)?vcontactpersonmobile:"");
			                editpersonEmail.setText(Utility.isEmailValid(vcontactpersonemail)?vcontactpersonemail:"");
			                editpersonDesignation.setText(Utility.validateString(vcontactpersondesignation)?vcontactpersondesignation:"");
			                editnotificationemail.setText(Utility.validateString(vnotificationemail)?vnotificationemail:"");
			                editnotificationmobile.setText(Utility.validateString(vnotificationmobile)?vnotificationmobile:"");
			                editsalesemail.setText(Utility.validateString(vsalesemail)?vsalesemail:"");
			                editsalesmobile.setText(Utility.validateString(vsalesmobile)?vsalesmobile:"");
			                editaccountemail.setText(Utility.validateString(vaccountemail)?vaccountemail:"");
			                editaccountmobile.setText(Utility.validateString(vaccountmobile)?vaccountmobile:"");
			                editpurchaseemail.setText(Utility.validateString(vpurchaseemail)?vpurchaseemail:"");
			                editpurchasemobile.setText(Utility.validateString(vpurchasemobile)?vpurchasemobile:"");
			             
			                
			                try {							
								// Selecting the saved country starts a chain. The country listener
								// calls GetState, which preselects istateid. The state listener
								// then calls GetCity, which preselects icityid, and the city
								// listener sets City_id. This works because Country_Array was
								// loaded before the timer allowed this request.
								for (int i = 0; i < Country_Array.size(); i++) {
									if (String.valueOf(Country_Array.get(i).getId()).equalsIgnoreCase(icountryid)) {
										Log.e("", "selected country is :"+Country_Array.get(i).getVname());
										spinnerCountry.setSelection(i); break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
			               
							
							try {
								// A comma is appended and then split on, and split drops trailing
								// empty strings. For example "2,7" becomes "2,7," and splits into
								// ["2","7"].
								String seletedId=vregionofstudyid+",";
								String[] SeletedIDArray=null;
								if (seletedId.contains(",")) {
									
										SeletedIDArray=seletedId.split(",");	
										Log.e("", "size is :"+SeletedIDArray.length);									
									
								}
								
										String ROS = "";
										
										// Names come out in ROS_Array's sorted order, not the
										// saved id order, each followed by a comma. With ids
										// "7,2", where 2 is named A and 7 is named B, ROS becomes
										// "A,B,".
										for (int i = 0; i < ROS_Array.size(); i++) {
											for (int j = 0; j < SeletedIDArray.length; j++) {
												if (ROS_Array.get(i).getId().equalsIgnoreCase(SeletedIDArray[j])) {
													ROS += ROS_Array.get(i).getVname() + ",";
												}
											}
										}

										// Removes the final comma, so "A,B," becomes "A,B". With
										// no match ROS stays "", and fieldValidation later asks
										// for a region.
										if (ROS.contains(",")) {
											Log.e("", "last index is :"+ROS.lastIndexOf(","));
											if (ROS.lastIndexOf(",")==ROS.length()-1) {
												ROS=ROS.substring(0,ROS.length()-1);
											}
										}
										txtROS.setText("" + ROS);
																																	
							} catch (Exception e) {
								e.printStackTrace();
							}							
						}
				  }					
			catch (Exception e) {
				e.printStackTrace();
				try {	
					if (mDialog!=null && mDialog.isShowing()) {							
						mDialog.dismiss();						
					}
					Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
				} catch (Exception e2) {
				}
		     }
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				try {
					if (mDialog!=null && mDialog.isShowing()) {						
						mDialog.dismiss();						
					}
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e2) {
				}
			}
		});
         
    }
	
	/*
	 *  Calling updateBookSellerProfile API to update Profile details.
	 */	
	
	private void callUpdateBookSellerProfile(String City,String ROS)
	{
		// Shown until the update callback dismisses it on success, on failure or on a parse error.
		if (mDialog!=null && !mDialog.isShowing()) {
			
			mDialog.show();
		}
		
		// Keys are the server's field names. Most values are trimmed, but the password, first
		// email, contact person's email and designation, and the sales and account emails are sent
		// as typed.
		final HashMap<String, String> params = new HashMap<String, String>();
		String Userid=mpref.getString("userid", null);
		params.put("iUserId",Userid);        
        params.put("vEmail1",editEmail1.getText().toString());
        params.put("vPassword",editPassword.getText().toString());
        params.put("vBookSellerName",sellername.getText().toString().trim());
        params.put("vAbbr",editAbb.getText().toString().trim());
        params.put("vRegionofStudyId",ROS);
        params.put("vAddress1",editAddress1.getText().toString().trim());
        params.put("vAddress2",editAddress2.getText().toString().trim());
        params.put("iCityId",City);
        params.put("vMobile1",editMobile1.getText().toString().trim());
        params.put("vMobile2",editMobile2.getText().toString().trim());
        params.put("vPhone1",editPhone1.getText().toString().trim());
        params.put("vPhone2",editPhone2.getText().toString().trim());
        params.put("vEmail2",editEmail2.getText().toString().trim());
        params.put("vContactPerson",editperson.getText().toString().trim());
        params.put("vContactPersonEmail",editpersonEmail.getText().toString());
        params.put("vContactPersonMobile",editpersonmobile.getText().toString().trim());
        params.put("vContactPersonDesignation",editpersonDesignation.getText().toString());
        params.put("vNotificationEmail",editnotificationemail.getText().toString().trim());
        params.put("vNotificationMobile",editnotificationmobile.getText().toString().trim());
        params.put("vSalesEmail",editsalesemail.getText().toString());
        params.put("vSalesMobile",editsalesmobile.getText().toString().trim());
        params.put("vAccountEmail",editaccountemail.getText().toString());
        params.put("vAccountMobile",editaccountmobile.getText().toString().trim());
        params.put("vPurchaseEmail",editpurchaseemail.getText().toString().trim());
        params.put("vPurchaseMobile",editpurchasemobile.getText().toString().trim());
        
        PublisherApplication.getInstance().getPublisherApi().updateBookSellerProfile(params, new Callback<String>() {
			
			@Override
			public void success(String arg0, Response arg1) {
				try {
					
					if(mDialog!=null && mDialog.isShowing()){
						mDialog.dismiss();
					}
					
					JSONObject response=new JSONObject(arg0);
					Log.d("response for Update Profile", response.toString());
					
					// Only error "0" counts as saved; any other value toasts the server's message.
					if (response.getString("error").equalsIgnoreCase("0")) {
						
						Toast.makeText(getActivity().getApplicationContext(), "Profile Updated Successfully.", Toast.LENGTH_LONG).show();
					  
						try {
							// MenuFragment's static text views are updated directly so the side
							// menu shows the new name and email. An exception here is only logged,
							// and the save still counts as done.
							MenuFragment.txtName.setText(""+sellername.getText().toString());
							MenuFragment.txtEmail.setText(""+editEmail1.getText().toString());
							                                                                  
							// Saved_Ros takes the ids just sent, the same key
							// callGetBookSellerProfile fills on load.
							mpref.edit().putString("Saved_Ros", ROS).commit();

							
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						
						Toast.makeText(getActivity().getApplicationContext(), ""+response.getString("message").toString(), Toast.LENGTH_LONG).show();
					}
			 }					
			catch (Exception e) {
				e.printStackTrace();
				try {			 
					Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
				} catch (Exception e2) {
				}
		     }
			}
		
			
			@Override
			public void failure(RetrofitError arg0) {
				try {
					if(mDialog!=null && mDialog.isShowing()){
						mDialog.dismiss();
					}
					
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e2) {
				}
			}
		});
   }

	/**
	 * The checks run as an else-if chain, so only the first failure is toasted and the rest are
	 * skipped. Seller name, first email, password, country, state, city and region are required;
	 * the second email, contact email and the comma-separated fields are checked only when filled.
	 */
	public Boolean fieldValidation()
	{
		Boolean Flag=true;
		
		if (!Utility.validateString(sellername.getText().toString().trim())) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please enter BookSeller Name", Toast.LENGTH_SHORT).show();
		}
		else if (!Utility.isEmailValid(editEmail1.getText().toString())) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please Enter valid Email Address1", Toast.LENGTH_SHORT).show();			
		}
		
		else if (Utility.validateString(editEmail2.getText().toString().trim()) &&  !Utility.isEmailValid(editEmail2.getText().toString())) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please enter valid Email Address2", Toast.LENGTH_SHORT).show();
		}
		else if (!Utility.validateString(editPassword.getText().toString().trim())) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please enter Password", Toast.LENGTH_SHORT).show();
		}
		else if (spinnerCountry.getSelectedItemPosition()<1) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please select Country", Toast.LENGTH_SHORT).show();
		}
		else if (spinnerState.getSelectedItemPosition()<1) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please select State", Toast.LENGTH_SHORT).show();
		}
		
		else if (spinnerCity.getSelectedItemPosition()<1) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please Select City ", Toast.LENGTH_SHORT).show();
		}
		
		else if (txtROS.getText().toString().length()<1) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please select Region Of Study", Toast.LENGTH_SHORT).show();
		}
		else if (Utility.validateString(editpersonEmail.getText().toString().trim()) &&  !Utility.isEmailValid(editpersonEmail.getText().toString())) {
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please enter valid Contact person Email address", Toast.LENGTH_SHORT).show();
		}
		else if(!notificationEmail()){
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please enter valid Notification Email address", Toast.LENGTH_SHORT).show();
		}
		else if(!notificationMobile()){
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Notification mobile number must be atleast 10 digit", Toast.LENGTH_SHORT).show();
		}
		else if(!salesEmail()){
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please enter valid Sales Email address", Toast.LENGTH_SHORT).show();
		}
		
		else if(!salesMobile()){
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Sales mobile number must be atleast 10 digit", Toast.LENGTH_SHORT).show();
		}
		else if(!accountEmail()){
			Flag=false;
			                                                                            
			Toast.makeText(getActivity().getApplicationContext(), "Please enter valid Account Email address", Toast.LENGTH_SHORT).show();
		}
		else if(!accountMobile()){
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Account mobile number must be atleast 10 digit", Toast.LENGTH_SHORT).show();
		}
		else if(!purchaseEmail()){
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Please enter valid Purchase Email address", Toast.LENGTH_SHORT).show();
		}
		else if(!purchasMobile()){
			Flag=false;
			
			Toast.makeText(getActivity().getApplicationContext(), "Purchase mobile number must be atleast 10 digit", Toast.LENGTH_SHORT).show();
		}
		
		return Flag;
	}
	
	//Email and mobile validation for comma separated values
	
	public Boolean notificationMobile()
	{
		Boolean flag=true;
		if (editnotificationmobile.getText().toString().length()>0) 
		{
			String[] mobile=editnotificationmobile.getText().toString().trim().split(",");			
			for (int i = 0; i < mobile.length; i++) {
				if (mobile[i].length()<10) {
				  flag=false;
				}
			}
			
			return flag;
		}
		return flag;
	}
	
	/**
	 * Same rule as notificationMobile, applied to the sales mobile field.
	 */
	public Boolean salesMobile()
	{
		Boolean flag=true;
		if (editsalesmobile.getText().toString().length()>0) 
		{
			String[] mobile=editsalesmobile.getText().toString().trim().split(",");
			
			for (int i = 0; i < mobile.length; i++) {
				if (mobile[i].length()<10) {
				  flag=false;
				}
			}
			
			return flag;
		}
		return flag;
	}
	
	/**
	 * Same rule as notificationMobile, applied to the purchase mobile field.
	 */
	public Boolean purchasMobile()
	{
		Boolean flag=true;
		if (editpurchasemobile.getText().toString().length()>0) 
		{
			String[] mobile=editpurchasemobile.getText().toString().trim().split(",");
			
			for (int i = 0; i < mobile.length; i++) {
				if (mobile[i].length()<10) {
				  flag=false;
				}
			}
			
			return flag;
		}
		return flag;
	}
	
	/**
	 * Same rule as notificationMobile, applied to the account mobile field.
	 */
	public Boolean accountMobile()
	{
		Boolean flag=true;
		if (editaccountmobile.getText().toString().length()>0) 
		{
			String[] mobile=editaccountmobile.getText().toString().trim().split(",");
			
			for (int i = 0; i < mobile.length; i++) {
				if (mobile[i].length()<10) {
				  flag=false;
				}
			}
			
			return flag;
		}
		return flag;
	}
	
	public Boolean notificationEmail()
	{
		Boolean flag=true;
		if (editnotificationemail.getText().toString().length()>0) 
		{
			String[] emails=editnotificationemail.getText().toString().trim().split(",");
			
			for (int i = 0; i < emails.length; i++) {
				if (!Utility.isEmailValid(emails[i])) {
				  flag=false;
				}
			}
			
			return flag;
		}
		return flag;
	}
	
	/**
	 * Same rule as notificationEmail, applied to the sales email field.
	 */
	public Boolean salesEmail()
	{
		Boolean flag=true;
		if (editsalesemail.getText().toString().length()>0) 
		{
			String[] emails=editsalesemail.getText().toString().trim().split(",");
			
			for (int i = 0; i < emails.length; i++) {
				if (!Utility.isEmailValid(emails[i])) {
				  flag=false;
				}
			}
			
			return flag;
		}
		return flag;
	}
	
	/**
	 * Same rule as notificationEmail, applied to the purchase email field.
	 */
	public Boolean purchaseEmail()
	{
		Boolean flag=true;
		if (editpurchaseemail.getText().toString().length()>0) 
		{
			String[] emails=editpurchaseemail.getText().toString().trim().split(",");
			
			for (int i = 0; i < emails.length; i++) {
				if (!Utility.isEmailValid(emails[i])) {
				  flag=false;
				}
			}
			
			return flag;
		}
		return flag;
	}
	
	/**
	 * Same rule as notificationEmail, applied to the account email field.
	 */
	public Boolean accountEmail()
	{
		Boolean flag=true;
		if (editaccountemail.getText().toString().length()>0) 
		{
			String[] emails=editaccountemail.getText().toString().trim().split(",");
			
			for (int i = 0; i < emails.length; i++) {
				if (!Utility.isEmailValid(emails[i])) {
				  flag=false;
				}
			}
			
			return flag;
		}
		return flag;
	}
	
}
