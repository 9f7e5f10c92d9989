/*
 * Signs a user in with email and password, stores the returned profile in the Login preferences,
 * then loads the role's menu through the inherited getMenu. Two requests run in turn: the login
 * callback saves user fields and starts CheckActiveUser. Its success saves the profile status and
 * the bookseller logo, then calls getMenu, which opens PublisherActivity. This screen's progress
 * dialog stays up across both requests until CheckActiveUser's callback closes it. A tick box,
 * toggled by its image or its row, decides whether the logged-in flag is stored, and a link opens
 * ForgotpasswordActivity.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.model.MenuModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Extends MenuListActivity to reuse getMenu. As a result, super.onCreate also resets the shared
 * static menu lists and builds that class's own progress dialog. When a user type id and the
 * logged-in flag are already stored, it fetches the menu at once.
 */
public class LoginActivity extends MenuListActivity implements View.OnClickListener{
	
	private TextView txtHeader;
	private EditText edtEmail;
	private LinearLayout keepLL;
	private EditText edtPassword;
	private ImageView imgCheck;
	private TextView txtLogin;
	private TextView txtKeep;
	private TextView txtForgot;
	
	private Typeface faceLabel;
	private Typeface faceRegular;
	private ProgressDialog mDialog;
	
	public static ArrayList<MenuModel> menuList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		// Keeps the soft keyboard hidden when the screen first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.login_layout);
		// Typefaces are created before setUpWidgets applies faceLabel and faceRegular.
		setUpTypeface();
		setUpWidgets();
		setUpProgressDialog();
	}

	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(this);
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}

	private void setUpWidgets() {
		txtHeader=(TextView) findViewById(R.id.txtHeader);
		txtHeader.setTypeface(faceLabel);
		
		edtEmail=(EditText) findViewById(R.id.edtEmail);
		edtEmail.setTypeface(faceRegular);
		
		keepLL=(LinearLayout) findViewById(R.id.keepLL);
		keepLL.setOnClickListener(this);
		
		edtPassword=(EditText) findViewById(R.id.edtPassword);
		edtPassword.setTypeface(faceRegular);
		
		imgCheck=(ImageView) findViewById(R.id.imgCheck);
		imgCheck.setOnClickListener(this);
		
		txtLogin=(TextView) findViewById(R.id.txtLogin);
		txtLogin.setTypeface(faceRegular);
		txtLogin.setOnClickListener(this);
		
		txtKeep=(TextView) findViewById(R.id.txtKeep);
		txtKeep.setTypeface(faceRegular);
		
		txtForgot=(TextView) findViewById(R.id.txtForgot);
		txtForgot.setOnClickListener(this);
		txtForgot.setTypeface(faceRegular);
	}
	
	private void setUpTypeface() {
		Typeface.createFromAsset(getAssets(),"gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getAssets(),"GothamBook.ttf");
		faceLabel=Typeface.createFromAsset(getAssets(),"TT0574M.ttf");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtLogin:
			if (Utility.haveNetworkConnection(LoginActivity.this)) {
				if(fieldValidation()){
					txtLogin.setEnabled(false);
				    // Passes the raw, untrimmed text, which matches what fieldValidation checked.
				    // The button stays disabled until a login callback re-enables it.
				    callLoginUser(edtEmail.getText().toString(), edtPassword.getText().toString());
					
				}
			} else {
				Utility.showMessageDialog(LoginActivity.this,getResources().getString(R.string.Alert_dialog),getResources().getString(R.string.internet_connection));
			}
			break;
		// Tapping the image or its surrounding row falls through to the same toggle.
		case R.id.imgCheck:
		case R.id.keepLL:
			// The box state is kept only in the image tag. A tag equal to unchecked, ignoring
			// case, becomes checked, and any other value becomes unchecked.
			String stCheck=imgCheck.getTag().toString();
			if(stCheck.equalsIgnoreCase("unchecked")){
				imgCheck.setTag("checked");
				imgCheck.setImageResource(R.drawable.login_check_yes);
			}else{
				imgCheck.setTag("unchecked");
				imgCheck.setImageResource(R.drawable.login_check_no);
			}
			break;
		case R.id.txtForgot:
			Intent i=new Intent(LoginActivity.this,ForgotpasswordActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	@Override
	protected void onDestroy() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// hide the keyboard
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		return true;
	}
	
	private void callLoginUser(String userName,String passWord){
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("vusername", userName);
		params.put("vpass", passWord);

		PublisherApplication.getInstance().getPublisherApi().loginUser(params,new Callback<String>() {
		@Override
		public void success(String result, Response response) {
		       // Re-enabled at once, but the dialog is not dismissed on the success path, so it
		       // stays up through CheckActiveUser.
		       txtLogin.setEnabled(true);
			    try {
				JSONObject jsonObject = new JSONObject(result);
				// Success needs error equal to the string 0 and an empty message. Error 0 with a
				// non-empty message, or any other error, closes the dialog and toasts the message.
				if (jsonObject.getString("error").equalsIgnoreCase("0")) {
					if (jsonObject.getString("message").equalsIgnoreCase("")) {
						// Only the first user record in data is used. A missing or empty array
						// throws into the outer catch, which closes the dialog and shows the
						// response error.
						JSONObject obj = jsonObject.getJSONArray("data").getJSONObject(0);

						int id = obj.getInt("id");
						int iusertypeid = obj.getInt("iusertypeid");
						String vemail=obj.getString("vemail");
						// The value is discarded, but a record without vpassword still throws here
						// and fails the login.
						obj.getString("vpassword");
						String vname = obj.getString("vname");
						// imasterid is optional: when it is absent it stays null, and null is
						// passed for all four id keys below.
						String imasterid = null;
						
						try{
							imasterid = obj.getString("imasterid");
						}catch(Exception e ){
						e.printStackTrace();}

						SharedPreferences sp = getSharedPreferences("Login",MODE_PRIVATE);
						SharedPreferences.Editor Ed = sp.edit();
						Ed.putString("userid", String.valueOf(id));
						Ed.putString("emailAddress", vemail);
						Ed.putString("name", vname);
						Ed.putString("useTypeId", String.valueOf(iusertypeid));
						// The same master id is stored as the bookseller, coaching, technical and
						// editor id alike.
						Ed.putString("BookSellerId", imasterid);
						Ed.putString("CoachingId", imasterid);
						Ed.putString("TechnicalId", imasterid);
						Ed.putString("ieditorid", imasterid);

						// The logged-in flag lives in Utility's preference store, the same
						// "Login" file, and is written only when the box is ticked. False is never
						// written here, so an earlier true remains.
						if(imgCheck.getTag().toString().equalsIgnoreCase("checked")){
							Utility.getSharepreference(LoginActivity.this).edit().putBoolean(Utility.PREFERENCE_ISLOGGEDIN, true).commit();
						}
						
						Ed.commit();
						
						// The user id is sent as a string; the type id is kept so that
						// CheckActiveUser's callback can pass it to getMenu.
						CheckActiveUser(""+id, iusertypeid);

					} else {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						try {
							showToast("" + jsonObject.getString("message"));
						} catch (Exception e) {
						}
					}
			

				} else {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					try {
						showToast("" + jsonObject.getString("message"));
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				try {
					showToast("" + getResources().getString(R.string.Response_error));
				} catch (Exception innere) {
				}
			}
		}

		@Override
		public void failure(RetrofitError error) {
			// A network or HTTP failure closes the dialog and shows the generic server error.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		       txtLogin.setEnabled(true);
			try {
				showToast("" + getResources().getString(R.string.Server_error));
			} catch (Exception innere) {
			}
		}
	});
	}
	
	public Boolean fieldValidation(){
		Boolean Flag=true;

		// Checks the email first and the password only if the email passes, so each tap shows at
		// most one toast.
		if(!Utility.checkEmail(edtEmail.getText().toString())){
			Flag=false;
			showToast(getResources().getString(R.string.Email_Address));
		}else if(!Utility.validateString(edtPassword.getText().toString())){
			Flag=false;
			showToast(getResources().getString(R.string.Password));
		}

		return Flag;
	}
	
	
	
	/**
	 * Second step of login: asks the server for the user's status and, on error 0, reads data[0].
	 * It closes LoginActivity's dialog first. With a connection it calls getMenu, which shows its
	 * own dialog and, on success, opens PublisherActivity and finishes this screen. getMenu only
	 * starts its request, so the Profile and booksellerlogo values below are written before the
	 * menu arrives. Without a connection an alert is shown, but the values are still saved. A
	 * non-zero error toasts the server message.
	 */
	private void CheckActiveUser(String userId,final int userTypeId) {
	  PublisherApplication.getInstance().getPublisherApi().CheckActiveUserStatus(userId, new Callback<String>() {
	   @Override
	   public void success(String result,Response response) {
	    try {
	     if (mDialog != null && mDialog.isShowing()) {
	      mDialog.dismiss();
	     }                      
	     JSONObject jsonObject=new JSONObject(result);
	     Log.d("response", jsonObject.toString());
	           if(jsonObject.getInt("error")==0){
	            // data[0] is read before getMenu, so a missing array throws into the JSONException
	            // catch before any menu request starts.
	            JSONObject obj = jsonObject.getJSONArray("data").getJSONObject(0);
	            
	            if(jsonObject.getInt("error")==0){
                    if(Utility.haveNetworkConnection(LoginActivity.this))
                    {
                     getMenu(userTypeId);
                    }else{
                     Utility.showMessageDialog(LoginActivity.this, getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
                    }
                    
	             String vcompleteprofile = obj.getString("vcompleteprofile");
	             
	             SharedPreferences sp = getSharedPreferences("Login",MODE_PRIVATE);
	             SharedPreferences.Editor Ed = sp.edit();
	             Ed.putString("Profile", vcompleteprofile);
	             Ed.putString("booksellerlogo", obj.getString("booksellerlogo"));
	             Ed.commit();
	             
	            }else{
	             try {
	              showToast(""+jsonObject.getString("message"));
	             } catch (Exception e) {}
	            }	            
	           }else{
                try {
                 showToast(""+jsonObject.getString("message"));
                } catch (Exception e) {}
               }
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }
	   @Override
	   public void failure(RetrofitError error) {
		   try {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				// Shows the server error toast straight from the resource id; any exception here
				// is swallowed.
				Toast.makeText(getApplicationContext(), R.string.Server_error, Toast.LENGTH_SHORT).show();
}			catch (Exception e) {
			}
	    
	   }
	  });
	 }
	
	private void showToast(String message){
		try {
			// Any exception from building or showing the toast is swallowed.
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {}
	}
	
	
	

}
