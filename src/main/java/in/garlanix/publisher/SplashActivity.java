/*
 * Shows a splash screen with a styled header, waits about one second on a background thread, then
 * decides where the user goes. A user who is not logged in goes straight to HomeActivity. A
 * logged-in user with network access gets a server status check; when it passes, profile flags are
 * stored in shared preferences and MenuListActivity opens. Otherwise a server message or a network
 * alert is shown and the user stays on the splash screen.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends Activity {
	
	private TextView txtHeader;
	private Typeface faceLabel;
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		// The typeface created here is not kept; only the one in faceLabel styles the header.
		Typeface.createFromAsset(getAssets(), "gothambold1.ttf");
		faceLabel = Typeface.createFromAsset(getAssets(), "TT0574M.ttf");
		// setUpWidgets applies faceLabel, so the font has to be loaded before this call.
		setUpWidgets();
		new WaitDummyAsync().execute();
		// The dialog is created after the task starts. This still comes before onPostExecute can
		// use it, because that callback is posted to the main thread and runs only after onCreate
		// returns.
		setUpProgressDialog();
	}
	
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(SplashActivity.this);
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}
	
	private void setUpWidgets(){
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setTypeface(faceLabel);
	}
	
	// Back navigation is disabled on the splash screen.
	@Override
	public void onBackPressed() {
	}

	class WaitDummyAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Fixed one-second delay. An interrupted sleep is only logged, and routing still
				// goes ahead.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Three outcomes: not logged in opens HomeActivity; logged in without network shows an
			// alert and does not navigate; logged in with network runs the status check.
			if(Utility.getIsLoggedIn(SplashActivity.this)){
				if (Utility.haveNetworkConnection(SplashActivity.this)) {
					CheckActiveUser(Utility.getUserId(SplashActivity.this), Integer.parseInt(Utility.getUserTypeId(SplashActivity.this)));	
				} else {
					Utility.showMessageDialog(SplashActivity.this, getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
				}
			}else{
				Intent Intent_Splash1 = new Intent(SplashActivity.this,HomeActivity.class);
				startActivity(Intent_Splash1);
			}
			super.onPostExecute(result);
		}
	}
	
	private void CheckActiveUser(final String userId,final int userTypeId) {
		 if(mDialog != null){
			 if(!mDialog.isShowing()){
				 mDialog.show(); 
			 }
		 }
		 // Both callbacks dismiss the progress dialog before doing anything else.
		 PublisherApplication.getInstance().getPublisherApi().CheckActiveUserStatus(userId, new Callback<String>() {

			 @Override
			 public void success(String responseString, Response arg1) {
				 try {
					 if(mDialog != null){
						 if(mDialog.isShowing()){
							 mDialog.dismiss(); 
						 } 
					 }
					 JSONObject response = new JSONObject(responseString);
					 Log.d("response Active User", response.toString());
					 // If "error" is missing or not numeric, a JSONException goes to the outer
					 // catch, which only logs it. The user then stays here with no message.
					 int error = response.getInt("error");

					 if (error == 0) {
						 // Only the first element of the data array is read.
						 JSONObject dataobj = response.getJSONArray("data").getJSONObject(0);
						 String vcompleteprofile = dataobj.getString("vcompleteprofile");

						 // Both flags are stored before MenuListActivity starts, so the next
						 // screen can read them.
						 if (response.getString("error").equalsIgnoreCase("0") && dataobj.getString("checkstatus").equalsIgnoreCase("0")) {
							 Utility.getSharepreference(SplashActivity.this).edit().putString(Utility.PREFERENCE_ISCOMPLETEPROFILE, vcompleteprofile).commit();
							 Utility.getSharepreference(SplashActivity.this).edit().putString("booksellerlogo", dataobj.getString("booksellerlogo")).commit();
							 Intent Intent_Splash = new Intent(SplashActivity.this,MenuListActivity.class);
							 startActivity(Intent_Splash);
						 } else {
							 try {
								 // This inner catch swallows a missing "message" key, so no toast
								 // appears.
								 showToast(""+ response.getString("message"));} 
							 catch (Exception e) {
							 }
						 }
					 } else {
						 // Unlike the branch above, a missing "message" here goes to the outer
						 // catch.
						 showToast(""+ response.getString("message"));
					 }
				 } catch (JSONException e) {
					 e.printStackTrace();
				 }
			 }

			 @Override
			 public void failure(RetrofitError error) {
				 if(mDialog != null){
					 if(mDialog.isShowing()){
						 mDialog.dismiss(); 
					 } 
				 }
				 try {
					 showToast(getResources().getString(R.string.Server_error));
				 } catch (Exception e) {
				 }
			 }
		 });
	}
	
	/**
	 * Uses the application context, so the toast does not depend on this activity's window.
	 */
	private void showToast(String msg){
		try {
		Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
