/*
 * Lists the syllabus entries for the logged-in technical editor in a spinner and downloads the
 * file behind the selected entry. onCreateView builds the header and binds the views, then
 * attaches the selection listener. If a network connection is present it calls
 * callGetTechSyllabus, which fetches entries for the "ieditorid" stored in the "Login"
 * preferences, fills TechnicalSyllabusArray and binds it to spinnerRegion. The selection listener
 * and onClick both use the spinner position as an index into TechnicalSyllabusArray, so the
 * spinner's adapter and the list must hold the same entries in the same order. The progress dialog
 * is created before the request starts and is dismissed in both callbacks.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapterMultiple;
import in.garlanix.publisher.adapter.SyllabusCoursePatternAdapter;
import in.garlanix.publisher.model.MyProfileModel;
import in.garlanix.publisher.model.TechnicalSyllabusModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TechnicalEditorSyllabusFragment extends Fragment implements View.OnClickListener {

    private View actionBarView;
    private RelativeLayout relativeNodata;
    private LinearLayout linearSyllabusContent;
    private LinearLayout LinkLL;
    private LinearLayout menuIcon;
    private Spinner spinnerRegion,spinnerBranch, spinnerCoursePattern, spinnerCourse;
    private TextView txtNodata;
    private TextView txtScreenName;
    private SharedPreferences mpref;
    private ProgressDialog mDialog;
    private ArrayList<TechnicalSyllabusModel> TechnicalSyllabusArray;
    private ArrayList<MyProfileModel> ROS_Array;
    private Typeface faceRegular;
    private Typeface faceBold;
    private SpinnerAdapter BranchAdapter;
    private ArrayList<MyProfileModel> Branch_Array;
    private SpinnerAdapter regionSpinnerAdapter;
    private SpinnerAdapter CourseAdapter;
    private ArrayList<MyProfileModel> CourseArray;
    private SyllabusCoursePatternAdapter coursepatternAdapter;
    private String vsylabusfilepath;
    private SpinnerAdapterMultiple technicalSyllabusAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PublisherActivity.lastOptionClicked = "Syllabus";
        super.onCreate(savedInstanceState);
        faceBold = Typeface.createFromAsset(getActivity().getAssets(),
                "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
                "GothamBook.ttf");
        View view = inflater.inflate(R.layout.technical_editor_multi_syllabus_layout, null);
        actionBarView = view.findViewById(R.id.includedHeader);
        menuIcon = (LinearLayout) actionBarView
                .findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView
                .findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("SYLLABUS");

        txtNodata = (TextView) view.findViewById(R.id.txtNodata);
        txtNodata.setText("No Syllabus Found");
        txtNodata.setTypeface(faceRegular);
        relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);

        LinkLL = (LinearLayout) view.findViewById(R.id.syllabuslinkLL);
        LinkLL.setOnClickListener(this);
        // The dialog must exist before callGetTechSyllabus runs; that method only shows it when
        // mDialog is non-null.
        setUpProgressDialog();

        spinnerRegion = (Spinner) view.findViewById(R.id.spinnerRegionOfStudy);
        spinnerBranch = (Spinner) view.findViewById(R.id.spinnerBranch);
        spinnerCourse = (Spinner) view.findViewById(R.id.spinnerCourse);
        spinnerCoursePattern = (Spinner) view.findViewById(R.id.spinnerCoursePattern);
        relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);

        // The listener only reads TechnicalSyllabusArray when a selection fires, which first
        // happens after the adapter is set in the success callback, so attaching it before any
        // data exists is fine.
        SpinnerCoursepattern();
        linearSyllabusContent = (LinearLayout) view.findViewById(R.id.linearSyllabusContent);
        // This must be assigned before callGetTechSyllabus below, which reads the editor id from
        // these preferences.
        mpref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        mpref.getString("useTypeId", null);


        // Without a connection no request is made and TechnicalSyllabusArray stays null. A click
        // on the link then throws inside the try in onClick and shows "Download failed".
        if (!Utility.haveNetworkConnection(getActivity())) {
            Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
        } else {
            callGetTechSyllabus();
        }

        return view;
    }

    /**
     * The dialog is not cancelable, so the user cannot close it while the request runs; it closes
     * only in the success or failure callback.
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
            case R.id.syllabuslinkLL:
                // Any exception in the download steps is caught below and reported with a
                // message.
                try {
                    // With an empty list, for example while a request is in flight or after a "no
                    // data" reply, a click does nothing and shows no message.
                    if (TechnicalSyllabusArray.size() > 0) {
                        // The spinner position doubles as the list index, which holds because the
                        // spinner's adapter is built from this same list.
                        int facultyposition = spinnerRegion.getSelectedItemPosition();
                        // The download goes ahead only when the path passes
                        // Utility.validateString; otherwise the else branch reports "Download link
                        // not found".
                        if (Utility.validateString(TechnicalSyllabusArray.get(facultyposition).getVsylabusfilepath())){
                        String vdescription = TechnicalSyllabusArray.get(facultyposition).getVdescription();
                        // The extension runs from the last dot to the end, dot included:
                        // "files/maths.pdf" gives ".pdf". A path with no dot gives -1, and
                        // substring(-1, …) throws StringIndexOutOfBoundsException, which the catch
                        // turns into "Download failed".
                        int lastIndex = TechnicalSyllabusArray.get(facultyposition).getVsylabusfilepath().lastIndexOf(".");
                        String fileExtension = TechnicalSyllabusArray.get(facultyposition).getVsylabusfilepath().substring(lastIndex, TechnicalSyllabusArray.get(facultyposition).getVsylabusfilepath().length());
                        // Files go in a fixed folder on external storage, which is created with
                        // any missing parent folders on first use.
                        File root = new File(Environment.getExternalStorageDirectory(), "Publisher/technical editor/Syllabus");
                        if (!root.exists()) {
                            root.mkdirs();
                        }
                        Toast.makeText(getActivity(), "Download started", Toast.LENGTH_SHORT).show();
                        // The saved file name is the text before the first comma of the
                        // description, with spaces and slashes changed to underscores. "Maths I,
                        // Sem 2" gives "Maths_I"; a description without a comma is used whole.
                        String[] filenamearray = TechnicalSyllabusArray.get(facultyposition).getVdescription().split(",");
                        // Only spaces in the stored path are percent-encoded before it is appended
                        // to the fixed server address.
                        DownloadManager.downloadFile(getActivity().getApplicationContext(), "http://portal.publisher.example/" + TechnicalSyllabusArray.get(spinnerRegion.getSelectedItemPosition()).getVsylabusfilepath().replace(" ", "%20"), filenamearray[0].replace(" ", "_").replace("/", "_"), fileExtension, root.toString(), "technical editor", "Syllabus", "");
                    }
                        else {
                            Toast.makeText(getActivity().getApplicationContext(), "Download link not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity().getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.menuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            default:
                break;
        }
    }


    /**
     * Switches the download link's border between the enabled and disabled drawables to match the
     * selected entry. Only an exactly empty path counts as missing; a path of only spaces still
     * gets the enabled border.
     */
    private void SpinnerCoursepattern() {
        spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LinkLL.setBackgroundResource(
                        TechnicalSyllabusArray.get(position).getVsylabusfilepath().equalsIgnoreCase("")
                                ? R.drawable.syllabus_download_disable_icon_border
                                : R.drawable.syllabus_download_icon_border);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void callGetTechSyllabus() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        // The list is reset before the request, so a click on the link during the request finds it
        // empty and does nothing.
        TechnicalSyllabusArray = new ArrayList<TechnicalSyllabusModel>();
        HashMap<String, String> params = new HashMap<String, String>();
        // If the key is absent this is null, and null is what gets sent to GetTechSyllabus.
        String TechnicalId = mpref.getString("ieditorid", null);
        params.put("iTechEditorId", TechnicalId);
        PublisherApplication.getInstance().getPublisherApi().GetTechSyllabus(TechnicalId, new Callback<String>() {
            @Override
            public void success(String result, Response response) {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        // The dialog is dismissed before parsing, so it closes even when the
                        // parsing below throws.
                        mDialog.dismiss();
                    }
                    // A body that is not a JSON object, or one with no "error" key, throws here
                    // and ends in the "Something went wrong!" toast.
                    JSONObject obj = new JSONObject(result);
                    Log.d("ROS Response", obj.toString());

                    // Only an "error" value of "0" fills the list. Any other value leaves the list
                    // empty and shows the no-data panel.
                    if (obj.getString("error").equalsIgnoreCase("0")) {
                        TechnicalSyllabusArray = new ArrayList<TechnicalSyllabusModel>();
                        JSONArray dataArray = obj.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            // A missing key in any entry throws and ends the loop. The entries
                            // read so far stay in the list, but no adapter is set, so the spinner
                            // keeps its previous state.
                            String vdescription = dataObj.getString("vdescription");
                            // The field is overwritten on each pass, so after the loop it holds
                            // the path of the last entry.
                            vsylabusfilepath = dataObj.getString("vsylabusfilepath");
                            TechnicalSyllabusModel item = new TechnicalSyllabusModel(vdescription, vsylabusfilepath);
                            TechnicalSyllabusArray.add(item);
                        }

                        // An empty "data" array is handled the same way as a non-"0" error code.
                        if (TechnicalSyllabusArray.size() > 0) {
                            relativeNodata.setVisibility(View.GONE);
                            spinnerRegion.setVisibility(View.VISIBLE);
                            LinkLL.setVisibility(View.VISIBLE);

                            technicalSyllabusAdapter = new SpinnerAdapterMultiple(
                                    getActivity(), TechnicalSyllabusArray);
                            // Setting the adapter makes the spinner select its first entry, which
                            // runs the listener from SpinnerCoursepattern and sets the link's
                            // border.
                            spinnerRegion.setAdapter(technicalSyllabusAdapter);

                        } else {
                            relativeNodata.setVisibility(View.VISIBLE);
                            spinnerRegion.setVisibility(View.GONE);
                            LinkLL.setVisibility(View.GONE);
                            txtNodata.setText("No Syllabus Found");
                        }
                    } else {
                        relativeNodata.setVisibility(View.VISIBLE);
                        spinnerRegion.setVisibility(View.GONE);
                        LinkLL.setVisibility(View.GONE);
                        txtNodata.setText("No Syllabus Found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity() returns null once the fragment is detached. The resulting
                    // exception is swallowed so a late reply cannot crash the app.
                    try {
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // On failure the list keeps the empty state set at the start of the request,
                    // so the download link does nothing.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(
                            getActivity().getApplicationContext(),
                            "Server is unavailable. Please try after some time!",
                            Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                }
            }
        });

    }
}
