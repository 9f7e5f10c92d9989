/*
 * Lets the logged-in author pick a syllabus from a spinner and download its file to external
 * storage. onCreateView records "Syllabus" as the last menu option, loads fonts, binds the header,
 * spinner, download button and empty-state panel, and attaches the spinner listener. It then
 * fetches syllabi only when online and the profile is complete. callGetTechSyllabus fills
 * TechnicalSyllabusArray, which the spinner adapter, the selection listener and the download click
 * all index by spinner position, so the list and the adapter must stay in the same order. When the
 * profile is incomplete, showMessageDialog offers the profile or home screen and updates the
 * static menu state.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.SpinnerAdapterMultiple;
import in.garlanix.publisher.model.TechnicalSyllabusModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthorSyllabusFragment extends Fragment implements OnClickListener
{

	private View actionBarView;
	private Typeface faceRegular,faceBold;
	private TextView txtScreenName,txtNodata;
	private LinearLayout menuIcon;
	private Spinner spinnerRegion;
	private ProgressDialog mDialog;
	/**
	 * Null until callGetTechSyllabus runs, and stays null when offline or the profile is
	 * incomplete; the download click checks this before indexing.
	 */
	private ArrayList<TechnicalSyllabusModel> TechnicalSyllabusArray;
	private SpinnerAdapterMultiple technicalSyllabusAdapter;
	private RelativeLayout relativeNodata;
	private SharedPreferences mpref;
	/**
	 * Download button; its background shows whether the selected syllabus has a file path.
	 */
	private LinearLayout LinkLL;
	private String vsylabusfilepath;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) 
	{
		
		// Records this screen in the static last-option value shared with PublisherActivity.
		PublisherActivity.lastOptionClicked="Syllabus";
		super.onCreate(savedInstanceState);
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");
		View view = inflater.inflate(R.layout.technical_editor_multi_syllabus_layout,null);
		
		actionBarView = view.findViewById(R.id.includedHeader);

		menuIcon = (LinearLayout) actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);

		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("SYLLABUS");
		
		txtNodata=(TextView)view.findViewById(R.id.txtNodata);
		txtNodata.setText("No Syllabus Found");
		txtNodata.setTypeface(faceRegular);
		relativeNodata=(RelativeLayout)view.findViewById(R.id.relativeNodata);
		// Clicks on the download button go to onClick, which reads the current spinner selection.
		LinkLL=(LinearLayout)view.findViewById(R.id.syllabuslinkLL);
		LinkLL.setOnClickListener(this);
		setUpProgressDialog();
		spinnerRegion=(Spinner)view.findViewById(R.id.spinnerRegionOfStudy);
		relativeNodata=(RelativeLayout)view.findViewById(R.id.relativeNodata);
		// The listener is attached before any adapter exists, so it only reacts once
		// callGetTechSyllabus sets one.
		SpinnerCoursepattern();
		
		// Read before callGetTechSyllabus, which takes "userid" from it; a missing key sends null.
		mpref=getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
		if (!Utility.haveNetworkConnection(getActivity())) {

			Utility.showMessageDialog(getActivity()
					.getApplicationContext(), "Alert!","Internet connection required !");

        } else {
			
        	// Syllabi load only when the profile flag equals "Y", ignoring case; otherwise the
        	// prompt appears over the no-data panel and the spinner is hidden.
        	if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")){
        		
				callGetTechSyllabus();
			}
			else{
				showMessageDialog(getResources().getString(R.string.subject_no_data_found),getResources().getString(R.string.complete_profile_alert_messege));
				relativeNodata.setVisibility(View.VISIBLE);
				spinnerRegion.setVisibility(View.GONE);
			}
		}
		
		
		return view;
	}
	
	/**
	 * Cannot be cancelled, so it stays until one of the API callbacks dismisses it.
	 */
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		
		case R.id.syllabuslinkLL:
		
			try {
				// These guards make the click do nothing before the list is loaded or when it is
				// empty.
				if(TechnicalSyllabusArray!=null)
				{
				if(TechnicalSyllabusArray.size()>0) 
				{
				String filename="",extention="";
				final int facultyposition=spinnerRegion.getSelectedItemPosition();
 				// A syllabus whose path fails Utility.validateString gets a "Download link not
 				// found" toast instead of a download.
 				if(Utility.validateString(TechnicalSyllabusArray.get(facultyposition).getVsylabusfilepath()))
				{
						// Commas and slashes become underscores here, and spaces are replaced when
						// the name is passed on: "Sem 1, A/B" becomes "Sem 1_ A_B", then
						// "Sem_1__A_B" for the download.
						filename = TechnicalSyllabusArray.get(facultyposition).getVdescription().replace(",","_").replace("/", "_");
						// The extension keeps its dot: "docs/s1.pdf" gives ".pdf". A path with no
						// dot makes substring throw, and the outer catch ends the click with a message.
						int i=TechnicalSyllabusArray.get(facultyposition).getVsylabusfilepath().lastIndexOf(".");
					    extention=TechnicalSyllabusArray.get(facultyposition).getVsylabusfilepath().substring(i,TechnicalSyllabusArray.get(facultyposition).getVsylabusfilepath().length());
					    // Files go under Publisher/Author/Syllabus on external storage; mkdirs
					    // also creates any missing parent folders.
					    File file = new File( Environment.getExternalStorageDirectory() ,"Publisher/Author/Syllabus");
					    if (!file.exists())
					    	file.mkdirs();
					    
					    Toast.makeText(getActivity(), "Download started",Toast.LENGTH_SHORT).show();
					    // The address is the server base followed by the stored path with spaces
					    // encoded as %20; the spinner position is read again and matches
					    // facultyposition.
					    DownloadManager.downloadFile(getActivity().getApplicationContext(), "http://portal.example/"+TechnicalSyllabusArray.get(spinnerRegion.getSelectedItemPosition()).getVsylabusfilepath().replace(" ", "%20"), filename.replace(" ", "_"), extention, file.toString(),"Author","Syllabus","");
				}
				else{
					Toast.makeText(getActivity().getApplicationContext(), "Download link not found", Toast.LENGTH_SHORT).show();
				}
			}
		  }
				} catch (Exception e) {
					// Shared failure path for every step of the download branch; the user sees
					// "Download failed".
					e.printStackTrace();
					Toast.makeText(getActivity().getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.menuIcon:
					
					((PublisherActivity) getActivity()).getSlidingMenu().toggle();
		    break;
	      }
	}

	private void SpinnerCoursepattern() {
		spinnerRegion.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Runs on each selection, including the first one after the adapter is set. An
				// empty file path, compared ignoring case, gives the disabled border and any other
				// path the normal one; the button stays clickable either way.
				LinkLL.setBackgroundResource((TechnicalSyllabusArray.get(position).getVsylabusfilepath().equalsIgnoreCase("")?R.drawable.syllabus_download_disable_icon_border:R.drawable.syllabus_download_icon_border));	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}
	private void callGetTechSyllabus()
	{
		// Shows the dialog unless it is already up.
		if (mDialog != null) {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		final String userid=mpref.getString("userid",null);
		// A fresh list before the request makes the array non-null, so a click while loading sees
		// an empty list and does nothing.
		TechnicalSyllabusArray = new ArrayList<TechnicalSyllabusModel>();
		PublisherApplication.getInstance().getPublisherApi().GetAuthorSyllabus(userid, new Callback<String>()
				{

			@Override
			public void success(String template, Response response) {
				try {
					if (mDialog != null)
					{
						if(mDialog.isShowing())
						{
							// Dismissed before parsing, so a bad body cannot leave the dialog up.
							mDialog.dismiss();
						}
					}

					JSONObject obj = new JSONObject(template);
					Log.d("ROS Response",obj.toString());
					
							String error = obj.getString("error");
							// A non-"0" error shows the no-data panel.
							if (error.equalsIgnoreCase("0")) 
							{
								// Replaced again on success, so the adapter gets only this
								// response's rows.
								TechnicalSyllabusArray = new ArrayList<TechnicalSyllabusModel>();
								JSONArray dataJSONArray = obj.getJSONArray("data");
								for (int i = 0; i < dataJSONArray.length(); i++) 
								{
									JSONObject dataJSONObject = dataJSONArray.getJSONObject(i);

									// Every row is kept, including ones with an empty path; those
									// keep a spinner entry and get the disabled border.
									String vdescription = dataJSONObject.getString("vdescription");
									 vsylabusfilepath=dataJSONObject.getString("vsylabusfilepath");
									
									
									TechnicalSyllabusArray.add(new TechnicalSyllabusModel(
										vdescription,vsylabusfilepath));
									}
								// An empty data array shows the same no-data panel as an error
								// response.
								if(TechnicalSyllabusArray.size()>0)
								{
									relativeNodata.setVisibility(View.GONE);
									spinnerRegion.setVisibility(View.VISIBLE);
									LinkLL.setVisibility(View.VISIBLE);
									technicalSyllabusAdapter = new SpinnerAdapterMultiple(getActivity(), TechnicalSyllabusArray);
									spinnerRegion.setAdapter(technicalSyllabusAdapter);
									
								}
								else
								{
									relativeNodata.setVisibility(View.VISIBLE);
									spinnerRegion.setVisibility(View.GONE);
									LinkLL.setVisibility(View.GONE);
									txtNodata.setText("No Syllabus Found");
								}
							}
							else
							{
								relativeNodata.setVisibility(View.VISIBLE);
								spinnerRegion.setVisibility(View.GONE);
								LinkLL.setVisibility(View.GONE);
								txtNodata.setText("No Syllabus Found");
							}
					
				} catch (Exception e) {
					// Missing keys or a body that is not JSON end here.
					e.printStackTrace();
					try {
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
					} catch (Exception e2) {
					}
				}
			}

			@Override
			public void failure(RetrofitError e) {
				// On failure the views are left as laid out; a toast that fails, such as after
				// detachment, is swallowed and does not stop the dismissal below.
				try {
					Toast.makeText(getActivity().getApplicationContext(),"Server is unavailable. Please try after some time!",Toast.LENGTH_LONG).show();
				} catch (Exception ex) {
				}
				if (mDialog != null) 
				{
					if(mDialog.isShowing())
					{
						mDialog.dismiss();
					}
				}
			}
		});

	}
	
	
	
	
	/**
	 * Nothing happens for a null or blank msg. The dialog cannot be cancelled: YES opens the
	 * profile and NO goes home, each updating PublisherActivity.lastOptionClicked and one position
	 * of menuListSelectionTrack.
	 */
	public final void showMessageDialog(String title, String msg)
	{
		if ((msg != null)&&(msg.trim().length()>0))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(title);
				builder.setMessage(msg);
				// Add the buttons
				builder.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

								try {
									((PublisherActivity) getActivity())
											.replaceFragment(
													new AuthorProfile(),
													"My profile Fragment", null,
													false);
									// After clearTrack, puts the value 1 at position 1; remove
									// followed by add keeps the list size unchanged.
									PublisherActivity.lastOptionClicked = "Profile";
									PublisherActivity.clearTrack();
									MenuListActivity.menuListSelectionTrack
											.remove(1);
									MenuListActivity.menuListSelectionTrack.add(
											1, 1);

									// Menu refresh failures are logged and do not undo the
									// navigation.
									try {
										MenuFragment.menuAdapter
												.notifyDataSetChanged();
										MenuFragment.menuListView.invalidate();
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								} catch (Exception e) {
								}

							}
						});
				builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								((PublisherActivity) getActivity())
										.replaceFragment(new HomeFragment(),
												"Home Fragment", null, false);
								// Home counterpart of the YES branch, putting the value 1 at
								// position 0 instead.
								PublisherActivity.lastOptionClicked = "Home";
								PublisherActivity.clearTrack();
								MenuListActivity.menuListSelectionTrack
										.remove(0);
								MenuListActivity.menuListSelectionTrack.add(0,
										1);

								try {
									MenuFragment.menuAdapter
											.notifyDataSetChanged();
									MenuFragment.menuListView.invalidate();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				AlertDialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();

			}
		}
	}
