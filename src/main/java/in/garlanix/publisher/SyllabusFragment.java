/*
 * Shows the signed-in student's syllabus list and lets the user download the file for the entry
 * picked in a spinner. onCreateView builds the screen, then checks the network and the
 * profile-complete flag; only if both pass does callGetSyllabus send the user id to the server.
 * The success callback fills two lists in the same order: CourseArray feeds the spinner, and
 * studentSyllabusList holds the full records. The spinner listener and the download click both
 * read studentSyllabusList at the spinner's selected position, so the two lists must stay aligned.
 * An incomplete profile instead opens a dialog that moves the user to the profile or home screen.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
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
import in.garlanix.publisher.model.StudentSyllabusModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SyllabusFragment extends Fragment implements View.OnClickListener{

	private View actionBarView;
	private Typeface faceBold,faceRegular;
	private TextView txtScreenName,txtNodata;
	private LinearLayout menuIcon,LinkLL;
	private TextView txtRegionLabel,txtRegionValue;
	private TextView txtCourseLabel,txtCourseValue,txtPatternLabel;
	private TextView txtBranchLabel,txtBranchValue;
	private RelativeLayout relativeNodata;
	/**
	 * Spinner items, rebuilt on each successful response; entry i matches studentSyllabusList
	 * entry i.
	 */
	private ArrayList<MyProfileModel> CourseArray;
	private Spinner spinnerSyllabus;
	public  static final int progress_bar_type = 0;
	private SpinnerAdapter SyllabusAdapter;
	private LinearLayout linearSyllabusContent;
	/**
	 * Stays null when the device is offline or the profile is incomplete, because only the online,
	 * complete-profile path creates it.
	 */
	private  ArrayList<StudentSyllabusModel> studentSyllabusList;
	/**
	 * These hold the first entry of the last response, which fills the region, course and branch
	 * labels.
	 */
	private String vrosname,vcoursename,vbranchname,vcoursepatternname,vsyllabusdownloadlink;
	/**
	 * Shown while the syllabus request runs; both callbacks dismiss it.
	 */
	private ProgressDialog mDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view=inflater.inflate(R.layout.syllabus_layout, null);
		
		// Fonts load first because the widget and header setup apply faceBold and faceRegular, and
		// setUpSpinner needs spinnerSyllabus from setUpWidgets.
		setUpTypeFace();
		setUpWidgets(view);
		setUpActionbar(view);
		setUpProgressDialog();
		setUpSpinner();
		setUpSpinnerLister();

		// Offline, no request is sent and the screen keeps its empty spinner.
		if (!Utility.haveNetworkConnection(getActivity())) {
			Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
		} 
		else {
			// Only the flag "Y", in any case, counts as a complete profile.
			if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")) {
				studentSyllabusList=new ArrayList<StudentSyllabusModel>();
				callGetSyllabus();
			}
			else {
				// The "Student" tag makes the YES button open the profile screen.
				showMessageDialog(getResources().getString(R.string.syllabus_not_found), getResources().getString(R.string.complete_profile_alert_messege), "Student");
				relativeNodata.setVisibility(View.VISIBLE);
				linearSyllabusContent.setVisibility(View.GONE);
			}
		}

		return view;
	}
	
	private void setUpTypeFace() {
		faceBold=Typeface.createFromAsset(getActivity().getAssets(),"gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getActivity().getAssets(),"GothamBook.ttf");
	}
	
	private void setUpActionbar(View view) {
		actionBarView=view.findViewById(R.id.includedHeader);
		menuIcon=(LinearLayout) actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		txtScreenName=(TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText(getResources().getString(R.string.header_syllabus));
	}
	
	private void setUpWidgets(View view) {
		txtRegionLabel=(TextView) view.findViewById(R.id.txtRegionLabel);
		txtRegionLabel.setTypeface(faceRegular);
		txtRegionValue=(TextView) view.findViewById(R.id.txtRegionValue);
		txtRegionValue.setTypeface(faceRegular);
		txtCourseLabel=(TextView) view.findViewById(R.id.txtCourseLabel);
		txtCourseLabel.setTypeface(faceRegular);
		txtCourseValue=(TextView) view.findViewById(R.id.txtCourseValue);
		txtCourseValue.setTypeface(faceRegular);
		txtBranchLabel=(TextView) view.findViewById(R.id.txtBranchLabel);
		txtBranchLabel.setTypeface(faceRegular);
		txtBranchValue=(TextView) view.findViewById(R.id.txtBranchValue);
		txtBranchValue.setTypeface(faceRegular);
		txtPatternLabel=(TextView) view.findViewById(R.id.txtPatternLabel);
		txtPatternLabel.setTypeface(faceRegular);
		LinkLL=(LinearLayout) view.findViewById(R.id.syllabuslinkLL);
		LinkLL.setOnClickListener(this);
		relativeNodata=(RelativeLayout) view.findViewById(R.id.relativeNodata);
		txtNodata=(TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		spinnerSyllabus=(Spinner) view.findViewById(R.id.spinnerSyllabus);
		linearSyllabusContent=(LinearLayout) view.findViewById(R.id.linearSyllabusContent);
	}
	
	/**
	 * Starts with an empty adapter so the spinner has one before the server replies;
	 * callGetSyllabus swaps in a new one.
	 */
	private void setUpSpinner() {
		CourseArray=new ArrayList<MyProfileModel>();
		SyllabusAdapter=new SpinnerAdapter(getActivity(), CourseArray);
		spinnerSyllabus.setAdapter(SyllabusAdapter);
	}
	
	/**
	 * Not cancelable, so the user can't dismiss it with back while the request is running.
	 */
	private void setUpProgressDialog() {
		mDialog=new ProgressDialog(getActivity());
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}
	
	private void setUpSpinnerLister() {
		spinnerSyllabus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Grey out the download button when the selected syllabus has no link
				if(studentSyllabusList.size()>0){
					// arg2 is the selected position, used as an index into studentSyllabusList,
					// which was filled in the same order as the spinner's items. Only an empty
					// link, not a missing one, picks the disabled background.
					if (studentSyllabusList.get(arg2).getVsyllabusdownloadlink().equalsIgnoreCase("")) {
						LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);
					}
					else {
						LinkLL.setBackgroundResource(R.drawable.syllabus_download_icon_border);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.menuIcon:
				((PublisherActivity)getActivity()).getSlidingMenu().toggle();
				break;

			
			case R.id.syllabuslinkLL:
				try{
					// Guards the offline and incomplete-profile cases, where the list is null or
					// empty.
					if (studentSyllabusList!=null && studentSyllabusList.size()>0) {
						
						int position=spinnerSyllabus.getSelectedItemPosition();
						if(Utility.validateString(studentSyllabusList.get(position).getVsyllabusdownloadlink())){
						// Spaces and slashes become underscores, e.g. course "BA Arts" and pattern
						// "Sem 1/Part A" give "BA_Arts_Sem_1_Part_A".
						String filename=studentSyllabusList.get(position).getVcoursename().replace(" ", "_").replace("/", "_")+"_"+studentSyllabusList.get(position).getVcoursepatternname().replace(" ", "_").replace("/", "_");
						// The extension keeps its leading dot, e.g. ".../syl.pdf" gives ".pdf". A
						// link with no dot makes substring throw, and the outer catch then ends
						// the click with a message.
						int urlindex=studentSyllabusList.get(position).getVsyllabusdownloadlink().lastIndexOf(".");
						String extention=studentSyllabusList.get(position).getVsyllabusdownloadlink().substring(urlindex, studentSyllabusList.get(position).getVsyllabusdownloadlink().length());
						// mkdirs also creates any missing parent folders under the external
						// storage root.
						File f=new File(Environment.getExternalStorageDirectory(), "Publisher/student/Syllabus");
						if(!f.exists())
							f.mkdirs();
						try	{
							// Wrapped in try so that a failed toast, for example when
							// getActivity() returns null, does not stop the download call.
							Toast.makeText(getActivity().getApplicationContext(), "Download started", Toast.LENGTH_SHORT).show();
						}
						catch(Exception e){

						}
						// The URL path comes from the CourseArray entry's id at the same spinner
						// position, with each space encoded, so "a b.pdf" becomes "a%20b.pdf".
						DownloadManager.downloadFile(getActivity(), "http://portal.bookhouse.example/"+CourseArray.get(spinnerSyllabus.getSelectedItemPosition()).getId().replace(" ", "%20"), filename,extention, f.toString(), "student","Syllabus","");
						}
						else {
							// Reached when Utility.validateString rejects the selected entry's
							// link.
							Toast.makeText(getActivity().getApplicationContext(), "Download link not found", Toast.LENGTH_SHORT).show();
						}
						
						}
					break;
				}
				catch(Exception e){
					e.printStackTrace();
					Toast.makeText(getActivity().getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
				}
			default:
				break;
		}
	}

	/**
	 * Sends the user id as the iUserId parameter; the callbacks run after this method returns and
	 * rebuild the lists.
	 */
	private void callGetSyllabus() {
		if (mDialog!=null && !mDialog.isShowing()) {
			mDialog.show();
		}
		
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		PublisherApplication.getInstance().getPublisherApi().getSyllabus(params, new Callback<String>() {

			@Override
			public void success(String arg0, Response arg1) {
				// The dialog is closed before parsing, so the catch below only needs to close it
				// again if parsing fails early.
				if (mDialog!=null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				try {
					// A fresh list replaces any earlier one, so repeated responses don't add
					// duplicate entries.
					studentSyllabusList=new ArrayList<StudentSyllabusModel>();
					JSONObject response=new JSONObject(arg0);
					Log.e("response for syllabus", response.toString());
					JSONObject jobj = null;
					// Only error 0 is handled as success; any other value shows the server's
					// message as a toast.
					if(response.getInt("error")==0){
						CourseArray=new ArrayList<MyProfileModel>();
						JSONArray Jsoncourse=response.getJSONArray("data");
						// An empty data array shows the no-data panel plus the server's message.
						if(Jsoncourse.length()>0){
							linearSyllabusContent.setVisibility(View.VISIBLE);
							relativeNodata.setVisibility(View.GONE);

							// The header labels always show the first entry
							JSONObject finaljobj = null;
							finaljobj=Jsoncourse.getJSONObject(0);
							// Both lists are filled in the same loop so that spinner position i
							// and list index i refer to the same entry.
							for(int i=0;i<Jsoncourse.length();i++){
								jobj = Jsoncourse.getJSONObject(i);
								CourseArray.add(new MyProfileModel(jobj.getString("vsyllabusdownloadlink"), jobj.getString("vcoursepatternname")));
								studentSyllabusList.add(new StudentSyllabusModel(jobj.getString("vcoursepatternname"), jobj.getString("vbranchname"), jobj.getString("vrosname"), jobj.getString("vsyllabusdownloadlink"), jobj.getString("vcoursename")));
								// These read finaljobj, not jobj, so every pass writes the same
								// first-entry values and the labels end up the same as after one
								// pass.
								vrosname = finaljobj.getString("vrosname");
								vcoursename = finaljobj.getString("vcoursename");
								vbranchname = finaljobj.getString("vbranchname");
								vcoursepatternname = finaljobj.getString("vcoursepatternname");
								vsyllabusdownloadlink = finaljobj.getString("vsyllabusdownloadlink");

								// The text "null", in any case, is shown as an empty label.
								txtRegionValue.setText(((!vrosname.equalsIgnoreCase("null") && vrosname!=null) ? vrosname:""));
								txtCourseValue.setText(((!vcoursename.equalsIgnoreCase("null") && vcoursename!=null) ? vcoursename:""));
								txtBranchValue.setText(((!vbranchname.equalsIgnoreCase("null") && vbranchname!=null) ? vbranchname:""));
							}
							// A new adapter is needed because the old one was built on the
							// previous CourseArray object.
							SyllabusAdapter=new SpinnerAdapter(getActivity(), CourseArray);
							spinnerSyllabus.setAdapter(SyllabusAdapter);	
						}
						else {
							linearSyllabusContent.setVisibility(View.GONE);
							relativeNodata.setVisibility(View.VISIBLE);
							try{
								Toast.makeText(getActivity().getApplicationContext(), ""+response.getString("message"), Toast.LENGTH_LONG).show();
							}
							catch(Exception e){

							}
						}

					}

					else {
						try	{
							showToast(response.getString("message"));	
						}
						catch(Exception e){

						}
					}
				}
				catch(Exception e){
					// Any parse error, such as a missing key or a non-JSON body, shows a generic
					// response error.
					e.printStackTrace();
					if (mDialog!=null && mDialog.isShowing()) {
					mDialog.dismiss();
					}
					try{
						Utility.showResponseError(getActivity());
					}
					catch(Exception e2){
						
					}
					
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				// Network or HTTP failures show a server error; exceptions from that call are
				// ignored.
				if (mDialog!=null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				try {
					Utility.showServerError(getActivity());
				}
				catch(Exception e){
					
				}
			}
		});
	}
	
	 /**
	  * Does nothing for a null or blank message. The dialog can't be cancelled, so the user must
	  * choose: YES goes to the profile screen when from is "Student", and NO always goes to the
	  * home screen.
	  */
	 public final void showMessageDialog(String Title, String Messege, final String from) {
			
			if (Messege!=null && Messege.trim().length()>0) {
				
		        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		        builder.setTitle(Title);
		        builder.setMessage(Messege);

		        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

		            @Override
		            public void onClick(DialogInterface dialog, int id) {
		                dialog.dismiss();
		                try {
		                	// Set before the from check, so it changes even when from is not
		                	// "Student".
		                	PublisherActivity.lastOptionClicked="Profile";
		                	if (from.equalsIgnoreCase("Student")) {
		                		((PublisherActivity) getActivity()).replaceFragment(new StudentProfileFragment(), "profile Fragment", null, false);
		                		PublisherActivity.clearTrack();
								// Removing then adding at index 1 replaces that element with 1 and
								// keeps the list size.
								MenuListActivity.menuListSelectionTrack.remove(1);
								MenuListActivity.menuListSelectionTrack.add(1, 1);
								try{
									// Refreshes the menu so it shows the changed selection list.
									MenuFragment.menuAdapter.notifyDataSetChanged();
									MenuFragment.menuListView.invalidate();
								}
								catch(Exception e){
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
						}
		            }
		        });
		        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		                try {
		                	((PublisherActivity) getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
		                	PublisherActivity.lastOptionClicked="Home";
		                	PublisherActivity.clearTrack();
							// Same replace-in-place as the YES branch, but at index 0.
							MenuListActivity.menuListSelectionTrack.remove(0);
							MenuListActivity.menuListSelectionTrack.add(0, 1);
							try{
								MenuFragment.menuAdapter.notifyDataSetChanged();
								MenuFragment.menuListView.invalidate();
							}
							catch(Exception e){
								e.printStackTrace();
							}
						} 
		                catch (Exception e) {
						}
		            }
		        }); 
		        AlertDialog alertDialog = builder.create();
		        alertDialog.setCancelable(false);
		        alertDialog.show(); 
			}
		
	}
	 
	 /**
	  * Any exception from showing the toast, for example when getActivity() returns null after the
	  * fragment is detached, is ignored.
	  */
	 private void showToast(String message) {
		 
		 try {
			 Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		 }
		 catch(Exception e){

		 }
		
	 }
	
}
