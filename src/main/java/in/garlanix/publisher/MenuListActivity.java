/*
 * Base activity that loads the menu for a user type from the server and then opens
 * PublisherActivity. Its static menuList and menuListSelectionTrack are shared through the class
 * and are reset in every onCreate, including that of LoginActivity, which extends it. When a user
 * type id and the logged-in flag are already stored, onCreate fetches the menu straight away;
 * otherwise a subclass calls getMenu itself.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import in.garlanix.publisher.model.MenuModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MenuListActivity extends Activity {
	
	public static ArrayList<MenuModel> menuList;
	public static ArrayList<Integer> menuListSelectionTrack;
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuList=new ArrayList<MenuModel>();
		menuListSelectionTrack=new ArrayList<Integer>();
		setUpProgressDialog();

		// Runs only when a user type id is stored and the logged-in flag is set; otherwise the
		// lists stay empty until getMenu is called.
		if(Utility.validateString(Utility.getUserTypeId(this)) && Utility.getIsLoggedIn(this)){
			getMenu(Integer.parseInt(Utility.getUserTypeId(this)));
		}
	}

	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(this);
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}

	/**
	 * Posts the type id as iusertypeid. On error 0 it rebuilds both lists from data, starts
	 * PublisherActivity and finishes this activity. Other errors, bad JSON or a failed request
	 * close the dialog and toast a message without navigating.
	 */
	public void getMenu(int id) {
		if(mDialog!=null && !mDialog.isShowing()){
			mDialog.show();
		}
		
		HashMap<String, String> params=new HashMap<String,String>();
		params.put("iusertypeid", ""+id);
		
		PublisherApplication.getInstance().getPublisherApi().getMenu(params, new Callback<String>() {
			@Override
			public void success(String result,Response response) {
				try {
					if(mDialog!=null && mDialog.isShowing()){
						mDialog.dismiss();
					}						
					JSONObject jsonObject=new JSONObject(result);
					Log.d("response", jsonObject.toString());
					if(jsonObject.getInt("error")==0){
						// The lists are rebuilt only on error 0. Any other error value
						// dismisses the dialog and shows an error message.
						menuList=new ArrayList<MenuModel>();
						menuListSelectionTrack=new ArrayList<Integer>();

						JSONArray array = jsonObject.getJSONArray("data");
						for(int i=0;i<array.length();i++){
							JSONObject jobj=array.getJSONObject(i);
							menuList.add(new MenuModel(jobj.getInt("id"), jobj.getInt("iseqno"), jobj.getString("vname"), jobj.getString("vfragmentname"), jobj.getString("iparentid"), jobj.getString("vemailflag")));
							// Adds one zero per menu entry, so both lists keep the same length.
							menuListSelectionTrack.add(0); //for selection
						}
						// A Sign Out entry with id 0 and sequence 100 is appended on each
						// successful load. With server items at 1, 2 and 3, the list has four
						// entries and Sign Out sorts last; a server item above 100 would come
						// after it.
						menuList.add(new MenuModel(0, 100, "Sign Out", "Sign Out", "0", "N"));
						menuListSelectionTrack.add(0); //for selection
						// Sorting reorders menuList only; the selection list is all zeros, so its
						// positions still line up. Collections.sort is stable, so items with equal
						// iseqno keep the server's order.
						Collections.sort(menuList, new SequenceSortner());
						
						Intent i=new Intent(MenuListActivity.this,PublisherActivity.class);
						startActivity(i);
						finish();
						
					}else{
						showToast(getResources().getString(R.string.Response_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(mDialog!=null && mDialog.isShowing()){
						mDialog.dismiss();
					}
					try {
						showToast(getResources().getString(R.string.Response_error));
					}catch (Exception innere) {}
					return;
				}

			}

			@Override
			public void failure(RetrofitError error) {
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				
				try {
					showToast(getString(R.string.Server_error));
				} catch (Exception innere) {
					
				}
			}
		});
	}
	

	public class SequenceSortner implements Comparator<MenuModel> {
		/**
		 * Orders by ascending iseqno, returning -1, 1 or 0. The last branch always holds when
		 * reached, since neither inequality did.
		 */
		public int compare(MenuModel one, MenuModel another) {
			int returnVal = 0;

			if (one.getIseqno() < another.getIseqno()) {
				returnVal = -1;
			} else if (one.getIseqno() > another.getIseqno()) {
				returnVal = 1;
			} else if (one.getIseqno() == another.getIseqno()) {
				returnVal = 0;
			}
			return returnVal;
		}
	}

	private void showToast(String message){
		try {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {}
	}
}
