/*
 * Lets a user pick a publisher, enter a subject and query, optionally attach a file, and send a
 * new communication to the server. When the view is built, the publisher list is fetched into the
 * spinner, and onActivityResult stores the picked file's URI and resolved path. Submit validates
 * the form, disables the button and then takes one of two paths. With a resolved path, it uploads
 * the file and saves from the upload's success callback using the server path it returns.
 * Otherwise it saves at once with uploadFilePath. Every request shows the shared progress dialog
 * and dismisses it in its callbacks.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyCommunicationAdapter;
import in.garlanix.publisher.model.PublisherModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Form for starting a new communication with a publisher, used by faculty and authors. A picked
 * file is uploaded first, then the communication is saved with the returned path.
 */
public class FacultyAddCommunicationFragment extends Fragment implements View.OnClickListener {
    private Typeface faceBold, faceRegular;
    private View actionBarView;
    private LinearLayout backIcon;
    private TextView txtScreenName, txtselect, btnSubmit;
    private Spinner publisherspinner;
    private EditText editSubject, editQuery;
    private ImageView fileLink;
    private FacultyCommunicationAdapter PublisherAdapter;
    private ArrayList<PublisherModel> publisherList;
    private ProgressDialog mDialog;
    /**
     * Request code for the file chooser; onActivityResult reacts only to results that carry it and
     * RESULT_OK.
     */
    private int SELECT_FILE = 100;
    private Uri fileUri;
    /**
     * Local path of the picked file. Submit tests it with Utility.validateString to choose between
     * uploading first and saving straight away.
     */
    private String filePath = "";
    /**
     * Server path from a successful upload, sent as vAttachmentPath; it stays empty unless an
     * upload in this fragment has returned a path.
     */
    private String uploadFilePath = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fonts are loaded from assets each time the view is created: bold for the title and
        // submit button, regular for the inputs and file label.
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        View view = inflater.inflate(R.layout.faculty_addcommunication_layout, null);
        actionBarView = view.findViewById(R.id.includedHeader);
        backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("ADD COMMUNICATION");

        publisherspinner = (Spinner) view.findViewById(R.id.spinnerpublisher);
        editSubject = (EditText) view.findViewById(R.id.editsubject);
        editSubject.setTypeface(faceRegular);
        editQuery = (EditText) view.findViewById(R.id.editquery);
        editQuery.setTypeface(faceRegular);
        txtselect = (TextView) view.findViewById(R.id.txtfile);
        txtselect.setTypeface(faceRegular);
        fileLink = (ImageView) view.findViewById(R.id.img_Upload);
        fileLink.setOnClickListener(this);
        btnSubmit = (TextView) view.findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(faceBold);
        btnSubmit.setOnClickListener(this);
        // The progress dialog has to exist before getPublisher runs, because that request shows it
        // straight away.
        setUpProgressDialog();

        // Without a connection the spinner gets no adapter, so its selected position is below 1
        // and fieldValidation blocks every submit.
        if (Utility.haveNetworkConnection(getActivity())) {
            getPublisher();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                getActivity().onBackPressed();
                break;
            case R.id.img_Upload:
                try {
                    Intent intent = new Intent();
                    intent.setType("*/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                } catch (Exception ex) {
                }
                break;
            case R.id.btn_submit:
                if (Utility.haveNetworkConnection(getActivity())) {
                    if (fieldValidation()) {
                        // Enabled again when the save (or a failed upload) answers.
                        btnSubmit.setEnabled(false);
                        // With a resolved path, the attachment is uploaded first and the save is
                        // started only from uploadFile's success callback.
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
     * Loads the publisher spinner. Position 0 is the "Select Publisher" placeholder, and the
     * publisher flagged cisdefault "Y" is selected.
     */
    private void getPublisher() {
        // The dialog is shown only if it isn't already up, so requests that run back to back don't
        // try to show it twice.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        // A fresh list on each call. callSaveCommunication reads publisher ids from it by spinner
        // position, so its order must match the adapter built from it.
        publisherList = new ArrayList<>();
        PublisherApplication.getInstance().getPublisherApi().getPublisher(new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("response for publisher", jsonObject.toString());
                    // Only an "error" value of "0" fills the list. Any other value leaves the
                    // spinner without an adapter and shows no message.
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        // Placeholder with an empty id at position 0. fieldValidation rejects that
                        // position, so this id is never sent.
                        publisherList.add(new PublisherModel("", "Select Publisher", ""));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            publisherList.add(new PublisherModel(temp.getString("id"), temp.getString("vname"), temp.getString("cisdefault")));
                        }
                        PublisherAdapter = new FacultyCommunicationAdapter(getActivity(), publisherList);
                        publisherspinner.setAdapter(PublisherAdapter);
                        // The loop doesn't stop at a match, so if several publishers are flagged
                        // "Y" the last one ends up selected. If none is flagged, the placeholder
                        // stays selected.
                        for (int j = 0; j < publisherList.size(); j++) {
                            if (publisherList.get(j).getCisdefault().equalsIgnoreCase("Y")) {
                                publisherspinner.setSelection(j);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A parse failure or a missing key lands here. The error dialog call is
                    // wrapped so that a failure to show it can't escape the callback.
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
                try {
                    Utility.showServerError(getActivity());
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Stops at the first failing check, so only one message is shown per save attempt.
     */
    private boolean fieldValidation() {
        boolean flag = true;
        // A position below 1 covers both the placeholder and a spinner with no adapter, which
        // reports no selection.
        if (publisherspinner.getSelectedItemPosition() < 1) {
            flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Publisher", Toast.LENGTH_SHORT).show();
        } else if (editSubject.getText().toString().trim().length() == 0) {
            flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter Subject", Toast.LENGTH_SHORT).show();
        } else if (editQuery.getText().toString().trim().length() == 0) {
            flag = false;
            Toast.makeText(getActivity().getApplicationContext(), "Please Enter Query", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Uploads the picked file; the communication is saved only once the server has returned its
     * path.
     */
    private void uploadFile() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        // The picked file is copied on the calling thread before the request starts, and the
        // resulting TypedFile is the request body.
        PublisherApplication.getInstance().getPublisherApi().UploadCommunicationFile(copyPickedFile(getActivity(), fileUri, filePath), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("response", jsonObject.toString());
                    // Only success chains into the save. The dialog stays up and the button stays
                    // disabled until the save answers, and the return skips the cleanup below.
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        uploadFilePath = jsonObject.getString("path");
                        callSaveCommunication();
                        return;
                    }
                    // On a non-success reply the server's message is shown. optString gives an
                    // empty string if "message" is absent, so the toast still shows.
                    Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        Utility.showResponseError(getActivity());
                    } catch (Exception e1) {
                    }
                }
                // Reached after a non-success reply or a parse failure. Dismissing the dialog and
                // enabling the button let the user try again.
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                btnSubmit.setEnabled(true);
            }

            @Override
            public void failure(RetrofitError error) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                btnSubmit.setEnabled(true);
                try {
                    Utility.showServerError(getActivity());
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Saves the new communication (id "0"). On success a fresh communication list replaces this
     * screen.
     */
    private void callSaveCommunication() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("iCommunicationId", "0");
        // The spinner position indexes publisherList directly. This holds because the adapter was
        // built from that same list, and validation has already ruled out the placeholder at 0.
        params.put("iPublisherId", publisherList.get(publisherspinner.getSelectedItemPosition()).getId());
        params.put("iUserId", Utility.getUserId(getActivity()));
        params.put("vSubject", editSubject.getText().toString().trim());
        params.put("vQuery", editQuery.getText().toString().trim());
        // Empty when nothing was attached. After an upload it holds the path the server returned
        // for that file.
        params.put("vAttachmentPath", uploadFilePath);

        PublisherApplication.getInstance().getPublisherApi().SaveCommunication(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                // The button is enabled before the reply is parsed, so even an unparseable reply
                // leaves the form usable.
                btnSubmit.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("response", jsonObject.toString());
                    // The server's message is shown for both outcomes, but only "error" "0" swaps
                    // in a new communication list screen.
                    Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("error").equalsIgnoreCase("0")) {
                        ((PublisherActivity) getActivity()).replaceFragment(new FacultyManageCommunication(),
                                "faculty communication Fragment", null, false);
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
                btnSubmit.setEnabled(true);
                try {
                    Utility.showServerError(getActivity());
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Cancelled picks and other request codes leave the previous selection, including fileUri and
     * filePath, untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE) {
            // fileUri is kept for copyPickedFile, which takes the copy's name from it, while the
            // bytes are read from filePath.
            fileUri = data.getData();
            String selectedPath = "";
            try {
                // Utility.getPath turns the content URI into a file-system path. If it throws, the
                // error is logged and the path stays empty.
                selectedPath = Utility.getPath(getActivity(), fileUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unresolved path stays "", and the save then goes without an upload.
            filePath = selectedPath;
            // The label shows the resolved path, so a pick that couldn't be resolved blanks it.
            txtselect.setText(filePath);
        }
    }

    /**
     * Copies the picked file into the "Garlanix" folder under its picked name and wraps the copy
     * for the upload, as the worksheet screen does. Null if any step fails.
     */
    static TypedFile copyPickedFile(Activity activity, Uri fileUri, String filePath) {
        TypedFile fileToSend = null;
        try {
            // The folder on external storage is created on first use. If that fails, opening the
            // output stream throws and the method returns null.
            File root = new File(Environment.getExternalStorageDirectory(), "Garlanix");
            if (!root.exists()) {
                root.mkdirs();
            }
            // The copy is named after the picked file, so picking another file with the same name
            // overwrites the earlier copy.
            File f = new File(root, TechnicalEditorAddDailyWorkFragment.getFileNameByUri(activity, fileUri));
            // The whole source file is read into memory and then written in a single call.
            byte[] byteArray = Utility.convertFileToByteArray(filePath);
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(byteArray);
                fos.flush();
            } finally {
                // The stream is closed even when the write throws, and that exception then reaches
                // the catch below.
                fos.close();
            }
            // The MIME type is derived from the source path, which sets the upload's content type.
            fileToSend = new TypedFile(TechnicalEditorAddDailyWorkFragment.getMimeType(filePath), f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileToSend;
    }
}
