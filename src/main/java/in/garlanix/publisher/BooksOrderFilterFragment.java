/*
 * Builds a search form for a book seller's orders, with chained dropdowns for publisher, region of
 * study, course, course pattern, branch and book code, plus a status, an amount range and a date
 * range. Publishers load from the server when the view is created. Choosing a publisher loads
 * regions, choosing a region loads course patterns, branches and courses in parallel, and choosing
 * a course loads book codes; each reply replaces a backing list and rebinds its spinner. Each list
 * keeps a placeholder at index 0, so position 0 means no filter and any other position indexes
 * straight into the matching list. Search checks the ranges, sends every filter with unselected
 * ones as empty strings, and hands the returned orders and an isFiltered flag to
 * BooksManageOrderFragment.
 */
package in.garlanix.publisher;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyCommunicationAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapterCountry;
import in.garlanix.publisher.model.BookSellerOrdersModel;
import in.garlanix.publisher.model.MyProfileModel;
import in.garlanix.publisher.model.PublisherModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment handles its own clicks for the back button, both date fields and search; spinner
 * changes go to anonymous listeners attached in setUpSpinnerLister.
 */
public class BooksOrderFilterFragment extends Fragment implements View.OnClickListener {

    private TextView btn_search;
    private Spinner publisherSpinner;
    private Spinner regionSpinner;
    private Spinner courseSpinner;
    private Spinner coursepatternSpinner;
    private Spinner branchSpinner;
    private Spinner bookCodeSpinner;
    private TextView txtdateFrom, txtdateTo;
    private EditText editAmountValueFrom, editAmountValueTo;
    private ImageView imgBack;
    private View actionBarView;
    private TextView txtScreenName;
    private FacultyCommunicationAdapter PublisherAdapter;
    private SpinnerAdapterCountry RegionAdapter;
    private SpinnerAdapterCountry CourseAdapter;
    private SpinnerAdapterCountry coursepatternAdapter;
    private SpinnerAdapterCountry BranchAdapter;
    private SpinnerAdapterCountry BookCodeAdapter;
    private SpinnerAdapter StatusAdapter;
    /**
     * Backing lists for the spinners, each with a placeholder at index 0; response handlers
     * replace the list object and bind a fresh adapter, and GetBookSellerOrders reads these fields
     * by the spinners' selected positions.
     */
    private ArrayList<PublisherModel> publisherList;
    private ArrayList<MyProfileModel> ROS_Array;
    private ArrayList<MyProfileModel> Course_Array;
    private ArrayList<MyProfileModel> CoursePattern_Array;
    private ArrayList<MyProfileModel> Branch_Array;
    private ArrayList<MyProfileModel> BookCode_Array;
    private ArrayList<BookSellerOrdersModel> BookSellerOrderList;
    /**
     * Comma-separated value read from the "Login" preferences in onCreateView, then split into
     * Saved_RosArray and copied into SavedRosArray.
     */
    public String Saved_Ros="";
    private String[] Saved_RosArray;
    /**
     * The "Login" preferences, which also supply BookSellerId for the region lookup and the order
     * search.
     */
    private SharedPreferences mpref;
    private ArrayList<String> SavedRosArray;
    /**
     * Blocking, non-cancelable dialog used only while publishers load and while the order search
     * runs; the other lookups show a small progress bar beside their spinner instead.
     */
    private ProgressDialog mDialog;
    private ArrayList<MyProfileModel> statusArray;
    private Spinner statusSpinner;
    /**
     * Today's date as captured in setTime, with a 1-based month; both date listeners reject picks
     * later than this.
     */
    private int currentYear,currentMonth,currentDay;


    private Typeface faceRegular, faceBold;
    /**
     * One bar per dependent spinner, shown when its request starts and hidden in both the success
     * and the failure callbacks.
     */
    ProgressBar course_pb,branch_pb,bookcode_pb,region_pb,coursepattern_pb;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.book_manage_order_filter_layout, null);

        // The bold face is used only for the action bar title; every other text view gets the
        // regular face.
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");


        btn_search = (TextView) view.findViewById(R.id.btn_search);
        btn_search.setTypeface(faceRegular);
        btn_search.setOnClickListener(this);


        txtdateTo = (TextView) view.findViewById(R.id.txtdateTo);
        txtdateTo.setTypeface(faceRegular);
        txtdateTo.setOnClickListener(this);


        txtdateFrom = (TextView) view.findViewById(R.id.txtdateFrom);
        txtdateFrom.setTypeface(faceRegular);
        txtdateFrom.setOnClickListener(this);


        editAmountValueFrom = (EditText) view.findViewById(R.id.edit_AmtFrom);
        editAmountValueFrom.setTypeface(faceRegular);

        editAmountValueTo = (EditText) view.findViewById(R.id.edit_AmtTo);
        editAmountValueTo.setTypeface(faceRegular);

        // The title and back button sit inside the action-bar view, so they are looked up from
        // actionBarView rather than from the root view.
        actionBarView = view.findViewById(R.id.books_order_filter_actionbar);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setText("SEARCH ORDER");
        txtScreenName.setTypeface(faceBold);

        imgBack = (ImageView) actionBarView.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);



        regionSpinner = (Spinner) view.findViewById(R.id.spinnerregion);
        publisherSpinner = (Spinner) view.findViewById(R.id.spinnerpublisher);
        branchSpinner = (Spinner) view.findViewById(R.id.spinnerbranch);
        courseSpinner = (Spinner) view.findViewById(R.id.spinnercourse);
        coursepatternSpinner = (Spinner) view.findViewById(R.id.spinnerpattern);
        bookCodeSpinner = (Spinner) view.findViewById(R.id.spinnerbookcode);
        statusSpinner = (Spinner) view.findViewById(R.id.spinnerstatus);

        course_pb = (ProgressBar) view.findViewById(R.id.course_pb);
        branch_pb = (ProgressBar) view.findViewById(R.id.branch_pb);
        region_pb = (ProgressBar) view.findViewById(R.id.region_pb);
        bookcode_pb = (ProgressBar) view.findViewById(R.id.bookCode_pb);
        coursepattern_pb =(ProgressBar)view.findViewById(R.id.coursepattern_pb);

        // Saved_Ros defaults to an empty string when the key was never stored.
        mpref = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
        Saved_Ros = mpref.getString("Saved_Ros", "");
        Saved_RosArray = Saved_Ros.split(",");
        SavedRosArray = new ArrayList<String>();
        for (int i = 0; i < Saved_RosArray.length; i++)
        {
            SavedRosArray.add(Saved_RosArray[i]);
        }
        // Order matters: the dialog must exist before getPublisher shows it, and SetUpForSpinner
        // must run before SetUpStatusArray because it assigns statusArray an empty list that
        // SetUpStatusArray then refills. Reversed, the status spinner would show three entries
        // while statusArray was empty, and the search's lookup by position would throw.
        setUpProgressDialog();
        SetUpForSpinner();
        SetUpStatusArray();
        // The publisher request is asynchronous, so its reply arrives after setUpSpinnerLister
        // below has attached the listeners; selecting the default publisher in that reply
        // therefore starts the region lookup. Offline, only the placeholder lists remain.
        if (Utility.haveNetworkConnection(getActivity())){
            getPublisher();
        }else {
            Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog),
                    getResources().getString(R.string.internet_connection));
        }
        // Seeds today's date before any date field can be clicked; onClick opens the pickers on
        // these values.
        setTime();
        setUpSpinnerLister();


        return view;

    }

    /**
     * Only configures the dialog; getPublisher and GetBookSellerOrders show and dismiss it.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    /**
     * Loads the courses of one region and rebinds the course spinner; the region listener calls it
     * after a real region is picked.
     */
    private void callGetRosCourses(String RosId) {

        // Reset to the placeholder before the request, so the course list holds only it until the response arrives.
        Course_Array = new ArrayList<MyProfileModel>();
        Course_Array.add(new MyProfileModel("0", "Select Course"));
        CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array,false);
        courseSpinner.setAdapter(CourseAdapter);
        course_pb.setVisibility(View.VISIBLE);

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("vRosId", RosId);

        // The region id is passed straight to the API call, and the reply comes back later on this
        // callback.
        PublisherApplication.getInstance().getPublisherApi().getCourseFromRos(RosId, new Callback<String>() {

            @Override
            public void success(String arg0, Response arg1) {

                try {
                    // Once a reply arrives the bar hides and the spinner is enabled before
                    // parsing; if "error" is not "0", nothing is rebound and the spinner keeps the
                    // placeholder adapter bound before the request.
                    course_pb.setVisibility(View.GONE);
                    Course_Array = new ArrayList<MyProfileModel>();
                    courseSpinner.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("Course Response", response.toString());

                    // A reply counts as successful only when its "error" field equals "0",
                    // compared ignoring case; every lookup in this fragment uses the same test.
                    if (response.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject dataObj = dataArray.getJSONObject(i);
                            Course_Array.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vcoursename")));

                        }

                        // Sorting happens before the placeholder is inserted, so the placeholder
                        // stays at index 0. Names are lowercased before compareTo, so "physics"
                        // and "Algebra" sort as Algebra, physics.
                        Collections.sort(Course_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });

                        Course_Array.add(0, new MyProfileModel("0", "Select Course"));

                        CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array,true);
                        courseSpinner.setAdapter(CourseAdapter);


                    }


                } catch (Exception e) {
                    // Parse errors, missing JSON keys and a detached fragment all land here; the
                    // toast is guarded too because getActivity() returns null once the fragment is
                    // detached.
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                    } catch (Exception e1) {}
                }

            }

            @Override
            public void failure(RetrofitError arg0) {
                // On a network or HTTP failure the bar is hidden and the user is told; the spinner
                // keeps its placeholder-only adapter.
                try {
                    course_pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {}
            }
        });
    }

    /**
     * Loads the regions of study for a publisher, scoped by the book seller id from preferences.
     * The spinner is first reset to a placeholder-only list, so an old region cannot be picked
     * while the request runs.
     */
    private void callGetRosFromPublisher(String PublisherId) {
        region_pb.setVisibility(View.VISIBLE);
        ROS_Array = new ArrayList<MyProfileModel>();
        ROS_Array.add(new MyProfileModel("0", "Select Region Of Study"));
        RegionAdapter = new SpinnerAdapterCountry(getActivity(), ROS_Array,false);
        regionSpinner.setAdapter(RegionAdapter);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("iPublisherId", PublisherId);
        param.put("iBookSellerId", mpref.getString("BookSellerId", null));

        // Unlike the course lookup, this call sends its ids as a parameter map.
        PublisherApplication.getInstance().getPublisherApi().getRosFromPublisher(param, new Callback<String>() {

            @Override
            public void success(String arg0, Response arg1) {

                try {
                    region_pb.setVisibility(View.GONE);
                    // Same reply handling as the course lookup: the bar hides, the spinner is
                    // enabled, and the list is rebuilt only when "error" is "0".
                    ROS_Array = new ArrayList<MyProfileModel>();
                    regionSpinner.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("ROS Response", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")) {

                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);

                            ROS_Array.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vname")));
                        }

                        Collections.sort(ROS_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });

                        // Inserted after sorting so the placeholder stays first.
                        ROS_Array.add(0, new MyProfileModel("0", "Select Region Of Study"));


                        RegionAdapter = new SpinnerAdapterCountry(getActivity(), ROS_Array,true);
                        regionSpinner.setAdapter(RegionAdapter);
                        // With exactly one real region, the list holds the placeholder plus that
                        // entry (size 2), and it is selected automatically. setSelection(1) fires
                        // the region listener, which starts the course pattern, branch and course
                        // lookups.
                        if (ROS_Array.size() == 2){
                            regionSpinner.setSelection(1);
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                    } catch (Exception e1) {}
                }

            }

            @Override
            public void failure(RetrofitError arg0) {
                try {
                    region_pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {}

            }
        });
    }

    /**
     * Attaches the cascade. Each listener resets the spinners below it; for a real choice it also
     * starts the lookups that refill them, and for the placeholder it disables them.
     */
    private void setUpSpinnerLister() {


        publisherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position 0 is the "Select Publisher" placeholder.
                if (position != 0) {

                    // Dependent spinners are rebound to the current lists, with flag false, before
                    // the new regions arrive; callGetRosFromPublisher then replaces the region
                    // list itself.
                    BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
                    branchSpinner.setAdapter(BranchAdapter);

                    coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array,false);
                    coursepatternSpinner.setAdapter(coursepatternAdapter);

                    RegionAdapter = new SpinnerAdapterCountry(getActivity(), ROS_Array,false);
                    regionSpinner.setAdapter(RegionAdapter);

                    CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array,false);
                    courseSpinner.setAdapter(CourseAdapter);

                    // The spinner's adapter was built from publisherList in getPublisher, so the
                    // selected position picks the matching publisher id. The size check covers the
                    // moment when getPublisher has emptied the list and its reply has not yet
                    // arrived.
                    if (publisherList!=null && publisherList.size()>0) {
                        callGetRosFromPublisher(publisherList.get(position).getId());
                    }

                } else {

                    // With no publisher, region, branch and course pattern go back to index 0 and
                    // are disabled. Course and book code are rebound here but not disabled.
                    BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
                    branchSpinner.setAdapter(BranchAdapter);

                    coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array,false);
                    coursepatternSpinner.setAdapter(coursepatternAdapter);

                    RegionAdapter = new SpinnerAdapterCountry(getActivity(), ROS_Array,false);
                    regionSpinner.setAdapter(RegionAdapter);

                    CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array,false);
                    courseSpinner.setAdapter(CourseAdapter);
                    regionSpinner.setSelection(0);
                    branchSpinner.setSelection(0);
                    coursepatternSpinner.setSelection(0);
                    branchSpinner.setSelection(0);
                    regionSpinner.setEnabled(false);
                    branchSpinner.setEnabled(false);
                    coursepatternSpinner.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Region changes drive three lookups at once: course patterns, branches and courses.
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position != 0) {

                    BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
                    branchSpinner.setAdapter(BranchAdapter);

                    coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array,false);
                    coursepatternSpinner.setAdapter(coursepatternAdapter);

                    CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array,false);
                    courseSpinner.setAdapter(CourseAdapter);

                    // The publisher id is read from the publisher spinner's current position,
                    // because this listener only receives the region position.
                    if (ROS_Array!=null && ROS_Array.size()>0 && publisherList!=null && publisherList.size()>0) {
                        // The three requests run in parallel. Each updates only its own list and
                        // spinner, so the replies may arrive in any order.
                        callGetCoursePatternFromRosAndPublisher(ROS_Array.get(position).getId(),publisherList.get(publisherSpinner.getSelectedItemPosition()).getId());
                        callGetBranchFromRosAndPublisher(ROS_Array.get(position).getId(),publisherList.get(publisherSpinner.getSelectedItemPosition()).getId());
                        callGetRosCourses(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId());
                    }

                } else {

                    // Clearing the region returns course, branch and course pattern to their
                    // placeholders and disables them.
                    BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
                    branchSpinner.setAdapter(BranchAdapter);

                    coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array,false);
                    coursepatternSpinner.setAdapter(coursepatternAdapter);

                    CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array,false);
                    courseSpinner.setAdapter(CourseAdapter);
                    courseSpinner.setEnabled(false);
                    branchSpinner.setEnabled(false);
                    coursepatternSpinner.setEnabled(false);
                    courseSpinner.setSelection(0);
                    branchSpinner.setSelection(0);
                    coursepatternSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Book codes depend on both the selected region and the selected course.
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position != 0) {

                    BookCodeAdapter = new SpinnerAdapterCountry(getActivity(), BookCode_Array,false);
                    bookCodeSpinner.setAdapter(BookCodeAdapter);

                    // The region id comes from the region spinner's current position, the course
                    // id from this spinner's position.
                    if (ROS_Array!=null && ROS_Array.size()>0 && Course_Array!=null && Course_Array.size()>0) {
                        GetBooksFromRosAndCourse(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId(), Course_Array.get(courseSpinner.getSelectedItemPosition()).getId());
                    }

                } else {

                    // Clearing the course resets the book code spinner to position 0 and disables
                    // it.
                    bookCodeSpinner.setSelection(0);
                    bookCodeSpinner.setEnabled(false);
                    BookCodeAdapter = new SpinnerAdapterCountry(getActivity(), BookCode_Array,false);
                    bookCodeSpinner.setAdapter(BookCodeAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


    }

    /**
     * Loads course patterns for a region and publisher pair and rebinds the course pattern
     * spinner; like the other lookups, it leaves the lists of the other spinners alone.
     */
    private void callGetCoursePatternFromRosAndPublisher(String rosid,String PublisherId) {
        coursepattern_pb.setVisibility(View.VISIBLE);

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("irosid", rosid);
        param.put("iPublisherId",PublisherId);

        PublisherApplication.getInstance().getPublisherApi().getCoursePatternFromRosAndPublisher(param,new Callback<String>() {

            @Override
            public void success(String arg0, Response arg1) {

                try {
                    coursepattern_pb.setVisibility(View.GONE);
                    CoursePattern_Array = new ArrayList<MyProfileModel>();
                    coursepatternSpinner.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("Coursepattern response", response.toString());
                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            CoursePattern_Array.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vname")));
                        }
                        Collections.sort(CoursePattern_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });

                        // This placeholder carries an empty id, unlike the "0" placed by
                        // SetUpForSpinner; GetBookSellerOrders never reads it because it sends ""
                        // whenever position 0 is selected.
                        CoursePattern_Array.add(0, new MyProfileModel("", "Select Course Pattern"));

                        // Binding has its own guard, so a failure here is only logged, with no
                        // "Something went wrong!" toast.
                        try {
                            coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array,true);
                            coursepatternSpinner.setAdapter(coursepatternAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // On an error reply the list holds only the placeholder, and the spinner
                        // stays enabled from the step above.
                        CoursePattern_Array.add(new MyProfileModel("", "Select Course Pattern"));
                        coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array,false);
                        coursepatternSpinner.setAdapter(coursepatternAdapter);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                    } catch (Exception e1) {}
                }

            }

            @Override
            public void failure(RetrofitError arg0) {
                try {
                    coursepattern_pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {}
            }
        });

    }

    /**
     * Loads branches for a region and publisher pair. Branch ids come from the "ibranchid" key,
     * not from "id" as in the other lookups.
     */
    private void callGetBranchFromRosAndPublisher(String RosID,String PublisherId) {
        branch_pb.setVisibility(View.VISIBLE);

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("iPublisherId", PublisherId);
        param.put("iRosId",RosID);

        PublisherApplication.getInstance().getPublisherApi().getBranchFromRosAndPublisher(param, new Callback<String>() {
            @Override
            public void success(String arg0, Response arg1) {
                try {
                    branch_pb.setVisibility(View.GONE);
                    Branch_Array = new ArrayList<MyProfileModel>();
                    branchSpinner.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("Branch Response", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            Branch_Array.add(new MyProfileModel(dataObj.getString("ibranchid"), dataObj.getString("vname")));
                        }
                        Collections.sort(Branch_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        // Placeholder inserted after sorting, with id "0".
                        Branch_Array.add(0, new MyProfileModel("0", "Select Branch"));
                        BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,true);
                        branchSpinner.setAdapter(BranchAdapter);
                    } else {
                        // On an error reply the branch spinner offers only the placeholder but
                        // stays enabled.
                        Branch_Array.add(new MyProfileModel("0", "Select Branch"));
                        BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
                        branchSpinner.setAdapter(BranchAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                    } catch (Exception e1) {}
                }

            }

            @Override
            public void failure(RetrofitError arg0) {
                try {
                    branch_pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {}
            }
        });

    }

    // Get Publisher

    private void getPublisher() {

        // Shows the dialog only when it is not already visible, so a repeated call does not show
        // it twice.
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }

        // The list is replaced before the request. Until the reply arrives, publisherList is empty
        // while the spinner still shows SetUpForSpinner's placeholder.
        publisherList = new ArrayList<PublisherModel>();
        PublisherApplication.getInstance().getPublisherApi().getPublisher(new Callback<String>() {

            @Override
            public void success(String arg0, Response arg1) {

                // The dialog closes before parsing, so it also closes when parsing fails.
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                try {
                    JSONObject response = new JSONObject(arg0);
                    Log.e("response for publisher", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject jobj = dataArray.getJSONObject(i);

                            // Besides id and name, each publisher carries a "cisdefault" flag that
                            // marks it as the default choice.
                            PublisherModel model = new PublisherModel(jobj.getString("id"), jobj.getString("vname"),
                                    jobj.getString("cisdefault"));

                            publisherList.add(model);
                        }

                        Collections.sort(publisherList, new Comparator<PublisherModel>() {
                            public int compare(PublisherModel result1, PublisherModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });

                        // Placeholder with an empty id; the search sends "" for position 0 either
                        // way.
                        publisherList.add(0, new PublisherModel("", "Select Publisher", ""));

                        if (publisherList.size() > 0) {

                            PublisherAdapter = new FacultyCommunicationAdapter(getActivity(), publisherList);
                            publisherSpinner.setAdapter(PublisherAdapter);

                            // Each publisher flagged "Y" (any case) is selected in turn, so when
                            // several are flagged the last one in sorted order wins. For example,
                            // flagged "Beta" and "Alpha" sort as Alpha, Beta, and Beta ends up
                            // selected. The selection fires the publisher listener and starts the
                            // region lookup.
                            for (int i = 0; i < publisherList.size(); i++) {

                                if (publisherList.get(i).getCisdefault().equalsIgnoreCase("Y")) {
                                    publisherSpinner.setSelection(i);
                                }
                            }

                        } else {
                            publisherList.add(new PublisherModel("0", "No Publisher Found", ""));
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                    } catch (Exception e1) {}
                }

            }

            @Override
            public void failure(RetrofitError arg0) {

                // On failure the dialog is closed, and the course pattern spinner is rebound to
                // whatever list it currently holds.
                try {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (CoursePattern_Array!=null && CoursePattern_Array.size()>0) {
                        coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array, true);
                        coursepatternSpinner.setAdapter(coursepatternAdapter);
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {}
            }
        });

    }

    /**
     * Loads the books for a region and course. Each entry's id is the book code string from
     * "vbookcode" and its name is "vbookname", so the search sends that code.
     */
    private void GetBooksFromRosAndCourse(String iRosId, String iCourseId) {
        bookcode_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("iRosId", iRosId);
        param.put("iCourseId",iCourseId);

        PublisherApplication.getInstance().getPublisherApi().getBooksFromRosAndCourse(param, new Callback<String>() {
            @Override
            public void success(String arg0, Response arg1) {
                try {
                    bookcode_pb.setVisibility(View.GONE);
                    // The spinner is enabled before the reply is checked, so it is enabled even
                    // when the reply reports an error.
                    bookCodeSpinner.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("Book Response", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")) {
                        // Unlike the other lookups, the list is replaced only on a successful
                        // reply; on an error reply BookCode_Array keeps its previous contents.
                        BookCode_Array = new ArrayList<MyProfileModel>();
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            BookCode_Array.add(new MyProfileModel(dataObj.getString("vbookcode"), dataObj.getString("vbookname")));
                        }
                        Collections.sort(BookCode_Array, new Comparator<MyProfileModel>() {
                            public int compare(MyProfileModel result1, MyProfileModel result2) {
                                return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                            }
                        });
                        BookCode_Array.add(0, new MyProfileModel("0", "Select Book/Code"));
                        BookCodeAdapter = new SpinnerAdapterCountry(getActivity(), BookCode_Array,true);
                        bookCodeSpinner.setAdapter(BookCodeAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                    } catch (Exception e1) {}
                }

            }

            @Override
            public void failure(RetrofitError arg0) {
                try {
                    bookcode_pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {}
            }
        });


    }

    /**
     * Collects every filter and requests the matching orders. A spinner at position 0 sends "";
     * otherwise its list entry at the selected position supplies the id, so each list must still
     * line up with its spinner's adapter.
     */
    private void GetBookSellerOrders(){
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
        BookSellerOrderList = new ArrayList<BookSellerOrdersModel>();
        HashMap<String, String> param = new HashMap<String, String>();
        String BookSellerId = mpref.getString("BookSellerId",null);
        param.put("iBooksellerId",BookSellerId);
        // Each filter below follows the same rule: position 0 sends "", any other position sends
        // the id from the matching list.
        param.put("iPublisherId",publisherSpinner.getSelectedItemPosition()!=0 ? publisherList.get(publisherSpinner.getSelectedItemPosition()).getId() : "");
        param.put("iRosId",regionSpinner.getSelectedItemPosition()!=0 ? ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId() : "");
        param.put("iCourseId",courseSpinner.getSelectedItemPosition()!=0 ? Course_Array.get(courseSpinner.getSelectedItemPosition()).getId() : "");
        param.put("iBranchId",branchSpinner.getSelectedItemPosition()!=0 ? Branch_Array.get(branchSpinner.getSelectedItemPosition()).getId() : "");
        param.put("iCoursePatternId",coursepatternSpinner.getSelectedItemPosition()!=0 ? CoursePattern_Array.get(coursepatternSpinner.getSelectedItemPosition()).getId() : "");
        param.put("vBookCode",bookCodeSpinner.getSelectedItemPosition()!=0 ? BookCode_Array.get(bookCodeSpinner.getSelectedItemPosition()).getId() : "");
        // Status ids are the letters set in SetUpStatusArray.
        param.put("vStatus",statusSpinner.getSelectedItemPosition()!=0 ? statusArray.get(statusSpinner.getSelectedItemPosition()).getId(): "");
        // Amounts are sent as typed, only trimmed, and may be empty.
        param.put("dFromAmt",editAmountValueFrom.getText().toString().trim());
        param.put("dToAmt",editAmountValueTo.getText().toString().trim());
        // The date fields show dd-MMM-yyyy, but the server receives yyyy-MM-dd. A field that fails
        // validateString, such as an empty one, is sent as "".
        param.put("vFromDate",!Utility.validateString(txtdateFrom.getText().toString().trim())? "" : Utility.convertTimeFormate("dd-MMM-yyyy", "yyyy-MM-dd", txtdateFrom.getText().toString().trim()));
        param.put("vToDate",!Utility.validateString(txtdateTo.getText().toString().trim())? "" : Utility.convertTimeFormate("dd-MMM-yyyy", "yyyy-MM-dd", txtdateTo.getText().toString().trim()));


        PublisherApplication.getInstance().getPublisherApi().getBookSellerOrders(param,new Callback<String>() {
            @Override
            public void success(String arg0, Response arg1) {

                try {
                    // The dialog closes before parsing, so a bad reply cannot leave it open.
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    JSONObject response = new JSONObject(arg0);
                    Log.d("response for search", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")){
                        JSONArray dataArray = response.getJSONArray("data");
                        // Rebuilt from the reply, each order holding number, id, total, publisher
                        // name, quantity, date and status in that constructor order.
                        BookSellerOrderList = new ArrayList<BookSellerOrdersModel>();
                        for (int i = 0; i < dataArray.length(); i++){
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            BookSellerOrderList.add(new BookSellerOrdersModel(dataObj.getString("iorderno"),dataObj.getString("iorderid"),dataObj.getString("dtotamt"),dataObj.getString("vpublishername"),dataObj.getString("iqty"),dataObj.getString("vorderdate"),dataObj.getString("vstatus")));
                        }
                        // The results and the isFiltered flag travel to BooksManageOrderFragment
                        // in this bundle.
                        Bundle b = new Bundle();
                        b.putSerializable("BookSellerOrderList",BookSellerOrderList);

                        // no filter applied: isFiltered=N, otherwise isFiltered=Y

                        if (publisherSpinner.getSelectedItemPosition() == 0 && regionSpinner.getSelectedItemPosition() == 0 && courseSpinner.getSelectedItemPosition() == 0  && branchSpinner.getSelectedItemPosition() ==0 &&
                                coursepatternSpinner.getSelectedItemPosition() == 0 && bookCodeSpinner.getSelectedItemPosition() == 0 &&  statusSpinner.getSelectedItemPosition() == 0 &&
                                !Utility.validateString(editAmountValueFrom.getText().toString()) && !Utility.validateString(editAmountValueTo.getText().toString()) &&
                                !Utility.validateString(txtdateFrom.getText().toString()) && !Utility.validateString(txtdateTo.getText().toString()))
                        {

                            // "N" only when every spinner sits on its placeholder and all four
                            // text fields fail validateString, so nothing narrows the search.
                            b.putSerializable("isFiltered","N");

                        }else{

                            // Any single filter, even just a status or a from-amount, makes the
                            // flag "Y".
                            b.putSerializable("isFiltered","Y");
                        }

                        ((PublisherActivity) getActivity()).addFragment(new BooksManageOrderFragment(),
                                "Books Manage  Order Fragment", b,false);

                    }

                } catch (Exception e) {
                    // This also catches a host activity that is not a PublisherActivity and a null
                    // activity, since both throw inside the try.
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                    } catch (Exception e1) {}
                }
            }
            @Override
            public void failure(RetrofitError arg0) {
                // On failure the dialog closes and no navigation happens.
                try {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {}
            }
        });

    }

    /**
     * Picker seeds, set only in setTime and never changed afterwards, so both pickers always open
     * on today's date. Months here are 1-based, which is why onClick subtracts 1.
     */
    private int fromYear, fromMonth, fromDay, toYear, toMonth, toDay;
    private Calendar calendar;
    /**
     * Applies a picked from-date, but only while the picker view is still shown.
     */
    private DatePickerDialog.OnDateSetListener fromDateDateListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            if (arg0.isShown()) {

                // DatePicker months are 0-based, so month + 1 builds a day-month-year string on
                // the same scale as currentMonth. Picking day 3 of picker month 0 gives "3-1-"
                // followed by the year.
                String completeDate = day + "-" + (month + 1) + "-" + year;
                String formDate = currentDay+"-"+currentMonth+"-"+currentYear;
                // Today is passed first and the pick second; when the pick is rejected below, the
                // field keeps its previous text.
                int result = Utility.compareDates(formDate, completeDate, "dd-MM-yyyy");
                if (result < 0) {
                    // result -1 means future date selected
                    Toast.makeText(getActivity().getApplicationContext(), "You can not select future date", Toast.LENGTH_SHORT).show();
                } else {


                    // Stored in dd-MMM-yyyy, the format that fieldValidation and
                    // GetBookSellerOrders read back.
                    txtdateFrom.setText(""
                            + Utility.convertTimeFormate("dd-MM-yyyy",
                            "dd-MMM-yyyy", completeDate));
                }
            }
        }
    };


    /**
     * Same rules as the from-date listener, but writes to txtdateTo; it does not compare with the
     * from-date, which fieldValidation checks at search time.
     */
    private DatePickerDialog.OnDateSetListener toDatemyDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            if (arg0.isShown()) {

                // Same 0-based month shift as in the from-date listener.
                String completeDate = day + "-" + (month + 1) + "-" + year;
                String formDate = currentDay+"-"+currentMonth+"-"+currentYear;
                int result = Utility.compareDates(formDate, completeDate, "dd-MM-yyyy");

                if (result < 0) {
                    // result -1 means future date selected
                    Toast.makeText(getActivity().getApplicationContext(), "You can not select future date", Toast.LENGTH_SHORT).show();
                } else {
                    txtdateTo.setText(""
                            + Utility.convertTimeFormate("dd-MM-yyyy",
                            "dd-MMM-yyyy", completeDate));
                }
            }
        }


    };

    /**
     * Reads the device's current date once; the from seed, the to seed and today all start equal.
     */
    private void setTime() {

        calendar = Calendar.getInstance();
        fromYear = calendar.get(Calendar.YEAR);
        fromMonth = calendar.get(Calendar.MONTH) + 1;
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Kept apart from the picker seeds so both date listeners always compare against today.
        currentYear = fromYear;
        currentMonth = fromMonth;
        currentDay = fromDay;

        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgBack:

                getActivity().onBackPressed();

            break;


            case R.id.txtdateFrom:

               Log.e("", "From is clicked");

                // DatePickerDialog expects a 0-based month, hence fromMonth - 1.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), fromDateDateListener, fromYear,
                        fromMonth - 1, fromDay);
                dialog.show();


            break;


            case R.id.txtdateTo:

                Log.e("", "date to is clicked");

                // Same 0-based shift for the to-date picker.
                DatePickerDialog dialogto = new DatePickerDialog(getActivity(), toDatemyDateListener, toYear, toMonth - 1,
                        toDay);
                dialogto.show();



            break;


            case R.id.btn_search:
                Log.e("","Search is clicked");
                // Validation runs before the network check, and the search starts only when both
                // pass.
                if (fieldValidation()) {
                    if (Utility.haveNetworkConnection(getActivity())) {
                        GetBookSellerOrders();
                    } else {
                        Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog),
                                getResources().getString(R.string.internet_connection));
                    }
                }

            break;
        }

    }

    /**
     * Returns false and shows a toast on the first failing rule. The date rule applies only when
     * both dates are filled and compares them in the dd-MMM-yyyy display format. If the date
     * comparison or either parseInt throws, for example on an empty or non-numeric amount, the
     * catch logs it and true is returned, so the search still runs.
     */
    private Boolean fieldValidation() {

        Boolean aBoolean = true;

        try {

            if (Utility.validateString(txtdateFrom.getText().toString()) && Utility.validateString(txtdateTo.getText().toString()) && Utility.compareDates(txtdateFrom.getText().toString(), txtdateTo.getText().toString(), "dd-MMM-yyyy") > 0) {
                aBoolean = false;
                Toast.makeText(getActivity().getApplicationContext(), "Please check from-date and to-date", Toast.LENGTH_SHORT).show();
            }else if (Integer.parseInt(editAmountValueFrom.getText().toString()) > Integer.parseInt(editAmountValueTo.getText().toString())) {
                // Reached only when the date rule passed. From "500" and to "100" parse as 500 >
                // 100, so validation fails.
                aBoolean = false;
                Toast.makeText(getActivity().getApplicationContext(), "Please check from-Amount and to-amount", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return aBoolean;

    }

    /**
     * Fixed status choices: "C" and "I" are sent as vStatus, while the "0" placeholder is never
     * sent because position 0 sends "".
     */
    private void SetUpStatusArray()
    {
        statusArray = new ArrayList<MyProfileModel>();
        statusArray.add(new MyProfileModel("0", "Status"));
        statusArray.add(new MyProfileModel("C", "Complete"));
        statusArray.add(new MyProfileModel("I", "Incomplete"));
        StatusAdapter = new SpinnerAdapter(getActivity(), statusArray);
        statusSpinner.setAdapter(StatusAdapter);
    }

    /**
     * Gives every cascade spinner a one-entry placeholder list so positions exist before any data
     * arrives. It also assigns statusArray an empty list, which is why SetUpStatusArray must run
     * after it.
     */
    private void SetUpForSpinner()
    {
        publisherList = new ArrayList<PublisherModel>();
        ROS_Array = new ArrayList<MyProfileModel>();
        Course_Array = new ArrayList<MyProfileModel>();
        Branch_Array = new ArrayList<MyProfileModel>();
        CoursePattern_Array = new ArrayList<MyProfileModel>();
        BookCode_Array = new ArrayList<MyProfileModel>();
        statusArray = new ArrayList<MyProfileModel>();


        // The initial placeholders all carry id "0", while later replies insert some placeholders
        // with "".
        publisherList.add(new PublisherModel("0", "Select Publisher", ""));
        ROS_Array.add(new  MyProfileModel("0","Select Region Of Study"));
        Course_Array.add(new MyProfileModel("0","Select Course"));
        CoursePattern_Array.add(new MyProfileModel("0","Select Course Pattern"));
        Branch_Array.add(new MyProfileModel("0","Select Branch"));
        BookCode_Array.add(new MyProfileModel("0","Select Book/Code"));

        // Dependent adapters below are created with flag false, as the listeners do when resetting
        // a spinner.
        PublisherAdapter = new FacultyCommunicationAdapter(getActivity(), publisherList);
        publisherSpinner.setAdapter(PublisherAdapter);

        BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array,false);
        branchSpinner.setAdapter(BranchAdapter);

        coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array,false);
        coursepatternSpinner.setAdapter(coursepatternAdapter);

        RegionAdapter = new SpinnerAdapterCountry(getActivity(), ROS_Array,false);
        regionSpinner.setAdapter(RegionAdapter);

        CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array,false);
        courseSpinner.setAdapter(CourseAdapter);

        BookCodeAdapter = new SpinnerAdapterCountry(getActivity(), BookCode_Array,false);
        bookCodeSpinner.setAdapter(BookCodeAdapter);

    }
}
