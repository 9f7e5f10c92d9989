/*
 * Lets a technical editor add a new upload-file record or edit an existing one, picking a local
 * file and sending it with a description. onCreateView reads an optional serialized model from the
 * arguments to fill the form in edit mode; otherwise the record id is "0". A pick goes through
 * onActivityResult, which resolves the path, checks the extension and size, and records filePath
 * and uploadFileName. Save runs fieldValidation, then either Uploadfile (which copies and uploads
 * the picked file and, on success, chains into callSaveTechUploadFile with the returned server
 * path) or callSaveTechUploadFile directly with the path already held. The picked path, server
 * path, name, record id and the save button's enabled state are shared across these callbacks.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.model.TechnicalEditorUploadFileModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class TechnicalEditorAddFileUploadFragment extends Fragment implements
		View.OnClickListener {
	private View actionBarView;
	private LinearLayout backIcon;
	private TextView txtScreenName;
	private LinearLayout saveIcon;
	private Typeface faceBold;
	private Typeface faceRegular;
	private EditText editFileDescription;
	private SpinnerAdapter PublisherAdapter;
	private TextView txtselect;
	String iEditorId;
	String iUploadFileId;
	String iUserId;
	String vFileDesc;
	private ProgressDialog mDialog;
	private SharedPreferences mpref;
	/**
	 * Request code passed to startActivityForResult for the file chooser; onActivityResult only
	 * handles results carrying this code.
	 */
	private int SELECT_FILE = 100;
	private Uri fileUri;
	private ImageView fileLink;
	private TechnicalEditorUploadFileModel data;
	String uploadFilePath = "";
	private String filePath = "";
	private String uploadFileName = "";
	/**
	 * Allowed extensions, each with its leading dot, because fileValidation compares them with the
	 * text from the last "." of the picked path, e.g. ".PDF" matches ".pdf" ignoring case.
	 */
	String[] filenameExe = { ".pdf", ".txt", ".doc", ".docx", ".gif", ".jpeg",
			".png", ".zip", ".rtf" };
	private String Extension = "";
	long FileSize;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");
		final View view = inflater.inflate(
				R.layout.technical_editor_add_uploadfile_layout, null);

		actionBarView = view.findViewById(R.id.includedHeader);
		backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("ADD UPLOAD FILES");

		editFileDescription = (EditText) view
				.findViewById(R.id.editFileDescription);
		editFileDescription.setTypeface(faceRegular);
		txtselect = (TextView) view.findViewById(R.id.txtfile);
		txtselect.setTypeface(faceRegular);

		saveIcon = (LinearLayout) view.findViewById(R.id.SaveIcon);
		saveIcon.setOnClickListener(this);
		fileLink = (ImageView) view.findViewById(R.id.img_Upload);
		fileLink.setOnClickListener(this);

		mpref = getActivity().getSharedPreferences("Login", 0);

		setUpProgressDialog();

		// Edit mode: the arguments carry the model under the key "TechnicalEditorUploadFileModel",
		// so its server path, id and name are reused. A save without a new pick then sends the
		// existing path unchanged.
		if (getArguments() != null) {
			data = (TechnicalEditorUploadFileModel) getArguments()
					.getSerializable("TechnicalEditorUploadFileModel");
			editFileDescription.setText(data.getVfiledescription());
			txtScreenName.setText("EDIT UPLOAD FILES");
			txtselect.setText(data.getVfilepath());
			Log.e("", "" + data.getVfiledescription());
			uploadFilePath = data.getVfilepath();
			iUploadFileId = data.getId();
			uploadFileName = data.getVfilename();
		} else {
			// "0" is sent as iUploadFileId for a new record and is restored after each successful
			// save.
			iUploadFileId = "0";
		}
		return view;
	}

	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		// Not cancelable, so the user cannot dismiss it while a request is running. Only
		// Uploadfile shows it; on the direct save path it is not showing and the dismiss calls in
		// the save callbacks do nothing.
		mDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIcon:

			getActivity().onBackPressed();
			break;
		case R.id.img_Upload: {
			Log.e("", "image upload  is clicked");
			try {
				Intent intent = new Intent();
				// Any MIME type is offered; the allowed types and the size limit are enforced
				// afterwards by fileValidation.
				intent.setType("*/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(
						Intent.createChooser(intent, "Select Picture"),
						SELECT_FILE);
			} catch (Exception e) {
			}
		}
			break;
		case R.id.SaveIcon:
			Log.e("", "save is clicked");
			if (Utility.haveNetworkConnection(getActivity())) {
				try {
					if (fieldValidation()) {
						// Blocks repeat taps while a request is in flight. The save callbacks turn
						// it back on, and so does Uploadfile when the upload does not succeed.
						saveIcon.setEnabled(false);
						// filePath is only set in onActivityResult and is cleared after a
						// successful save, so a file picked since the last save goes through
						// Uploadfile. Otherwise only the metadata is saved.
						if (Utility.validateString(filePath))
							Uploadfile();
						else
							callSaveTechUploadFile();
					}
				} catch (Exception e) {
				}
			} else {
				Utility.showMessageDialog(getActivity()
						.getApplicationContext(), "Alert!", getResources()
						.getString(R.string.internet_connection));
			}
			break;
		}
	}

	private void callSaveTechUploadFile() {
		// Both ids are read from the "Login" preferences at save time and are null if those keys
		// were never stored.
		iEditorId = mpref.getString("TechnicalId", null);
		iUserId = mpref.getString("userid", null);
		vFileDesc = editFileDescription.getText().toString();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUploadFileId", iUploadFileId);
		params.put("vFileDesc", vFileDesc);
		// Sends "unknown" when no usable name was captured, e.g. when getFilename found no title
		// for the picked content.
		params.put("vFileName",
				!Utility.validateString(uploadFileName) ? "unknown"
						: uploadFileName);
		params.put("vFilePath", uploadFilePath);
		params.put("iUserId", iUserId);
		params.put("iEditorId", iEditorId);
		PublisherApplication.getInstance().getPublisherApi()
				.SaveTechUploadFile(params, new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
						saveIcon.setEnabled(true);
						try {
							JSONObject response = new JSONObject(arg0);
							Log.e("response", response.toString());
							// Only error "0" counts as success: the form is cleared, the id
							// returns to "0" and the manage-list fragment replaces this one. Any
							// other error value only re-enables the button, which was already done
							// above.
							if (response.getString("error").equalsIgnoreCase(
									"0")) {
								Toast.makeText(
										getActivity()
												.getApplicationContext(),
										"" + response.getString("message"),
										Toast.LENGTH_SHORT).show();
								editFileDescription.setText("");
								txtselect.setText("");
								filePath = "";
								iUploadFileId = "0";
								((PublisherActivity) getActivity())
										.replaceFragment(
												new TechnicalEditorManageUploadFileFragment(),
												"Upload Fragment", null, false);
							}
						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(
										getActivity()
												.getApplicationContext(),
										"something went wrong !",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e1) {
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						saveIcon.setEnabled(true);
						try {
							if (mDialog != null && mDialog.isShowing())
								mDialog.dismiss();
							Toast.makeText(getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				});
	}

	// Copies the selected file into the Garlanix folder on external storage
	// and wraps it for the upload request.
	private TypedFile copyPickedFile(String filePath) {
		TypedFile fileToSend = null;
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					"Garlanix");
			if (!root.exists()) {
				root.mkdirs();
			}
			// The destination name comes from fileUri, while the bytes are read from the resolved
			// filePath. A file of the same name already in the folder is overwritten, because
			// FileOutputStream truncates it.
			File f = new File(root, new File(getFileNameByUri(getActivity(),
					fileUri)).getName());
			// Resolving both paths rejects a name that would land outside the Garlanix folder, for
			// example one built from "..". The IOException is caught below, so the method then
			// returns null.
			if (!f.getCanonicalPath().startsWith(
					root.getCanonicalPath() + File.separator)) {
				throw new IOException("Invalid file name: " + f.getName());
			}
			Bitmap srcBitmapLocal = BitmapFactory.decodeResource(
					getActivity().getResources(), R.drawable.ic_launcher);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			srcBitmapLocal.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = Utility.convertFileToByteArray(filePath);
			FileOutputStream fos = new FileOutputStream(f);
			try {
				fos.write(byteArray);
				fos.flush();
			} finally {
				fos.close();
			}
			// The MIME type comes from the extension of filePath, so an extension unknown to
			// MimeTypeMap gives a null type.
			String mimeType = getMimeType(filePath);
			fileToSend = new TypedFile(mimeType, f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileToSend;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SELECT_FILE) {
				Uri selectedImageUri = data.getData();
				fileUri = selectedImageUri;
				File f = new File(fileUri.getPath());
				// File.length() returns 0 when the path names no existing file, so the size is
				// read again below from the resolved path.
				FileSize = f.length();
				Log.e("", "size of file is :" + FileSize / 1024);
				try {
					String selectedImagePath = Utility.getPath(getActivity(),
							selectedImageUri);
					filePath = selectedImagePath;
					FileSize = new File(filePath).length();
					// A path with no "." makes lastIndexOf return -1, and substring(-1) throws.
					// The catch below then leaves the text view and name unchanged.
					Extension = filePath.substring(filePath.lastIndexOf("."));
					// On success the path is shown, which fieldValidation later checks, and
					// getFilename stores uploadFileName as a side effect.
					if (fileValidation(Extension, FileSize)) {
						txtselect.setText(filePath);
						getFilename(selectedImageUri);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public static String getMimeType(String url) {
		String type = null;
			// Spaces become underscores before the extension lookup, e.g. "my file.pdf" becomes
			// "my_file.pdf", giving "pdf" and then "application/pdf".
			String extension = MimeTypeMap.getFileExtensionFromUrl(url.replace(
				" ", "_"));
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension.toLowerCase());
		}
		return type;
	}

	/**
	 * Reads the whole file in 4096-byte chunks. Returns null when the file cannot be opened or
	 * read.
	 */
	public static byte[] convertDocToByteArray(String sourcePath) {
		InputStream inputStream = null;
		byte[] byteArray = null;
		try {
			inputStream = new FileInputStream(sourcePath);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int read;
			while ((read = inputStream.read(chunk)) != -1) {
				buffer.write(chunk, 0, read);
			}
			byteArray = buffer.toByteArray();
			inputStream.close();
		} catch (FileNotFoundException e) {
			System.out.println("File Not found" + e);
		} catch (IOException e) {
			System.out.println("IO Ex" + e);
		}
		return byteArray;
	}

	public static String getFileNameByUri(Context context, Uri uri) {
		String fileName = "unknown.png";// default fileName
		Uri filePathUri = uri;
		// For content URIs the DATA column is tried first. If that column is absent or null, the
		// exception sends it to DISPLAY_NAME. An empty cursor keeps "unknown.png".
		if (uri.getScheme().toString().compareTo("content") == 0) {
			Cursor cursor = context.getContentResolver().query(uri, null, null,
					null, null);
			if (cursor.moveToFirst()) {
				try {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					filePathUri = Uri.parse(cursor.getString(column_index));
					fileName = filePathUri.getLastPathSegment().toString();
				} catch (Exception e) {
					fileName = cursor.getString(cursor
							.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
				}
			}
			cursor.close();
		} else if (uri.getScheme().compareTo("file") == 0) {
			fileName = filePathUri.getLastPathSegment().toString();
		} else {
			// Any scheme other than content or file gets the default as a prefix, e.g. a last
			// segment "42" yields "unknown.png_42".
			fileName = fileName + "_" + filePathUri.getLastPathSegment();
		}
		return fileName;
	}

	/**
	 * Checks the trimmed description first, then that a file path is shown. Only the first failing
	 * check raises a toast.
	 */
	public Boolean fieldValidation() {

		Boolean Flag = true;
		if (!Utility
				.validateString(editFileDescription.getText().toString().trim())) {
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					"Please Enter File Description", Toast.LENGTH_SHORT).show();

		} else if (txtselect.getText().toString().length() == 0) {
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					"Please Select File", Toast.LENGTH_SHORT).show();

		}
		return Flag;
	}

	private void Uploadfile() {
		if (mDialog != null && !mDialog.isShowing())
			mDialog.show();
		PublisherApplication.getInstance().getPublisherApi()
				.UploadTechEditorFile(copyPickedFile(filePath), new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						try {
							JSONObject response = new JSONObject(arg0);
							Log.e("response", response.toString());
							if (response.getString("error").equalsIgnoreCase(
									"0")) {
								// The server's stored path replaces uploadFilePath so the save
								// sends it. The return skips the cleanup below, leaving the dialog
								// open and the button disabled until the save callbacks finish.
								uploadFilePath = response.getString("path");
								callSaveTechUploadFile();
								return;
							} else {
								Toast.makeText(
										getActivity()
												.getApplicationContext(),
										"File upload failed. Please try again!",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(
										getActivity()
												.getApplicationContext(),
										"something went wrong !",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e1) {
							}
						}
						// The save runs only after a successful upload. Otherwise the dialog is
						// closed and the save button is turned back on so the user can try again.
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
						saveIcon.setEnabled(true);
					}

					@Override
					public void failure(RetrofitError arg0) {
						try {
							if (mDialog != null && mDialog.isShowing())
								mDialog.dismiss();
							Toast.makeText(getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
						// A failed upload saves nothing, so the save button is turned back on.
						saveIcon.setEnabled(true);
					}
				});

	}

	/**
	 * Records the picked file's name in uploadFileName. File URIs give the last path segment,
	 * content URIs the TITLE column, and any other scheme or an empty cursor gives null.
	 */
	public String getFilename(Uri uri) {
		String fileName = null;
		Context context = getActivity().getApplicationContext();

		String scheme = uri.getScheme();
		if (scheme.equals("file")) {
			String path = uri.getLastPathSegment();
			fileName = path;

		} else if (scheme.equals("content")) {

			String[] proj = { MediaStore.Video.Media.TITLE };
			Cursor cursor = context.getContentResolver().query(uri, proj, null,
					null, null);
			if (cursor != null && cursor.getCount() != 0) {
				int columnIndex = cursor.getColumnIndexOrThrow(
						MediaStore.Video.Media.TITLE);
				cursor.moveToFirst();
				fileName = cursor.getString(columnIndex);
			}
			if (cursor != null)
				cursor.close();

		}
		uploadFileName = fileName;
		return fileName;
	}

	public String getNamefromUrl(String url) {
		// Takes the text after the last '/'; with no '/', lastIndexOf gives -1 and the whole
		// string is returned, e.g. "a/b/c.pdf" gives "c.pdf".
		String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
		return fileName;
	}

	/**
	 * Extension is checked before size, so only one toast appears. The limit is 100,000,000 bytes:
	 * a file of 150,000,000 bytes with ".zip" is rejected with "Max. 100 Mb".
	 */
	private Boolean fileValidation(String Extension, long FileSize) {
		Boolean Flag = true;

		Boolean fileFlag = false;
		for (int i = 0; i < filenameExe.length; i++) {
			if (Extension.equalsIgnoreCase(filenameExe[i])) {
				fileFlag = true;
				break;
			}
		}
		if (!fileFlag) {
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					"This file extension is not valid", Toast.LENGTH_SHORT)
					.show();
		} else if (FileSize > 100000000) {
			Flag = false;
			Toast.makeText(getActivity().getApplicationContext(),
					"Max. 100 Mb", Toast.LENGTH_SHORT).show();
		}
		return Flag;
	}
}
