/*
 * Shows a technical editor's solution work as a list, either from a list handed in through the
 * fragment arguments or from a server request keyed by the logged-in editor id. A long press on a
 * row opens a custom edit/delete dialog. Edit wraps the chosen item and opens the add-solution
 * screen in edit mode. Delete calls the delete API and removes the row locally only after the
 * server reports success. The static Subject_Array is the shared state: it is filled by the
 * arguments or the fetch, and it is indexed by the add, edit and delete handlers using ListView
 * positions.
 */
package in.garlanix.publisher;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.TechnicalEditorManageQRWorkAdapter;
import in.garlanix.publisher.model.QRSubjectModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TechnicalEditorManageSolutionWorkFragment extends Fragment implements OnClickListener {
	private Typeface faceBold, faceRegular;
	private View actionBarView;
	private ImageView menuIcon, addIcon, filterIcon;
	private TextView txtScreenName, txtNodata;
	private ListView SubjectList;
	private RelativeLayout relativeNodata;
	private TechnicalEditorManageQRWorkAdapter QRadapter;
	private ProgressDialog mDialog;
	/**
	 * Replaced wholesale by each fetch or argument load; long-press positions index straight into
	 * it, so it must hold the same order as the rows the adapter shows.
	 */
	public static ArrayList<QRSubjectModel> Subject_Array;
	/**
	 * Holds only the one item being edited, sent to the edit screen as a one-element list.
	 */
	private ArrayList<QRSubjectModel> EditSubject_Array;
	/**
	 * Login preferences, read for the "TechnicalId" string used as the editor id in requests.
	 */
	private SharedPreferences mpref;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
		View view = inflater.inflate(R.layout.technical_editormanage_qrwork_layout, null);
		actionBarView = view.findViewById(R.id.includeheader);
		menuIcon = (ImageView) actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		addIcon = (ImageView) actionBarView.findViewById(R.id.addIcon);
		addIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("SOLUTION");
		filterIcon = (ImageView) actionBarView.findViewById(R.id.filterIcon);
		filterIcon.setOnClickListener(this);

		relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);
		txtNodata = (TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		txtNodata.setText("No Solution Work Found");

		SubjectList = (ListView) view.findViewById(R.id.bookList);

		// Getting logged in TE id
		mpref = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);

		// setting Long press option of list
		setUpLongPressListner();

		// Must run before callGetTechSolutionWork below, which shows mDialog only when it is
		// non-null.
		setUpProgressDialog();
		// The filter icon only mirrors the global Constants.isSolutionworkFiltered flag; this
		// fragment never changes that flag.
		if (Constants.isSolutionworkFiltered) {
			filterIcon.setImageResource(R.drawable.filter_yes);
		} else {
			filterIcon.setImageResource(R.drawable.filter_no);
		}

		// When a caller supplies a list under "QRList", it is shown as is and no request is made.
		if (getArguments() != null) {
			Subject_Array = (ArrayList<QRSubjectModel>) getArguments().getSerializable("QRList");
			// An empty list swaps the ListView for the no-data panel instead of showing an empty
			// list.
			if (Subject_Array.size() > 0) {
				relativeNodata.setVisibility(View.GONE);
				SubjectList.setVisibility(View.VISIBLE);
				QRadapter = new TechnicalEditorManageQRWorkAdapter(getActivity(), Subject_Array);
				SubjectList.setAdapter(QRadapter);
			} else {
				relativeNodata.setVisibility(View.VISIBLE);
				SubjectList.setVisibility(View.GONE);
			}
		} else {
			// Without a connection only an alert appears, and the list keeps whatever state the
			// inflated layout gives it.
			if (Utility.haveNetworkConnection(getActivity())) {
				callGetTechSolutionWork();
			} else {
				Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");

			}
		}

		return view;
	}

	/**
	 * Not cancelable, so the user cannot close it by hand; each success and failure callback
	 * dismisses it.
	 */
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please Wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
	}

	// setting Long press option of list
	private void setUpLongPressListner() {
		// The position passed here is used unchanged as an index into Subject_Array by both edit
		// and delete.
		SubjectList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				Log.e("", "position is :" + position);
				showEditDeleteDialog(position);
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// handling Menu item
			case R.id.menuIcon:
				((PublisherActivity) getActivity()).getSlidingMenu().toggle();
				break;
			case R.id.filterIcon:
				Log.e("","Fileter Clicked");
				((PublisherActivity) getActivity()).addFragment(new TechnicalEditorSolutionWorkfilterFragment(),
						"QR work filter Fragment", null, false);
				break;

			// Passes the current list to the add screen under "PreviousOrderTrackArray"; any
			// exception is caught and ignored, so a failure leaves this screen as it is.
			case R.id.addIcon:
				try {
					Bundle bundle=new Bundle();
					bundle.putString("from", "addSolution");
					bundle.putSerializable("PreviousOrderTrackArray", Subject_Array);
					((PublisherActivity) getActivity()).addFragment(new TechnicalEditorAddSolutionWorkFragment(),
							"Technical Editor Fragment", bundle, false);
				} catch (Exception e) {
				}

				break;
		}

	}

	// calling get technical Editor solution work api
	private void callGetTechSolutionWork() {

		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		// Only the editor id carries a value; every filter field is sent as an empty string. If
		// the preference is missing, the id is put as null.
		HashMap<String, String> params = new HashMap<String, String>();
		String TechnicalId = mpref.getString("TechnicalId", null);
		params.put("iTechEditorId", TechnicalId);
		params.put("iRosId", "");
		params.put("iCourseId", "");
		params.put("iBranchId", "");
		params.put("iCoursePatternId", "");
		params.put("vSubjectCode", "");

		PublisherApplication.getInstance().getPublisherApi().getTechSolutionWork(params, new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				try {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					// The shared list is replaced before parsing, so when "error" is not "0" it
					// ends up empty while the views keep their previous contents.
					Subject_Array = new ArrayList<>();
					JSONObject jsonObject = new JSONObject(s);
					Log.d("response for Solution", jsonObject.toString());
					// A string "0" in "error", compared ignoring case, marks success; any other
					// value skips the list update with no message.
					if (jsonObject.getString("error").equalsIgnoreCase("0")) {
						JSONObject dataObj = null;
						JSONArray dataArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); i++) {
							dataObj = dataArray.getJSONObject(i);
							String id = dataObj.getString("id");
							String ieditorid = dataObj.getString("ieditorid");
							String vsubcode = dataObj.getString("vsubcode");
							String vsubname = dataObj.getString("vsubname");
							String idisplayorder = dataObj.getString("idisplayorder");
							String vstatus = dataObj.getString("vstatus");
							// When Utility.validateString rejects idisplayorder, "0" is stored
							// instead; arguments go in the order name, editor id, id, code,
							// display order, status.
							Subject_Array.add(new QRSubjectModel(vsubname, ieditorid, id, vsubcode,
									Utility.validateString(idisplayorder) ? idisplayorder : "0", vstatus));
						}

						if (Subject_Array.size() > 0) {
							relativeNodata.setVisibility(View.GONE);
							SubjectList.setVisibility(View.VISIBLE);
							QRadapter = new TechnicalEditorManageQRWorkAdapter(getActivity(), Subject_Array);
							SubjectList.setAdapter(QRadapter);
							// The long-press hint is shown only when at least one row exists.
							Toast.makeText(getActivity().getApplicationContext(), "Long press to Delete/Edit", Toast.LENGTH_SHORT).show();
						} else {
							relativeNodata.setVisibility(View.VISIBLE);
							SubjectList.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					// A response that is not JSON or lacks a key such as "data" lands here. The
					// inner try keeps a failing toast, such as after the fragment has detached and
					// getActivity() returns null, from escaping the callback.
					e.printStackTrace();
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					try {
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!",
								Toast.LENGTH_LONG).show();
					} catch (Exception ex) {
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				try {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Toast.makeText(getActivity().getApplicationContext(),
							"Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		});
	}

	// showing dialog for edit/delete option on long press listview
	private void showEditDeleteDialog(final int position) {
		// A new dialog is built on every long press, and its click handlers capture this row's
		// position.
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.edit_delete_dialog, null);

		TextView txtEdit = (TextView) view.findViewById(R.id.txtEdit);

		TextView txtDelete = (TextView) view.findViewById(R.id.txtDelete);
		txtEdit.setTypeface(faceRegular);
		txtDelete.setTypeface(faceRegular);
		RelativeLayout filter_LL = (RelativeLayout) view.findViewById(R.id.filter_LL);
		TextView txtoption = (TextView) view.findViewById(R.id.txtOption);
		txtoption.setTypeface(faceRegular);
		LinearLayout backLL = (LinearLayout) view.findViewById(R.id.backLL);
		// Listeners that do nothing make backLL and txtOption clickable, so taps on them are
		// consumed there, while a tap on filter_LL closes the dialog.
		backLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		txtoption.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("", "DO nothing");
			}
		});
		filter_LL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		txtEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("", "edit is clicked");
				dialog.dismiss();
				// calling Edit Subject work
				try {
					// For example, a long press on row 2 sends Subject_Array.get(2) alone, with
					// its display order also passed as a separate string under "iDisplayOrderId".
					EditSubject_Array = new ArrayList<QRSubjectModel>();
					Bundle bundle = new Bundle();
					QRSubjectModel data = Subject_Array.get(position);
					EditSubject_Array.add(data);
					bundle.putString("from", "editSolution");
					bundle.putString("iDisplayOrderId", "" + EditSubject_Array.get(0).getIdisplayorder());
					bundle.putSerializable("QRSubjectModel", EditSubject_Array);

					((PublisherActivity) getActivity()).addFragment(new TechnicalEditorAddSolutionWorkFragment(), " Fragment",
							bundle, false);
				} catch (Exception e) {
				}
			}
		});
		// The dialog is not closed here; it is handed to the delete call, which closes it only
		// when the server confirms the deletion.
		txtDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("", "Delete is clciked");
				try {
					if (Utility.haveNetworkConnection(getActivity())) {
						callDeleteTechSolutionWork(Subject_Array.get(position).getId(), position, dialog);
					} else {
						Utility.showMessageDialog(getActivity().getApplicationContext(),
								getResources().getString(R.string.Alert_dialog),
								getResources().getString(R.string.internet_connection));
					}
				} catch (Exception e) {
				}

			}
		});

		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow();
	}

	// Calling Delete Solution work APi
	private void callDeleteTechSolutionWork(String SolutionWorkId, final int position, final Dialog d) {

		// The progress dialog appears on top of the still-open edit/delete dialog.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The same "TechnicalId" preference is read again, but this API takes it under a different
		// key, "iTechnicalEditorId", than the fetch's "iTechEditorId".
		SharedPreferences mpref = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		params.put("iTechnicalEditorId", mpref.getString("TechnicalId", null));
		params.put("vSolutionWorkId", SolutionWorkId);

		PublisherApplication.getInstance().getPublisherApi().deleteTechSolutionWork(params, new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}

				try {
					JSONObject jsonObject = new JSONObject(s);
					Log.d("Delete Solution work  Response", jsonObject.toString());
					// On any non-"0" result nothing is shown, and the edit/delete dialog stays
					// open.
					if (jsonObject.getString("error").equalsIgnoreCase("0")) {
						d.dismiss();
						Toast.makeText(getActivity().getApplicationContext(), "" + jsonObject.getString("message"),
								Toast.LENGTH_SHORT).show();
						// removing position from array and updating adapter
						Subject_Array.remove(position);
						QRadapter.notifyDataSetChanged();
						SubjectList.invalidate();
						// Deleting the last row switches to the no-data panel without a new fetch.
						if (Subject_Array.size() == 0) {
							SubjectList.setVisibility(View.GONE);
							relativeNodata.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// On a network failure, the list and the edit/delete dialog are left unchanged, so
				// the user can retry delete from the same dialog.
				try {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Toast.makeText(getActivity().getApplicationContext(),
							"Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		});
	}

}
