/*
 * Builds a search form where a technical editor narrows down book work by region of study, course,
 * subject, branch, course pattern, book code and author, then opens the results in another
 * fragment. When the view is created, every spinner gets a one-entry list holding only its "Select
 * ..." placeholder, and the author and region lists are requested from the server. Choosing a
 * region loads its courses. Choosing a course loads books, subjects, branches and course patterns
 * in parallel, each into its own list and spinner. The search button reads the selected id from
 * each spinner, posts them with the stored editor id, and hands the parsed rows to the
 * manage-book-work fragment in a bundle.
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
import in.garlanix.publisher.model.GetBookWorkModel;
import in.garlanix.publisher.model.MyProfileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener for both the header back icon and the search button, telling them
 * apart by view id in onClick.
 */
public class TechnicalEditorBookWorkFilterFragment extends Fragment implements
        View.OnClickListener {


    /**
     * Six of these spinners form a chain: region gates course, and course gates subject, branch,
     * course pattern and book code. The author spinner stands alone and is filled once on create.
     */
    private Spinner regionSpinner, SubjectSpinner, branchSpinner, courseSpinner,
            coursepatternSpinner, bookCodeSpinner, authorSpinner;
    private TextView screenName;
    private RelativeLayout bookRL, authorRL;
    private LinearLayout backIcon;
    private View actionBarView;
    private TextView btn_search;
    private ProgressDialog mDialog;

    /**
     * An adapter is rebuilt, never updated in place, whenever its backing list is replaced, so
     * each field always points at the adapter currently set on its spinner.
     */
    private SpinnerAdapter AuthorAdapter, RegionAdapter;
    private SpinnerAdapterCountry CourseAdapter, SubjectAdapter,
            BranchAdapter, BookCodeAdapter, coursepatternAdapter;
    /**
     * Rows parsed from the search response; the list object itself goes into the bundle for the
     * next fragment.
     */
    private ArrayList<GetBookWorkModel> BookWorkArray;
    /**
     * Each list keeps a placeholder with id "0" at index 0, so spinner position N is list index N.
     * Code that reads ids by position depends on this.
     */
    private ArrayList<MyProfileModel> Subject_Array, ROS_Array, Course_Array,
            Branch_Array, CoursePattern_Array, BookCode_Array, Author_Array;
    private Typeface faceBold, faceRegular;
    /**
     * Opened from the "Login" preferences file; the search reads only the TechnicalId key from it.
     */
    private SharedPreferences mpref;
    /**
     * One small progress bar per dependent spinner; each is shown when its request starts and
     * hidden as soon as that request succeeds or fails.
     */
    ProgressBar author_pb, branch_pb, bookcode_pb, course_pb, subject_pb,
            coursepattern_pb;

    /**
     * Order matters here. SetUpForSpinner must run after every spinner has been found, because it
     * sets adapters on them. It must also run before any fetch, so the lists hold their
     * placeholders before a response can replace them. The listeners are attached last, after the
     * placeholder adapters and the requests are already in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Create typefaces from the asset font files */
        faceBold = Typeface.createFromAsset(getActivity().getAssets(),
                "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
                "GothamBook.ttf");
        // The header is an included layout, so the back icon and title are looked up inside
        // actionBarView, not in the root view.
        View view = inflater.inflate(R.layout.technical_editor_book_manage_work_filter, null);
        actionBarView = view.findViewById(R.id.includedHeader);
        backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);
        screenName = (TextView) actionBarView
                .findViewById(R.id.txtScreenName);
        screenName.setText("SEARCH BOOK");
        screenName.setTypeface(faceBold);
        btn_search = (TextView) view.findViewById(R.id.btn_search);
        btn_search.setTypeface(faceRegular);
        btn_search.setOnClickListener(this);
        this.regionSpinner = (Spinner) view.findViewById(R.id.spinnerRegionOfStudy);
        this.SubjectSpinner = (Spinner) view.findViewById(R.id.spinnerSubject);
        this.branchSpinner = (Spinner) view.findViewById(R.id.spinnerBranch);
        this.courseSpinner = (Spinner) view.findViewById(R.id.spinnerCourse);
        this.coursepatternSpinner = (Spinner) view.findViewById(R.id.spinnerCoursePattern);
        this.bookCodeSpinner = (Spinner) view.findViewById(R.id.spinnerBookCode);
        this.authorSpinner = (Spinner) view.findViewById(R.id.spinnerAuthor);
        authorRL = (RelativeLayout) view.findViewById(R.id.authorRL);
        // The author and book rows are both made visible here, so they show on this screen
        // whatever their default visibility is in the layout.
        authorRL.setVisibility(View.VISIBLE);
        bookRL = (RelativeLayout) view.findViewById(R.id.bookRL);
        course_pb = (ProgressBar) view.findViewById(R.id.course_pb);
        branch_pb = (ProgressBar) view.findViewById(R.id.branch_pb);
        subject_pb = (ProgressBar) view.findViewById(R.id.subject_pb);
        bookcode_pb = (ProgressBar) view.findViewById(R.id.bookCode_pb);
        coursepattern_pb = (ProgressBar) view.findViewById(R.id.coursepattern_pb);
        author_pb = (ProgressBar) view.findViewById(R.id.author_pb);
        bookRL.setVisibility(View.VISIBLE);
        // Mode 0 is Context.MODE_PRIVATE. The id this screen sends in its search request is read
        // from this file.
        this.mpref = getActivity().getSharedPreferences("Login", 0);
        SetUpForSpinner();
        setUpProgressDialog();
        // Only the two independent lists, authors and regions, are fetched up front. The dependent
        // lists are fetched from the spinner listeners once a parent is chosen. With no
        // connection, only the placeholders stay visible.
        if (Utility.haveNetworkConnection(getActivity())) {
            callGetAuthors();

            callGetROS();
        } else {
            Toast.makeText(
                    getActivity().getApplicationContext(),
                    getResources().getString(R.string.internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
        // Attached after the placeholder adapters are set. Even so, Spinner may still report
        // position 0 on its first layout, which runs the reset branch of each listener.
        setUpSpinnerLister();
        return view;
    }

    /**
     * Builds the blocking dialog once, without showing it. It cannot be cancelled by the user, so
     * it closes only when callGetTechBookWork dismisses it on success or failure.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the search button register this listener, so other ids fall
        // through with no action.
        switch (v.getId()) {
            case R.id.backIcon:
                getActivity().onBackPressed();
                break;
            case R.id.btn_search:
                Log.e("", "Search is clicked");
                // The search is sent only when a connection exists; otherwise a toast appears and
                // no dialog is shown.
                if (Utility.haveNetworkConnection(getActivity())) {
                    callGetTechBookWork();
                } else {
                    Toast.makeText(
                            getActivity().getApplicationContext(),
                            getResources()
                                    .getString(R.string.internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Wires the cascade between the spinners. A real choice in a parent spinner starts requests
     * for its child lists. Choosing position 0, the placeholder, disables and clears the children
     * instead.
     */
    private void setUpSpinnerLister() {
        this.regionSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Position 0 is the "Select Region Of Study" placeholder; any other
                        // position maps to a real entry in ROS_Array.
                        if (position != 0) {
                            // The course spinner is re-bound to the current Course_Array, so it
                            // shows the old list until callGetRosCourses replaces it with this
                            // region's courses.
                            CourseAdapter = new SpinnerAdapterCountry(getActivity(),
                                    Course_Array, false);
                            courseSpinner
                                    .setAdapter(CourseAdapter);
                            // The id is read back from ROS_Array at the selected position, which
                            // works because the placeholder keeps index 0. For example, position 2
                            // gives ROS_Array.get(2), the second real region after sorting.
                            callGetRosCourses(ROS_Array.get(regionSpinner
                                    .getSelectedItemPosition()).getId());
                        } else {
                            // Disabling comes first, then the selections go back to the
                            // placeholder, so no stale course or pattern stays chosen while its
                            // parent region is unset.
                            courseSpinner
                                    .setEnabled(false);
                            coursepatternSpinner
                                    .setEnabled(false);
                            courseSpinner
                                    .setSelection(0);
                            coursepatternSpinner
                                    .setSelection(0);

                            // Passes false as the third argument, as every reset and error path
                            // does here. Only a successful server load passes true.
                            CourseAdapter = new SpinnerAdapterCountry(getActivity(),
                                    Course_Array, false);
                            courseSpinner
                                    .setAdapter(CourseAdapter);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // The course listener drives four parallel requests. Each one updates only its own list,
        // spinner and progress bar, so they can finish in any order.
        this.courseSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView,
                                               View view, int position, long id) {
                        if (position != 0) {
                            // The four child spinners are re-bound to their current lists before
                            // the new requests go out. Each is replaced again when its own
                            // response arrives.
                            SubjectAdapter = new SpinnerAdapterCountry(getActivity(),
                                    Subject_Array, false);
                            SubjectSpinner.setAdapter(SubjectAdapter);
                            BranchAdapter = new SpinnerAdapterCountry(getActivity(),
                                    Branch_Array, false);
                            branchSpinner.setAdapter(BranchAdapter);
                            coursepatternAdapter = new SpinnerAdapterCountry(getActivity(),
                                    CoursePattern_Array, false);
                            coursepatternSpinner
                                    .setAdapter(coursepatternAdapter);
                            BookCodeAdapter = new SpinnerAdapterCountry(getActivity(),
                                    BookCode_Array, false);
                            bookCodeSpinner.setAdapter(BookCodeAdapter);
                            // Every request below uses the same pair: the region id from the
                            // region spinner's current position and the course id at this
                            // listener's position. Both are read by position index, so both lists
                            // must still match their spinners.
                            callGetBooksFromRosAndCourse(ROS_Array.get(
                                    regionSpinner
                                            .getSelectedItemPosition()).getId(),
                                    Course_Array.get(position).getId());

                            callGetSubjectsFromRosAndCourse(
                                    ROS_Array
                                            .get(regionSpinner
                                                    .getSelectedItemPosition())
                                            .getId(), Course_Array
                                            .get(position).getId());
                            callGetBranchFromRosAndCourse(
                                    ROS_Array
                                            .get(regionSpinner
                                                    .getSelectedItemPosition())
                                            .getId(), Course_Array
                                            .get(position).getId());
                            callGetCoursePatternFromRosandCourse(
                                    ROS_Array
                                            .get(regionSpinner
                                                    .getSelectedItemPosition())
                                            .getId(), Course_Array
                                            .get(position).getId());
                        } else {
                            // Clears every course-dependent spinner back to its placeholder. The
                            // course pattern spinner is re-bound below but not disabled or reset
                            // here.
                            branchSpinner.setEnabled(false);
                            bookCodeSpinner.setEnabled(false);
                            SubjectSpinner.setEnabled(false);
                            SubjectSpinner.setSelection(0);
                            bookCodeSpinner.setSelection(0);
                            branchSpinner.setSelection(0);
                            SubjectAdapter = new SpinnerAdapterCountry(getActivity(),
                                    Subject_Array, false);
                            SubjectSpinner.setAdapter(SubjectAdapter);
                            BranchAdapter = new SpinnerAdapterCountry(getActivity(),
                                    Branch_Array, false);
                            branchSpinner.setAdapter(BranchAdapter);
                            coursepatternAdapter = new SpinnerAdapterCountry(getActivity(),
                                    CoursePattern_Array, false);
                            coursepatternSpinner
                                    .setAdapter(coursepatternAdapter);
                            BookCodeAdapter = new SpinnerAdapterCountry(getActivity(),
                                    BookCode_Array, false);
                            bookCodeSpinner.setAdapter(BookCodeAdapter);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
    }

    /**
     * Fetches the author list once. On an "error" of "0", it rebuilds Author_Array from the data
     * array as vcode/vauthorname pairs, sorts it, puts the placeholder first and binds a new
     * SpinnerAdapter. Any other error value leaves the spinner on its existing adapter.
     */
    private void callGetAuthors() {
        PublisherApplication.getInstance().getPublisherApi()
                .getAuthors(new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        try {
                            // The list is replaced before parsing, so a JSON failure partway
                            // through leaves Author_Array as a new, partly filled list that does
                            // not match the adapter still on the spinner.
                            Author_Array = new ArrayList<MyProfileModel>();
                            JSONObject jsonObject = new JSONObject(s);

                            Log.d("Author Response", jsonObject.toString());
                            // The server reports success as the string "0" in the "error" field.
                            // The comparison ignores case, and only this value leads to the data
                            // array being read.
                            if (jsonObject.getString("error")
                                    .equalsIgnoreCase("0")) {
                                JSONArray dataArr = jsonObject
                                        .getJSONArray("data");

                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject mainobj = dataArr.getJSONObject(i);
                                    MyProfileModel model = new MyProfileModel(
                                            mainobj.getString("vcode"), mainobj.getString("vauthorname"));
                                    Author_Array.add(model);
                                }
                                // Sorts by name with both sides lowercased. For example, "physics"
                                // and "Algebra" come out as Algebra then physics, where a plain
                                // compareTo would put "Algebra" first only because capitals sort
                                // before lowercase letters.
                                Collections.sort(Author_Array, new Comparator<MyProfileModel>() {
                                    @Override
                                    public int compare(MyProfileModel result1, MyProfileModel result2) {
                                        return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                    }
                                });
                                // The placeholder is inserted after sorting so that it always
                                // stays at index 0, whatever its text would sort as.
                                Author_Array.add(0, new MyProfileModel("0",
                                        "Select AuthorName"));
                                AuthorAdapter = new SpinnerAdapter(
                                        getActivity(), Author_Array);
                                authorSpinner.setAdapter(AuthorAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The toast is wrapped in its own try because getActivity() may
                            // already be null when the callback arrives. Any second failure is
                            // silently ignored.
                            try {
                                Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();

                            } catch (Exception e1) {

                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try {
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Same flow as callGetAuthors, but for regions: id/vname pairs, sorted by name, with "Select
     * Region Of Study" at index 0. Replacing the adapter can lead the spinner to report a
     * selection again, which runs the region listener.
     */
    private void callGetROS() {
        PublisherApplication.getInstance().getPublisherApi()
                .getROS(new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        try {
                            ROS_Array = new ArrayList<MyProfileModel>();
                            JSONObject jsonObject = new JSONObject(s);

                            Log.d("ROS Response", jsonObject.toString());
                            if (jsonObject.getString("error")
                                    .equalsIgnoreCase("0")) {
                                JSONArray dataArr = jsonObject
                                        .getJSONArray("data");

                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject mainobj = dataArr.getJSONObject(i);
                                    MyProfileModel model = new MyProfileModel(
                                            mainobj.getString("id"), mainobj.getString("vname"));
                                    ROS_Array.add(model);
                                }
                                Collections.sort(ROS_Array, new Comparator<MyProfileModel>() {
                                    @Override
                                    public int compare(MyProfileModel result1, MyProfileModel result2) {
                                        return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                    }
                                });
                                // Position 0 of the region spinner must be this placeholder,
                                // because the region listener and the search treat position 0 as
                                // "no region chosen".
                                ROS_Array.add(0, new MyProfileModel("0",
                                        "Select Region Of Study"));
                                RegionAdapter = new SpinnerAdapter(
                                        getActivity(), ROS_Array);
                                regionSpinner.setAdapter(RegionAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The null check skips the toast when the fragment is no longer attached
                        // to an activity.
                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Posts the region and course ids as the map keys iRosId and iCourseId. The same keys are used
     * for the branch, subject and book requests. The response fills CoursePattern_Array.
     */
    private void callGetCoursePatternFromRosandCourse(String RosID,
                                                      String CourseId) {
        coursepattern_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> obj = new HashMap<>();
        obj.put("iRosId", RosID);
        obj.put("iCourseId", CourseId);
        PublisherApplication.getInstance().getPublisherApi()
                .getCoursePatternFromRosandCourse(obj, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        coursepattern_pb.setVisibility(View.GONE);
                        try {
                            coursepatternSpinner
                                    .setEnabled(true);
                            // The spinner is enabled before parsing, so it becomes usable even if
                            // the response holds an error or cannot be parsed.
                            CoursePattern_Array = new ArrayList<MyProfileModel>();
                            JSONObject jsonObject = new JSONObject(s);

                            Log.d("CoursePattern Response", jsonObject.toString());
                            if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                                JSONArray dataArr = jsonObject.getJSONArray("data");

                                // Unlike the other lists, the placeholder is added before the loop
                                // and the list is not sorted, so course patterns keep the order
                                // the server sent.
                                CoursePattern_Array
                                        .add(new MyProfileModel("0",
                                                "Select CoursePattern"));

                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject mainobj = dataArr.getJSONObject(i);
                                    MyProfileModel model = new MyProfileModel(mainobj.getString("id"), mainobj.getString("vname"));
                                    CoursePattern_Array.add(model);
                                }
                                coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array, true);
                                coursepatternSpinner.setAdapter(coursepatternAdapter);
                            } else {
                                // On a non-"0" error the list holds only the placeholder, bound
                                // with false, like the reset paths.
                                CoursePattern_Array.add(new MyProfileModel("0", "Select CoursePattern"));
                                coursepatternAdapter = new SpinnerAdapterCountry(getActivity(), CoursePattern_Array, false);
                                coursepatternSpinner.setAdapter(coursepatternAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        coursepattern_pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Loads the courses for region rid into Course_Array. rid is final because the callback
     * compares it later against the region that is selected by then.
     */
    private void callGetRosCourses(final String rid) {
        course_pb.setVisibility(View.VISIBLE);
        PublisherApplication.getInstance().getPublisherApi()
                .getRosCourses(rid, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        course_pb.setVisibility(View.GONE);
                        // Drops a response that arrives after the user has moved to another
                        // region. For example, if region 5 is chosen and then region 7, the reply
                        // for 5 is discarded here and only the reply for 7 fills the list. The
                        // progress bar is hidden before this check, so it goes away even for a
                        // dropped reply.
                        if (!rid.equals(ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId())) {
                            return;
                        }
                        try {
                            // Replaced only after the check above, so a discarded reply never
                            // touches Course_Array.
                            Course_Array = new ArrayList<MyProfileModel>();
                            courseSpinner
                                    .setEnabled(true);
                            JSONObject jsonObject = new JSONObject(s);

                            Log.d("Course response", jsonObject.toString());
                            if (jsonObject.getString("error")
                                    .equalsIgnoreCase("0")) {
                                JSONArray dataArr = jsonObject
                                        .getJSONArray("data");

                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject mainobj = dataArr.getJSONObject(i);
                                    MyProfileModel model = new MyProfileModel(
                                            mainobj.getString("id"), mainobj.getString("vname"));
                                    Course_Array.add(model);
                                }
                                Collections.sort(Course_Array, new Comparator<MyProfileModel>() {
                                    @Override
                                    public int compare(MyProfileModel result1, MyProfileModel result2) {
                                        return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                    }
                                });
                                Course_Array
                                        .add(0, new MyProfileModel("0",
                                                "Select Course"));
                                // Building and binding the adapter has its own try, so an
                                // exception here is only logged and never reaches the outer catch
                                // or shows the "Something went wrong!" toast.
                                try {
                                    CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array, true);
                                    courseSpinner.setAdapter(CourseAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With a non-"0" error, the course spinner is still enabled, but
                                // it offers only the placeholder.
                                Course_Array.add(new MyProfileModel("0", "Select Course"));
                                CourseAdapter = new SpinnerAdapterCountry(getActivity(), Course_Array, false);
                                courseSpinner.setAdapter(CourseAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        course_pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Loads the branches for a region and course pair into Branch_Array. The list is sorted and
     * has its placeholder inserted the same way as the course list.
     */
    private void callGetBranchFromRosAndCourse(String RosID, String CourseId) {
        branch_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> obj = new HashMap<>();
        obj.put("iRosId", RosID);
        obj.put("iCourseId", CourseId);
        PublisherApplication.getInstance().getPublisherApi()
                .getBranchFromRosAndCourse(obj, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        branch_pb.setVisibility(View.GONE);
                        try {
                            // This callback does not check whether the region or course has
                            // changed since the request, so when requests overlap, the last reply
                            // to arrive wins.
                            Branch_Array = new ArrayList<>();
                            branchSpinner
                                    .setEnabled(true);
                            JSONObject jsonObject = new JSONObject(s);

                            Log.d("Branch Response", jsonObject.toString());
                            if (jsonObject.getString("error")
                                    .equalsIgnoreCase("0")) {
                                JSONArray dataArr = jsonObject
                                        .getJSONArray("data");

                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject mainobj = dataArr.getJSONObject(i);
                                    MyProfileModel model = new MyProfileModel(mainobj.getString("id"), mainobj.getString("vname"));
                                    Branch_Array.add(model);
                                }
                                Collections.sort(Branch_Array, new Comparator<MyProfileModel>() {
                                    @Override
                                    public int compare(MyProfileModel result1, MyProfileModel result2) {
                                        return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                    }
                                });
                                // Inserting at 0 after the sort keeps the position-equals-index
                                // rule that the search depends on.
                                Branch_Array.add(0,
                                        new MyProfileModel("0", "Select Branch"));
                                BranchAdapter = new SpinnerAdapterCountry(
                                        getActivity(), Branch_Array, true);
                                branchSpinner.setAdapter(BranchAdapter);
                            } else {
                                Branch_Array.add(new MyProfileModel("0", "Select Branch"));
                                BranchAdapter = new SpinnerAdapterCountry(getActivity(), Branch_Array, false);
                                branchSpinner.setAdapter(BranchAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        branch_pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Loads subjects into Subject_Array. The response comes in the same shape as the others, but
     * the entries are keyed differently.
     */
    private void callGetSubjectsFromRosAndCourse(String RosID, String CourseId) {
        subject_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> obj = new HashMap<>();
        obj.put("iRosId", RosID);
        obj.put("iCourseId", CourseId);
        PublisherApplication.getInstance().getPublisherApi()
                .getSubjectsFromRosAndCourse(obj, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        subject_pb.setVisibility(View.GONE);
                        try {
                            Subject_Array = new ArrayList<>();
                            SubjectSpinner
                                    .setEnabled(true);
                            JSONObject jsonObject = new JSONObject(s);

                            Log.d("Subject Response", jsonObject.toString());
                            if (jsonObject.getString("error")
                                    .equalsIgnoreCase("0")) {
                                JSONArray dataArr = jsonObject
                                        .getJSONArray("data");

                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject mainobj = dataArr.getJSONObject(i);
                                    // A subject's id is its vcode, and its label is vsubjectname.
                                    // The search sends this value as vSubjectCode.
                                    MyProfileModel model = new MyProfileModel(mainobj.getString("vcode"), mainobj.getString("vsubjectname"));
                                    Subject_Array.add(model);
                                }
                                Collections.sort(Subject_Array, new Comparator<MyProfileModel>() {
                                    @Override
                                    public int compare(MyProfileModel result1, MyProfileModel result2) {
                                        return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                    }
                                });
                                Subject_Array.add(0, new MyProfileModel("0",
                                        "Select Subject"));
                                SubjectAdapter = new SpinnerAdapterCountry(
                                        getActivity(), Subject_Array, true);
                                SubjectSpinner.setAdapter(SubjectAdapter);
                            } else {
                                Subject_Array.add(new MyProfileModel("0", "Select Subject"));
                                SubjectAdapter = new SpinnerAdapterCountry(getActivity(), Subject_Array, false);
                                SubjectSpinner.setAdapter(SubjectAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        subject_pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Loads the books for a region and course pair into BookCode_Array. The book code is used as
     * each entry's id, and the book name as its label.
     */
    private void callGetBooksFromRosAndCourse(String RosID, String CourseId) {
        bookcode_pb.setVisibility(View.VISIBLE);
        HashMap<String, String> obj = new HashMap<>();
        obj.put("iRosId", RosID);
        obj.put("iCourseId", CourseId);
        PublisherApplication.getInstance().getPublisherApi()
                .getBooksFromRosAndCourse(obj, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        bookcode_pb.setVisibility(View.GONE);
                        try {
                            BookCode_Array = new ArrayList<MyProfileModel>();
                            bookCodeSpinner
                                    .setEnabled(true);
                            JSONObject jsonObject = new JSONObject(s);

                            Log.d("Book Response", jsonObject.toString());
                            if (jsonObject.getString("error")
                                    .equalsIgnoreCase("0")) {
                                JSONArray dataArr = jsonObject.getJSONArray("data");

                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject mainobj = dataArr.getJSONObject(i);
                                    // Stores vbookcode as the id, so the search's vBookCode
                                    // parameter carries the code itself, not a numeric row id.
                                    MyProfileModel model = new MyProfileModel(mainobj.getString("vbookcode"), mainobj.getString("vbookname"));
                                    BookCode_Array.add(model);
                                }
                                Collections.sort(BookCode_Array, new Comparator<MyProfileModel>() {
                                    @Override
                                    public int compare(MyProfileModel result1, MyProfileModel result2) {
                                        return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                    }
                                });
                                BookCode_Array
                                        .add(0,
                                                new MyProfileModel("0",
                                                        "Select BookName/Code"));
                                BookCodeAdapter = new SpinnerAdapterCountry(
                                        getActivity(), BookCode_Array, true);
                                bookCodeSpinner
                                        .setAdapter(BookCodeAdapter);
                            } else {
                                BookCode_Array.add(new MyProfileModel("0", "Select BookName/Code"));
                                BookCodeAdapter = new SpinnerAdapterCountry(getActivity(), BookCode_Array, false);
                                bookCodeSpinner.setAdapter(BookCodeAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        bookcode_pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sends the search and, on a success response, moves to the results fragment. The dialog
     * blocks input from the moment the request is sent until a reply or failure arrives.
     */
    private void callGetTechBookWork() {
        // The isShowing check stops the same dialog from being shown twice if a second search
        // starts before the first one returns.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        // The value is null if the preference was never saved, and the map still takes it as the
        // iTechEditorId entry.
        String TechnicalId = mpref.getString("TechnicalId", null);
        params.put("iTechEditorId", TechnicalId);
        // Each filter sends an empty string when its spinner is on the placeholder, and the list
        // entry's id otherwise. For example, with region position 3 and course position 0, iRosId
        // is ROS_Array.get(3).getId() and iCourseId is "". This relies on every list still
        // matching its spinner, position for position.
        params.put("iRosId", regionSpinner.getSelectedItemPosition() != 0 ? ROS_Array.get(regionSpinner.getSelectedItemPosition()).getId() : "");
        params.put("iCourseId", courseSpinner.getSelectedItemPosition() != 0 ? Course_Array.get(courseSpinner.getSelectedItemPosition()).getId() : "");
        params.put("iBranchId", branchSpinner.getSelectedItemPosition() != 0 ? Branch_Array.get(branchSpinner.getSelectedItemPosition()).getId() : "");
        params.put("iCoursePatternId", coursepatternSpinner.getSelectedItemPosition() != 0 ? CoursePattern_Array.get(coursepatternSpinner.getSelectedItemPosition()).getId() : "");
        params.put("vSubjectCode", SubjectSpinner.getSelectedItemPosition() != 0 ? Subject_Array.get(SubjectSpinner.getSelectedItemPosition()).getId() : "");
        params.put("vAuthorCode", authorSpinner.getSelectedItemPosition() != 0 ? Author_Array.get(authorSpinner.getSelectedItemPosition()).getId() : "");
        params.put("vBookCode", bookCodeSpinner.getSelectedItemPosition() != 0 ? BookCode_Array.get(bookCodeSpinner.getSelectedItemPosition()).getId() : "");
        PublisherApplication.getInstance().getPublisherApi()
                .GetTechBookWork(params, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        try {
                            // Builds a new list for each reply, so the bundle never carries rows
                            // left over from an earlier search.
                            BookWorkArray = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(s);

                            Log.d("Branch Response", jsonObject.toString());
                            if (jsonObject.getString("error")
                                    .equalsIgnoreCase("0")) {
                                JSONArray dataArr = jsonObject
                                        .getJSONArray("data");

                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject mainobj = dataArr.getJSONObject(i);
                                    // Every field is read with getString, so a row missing any of
                                    // these keys throws and ends up in the catch. idisplayorder
                                    // becomes "0" when Utility.validateString rejects it.
                                    GetBookWorkModel model = new GetBookWorkModel(
                                            mainobj.getString("id"), mainobj.getString("ieditorid"), mainobj.getString("vbookcode"), mainobj.getString("vbooktitle"), mainobj.getString("vauthorname"),
                                            mainobj.getString("vrosname"), mainobj.getString("vcoursename"), mainobj.getString("vbranchname"), mainobj.getString("vcoursepatternname"), mainobj.getString("vsubname"),
                                            Utility.validateString(mainobj.getString("idisplayorder")) ? mainobj.getString("idisplayorder") : "0",
                                            mainobj.getString("vstatus"), mainobj.getString("vsubcode"));
                                    BookWorkArray.add(model);
                                }
                                // The list is passed under the "BookList" key, which the next
                                // fragment reads its rows from.
                                Bundle mbundle = new Bundle();
                                mbundle.putSerializable("BookList", BookWorkArray);
                                // The search counts as filtered when any one of the seven spinners
                                // is on a real entry. Only when all seven are at position 0 is the
                                // flag cleared.
                                if (regionSpinner.getSelectedItemPosition() == 0 && courseSpinner.getSelectedItemPosition() == 0 && bookCodeSpinner.getSelectedItemPosition() == 0 && branchSpinner.getSelectedItemPosition() == 0 && coursepatternSpinner.getSelectedItemPosition() == 0 && SubjectSpinner.getSelectedItemPosition() == 0 && authorSpinner.getSelectedItemPosition() == 0) {
                                    Constants.isBookworkFiltered = false;
                                } else {
                                    Constants.isBookworkFiltered = true;
                                }
                                ((PublisherActivity) getActivity()).replaceFragment(new TechnicalEditorManageBookWorkFragment(), "technical editor manage book workFragment", mbundle, false);
                                Log.e("", "Tarun Array size is :" + BookWorkArray.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sets every list to a single placeholder entry with id "0" and binds a fresh adapter to each
     * spinner. This way the spinners show text and report position 0 before any server reply
     * arrives.
     */
    private void SetUpForSpinner() {
        Subject_Array = new ArrayList<>();
        ROS_Array = new ArrayList<>();
        Course_Array = new ArrayList<>();
        Branch_Array = new ArrayList<>();
        CoursePattern_Array = new ArrayList<>();
        BookCode_Array = new ArrayList<>();
        Author_Array = new ArrayList<>();
        // Each placeholder text here matches the one the fetch callbacks insert, so the spinner
        // reads the same before and after a reload.
        Subject_Array.add(new MyProfileModel("0", "Select Subject"));
        ROS_Array.add(new MyProfileModel("0",
                "Select Region Of Study"));
        Course_Array.add(new MyProfileModel("0",
                "Select Course"));
        CoursePattern_Array
                .add(new MyProfileModel("0",
                        "Select CoursePattern"));
        Branch_Array.add(new MyProfileModel("0",
                "Select Branch"));
        BookCode_Array
                .add(new MyProfileModel("0",
                        "Select BookName/Code"));
        Author_Array.add(new MyProfileModel("0",
                "Select AuthorName"));
        // Region and author use SpinnerAdapter. The five dependent spinners use
        // SpinnerAdapterCountry with false, the same setting they are reset to later.
        RegionAdapter = new SpinnerAdapter(
                getActivity(), ROS_Array);
        regionSpinner.setAdapter(RegionAdapter);
        SubjectAdapter = new SpinnerAdapterCountry(
                getActivity(), Subject_Array, false);
        SubjectSpinner.setAdapter(SubjectAdapter);
        BranchAdapter = new SpinnerAdapterCountry(
                getActivity(), Branch_Array, false);
        branchSpinner.setAdapter(BranchAdapter);
        coursepatternAdapter = new SpinnerAdapterCountry(
                getActivity(), CoursePattern_Array, false);
        coursepatternSpinner
                .setAdapter(coursepatternAdapter);
        CourseAdapter = new SpinnerAdapterCountry(
                getActivity(), Course_Array, false);
        courseSpinner
                .setAdapter(CourseAdapter);
        AuthorAdapter = new SpinnerAdapter(
                getActivity(), Author_Array);
        authorSpinner.setAdapter(AuthorAdapter);
        BookCodeAdapter = new SpinnerAdapterCountry(
                getActivity(), BookCode_Array, false);
        bookCodeSpinner.setAdapter(BookCodeAdapter);
    }
}
