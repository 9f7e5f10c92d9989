/*
 * Shows the signed-in faculty member's timetable as a list, or a no-data panel when there is
 * nothing to show. onCreateView inflates the layout, loads fonts, binds widgets, sets up the
 * header and builds the progress dialog, in that order. With a network and a profile flag of "Y",
 * it calls the publisher API. The callback turns each JSON entry into a FacultyTimeTableModel and
 * binds the list to a FacultyManageTimeTableAdapter. Otherwise a dialog asks the user to complete
 * the profile, and its YES and NO buttons switch the host activity to the profile or home screen.
 * The header's add icon opens FacultyTimeTableFragment only for a complete profile.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyManageTimeTableAdapter;
import in.garlanix.publisher.model.FacultySubjectModel;
import in.garlanix.publisher.model.FacultyTimeTableModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FacultyManageTimeTableFragment extends Fragment implements View.OnClickListener {
    private Typeface faceBold, faceRegular;
    private View actionBarView;
    private ImageView menuIcon;
    private LinearLayout addIcon;
    private TextView txtScreenName, txtNodata;
    private ProgressDialog mDialog;
    private ListView timeTableList;
    /**
     * Holds the rows from the latest successful response; success builds a new list on each call,
     * so rows never pile up across requests.
     */
    private ArrayList<FacultyTimeTableModel> Time_array;
    private ArrayList<FacultySubjectModel> Subject_array;
    /**
     * A new adapter is built for each non-empty response rather than refreshing an old one.
     */
    private FacultyManageTimeTableAdapter timetableAdapter;
    private RelativeLayout relativeNodata;

    //################################## onCreateView ###########################################################
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.faculty_manage_time_table, null);
        // Fonts must load first, because setUpWidgets and setUpActionbar apply faceRegular and
        // faceBold, which would still be null otherwise.
        setUpTypeFace();
        setUpWidgets(view);
        setUpActionbar(view);
        // The dialog must exist before callGetFacultyTimetable tries to show it.
        setUpProgressDialog();

        // Without a network only the alert appears, and the list and no-data panel keep their
        // layout defaults.
        if (Utility.haveNetworkConnection(getActivity()) == false) {
            Utility.showMessageDialog(getActivity()
                            .getApplicationContext(),
                    getResources().getString(R.string.Alert_dialog), getResources()
                            .getString(R.string.internet_connection));
        } else {
            // The comparison ignores case, so "y" and "Y" both count as a complete profile. Any
            // other value takes the prompt path.
            if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")) {
                Time_array = new ArrayList<FacultyTimeTableModel>();
                callGetFacultyTimetable();
            } else {
                // The dialog builds its own text and buttons. A blank message would make
                // showMessageDialog do nothing, but the no-data panel below is shown anyway.
                showMessageDialog(getResources().getString(R.string.timetable_not_found),
                        getResources().getString(
                                R.string.complete_profile_alert_messege));
                timeTableList.setVisibility(View.GONE);
                relativeNodata.setVisibility(View.VISIBLE);
                txtNodata.setText(getActivity().getString(R.string.timetable_no_data_found));
            }
        }
        return view;
    }
//################################## setUpTypeFace ###########################################################

    private void setUpTypeFace() {
        faceBold = Typeface.createFromAsset(getActivity().getAssets(),
                "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
                "GothamBook.ttf");
    }

    //################################## setUpActionbar ###########################################################
    private void setUpActionbar(View view) {
        // The header is a separate view inside the layout, so its icons and title are looked up
        // within it rather than within the whole fragment view.
        actionBarView = view.findViewById(R.id.facultyincludedHeader);
        menuIcon = (ImageView) actionBarView.findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        addIcon = (LinearLayout) actionBarView.findViewById(R.id.addIcon);
        addIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText(getResources().getString(R.string.header_mytimetable));
    }

    //################################## setUpWidgets ###########################################################
    private void setUpWidgets(View view) {
        txtNodata = (TextView) view.findViewById(R.id.txtNodata);
        txtNodata.setTypeface(faceRegular);
        timeTableList = (ListView) view.findViewById(R.id.timeTable_list);
        relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);

    }

    /**
     * The dialog cannot be cancelled by the user, so only the request callbacks dismiss it.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
        mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
        mDialog.setCancelable(false);
    }
//################################## onClick ###########################################################

    @Override
    public void onClick(View v) {
        // Views are told apart by id; both icons register this fragment as their listener in
        // setUpActionbar.
        switch (v.getId()) {
            case R.id.menuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            case R.id.addIcon:
                // The profile flag is read again at click time, so a profile completed after this
                // view was built enables the add screen.
                if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")) {
                    ((PublisherActivity) getActivity())
                            .addFragment(new FacultyTimeTableFragment(),
                                    "faculty  Fragment",
                                    null, false);
                } else {
                    Toast.makeText(getActivity(), "Please complete your profile", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }
//################################## callGetFacultyTimetable ###########################################################

    private void callGetFacultyTimetable() {

        // The isShowing check keeps a second call from re-showing a dialog that is already
        // visible.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        // The request sends the stored user id and an empty "id" value.
        params.put("iUserId", Utility.getUserId(getActivity()));
        params.put("id", "");


        // The call is asynchronous. Retrofit 1 delivers both callbacks on the main thread, which
        // lets them update views directly.
        PublisherApplication.getInstance().getPublisherApi().getFacultyTimetable(params, new Callback<String>() {
                    @Override
                    public void success(String result, Response callResponse) {
                        try {
                            // The dialog is dismissed before parsing, so it is gone even if the
                            // JSON below throws.
                            if (mDialog != null && mDialog.isShowing())
                                mDialog.dismiss();
                            Time_array = new ArrayList<FacultyTimeTableModel>();
                            JSONObject response = new JSONObject(result);
                            Log.d("response for  Get Time Table", response.toString());

                            // getInt needs "error" to be a number or a numeric string. A missing
                            // key throws and ends in the response-error handler below.
                            if (response.getInt("error") == 0) {
                                JSONArray dataArray = response.getJSONArray("data");

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataObj = dataArray.getJSONObject(i);
                                    // Every entry must have all ten keys. A missing one throws
                                    // JSONException, so no adapter is set and the list keeps
                                    // whatever it showed before.
                                    Time_array.add(new FacultyTimeTableModel(dataObj.getString("id"),
                                            dataObj.getString("iday"), dataObj.getString("ifromhr"),
                                            dataObj.getString("ifrommin"), dataObj.getString("itohr"),
                                            dataObj.getString("itomin"), dataObj.getString("vlocation"),
                                            dataObj.getString("vtypeoflacture"), dataObj.getString("vsubjectcode"),
                                            dataObj.getString("vsubjectname")));
                                }

                                // An empty data array hides the list and shows the no-data panel,
                                // with txtNodata keeping its layout text.
                                if (Time_array.size() > 0) {
                                    timeTableList.setVisibility(View.VISIBLE);
                                    relativeNodata.setVisibility(View.GONE);
                                    timetableAdapter = new FacultyManageTimeTableAdapter(getActivity(), Time_array);
                                    timeTableList.setAdapter(timetableAdapter);
                                } else {
                                    timeTableList.setVisibility(View.GONE);
                                    relativeNodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                try {
                                    // A non-zero error shows the server's "message" as a toast and
                                    // leaves the list unchanged. If "message" is absent, nothing
                                    // is shown at all.
                                    showToast(response.getString("message"));
                                } catch (Exception e) {
                                }

                            }

                        } catch (Exception e) {
                            // This catch handles parse failures from any step above. The dismiss
                            // repeats the one at the top in case the failure came before it ran.
                            e.printStackTrace();
                            if (mDialog != null && mDialog.isShowing())
                                mDialog.dismiss();
                            try {
                                // Wrapped because getActivity returns null once the fragment is
                                // detached, and the response can arrive after that.
                                Utility.showResponseError(getActivity());
                            } catch (Exception e1) {
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // failure covers network and HTTP errors; it only closes the dialog and
                        // shows a generic server error.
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
     * Nothing happens for a null or blank message. The dialog is not cancellable, so the user must
     * pick YES (profile) or NO (home).
     */
    public final void showMessageDialog(String title, String Message) {
        if (Message != null && Message.trim().length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(Message);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    try {
                        // The static last option is set before the fragment is replaced.
                        PublisherActivity.lastOptionClicked = "Profile";
                        ((PublisherActivity) getActivity()).replaceFragment(
                                new FacultyProfileFragment(),
                                "faculty  profile Fragment", null, false);
                        // Removing index 1 and inserting 1 there replaces slot 1 with 1 and keeps
                        // the list length. A list shorter than two throws, and the outer catch
                        // swallows it.
                        PublisherActivity.clearTrack();
                        MenuListActivity.menuListSelectionTrack.remove(1);
                        MenuListActivity.menuListSelectionTrack.add(1, 1);
                        try {
                            // The menu adapter and list are static fields on MenuFragment; if
                            // either is null, the error is only printed.
                            MenuFragment.menuAdapter.notifyDataSetChanged();
                            MenuFragment.menuListView.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }


                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        ((PublisherActivity) getActivity()).replaceFragment(
                                new HomeFragment(),
                                "Home Fragment", null, false);
                        // Here the last option is set after the replace, the reverse of the YES
                        // branch.
                        PublisherActivity.lastOptionClicked = "Home";
                        PublisherActivity.clearTrack();
                        // Same replace-in-place as the YES branch, on slot 0, which needs the list
                        // to be non-empty.
                        MenuListActivity.menuListSelectionTrack.remove(0);
                        MenuListActivity.menuListSelectionTrack.add(0, 1);
                        try {
                            MenuFragment.menuAdapter.notifyDataSetChanged();
                            MenuFragment.menuListView.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    //################################## showToast ###########################################################
    private void showToast(String message) {
        try {
            // The application context keeps the toast independent of this fragment's view. Any
            // exception, such as a detached fragment, is swallowed.
            Toast.makeText(getActivity().getApplicationContext(),
                    message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
