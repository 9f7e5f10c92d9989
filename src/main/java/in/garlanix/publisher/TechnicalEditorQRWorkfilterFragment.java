/*
 * Shows a search form whose spinners are chained: picking a region of study loads its courses, and
 * picking a course loads that region and course's subjects, branches and course patterns from the
 * publisher API. Each spinner reads from its own list of MyProfileModel whose index 0 is a
 * placeholder with id "0", so a spinner position is also an index into its list and position 0
 * means no choice. SetUpForSpinner must fill every list and adapter before the listeners or server
 * callbacks read them. The search button sends the chosen ids, or empty strings for unchosen
 * spinners, and passes the returned rows in a Bundle to TechnicalEditorManageQRWorkFragment.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapterCountry;
import in.garlanix.publisher.model.MyProfileModel;
import in.garlanix.publisher.model.QRSubjectModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click listener, and onClick tells the back icon and the search button apart by
 * view id.
 */
public class TechnicalEditorQRWorkfilterFragment extends Fragment implements
		View.OnClickListener {

	private Typeface faceBold;
	private Typeface faceRegular;
	private TextView txtScreenName, screenName;
	private LinearLayout backIcon;
	private View actionBarView;

	/**
	 * Region list. The placeholder is at index 0 and server rows follow from index 1, so
	 * regionSpinner position n maps to ROS_Array.get(n).
	 */
	private ArrayList<MyProfileModel> ROS_Array;
	private Spinner regionSpinner;
	private SpinnerAdapter RegionAdapter;

	private ArrayList<MyProfileModel> Subject_Array;
	private Spinner SubjectSpinner;
	private SpinnerAdapterCountry SubjectAdapter;

	private ArrayList<MyProfileModel> Branch_Array;
	private Spinner branchSpinner;
	private SpinnerAdapterCountry BranchAdapter;

	private ArrayList<MyProfileModel> CoursePattern_Array;
	private Spinner coursepatternSpinner;
	private SpinnerAdapterCountry coursepatternAdapter;

	private ArrayList<MyProfileModel> Course_Array;
	private Spinner courseSpinner;
	private SpinnerAdapterCountry CourseAdapter;

	/**
	 * The book code and author lists only ever hold their placeholder, and their rows are hidden
	 * in onCreateView, so these two spinners stay at position 0.
	 */
	private ArrayList<MyProfileModel> BookCode_Array;
	private Spinner bookCodeSpinner;
	private SpinnerAdapterCountry BookCodeAdapter;

	private ArrayList<MyProfileModel> Author_Array;
	private Spinner authorSpinner;
	private SpinnerAdapterCountry AuthorAdapter;

	private TextView btn_search;
	private RelativeLayout authorRL, bookRL;

	/**
	 * Rows parsed from the last successful search, handed to the next fragment under the key
	 * "QRList".
	 */
	private ArrayList<QRSubjectModel> SubjectList;

	/**
	 * Each bar is shown while its own list is loading and hidden in that request's success or
	 * failure callback.
	 */
	ProgressBar course_pb, branch_pb, coursepattern_pb, subject_pb;
	private ProgressDialog mDialog;
	/**
	 * The "Login" preferences, read at search time for the TechnicalId sent as iTechEditorId.
	 */
	private SharedPreferences mpref;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");

		View view = inflater.inflate(
				R.layout.technical_editor_book_manage_work_filter, null);

		actionBarView = view.findViewById(R.id.includedHeader);
		backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(this);
		screenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);
		screenName.setText("SEARCH QR");
		screenName.setTypeface(faceBold);

		btn_search = (TextView) view.findViewById(R.id.btn_search);
		btn_search.setTypeface(faceRegular);
		btn_search.setOnClickListener(this);

		regionSpinner = (Spinner) view
				.findViewById(R.id.spinnerRegionOfStudy);
		SubjectSpinner = (Spinner) view.findViewById(R.id.spinnerSubject);

		branchSpinner = (Spinner) view.findViewById(R.id.spinnerBranch);
		courseSpinner = (Spinner) view.findViewById(R.id.spinnerCourse);
		coursepatternSpinner = (Spinner) view
				.findViewById(R.id.spinnerCoursePattern);
		bookCodeSpinner = (Spinner) view.findViewById(R.id.spinnerBookCode);
		authorSpinner = (Spinner) view.findViewById(R.id.spinnerAuthor);

		// Author and book code rows are hidden here, so the user can never move those spinners off
		// the placeholder.
		authorRL = (RelativeLayout) view.findViewById(R.id.authorRL);
		authorRL.setVisibility(View.GONE);
		bookRL = (RelativeLayout) view.findViewById(R.id.bookRL);
		bookRL.setVisibility(View.GONE);

		mpref = getActivity()
				.getSharedPreferences("Login", 0);

		// Runs before any request or listener, because the callbacks and listeners call get() on
		// these lists by spinner position and need at least the placeholder at index 0.
		SetUpForSpinner();

		course_pb = (ProgressBar) view.findViewById(R.id.course_pb);
		branch_pb = (ProgressBar) view.findViewById(R.id.branch_pb);
		subject_pb = (ProgressBar) view.findViewById(R.id.subject_pb);
		coursepattern_pb = (ProgressBar) view
				.findViewById(R.id.coursepattern_pb);

		// Without a connection the regions are never requested, so the region spinner holds only
		// its placeholder and a search can only send empty filters.
		if (!Utility.haveNetworkConnection(getActivity())) {
			Utility.showMessageDialog(getActivity().getApplicationContext(),
					"Alert!", "Internet connection required !");
		} else {
			callGetROS();
		}

		// The dialog exists before the search button can be clicked. callGetTechQRWork still
		// checks it for null before showing it.
		setUpProgressDialog();
		// The listeners are attached after every spinner has an adapter. Android reports the
		// initial selection (position 0) once the spinners are laid out, so the reset branches
		// below run once at start.
		setUpSpinnerLister();
		return view;
	}

	/**
	 * The dialog cannot be cancelled by the user. Only the success or failure callback of the
	 * search request dismisses it.
	 */
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backIcon:
			getActivity().onBackPressed();
			break;

		// The search is sent only when Utility reports a connection. Otherwise a toast is shown
		// and no request goes out.
		case R.id.btn_search:
			Log.e("", "Search is clicked");

			if (Utility.haveNetworkConnection(getActivity())) {
				callGetTechQRWork();
			} else {
				Toast.makeText(
						getActivity().getApplicationContext(),
						getResources().getString(R.string.internet_connection),
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Wires the cascade. The region spinner drives the course spinner, and the course spinner
	 * drives the subject, branch and course pattern spinners. Each level rebinds the spinners
	 * below it before it starts new requests.
	 */
	private void setUpSpinnerLister() {

		regionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// A real region was chosen. The course spinner is rebound to the current
						// Course_Array, and then courses are requested for the region id. For
						// example, position 2 sends ROS_Array.get(2).getId(). The list in the
						// reply replaces Course_Array when it arrives.
						if (position != 0) {

							CourseAdapter = new SpinnerAdapterCountry(
									getActivity(), Course_Array, false);
							courseSpinner.setAdapter(CourseAdapter);

							callGetRosCourses(ROS_Array.get(
									regionSpinner.getSelectedItemPosition())
									.getId());
						} else {

							// The placeholder was chosen again, so the course and course pattern
							// spinners are disabled and moved back to their first entry before the
							// course adapter is rebuilt.
							courseSpinner.setEnabled(false);
							coursepatternSpinner.setEnabled(false);

							courseSpinner.setSelection(0);
							coursepatternSpinner.setSelection(0);

							CourseAdapter = new SpinnerAdapterCountry(
									getActivity(), Course_Array, false);
							courseSpinner.setAdapter(CourseAdapter);

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// A real course was chosen. The three dependent spinners are rebound, and three
				// independent requests start with the same region and course ids. They may finish
				// in any order, and each one updates only its own list, spinner and progress bar.
				if (position != 0) {

					SubjectAdapter = new SpinnerAdapterCountry(getActivity(),
							Subject_Array, false);
					SubjectSpinner.setAdapter(SubjectAdapter);

					BranchAdapter = new SpinnerAdapterCountry(getActivity(),
							Branch_Array, false);
					branchSpinner.setAdapter(BranchAdapter);

					coursepatternAdapter = new SpinnerAdapterCountry(
							getActivity(), CoursePattern_Array, false);
					coursepatternSpinner.setAdapter(coursepatternAdapter);

					// The region id is read from the region spinner's current position, and the
					// course id comes from Course_Array at the position just picked.
					callGetSubjectsFromRosAndCourse(ROS_Array.get(
							regionSpinner.getSelectedItemPosition()).getId(),
							Course_Array.get(position).getId());
					callGetBranchFromRosAndCourse(ROS_Array.get(
							regionSpinner.getSelectedItemPosition()).getId(),
							Course_Array.get(position).getId());
					callGetCoursePatternFromRosandCourse(ROS_Array.get(
							regionSpinner.getSelectedItemPosition()).getId(),
							Course_Array.get(position).getId());
				} else {

					// The course went back to its placeholder, so the branch, subject and course
					// pattern spinners are disabled, reset to position 0 and rebound to their
					// current lists.
					branchSpinner.setEnabled(false);
					SubjectSpinner.setEnabled(false);
					SubjectSpinner.setSelection(0);
					coursepatternSpinner.setEnabled(false);

					branchSpinner.setSelection(0);
					coursepatternSpinner.setSelection(0);

					SubjectAdapter = new SpinnerAdapterCountry(getActivity(),
							Subject_Array, false);
					SubjectSpinner.setAdapter(SubjectAdapter);

					BranchAdapter = new SpinnerAdapterCountry(getActivity(),
							Branch_Array, false);
					branchSpinner.setAdapter(BranchAdapter);

					coursepatternAdapter = new SpinnerAdapterCountry(
							getActivity(), CoursePattern_Array, false);
					coursepatternSpinner.setAdapter(coursepatternAdapter);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	/**
	 * Loads the regions. A reply is used only when its "error" field equals "0"
	 * (case-insensitive). In that case the placeholder is inserted first and each "data" item adds
	 * its "id" and "vname", so the server's first region lands at spinner position 1.
	 */
	private void callGetROS() {

		PublisherApplication.getInstance().getPublisherApi()
				.getROS(new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {

						try {

							ROS_Array = new ArrayList<MyProfileModel>();

							JSONObject response = new JSONObject(arg0);
							Log.d("ROS Response", response.toString());
							if ((response.getString("error"))
									.equalsIgnoreCase("0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								JSONObject dataObj;

								ROS_Array
										.add(new MyProfileModel("0",
												"Select Region Of Study"));

								for (int i = 0; i < dataArray.length(); i++) {

									dataObj = dataArray.getJSONObject(i);

									ROS_Array.add(new MyProfileModel(dataObj
											.getString("id"), dataObj
											.getString("vname")));
								}
								RegionAdapter = new SpinnerAdapter(
										getActivity(), ROS_Array);

								regionSpinner.setAdapter(RegionAdapter);
							}
						} catch (Exception e) {
							// A parse failure, such as a missing key or a body that is not JSON,
							// lands here.
							e.printStackTrace();

							// getActivity() returns null once the fragment is detached, so a late
							// reply would throw here. The inner try keeps that from escaping the
							// callback.
							try {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();
							} catch (Exception ex) {
							}

						}

					}

					@Override
					public void failure(RetrofitError arg0) {

						// This callback also runs after the fragment may have left its activity,
						// so the toast is wrapped the same way.
						try {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Loads the course patterns for a region and course pair. The ids go in a map under iRosId and
	 * iCourseId.
	 */
	private void callGetCoursePatternFromRosandCourse(String RosID,
			String CourseId) {

		coursepattern_pb.setVisibility(View.VISIBLE);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iRosId", RosID);
		params.put("iCourseId", CourseId);

		PublisherApplication
				.getInstance()
				.getPublisherApi()
				.getCoursePatternFromRosandCourse(params,
						new Callback<String>() {

							@Override
							public void success(String arg0, Response arg1) {

								coursepattern_pb.setVisibility(View.GONE);

								try {

									// The spinner is enabled before the body is parsed, so it
									// stays enabled even when the reply turns out to be an error
									// or cannot be parsed.
									coursepatternSpinner.setEnabled(true);

									CoursePattern_Array = new ArrayList<MyProfileModel>();

									JSONObject response = new JSONObject(arg0);
									Log.d("CoursePattern Response",
											response.toString());
									if ((response.getString("error"))
											.equalsIgnoreCase("0")) {
										JSONArray dataArray = response
												.getJSONArray("data");
										JSONObject dataObj;

										// Success builds the placeholder plus one entry per "data"
										// item. The adapter is then created with true, which
										// happens only on this path.
										CoursePattern_Array
												.add(new MyProfileModel("0",
														"Select CoursePattern"));
										for (int i = 0; i < dataArray.length(); i++) {

											dataObj = dataArray.getJSONObject(i);

											CoursePattern_Array
													.add(new MyProfileModel(
															dataObj.getString("id"),
															dataObj.getString("vname")));
										}
										coursepatternAdapter = new SpinnerAdapterCountry(
												getActivity(),
												CoursePattern_Array, true);
										coursepatternSpinner
												.setAdapter(coursepatternAdapter);

									} else {
										// An error reply leaves only the placeholder, so the user
										// can choose nothing but "Select CoursePattern" and the
										// search sends an empty iCoursePatternId.
										CoursePattern_Array.add(new MyProfileModel("0", "Select CoursePattern"));
										coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array, false);
										coursepatternSpinner.setAdapter(coursepatternAdapter);
									}

								} catch (Exception e) {
									e.printStackTrace();

									try {
										Toast.makeText(
												getActivity()
														.getApplicationContext(),
												"Something went wrong!",
												Toast.LENGTH_LONG).show();

									} catch (Exception ex) {
									}

								}

							}

							@Override
							public void failure(RetrofitError arg0) {
								try {

									// The progress bar is hidden inside the try, so it disappears
									// before the toast is attempted.
									coursepattern_pb.setVisibility(View.GONE);

									Toast.makeText(
											getActivity()
													.getApplicationContext(),
											"Server is unavailable. Please try after some time!",
											Toast.LENGTH_LONG).show();
								} catch (Exception ex) {
								}
							}
						});
	}

	/**
	 * Loads the courses for one region. The region id is final so the success callback can compare
	 * it with the region that is selected when the reply arrives.
	 */
	private void callGetRosCourses(final String rosid) {

		course_pb.setVisibility(View.VISIBLE);

		PublisherApplication.getInstance().getPublisherApi()
				.getRosCourses(rosid, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {

						course_pb.setVisibility(View.GONE);
						// Drops replies that no longer match the selected region. For example, if
						// region "5" was requested and the user then picked region "7", or went
						// back to the placeholder with id "0", the reply for "5" is ignored. The
						// progress bar is hidden before this check, so it is hidden even for a
						// dropped reply.
						if (!rosid.equals(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId())) {
							return;
						}

						try {

							Course_Array = new ArrayList<MyProfileModel>();
							// Enabled here, because picking the region placeholder disables this
							// spinner.
							courseSpinner.setEnabled(true);

							JSONObject response = new JSONObject(arg0);
							Log.d("Course response", response.toString());
							if ((response.getString("error"))
									.equalsIgnoreCase("0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								JSONObject dataObj;

								Course_Array.add(new MyProfileModel("0",
										"Select Course"));

								for (int i = 0; i < dataArray.length(); i++) {

									dataObj = dataArray.getJSONObject(i);

									Course_Array.add(new MyProfileModel(dataObj
											.getString("id"), dataObj
											.getString("vname")));
								}
								// The adapter step has its own catch, so a failure here is only
								// logged and does not show the "Something went wrong!" toast.
								try {
									CourseAdapter = new SpinnerAdapterCountry(
											getActivity(), Course_Array, true);
									courseSpinner.setAdapter(CourseAdapter);
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								// An error reply resets the course spinner to the placeholder
								// only, which in turn keeps the dependent spinners from loading
								// until another course list arrives.
								Course_Array.add(new MyProfileModel("0", "Select Course"));
								CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array, false);
								courseSpinner.setAdapter(CourseAdapter);
							}
						} catch (Exception e) {
							e.printStackTrace();

							try {

								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();

							} catch (Exception ex) {
							}

						}

					}

					@Override
					public void failure(RetrofitError arg0) {
						try {

							course_pb.setVisibility(View.GONE);

							Toast.makeText(
									getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception ex) {
						}
					}
				});
	}

	/**
	 * Loads the branches for a region and course pair. It uses the same request shape and the same
	 * "error"/"data" handling as the course pattern loader.
	 */
	private void callGetBranchFromRosAndCourse(String RosID, String CourseId) {

		branch_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iRosId", RosID);
		params.put("iCourseId", CourseId);

		PublisherApplication.getInstance().getPublisherApi()
				.getBranchFromRosAndCourse(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {

						branch_pb.setVisibility(View.GONE);

						try {

							Branch_Array = new ArrayList<MyProfileModel>();
							// The branch spinner is enabled before parsing, mirroring the course
							// pattern loader.
							branchSpinner.setEnabled(true);
							JSONObject response = new JSONObject(arg0);
							Log.d("Branch Response", response.toString());
							if ((response.getString("error"))
									.equalsIgnoreCase("0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								JSONObject dataObj;

								Branch_Array.add(new MyProfileModel("0",
										"Select Branch"));
								for (int i = 0; i < dataArray.length(); i++) {

									dataObj = dataArray.getJSONObject(i);

									Branch_Array.add(new MyProfileModel(dataObj
											.getString("id"), dataObj
											.getString("vname")));
								}
								// The adapter is created with true only after a successful list
								// was built.
								BranchAdapter = new SpinnerAdapterCountry(
										getActivity(), Branch_Array, true);
								branchSpinner.setAdapter(BranchAdapter);

							} else {
								// An error reply leaves only "Select Branch", so iBranchId is sent
								// as an empty string.
								Branch_Array.add(new MyProfileModel("0", "Select Branch"));
								BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array, false);
								branchSpinner.setAdapter(BranchAdapter);
							}
						} catch (Exception e) {
							e.printStackTrace();
							try {

								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();

							} catch (Exception ex) {
							}

						}

					}

					@Override
					public void failure(RetrofitError arg0) {

						try {

							branch_pb.setVisibility(View.GONE);

							Toast.makeText(
									getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception ex) {
						}
					}
				});
	}

	/**
	 * Loads the subjects for a region and course pair. Unlike the other lists, each entry takes
	 * its id from "vcode" and its label from "vsubjectname".
	 */
	private void callGetSubjectsFromRosAndCourse(String RosID, String CourseId) {

		subject_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iRosId", RosID);
		params.put("iCourseId", CourseId);

		PublisherApplication.getInstance().getPublisherApi()
				.getSubjectsFromRosAndCourse(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {

						subject_pb.setVisibility(View.GONE);

						try {

							Subject_Array = new ArrayList<MyProfileModel>();
							SubjectSpinner.setEnabled(true);
							JSONObject response = new JSONObject(arg0);
							Log.d("Subject Response", response.toString());
							if ((response.getString("error"))
									.equalsIgnoreCase("0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								JSONObject dataObj;

								Subject_Array.add(new MyProfileModel("0",
										"Select Subject"));

								for (int i = 0; i < dataArray.length(); i++) {

									dataObj = dataArray.getJSONObject(i);

									// The stored id is the subject code, not a numeric id.
									// callGetTechQRWork sends this value as vSubjectCode.
									Subject_Array.add(new MyProfileModel(
											dataObj.getString("vcode"), dataObj
													.getString("vsubjectname")));
								}
								SubjectAdapter = new SpinnerAdapterCountry(
										getActivity(), Subject_Array, true);
								SubjectSpinner.setAdapter(SubjectAdapter);

							} else {
								// An error reply leaves only "Select Subject", so no subject code
								// can be chosen.
								Subject_Array.add(new MyProfileModel("0", "Select Subject"));
								SubjectAdapter = new SpinnerAdapterCountry(getActivity(), Subject_Array, false);
								SubjectSpinner.setAdapter(SubjectAdapter);
							}
						} catch (Exception e) {
							e.printStackTrace();

							try {

								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();

							} catch (Exception ex) {
							}

						}

					}

					@Override
					public void failure(RetrofitError arg0) {

						try {

							subject_pb.setVisibility(View.GONE);

							Toast.makeText(
									getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception ex) {
						}
					}
				});
	}

	/**
	 * Sends the search with every filter and opens the result list. A filter whose spinner is at
	 * position 0 is skipped without reading its list, which keeps the lookups inside the
	 * placeholder-only lists.
	 */
	private void callGetTechQRWork() {

		// Shows the dialog only when it is not already showing, so repeated taps do not stack
		// dialogs. The dialog blocks input until a callback dismisses it.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}

		HashMap<String, String> params = new HashMap<String, String>();

		// Unselected spinners (position 0) are sent as empty filters
		String TechnicalId = mpref.getString("TechnicalId", null);
		// The id is null when the "Login" preferences hold no TechnicalId, and it is passed to the
		// request as is.
		params.put("iTechEditorId", TechnicalId);
		params.put(
				"iRosId",
				regionSpinner.getSelectedItemPosition() != 0 ? ROS_Array.get(
						regionSpinner.getSelectedItemPosition()).getId() : "");
		// For example, with the course spinner at position 3 this sends
		// Course_Array.get(3).getId(), and at position 0 it sends "".
		params.put(
				"iCourseId",
				courseSpinner.getSelectedItemPosition() != 0 ? Course_Array
						.get(courseSpinner.getSelectedItemPosition()).getId()
						: "");
		params.put(
				"iBranchId",
				branchSpinner.getSelectedItemPosition() != 0 ? Branch_Array
						.get(branchSpinner.getSelectedItemPosition()).getId()
						: "");
		params.put(
				"iCoursePatternId",
				coursepatternSpinner.getSelectedItemPosition() != 0 ? CoursePattern_Array
						.get(coursepatternSpinner.getSelectedItemPosition())
						.getId() : "");
		// The subject filter sends the stored "vcode" value under vSubjectCode.
		params.put(
				"vSubjectCode",
				SubjectSpinner.getSelectedItemPosition() != 0 ? Subject_Array
						.get(SubjectSpinner.getSelectedItemPosition()).getId()
						: "");

		Log.e("",
				"ros  "
						+ (regionSpinner.getSelectedItemPosition() != 0 ? ROS_Array
								.get(regionSpinner.getSelectedItemPosition())
								.getId() : ""));
		Log.e("",
				"course  "
						+ (courseSpinner.getSelectedItemPosition() != 0 ? Course_Array
								.get(courseSpinner.getSelectedItemPosition())
								.getId() : ""));
		Log.e("",
				"branch  "
						+ (branchSpinner.getSelectedItemPosition() != 0 ? Branch_Array
								.get(branchSpinner.getSelectedItemPosition())
								.getId() : ""));
		Log.e("",
				"coursepattern  "
						+ (coursepatternSpinner.getSelectedItemPosition() != 0 ? CoursePattern_Array
								.get(coursepatternSpinner
										.getSelectedItemPosition()).getId()
								: ""));
		Log.e("",
				"book code  "
						+ (SubjectSpinner.getSelectedItemPosition() != 0 ? Subject_Array
								.get(SubjectSpinner.getSelectedItemPosition())
								.getId() : ""));

		PublisherApplication.getInstance().getPublisherApi()
				.getTechQRWork(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {

						// The dialog is dismissed before parsing, so a parse error below still
						// releases the screen.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}

						try {

							// A new list is built for every reply, so results from an earlier
							// search are not carried over.
							SubjectList = new ArrayList<QRSubjectModel>();

							JSONObject response = new JSONObject(arg0);
							Log.d("response for serch", response.toString());
							// Only an "error" value of "0" leads to navigation. Any other value
							// dismisses the dialog and shows nothing else.
							if ((response.getString("error"))
									.equalsIgnoreCase("0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								JSONObject dataObj;

								for (int i = 0; i < dataArray.length(); i++) {

									dataObj = dataArray.getJSONObject(i);

									String id = dataObj.getString("id");
									String ieditorid = dataObj
											.getString("ieditorid");
									String vsubcode = dataObj
											.getString("vsubcode");
									String vsubname = dataObj
											.getString("vsubname");
									String idisplayorder = dataObj
											.getString("idisplayorder");
									String vstatus = dataObj
											.getString("vstatus");

									// The row keeps idisplayorder only when Utility.validateString
									// accepts it, and otherwise stores "0" in its place.
									SubjectList
											.add(new QRSubjectModel(vsubname,
													ieditorid, id,
													vsubcode,
													Utility.validateString(idisplayorder) ? idisplayorder : "0",
													vstatus));
								}

								Bundle b = new Bundle();
								b.putSerializable("QRList", SubjectList);
								// The search counts as unfiltered only when all seven spinners are
								// at position 0. The book code and author spinners are always at
								// 0, so in practice the flag depends on the five visible spinners.
								if (regionSpinner.getSelectedItemPosition() == 0
										&& courseSpinner
												.getSelectedItemPosition() == 0
										&& bookCodeSpinner
												.getSelectedItemPosition() == 0
										&& branchSpinner
												.getSelectedItemPosition() == 0
										&& coursepatternSpinner
												.getSelectedItemPosition() == 0
										&& SubjectSpinner
												.getSelectedItemPosition() == 0
										&& authorSpinner
												.getSelectedItemPosition() == 0) {

									// This flag is kept in the shared Constants, where the result
									// fragment can read it after navigation.
									Constants.isQrworkFiltered = false;
								} else {
									Constants.isQrworkFiltered = true;
								}

								((PublisherActivity) getActivity()).addFragment(
										new TechnicalEditorManageQRWorkFragment(),
										"technical editor manage qr workFragment",
										b, false);

								Log.d("",
										"Size of subject array"
												+ Subject_Array);

							}
						} catch (Exception e) {
							// A parse failure means no navigation happens. The toast is attempted
							// only if the fragment is still attached.
							e.printStackTrace();
							try {

								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();

							} catch (Exception ex) {
							}

						}

					}

					@Override
					public void failure(RetrofitError arg0) {

						try {

							// The failure path dismisses the dialog the same way, so the
							// non-cancelable dialog never stays on screen after a request ends.
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}

							Toast.makeText(
									getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception ex) {
						}
					}
				});

	}

	/**
	 * Gives every list its placeholder and every spinner a placeholder-only adapter. The region
	 * spinner uses SpinnerAdapter, while the other six use SpinnerAdapterCountry created with
	 * false.
	 */
	private void SetUpForSpinner() {

		Subject_Array = new ArrayList<MyProfileModel>();
		ROS_Array = new ArrayList<MyProfileModel>();
		Course_Array = new ArrayList<MyProfileModel>();
		Branch_Array = new ArrayList<MyProfileModel>();
		CoursePattern_Array = new ArrayList<MyProfileModel>();
		BookCode_Array = new ArrayList<MyProfileModel>();
		Author_Array = new ArrayList<MyProfileModel>();

		// The placeholder labels here match the ones the loaders insert, so the first entry looks
		// the same before and after a reload.
		Subject_Array.add(new MyProfileModel("0", "Select Subject"));
		ROS_Array.add(new MyProfileModel("0", "Select Region Of Study"));
		Course_Array.add(new MyProfileModel("0", "Select Course"));
		CoursePattern_Array
				.add(new MyProfileModel("0", "Select CoursePattern"));
		Branch_Array.add(new MyProfileModel("0", "Select Branch"));
		BookCode_Array.add(new MyProfileModel("0", "Select BookCode/Name"));
		Author_Array.add(new MyProfileModel("0", "Select AuthorName"));

		RegionAdapter = new SpinnerAdapter(getActivity(), ROS_Array);
		regionSpinner.setAdapter(RegionAdapter);

		SubjectAdapter = new SpinnerAdapterCountry(getActivity(), Subject_Array,
				false);
		SubjectSpinner.setAdapter(SubjectAdapter);

		BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,
				false);
		branchSpinner.setAdapter(BranchAdapter);

		coursepatternAdapter = new SpinnerAdapterCountry(getActivity(),
				CoursePattern_Array, false);
		coursepatternSpinner.setAdapter(coursepatternAdapter);

		CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array,
				false);
		courseSpinner.setAdapter(CourseAdapter);

		AuthorAdapter = new SpinnerAdapterCountry(getActivity(), Author_Array,
				false);
		authorSpinner.setAdapter(AuthorAdapter);

		BookCodeAdapter = new SpinnerAdapterCountry(getActivity(),
				BookCode_Array, false);
		bookCodeSpinner.setAdapter(BookCodeAdapter);
	}
}
