/*
 * Drives a student profile form with personal fields, a country→state→city chain of spinners and a
 * region→course→institute/branch/course-pattern chain. On start it requests countries and regions,
 * and a Timer polls the shared counter webserviceCount, which every list callback raises by one.
 * When the counter reads exactly 2 it fetches the saved profile and stores its ids in fields such
 * as istateid and icourseid. It then selects a country and a region, and each selection loads the
 * next list, whose callback selects the stored id in turn. Selections fill City_id, ROS_id and the
 * other ids. The save icons validate the form, send those ids with the text fields, and copy the
 * result into the "Login" SharedPreferences.
 */
package in.garlanix.publisher;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.CoursePatternAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapterCountry;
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

public class StudentProfileFragment extends Fragment implements OnClickListener {

	/**
	 * Loaded from assets by setUpTypaceFace; setUpWidgets and setUpActionbar apply them, so the
	 * fonts must exist before either runs.
	 */
	private Typeface faceRegular, faceBold;
	private View ActionBarView;
	private ImageView menuIcon, saveIcon;
	private TextView txtScreenName,txtCoursePattern, txtAcademic;
	private RelativeLayout txtCoursePatterRL1;
	private LinearLayout linearMenuIcon, linearSaveIcon;
	private EditText editFirstName, editLastName, editEmail1, editEmail2,
			editMobile1, editMobile2, editPassword;
	public static ArrayList<Integer> menuListSelectionTrack;
	private Spinner spinnerCountry, spinnerState, spinnerCity, spinnerRegion,
			spinnerInstitute, spinnerCourse, spinnerBranch;
	/**
	 * "Login" preferences: supplies the userid sent with every profile request and receives the
	 * ROS, institute, Course, Branch, Profile and student_coursesize values.
	 */
	private SharedPreferences mpref;
	/**
	 * Each list holds id/name pairs with a placeholder of id "0" at index 0, and a spinner
	 * position indexes the list directly, so a list and its spinner's adapter must be replaced
	 * together.
	 */
	private ArrayList<MyProfileModel> Country_Array;
	private ArrayList<MyProfileModel> state_Array;
	/**
	 * After a successful GetCity this list also ends with an "other" entry; the city listener and
	 * fieldValidation treat the last index as that entry.
	 */
	private ArrayList<MyProfileModel> City_Array;
	private ArrayList<MyProfileModel> ROS_Array;
	private ArrayList<MyProfileModel> Institute_Array;
	private ArrayList<MyProfileModel> Course_Array;
	private ArrayList<MyProfileModel> Branch_Array;
	/**
	 * Unlike the other lists it has no placeholder and is not sorted; it starts empty, so the
	 * pattern dialog shows nothing until patterns load.
	 */
	private ArrayList<MyProfileModel> CoursePattern_Array;
	/**
	 * Country and region use SpinnerAdapter; the rest use SpinnerAdapterCountry, built with false
	 * for placeholder-only lists and with true after a server load.
	 */
	private SpinnerAdapter countrySpinnerAdapter;
	private SpinnerAdapterCountry stateSpinnerAdapter, citySpinnerAdapter,
			branchSpinnerAdapter, courseSpinnerAdapter, instituteSpinnerAdapter;
	private SpinnerAdapter regionSpinnerAdapter;
	/**
	 * Each bar is shown when its request starts and hidden in that request's callbacks.
	 */
	private ProgressBar state_pb, city_pb, branch_pb, course_pb,
			institute_pb, coursepattern_pb;
	/**
	 * Shown by callGetCountry and kept up until the profile fetch answers; also shown during the
	 * update, saveState and saveCity requests. It cannot be cancelled by the user.
	 */
	private ProgressDialog mDialog;

	/**
	 * Polls every 500 ms and is cancelled once the profile is requested, on the offline branch, or
	 * in onDestroyView.
	 */
	private Timer myTimer;
	String[] temp_array;
	Timer Temptime = new Timer();
	/**
	 * webserviceCount gains one per success or failure of each list request. The other three start
	 * at 0 and become 1 on their spinner's first non-placeholder selection, which comes from
	 * loading the profile.
	 */
	private int webserviceCount = 0, rosChangeCount = 0,
			courseChangeCounter = 0, CountryCount = 0;
	/**
	 * Ids sent by the save buttons; an empty string means nothing is chosen.
	 */
	private String City_id = "", ROS_id = "", Institute_id = "",
			Branch_id = "", Course_id = "", coursePatterns = "";
	/**
	 * Ids from the stored profile, which list callbacks use to preselect entries as they load;
	 * they are cleared when the user changes a parent spinner.
	 */
	private String istateid, icityid, iregionofstudyid, iinstituteid,
			icourseid, ibranchid, vcoursepatternid;

	/**
	 * Builds the view, starts the two list requests, then starts the poller that loads the profile
	 * once both have answered.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Inflated without a parent.
		View view = inflater.inflate(R.layout.my_profile_layout, null);

		// Mode 0 is Context.MODE_PRIVATE.
		mpref = getActivity().getSharedPreferences("Login", 0);

		// Order matters: fonts come before the widgets that use them, widgets before the adapters
		// set on them, the progress dialog before callGetCountry shows it, and listeners last so
		// they fire against populated adapters.
		setUpTypaceFace();
		setUpWidgets(view);
		setUpActionbar(view);
		setUpSpinners();
		setUpProgressDialog();
		setCountryStateCity();
		setUpItemclickListner();

		// When offline no list is requested, so webserviceCount stays at 0 and the timer keeps
		// polling until onDestroyView cancels it.
		if (!Utility.haveNetworkConnection(getActivity())) {
			Utility.showMessageDialog(getActivity().getApplicationContext(),
					getResources().getString(R.string.Alert_dialog), getResources()
							.getString(R.string.internet_connection));
			txtCoursePattern.setHint("");
		} else {
			// Each of these two adds exactly one to webserviceCount on success or failure, so the
			// counter reads 2 once both have answered.
			callGetCountry();
			callGetROS();
		}

		// poll until country and region lists are loaded, then fetch the profile
		myTimer = new Timer();
		// Delay 0 and period 500: the first check runs at once, then every half second on the
		// Timer's own thread.
		myTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				try {
					// An exact equality test: the profile is requested only on a poll that finds
					// the counter at 2.
					if (webserviceCount == 2) {
						if (!Utility.haveNetworkConnection(getActivity())) {
							// Dialogs are built on the main thread, and the timer stops as it does once the profile is asked for
							myTimer.cancel();
							Utility.showMessageDialogOnUiThread(getActivity(), mDialog, getResources().getString(R.string.Alert_dialog),
									getResources().getString(R.string.internet_connection));
						} else {
							// Cancelling from inside the task lets this run finish and stops every
							// later one, so the profile is requested once.
							callGetUserProfile();
							myTimer.cancel();
						}
					}
				} catch (Exception e) {
					// Catching here keeps the Timer thread alive. An uncaught exception in a
					// TimerTask ends the Timer, and getActivity() can return null after detach.
					e.printStackTrace();
				}
			}
		}, 0, 500);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops polling so no task touches a fragment whose view is gone.
		if (myTimer != null) {
			myTimer.cancel();
		}
		super.onDestroyView();
	}

	private void setUpTypaceFace() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity()
				.getAssets(), "GothamBook.ttf");
	}

	/**
	 * Looks up the header inside the included layout; menu and save icons both route to this
	 * fragment's onClick.
	 */
	private void setUpActionbar(View view) {
		ActionBarView = view.findViewById(R.id.includedHeader);
		menuIcon = (ImageView) ActionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		saveIcon = (ImageView) ActionBarView.findViewById(R.id.saveIcon);
		saveIcon.setOnClickListener(this);
		txtScreenName = (TextView) ActionBarView
				.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("MY PROFILE");
	}

	/**
	 * Placeholder-only lists give each academic spinner an index 0 that means "nothing chosen".
	 * ROS_Array gets its placeholder here, but its spinner gets an adapter only in callGetROS.
	 */
	private void setUpSpinners() {
		Course_Array = new ArrayList<MyProfileModel>();
		Course_Array.add(new MyProfileModel("0", "Select Course"));
		courseSpinnerAdapter = new SpinnerAdapterCountry(getActivity(),
				Course_Array, false);
		spinnerCourse.setAdapter(courseSpinnerAdapter);

		Branch_Array = new ArrayList<MyProfileModel>();
		Branch_Array.add(new MyProfileModel("0", "Select Branch"));
		branchSpinnerAdapter = new SpinnerAdapterCountry(getActivity(),
				Branch_Array, false);
		spinnerBranch.setAdapter(branchSpinnerAdapter);

		Institute_Array = new ArrayList<MyProfileModel>();
		Institute_Array.add(new MyProfileModel("0", "Select Institute"));
		instituteSpinnerAdapter = new SpinnerAdapterCountry(getActivity(),
				Institute_Array, false);
		spinnerInstitute.setAdapter(instituteSpinnerAdapter);

		ROS_Array = new ArrayList<MyProfileModel>();
		ROS_Array.add(new MyProfileModel("0", "Select Region Of Study"));
		CoursePattern_Array = new ArrayList<MyProfileModel>();
	}

	/**
	 * Binds the form views and attaches this fragment as click listener to the course-pattern row
	 * and to the menu and save layouts.
	 */
	private void setUpWidgets(View view) {
		editFirstName = (EditText) view.findViewById(R.id.editFirstName);
		editFirstName.setTypeface(faceRegular);
		editLastName = (EditText) view.findViewById(R.id.editLastName);
		editLastName.setTypeface(faceRegular);
		editEmail1 = (EditText) view.findViewById(R.id.editEmail1);
		editEmail1.setTypeface(faceRegular);
		editEmail2 = (EditText) view.findViewById(R.id.editEmail2);
		editEmail2.setTypeface(faceRegular);
		editPassword = (EditText) view.findViewById(R.id.editPassword);
		editPassword.setTypeface(faceRegular);
		editMobile1 = (EditText) view.findViewById(R.id.editMobile1);
		editMobile1.setTypeface(faceRegular);
		editMobile2 = (EditText) view.findViewById(R.id.editMobile2);
		editMobile2.setTypeface(faceRegular);
		txtAcademic = (TextView) view.findViewById(R.id.txtAcademic);
		txtAcademic.setTypeface(faceRegular);

		spinnerCountry = (Spinner) view.findViewById(R.id.spinnerCountry);
		spinnerState = (Spinner) view.findViewById(R.id.spinnerState);
		spinnerCity = (Spinner) view.findViewById(R.id.spinnerCity);
		spinnerRegion = (Spinner) view.findViewById(R.id.spinnerRegion);
		spinnerInstitute = (Spinner) view.findViewById(R.id.spinnerInstitute);
		spinnerCourse = (Spinner) view.findViewById(R.id.spinnerCourse);
		spinnerBranch = (Spinner) view.findViewById(R.id.spinnerBranch);
		txtCoursePatterRL1 = (RelativeLayout) view
				.findViewById(R.id.txtCoursePatterRL);
		txtCoursePatterRL1.setOnClickListener(this);
		txtCoursePattern = (TextView) view
				.findViewById(R.id.txtCoursePatter);
		txtCoursePattern.setTypeface(faceRegular);

		linearMenuIcon = (LinearLayout) view.findViewById(R.id.linearMenuIcon);
		linearMenuIcon.setOnClickListener(this);

		state_pb = (ProgressBar) view.findViewById(R.id.state_pb);
		city_pb = (ProgressBar) view.findViewById(R.id.city_pb);
		course_pb = (ProgressBar) view.findViewById(R.id.course_pb);
		branch_pb = (ProgressBar) view.findViewById(R.id.branch_pb);
		institute_pb = (ProgressBar) view.findViewById(R.id.institute_pb);
		coursepattern_pb = (ProgressBar) view
				.findViewById(R.id.coursepattern_pb);
		linearSaveIcon = (LinearLayout) view
				.findViewById(R.id.linearSaveIcon);
		linearSaveIcon.setOnClickListener(this);

	}

	/**
	 * A non-cancellable progress dialog, so the user cannot dismiss it while lists are loading.
	 */
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(
				R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}

	/**
	 * Gives the three location spinners placeholder-only lists until server data arrives.
	 */
	private void setCountryStateCity() {
		Country_Array = new ArrayList<MyProfileModel>();
		state_Array = new ArrayList<MyProfileModel>();
		City_Array = new ArrayList<MyProfileModel>();

		Country_Array.add(new MyProfileModel("0", "Select Country"));
		state_Array.add(new MyProfileModel("0", "Select State"));
		City_Array.add(new MyProfileModel("0", "Select City"));

		countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
		spinnerCountry.setAdapter(countrySpinnerAdapter);
		stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(),
				state_Array, false);
		spinnerState.setAdapter(stateSpinnerAdapter);
		citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array,
				false);
		spinnerCity.setAdapter(citySpinnerAdapter);
	}

	private void setUpItemclickListner() {

		// Any country choice disables state and city. A real country then reloads states, and
		// GetState re-enables the state spinner when it answers.
		spinnerCountry.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {

				// Index 0 is the "Select Country" placeholder.
				if (i != 0) {

					// the first selection comes from loading the profile, later ones reset state and city
					if (CountryCount == 0) {
						CountryCount = 1;

					} else {
						istateid = "";
						icityid = "";
					}

					// Rebinds state and city to whatever lists those fields hold now; GetState's
					// answer later replaces the state list.
					stateSpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), state_Array, false);
					spinnerState.setAdapter(stateSpinnerAdapter);

					citySpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), City_Array, false);
					spinnerCity.setAdapter(citySpinnerAdapter);

					// Tag 1 makes GetState preselect by the id held in istateid, not by name.
					GetState(String.valueOf(Country_Array.get(i).getId()), 1, "");
				} else {
					// Choosing the placeholder forgets the profile's state and city, so later
					// loads preselect nothing.
					istateid = "";
					icityid = "";

					stateSpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), state_Array, false);
					spinnerState.setAdapter(stateSpinnerAdapter);

					citySpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), City_Array, false);
					spinnerCity.setAdapter(citySpinnerAdapter);

				}

				// Both start disabled at the placeholder; GetState enables state on success and
				// GetCity enables city.
				spinnerState.setSelection(0);
				spinnerCity.setSelection(0);
				spinnerState.setEnabled(false);
				spinnerCity.setEnabled(false);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// A real state reloads the cities for that state; the placeholder just resets the city
		// list.
		spinnerState.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				// Position i indexes state_Array, which must be the list bound to the spinner.
				if (i != 0) {
					try {

						citySpinnerAdapter = new SpinnerAdapterCountry(
								getActivity(), City_Array, false);
						spinnerCity.setAdapter(citySpinnerAdapter);

						if (state_Array != null && state_Array.size() > 0) {
							// Tag 1 preselects the city whose id equals icityid once the list
							// arrives.
							GetCity(String.valueOf(state_Array.get(i).getId()),
									1, "");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					citySpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), City_Array, false);
					spinnerCity.setAdapter(citySpinnerAdapter);
				}
				// City stays disabled until GetCity succeeds.
				spinnerCity.setSelection(0);
				spinnerCity.setEnabled(false);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Index 0 clears City_id. The last index opens the add-city dialog, and any other index
		// stores that city's id.
		spinnerCity.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, final int i,
					long arg3) {
				// Example: for [Select City, A, B, Other] (size 4), i=3 opens the dialog, i=1
				// stores A's id and i=0 clears. For a placeholder-only list (size 1), i=0
				// satisfies both tests and the inner check clears.
				if (i == 0 || i==City_Array.size()-1) {
					if (i != 0) {
						// Tag 2 routes the dialog's Add button to saveCity. City_id keeps its
						// previous value, and fieldValidation refuses to save while "Other" stays
						// selected.
						OpenOtherDialog("Add Other City", "City Name", 2);
					} else {
						City_id = "";
					}
				} else {
					// Both guards matter here: the index must fall inside the list bound to the
					// spinner.
					if (City_Array != null && City_Array.size() > 0) {
						City_id = String.valueOf(City_Array.get(i).getId());
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// A region change disables the pattern row and reloads courses. The first real selection
		// comes from the profile and keeps its stored ids; later ones clear course, institute and
		// pattern choices.
		spinnerRegion.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {

				if (i != 0) {
					// rosChangeCount tells the programmatic first selection apart from user
					// changes.
					if (rosChangeCount == 0) {
						rosChangeCount = 1;
					} else {
						// Clears both the pattern ids and the shown pattern names so a stale
						// pattern from the old region is not saved.
						vcoursepatternid = "";
						txtCoursePattern.setText("");

						icourseid = "";
						iinstituteid = "";
						spinnerInstitute.setSelection(0);
						spinnerBranch.setSelection(0);
						txtCoursePattern.setText("");
						txtCoursePattern.setHintTextColor(Color
								.parseColor("#aa000000"));
					}

					// Loads courses for the selected region and writes ROS_id to the preferences
					// at once, before any save.
					if (ROS_Array != null && ROS_Array.size() > 0) {
						callGetCourseFromRos(ROS_Array.get(
								spinnerRegion.getSelectedItemPosition()).getId());
						ROS_id = String.valueOf(ROS_Array.get(i).getId());
						mpref.edit().putString("ROS", ROS_id).commit();
					}
				} else {

					// Placeholder region: disables the three dependent spinners and rebinds them
					// to the lists in their fields.
					spinnerBranch.setSelection(0);
					spinnerBranch.setEnabled(false);
					spinnerCourse.setSelection(0);
					spinnerCourse.setEnabled(false);
					spinnerInstitute.setEnabled(false);
					spinnerInstitute.setSelection(0);

					ROS_id = "";

					courseSpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), Course_Array, false);
					spinnerCourse.setAdapter(courseSpinnerAdapter);

					branchSpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), Branch_Array, false);
					spinnerBranch.setAdapter(branchSpinnerAdapter);

					instituteSpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), Institute_Array, false);
					spinnerInstitute.setAdapter(instituteSpinnerAdapter);

				}
				// Runs for every selection; only a successful course-pattern load turns the row
				// back on and darkens the hint.
				txtCoursePatterRL1.setEnabled(false);
				txtCoursePattern.setHint("Select Course Pattern");
				txtCoursePattern.setHintTextColor(Color.parseColor("#aa000000"));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Keeps Institute_id in step with the selection; index 0 clears it.
		spinnerInstitute.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				if (i != 0) {
					if (Institute_Array != null && Institute_Array.size() > 0) {
						Institute_id = String
								.valueOf(Institute_Array.get(i).getId());
					}
				} else {
					Institute_id = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// A real course loads institutes, course patterns and branches in parallel for the region
		// and course. The placeholder clears and disables those children.
		spinnerCourse.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				if (i != 0) {
					// The first real selection comes from the profile via callGetCourseFromRos and
					// keeps iinstituteid, ibranchid and the patterns; later ones clear them.
					if (courseChangeCounter == 0) {
						courseChangeCounter = 1;
					} else {
						iinstituteid = "";
						vcoursepatternid = "";
						ibranchid = "";

						spinnerInstitute.setSelection(0);
						spinnerBranch.setSelection(0);
						txtCoursePattern.setText("");
						txtCoursePattern.setHintTextColor(Color
								.parseColor("#aa000000"));
					}
					if (Course_Array.size() > 0) {
						Course_id = String.valueOf(Course_Array.get(i).getId());
						Course_id = String
								.valueOf(Course_Array.get(i).getId());
					}
					// Institutes load with tag 1, preselecting by iinstituteid. Patterns and
					// branches use the region at the region spinner's current position and
					// preselect from vcoursepatternid and ibranchid.
					if (ROS_Array.size() > 0) {
						callGetInstituteFromRosandCourse(ROS_id, Course_id, 1,
								"");
						if (Course_Array.size() > 0) {
							callGetCoursePatternFromRosandCourse(ROS_Array.get(
									spinnerRegion.getSelectedItemPosition())
									.getId(), Course_Array.get(i).getId());
						}

						callGetBranchFromRosAndCourse(
								ROS_Array.get(
										spinnerRegion.getSelectedItemPosition())
										.getId(), Course_id);
					}
				} else {
					// Placeholder course: forgets the profile's institute, pattern and branch ids
					// so later loads do not preselect them.
					iinstituteid = "";
					vcoursepatternid = "";
					ibranchid = "";

					spinnerInstitute.setSelection(0);
					spinnerBranch.setSelection(0);
					txtCoursePattern.setText("");
					txtCoursePattern.setHintTextColor(Color
							.parseColor("#aa000000"));
					spinnerInstitute.setSelection(0);
					spinnerInstitute.setEnabled(false);
					txtCoursePatterRL1.setEnabled(false);
					spinnerBranch.setSelection(0);
					spinnerBranch.setEnabled(false);

					// Writes 0 under "size_1" in the "Login" preferences.
					SharedPreferences sp = getActivity().getSharedPreferences(
							"Login", 0);
					sp.edit().putInt("size_1", 0).commit();

					// With Course_id empty the save sends no course.
					Course_id = "";

					branchSpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), Branch_Array, false);
					spinnerBranch.setAdapter(branchSpinnerAdapter);

					instituteSpinnerAdapter = new SpinnerAdapterCountry(
							getActivity(), Institute_Array, false);
					spinnerInstitute.setAdapter(instituteSpinnerAdapter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Keeps Branch_id in step with the selection; index 0 clears it.
		spinnerBranch.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				if (i != 0) {
					Branch_id = String
							.valueOf(Branch_Array.get(i).getId());
				} else {
					Branch_id = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Both save targets validate and then send the form; the menu targets toggle the host's
	 * sliding menu; the pattern row opens the pattern picker.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// This path also disables the save layout until the update callback turns it back on; the
		// saveIcon path does not.
		case R.id.linearSaveIcon:

			if (!Utility.haveNetworkConnection(getActivity())) {
				Utility.showMessageDialog(getActivity().getApplicationContext(),
						getActivity().getString(R.string.Alert_dialog),
						getActivity().getString(R.string.internet_connection));
			} else {

				// fieldValidation shows its own toast for the first failing field and returns
				// false.
				if (fieldValidation()) {

					// Drops one trailing comma, for example "4,7," becomes "4,7"; a value such as
					// "4,7" is left unchanged.
					if (vcoursepatternid.lastIndexOf(",") == vcoursepatternid
							.length() - 1
							&& vcoursepatternid.contains(",")) {
						vcoursepatternid = vcoursepatternid.substring(0,
								vcoursepatternid.length() - 1);
					}

					// Falls back to an empty string when Utility.validateString rejects the value.
					vcoursepatternid = (Utility
							.validateString(vcoursepatternid)) ? vcoursepatternid
							: "";

					Log.e("", "Arjun vcoursepatternid is " + vcoursepatternid);
					// The field coursePatterns is what the update callback writes under
					// student_coursesize.
					coursePatterns = vcoursepatternid;

					linearSaveIcon.setEnabled(false);

					callUpdateStudentProfile(editMobile1.getText().toString(),
							editMobile2.getText().toString(), City_id, ROS_id,
							Course_id, Branch_id, vcoursepatternid, Institute_id);
				}
			}
			break;

		// Same flow as the save layout above, except that the icon is not disabled while the
		// request runs.
		case R.id.saveIcon:
			if (!Utility.haveNetworkConnection(getActivity())) {
				Utility.showMessageDialog(getActivity().getApplicationContext(),
						"Alert!", getActivity().getString(R.string.internet_connection));
			} else {
				if (fieldValidation()) {

					if (vcoursepatternid.lastIndexOf(",") == vcoursepatternid
							.length() - 1
							&& vcoursepatternid.contains(",")) {
						vcoursepatternid = vcoursepatternid.substring(0,
								vcoursepatternid.length() - 1);
					}

					vcoursepatternid = (Utility
							.validateString(vcoursepatternid)) ? vcoursepatternid
							: "";

					Log.e("", "vcoursepatternid is " + vcoursepatternid);
					coursePatterns = vcoursepatternid;

					callUpdateStudentProfile(editMobile1.getText().toString(),
							editMobile2.getText().toString(), City_id, ROS_id,
							Course_id, Branch_id, vcoursepatternid, Institute_id);
				}
			}
			break;

		// Casts the host to PublisherActivity, so this fragment needs that activity as its host.
		case R.id.linearMenuIcon:
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
			break;

		case R.id.menuIcon:
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
			break;

		// The row is enabled only after course patterns have loaded for the current region and
		// course.
		case R.id.txtCoursePatterRL:
			OpenCoursePatterDialog();

			break;

		default:
			break;
		}
	}

	/**
	 * Loads the courses for a region, sorted by name with the placeholder first, then selects the
	 * course whose id equals icourseid. That selection fires the course listener and its three
	 * loads.
	 */
	private void callGetCourseFromRos(String rosid) {
		course_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("irosid", rosid);

		PublisherApplication.getInstance().getPublisherApi()
				.getCourseFromRos(rosid, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {
							course_pb.setVisibility(View.GONE);

							// Adds this answer to the shared counter.
							webserviceCount += 1;

							JSONObject response = new JSONObject(arg0);
							Log.d("Course Response", response.toString());
							// A non-"0" error leaves the spinner disabled and Course_Array
							// unchanged.
							if (response.getString("error").equalsIgnoreCase("0")) {
								spinnerCourse.setEnabled(true);
								Course_Array = new ArrayList<MyProfileModel>();
								JSONArray dataArray = response.getJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray.getJSONObject(i);
									String id = dataObj.getString("id");
									// Courses carry their name under "vcoursename"; the other
									// lists use "vname".
									String vname = dataObj.getString("vcoursename");

									Course_Array.add(new MyProfileModel(id, vname));
								}

								// Case-insensitive order, for example "biology" before
								// "Chemistry".
								Collections.sort(Course_Array,
										new Comparator<MyProfileModel>() {
											@Override
											public int compare(MyProfileModel result1,
													MyProfileModel result2) {
												return result1
														.getVname()
														.toLowerCase()
														.compareTo(
																result2.getVname()
																		.toLowerCase());
											}
										});

								// Inserted after sorting so the placeholder stays at index 0
								// whatever the names are.
								Course_Array.add(0, new MyProfileModel("0",
										"Select Course"));
								courseSpinnerAdapter = new SpinnerAdapterCountry(
										getActivity(), Course_Array, true);
								spinnerCourse.setAdapter(courseSpinnerAdapter);

								// The match compares ids as strings ignoring case; setSelection on
								// a match fires the course listener.
								for (int i = 0; i < Course_Array.size(); i++) {
									if (String.valueOf(Course_Array.get(i).getId())
											.equalsIgnoreCase(icourseid)) {
										Log.e("",
												"selected course is :"
														+ Course_Array.get(i)
																.getVname());
										spinnerCourse.setSelection(i);
										break;
									}
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
							// Wrapped again because getActivity() or getResources() can fail once
							// the fragment is detached.
							try {
								course_pb.setVisibility(View.GONE);

								webserviceCount += 1;

								Toast.makeText(
										getActivity().getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					// Network or HTTP failure: hides the bar, counts the answer and shows the
					// server-error toast.
					@Override
					public void failure(RetrofitError arg0) {
						try {
							course_pb.setVisibility(View.GONE);
							webserviceCount += 1;

							Toast.makeText(getActivity().getApplicationContext(),
									getResources()
											.getString(R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Builds a full-screen dialog listing CoursePattern_Array, with the current vcoursepatternid
	 * passed to the adapter. Done copies the checked names into the label and the checked ids into
	 * vcoursepatternid and coursePatterns; the filter area closes without changes.
	 */
	private void OpenCoursePatterDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.coursepattern_dialog_layout, null);
		final ListView coursePatterList = (ListView) view.findViewById(R.id.subjectList);

		final CoursePatternAdapter Adapter = new CoursePatternAdapter(getActivity(),
				CoursePattern_Array, vcoursepatternid);
		coursePatterList.setAdapter(Adapter);

		final TextView txtSelectSubject = (TextView) view
				.findViewById(R.id.txtSelectSubject);
		txtSelectSubject.setTypeface(faceRegular);

		TextView btnDone = (TextView) view.findViewById(R.id.btnDone);
		btnDone.setTypeface(faceRegular);

		LinearLayout filter_LL = (LinearLayout) view
				.findViewById(R.id.coursepatternfilter_LL);

		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses first, so the dialog closes even if reading the adapter throws.
				dialog.dismiss();
				try {
					txtCoursePattern.setText(Adapter.CheckedItems() + "");
					vcoursepatternid = Adapter.CheckedItemIds();
					coursePatterns = vcoursepatternid;
				} catch (Exception e) {
				}
			}
		});

		filter_LL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();

		// The window is sized after show() so it fills the screen.
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Shows the progress dialog, which stays up until the profile fetch answers, then loads
	 * countries sorted by name with the placeholder first.
	 */
	private void callGetCountry() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		PublisherApplication.getInstance().getPublisherApi()
				.getCountry(new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {
							// The list is replaced before parsing, so a non-"0" error leaves it
							// empty while the spinner keeps its old adapter.
							Country_Array = new ArrayList<MyProfileModel>();
							// One of the two answers the start-up timer waits for.
							webserviceCount += 1;

							JSONObject response = new JSONObject(arg0);
							Log.d("response", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {

								JSONArray dataArray = response
										.getJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);
									Country_Array.add(new MyProfileModel(
											dataObj.getString("id"), dataObj
													.getString("vname")));
								}

								Collections.sort(Country_Array,
										new Comparator<MyProfileModel>() {
											@Override
											public int compare(
													MyProfileModel result1,
													MyProfileModel result2) {
												return result1
														.getVname()
														.toLowerCase()
														.compareTo(
																result2.getVname()
																		.toLowerCase());
											}
										});

								Country_Array.add(0, new MyProfileModel("0",
										"Select Country"));
								// The new adapter starts at the placeholder; callGetUserProfile
								// later selects the saved country.
								countrySpinnerAdapter = new SpinnerAdapter(
										getActivity(), Country_Array);
								spinnerCountry.setAdapter(countrySpinnerAdapter);

							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						try {
							// A failure still counts, so the profile is still requested after a
							// failed country load.
							webserviceCount += 1;
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Loads states for a country. With Tag 0 it selects the entry whose name equals stateName,
	 * which saveState uses after adding a state. Any other Tag selects by the id held in istateid.
	 */
	private void GetState(String countryid, final int Tag, final String stateName) {
		state_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("icountryid", countryid);

		PublisherApplication.getInstance().getPublisherApi()
				.getState(countryid, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {
							// Counts the answer, enables state, and holds city at its placeholder
							// until a state is chosen.
							webserviceCount += 1;
							state_pb.setVisibility(View.GONE);
							spinnerState.setEnabled(true);
							spinnerCity.setEnabled(false);
							spinnerCity.setSelection(0);
							final JSONObject response = new JSONObject(arg0);
							Log.d("State Response", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {
								state_Array = new ArrayList<MyProfileModel>();

								JSONArray dataArray = response
										.getJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);
									// Entries whose name Utility.validateString rejects are left
									// out.
									if (Utility.validateString(dataObj
											.getString("vname"))) {
										state_Array.add(new MyProfileModel(
												dataObj.getString("id"),
												dataObj.getString("vname")));
									}
								}

								Collections.sort(state_Array,
										new Comparator<MyProfileModel>() {
											@Override
											public int compare(
													MyProfileModel result1,
													MyProfileModel result2) {
												return result1
														.getVname()
														.toLowerCase()
														.compareTo(
																result2.getVname()
																		.toLowerCase());
											}
										});

								// Inserted after sorting so the placeholder stays at index 0.
								state_Array.add(0, new MyProfileModel("0",
										"Select State"));
								stateSpinnerAdapter = new SpinnerAdapterCountry(
										getActivity(), state_Array, true);
								spinnerState.setAdapter(stateSpinnerAdapter);

								try {
									// return leaves the callback at the first match; selecting it
									// fires the state listener, which loads cities.
									if (Tag == 0) {
										if (Utility.validateString(stateName)) {
											for (int i = 0; i < state_Array
													.size(); i++) {
												if (stateName
														.equalsIgnoreCase(String
																.valueOf(state_Array
																		.get(i)
																		.getVname()))) {
													spinnerState.setSelection(i);
													return;
												}
											}
										}
									} else {
										// Called with Tag 1 from the country listener; no
										// selection is made when no id matches.
										for (int i = 0; i < state_Array.size(); i++) {
											if (istateid
													.equalsIgnoreCase(String
															.valueOf(state_Array
																	.get(i)
																	.getId()))) {
												spinnerState.setSelection(i);
												return;
											}
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					// Hides the bar and appends an "Other" entry to the current list without
					// rebinding the spinner.
					@Override
					public void failure(RetrofitError arg0) {
						try {
							state_pb.setVisibility(View.GONE);
							state_Array.add(new MyProfileModel("other", "Other"));
							webserviceCount += 1;
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Loads cities for a state and appends "Other" last. Tag 0 then selects by cityName, which
	 * saveCity uses after adding a city; any other Tag selects by icityid.
	 */
	private void GetCity(String stateid, final int Tag, final String cityName) {
		city_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("istateid", stateid);

		PublisherApplication.getInstance().getPublisherApi()
				.getCity(stateid, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {
							webserviceCount += 1;
							city_pb.setVisibility(View.GONE);
							// City becomes selectable as soon as an answer arrives, even before
							// parsing.
							spinnerCity.setEnabled(true);
							JSONObject response = new JSONObject(arg0);
							Log.d("City Response", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {

								JSONArray dataArray = response
										.getJSONArray("data");
								City_Array = new ArrayList<MyProfileModel>();
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);
									City_Array.add(new MyProfileModel(dataObj
											.getString("id"), dataObj
											.getString("vname")));
								}

								Collections.sort(City_Array,
										new Comparator<MyProfileModel>() {
											@Override
											public int compare(
													MyProfileModel result1,
													MyProfileModel result2) {
												return result1
														.getVname()
														.toLowerCase()
														.compareTo(
																result2.getVname()
																		.toLowerCase());
											}
										});

								City_Array.add(0, new MyProfileModel("0",
										"Select City"));
								// Appended after sorting so "Other" is always last, which is the
								// index the city listener and fieldValidation test.
								City_Array.add(new MyProfileModel("other", "Other"));
								citySpinnerAdapter = new SpinnerAdapterCountry(
										getActivity(), City_Array, true);
								spinnerCity.setAdapter(citySpinnerAdapter);

								try {
									// Example: with icityid "12" and entry "12" at index 3,
									// position 3 is selected and the callback returns.
									if (Tag != 0) {
										for (int i = 0; i < City_Array.size(); i++) {
											if (icityid
													.equalsIgnoreCase(String
															.valueOf(City_Array
																	.get(i)
																	.getId()))) {
												spinnerCity.setSelection(i);
												return;
											}
										}
									} else {
										if (Utility.validateString(cityName)) {
											for (int i = 0; i < City_Array
													.size(); i++) {
												if (cityName
														.equalsIgnoreCase(String
																.valueOf(City_Array
																		.get(i)
																		.getVname()))) {
													spinnerCity.setSelection(i);
													return;
												}
											}
										}
									}
								} catch (Exception e) {
								}
							}

						} catch (Exception e) {
							// Parsing errors show only the response-error toast.
							try {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						try {
							webserviceCount += 1;
							// Appends "Other" to the current list without rebinding the spinner.
							City_Array.add(new MyProfileModel("other", "Other"));
							city_pb.setVisibility(View.GONE);
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e2) {
						}
					}
				});
	}

	/**
	 * Loads regions of study sorted by name with the placeholder first; the first time, its answer
	 * is one of the two the start-up timer waits for.
	 */
	private void callGetROS() {
		PublisherApplication.getInstance().getPublisherApi()
				.getROS(new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {
							webserviceCount += 1;
							JSONObject response = new JSONObject(arg0);
							Log.d("ROS Response", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {

								ROS_Array = new ArrayList<MyProfileModel>();
								JSONArray dataArray = response
										.getJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);
									ROS_Array.add(new MyProfileModel(dataObj
											.getString("id"), dataObj
											.getString("vname")));
								}

								Collections.sort(ROS_Array,
										new Comparator<MyProfileModel>() {
											@Override
											public int compare(
													MyProfileModel result1,
													MyProfileModel result2) {
												return result1
														.getVname()
														.toLowerCase()
														.compareTo(
																result2.getVname()
																		.toLowerCase());
											}
										});

								ROS_Array.add(0, new MyProfileModel("0",
										"Select Region Of Study"));
								// The new adapter starts at the placeholder; callGetUserProfile
								// later selects the saved region.
								regionSpinnerAdapter = new SpinnerAdapter(
										getActivity(), ROS_Array);
								spinnerRegion.setAdapter(regionSpinnerAdapter);
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						try {
							// A failure still counts toward the timer's 2.
							webserviceCount += 1;
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Sends the whole form with the given ids to the update endpoint, keyed with a "p_" prefix. On
	 * success it updates the side menu's labels and the "Login" preferences, including a Profile
	 * flag.
	 */
	private void callUpdateStudentProfile(String Mobile1, String Mobile2,
			String City, String ROS, String Course, String Branch,
			String Coursepattern, String Institute) {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// Null when no "userid" is stored.
		String Userid = mpref.getString("userid", null);
		params.put("p_iuserid", Userid);
		params.put("p_vfirstname", editFirstName.getText().toString());
		params.put("p_vlastname", editLastName.getText().toString());
		params.put("p_vemail1", editEmail1.getText().toString());
		params.put("p_vemail2", editEmail2.getText().toString());
		// Only the mobile numbers are trimmed; names, emails and password go as typed.
		params.put("p_vmobile1", Mobile1.trim());
		params.put("p_vmobile2", Mobile2.trim());
		params.put("p_vpassword", editPassword.getText().toString());
		params.put("p_icityid", City);
		params.put("p_irosid", ROS);
		params.put("p_icourseid", Course);
		params.put("p_ibranchid", Branch);
		params.put("p_iinstituteid", Institute);
		params.put("p_vcoursepatternid", Coursepattern);

		PublisherApplication.getInstance().getPublisherApi()
				.updateStudentProfile(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						try {
							// Turns the save layout back on whatever the response says.
							linearSaveIcon.setEnabled(true);
							JSONObject response = new JSONObject(arg0);
							Log.d("response for Update Profile",
									response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {
								Toast.makeText(
										getActivity().getApplicationContext(),
										"Profile Updated Successfully.",
										Toast.LENGTH_LONG).show();

								try {
									// Writes to static labels on MenuFragment; the try keeps a
									// failure there from skipping the preferences below.
									MenuFragment.txtName.setText(editFirstName
											.getText().toString()
											+ " "
											+ editLastName.getText().toString());
									MenuFragment.txtEmail.setText(editEmail1
											.getText().toString()
											+ "");
								} catch (Exception e) {
									e.printStackTrace();
								}

								try {
									SharedPreferences sp = getActivity()
											.getSharedPreferences(
													"Login", 0);
									Editor editor = sp.edit();
									// Stores coursePatterns, which at this point holds the id
									// string set by onClick or by the pattern dialog.
									editor.putString("student_coursesize",
											coursePatterns);

									Log.e("", "Arjun student_coursesize  is:"
											+ coursePatterns);

									editor.putString("ROS", ROS);
									editor.putString("institute", Institute);
									editor.putString("Course", Course);
									editor.putString("Branch", Branch);
									editor.commit();

									String profileStatus = mpref.getString("Profile",
											"");

									// Profile becomes "Y" only when region, institute, course,
									// branch and course pattern are all non-empty; for example, an
									// empty Branch gives "N".
									if (!(ROS.equalsIgnoreCase("")
											|| Institute.equalsIgnoreCase("")
											|| Course.equalsIgnoreCase("")
											|| Branch.equalsIgnoreCase("") || Coursepattern
												.equalsIgnoreCase(""))) {
										profileStatus = "Y";

										SharedPreferences sp2 = getActivity()
												.getSharedPreferences(
														"Login", 0);
										Editor Ed = sp2.edit();
										Ed.putString("Profile", profileStatus);
										Ed.commit();

									} else {
										profileStatus = "N";

										SharedPreferences sp1 = getActivity()
												.getSharedPreferences(
														"Login", 0);
										Editor Ed = sp1.edit();
										Ed.putString("Profile", profileStatus);
										Ed.commit();
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								// Error responses show the server's "message" text.
								try {
									Toast.makeText(
											getActivity().getApplicationContext(),
											""
													+ response.getString("message")
															.toString(),
											Toast.LENGTH_LONG).show();
								} catch (Exception e2) {
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							try {
								Toast.makeText(
										getActivity().getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					// Failure shows the server-error toast, turns the save layout back on and
					// hides the progress dialog.
					@Override
					public void failure(RetrofitError arg0) {
						try {
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
							linearSaveIcon.setEnabled(true);
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Called once from the timer thread. It fills the form from the first entry of "data" and
	 * stores the profile's ids so each list, as it loads, can select the saved entry.
	 */
	private void callGetUserProfile() {

		String Userid = mpref.getString("userid", null);

		PublisherApplication.getInstance().getPublisherApi()
				.getUserProfile(Userid, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {

							// Ends the progress dialog shown by callGetCountry.
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}

							JSONObject response = new JSONObject(arg0);
							Log.e("response for Getdata", "error: "
									+ response.optString("error"));
							if (response.getString("error").equalsIgnoreCase("0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								JSONObject dataObj = dataArray.getJSONObject(0);

								// The value is not used, but a missing or non-integer "iuserid"
								// throws here and sends control to the error toast.
								dataObj.getInt("iuserid");

								String vmobile1 = dataObj.getString("vmobile1");
								String vmobile2 = dataObj.getString("vmobile2");
								String vemail1 = dataObj.getString("vemail1");
								String vemail2 = dataObj.getString("vemail2");
								String vfirstname = dataObj
										.getString("vfirstname");
								String vlastname = dataObj
										.getString("vlastname");
								String vpassword = dataObj
										.getString("vpassword");

								String icountryid = dataObj
										.getString("icountryid");
								// These fields feed the preselection loops in GetState, GetCity
								// and the course, institute and branch callbacks.
								istateid = dataObj.getString("istateid");
								icityid = dataObj.getString("icityid");
								iregionofstudyid = dataObj
										.getString("iregionofstudyid");
								iinstituteid = dataObj.getString("iinstituteid");
								icourseid = dataObj.getString("icourseid");
								ibranchid = dataObj.getString("ibranchid");
								vcoursepatternid = dataObj
										.getString("vcoursepatternid");

								// Each academic id is written even if empty;
								// Utility.validateString decides whether to keep the value or
								// store "".
								mpref.edit()
										.putString(
												"ROS",
												(Utility
														.validateString(iregionofstudyid)) ? iregionofstudyid
														: "").commit();

								mpref.edit()
										.putString(
												"institute",
												(Utility
														.validateString(iinstituteid)) ? iinstituteid
														: "").commit();

								mpref.edit()
										.putString(
												"Course",
												(Utility
														.validateString(icourseid)) ? icourseid
														: "").commit();

								mpref.edit()
										.putString(
												"Branch",
												(Utility
														.validateString(ibranchid)) ? ibranchid
														: "").commit();

								// A missing mobile comes as the text "null"; then both mobile
								// fields are cleared.
								if (vmobile1.equalsIgnoreCase("null")
										|| vmobile1 == null) {
									editMobile1.setText("");
									editMobile2.setText("");
								} else {
									editMobile1.setText(vmobile1 + "");
									editMobile2.setText(vmobile2 + "");
								}

								editEmail1.setText(vemail1 + "");

								// The second email field is left unchanged when the server sends
								// "null".
								if (!vemail2.toString().equalsIgnoreCase("null")) {
									editEmail2.setText(vemail2 + "");
								}

								editFirstName.setText(vfirstname + "");
								editLastName.setText(vlastname + "");
								editPassword.setText(vpassword + "");

								// Selecting the country fires its listener, which sets
								// CountryCount to 1 and calls GetState with Tag 1. GetState
								// selects istateid, whose listener calls GetCity, which selects
								// icityid.
								for (int i = 0; i < Country_Array.size(); i++) {
									if (String.valueOf(Country_Array.get(i)
											.getId()).equalsIgnoreCase(
											icountryid)) {
										Log.e("",
												("selected country is :" + Country_Array
														.get(i).getVname()));
										spinnerCountry.setSelection(i);
										break;
									}
								}

								// Selecting the region fires its listener, which calls
								// callGetCourseFromRos. That selects icourseid, whose listener
								// loads institutes, branches and patterns, each selecting its
								// stored id.
								for (int i = 0; i < ROS_Array.size(); i++) {
									if (String.valueOf(ROS_Array.get(i).getId())
											.equalsIgnoreCase(iregionofstudyid)) {
										Log.e("",
												("selected ROS is :" + ROS_Array
														.get(i).getVname()));
										spinnerRegion.setSelection(i);
										break;
									}
								}

								// Unless these lists already hold loaded entries, only the
								// placeholder is checked here; the institute, course and branch
								// callbacks repeat the match when their lists arrive.
								try {
									for (int i = 0; i < Institute_Array.size(); i++) {
										if (String
												.valueOf(Institute_Array.get(i)
														.getId())
												.equalsIgnoreCase(iinstituteid)) {
											Log.e("",
													("selected institute is :" + Institute_Array
															.get(i).getVname()));
											spinnerInstitute.setSelection(i);
											break;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								try {
									for (int i = 0; i < Course_Array.size(); i++) {
										if (String.valueOf(Course_Array.get(i)
												.getId()).equalsIgnoreCase(
												icourseid)) {
											Log.e("",
													("selected course is :" + Course_Array
															.get(i).getVname()));
											spinnerCourse.setSelection(i);
											break;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								try {
									for (int i = 0; i < Branch_Array.size(); i++) {
										if (String.valueOf(Branch_Array.get(i)
												.getId()).equalsIgnoreCase(
												ibranchid)) {
											Log.e("",
													("selected Branch is :" + Branch_Array
															.get(i).getVname()));
											spinnerBranch.setSelection(i);
											break;
										}
									}

								} catch (Exception e1) {
									e1.printStackTrace();
								}

								String[] selectedArray = null;

								try {

									// The appended comma guarantees split has input to work on:
									// "3,5" becomes "3,5," and splits to ["3","5"], because
									// String.split drops trailing empty strings.
									String seletedId = vcoursepatternid + ",";
									if (seletedId.contains(",")) {
										selectedArray = seletedId.split(",");
										Log.e("", "size is :"
												+ selectedArray.length);
									}

									// A local variable that hides the field of the same name; the
									// field keeps its value.
									String coursePatterns = "";

									// Builds names for every pattern whose id is selected, each
									// followed by a comma, for example "Theory,Lab,". The pattern
									// list is usually still empty here and is filled after a
									// course is chosen.
									for (int i = 0; i < CoursePattern_Array
											.size(); i++) {
										for (int a = 0; a < selectedArray.length; a++) {
											if (CoursePattern_Array.get(i)
													.getId()
													.equalsIgnoreCase(
															selectedArray[a])) {
												coursePatterns = coursePatterns
														+ CoursePattern_Array
														.get(i).getVname()
														+ ",";
											}
										}
									}

									// The names are stored with their trailing comma, before it is
									// trimmed for display.
									SharedPreferences sp = getActivity()
											.getSharedPreferences(
													"Login", 0);
									Editor editor = sp.edit();
									editor.putString("student_coursesize",
											coursePatterns);
									editor.commit();

									if (coursePatterns.contains(",")) {
										Log.e("",
												"last index is :"
														+ coursePatterns
																.lastIndexOf(","));
										// Trims the final comma for the label: "Theory,Lab,"
										// becomes "Theory,Lab".
										if (coursePatterns.lastIndexOf(",") == coursePatterns
												.length() - 1) {
											coursePatterns = coursePatterns
													.substring(
															0,
															coursePatterns
																	.length() - 1);
										}
									}

									txtCoursePattern.setText(coursePatterns
											+ "");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						} catch (Exception e) {
							// Any parsing error hides the progress dialog and shows the
							// response-error toast.
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							e.printStackTrace();
							try {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						// Failure hides the progress dialog and shows the server-error toast.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}

						try {
							Toast.makeText(getActivity().getApplicationContext(),
									getResources().getString(R.string.Server_error),
									Toast.LENGTH_LONG).show();

						} catch (Exception e) {
						}

					}
				});

	}

	/**
	 * Checks the fields in order and stops at the first failure, so one toast is shown per tap. It
	 * returns true only when every check passes.
	 */
	public Boolean fieldValidation() {
		Boolean Flag = true;
		// Names and password count as empty when they hold only spaces.
		if (editFirstName.getText().toString().trim().length() == 0) {
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					getResources().getString(R.string.FirstName),
					Toast.LENGTH_SHORT).show();
			Log.e("",
					("check:" + getActivity().getApplicationContext()
							+ "String is :" + getResources().getString(
							R.string.Response_error)));
		} else if (editLastName.getText().toString().trim().length() == 0) {
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					getResources().getString(R.string.LastName),
					Toast.LENGTH_SHORT).show();
			Log.e("",
					("check:" + getActivity().getApplicationContext()
							+ "String is :" + getResources().getString(
							R.string.Response_error)));
		} else if (!Utility.isEmailValid(editEmail1.getText().toString().trim())) {
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					getResources().getString(R.string.Email_Address1),
					Toast.LENGTH_SHORT).show();
		} else if (Utility.validateString(editEmail2.getText().toString().trim())
				&& !Utility.isEmailValid(editEmail2.getText().toString().trim())) {
			// The second email is optional: it is checked only when Utility.validateString accepts
			// it.
			Flag = false;
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Email_Address2),
					Toast.LENGTH_SHORT).show();
		} else if (editPassword.getText().toString().trim().length() == 0) {
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					getResources().getString(R.string.Password),
					Toast.LENGTH_SHORT).show();
		} else if (City_Array.size() > 1
				&& spinnerCity.getSelectedItemPosition() == City_Array.size() - 1) {
			// Blocks saving while "Other" is the selected city. The size guard spares a
			// placeholder-only list: with size 1, index 0 would otherwise equal the last index.
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					getResources().getString(R.string.City), Toast.LENGTH_SHORT)
					.show();
		}
		return Flag;
	}

	/**
	 * Dialog open for add other state, city or institute
	 */
	private void OpenOtherDialog(String Messege, String HintName,
			final int otherTag) {
		// The dialog stays open until the add succeeds: saveState or saveCity dismiss it, or a tap
		// on the filter area does.
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.add_other_dialog_layout, null);
		final EditText edtOther = (EditText) view.findViewById(R.id.edtother);
		final TextView txtSelectSubject = (TextView) view
				.findViewById(R.id.txtSelectSubject);
		edtOther.setTypeface(faceRegular);
		edtOther.setHint(HintName + "");

		txtSelectSubject.setTypeface(faceRegular);
		txtSelectSubject.setText(Messege);

		TextView btnDone = (TextView) view.findViewById(R.id.btnDone);
		btnDone.setTypeface(faceRegular);
		btnDone.setText("Add");

		RelativeLayout filter_LL = (RelativeLayout) view
				.findViewById(R.id.coursepatternfilter_LL);

		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("", "Button is clicked");

				if (Utility.haveNetworkConnection(getActivity())) {
					// Tag 1 adds a state to the selected country and tag 2 adds a city to the
					// selected state. Tag 3 only checks for an empty name. The only caller shown
					// here passes 2.
					switch (otherTag) {

					case 1:
						if (edtOther.getText().toString().trim().length() != 0) {
							// The emptiness check trims, but the name is sent as typed.
							saveState(edtOther.getText().toString(),
									Country_Array.get(
											spinnerCountry
													.getSelectedItemPosition())
											.getId(), dialog);
						} else {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Please Enter State", Toast.LENGTH_SHORT)
									.show();
						}
						break;

					case 2:
						if (edtOther.getText().toString().trim().length() != 0) {
							// The state's id is read from state_Array at the state spinner's
							// current position.
							saveCity(edtOther.getText().toString(),
									state_Array.get(
											spinnerState
													.getSelectedItemPosition())
											.getId(), dialog);
						} else {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Please Enter City", Toast.LENGTH_SHORT)
									.show();
						}
						break;
					case 3:
						if (edtOther.getText().toString().trim().length() == 0) {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Please Enter Institute", Toast.LENGTH_SHORT)
									.show();
						}
						break;
					default:
						break;
					}
				} else {
					Utility.showMessageDialog(getActivity()
							.getApplicationContext(), "Alert!", getResources()
							.getString(R.string.internet_connection));
				}
			}

		});

		filter_LL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		txtSelectSubject.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("", "not");
			}
		});

		dialog.setContentView(view);
		dialog.show();

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * call save method for state if user select other option.
	 */
	private void saveState(final String stateName, final String countryId,
			final Dialog dialog) {
		// Sends a new state name for a country. When the "checkstatus" value is anything but "1",
		// it reloads states with Tag 0 so the new name gets selected, and closes the add dialog.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		String Userid = mpref.getString("userid", null);
		params.put("iUserId", Userid);
		params.put("iCountryId", countryId);
		params.put("vStateName", stateName);

		PublisherApplication.getInstance().getPublisherApi()
				.SaveState(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						try {
							JSONObject response = new JSONObject(arg0);
							Log.d("save state Response", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								JSONObject dataObj = dataArray.getJSONObject(0);

								if (!dataObj.getString("checkstatus")
										.equalsIgnoreCase("1")) {
									GetState(countryId, 0, stateName);
									dialog.dismiss();
								} else {
									try {
										Toast.makeText(
												getActivity()
														.getApplicationContext(),
												getResources()
														.getString(
																R.string.Other_state),
												Toast.LENGTH_SHORT).show();
									} catch (Exception e2) {
									}
								}

							} else {
								// A non-"0" error shows the server's "message" and keeps the
								// dialog open.
								try {
									Toast.makeText(
											getActivity().getApplicationContext(),
											"" + response.getString("message"),
											Toast.LENGTH_SHORT).show();
								} catch (Exception e2) {
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(
										getActivity().getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						// Failure hides the progress dialog and shows the server-error toast; the
						// add dialog stays open.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						try {
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				});

	}

	/**
	 * call save method for city if user select other option.
	 */
	private void saveCity(final String CityName, final String stateId,
			final Dialog dialog) {
		// Same flow as saveState, but for a city under a state, reloading cities with Tag 0 so the
		// new city gets selected by name.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		String Userid = mpref.getString("userid", null);
		params.put("iUserId", Userid);
		params.put("iStateId", stateId);
		params.put("vCityName", CityName);

		PublisherApplication.getInstance().getPublisherApi()
				.SaveCity(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}

						try {
							JSONObject response = new JSONObject(arg0);
							Log.d("save City Response", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								JSONObject dataObj = dataArray.getJSONObject(0);

								if (!dataObj.getString("checkstatus")
										.equalsIgnoreCase("1")) {
									GetCity(stateId, 0, CityName);
									dialog.dismiss();
								} else {
									try {
										Toast.makeText(
												getActivity()
														.getApplicationContext(),
												getResources().getString(
														R.string.Other_city),
												Toast.LENGTH_SHORT).show();
									} catch (Exception e2) {
									}
								}

							} else {
								// A non-"0" error shows the server's "message" and keeps the
								// dialog open.
								try {
									Toast.makeText(
											getActivity().getApplicationContext(),
											"" + response.getString("message"),
											Toast.LENGTH_SHORT).show();
								} catch (Exception e2) {
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(
										getActivity().getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						// Unlike saveState, a failure here also closes the add dialog.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						try {
							dialog.dismiss();
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				});

	}

	private void callGetInstituteFromRosandCourse(String iRosId,
			String iCourseId, final int tag, final String otherInstitite) {
		// Loads institutes for a region and course. Tag 0 selects by the name in otherInstitite;
		// any other tag selects by iinstituteid. The course listener passes 1.
		institute_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iRosId", iRosId);
		params.put("iCourseId", iCourseId);

		PublisherApplication
				.getInstance()
				.getPublisherApi()
				.getInstituteFromRosandCourse(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {
							webserviceCount += 1;
							institute_pb.setVisibility(View.GONE);
							spinnerInstitute.setEnabled(true);
							JSONObject response = new JSONObject(arg0);
							Log.e("Institute", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {
								Institute_Array = new ArrayList<MyProfileModel>();
								JSONArray dataArray = response
										.getJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);

									String id = dataObj.getString("id");
									String vname = dataObj.getString("vname");

									// Entries whose name Utility.validateString rejects are left
									// out.
									if (Utility.validateString(vname)) {
										Institute_Array
												.add(new MyProfileModel(id,
														vname));
									}
								}

								Collections.sort(Institute_Array,
										new Comparator<MyProfileModel>() {
											@Override
											public int compare(
													MyProfileModel result1,
													MyProfileModel result2) {
												return result1
														.getVname()
														.toLowerCase()
														.compareTo(
																result2.getVname()
																		.toLowerCase());
											}
										});

								// Inserted after sorting so the placeholder stays at index 0.
								Institute_Array.add(0, new MyProfileModel("0",
										"Select Institute"));

								if (tag == 0) {
									instituteSpinnerAdapter = new SpinnerAdapterCountry(
											getActivity(), Institute_Array,
											true);
									spinnerInstitute
											.setAdapter(instituteSpinnerAdapter);

									if (Utility.validateString(otherInstitite)) {
										for (int a = 0; a < Institute_Array
												.size(); a++) {
											Log.e("", a
													+ ","
													+ otherInstitite
													+ ","
													+ Institute_Array.get(a)
															.getVname());
											if (otherInstitite
													.equalsIgnoreCase(Institute_Array
															.get(a).getVname())) {
												spinnerInstitute.setSelection(a);
												// return leaves the callback at the first name
												// match.
												return;
											}
										}
									}
								} else {
									instituteSpinnerAdapter = new SpinnerAdapterCountry(
											getActivity(), Institute_Array,
											true);
									spinnerInstitute
											.setAdapter(instituteSpinnerAdapter);

									// Selecting the match fires the institute listener, which sets
									// Institute_id.
									for (int i = 0; i < Institute_Array.size(); i++) {
										if (String.valueOf(Institute_Array.get(
												i).getId())
												.equalsIgnoreCase(iinstituteid)) {
											Log.e("",
													"selected institute is :"
															+ Institute_Array
																	.get(i)
																	.getVname());
											spinnerInstitute.setSelection(i);
											break;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						try {
							webserviceCount += 1;
							institute_pb.setVisibility(View.GONE);
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e2) {
						}
					}
				});

	}

	private void callGetCoursePatternFromRosandCourse(String rosid,
			String coursId) {
		// Loads course patterns, re-enables the pattern row, then rebuilds the label from the
		// patterns whose ids are in vcoursepatternid.
		coursepattern_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iRosId", rosid);
		params.put("iCourseId", coursId);

		PublisherApplication
				.getInstance()
				.getPublisherApi()
				.getCoursePatternFromRosandCourse(params,
						new Callback<String>() {

							@Override
							public void success(String arg0, Response arg1) {
								try {
									webserviceCount += 1;
									txtCoursePatterRL1.setEnabled(true);
									// INVISIBLE rather than GONE keeps the bar's space in the
									// layout.
									coursepattern_pb.setVisibility(View.INVISIBLE);
									// A black hint marks the row as active again after the region
									// listener greyed it.
									txtCoursePattern.setHintTextColor(Color
											.parseColor("#000000"));

									JSONObject response = new JSONObject(arg0);
									Log.d("Coursepattern response",
											response.toString());
									if (response.getString("error")
											.equalsIgnoreCase("0")) {
										JSONArray dataArray = response
												.getJSONArray("data");
										// Kept in server order with no placeholder, since it feeds
										// the pattern dialog's list, not a spinner.
										CoursePattern_Array = new ArrayList<MyProfileModel>();
										for (int i = 0; i < dataArray.length(); i++) {
											JSONObject dataObj = dataArray
													.getJSONObject(i);

											String id = dataObj.getString("id");
											String vname = dataObj
													.getString("vname");

											CoursePattern_Array
													.add(new MyProfileModel(id,
															vname));
										}

										try {
											String[] selectedArray = null;

											// Same id matching as in callGetUserProfile: "3,5"
											// plus "," splits to ["3","5"].
											String seletedId = vcoursepatternid
													+ ",";
											if (seletedId.contains(",")) {
												selectedArray = seletedId
														.split(",");
												Log.e("",
														"size is :"
																+ selectedArray.length);
											}

											String coursePatterns = "";

											for (int i = 0; i < CoursePattern_Array
													.size(); i++) {
												for (int a = 0; a < selectedArray.length; a++) {
													if (CoursePattern_Array
															.get(i)
															.getId()
															.equalsIgnoreCase(
																	selectedArray[a])) {
														coursePatterns = coursePatterns
																+ CoursePattern_Array
																		.get(i)
																		.getVname()
																+ ",";
													}
												}
											}

											// Stores the names with their trailing comma under
											// student_coursesize.
											SharedPreferences sp = getActivity()
													.getSharedPreferences(
															"Login",
															0);
											Editor editor = sp.edit();
											editor.putString(
													"student_coursesize",
													coursePatterns);
											Log.e("",
													"Arjun student_coursesize  is:"
															+ coursePatterns);
											editor.commit();

											if (coursePatterns.contains(",")) {
												Log.e("",
														"last index is :"
																+ coursePatterns
																		.lastIndexOf(","));
												// Trims the final comma for the label, as in
												// callGetUserProfile.
												if (coursePatterns
														.lastIndexOf(",") == coursePatterns
														.length() - 1) {
													coursePatterns = coursePatterns
															.substring(
																	0,
																	coursePatterns
																			.length() - 1);
												}
											}

											txtCoursePattern.setText(""
													+ coursePatterns);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									try {
										Toast.makeText(
												getActivity()
														.getApplicationContext(),
												getResources()
														.getString(
																R.string.Response_error),
												Toast.LENGTH_LONG).show();
									} catch (Exception e2) {
									}
								}
							}

							@Override
							public void failure(RetrofitError arg0) {
								// Failure counts the answer and hides the bar; the pattern row
								// stays disabled.
								try {
									webserviceCount += 1;
									coursepattern_pb.setVisibility(View.INVISIBLE);
									Toast.makeText(
											getActivity()
													.getApplicationContext(),
											getResources()
													.getString(
															R.string.Server_error),
											Toast.LENGTH_LONG).show();
								} catch (Exception e2) {
								}
							}
						});

	}

	/**
	 * Loads branches for a region and course, sorted by name with the placeholder first, then
	 * selects the branch whose id equals ibranchid.
	 */
	private void callGetBranchFromRosAndCourse(String rosid, String coursId) {
		branch_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iRosId", rosid);
		params.put("iCourseId", coursId);

		PublisherApplication
				.getInstance()
				.getPublisherApi()
				.getBranchFromRosAndCourse(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {
							webserviceCount += 1;
							branch_pb.setVisibility(View.GONE);
							// Enabled as soon as an answer arrives, even if the response is an
							// error.
							spinnerBranch.setEnabled(true);
							JSONObject response = new JSONObject(arg0);
							Log.d("Branch response", response.toString());
							if (response.getString("error").equalsIgnoreCase("0")) {
								Branch_Array = new ArrayList<MyProfileModel>();
								JSONArray dataArray = response
										.getJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);

									String id = dataObj.getString("id");
									String vname = dataObj.getString("vname");

									Branch_Array
											.add(new MyProfileModel(id, vname));
								}

								Collections.sort(Branch_Array,
										new Comparator<MyProfileModel>() {
											@Override
											public int compare(
													MyProfileModel result1,
													MyProfileModel result2) {
												return result1
														.getVname()
														.toLowerCase()
														.compareTo(
																result2.getVname()
																		.toLowerCase());
											}
										});

								// Inserted after sorting so the placeholder stays at index 0.
								Branch_Array.add(0, new MyProfileModel("0",
										"Select Branch"));
								branchSpinnerAdapter = new SpinnerAdapterCountry(
										getActivity(), Branch_Array, true);
								spinnerBranch.setAdapter(branchSpinnerAdapter);

								// Selecting the match fires the branch listener, which sets
								// Branch_id.
								for (int i = 0; i < Branch_Array.size(); i++) {
									if (String.valueOf(Branch_Array.get(i)
											.getId()).equalsIgnoreCase(ibranchid)) {
										Log.e("",
												"selected Branch is :"
														+ Branch_Array.get(i)
																.getVname());
										spinnerBranch.setSelection(i);
										break;
									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										getResources().getString(
												R.string.Response_error),
										Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						try {
							// Even on failure the branch spinner is enabled, though it still holds
							// the previous list.
							webserviceCount += 1;
							branch_pb.setVisibility(View.GONE);
							spinnerBranch.setEnabled(true);
							Toast.makeText(
									getActivity().getApplicationContext(),
									getResources().getString(
											R.string.Server_error),
									Toast.LENGTH_LONG).show();
						} catch (Exception e2) {
						}
					}
				});
	}
}
