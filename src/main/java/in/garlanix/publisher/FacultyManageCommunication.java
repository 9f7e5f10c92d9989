/*
 * Lists a faculty member's communications fetched from the server, with a header menu toggle and
 * an add button. onCreateView loads the typefaces, binds the widgets, prepares the progress dialog
 * and calls getData. getData sends a request only when a network is available and the profile is
 * complete; otherwise a dialog offers the profile or home screen. The Retrofit callback fills
 * facultyCommunicationList and switches between the list and a no-data panel.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyManageCommunicationAdapter;
import in.garlanix.publisher.model.FacultyCommunicationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FacultyManageCommunication extends Fragment implements View.OnClickListener
{
	private View actionBarView;
	private ImageView menuIcon;
	private LinearLayout addIcon;
	private TextView txtScreenName,txtNodata;
	private Typeface faceBold, faceRegular;
	private ListView communication_list;
	private RelativeLayout relativeNodata;
	private SharedPreferences mpref;
	private ArrayList<FacultyCommunicationModel> facultyCommunicationList;
	private FacultyManageCommunicationAdapter timetableAdapter;
	private ProgressDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Typefaces are created before setUpWidgets, which applies them to the header and the
		// no-data text.
		faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
		View view = inflater.inflate(R.layout.faculty_manage_communication_layout, null);
		mpref = getActivity().getSharedPreferences("Login", 0);
		setUpWidgets(view);
		// The dialog must exist before getData, because getFacultyCommunication shows it while the
		// request runs.
		setUpProgressDialog();
		getData();
		return view;
	}
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
	}

	private void getData() {
		if (Utility.haveNetworkConnection(getActivity())) {
			// The stored completeness flag must be "Y"; any other value brings up the profile
			// prompt and no request is sent.
			if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")) {
				// A fresh list is made for each fetch, so the callback does not append to rows
				// from an earlier call.
				facultyCommunicationList = new ArrayList<>();
				getFacultyCommunication();
			} else {
				showMessageDialog("Communication not found", getResources().getString(R.string.complete_profile_alert_messege));
				txtNodata.setText("no Communication Found");
			}
		} else {
			// With no connection nothing is requested and only an alert is shown.
			Utility.showMessageDialog(getActivity().getApplicationContext(),getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
		}
	}

	private void setUpWidgets(View view){
	    actionBarView=view.findViewById(R.id.facultyincludedHeader);
	    this.menuIcon=(ImageView)actionBarView.findViewById(R.id.menuIcon);
	    this.menuIcon.setOnClickListener(this);
	    this.addIcon=(LinearLayout)actionBarView.findViewById(R.id.addIcon);
	    this.addIcon.setOnClickListener(this);
	    this.txtScreenName=(TextView)actionBarView.findViewById(R.id.txtScreenName);
	    this.txtScreenName.setTypeface(faceBold);
	    this.txtScreenName.setText("COMMUNICATION");
	    this.communication_list=(ListView)view.findViewById(R.id.communication_list);
		this.relativeNodata=(RelativeLayout)view.findViewById(R.id.relativeNodata);
		this.txtNodata=(TextView)view.findViewById(R.id.txtNodata);
		this.txtNodata.setTypeface(faceRegular);
		this.mpref=getActivity().getSharedPreferences("Login", 0);
   }
@Override
public void onClick(View v) {

	  switch(v.getId())
	  {
	  	case R.id.menuIcon:
	      ((PublisherActivity)getActivity()).getSlidingMenu().toggle();
	  		break;
	 case R.id.addIcon:	
		 // Adding is gated on the same completeness flag as loading; an incomplete profile only
		 // gets a toast.
		 if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")) {
			 ((PublisherActivity)getActivity()).addFragment(new  FacultyAddCommunicationFragment(), "faculty add communication Fragment", null, false);
		}else{
			 Toast.makeText(getActivity(), "Please complete your profile", Toast.LENGTH_SHORT).show();
		 }
	  
	  	break;
	  	default:
	  		break;
	  }	
	
}

	private void getFacultyCommunication() {

		// The user id comes from the "Login" preferences; if it is absent, null is passed to the
		// API.
		String Userid = mpref.getString("userid",null);
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		PublisherApplication.getInstance().getPublisherApi().getFacultyCommunication(Userid, new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				// The dialog is dismissed first, so it closes whether parsing succeeds or fails.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				JSONObject jobj1;
				try {
					JSONObject response1 = new JSONObject(s);
					Log.d("response", response1.toString());
					// Only an "error" value of "0" fills the list; any other value leaves the
					// screen unchanged and shows no message.
					if (response1.getString("error").equalsIgnoreCase("0")) {
						JSONArray data = response1.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							jobj1 = data.getJSONObject(i);
							// Each item needs all five keys. A missing key throws, the catch shows
							// a response-error toast, and rows already added are never displayed
							// because no adapter is set.
							facultyCommunicationList.add(new FacultyCommunicationModel(jobj1.getString("id"), jobj1.getString("vsubject"), jobj1.getString("vlastmodifiedtime"), jobj1.getString("vlastupdatedby"), jobj1.getString("ipublisherid")));
						}

						// An empty data array shows the no-data panel in place of the list.
						if (facultyCommunicationList.size() > 0) {
							relativeNodata.setVisibility(View.GONE);
							communication_list.setVisibility(View.VISIBLE);
							timetableAdapter = new FacultyManageCommunicationAdapter(getActivity(), facultyCommunicationList);
							communication_list.setAdapter(timetableAdapter);
						} else {
							relativeNodata.setVisibility(View.VISIBLE);
							communication_list.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					try {
						// getActivity can return null once the fragment is detached, so the toast
						// is wrapped and any failure ignored.
						Toast.makeText(getActivity().getApplicationContext(), R.string.Response_error, Toast.LENGTH_LONG).show();
					} catch (Exception c) {
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				try {
					// Network and HTTP failures end in the server-error toast, guarded the same
					// way.
					Toast.makeText(getActivity().getApplicationContext(), R.string.Server_error, Toast.LENGTH_LONG).show();
				} catch (Exception c) {
				}
			}
		});
	}

	  public final void showMessageDialog(String title, String message)
		{
			// A null or blank message shows no dialog at all.
			if (message != null && message.trim().length() > 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setPositiveButton("YES",new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						PublisherActivity.lastOptionClicked="Profile";
						// YES opens the faculty profile when the stored user type equals
						// Type_Faculty ("3") and the author profile otherwise.
						if (mpref.getString("useTypeId",null).equalsIgnoreCase(Constants.Type_Faculty))
						{
							((PublisherActivity) getActivity()).replaceFragment(new FacultyProfileFragment(), "faculty profileFragment", null, false);

						}
						else
						{
							((PublisherActivity) getActivity()).replaceFragment(new AuthorProfile(), "Author profile Fragment", null, false);
						}
						PublisherActivity.clearTrack();
						// The entry at index 1 of the selection track is replaced with the value
						// 1, keeping the list's length, and then the menu is redrawn; errors in
						// that redraw are printed and ignored.
						MenuListActivity.menuListSelectionTrack.remove(1);
						MenuListActivity.menuListSelectionTrack.add(1, 1);
						try
						{
							MenuFragment.menuAdapter.notifyDataSetChanged();
							MenuFragment.menuListView.invalidate();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

				builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						((PublisherActivity)getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
						PublisherActivity.lastOptionClicked="Home";
						PublisherActivity.clearTrack();
						// NO goes to the home screen and does the same at index 0.
						MenuListActivity.menuListSelectionTrack.remove(0);
						MenuListActivity.menuListSelectionTrack.add(0,1);
						try
						{
							MenuFragment.menuAdapter.notifyDataSetChanged();
							MenuFragment.menuListView.invalidate();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

				AlertDialog alertDialog = builder.create();
				// The dialog cannot be cancelled, so the user has to pick YES or NO.
				alertDialog.setCancelable(false);
				alertDialog.show();

			}
		}

}
