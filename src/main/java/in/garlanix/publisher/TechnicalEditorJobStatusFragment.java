/*
 * Shows a technical editor's book, QR and solution work items in three tabbed lists and saves
 * status changes made in them. When the device is online, onCreateView starts three loaders. Each
 * loader sends the TechnicalId from the "Login" preferences to the publisher API, parses the JSON
 * reply into QRSubjectModel rows and attaches a list adapter, while one shared progress dialog
 * covers all the calls. Tapping a header switches the visible list, and the save icon picks the
 * save call that matches whichever list is visible. Each save builds a JSON body from the static
 * changePosition and statusTracker lists of the matching adapter class. On a successful reply it
 * flips the saved rows' stored status and clears that adapter's change state.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import in.garlanix.publisher.adapter.TechnicalEditorJobStatusAdapter;
import in.garlanix.publisher.adapter.TechnicalEditorJobStatusQRAdapter;
import in.garlanix.publisher.adapter.TechnicalEditorJobStatusSolutionAdapter;
import in.garlanix.publisher.model.QRSubjectModel;
import in.garlanix.publisher.model.TechnicalEditorSubjectModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click listener for the menu icon, the three tab headers and the save icon; onClick
 * dispatches on the view id.
 */
public class TechnicalEditorJobStatusFragment extends Fragment implements
		View.OnClickListener {

	private View actionBarView;
	/**
	 * Loaded once in TypeFace, which must run before any of the setTypeface calls below or they
	 * would receive null.
	 */
	private Typeface faceRegular, faceBold;
	private ImageView menuIcon;
	private TextView txtScreenName, txtNodata, txtBooks, txtQR, txtSolution;
	/**
	 * Shown together with txtNodata in place of a list when the selected tab or a load has no
	 * rows.
	 */
	private RelativeLayout relativeNodata;
	/**
	 * The three headers act as tabs: the selected one is painted #35a9ca and the other two
	 * #48bee0.
	 */
	private LinearLayout headerBooksLL, headerSolutionLL, headerQRLL,
			linearSaveIcon;

	private ListView bookList, QRList, SolutionList;
	/**
	 * The "Login" preferences, opened in setUpWidgets; the three loaders read TechnicalId from it,
	 * so it must be set before they run.
	 */
	private SharedPreferences mpref;
	/**
	 * One dialog shared by every network call here; callers show it only when hidden and callbacks
	 * dismiss it only when showing, so overlapping calls reuse a single dialog and the first reply
	 * to arrive closes it.
	 */
	private ProgressDialog mDialaog;
	/**
	 * Filled in step with the matching _temp lists, one entry per row; the QR and solution loaders
	 * test their size to choose between the list and the no-data message.
	 */
	private ArrayList<TechnicalEditorSubjectModel> bookList_Array, QRList_Array,
	Solution_Array;
	private TechnicalEditorJobStatusAdapter jobstatusAdapter_book;
	private TechnicalEditorJobStatusQRAdapter jobstatusAdapter_qr;
	private TechnicalEditorJobStatusSolutionAdapter jobstatusAdapter_Solution;
	/**
	 * Rows backing the three adapters; the save methods index them with the adapters'
	 * changePosition values, so their order must match the rows the adapters were given. They stay
	 * null until the matching response arrives, which the SetUpFor methods check.
	 */
	private ArrayList<QRSubjectModel> QrList_Array_temp, bookList_Array_temp,
	Solution_Array_temp;

	/**
	 * Order matters: fonts are loaded before the action bar and widgets apply them, the
	 * preferences field is set in setUpWidgets before the loaders read it, and the dialog exists
	 * before the loaders show it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(
				R.layout.technical_editor_job_status_layout, null);
		TypeFace();
		setUpActionbar(view);
		setUpWidgets(view);
		setUpProgressDialog();
		// Offline, nothing is fetched, so the _temp lists stay null and every tab shows its
		// no-data message when selected.
		if (!Utility.haveNetworkConnection(getActivity())) {
			Utility.showMessageDialog(getActivity().getApplicationContext(),
					"Alert!", "Internet connection required !");
		} else {
			// The three requests run at once; the last successful, non-empty reply to arrive
			// decides which list is left visible, because each success handler hides the other two
			// lists.
			callGetTechBookWork();
			callGetTechQRWork();
			callGetTechSolutionWork();
		}
		return view;
	}

	/**
	 * Reads both font files from the app's assets folder.
	 */
	private void TypeFace() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");
	}

	private void setUpWidgets(View view) {
		relativeNodata = (RelativeLayout) view
				.findViewById(R.id.relativeNodata);

		headerBooksLL = (LinearLayout) view.findViewById(R.id.headerBooksLL);
		headerQRLL = (LinearLayout) view.findViewById(R.id.headerQRLL);
		headerSolutionLL = (LinearLayout) view
				.findViewById(R.id.headerSolutionLL);

		txtBooks = (TextView) view.findViewById(R.id.txtBooks);
		txtQR = (TextView) view.findViewById(R.id.txtQR);
		txtSolution = (TextView) view.findViewById(R.id.txtSolution);
		bookList = (ListView) view.findViewById(R.id.bookList);
		QRList = (ListView) view.findViewById(R.id.QRList);
		SolutionList = (ListView) view.findViewById(R.id.SolutionList);

		// Books is the highlighted tab at start.
		headerBooksLL.setBackgroundColor(Color.parseColor("#35a9ca"));
		// Mode 0 is the private mode, the same file the generate methods open with
		// Activity.MODE_PRIVATE.
		mpref = getActivity().getSharedPreferences("Login", 0);

		linearSaveIcon = (LinearLayout) view.findViewById(R.id.linearSaveIcon);

		txtNodata = (TextView) view.findViewById(R.id.txtNodata);
		// All four listeners route to onClick in this class.
		headerBooksLL.setOnClickListener(this);
		headerQRLL.setOnClickListener(this);
		headerSolutionLL.setOnClickListener(this);
		linearSaveIcon.setOnClickListener(this);

		txtNodata.setTypeface(faceRegular);

		txtSolution.setTypeface(faceBold);
		txtQR.setTypeface(faceBold);
		txtBooks.setTypeface(faceBold);

	}

	private void setUpActionbar(View view) {
		actionBarView = view.findViewById(R.id.includedHeader);
		menuIcon = (ImageView) actionBarView.findViewById(R.id.menuIcon);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);
		txtScreenName.setText("JOB STATUS");
		// The menu icon is handled in onClick, where it toggles the sliding menu.
		menuIcon.setOnClickListener(this);
		txtScreenName.setTypeface(faceBold);
	}

	private void setUpProgressDialog() {
		mDialaog = new ProgressDialog(getActivity());
		mDialaog.setTitle("Please wait...");
		mDialaog.setMessage("Loading..");
		// Not cancelable, so the user cannot close it while a call is running; only the callbacks
		// dismiss it.
		mDialaog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The list to save is found by checking which two of the three lists are GONE. Example:
		// after SetUpForQR with QR rows, the book and solution lists are GONE, so the second
		// branch sends QR work.
		case R.id.linearSaveIcon:
			if (Utility.haveNetworkConnection(getActivity())) {
				if (QRList.getVisibility() == View.GONE
						&& SolutionList.getVisibility() == View.GONE) {
					// changePosition is a static list on the adapter class holding the row
					// positions that generateJsonStringForBook sends; when it is empty there is
					// nothing to save and a toast asks for a selection.
					if (TechnicalEditorJobStatusAdapter.changePosition.size() > 0) {
						// Disabled to block a second tap while this save runs; both callbacks of
						// callSaveTechBookWork enable it again.
						linearSaveIcon.setEnabled(false);
						callSaveTechBookWork();
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"Select the book", Toast.LENGTH_SHORT).show();

					}

				} else if (bookList.getVisibility() == View.GONE
						&& SolutionList.getVisibility() == View.GONE) {
					if (TechnicalEditorJobStatusQRAdapter.changePosition.size() > 0) {
						linearSaveIcon.setEnabled(false);
						SaveTechQRWork();
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"Select the Qr", Toast.LENGTH_SHORT).show();

					}
				} else if (bookList.getVisibility() == View.GONE
						&& QRList.getVisibility() == View.GONE) {
					if (TechnicalEditorJobStatusSolutionAdapter.changePosition
							.size() > 0) {
						linearSaveIcon.setEnabled(false);
						SaveTechSoultionWork();
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"Select the solution", Toast.LENGTH_SHORT)
								.show();

					}

				}

			} else {
				// Offline, no save is attempted and the change state is left as it is.
				Utility.showMessageDialog(getActivity().getApplicationContext(),
						getResources().getString(R.string.Alert_dialog),
						getResources().getString(R.string.internet_connection));
			}

			break;

		// Casts the host activity to PublisherActivity to reach its sliding menu; the cast throws
		// ClassCastException if the fragment is hosted elsewhere.
		case R.id.menuIcon:
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
			break;
		case R.id.headerBooksLL:
			SetUpForBook();
			break;
		case R.id.headerSolutionLL:
			SetUpForSolution();
			break;
		case R.id.headerQRLL:
			SetUpForQR();
			break;

		default:
			break;
		}
	}

	/**
	 * Makes Books the selected tab, then swaps its list for the no-data message when there are no
	 * book rows, including before any reply has arrived.
	 */
	private void SetUpForBook() {
		QRList.setVisibility(View.GONE);
		headerQRLL.setBackgroundColor(Color.parseColor("#48bee0"));
		SolutionList.setVisibility(View.GONE);
		headerSolutionLL.setBackgroundColor(Color.parseColor("#48bee0"));
		bookList.setVisibility(View.VISIBLE);
		headerBooksLL.setBackgroundColor(Color.parseColor("#35a9ca"));
		try {
			if (bookList_Array_temp != null && bookList_Array_temp.size() > 0) {
				bookList.setVisibility(View.VISIBLE);
				relativeNodata.setVisibility(View.GONE);
			} else {
				bookList.setVisibility(View.GONE);
				relativeNodata.setVisibility(View.VISIBLE);
				txtNodata.setText("No Book Found");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as SetUpForBook for the QR tab, testing QrList_Array_temp.
	 */
	private void SetUpForQR() {
		QRList.setVisibility(View.VISIBLE);
		headerQRLL.setBackgroundColor(Color.parseColor("#35a9ca"));
		SolutionList.setVisibility(View.GONE);
		headerSolutionLL.setBackgroundColor(Color.parseColor("#48bee0"));
		bookList.setVisibility(View.GONE);
		headerBooksLL.setBackgroundColor(Color.parseColor("#48bee0"));

		try {
			if (QrList_Array_temp != null && QrList_Array_temp.size() > 0) {
				QRList.setVisibility(View.VISIBLE);
				relativeNodata.setVisibility(View.GONE);
			} else {
				QRList.setVisibility(View.GONE);
				relativeNodata.setVisibility(View.VISIBLE);
				txtNodata.setText("No QR Found");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as SetUpForBook for the solution tab, testing Solution_Array_temp.
	 */
	private void SetUpForSolution() {

		QRList.setVisibility(View.GONE);
		headerQRLL.setBackgroundColor(Color.parseColor("#48bee0"));
		SolutionList.setVisibility(View.VISIBLE);
		headerSolutionLL.setBackgroundColor(Color.parseColor("#35a9ca"));
		bookList.setVisibility(View.GONE);
		headerBooksLL.setBackgroundColor(Color.parseColor("#48bee0"));

		try {
			if (Solution_Array_temp != null && Solution_Array_temp.size() > 0) {
				SolutionList.setVisibility(View.VISIBLE);
				relativeNodata.setVisibility(View.GONE);
			} else {
				SolutionList.setVisibility(View.GONE);
				relativeNodata.setVisibility(View.VISIBLE);
				txtNodata.setText("No Solution Found");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Loads the editor's book work; iTechEditorId is the only key given a value and the other
	 * filter keys are sent as empty strings.
	 */
	private void callGetTechBookWork() {

		if (mDialaog != null) {
			if (!mDialaog.isShowing()) {
				mDialaog.show();
			}
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// Null when no TechnicalId has been stored, in which case the map holds a null value for
		// iTechEditorId.
		String TechnicalId = mpref.getString("TechnicalId", null);
		params.put("iTechEditorId", TechnicalId);
		params.put("iRosId","");
		params.put("iCourseId","");
		params.put("iBranchId","");
		params.put("iCoursePatternId","");
		params.put("vSubjectCode","");
		params.put("vAuthorCode","");
		params.put("vBookCode","");
		// The call is asynchronous: the callback runs later on the main thread, after onCreateView
		// has already returned the view.
		PublisherApplication.getInstance().getPublisherApi().GetTechBookWork(params,
				new Callback<String>() {

					@Override
					public void success(String body, Response httpResponse) {

						try {
							// Dismissed before parsing, so the dialog closes on every success
							// reply whether or not the body parses.
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}

							// Both lists are replaced on every reply, so the book tab shows only
							// the latest response; a reply whose error is not "0" leaves them
							// empty.
							bookList_Array = new ArrayList<>();
							bookList_Array_temp = new ArrayList<>();

							JSONObject response = new JSONObject(body);
							Log.d("response for Book", response.toString());

							// error is compared as a string and only "0" counts as success; a
							// missing key throws JSONException and lands in the catch below.
							if (response.getString("error")
									.equalsIgnoreCase("0")) {

								JSONArray dataArray = response
										.getJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);
									// getString throws on any missing field, so one incomplete row
									// aborts the whole parse and no adapter is set from this
									// reply.
									String id = dataObj.getString("id");
									String ieditorid = dataObj.getString("ieditorid");
									// Book rows read vbookcode and vbooktitle, where the QR and
									// solution loaders read vsubcode and vsubname.
									String vsubcode = dataObj.getString("vbookcode");
									String vsubname = dataObj.getString("vbooktitle");
									String vstatus = dataObj.getString("vstatus");

									String idisplayorder = dataObj.getString("idisplayorder");

									bookList_Array
									.add(new TechnicalEditorSubjectModel(
											vsubcode, vsubname, vstatus, id));
									// The QRSubjectModel row is what the adapter shows and what
									// the save code reads back; a display order that
									// Utility.validateString rejects is stored as "0".
									bookList_Array_temp
									.add(new QRSubjectModel(vsubname, ieditorid, id,
											vsubcode,
											Utility.validateString(idisplayorder)?idisplayorder:"0",
													vstatus));

								}

								// With rows, the book list is shown and the others hidden; with
								// none, only the book list is hidden and the no-data message
								// shown, so a list already shown by another loader stays visible.
								if (bookList_Array_temp.size() > 0) {
									relativeNodata.setVisibility(View.GONE);
									bookList.setVisibility(View.VISIBLE);
									QRList.setVisibility(View.GONE);
									SolutionList.setVisibility(View.GONE);
									// A new adapter is created on each reply, bound to the fresh
									// _temp list that generateJsonStringForBook indexes.
									jobstatusAdapter_book = new TechnicalEditorJobStatusAdapter(
											getActivity(), bookList_Array_temp);
									bookList.setAdapter(jobstatusAdapter_book);
								} else {
									txtNodata.setText("No bookwork found");
									relativeNodata.setVisibility(View.VISIBLE);
									bookList.setVisibility(View.GONE);

								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								if (mDialaog != null) {
									if (mDialaog.isShowing()) {
										mDialaog.dismiss();
									}
								}
								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();
							} catch (Exception e1) {

							}

						}

					}

					// Called for network and HTTP errors; the lists and adapter keep whatever they
					// held before.
					@Override
					public void failure(RetrofitError error) {
						try {
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();

								}
							}
							Toast.makeText(getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
				});
	}

	/**
	 * Loads QR work with the same parameters as the book loader except vAuthorCode and vBookCode.
	 */
	private void callGetTechQRWork() {

		if (mDialaog != null) {
			if (!mDialaog.isShowing()) {
				mDialaog.show();
			}
		}
		HashMap<String, String> params = new HashMap<String, String>();
		String TechnicalId = mpref.getString("TechnicalId", null);
		params.put("iTechEditorId", TechnicalId);
		params.put("iRosId","");
		params.put("iCourseId","");
		params.put("iBranchId","");
		params.put("iCoursePatternId","");
		params.put("vSubjectCode","");
		PublisherApplication.getInstance().getPublisherApi().getTechQRWork(params,
				new Callback<String>() {

					@Override
					public void success(String body, Response httpResponse) {
						try {
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}

							// QRList_Array is reset at once, but QrList_Array_temp is replaced
							// only when error is "0", so an error reply keeps the previous QR
							// rows, or null.
							QRList_Array = new ArrayList<TechnicalEditorSubjectModel>();

							JSONObject response = new JSONObject(body);
							Log.d("response for QR", response.toString());
							if (response.getString("error")
									.equalsIgnoreCase("0")) {

								JSONArray dataArray = response
										.getJSONArray("data");
								QrList_Array_temp = new ArrayList<QRSubjectModel>();
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);
									String id = dataObj.getString("id");
									String ieditorid = dataObj.getString("ieditorid");
									String vsubcode = dataObj.getString("vsubcode");
									String vsubname = dataObj.getString("vsubname");
									String vstatus = dataObj.getString("vstatus");									
									String idisplayorder = dataObj.getString("idisplayorder");
									QRList_Array.add(new TechnicalEditorSubjectModel(
											vsubcode, vsubname, vstatus,id));
									QrList_Array_temp.add(new QRSubjectModel(
											vsubname, ieditorid, id,
											vsubcode,
											Utility.validateString(idisplayorder)?idisplayorder:"0",
													vstatus));

								}

								// QRList_Array gets one entry per QrList_Array_temp row, so its
								// size equals the row count given to the adapter.
								if (QRList_Array.size() > 0) {
									relativeNodata.setVisibility(View.GONE);
									bookList.setVisibility(View.GONE);
									QRList.setVisibility(View.VISIBLE);
									SolutionList.setVisibility(View.GONE);
									jobstatusAdapter_qr = new TechnicalEditorJobStatusQRAdapter(
											getActivity(), QrList_Array_temp);
									QRList.setAdapter(jobstatusAdapter_qr);

								} else {
									txtNodata.setText("No QR list found");
									relativeNodata.setVisibility(View.VISIBLE);
									QRList.setVisibility(View.GONE);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								if (mDialaog != null) {
									if (mDialaog.isShowing()) {
										mDialaog.dismiss();
									}
								}
								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();
							} catch (Exception e1) {

							}
						}

					}

					@Override
					public void failure(RetrofitError error) {
						try {
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();

								}
							}
							Toast.makeText(getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
				});

	}
	/**
	 * Loads solution work with the same parameters as callGetTechQRWork; like the book loader,
	 * both lists are reset before the error check.
	 */
	private void callGetTechSolutionWork() {

		if (mDialaog != null) {
			if (!mDialaog.isShowing()) {
				mDialaog.show();
			}
		}
		HashMap<String, String> params = new HashMap<String, String>();
		String TechnicalId = mpref.getString("TechnicalId", null);
		params.put("iTechEditorId", TechnicalId);
		params.put("iRosId","");
		params.put("iCourseId","");
		params.put("iBranchId","");
		params.put("iCoursePatternId","");
		params.put("vSubjectCode","");
		PublisherApplication.getInstance().getPublisherApi().getTechSolutionWork(params,
				new Callback<String>() {

					@Override
					public void success(String body, Response httpResponse) {
						try {
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}

							Solution_Array = new ArrayList<>();
							Solution_Array_temp = new ArrayList<>();

							JSONObject response = new JSONObject(body);
							Log.d("response for Solution", response.toString());
							if (response.getString("error")
									.equalsIgnoreCase("0")) {

								JSONArray dataArray = response
										.getJSONArray("data");

								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj = dataArray
											.getJSONObject(i);
									String id = dataObj.getString("id");
									String ieditorid = dataObj.getString("ieditorid");
									String vsubcode = dataObj.getString("vsubcode");
									String vsubname = dataObj.getString("vsubname");
									String vstatus = dataObj.getString("vstatus");
									String idisplayorder = dataObj.getString("idisplayorder");
									Solution_Array.add(new TechnicalEditorSubjectModel(
											vsubcode, vsubname, vstatus,id));
									Solution_Array_temp.add(new QRSubjectModel(
											vsubname, ieditorid, id,
											vsubcode,
											Utility.validateString(idisplayorder)?idisplayorder:"0",
													vstatus));
								}

								if (Solution_Array.size() > 0) {
									relativeNodata.setVisibility(View.GONE);
									QRList.setVisibility(View.GONE);
									bookList.setVisibility(View.GONE);
									SolutionList.setVisibility(View.VISIBLE);
									// Moves the solution list to the top of its parent's drawing
									// order so no sibling is drawn over it.
									SolutionList.bringToFront();
									jobstatusAdapter_Solution = new TechnicalEditorJobStatusSolutionAdapter(
											getActivity(), Solution_Array_temp);
									SolutionList
									.setAdapter(jobstatusAdapter_Solution);

								} else {
									txtNodata.setText("No Solution work found");

									relativeNodata.setVisibility(View.VISIBLE);
									SolutionList.setVisibility(View.GONE);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}
							try {
								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();
							} catch (Exception e1) {

							}
						}

					}

					// As in the other loaders, a failed request leaves the solution lists
					// untouched.
					@Override
					public void failure(RetrofitError error) {
						try {
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();

								}
							}
							Toast.makeText(getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
				});
	}




	/**
	 * Builds the book save body: user and editor ids from the "Login" preferences, a fixed
	 * iactionid of 2, and a bookwork array with one entry per changed row. Example: changePosition
	 * [0, 2] with statusTracker true at 0 and false at 2 gives bookwork [{id: row 0's id, vstatus:
	 * "C"}, {id: row 2's id, vstatus: "I"}].
	 */
	public String generateJsonStringForBook() {
		JSONArray dataArray = new JSONArray();
		// A local handle that shadows the mpref field but opens the same "Login" file.
		SharedPreferences mpref = getActivity().getSharedPreferences("Login",
				Activity.MODE_PRIVATE);
		JSONObject mainJobj = new JSONObject();
		try {
			// The ids are sent as numbers; if userid or ieditorid is missing or not numeric,
			// parseInt throws, the catch logs it, and the keys after the failing one in this block
			// are left out.
			mainJobj.put("imodifiedby",
					Integer.parseInt(mpref.getString("userid", "")));
			mainJobj.put("ieditorid",
					Integer.parseInt(mpref.getString("ieditorid", "")));
			mainJobj.put("iactionid", 2);
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		// Walks changePosition in its own order; each value is a row index into both
		// bookList_Array_temp and statusTracker.
		for (int i = 0; i < TechnicalEditorJobStatusAdapter.changePosition.size(); i++) {

			JSONObject jobj = new JSONObject();
			try {
				jobj.put(
						"id",
						Integer.parseInt(bookList_Array_temp
								.get(TechnicalEditorJobStatusAdapter.changePosition
										.get(i)).getId()));

				// statusTracker holds one boolean per row, sent as "C" for true and "I" for false.
				jobj.put(
						"vstatus",
						TechnicalEditorJobStatusAdapter.statusTracker
								.get(TechnicalEditorJobStatusAdapter.changePosition
										.get(i)) ? "C" : "I");

				dataArray.put(jobj);
				// Put again on every pass with the same array, so the key ends up holding all
				// entries; it would be absent only if changePosition were empty, which onClick
				// rules out before calling.
				mainJobj.put("bookwork", dataArray);


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		String request = mainJobj.toString();
		// Logs the whole request body at error level with an empty tag.
		Log.e("", "generated String is :" + request);

		return request;

	}

	/**
	 * Sends the book save body and, on success, brings the local rows and the book adapter's
	 * static change state in line with what was sent.
	 */
	private void callSaveTechBookWork() {
		if (mDialaog != null) {
			if (!mDialaog.isShowing()) {
				mDialaog.show();
			}
		}

		// The body is built here, before the request is queued, so it reflects changePosition and
		// statusTracker at the moment of the tap.
		PublisherApplication.getInstance().getPublisherApi().SaveTechBookWork(
				generateJsonStringForBook(), new Callback<String>() {

					@Override
					public void success(String body, Response httpResponse) {
						// Enabled first, whatever the reply says, so the user can save again.
						linearSaveIcon.setEnabled(true);

						try {
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}

							JSONObject response = new JSONObject(body);
							Log.d("save book work Response", response.toString());

							// On any other error value the change state is kept, so the same rows
							// are sent again on the next save.
							if (response.getString("error")
									.equalsIgnoreCase("0")) {
								Toast.makeText(
										getActivity().getApplicationContext(),
										"" + response.getString("message"),
										Toast.LENGTH_SHORT).show();



								// flip the stored status of every saved row
								for (int i = 0; i < TechnicalEditorJobStatusAdapter.changePosition
										.size(); i++) {

									try {

										// A row stored as "C" becomes "I" and any other value
										// becomes "C", so the shown status changes without a
										// reload; a failure on one row is logged and the remaining
										// rows still update.
										if (bookList_Array_temp.get(TechnicalEditorJobStatusAdapter.changePosition.get(i)).getVstatus().equalsIgnoreCase("C")) {
											bookList_Array_temp.get(TechnicalEditorJobStatusAdapter.changePosition.get(i)).setVstatus("I");
										}else {
											bookList_Array_temp.get(TechnicalEditorJobStatusAdapter.changePosition.get(i)).setVstatus("C");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}


								}
								// Emptying changePosition means the next save needs fresh
								// selections, as onClick checks.
								TechnicalEditorJobStatusAdapter.changePosition = new ArrayList<Integer>();

								// Rebuilt with one false per row of bookList_Array_temp; for
								// example, five rows give five false entries.
								TechnicalEditorJobStatusAdapter.checkTracker = new ArrayList<Boolean>();
								for (int i = 0; i < bookList_Array_temp.size(); i++) {
									TechnicalEditorJobStatusAdapter.checkTracker
											.add(false);
								}
								// Redraws the rows from the updated models and trackers.
								jobstatusAdapter_book
														 .notifyDataSetChanged();
								bookList.invalidate();
							}

						} catch (Exception e) {
							e.printStackTrace();
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}
							try {
								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!", Toast.LENGTH_LONG)
										.show();
							} catch (Exception e1) {

							}
						}

					}

					// The dialog is closed and the save icon enabled; changePosition is kept, so a
					// retry sends the same rows.
					@Override
					public void failure(RetrofitError error) {

						if (mDialaog != null) {
							if (mDialaog.isShowing()) {
								mDialaog.dismiss();
							}
						}
						linearSaveIcon.setEnabled(true);
						try {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}

					}
				});

	}

	/**
	 * Same body as generateJsonStringForBook, built from QrList_Array_temp and the QR adapter's
	 * static trackers under the key qrwork.
	 */
	public String qrgenerateJsonStringForQr() {
		JSONArray dataArray = new JSONArray();
		SharedPreferences mpref = getActivity().getSharedPreferences("Login",
				Activity.MODE_PRIVATE);
		JSONObject mainJobj = new JSONObject();
		try {
			mainJobj.put("imodifiedby",
					Integer.parseInt(mpref.getString("userid", "")));
			mainJobj.put("ieditorid",
					Integer.parseInt(mpref.getString("ieditorid", "")));
			mainJobj.put("iactionid", 2);
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		// Each changePosition value indexes both QrList_Array_temp and the QR adapter's
		// statusTracker.
		for (int i = 0; i < TechnicalEditorJobStatusQRAdapter.changePosition.size(); i++) {

			JSONObject jobj = new JSONObject();
			try {
				jobj.put(
						"id",
						Integer.parseInt(QrList_Array_temp
								.get(TechnicalEditorJobStatusQRAdapter.changePosition
										.get(i)).getId()));

				jobj.put(
						"vstatus",
						TechnicalEditorJobStatusQRAdapter.statusTracker
								.get(TechnicalEditorJobStatusQRAdapter.changePosition
										.get(i)) ? "C" : "I");

				dataArray.put(jobj);
				mainJobj.put("qrwork", dataArray);


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		String request = mainJobj.toString();
		Log.e("", "generated String is :" + request);

		return request;

	}

	/**
	 * Works like callSaveTechBookWork for the QR list, its rows and its adapter's static state.
	 */
	private void SaveTechQRWork() {
		if (mDialaog != null) {
			if (!mDialaog.isShowing()) {
				mDialaog.show();
			}
		}

		PublisherApplication.getInstance().getPublisherApi().SaveTechQRWork(
				qrgenerateJsonStringForQr(), new Callback<String>() {

					@Override
					public void success(String body, Response httpResponse) {

						try {
							// Enabled inside the try here, before any parse step can fail.
							linearSaveIcon.setEnabled(true);

							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}

							JSONObject response = new JSONObject(body);
							Log.d("save QR work Response", response.toString());

							// On an error value other than "0", changePosition and the stored
							// statuses stay as they were.
							if (response.getString("error")
									.equalsIgnoreCase("0")) {
								Toast.makeText(
										getActivity().getApplicationContext(),
										"" + response.getString("message"),
										Toast.LENGTH_SHORT).show();

								for (int i = 0; i < TechnicalEditorJobStatusQRAdapter.changePosition
										.size(); i++) {
									try {
										// Same flip as for books: "C" becomes "I" and anything
										// else becomes "C".
										if (QrList_Array_temp.get(TechnicalEditorJobStatusQRAdapter.changePosition.get(i)).getVstatus().equalsIgnoreCase("C")) {
											QrList_Array_temp.get(TechnicalEditorJobStatusQRAdapter.changePosition.get(i)).setVstatus("I");
										}else {
											QrList_Array_temp.get(TechnicalEditorJobStatusQRAdapter.changePosition.get(i)).setVstatus("C");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}


								}

								// Cleared so the QR save branch in onClick needs new selections.
								TechnicalEditorJobStatusQRAdapter.changePosition = new ArrayList<Integer>();


								// One false per QR row, so the tracker's size matches
								// QrList_Array_temp.
								TechnicalEditorJobStatusQRAdapter.checkTracker = new ArrayList<Boolean>();
								for (int i = 0; i < QrList_Array_temp.size(); i++) {
									TechnicalEditorJobStatusQRAdapter.checkTracker
									.add(false);
								}

								jobstatusAdapter_qr
								.notifyDataSetChanged();
								QRList.invalidate();
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								if (mDialaog != null) {
									if (mDialaog.isShowing()) {
										mDialaog.dismiss();
									}
								}
								Toast.makeText(
										getActivity().getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_LONG).show();
							} catch (Exception e1) {

							}
						}

					}

					// Enables the save icon before the try so a failing toast cannot leave it
					// disabled.
					@Override
					public void failure(RetrofitError error) {
						linearSaveIcon.setEnabled(true);
						try {
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
				});

	}
	/**
	 * Same body again, built from Solution_Array_temp and the solution adapter's static trackers
	 * under the key solutionwork.
	 */
	public String solutiongenerateJsonString() {
		JSONArray dataArray = new JSONArray();
		SharedPreferences mpref = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
		JSONObject mainJobj = new JSONObject();
		try {
			mainJobj.put("imodifiedby", Integer.parseInt(mpref.getString("userid", "")));
			mainJobj.put("ieditorid",Integer.parseInt( mpref.getString("ieditorid", "")));
			mainJobj.put("iactionid", 2);
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		// Runs only with a non-empty changePosition, since onClick checks its size before calling
		// SaveTechSoultionWork.
		for (int i = 0; i < TechnicalEditorJobStatusSolutionAdapter.changePosition.size(); i++) {

			JSONObject jobj = new JSONObject();
			try {
				jobj.put("id", Integer.parseInt(Solution_Array_temp.get(TechnicalEditorJobStatusSolutionAdapter.changePosition.get(i)).getId()));

				jobj.put("vstatus", TechnicalEditorJobStatusSolutionAdapter.statusTracker.get(TechnicalEditorJobStatusSolutionAdapter.changePosition.get(i)) ? "C" : "I");

				dataArray.put(jobj);
				mainJobj.put("solutionwork", dataArray);


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		String request = mainJobj.toString();
		Log.e("", "generated String is :" + request);

		return request;

	}
	/**
	 * Works like callSaveTechBookWork for the solution list, its rows and its adapter's static
	 * state.
	 */
	private void SaveTechSoultionWork() {
		if (mDialaog != null) {
			if (!mDialaog.isShowing()) {
				mDialaog.show();
			}
		}

		PublisherApplication.getInstance().getPublisherApi().SaveTechSoultionWork(
				solutiongenerateJsonString(), new Callback<String>() {

					@Override
					public void success(String body, Response httpResponse) {

						try {
							linearSaveIcon.setEnabled(true);

							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}

							JSONObject response = new JSONObject(body);
							Log.d("save Solution work Response", response.toString());

							if (response.getString("error").equalsIgnoreCase("0")) {
								Toast.makeText(getActivity().getApplicationContext(), "" + response.getString("message"), Toast.LENGTH_SHORT).show();


								for (int i = 0; i < TechnicalEditorJobStatusSolutionAdapter.changePosition.size(); i++) {
									try {
										// Flips each saved solution row's stored status between
										// "C" and anything else, matching the book and QR
										// handlers.
										if (Solution_Array_temp.get(TechnicalEditorJobStatusSolutionAdapter.changePosition.get(i)).getVstatus().equalsIgnoreCase("C")) {
											Solution_Array_temp.get(TechnicalEditorJobStatusSolutionAdapter.changePosition.get(i)).setVstatus("I");
										}else {
											Solution_Array_temp.get(TechnicalEditorJobStatusSolutionAdapter.changePosition.get(i)).setVstatus("C");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}


								}

								// Both static lists are replaced, and the tracker is refilled with
								// one false per solution row.
								TechnicalEditorJobStatusSolutionAdapter.changePosition = new ArrayList<Integer>();
								TechnicalEditorJobStatusSolutionAdapter.checkTracker = new ArrayList<Boolean>();
								for (int i = 0; i < Solution_Array_temp.size(); i++) {
									TechnicalEditorJobStatusSolutionAdapter.checkTracker.add(false);
								}
								jobstatusAdapter_Solution.notifyDataSetChanged();
								SolutionList.invalidate();
							}

						} catch (Exception e) {
							e.printStackTrace();
							try {
								if (mDialaog != null) {
									if (mDialaog.isShowing()) {
										mDialaog.dismiss();
									}
								}
								Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
							} catch (Exception e1) {

							}
						}

					}

					// The save icon is enabled again and the change state kept, so a retry resends
					// the same solution rows.
					@Override
					public void failure(RetrofitError error) {
						linearSaveIcon.setEnabled(true);
						try {
							if (mDialaog != null) {
								if (mDialaog.isShowing()) {
									mDialaog.dismiss();
								}
							}
							Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
                });

	}


}
