/*
 * Lets a user ask the server to reset a forgotten password by entering an email address. onCreate
 * loads the fonts, binds the email field, the submit button and the header, and builds a
 * non-cancelable progress dialog. A submit tap checks connectivity and the email format, disables
 * the button and sends the trimmed address. Both Retrofit callbacks close the dialog, re-enable
 * the button and report the result in a toast. The back icon and the system back key leave with
 * the reverse of the opening animation.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotpasswordActivity extends Activity implements View.OnClickListener{

	private View actionBarView;
	private LinearLayout BackIcon;
	private TextView txtScreen;
	private EditText edtEmailAddress;
	private TextView txtforgotpwd, submitTextView;
	
	private Typeface faceRegular,faceBold;
	private ProgressDialog mDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		setContentView(R.layout.forgotpassword_layout);
		
		// Fonts must load first because setUpWidgets and setUpActionbar apply faceRegular and
		// faceBold; with the order swapped those views would be given null typefaces.
		SetUpTypaceFace();
		setUpWidgets();
		setUpActionbar();
		setUpProgressDialog();
	}

	private void setUpWidgets() {

		edtEmailAddress = (EditText) findViewById(R.id.emailaddress);
		edtEmailAddress.setTypeface(faceRegular);

		submitTextView = (TextView) findViewById(R.id.btn_submit);
		submitTextView.setTypeface(faceBold);
		submitTextView.setOnClickListener(this);

		txtforgotpwd = (TextView) findViewById(R.id.txtforgotpwd);
		txtforgotpwd.setTypeface(faceRegular);

	}

	private void setUpActionbar() {
		actionBarView = this.findViewById(R.id.includedHeader);

		BackIcon = (LinearLayout) findViewById(R.id.backIcon);
		BackIcon.setOnClickListener(this);

		txtScreen = (TextView) findViewById(R.id.txtScreenName);
		txtScreen.setText(getResources().getString(R.string.header_forgot_password));
		txtScreen.setTypeface(faceBold);
	}

	private void SetUpTypaceFace() {
		faceBold = Typeface.createFromAsset(getAssets(),"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getAssets(),"GothamBook.ttf");
	}
	
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(this);
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		// Non-cancelable, so back or an outside tap cannot hide it while a request runs; only the
		// callbacks or onDestroy close it.
		mDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIcon:
			onBackPressed();
			break;
		case R.id.btn_submit:
			// Without a connection nothing is sent and an alert dialog is shown instead. An
			// invalid address gets a toast from fieldValidation and also sends nothing.
			if (Utility.haveNetworkConnection(ForgotpasswordActivity.this)) {
			      if (fieldValidation()) {
			       // Stays disabled until a callback re-enables it, so repeated taps cannot start
			       // a second request meanwhile.
			       submitTextView.setEnabled(false);
			       callUpdateUserPassword(edtEmailAddress.getText().toString().trim());
			      }
			     } 
			     else
			     {
			    	 Utility.showMessageDialog(ForgotpasswordActivity.this,getResources().getString(R.string.Alert_dialog),getResources().getString(R.string.internet_connection));
			     }
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse of the animation pair applied in onCreate.
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still showing, for example when the activity ends during a
		// request, so it is not left on a finished window.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// hide the keyboard
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Touches that no child view consumes reach here and hide the soft keyboard of the focused
		// view; returning true marks the event handled.
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		return true;
	}


	
	/**
	 * Sends the address as p_vusername. Both callbacks dismiss the dialog and re-enable
	 * submitTextView before reading the result.
	 */
	private void callUpdateUserPassword(String EmailAddress) {
	  
	  if(mDialog!=null && !mDialog.isShowing()){
	   mDialog.show();
	  }
	  HashMap<String, String> params=new HashMap<String,String>();
	  params.put("p_vusername", EmailAddress);

	  PublisherApplication.getInstance().getPublisherApi().updateUserPassword(params, new Callback<String>() {
	   @Override
	   public void success(String result,Response response) {
	    if(mDialog!=null && mDialog.isShowing()){
	     mDialog.dismiss();
	    }
	    submitTextView.setEnabled(true);
	    try {
	     // A body that is not JSON or lacks an integer error field lands in the catch, shows the
	     // generic response error and returns before any server message. Error 0 clears the field;
	     // any other value keeps the address.
	     JSONObject jsonObject = new JSONObject(result);
	     int error=jsonObject.getInt("error");
	     if(error==0){
	      edtEmailAddress.setText("");
	     }                   
	    } catch (Exception e) {
	     e.printStackTrace();
	     try {
	      showToast(getResources().getString(R.string.Response_error));
	     } catch (Exception innere) {
	     }
	     return;
	    }
	    try {
	     // Parsed a second time for the message, which is toasted whatever the error value. For
	     // example, error 1 with a message shows that message and keeps the address, and a missing
	     // message shows nothing.
	     JSONObject jsonObject = new JSONObject(result);
	     showToast(jsonObject.getString("message"));
	    } catch (Exception e) {}         
	   }
	   @Override
	   public void failure(RetrofitError error) {
	    if(mDialog!=null && mDialog.isShowing()){
	     mDialog.dismiss();
	    }
	    submitTextView.setEnabled(true);
	    try {
	     // Any transport or HTTP failure shows the single generic server error; the body is not
	     // read.
	     showToast(getResources().getString(R.string.Server_error));
	    } catch (Exception innere) {}
	   }
	  });
	 }        
	    public Boolean fieldValidation() {
	     Boolean Flag = true;

	     // Validates the trimmed text, which is the same value callUpdateUserPassword receives, so
	     // surrounding spaces neither fail the check nor reach the server.
	     if (!Utility.isEmailValid(edtEmailAddress.getText().toString().trim())) {
	      Flag = false;
	      showToast(getResources().getString(R.string.Email_Address));
	     } 
	     
	     return Flag;
	    }
	    
	    private void showToast(String message){
	     try {
	      // Uses the application context, and any exception from building or showing the toast is
	      // swallowed.
	      Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	     } catch (Exception e) {}
	    }
	   }
