/*
 * Shows the technical editor's book work entries in a list. The entries come from a serialized
 * "BookList" argument, or are fetched from the server when no arguments are given. The list lives
 * in the static BookWorkArray, which the adapter, the long-press edit/delete dialog, the add
 * action and the delete callback all read or change. A long press opens a dialog: Edit passes the
 * chosen entry to the add/edit fragment, and Delete calls the server and then removes the same
 * index locally. The shared ProgressDialog must be built before either network call, because both
 * calls only show it when it is non-null.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.TechnicalEditorBookWorkListAdapter;
import in.garlanix.publisher.model.GetBookWorkModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the three action bar icons itself through onClick, choosing the action by view id.
 */
public class TechnicalEditorManageBookWorkFragment extends Fragment implements View.OnClickListener {

    private View actionbar;
    private ImageView menuIcon, addIcon, filterIcon;
    private TextView txtScreenName, txtNodata;
    private Typeface faceRegular, faceBold;
    private ListView lsvBookWork;
    /**
     * Holds only the single entry chosen for editing; it is rebuilt on each Edit tap and sent to
     * the edit screen.
     */
    private ArrayList<GetBookWorkModel> EditBookWorkArray;
    private ProgressDialog mDialog;
    private RelativeLayout relativeNodata;
    private TechnicalEditorBookWorkListAdapter adapter;
    /**
     * Static, so the list outlives this fragment instance; it is replaced by the argument list, or
     * by a fresh empty list before each fetch.
     */
    public static ArrayList<GetBookWorkModel> BookWorkArray;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.technical_editor_book_manage_work_layout, null);

        // Fonts are loaded from app assets on every view creation and reused for the dialog text.
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");

        lsvBookWork = (ListView) view.findViewById(R.id.lsvBookWork);

        actionbar = view.findViewById(R.id.technical_editor_bookwork_manage_actionbar);
        txtScreenName = (TextView) actionbar.findViewById(R.id.txtScreenName);
        txtScreenName.setText("BOOKS");
        txtScreenName.setTypeface(faceBold);
        addIcon = (ImageView) actionbar.findViewById(R.id.addIcon);
        addIcon.setOnClickListener(this);
        filterIcon = (ImageView) actionbar.findViewById(R.id.filterIcon);
        filterIcon.setOnClickListener(this);
        txtNodata = (TextView) view.findViewById(R.id.txtNodata);
        txtNodata.setTypeface(faceRegular);
        relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);
        menuIcon = (ImageView) actionbar.findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        // Must run before getAllBookWork below, which only shows the dialog when mDialog is
        // non-null.
        setUpProgressDialog();

        // The filter icon's image follows the shared Constants.isBookworkFiltered flag rather than
        // any state kept by this fragment.
        if (Constants.isBookworkFiltered) {
            filterIcon.setImageResource(R.drawable.filter_yes);
        } else {
            filterIcon.setImageResource(R.drawable.filter_no);
        }

        // Arguments take priority: with a bundle, the list is shown as given and no request is
        // made; without one, the full list is fetched when a connection exists.
        if (getArguments() != null) {
            BookWorkArray = (ArrayList<GetBookWorkModel>) getArguments().getSerializable("BookList");
            // An empty list swaps the list view for the no-data panel, and no adapter is attached
            // in that case.
            if (BookWorkArray.size() > 0) {
                relativeNodata.setVisibility(View.GONE);
                lsvBookWork.setVisibility(View.VISIBLE);
                adapter = new TechnicalEditorBookWorkListAdapter(getActivity(), BookWorkArray);
                lsvBookWork.setAdapter(adapter);
            } else {
                relativeNodata.setVisibility(View.VISIBLE);
                lsvBookWork.setVisibility(View.GONE);
            }

        } else {
            if (Utility.haveNetworkConnection(getActivity())) {
                getAllBookWork();
            } else {
                Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", getResources().getString(R.string.internet_connection));
            }
        }
        // Registered in both branches so the long-press dialog works whether the data came from
        // arguments or from the server.
        setUpLongPressListner();
        return view;
    }

    /**
     * Not cancelable, so the user cannot close it with the back key; only the network callbacks
     * dismiss it.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    private void setUpLongPressListner() {

        // Returning false leaves the long press unconsumed by this listener.
        lsvBookWork.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("", "position is :" + position);
                showEditDeleteDialog(position);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuIcon:
                Log.e("", "menu is clicked");
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;

            case R.id.filterIcon:
                Log.e("", "Fileter Clicked");
                ((PublisherActivity) getActivity()).addFragment(new TechnicalEditorBookWorkFilterFragment(), "book work filter Fragment", null, false);
                break;
            case R.id.addIcon:
                Log.e("", "Add book work is clicked");
                try {

                    // Nothing happens before a list exists, for example when the first fetch never
                    // ran for lack of a connection. Otherwise the whole list is passed under
                    // "OrderTrackArray" with "from" set to "addBook".
                    if (BookWorkArray != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "addBook");
                        bundle.putSerializable("OrderTrackArray", BookWorkArray);
                        ((PublisherActivity) getActivity()).addFragment(new TechnicalEditorAddBookWorkFragment(), " Fragment", bundle, false);

                    }

                } catch (Exception ex) {

                }
                break;
        }
    }


    /**
     * Starts from a new empty list and posts the editor id from the "Login" preferences with every
     * filter field empty. On success, each data item becomes a GetBookWorkModel and the adapter is
     * rebuilt. If error is not "0", BookWorkArray stays empty and the views are left as they were.
     */
    private void getAllBookWork() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        BookWorkArray = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        SharedPreferences mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // A missing preference falls back to an empty string.
        params.put("iTechEditorId", "" + mPref.getString("ieditorid", ""));
        params.put("iRosId", "");
        params.put("iCourseId", "");
        params.put("iBranchId", "");
        params.put("iCoursePatternId", "");
        params.put("vSubjectCode", "");
        params.put("vAuthorCode", "");
        params.put("vBookCode", "");

        PublisherApplication.getInstance().getPublisherApi().GetTechBookWork(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                // Dismissed first so the spinner closes even when parsing fails below.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    JSONObject obj = new JSONObject(s);
                    Log.d("Books Response", obj.toString());
                    if (obj.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = obj.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataobj = dataArray.getJSONObject(i);

                            // Each field is read with getString, which throws on a missing key, so
                            // one bad item ends the loop in the catch. If Utility.validateString
                            // rejects idisplayorder, "0" is stored instead; vsubname fills two
                            // constructor slots.
                            BookWorkArray.add(new GetBookWorkModel(dataobj.getString("id"), dataobj.getString("ieditorid"), dataobj.getString("vbookcode"),
                                    dataobj.getString("vbooktitle"), dataobj.getString("vauthorname"), dataobj.getString("vrosname"), dataobj.getString("vcoursename"), dataobj.getString("vbranchname"),
                                    dataobj.getString("vcoursepatternname"), dataobj.getString("vsubname"),
                                    Utility.validateString(dataobj.getString("idisplayorder")) ? dataobj.getString("idisplayorder") : "0", dataobj.getString("vsubname"),
                                    dataobj.getString("vsubcode")));

                        }
                        if (BookWorkArray.size() > 0) {
                            relativeNodata.setVisibility(View.GONE);
                            lsvBookWork.setVisibility(View.VISIBLE);
                            adapter = new TechnicalEditorBookWorkListAdapter(getActivity(), BookWorkArray);
                            lsvBookWork.setAdapter(adapter);
                            // The hint toast only appears after a server load with at least one
                            // entry, not when the list came from arguments.
                            Toast.makeText(getActivity().getApplicationContext(), "Long press to Delete/Edit", Toast.LENGTH_SHORT).show();
                        } else {
                            relativeNodata.setVisibility(View.VISIBLE);
                            lsvBookWork.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity() returns null once the fragment is detached, so the toast is
                    // guarded on its own to keep the callback from throwing.
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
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
     * Builds a custom dialog for the long-pressed row; position is captured when the dialog opens
     * and used as-is by both Edit and Delete.
     */
    private void showEditDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.edit_delete_dialog, null);
        TextView txtEdit = (TextView) view.findViewById(R.id.txtEdit);
        TextView txtDelete = (TextView) view.findViewById(R.id.txtDelete);
        RelativeLayout filter_LL = (RelativeLayout) view.findViewById(R.id.filter_LL);
        txtEdit.setTypeface(faceRegular);
        txtDelete.setTypeface(faceRegular);

        TextView txtoption = (TextView) view.findViewById(R.id.txtOption);
        txtoption.setTypeface(faceRegular);

        LinearLayout backLL = (LinearLayout) view.findViewById(R.id.backLL);
        // An empty listener still makes this view clickable, so taps on it are consumed here
        // rather than reaching views behind it.
        backLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        txtoption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "DO nothing");
            }
        });

        // Tapping this area closes the dialog without any action.
        filter_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "edit is clicked");
                dialog.dismiss();
                try {
                    EditBookWorkArray = new ArrayList<>();
                    Bundle bundle = new Bundle();

                    // Read from the shared list at the captured position; an out-of-range index
                    // throws and is swallowed by the catch, leaving the dialog closed with no
                    // navigation.
                    final GetBookWorkModel data = BookWorkArray.get(position);

                    EditBookWorkArray.add(data);
                    bundle.putString("from", "TechnicalEditorBookManageWork");
                    // The second put replaces the first, so the edit screen receives "editBook";
                    // the display order is also sent as its own string.
                    bundle.putString("from", "editBook");
                    bundle.putString("iDisplayOrderId", "" + EditBookWorkArray.get(0).getIdisplayorder());
                    bundle.putSerializable("EditBookArray", EditBookWorkArray);
                    ((PublisherActivity) getActivity()).addFragment(new TechnicalEditorAddBookWorkFragment(), " Fragment", bundle, false);
                } catch (Exception e) {

                }
            }
        });

        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "Delete is clciked");
                // The dialog stays open during the request and is dismissed only when the server
                // reports success, so after a failure the user can tap Delete again.
                if (Utility.haveNetworkConnection(getActivity())) {
                    try {
                        if (BookWorkArray != null && BookWorkArray.size() > 0) {
                            deleteBookWork(BookWorkArray.get(position).getId(), position, dialog);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
                }
            }
        });

        TextView txtOption = (TextView) view.findViewById(R.id.txtOption);
        txtOption.setTypeface(faceRegular);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow();

    }

    /**
     * Sends the entry id together with the "TechnicalId" preference, which is null if absent. When
     * error is "0", it removes the row at the same position locally instead of fetching the list
     * again.
     */
    private void deleteBookWork(String id, final int position, final Dialog dialog) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        SharedPreferences mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        params.put("iTechnicalEditorId", mPref.getString("TechnicalId", null));
        params.put("vBookWorkId", id);
        Log.e("", "Book Work ID " + id);
        PublisherApplication.getInstance().getPublisherApi().DeleteTechBookWork(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    JSONObject obj = new JSONObject(s);
                    Log.d("Delete book work  Response", obj.toString());
                    if (obj.getString("error").equalsIgnoreCase("0")) {
                        dialog.dismiss();
                        Toast.makeText(getActivity().getApplicationContext(), "" + obj.getString("message"), Toast.LENGTH_SHORT).show();
                        // Removal is by index: deleting position 1 from a list of 5 moves entries
                        // 2 to 4 down to positions 1 to 3, leaving 4. notifyDataSetChanged then
                        // asks the list to redraw.
                        BookWorkArray.remove(position);
                        adapter.notifyDataSetChanged();
                        lsvBookWork.invalidate();
                        // Emptying the list shows the no-data panel in place of the list view.
                        if (BookWorkArray.size() == 0) {
                            relativeNodata.setVisibility(View.VISIBLE);
                            lsvBookWork.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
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
}
