/*
 * Lists the faculty member's subjects in a swipeable list, sorted by name, or shows a no-data
 * panel. onCreateView records "Faculty Subject" as the last menu option, then builds fonts,
 * widgets, header and progress dialog. It then calls getdata and finally configures the swipe
 * behaviour. getdata either asks the API for the user's subjects or, for an incomplete profile,
 * shows a dialog that switches the activity to the profile or home screen. The request callback
 * drops entries that fail Utility.validateString on their name, sorts the rest case-insensitively
 * and binds them through FacultySubjectSwipeAdapter. Both setup and the callback toggle the same
 * list and no-data fields.
 */
package in.garlanix.publisher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import in.garlanix.publisher.adapter.FacultySubjectSwipeAdapter;
import in.garlanix.publisher.model.FacultySubjectModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FacultySubjectFragment extends Fragment implements View.OnClickListener {

    private Typeface faceBold, faceRegular;
    private View actionBarView;
    private LinearLayout menuIcon;
    private TextView txtScreenName, txtNodata;
    private SwipeListView swipelistview;
    /**
     * Rebuilt on each successful response, so repeated requests never duplicate subjects.
     */
    private ArrayList<FacultySubjectModel> Subject_array;
    private FacultySubjectSwipeAdapter subjectAdapter;
    private RelativeLayout relativeNodata;
    private ProgressDialog mDialog;


    //################################## onCreateView ###########################################################
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The static field on PublisherActivity is written each time this view is created, even
        // before any data loads.
        PublisherActivity.lastOptionClicked = "Faculty Subject";
        View view = inflater.inflate(R.layout.faculty_subject_layout, null);
        setUpTypeFace();
        setUpWidgets(view);
        setUpActionbar(view);
        setUpProgressDialog();
        // getdata runs before setSwipeList, but the request answers through an asynchronous
        // callback, so the adapter is attached to a list whose swipe settings are already in
        // place.
        getdata();
        setSwipeList();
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
        actionBarView = view.findViewById(R.id.includedHeader);
        menuIcon = (LinearLayout) actionBarView.findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        // The title is a fixed string here, not a string resource as on the timetable screen.
        txtScreenName.setText("SUBJECTS");
    }

    //################################## setUpWidgets ###########################################################
    private void setUpWidgets(View view) {
        txtNodata = (TextView) view.findViewById(R.id.txtNodata);
        txtNodata.setTypeface(faceRegular);
        swipelistview = (SwipeListView) view.findViewById(R.id.subjectsList);
        relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);

    }

    //################################## getdata ###########################################################
    private void getdata() {

        // Without a network only the alert appears, and the list and no-data panel keep their
        // layout defaults.
        if (Utility.haveNetworkConnection(getActivity()) == false) {
            Utility.showMessageDialog(getActivity()
                            .getApplicationContext(),
                    getResources().getString(R.string.Alert_dialog), getResources()
                            .getString(R.string.internet_connection));
        } else {
            // A flag of "y" or "Y" fetches subjects; any other value shows the complete-profile
            // prompt.
            if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")) {
                Subject_array = new ArrayList<FacultySubjectModel>();
                callGetFacultyProfileSubject();
            } else {
                showMessageDialog(getResources().getString(R.string.subject_not_found),
                        getResources().getString(
                                R.string.complete_profile_alert_messege));
                // The prompt path shows the no-data panel straight away, whatever the user picks
                // in the dialog.
                relativeNodata.setVisibility(View.VISIBLE);
                swipelistview.setVisibility(View.GONE);
            }
        }


    }

    //################################## setSwipeList ###########################################################
    private void setSwipeList() {

        // Rows swipe to the left only.
        swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
        swipelistview.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
        // The left offset is 70% of the screen width, from getHalfWidthScreen.
        swipelistview.setOffsetLeft(getHalfWidthScreen());
        swipelistview.setOffsetRight(0.0f);
        // Open and close animations take 500 ms.
        swipelistview.setAnimationTime(500);
        // A long press opens a row as well as a swipe.
        swipelistview.setSwipeOpenOnLongPress(true);

        swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
            }

            @Override
            public void onClosed(int position, boolean fromRight) {

            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onMove(int position, float x) {
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                Log.d("swipe", String.format("onStartOpen %d - action %d", position, action));
                // Starting to open a row first closes any row already open, so previously opened
                // rows don't stay open beside the new one.
                swipelistview.closeOpenedItems();

            }

            @Override
            public void onStartClose(int position, boolean right) {
                Log.d("swipe", String.format("onStartClose %d", position));
            }

            @Override
            public void onClickFrontView(int position) {
                Log.d("swipe", String.format("onClickFrontView %d", position));
                swipelistview.openClosedItems(position);

            }

            @Override
            public void onClickBackView(int position) {
                Log.d("swipe", String.format("onClickBackView %d", position));
                // Tapping a row's back view animates that row closed.
                swipelistview.closeAnimate(position);
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
            }

        });

    }

    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
        mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
        mDialog.setCancelable(false);
    }

    //################################## onClick ###########################################################

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;


            default:
                break;

        }

    }

    //################################## convertDpToPixel ###########################################################
    private float convertDpToPixel(float dp) {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }
//############################## getHalfWidthScreen #############################

    @SuppressLint("NewApi")
    private int getHalfWidthScreen() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Integer halving happens before the 1.4 factor. For example, widths 1080 and 1081 both
        // give 1080 / 2 = 540 and 540 × 1.4 = 756 px.
        return (int) (((width / 2) * 1.4));
    }

    //################################## callGetFacultyProfileSubject ###########################################################

    private void callGetFacultyProfileSubject() {
        // The isShowing check keeps a second call from re-showing a visible dialog.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();

        // Unlike the timetable request, the user id is passed as a direct argument rather than in
        // a map.
        PublisherApplication.getInstance().getPublisherApi().getFacultyProfileSubject(Utility.getUserId(getActivity()), new Callback<String>() {
                    @Override
                    public void success(String result, Response callResponse) {
                        // The dialog is dismissed before parsing, so it closes even when the JSON
                        // below throws.
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                        try {
                            JSONObject response = new JSONObject(result);
                            Log.d("response for subjectList", response.toString());
                            // Here "error" is compared as the string "0". Any other value shows
                            // the no-data panel.
                            if (response.getString("error").equalsIgnoreCase("0")) {

                                // A fresh list replaces the one made in getdata.
                                Subject_array = new ArrayList<FacultySubjectModel>();
                                JSONArray dataArray = response.getJSONArray("data");
                                // An empty data array skips everything below, so neither the list
                                // nor the no-data panel changes visibility here.
                                if (dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject dataObj = dataArray.getJSONObject(i);
                                        // Entries whose vname fails Utility.validateString are
                                        // skipped. A missing "id", "vname" or "vcode" key throws
                                        // and ends in the response-error handler.
                                        if (Utility.validateString(dataObj.getString("vname")))
                                            Subject_array.add(new FacultySubjectModel(dataObj.getString("id"), dataObj.getString("vname"), dataObj.getString("vcode")));
                                    }

                                    // Names are lowercased before comparing, so "algebra" sorts
                                    // before "Biology" even though uppercase letters come first in
                                    // plain string order.
                                    Collections.sort(Subject_array, new Comparator<FacultySubjectModel>() {
                                        @Override
                                        public int compare(FacultySubjectModel result1, FacultySubjectModel result2) {
                                            return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
                                        }
                                    });

                                    // Filtering can leave no subjects even when the data array had
                                    // entries; that case shows the no-data panel.
                                    if (Subject_array.size() > 0) {
                                        relativeNodata.setVisibility(View.GONE);
                                        swipelistview.setVisibility(View.VISIBLE);
                                        subjectAdapter = new FacultySubjectSwipeAdapter(getActivity(), Subject_array);
                                        swipelistview.setAdapter(subjectAdapter);
                                    } else {
                                        relativeNodata.setVisibility(View.VISIBLE);
                                        swipelistview.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                relativeNodata.setVisibility(View.VISIBLE);
                                swipelistview.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Parse or key errors land here. The dismiss is repeated in case the
                            // failure happened before the earlier one.
                            if (mDialog != null && mDialog.isShowing())
                                mDialog.dismiss();
                            e.printStackTrace();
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
                        // failure covers network and HTTP errors; it closes the dialog and shows a
                        // generic server error.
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

    //################################## showMessageDialog ###########################################################
    public final void showMessageDialog(String title, String message) {
        // A null or blank message shows nothing. Otherwise the dialog is not cancellable, so the
        // user must choose YES (profile) or NO (home).
        if (message != null && message.trim().length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    try {
                        PublisherActivity.lastOptionClicked = "Profile";
                        ((PublisherActivity) getActivity()).replaceFragment(
                                new FacultyProfileFragment(),
                                "faculty profile Fragment", null, false);
                        PublisherActivity.clearTrack();
                        // Removing index 1 and inserting 1 there replaces slot 1 with 1 and keeps
                        // the list length. A list shorter than two throws, and the outer catch
                        // swallows it silently.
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
                        // The last option is set after the replace here, unlike the YES branch,
                        // which sets it first.
                        PublisherActivity.lastOptionClicked = "Home";
                        PublisherActivity.clearTrack();
                        // Same replace-in-place as the YES branch, on slot 0, which needs a
                        // non-empty list.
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


}
