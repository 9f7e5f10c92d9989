/*
 * Shows the message thread of one communication and posts replies to it, keeping the picked file
 * between calls in three fields: fileUri and filePath set by onActivityResult, and uploadFilePath
 * set by uploadFile. A send with a file runs uploadFile, whose success calls
 * callSaveCommunication; a send without one calls callSaveCommunication directly. A successful
 * save clears those fields and calls getSpecificCommunication. All three requests share one
 * progress dialog, mDialog, and each shows it only if it is not already up, so the dialog can stay
 * open from the upload through to the save.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyUpdateCommunicationAdapter;
import in.garlanix.publisher.model.FacultySpecificCommunicationmodel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One communication's messages, with a reply box. The arguments carry "publisherId",
 * "communicationId" and "vSubject". A reply may carry a file, which is uploaded first; the thread
 * is reloaded after the reply is saved.
 */
public class FacultyUpdateCommunicationFragment extends Fragment implements View.OnClickListener {
    private Typeface faceBold, faceRegular;
    private View actionBarView;
    private LinearLayout backIcon;
    private TextView txtScreenName, txtDateView, txtFileName;
    private ListView list_Updatecommunication;
    private EditText editQuery;
    private ImageView attachIcon, sendIcon;
    private ProgressDialog mDialog;
    private ArrayList<FacultySpecificCommunicationmodel> communicationList;
    private FacultyUpdateCommunicationAdapter communicationAdapter;
    private String publisherId, communicationId, vSubject;
    /**
     * Request code for the file chooser; onActivityResult acts only on results carrying it.
     */
    private int SELECT_FILE = 100;
    private Uri fileUri;
    /**
     * Local path of the picked file, or "" when none is picked; onClick uses it to choose between
     * uploading first and saving directly.
     */
    private String filePath = "";
    /**
     * Server-side path returned by the upload; it stays "" for a text-only reply, so
     * vAttachmentPath is then sent empty.
     */
    private String uploadFilePath = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        View view = inflater.inflate(R.layout.faculty_update_communication_layout, null);
        // The arguments Bundle must be present with these keys, or the calls below throw; vSubject
        // both titles the screen and is sent back with every reply.
        publisherId = getArguments().getString("publisherId");
        communicationId = getArguments().getString("communicationId");
        vSubject = getArguments().getString("vSubject");

        actionBarView = view.findViewById(R.id.includedHeader);
        backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText(vSubject);

        list_Updatecommunication = (ListView) view.findViewById(R.id.list_Updatecommunication);
        txtDateView = (TextView) view.findViewById(R.id.txtDateView);
        txtDateView.setTypeface(faceRegular);
        txtFileName = (TextView) view.findViewById(R.id.txtFileName);
        txtFileName.setTypeface(faceRegular);
        editQuery = (EditText) view.findViewById(R.id.editQuery);
        editQuery.setTypeface(faceRegular);
        attachIcon = (ImageView) view.findViewById(R.id.attachIcon);
        attachIcon.setOnClickListener(this);
        sendIcon = (ImageView) view.findViewById(R.id.sendIcon);
        sendIcon.setOnClickListener(this);
        setUpProgressDialog();

        // Offline, only an alert is shown and the list stays without an adapter until a later
        // reload.
        if (Utility.haveNetworkConnection(getActivity())) {
            getSpecificCommunication();
        } else {
            Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
        }
        return view;
    }

    /**
     * Not cancelable, so the user cannot dismiss it while a request is running; each request's
     * callbacks dismiss it.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
        mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                getActivity().onBackPressed();
                break;
            case R.id.attachIcon:
                try {
                    Intent intent = new Intent();
                    intent.setType("*/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                } catch (Exception ex) {
                }
                break;
            case R.id.sendIcon:
                if (Utility.haveNetworkConnection(getActivity())) {
                    // A reply needs a query or a file; the thread shows file-only messages too.
                    if (editQuery.getText().toString().trim().length() == 0 && !Utility.validateString(filePath)) {
                        Toast.makeText(getActivity().getApplicationContext(), "Please Enter Query", Toast.LENGTH_SHORT).show();
                    } else {
                        // Enabled again when the save (or a failed upload) answers.
                        sendIcon.setEnabled(false);
                        // For example, with filePath set to a picked document, uploadFile runs and
                        // saves the reply only after the server returns its path; with filePath ""
                        // the text is saved at once.
                        if (Utility.validateString(filePath)) {
                            uploadFile();
                        } else {
                            callSaveCommunication();
                        }
                    }
                } else {
                    Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the messages of this communication into a fresh list and a new adapter.
     */
    private void getSpecificCommunication() {
        // Checked so a dialog already left open by uploadFile or callSaveCommunication is not
        // shown twice.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        PublisherApplication.getInstance().getPublisherApi().getFacultySpecificCommunication(communicationId, Utility.getUserId(getActivity()), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("response", jsonObject.toString());
                    // The "error" field is compared as the text "0", ignoring case; if it is
                    // missing, getString throws and the catch below shows a response error
                    // instead.
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        // A new list on each load makes a reload replace the thread rather than
                        // append to it; if any row lacks one of the keys below, getString throws
                        // and no row is shown.
                        communicationList = new ArrayList<FacultySpecificCommunicationmodel>();
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jobj = data.getJSONObject(i);
                            communicationList.add(new FacultySpecificCommunicationmodel(jobj.getString("id"), jobj.getString("icommunicationid"),
                                    jobj.getString("vquery"), jobj.getString("vattachmentpath"), jobj.getString("imodifiedby"),
                                    jobj.getString("dmodifiedon"), jobj.getString("vactiveflag"), jobj.getString("vpublishername"),
                                    jobj.getString("vfacultyname"), jobj.getString("vauthorname")));
                        }
                        // A new adapter is built each time, so earlier rows are dropped together
                        // with the old list.
                        communicationAdapter = new FacultyUpdateCommunicationAdapter(getActivity(), communicationList, txtDateView);
                        list_Updatecommunication.setAdapter(communicationAdapter);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
        });
    }

    /**
     * Uploads the picked file; the reply is saved only once the server has returned its path.
     */
    private void uploadFile() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        // The picked file is prepared by FacultyAddCommunicationFragment.copyPickedFile from both
        // the content Uri and the resolved path, and that result is what gets uploaded.
        PublisherApplication.getInstance().getPublisherApi().UploadCommunicationFile(FacultyAddCommunicationFragment.copyPickedFile(getActivity(), fileUri, filePath), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("response", jsonObject.toString());
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        // The reply stores the server's "path", not the local filePath.
                        uploadFilePath = jsonObject.getString("path");
                        callSaveCommunication();
                        // Returning skips the dismiss and re-enable below, leaving the dialog open
                        // and the send icon disabled until callSaveCommunication answers.
                        return;
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        Utility.showResponseError(getActivity());
                    } catch (Exception e1) {
                    }
                }
                // Reached on a server error or an unreadable response: nothing was saved, and
                // filePath is kept so a retry uploads the same file again.
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                sendIcon.setEnabled(true);
            }

            @Override
            public void failure(RetrofitError error) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                sendIcon.setEnabled(true);
                try {
                    Utility.showServerError(getActivity());
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Saves the reply under this communication's id. On success the reply box is cleared and the
     * thread is loaded again.
     */
    private void callSaveCommunication() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("iCommunicationId", communicationId);
        params.put("iPublisherId", publisherId);
        params.put("iUserId", Utility.getUserId(getActivity()));
        params.put("vSubject", vSubject);
        // Trimmed text; it may be "" when only a file was picked.
        params.put("vQuery", editQuery.getText().toString().trim());
        params.put("vAttachmentPath", uploadFilePath);

        PublisherApplication.getInstance().getPublisherApi().SaveCommunication(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                // Re-enabled before parsing, so a malformed response cannot leave the send icon
                // disabled.
                sendIcon.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("response", jsonObject.toString());
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        editQuery.setText("");
                        txtFileName.setText("");
                        // Clearing both paths makes the next send a text-only reply unless another
                        // file is picked; fileUri is left set but is read only when filePath is
                        // non-empty.
                        filePath = "";
                        uploadFilePath = "";
                        // The reload shows the dialog again, after it was dismissed above.
                        getSpecificCommunication();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
                sendIcon.setEnabled(true);
                try {
                    Utility.showServerError(getActivity());
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Other request codes and a cancelled chooser leave the earlier pick, if any, in place.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE) {
            // Kept for copyPickedFile at upload time, next to the resolved path.
            fileUri = data.getData();
            String selectedPath = "";
            try {
                selectedPath = Utility.getPath(getActivity(), fileUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unresolved path stays "", and the reply then goes without an upload.
            filePath = selectedPath;
            // A new pick replaces the previous one, both here and in filePath.
            txtFileName.setText(filePath);
        }
    }
}
