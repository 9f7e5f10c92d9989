/*
 * Lists a technical editor's question papers fetched from the publisher API, and lets the user
 * narrow them by subject, month and year through a full-screen filter dialog. onCreateView builds
 * the header and list views. When a network connection exists, it starts two independent requests:
 * one for papers with empty filter values and one for the editor's subjects. Both requests read
 * the editor id from the "Login" preferences. The subject list from the second request feeds the
 * dialog's subject spinner. The dialog's Search button re-runs the paper request with the chosen
 * values and swaps the header's filter icon to show whether a filter is active.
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
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FilterSubjectSpinnerAdapter;
import in.garlanix.publisher.adapter.MonthFilterAdapter;
import in.garlanix.publisher.adapter.QuestionPaperAdapter;
import in.garlanix.publisher.adapter.YearFilterSpinnerAdapter;
import in.garlanix.publisher.model.QuestionPaperModel;
import in.garlanix.publisher.model.TechnicalEditorSubjectModel;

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

public class TechnicalEditorQuestionPaperFragment extends Fragment implements View.OnClickListener {

    private Typeface faceBold, faceRegular;
    private View actionBarView;
    private LinearLayout menuIcon;
    private TextView txtScreenName, txtNodata;
    private LinearLayout filterIcon;
    private SharedPreferences mpref;
    private ProgressDialog mDialog;
    /**
     * Replaced with a new list at the start of each paper request and filled in its success
     * callback, so rows from an earlier filter never mix with new ones.
     */
    private ArrayList<QuestionPaperModel> paperList_Array;
    /**
     * After a successful subject response this holds a "Subject" hint at index 0, an "All" entry
     * at index 1, then the subjects sorted by name. Spinner positions index straight into it.
     */
    private ArrayList<TechnicalEditorSubjectModel> SubjectList_Arrary;
    private ListView paperList;
    private QuestionPaperAdapter paperAdapter;
    /**
     * Set by the Search button: true unless the choice is "All" with no month and no year.
     */
    private boolean isFiltered = false;
    private RelativeLayout relativeNodata;
    /**
     * Header image that Search switches between the filter_yes and filter_no drawables.
     */
    private ImageView filter_no;
    /**
     * Rebuilt each time the filter dialog opens; index 0 is the "Year" hint.
     */
    private ArrayList<String> year_Array;
    /**
     * Index 0 is the hint, so a spinner position equals the month number sent as iMonth. For
     * example, March is position 3 and is sent as "3".
     */
    private String[] monthArray = {"Month", "January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        View view = inflater.inflate(R.layout.technical_editor_questionpaper_layout, null);
        // The menu icon, filter badge and title are looked up inside the included header view, not
        // the fragment root.
        actionBarView = view.findViewById(R.id.includedHeader);
        menuIcon = (LinearLayout) actionBarView.findViewById(R.id.linearMenuIcon);
        menuIcon.setOnClickListener(this);
        filter_no = (ImageView) actionBarView.findViewById(R.id.filter_no);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("QUESTION PAPERS");
        txtNodata = (TextView) view.findViewById(R.id.txtNodata);
        txtNodata.setTypeface(faceRegular);
        relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);
        paperList = (ListView) view.findViewById(R.id.questionPaperList);
        filterIcon = (LinearLayout) view.findViewById(R.id.filterIcon);
        filterIcon.setOnClickListener(this);
        // These preferences supply the TechnicalId used by both requests.
        mpref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // The progress dialog must exist before callGetTechQuestionPaper runs, because that method
        // shows it.
        setUpProgressDialog();

        // Offline, only a message is shown and neither request is made, so the list and the
        // subject data are not loaded.
        if (!Utility.haveNetworkConnection(getActivity())) {
            Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
        } else {
            // Sends empty strings for subject, month and year. These are the same values Search
            // sends for an unselected month or year.
            callGetTechQuestionPaper("", "", "");
            callGetTechSubjects();
        }
        return view;
    }

    /**
     * Not cancelable, so it stays up until the paper request's success or failure callback
     * dismisses it.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the menu icon and the filter icon, told apart by view id.
        switch (v.getId()) {
            case R.id.linearMenuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            case R.id.filterIcon:
                // The dialog opens only when online, because its Search button issues a new
                // request.
                if (!Utility.haveNetworkConnection(getActivity())) {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
                } else {
                    showQuestionFilterDialog();
                }
                break;
        }
    }

    /**
     * Sends the editor id and the three filter values as iTechEditorId, vSubjectCode, iMonth and
     * iYear. On success it shows either the paper list or the no-data panel.
     */
    private void callGetTechQuestionPaper(String subjectid, String Month, String Year) {
        // The isShowing check keeps an already visible dialog from being shown a second time.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        paperList_Array = new ArrayList<QuestionPaperModel>();
        HashMap<String, String> params = new HashMap<String, String>();
        // Yields null if no TechnicalId has been stored.
        String TechnicalId = mpref.getString("TechnicalId", null);
        params.put("iTechEditorId", TechnicalId);
        params.put("vSubjectCode", subjectid);
        params.put("iMonth", Month);
        params.put("iYear", Year);
        PublisherApplication.getInstance().getPublisherApi().getTechQuestionPaper(params, new Callback<String>() {
            @Override
            public void success(String body, Response httpResponse) {
                // Dismissed before parsing, so a parse error cannot leave the blocking dialog on
                // screen.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    JSONObject response = new JSONObject(body);
                    Log.d("response for questionpaper", response.toString());
                    // Only an "error" value of "0" counts as success. Any other value leaves the
                    // list and the no-data panel as they were.
                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            // Each getInt or getString throws if its key is missing. The loop then
                            // stops and the catch below shows a toast, so nothing from that
                            // response is displayed.
                            int id = dataObj.getInt("id");
                            int isubid = dataObj.getInt("isubid");
                            int imonth = dataObj.getInt("imonth");
                            int iyear = dataObj.getInt("iyear");
                            String vfilestatus = dataObj.getString("vfilestatus");
                            String vdisplaystatus = dataObj.getString("vdisplaystatus");
                            String vfilepath = dataObj.getString("vfilepath");
                            String vmonthname = dataObj.getString("vmonthname");
                            String vsubname = dataObj.getString("vsubname");
                            // The stored file path is prefixed with the download base address to
                            // build the full file location kept in the model.
                            paperList_Array.add(new QuestionPaperModel(id, isubid, imonth, iyear, vfilestatus,
                                    vdisplaystatus, "http://downloads.example/" + vfilepath, vmonthname, vsubname));
                        }
                        // An empty data array shows the no-data panel and hides the list.
                        if (paperList_Array.size() > 0) {
                            relativeNodata.setVisibility(View.GONE);
                            paperList.setVisibility(View.VISIBLE);
                            // A new adapter is created for every response instead of updating the
                            // old one.
                            paperAdapter = new QuestionPaperAdapter(getActivity(), paperList_Array);
                            paperList.setAdapter(paperAdapter);
                        } else {
                            relativeNodata.setVisibility(View.VISIBLE);
                            paperList.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The toast needs getActivity() to return an activity. This inner try keeps a
                    // detached fragment from throwing out of the callback.
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {

                try {
                    // On failure the progress dialog is dismissed and a toast is shown, all
                    // guarded for the same detached-fragment case.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }

    private void showQuestionFilterDialog() {
        // For a current year Y the list becomes "Year", Y-5, Y-4, Y-3, Y-2, Y-1, Y, which is seven
        // entries.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        year_Array = new ArrayList<String>();
        year_Array.add("Year");
        for (int i = 5; i > 0; i--) {
            year_Array.add("" + (year - i));
        }
        year_Array.add(year + "");
        for (int j = 0; j < year_Array.size(); j++) {
            Log.e("", "year is :" + year_Array.get(j));
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater layoutinflater = getActivity().getLayoutInflater();

        final View viewQuestionFilter = layoutinflater.inflate(R.layout.question_paper_filter_layout, null);
        final Spinner subjectSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerSubjectFilter);
        final Spinner monthSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerMonthFilter);
        final Spinner yearSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerYearFilter);
        TextView txtSelectCriteria = (TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);
        LinearLayout filter_LL = (LinearLayout) viewQuestionFilter.findViewById(R.id.questionpaperFilter_LL);
        LinearLayout linearContainer = (LinearLayout) viewQuestionFilter.findViewById(R.id.linearContainer);

        // Tapping this layout closes the dialog without searching.
        filter_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Giving these views a listener makes them clickable, so a tap on them is handled here and
        // does nothing.
        txtSelectCriteria.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Log.e("", "Do nothing");
            }
        });

        linearContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.e("", "Do nothing");

            }
        });

        // Uses SubjectList_Arrary as callGetTechSubjects filled it, with the hint and "All"
        // entries at the top.
        FilterSubjectSpinnerAdapter subjectSpinnerAdapter = new FilterSubjectSpinnerAdapter(getActivity(), SubjectList_Arrary);
        MonthFilterAdapter monthSpinnerAdapter = new MonthFilterAdapter(getActivity(), monthArray);
        YearFilterSpinnerAdapter yearSpinnerAdapter = new YearFilterSpinnerAdapter(getActivity(), year_Array);

        subjectSpinner.setAdapter(subjectSpinnerAdapter);
        monthSpinner.setAdapter(monthSpinnerAdapter);
        yearSpinner.setAdapter(yearSpinnerAdapter);

        // Refers to the same view as txtSelectCriteria above.
        TextView txtTitle = (TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);
        txtTitle.setTypeface(faceRegular);
        final TextView btnSearch = (TextView) viewQuestionFilter.findViewById(R.id.btnsearch);
        btnSearch.setTypeface(faceRegular);
        dialog.setContentView(viewQuestionFilter);
        dialog.show();

        // The layout size and gravity are set after show() on the dialog's own window, making it
        // fill the screen.
        Window window = dialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER_VERTICAL);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Position 0 is the "Subject" hint. Without a real choice a toast asks for one
                    // and the dialog stays open.
                    if (subjectSpinner.getSelectedItemPosition() > 0) {
                        if (Utility.haveNetworkConnection(getActivity())) {
                            // The subject code comes from the list at the spinner's position, the
                            // month is sent as its position number, and the year as its text. For
                            // example, "All" with March and no year sends "", "3", "".
                            callGetTechQuestionPaper(SubjectList_Arrary.get(subjectSpinner.getSelectedItemPosition()).getVsubcode() + "", (monthSpinner.getSelectedItemPosition() == 0 ? "" : monthSpinner.getSelectedItemPosition()) + "", yearSpinner.getSelectedItemPosition() == 0 ? "" : year_Array.get(yearSpinner.getSelectedItemPosition()));
                            // Marked as filtered first, then reset below for the one choice that
                            // matches the unfiltered view.
                            filter_no.setImageResource(R.drawable.filter_yes);
                            isFiltered = true;
                            // "All" subjects with no month and year is the unfiltered view
                            if (subjectSpinner.getSelectedItemPosition() == 1 && monthSpinner.getSelectedItemPosition() == 0 && yearSpinner.getSelectedItemPosition() == 0) {
                                filter_no.setImageResource(R.drawable.filter_no);
                                isFiltered = false;
                            }

                        } else {
                            // Offline, only a message is shown, but the dialog is still dismissed
                            // below.
                            Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
                        }
                        // Reached on both the online and offline branches once a subject has been
                        // chosen.
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Please select subject", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Fetches the editor's subjects for the filter spinner. It shows no progress dialog and does
     * not touch the paper list.
     */
    private void callGetTechSubjects() {
        String TechnicalId = mpref.getString("TechnicalId", null);
        // A new empty list is assigned before the request, so a dialog opened before the response
        // arrives shows no subjects.
        SubjectList_Arrary = new ArrayList<TechnicalEditorSubjectModel>();
        PublisherApplication.getInstance().getPublisherApi().getTechSubjects(TechnicalId, new Callback<String>() {
            @Override
            public void success(String body, Response httpResponse) {
                try {
                    JSONObject response = new JSONObject(body);
                    Log.d("response for subjectList", response.toString());
                    if (response.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String vsubcode = dataObj.getString("vsubcode");
                            String vsubname = dataObj.getString("vsubname");
                            SubjectList_Arrary.add(new TechnicalEditorSubjectModel(vsubcode, vsubname, "", ""));
                        }
                        // Sorts by lower-cased name, so "biology" comes before "Chemistry" even
                        // though plain string order would put the capital C first.
                        Collections.sort(SubjectList_Arrary, new Comparator<TechnicalEditorSubjectModel>() {
                            @Override
                            public int compare(TechnicalEditorSubjectModel result1,
                                               TechnicalEditorSubjectModel result2) {
                                return result1.getVsubname().toLowerCase().compareTo(result2.getVsubname().toLowerCase());
                            }
                        });
                        // Position 0 is the spinner hint, position 1 selects all subjects
                        SubjectList_Arrary.add(0, new TechnicalEditorSubjectModel("", "Subject", "", ""));
                        // Inserted after sorting so the hint and "All" always stay at positions 0
                        // and 1, which the Search handler relies on.
                        SubjectList_Arrary.add(1, new TechnicalEditorSubjectModel("", "All", "", ""));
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
                    // A failed subject request only shows a toast, so the subject list stays
                    // empty.
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }
}
