/*
 * Runs a search form for placing book orders. Five spinners (publisher, region of study, course
 * pattern, branch, course) are filled from server calls in a cascade: picking a publisher fetches
 * its regions, and picking a region fetches course patterns, branches and courses at the same
 * time. Each list behind a spinner keeps a placeholder row at index 0, so a spinner position is
 * used directly as an index into its list, and callbacks replace these list fields with new ones.
 * A search needs a publisher and a region; it sends the chosen ids, stores the sorted books in a
 * static list and opens the order fragment with the same ids in a bundle.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyCommunicationAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapterCountry;
import in.garlanix.publisher.model.BookSellersBookModel;
import in.garlanix.publisher.model.MyProfileModel;
import in.garlanix.publisher.model.PublisherModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Must be hosted by a PublisherActivity, because the search success path casts getActivity() to it
 * to push the next fragment. It handles its own clicks for the two back controls and the search
 * button.
 */
public class BookPlaceOrderFilterFragment extends Fragment implements View.OnClickListener {

	private View actionbarView;
	private ImageView menuIcon;
	private TextView txtScreenName;

	/**
	 * Public static list that each search assigns a new empty list before its request. Only a
	 * success reply with "error" equal to "0" fills it, sorted by title, before navigation, so it
	 * stays empty while a request is in flight or after a non-success reply.
	 */
	public static ArrayList<BookSellersBookModel> bookSellerbookList;

	private Spinner regionSpinner, courseSpinner, coursepatternSpinner,
			branchSpinner, publisherSpinner;
	private TextView btn_search;
	private FacultyCommunicationAdapter PublisherAdapter;
	private SpinnerAdapterCountry RegionAdapter, CourseAdapter, BranchAdapter,
			coursepatternAdapter;
	/**
	 * Backing lists for the region, branch, course and course pattern spinners. Each keeps a
	 * placeholder at index 0 and is replaced as a whole when fresh server data arrives, so the
	 * spinner position always indexes the matching row.
	 */
	private ArrayList<MyProfileModel> branchArray, ROSArray, courseArray,
			coursepatternArray;
	/**
	 * Publishers shown in the publisher spinner, with "Select Publisher" at index 0. getPublisher
	 * empties it when it starts, which is why the publisher listener checks its size before
	 * indexing.
	 */
	private ArrayList<PublisherModel> publisherArray;
	private SharedPreferences mpref;
	private LinearLayout linearIcon;
	private ProgressDialog mDialog;
	private Typeface faceRegular, faceBold;
	/**
	 * One progress bar per dependent spinner. Each is shown when its request starts and hidden in
	 * both the success and failure callbacks.
	 */
	ProgressBar region_pb, branch_pb, course_pb, coursepattern_pb;
	private LinearLayout linearSaveIcon;

	/**
	 * Comma-separated value read from the "Login" preferences in onCreateView and split into
	 * Saved_RosArray and SavedRosArray.
	 */
	public String Saved_Ros = "";
	private String Saved_RosArray[];
	private ArrayList<String> SavedRosArray;
	/**
	 * Opens the same "Login" preferences file as mpref.
	 */
	private SharedPreferences mPref;

	/**
	 * Builds the view and wires the action bar and buttons, then sets up in a fixed order. The
	 * dialog must exist before getData shows it, and placeholder adapters must be on the spinners
	 * before any data arrives. Listeners are attached last; the publisher reply lands later and
	 * its default selection fires the listener.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		faceBold = Typeface.createFromAsset(BookPlaceOrderFilterFragment.this
				.getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(BookPlaceOrderFilterFragment.this
						.getActivity().getAssets(), "GothamBook.ttf");
		View v = inflater.inflate(R.layout.book_placeorder_filter_layout, null);
		actionbarView = v.findViewById(R.id.books_place_order_actionbar);
		txtScreenName = (TextView) actionbarView.findViewById(R.id.txtScreenName);

		txtScreenName.setText("SEARCH BOOKS ORDER");
		txtScreenName.setTypeface(faceBold);

		menuIcon = (ImageView) actionbarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		// The menu icon shows a back arrow, and clicking it pops back just as linearIcon does.
		Bitmap srcBitmapLocal = BitmapFactory.decodeResource(BookPlaceOrderFilterFragment.this.getActivity().getResources(), R.drawable.back);
		menuIcon.setImageBitmap(srcBitmapLocal);

		btn_search = (TextView) v.findViewById(R.id.btn_search);
		btn_search.setTypeface(faceRegular);
		btn_search.setOnClickListener(this);

		course_pb = (ProgressBar) v.findViewById(R.id.course_pb);
		branch_pb = (ProgressBar) v.findViewById(R.id.branch_pb);
		region_pb = (ProgressBar) v.findViewById(R.id.region_pb);
		coursepattern_pb = (ProgressBar) v.findViewById(R.id.coursepattern_pb);

		// Supplies the "BookSellerId" sent with the region request.
		mpref = BookPlaceOrderFilterFragment.this.getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

		linearSaveIcon = (LinearLayout) actionbarView.findViewById(R.id.linearSaveIcon);
		// The save action of the shared action bar has no use on this screen.
		linearSaveIcon.setVisibility(View.GONE);

		linearIcon = (LinearLayout) actionbarView.findViewById(R.id.linearIcon);
		linearIcon.setOnClickListener(this);

		regionSpinner = (Spinner) v.findViewById(R.id.spinnerregion);
		publisherSpinner = (Spinner) v.findViewById(R.id.spinnerpublisher);
		branchSpinner = (Spinner) v.findViewById(R.id.spinnerbranch);
		courseSpinner = (Spinner) v.findViewById(R.id.spinnercourse);
		coursepatternSpinner = (Spinner) v.findViewById(R.id.spinnerpattern);

		mPref = BookPlaceOrderFilterFragment.this.getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		Saved_Ros = mPref.getString("Saved_Ros", "");
		Saved_RosArray = Saved_Ros.split(",");
		SavedRosArray = new ArrayList<String>();
		try {

			for (int i = 0; i < Saved_RosArray.length; i++) {
				SavedRosArray.add(Saved_RosArray[i]);
			}
		} catch (Exception e) {
		}

		setUpProgressDialog();
		SetUpForSpinner();
		getData();
		setUpItemSelectListner();
		return v;
	}

	/**
	 * Loads publishers only when a network connection exists. Otherwise it shows the
	 * internet-connection message and leaves every spinner on its placeholder.
	 */
	private void getData() {
		if (Utility.haveNetworkConnection(BookPlaceOrderFilterFragment.this.getActivity())) {
			getPublisher();
		} else {
			Utility.showMessageDialog(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(), "Alert!", getResources().getString(R.string.internet_connection));
		}

	}

	/**
	 * The dialog is not cancelable, so the screen stays blocked until a publisher callback
	 * dismisses it.
	 */
	private void setUpProgressDialog() {
		this.mDialog = new ProgressDialog(BookPlaceOrderFilterFragment.this.getActivity());
		this.mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		this.mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		this.mDialog.setCancelable(false);
	}

	/**
	 * Wires the cascade. Selecting a publisher, including the default selection made in
	 * getPublisher, starts the region request. Selecting a region starts the course pattern,
	 * branch and course requests.
	 */
	private void setUpItemSelectListner() {

		publisherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int index,long mId) {
				// Placeholder publisher: region, branch and course pattern are reset to position 0
				// and disabled. All four adapters are rebuilt from the current list fields; the
				// course spinner is rebuilt but not disabled here.
				if ((index == 0)) {

					regionSpinner.setSelection(0);
					branchSpinner.setSelection(0);
					coursepatternSpinner.setSelection(0);
					branchSpinner.setSelection(0);
					regionSpinner.setEnabled(false);
					branchSpinner.setEnabled(false);
					coursepatternSpinner.setEnabled(false);
					regionSpinner.setSelection(0);
					regionSpinner.setEnabled(false);
					RegionAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), ROSArray, false);
					regionSpinner.setAdapter(RegionAdapter);

					BranchAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), branchArray, false);
					branchSpinner.setAdapter(BranchAdapter);

					coursepatternAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), coursepatternArray, false);
					coursepatternSpinner.setAdapter(coursepatternAdapter);

					CourseAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), courseArray, false);
					courseSpinner.setAdapter(CourseAdapter);
				} else {
					try {
						if (publisherArray != null && publisherArray.size() > 0) {
							// The region request is asynchronous, so the placeholder-only list set
							// below is shown until its callback replaces ROSArray. The bookseller
							// id comes from the "Login" preferences.
							callGetROSfromPublisher(publisherArray.get(index).getId(), mpref.getString("BookSellerId", null));

						}

					} catch (Exception e) {
					}

					regionSpinner.setEnabled(true);
					// Drops the previous publisher's regions at once, so the region spinner shows
					// only its placeholder while the new list loads.
					ROSArray = new ArrayList<MyProfileModel>();
					ROSArray.add(new MyProfileModel("0", "Select Region Of Study"));

					RegionAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), ROSArray, false);
					regionSpinner.setAdapter(RegionAdapter);

					BranchAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), branchArray, false);
					branchSpinner.setAdapter(BranchAdapter);

					coursepatternAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), coursepatternArray, false);
					coursepatternSpinner.setAdapter(coursepatternAdapter);

					CourseAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), courseArray, false);
					courseSpinner.setAdapter(CourseAdapter);

				}
			}
		});

		regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, final int index,long mId) {

				// Placeholder region: course, branch and course pattern are disabled and moved to
				// position 0, which the search turns into empty ids.
				if (index == 0) {
					courseSpinner.setEnabled(false);
					branchSpinner.setEnabled(false);
					coursepatternSpinner.setEnabled(false);

					courseSpinner.setSelection(0);
					branchSpinner.setSelection(0);
					coursepatternSpinner.setSelection(0);
					coursepatternSpinner.setSelection(0);
					coursepatternSpinner.setEnabled(false);

					BranchAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), branchArray, false);
					branchSpinner.setAdapter(BranchAdapter);

					coursepatternAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), coursepatternArray, false);
					coursepatternSpinner.setAdapter(coursepatternAdapter);

					CourseAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), courseArray, false);
					courseSpinner.setAdapter(CourseAdapter);

				}
				else {
					BranchAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), branchArray, false);
					branchSpinner.setAdapter(BranchAdapter);

					coursepatternAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), coursepatternArray, false);
					coursepatternSpinner.setAdapter(coursepatternAdapter);

					CourseAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), courseArray, false);
					courseSpinner.setAdapter(CourseAdapter);
					try {
						// All three requests use the region at the chosen index and the publisher
						// at the publisher spinner's current position. Any exception is swallowed,
						// and the dependents stay as rebuilt above.
						if (ROSArray != null && ROSArray.size() > 0
								&& publisherArray != null
								&& publisherArray.size() > 0) {
							callGetCoursePatternFromRosAndPublisher(
									ROSArray.get(index).getId(),
									publisherArray.get(
											publisherSpinner
													.getSelectedItemPosition())
											.getId());
							callGetBranchFromRosAndPublisher(
									ROSArray.get(index).getId(),
									publisherArray.get(
											publisherSpinner
													.getSelectedItemPosition())
											.getId());
							// This reads the region spinner position, which equals index here. The
							// course callback checks the selection again when its reply arrives.
							callGetRosCourses(ROSArray.get(regionSpinner
									.getSelectedItemPosition()).getId());
						}

					} catch (Exception e) {
					}

					// Enabled right away, although its list is filled only when the course pattern
					// reply arrives.
					coursepatternSpinner.setEnabled(true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Fetches the regions of study that a publisher offers to the logged-in bookseller and
	 * replaces ROSArray with them.
	 */
	private void callGetROSfromPublisher(String publisherid,
			String booksellerId) {

		region_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<>();
		params.put("iPublisherId", publisherid);
		params.put("iBookSellerId",
				mpref.getString("BookSellerId", null));
		PublisherApplication.getInstance().getPublisherApi()
				.GetRosFromPublisher(params, new Callback<String>() {

					@Override
					public void success(final String dataResponse, Response arg1) {
						try {
							region_pb.setVisibility(View.GONE);
							JSONObject jobj = new JSONObject(dataResponse);
							Log.d("Coursepattern response", jobj.toString());
							// Only an "error" value of "0" counts as success. Any other value just
							// hides the progress bar and leaves the region list as it was.
							if (jobj.getString("error").equalsIgnoreCase("0")) {

								JSONArray mArray = jobj.getJSONArray("data");
								ROSArray = new ArrayList<MyProfileModel>();
								for (int i = 0; i < mArray.length(); i++) {
									JSONObject mObj = mArray.getJSONObject(i);
									MyProfileModel RosModelList = new MyProfileModel(mObj.getString("id"), mObj.getString("vname"));

									ROSArray.add(RosModelList);
								}
								try {
									// Sorting by lowercase name happens before the placeholder is
									// inserted, so the placeholder stays at index 0. For example,
									// "delhi" and "Agra" become "Agra", "delhi".
									Collections.sort(ROSArray,new Comparator<MyProfileModel>() {

														@Override
														public int compare(
																MyProfileModel o1,
																MyProfileModel o2) {
															return o1
																	.getVname()
																	.toLowerCase()
																	.compareTo(
																			o2.getVname()
																					.toLowerCase());
														}
													});
									ROSArray.add(0,new MyProfileModel("0","Select Region of Study"));

									RegionAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(),ROSArray, true);
									regionSpinner.setAdapter(RegionAdapter);

									// With exactly one real region (size 2, counting the
									// placeholder), that region is selected automatically. This
									// fires the region listener and loads the dependent lists
									// without a tap.
									if (ROSArray.size() == 2) {
										regionSpinner.setSelection(1);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}catch(Exception e){
							// Malformed JSON or a missing key ends up here. The toast sits in its
							// own try because building it through getActivity() can fail once the
							// fragment is detached.
							e.printStackTrace();
							try {
								Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(), "Something went wrong!",Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
								

							}
						}

					}

					// A network or HTTP failure hides the progress bar and reports the server as
					// unavailable. The region spinner keeps its placeholder-only list.
					@Override
					public void failure(RetrofitError arg)
					{
						try {
							region_pb.setVisibility(View.GONE);
							Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();

						} catch (Exception e) {

						}
					}
				});

	}

	/**
	 * Fetches course patterns for a region and publisher. The spinner is enabled as soon as any
	 * reply arrives, before the reply is parsed.
	 */
	private void callGetCoursePatternFromRosAndPublisher(String rosid,
			String PublisherId) {

		coursepattern_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<>();
		params.put("irosid", rosid);
		params.put("iPublisherId", PublisherId);

		PublisherApplication.getInstance().getPublisherApi()
				.getCoursePatternFromRosAndPublisher(params, new Callback<String>() {

					@Override
					public void success(final String dataResponse, Response arg1) {
						try {
							coursepattern_pb.setVisibility(View.GONE);
							coursepatternSpinner.setEnabled(true);
							JSONObject jobj = new JSONObject(dataResponse);
							Log.d("Coursepattern response", jobj.toString());
							if (jobj.getString("error").equalsIgnoreCase("0")) {

								JSONArray mArray = jobj.getJSONArray("data");
								coursepatternArray = new ArrayList<MyProfileModel>();
								for (int i = 0; i < mArray.length(); i++) {
									JSONObject mObj = mArray.getJSONObject(i);
									MyProfileModel coursepatternlist = new MyProfileModel(mObj.getString("id"), mObj.getString("vname"));

									coursepatternArray.add(coursepatternlist);
								}

								Collections.sort(coursepatternArray,new Comparator<MyProfileModel>() {
													@Override
													public int compare(MyProfileModel o1,MyProfileModel o2) {
														return o1.getVname().toLowerCase()
																		.compareTo(
																				o2.getVname().toLowerCase());
													}
												});
								// This placeholder carries an empty id, while the initial one in
								// SetUpForSpinner carries "0". Neither is sent, because the search
								// turns position 0 into an empty id.
								coursepatternArray.add(0, new MyProfileModel("", "Select Course Pattern"));

								try {
									coursepatternAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), coursepatternArray, true);
									coursepatternSpinner.setAdapter(coursepatternAdapter);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}catch(Exception e){
							e.printStackTrace();
							try {
								Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(), "Something went wrong!",Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
								

							}
						}

					}

					@Override
					public void failure(RetrofitError arg) {
						try {
							coursepattern_pb.setVisibility(View.GONE);
							Toast.makeText(
											BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(),
											"Server is unavailable. Please try after some time!",
											Toast.LENGTH_LONG).show();

						} catch (Exception e) {

						}
					}
				});

	}

	/**
	 * Loads every publisher behind the blocking progress dialog and replaces publisherArray. When
	 * a default exists, the publisher listener is fired through it.
	 */
	private void getPublisher() {

		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		publisherArray = new ArrayList<PublisherModel>();
		PublisherApplication.getInstance().getPublisherApi().getPublisher(new Callback<String>() {

					@Override
					public void failure(RetrofitError arg) {
						// A failure only dismisses the dialog. No message is shown, and the
						// spinner keeps its placeholder.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}

					@Override
					public void success(final String dataResponse, Response arg1) {
						try {
							// The dialog is dismissed before parsing, so it closes even if the
							// reply cannot be parsed.
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							
							
							JSONObject jobj = new JSONObject(dataResponse);
							Log.e("response for publisher", jobj.toString());
							if (jobj.getString("error").equalsIgnoreCase("0")) {
								publisherArray = new ArrayList<PublisherModel>();
								JSONArray mArray = jobj.getJSONArray("data");
								for (int i = 0; i < mArray.length(); i++) {
									JSONObject mobj = mArray.getJSONObject(i);
									PublisherModel publiserList = new PublisherModel(
											mobj.getString("id"),
											mobj.getString("vname"),
											mobj.getString("cisdefault"));

									publisherArray.add(publiserList);
								}
								if (publisherArray.size() > 0) {

									Collections.sort(publisherArray,new Comparator<PublisherModel>() {
														@Override
														public int compare(PublisherModel o1,PublisherModel o2) {
															return o1.getVname().toLowerCase().compareTo(o2.getVname().toLowerCase());
														}
													});

									// The placeholder is inserted after sorting, so each
									// publisher's spinner position equals its list index. For
									// example, sorted "Alpha"(N), "Beta"(Y) become "Select
									// Publisher", "Alpha", "Beta", and position 2 is selected,
									// which loads Beta's regions.
									publisherArray.add(0, new PublisherModel("", "Select Publisher", ""));

									PublisherAdapter = new FacultyCommunicationAdapter(BookPlaceOrderFilterFragment.this.getActivity(), publisherArray);
									publisherSpinner.setAdapter(PublisherAdapter);

									// Preselect the publisher flagged as default
									for (int i = 0; i < publisherArray.size(); i++) {
										if (publisherArray.get(i).getCisdefault().equalsIgnoreCase("Y")) {
											publisherSpinner.setSelection(i);
											break;

										}
									}

								} else {

									// Reached when "data" is empty. No adapter is set in this
									// branch, so the spinner keeps the one from SetUpForSpinner.
									publisherArray.add(new PublisherModel("0","No Publisher Found", ""));

								}

							}
						}catch(Exception e){
							// Parse errors are only logged here; unlike the other callbacks, no
							// toast is shown.
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Both back controls call the activity's onBackPressed. The search runs only after
	 * fieldvalidation passes.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.menuIcon:
			BookPlaceOrderFilterFragment.this.getActivity().onBackPressed();
			break;

		case R.id.btn_search:
			if (fieldvalidation()) {

				callGetBookSellerBooks();
			}

			break;

		case R.id.linearIcon:

			BookPlaceOrderFilterFragment.this.getActivity().onBackPressed();
			break;

		default:

			break;
		}

	}

	/**
	 * Reads each spinner position as an index into its backing list. The region is required by
	 * fieldvalidation, so its id is taken as is. For course, branch and pattern, position 0 sends
	 * "" to the server but puts "0" in the bundle. Example: course at 0 and branch at 2 give
	 * iCourseId "" and bundleCourseId "0", while both branch values are
	 * branchArray.get(2).getId().
	 */
	private void callGetBookSellerBooks() {

		String iRosId = ROSArray.get(regionSpinner.getSelectedItemPosition())
				.getId();

		String iCourseId = courseSpinner.getSelectedItemPosition() == 0 ? ""
				: courseArray.get(courseSpinner.getSelectedItemPosition())
						.getId();

		String iBranchId = branchSpinner.getSelectedItemPosition() == 0 ? ""
				: branchArray.get(branchSpinner.getSelectedItemPosition())
						.getId();

		String iCoursePatternId = coursepatternSpinner
				.getSelectedItemPosition() == 0 ? "" : coursepatternArray.get(
				coursepatternSpinner.getSelectedItemPosition()).getId();

		final String bundlePublisherId = publisherArray.get(publisherSpinner.getSelectedItemPosition()).getId();
		final String bundleCourseId = courseSpinner.getSelectedItemPosition() == 0 ? "0" : iCourseId;
		final String bundleCoursePatternId = coursepatternSpinner.getSelectedItemPosition() == 0 ? "0" : iCoursePatternId;
		final String bundleBranchId = branchSpinner.getSelectedItemPosition() == 0 ? "0" : iBranchId;
		// Stays disabled until either callback runs, so repeated taps cannot send duplicate
		// searches.
		btn_search.setEnabled(false);
		// The success callback appends to whatever list this field holds when the reply arrives.
		bookSellerbookList = new ArrayList<BookSellersBookModel>();
		HashMap<String, String> params = new HashMap<>();
		Log.e("","publisher id::"+publisherArray.get(publisherSpinner.getSelectedItemPosition()).getId());
		params.put("iPublisherId", publisherArray.get(publisherSpinner.getSelectedItemPosition()).getId());
		params.put("iRosId", iRosId);
		params.put("iCourseId", iCourseId);
		params.put("iBranchId", iBranchId);
		params.put("iCoursePatternId", iCoursePatternId);
		PublisherApplication.getInstance().getPublisherApi()
				.GetBookSellerBooks(params, new Callback<String>() {

					@Override
					public void failure(RetrofitError arg) {
						btn_search.setEnabled(true);
						try {

							Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(),
									"Server is unavailable. Please try after some time!",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}

					@Override
					public void success(final String dataResponse, Response arg1) {
						btn_search.setEnabled(true);
						try {
							JSONObject jobj = new JSONObject(dataResponse);
							Log.e("book seller Response", jobj.toString());
							// Any other "error" value leaves the list empty and stays on this
							// screen without a message.
							if (jobj.getString("error").equalsIgnoreCase("0")) {

								JSONArray mArray = jobj.getJSONArray("data");
								for (int i = 0; i < mArray.length(); i++) {
									JSONObject mObj = mArray.getJSONObject(i);
									BookSellersBookModel bookModel = new BookSellersBookModel(mObj.getString("id"), mObj.getString("vbookcode"), mObj.getString("vbooktitle"), mObj.getString("fprice"), mObj.getString("vauthorname"));

									bookSellerbookList.add(bookModel);
								}
								// Sorted by title, ignoring case, before the next fragment is
								// added.
								Collections.sort(bookSellerbookList,
										new Comparator<BookSellersBookModel>() {
											@Override
											public int compare(
													BookSellersBookModel o1,
													BookSellersBookModel o2) {
												return o1.getVbooktitle()
														.toLowerCase()
														.compareTo(
																o2.getVbooktitle()
																		.toLowerCase());
											}
										});

								// Arguments for BookManagePlaceOrderFragment. The region id is
								// always a real selection, while course, pattern and branch use
								// "0" when left on the placeholder.
								Bundle mbundle = new Bundle();

								// The publisher and filter ids were taken when the request was
								// sent, so they match the books returned.
								mbundle.putString("ipublisherid", bundlePublisherId);

								mbundle.putString("iregionofstudyid", iRosId);
								mbundle.putString("icourseid", bundleCourseId);

								mbundle.putString("icoursepatternid", bundleCoursePatternId);
								mbundle.putString("ibranchid", bundleBranchId);

								((PublisherActivity) BookPlaceOrderFilterFragment.this
										.getActivity()).addFragment(
										new BookManagePlaceOrderFragment(),
										"Books Manage Place Order Fragment",
										mbundle, false);
							}
						}catch(Exception e){
							e.printStackTrace();
							try {
								Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(), "Something went wrong!",Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
								

							}
						}
					}
				});

	}

	/**
	 * Checks the publisher before the region and shows one toast, for the first missing choice
	 * only. A position below 1 covers both the placeholder row and no selection at all (-1).
	 */
	public Boolean fieldvalidation() {
		Boolean flag = true;
		if (publisherSpinner.getSelectedItemPosition() < 1) {
			flag = false;
			Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(),"Please select publisher", Toast.LENGTH_SHORT).show();

		} else if (regionSpinner.getSelectedItemPosition() < 1) {
			flag = false;
			Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(),"Please select Region of study", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * Fetches branches for a region and publisher. Each row's id is read from the "ibranchid" key
	 * rather than "id".
	 */
	private void callGetBranchFromRosAndPublisher(String RosID,
			String PublisherId) {
		branch_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<>();
		params.put("iPublisherId", PublisherId);
		params.put("iRosId", RosID);
		PublisherApplication.getInstance().getPublisherApi()
				.getBranchFromRosAndPublisher(params, new Callback<String>() {

					@Override
					public void failure(RetrofitError arg) {
						try {

							branch_pb.setVisibility(View.GONE);
							Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(),"Server is unavailable. Please try after some time!",Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}

					@Override
					public void success(final String dataResponse, Response arg1) {
						try {

							branch_pb.setVisibility(View.GONE);
						// branchArray is replaced before parsing. If parsing throws, it holds only
						// the rows read so far, while the spinner keeps its earlier adapter.
						branchArray = new ArrayList<MyProfileModel>();

						branchSpinner.setEnabled(true);
						JSONObject jobj = new JSONObject(dataResponse);
						Log.d("Branch Response", jobj.toString());
						if (jobj.getString("error").equalsIgnoreCase("0")) {

							JSONArray mArray = jobj.getJSONArray("data");
							for (int i = 0; i < mArray.length(); i++) {
								JSONObject mObj = mArray.getJSONObject(i);
								MyProfileModel CollegeModelList = new MyProfileModel(mObj.getString("ibranchid"), mObj.getString("vname"));
								branchArray.add(CollegeModelList);
							}

							Collections.sort(branchArray,new Comparator<MyProfileModel>() {

												@Override
												public int compare(MyProfileModel o1,MyProfileModel o2) {
													return o1.getVname().toLowerCase().compareTo(o2.getVname().toLowerCase());
												}
											});
							branchArray.add(0, new MyProfileModel("0","Select Branch"));

							BranchAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(),
									branchArray, true);
							branchSpinner.setAdapter(BranchAdapter);

						} else {
							// A non-success reply gives the spinner a placeholder-only list, built
							// with false as the last adapter argument, like the initial lists.
							branchArray.add(new MyProfileModel("0","Select Branch"));
							BranchAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), branchArray, false);
							branchSpinner.setAdapter(BranchAdapter);
						}
						}catch(Exception e){
							e.printStackTrace();
							try {
								Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(), "Something went wrong!",Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
								

							}
						}
					}
				});

	}

	/**
	 * Fetches courses for a region. RosId is final so the callback can compare it with the region
	 * selected when the reply arrives.
	 */
	private void callGetRosCourses(final String RosId) {

		course_pb.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<>();
		params.put("vRosId", RosId);
		PublisherApplication.getInstance().getPublisherApi().getCourseFromRos(RosId,new Callback<String>() {

					@Override
					public void failure(RetrofitError arg) {
						try {

							course_pb.setVisibility(View.GONE);
							Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(),"Server is unavailable. Please try after some time!",Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}

					@Override
					public void success(final String dataResponse, Response arg1) {
						try {

							course_pb.setVisibility(View.GONE);
							// Drops stale replies. If the user picks region A and then B, A's
							// later reply fails this check, so B's courses are not overwritten.
							// The progress bar is hidden before the check.
							if (!RosId.equals(ROSArray.get(regionSpinner.getSelectedItemPosition()).getId())) {
								return;
							}
						courseSpinner.setEnabled(true);

						JSONObject jobj = new JSONObject(dataResponse);
						Log.d("Course Response", jobj.toString());

						if (jobj.getString("error").equalsIgnoreCase("0")) {
							courseArray = new ArrayList<MyProfileModel>();
							JSONArray jArray = jobj.getJSONArray("data");
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject jObj = jArray.getJSONObject(i);
								MyProfileModel coursemodellist = new MyProfileModel(
										jObj.getString("id"),
										jObj.getString("vcoursename"));
								courseArray.add(coursemodellist);
							}
							Collections.sort(courseArray,
									new Comparator<MyProfileModel>() {

										@Override
										public int compare(MyProfileModel o1,
												MyProfileModel o2) {
											return o1.getVname().toLowerCase()
													.compareTo(o2.getVname().toLowerCase());
										}
									});
							// Inserted after sorting with id "0", keeping the placeholder at index
							// 0.
							courseArray.add(0, new MyProfileModel("0","Select Course"));

							CourseAdapter = new SpinnerAdapterCountry(
									BookPlaceOrderFilterFragment.this.getActivity(),
									courseArray, true);
							courseSpinner.setAdapter(CourseAdapter);

						}
						}catch(Exception e){
							e.printStackTrace();
							try {
								Toast.makeText(BookPlaceOrderFilterFragment.this.getActivity().getApplicationContext(), "Something went wrong!",Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
								

							}
						}

					}
				});
	}

		/**
		 * Gives every spinner a one-row placeholder list, so index 0 exists before any data
		 * arrives. The listeners' reset branches and fieldvalidation depend on it.
		 */
		private void SetUpForSpinner() {
		ROSArray = new ArrayList<MyProfileModel>();
		courseArray = new ArrayList<MyProfileModel>();
		branchArray = new ArrayList<MyProfileModel>();
		coursepatternArray = new ArrayList<MyProfileModel>();
		publisherArray = new ArrayList<PublisherModel>();

		publisherArray.add(new PublisherModel("0","Select Publisher", ""));
		ROSArray.add(new MyProfileModel("0", "Select Region Of Study"));
		courseArray.add(new MyProfileModel("0", "Select Course"));
		coursepatternArray.add(new MyProfileModel("0", "Select CoursePattern"));
		branchArray.add(new MyProfileModel("0", "Select Branch"));

		PublisherAdapter = new FacultyCommunicationAdapter(BookPlaceOrderFilterFragment.this.getActivity(), publisherArray);
		publisherSpinner.setAdapter(PublisherAdapter);

		RegionAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), ROSArray, false);
		regionSpinner.setAdapter(RegionAdapter);

		BranchAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), branchArray, false);
		branchSpinner.setAdapter(BranchAdapter);

		coursepatternAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), coursepatternArray, false);
		coursepatternSpinner.setAdapter(coursepatternAdapter);

		CourseAdapter = new SpinnerAdapterCountry(BookPlaceOrderFilterFragment.this.getActivity(), courseArray, false);
		courseSpinner.setAdapter(CourseAdapter);

	}
}
