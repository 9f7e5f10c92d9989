/*
 * Registration screen that collects first name, last name, email, password and a
 * student-or-faculty choice. It checks the input on the device, then posts it as a form map to one
 * of two registration endpoints, picked by the selected radio button. A non-cancelable progress
 * dialog stays up while a request runs. Both callbacks of either request dismiss the dialog,
 * re-enable the signup label and toast either the server's message or a fixed error string. When
 * the server's error code reads "0", the form is cleared.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends MenuListActivity implements View.OnClickListener {
	
	private TextView txtCreate,txtCancel,txtSignup;
	private EditText editFirstName,editLastName,editEmail,editPassword;
	private RadioButton radioFaculty,radioStudent;
	private RadioGroup radiogroup;
	private LinearLayout llCancel,llSignup;
	private ProgressDialog mDialog;
	private Typeface faceRegular;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The entry animation pairs with the reverse pair applied in onBackPressed.
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		setContentView(R.layout.register_layout);

		// The typeface must be loaded before setUpWidgets, because each widget there applies
		// faceRegular.
		setUpTypeface();
		setUpWidgets();
		setUpProgressDialog();
	}

	private void setUpWidgets() {
		txtCreate = (TextView)findViewById(R.id.txtCreate);
		txtCreate.setTypeface(faceRegular);
		
		txtCancel = (TextView)findViewById(R.id.txtCancel);
		txtCancel.setTypeface(faceRegular);
		llCancel = (LinearLayout)findViewById(R.id.llCancel);
		llCancel.setOnClickListener(this);
		
		txtSignup = (TextView)findViewById(R.id.txtSignup);
		txtSignup.setTypeface(faceRegular);
		llSignup = (LinearLayout)findViewById(R.id.llSignup);
		llSignup.setOnClickListener(this);
		
		editFirstName = (EditText)findViewById(R.id.editFirstName);
		editFirstName.setTypeface(faceRegular);
				
		editLastName = (EditText)findViewById(R.id.editLastName);
		editLastName.setTypeface(faceRegular);
		
		editEmail = (EditText)findViewById(R.id.editEmail);
		editEmail.setTypeface(faceRegular);
		
		editPassword = (EditText)findViewById(R.id.editPassword);
		editPassword.setTypeface(faceRegular);
		
		radioFaculty = (RadioButton)findViewById(R.id.radioButtonFaculty);
		radioFaculty.setTypeface(faceRegular);
		
		radioStudent = (RadioButton)findViewById(R.id.radioButtonStudent);
		radioStudent.setTypeface(faceRegular);
		
		radiogroup = (RadioGroup)findViewById(R.id.radioGroup);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing while the activity is destroyed would leak its window, so it is
		// dismissed before super.onDestroy.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}
	
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(this);
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		// The dialog cannot be cancelled by the user, so only the request callbacks or onDestroy
		// close it.
		mDialog.setCancelable(false);
	}
	
	private void setUpTypeface() {
		faceRegular = Typeface.createFromAsset(getAssets(), "GothamBook.ttf");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llCancel:
				// Cancel goes through onBackPressed so it gets the same exit animation as the back
				// key.
				onBackPressed();
				break;
			case R.id.llSignup:
				// Validation runs first and shows its own toast; the connectivity check follows
				// only when every field passes.
				if (fieldValidation()) {
					if(Utility.haveNetworkConnection(this))
					{
						// The label stays disabled until the success or failure callback of the
						// chosen request sets it enabled again.
						txtSignup.setEnabled(false);
						// Only a checked student button selects the student endpoint; if faculty
						// is checked, or neither is, the faculty endpoint is called.
						if(radioStudent.isChecked()){
							callRegisterStudent(editFirstName.getText().toString(),editLastName.getText().toString(),editEmail.getText().toString(),editPassword.getText().toString());
						}else{
							callRegisterFaculty(editFirstName.getText().toString(),editLastName.getText().toString(),editEmail.getText().toString(),editPassword.getText().toString());
						}
					}
					else {
						Utility.showMessageDialog(this, getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
					}
				}
				break;
			default:
				break;
		}
	}
	
	private void callRegisterStudent(String firstName,String lastName,String email,String password){
		if(mDialog!=null && !mDialog.isShowing()){
			mDialog.show();
		}
		// The server reads these form keys; both registration calls send the same four.
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("vfname", firstName);
		params.put("vlname", lastName);
		params.put("vemail", email);
		params.put("vpass", password);
		PublisherApplication.getInstance().getPublisherApi().registerStudent(params, new Callback<String>()
		{
			public void success(String response,Response response2)
			{
				if(mDialog!=null && mDialog.isShowing())
				{
				mDialog.dismiss();
				}
				txtSignup.setEnabled(true);
				JSONObject jobj;
				try {
					jobj = new JSONObject(response);
					Log.d("response for Register", jobj.toString());
					// getInt followed by concatenation turns a numeric 0 into "0". A missing or
					// non-numeric "error" throws, and the outer catch then shows Response_error.
					String error=jobj.getInt("error")+"";
					if (error.equalsIgnoreCase("0")) {
						String msg=null;
						try {
							// If "message" is missing the exception is swallowed, no toast
							// appears, and the form is still cleared.
							msg=jobj.getString("message");
							showToast(msg+"");
						} catch (Exception e) {
						}
						// The form is cleared only for error code "0"; any other code keeps the
						// input so the user can correct it.
						clearDataAfterRegistration();
					}else {
						try {
							String msg=jobj.getString("message");
							showToast(msg.toString()+"");
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
					// This catch is reached on any parse failure, including a body that is not a
					// JSON object.
					e.printStackTrace();
					try {
						showToast(getResources().getString(R.string.Response_error)+"");
					} catch (Exception e2) {
					}
				}
			}
			// Network or HTTP failures land here; the label is re-enabled so the user can retry.
			public void failure(RetrofitError retrofitError)
			{
				if(mDialog!=null && mDialog.isShowing())
				{
				mDialog.dismiss();
				}
				txtSignup.setEnabled(true);
				try {
					showToast(getResources().getString(R.string.Server_error)+"");
				} catch (Exception e) {
				}
			}
		});
	}
	
	private void callRegisterFaculty(String firstName,String lastName,String email,String password){
		if(mDialog!=null && !mDialog.isShowing()){
			mDialog.show();
		}
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("vfname", firstName);
		params.put("vlname", lastName);
		params.put("vemail", email);
		params.put("vpass", password);
		PublisherApplication.getInstance().getPublisherApi().registerFaculty(params, new Callback<String>()
		{
			public void success(String response,Response response2)
			{
				if(mDialog!=null && mDialog.isShowing())
				{
				mDialog.dismiss();
				}
				txtSignup.setEnabled(true);
				JSONObject jobj;
				try {
					jobj = new JSONObject(response);
					Log.d("response for Register", jobj.toString());
					// Unlike the student call, the code is read with getString, which also yields
					// "0" for a numeric 0.
					String error=jobj.getString("error");
					if (error.equalsIgnoreCase("0")) {
						String msg=null;
						try {
							msg=jobj.getString("message");
							showToast(msg+"");
						} catch (Exception e) {
						}
						clearDataAfterRegistration();
					}else {
						try {
							String msg=jobj.getString("message");
							showToast(msg.toString()+"");
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						showToast(getResources().getString(R.string.Response_error)+"");
					} catch (Exception e2) {
					}
				}
			}
			public void failure(RetrofitError retrofitError)
			{
				if(mDialog!=null && mDialog.isShowing())
				{
				mDialog.dismiss();
				}
				txtSignup.setEnabled(true);
				// Only the faculty failure path logs the Retrofit error before toasting.
				Log.e("", "Error is :" + retrofitError);
				try {
					showToast(getResources().getString(R.string.Server_error)+"");
				} catch (Exception e) {
				}
			}
		});
	}
		
	/**
	 * The checks run in field order and stop at the first failure, so at most one toast appears
	 * per tap. Only the email is trimmed before checking.
	 */
	public Boolean fieldValidation() {
		Boolean Flag = true;

		if (!Utility.validateString(editFirstName.getText().toString())) {
			Flag = false;
			showToast(getResources().getString(R.string.FirstName));
		}else if (!Utility.validateString(editLastName.getText().toString())) {
			Flag = false;
			showToast(getResources().getString(R.string.LastName));
		} 
		else if (!Utility.isEmailValid(editEmail.getText().toString().trim())) {
			Flag = false;
			showToast(getResources().getString(R.string.Email_Address));
		}
		else if (!Utility.validateString(editPassword.getText().toString())) {
			Flag = false;
			showToast(getResources().getString(R.string.Password));
		}
		return Flag;
	}
	
	/**
	 * Any exception from building or showing the toast is swallowed, so a toast that cannot be
	 * shown is simply skipped.
	 */
	private void showToast(String msg) {
		try {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	 
	/**
	 * The four text fields are emptied and focus returns to the first name; the student/faculty
	 * selection is left as it was.
	 */
	public void clearDataAfterRegistration()
	{
		editFirstName.setText("");
		editLastName.setText("");
		editEmail.setText("");
		editPassword.setText("");
		editFirstName.requestFocus();
		
	}
}
