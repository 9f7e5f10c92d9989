/*
 * Shows a faculty member's syllabus picker: four chained spinners (region of study, course,
 * branch, course pattern) filled from server calls, and a link that downloads the chosen pattern's
 * syllabus file to external storage. onCreateView wires the widgets, seeds every list with a
 * placeholder at index 0, and, when the network is up and the profile is complete, requests
 * regions. Choosing a region requests courses, and choosing a course requests branches and course
 * patterns together. The branch and pattern listeners turn the link on only when the chosen branch
 * id matches the branch id stored for the chosen pattern and that pattern has a file path,
 * recording the result in isDisabled. onClick then checks all four choices and hands the file URL,
 * a name built from the course and pattern names, and the target folder to
 * DownloadManager.downloadFile.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultySyllabusCoursePatternAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapterCountry;
import in.garlanix.publisher.model.MyProfileModel;
import in.garlanix.publisher.model.SyllabusCoursePatternModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FacultySyllabusFragment extends Fragment implements View.OnClickListener{

	private TextView txtScreenName;
	private LinearLayout menuIcon;
	/**
	 * Each list keeps a placeholder with id "0" at index 0, so a spinner position indexes its list
	 * directly and position 0 means nothing is chosen.
	 */
	private ArrayList<MyProfileModel> Branch_Array;
	private ArrayList<MyProfileModel> CourseArray;
	private ArrayList<MyProfileModel> ROS_Array;
	/**
	 * Sorted by name with the placeholder at index 0; every listener and onClick reads the
	 * pattern's file path from here by spinner position.
	 */
	private ArrayList<SyllabusCoursePatternModel> CoursePattern_Array;
	private Typeface faceBold, faceRegular;
	private SpinnerAdapter regionSpinnerAdapter;
	private SpinnerAdapterCountry CourseAdapter,BranchAdapter;
	private FacultySyllabusCoursePatternAdapter coursepatternAdapter;
	private ProgressDialog mDialog;
	private Spinner spinnerRegion,spinnerBranch,spinnerCoursePattern,spinnerCourse;
	private ProgressBar course_pb,branch_pb,coursepattern_pb;
	private LinearLayout linearSyllabusContent;
	private TextView txtNodata;
	private RelativeLayout relativeNodata;
	private LinearLayout LinkLL;
	/**
	 * Holds only the file path of the last pattern parsed in a course pattern response; the sorted
	 * list carries each pattern's own path.
	 */
	private String vsylabusfilepath;
	/**
	 * True here means the download link is active: both listeners set it true only when the
	 * selection has a file path, and onClick downloads only when it is true.
	 */
	private boolean isDisabled = true;
	/**
	 * Parallel to CoursePattern_Array: entry i is the branch id of pattern i, with "" at index 0
	 * to line up with the placeholder.
	 */
	private ArrayList<String> courseBrachIdArray;
	private View actionBarView;

	/**
	 * Sets up the screen and, when possible, starts the region request whose response drives the
	 * rest of the spinner chain.
	 */
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
		PublisherActivity.lastOptionClicked = "Syllabus";
		super.onCreate(savedInstanceState);
		View rootView = inflater.inflate(R.layout.technicaleditor_syllabus_layout, null);
		// Typefaces must exist before setUpWidgets and setUpActionbar apply them, and the spinners
		// must be found before SetUpForSpinner gives them adapters and setUpSpinnerLister attaches
		// listeners.
		setUpTypeFace();
		setUpWidgets(rootView);
		setUpActionbar(rootView);
		SetUpForSpinner();
		setUpSpinnerLister();
		setUpProgressDialog();
		// Without a connection only the message is shown and the spinners stay at their
		// placeholders.
		if (!Utility.haveNetworkConnection(getActivity())) {
			Utility.showMessageDialog(getActivity()
					.getApplicationContext(),getResources().getString(R.string.Alert_dialog), 
					getResources().getString(R.string.internet_connection));
		}
		else
		{
			// The region request runs only when the stored profile flag is "Y"; any other value
			// opens the dialog that routes to the profile or home screen.
			if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y"))
			{
				ROS_Array = new ArrayList<MyProfileModel>();
				callGetFacultyRosForSyllabus();
			}
			else
			{
				showMessageDialog(getResources().getString(R.string.syllabus_not_found), getResources().getString
						(R.string.complete_profile_alert_messege), "Faculty");
				// The selection area is hidden and the no-data panel shown, so the empty spinners
				// cannot be used.
				linearSyllabusContent.setVisibility(View.GONE);
				relativeNodata.setVisibility(View.VISIBLE);
			}
		}
		return rootView;
	}
	
	/**
	 * Method used to get and set typeface
	 */
	private void setUpTypeFace() {
		// Both fonts load from app assets; faceBold styles the header title and faceRegular the
		// no-data text.
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");
	}

	/**
	 * Method used to set Facultyheader action bar
	 */
	private void setUpActionbar(final View v) {
		actionBarView = v.findViewById(R.id.includedHeader);
		menuIcon = (LinearLayout) actionBarView.findViewById(R.id.menuIcon);
		// The fragment is the click listener, so onClick tells a menu tap apart from a download
		// tap by view id.
		menuIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText(getResources().getString(R.string.header_syllabus));
	}
	/**
	 * Method used to set up widgets
	 */ 
	private void setUpWidgets(View v) {
		spinnerRegion = (Spinner) v.findViewById(R.id.spinnerRegionOfStudy);
		LinkLL=(LinearLayout) v.findViewById(R.id.syllabuslinkLL);
		// The link starts with the disabled look until a valid branch and pattern pair is chosen.
		LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);
		LinkLL.setOnClickListener(this);
		spinnerBranch = (Spinner) v.findViewById(R.id.spinnerBranch);
		spinnerCourse = (Spinner) v.findViewById(R.id.spinnerCourse);
		spinnerCoursePattern = (Spinner) v.findViewById(R.id.spinnerCoursePattern);
		relativeNodata = (RelativeLayout) v.findViewById(R.id.relativeNodata);
		txtNodata = (TextView) v.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		course_pb = (ProgressBar) v.findViewById(R.id.course_pb);
		branch_pb=(ProgressBar) v.findViewById(R.id.branch_pb);
		coursepattern_pb=(ProgressBar) v.findViewById(R.id.coursepattern_pb);
		linearSyllabusContent = (LinearLayout) v.findViewById(R.id.linearSyllabusContent);
	}
	/**
	 * Method used to set up Progress dialog 
	 */
	private void setUpProgressDialog() {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
            mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
            // Not cancelable, so the dialog stays up until the region response or failure
            // dismisses it.
            mDialog.setCancelable(false);
	}
	/**
	 * Chains the region, course, branch and course pattern spinners and
	 * enables the download link when the selection has a syllabus file.
	 */
	private void setUpSpinnerLister()
	{
		spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// A real region resets the course spinner to the current course list before
				// requesting courses for that region's id.
				if(pos!=0)
				{
					CourseAdapter = new SpinnerAdapterCountry(getActivity(), CourseArray,false);
					spinnerCourse.setAdapter(CourseAdapter);
					if(ROS_Array!=null && ROS_Array.size()>0)
					{
						// The region id is read by spinner position, which matches the list index
						// because of the placeholder at index 0.
						callGetFacultyCourseForSyllabus(ROS_Array.get(spinnerRegion.getSelectedItemPosition())
								.getId());
					}
				}else
				{
					// Back at the placeholder, the course and pattern spinners are switched off
					// and reset to their first entries.
					spinnerCourse.setEnabled(false);
					spinnerCoursePattern.setEnabled(false);
					spinnerCourse.setSelection(0);
					spinnerCoursePattern.setSelection(0);
					CourseAdapter = new SpinnerAdapterCountry(getActivity(), CourseArray,false);
					spinnerCourse.setAdapter(CourseAdapter);
				}

			}
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		spinnerCourse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A real course resets the branch and pattern spinners, then requests both lists
				// for the chosen region and course at once.
				if(arg2!=0)
				{
					BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
					spinnerBranch.setAdapter(BranchAdapter);
					coursepatternAdapter = new FacultySyllabusCoursePatternAdapter(getActivity(),CoursePattern_Array,false);
					spinnerCoursePattern.setAdapter(coursepatternAdapter);
					if(ROS_Array!=null && ROS_Array.size()>0 && CourseArray!=null && CourseArray.size()>0)
					{
						// Position arg2 indexes CourseArray directly, since the course list and
						// its adapter share the placeholder at index 0.
						callGetFacultyBranchForSyllabus(ROS_Array.get(spinnerRegion.getSelectedItemPosition())
								.getId(),CourseArray.get(arg2).getId());
						callGetFacultyCoursePatternForSyllabus(ROS_Array.get(spinnerRegion.
								getSelectedItemPosition()).getId(),CourseArray.get(arg2)
								.getId());
					}
				}else
				{
					spinnerBranch.setEnabled(false);
					spinnerCoursePattern.setEnabled(false);
					spinnerBranch.setSelection(0);
					spinnerCoursePattern.setSelection(0);
					BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
					spinnerBranch.setAdapter(BranchAdapter);
					coursepatternAdapter = new FacultySyllabusCoursePatternAdapter(getActivity(),CoursePattern_Array,false);
					spinnerCoursePattern.setAdapter(coursepatternAdapter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try{
					 if(arg2!=0)
					 {
						// Nothing changes until a course pattern is also chosen; the pattern
						// listener covers the reverse order.
						if(spinnerCoursePattern.getSelectedItemPosition()>0)
						{
							// If either list is empty the pair cannot be checked, so the link is
							// shown disabled.
							if(courseBrachIdArray.size()>0 && CoursePattern_Array.size()>0)
							{
								// The chosen branch must match the branch id stored for the chosen
								// pattern, compared ignoring case; e.g. branch id "3" against
								// stored "3" passes, against "7" fails.
								if(Branch_Array.get(spinnerBranch.getSelectedItemPosition()).getId()
										.equalsIgnoreCase(courseBrachIdArray
												.get(spinnerCoursePattern.getSelectedItemPosition())))
								{
									// A matching pair still needs a non-empty file path, as judged
									// by Utility.validateString, before the link is shown active.
									if(Utility.validateString(CoursePattern_Array
											.get(spinnerCoursePattern.getSelectedItemPosition())
											.getVsylabusfilepath()))
									{
										LinkLL.setBackgroundResource(R.drawable.syllabus_download_icon_border);
										isDisabled=true;
									}else
									{
                                        LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);	
                                        isDisabled=false;
									}
								}else
								{
									LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);
									isDisabled=false;
								}
							}else
							{
								LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);
								isDisabled=false;
							}
							
						}
					 }else
					 {
						 // Clearing the branch always shows the link disabled, whatever pattern is
						 // chosen.
						 LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);
						 isDisabled=false; 
					 }
				  }catch(Exception e)
				  {
					  
				  }
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		spinnerCoursePattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try{
					if(arg2!=0)
					{
						// A pattern chosen before any branch only prompts for a branch and leaves
						// the link state as it was.
						if(spinnerBranch.getSelectedItemPosition()==0)
						{
							showToast("Please select Branch");
						}
						else
						{
							// Position arg2 indexes both CoursePattern_Array and
							// courseBrachIdArray, which the pattern response keeps aligned.
							if(Branch_Array.get(spinnerBranch.getSelectedItemPosition()).getId()
									.equalsIgnoreCase(courseBrachIdArray.get(arg2)))
                            {							
								// The link becomes active only when this pattern's own syllabus
								// file path passes Utility.validateString.
								if(Utility.validateString(CoursePattern_Array.get(arg2).getVsylabusfilepath()))
								{
									LinkLL.setBackgroundResource(R.drawable.syllabus_download_icon_border);
									isDisabled=true;
								}
								else
								{
                                    LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);	
                                    isDisabled=false;
								}
							}
							else
							{
								isDisabled=false;
								LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);
							}
						}
					}else
					{
						isDisabled=false;
						LinkLL.setBackgroundResource(R.drawable.syllabus_download_disable_icon_border);
					}
				
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		
		
	}


	/**
	 *  ClickEvent listener
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.syllabuslinkLL:
			// fieldValidation stops at the first spinner still on its placeholder and names it in
			// a toast.
			if(fieldValidation())
			{
				try{
				    int facultyposition = spinnerCoursePattern.getSelectedItemPosition();		
				    int Courseposition = spinnerCourse.getSelectedItemPosition();
				    // Only a selection that the listeners marked as having a downloadable file
				    // reaches the download; any other shows "Syllabus not found".
				    if(isDisabled)
				    {
					    if(Utility.validateString(CoursePattern_Array.get(facultyposition).getVsylabusfilepath()))
					    {
						  if(Utility.validateString(CoursePattern_Array.get(facultyposition).getVsylabusfilepath()))
						  {
							 // The file name joins course and pattern names with "_" after turning
							 // "/" into "_"; e.g. "B.Sc / IT" and "2 Year" give "B.Sc _ IT_2
							 // Year", and spaces are turned into "_" when passed on, giving
							 // "B.Sc___IT_2_Year".
							 String fileName=CourseArray.get(Courseposition).getVname().replace("/", "_")+"_"+CoursePattern_Array.get(facultyposition).getVname().replace("/", "_");
							 // The extension keeps its dot: "syllabus/abc.pdf" gives ".pdf". With
							 // no dot in the path, lastIndex is -1, substring throws, and the
							 // catch below ends the click with a message.
							 int lastIndex=CoursePattern_Array.get(facultyposition).getVsylabusfilepath().lastIndexOf(".");
							 String fileExtension = CoursePattern_Array.get(facultyposition).getVsylabusfilepath().substring(lastIndex, 
									 CoursePattern_Array.get(facultyposition).getVsylabusfilepath().length());
							  // Files go to Publisher/Faculty/Syllabus under external storage;
							  // mkdirs creates any missing parent folders first.
							  File root = new File(Environment.getExternalStorageDirectory(), "Publisher/Faculty/Syllabus");
							  if (!root.exists()) {
							      root.mkdirs(); // this will create folder.
						      }
						 Toast.makeText(getActivity().getApplicationContext(), "Download started", Toast.LENGTH_SHORT).show();
									 // Spaces in the stored path become %20 so the joined string
									 // is a valid URL; the name and extension are passed
									 // separately along with the folder.
									 DownloadManager.downloadFile(getActivity(), "http://portal.publisher.example/"+
									 CoursePattern_Array.get(spinnerCoursePattern.getSelectedItemPosition()).getVsylabusfilepath().replace(" ", "%20")
									 , fileName.replace(" ", "_"), fileExtension, root.toString(),"Faculty","Syllabus","");
						  
						  }else
						  {
							  Toast.makeText(getActivity().getApplicationContext(), "Download link not found", Toast.LENGTH_SHORT).show();
						  }
					    }
					}else
					{
						showToast("Syllabus not found");
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					showToast("Download failed");
				}
			}
			break;
		case R.id.menuIcon:
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
			break;
         default:
			break;
		}

	}
	private void callGetFacultyRosForSyllabus() {
		// The blocking dialog covers only this first request; later requests show inline progress
		// bars instead.
		if(mDialog!=null && !mDialog.isShowing()){
    		mDialog.show();
    	}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		PublisherApplication.getInstance().getPublisherApi().getFacultyRosForSyllabus(Utility.getUserId(getActivity()),new Callback<String>() {
			
			public void success(String result, Response response) {
		         // The dialog is dismissed before parsing, so a bad response cannot leave it on
		         // screen.
		         if(mDialog!=null && mDialog.isShowing()){
		        	        mDialog.dismiss();
		    	  }
				try {
					JSONObject responseObject = new JSONObject(result);
					Log.d("ROS Response", responseObject.toString());
					// A response with error 0 carries a data array of id and vname pairs; any
					// other value shows the server's message instead.
					if (responseObject.getInt("error") == 0) {
						ROS_Array = new ArrayList<MyProfileModel>(); 
						JSONArray dataArray = responseObject.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject dataObj = dataArray.getJSONObject(i);
							ROS_Array.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vname")));
						}
						// Regions are sorted by lower-cased name before the placeholder goes back
						// in at index 0, so the placeholder stays first.
						Collections.sort(ROS_Array, new Comparator<MyProfileModel>() {
							@Override
							public int compare(final MyProfileModel result1, final MyProfileModel result2) {
								return   result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
							}
						});
						//add select option to top of [Region of Study] list array.
						ROS_Array.add(0, new MyProfileModel("0","Select Region Of Study"));

						regionSpinnerAdapter = new SpinnerAdapter(getActivity(), ROS_Array);
						spinnerRegion.setAdapter(regionSpinnerAdapter);
						// With exactly one real region it is selected at once, which fires the
						// region listener and starts the course request without user input.
						if(ROS_Array.size()==2){
							spinnerRegion.setSelection(1);
						}
					} else {
						try{
						showToast(responseObject.getString("message"));
						}catch(Exception e)
						{
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Utility.showResponseError(getActivity());
					} catch (Exception e1) {
					}
				}
			}

			public void failure(RetrofitError error) {
				if(mDialog!=null	&& mDialog.isShowing()){				    		        	       	   
			  	        	    mDialog.dismiss(); 
				} 
				try {
					Utility.showServerError(getActivity());
				} catch (Exception e) {
				}
			}
		});
	}
	private void callGetFacultyCourseForSyllabus(String rosid) {
		// The course progress bar stays visible until either callback runs.
		course_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("iRosId", rosid);
		PublisherApplication.getInstance().getPublisherApi().getFacultyCourseForSyllabus(params,new Callback<String>() {

			public void success(String result, Response response) {
				try {
					// The bar is hidden and the course spinner switched on before parsing, so both
					// happen even when the response reports an error.
					course_pb.setVisibility(View.GONE);
					spinnerCourse.setEnabled(true);
					JSONObject responseObject = new JSONObject(result);
					Log.d("Course Response", responseObject.toString());
					if (responseObject.getInt("error") == 0) {
						
						// A new list replaces the old one, so courses from a previous region are
						// dropped.
						CourseArray = new ArrayList<MyProfileModel>(); 
						JSONArray dataArray = responseObject.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject dataObj = dataArray.getJSONObject(i);
							CourseArray.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vname")));
						}
						Collections.sort(CourseArray, new Comparator<MyProfileModel>() {
							@Override
							public int compare(final MyProfileModel result1, final MyProfileModel result2) {
								return   result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
							}
						});
						//add select option to top of Course list array.
						CourseArray.add(0, new MyProfileModel("0","Select Course"));

						// The new adapter resets the course spinner to position 0, which makes the
						// course listener switch off the branch and pattern spinners until a
						// course is picked.
						CourseAdapter = new SpinnerAdapterCountry(getActivity(), CourseArray,true);
						spinnerCourse.setAdapter(CourseAdapter);
						// A single real course is picked at once, which fires the course listener
						// and starts the branch and pattern requests.
						if(CourseArray.size()==2){
							spinnerCourse.setSelection(1);
						}
					} else {
						try{
						showToast(responseObject.getString("message"));
						}catch(Exception e)
						{
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Utility.showResponseError(getActivity());
					} catch (Exception e1) {
					}
				}
			}

			public void failure(RetrofitError error) {
				try{
				course_pb.setVisibility(View.GONE);
				Utility.showServerError(getActivity());
				}catch(Exception e)
				{
					
				}
			}
		});
	}
	private void callGetFacultyBranchForSyllabus(String RosID,String CourseId) {
		// Runs alongside the course pattern request started by the same course selection; each
		// response fills only its own spinner.
		branch_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("iRosId", RosID);
		params.put("iCourseId", CourseId);
		PublisherApplication.getInstance().getPublisherApi().getFacultyBranchForSyllabus(params,new Callback<String>() {

			public void success(String result, Response response) {
				try {
					branch_pb.setVisibility(View.GONE);
					spinnerBranch.setEnabled(true);
					JSONObject responseObject = new JSONObject(result);
					Log.d("Course Response", responseObject.toString());
					if (responseObject.getInt("error") == 0) {
						// Branch ids kept here are later compared with courseBrachIdArray to
						// decide whether the download link is active.
						Branch_Array = new ArrayList<MyProfileModel>(); 
						JSONArray dataArray = responseObject.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject dataObj = dataArray.getJSONObject(i);
							String id = dataObj.getString("id");
							String vname = dataObj.getString("vname");
							Branch_Array.add(new MyProfileModel(id,vname));
						}
						Collections.sort(Branch_Array, new Comparator<MyProfileModel>() {
							@Override
							public int compare(final MyProfileModel result1, final MyProfileModel result2) {
								return   result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
							}
						});
						//add select option to top of Branch list array.
						Branch_Array.add(0, new MyProfileModel("0","Select Branch"));

						BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,true);
						spinnerBranch.setAdapter(BranchAdapter);
						// A single real branch is picked at once, which runs the branch listener's
						// matching check.
						if(Branch_Array.size()==2){
							spinnerBranch.setSelection(1);
						}
					} else {
						try{
						showToast(responseObject.getString("message"));
						}catch(Exception e)
						{
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Utility.showResponseError(getActivity());
					} catch (Exception e1) {
					}
				}
			}

			public void failure(RetrofitError error) {
				branch_pb.setVisibility(View.GONE);
				Utility.showServerError(getActivity());
			}
		});
	}
	
	private void callGetFacultyCoursePatternForSyllabus(String RosID,String CourseId) {
		// Hidden again in both callbacks; success also switches the pattern spinner on before
		// parsing.
		coursepattern_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("iRosId", RosID);
		params.put("iCourseId", CourseId);
		PublisherApplication.getInstance().getPublisherApi().getFacultyCoursePatternForSyllabus(params,new Callback<String>() {

			public void success(String result, Response response) {
				// Done outside the try block, so the progress bar hides even if the response
				// cannot be parsed.
				coursepattern_pb.setVisibility(View.GONE);
				spinnerCoursePattern.setEnabled(true);
				try {
					JSONObject responseObject = new JSONObject(result);
					Log.d("CoursePattern Response", responseObject.toString());
					if (responseObject.getInt("error") == 0) {
						CoursePattern_Array = new ArrayList<SyllabusCoursePatternModel>();
						courseBrachIdArray = new ArrayList<String>();
						// The map is keyed by object identity, so each pattern keeps its own
						// branch id through the sort, even if two patterns compare equal.
						IdentityHashMap<SyllabusCoursePatternModel, String> branchIdOf = new IdentityHashMap<SyllabusCoursePatternModel, String>();
						JSONArray dataArray = responseObject.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject dataObj = dataArray.getJSONObject(i);
							String id = dataObj.getString("id");
							String vname = dataObj.getString("vname");
						    vsylabusfilepath=dataObj.getString("vsylabusfilepath");
							SyllabusCoursePatternModel pattern = new SyllabusCoursePatternModel(id, vname,
									vsylabusfilepath);
							CoursePattern_Array.add(pattern);
							branchIdOf.put(pattern, dataObj.getString("ibranchid"));
						} 
						// Sorting reorders patterns only; the branch id list is rebuilt afterwards
						// in the same order.
						Collections.sort(CoursePattern_Array, new Comparator<SyllabusCoursePatternModel>() {
							@Override
							public int compare(final SyllabusCoursePatternModel result1, final SyllabusCoursePatternModel result2) {
								return   result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
							}
						});
						// Rebuilds the branch ids in sorted order; e.g. data B with branch "7" and
						// A with branch "3" sort to A, B, giving "3", "7", and then "", "3", "7"
						// once the placeholders are added.
						for (SyllabusCoursePatternModel pattern : CoursePattern_Array) {
							courseBrachIdArray.add(branchIdOf.get(pattern));
						}
						//add select option to top of Cousrse Pattern list array.
						CoursePattern_Array.add(0, new SyllabusCoursePatternModel("0","Select Course Pattern","")); 
						// Keeps the branch id list aligned with the placeholder just inserted at
						// index 0.
						courseBrachIdArray.add(0,"");
						coursepatternAdapter = new FacultySyllabusCoursePatternAdapter(getActivity(),CoursePattern_Array,true);
						spinnerCoursePattern.setAdapter(coursepatternAdapter);
						// A single real pattern is picked at once, which runs the pattern
						// listener's branch check.
						if(CoursePattern_Array.size()==2){
							spinnerCoursePattern.setSelection(1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Utility.showResponseError(getActivity());
					} catch (Exception e1) {
					}
				}
			}

			public void failure(RetrofitError error) {
				coursepattern_pb.setVisibility(View.GONE);
				Utility.showServerError(getActivity());
			}
		});
	}

	
	/**
	 * Checks the four spinners in chain order and returns false at the first one still on position
	 * 0, or on -1 when nothing is selected.
	 */
	public Boolean fieldValidation() {
		Boolean Flag = true;
		if (spinnerRegion.getSelectedItemPosition() < 1) {
			Flag = false;
			showToast(getResources().getString(R.string.ROS));
		}else
		if (spinnerCourse.getSelectedItemPosition() < 1) {
			Flag = false;
			showToast(getResources().getString(R.string.Course));
		}else
		if (spinnerBranch.getSelectedItemPosition() < 1) {
			Flag = false;
			showToast(getResources().getString(R.string.Branch));
		}else
		if (spinnerCoursePattern.getSelectedItemPosition() < 1) {
			Flag = false;
			showToast(getResources().getString(R.string.CoursePattern));
		}
		return Flag;
	}
	
	/**
	 * Gives every spinner a one-entry placeholder list so each shows its prompt before any
	 * response arrives and the listeners see position 0.
	 */
	private void SetUpForSpinner() {
		ROS_Array = new ArrayList<MyProfileModel>();
		CourseArray = new ArrayList<MyProfileModel>();
		Branch_Array = new ArrayList<MyProfileModel>();
		CoursePattern_Array = new ArrayList<SyllabusCoursePatternModel>();
		ROS_Array.add(new MyProfileModel("0", "Select Region Of Study"));
		CourseArray.add(new MyProfileModel("0", "Select Course"));
		CoursePattern_Array.add(new SyllabusCoursePatternModel("0", "Select CoursePattern",""));
		Branch_Array.add(new MyProfileModel("0", "Select Branch"));
		regionSpinnerAdapter = new SpinnerAdapter(getActivity(), ROS_Array);
		spinnerRegion.setAdapter(regionSpinnerAdapter);
		BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
		spinnerBranch.setAdapter(BranchAdapter);
		coursepatternAdapter = new FacultySyllabusCoursePatternAdapter(getActivity(),CoursePattern_Array,false);
		spinnerCoursePattern.setAdapter(coursepatternAdapter);
		CourseAdapter = new SpinnerAdapterCountry(getActivity(), CourseArray,false);
		spinnerCourse.setAdapter(CourseAdapter);
		
	}
	private void showToast(String Messege) {
		// Any exception, such as a missing activity after the fragment is detached, is swallowed
		// so a toast cannot crash a callback.
		try{
			Toast.makeText(getActivity().getApplicationContext(), Messege,
					Toast.LENGTH_SHORT).show();
		}catch(Exception e)
		{
			
		}
		
	}

	/**
	 * The dialog is built only for a non-blank message; with from "Faculty", YES opens the profile
	 * screen and NO always opens the home screen.
	 */
	public final void showMessageDialog(String title, String message,final String from) {

		if (message != null && message.trim().length() > 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					getActivity());
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							try {
								// Set before the branch check, so YES marks Profile as the last
								// option even when from is not "Faculty".
								PublisherActivity.lastOptionClicked = "Profile";
								if(from.equalsIgnoreCase("Faculty"))
								{
									((PublisherActivity) getActivity()).replaceFragment(
											new FacultyProfileFragment(),
											"faculty Time Table Fragment", null, false);
									PublisherActivity.clearTrack();
									// Updates the shared menu selection track at index 1 and
									// refreshes the side menu so its highlight follows the switch
									// to the profile screen.
									MenuListActivity.menuListSelectionTrack.remove(1);
									MenuListActivity.menuListSelectionTrack.add(1, 1);
									try {
										MenuFragment.menuAdapter.notifyDataSetChanged();
										MenuFragment.menuListView.invalidate();
									}catch(Exception e)
									{
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
							}
						}
					});
			// NO leaves the syllabus screen for the home screen and updates the selection track at
			// index 0.
			alertDialog.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							
							try {
								((PublisherActivity) getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
								PublisherActivity.lastOptionClicked = "Home";
								PublisherActivity.clearTrack();
								// Same remove and add at index 0 as YES does at index 1, followed
								// by a refresh of the side menu.
								MenuListActivity.menuListSelectionTrack.remove(0);
								MenuListActivity.menuListSelectionTrack.add(0, 1);
								try {
									MenuFragment.menuAdapter.notifyDataSetChanged();
									MenuFragment.menuListView.invalidate();
								}catch(Exception e)
								{
									e.printStackTrace();
								}
							} catch (Exception e) {
							}
						}
					});
			// Showing Alert Message
			AlertDialog alter=alertDialog.create();
			// Not cancelable, so the user must pick YES or NO and is always routed to another
			// screen.
			alter.setCancelable(false);
			alter.show();
		}
	}

}
