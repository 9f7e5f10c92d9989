/*
 * Lets a coaching-class user view and edit their profile, with country, state and city picked from
 * three chained spinners filled from the publisher API. onCreateView wires the form, starts the
 * country fetch and starts a 500 ms timer that waits for that fetch to finish before it asks for
 * the saved profile. The profile fills the text fields, keeps the saved state and city ids, and
 * selects the saved country. Each spinner selection then fetches the next level and preselects the
 * saved id, so the chain country, state, city runs through the item-selected listeners. The save
 * icon validates the form and posts the text fields plus the selected city id.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Implements View.OnClickListener so that one onClick method handles both header icons, the menu
 * toggle and the save button.
 */
public class CoachingProfileFragment extends Fragment implements View.OnClickListener{

    private View actionBarView;
    private Typeface faceBold,faceRegular;
    private TextView ScreenName;
    /**
     * Shown while a state or city list is being fetched and hidden again in both the success and
     * the failure callback.
     */
    ProgressBar state_pb,city_pb;

    private LinearLayout menuIcon,saveIcon;

    private  Spinner spinnerCountry,spinnerState,spinnerCity;

    private SharedPreferences mpref;




    private EditText editcoachingclassName,personName,editEmail1,editEmail2,editPassword,editMobile1,editMobile2,
            editPhone1,editPhone2,editAddress1,editAddress2;

    /**
     * After a load, each list holds a "Select ..." placeholder with id "0" at index 0 followed by
     * the sorted entries, so a spinner position indexes the list directly.
     */
    private ArrayList<MyProfileModel> Country_Array,state_Array,City_Array;

    private SpinnerAdapter countrySpinnerAdapter;

    private SpinnerAdapterCountry stateSpinnerAdapter ,citySpinnerAdapter;

    /**
     * webserviceCount goes up once in every country, state and city callback, success or failure,
     * and the timer acts only at exactly 1. countryCount marks whether the country spinner has
     * already had its first real selection.
     */
    private int webserviceCount = 0,countryCount = 0,stateCount = 0;
    private Timer myTimer;
    /**
     * istateid and icityid hold the ids read from the saved profile and are used to preselect the
     * state and city once their lists arrive. City_id is the id sent on save; it starts empty and
     * is set only when a real city row is picked.
     */
    private String istateid,icityid,City_id="";

    private ProgressDialog mDialog;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CoachingProfileFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // Records this screen in the activity's static field before the view is built.
        PublisherActivity.lastOptionClicked = "coaching profile";
        super.onCreate(savedInstanceState);
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");

        // All field lookups below search this inflated layout, except that the header icons and
        // the title are looked up inside the included header view.
        View view = inflater.inflate(R.layout.coaching_profile,null);

        actionBarView = view.findViewById(R.id.includedHeader);
        menuIcon = (LinearLayout)actionBarView.findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        ScreenName = (TextView)actionBarView.findViewById(R.id.txtScreenName);
        ScreenName.setText("MY PROFILE");
        ScreenName.setTypeface(faceBold);
        saveIcon = (LinearLayout)actionBarView.findViewById(R.id.saveIcon);
        saveIcon.setOnClickListener(this);
        editcoachingclassName = (EditText)view.findViewById(R.id.editcoachingclassName);
        editcoachingclassName.setTypeface(faceRegular);
        personName = (EditText)view.findViewById(R.id.personName);
        personName.setTypeface(faceRegular);
        editEmail1 = (EditText)view.findViewById(R.id.editEmail1);
        editEmail1.setTypeface(faceRegular);
        editEmail2 = (EditText)view.findViewById(R.id.editEmail2);
        editEmail2.setTypeface(faceRegular);
        editPassword = (EditText)view.findViewById(R.id.editPassword);
        editPassword.setTypeface(faceRegular);
        editMobile1 = (EditText)view.findViewById(R.id.editMobile1);
        editMobile1.setTypeface(faceRegular);
        editMobile2 = (EditText)view.findViewById(R.id.editMobile2);
        editMobile2.setTypeface(faceRegular);
        editPhone1 = (EditText)view.findViewById(R.id.editPhone1);
        editPhone1.setTypeface(faceRegular);
        editPhone2 = (EditText)view.findViewById(R.id.editPhone2);
        editPhone2.setTypeface(faceRegular);
        editAddress1 = (EditText)view.findViewById(R.id.editAddress1);
        editAddress1.setTypeface(faceRegular);
        editAddress2 = (EditText)view.findViewById(R.id.editAddress2);
        editAddress2.setTypeface(faceRegular);

        state_pb = (ProgressBar)view.findViewById(R.id.state_pb);
        city_pb = (ProgressBar)view.findViewById(R.id.city_pb);
        spinnerCountry = (Spinner)view.findViewById(R.id.spinnerCountry);
        spinnerState = (Spinner)view.findViewById(R.id.spinnerState);
        spinnerCity = (Spinner)view.findViewById(R.id.spinnerCity);

        // Same "Login" preferences file that the profile load reads "userid" from and writes
        // "CoachingId" into.
        mpref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        setUpprogressDialog();

        // Without a connection the country fetch is skipped, so webserviceCount stays at 0 and the
        // timer never asks for the profile.
        if (Utility.haveNetworkConnection(getActivity())) {
            callGetCountry();
        }
        else
        {
            Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog),
                    getResources().getString(R.string.internet_connection));
        }


        // Builds the placeholder-only adapters right after the country request is started. The
        // request's callback arrives later on the main thread, so its loaded adapter replaces
        // these and is not overwritten by them.
        setCountryStateCity();
        setUpItemclickListner();
        // Polls every 500 ms on the timer's own thread, starting at once, until the first country
        // callback has run.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                // Example: country success raises the count from 0 to 1, and the next tick then
                // loads the profile and cancels the timer. A failed country call also raises it to
                // 1, so the profile still loads with only the placeholder in the country spinner.
                if(webserviceCount == 1) {
                    if (!Utility.haveNetworkConnection(getActivity())) {
                        // Dialogs are built on the main thread, and the timer stops as it does once the profile is asked for
                        myTimer.cancel();
                        Utility.showMessageDialogOnUiThread(getActivity(), mDialog, "Alert!", "Internet connection required !");
                    } else {
                        // Only starts an asynchronous request, so calling it from the timer thread
                        // does not touch views here.
                        callGetCoachingProfile();
                        myTimer.cancel();
                    }

                }

            }

        }, 0, 500);
        return view;

    }

    @Override
    public void onDestroyView() {
        // Stops the polling so no tick runs against a view that is gone.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroyView();
    }

    private void setUpprogressDialog() {
        // One dialog is shared by the country, profile and update calls. It is not cancelable, so
        // it stays up until a profile or update callback dismisses it.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    private void setCountryStateCity() {
        // Each list starts with just its placeholder, which gives every spinner one "Select" row
        // before any data has loaded.
        Country_Array = new ArrayList<>();
        state_Array = new ArrayList<>();
        City_Array = new ArrayList<>();
        Country_Array.add(new MyProfileModel("0","Select Country"));
        state_Array.add(new MyProfileModel("0", "Select State"));
        City_Array.add(new MyProfileModel("0","Select City"));
        countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
        spinnerCountry.setAdapter(countrySpinnerAdapter);
        // The placeholder-only state and city adapters are built with false as the last argument,
        // while the adapters for loaded lists use true.
        stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(),state_Array,false);
        spinnerState.setAdapter(stateSpinnerAdapter);
        citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(),City_Array,false);
        spinnerCity.setAdapter(citySpinnerAdapter);
    }

    private void setUpItemclickListner() {

            // Selecting a country resets both lower spinners and, for a real country, fetches its
            // states. This listener also fires when the profile load calls setSelection, which
            // starts the chain.
            spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View v, int position, long arg3) {
                    if (position != 0) {
                        // The first real selection comes from the profile load, so the saved state
                        // and city ids are kept for preselection. Any later change is a user
                        // choice of a new country, and the ids are cleared so nothing is
                        // preselected in the new lists.
                        if (countryCount == 0) {
                            countryCount = 1;
                        } else {
                            istateid = "";
                            icityid = "";
                        }
                        stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(), state_Array, false);
                        spinnerState.setAdapter(stateSpinnerAdapter);
                        citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
                        spinnerCity.setAdapter(citySpinnerAdapter);
                        // Looks up the country id at the same index, which is valid because the
                        // list and the adapter share positions.
                        GetState(String.valueOf(Country_Array.get(position).getId()));
                    } else {
                        istateid = "";
                        icityid = "";
                        stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(), state_Array, false);
                        spinnerState.setAdapter(stateSpinnerAdapter);
                        citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
                        spinnerCity.setAdapter(citySpinnerAdapter);
                    }
                    // Both lower spinners go back to the placeholder and are locked. GetState's
                    // success enables the state spinner, and GetCity's success enables the city
                    // spinner.
                    spinnerState.setSelection(0);
                    spinnerCity.setSelection(0);
                    spinnerCity.getSelectedView();
                    spinnerCity.setEnabled(false);
                    spinnerState.setEnabled(false);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // A real state fetches its cities. The placeholder row only resets the city spinner,
            // and in both cases the city spinner stays disabled until a city list arrives.
            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    if (position != 0) {
                        if (stateCount == 0) {
                            stateCount = 1;
                        }
                        // Any exception thrown while starting the city fetch is only printed, so
                        // the state selection itself still stands.
                        try {
                            citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
                            spinnerCity.setAdapter(citySpinnerAdapter);
                            Log.e("City API call", "City API call");
                            GetCity(String.valueOf(state_Array.get(position).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
                        spinnerCity.setAdapter(citySpinnerAdapter);
                    }
                    spinnerCity.setSelection(0);
                    spinnerCity.setEnabled(false);

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });



    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked header icon.
        switch (view.getId())
        {
            case R.id.saveIcon:
                // Saving needs a connection. Without one, an alert is shown and nothing is
                // validated or sent.
                if (!Utility.haveNetworkConnection(getActivity())) {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", getActivity().getString(R.string.internet_connection));

                }
                else
                {
                    if (fieldValidation()) {
                        // City_id was set by the city listener. fieldValidation has already
                        // required a city position of at least 1, so a real city has been picked.
                        callUpdateCoachingProfile(City_id);
                    }
                }
                break;

            case R.id.menuIcon:
                ((PublisherActivity)getActivity()).getSlidingMenu().toggle();
                break;
        }
    }

    private void callGetCountry() {
        // The dialog opened here is not closed by the country callbacks; it stays up across the
        // timer wait until the profile callback dismisses it.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

        PublisherApplication.getInstance().getPublisherApi().getCountry(new Callback<String>() {

            @Override
            public void failure(RetrofitError error) {
                try {
                    // The count goes up even on failure, so the timer still moves on to the
                    // profile load.
                    webserviceCount++;
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!",
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }

            }

            @Override
            public void success(String arg0, Response arg1) {

                try {
                    webserviceCount++;

                    JSONObject response = new JSONObject(arg0);
                    Log.d("response", response.toString());
                    // Only a response whose "error" field is "0" is parsed. Any other value leaves
                    // the spinner with its placeholder and shows no message.
                    if (response.getString("error").equalsIgnoreCase("0")) {

                        Country_Array = new ArrayList<MyProfileModel>();
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            // Entries whose name fails Utility.validateString are skipped.
                            if (Utility.validateString(dataObj.getString("vname"))) {

                                Country_Array.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vname")));
                            }
                        }

                        // Sorts case-insensitively by name. Example: "delhi" and "Agra" compare as
                        // "delhi" and "agra", giving Agra then delhi.
                        Collections.sort(Country_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });


                        // Inserted after sorting so the placeholder always stays at position 0,
                        // whatever its name would sort to.
                        Country_Array.add(0, new MyProfileModel("0","Select Country"));

                        // A new adapter is built over the new list, which replaces the
                        // placeholder-only one from setCountryStateCity.
                        countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
                        spinnerCountry.setAdapter(countrySpinnerAdapter);
                    }
            } catch (Exception e) {
                // JSON errors, such as a missing "error" or "data" key, land here. The inner try
                // keeps a failed toast, for example with no activity attached, from propagating.
                e.printStackTrace();
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                }
            }

        }
    });
}

    private void GetState(String countryid) {
        state_pb.setVisibility(View.VISIBLE);
        // The list is replaced before the request starts, and the success callback appends the
        // loaded entries to this new list.
        state_Array = new ArrayList<>();

        HashMap<String, String> paramsHashMap = new HashMap<>();
        paramsHashMap.put("icountryid", countryid);

        PublisherApplication.getInstance().getPublisherApi().getState(countryid,new Callback<String>() {

            @Override
            public void failure(RetrofitError error) {
                // The progress bar hides and the count rises on failure as well, but the state
                // spinner stays disabled.
                state_pb.setVisibility(View.GONE);
                webserviceCount++;
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }

            }

            @Override
            public void success(String arg0, Response arg1) {
                state_pb.setVisibility(View.GONE);
                webserviceCount++;
                // Enabled as soon as any response arrives, even one whose "error" is not "0".
                spinnerState.setEnabled(true);
                try {

                    JSONObject response = new JSONObject(arg0);
                    Log.d("State Response", response.toString());
                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            if (Utility.validateString(dataObj.getString("vname"))) {

                                state_Array.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vname")));
                            }
                        }

                        Collections.sort(state_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        // Same placeholder-first order as the country list, so position 0 is
                        // always "Select State".
                        state_Array.add(0, new MyProfileModel("0", "Select State"));

                        stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(), state_Array, true);
                        spinnerState.setAdapter(stateSpinnerAdapter);


                        // Selects the state whose id matches istateid. That selection fires the
                        // state listener and fetches the cities, which continues the chain. An
                        // exception here, for example while istateid is still unset, is only
                        // printed, and the list stays on the placeholder.
                        try {
                            for (int i = 0; i < state_Array.size(); i++) {

                                // An empty istateid, as set after a manual country change, never
                                // equals a list id, because even the placeholder id is "0", so no
                                // state is preselected.
                                if (istateid.equalsIgnoreCase(String.valueOf(state_Array.get(i).getId()))) {

                                    spinnerState.setSelection(i);

                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        });
    }

    private void GetCity(String stateid) {

        /*City API*/
        city_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> paramsHashMap = new HashMap<>();
        paramsHashMap.put("istateid", stateid);
        PublisherApplication.getInstance().getPublisherApi().getCity(stateid,new Callback<String>() {
            @Override
            public void failure(RetrofitError error) {
                // On failure the city spinner keeps its previous adapter and stays disabled.
                city_pb.setVisibility(View.GONE);
                webserviceCount++;
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }

            }

            @Override
            public void success(String arg0, Response arg1) {
                city_pb.setVisibility(View.GONE);
                webserviceCount++;

                try {
                    // The city spinner is enabled before parsing, so it stays usable even if
                    // parsing later fails.
                    spinnerCity.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("City Response", response.toString());
                    if (response.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = response.getJSONArray("data");
                        // Unlike state_Array, City_Array is replaced only after a response with
                        // "error" "0" is received.
                        City_Array = new ArrayList<MyProfileModel>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            if (Utility.validateString(dataObj.getString("vname"))) {

                                City_Array.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vname")));
                            }
                        }

                        Collections.sort(City_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        City_Array.add(0, new MyProfileModel("0", "Select City"));

                        citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, true);
                        spinnerCity.setAdapter(citySpinnerAdapter);

                        // The listener is attached only after a successful load. Picking the
                        // placeholder leaves City_id unchanged rather than clearing it.
                        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                                if (position != 0) {
                                    City_id=String.valueOf(City_Array.get(position).getId());
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                    }

                    // This runs even when "error" is not "0", so it then matches icityid against
                    // whatever City_Array already holds. Any exception is dropped without a
                    // message.
                    try {
                        for (int i = 0; i < City_Array.size(); i++) {

                            if (icityid.equalsIgnoreCase(String.valueOf(City_Array.get(i).getId()))) {

                                // With an empty icityid nothing matches, and the city stays on the
                                // placeholder.
                                spinnerCity.setSelection(i);
                                break;
                            }
                        }
                    } catch (Exception e) {


                    }
            } catch (Exception e) {

                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                }
            }

        }
    });
}

    private void callGetCoachingProfile() {
        // The user id comes from the "Login" preferences and is null if the key is missing.
        final String Userid =mpref.getString("userid", null);
        PublisherApplication.getInstance().getPublisherApi().getCoachingProfile(Userid,new Callback<String>() {
            @Override
            public void failure(RetrofitError error) {

                try {

                    // This is the only failure path that closes the dialog opened in
                    // callGetCountry.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast
                            .LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void success(String arg0, Response arg1) {

                   /* ====================Dismiss Dialog==================== */
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    JSONObject response = new JSONObject(arg0);
                    // The profile response carries the password, so only the status is logged
                    Log.e("response for Getdata", response.optString("error"));
                    if (response.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = response.getJSONArray("data");
                        // Only the first entry of "data" is read as the profile.
                        JSONObject dataObj = dataArray.getJSONObject(0);


                        dataObj.getInt("iuserid");
                        // All values are read before any view is touched. A missing key makes
                        // getString throw, which skips every update and shows "Something went
                        // wrong!".
                        String vmobile1=dataObj.getString("vmobile1");
                        String icoachingclassid=dataObj.getString("icoachingclassid");
                        String vmobile2=dataObj.getString("vmobile2");
                        String vemail1=dataObj.getString("vemail1");
                        String vemail2=dataObj.getString("vemail2");
                        String vname=dataObj.getString("vname");
                        String vcontactperson=dataObj.getString("vcontactperson");
                        String vpassword=dataObj.getString("vpassword");
                        String icountryid=dataObj.getString("icountryid");
                        String vphone1=dataObj.getString("vphone1");
                        String vphone2=dataObj.getString("vphone2");
                        String vaddress1=dataObj.getString("vaddress1");
                        String vaddress2=dataObj.getString("vaddress2");

                        SharedPreferences sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor Ed = sp.edit();
                        // Stores the coaching class id in the "Login" preferences with commit,
                        // which writes synchronously before the form is filled.
                        Ed.putString("CoachingId", icoachingclassid);
                        Ed.commit();

                        // Kept in fields so that GetState and GetCity can preselect these ids once
                        // their lists load.
                        istateid=dataObj.getString("istateid");
                        icityid=dataObj.getString("icityid");


                        // Values that fail validation show as empty fields instead of the raw
                        // server text. The two email fields use the email check instead of the
                        // general string check.
                        editMobile1.setText(Utility.validateString(vmobile1) ? vmobile1:"");
                        editMobile2.setText(Utility.validateString(vmobile2) ? vmobile2:"");
                        editEmail1.setText(Utility.isEmailValid(vemail1) ? vemail1:"");
                        editEmail2.setText(Utility.isEmailValid(vemail2) ? vemail2:"");



                        editPhone1.setText(Utility.validateString(vphone1) ? vphone1:"");
                        editPhone2.setText(Utility.validateString(vphone2) ? vphone2:"");
                        editAddress1.setText(Utility.validateString(vaddress1) ? vaddress1:"");
                        editAddress2.setText(Utility.validateString(vaddress2) ? vaddress2:"");

                        editcoachingclassName.setText(Utility.validateString(vname) ? vname:"");
                        personName.setText(Utility.validateString(vcontactperson) ? vcontactperson:"");

                        editPassword.setText(Utility.validateString(vpassword) ? vpassword:"");

                        /*For Loop For Country Selection*/
                        for(int i=0;i<Country_Array.size();i++){

                            if (String.valueOf(Country_Array.get(i).getId()).equalsIgnoreCase(icountryid)){
                                Log.e("","selected country is :" +Country_Array.get(i).getVname());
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
        });
    }

    private void callUpdateCoachingProfile(String CityId) {
        /*Progress Dialog*/
        if (mDialog != null && !mDialog.isShowing()) {
            // The same shared dialog covers the update call, and both of its callbacks dismiss it.
            mDialog.show();
        }

        HashMap<String,String> params=new HashMap<String,String>();

        String Userid =mpref.getString("userid", null);

        // Keys are sent exactly as the update API expects them. Some values are trimmed while the
        // password, class name, second address and contact person are sent as typed.
        params.put("iUserId",Userid);
        params.put("vEmail1", editEmail1.getText().toString().trim());
        params.put("vPassword", editPassword.getText().toString());
        params.put("vCoachingClassName", editcoachingclassName.getText().toString());
        params.put("vAddress1", editAddress1.getText().toString().trim());
        params.put("vAddress2", editAddress2.getText().toString());
        // Only the city id is sent, because the country and state spinners serve just to narrow
        // the city list.
        params.put("iCityId", CityId);
        params.put("vContactPersonaName", personName.getText().toString());
        params.put("vMobile1", editMobile1.getText().toString().trim());
        params.put("vMobile2", editMobile2.getText().toString().trim());
        params.put("vPhone1", editPhone1.getText().toString().trim());
        params.put("vPhone2", editPhone2.getText().toString().trim());
        params.put("vEmail2", editEmail2.getText().toString().trim());

        PublisherApplication.getInstance().getPublisherApi().updateCoachingProfile(params,new Callback<String>() {
            @Override
            public void failure(RetrofitError error) {

                try {

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast
                            .LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void success(String arg0, Response arg1) {

                   /* ====================Dismiss Dialog==================== */
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    JSONObject response = new JSONObject(arg0);
                    Log.d("response for Update Profile", response.toString());
                    if (response.getString("error").equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Profile Updated Successfully.", Toast.LENGTH_LONG).show();
                        // After a successful save the side menu's static name and email labels are
                        // refreshed from the form. Their own try keeps a failure here from being
                        // reported as "Something went wrong!".
                        try{
                            MenuFragment.txtName.setText(""+editcoachingclassName.getText().toString());
                            MenuFragment.txtEmail.setText(""+editEmail1.getText().toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {

                        // Any "error" other than "0" shows the server's "message" text.
                        Toast.makeText(getActivity().getApplicationContext(), ""+response.getString("message").toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                    }
                }

            }
        });
    }



    /**
     * Checks run in a fixed order, and the first failing check shows its toast and stops the
     * chain, so only one message appears per save attempt. Returns true only when every check
     * passes.
     */
    public Boolean fieldValidation() {
        Boolean Flag = true;
        if (editcoachingclassName.getText().toString().length() == 0) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please enter valid Name", Toast.LENGTH_SHORT).show();
        }

        else if (!Utility.isEmailValid(editEmail1.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext().getApplicationContext(), "Please enter valid Email Address1", Toast.LENGTH_SHORT).show();
        }

        else if (Utility.validateString(editEmail2.getText().toString().trim()) && !Utility.isEmailValid(editEmail2.getText().toString().trim())) {
            Flag = false;
            Toast.makeText(getActivity(), "Please enter valid Email Address2", Toast.LENGTH_SHORT).show();
        }

        else if (!Utility.validateString(editPassword.getText().toString())) {
            Flag = false;

            Toast.makeText(getActivity().getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();

        }
        else if (spinnerCountry.getSelectedItemPosition()< 1) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext().getApplicationContext(), "Please select Country",
                    Toast.LENGTH_SHORT).show();
        }  else if (spinnerState.getSelectedItemPosition() < 1) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please select State", Toast.LENGTH_SHORT).show();
        } else if (spinnerCity.getSelectedItemPosition() < 1) {
            Flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select City ", Toast.LENGTH_SHORT).show();
        }

        return Flag;
    }
}
