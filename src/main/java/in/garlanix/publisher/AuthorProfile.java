/*
 * Shows and edits an author's profile: it fills country, state and city spinners and
 * region-of-study and course pickers from the publisher API, loads the saved profile into them,
 * and posts edits back. On view creation it requests the country and region-of-study lists, and a
 * Timer checks every 500 ms until both callbacks have answered (webserviceCount reaches 2) before
 * asking for the profile. Choosing a country fetches its states and choosing a state fetches its
 * cities, and ids kept from the profile (istateid, icityid) preselect entries once those lists
 * arrive. Region-of-study and course choices are held as comma-separated id strings that the pick
 * dialogs rewrite and the save path sends once fieldValidation passes. Results also go into the
 * "Login" SharedPreferences file and the side menu's labels.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import static in.garlanix.publisher.Utility.haveNetworkConnection;
import static in.garlanix.publisher.Utility.isEmailValid;
import static in.garlanix.publisher.Utility.showMessageDialog;
import static in.garlanix.publisher.Utility.validateString;

/**
 * One click listener serves the header's menu and save icons and the two picker text views;
 * onClick tells them apart by view id.
 */
public class AuthorProfile extends Fragment implements OnClickListener {

    private TextView txtScreenName, txtROS, txtCourse;
    private View actionBarView;
    private ImageView menuIcon, saveIcon, profile_image;
    private Typeface faceBold, faceRegular;

    //Widgets
    private EditText editFirstName, editLastName, editEmail1, editEmail2, editPassword, editMobile1, editMobile2, editAddress;
    private Spinner spinnerCountry, spinnerState, spinnerCity;
    private ProgressBar state_pb, city_pb, course_pb;
    private LinearLayout profileLL;
    private SharedPreferences mpref;
    private ProgressDialog mDialog;

    //Array Declarations
    private ArrayList<MyProfileModel> Country_Array, state_Array, City_Array, Course_Array, ROS_Array;
    /**
     * Each spinner adapter is rebuilt over a fresh list whenever that list is fetched again.
     * Whenever a list is built for a spinner, index 0 holds a placeholder with id "0", so position
     * 0 means that nothing is chosen.
     */
    private SpinnerAdapter countrySpinnerAdapter, stateSpinnerAdapter, citySpinnerAdapter;

    //Variable Declarations
    private int webserviceCount = 0, CountryCount = 0;
    Timer Temptime = new Timer();
    /**
     * City_id is the id of the city picked in spinnerCity and is what the save sends. istateid and
     * icityid hold ids read from the profile so the state and city lists can preselect them when
     * they arrive. vregionofstudyid and vcourseid are comma-separated id lists such as "3,7".
     */
    private String City_id = "", istateid, icityid, vregionofstudyid, vcourseid;
    /**
     * Polling timer started in onCreateView. It is cancelled once the profile is requested, when
     * the offline branch fires, or in onDestroyView.
     */
    private Timer myTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records this screen's label in a static field of PublisherActivity on each view
        // creation.
        PublisherActivity.lastOptionClicked = "Author Profile";
        super.onCreate(savedInstanceState);

        // Both typefaces are loaded from the app's assets each time the view is created and shared
        // by the header, the fields and the pick dialogs.
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");

        View view = inflater.inflate(R.layout.author_profile_layout, null);

        // The header is an included layout, so its icons and title are looked up inside
        // actionBarView rather than in the root view.
        actionBarView = view.findViewById(R.id.includedHeader);
        menuIcon = (ImageView) actionBarView.findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        saveIcon = (ImageView) actionBarView.findViewById(R.id.saveIcon);
        saveIcon.setOnClickListener(this);

        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("MY PROFILE");

        //------------EditText ------------------//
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

        editAddress = (EditText) view.findViewById(R.id.editaddress);
        editAddress.setTypeface(faceRegular);

        editMobile1 = (EditText) view.findViewById(R.id.editMobile1);
        editMobile1.setTypeface(faceRegular);

        editMobile2 = (EditText) view.findViewById(R.id.editMobile2);
        editMobile2.setTypeface(faceRegular);

        //-----------------Spinners----------------//
        spinnerCountry = (Spinner) view.findViewById(R.id.spinnerCountry);
        spinnerState = (Spinner) view.findViewById(R.id.spinnerState);
        spinnerCity = (Spinner) view.findViewById(R.id.spinnerCity);

        //------------ ProgressBar --------------//
        state_pb = (ProgressBar) view.findViewById(R.id.state_pb);
        city_pb = (ProgressBar) view.findViewById(R.id.city_pb);
        course_pb = (ProgressBar) view.findViewById(R.id.course_pb);

        //------------- TextView----------------//
        txtROS = (TextView) view.findViewById(R.id.txtRegionOfStudy);
        txtROS.setTypeface(faceRegular);
        txtROS.setOnClickListener(this);

        txtCourse = (TextView) view.findViewById(R.id.txtCourse);
        txtCourse.setTypeface(faceRegular);
        txtCourse.setOnClickListener(this);

        profileLL = (LinearLayout) view.findViewById(R.id.myprofileLL);
        profile_image = (ImageView) view.findViewById(R.id.imgprofile);

        // The "Login" preferences file supplies userid for the profile and update calls and later
        // receives the ROS, Course, size_1 and Profile entries.
        mpref = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
        Log.d("", "Userid:" + mpref.getString("userid", null));

        // setUpProgressDialog has to run before callGetCountry, because that call shows mDialog.
        // setCountryStateCity gives every spinner a placeholder-only adapter, so each shows its
        // "Select ..." entry until its real list arrives.
        setUpProgressDialog();

        setCountryStateCity();

        // When offline, neither list request is sent, so webserviceCount stays at 0 for the timer.
        // The course hint and region-of-study text are cleared here.
        if (!haveNetworkConnection(getActivity())) {
            showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
            txtCourse.setHint("");
            txtROS.setText("");
        } else {
            callGetCountry();
            callGetROS();
        }

        // Loads the profile once the country and region-of-study calls have answered
        myTimer = new Timer();
        // TimerTask.run executes on the Timer's own background thread, not the main thread. A
        // delay of 0 and a period of 500 give a first check at once and another every half second.
        myTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Every callback of the country, region-of-study, state, city and course calls
                // adds one to webserviceCount, on success or failure alike. Example: country
                // succeeds (1), then region of study fails (2), so the profile is still requested.
                if (webserviceCount == 2) {
                    if (!haveNetworkConnection(getActivity())) {
                        // Dialogs are built on the main thread, and the timer stops as it does once the profile is asked for
                        myTimer.cancel();
                        Utility.showMessageDialogOnUiThread(getActivity(), mDialog, "Alert!", "Internet connection required !");
                    } else {
                        // Cancelling the Timer from inside its own task stops any later runs, so
                        // the profile request is issued once per timer.
                        callGetAuthorProfile();
                        myTimer.cancel();
                    }
                }
            }

        }, 0, 500);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the polling task if it has not yet fired, so it does not start
        // callGetAuthorProfile after the view is torn down. Calling cancel on an already cancelled
        // Timer has no effect.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The dialog cannot be dismissed by the user. It is shown by callGetCountry and
     * UpdateAuthorProfile and closed by the profile and update callbacks.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    /**
     * Seeds each spinner with a one-entry list holding only its id "0" placeholder. This makes
     * position 0 the "nothing chosen" entry before any network data exists, which fieldValidation
     * relies on.
     */
    private void setCountryStateCity() {
        Country_Array = new ArrayList<>();
        state_Array = new ArrayList<>();
        City_Array = new ArrayList<>();

        Country_Array.add(new MyProfileModel("0", "Select Country"));
        state_Array.add(new MyProfileModel("0", "Select State"));
        City_Array.add(new MyProfileModel("0", "Select City"));

        countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
        spinnerCountry.setAdapter(countrySpinnerAdapter);

        stateSpinnerAdapter = new SpinnerAdapter(getActivity(), state_Array);
        spinnerState.setAdapter(stateSpinnerAdapter);

        citySpinnerAdapter = new SpinnerAdapter(getActivity(), City_Array);
        spinnerCity.setAdapter(citySpinnerAdapter);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not listed fall through and do nothing.
        switch (v.getId()) {

            case R.id.menuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            case R.id.saveIcon:
                if (!haveNetworkConnection(getActivity())) {
                    showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
                } else {
                    // The save only proceeds when fieldValidation returns true. That method has
                    // already shown a toast for the first field that failed.
                    if (fieldValidation()) {
                        // Drops one trailing comma before sending. Example: "3,7," has its last
                        // comma at index 3, which equals length 4 minus 1, so it becomes "3,7".
                        // "3,7" has its last comma at 1, not 2, so it is left as is.
                        if (vregionofstudyid.lastIndexOf(",") == vregionofstudyid.length() - 1) {
                            vregionofstudyid = vregionofstudyid.substring(0, vregionofstudyid.length() - 1);
                        }
						
                        if (vcourseid.lastIndexOf(",") == vcourseid.length() - 1) {
                            vcourseid = vcourseid.substring(0, vcourseid.length() - 1);
                        }
                        // The save icon stays disabled until the update callback re-enables it,
                        // which blocks a second submit while one is in flight.
                        saveIcon.setEnabled(false);
                        // City_id comes from the city spinner's listener, not from the spinner's
                        // current position.
                        UpdateAuthorProfile(editMobile1.getText().toString(), editMobile2.getText().toString(), City_id, vregionofstudyid, vcourseid);
                    }
                }
                break;
            case R.id.txtRegionOfStudy:
                Log.e("", "ROS clicked");

                // Both pickers need the network, because their lists come from earlier API calls
                // and the region-of-study choice triggers a course fetch.
                if (!haveNetworkConnection(getActivity())) {
                    showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
                } else {
                    OpenRegionOfStudyDialog();
                }
                break;
            case R.id.txtCourse:
                Log.e("", "Course click");

                if (!haveNetworkConnection(getActivity())) {
                    showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
                } else {
                    OpenCourseDialog();
                }
                break;
        }

    }

    /**
     * Opens a full-screen dialog listing ROS_Array through CoursePatternAdapter, which also
     * receives the current id string. "Done" copies the adapter's checked names and ids back into
     * txtROS and vregionofstudyid.
     */
    private void OpenRegionOfStudyDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.coursepattern_dialog_layout, null);

        ListView subjectList = (ListView) view.findViewById(R.id.subjectList);
        final CoursePatternAdapter Adapter = new CoursePatternAdapter(getActivity(), ROS_Array, vregionofstudyid);
        subjectList.setAdapter(Adapter);

        TextView coursepattern = (TextView) view.findViewById(R.id.txtSelectSubject);
        coursepattern.setTypeface(faceRegular);
        coursepattern.setText("SELECT REGION OF STUDY");

        TextView btnDone = (TextView) view.findViewById(R.id.btnDone);
        btnDone.setTypeface(faceRegular);
        LinearLayout filter_LL = (LinearLayout) view.findViewById(R.id.coursepatternfilter_LL);
        btnDone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the adapter is read, so any exception in the try
                // is swallowed after the dialog has already closed.
                dialog.dismiss();
                try {
                    txtROS.setText("" + Adapter.CheckedItems());
                    vregionofstudyid = Adapter.CheckedItemIds();
                    Log.e("","ros:"+vregionofstudyid);
                    // An empty region-of-study choice disables the course picker and clears
                    // vcourseid, since courses are fetched per region of study.
                    if (!validateString(txtROS.getText().toString())) {
                        txtCourse.setEnabled(false);
                        txtCourse.setText("Select Course");
                        txtCourse.setHint("Select Course");
                        vcourseid = "";
                    } else {
                        // A non-empty choice refetches Course_Array for the new region ids.
                        // callGetRosCourses then rewrites txtCourse from vcourseid against the new
                        // list.
                        callGetRosCourses(vregionofstudyid);
                        txtCourse.setEnabled(true);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Tapping the surrounding layout closes the dialog without changing the current selection.
        filter_LL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        // The window size is set after show(), so the dialog fills the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    /**
     * Same dialog layout as the region-of-study picker, but listing Course_Array as last filled by
     * callGetRosCourses. "Done" updates only txtCourse and vcourseid and triggers no further
     * request.
     */
    private void OpenCourseDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.coursepattern_dialog_layout, null);

        ListView subjectList = (ListView) view.findViewById(R.id.subjectList);

        final CoursePatternAdapter Adapter = new CoursePatternAdapter(getActivity(), Course_Array, vcourseid);
        subjectList.setAdapter(Adapter);

        TextView coursepattern = (TextView) view.findViewById(R.id.txtSelectSubject);
        coursepattern.setTypeface(faceRegular);
        coursepattern.setText("SELECT COURSE");

        TextView btnDone = (TextView) view.findViewById(R.id.btnDone);
        btnDone.setTypeface(faceRegular);
        LinearLayout filter_LL = (LinearLayout) view.findViewById(R.id.coursepatternfilter_LL);
        btnDone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    txtCourse.setText("" + Adapter.CheckedItems());
                    vcourseid = Adapter.CheckedItemIds();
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
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }


    //-----------------Get Country ------------//
    private void callGetCountry() {
        // Shows the blocking dialog only if it is not already up. It stays up until the profile
        // callbacks dismiss it.
        if (mDialog != null && (!mDialog.isShowing())) {
            mDialog.show();
        }
        PublisherApplication.getInstance().getPublisherApi().getCountry(new Callback<String>() {
            @Override
            public void success(String result, Response httpResponse) {
                try {
                    // The counter is bumped before parsing, so even a malformed body counts toward
                    // the timer's total of 2.
                    webserviceCount = webserviceCount + 1;
                    Country_Array = new ArrayList<>();
                    JSONObject response = new JSONObject(result);
                    Log.d("response", response.toString());
                    // An "error" value of "0" marks success. Otherwise Country_Array now points at
                    // a fresh empty list while the spinner keeps its earlier adapter.
                    if (response.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);

                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            Country_Array.add(new MyProfileModel(id, vname));

                        }

                        // Sorting lower-cases both names, so "india" and "India" compare equal and
                        // the order ignores case.
                        Collections.sort(Country_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return (result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase()));
                            }
                        });
                        // The placeholder is inserted after sorting so it stays at index 0.
                        // Otherwise "Select Country" would be sorted among names such as "Spain".
                        Country_Array.add(0, new MyProfileModel("0", "Select Country"));
                        countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
                        spinnerCountry.setAdapter(countrySpinnerAdapter);

                        // The listener is attached after the new adapter is set, and it reads
                        // Country_Array by position. This relies on that list being the same one
                        // backing the spinner.
                        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (position != 0) {
                                    // CountryCount tells the first real country selection apart
                                    // from later ones. The first one, normally the one made by
                                    // callGetAuthorProfile, keeps istateid and icityid so the
                                    // state and city lists can preselect the profile's values. Any
                                    // later pick clears them.
                                    if (CountryCount == 0) {
                                        CountryCount = 1;
                                    } else {
                                        istateid = "";
                                        icityid = "";
                                    }
                                    try {
                                        // Fetches the states of the chosen country. Its success
                                        // callback re-enables spinnerState and replaces its list.
                                        GetState(String.valueOf(Country_Array.get(position).getId()));
                                        Log.e("", "  country id :" + Country_Array.get(position).getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    istateid = "";
                                    icityid = "";
                                }
                                // Every country change, including back to the placeholder, resets
                                // state and city to their placeholders and disables both.
                                // GetState's success callback re-enables spinnerState.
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {

                    // The failure path also counts toward webserviceCount, so the timer does not
                    // wait forever on a failed country call. The surrounding try swallows errors
                    // such as getActivity() returning null after detachment.
                    webserviceCount = webserviceCount + 1;
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
        });

    }

    //---------------Get State Api--------------------//
    private void GetState(String sCountryId) {
        // The state progress bar is hidden again in both callbacks.
        state_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("icountryid", sCountryId);
        PublisherApplication.getInstance().getPublisherApi().getState(sCountryId, new Callback<String>() {
            @Override
            public void success(String result, Response httpResponse) {
                try {
                    // State responses also raise webserviceCount, even though the timer only waits
                    // for the country and region-of-study calls.
                    webserviceCount = webserviceCount + 1;
                    state_pb.setVisibility(View.INVISIBLE);
                    state_Array = new ArrayList<>();
                    // spinnerState is enabled as soon as any response arrives, even before parsing
                    // or when "error" is not "0".
                    spinnerState.setEnabled(true);
                    JSONObject response = new JSONObject(result);
                    Log.d("State Response", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            state_Array.add(new MyProfileModel(id, vname));
                        }

                        Collections.sort(state_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return (result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase()));
                            }
                        });
                        state_Array.add(0, new MyProfileModel("0", "Select State"));
                        stateSpinnerAdapter = new SpinnerAdapter(getActivity(), state_Array);
                        spinnerState.setAdapter(stateSpinnerAdapter);

                        try {

                            // Selects the entry whose id equals istateid. Example: with istateid
                            // "12" and the sorted list [placeholder "0", "5", "12"], position 2 is
                            // selected, which fires the state listener and fetches cities. If
                            // istateid is still null, equalsIgnoreCase throws and the empty catch
                            // leaves the placeholder selected.
                            for (int j = 0; j < state_Array.size(); j++) {
                                if (istateid.equalsIgnoreCase(String.valueOf(state_Array.get(j).getId()))) {
                                    spinnerState.setSelection(j);
                                    break;
                                }

                            }
                        } catch (Exception e) {
                        }


                        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 fetches nothing, so City_Array and the city spinner
                                // keep whatever they last held.
                                if (position != 0) {
                                    try {
                                        GetCity(String.valueOf(state_Array.get(position).getId()));
                                        Log.e("", " State id :" + state_Array.get(position).getId());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    webserviceCount = webserviceCount + 1;
                    state_pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
        });
    }

    //---------------Get City ------------------//
    private void GetCity(String sStateId) {

        // Mirrors GetState for cities. The city progress bar is hidden in both callbacks, and
        // spinnerCity is enabled on any success response.
        city_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("istateid", sStateId);
        PublisherApplication.getInstance().getPublisherApi().getCity(sStateId, new Callback<String>() {
            @Override
            public void success(String result, Response httpResponse) {
                try {
                    webserviceCount = webserviceCount + 1;
                    city_pb.setVisibility(View.INVISIBLE);
                    City_Array = new ArrayList<>();
                    spinnerCity.setEnabled(true);
                    JSONObject response = new JSONObject(result);
                    Log.d("City Response", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            City_Array.add(new MyProfileModel(id, vname));
                        }

                        Collections.sort(City_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return (result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase()));
                            }
                        });
                        City_Array.add(0, new MyProfileModel("0", "Select City"));
                        citySpinnerAdapter = new SpinnerAdapter(getActivity(), City_Array);
                        spinnerCity.setAdapter(citySpinnerAdapter);

                        try {
                            for (int j = 0; j < City_Array.size(); j++) {
                                // Preselects the profile's city the same way states are matched.
                                // The resulting selection event sets City_id through the listener
                                // below.
                                if (icityid.equalsIgnoreCase(String.valueOf(City_Array.get(j).getId()))) {
                                    spinnerCity.setSelection(j);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }

                        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Only a real city sets City_id. Choosing the placeholder leaves
                                // the previous City_id in place, but fieldValidation rejects a
                                // placeholder position before any save.
                                if (position != 0) {
                                    Log.e("", "city array size is :" + City_Array.size());
                                    City_id = String.valueOf(City_Array.get(position).getId());
                                    Log.e("", " City id :" + City_Array.get(position).getId());
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    webserviceCount = webserviceCount + 1;
                    city_pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                Log.e("", "error:" + error);
            }
        });
    }


    //----------------Region Of Study-------------//
    private void callGetROS() {

        // No progress indicator or placeholder here, because ROS_Array feeds the multi-select
        // dialog rather than a spinner.
        ROS_Array = new ArrayList<>();
        PublisherApplication.getInstance().getPublisherApi().getROS(new Callback<String>() {
            @Override
            public void success(String result, Response httpResponse) {
                try {
                    webserviceCount = webserviceCount + 1;
                    // The list is replaced rather than appended to, so a repeated call does not
                    // duplicate entries.
                    ROS_Array = new ArrayList<>();
                    JSONObject response = new JSONObject(result);
                    Log.d("ROS response", response.toString());
                    if (response.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);

                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            ROS_Array.add(new MyProfileModel(id, vname));
                        }
                        // Sorted by lower-cased name like the spinner lists, with no placeholder
                        // inserted.
                        Collections.sort(ROS_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return (result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase()));
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    webserviceCount = webserviceCount + 1;
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }

            }

        });
    }

    //----------Course pattern-----------------//

    private void callGetRosCourses(String RosId) {

        // Course_Array is emptied at once, so a course dialog opened before the response arrives
        // shows an empty list.
        course_pb.setVisibility(View.VISIBLE);
        Course_Array = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("vRosId", RosId);
        PublisherApplication.getInstance().getPublisherApi().getRosCourses(RosId, new Callback<String>() {
            @Override
            public void success(String result, Response httpResponse) {
                try {
                    webserviceCount = webserviceCount + 1;

                    course_pb.setVisibility(View.INVISIBLE);
                    Course_Array = new ArrayList<>();
                    JSONObject response = new JSONObject(result);
                    Log.d("Course response", response.toString());
                    if (response.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);

                            String id = dataObj.getString("id");
                            String vname = dataObj.getString("vname");
                            Course_Array.add(new MyProfileModel(id, vname));
                        }
                        Collections.sort(Course_Array, new Comparator<MyProfileModel>() {
                            @Override
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return (result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase()));
                            }
                        });
                    }

                    // This block runs whether or not "error" was "0". With an empty Course_Array
                    // it ends by setting txtCourse to "".
                    SharedPreferences sp = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();

                    String[] selectedArray = null;
                    try {
                        // Appending a comma keeps split from failing on a single id and makes
                        // contains(",") true in every case. Example: vcourseid "2,5" becomes
                        // "2,5,", which splits to ["2","5"]. "" becomes ",", which splits to an
                        // empty array because String.split drops trailing empty strings.
                        String seletedId = (vcourseid + ",");
                        if (seletedId.contains(",")) {
                            selectedArray = seletedId.split(",");
                            Log.e("", "size is :" + selectedArray.length);
                        }
                        String course = "";
                        // The names come out in Course_Array's sorted order, not in the order of
                        // the ids. Example: ids ["5","2"] with 2="Art" and 5="Biology" give
                        // "Art,Biology,".
                        for (int i = 0; i < Course_Array.size(); i++) {
                            for (int j = 0; j < selectedArray.length; j++) {
                                if (Course_Array.get(i).getId().equalsIgnoreCase(selectedArray[j])) {
                                    course = course + Course_Array.get(i).getVname() + ",";
                                }
                            }
                        }
                        if (course.contains(",")) {
                            Log.e("", "last index is :" + (course.lastIndexOf(",")));
                            // Removes the single trailing comma, so "Art,Biology," is shown as
                            // "Art,Biology".
                            if ((course.lastIndexOf(",") == (course.length() - 1))) {
                                course = course.substring(0, course.length() - 1);
                            }
                        }
                        // Stores the number of selected course ids under "size_1", for example 2
                        // for "2,5".
                        editor.putInt("size_1", selectedArray.length);
                        editor.commit();
                        txtCourse.setText("" + course);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    webserviceCount = webserviceCount + 1;

                    course_pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }

            }
        });
    }

    //---------------Update Author Profile-------------//

    private void UpdateAuthorProfile(String Mobile1, String Mobile2, String City, String ROS, String Course) {
        // Sends every field of the form in one request. The caller has already removed trailing
        // commas from ROS and Course and disabled saveIcon.
        if (mDialog != null && (!mDialog.isShowing())) {
            mDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        // The user id comes from the "Login" preferences, the same source callGetAuthorProfile
        // reads.
        String Userid = mpref.getString("userid", null);
        params.put("iUserId", Userid);
        params.put("vEmail1", editEmail1.getText().toString());
        params.put("vPassword", editPassword.getText().toString());
        params.put("vFirstName", editFirstName.getText().toString());
        params.put("vLastName", editLastName.getText().toString());
        params.put("vAddress1", editAddress.getText().toString());
        // vAddress2, vPhone1 and vPhone2 are always sent as empty strings, since the form has no
        // inputs for them.
        params.put("vAddress2", "");
        params.put("vMobile1", Mobile1);
        params.put("vMobile2", Mobile2);

        params.put("vPhone1", "");
        params.put("vPhone2", "");
        params.put("vEmail2", editEmail2.getText().toString());
        params.put("vRegionofStudyId", ROS);
        params.put("vCourseId", Course);
        params.put("iCityId", City);

        PublisherApplication.getInstance().getPublisherApi().updateAuthorProfile(params, new Callback<String>() {
            @Override
            public void success(String result, Response httpResponse) {
                try {
                    // The dialog is dismissed and the save icon re-enabled before parsing, so a
                    // malformed response still leaves the form usable.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    saveIcon.setEnabled(true);

                    JSONObject response = new JSONObject(result);
                    Log.d("response for Update Profile", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Profile Updated Successfully.", Toast.LENGTH_LONG).show();

                        try {
                            // Refreshes the side menu's name and email through static TextView
                            // fields of MenuFragment. This sits in its own try, so a failure there
                            // does not turn a successful save into the generic error toast.
                            MenuFragment.txtName.setText(editFirstName.getText().toString() + " " + editLastName.getText().toString());
                            MenuFragment.txtEmail.setText("" + editEmail1.getText().toString());

                            SharedPreferences sp = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Here "size_1" receives the character length of vcourseid. For "2,5"
                            // that is 3, whereas callGetRosCourses stores the id count, 2.
                            editor.putInt("size_1", vcourseid.length());
                            editor.commit();

                            // "Profile" is "Y" only when both the region-of-study and course id
                            // strings sent are non-empty. Otherwise it is "N".
                            if (!ROS.equalsIgnoreCase("") && !Course.equalsIgnoreCase("")) {
                                editor.putString("Profile", "Y");
                                editor.commit();
                            } else {
                                editor.putString("Profile", "N");
                                editor.commit();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-zero "error" shows the server's own "message" text.
                        Toast.makeText(getActivity().getApplicationContext(), "" + response.getString("message").toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    saveIcon.setEnabled(true);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Reads the profile for the stored userid and pushes it into the form. It relies on
     * Country_Array and ROS_Array already being filled, which is why the timer calls it only once
     * webserviceCount reaches 2.
     */
    private void callGetAuthorProfile() {

        String Userid = mpref.getString("userid", null);
        PublisherApplication.getInstance().getPublisherApi().getAuthorProfile(Userid, new Callback<String>() {
            @Override
            public void success(String result, Response httpResponse) {
                try {
                    // The blocking dialog shown by callGetCountry is closed here, whether parsing
                    // then succeeds or fails.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    JSONObject response = new JSONObject(result);
                    Log.e("response for Getdata", response.toString());
                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");

                        // Only the first record of "data" is used. An empty array makes
                        // getJSONObject throw, and the outer catch shows "Something went wrong!".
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
                        // istateid and icityid must be set before the country is selected below.
                        // Otherwise the state and city callbacks would have no ids to match.
                        istateid = dataObj.getString("istateid");
                        Log.d("", "State GET Id :" + istateid);
                        icityid = dataObj.getString("icityid");
                        Log.d("", "City  GETId :" + icityid);
                        vregionofstudyid = dataObj.getString("vregionofstudyid");
                        Log.d("", "Regoin of Study  GET Id :" + vregionofstudyid);
                        vcourseid = dataObj.getString("vcourseid");
                        Log.d("", "Course GET Id :" + vcourseid);

                        // Caches the raw id strings under "ROS" and "Course" in the "Login"
                        // preferences, or "" when validateString rejects them.
                        mpref.edit().putString("ROS", (validateString(vregionofstudyid) ? vregionofstudyid : "")).commit();
                        mpref.edit().putString("Course", (validateString(vcourseid) ? vcourseid : "")).commit();

                        // Each field is filled only when its value passes validation, so for
                        // example an email failing isEmailValid shows as an empty field.
                        editMobile1.setText((validateString(vmobile1) ? vmobile1 : ""));
                        editMobile2.setText((validateString(vmobile2) ? vmobile2 : ""));
                        editEmail1.setText((isEmailValid(vemail1) ? vemail1 : ""));
                        editEmail2.setText((isEmailValid(vemail2) ? vemail2 : ""));
                        editFirstName.setText((validateString(vfirstname) ? vfirstname : ""));
                        editLastName.setText((validateString(vlastname) ? vlastname : ""));
                        editPassword.setText((validateString(vpassword) ? vpassword : ""));
                        //set points to Country Spinner when response success
                        for (int i = 0; i < Country_Array.size(); i++) {
                            // Selecting the matching country fires the country listener, which
                            // starts the GetState then GetCity chain. If no id matches, the
                            // spinner stays on its placeholder.
                            if (String.valueOf(Country_Array.get(i).getId()).equalsIgnoreCase(icountryid)) {

                                Log.e("", "selected country is :" + Country_Array.get(i).getVname());
                                spinnerCountry.setSelection(i);
                                break;
                            }
                        }

                        // Fetches courses for the profile's region ids. Its callback fills
                        // txtCourse from vcourseid, which is already set above.
                        callGetRosCourses(vregionofstudyid);

                        try {

                            String[] selectedArray = null;
                            try {
                                // Builds the region-of-study names the same way callGetRosCourses
                                // builds course names. Example: ids "3,7" matched against
                                // ROS_Array give "Arts,Science" in the list's sorted order.
                                String seletedId = (vregionofstudyid + ",");
                                if (seletedId.contains(",")) {
                                    selectedArray = seletedId.split(",");
                                    Log.e("", "size is :" + selectedArray.length);
                                }
                                String ROS = "";
                                for (int i = 0; i < ROS_Array.size(); i++) {
                                    for (int j = 0; j < selectedArray.length; j++) {
                                        if (ROS_Array.get(i).getId().equalsIgnoreCase(selectedArray[j])) {
                                            ROS = ROS + ROS_Array.get(i).getVname() + ",";
                                        }
                                    }
                                }
                                if (ROS.contains(",")) {
                                    Log.e("", "last index is :" + (ROS.lastIndexOf(",")));
                                    if ((ROS.lastIndexOf(",") == (ROS.length() - 1))) {
                                        ROS = ROS.substring(0, ROS.length() - 1);
                                    }
                                }
                                txtROS.setText("" + ROS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Closes the dialog here too, so a parse failure does not leave the
                    // non-cancelable dialog on screen.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    e.printStackTrace();

                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Checks fields top to bottom and stops at the first failure, so exactly one toast appears per
     * failed attempt. Email2 is optional and is only checked for format when non-empty.
     */
    public Boolean fieldValidation() {
        Boolean Flag = true;

        if (!validateString(editFirstName.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter First Name", Toast.LENGTH_SHORT).show();
        } else if (!validateString(editLastName.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter Last Name", Toast.LENGTH_SHORT).show();
        }else if (!isEmailValid(editEmail1.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter valid Email Address", Toast.LENGTH_SHORT).show();

        }else if (validateString(editEmail2.getText().toString().trim())&&!isEmailValid(editEmail2.getText().toString().trim())) {
            // Reached only when editEmail2 has text that isEmailValid rejects. An empty second
            // email passes.
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter valid Email Address", Toast.LENGTH_SHORT).show();
        }else if (!validateString(editPassword.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter  Password", Toast.LENGTH_SHORT).show();
        }else if (spinnerCountry.getSelectedItemPosition() < 1) {
            // A position below 1 means the placeholder at index 0, or no selection at all (-1), is
            // showing.
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Country", Toast.LENGTH_SHORT).show();
        }else if (spinnerState.getSelectedItemPosition() < 1) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select State", Toast.LENGTH_SHORT).show();
        }else if (spinnerCity.getSelectedItemPosition() < 1) {
            Flag = false;
            Toast.makeText(getActivity(), "Please Select City ", Toast.LENGTH_SHORT).show();

        }else if (txtROS.getText().toString().length()==0) {
            // Region of study and course are checked by their displayed text, not by the id
            // strings that are actually sent.
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Region Of Study", Toast.LENGTH_SHORT).show();

        }else if (txtCourse.getText().toString().length()==0) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Course", Toast.LENGTH_SHORT).show();
        }
        // The Boolean stays true only when every check above passed.
        return Flag;
    }


}
