/*
 * Lets a technical editor create or edit one worksheet entry with a date range, a publisher, a
 * work-done text and an optional attached file. On creation the fragment loads the publisher list
 * into the spinner. If arguments carry a TechnicalEditorDailyWorkModel, it prefills the form and
 * works in edit mode; otherwise it starts on today's date. Saving validates the form, then either
 * uploads a newly picked file and chains into the save request, or sends the save request
 * directly. The publisher list must already be loaded before saving, because the save reads the
 * publisher id by spinner position.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyCommunicationAdapter;
import in.garlanix.publisher.model.PublisherModel;
import in.garlanix.publisher.model.TechnicalEditorDailyWorkModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * One onClick handles the back icon, both date fields, the upload icon and the save icon, all of
 * which register this fragment as their listener.
 */
public class TechnicalEditorAddDailyWorkFragment extends Fragment implements View.OnClickListener{
    private View actionBarView;
    private TextView txtdateFrom,txtselect,txtScreenName,txtdateTo;
    private Spinner publisherspinner;
    private EditText editWorkDone;
    private ImageView fileLink;
    private LinearLayout backIcon,saveIcon;
    private FacultyCommunicationAdapter PublisherAdapter;
    private Typeface faceBold,faceRegular;
    private ArrayList<PublisherModel> publisherList;
    private ProgressDialog mDialog;
    private SharedPreferences mpref;
    /**
     * These are filled only inside callSaveTechWorkSheetInfo, just before the request map is
     * built, and each is sent under a key of the same name.
     */
    private String iTechnicalEditorId,iWorksheetInfoId,iUserId,dStatrtDate,dToDate,iPublisherId,vWordDone;
    private ArrayList<TechnicalEditorDailyWorkModel> tempArray;
    /**
     * Set only when arguments are present (edit mode), and null in add mode; getPublisher and
     * callSaveTechWorkSheetInfo use it to tell the two modes apart.
     */
    private TechnicalEditorDailyWorkModel data;
    private Calendar calendar;
    /**
     * Month fields hold 1-based months (Calendar.MONTH plus 1), so onClick subtracts 1 when
     * opening a DatePickerDialog. The current* fields hold today and act as the upper bound
     * checked by both date listeners.
     */
    private int fromYear,fromMonth,fromDay,toYear,toMonth,toDay,currentYear,currentMonth,currentDay;
    private String vname;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private int SELECT_FILE = 100;
    /**
     * Set in onActivityResult; copyPickedFile reads it to name the local copy, so a file must have
     * been picked before an upload runs.
     */
    private Uri fileUri;
    /**
     * Server-side attachment path sent as vAttachmentFilePath. In edit mode it starts as the
     * record's existing path, a successful upload replaces it with the returned path, and
     * otherwise it stays empty.
     */
    String uploadFilePath="";
    /**
     * Local path of a newly picked file. A non-empty value makes save upload first; it is cleared
     * after a successful save.
     */
    private String filePath="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        View view=inflater.inflate(R.layout.technical_editor_add_daily_worksheet_layout,null);
        actionBarView=view.findViewById(R.id.includedHeader);
        backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);

        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("ADD WORKSHEET");
        txtdateTo = (TextView) view.findViewById(R.id.txtdateTo);
        txtdateTo.setTypeface(faceRegular);
        txtdateTo.setOnClickListener(this);
        txtdateFrom= (TextView) view.findViewById(R.id.txtdateFrom);
        txtdateFrom.setTypeface(faceRegular);
        txtdateFrom.setOnClickListener(this);
        publisherspinner=(Spinner) view.findViewById(R.id.spinnerPublisher);
        editWorkDone=(EditText) view.findViewById(R.id.editWorkdone);
        editWorkDone.setTypeface(faceRegular);
        txtselect=(TextView) view.findViewById(R.id.txtfile);
        txtselect.setTypeface(faceRegular);
        saveIcon = (LinearLayout) view.findViewById(R.id.SaveIcon);
        saveIcon.setOnClickListener(this);
        fileLink=(ImageView)view.findViewById(R.id.img_Upload);
        fileLink.setOnClickListener(this);
        // The dialog must exist before getPublisher runs, because getPublisher shows it.
        setUpProgressDialog();
        // The "Login" preferences are read at save time for the TechnicalId and userid values.
        mpref = getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
        // Without a connection the spinner gets no adapter. Its selected position is then -1, so
        // fieldValidation later stops at the publisher check.
        if(Utility.haveNetworkConnection(getActivity()))
        {
            getPublisher();
        }else {
            Utility.showMessageDialog(getActivity().getApplicationContext(),"Alert!",getResources().getString(R.string.internet_connection));
        }

        if (getArguments()!=null){
            data=(TechnicalEditorDailyWorkModel) getArguments().getSerializable("TechnicalEditorDailyWorkModel");
            txtdateFrom.setText(data.getDstartdate());
            txtdateTo.setText(data.getDtodate());
            editWorkDone.setText(data.getVworkdone());
            // Keeps the record's attachment path when validateString accepts it, else uses an
            // empty string. A save without a new file therefore resends the old path.
            uploadFilePath= Utility.validateString(data.getVattachmentfilepath())?data.getVattachmentfilepath():"";
            txtselect.setText(uploadFilePath);
            txtScreenName.setText("EDIT WORKSHEET");
            Log.e("",""+data.getDstartdate());

                // In edit mode, current* still tracks today for the future-date check, while from*
                // and to* come from the stored record.
                calendar = Calendar.getInstance();
                currentYear = calendar.get(Calendar.YEAR);
                currentMonth = calendar.get(Calendar.MONTH)+1;
                currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Each part is pulled out of the stored "dd-MMM-yyyy" text by reformatting it to a
                // single field and parsing it. For example, day 5 of March with year Y gives
                // fromDay 5, fromMonth 3 and fromYear Y, so the pickers open on the saved dates.
                fromYear = Integer.parseInt(Utility.convertTimeFormate("dd-MMM-yyyy","yyyy", data.getDstartdate()));
                fromMonth = Integer.parseInt(Utility.convertTimeFormate("dd-MMM-yyyy","MM",data.getDstartdate()));
                fromDay = Integer.parseInt(Utility.convertTimeFormate("dd-MMM-yyyy","dd",data.getDstartdate()));
                toYear = Integer.parseInt(Utility.convertTimeFormate("dd-MMM-yyyy","yyyy", data.getDtodate()));
                toMonth = Integer.parseInt(Utility.convertTimeFormate("dd-MMM-yyyy","MM", data.getDtodate()));
                toDay = Integer.parseInt(Utility.convertTimeFormate("dd-MMM-yyyy","dd", data.getDtodate()));

        }else {
            // In add mode both pickers start at today.
            setTime();
        }

          return  view;
    }




    /**
     * Non-cancelable, so the user cannot dismiss it while a request is running. The same dialog is
     * shared by the publisher load, the upload and the save.
     */
    private  void setUpProgressDialog(){
        mDialog=new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backIcon:
                getActivity().onBackPressed();
                break;
            case R.id.txtdateFrom:
                    Log.e("","From is clicked");
                    // fromMonth is 1-based while DatePickerDialog takes a 0-based month, hence the
                    // minus 1. The picker opens on the last accepted from-date.
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), fromDateDateListener, fromYear, fromMonth - 1, fromDay);
                    dialog.show();
                break;

            case R.id.txtdateTo:
                Log.e("","date to is clicked");
                // Same conversion as the from picker, starting at the last accepted to-date.
                DatePickerDialog dialogto = new DatePickerDialog(getActivity(), toDatemyDateListener, toYear, toMonth - 1, toDay);
                dialogto.show();
                break;
            case R.id.img_Upload:
                Log.e("","image upload  is clicked");
                try
                {
                    Intent intent = new Intent();
                    // Any file type may be picked. The result arrives in onActivityResult under
                    // SELECT_FILE.
                    intent.setType("*/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The chosen item comes back through onActivityResult with request code
                    // SELECT_FILE.
                    startActivityForResult(Intent.createChooser(intent,
                            "Select Picture"), SELECT_FILE);
                }catch (Exception ex)
                {
                }
                break;

            case R.id.SaveIcon:
                Log.e("","save is clicked");
                if(Utility.haveNetworkConnection(getActivity()))
                {
                    // Validation runs before anything is sent; a failing check shows its own toast
                    // and nothing is disabled.
                    if (fieldValidation())
                    {
                        // Disabled to block a second submission while requests run. Both callbacks
                        // of callSaveTechWorkSheetInfo turn it back on, and the upload path always
                        // ends by calling that method.
                        saveIcon.setEnabled(false);
                        // filePath is non-empty only after a file was picked in this session, so
                        // edits that keep the old attachment skip the upload.
                        if(Utility.validateString(filePath)){
                            Uploadfile();
                        }else{
                            callSaveTechWorkSheetInfo();
                        }

                    }

                }else {
                    Utility.showMessageDialog(getActivity().getApplicationContext(),"Alert!",getResources().getString(R.string.internet_connection));
                }
                break;
        }

    }
    /**
     * Sets today as current, from and to at once. It is used at start-up in add mode and again
     * after a successful save so the pickers reopen on today.
     */
    private void setTime()
    {
        calendar = Calendar.getInstance();
        currentYear = fromYear = calendar.get(Calendar.YEAR);
        currentMonth = fromMonth =calendar.get(Calendar.MONTH)+1;
        currentDay = fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        toYear=fromYear;
        toMonth=fromMonth;
        toDay=fromDay;
    }

    /**
     * Rebuilds publisherList from scratch on every call. Index 0 is always a "Select Publisher"
     * placeholder with an empty id, which fieldValidation rejects by requiring a position of at
     * least 1.
     */
    private void getPublisher() {
        if (mDialog != null) {
            if (!mDialog.isShowing())
                mDialog.show();
        }
        publisherList=new ArrayList<>();
        PublisherApplication.getInstance().getPublisherApi().getPublisher( new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    Log.e("response for publisher",jsonObject.toString());
                    // Only an error value of "0" fills the list. Any other value leaves the list
                    // empty and the spinner without an adapter.
                    if(jsonObject.getString("error").equalsIgnoreCase("0")){
                        publisherList.add(new PublisherModel("","Select Publisher",""));
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject temp=jsonArray.getJSONObject(i);
                            temp.getString("vname");
                             publisherList.add(new PublisherModel(
                                    temp.getString("id"),
                                     temp.getString("vname"),
                                    temp.getString("cisdefault")
                             ));
                        }
                        if (publisherList.size() > 0) {
                                PublisherAdapter = new FacultyCommunicationAdapter(getActivity(), publisherList);
                                publisherspinner.setAdapter(PublisherAdapter);
                                // Walks the whole list, so if several publishers are flagged "Y"
                                // the last one is left selected.
                                for (int j = 0; j < publisherList.size(); j++) {
                                    if (publisherList.get(j).getCisdefault().equalsIgnoreCase("Y")) {
                                        publisherspinner.setSelection(j);
                                    }
                                }
                            // In edit mode the record's own publisher overrides the default and
                            // the loop stops at the first id match. The data != null condition
                            // skips the loop entirely in add mode.
                            for (int j=0;data!=null && j<publisherList.size();j++){
                                if (data.getIpublisherid().equalsIgnoreCase(publisherList.get(j).getId())){
                                    publisherspinner.setSelection(j);
                                    break;
                                }
                            }

                            } else {
                                publisherList.add(new PublisherModel("0", "No Publisher Found",""));
                            }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {

                }

            }
        });
    }

/**
 * Collects the form into the request, posts it and, on success, clears the form and moves to the
 * manage-worksheet screen. iWorksheetInfoId is "0" for a new entry and the record's id when
 * editing.
 */
private void callSaveTechWorkSheetInfo(){

    if (mDialog != null) {
        if (!mDialog.isShowing())
            mDialog.show();
    }
    iTechnicalEditorId=mpref.getString("TechnicalId",null);
    iWorksheetInfoId=getArguments()==null?"0": data.getId();
    // The spinner adapter was built from this same list, so the selected position indexes
    // publisherList directly.
    iPublisherId=publisherList.get(publisherspinner.getSelectedItemPosition()).getId();
    iUserId=mpref.getString("userid",null);
    // The display format "dd-MMM-yyyy" is reformatted to "yyyy-MM-dd" for the request. For
    // example, day 5 of March in year Y becomes Y-03-05.
    dStatrtDate=Utility.convertTimeFormate("dd-MMM-yyyy", "yyyy-MM-dd", txtdateFrom.getText().toString());
    dToDate=Utility.convertTimeFormate("dd-MMM-yyyy", "yyyy-MM-dd", txtdateTo.getText().toString());
    vWordDone=editWorkDone.getText().toString();

    HashMap<String,String> myHashMap=new HashMap<>();

    myHashMap.put("iTechnicalEditorId",iTechnicalEditorId);
    myHashMap.put("iWorksheetInfoId",iWorksheetInfoId);
    myHashMap.put("iUserId",iUserId);
    myHashMap.put("dStatrtDate",dStatrtDate);
    myHashMap.put("dToDate",dToDate);
    myHashMap.put("iPublisherId",iPublisherId);
    myHashMap.put("vWordDone",vWordDone);
    // This holds the path returned by an upload in this save, the existing path in edit mode, or
    // an empty string.
    myHashMap.put("vAttachmentFilePath",uploadFilePath);

    PublisherApplication.getInstance().getPublisherApi().saveTechWorkSheetInfo(myHashMap, new Callback<String>() {
        @Override
        public void success(String s, Response response) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            saveIcon.setEnabled(true);
            try {
                JSONObject jsonObject=new JSONObject(s);
                Log.e("response",jsonObject.toString());
                // Only error "0" clears the fields, resets the dates and navigates away. Other
                // values keep the form filled and show no message.
                if(jsonObject.getString("error").equalsIgnoreCase("0")){
                    Toast.makeText(getActivity().getApplicationContext(),""+jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    publisherspinner.setSelection(0);
                    txtdateFrom.setText("");
                    txtdateTo.setText("");
                    editWorkDone.setText("");
                    txtselect.setText("");
                    filePath="";
                    setTime();
                    ((PublisherActivity) getActivity()).replaceFragment(new TechnicalEditorManageDailyWorkSheetFragment(),
                            "Announcement Detail Fragment", null, false);
                }
            }catch (Exception ex){
                ex.printStackTrace();
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "something went wrong !", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                }

            }

        }

        @Override
        public void failure(RetrofitError error) {
            saveIcon.setEnabled(true);
            try {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
            } catch (Exception ex) {

            }
        }
    });

}

    /**
     * Accepts a picked from-date unless it is after today. The picked day is built as an unpadded
     * "d-M-yyyy" string: day 7 with monthOfYear 2 gives "7-3-Y". It is then compared with today
     * under the "dd-MM-yyyy" pattern, and a negative result is treated as a future date, which is
     * rejected and leaves the field and the stored from* values unchanged.
     */
    private DatePickerDialog.OnDateSetListener fromDateDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Acts only while the picker's view is shown.
            if (view.isShown()) {
                String completeDate=dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
                if (Utility.compareDates(String.valueOf(currentDay)+"-"+String.valueOf(currentMonth)+"-"+String.valueOf(currentYear), completeDate, "dd-MM-yyyy") < 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "You can not select future date", Toast.LENGTH_SHORT).show();
                } else {
                    txtdateFrom.setText("" + Utility.convertTimeFormate("dd-MM-yyyy", "dd-MMM-yyyy", completeDate));
                    // Stored with a 1-based month so the next opening of this picker starts on the
                    // accepted date.
                    fromYear = year;
                    fromMonth = monthOfYear + 1;
                    fromDay = dayOfMonth;
                }

            }
        }
    };

    /**
     * Mirror of the from listener for the to-date. Neither listener checks that from is not after
     * to; fieldValidation does that at save time.
     */
    private DatePickerDialog.OnDateSetListener toDatemyDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (view.isShown()) {
                String completeDate=dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
                if (Utility.compareDates(String.valueOf(currentDay)+"-"+String.valueOf(currentMonth)+"-"+String.valueOf(currentYear), completeDate, "dd-MM-yyyy") < 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "You can not select future date", Toast.LENGTH_SHORT).show();
                } else {
                    txtdateTo .setText("" + Utility.convertTimeFormate("dd-MM-yyyy", "dd-MMM-yyyy", completeDate));
                    toYear = year;
                    toMonth = monthOfYear+1;
                    toDay = dayOfMonth;
                }

            }
        }
    };

    /**
     * Reads the whole picked file into memory, writes it into a "Garlanix" folder on external
     * storage, and wraps the copy with a MIME type taken from the path's extension. A file of the
     * same name there is overwritten by the FileOutputStream. Any exception along the way is
     * logged and null is returned.
     */
    private TypedFile copyPickedFile(String filePath) {
        TypedFile fileToSend=null;

        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Garlanix");
            if (!root.exists()) {
                root.mkdirs();
            }

            // The selected file is copied into a "Garlanix" folder on external storage under the
            // name from the picked URI. That copy is what gets uploaded.
            File f = new File(root, getFileNameByUri(getActivity(), fileUri));
            byte[] byteArray;
            byteArray = Utility.convertFileToByteArray(filePath);

            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(byteArray);
                fos.flush();
            } finally {
                fos.close();
            }
            // Based on filePath's extension, so an unknown extension gives a null MIME type.
            String mime=getMimeType(filePath);
            fileToSend = new TypedFile(mime,f);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileToSend;
    }
    /**
     * Reacts only to an OK result for SELECT_FILE. The URI is resolved to a filesystem path
     * through Utility.getPath; if that throws, the path stays empty, which makes save skip the
     * upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                // Kept so copyPickedFile can name the copied file after the picked item.
                fileUri = selectedImageUri;
                try {
                    String selectedImagePath="";
                    try {
                        selectedImagePath=Utility.getPath(getActivity(),selectedImageUri);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Overwrites any earlier pick, so only the latest chosen file is uploaded. The
                    // text field shows the same path.
                    filePath=selectedImagePath;
                    txtselect.setText(filePath);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Spaces become underscores before the extension lookup, and the extension is lowercased
     * before mapping. For example, "my doc.PDF" gives "my_doc.PDF", then the extension "PDF", then
     * "pdf", which maps to application/pdf. Returns null when no mapping is found.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url.replace(" ", "_"));
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    /**
     * Reads the file in 4096-byte chunks until read returns -1 and returns all bytes collected. It
     * returns null when the file is missing or a read fails, since byteArray is only assigned
     * after the loop.
     */
    public static byte[] convertDocToByteArray(String sourcePath) {
        byte[] byteArray = null;
        try {
            InputStream inputStream = new FileInputStream(sourcePath);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            byteArray = outputStream.toByteArray();
            inputStream.close();
        } catch (FileNotFoundException e) {
            System.out.println("File Not found" + e);

        } catch (IOException e) {
            System.out.println("IO Ex" + e);
        }
        return byteArray;

    }
    /**
     * Picks a name for the local copy from the URI scheme. For "content" it queries the resolver
     * and takes the last path segment of the DATA column, falling back to DISPLAY_NAME if that
     * throws. For "file" it uses the URI's last segment. Any other scheme yields "unknown.png_"
     * plus the last segment; a last segment of "42", for example, gives "unknown.png_42". A
     * content query with no rows keeps "unknown.png".
     */
    public static String getFileNameByUri(Context context, Uri uri)
    {
        String filename="unknown.png";//default fileName
        Uri filePathUri = uri;
        if (uri.getScheme().toString().compareTo("content")==0)
        {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            // When the cursor has no first row, the default name is kept and the cursor is still
            // closed.
            if (cursor.moveToFirst())
            {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePathUri = Uri.parse(cursor.getString(column_index));
                    filename = filePathUri.getLastPathSegment().toString();
                } catch (Exception ex) {
                    filename = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                }
            }
            cursor.close();
        }
        else if (uri.getScheme().compareTo("file")==0)
        {
            filename = filePathUri.getLastPathSegment().toString();
        }
        else
        {
            filename = filename +"_"+ filePathUri.getLastPathSegment();
        }
        return filename;
    }
    /**
     * Runs the checks in order and reports only the first failure with a toast. An exception
     * inside the checks is logged, and the flag is returned as set so far.
     */
    private Boolean fieldValidation() {
        Boolean flag=true;
        try {
            if (txtdateFrom.getText().toString().length() == 0) {
                flag = false;
                Toast.makeText(getActivity().getApplicationContext(), "Please Enter FromDate", Toast.LENGTH_SHORT).show();
            } else if (txtdateTo.getText().toString().length() == 0) {
                flag = false;
                Toast.makeText(getActivity().getApplicationContext(), "Please Enter ToDate", Toast.LENGTH_SHORT).show();
            }
            else if (publisherspinner.getSelectedItemPosition()<1) {
                flag = false;
                Toast.makeText(getActivity().getApplicationContext(), "Please Select Publisher", Toast.LENGTH_SHORT).show();
            }

            else if (Utility.compareDates(txtdateFrom.getText().toString(), txtdateTo.getText().toString(), "dd-MMM-yyyy") > 0) {
                flag = false;
                Toast.makeText(getActivity().getApplicationContext(), "Please check from-date and to-date", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;

    }
    /**
     * Uploads the local copy and then always calls callSaveTechWorkSheetInfo. On success the
     * dialog stays up, and the save dismisses it in its own callback. On failure the dialog is
     * dismissed and then shown again by the save.
     */
    private void Uploadfile() {

        if (mDialog != null) {
            if (!mDialog.isShowing())
                mDialog.show();
        }
        PublisherApplication.getInstance().getPublisherApi().UploadTechWorkSheetFile(
                copyPickedFile(filePath)
                ,new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            Log.e("response",jsonObject.toString());
                            if(jsonObject.getString("error").equalsIgnoreCase("0")){
                                // Only error "0" replaces uploadFilePath with the server's path.
                                // Otherwise the previous value (the existing path or an empty
                                // string) goes into the save request.
                                uploadFilePath=jsonObject.getString("path");
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            try {
                                Toast.makeText(getActivity().getApplicationContext(), "something went wrong !", Toast.LENGTH_SHORT).show();
                            } catch (Exception e1) {
                            }

                        }
                        callSaveTechWorkSheetInfo();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {

                        }
                        // the worksheet is saved even when the upload failed
                        callSaveTechWorkSheetInfo();

                    }
                });

    }

}
