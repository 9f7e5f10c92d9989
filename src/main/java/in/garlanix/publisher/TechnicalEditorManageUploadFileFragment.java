/*
 * Shows a technical editor's uploaded files in a list fetched from the server and lets the user
 * edit or delete one by long pressing it. onCreateView builds the screen and, when a network
 * connection exists, calls callGetTechUploadFiles, whose callback fills file_Array and attaches
 * the adapter. A long press opens showEditDeleteDialog for that row. Edit opens
 * TechnicalEditorAddFileUploadFragment with the row's model, and delete runs
 * callDeleteTechUploadFile, which removes the row locally once the server reports success. Both
 * server calls share the one progress dialog and the editor id stored under "TechnicalId" in the
 * "Login" preferences.
 */
package in.garlanix.publisher;

import android.app.Dialog;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.TechnicalEditorUploadFileAdapter;
import in.garlanix.publisher.model.TechnicalEditorUploadFileModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TechnicalEditorManageUploadFileFragment extends Fragment implements   View.OnClickListener {
    /**
     * Created only when a fetch returns at least one file, and notified after each successful
     * delete so the list redraws without another fetch.
     */
    private TechnicalEditorUploadFileAdapter dailyworkAdapter;
    private Typeface faceBold, faceRegular;
    private View actionBarView;
    private LinearLayout menuIcon, addIcon;
    private ListView fileList;
    private SharedPreferences mpref;
    /**
     * Replaced with a new list on each successful fetch response; row positions from the ListView
     * index straight into it, so it must stay in the same order as the adapter's data.
     */
    private ArrayList<TechnicalEditorUploadFileModel> file_Array;
    private TextView btn_search;
    /**
     * Shared by the fetch and the delete call; each shows it only if it is not already showing and
     * dismisses it in both success and failure.
     */
    private ProgressDialog mDialog;
    private TextView txtScreenName, txtdateFrom, txtdateTo, txtNodata;
    private RelativeLayout relativeNodata;



    /**
     * Builds the header, list and empty-state views, then starts the first fetch when a connection
     * exists.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        View view = inflater.inflate(R.layout.technical_editor_uploadfile_layout, null);
        actionBarView = view.findViewById(R.id.includedHeader);
        menuIcon = (LinearLayout) actionBarView.findViewById(R.id.MenuIcon);
        menuIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        addIcon = (LinearLayout) view.findViewById(R.id.AddIcon);
        addIcon.setOnClickListener(this);

        // Must run before callGetTechUploadFiles, because the fetch shows mDialog, and its null
        // check would otherwise skip the spinner.
        setUpProgressDialog();
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("UPLOAD FILES");
        relativeNodata = (RelativeLayout) view.findViewById((R.id.relativeNodata));
        txtNodata = (TextView) view.findViewById((R.id.txtNodata));
        txtNodata.setTypeface(faceRegular);
        fileList = (ListView) view.findViewById((R.id.fileList));
        // Assigned before the fetch because callGetTechUploadFiles reads the editor id from this
        // field.
        mpref = getActivity().getSharedPreferences("Login", 0);
        fileList.setChoiceMode(fileList.CHOICE_MODE_SINGLE);


        // Without a connection only an alert is shown, so the list and empty view keep their
        // layout defaults until the fragment is recreated.
        if (!Utility.haveNetworkConnection(getActivity())) {
            Utility.showMessageDialog(getActivity().getApplicationContext(),
                    "Alert!", "Internet connection required !");

        } else {
            callGetTechUploadFiles();

        }
        // Registered whether or not the fetch ran; with no adapter there are no rows to long
        // press.
        setUpLongPressListner();

        return view;
    }

    /**
     * The dialog cannot be cancelled by the user, so only the server callbacks close it.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);

    }

    /**
     * Routes a long press on a row to the edit/delete dialog, passing the row position that later
     * indexes file_Array.
     */
    private void setUpLongPressListner() {
        fileList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                @Override
                                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                                    showEditDeleteDialog(position);
                                                    return false;
                                                }
                                            }

        );


    }


    /**
     * Menu toggles the activity's sliding menu; Add opens the upload form with a null bundle,
     * while the edit path opens the same fragment with the selected model in its bundle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.MenuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            case R.id.AddIcon:
                ((PublisherActivity) getActivity()).addFragment(new TechnicalEditorAddFileUploadFragment(), "Add Work Fragment", null, false);
                break;
        }
    }


    /**
     * Builds a custom dialog with Edit and Delete options for the row at position; position is
     * captured here and used unchanged by both handlers.
     */
    private void showEditDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.edit_delete_dialog, null);
        TextView txtEdit = (TextView) view.findViewById(R.id.txtEdit);
        TextView txtoption = (TextView) view.findViewById(R.id.txtOption);
        TextView txtDelete = (TextView) view.findViewById(R.id.txtDelete);
        txtEdit.setTypeface(faceRegular);
        txtoption.setTypeface(faceRegular);
        txtDelete.setTypeface(faceRegular);


        // Tapping this layout closes the dialog without any action.
        RelativeLayout filter_LL = (RelativeLayout) (view.findViewById(R.id.filter_LL));


        LinearLayout backLL = (LinearLayout) view.findViewById(R.id.backLL);

        // An empty listener makes backLL clickable, so taps on it are handled here and do nothing.
        backLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        txtoption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("", "DO nothing");
            }
        });

        filter_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Edit closes the dialog first, then hands the row's model to the upload form under the
        // key "TechnicalEditorUploadFileModel", which the form can read to prefill its fields.
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "edit is clicked");
                dialog.dismiss();

                Bundle bundle = new Bundle();
                TechnicalEditorUploadFileModel data = file_Array.get(position);
                bundle.putSerializable("TechnicalEditorUploadFileModel", data);
                ((PublisherActivity) getActivity()).addFragment(new TechnicalEditorAddFileUploadFragment(), " Fragment", bundle, false);
            }
        });

        // Delete needs a connection; the dialog stays open until the server confirms, so the
        // callback can dismiss it.
        txtDelete.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Log.e("", "Delete is clciked");
                                             if (Utility.haveNetworkConnection(getActivity())) {
                                                 callDeleteTechUploadFile(file_Array.get(position).getId(), position, dialog);

                                             } else {

                                                 Utility.showMessageDialog(getActivity().getApplicationContext(),
                                                         getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
                                             }

                                         }
                                     }

        );

        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow();


    }


    /**
     * Sends the file id and editor id to the delete endpoint; on success removes the row at
     * position from file_Array and refreshes the list.
     */
    private void callDeleteTechUploadFile(String UploadFileId, final int position, final Dialog deleteDialog) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }


        HashMap<String, String> params = new HashMap<String, String>();
        // The delete endpoint takes the editor id under "iTechnicalEditorId", whereas the fetch
        // uses "iTechEditorId".
        SharedPreferences mpref = getActivity().getSharedPreferences("Login", 0);
        params.put("iUploadFileId", UploadFileId);
        params.put("iTechnicalEditorId", mpref.getString("TechnicalId", null));
        PublisherApplication.getInstance().getPublisherApi().deleteTechUploadFile(params, new Callback<String>() {
            @Override
            public void success(String loginResponce, Response response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(loginResponce);
                    Log.d("Delete  Response", jsonObject.toString());

                    // Only an "error" value of "0" counts as success; any other value leaves the
                    // list and the edit/delete dialog untouched, with only the spinner closed.
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        deleteDialog.dismiss();
                        Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // Removing by index shifts later rows down; with three files, deleting
                        // position 1 leaves two, and rows formerly at 2 become 1, matching the
                        // adapter after notifyDataSetChanged.
                        file_Array.remove(position);
                        dailyworkAdapter.notifyDataSetChanged();
                        fileList.invalidate();

                        // When the last file is deleted the list is hidden and the empty-state
                        // layout shown, the same views the fetch uses for an empty result.
                        if (file_Array.size() == 0) {
                            relativeNodata.setVisibility(View.VISIBLE);
                            fileList.setVisibility(View.GONE);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity() returns null once the fragment is detached, which would throw
                    // here; the inner catch drops the toast in that case.
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Dismissing the spinner inside the try keeps a failure after detachment from
                // throwing out of the callback.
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
     * Requests the editor's uploaded files and, in the callback, rebuilds file_Array and either
     * shows the list or the empty-state view.
     */
    private void callGetTechUploadFiles() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        String TechnicalId = mpref.getString("TechnicalId", null);
        params.put("iTechEditorId",TechnicalId);


        PublisherApplication.getInstance().getPublisherApi().getTechUploadFiles(params, new Callback<String>() {
            @Override
            public void success(String loginResponce, Response response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    // The list is replaced before parsing, so a response with a non-"0" error
                    // leaves file_Array empty and the views as they were.
                    file_Array = new ArrayList<TechnicalEditorUploadFileModel>();
                    JSONObject jsonObject = new JSONObject(loginResponce);
                    Log.d("response for work", jsonObject.toString());

                    // Each entry must have id, vfiledescription, vfilename and vfilepath; a
                    // missing key throws, and the partly built list is never shown because the
                    // catch only toasts.
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            String id = dataObj.getString("id");
                            String vfiledescription = dataObj.getString("vfiledescription");

                            String vfilename = dataObj.getString("vfilename");
                            String vfilepath = dataObj.getString("vfilepath");

                            Log.e("", "filepath" + vfilepath);


                            file_Array.add(new TechnicalEditorUploadFileModel(id, vfiledescription, vfilename, vfilepath));

                        }


                        // With at least one file a new adapter is attached and a hint about long
                        // pressing is shown; zero files show the empty-state layout instead.
                        if (file_Array.size() > 0) {
                            relativeNodata.setVisibility(View.GONE);
                            fileList.setVisibility(View.VISIBLE);
                            dailyworkAdapter = new TechnicalEditorUploadFileAdapter(getActivity(), file_Array);
                            fileList.setAdapter(dailyworkAdapter);
                            Toast.makeText(getActivity().getApplicationContext(), "Long press to Delete/Edit", Toast.LENGTH_SHORT).show();


                        } else {
                            relativeNodata.setVisibility(View.VISIBLE);
                            fileList.setVisibility(View.GONE);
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

            // A network or HTTP failure only closes the spinner and shows a toast; file_Array and
            // the views keep their previous state.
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
