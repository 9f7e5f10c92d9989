/*
 * Builds a form for adding or editing one timetable entry: day, subject, from and to times,
 * location, and theory or practical type. Local arrays fill the day, hour, minute and AM/PM
 * spinners. In edit mode the stored entry's values are selected in them before the subject list is
 * requested from the server. The subject can only be restored once that list arrives, so the
 * request's callback does it. Submit validates the form, converts the picked 12-hour times to
 * 24-hour hour and minute fields and posts them. A new entry is sent with id "0" and an edited one
 * with its own id. The progress dialog covers each request, and a successful save swaps this
 * screen for the timetable list.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyTimeTableAdapter;
import in.garlanix.publisher.adapter.FacultyTimeTableSubjectAdapter;
import in.garlanix.publisher.model.FacultySubjectModel;
import in.garlanix.publisher.model.FacultyTimeTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Form for adding one timetable entry, or editing the FacultyTimeTableModel passed under
 * "TIMETABLEDETAIL". Times are picked in 12-hour form and sent in 24-hour form.
 */
public class FacultyTimeTableFragment extends Fragment implements View.OnClickListener {
    private Typeface faceBold, faceRegular;
    private View actionBarView;
    private LinearLayout backIcon;
    private TextView txtScreenName, txtfromtime, txtTotime, txtTypeLecture, btnSubmit;
    private Spinner spinnerday, spinnersubject, spinnerHR, spinnerMinute, spinnerAM, spinnerToHR, spinnerToMinute, spinnerToAM;
    private EditText editlocation;
    private RadioButton radioButtonTheory, radioButtonPractical;
    private ProgressDialog mDialog;
    /**
     * Subjects in spinner order, with the placeholder at 0. The selected position indexes it to
     * find the code sent as vsubjectcode.
     */
    private ArrayList<FacultySubjectModel> Subject_array;
    /**
     * Null when adding. In edit mode it comes from the arguments; its id is then sent instead of
     * "0", and its subject code is used to restore the subject spinner.
     */
    private FacultyTimeTableModel data;
    // Position in arrDay is the iday the server uses: 1 = Sunday ... 7 = Saturday.
    private String[] arrDay = {"Select Day", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Filled in onCreateView with "01" to "12", the hours of a 12-hour clock.
     */
    private String[] arrHour = new String[12];
    /**
     * Filled in onCreateView with "00" to "59".
     */
    private String[] arrMinute = new String[60];
    /**
     * indexOf compares the formatted "a" part of a stored time against these labels, ignoring
     * case.
     */
    private String[] arrAM = {"AM", "PM"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        View view = inflater.inflate(R.layout.faculty_timetable_layout, null);
        actionBarView = view.findViewById(R.id.includedHeader);
        backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("ADD TIME TABLE");

        spinnerday = (Spinner) view.findViewById(R.id.spinnerday);
        spinnersubject = (Spinner) view.findViewById(R.id.spinnersubject);
        spinnerHR = (Spinner) view.findViewById(R.id.spinnerHR);
        spinnerMinute = (Spinner) view.findViewById(R.id.spinnerMinute);
        spinnerAM = (Spinner) view.findViewById(R.id.spinnerAM);
        spinnerToHR = (Spinner) view.findViewById(R.id.spinnerToHR);
        spinnerToMinute = (Spinner) view.findViewById(R.id.spinnerToMinute);
        spinnerToAM = (Spinner) view.findViewById(R.id.spinnerToAM);
        txtfromtime = (TextView) view.findViewById(R.id.txtfromtime);
        txtfromtime.setTypeface(faceRegular);
        txtTotime = (TextView) view.findViewById(R.id.txtTotime);
        txtTotime.setTypeface(faceRegular);
        editlocation = (EditText) view.findViewById(R.id.editlocation);
        editlocation.setTypeface(faceRegular);
        txtTypeLecture = (TextView) view.findViewById(R.id.txtTypeLecture);
        txtTypeLecture.setTypeface(faceRegular);
        radioButtonTheory = (RadioButton) view.findViewById(R.id.radioButtonTheory);
        radioButtonTheory.setTypeface(faceRegular);
        radioButtonPractical = (RadioButton) view.findViewById(R.id.radioButtonPractical);
        radioButtonPractical.setTypeface(faceRegular);
        btnSubmit = (TextView) view.findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(faceBold);
        btnSubmit.setOnClickListener(this);

        // Locale.ENGLISH keeps the two-digit labels in ASCII digits whatever the device language,
        // so they match the formatted times that indexOf looks up.
        for (int i = 0; i < arrHour.length; i++) {
            // Index i holds hour i + 1, so position 0 is "01" and position 11 is "12".
            arrHour[i] = String.format(Locale.ENGLISH, "%02d", i + 1);
        }
        for (int i = 0; i < arrMinute.length; i++) {
            arrMinute[i] = String.format(Locale.ENGLISH, "%02d", i);
        }
        // One adapter class serves all seven spinners. The from and to pickers share the same
        // hour, minute and AM/PM arrays, so a position means the same value in both.
        spinnerday.setAdapter(new FacultyTimeTableAdapter(getActivity(), arrDay));
        spinnerHR.setAdapter(new FacultyTimeTableAdapter(getActivity(), arrHour));
        spinnerMinute.setAdapter(new FacultyTimeTableAdapter(getActivity(), arrMinute));
        spinnerAM.setAdapter(new FacultyTimeTableAdapter(getActivity(), arrAM));
        spinnerToHR.setAdapter(new FacultyTimeTableAdapter(getActivity(), arrHour));
        spinnerToMinute.setAdapter(new FacultyTimeTableAdapter(getActivity(), arrMinute));
        spinnerToAM.setAdapter(new FacultyTimeTableAdapter(getActivity(), arrAM));

        setUpProgressDialog();

        // Any arguments bundle switches the form to edit mode, so a caller that adds an entry must
        // pass none.
        if (getArguments() != null) {
            data = (FacultyTimeTableModel) getArguments().getSerializable("TIMETABLEDETAIL");
            txtScreenName.setText("EDIT TIME TABLE");
            // The stored iday is used directly as the spinner position, which works because arrDay
            // keeps its placeholder at 0.
            spinnerday.setSelection(Integer.parseInt(data.getIday()));
            // The stored 24-hour time, e.g. "14:30", is split back into 02, 30 and PM.
            String fromTime = data.getIfromhr() + ":" + data.getIfrommin();
            String toTime = data.getItohr() + ":" + data.getItomin();
            // Each part is looked up in its own array. For "14:30", "02" is at index 1, "30" at
            // index 30 and "PM" at index 1. A value that isn't found falls back to position 0,
            // which is "01", "00" or "AM".
            spinnerHR.setSelection(indexOf(arrHour, Utility.convertTimeFormate("HH:mm", "hh", fromTime)));
            spinnerMinute.setSelection(indexOf(arrMinute, Utility.convertTimeFormate("HH:mm", "mm", fromTime)));
            spinnerAM.setSelection(indexOf(arrAM, Utility.convertTimeFormate("HH:mm", "a", fromTime)));
            spinnerToHR.setSelection(indexOf(arrHour, Utility.convertTimeFormate("HH:mm", "hh", toTime)));
            spinnerToMinute.setSelection(indexOf(arrMinute, Utility.convertTimeFormate("HH:mm", "mm", toTime)));
            spinnerToAM.setSelection(indexOf(arrAM, Utility.convertTimeFormate("HH:mm", "a", toTime)));
            editlocation.setText(data.getVlocation());
            // Any type other than "Practical", in any letter case, checks Theory.
            if (data.getVtypeoflacture().equalsIgnoreCase("Practical")) {
                radioButtonPractical.setChecked(true);
            } else {
                radioButtonTheory.setChecked(true);
            }
        }

        if (Utility.haveNetworkConnection(getActivity())) {
            // data is set above, before this request, so its callback can find the subject to
            // restore.
            callGetFacultyProfileSubject();
        } else {
            Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
        }
        return view;
    }

    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
        mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
        mDialog.setCancelable(false);
    }

    /** The position of value in arr, or 0 when it is not there. */
    private int indexOf(String[] arr, String value) {
        // Case is ignored when matching, so "pm" matches "PM". The first match wins.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                getActivity().onBackPressed();
                break;
            case R.id.btn_submit:
                if (Utility.haveNetworkConnection(getActivity())) {
                    if (fieldValidation()) {
                        // Enabled again by both callbacks.
                        btnSubmit.setEnabled(false);
                        // The dialog and the re-enabled button are both handled in the request's
                        // callbacks.
                        callInsertFacultyTimetable();
                    }
                } else {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
                }
                break;
            default:
                break;
        }
    }

    /** The picked from-time in 24-hour form, e.g. 02, 30, PM gives "14:30". */
    private String getFromTime() {
        // Spinner positions index the arrays directly. For example, positions 11, 0 and 0 give
        // "12:00 AM", which converts to "00:00".
        return Utility.convertTimeFormate("hh:mm a", "HH:mm", arrHour[spinnerHR.getSelectedItemPosition()] + ":"
                + arrMinute[spinnerMinute.getSelectedItemPosition()] + " " + arrAM[spinnerAM.getSelectedItemPosition()]);
    }

    private String getToTime() {
        // Same conversion as getFromTime, built from the three to-time spinners.
        return Utility.convertTimeFormate("hh:mm a", "HH:mm", arrHour[spinnerToHR.getSelectedItemPosition()] + ":"
                + arrMinute[spinnerToMinute.getSelectedItemPosition()] + " " + arrAM[spinnerToAM.getSelectedItemPosition()]);
    }

    /**
     * Stops at the first failing check, so only one message is shown per save attempt.
     */
    private boolean fieldValidation() {
        boolean flag = true;
        // A position below 1 covers the placeholder and, for the subject spinner, the case where
        // the list never loaded and there is no adapter.
        if (spinnerday.getSelectedItemPosition() < 1) {
            flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Day", Toast.LENGTH_SHORT).show();
        } else if (spinnersubject.getSelectedItemPosition() < 1) {
            flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Subject", Toast.LENGTH_SHORT).show();
        } else if (Utility.compareDates(getFromTime(), getToTime(), "HH:mm") >= 0) {
            flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please check from-time and to-time", Toast.LENGTH_SHORT).show();
        } else if (editlocation.getText().toString().trim().length() == 0) {
            flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter Location", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Fills the subject spinner. Position 0 is the "Select Subject" placeholder; in edit mode the
     * entry's subject code is selected.
     */
    private void callGetFacultyProfileSubject() {
        // The dialog is shown only if it isn't already up.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();

        PublisherApplication.getInstance().getPublisherApi().getFacultyProfileSubject(Utility.getUserId(getActivity()), new Callback<String>() {
                    @Override
                    public void success(String result, Response callResponse) {
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                        try {
                            JSONObject response = new JSONObject(result);
                            Log.d("response for subjectList", response.toString());
                            // Any "error" value other than "0" leaves the subject spinner as it
                            // was and shows no message.
                            if (response.getString("error").equalsIgnoreCase("0")) {
                                // A fresh list each time, with the placeholder first so that list
                                // positions match spinner positions.
                                Subject_array = new ArrayList<FacultySubjectModel>();
                                Subject_array.add(new FacultySubjectModel("", "Select Subject", ""));
                                JSONArray dataArray = response.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataObj = dataArray.getJSONObject(i);
                                    // Rows whose vname fails Utility.validateString are skipped,
                                    // so they never appear in the spinner and can't be chosen.
                                    if (Utility.validateString(dataObj.getString("vname")))
                                        Subject_array.add(new FacultySubjectModel(dataObj.getString("id"), dataObj.getString("vname"), dataObj.getString("vcode")));
                                }
                                spinnersubject.setAdapter(new FacultyTimeTableSubjectAdapter(getActivity(), Subject_array));
                                // Only in edit mode. The search starts at 1 to skip the
                                // placeholder, matches codes ignoring case and stops at the first
                                // match. If nothing matches, the placeholder stays selected.
                                if (data != null) {
                                    for (int j = 1; j < Subject_array.size(); j++) {
                                        if (Subject_array.get(j).getVcode().equalsIgnoreCase(data.getVsubjectcode())) {
                                            spinnersubject.setSelection(j);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                Utility.showResponseError(getActivity());
                            } catch (Exception e1) {
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                        try {
                            Utility.showServerError(getActivity());
                        } catch (Exception e) {
                        }
                    }
                }
        );
    }

    /**
     * Sends the entry; id "0" adds a new one. On success the timetable list replaces this screen.
     */
    private void callInsertFacultyTimetable() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        // Each time is computed once and then split into hour and minute fields. For example,
        // "14:30" gives ifromhr "14" and ifrommin "30".
        String fromTime = getFromTime();
        String toTime = getToTime();

        HashMap<String, String> params = new HashMap<String, String>();
        // When editing, the entry's own id is sent instead of "0".
        params.put("id", data == null ? "0" : data.getId());
        params.put("iUserId", Utility.getUserId(getActivity()));
        // The day's spinner position is sent as iday, the same number edit mode reads back as a
        // position.
        params.put("iday", String.valueOf(spinnerday.getSelectedItemPosition()));
        params.put("ifromhr", Utility.convertTimeFormate("HH:mm", "HH", fromTime));
        params.put("ifrommin", Utility.convertTimeFormate("HH:mm", "mm", fromTime));
        params.put("itohr", Utility.convertTimeFormate("HH:mm", "HH", toTime));
        params.put("itomin", Utility.convertTimeFormate("HH:mm", "mm", toTime));
        params.put("vlocation", editlocation.getText().toString().trim());
        // Whenever Practical isn't checked, "Theory" is sent, including when neither radio is
        // checked.
        params.put("vtypeoflacture", radioButtonPractical.isChecked() ? "Practical" : "Theory");
        // Validation has already required a subject position of at least 1, and such a position
        // exists only once Subject_array has loaded.
        params.put("vsubjectcode", Subject_array.get(spinnersubject.getSelectedItemPosition()).getVcode());

        PublisherApplication.getInstance().getPublisherApi().insertFacultyTimetable(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                // The button is enabled before parsing, so a malformed reply still leaves the form
                // usable.
                btnSubmit.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("response", jsonObject.toString());
                    Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    // The server's message is shown either way, but only "error" "0" replaces this
                    // screen with the timetable list.
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        ((PublisherActivity) getActivity()).replaceFragment(new FacultyManageTimeTableFragment(),
                                "faculty Manage Time Table Fragment", null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Utility.showResponseError(getActivity());
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the button and the dialog are both restored so the user can submit
                // again.
                btnSubmit.setEnabled(true);
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                try {
                    Utility.showServerError(getActivity());
                } catch (Exception e) {
                }
            }
        });
    }
}
