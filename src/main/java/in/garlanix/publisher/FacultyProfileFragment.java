/*
 * Loads, edits and saves a faculty member's profile. Country, state and city spinners, and region,
 * course and institute spinners, each fill from web service calls in a chain. Branch, course
 * pattern and subject are picked in multi-select dialogs. onCreateView starts the country and
 * region fetches, and a 500 ms timer waits for both to answer before it asks for the saved
 * profile. The profile's ids (istateid, icityid, icourseid, iinstituteid, vbranchid,
 * vcoursepatternid, vsubjectid) are then used by each later callback to reselect the saved entries
 * as each dependent list arrives. Choosing the trailing "Other" entry of the city or institute
 * list opens a dialog that saves a new name and reloads the list with it selected. Saving
 * validates the form, posts the current ids, and records in the "Login" preferences whether the
 * profile is complete.
 */
package in.garlanix.publisher;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import in.garlanix.publisher.adapter.FacultySubjectAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.model.FacultySubjectModel;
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
 * Silences deprecation warnings for the ProgressDialog and the LayoutParams.FILL_PARENT constants
 * that this class uses.
 */
@SuppressWarnings("deprecation")
public class FacultyProfileFragment extends Fragment implements View.OnClickListener {

    //Data Members
    private Typeface faceBold, faceRegular;
    /**
     * Form fields filled by GetFacultyProfile and read back by fieldValidation and
     * callUpdateFacultyProfile; the two mobile values are read in onClick and passed to the update
     * as arguments, while names, emails and password are read inside the update method itself.
     */
    private EditText editFirstName, editLastName, editEmail1, editEmail2, editPassword, editMobile1, editMobile2;
    /**
     * txtBranch, txtCoursePattern and txtSubject act as buttons that open multi-select dialogs;
     * their text only shows comma-joined names, while the ids that get saved live in vbranchid,
     * vcoursepatternid and vsubjectid.
     */
    private TextView txtAcademic, txtBranch, txtSubject, txtCoursePattern, txtScreenName;
    /**
     * Every list behind these spinners holds a placeholder with id "0" at index 0, so position 0
     * means nothing is chosen in the listeners and in fieldValidation.
     */
    private Spinner spinnerCountry, spinnerState, spinnerCity, spinnerRegion, spinnerInstitute, spinnerCourse;
    private View actionBarView;
    private ImageView menuIcon, saveIcon;
    private LinearLayout linearMenuIcon, linearSaveIcon;
    /**
     * One progress bar per dependent list; each is shown when its request starts and hidden in
     * both the success and the failure callback of that request.
     */
    private ProgressBar institute_pb, course_pb, city_pb, subject_pb, branch_pb, coursepattern_pb, state_pb;
    /**
     * Subject_Array holds every subject for the chosen region and course; Subject_Array_temp
     * collects the ones whose code appears in vsubjectid, and those are written to preferences as
     * size_1, Id_k, Name_k and Code_k.
     */
    private ArrayList<FacultySubjectModel> Subject_Array, Subject_Array_temp;
    /**
     * Lists behind the spinners and dialogs; each fetch replaces its list with a new ArrayList and
     * builds a new adapter around it, because the old adapter still refers to the old list.
     */
    private ArrayList<MyProfileModel> ROS_Array, CoursePattern_Array, Branch_Array, Country_Array, state_Array, City_Array, Institute_Array, Course_Array;
    /**
     * Shared modal progress dialog; it is shown by the country fetch, the update and the three
     * save-other calls, and different callbacks dismiss it, e.g. GetCity success and
     * GetFacultyProfile rather than the country success callback.
     */
    private ProgressDialog mDialog;
    private SpinnerAdapter regionSpinnerAdapter, instituteSpinnerAdapter, courseSpinnerAdapter, countrySpinnerAdapter,
            stateSpinnerAdapter, citySpinnerAdapter;

    /**
     * The "Login" preferences: source of the user id for the save-other requests and store for the
     * chosen ROS, institute, course, branch and course pattern ids.
     */
    private SharedPreferences mpref;
    /**
     * Ids from the saved profile that the fetch callbacks compare against to reselect entries
     * after each list loads; vbranchid, vcoursepatternid and vsubjectid are comma-joined lists
     * that the dialogs also overwrite, and vsubjectid holds subject codes rather than subject ids.
     */
    private String istateid, icityid, iregionofstudyid, iinstituteid, icourseid, vbranchid, vcoursepatternid, vsubcode, vsubjectid;
    /**
     * Ids of the current spinner choices that are actually sent on save; an empty string means
     * nothing is chosen.
     */
    private String City_id = "", ROS_id = "", Institute_id = "", Branch_id = "", Course_id = "", Coursepattern_id = "";
    /**
     * Each counter starts at 0 and becomes 1 on the first real selection of its spinner, which is
     * the one made while the saved profile loads; only later selections clear the saved dependent
     * ids, so the reload triggered by the profile can still restore them.
     */
    private int rosChangeCount = 0, courseChangeCounter = 0, CountryCount = 0;
    private Timer myTimer;
    /**
     * Raised by every fetch callback, whether it succeeds or fails; the timer in onCreateView acts
     * only when it equals exactly 2.
     */
    private int webserviceCount = 0;
    Timer Temptime = new Timer();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records this screen in a static field of PublisherActivity as the last menu option
        // chosen.
        PublisherActivity.lastOptionClicked = "Profile";
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.faculty_my_profile_layout, null);
        // Opens the private "Login" preferences that this fragment both reads the user id from and
        // writes profile ids into.
        mpref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        Log.d("", "Userid:" + mpref.getString("userid", null));

        //Set up
        setUpTypeFace();
        // Typefaces must exist before the widgets and header are set up, since both apply
        // faceRegular or faceBold; the widgets must be bound before setCountryStateCity and
        // setUpSpinners give the spinners adapters.
        setUpWidgets(view);
        setUpActionbar(view);
        setUpProgressDialog();
        // Gives the country, state and city spinners placeholder-only lists so they have adapters
        // before any response arrives.
        setCountryStateCity();
        // When offline, neither fetch starts, so webserviceCount stays 0 and the timer never
        // requests the profile; the dependent text fields only lose their hints.
        if (!Utility.haveNetworkConnection(getActivity())) {
            Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!",
                    "Internet connection required !");
            txtCoursePattern.setHint("");

            txtBranch.setHint("");

            txtSubject.setHint("");

        } else {
            // Both fetches run at once; each adds one to webserviceCount when it answers, which is
            // what the timer below waits for.
            callGetCountry();
            callGetROS();
        }


        // Installs placeholder-only lists for institute and course; callGetCourseFromRos and
        // callGetInstituteFromRosandCourse replace them later.
        setUpSpinners();

        // Load the saved profile once the country and region lists have arrived
        myTimer = new Timer();
        // Polls with no initial delay and then every 500 ms on the Timer's own thread, not on the
        // main thread.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A count of 2 stands for the country and region responses; the profile lookup
                // needs Country_Array and ROS_Array filled so that it can select the saved country
                // and region.
                if (webserviceCount == 2) {
                    if (!Utility.haveNetworkConnection(getActivity())) {
                        // Dialogs are built on the main thread, and the timer stops as it does once the profile is asked for
                        myTimer.cancel();
                        Utility.showMessageDialogOnUiThread(getActivity(), mDialog, "Alert!", "Internet connection required !");
                    } else {
                        // The timer is cancelled right after the request is made, so the profile
                        // is requested once per timer.
                        GetFacultyProfile();
                        myTimer.cancel();
                    }


                }
            }
        }, 000, 500);
        // Listeners are attached after every spinner has an adapter, because each listener indexes
        // into the array behind its spinner's adapter.
        setUpSpinnerItemSelectListner();


        return view;
    }

    /**
     * Only the polling timer is stopped here; any web service call still in flight is not
     * cancelled by this method.
     */
    @Override
    public void onDestroyView() {
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroyView();
    }


    /**
     * Loads the bold and regular fonts from the app's assets folder; the other setup methods apply
     * these two typefaces.
     */
    private void setUpTypeFace() {
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
    }


    /**
     * Both the header icons and the layouts that wrap them register this fragment as their click
     * listener; onClick treats each icon and its layout the same way, except that only
     * linearSaveIcon is disabled while a save is running.
     */
    private void setUpActionbar(View view) {
        actionBarView = view.findViewById(R.id.includedHeader);
        menuIcon = (ImageView) actionBarView.findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        saveIcon = (ImageView) actionBarView.findViewById(R.id.saveIcon);
        saveIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("MY PROFILE");
        linearMenuIcon = (LinearLayout) actionBarView.findViewById(R.id.linearMenuIcon);
        linearMenuIcon.setOnClickListener(this);
        linearSaveIcon = (LinearLayout) actionBarView.findViewById(R.id.linearSaveIcon);
        linearSaveIcon.setOnClickListener(this);
    }

    /**
     * Binds the form widgets, sets their fonts and creates empty lists for region, course pattern,
     * branch and subjects, so the dialogs and lookups have non-null lists before any response
     * arrives.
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
        txtBranch = (TextView) view.findViewById(R.id.txtBranch);
        txtBranch.setTypeface(faceRegular);
        txtBranch.setOnClickListener(this);
        // The layout id is txtCoursePatter, and onClick switches on that same id.
        txtCoursePattern = (TextView) view.findViewById(R.id.txtCoursePatter);
        txtCoursePattern.setTypeface(faceRegular);

        txtCoursePattern.setOnClickListener(this);
        txtSubject = (TextView) view.findViewById(R.id.txtSubject);

        txtSubject.setTypeface(faceRegular);
        txtSubject.setOnClickListener(this);
        state_pb = (ProgressBar) view.findViewById(R.id.state_pb);
        subject_pb = (ProgressBar) view.findViewById(R.id.subject_pb);
        city_pb = (ProgressBar) view.findViewById(R.id.city_pb);
        course_pb = (ProgressBar) view.findViewById(R.id.course_pb);
        branch_pb = (ProgressBar) view.findViewById(R.id.branch_pb);
        institute_pb = (ProgressBar) view.findViewById(R.id.institute_pb);
        coursepattern_pb = (ProgressBar) view.findViewById(R.id.coursepattern_pb);
        // ROS_Array starts empty rather than with a placeholder; callGetROS adds the "Select
        // Region Of Study" entry once the response is parsed.
        ROS_Array = new ArrayList<MyProfileModel>();
        CoursePattern_Array = new ArrayList<MyProfileModel>();
        Branch_Array = new ArrayList<MyProfileModel>();
        Subject_Array_temp = new ArrayList<FacultySubjectModel>();
        Subject_Array = new ArrayList<FacultySubjectModel>();
    }

    /**
     * Gives the institute and course spinners a one-entry list whose only item is the id "0"
     * placeholder.
     */
    private void setUpSpinners() {
        //Institute
        Institute_Array = new ArrayList<MyProfileModel>();
        Institute_Array.add(new MyProfileModel("0", "Select institute"));
        instituteSpinnerAdapter = new SpinnerAdapter(getActivity(), Institute_Array);
        spinnerInstitute.setAdapter(instituteSpinnerAdapter);


        //Course
        Course_Array = new ArrayList<MyProfileModel>();
        Course_Array.add(new MyProfileModel("0", "Select Course"));
        courseSpinnerAdapter = new SpinnerAdapter(getActivity(), Course_Array);
        spinnerCourse.setAdapter(courseSpinnerAdapter);
    }

    /**
     * Wires the cascade: country loads states, state loads cities, region loads courses, and
     * course loads institutes, course patterns, branches and subjects. Each dependent control is
     * disabled until its own fetch succeeds.
     */
    private void setUpSpinnerItemSelectListner() {
        //Spinner Country
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Example: when the profile selects the country at index 5, CountryCount goes from
                // 0 to 1, istateid is kept, and GetState with tag 1 reselects the saved state; a
                // later change by the user clears istateid and icityid before the states reload.
                if (position != 0) {
                    if (CountryCount == 0) {
                        CountryCount = 1;
                    } else {
                        istateid = "";
                        icityid = "";
                    }
                    // Tag 1 tells GetState to reselect by istateid rather than by a state name.
                    GetState(String.valueOf(Country_Array.get(position).getId()), 1, "");
                }

                // State and city go back to their placeholders and stay disabled until GetState
                // success enables state and GetCity success enables city.
                spinnerState.setSelection(0);
                spinnerCity.setSelection(0);
                spinnerState.setEnabled(false);
                spinnerCity.getSelectedView();
                spinnerCity.setEnabled(false);


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        //Spinner State
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // Tag 1 makes GetCity reselect icityid; the try block catches failures raised
                // while looking up the chosen state's id.
                if (position != 0) {
                    try {
                        GetCity(String.valueOf(state_Array.get(position).getId()), 1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any state change resets the city to its placeholder and disables it until the
                // new city list arrives.
                spinnerCity.setSelection(0);
                spinnerCity.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        //Spinner City
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // GetCity appends an "Other" entry as the last item. Example: with [Select City,
                // A, B, Other], positions 1 and 2 set City_id, position 3 opens the add-city
                // dialog with tag 2, and position 0 leaves City_id unchanged.
                if (position != 0 && position != City_Array.size() - 1) {
                    City_id = String.valueOf(City_Array.get(position).getId());
                } else if (position != 0) {
                    OpenOtherDialog("Add Other City", "City Name", 2);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        //Spinner ROS
        spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The first real region choice comes from the saved profile, so icourseid and
                // iinstituteid survive and the course list can restore them; later changes clear
                // them and empty the institute and multi-select fields.
                if (position != 0) {

                    if (rosChangeCount == 0) {
                        rosChangeCount = 1;
                    } else {
                        icourseid = "";
                        iinstituteid = "";
                        spinnerInstitute.setSelection(0);
                        txtBranch.setText("");
                        txtCoursePattern.setText("");
                        txtSubject.setText("");
                    }

                    // getSelectedItemPosition equals position here, so the course list is fetched
                    // for the region just chosen.
                    callGetCourseFromRos(ROS_Array.get(spinnerRegion.getSelectedItemPosition()).getId());
                    ROS_id = String.valueOf(ROS_Array.get(position).getId());
                    Log.e("", " RoS id :" + ROS_Array.get(position).getId());
                } else {
                    ROS_id = "";
                    iinstituteid = "";
                    icourseid = "";
                    spinnerInstitute.setEnabled(false);
                    txtCoursePattern.setEnabled(false);
                    txtSubject.setEnabled(false);
                    txtSubject.setText("");
                    spinnerCourse.setEnabled(false);
                    txtBranch.setEnabled(false);
                    spinnerCourse.setSelection(0);
                    spinnerInstitute.setSelection(0);


                    icourseid = "";
                    spinnerInstitute.setSelection(0);
                    txtBranch.setText("");
                    txtCoursePattern.setText("");
                    txtSubject.setText("");
                    txtBranch.setText("");
                    txtCoursePattern.setText("");
                    txtSubject.setText("");
                    SharedPreferences sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
                    sp.edit().putInt("size_1", 0).commit();


                }
                // In both branches the course-dependent controls end up disabled;
                // callGetCourseFromRos success re-enables the course spinner, and the course
                // listener's fetches re-enable the rest.
                spinnerInstitute.setEnabled(false);
                txtCoursePattern.setEnabled(false);
                txtSubject.setEnabled(false);
                txtSubject.setText("");
                spinnerCourse.setEnabled(false);
                txtBranch.setEnabled(false);
                spinnerCourse.setSelection(0);


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        //Spinner INSTITUTE
        spinnerInstitute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // As with cities, the last entry is "Other" and opens the add-institute dialog
                // with tag 3; the placeholder clears Institute_id, while the "Other" choice leaves
                // it unchanged.
                if (position != 0 && position != Institute_Array.size() - 1) {
                    Institute_id = String.valueOf(Institute_Array.get(position).getId());
                } else if (position != 0) {
                    OpenOtherDialog("Add Other Institute", "Institute Name", 3);
                } else {
                    Institute_id = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Spinner Course
        spinnerCourse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The first real course choice comes from the profile and keeps the saved
                // institute, branch, course pattern and subject ids; later changes clear them, so
                // the four fetches below find nothing to reselect.
                if (position != 0) {
                    if (courseChangeCounter == 0) {
                        courseChangeCounter = 1;
                    } else {
                        iinstituteid = "";
                        vcoursepatternid = "";
                        vbranchid = "";
                        vsubjectid = "";
                        spinnerInstitute.setSelection(0);
                        txtBranch.setText("");
                        txtCoursePattern.setText("");
                        txtSubject.setText("");
                    }

                    // Course_id is what gets saved; ROS_id was set by the region listener before
                    // this course list could load.
                    Course_id = String.valueOf(Course_Array.get(position).getId());
                    // Tag 1 makes the institute fetch reselect iinstituteid; the course pattern,
                    // branch and subject fetches rebuild their field text from vcoursepatternid,
                    // vbranchid and vsubjectid.
                    callGetInstituteFromRosandCourse(ROS_id, Course_id, 1, "");
                    callGetCoursePatternFromRosandCourse(ROS_Array.get(spinnerRegion.getSelectedItemPosition()).getId(), Course_Array.get(position).getId());
                    callGetBranchFromRosAndCourse(ROS_Array.get(spinnerRegion.getSelectedItemPosition()).getId(), Course_id);
                    callGetFacultySubject(ROS_id, Course_id);

                } else {
                    iinstituteid = "";
                    vcoursepatternid = "";
                    vbranchid = "";
                    vsubjectid = "";
                    Course_id = "";
                    spinnerInstitute.setSelection(0);
                    txtBranch.setText("");
                    txtCoursePattern.setText("");
                    txtSubject.setText("");
                    spinnerInstitute.setSelection(0);

                    spinnerInstitute.setEnabled(false);
                    txtCoursePattern.setEnabled(false);
                    txtBranch.setEnabled(false);
                    SharedPreferences sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
                    sp.edit().putInt("size_1", 0).commit();


                }
                // The subject field is disabled after any course change and is enabled again only
                // by callGetFacultySubject success.
                txtSubject.setEnabled(false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Not cancelable, so the dialog blocks the screen until a callback dismisses it.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    /**
     * Builds the three location lists with only their placeholder entries and installs adapters
     * for them; callGetCountry, GetState and GetCity replace these lists later.
     */
    private void setCountryStateCity() {

        Country_Array = new ArrayList<MyProfileModel>();
        state_Array = new ArrayList<MyProfileModel>();
        City_Array = new ArrayList<MyProfileModel>();


        //Country
        Country_Array.add(new MyProfileModel("0", "Select Country"));

        //State
        state_Array.add(new MyProfileModel("0", "Select State"));

        //City
        City_Array.add(new MyProfileModel("0", "Select City"));

        countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
        spinnerCountry.setAdapter(countrySpinnerAdapter);

        spinnerState.setSelection(0);
        stateSpinnerAdapter = new SpinnerAdapter(getActivity(), state_Array);
        spinnerState.setAdapter(stateSpinnerAdapter);

        citySpinnerAdapter = new SpinnerAdapter(getActivity(), City_Array);
        spinnerCity.setAdapter(citySpinnerAdapter);

    }


    /**
     * Routes taps from the header icons and the three multi-select fields; each network action
     * first checks connectivity and shows an alert instead of proceeding when offline.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.linearSaveIcon:
                if (!Utility.haveNetworkConnection(getActivity())) {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!",
                            "Internet connection required !");
                } else {
                    if (fieldValidation()) {
                        // Strips one trailing comma from a joined id list. Example: "12,15," has
                        // its last comma at index 5, which equals length 6 minus 1, so it becomes
                        // "12,15". For "" lastIndexOf gives -1, which equals length minus 1, so
                        // the contains check is what stops substring(0, -1) from being called.
                        if (vcoursepatternid.lastIndexOf(",") == vcoursepatternid.length() - 1 && vcoursepatternid.contains(",")) {
                            vcoursepatternid = vcoursepatternid.substring(0, vcoursepatternid.length() - 1);
                        }
                        if (vbranchid.lastIndexOf(",") == vbranchid.length() - 1 && vbranchid.contains(",")) {
                            vbranchid = vbranchid.substring(0, vbranchid.length() - 1);
                        }
                        if (vsubjectid.lastIndexOf(",") == vsubjectid.length() - 1 && vsubjectid.contains(",")) {
                            vsubjectid = vsubjectid.substring(0, vsubjectid.length() - 1);
                        }

                        // Values that Utility.validateString rejects are sent as an empty string
                        // instead.
                        vcoursepatternid = Utility.validateString(vcoursepatternid) ? vcoursepatternid : "";
                        vbranchid = Utility.validateString(vbranchid) ? vbranchid : "";
                        vsubjectid = Utility.validateString(vsubjectid) ? vsubjectid : "";
                        // linearSaveIcon stays disabled until the update's success or failure
                        // callback enables it again, so repeated taps on it cannot start a second
                        // request.
                        linearSaveIcon.setEnabled(false);
                        callUpdateFacultyProfile(editMobile1.getText().toString(), editMobile2.getText().toString(), City_id, ROS_id, Course_id, vbranchid, vcoursepatternid, Institute_id, vsubjectid);
                        Log.e("", "Insititue id :" + Institute_id);


                    }
                }
                break;
            // Same flow as linearSaveIcon, but nothing is disabled while the update runs.
            case R.id.saveIcon:
                if (!Utility.haveNetworkConnection(getActivity())) {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!",
                            "Internet connection required !");
                } else {
                    if (fieldValidation()) {
                        if (vcoursepatternid.lastIndexOf(",") == vcoursepatternid.length() - 1 && vcoursepatternid.contains(",")) {
                            vcoursepatternid = vcoursepatternid.substring(0, vcoursepatternid.length() - 1);
                        }
                        if (vbranchid.lastIndexOf(",") == vbranchid.length() - 1 && vbranchid.contains(",")) {
                            vbranchid = vbranchid.substring(0, vbranchid.length() - 1);
                        }
                        if (vsubjectid.lastIndexOf(",") == vsubjectid.length() - 1 && vsubjectid.contains(",")) {
                            vsubjectid = vsubjectid.substring(0, vsubjectid.length() - 1);
                        }

                        vcoursepatternid = Utility.validateString(vcoursepatternid) ? vcoursepatternid : "";
                        vbranchid = Utility.validateString(vbranchid) ? vbranchid : "";
                        vsubjectid = Utility.validateString(vsubjectid) ? vsubjectid : "";
                        callUpdateFacultyProfile(editMobile1.getText().toString(), editMobile2.getText().toString(), City_id, ROS_id, Course_id, vbranchid, vcoursepatternid, Institute_id, vsubjectid);
                        Log.e("", "Insititue id :" + Institute_id);


                    }
                }
                break;

            // Opens or closes the sliding menu owned by PublisherActivity; the cast assumes this
            // fragment is hosted there.
            case R.id.linearMenuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            case R.id.menuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            case R.id.txtCoursePatter:
                Log.e("", "pattern clicked");
                if (!Utility.haveNetworkConnection(getActivity())) {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!",
                            "Internet connection required !");
                } else {
                    // The dialog lists CoursePattern_Array as it stands now, which is empty until
                    // a course has been chosen and the pattern fetch has succeeded.
                    OpenCoursePatterDialog();
                }

                break;
            case R.id.txtBranch:
                Log.e("", "Branch click");
                if (!Utility.haveNetworkConnection(getActivity())) {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!",
                            "Internet connection required !");
                } else {
                    OpenBranchDialog();

                }
                break;

            case R.id.txtSubject:
                Log.e("", "subject click");
                if (!Utility.haveNetworkConnection(getActivity())) {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!",
                            "Internet connection required !");
                } else {
                    OpenSubjectDialog();

                }
                break;


        }
    }

    /**
     * Shows the course patterns with the ids in vcoursepatternid pre-checked. Done copies the
     * adapter's checked names into the field and its checked ids into vcoursepatternid; tapping
     * the backdrop closes the dialog without changing either.
     */
    private void OpenCoursePatterDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.coursepattern_dialog_layout, null);
        ListView subjectList = (ListView) view.findViewById(R.id.subjectList);
        final CoursePatternAdapter Adapter = new CoursePatternAdapter(getActivity(), CoursePattern_Array, vcoursepatternid);

        subjectList.setAdapter(Adapter);
        TextView coursepattern = (TextView) view.findViewById(R.id.txtSelectSubject);
        coursepattern.setTypeface(faceRegular);
        coursepattern.setText("SELECT COURSE PATTERN");
        TextView btnDone = (TextView) view.findViewById(R.id.btnDone);
        btnDone.setTypeface(faceRegular);
        LinearLayout filter_LL = (LinearLayout) view.findViewById(R.id.coursepatternfilter_LL);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                txtCoursePattern.setText("" + Adapter.CheckedItems());
                vcoursepatternid = Adapter.CheckedItemIds();
            }
        });

        filter_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // The window is resized to fill the screen only after show(), once the dialog has its
        // window and content.
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
    }


    /**
     * Same dialog layout as the course pattern picker, but backed by FacultySubjectAdapter and
     * pre-checked from vsubjectid, which holds subject codes; Done writes the checked names and
     * ids back.
     */
    private void OpenSubjectDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.coursepattern_dialog_layout, null);
        ListView subjectList = (ListView) view.findViewById(R.id.subjectList);
        final FacultySubjectAdapter Adapter = new FacultySubjectAdapter(getActivity(), Subject_Array, vsubjectid);
        subjectList.setAdapter(Adapter);
        TextView branch = (TextView) view.findViewById(R.id.txtSelectSubject);
        branch.setTypeface(faceRegular);
        branch.setText("SELECT SUBJECT");
        TextView btnDone = (TextView) view.findViewById(R.id.btnDone);
        btnDone.setTypeface(faceRegular);
        LinearLayout filter_LL = (LinearLayout) view.findViewById(R.id.coursepatternfilter_LL);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                txtSubject.setText("" + Adapter.CheckedItems());
                vsubjectid = Adapter.CheckedItemIds();
            }
        });

        filter_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
    }


    /**
     * Branch picker built from Branch_Array and vbranchid using the course pattern adapter and
     * layout; Done replaces txtBranch text and vbranchid with the checked values.
     */
    private void OpenBranchDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.coursepattern_dialog_layout, null);
        ListView subjectList = (ListView) view.findViewById(R.id.subjectList);
        final CoursePatternAdapter Adapter = new CoursePatternAdapter(getActivity(), Branch_Array, vbranchid);
        subjectList.setAdapter(Adapter);
        TextView branch = (TextView) view.findViewById(R.id.txtSelectSubject);
        branch.setTypeface(faceRegular);
        branch.setText("SELECT BRANCH");
        TextView btnDone = (TextView) view.findViewById(R.id.btnDone);
        btnDone.setTypeface(faceRegular);
        LinearLayout filter_LL = (LinearLayout) view.findViewById(R.id.coursepatternfilter_LL);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "button clicked is:" + Adapter.CheckedItems());
                dialog.dismiss();
                txtBranch.setText("" + Adapter.CheckedItems());
                vbranchid = Adapter.CheckedItemIds();


            }
        });

        filter_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
    }

    /**
     * Shows the progress dialog, then loads the country list. Success rebuilds the spinner but
     * does not dismiss the dialog; failure does dismiss it.
     */
    private void callGetCountry() {
        if (mDialog != null && (!mDialog.isShowing()))
            mDialog.show();
        PublisherApplication.getInstance().getPublisherApi().getCountry(new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    // The count is raised before parsing, so even a response that fails to parse
                    // counts toward the 2 the timer waits for.
                    webserviceCount++;

                    // Resets state and city to their placeholders and disables state before the
                    // country spinner gets its new adapter.
                    spinnerState.setSelection(0);
                    spinnerCity.setSelection(0);
                    spinnerState.setEnabled(false);
                    Country_Array = new ArrayList<MyProfileModel>();
                    JSONObject result = new JSONObject(o);
                    Log.d("response", result.toString());
                    // An "error" value of "0" marks success; any other value leaves Country_Array
                    // as a new empty list and does not touch the spinner's adapter.
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            Country_Array.add(new MyProfileModel(id, vname));
                        }
                        // Case-insensitive sort by name, e.g. "india", "Brazil", "Chile" becomes
                        // Brazil, Chile, india.
                        Collections.sort(Country_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        // The placeholder is inserted after sorting, so it stays at index 0
                        // whatever its name.
                        Country_Array.add(0, new MyProfileModel("0", "Select Country"));
                        countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
                        spinnerCountry.setAdapter(countrySpinnerAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failure dismisses the progress dialog and still raises webserviceCount, so the
                // timer can go on to ask for the profile.
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    webserviceCount++;

                    showToast(getResources().getString(R.string.Server_error));

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads the states of a country. Tag other than 0 reselects the state whose id equals istateid
     * (profile load); tag 0 reselects by the name in stateName, which saveState uses after adding
     * a new state. The params map is filled, but only id is passed to getState.
     */
    private void GetState(String id, final int Tag, final String stateName) {
        state_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("icountryid", id);


        PublisherApplication.getInstance().getPublisherApi().getState(id, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    webserviceCount++;

                    // State is enabled and city disabled on any success, even before the response
                    // has been checked for an error.
                    state_pb.setVisibility(View.INVISIBLE);
                    spinnerCity.setEnabled(false);
                    spinnerState.setEnabled(true);
                    spinnerCity.setSelection(0);
                    JSONObject result = new JSONObject(o);
                    Log.d("State Response", result.toString());
                    state_Array = new ArrayList<MyProfileModel>();
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            state_Array.add(new MyProfileModel(id, vname));
                        }
                        Collections.sort(state_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        // Placeholder at index 0 after the alphabetical sort; the state list gets
                        // no "Other" entry here.
                        state_Array.add(0, new MyProfileModel("0", "Select State"));
                        stateSpinnerAdapter = new SpinnerAdapter(getActivity(), state_Array);
                        spinnerState.setAdapter(stateSpinnerAdapter);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                    // On a parse failure the return skips the reselection step below.
                    return;
                }
                try {
                    // Selecting a state here fires the state listener, which in turn calls GetCity
                    // with tag 1.
                    if (Tag != 0) { //update
                        for (int i = 0; i < state_Array.size(); i++) {
                            if (istateid.equalsIgnoreCase(String.valueOf(state_Array.get(i).getId()))) {
                                spinnerState.setSelection(i);
                                break;
                            }
                        }
                    } else {
                        // Names are compared case-insensitively, so a saved "pune" matches a
                        // listed "Pune"; when stateName is rejected by validateString nothing is
                        // selected.
                        if (Utility.validateString(stateName)) {
                            for (int i = 0; i < state_Array.size(); i++) {
                                if (stateName.equalsIgnoreCase(String.valueOf(state_Array.get(i).getVname()))) {
                                    spinnerState.setSelection(i);
                                    break;
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }

            // Hides the bar, counts the response and appends an "Other" entry to state_Array,
            // which the spinner's adapter only shows if it holds that same list.
            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    state_pb.setVisibility(View.INVISIBLE);
                    webserviceCount++;

                    state_Array.add(new MyProfileModel("other", "Other"));
                    showToast(getResources().getString(R.string.Server_error));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads the cities of a state and dismisses the progress dialog left open by the country load
     * or by saveCity. Tag other than 0 reselects icityid; tag 0 reselects by the city name just
     * saved.
     */
    private void GetCity(String id, final int Tag, final String cityName) {
        city_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("istateid", id);


        PublisherApplication.getInstance().getPublisherApi().getCity(id, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    webserviceCount++;

                    city_pb.setVisibility(View.GONE);
                    if (mDialog != null && (mDialog.isShowing()))
                        mDialog.dismiss();
                    City_Array = new ArrayList<MyProfileModel>();
                    // City is enabled on any success before the response is checked for an error.
                    spinnerCity.setEnabled(true);
                    JSONObject result = new JSONObject(o);
                    Log.d("City Response", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            City_Array.add(new MyProfileModel(id, vname));
                        }
                        Collections.sort(City_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        City_Array.add(0, new MyProfileModel("0", "Select City"));
                        // "Other" is added after sorting, so it is always the last entry; the city
                        // listener and fieldValidation rely on that through City_Array.size() - 1.
                        City_Array.add(new MyProfileModel("other", "Other"));
                        citySpinnerAdapter = new SpinnerAdapter(getActivity(), City_Array);
                        spinnerCity.setAdapter(citySpinnerAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                    return;
                }
                try {
                    // Selecting a city here fires the city listener, which stores its id in
                    // City_id unless the match is the placeholder or "Other".
                    if (Tag != 0) { //update
                        for (int i = 0; i < City_Array.size(); i++) {
                            if (icityid.equalsIgnoreCase(String.valueOf(City_Array.get(i).getId()))) {
                                spinnerCity.setSelection(i);
                                break;
                            }
                        }
                    } else {
                        if (Utility.validateString(cityName)) {
                            for (int i = 0; i < City_Array.size(); i++) {
                                if (cityName.equalsIgnoreCase(String.valueOf(City_Array.get(i).getVname()))) {
                                    spinnerCity.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

            // Failure appends "Other" to City_Array, hides the bar and counts the response toward
            // webserviceCount.
            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    webserviceCount++;

                    City_Array.add(new MyProfileModel("other", "Other"));
                    city_pb.setVisibility(View.GONE);
                    showToast(getResources().getString(R.string.Server_error));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads the regions of study for spinnerRegion; it neither shows nor dismisses the progress
     * dialog on success, only on failure.
     */
    private void callGetROS() {

        PublisherApplication.getInstance().getPublisherApi().getROS(new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    // Counted first, as for the country list, so a response that fails to parse
                    // still lets the timer reach 2.
                    webserviceCount++;

                    JSONObject result = new JSONObject(o);
                    Log.d("ROS Response", result.toString());

                    if (result.getString("error").equalsIgnoreCase("0")) {
                        ROS_Array = new ArrayList<MyProfileModel>();

                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            ROS_Array.add(new MyProfileModel(id, vname));
                        }
                        Collections.sort(ROS_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        // The region placeholder goes in after the sort; position 0 in the region
                        // listener stands for this entry.
                        ROS_Array.add(0, new MyProfileModel("0", "Select Region Of Study"));
                        regionSpinnerAdapter = new SpinnerAdapter(getActivity(), ROS_Array);
                        spinnerRegion.setAdapter(regionSpinnerAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                }

            }

            // Failure dismisses the progress dialog, shows a server error toast and counts toward
            // the timer's total of 2.
            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    webserviceCount++;

                    if (mDialog != null && (mDialog.isShowing()))
                        mDialog.dismiss();
                    Toast.makeText(getActivity().getApplicationContext(), R.string.Server_error, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads institutes for a region and course. With tag 0 it selects the entry whose name equals
     * otherInstitite (after saveInstitute); with any other tag it selects iinstituteid and also
     * sets Institute_id directly.
     */
    private void callGetInstituteFromRosandCourse(String iRosId, String iCourseId, final int tag, final String otherInstitite) {
        institute_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("iRosId", iRosId);
        params.put("iCourseId", iCourseId);

        PublisherApplication.getInstance().getPublisherApi().getInstituteFromRosandCourse(params, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    webserviceCount++;

                    // Institute is enabled as soon as a response arrives, before it is checked for
                    // an error.
                    spinnerInstitute.setEnabled(true);
                    institute_pb.setVisibility(View.INVISIBLE);
                    JSONObject result = new JSONObject(o);
                    Log.e("Institute", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        Institute_Array = new ArrayList<MyProfileModel>();
                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            // Entries whose names validateString rejects are left out of the list.
                            if (Utility.validateString(vname)) {
                                Institute_Array.add(new MyProfileModel(id, vname));
                            }
                        }
                        Collections.sort(Institute_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        // The list becomes [Select Institute, sorted names..., Other]; the
                        // institute listener and fieldValidation treat the last position as
                        // "Other".
                        Institute_Array.add(0, new MyProfileModel("0", "Select Institute"));
                        Institute_Array.add(new MyProfileModel("other", "Other"));


                        // Both branches install a new adapter, since Institute_Array was replaced
                        // and the old adapter holds the previous list.
                        if (tag == 0) {
                            instituteSpinnerAdapter = new SpinnerAdapter(getActivity(), Institute_Array);
                            spinnerInstitute.setAdapter(instituteSpinnerAdapter);
                            if (Utility.validateString(otherInstitite)) {
                                for (int i = 0; i < Institute_Array.size(); i++) {
                                    Log.e("", i + "," + otherInstitite + "," + Institute_Array.get(i).getVname());
                                    if (otherInstitite.equalsIgnoreCase(Institute_Array.get(i).getVname())) {
                                        spinnerInstitute.setSelection(i);
                                        break;
                                    }
                                }
                            }

                        } else {
                            instituteSpinnerAdapter = new SpinnerAdapter(getActivity(), Institute_Array);
                            spinnerInstitute.setAdapter(instituteSpinnerAdapter);
                            for (int i = 0; i < Institute_Array.size(); i++) {
                                if (String.valueOf(Institute_Array.get(i).getId()).equalsIgnoreCase(iinstituteid)) {
                                    Log.e("", "selected institute is :" + Institute_Array.get(i).getVname());
                                    // Institute_id is set here as well as by the listener, so a
                                    // matching saved institute is recorded even before the
                                    // listener fires.
                                    Institute_id = Institute_Array.get(i).getId();
                                    spinnerInstitute.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                }
            }

            // Failure appends "Other" to Institute_Array, hides the bar and shows a server error
            // toast.
            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    webserviceCount++;

                    Institute_Array.add(new MyProfileModel("other", "Other"));
                    institute_pb.setVisibility(View.INVISIBLE);
                    showToast(getResources().getString(R.string.Server_error));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads the courses of a region. Reselecting icourseid fires the course listener, which starts
     * the institute, course pattern, branch and subject fetches.
     */
    private void callGetCourseFromRos(String rosid) {
        course_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("irosid", rosid);

        PublisherApplication.getInstance().getPublisherApi().getCourseFromRos(rosid, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    webserviceCount++;

                    course_pb.setVisibility(View.INVISIBLE);
                    JSONObject result = new JSONObject(o);
                    Log.d("Course Response", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        // The course spinner is enabled only when the response reports no error.
                        spinnerCourse.setEnabled(true);
                        Course_Array = new ArrayList<MyProfileModel>();
                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            // Course names come from the "vcoursename" key, unlike the "vname"
                            // used by the other lists.
                            String vname = dataObj.getString("vcoursename");
                            Course_Array.add(new MyProfileModel(id, vname));
                        }
                        Collections.sort(Course_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        Course_Array.add(0, new MyProfileModel("0", "Select Course"));
                        courseSpinnerAdapter = new SpinnerAdapter(getActivity(), Course_Array);
                        spinnerCourse.setAdapter(courseSpinnerAdapter);

                        // When icourseid is empty or has been cleared, no entry matches and the
                        // placeholder stays selected.
                        for (int i = 0; i < Course_Array.size(); i++) {
                            if (String.valueOf(Course_Array.get(i).getId()).equalsIgnoreCase(icourseid)) {
                                Log.e("", "selected course is :" + Course_Array.get(i).getVname());
                                spinnerCourse.setSelection(i);
                                break;
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    webserviceCount++;

                    course_pb.setVisibility(View.INVISIBLE);
                    showToast(getResources().getString(R.string.Server_error));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads course patterns for a region and course, then rebuilds the field text from
     * vcoursepatternid. This list is neither sorted nor given a placeholder, and patterns whose
     * names validateString rejects are skipped.
     */
    private void callGetCoursePatternFromRosandCourse(String rosid, String coursId) {
        coursepattern_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("iRosId", rosid);
        params.put("iCourseId", coursId);

        PublisherApplication.getInstance().getPublisherApi().getCoursePatternFromRosandCourse(params, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    webserviceCount++;

                    coursepattern_pb.setVisibility(View.INVISIBLE);
                    // The field is enabled as soon as a response arrives, before the error check.
                    txtCoursePattern.setEnabled(true);
                    JSONObject result = new JSONObject(o);
                    Log.d("Coursepattern response", result.toString());
                    CoursePattern_Array = new ArrayList<MyProfileModel>();
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        CoursePattern_Array = new ArrayList<MyProfileModel>();
                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            if (Utility.validateString(dataObj.getString("vname"))) {
                                CoursePattern_Array.add(new MyProfileModel(id, vname));
                            }
                        }
                        try {
                            // Appending a comma keeps the contains check true. Example: "3,7"
                            // becomes "3,7," and splits to ["3","7"] because split drops trailing
                            // empty strings; "" becomes "," and splits to an empty array, so no
                            // names are matched.
                            String seletedId = vcoursepatternid + ",";
                            String[] selectedArray = null;
                            if (seletedId.contains(",")) {
                                selectedArray = seletedId.split(",");
                                Log.e("", "size is :" + selectedArray.length);
                            }
                            String coursePatterns = "";
                            // Names are appended in list order, not in the order of the ids.
                            // Example: patterns 3 "Annual" and 7 "Semester" give
                            // "Annual,Semester," before the trailing comma is removed.
                            for (int i = 0; i < CoursePattern_Array.size(); i++) {
                                for (int j = 0; j < selectedArray.length; j++) {
                                    if (CoursePattern_Array.get(i).getId().equalsIgnoreCase(selectedArray[j])) {
                                        coursePatterns += CoursePattern_Array.get(i).getVname() + ",";
                                    }
                                }
                            }
                            // Removes the single trailing comma; with no matches the string stays
                            // empty and the field is cleared.
                            if (coursePatterns.contains(",")) {
                                Log.e("", "last index is :" + coursePatterns.lastIndexOf(","));
                                if (coursePatterns.lastIndexOf(",") == coursePatterns.length() - 1) {
                                    coursePatterns = coursePatterns.substring(0, coursePatterns.length() - 1);
                                }

                            }
                            txtCoursePattern.setText("" + coursePatterns);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                }
            }

            // Failure hides the bar but leaves txtCoursePattern disabled; the branch failure path,
            // by contrast, enables its field.
            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    webserviceCount++;

                    coursepattern_pb.setVisibility(View.INVISIBLE);
                    showToast(getResources().getString(R.string.Server_error));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads branches for a region and course and rebuilds txtBranch from vbranchid, in the same
     * way as the course pattern fetch; branches are kept in server order, with no placeholder and
     * no name filter.
     */
    private void callGetBranchFromRosAndCourse(String irosid, String coursId) {
        branch_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("iRosId", irosid);
        params.put("iCourseId", coursId);


        PublisherApplication.getInstance().getPublisherApi().getBranchFromRosAndCourse(params, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    webserviceCount++;

                    // The branch field is enabled and the list replaced before the response's
                    // error flag is checked.
                    txtBranch.setEnabled(true);
                    branch_pb.setVisibility(View.INVISIBLE);
                    Branch_Array = new ArrayList<MyProfileModel>();
                    JSONObject result = new JSONObject(o);
                    Log.d("Branch response", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            Branch_Array.add(new MyProfileModel(id, vname));
                        }
                        try {
                            // Example: vbranchid "4" becomes "4," and splits to ["4"], so only the
                            // branch with id "4" contributes its name.
                            String seletedId = vbranchid + ",";
                            String[] selectedArray = null;
                            if (seletedId.contains(",")) {
                                selectedArray = seletedId.split(",");
                                Log.e("", "size is :" + selectedArray.length);
                            }
                            String branch = "";
                            for (int i = 0; i < Branch_Array.size(); i++) {
                                for (int j = 0; j < selectedArray.length; j++) {
                                    if (Branch_Array.get(i).getId().equalsIgnoreCase(selectedArray[j])) {
                                        branch += Branch_Array.get(i).getVname() + ",";
                                    }
                                }
                            }
                            if (branch.contains(",")) {
                                Log.e("", "last index is :" + branch.lastIndexOf(","));
                                if (branch.lastIndexOf(",") == branch.length() - 1) {
                                    branch = branch.substring(0, branch.length() - 1);
                                }

                            }
                            txtBranch.setText("" + branch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    webserviceCount++;

                    branch_pb.setVisibility(View.INVISIBLE);
                    // Unlike the other failures, this one enables the field, so the dialog can
                    // open, showing the list left by the last success.
                    txtBranch.setEnabled(true);
                    showToast(getResources().getString(R.string.Server_error));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads subjects for a region and course, sorts them by name and matches them against
     * vsubjectid by subject code. The matches are written to the "Login" preferences and their
     * names shown in txtSubject.
     */
    private void callGetFacultySubject(String irosid, String coursId) {
        subject_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("iRosId", irosid);
        params.put("iCourseId", coursId);


        PublisherApplication.getInstance().getPublisherApi().getFacultySubject(params, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    webserviceCount++;

                    subject_pb.setVisibility(View.INVISIBLE);
                    // Both lists are recreated, so earlier matches never carry over into the count
                    // saved below.
                    Subject_Array_temp = new ArrayList<FacultySubjectModel>();
                    Subject_Array = new ArrayList<FacultySubjectModel>();
                    txtSubject.setEnabled(true);
                    JSONObject result = new JSONObject(o);
                    Log.d("subject response", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = result.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            // Each subject carries a code, and vsubjectid is matched against that
                            // code rather than against id.
                            String vcode = dataObj.getString("vcode");
                            Subject_Array.add(new FacultySubjectModel(id, vname, vcode));
                        }
                        Collections.sort(Subject_Array, new Comparator<FacultySubjectModel>() {
                            @Override
                            public int compare(FacultySubjectModel result1, FacultySubjectModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        try {
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                            // Example: vsubjectid "MA101,PH102" becomes "MA101,PH102," and splits
                            // to two codes; matching is case-insensitive and follows the sorted
                            // subject order.
                            String seletedId = vsubjectid + ",";
                            String[] selectedArray = null;
                            if (seletedId.contains(",")) {
                                selectedArray = seletedId.split(",");
                            }
                            String subject = "";
                            for (int i = 0; i < Subject_Array.size(); i++) {
                                for (int j = 0; j < selectedArray.length; j++) {
                                    if (Subject_Array.get(i).getVcode().equalsIgnoreCase(selectedArray[j])) {
                                        subject += Subject_Array.get(i).getVname() + ",";
                                        Subject_Array_temp.add(Subject_Array.get(i));
                                    }
                                }
                            }
                            // Stores the number of matches as size_1 and each match as Id_k,
                            // Name_k and Code_k for k from 0; entries from an earlier, larger set
                            // beyond the new size are left as they were, and size_1 is what marks
                            // how many count.
                            editor.putInt("size_1", Subject_Array_temp.size());
                            for (int k = 0; k < Subject_Array_temp.size(); k++) {
                                editor.putString("Id_" + k, Subject_Array_temp.get(k).getId());
                                editor.putString("Name_" + k, Subject_Array_temp.get(k).getVname());
                                editor.putString("Code_" + k, Subject_Array_temp.get(k).getVcode());

                            }
                            // One commit writes the count and every entry together.
                            editor.commit();

                            if (subject.contains(",")) {
                                Log.e("", "last index is :" + subject.lastIndexOf(","));
                                if (subject.lastIndexOf(",") == subject.length() - 1) {
                                    subject = subject.substring(0, subject.length() - 1);
                                }

                            }
                            txtSubject.setText("" + subject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        showToast(getResources().getString(R.string.Response_error));
                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    webserviceCount++;

                    subject_pb.setVisibility(View.INVISIBLE);
                    showToast(getResources().getString(R.string.Server_error));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Posts the edited profile. Address and landline fields are always sent empty, and the user id
     * comes from Utility.getUserId. Success re-enables linearSaveIcon, stores a completeness flag
     * and the chosen ids, and refreshes the name and email shown by MenuFragment.
     */
    private void callUpdateFacultyProfile(final String Mobile1, final String Mobile2, final String City, final String ROS, final String Course, final String Branch, final String Coursepattern, final String Institute, final String Subject) {

        if (mDialog != null && (!mDialog.isShowing()))
            mDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p_iiuserid", Utility.getUserId(getActivity()));
        params.put("p_vvemail1", editEmail1.getText().toString());
        params.put("p_vvpassword", editPassword.getText().toString());
        params.put("p_iiregionofstudyid", ROS);
        params.put("p_iicourseid", Course);
        params.put("p_vvbranchid", Branch);
        // Course pattern, subject and institute are replaced by "" when rejected by
        // validateString; ROS, course, branch and city are sent as given.
        params.put("p_vvcoursepatterniv", Utility.validateString(Coursepattern) ? Coursepattern : "");
        params.put("p_vvsubcode", Utility.validateString(Subject) ? Subject : "");
        params.put("p_iiinstituteid", Utility.validateString(Institute) ? Institute : "");
        params.put("p_iicityid", City);
        params.put("p_vvfirstname", editFirstName.getText().toString());
        params.put("p_vvlastname", editLastName.getText().toString());
        params.put("p_vvaddress1", "");
        params.put("p_vvaddress2", "");
        params.put("p_vvmobile1", Mobile1);
        params.put("p_vvmobile2", Mobile2);
        params.put("p_vvphone1", "");
        params.put("p_vvphone2", "");
        params.put("p_vvemail2", editEmail2.getText().toString());

        PublisherApplication.getInstance().getPublisherApi().updateFacultyProfile(params, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    // Save is enabled again before parsing, so a response that fails to parse
                    // still leaves it usable.
                    linearSaveIcon.setEnabled(true);
                    JSONObject result = new JSONObject(o);
                    Log.d("response for Update Profile", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Profile Updated Successfully.", Toast.LENGTH_LONG).show();
                        // The profile counts as complete only when all six values are non-empty.
                        // Example: ROS "2", Course "5", Institute "9", but Branch "" gives "N".
                        if (ROS.equalsIgnoreCase("") || Institute.equalsIgnoreCase("") || Course.equalsIgnoreCase("") || Branch.equalsIgnoreCase("") || Coursepattern.equalsIgnoreCase("") || Subject.equalsIgnoreCase("")) {
                            Utility.getSharepreference(getActivity()).edit().putString(Utility.PREFERENCE_ISCOMPLETEPROFILE, "N").commit();
                        } else {
                            Utility.getSharepreference(getActivity()).edit().putString(Utility.PREFERENCE_ISCOMPLETEPROFILE, "Y").commit();
                        }
                        try {
                            SharedPreferences sp = getActivity().getSharedPreferences("Login",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("ROS", Utility.validateString(ROS) ? ROS : "");
                            // Institute_id is read from the field rather than from the Institute
                            // argument; onClick passes that same field as the argument.
                            editor.putString("institute", Utility.validateString(Institute_id) ? Institute_id : "");
                            editor.putString("Course", Utility.validateString(Course) ? Course : "");
                            editor.putString("Branch", Utility.validateString(Branch) ? Branch : "");
                            editor.putString("CoursePattern", Utility.validateString(Coursepattern) ? Coursepattern : "");
                            editor.commit();
                            // Writes to static TextViews of MenuFragment; the surrounding try
                            // block catches any failure so the success toast already shown stands.
                            MenuFragment.txtName.setText(editFirstName.getText().toString() + " " + editLastName.getText().toString());
                            MenuFragment.txtEmail.setText("" + editEmail1.getText().toString());
                            // Calls commit on the static editor field of FacultySubjectAdapter.
                            FacultySubjectAdapter.editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // When the error flag is not "0", the server's own message is shown.
                        Toast.makeText(getActivity().getApplicationContext(), "" + result.getString("message").toString(), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    linearSaveIcon.setEnabled(true);
                    Toast.makeText(getActivity().getApplicationContext(), R.string.Server_error, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }

    private void GetFacultyProfile() {

        PublisherApplication.getInstance().getPublisherApi().getFacultyProfile(Utility.getUserId(getActivity()), new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                // Dismisses the progress dialog shown by callGetCountry, if it is still open.
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(o);
                    if (result.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = result.getJSONArray("data");
                        JSONObject dataObj = dataArray.getJSONObject(0);
                        dataObj.getInt("iuserid");
                        String vmobile1 = dataObj.getString("vmobile1");
                        String vmobile2 = dataObj.getString("vmobile2");
                        String vemail1 = dataObj.getString("vemail1");
                        String vemail2 = dataObj.getString("vemail2");
                        String vfirstname = dataObj.getString("vfirstname");
                        String vlastname = dataObj.getString("vlastname");
                        String vpassword = dataObj.getString("vpassword");
                        String icountryid = dataObj.getString("icountryid");
                        Log.d("", "Country GET  Id :" + icountryid);
                        istateid = dataObj.getString("istateid");
                        Log.d("", "State GET Id :" + istateid);
                        icityid = dataObj.getString("icityid");
                        Log.d("", "City  GETId :" + icityid);
                        iregionofstudyid = dataObj.getString("iregionofstudyid");
                        Log.d("", "ROS GET Id :" + iregionofstudyid);
                        iinstituteid = dataObj.getString("iinstituteid");
                        Log.d("", "Institute GET Id :" + iinstituteid);
                        icourseid = dataObj.getString("icourseid");
                        Log.d("", "Course GET Id :" + icourseid);
                        String ibranchid = dataObj.getString("vbranchid");
                        Log.d("", "Branch GET Id :" + ibranchid);
                        // vbranchid and vcoursepatternid now hold the saved comma-joined ids that
                        // the branch and course pattern fetches turn into names.
                        vbranchid = ibranchid;
                        vcoursepatternid = dataObj.getString("vcoursepatternid");
                        Log.d("", "Coursepattern GET Id :" + vcoursepatternid);
                        vsubcode = dataObj.getString("vsubcode");
                        // The saved subject codes become the selection the subject fetch and
                        // dialog match against.
                        vsubjectid = vsubcode;

                        // Five separate edits, each committed on its own, mirror the saved ids
                        // into the "Login" preferences as soon as the profile arrives.
                        mpref.edit().putString("ROS", Utility.validateString(iregionofstudyid) ? iregionofstudyid : "").commit();
                        mpref.edit().putString("institute", Utility.validateString(iinstituteid) ? iinstituteid : "").commit();
                        mpref.edit().putString("Course", Utility.validateString(icourseid) ? icourseid : "").commit();
                        mpref.edit().putString("Branch", Utility.validateString(ibranchid) ? ibranchid : "").commit();
                        mpref.edit().putString("CoursePattern", Utility.validateString(vcoursepatternid) ? vcoursepatternid : "").commit();
                        // org.json's getString returns JSON null as the text "null". When mobile1
                        // is "null" both mobile fields are cleared, even if mobile2 has a value.
                        if (vmobile1.equalsIgnoreCase("null") || vmobile1 == null) {
                            editMobile1.setText("");
                            editMobile2.setText("");
                        } else {
                            editMobile1.setText("" + vmobile1.toString());
                            editMobile2.setText(Utility.validateString(vmobile2) ? vmobile2 : "");
                        }
                        editEmail1.setText("" + vemail1.toString());

                        // Email2 is left as it was when the server sent "null".
                        if (!vemail2.toString().equalsIgnoreCase("null")) {
                            editEmail2.setText("" + vemail2.toString());
                        }
                        editFirstName.setText("" + vfirstname.toString());
                        editLastName.setText("" + vlastname.toString());
                        editPassword.setText("" + vpassword.toString());


                        try {
                            // Selecting the saved country fires the country listener for the first
                            // time with a real position, so CountryCount becomes 1, istateid is
                            // kept and GetState reselects the saved state.
                            for (int i = 0; i < Country_Array.size(); i++) {
                                if (String.valueOf(Country_Array.get(i).getId()).equalsIgnoreCase(icountryid)) {
                                    Log.e("", "selected country is :" + Country_Array.get(i).getVname());
                                    spinnerCountry.setSelection(i);
                                    break;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                        try {
                            // Selecting the saved region leads to callGetCourseFromRos, which
                            // reselects icourseid; the course listener then reloads institutes,
                            // course patterns, branches and subjects and restores their saved
                            // values.
                            for (int i = 0; i < ROS_Array.size(); i++) {
                                if (String.valueOf(ROS_Array.get(i).getId()).equalsIgnoreCase(iregionofstudyid)) {
                                    Log.e("", "selected ROS is :" + ROS_Array.get(i).getVname());
                                    spinnerRegion.setSelection(i);
                                    break;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // These loops work on whatever the institute and course lists hold
                            // right now; the fetch callbacks that the region selection starts
                            // perform the same reselection once the real lists arrive.
                            for (int i = 0; i < Institute_Array.size(); i++) {
                                if (String.valueOf(Institute_Array.get(i).getId()).equalsIgnoreCase(iinstituteid)) {
                                    Log.e("", "selected institute is :" + Institute_Array.get(i).getVname());
                                    spinnerInstitute.setSelection(i);
                                    break;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            for (int i = 0; i < Course_Array.size(); i++) {
                                if (String.valueOf(Course_Array.get(i).getId()).equalsIgnoreCase(icourseid)) {
                                    Log.e("", "selected course is :" + Course_Array.get(i).getVname());
                                    spinnerCourse.setSelection(i);
                                    break;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // At this point Branch_Array and CoursePattern_Array may still be the
                            // lists from setUpWidgets; the branch and course pattern fetch
                            // callbacks rebuild this text once the course selection loads them.
                            String seletedId = vbranchid + ",";
                            String[] selectedArray = null;
                            if (seletedId.contains(",")) {
                                selectedArray = seletedId.split(",");
                                Log.e("", "size is :" + selectedArray.length);
                            }
                            String branch = "";
                            for (int i = 0; i < Branch_Array.size(); i++) {
                                for (int j = 0; j < selectedArray.length; j++) {
                                    if (Branch_Array.get(i).getId().equalsIgnoreCase(selectedArray[j])) {
                                        branch += Branch_Array.get(i).getVname() + ",";
                                    }
                                }
                            }
                            if (branch.contains(",")) {
                                Log.e("", "last index is :" + branch.lastIndexOf(","));
                                if (branch.lastIndexOf(",") == branch.length() - 1) {
                                    branch = branch.substring(0, branch.length() - 1);
                                }

                            }
                            txtBranch.setText("" + branch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String seletedId = vcoursepatternid + ",";
                            String[] selectedArray = null;
                            if (seletedId.contains(",")) {
                                selectedArray = seletedId.split(",");
                                Log.e("", "size is :" + selectedArray.length);
                            }
                            String coursePatterns = "";
                            for (int i = 0; i < CoursePattern_Array.size(); i++) {
                                for (int j = 0; j < selectedArray.length; j++) {
                                    if (CoursePattern_Array.get(i).getId().equalsIgnoreCase(selectedArray[j])) {
                                        coursePatterns += CoursePattern_Array.get(i).getVname() + ",";
                                    }
                                }
                            }
                            if (coursePatterns.contains(",")) {
                                Log.e("", "last index is :" + coursePatterns.lastIndexOf(","));
                                if (coursePatterns.lastIndexOf(",") == coursePatterns.length() - 1) {
                                    coursePatterns = coursePatterns.substring(0, coursePatterns.length() - 1);
                                }

                            }
                            txtCoursePattern.setText("" + coursePatterns);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mDialog != null && (mDialog.isShowing()))
                        mDialog.dismiss();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.Response_error, Toast.LENGTH_LONG).show();

                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.Server_error, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure, showing its toast and returning
     * false. Region, course and institute placeholders are not checked; the second email is
     * validated only when non-empty.
     */
    public Boolean fieldValidation() {
        Boolean Flag = true;

        if (!Utility.validateString(editFirstName.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.FirstName, Toast.LENGTH_SHORT).show();
        } else if (!Utility.validateString(editLastName.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.LastName, Toast.LENGTH_SHORT).show();
        } else if (!Utility.validateString(editEmail1.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.Email_Address1, Toast.LENGTH_SHORT).show();
        } else if (!Utility.validateString(editPassword.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.Password, Toast.LENGTH_SHORT).show();
        } else if (spinnerCountry.getSelectedItemPosition() == 0) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.Country, Toast.LENGTH_SHORT).show();
        } else if (spinnerState.getSelectedItemPosition() == 0) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.State, Toast.LENGTH_SHORT).show();
        } else if (spinnerCity.getSelectedItemPosition() == 0) {

            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.City, Toast.LENGTH_SHORT).show();
        } else if (spinnerCity.getSelectedItemPosition() == City_Array.size() - 1) {


            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.City, Toast.LENGTH_SHORT).show();

        } else if (Institute_Array.size() > 1 && spinnerInstitute.getSelectedItemPosition() == Institute_Array.size() - 1) {

            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.Institute, Toast.LENGTH_SHORT).show();

        } else if (Utility.validateString(editEmail2.getText().toString().trim()) && !Utility.isEmailValid(editEmail2.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), R.string.Email_Address2, Toast.LENGTH_SHORT).show();
        }


        return Flag;

    }

    /**
     * Shows an input dialog for adding a location. otherTag 1 saves a state, 2 a city and 3 an
     * institute; the dialog stays open until the matching save succeeds with a name the server did
     * not report as already present.
     */
    private void OpenOtherDialog(String Messege, String HintName, final int otherTag) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        final View view = getActivity().getLayoutInflater().inflate(R.layout.add_other_dialog_layout, null);
        TextView branch = (TextView) view.findViewById(R.id.txtSelectSubject);
        final EditText edtOther = (EditText) view.findViewById(R.id.edtother);
        edtOther.setTypeface(faceRegular);
        edtOther.setHint("" + HintName);
        branch.setTypeface(faceRegular);
        branch.setText(Messege);
        TextView btnDone = (TextView) view.findViewById(R.id.btnDone);
        btnDone.setTypeface(faceRegular);
        btnDone.setText("Add");
        RelativeLayout filter_LL = (RelativeLayout) view.findViewById(R.id.coursepatternfilter_LL);
        TextView txtSelectSubject = (TextView) view.findViewById(R.id.txtSelectSubject);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "Button is clicked");

                if (Utility.haveNetworkConnection(getActivity())) {

                    switch (otherTag) {
                        case 1:
                            if (Utility.validateString(edtOther.getText().toString().trim())) {
                                // The trimmed text is only used for the emptiness check; the
                                // untrimmed text is what gets saved.
                                saveState(edtOther.getText().toString(), Country_Array.get(spinnerCountry.getSelectedItemPosition()).getId(), dialog);
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "Please enter State", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            if (Utility.validateString(edtOther.getText().toString().trim())) {
                                saveCity(edtOther.getText().toString(), state_Array.get(spinnerState.getSelectedItemPosition()).getId(), dialog);
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "Please enter City", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
                            // Institute names are checked by trimmed length instead of
                            // validateString.
                            if (edtOther.getText().toString().trim().length() != 0) {
                                // Region and course ids are read from the current spinner
                                // positions, so those spinners must still be on real entries when
                                // Add is tapped.
                                saveInstitute(edtOther.getText().toString(), ROS_Array.get(spinnerRegion.getSelectedItemPosition()).getId(), Course_Array.get(spinnerCourse.getSelectedItemPosition()).getId(), dialog);
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "Please Enter Institute", Toast.LENGTH_SHORT).show();

                            }

                            break;
                    }

                } else {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", getResources().getString(R.string.internet_connection));
                }
            }
        });

        // Tapping the backdrop closes the dialog without saving anything.
        filter_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Giving the title its own click listener makes it clickable, so taps on it are handled
        // there instead of by the backdrop's dismiss listener.
        txtSelectSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "not");
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Width and height fill the screen; the gravity only centres the window horizontally.
        window.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    //SaveState
    private void saveState(final String stateName, final String countryId, final Dialog dialog) {
        if (mDialog != null && (!mDialog.isShowing()))
            mDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        String Userid = mpref.getString("userid", null);
        params.put("iUserId", Userid);
        params.put("iCountryId", countryId);
        params.put("vStateName", stateName);
        PublisherApplication.getInstance().getPublisherApi().SaveState(params, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(o);
                    Log.d("save state Response", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        JSONArray userArray = result.getJSONArray("data");
                        JSONObject imgObject = userArray.getJSONObject(0);
                        if (imgObject.getString("checkstatus").equalsIgnoreCase("1")) {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.Other_state, Toast.LENGTH_SHORT).show();
                        } else {
                            // Tag 0 makes GetState reselect by the new name instead of istateid.
                            GetState(countryId, 0, stateName);
                            dialog.dismiss();
                        }

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "" + result.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.Response_error, Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.Server_error, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }

    //SaveCity
    private void saveCity(final String CityName, final String stateId, final Dialog dialog) {
        if (mDialog != null && (!mDialog.isShowing()))
            mDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        String Userid = mpref.getString("userid", null);
        params.put("iUserId", Userid);
        params.put("iStateId", stateId);
        params.put("vCityName", CityName);
        PublisherApplication.getInstance().getPublisherApi().SaveCity(params, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(o);
                    Log.d("save state Response", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        JSONArray userArray = result.getJSONArray("data");
                        JSONObject imgObject = userArray.getJSONObject(0);
                        if (imgObject.getString("checkstatus").equalsIgnoreCase("1")) {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.Other_city, Toast.LENGTH_SHORT).show();
                        } else {
                            // GetCity success also dismisses the progress dialog if the reload
                            // shows it as still open.
                            GetCity(stateId, 0, CityName);
                            dialog.dismiss();
                        }

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "" + result.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.Response_error, Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.Server_error, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }

    //SaveInstitute
    private void saveInstitute(final String InstituteName, final String rosId, final String courseId, final Dialog dialog) {
        if (mDialog != null && (!mDialog.isShowing()))
            mDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        String Userid = mpref.getString("userid", null);
        params.put("iUserId", Userid);
        params.put("iRosId", rosId);
        params.put("iCourseId", courseId);
        params.put("vInstituteName", InstituteName);
        PublisherApplication.getInstance().getPublisherApi().SaveInstitute(params, new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(o);
                    Log.d("save Institute Response", result.toString());
                    if (result.getString("error").equalsIgnoreCase("0")) {
                        JSONArray userArray = result.getJSONArray("data");
                        JSONObject imgObject = userArray.getJSONObject(0);
                        if (imgObject.getString("checkstatus").equalsIgnoreCase("1")) {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.Other_institute, Toast.LENGTH_SHORT).show();
                        } else {
                            // The reload uses the ROS_id and Course_id fields rather than the
                            // rosId and courseId sent with the save; both come from the current
                            // region and course selections.
                            callGetInstituteFromRosandCourse(ROS_id, Course_id, 0, InstituteName);
                            Log.e("", " institutename:" + InstituteName);
                            dialog.dismiss();
                        }

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "" + result.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.Response_error, Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (mDialog != null && (mDialog.isShowing()))
                    mDialog.dismiss();
                try {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.Server_error, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Any exception from building or showing the toast is swallowed, for example when
     * getActivity() returns null after the fragment has been detached.
     */
    private void showToast(String message) {
        try {
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }
}
