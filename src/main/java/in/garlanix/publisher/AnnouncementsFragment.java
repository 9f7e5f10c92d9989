/*
 * Fetches announcements for the current user type through the app's Retrofit API and parses the
 * JSON reply into AnnouncementModel objects. It then shows them in a ListView, or a no-data panel
 * when the reply holds none. onCreateView starts the request only when a network connection
 * exists; otherwise it shows an alert instead. announcements_Array is filled by the request
 * callback and read by the row click listener, which passes the tapped row's title and description
 * to AnnouncementDetailFragment in a Bundle.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.AnnouncementsAdapter;
import in.garlanix.publisher.model.AnnouncementModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnnouncementsFragment extends Fragment implements OnClickListener {
	private Typeface faceBold, faceRegular;
	private View actionBarView;
	private LinearLayout menuIcon;
	private TextView txtScreenName;

	private ArrayList<AnnouncementModel> announcements_Array;
	private ListView announcementsList;
	private AnnouncementsAdapter announcementAdapter;

	private TextView txtNodata;
	private RelativeLayout relativeNodata;

	private ProgressDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.announcements_layout, null);
		// Typefaces come before setUpWidgets and setUpActionbar, which apply them, and the
		// progress dialog must exist before callGetAnnouncement shows it.
		setUpTypeFace();
		setUpWidgets(view);
		setUpActionbar(view);
		setUpProgressDialog();
		Button b = new Button(getActivity());
		float size = b.getTextSize();
		Log.d("", "text size default" + size);

		if (!Utility.haveNetworkConnection(getActivity())) {
			Utility.showMessageDialog(getActivity(), getResources()
					.getString(R.string.Alert_dialog), getResources()
					.getString(R.string.internet_connection));
		} else {
			// The list is created only when a request will be made. Without a connection it stays
			// null, and the click guard ignores taps.
			announcements_Array = new ArrayList<AnnouncementModel>();
			callGetAnnouncement();
		}
		// The click listener is registered whether or not a request was started. Rows exist only
		// after the success callback has set an adapter.
		announcementsListItem();
		return view;
	}

	private void setUpTypeFace() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");
	}

	private void setUpActionbar(View view) {
		actionBarView = view.findViewById(R.id.includedHeader);
		menuIcon = (LinearLayout) actionBarView.findViewById(R.id.MenuIcon);
		menuIcon.setOnClickListener(AnnouncementsFragment.this);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("ANNOUNCEMENTS");
	}

	private void setUpWidgets(View view) {
		relativeNodata = (RelativeLayout) view
				.findViewById(R.id.relativeNodata);
		txtNodata = (TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		announcementsList = (ListView) view
				.findViewById(R.id.announcementsList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.MenuIcon:
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
			break;
		default:
			break;
		}
	}

	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
	}

	private void announcementsListItem() {
		announcementsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes announcements_Array directly, which matches the rows because
				// the adapter is built from this same list.
				if (announcements_Array != null
						&& announcements_Array.size() > 0) {
					Bundle b = new Bundle();
					// String.valueOf turns a null title or description into the text "null", so
					// the key is always set and the detail screen's null checks pass.
					b.putString("Announcement_Title", String.valueOf(
							announcements_Array.get(position).getVtitle()));
					b.putString("Announcement_detail", String.valueOf(
							announcements_Array.get(position).getVdescription()));

					((PublisherActivity) getActivity()).addFragment(
							new AnnouncementDetailFragment(),
							"Announcement Detail Fragment", b, false);
				}
			}
		});
	}

	private void callGetAnnouncement() {
		// The dialog is shown only when not already visible, and it cannot be cancelled by the
		// user while the request runs.
		if (mDialog != null && !mDialog.isShowing())
			mDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		// The user type id, read through Utility, is the only parameter sent with the request.
		params.put("iUserTypeId", Utility.getUserTypeId(getActivity()));
		PublisherApplication.getInstance().getPublisherApi()
				.getAnnouncement(params, new Callback<String>() {

					@Override
					public void success(String result, Response httpResponse) {
						try {
							// The dialog is dismissed before parsing so it closes even if parsing
							// throws; the catch block also dismisses it.
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							JSONObject response = new JSONObject(result);
							Log.d("response for announcement:",
									response.toString());
							// Only an "error" value of "0" counts as success. Any other value
							// leaves the list and views unchanged and shows no message.
							if (response.getString("error").equalsIgnoreCase(
									"0")) {
								JSONArray dataArray = response
										.getJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);
									// Each element must have both "vtitle" and "vdescription", or
									// getString throws and the catch block shows Response_error.
									announcements_Array
											.add(new AnnouncementModel(dataObj
													.getString("vtitle"),
													dataObj.getString("vdescription")));
								}

								// An empty "data" array shows the no-data panel and hides the
								// list; otherwise a new adapter is set over the filled list.
								if (announcements_Array.size() > 0) {
									relativeNodata.setVisibility(View.GONE);
									announcementsList
											.setVisibility(View.VISIBLE);
									announcementAdapter = new AnnouncementsAdapter(
											getActivity(), announcements_Array);
									announcementsList
											.setAdapter(announcementAdapter);
								} else {
									relativeNodata.setVisibility(View.VISIBLE);
									announcementsList.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							// Parse failures land here, such as a reply that is not JSON or lacks
							// the "error" key.
							if (mDialog != null && mDialog.isShowing())
								mDialog.dismiss();
							e.printStackTrace();
							// The toast is wrapped because getActivity() returns null if the
							// fragment was detached before the reply arrived.
							try {
								Toast.makeText(
										getActivity().getApplicationContext(),
										R.string.Response_error,
										Toast.LENGTH_LONG).show();
							} catch (Exception ignored) {
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// Retrofit reports network and HTTP failures here: the dialog is closed
						// and a Server_error toast is shown.
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
						try {
							Toast.makeText(
									getActivity().getApplicationContext(),
									R.string.Server_error, Toast.LENGTH_LONG)
									.show();
						} catch (Exception ignored) {
						}
					}
				});
	}
}
