/*
 * Shows and edits a technical editor's profile for the user id stored in the "Login" preferences,
 * restoring the saved country, state and city through chained spinner requests. onCreateView
 * requests the country list and starts a 500 ms timer, which sends the profile request once
 * webserviceCount shows that the country request has finished. The profile response selects the
 * saved country; that spinner's listener requests the states, and the state spinner's listener
 * requests the cities. The three lists, istateid, icityid, City_id and the two counters are shared
 * by the asynchronous callbacks and carry state between these steps. Saving validates the form and
 * posts it with the last chosen city id.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.model.MyProfileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is its own click listener for the header's menu and save buttons. Every network
 * callback is an anonymous class that reads and writes the fields below, so those fields are the
 * only link between one request and the next.
 */
public class TechnicalEditorProfileFragment extends Fragment implements View.OnClickListener {
    private View actionBarView;
    private LinearLayout menuIcon, saveIcon;
    private TextView txtScreenName;
    private TextView txtCourse, txtROS;
    private Typeface faceRegular, faceBold;

    /**
     * Filled from the profile response in callGetTechProfile and read back as typed when
     * UpdateTechProfile builds its request.
     */
    private EditText editFirstName, editLastName, editEmail1, editEmail2
            , editPassword, editAddress, editAddress2, editMobile1, editMobile2, editPhone1,
            editPhone2;
    private SharedPreferences mpref;
    private static final int SELECT_PICTURE = 1;
    private String selectedImagePath;
    private ImageView profile_image;
    private ProgressDialog mDialog;
    private ProgressDialog LprogressDialog;
    private LinearLayout profileLL;
    private Spinner spinnerCountry, spinnerState, spinnerCity, spinnerCourse,
            spinnerRegion, spinnerInstitute;
    private SpinnerAdapter countrySpinnerAdapter, stateSpinnerAdapter, citySpinnerAdapter;
    private Timer myTimer;
    /**
     * Once loaded, each list has a placeholder with id "0" at index 0, followed by server entries
     * sorted by name. It is the same list its adapter shows, so a spinner position indexes
     * straight into it.
     */
    private ArrayList<MyProfileModel> Country_Array, State_Array, City_Array;
    private ArrayList<MyProfileModel> Course_Array, ROS_Array;
    /**
     * Hold the saved state and city ids from the profile response until the state and city lists
     * arrive, where they pick the entry to re-select. They are set to empty when the user picks
     * another country after the first one.
     */
    private String istateid, icityid;
    private String vcourseid, vregionofstudyid;
    /**
     * Id of the last real city chosen in the city spinner, sent as iCityId on save. Choosing the
     * placeholder does not clear it, so only fieldValidation's city position check stops a save
     * while the placeholder is showing.
     */
    private String City_id = "";
    /**
     * Stays 0 until the first non-placeholder country selection, which is the one
     * callGetTechProfile makes unless the user picks a country first. From then on it is 1, and
     * each later country selection clears istateid and icityid.
     */
    private int CountryCount = 0;
    /**
     * Counts finished country, state and city requests, success and failure alike. The polling
     * timer sends the profile request only while this equals exactly 1, which is the state after
     * the country request completes and before any state or city request does.
     */
    private int webserviceCount = 0;
    Timer Temptime = new Timer();


    /**
     * Builds the view and starts the load sequence. Placeholder adapters go on the spinners first,
     * then the country list is requested, then a timer polls every 500 ms so that the profile
     * request is sent only after the country request has completed. Without network the country
     * request is skipped and the count stays 0. The timer then keeps polling until onDestroyView
     * cancels it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PublisherActivity.lastOptionClicked = "Author Profile";
        super.onCreate(savedInstanceState);
        // The bold face is used only for the header title; the regular face goes on every edit
        // field.
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        View v = inflater.inflate(R.layout.technicaleditor_profile_layout, null);

        actionBarView = v.findViewById(R.id.includedHeader);
        menuIcon = (LinearLayout) actionBarView.findViewById(R.id.linearMenuIcon);
        menuIcon.setOnClickListener(this);

        saveIcon = (LinearLayout) actionBarView.findViewById(R.id.linearSaveIcon);
        saveIcon.setOnClickListener(this);

        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("MY PROFILE");

        editFirstName = (EditText) v.findViewById(R.id.editFirstName);
        editFirstName.setTypeface(faceRegular);
        editLastName = (EditText) v.findViewById(R.id.editLastName);
        editLastName.setTypeface(faceRegular);
        editEmail1 = (EditText) v.findViewById(R.id.editEmail1);
        editEmail1.setTypeface(faceRegular);
        editEmail2 = (EditText) v.findViewById(R.id.editEmail2);
        editEmail2.setTypeface(faceRegular);
        editPassword = (EditText) v.findViewById(R.id.editPassword);
        editPassword.setTypeface(faceRegular);

        editAddress = (EditText) v.findViewById(R.id.editaddress);
        editAddress.setTypeface(faceRegular);
        editMobile1 = (EditText) v.findViewById(R.id.editMobile1);
        editMobile1.setTypeface(faceRegular);
        editMobile2 = (EditText) v.findViewById(R.id.editMobile2);
        editMobile2.setTypeface(faceRegular);

        editAddress2 = (EditText) v.findViewById(R.id.editaddress2);
        editAddress2.setTypeface(faceRegular);
        editPhone1 = (EditText) v.findViewById(R.id.editphone1);
        editPhone1.setTypeface(faceRegular);
        editPhone2 = (EditText) v.findViewById(R.id.editphone2);
        editPhone2.setTypeface(faceRegular);

        spinnerCountry = (Spinner) v.findViewById(R.id.spinnerCountry);
        spinnerState = (Spinner) v.findViewById(R.id.spinnerState);
        spinnerCity = (Spinner) v.findViewById(R.id.spinnerCity);

        setUpProgressDialog();

        profileLL = (LinearLayout) v.findViewById(R.id.myprofileLL);
        profile_image = (ImageView) v.findViewById(R.id.imgprofile);

        // Preferences mode 0 is private mode. A missing "userid" reads as null, and that null is
        // passed unchanged to the profile and update requests.
        mpref = getActivity().getSharedPreferences("Login", 0);
        Log.d("", "Userid:" + mpref.getString("userid", null));

        // Runs before callGetCountry so each spinner already has an adapter holding its
        // placeholder, even if the country request fails.
        setCountryStateCity();

        if (!Utility.haveNetworkConnection(getActivity())) {
            Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
        } else {
            callGetCountry();
        }
        // java.util.Timer runs the task on its own background thread, first at 0 ms and then every
        // 500 ms, until one of the cancel calls stops it.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // load the profile once the country request has finished
                if (webserviceCount == 1) {
                    if (!Utility.haveNetworkConnection(getActivity())) {
                        // Dialogs are built on the main thread, and the timer stops as it does once the profile is asked for
                        myTimer.cancel();
                        Utility.showMessageDialogOnUiThread(getActivity(), mDialog, "Alert!", "Internet connection required !");
                    } else {
                        // Country_Array is filled by now, so callGetTechProfile can find the saved
                        // country in it and start the state and city cascade. Cancelling right
                        // after keeps the profile from being requested twice.
                        callGetTechProfile();
                        myTimer.cancel();
                    }
                }
            }
        }, 0, 500);

        return v;
    }

    /**
     * Cancels the polling timer so it stops calling getActivity and sending requests once the view
     * is gone; the null check covers a view that was never created.
     */
    @Override
    public void onDestroyView() {
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Creates the shared wait dialog, which the user cannot cancel. It is shown for the country
     * request and the profile save, and dismissed when the profile load or the save completes.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }


    /**
     * Gives each of the three spinners a one-item list holding only its placeholder with id "0".
     * fieldValidation treats position 0 as no selection. The lists and adapters are replaced as
     * server responses arrive.
     */
    private void setCountryStateCity() {
        Country_Array = new ArrayList<>();
        State_Array = new ArrayList<>();
        City_Array = new ArrayList<>();
        Country_Array.add(new MyProfileModel("0", "Select Country"));
        State_Array.add(new MyProfileModel("0", "Select State"));
        City_Array.add(new MyProfileModel("0", "Select City"));

        countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
        spinnerCountry.setAdapter(countrySpinnerAdapter);
        stateSpinnerAdapter = new SpinnerAdapter(getActivity(), State_Array);
        spinnerState.setAdapter(stateSpinnerAdapter);
        citySpinnerAdapter = new SpinnerAdapter(getActivity(), City_Array);
        spinnerCity.setAdapter(citySpinnerAdapter);
    }

    /**
     * Save checks connectivity, then fieldValidation, and only then sends. City_id is passed
     * rather than read from the spinner, so the value sent is the one the city listener recorded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearSaveIcon:
                if (!Utility.haveNetworkConnection(getActivity())) {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
                } else {
                    if (fieldValidation()) {
                        UpdateTechProfile(City_id);
                    }
                }
                break;
            case R.id.linearMenuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the wait dialog, which stays up until callGetTechProfile dismisses it, then asks for
     * all countries. Success and failure both increase webserviceCount, so the timer moves on to
     * the profile either way. Only a response whose "error" is "0" rebuilds the country list and
     * attaches the listener that drives the state request.
     */
    private void callGetCountry() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        // A new list is assigned before the request goes out. Until the response fills it, the
        // field no longer matches the placeholder list still shown by the spinner's adapter.
        Country_Array = new ArrayList<>();
        PublisherApplication.getInstance().getPublisherApi().getCountry(new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                webserviceCount++;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("response", jsonObject.toString());
                    String error = jsonObject.getString("error");
                    if (error.equalsIgnoreCase("0")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject Obj = dataArray.getJSONObject(i);
                            String id = Obj.getString("id");
                            String vname = Obj.getString("vname");
                            Country_Array.add(new MyProfileModel(id, vname));
                        }
                        // Names are compared lower-cased, so "india", "Brazil" and "Chile" sort as
                        // Brazil, Chile, india. The placeholder is inserted at 0 only after
                        // sorting, so the sort cannot move it.
                        Collections.sort(Country_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        Country_Array.add(0, new MyProfileModel("0", "Select Country"));
                        countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
                        spinnerCountry.setAdapter(countrySpinnerAdapter);
                        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                // Position 0 is the placeholder and starts no request. On the
                                // first real selection istateid and icityid are kept, so GetState
                                // and GetCity can restore the saved values. Every later selection
                                // clears them so the new country starts with nothing pre-selected.
                                if (position != 0) {
                                    if (CountryCount == 0) {
                                        CountryCount = 1;
                                    } else {
                                        istateid = "";
                                        icityid = "";
                                    }
                                    GetState(String.valueOf(Country_Array.get(position).getId()));
                                    Log.e("", "  country id :" + Country_Array.get(position).getId());
                                }
                                // Whatever was picked, state and city go back to their
                                // placeholders and are disabled. The state spinner is re-enabled
                                // only when GetState gets a response, and the city spinner only
                                // when GetCity does.
                                spinnerState.setSelection(0);
                                spinnerCity.setSelection(0);

                                spinnerState.setEnabled(false);
                                spinnerCity.getSelectedView();
                                spinnerCity.setEnabled(false);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity returns null once the fragment is detached, which would make the
                    // toast throw; the inner catch drops that case.
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the dialog is shown rather than dismissed. The profile request, which
                // the timer starts next because the count is now 1, is what dismisses it.
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                webserviceCount++;
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Loads the states of the given country and replaces the state list and adapter. With "error"
     * "0", entries whose name Utility.validateString rejects are dropped. The rest are sorted
     * behind the placeholder, and the entry matching istateid is selected. Every completion,
     * success or failure, adds to webserviceCount.
     */
    private void GetState(String countryid) {
        // Replaced when the request is sent, not when the response arrives, so an earlier state
        // listener indexes this empty list until the response fills it.
        State_Array = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("icountryid", countryid);
        PublisherApplication.getInstance().getPublisherApi().getState(countryid, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                webserviceCount++;
                try {
                    // Enabled before parsing, so the spinner stays usable even if parsing then
                    // fails.
                    spinnerState.setEnabled(true);
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("State Response", jsonObject.toString());
                    String error = jsonObject.getString("error");
                    if (error.equalsIgnoreCase("0")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject Obj = dataArray.getJSONObject(i);
                            String sname = Obj.getString("vname");
                            if (Utility.validateString(sname)) {
                                String id = Obj.getString("id");

                                State_Array.add(new MyProfileModel(id, sname));
                            }
                        }
                        Collections.sort(State_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        State_Array.add(0, new MyProfileModel("0", "Select State"));
                        stateSpinnerAdapter = new SpinnerAdapter(getActivity(), State_Array);
                        spinnerState.setAdapter(stateSpinnerAdapter);
                        try {


                            // Ids are compared as strings, ignoring case. For example, istateid
                            // "12" matching the entry at index 5 selects position 5. If istateid
                            // is still null because no profile has loaded, equalsIgnoreCase throws
                            // and the catch leaves the placeholder selected.
                            for (int j = 0; j < State_Array.size(); j++) {
                                if (istateid.equalsIgnoreCase(String.valueOf(State_Array.get(j).getId()))) {
                                    spinnerState.setSelection(j);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }

                        // A real state starts the city request. Any selection, the placeholder
                        // included, resets and disables the city spinner until GetCity's response
                        // re-enables it.
                        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                if (position != 0) {
                                    try {

                                        GetCity(String.valueOf(State_Array.get(position).getId()));
                                        Log.e("", " State id :" + State_Array.get(position).getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                spinnerCity.setSelection(0);
                                spinnerCity.getSelectedView();
                                spinnerCity.setEnabled(false);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                webserviceCount++;
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads the cities of the given state. Unlike GetState, a new City_Array is built only inside
     * the "error" "0" branch, so on any other response the previous list and adapter stay in
     * place.
     */
    private void GetCity(String stateid) {
        Map<String, String> map = new HashMap<>();
        map.put("istateid", stateid);
        PublisherApplication.getInstance().getPublisherApi().getCity(stateid, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                webserviceCount++;
                try {
                    spinnerCity.setEnabled(true);
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("City Response", jsonObject.toString());
                    String error = jsonObject.getString("error");
                    if (error.equalsIgnoreCase("0")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        City_Array = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsobj = dataArray.getJSONObject(i);

                            String sname = jsobj.getString("vname");
                            if (Utility.validateString(sname)) {
                                String id = jsobj.getString("id");
                                City_Array.add(new MyProfileModel(id, sname));
                            }
                        }

                        Collections.sort(City_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        City_Array.add(0, new MyProfileModel("0", "Select City"));
                        citySpinnerAdapter = new SpinnerAdapter(getActivity(), City_Array);
                        spinnerCity.setAdapter(citySpinnerAdapter);

                        try {
                            // Same restore as for states, driven by icityid. A null icityid throws
                            // inside the try and leaves the placeholder selected.
                            for (int j = 0; j < City_Array.size(); j++) {
                                if (icityid.equalsIgnoreCase(String.valueOf(City_Array.get(j).getId()))) {
                                    spinnerCity.setSelection(j);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }

                        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                // Only a real city updates City_id; choosing the placeholder keeps
                                // the earlier id.
                                if (position != 0) {
                                    Log.e("", "city array size is :" + City_Array.size());
                                    City_id = String.valueOf(City_Array.get(position).getId());
                                    Log.e("", " City id :" + City_Array.get(position).getId());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                webserviceCount++;
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });

    }



    /**
     * Sends the form as a flat string map. Mobile and phone values are trimmed; names, addresses,
     * emails and the password go as typed. The wait dialog is dismissed on both outcomes. With
     * "error" "0" the name and email views of MenuFragment are updated as well; otherwise the
     * server's "message" is shown.
     */
    private void UpdateTechProfile(String Cityid) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

        HashMap<String, String> jsonParams = new HashMap<String, String>();
        // Read from the same "Login" preferences as in onCreateView, so a missing id is sent as
        // null.
        String Userid = mpref.getString("userid", null);
        jsonParams.put("iUserId", Userid);
        jsonParams.put("vEmail1", editEmail1.getText().toString());
        jsonParams.put("vPassword", editPassword.getText().toString());
        jsonParams.put("vFirstName", editFirstName.getText().toString());
        jsonParams.put("vLastName", editLastName.getText().toString());
        jsonParams.put("vAddress1", editAddress.getText().toString());
        jsonParams.put("vAddress2", editAddress2.getText().toString());
        jsonParams.put("vMobile1", editMobile1.getText().toString().trim());
        jsonParams.put("vMobile2", editMobile2.getText().toString().trim());
        jsonParams.put("vPhone1", editPhone1.getText().toString().trim());
        jsonParams.put("vPhone2", editPhone2.getText().toString().trim());
        jsonParams.put("vEmail2", editEmail2.getText().toString());
        jsonParams.put("iCityId", Cityid);

        PublisherApplication.getInstance().getPublisherApi().updateTechProfile(jsonParams, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("response for Update Profile", jsonObject.toString());
                    String error = jsonObject.getString("error");
                    if (error.equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Profile Updated Successfully.", Toast.LENGTH_LONG).show();
                        try {
                            // The menu's name is first name, a space, then last name: "Ann" and
                            // "Lee" give "Ann Lee". It has its own try so a failure here only logs
                            // and does not reach the outer toast.
                            MenuFragment.txtName.setText(editFirstName.getText().toString() + " " + editLastName.getText().toString());
                            MenuFragment.txtEmail.setText("" + editEmail1.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.getString("message").toString(), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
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
     * Fetches the profile for the stored user id, dismisses the wait dialog and fills the form
     * from the first element of "data". Selecting the saved country at the end starts the chain:
     * the country listener calls GetState, and that response selects istateid. The state listener
     * then calls GetCity, which selects icityid and lets the city listener record City_id. This
     * relies on Country_Array already holding the countries, which is why only the timer calls
     * this method.
     */
    private void callGetTechProfile() {
        String Userid = mpref.getString("userid", null);
        PublisherApplication.getInstance().getPublisherApi().getTechProfile(Userid, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    String error = jsonObject.getString("error");
                    Log.e("response for Getdata", "error: " + error);
                    if (error.equalsIgnoreCase("0")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = dataArray.getJSONObject(0);
                        String EditorId = jsonObject1.getString("id");
                        int UserId = jsonObject1.getInt("iuserid");
                        String Mobile1 = jsonObject1.getString("vmobile1");
                        String Mobile2 = jsonObject1.getString("vmobile2");
                        String Phone1 = jsonObject1.getString("vphone1");
                        String Phone2 = jsonObject1.getString("vphone2");
                        String Address1 = jsonObject1.getString("vaddress1");
                        String Address2 = jsonObject1.getString("vaddress2");
                        String Email1 = jsonObject1.getString("vemail1");
                        String Email2 = jsonObject1.getString("vemail2");
                        String FirstName = jsonObject1.getString("vfirstname");
                        String LastName = jsonObject1.getString("vlastname");
                        String Password = jsonObject1.getString("vpassword");
                        String icountryid = jsonObject1.getString("icountryid");
                        Log.d("", "Country GET  Id :" + icountryid);
                        // Stored in fields rather than locals because the state and city
                        // responses, which arrive later, read them.
                        istateid = jsonObject1.getString("istateid");
                        Log.d("", "State GET Id :" + istateid);
                        icityid = jsonObject1.getString("icityid");
                        Log.d("", "City  GETId :" + icityid);
                        // This local shadows the mpref field but opens the same "Login" file. The
                        // editor id is saved under both keys, each with its own synchronous
                        // commit.
                        SharedPreferences mpref = getActivity().getSharedPreferences("Login", 0);
                        mpref.edit().putString("ieditorid", "" + EditorId).commit();
                        mpref.edit().putString("TechnicalId", "" + EditorId).commit();

                        // A value that fails its check is shown as an empty field. The two email
                        // fields use Utility.isEmailValid instead, so a stored but malformed
                        // address also appears empty.
                        editMobile1.setText(Utility.validateString(Mobile1) ? Mobile1 : "");
                        editMobile2.setText(Utility.validateString(Mobile2) ? Mobile2 : "");
                        editEmail1.setText(Utility.isEmailValid(Email1) ? Email1 : "");
                        editEmail2.setText(Utility.isEmailValid(Email2) ? Email2 : "");
                        editPhone1.setText(Utility.validateString(Phone1) ? Phone1 : "");
                        editPhone2.setText(Utility.validateString(Phone2) ? Phone2 : "");
                        editAddress.setText(Utility.validateString(Address1) ? Address1 : "");
                        editAddress2.setText(Utility.validateString(Address2) ? Address2 : "");
                        editFirstName.setText(Utility.validateString(FirstName) ? FirstName : "");
                        editLastName.setText(Utility.validateString(LastName) ? LastName : "");
                        editPassword.setText(Utility.validateString(Password) ? Password : "");

                        // Ids are compared as strings, ignoring case. If none matches, nothing is
                        // selected and the state and city cascade never starts.
                        for (int i = 0; i < Country_Array.size(); i++) {
                            if (String.valueOf(Country_Array.get(i).getId()).equalsIgnoreCase(icountryid)) {
                                Log.e("", "selected country is :" + Country_Array.get(i).getVname());
                                spinnerCountry.setSelection(i);
                                break;
                            }
                        }




                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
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
     * Checks the fields in order and stops at the first failure, so at most one toast appears per
     * save. Names only need to be non-empty. Email 1 must pass Utility.isEmailValid after
     * trimming, while email 2 is checked only when Utility.validateString accepts it. Each spinner
     * fails at position 0, its placeholder, and also at -1, which Spinner reports when nothing is
     * selected.
     */
    public Boolean fieldValidation() {
        Boolean Flag = true;
        if (editFirstName.getText().toString().length() == 0) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter FirstName", Toast.LENGTH_SHORT).show();
        } else if (editLastName.getText().toString().length() == 0) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter LastName", Toast.LENGTH_SHORT).show();
        } else if (!Utility.isEmailValid(editEmail1.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter Valid Email Address1", Toast.LENGTH_SHORT).show();
        } else if (Utility.validateString(editEmail2.getText().toString().trim()) && !Utility.isEmailValid(editEmail2.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter valid Email Address2", Toast.LENGTH_SHORT).show();
        } else if (spinnerCountry.getSelectedItemPosition() < 1) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Country", Toast.LENGTH_SHORT).show();
        } else if (spinnerState.getSelectedItemPosition() < 1) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select State", Toast.LENGTH_SHORT).show();
        } else if (spinnerCity.getSelectedItemPosition() < 1) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select City ", Toast.LENGTH_SHORT).show();


        }
        return Flag;
    }

}
