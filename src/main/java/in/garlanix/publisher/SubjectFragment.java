/*
 * Shows the current user's subjects in a swipe list, sorted by name. onCreateView sets up fonts,
 * widgets, the header, the progress dialog and swipe behaviour before setData, because the later
 * steps use those fields. setData fetches subjects only when the network is reachable and the
 * stored complete-profile flag is "Y". Otherwise it asks the user to go to the profile screen, and
 * answering NO leads home. The server callback fills SubjectList_Arrary, then either attaches a
 * SubjectAdapter or shows the no-data panel. The prompt's buttons swap fragments in
 * PublisherActivity and update static menu selection state in MenuListActivity and MenuFragment.
 */
package in.garlanix.publisher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import in.garlanix.publisher.adapter.SubjectAdapter;
import in.garlanix.publisher.model.SubjectModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubjectFragment extends Fragment implements View.OnClickListener{
	
	
	private SwipeListView swipelistview;
	private LinearLayout linearMenuIcon;
	private View actionBarView;
	private TextView txtScreenName,txtNodata;
	private Typeface faceBold,faceRegular;
	private ProgressDialog mDialog;
	private SubjectAdapter subjectAdapter;
	private RelativeLayout relativeNodata;
	
	/**
	 * A fresh list replaces this one in setData and again on each successful response, so results
	 * never build up across loads.
	 */
	private ArrayList<SubjectModel> SubjectList_Arrary;
	
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.subject_layout, null);
		// Order matters. setUpWidgets and setUpActionbar apply faceRegular and faceBold, and
		// setSwipeList configures the swipelistview found in setUpWidgets. setData may then show
		// mDialog and toggle the views.
		setUpTypeFace();
		setUpWidgets(view);
		setUpActionbar(view);
		setUpProgressDialog();
		setSwipeList();
		setData();
		return view;
	}
	
	private void setData(){
		SubjectList_Arrary = new ArrayList<SubjectModel>();
		
		// Without network the alert is shown, nothing is fetched, and the views keep the
		// visibility set in the layout.
		if (!Utility.haveNetworkConnection(getActivity())) {
			Utility.showMessageDialog(getActivity().getApplicationContext(),getResources().getString(R.string.Alert_dialog),getResources().getString(R.string.internet_connection));
			return;
		} else {
			// Any value other than "Y", compared ignoring case, blocks loading. The profile prompt
			// is shown instead and the list is hidden.
			if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")) {
				callGetSubjects();	
			} else {
				showMessageDialog(getResources().getString(R.string.subject_no_data_found),getResources().getString(R.string.complete_profile_alert_messege));
				relativeNodata.setVisibility(View.VISIBLE);
				swipelistview.setVisibility(View.GONE);	
			}
		}
	}
	
	private void setUpTypeFace() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
	}
	
	private void setUpActionbar(View view) {
		actionBarView = view.findViewById(R.id.includedHeader);
		linearMenuIcon = (LinearLayout) view.findViewById(R.id.menuIcon);
		linearMenuIcon.setOnClickListener(this);

		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText(getResources().getString(R.string.header_subject));
	}
	
	private void setUpWidgets(View view){
	    txtNodata = (TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		swipelistview = (SwipeListView) view.findViewById(R.id.subjectsList);
		relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);
	}
	
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}
	
	private void setSwipeList(){
		
		// Only left swipes open a row. The left offset comes from getHalfWidthScreen; for example,
		// a 1080-pixel-wide display gives 540.
		swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		swipelistview.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
		
		swipelistview.setOffsetLeft(getHalfWidthScreen());
		swipelistview.setOffsetRight(0f);
		swipelistview.setAnimationTime(500);
		// A long press also opens a row, not just a swipe.
		swipelistview.setSwipeOpenOnLongPress(true);
		
		swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onOpened(int position, boolean toRight) {
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				Log.d("swipe", String.format(
						"onStartOpen %d - action %d", position,action));

				// Closing open rows as soon as another row starts opening keeps at most one row
				// open at a time.
				swipelistview.closeOpenedItems();
			}

			@Override
			public void onStartClose(int position, boolean right) {
				Log.d("swipe", String.format("onStartClose %d",position));
			}

			@Override
			public void onClickFrontView(int position) {
				Log.d("swipe", String.format("onClickFrontView %d",position));
				// A tap on a row's front view opens it, and a tap on the revealed back view
				// animates it closed.
				swipelistview.openClosedItems(position);
			}

			@Override
			public void onClickBackView(int position) {
				Log.d("swipe", String.format("onClickBackView %d", position));
				swipelistview.closeAnimate(position);
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuIcon:
			((PublisherActivity)getActivity()).getSlidingMenu().toggle();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Display.getSize needs API level 13. The annotation only silences the lint check for that
	 * call.
	 */
	@SuppressLint("NewApi")
	private int getHalfWidthScreen(){
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		// Integer division truncates, so a 1081-pixel width also gives 540.
		return width/2;
	}
	
	private void callGetSubjects() {
		
		if (mDialog != null) {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		// The request sends the stored user id. Each callback dismisses the dialog before it
		// touches any view.
		PublisherApplication.getInstance().getPublisherApi().getSubjects(Utility.getUserId(getActivity()),new Callback<String>() {
			
			@Override
			public void success(String responseString, Response response) {
				if (mDialog != null) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				try {
					SubjectList_Arrary = new ArrayList<SubjectModel>();
					JSONObject jsonObject = new JSONObject(responseString);
					Log.d("response for subjectList", jsonObject.toString());
					int error = jsonObject.getInt("error");
					if (error == 0) {
						JSONArray dataArray = jsonObject.getJSONArray("data");
						// An empty data array leaves the visibility of the views unchanged. A
						// nonzero error shows the no-data panel.
						if (dataArray.length() > 0) {
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject dataObj = dataArray.getJSONObject(i);
								// Entries whose vsubname fails Utility.validateString are skipped.
								// The id and code are still required, and a missing one throws
								// into the catch below.
								if (Utility.validateString(dataObj.getString("vsubname"))) {
									SubjectList_Arrary.add(new SubjectModel(
											dataObj.getInt("isubid"),
											dataObj.getString("vsubcode"),
											dataObj.getString("vsubname")));
								}
							}
							
							// Both names are lowercased before comparing, so "algebra" sorts
							// before "Biology" rather than after it.
							Collections.sort(SubjectList_Arrary, new Comparator<SubjectModel>()
							{
								@Override
								public int compare(SubjectModel result1, SubjectModel result2) {
									return result1.getVsubname().toLowerCase().compareTo(result2.getVsubname().toLowerCase());
								}  
							});
							
							// The list can be empty even when data was not, if every name failed
							// validation. In that case "No Subject found" is shown.
							if (SubjectList_Arrary.size() > 0) {
								relativeNodata.setVisibility(View.GONE);
								swipelistview.setVisibility(View.VISIBLE);
								subjectAdapter = new SubjectAdapter(getActivity(),SubjectList_Arrary);
								swipelistview.setAdapter(subjectAdapter);
							} else {
								relativeNodata.setVisibility(View.VISIBLE);
								txtNodata.setText("No Subject found");
								swipelistview.setVisibility(View.GONE);	
							}
						}
					} else {
						relativeNodata.setVisibility(View.VISIBLE);
						swipelistview.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					if (mDialog != null) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
					e.printStackTrace();
					try {
						showToast(getResources().getString(R.string.Response_error));
					} catch (Exception e1) {
					}
				}
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				// A network or HTTP failure only shows a Server_error toast and leaves the views
				// unchanged.
				if (mDialog != null) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				try {
					showToast(getResources().getString(R.string.Server_error));
				} catch (Exception e1) {
				}
			}
		});
	}
	
	/**
	 * Shows nothing for a null or blank message. YES opens StudentProfileFragment and sets the
	 * menu entry at index 1; NO returns to HomeFragment and sets the entry at index 0.
	 */
	public final void showMessageDialog(String title,String message) {

		if (message != null && message.trim().length() > 0) {
			AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
			build.setTitle(title);
			build.setMessage(message);
			build.setPositiveButton("YES",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int id) {
							dialog.dismiss();
							try {
								((PublisherActivity)getActivity()).replaceFragment(new StudentProfileFragment(), "Myprofile Fragment", null, false);
								PublisherActivity.lastOptionClicked = "Profile";
								PublisherActivity.clearTrack();
								// The remove and add at the same index replace the entry at index
								// 1 with 1 and keep the list size. If the list has fewer than two
								// entries this throws, and the outer catch silently drops the
								// error.
								MenuListActivity.menuListSelectionTrack.remove(1);
								MenuListActivity.menuListSelectionTrack.add(1, 1);
								
								try {
									// Refreshes the static menu so it shows the new selection. A
									// failure here is only logged, because the fragment swap has
									// already happened.
									MenuFragment.menuAdapter.notifyDataSetChanged();
									MenuFragment.menuListView.invalidate();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
							}
						}
					});
			build.setNegativeButton("NO",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							try {
								((PublisherActivity)getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
								PublisherActivity.lastOptionClicked = "Home";
								PublisherActivity.clearTrack();
								MenuListActivity.menuListSelectionTrack.remove(0);
								MenuListActivity.menuListSelectionTrack.add(0, 1);
								
								try {
									MenuFragment.menuAdapter.notifyDataSetChanged();
									MenuFragment.menuListView.invalidate();
								} catch (Exception e) {
									e.printStackTrace();
								}	
							} catch (Exception e) {
							}
						}
					});

			AlertDialog alert = build.create();
			// The dialog is not cancelable, so the user must choose YES or NO.
			alert.setCancelable(false);
			alert.show();
		}

	}
	
	/**
	 * If the fragment is detached, getActivity() returns null, and the resulting exception is
	 * swallowed with no toast.
	 */
	private void showToast(String msg){
		try {
		Toast.makeText(getActivity().getApplicationContext(), msg,
				Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	
	
}
