/*
 * Builds the technical editor's solution-work search screen as a chain of spinners: choosing a
 * region of study loads its courses, and choosing a course loads its subjects, branches and course
 * patterns, each fetched from the publisher API as a JSON string. Each list is a field ArrayList
 * of MyProfileModel whose index 0 is a placeholder with id "0", so a spinner position doubles as a
 * list index and position 0 means no filter. Search sends the chosen ids and the editor id from
 * the "Login" preferences, then hands the returned rows to
 * TechnicalEditorManageSolutionWorkFragment in a Bundle.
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

public class TechnicalEditorSolutionWorkfilterFragment extends Fragment implements View.OnClickListener{
    /**
     * Header view inside the inflated layout; the back icon and screen title are looked up inside
     * it rather than in the whole layout.
     */
    private View actionBarView;
    //creating typeface object to receive custom  font
    //gothambold1 is used for cardview title ,bold
    //GothamBook used to view body content
    private Typeface  faceBold,faceRegular;
    /**
     * Back control in the header; its clicks reach onClick, which forwards them to the activity's
     * back handling.
     */
    private LinearLayout backIcon;
    private TextView screenName,txtScreenName;
    /**
     * Search button; a click runs callGetTechSolutionWork only when Utility reports a network
     * connection.
     */
    private TextView btn_search;

    //Search  view  controllers
    private Spinner regionSpinner,SubjectSpinner,branchSpinner,courseSpinner,coursepatternSpinner,bookCodeSpinner,authorSpinner;
    /**
     * Containers for the book code and author spinners, hidden in onCreateView; those two spinners
     * only ever hold their placeholder entry here.
     */
    private RelativeLayout authorRL,bookRL;

    //Adapter classes
    private SpinnerAdapterCountry  SubjectAdapter,BranchAdapter,coursepatternAdapter,CourseAdapter,AuthorAdapter,BookCodeAdapter;
    private  SpinnerAdapter RegionAdapter;

    /**
     * Blocking, non-cancelable dialog shown for the search request only; the list loaders use the
     * small progress bars instead.
     */
    private ProgressDialog mDialog;

    //sharedPrefreences
    private SharedPreferences  mpref;
    /**
     * One progress bar per dependent list, shown when its request starts and hidden in both
     * success and failure callbacks.
     */
    ProgressBar course_pb,branch_pb,subject_pb,coursepattern_pb;

    /**
     * Backing lists for the spinners, rebuilt on each server response; index 0 is always the
     * placeholder, so callGetTechSolutionWork can read list.get(spinnerPosition) directly,
     * provided the spinner's adapter wraps this same list.
     */
    private ArrayList<MyProfileModel>Branch_Array,CoursePattern_Array,Course_Array,ROS_Array,Subject_Array,BookCode_Array,Author_Array;
    /**
     * Rows from the last search response, passed on to the next fragment under the key "QRList".
     */
    private ArrayList<QRSubjectModel> SubjectList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Loads both fonts from assets, wires the header and search button, then prepares the
        // spinners before any request or listener can touch them.
        super.onCreate(savedInstanceState);
        //receiving title font
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        //receiving body content font
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(),"GothamBook.ttf");
        // Inflated with a null root, so the layout's own root parameters are not applied against
        // the container.
        View view = inflater.inflate(R.layout.technical_editor_book_manage_work_filter, null);
        actionBarView=view.findViewById(R.id.includedHeader);
        backIcon = (LinearLayout)actionBarView.findViewById(R.id.backIcon);
        //listener  is applied to backlicon
        backIcon.setOnClickListener(this);
        screenName = (TextView)actionBarView.findViewById(R.id.txtScreenName);
        screenName.setText("SEARCH SOLUTION");
        screenName.setTypeface(faceBold);
        btn_search=(TextView)view.findViewById(R.id.btn_search);
        btn_search.setTypeface(faceRegular);
        //listener is applied to search button
        btn_search.setOnClickListener(this);

        //filter spinners
        regionSpinner=(Spinner)view.findViewById(R.id.spinnerRegionOfStudy);
        SubjectSpinner=(Spinner)view.findViewById(R.id.spinnerSubject);
        branchSpinner=(Spinner)view.findViewById(R.id.spinnerBranch);
        courseSpinner=(Spinner)view.findViewById(R.id.spinnerCourse);
        coursepatternSpinner=(Spinner)view.findViewById(R.id.spinnerCoursePattern);
        bookCodeSpinner=(Spinner)view.findViewById(R.id.spinnerBookCode);
        authorSpinner=(Spinner)view.findViewById(R.id.spinnerAuthor);
        authorRL=(RelativeLayout)view.findViewById(R.id.authorRL);
        authorRL.setVisibility(View.GONE);
        bookRL=(RelativeLayout)view.findViewById(R.id.bookRL);
        bookRL.setVisibility(View.GONE);
        // "Login" preferences opened with mode 0 (private); only the TechnicalId entry is read,
        // later, when a search is sent.
        mpref=getActivity().getSharedPreferences("Login",0);
        //call  method SetUPForSpinner to setup adpter for spinner
        SetUpForSpinner();

        //initilise Progressbar
          course_pb=(ProgressBar)view.findViewById(R.id.course_pb);
          // The progress bars must be found before callGetROS and the spinner listeners run, since
          // the loaders they start show these bars immediately.
          branch_pb=(ProgressBar)view.findViewById(R.id.branch_pb);
          subject_pb=(ProgressBar)view.findViewById(R.id.subject_pb);
          coursepattern_pb=(ProgressBar)view.findViewById(R.id.coursepattern_pb);

        //Check  network connectivity
        if(!Utility.haveNetworkConnection(getActivity())){
            //if no network the show error message dialog box
            Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
        }
        else{
             //calling getROS() to obtain Ros List
            callGetROS();
        }
        //calling method setUpProgressDialo()
        setUpProgressDialog();
        //calling method setUpSpinnerLister()
        setUpSpinnerLister();
        // The region list arrives asynchronously after this returns; until then regionSpinner
        // shows only its placeholder, and the first position-0 callbacks take the listeners' else
        // branches, disabling the dependent spinners.
        return view;
    }

    /**
     * Builds the dialog once per view creation; callGetTechSolutionWork checks for null and for
     * isShowing so repeated clicks do not stack dialogs.
     */
    private void setUpProgressDialog(){
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Both the back icon and the search button share this fragment as their click listener, so
        // the view id decides the action.
        switch (v.getId()){
            case  R.id.backIcon:
                //goBack to previous screen
                getActivity().onBackPressed();
                break;

            case  R.id.btn_search:
                Log.e("","Search is clicked");
                // Without a network only a short toast is shown and no request is made.
                if (Utility.haveNetworkConnection(getActivity())) {
                    callGetTechSolutionWork();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Attaches the cascade: region drives the course list, course drives subject, branch and
     * course pattern; each dependent spinner is reset to its current backing list before a new
     * fetch.
     */
    private void setUpSpinnerLister(){
        //   if User select ROS then call function callRosCourses method to obtain course
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A real region was picked: the course spinner is rebound to the current
                // Course_Array, then the courses for this region's id are requested.
                if(position!=0){
                    CourseAdapter=new SpinnerAdapterCountry(getActivity(),Course_Array,false);
                    courseSpinner.setAdapter(CourseAdapter);

                    // getSelectedItemPosition equals position here, so this reads the same
                    // ROS_Array entry; e.g. position 2 gives the id of the second server row,
                    // since index 0 is the placeholder.
                    callGetRosCourses(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId());
                }
                else{
                    // Placeholder region chosen: course and course pattern are disabled and reset
                    // to position 0 so no stale course filter is sent with a search.
                    courseSpinner.setEnabled(false);
                    coursepatternSpinner.setEnabled(false);
                    courseSpinner.setSelection(0);
                    coursepatternSpinner.setSelection(0);
                    // Course_Array may still hold an earlier region's courses here; rebinding
                    // keeps the spinner and the list it is indexed against in step.
                    CourseAdapter=new SpinnerAdapterCountry(getActivity(),Course_Array,false);
                    courseSpinner.setAdapter(CourseAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        //If User select  course then call functions callGetSubjectsFromRosAndCourse,callGetBranchFromRosAndCourse,callGetCoursePatternFromRosandCourse
        //as per their order to obtain Subject ,Branch,Coursepattern compatible with RosAndCourse
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A real course was picked: all three dependent spinners are rebound, then three
                // independent requests run with the same region and course ids, and their
                // responses may arrive in any order because each one updates only its own list and
                // spinner.
                if(position!=0){

                    SubjectAdapter=new SpinnerAdapterCountry(getActivity(),Subject_Array,false);
                    SubjectSpinner.setAdapter(SubjectAdapter);

                    BranchAdapter=new SpinnerAdapterCountry(getActivity(),Branch_Array,false);
                    branchSpinner.setAdapter(BranchAdapter);
                    coursepatternAdapter=new SpinnerAdapterCountry(getActivity(),CoursePattern_Array,false);
                    coursepatternSpinner.setAdapter(coursepatternAdapter);
                    // position indexes Course_Array because the course spinner's adapter wraps
                    // that list; the region id is read from the current region selection.
                    callGetSubjectsFromRosAndCourse(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId(),Course_Array.get(position).getId());
                    callGetBranchFromRosAndCourse(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId(),Course_Array.get(position).getId());
                    callGetCoursePatternFromRosandCourse(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId(),Course_Array.get(position).getId());

                }
                else{
                    // Placeholder course chosen: branch, subject and course pattern are disabled
                    // and set back to position 0, so a search sends empty strings for them.
                    branchSpinner.setEnabled(false);
                    SubjectSpinner.setEnabled(false);
                    SubjectSpinner.setSelection(0);
                    coursepatternSpinner.setEnabled(false);
                    branchSpinner.setSelection(0);
                    coursepatternSpinner.setSelection(0);

                    SubjectAdapter=new SpinnerAdapterCountry(getActivity(),Subject_Array,false);
                    SubjectSpinner.setAdapter(SubjectAdapter);

                    BranchAdapter=new SpinnerAdapterCountry(getActivity(),Branch_Array,false);
                    branchSpinner.setAdapter(BranchAdapter);
                    coursepatternAdapter=new SpinnerAdapterCountry(getActivity(),CoursePattern_Array,false);
                    coursepatternSpinner.setAdapter(coursepatternAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }
    //function callGetROS to obtain ROS
    private void callGetROS() {
        // Fetches all regions of study; on an error code of "0" it rebuilds ROS_Array with the
        // placeholder first and replaces the region spinner's adapter.
        PublisherApplication.getInstance().getPublisherApi().getROS(new Callback<String>() {
                    @Override
                    public void success(String arg0, Response arg1) {
                        try {

                            // A fresh list replaces the one built by SetUpForSpinner before
                            // parsing, so a JSON exception leaves no half-filled old list behind.
                            ROS_Array = new ArrayList<>();
                            JSONObject response = new JSONObject(arg0);
                            Log.d("ROS Response", response.toString());
                            // The server signals success with an "error" field of "0"; any other
                            // value leaves the spinner on its previous adapter without a message.
                            if(response.getString("error").equalsIgnoreCase("0")){
                                JSONArray dataArray = response.getJSONArray("data");

                                // Placeholder first keeps positions aligned: with 3 server rows
                                // the list holds 4 entries and spinner position 1 maps to data row
                                // 0.
                                ROS_Array.add(new MyProfileModel("0","Select Region Of Study"));

                                for(int i=0; i<dataArray.length(); i++){
                                    JSONObject dataObj = dataArray.getJSONObject(i);

                                    ROS_Array.add(new MyProfileModel(
                                            dataObj.getString("id"),
                                            dataObj.getString("vname")));

                                }

                                RegionAdapter = new SpinnerAdapter(getActivity(), ROS_Array);
                                regionSpinner.setAdapter(RegionAdapter);

                            }

                        } catch (Exception e) {
                            // Parsing or JSON key errors land here; the inner try swallows the
                            // failure that occurs if the fragment is no longer attached and
                            // getActivity returns null.
                            e.printStackTrace();
                            try {
                                Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                            } catch (Exception e1) {

                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError arg0) {
                        try {
                            // Network or HTTP failure; the toast is skipped silently when the
                            // fragment has been detached.
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {

                        }

                    }
                }

        );

    }
    /**
     * Requests course patterns for a region and course pair, sent as the map keys iRosId and
     * iCourseId.
     */
    private void callGetCoursePatternFromRosandCourse(String RosID,String CourseId) {
        coursepattern_pb.setVisibility(View.VISIBLE);
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("iRosId",RosID);
        params.put("iCourseId",CourseId);
        PublisherApplication.getInstance().getPublisherApi().getCoursePatternFromRosandCourse(params,new Callback<String>()
                {
                    @Override
                    public void success(String arg0, Response arg1) {
                        // Hidden before parsing so the bar goes away even when the body turns out
                        // to be invalid JSON.
                        coursepattern_pb.setVisibility(View.GONE);
                     try {
                        // The spinner is enabled and given at least the placeholder even when
                        // "error" is not "0", in which case it offers only "Select CoursePattern".
                        coursepatternSpinner.setEnabled(true);
                        CoursePattern_Array=new ArrayList<MyProfileModel>();
                        CoursePattern_Array.add(new MyProfileModel("0","Select CoursePattern"));
                        JSONObject response = new JSONObject(arg0);
                        Log.d("CoursePattern Response", response.toString());
                        if(response.getString("error").equalsIgnoreCase("0")){
                            JSONArray dataArray = response.getJSONArray("data");

                            for(int i=0; i<dataArray.length(); i++){
                                JSONObject dataObj = dataArray.getJSONObject(i);
                                CoursePattern_Array.add(new MyProfileModel(
                                        dataObj.getString("id"),
                                        dataObj.getString("vname")));

                            }
                        }

                        // The new adapter wraps the list just stored in CoursePattern_Array,
                        // keeping search-time lookups by position valid.
                        coursepatternAdapter=new SpinnerAdapterCountry(getActivity(),CoursePattern_Array,true);
                        coursepatternSpinner.setAdapter(coursepatternAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                        } catch (Exception e1) {

                        }

                    }
                }

                    @Override
                    public void failure(RetrofitError arg0) {
                        try {
                            // The bar is hidden inside the try, so a detached fragment cannot
                            // leave it visible through a thrown toast call.
                            coursepattern_pb.setVisibility(View.GONE);
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }

                    }
                });


    }
    /**
     * rosid is final because the callback compares it with the current selection when the response
     * arrives.
     */
    private void callGetRosCourses(final String rosid) {
        course_pb.setVisibility(View.VISIBLE);
        PublisherApplication.getInstance().getPublisherApi().getRosCourses(rosid, new Callback<String>() {
            @Override
            public void success(String arg0, Response arg1) {
                // The bar is hidden before the staleness check, so it also disappears for a
                // dropped response.
                course_pb.setVisibility(View.GONE);
                // Drops responses for a region that is no longer selected: if region A was picked
                // and then B, A's late reply sees B's id here and returns without touching
                // Course_Array.
                if (!rosid.equals(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId())) {
                    return;
                }
                try {
                    // Rebuilt with the placeholder even when "error" is not "0", so the spinner
                    // then offers only "Select Course".
                    Course_Array = new ArrayList<MyProfileModel>();
                    Course_Array.add(new MyProfileModel("0", "Select Course"));
                    courseSpinner.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("Course response", response.toString());

                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            Course_Array.add(new MyProfileModel(dataObj.getString("id"), dataObj.getString("vname")));
                        }
                    }
                    // A failure while binding the adapter is only logged; it does not show the
                    // "Something went wrong!" toast used for parse errors.
                    try {
                        CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array, true);
                        courseSpinner.setAdapter(CourseAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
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
            public void failure(RetrofitError arg0) {
                // Unlike the other loaders, the bar is hidden outside the try, before the toast
                // call that could throw on a detached fragment.
                course_pb.setVisibility(View.GONE);
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
        });
    }
    /**
     * Requests branches for a region and course pair, with the same iRosId and iCourseId map shape
     * as the course pattern request.
     */
    private void callGetBranchFromRosAndCourse(String RosID, String CourseId) {
        branch_pb.setVisibility(View.VISIBLE);
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("iRosId",RosID);
        params.put("iCourseId",CourseId);
        PublisherApplication.getInstance().getPublisherApi().getBranchFromRosAndCourse(params,new Callback<String>(){

            @Override
            public void success(String arg0, Response arg1) {
                branch_pb.setVisibility(View.GONE);
                try{
                    // Replaced on each response with the placeholder first; a non-"0" error code
                    // leaves just the placeholder, so only "no branch" can be chosen.
                    Branch_Array=new ArrayList<MyProfileModel>();
                    Branch_Array.add(new MyProfileModel("0","Select Branch"));
                    branchSpinner.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("Branch Response", response.toString());
                    if(response.getString("error").equalsIgnoreCase("0")){
                        JSONArray dataArray = response.getJSONArray("data");

                        for(int i=0; i<dataArray.length(); i++){
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            Branch_Array.add(new MyProfileModel(
                                    dataObj.getString("id"),
                                    dataObj.getString("vname")));

                        }
                    }

                    // Binding the adapter to the freshly built Branch_Array keeps branch positions
                    // in step with the search parameters.
                    BranchAdapter=new SpinnerAdapterCountry(getActivity(),Branch_Array,true);
                    branchSpinner.setAdapter(BranchAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {

                    }

                }
            }

            @Override
            public void failure(RetrofitError arg0) {
                try {
                    branch_pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {

                }

            }
        }

        );
    }
    /**
     * Requests subjects for a region and course pair; unlike the other lists, each entry's id is
     * the subject code.
     */
    private void callGetSubjectsFromRosAndCourse(String RosID, String CourseId) {
        subject_pb.setVisibility(View.VISIBLE);
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("iRosId",RosID);
        params.put("iCourseId",CourseId);
        PublisherApplication.getInstance().getPublisherApi().getSubjectsFromRosAndCourse(params, new Callback<String>() {
            @Override
            public void success(String arg0, Response arg1) {
                subject_pb.setVisibility(View.GONE);
                try {

                    // Rebuilt with the placeholder at index 0 whatever the error code, then the
                    // spinner is enabled.
                    Subject_Array=new ArrayList<MyProfileModel>();
                    Subject_Array.add(new MyProfileModel("0","Select Subject"));
                    SubjectSpinner.setEnabled(true);
                    JSONObject response = new JSONObject(arg0);
                    Log.d("Subject Response", response.toString());
                    if(response.getString("error").equalsIgnoreCase("0")){
                        JSONArray dataArray = response.getJSONArray("data");

                        for(int i=0; i<dataArray.length(); i++){
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            // The "vcode" value becomes the entry id, which
                            // callGetTechSolutionWork sends as vSubjectCode rather than a numeric
                            // id.
                            Subject_Array.add(new MyProfileModel(
                                    dataObj.getString("vcode"),
                                    dataObj.getString("vsubjectname")));

                        }
                    }

                    // Adapter wraps the new Subject_Array, so SubjectSpinner positions index this
                    // list at search time.
                    SubjectAdapter=new SpinnerAdapterCountry(getActivity(),Subject_Array,true);
                    SubjectSpinner.setAdapter(SubjectAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {

                    }

                }
            }

            @Override
            public void failure(RetrofitError arg0) {
                try {
                    subject_pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Sends the current filter choices and, when the reply carries "error" of "0", opens the
     * solution-work management fragment with the rows.
     */
    private  void callGetTechSolutionWork(){
        // The dialog is non-cancelable, so it stays until one of the two callbacks dismisses it.
        if(mDialog!=null){
            if(!mDialog.isShowing()){
                mDialog.show();
            }
        }
        HashMap<String,String> params=new HashMap<String ,String>();
        // Null when the "Login" preferences have no TechnicalId entry.
        String TechnicalId = mpref.getString("TechnicalId",null);
        params.put("iTechEditorId",TechnicalId);
        // Each filter sends the selected entry's id, or an empty string at the placeholder; e.g.
        // region position 0 gives "" and position 3 gives ROS_Array.get(3).getId().
        params.put("iRosId",(regionSpinner.getSelectedItemPosition()!=0?ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId():""));
        params.put("iCourseId",(courseSpinner.getSelectedItemPosition()!=0?Course_Array.get(courseSpinner.getSelectedItemPosition()).getId():""));
        params.put("iBranchId",(branchSpinner.getSelectedItemPosition()!=0?Branch_Array.get(branchSpinner.getSelectedItemPosition()).getId():""));
        params.put("iCoursePatternId",(coursepatternSpinner.getSelectedItemPosition()!=0?CoursePattern_Array.get(coursepatternSpinner.getSelectedItemPosition()).getId():""));
        // Subject_Array ids are subject codes, so this sends the code taken from "vcode".
        params.put("vSubjectCode",SubjectSpinner.getSelectedItemPosition()!=0?Subject_Array.get(SubjectSpinner.getSelectedItemPosition()).getId():"");

        // Debug logging that repeats the lookups above; it reads the same lists, so it shows
        // exactly what is sent.
        Log.e("","ros  "+( (regionSpinner.getSelectedItemPosition()!=0?ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId():"")));
        Log.e("","course  "+( (courseSpinner.getSelectedItemPosition()!=0?Course_Array.get(courseSpinner.getSelectedItemPosition()).getId():"")));
        Log.e("","branch  "+( (branchSpinner.getSelectedItemPosition()!=0?Branch_Array.get(branchSpinner.getSelectedItemPosition()).getId():"")));
        Log.e("","coursepattern  "+( (coursepatternSpinner.getSelectedItemPosition()!=0?CoursePattern_Array.get(coursepatternSpinner.getSelectedItemPosition()).getId():"")));
        Log.e("","book code  "+( (SubjectSpinner.getSelectedItemPosition()!=0?Subject_Array.get(SubjectSpinner.getSelectedItemPosition()).getId():"")));
        PublisherApplication.getInstance().getPublisherApi().getTechSolutionWork(params, new Callback<String>() {
            @Override
            public void success(String arg0, Response arg1) {
                // Dismissed first so the dialog goes away even if parsing then fails.
                if(mDialog!=null){
                    if(mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                }
                try {
                    // A new result list per response; it is only handed on when the error code is
                    // "0".
                    SubjectList = new ArrayList<QRSubjectModel>();
                    JSONObject response = new JSONObject(arg0);
                    Log.d("response for serch",response.toString());
                    // On any other error code nothing else happens: no navigation and no message.
                    if(response.getString("error").equalsIgnoreCase("0")){
                        JSONArray dataArray = response.getJSONArray("data");
                        for(int i=0; i<dataArray.length(); i++){
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String ieditorid = dataObj.getString("ieditorid");
                            String vsubcode = dataObj.getString("vsubcode");
                            String vsubname = dataObj.getString("vsubname");
                            String idisplayorder = dataObj.getString("idisplayorder");
                            String vstatus = dataObj.getString("vstatus");


                            // The constructor order differs from the parse order: name, editor id,
                            // row id, subject code, display order, status.
                            SubjectList.add(new QRSubjectModel(
                                    vsubname,
                                    ieditorid,
                                    id,
                                    vsubcode,
                                    (Utility.validateString(idisplayorder)?idisplayorder:"0"),
                                    vstatus));
                        }
                        // The rows travel to the next fragment under "QRList", and the screen is
                        // switched with addFragment right after the filter flag is set.
                        Bundle b = new Bundle();
                        b.putSerializable("QRList", SubjectList);

//Filtering current status
                        if(regionSpinner.getSelectedItemPosition()!=0
                                || courseSpinner.getSelectedItemPosition()!=0 || bookCodeSpinner.getSelectedItemPosition()!=0
                                || branchSpinner.getSelectedItemPosition()!=0 || coursepatternSpinner.getSelectedItemPosition()!=0
                                || SubjectSpinner.getSelectedItemPosition()!=0 || authorSpinner.getSelectedItemPosition()!=0 ){
                            // The shared flag is true when any spinner is off its placeholder;
                            // book code and author, holding only their placeholders here, stay at
                            // position 0 and never set it.
                            Constants.isSolutionworkFiltered = true;
                        }else{
                            Constants.isSolutionworkFiltered = false;
                        }
                        ((PublisherActivity)getActivity()).addFragment(new TechnicalEditorManageSolutionWorkFragment(),
                                "technical editor manage Solution workFragment",b,false);
                        // Logs the subject filter list rather than the result rows.
                        Log.d("","Size of subject array"+String.valueOf(Subject_Array));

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
            public void failure(RetrofitError arg0) {
                try {
                    // The dialog is dismissed inside the try, then the toast; a detached fragment
                    // makes the toast throw, which is swallowed.
                    if(mDialog!=null){
                        if(mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {

                }

            }
        });

    }
//initialize array list for spinner
    private void SetUpForSpinner(){

        // Gives every spinner a one-entry list before any request, so positions are valid and each
        // spinner shows its placeholder until server data arrives.
        Subject_Array = new ArrayList<MyProfileModel>();
        ROS_Array = new ArrayList<MyProfileModel>();
        Course_Array=new ArrayList<MyProfileModel>();
        Branch_Array=new ArrayList<MyProfileModel>();
        CoursePattern_Array=new ArrayList<MyProfileModel>();
        BookCode_Array=new ArrayList<MyProfileModel>();
        Author_Array=new ArrayList<MyProfileModel>();

        // Each placeholder uses id "0" at index 0; every later rebuild re-adds the same entry
        // first to keep that invariant.
        Subject_Array.add(new MyProfileModel("0","Select Subject"));
        ROS_Array.add(new MyProfileModel("0","Select Region Of Study"));
        Course_Array.add(new MyProfileModel("0","Select Course"));
        CoursePattern_Array.add(new MyProfileModel("0","Select CoursePattern"));
        Branch_Array.add(new MyProfileModel("0","Select Branch"));
        BookCode_Array.add(new MyProfileModel("0","Select BookCode/Name"));
        Author_Array.add(new MyProfileModel("0","Select AuthorName"));

        // The region spinner uses SpinnerAdapter while all the others use SpinnerAdapterCountry
        // built with false, the same flag the reset paths use before a fetch.
        RegionAdapter=new SpinnerAdapter(getActivity(),ROS_Array);

        regionSpinner.setAdapter(RegionAdapter);
        SubjectAdapter=new SpinnerAdapterCountry(getActivity(),Subject_Array,false);
        SubjectSpinner.setAdapter(SubjectAdapter);
        BranchAdapter=new SpinnerAdapterCountry(getActivity(),Branch_Array,false);
        branchSpinner.setAdapter(BranchAdapter);
        coursepatternAdapter=new SpinnerAdapterCountry(getActivity(),CoursePattern_Array,false);
        coursepatternSpinner.setAdapter(coursepatternAdapter);
        CourseAdapter=new SpinnerAdapterCountry(getActivity(),Course_Array,false);
        courseSpinner.setAdapter(CourseAdapter);
        // Author and book code get only these placeholder adapters; nothing here ever fills them.
        AuthorAdapter=new SpinnerAdapterCountry(getActivity(),Author_Array,false);
        authorSpinner.setAdapter(AuthorAdapter);
        BookCodeAdapter=new SpinnerAdapterCountry(getActivity(),BookCode_Array,false);
        bookCodeSpinner.setAdapter(BookCodeAdapter);

    }
}
