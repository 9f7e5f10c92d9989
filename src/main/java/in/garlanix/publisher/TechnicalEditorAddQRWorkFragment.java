/*
 * Lets a technical editor pick subjects for QR work, give each a display order number, and post
 * the list to the server. onCreateView fetches the subject catalogue into Subject_Array and the
 * autocomplete, then sets up either edit mode (one subject taken from the arguments) or add mode
 * (orders and codes of existing subjects read from previousSubject_Array). The add button turns
 * the typed name into a row in showQRWorkList and rebuilds the adapter, carrying over the order
 * numbers already entered. The save button checks order numbers for clashes, then SaveTechQRWork
 * sends the JSON from generateJsonString and, on success, switches to
 * TechnicalEditorManageQRWorkFragment.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.TechnicalEditorAddQRWorkAdapter;
import in.garlanix.publisher.adapter.TechnicalEditorAutocompleteAdapter;
import in.garlanix.publisher.model.QRSubjectModel;
import in.garlanix.publisher.model.TechnicalEditorAddQRWorkModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TechnicalEditorAddQRWorkFragment extends Fragment implements View.OnClickListener {

	private View actionBarView;
	private ProgressDialog mDialog;
	private TextView txtScreenName, txtSave;
	private Typeface faceBold, faceRegular;
	private LinearLayout backIcon, saveIcon, linearSearch;
	private ListView SubjectList;
	private ImageView CleanIcon,AddQRLL;
	private AutoCompleteTextView editSubjectCode;
	private TechnicalEditorAutocompleteAdapter adapter;
	private ArrayList<String> QRListArray;
	private ArrayList<TechnicalEditorAddQRWorkModel> Subject_Array, showQRWorkList;
	private TechnicalEditorAddQRWorkAdapter QRadapter;
	private ArrayList<QRSubjectModel> tempArray;
	/**
	 * Display order of the record being edited. It stays "" in add mode and is compared as a
	 * string against the other records' orders on save.
	 */
	private String editQrOrderId = "";
	/**
	 * orderNoTrack is rebuilt on each save click with one order number per row, in list order.
	 * generateJsonString reads it by row index.
	 */
	private ArrayList<Integer> orderNoTrack, EditOrderNoTrack, previousOrderTrackArray;
	private ArrayList<String> previousSubCode;
	/**
	 * Set to false by the save checks and reset to true at the end of every save click, so one
	 * failed attempt does not block the next.
	 */
	private Boolean flag = true,PreviousFlag = true;
	/**
	 * Sent as the id of every row: "0" in add mode, or the id of the first subject passed in for
	 * editing.
	 */
	private String mainQRId;
	/**
	 * Order numbers read from the current adapter just before it is replaced, so numbers the user
	 * already typed survive adding a subject.
	 */
	private ArrayList<Integer> oldOrderNoTrack;

	/**
	 * Static list of subjects already in QR work, passed by the caller in add mode. Its codes and
	 * orders are used to block repeats.
	 */
	public static ArrayList<QRSubjectModel> previousSubject_Array;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		PublisherActivity.lastOptionClicked = "Announcements";
		super.onCreate(savedInstanceState);
		faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
		View view = inflater.inflate(R.layout.technical_editor_add_qr_work_layout, null);

		actionBarView = view.findViewById(R.id.includedHeader);

		backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("ADD QR WORK");

		SubjectList = (ListView) view.findViewById(R.id.SubjectList);

		AddQRLL = (ImageView) view.findViewById(R.id.qrLL);
		AddQRLL.setOnClickListener(this);

		linearSearch = (LinearLayout) view.findViewById(R.id.linearSearch);

		editSubjectCode = (AutoCompleteTextView) view.findViewById(R.id.editSubjectCode);
		// Suggestions appear after one typed character.
		editSubjectCode.setThreshold(1);
		editSubjectCode.setTypeface(faceRegular);

		saveIcon = (LinearLayout) view.findViewById(R.id.SaveIcon);
		saveIcon.setOnClickListener(this);

		CleanIcon = (ImageView) view.findViewById(R.id.cleanIcon);
		CleanIcon.setOnClickListener(this);

		setUpProgressDialog();

		oldOrderNoTrack=new ArrayList<Integer>();

		// Without a connection the catalogue is never loaded, so Subject_Array stays null and the
		// add loop finds no match.
		if (!Utility.haveNetworkConnection(getActivity())) {
			Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
		} else {
			callGetTechSubjectForQRWork();
		}

		showQRWorkList = new ArrayList<TechnicalEditorAddQRWorkModel>();
		// The "from" argument must be present. "editQr" selects edit mode, and any other value is
		// treated as add mode.
		if (getArguments().getString("from").equalsIgnoreCase("editQr")) {
			// Edit mode uses only the first subject of the passed list, so that list must not be
			// empty.
			tempArray = new ArrayList<QRSubjectModel>((ArrayList<QRSubjectModel>) getArguments().getSerializable("QRSubjectModel"));
			showQRWorkList.add(new TechnicalEditorAddQRWorkModel(tempArray.get(0).getVsubcode(),
					tempArray.get(0).getVsubname()));
			mainQRId = tempArray.get(0).getId();
			tempArray.clear();
			tempArray = null;
			txtScreenName.setText("EDIT QR WORK");
			// The search bar is hidden so no further subjects can be added while editing.
			linearSearch.setVisibility(View.GONE);

			editQrOrderId = getArguments().getString("iDisplayOrderId");

			QRadapter = new TechnicalEditorAddQRWorkAdapter(getActivity(), showQRWorkList, "Edit", editQrOrderId,oldOrderNoTrack);
		} else {
			previousSubject_Array = (ArrayList<QRSubjectModel>) getArguments().getSerializable("PreviousOrderTrackArray");
			previousOrderTrackArray = new ArrayList<Integer>();
			previousSubCode = new ArrayList<String>();
			// Builds two lists in step: codes that may not be added again, and their display
			// orders. A blank order counts as 0, so orders "3" and "" give [3, 0].
			if(previousSubject_Array !=null) {
				for (int i = 0; i < previousSubject_Array.size(); i++) {
					previousSubCode.add(previousSubject_Array.get(i).getVsubcode());
					if (Utility.validateString(previousSubject_Array.get(i).getIdisplayorder()))
						previousOrderTrackArray.add(Integer.parseInt(previousSubject_Array.get(i).getIdisplayorder()));
					else
						previousOrderTrackArray.add(0);
				}
			}
			mainQRId = "0";
			QRadapter = new TechnicalEditorAddQRWorkAdapter(getActivity(), showQRWorkList, "Add", "0",
					oldOrderNoTrack);
		}
		SubjectList.setAdapter(QRadapter);

		editSubjectCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Log.e("", "selected position is :" + position);
			}
		});

		return view;
	}

	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIcon:
			getActivity().onBackPressed();
			break;
		case R.id.SaveIcon:
			Log.e("", "Save is clicked");
			orderNoTrack = new ArrayList<Integer>();
			EditOrderNoTrack = new ArrayList<Integer>();

			// When editing, collects the orders of every other managed record, skipping the edited
			// one and any "0". Example: orders "1","2","0" while editing "2" give [1].
			if (getArguments().getString("from").equalsIgnoreCase("editQr")) {
				for (int i = 0; i < TechnicalEditorManageQRWorkFragment.Subject_Array.size(); i++) {
					if (!editQrOrderId
							.equalsIgnoreCase(TechnicalEditorManageQRWorkFragment.Subject_Array.get(i).getIdisplayorder())
							&& !TechnicalEditorManageQRWorkFragment.Subject_Array.get(i).getIdisplayorder()
									.equalsIgnoreCase("0")) {
						EditOrderNoTrack.add(Integer
								.parseInt(TechnicalEditorManageQRWorkFragment.Subject_Array.get(i).getIdisplayorder()));
					}
				}
			}
			// A row's number must be new among the rows checked so far and not used by another
			// record. Rows numbered 4 and 4 fail on the second one, so that row never reaches
			// orderNoTrack. Saving is then blocked, which keeps orderNoTrack one-per-row whenever
			// generateJsonString runs.
			for (int i = 0; i < showQRWorkList.size(); i++) {
				if (!orderNoTrack.contains(QRadapter.getOrdernumberFromPosition(i))
						&& !EditOrderNoTrack.contains(QRadapter.getOrdernumberFromPosition(i))) {
					orderNoTrack.add(QRadapter.getOrdernumberFromPosition(i));
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"order no." + QRadapter.getOrdernumberFromPosition(i) + " is already exist",
							Toast.LENGTH_SHORT).show();
					flag = false;
				}
			}
			try {
				for (int i = 0; i < showQRWorkList.size(); i++) {
					// The loop stops at the first number found among the existing orders. A match
					// on 0 is skipped without a message, because 0 means no order.
					if (previousOrderTrackArray.contains(QRadapter.getOrdernumberFromPosition(i))) {
						if(QRadapter.getOrdernumberFromPosition(i)!=0){
							Toast.makeText(getActivity().getApplicationContext(),
									"order no." + QRadapter.getOrdernumberFromPosition(i) + " is already exist",
									Toast.LENGTH_SHORT).show();
							PreviousFlag=false;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Saves only when every check passed and at least one subject is listed. The button
			// stays disabled until a callback turns it back on, which blocks double submits.
			if (flag && (showQRWorkList.size() > 0) && PreviousFlag) {
				if (Utility.haveNetworkConnection(getActivity())) {
					saveIcon.setEnabled(false);
					SaveTechQRWork();
				} else {
					Utility.showMessageDialog(getActivity().getApplicationContext(),
							getResources().getString(R.string.Alert_dialog),
							getResources().getString(R.string.internet_connection));
				}
			} else if(PreviousFlag && flag) {
				Toast.makeText(getActivity().getApplicationContext(), "Please Select Subject", Toast.LENGTH_SHORT)
						.show();
			}
			flag = true;
			PreviousFlag = true;
			break;
		case R.id.cleanIcon:
			editSubjectCode.setText("");
			break;
		case R.id.qrLL:
			Log.e("", "Add is clicked");
			// The typed text must equal a catalogue subject name, ignoring case. Codes in
			// previousSubCode or already in the list are refused.
			if (editSubjectCode.getText().toString().length() != 0) {
				for (int i = 0; Subject_Array != null && i < Subject_Array.size(); i++) {
					if (Subject_Array.get(i).getVsubname().equalsIgnoreCase(editSubjectCode.getText().toString())) {
						TechnicalEditorAddQRWorkModel data = Subject_Array.get(i);
						if(previousSubCode.contains(data.getVcode())){
							Toast.makeText(getActivity().getApplicationContext(),
									"This Subject is already exist", Toast.LENGTH_SHORT).show();
						} else {
							try {
								if (showQRWorkList.size() > 0) {
									// This local flag hides the field of the same name and only
									// marks a duplicate inside the current list.
									Boolean flag = false;
									for (int j = 0; j < showQRWorkList.size(); j++) {
										TechnicalEditorAddQRWorkModel datanew = showQRWorkList.get(j);
										if (data.getVcode().equalsIgnoreCase(datanew.getVcode())) {
											Toast.makeText(getActivity().getApplicationContext(),
													editSubjectCode.getText().toString() + "  " + "is already exist",
													Toast.LENGTH_SHORT).show();
											flag = true;
											break;
										}
									}
									if (!flag) {
										showQRWorkList.add(data);
										editSubjectCode.setText("");
									}
									} else {
										showQRWorkList.add(data);
										editSubjectCode.setText("");
										// With an empty list, the first matching subject is added
										// and the catalogue scan stops there.
										break;
									}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				try {
					// Reads each row's current order number from the old adapter before it is
					// replaced. The new adapter is always built in "Add" mode.
					oldOrderNoTrack=new ArrayList<Integer>();
					for (int i = 0; i < showQRWorkList.size(); i++) {
						oldOrderNoTrack.add(QRadapter.getOrdernumberFromPosition(i));
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}

				QRadapter = new TechnicalEditorAddQRWorkAdapter(getActivity(), showQRWorkList, "Add", "0",oldOrderNoTrack);
				SubjectList.setAdapter(QRadapter);
			} else {
				Toast.makeText(getActivity().getApplicationContext(), "Please search Subject", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the blocking dialog, then loads the subject catalogue asynchronously. Both callbacks
	 * dismiss the dialog.
	 */
	private void callGetTechSubjectForQRWork() {

		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}

		PublisherApplication.getInstance().getPublisherApi().getTechSubjectForQRWork(new Callback<String>() {
			@Override
			public void success(String arg0, Response arg1) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				try {
					// Both lists are recreated on each response, and Subject_Array and QRListArray
					// stay index-aligned.
					Subject_Array = new ArrayList<TechnicalEditorAddQRWorkModel>();
					QRListArray = new ArrayList<>();
					JSONObject response = new JSONObject(arg0);
					Log.d("Subject Response", response.toString());
					// An "error" value of "0" marks success. Any other value leaves the lists
					// empty and no autocomplete adapter is set.
					if (response.getString("error").equalsIgnoreCase("0")) {
						JSONArray dataArray = response.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject dataObj = dataArray.getJSONObject(i);
							// Entries whose vcode fails validation are left out of both lists.
							if (Utility.validateString(dataObj.getString("vcode"))) {
								Subject_Array.add(new TechnicalEditorAddQRWorkModel(dataObj.getString("vcode"),
										dataObj.getString("vsubname")));
								QRListArray.add(dataObj.getString("vsubname"));
							}
						}
						adapter = new TechnicalEditorAutocompleteAdapter(getActivity(), R.layout.autocompletetext,
								QRListArray);
						editSubjectCode.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					// getActivity can return null once the fragment is detached; the inner catch
					// keeps the toast from crashing in that case.
					try {
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!",
								Toast.LENGTH_LONG).show();
					} catch (Exception ex) {

					}
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				try {
					Toast.makeText(getActivity().getApplicationContext(),
							"Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {

				}
			}
		});

	}

	/**
	 * Builds the save payload: header fields from the "Login" preferences plus an array with one
	 * object per listed subject.
	 */
	public String generateJsonString() {

		JSONArray dataArray = new JSONArray();
		SharedPreferences mpref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		JSONObject mainJobj = new JSONObject();
		try {
			// If userid is not a number, the NumberFormatException skips ieditorid and iactionid
			// as well, and the payload is sent without them.
			mainJobj.put("imodifiedby", Integer.parseInt(mpref.getString("userid", "")));
			mainJobj.put("ieditorid", Integer.parseInt(mpref.getString("ieditorid", "")));
			mainJobj.put("iactionid", 1);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			for (int i = 0; i < showQRWorkList.size(); i++) {
				JSONObject jobj = new JSONObject();
				try {
					jobj.put("id", Integer.parseInt(mainQRId));
					// An order of 0 is written as the string "0", and any other order as a number.
					// One row with order 5 and code X in add mode gives
					// {"id":0,"idisplayorder":5,"vsubcode":"X"}.
					jobj.put("idisplayorder", (orderNoTrack.get(i) == 0) ? "0" : orderNoTrack.get(i));
					jobj.put("vsubcode", showQRWorkList.get(i).getVcode());
					dataArray.put(jobj);
					// The array goes under "qrwork" for addQr or editQr and under "solutionwork"
					// otherwise. It is re-put on each loop pass, so the key always holds the full
					// array.
					if (getArguments().getString("from").equalsIgnoreCase("addQr")
							|| getArguments().getString("from").equalsIgnoreCase("editQr")) {
						mainJobj.put("qrwork", dataArray);
					} else {
						mainJobj.put("solutionwork", dataArray);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String request = mainJobj.toString();
		Log.e("", "generated String is :" + request);
		return request;

	}

	/**
	 * Posts the payload built from the latest save click's orderNoTrack, with the dialog shown
	 * until the server answers.
	 */
	private void SaveTechQRWork() {

		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		PublisherApplication.getInstance().getPublisherApi().SaveTechQRWork(generateJsonString(),
				new Callback<String>() {

					@Override
					public void success(String arg0, Response arg1) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						// Re-enables save on every outcome, so the user can retry after an error.
						saveIcon.setEnabled(true);
						try {
							JSONObject response = new JSONObject(arg0);
							Log.d("save book work Response", response.toString());
							// On success, empties the list and the adapter's order array before
							// navigating, so no old rows or numbers carry into later use.
							if (response.getString("error").equalsIgnoreCase("0")) {
								Toast.makeText(getActivity().getApplicationContext(),
										"" + response.getString("message"), Toast.LENGTH_SHORT).show();
								showQRWorkList.clear();
								QRadapter.notifyDataSetChanged();
								SubjectList.invalidate();
								QRadapter.clearOrderArray();

								((PublisherActivity) getActivity()).replaceFragment(new TechnicalEditorManageQRWorkFragment(),
										"Technical Editor Fragment", null, false);
							}
						} catch (Exception e) {
							e.printStackTrace();
							try {
								Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!",
										Toast.LENGTH_LONG).show();
							} catch (Exception ex) {

							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						// Failure only informs the user; the list and its order numbers stay as
						// they were for a retry.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						saveIcon.setEnabled(true);
						try {
							Toast.makeText(getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
				});
	}

}
