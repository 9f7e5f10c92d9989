/*
 * Shows the logged-in author's subjects in a swipeable list loaded from the publisher API.
 * onCreateView reads the Login preferences, builds the progress dialog, binds the list and the
 * empty-state panel, and sets up the header. It then either starts callGetAuthorSubjects or, when
 * the profile is not marked complete, shows showMessageDialog over the empty panel. The API
 * callback fills SubjectList_Arrary and switches between the list and the panel. showMessageDialog
 * sends the user to the profile or home screen and updates the static menu state on
 * PublisherActivity, MenuListActivity and MenuFragment.
 */
package in.garlanix.publisher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import in.garlanix.publisher.adapter.AuthorSubjectAdapter;
import in.garlanix.publisher.model.AuthorSubjectModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthorSubjectFragment extends Fragment implements  OnClickListener{

	private View actionBarView;
	private TextView txtScreenName;
	private LinearLayout menuIcon;
	private SharedPreferences mpref;
	private SwipeListView swipelistview;
	private AuthorSubjectAdapter subjectAdapter;
	/**
	 * Rebuilt as an empty list at the start of each callGetAuthorSubjects, so a response replaces
	 * earlier rows rather than adding to them; it backs the adapter created on success.
	 */
	private ArrayList<AuthorSubjectModel> SubjectList_Arrary;
	private Typeface faceBold;
	/**
	 * Empty-state panel, always shown or hidden opposite to swipelistview.
	 */
	private RelativeLayout relativeNodata;
	/**
	 * Built once in setUpProgressDialog before any request; it cannot be cancelled, so only the
	 * API callbacks dismiss it.
	 */
	ProgressDialog mDialog;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.subject_layout, null);
		
		// Holds the "userid" that callGetAuthorSubjects sends, so it must be read before the
		// request branch below.
		mpref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		// Fonts load before setUpActionbar, which applies faceBold to the title.
		setUpTypeFace();
		setUpProgressDialog();
		// Widgets must be bound before the branch below, which toggles relativeNodata and
		// swipelistview.
		setUpWidgets(view);
		setUpActionbar(view);
		
		if (!Utility.haveNetworkConnection(getActivity())) {

			Utility.showMessageDialog(getActivity()
					.getApplicationContext(), "Alert!","Internet connection required !");

        } else {
			
			// Subjects are fetched only when the profile flag equals "Y", ignoring case; otherwise
			// the prompt appears and the empty panel replaces the list.
			if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")){
			callGetAuthorSubjects();
			}
			else{
				showMessageDialog(getResources().getString(R.string.subject_no_data_found),getResources().getString(R.string.complete_profile_alert_messege));
				relativeNodata.setVisibility(View.VISIBLE);
				swipelistview.setVisibility(View.GONE);
			}
		}
		
		
		// Rows open by swiping left, with the left offset taken from getHalfWidthScreen.
		swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT); 
		 swipelistview.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
		swipelistview.setOffsetLeft(getHalfWidthScreen());
		swipelistview.setOffsetRight(0f);
		swipelistview.setAnimationTime(500);
		swipelistview.setSwipeOpenOnLongPress(true);

		swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onOpened(int position, boolean toRight) 
			{
			}

			@Override
			public void onClosed(int position, boolean fromRight) 
			{

			}

			@Override
			public void onListChanged() 
			{

			}

			@Override
			public void onMove(int position, float x) 
			{
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				// Any row left open is closed as another starts opening.
				Log.d("swipe", String.format("onStartOpen %d - action %d", position, action));
				swipelistview.closeOpenedItems();
			}

			@Override
			public void onStartClose(int position, boolean right) {

				Log.d("swipe", String.format("onStartClose %d", position));
			}

			@Override
			public void onClickFrontView(int position) {
				Log.d("swipe", String.format("onClickFrontView %d", position));
				// A tap on the front of a row opens it; a tap on its back view, handled below,
				// animates it closed.
				swipelistview.openClosedItems(position);

			}

			@Override
			public void onClickBackView(int position) {

				Log.d("swipe", String.format("onClickBackView %d", position));
				swipelistview.closeAnimate(position);

			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) 
			{

			}
		});
		
		return view;
	}
	/**
	 * Title and message come from string resources; setCancelable(false) keeps the back key from
	 * hiding it while a request runs.
	 */
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}
	private void setUpTypeFace() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");
	}

	/**
	 * Expects the inflated layout to contain a header holding menuIcon and txtScreenName; taps on
	 * the icon go to onClick.
	 */
	private void setUpActionbar(View view) {

		actionBarView = view.findViewById(R.id.includedHeader);

		menuIcon = (LinearLayout) actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);

		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("SUBJECTS");
	}

	private void setUpWidgets(View v) {
		
		swipelistview = (SwipeListView) v.findViewById(R.id.subjectsList);
		relativeNodata = (RelativeLayout) v.findViewById(R.id.relativeNodata);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Assumes the host activity is a PublisherActivity and toggles its sliding menu.
		case R.id.menuIcon:
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
			break;
		
		}
	}
	@SuppressLint("NewApi")
	private int getHalfWidthScreen() {
		// 1.4 times half of the screen width
		Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Integer division runs first: a width of 1081 gives 540, then 540 * 1.4 = 756.0,
        // truncated to 756.
        return (int)((width/2)*1.4);
	
	}


	private void callGetAuthorSubjects() {

		// Shows the dialog only if it is not already up, so repeated calls don't stack it.
		if (mDialog != null) {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// With no stored "userid" the request is sent with null.
		final String Userid = mpref.getString("userid", null);
		params.put("iUserId", Userid);
		SubjectList_Arrary=new ArrayList<>();
		PublisherApplication.getInstance().getPublisherApi().getAuthorSubjects(Userid, new Callback<String>() {

			@Override
			public void success(String body, Response response) {

				try {
					// The dialog is dismissed before parsing, so a malformed body still clears it
					// before the catch below shows its message.
					if (mDialog != null) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}

					JSONObject obj = new JSONObject(body);
					Log.e("response for Subject",obj.toString());
					// A missing "error", "data", "id", "vname" or "vcode" key makes getString or
					// getJSONArray throw, which ends parsing in the outer catch with "Something
					// went wrong!".
					String error = obj.getString("error");
					if (error.equalsIgnoreCase("0")) {
						
						JSONArray dataJSONArray = obj.getJSONArray("data");
						if (dataJSONArray.length() > 0) 
						{
							for (int i = 0; i < dataJSONArray.length(); i++) 
							{
								JSONObject dataJSONObject = dataJSONArray.getJSONObject(i);
								String iSubjectId=dataJSONObject.getString("id");
								String SubjectName=dataJSONObject.getString("vname");
								String SubjectCode=dataJSONObject.getString("vcode");
								
								
								// Rows whose name fails Utility.validateString are dropped, so
								// three items with one rejected name yield two rows.
								if(Utility.validateString(SubjectName))
									{
									SubjectList_Arrary.add(new AuthorSubjectModel(iSubjectId,SubjectName,SubjectCode
										 	));
										
									}
									
								}
								// The list appears only if at least one row survived filtering;
								// otherwise the panel is shown even though data was non-empty. An
								// empty data array leaves both views as they were.
								if (SubjectList_Arrary.size() > 0) {
								
								relativeNodata.setVisibility(View.GONE);
								swipelistview.setVisibility(View.VISIBLE);
								subjectAdapter = new AuthorSubjectAdapter(getActivity(), SubjectList_Arrary);
								swipelistview.setAdapter(subjectAdapter);
							}
								else
								{
									relativeNodata.setVisibility(View.VISIBLE);
									swipelistview.setVisibility(View.GONE);
									
								}
							
						}
						

						else
						{
							// This inner try swallows a missing "message" key or a detached
							// fragment whose getActivity() is null, so nothing escapes the
							// callback.
							try {
								Toast.makeText(getActivity().getApplicationContext(), ""+ obj.getString("message"), Toast.LENGTH_LONG).show();
							} catch (Exception e) {
							}
						}
						
					}

					
				}
				catch(Exception e)
				{
					e.printStackTrace();
					try {
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
					} catch (Exception e2) {
					}
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {

				// The dialog is dismissed first, so a failing toast, such as after the fragment is
				// detached, is ignored without leaving it on screen.
				try {
					if (mDialog != null) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
					Toast.makeText(getActivity().getApplicationContext(),"Server is unavailable. Please try after some time!",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
				
			}
		});
	}

	/**
	 * Does nothing for a null or blank msg. The dialog cannot be cancelled, so the user must pick
	 * YES (profile) or NO (home), and either choice replaces this fragment.
	 */
	public final void showMessageDialog(String title, String msg) {
		if (msg != null) {
			if (msg.trim().length() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(title);
				builder.setMessage(msg);
				// Add the buttons
				builder.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

								try {
									((PublisherActivity) getActivity())
											.replaceFragment(
													new AuthorProfile(),
													"My profile Fragment", null,
													false);
									// Records the profile as the last option and calls clearTrack,
									// then puts the value 1 at position 1 of
									// menuListSelectionTrack; remove followed by add keeps its
									// size unchanged.
									PublisherActivity.lastOptionClicked = "Profile";
									PublisherActivity.clearTrack();
									MenuListActivity.menuListSelectionTrack
											.remove(1);
									MenuListActivity.menuListSelectionTrack.add(
											1, 1);

									// Refreshing the menu is best-effort; a failure is logged and
									// does not undo the navigation.
									try {
										MenuFragment.menuAdapter
												.notifyDataSetChanged();
										MenuFragment.menuListView.invalidate();
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								} catch (Exception e) {
								}

							}
						});
				// Mirrors YES but opens HomeFragment, records "Home" and puts the value 1 at
				// position 0 instead.
				builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								((PublisherActivity) getActivity())
										.replaceFragment(new HomeFragment(),
												"Home Fragment", null, false);
								PublisherActivity.lastOptionClicked = "Home";
								PublisherActivity.clearTrack();
								MenuListActivity.menuListSelectionTrack
										.remove(0);
								MenuListActivity.menuListSelectionTrack.add(0,
										1);

								try {
									MenuFragment.menuAdapter
											.notifyDataSetChanged();
									MenuFragment.menuListView.invalidate();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				AlertDialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();

			}
		}
	}
}
