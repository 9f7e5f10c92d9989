/*
 * Screen listing the signed-in user's exam results. When created, it requests results by user id,
 * but only if there is a network connection and the stored profile-complete flag is "Y". The
 * response fills a spinner of course-pattern names, each carrying its result link as its id, and
 * shows the course, region, branch and pattern of the first record in labels. Tapping the link row
 * opens the link of the entry currently selected in the spinner. With an incomplete profile, a
 * dialog sends the user to the profile or home screen and updates the static menu selection state
 * shared with the host activity.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.model.MyProfileModel;
import in.garlanix.publisher.model.ResultModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResultFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * ResultList and ResultArray are filled in the same loop, so index i in both refers to the
	 * same JSON row.
	 */
	private ArrayList<ResultModel> ResultList;
	private TextView txtScreenName,txtRegionLabel,txtRegionValue,txtCourseLabel,txtCourseValue,txtBranchLabel,txtBranchValue,txtPatternLabel,txtPatternValue;
	private LinearLayout menuIcon;
	private View actionBarView;
	private Typeface faceBold,faceRegular;
	private LinearLayout resultLinkLL,linearContent;
	private Spinner spinnerResult;
	/**
	 * These hold only the first record's values, which feed the labels.
	 */
	private String vresultlink,vcoursename,vrosname,vcoursepatternname,vbranchname;
	private ArrayList<MyProfileModel> ResultArray; 
	private SpinnerAdapter resultAdapter;
	private ProgressDialog mDialog;
	private RelativeLayout relativeNodata;
	private TextView txtNodata;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The static marker records this screen as the current menu choice before anything else
		// runs.
		PublisherActivity.lastOptionClicked = "Result";
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.result_layout, null);
		// Typefaces must exist before setUpWidgets and setUpActionbar apply them.
		setUpTypeFace();
		setUpWidgets(view);
		setUpActionbar(view);
			setUpProgressDialog();
			// The selection listener does nothing, so the selected position is read only when the
			// link row is tapped.
			setUpSpinnerLister();
			// An empty adapter is bound first, so the spinner is valid before any data arrives;
			// onClick guards on the list size.
			setUpSpinner();;
		// Without a connection, only the alert is shown and the content area keeps its layout
		// defaults.
		if(!Utility.haveNetworkConnection(getActivity()))
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
		}
		else {
			// The stored flag must equal "Y", ignoring case; any other value shows the profile
			// prompt and the no-data panel instead of requesting results.
			if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")) {
				ResultList=new ArrayList<ResultModel>();
				ResultArray=new ArrayList<MyProfileModel>();
				callGetResult();
			}else {
				showMessageDialog(getResources().getString(R.string.result_not_found),getResources().getString(R.string.complete_profile_alert_messege));
				relativeNodata.setVisibility(View.VISIBLE);
				linearContent.setVisibility(View.GONE);
			}
		}
		return view;
	}

	private void setUpTypeFace() {
		faceBold=Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
	}

	private void setUpActionbar(View view) {
		actionBarView=view.findViewById(R.id.includedHeader);
		menuIcon = (LinearLayout)actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		txtScreenName = (TextView)actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText(getResources().getString(R.string.header_result));
	}
	
	private void setUpWidgets(View view) {
		
		txtRegionLabel = (TextView)view.findViewById(R.id.txtRegionLabel);
		txtRegionLabel.setTypeface(faceRegular);
		txtRegionValue = (TextView)view.findViewById(R.id.txtRegionValue);
		txtRegionValue.setTypeface(faceRegular);
		
		txtCourseLabel = (TextView)view.findViewById(R.id.txtCourseLabel);
		txtCourseLabel.setTypeface(faceRegular);
		txtCourseValue = (TextView)view.findViewById(R.id.txtCourseValue);
		txtCourseValue.setTypeface(faceRegular);
		
		txtBranchLabel = (TextView)view.findViewById(R.id.txtBranchLabel);
		txtBranchLabel.setTypeface(faceRegular);
		txtBranchValue = (TextView)view.findViewById(R.id.txtBranchValue);
		txtBranchValue.setTypeface(faceRegular);
		
		txtPatternLabel = (TextView)view.findViewById(R.id.txtPatternLabel);
		txtPatternLabel.setTypeface(faceRegular);
		txtPatternValue = (TextView)view.findViewById(R.id.txtPatternValue);
		txtPatternValue.setTypeface(faceRegular);
		
		resultLinkLL = (LinearLayout)view.findViewById(R.id.resultLinkLL);
		resultLinkLL.setOnClickListener(this);
		relativeNodata=(RelativeLayout)view.findViewById(R.id.relativeNodata);
		
		txtNodata=(TextView)view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		
		spinnerResult = (Spinner)view.findViewById(R.id.spinnerResult);
		linearContent = (LinearLayout)view.findViewById(R.id.linearContent);
	}
	
	/**
	 * The empty list created here is replaced, along with the adapter, once results arrive.
	 */
	private void setUpSpinner() {
		ResultArray=new ArrayList<MyProfileModel>();
		resultAdapter = new SpinnerAdapter(getActivity(), ResultArray);
		spinnerResult.setAdapter(resultAdapter);
	}
	
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);

	}
	
	private void setUpSpinnerLister(){
		spinnerResult.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.menuIcon:
				((PublisherActivity)getActivity()).getSlidingMenu().toggle();
				break;
			case R.id.resultLinkLL: 
			try {
				// If the spinner reports no selection (position -1), get throws and the outer
				// catch shows "something went wrong!".
				if (ResultArray != null && ResultArray.size()>0) {
					int positionS=spinnerResult.getSelectedItemPosition();
					// The spinner entry's id is the result link, passed as the first
					// MyProfileModel constructor argument in callGetResult.
					if (Utility.validateString(ResultArray.get(positionS).getId())) {
						try {
							 // If no app can handle ACTION_VIEW for the URI, startActivity throws
							 // and the inner catch reports the link as not valid.
							 Uri uri = Uri.parse(ResultArray.get(positionS).getId());
							 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							 startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity().getApplicationContext(), "Exam Result link is not valid", Toast.LENGTH_SHORT).show();
						}
					}else {
						try {
							showToast("Exam Result link not found");
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				try {
				 showToast("something went wrong!");
			 } catch (Exception e2) {
			 }
			}
		 break;
			default:
				break;
		}
	}
	
	private void callGetResult(){
		if(mDialog!=null && !mDialog.isShowing()){
			mDialog.show();
		}
		HashMap<String, String> params=new HashMap<String, String>();
		// Results are requested for the stored user id only.
		params.put("iUserId", Utility.getUserId(getActivity()));
		PublisherApplication.getInstance().getPublisherApi().getResult(params, new Callback<String>()
		{
			public void success(String response,Response response2)
			{
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				try{
					JSONObject jobj=new JSONObject(response);
					Log.e("response for Result", jobj.toString());
					
					// The code is compared as a string, as in registration. For a non-"0" code
					// nothing changes on screen beyond the dismissed dialog.
					String error=jobj.getInt("error")+"";
					if (error.equalsIgnoreCase("0")) {
					    JSONArray dataArray=jobj.getJSONArray("data");
					    // An empty data array shows the no-data panel instead of the content.
					    if (dataArray.length()>0) {
					    	ResultList=new ArrayList<ResultModel>();
							ResultArray=new ArrayList<MyProfileModel>();
					    	 for (int i = 0; i < dataArray.length(); i++) {
								relativeNodata.setVisibility(View.GONE);
								linearContent.setVisibility(View.VISIBLE);
					    		JSONObject jobj1=dataArray.getJSONObject(i);
					    		// getString throws when a key is absent. The loop then stops and
					    		// the catch shows Response_error, leaving the spinner on its
					    		// earlier adapter.
					    		ResultList.add(new ResultModel(jobj1.getString("vcoursepatternname"),jobj1.getString("vresultlink"),jobj1.getString("vbranchname"),jobj1.getString("vrosname"),jobj1.getString("vcoursename")));
					    		ResultArray.add(new MyProfileModel(jobj1.getString("vresultlink"),jobj1.getString("vcoursepatternname")));
					    	}
					    	 // A new adapter replaces the one bound in setUpSpinner, so the
					    	 // spinner now lists the pattern names.
					    	 resultAdapter = new SpinnerAdapter(getActivity(), ResultArray);
					    	 spinnerResult.setAdapter(resultAdapter);
					    	    // The labels always show record 0, whatever the spinner selection
					    	    // is later; the selection listener never updates them.
					    	    vresultlink=ResultList.get(0).getVresultlink();
								vcoursename=ResultList.get(0).getVcoursename();
								vrosname=ResultList.get(0).getVrosname();
								vcoursepatternname=ResultList.get(0).getVcoursepatternname();
								vbranchname=ResultList.get(0).getVbranchname();
							// A JSON null comes back from getString as the text "null", which is
							// shown as an empty label. For example, vbranchname "null" becomes "".
							txtCourseValue.setText((!vcoursename.equalsIgnoreCase("null") && vcoursename!=null ? vcoursename : "")+"");
							txtRegionValue.setText((!vrosname.equalsIgnoreCase("null") && vrosname!=null ? vrosname : "")+"");
							txtPatternValue.setText((!vcoursepatternname.equalsIgnoreCase("null") && vcoursepatternname!=null ? vcoursepatternname : "")+"");
							txtBranchValue.setText((!vbranchname.equalsIgnoreCase("null") && vbranchname!=null ? vbranchname : "")+"");
				    	
					    }else {
					    	relativeNodata.setVisibility(View.VISIBLE);
							linearContent.setVisibility(View.GONE);
						}
					    
					}
				}catch (Exception e){
					e.printStackTrace();
					// The dialog was already dismissed at the start of success, so this check
					// normally finds it hidden.
					if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
					}
					try {
						showToast(getResources().getString(R.string.Response_error));
					} catch (Exception e2) {
					}
				}
			}
			
			// A network or HTTP failure leaves the views as they were and only shows a toast.
			public void failure(RetrofitError retrofitError)
			{
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				try {
					showToast(getResources().getString(R.string.Server_error));
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Nothing is shown for a null or blank message. The dialog is not cancelable, so the user must
	 * choose YES or NO.
	 */
	public final void showMessageDialog(String title, String message) {
		if (message != null && message.trim().length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					try {
						// YES marks the profile menu entry. Removing and re-adding at the same
						// index puts 1 in that slot and keeps the list size.
						PublisherActivity.lastOptionClicked = "Profile";
						PublisherActivity.clearTrack();
						MenuListActivity.menuListSelectionTrack.remove(PublisherActivity.getPositionofMenu("Student_Profile"));
						MenuListActivity.menuListSelectionTrack.add(PublisherActivity.getPositionofMenu("Student_Profile"), 1);
						try {
							// A failure refreshing the menu list is only logged. The fragment
							// switch below sits outside the try, so it runs even if the menu
							// updates throw.
							MenuFragment.menuAdapter.notifyDataSetChanged();
							MenuFragment.menuListView.invalidate();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}catch (Exception e) {
					}
					((PublisherActivity)getActivity()).replaceFragment(new StudentProfileFragment(), "myprofile Fragment", null, false);
				}
			});
			builder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					try {
						((PublisherActivity)getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
						PublisherActivity.lastOptionClicked = "Home";
						PublisherActivity.clearTrack();
						// Slot 0 is set to 1 the same way, by removing and re-adding at that
						// index.
						MenuListActivity.menuListSelectionTrack.remove(0);
						MenuListActivity.menuListSelectionTrack.add(0, 1);
						try {
							MenuFragment.menuAdapter.notifyDataSetChanged();
							MenuFragment.menuListView.invalidate();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}catch (Exception e) {
					}
				}
			});
			final AlertDialog alertDialog = builder.create();
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}
	
	/**
	 * If the fragment is detached, getActivity returns null; the exception is swallowed and no
	 * toast appears.
	 */
	private void showToast(String msg) {
		try {
			Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	
}
