/*
 * Shows the user's coaching classes in a list and lets the user narrow it by country, state and
 * city through a filter dialog. onCreateView wires the views and then takes one of three paths.
 * With no network it only shows a message. If the stored profile flag is "Y", it loads the
 * unfiltered list and the country list. Otherwise it offers a YES/NO dialog that leads to the
 * profile or home screen. In the filter dialog the three spinners are chained: picking a country
 * fetches states, and picking a state fetches cities, each fetch replacing a shared array whose
 * index 0 is a placeholder; Search validates the choices and reloads the list.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.CoachingClassesAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapter;
import in.garlanix.publisher.adapter.SpinnerAdapterCountry;
import in.garlanix.publisher.model.CoachingClassModel;
import in.garlanix.publisher.model.MyProfileModel;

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
 * The fragment is its own click listener for the two header icons, the menu icon and the filter
 * icon, dispatched by view id in onClick.
 */
public class CoachingClassesFragment extends Fragment implements View.OnClickListener {

	private View actionBarView;
	private LinearLayout linearMenuIcon, filterIcon;
	private TextView txtScreenName;
	private Spinner spinnerCountry, spinnerState, spinnerCity;
	/**
	 * Each of these arrays holds a placeholder with id "0" at index 0 at all times, because every
	 * assignment either creates it with that entry or inserts it after sorting. A spinner position
	 * therefore indexes the array directly, and position 0 means nothing chosen.
	 */
	private ArrayList<MyProfileModel> Country_Array;
	private ArrayList<MyProfileModel> state_Array;
	private ArrayList<MyProfileModel> City_Array;
	private SpinnerAdapter countrySpinnerAdapter;
	private SpinnerAdapterCountry stateSpinnerAdapter, citySpinnerAdapter;
	/**
	 * Ids sent with a filtered search. City_id is updated only when a non-placeholder city is
	 * picked, and keeps its last value otherwise.
	 */
	private String City_id = "", Country_Id = "", State_Id = "";
	private Typeface faceBold, faceRegular;

	private TextView txtNodata;
	private RelativeLayout relativeNodata;
	private ListView coachingClassesList;

	// Spiner Count
	private int countryCount = 0, stateCount = 0;
	/**
	 * Shown while a coaching-class request is pending and dismissed by either callback; it is not
	 * cancelable, so the user cannot close it while waiting.
	 */
	private ProgressDialog mDialog;
	private CoachingClassesAdapter coachingClassesAdapter;

	/**
	 * Null until the profile-complete path runs. Afterwards it is replaced only by a successful
	 * parse of a non-empty data array.
	 */
	private ArrayList<CoachingClassModel> classesList;
	/**
	 * Header icon that is switched to the filter_yes image as soon as a validated filtered search
	 * is sent.
	 */
	private ImageView filter_no;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.coaching_classes_layout, null);

		// Order matters here. The typefaces must exist before setUpWidgets and setUpActionbar
		// apply them, the list view must exist before coachingItemclick attaches its listener, and
		// the progress dialog must exist before the first request shows it.
		setUpTypaceFace();
		setUpWidgets(view);
		setUpActionbar(view);
		setCountryStateCity();
		coachingItemclick();
		setUpProgressDialog();

		if(!Utility.haveNetworkConnection(getActivity())){
			Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
		}
		else if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")){
			classesList = new ArrayList<>();
			// Empty ids and a null dialog give an unfiltered request with no filter dialog to
			// dismiss. Countries are fetched alongside so the filter dialog can list them when it
			// is opened.
			callGetCoachingClass("", "", "", null);
			callGetCountry();
		}
		else {
			// The list is hidden and the no-data panel shown behind the dialog, whose YES and NO
			// buttons move to another screen.
			showMessageDialog(getResources().getString(R.string.coaching_class_not_found), getResources().getString(R.string.complete_profile_alert_messege));
			coachingClassesList.setVisibility(View.GONE);
			relativeNodata.setVisibility(View.VISIBLE);
		}


		return view;
	}

	private void setUpTypaceFace() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
	}

	private void setUpActionbar(View view){
		// The menu icon is looked up in the whole fragment view, while the filter icon, the title
		// and filter_no are looked up inside the included header.
		actionBarView = view.findViewById(R.id.includedHeader);

		linearMenuIcon = (LinearLayout) view.findViewById(R.id.linearMenuIcon);
		linearMenuIcon.setOnClickListener(this);

		filterIcon = (LinearLayout) actionBarView.findViewById(R.id.filterIcon);
		filterIcon.setOnClickListener(this);

		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		filter_no = (ImageView) actionBarView.findViewById(R.id.filter_no);

		//        Set Screen Name
		txtScreenName.setText(getResources().getString(R.string.header_coachingclass));
	}

	private void setUpWidgets(View view) {
		txtNodata = (TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);

		relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);
		coachingClassesList = (ListView) view.findViewById(R.id.coachingClassesList);
	}

	private void setCountryStateCity() {
		// Only the placeholders are present at first, so the filter dialog can open before any
		// location request returns.
		Country_Array = new ArrayList<MyProfileModel>();
		state_Array = new ArrayList<MyProfileModel>();
		City_Array = new ArrayList<MyProfileModel>();

		//        set Default Country
		Country_Array.add(new MyProfileModel("0", "Select Country"));
		//        set Default State
		state_Array.add(new MyProfileModel("0", "Select State"));
		// set Default City
		City_Array.add(new MyProfileModel("0", "Select City"));
	}

	private void setUpProgressDialog(){
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}

	private void coachingItemclick() {
		coachingClassesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The clicked position indexes classesList directly because the adapter is built
				// from that same list. For example, position 2 sends the third class's id under
				// "coachingclass_id" to the detail fragment.
				if (classesList != null && classesList.size() > 0) {
					Bundle b = new Bundle();
					b.putString("coachingclass_id", String.valueOf(classesList.get(position).getIcoachingclassid()));
					((PublisherActivity) getActivity()).addFragment(new CoachingClassesDetailFragment(), "Coaching Classes Detail Fragment", b, false);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.linearMenuIcon:
				((PublisherActivity)getActivity()).getSlidingMenu().toggle();
				break;
			case R.id.filterIcon:
				// The filter needs the network, since choosing a country or state triggers further
				// requests.
				if(!Utility.haveNetworkConnection(getActivity()))
					Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));

				else
					showCoachingClassesFilterDialog();

				break;
		}
	}

	/**
	 * A new dialog and new spinner views are built on each open, and the spinner fields are
	 * reassigned to them. The listeners and any later state or city callbacks therefore act on the
	 * dialog opened most recently.
	 */
	private void showCoachingClassesFilterDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		View viewQuestionFilter = getActivity().getLayoutInflater().inflate(R.layout.coaching_classes_filter_layout, null);

		spinnerCountry = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerCountryFilter);
		spinnerState =(Spinner) viewQuestionFilter.findViewById(R.id.spinnerStateFilter);
		spinnerCity = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerCityFilter);

		TextView txtSelectCriteria = (TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);
		LinearLayout filter_LL = (LinearLayout) viewQuestionFilter.findViewById(R.id.filterLL);
		LinearLayout linearContainer = (LinearLayout) viewQuestionFilter.findViewById(R.id.linearContainer);

		TextView txtcriteria = (TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);
		txtcriteria.setTypeface(faceRegular);

		TextView btnSearch = (TextView) viewQuestionFilter.findViewById(R.id.btnsearch);
		btnSearch.setTypeface(faceRegular);
		// This must run after the three spinner fields are assigned above, because it installs
		// listeners on them.
		setUpItemclickListner();

		dialog.setContentView(viewQuestionFilter);
		dialog.show();
		dialog.getWindow();

		// The adapters are built from the arrays as they are now; if the country request has not
		// returned yet, only "Select Country" is offered. Setting an adapter selects position 0,
		// so the listeners installed above reset and disable the state and city spinners.
		countrySpinnerAdapter = new SpinnerAdapter(getActivity(), Country_Array);
		spinnerCountry.setAdapter(countrySpinnerAdapter);

		stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(), state_Array, false);
		spinnerState.setAdapter(stateSpinnerAdapter);

		citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
		spinnerCity.setAdapter(citySpinnerAdapter);
		// Spinner Selected Item
		spinnerCity.setSelection(0);
		// The city spinner stays disabled until a state is picked and its cities arrive.
		spinnerCity.setEnabled(false);

		// A click listener makes this view clickable, so it handles taps itself and only logs
		// them.
		txtSelectCriteria.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("", "DO nothing");
			}
		});

		// Tapping filterLL closes the dialog without searching; the current list stays as it is.
		filter_LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		linearContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("", "Do nothing");
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// A search needs a real choice at every level. Country 2, state 0 and city 1,
					// for example, stops at the state check with a toast, and no request is sent.
					if (fieldValidation(spinnerCountry.getSelectedItemPosition(), spinnerState.getSelectedItemPosition(), spinnerCity.getSelectedItemPosition() )) {
						// The dialog is passed so that the success callback closes it. On failure
						// it stays open.
						callGetCoachingClass(City_id, State_Id, Country_Id, dialog);
						// The icon changes when the request is sent, before any response arrives.
						filter_no.setImageResource(R.drawable.filter_yes);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Shows the progress dialog and posts the user id with the three location ids. On success it
	 * rebuilds the list or shows the no-data panel; on failure it shows a toast.
	 */
	private void callGetCoachingClass(String CityId, String StateId, String CountryId, final Dialog dialog) {
		// The isShowing check stops a second show while a request is already pending.
		if(mDialog!=null && !mDialog.isShowing())
			mDialog.show();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("iCityId", CityId);
		params.put("iStateId", StateId);
		params.put("iCountryId", CountryId);

		PublisherApplication.getInstance().getPublisherApi().getCoachingClass(params, new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				try{
					// Progress disable
					if(mDialog!=null && mDialog.isShowing())
						mDialog.dismiss();

					// Close Dialog
					if (dialog != null) {
						// The filter dialog is closed before parsing, so it closes even when the
						// error code is nonzero or parsing then fails.
						dialog.dismiss();
					}

					// Entries are parsed into a new list, so a parse error leaves classesList
					// as it was.
					ArrayList<CoachingClassModel> parsedList = new ArrayList<>();
					JSONObject jsonObject = new JSONObject(s);
					Log.d("response for Coaching Class", jsonObject.toString());

					// getInt accepts a number or a numeric string. Only 0 is handled; other codes
					// change no views and show a response error.
					switch (jsonObject.getInt("error")){
						case 0:

							JSONArray jsonArray = jsonObject.getJSONArray("data");

							// An empty data array shows the no-data panel and leaves classesList
							// holding the previous entries.
							if (jsonArray.length() > 0){
								for (int i=0; i<jsonArray.length(); i++){
									JSONObject jsonObject1 = jsonArray.getJSONObject(i);
									parsedList.add(new CoachingClassModel(jsonObject1.getString("icoachingclassid"), jsonObject1.getString("vcoachingclassname"),
											jsonObject1.getString("vcontactperson"), jsonObject1.getString("vmobile1")));
								}

								classesList = parsedList;
								if (classesList.size() > 0) {
									coachingClassesList.setVisibility(View.VISIBLE);
									relativeNodata.setVisibility(View.GONE);

									// A new adapter is built for each successful load instead of
									// updating the old one.
									coachingClassesAdapter = new CoachingClassesAdapter(getActivity(), classesList);
									coachingClassesList.setAdapter(coachingClassesAdapter);
								} else {
									coachingClassesList.setVisibility(View.GONE);
									relativeNodata.setVisibility(View.VISIBLE);
								}

							}else {
								coachingClassesList.setVisibility(View.GONE);
								relativeNodata.setVisibility(View.VISIBLE);
							}
							break;
						default:
							showToast(getResources().getString(R.string.Response_error));
					}
				}catch (Exception e){
					// The toast is wrapped again because getResources throws once the fragment is
					// no longer attached.
					e.printStackTrace();
					try{
						showToast(getResources().getString(R.string.Response_error));
					}catch (Exception e1){}
				}
			}

			// Only the progress dialog is dismissed here. The filter dialog and the list keep
			// their current state.
			@Override
			public void failure(RetrofitError error) {
				// Progress disable
				if(mDialog!=null && mDialog.isShowing())
					mDialog.dismiss();

				try{
					showToast(getResources().getString(R.string.Server_error));
				}catch (Exception e){}
			}
		});
	}

	/**
	 * Wires the chain country, then state, then city. Each choice resets the spinners below it to
	 * placeholders and starts the request that refills the next level.
	 */
	private void setUpItemclickListner() {
		spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Position 0 is the placeholder. Any other position resets the state and city
				// spinners, which briefly show the previously loaded arrays until GetState
				// replaces state_Array.
				if (i != 0) {
					if (countryCount == 0) {
						countryCount = 1;
					}
					stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(), state_Array, false);
					spinnerState.setAdapter(stateSpinnerAdapter);

					citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
					spinnerCity.setAdapter(citySpinnerAdapter);

					// The id at position i of Country_Array is used. Because the list is sorted
					// with the placeholder in front, position 3 is the third country in
					// alphabetical order.
					GetState(String.valueOf(Country_Array.get(i).getId()), 1, "");
				} else {
					stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(), state_Array, false);
					spinnerState.setAdapter(stateSpinnerAdapter);

					citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
					spinnerCity.setAdapter(citySpinnerAdapter);
				}

				// Both lower spinners are disabled after every country choice. GetState's callback
				// enables the state spinner once a response arrives, and the city spinner waits
				// for a state choice.
				spinnerState.setSelection(0);
				spinnerCity.setSelection(0);
				spinnerCity.setEnabled(false);
				spinnerState.setEnabled(false);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
				if (i != 0) {
					if (stateCount == 0) {
						stateCount = 1;
					}

					try {
						citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
						spinnerCity.setAdapter(citySpinnerAdapter);

						// A thrown exception here, for example from an out-of-range index, is
						// logged, and the city spinner stays disabled.
						GetCity(String.valueOf(state_Array.get(i).getId()), 1, "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, false);
					spinnerCity.setAdapter(citySpinnerAdapter);
				}
				// Every state choice sends the city spinner back to its placeholder and keeps it
				// disabled until GetCity's response enables it.
				spinnerCity.setSelection(0);
				spinnerCity.setEnabled(false);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Picking the placeholder leaves City_id at its previous value. fieldValidation
				// still blocks the search, because position 0 fails its check.
				if (i != 0) {
					City_id = String.valueOf(City_Array.get(i).getId());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Runs once per onCreateView. The result only reaches the screen the next time the filter
	 * dialog is opened, because open dialogs keep their own adapter.
	 */
	private void callGetCountry() {
		PublisherApplication.getInstance().getPublisherApi().getCountry(new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					Log.d("response", jsonObject.toString());

					// Here the error code is compared as a string, so only "0" is accepted. Any
					// other value leaves Country_Array unchanged and shows no message.
					switch (jsonObject.getString("error")) {
						case "0":
							Country_Array = new ArrayList<MyProfileModel>();

							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject data = jsonArray.getJSONObject(i);

								// Entries whose name fails Utility.validateString are dropped
								// before sorting.
								if (Utility.validateString(data.getString("vname"))) {
									Country_Array.add(new MyProfileModel(data.getString("id"), data.getString("vname")));
								}
							}

							// Sorting compares lowercase names, so "india", "Brazil" and "nepal"
							// come out as Brazil, india, nepal.
							Collections.sort(Country_Array, new Comparator<MyProfileModel>() {
								@Override
								public int compare(MyProfileModel result1, MyProfileModel result2) {
									return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
								}
							});

							// The placeholder is inserted after sorting so it stays at index 0.
							Country_Array.add(0, new MyProfileModel("0", "Select Country"));
  							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Utility.showResponseError(getActivity());
					} catch (Exception ee) {
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				try {
					Utility.showServerError(getActivity());
				} catch (Exception e) {}
			}
		});
	}

	// State Api
	private void GetState(String countryid, final int Tag, final String stateName) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("icountryid", countryid);

		// Only countryid is passed to the API call. On error code "0" the response replaces
		// state_Array and gives the state spinner a new adapter.
		PublisherApplication.getInstance().getPublisherApi().getState(countryid, new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				try {
					// The spinner is enabled before the response is parsed, so it stays enabled
					// even when the response carries an error or fails to parse.
					spinnerState.setEnabled(true);
					JSONObject jObj = new JSONObject(s);
					Log.d("State Response", jObj.toString());

					switch (jObj.getString("error")){
						case "0":
							state_Array = new ArrayList<MyProfileModel>();
							JSONArray jArray = jObj.getJSONArray("data");
							for(int i = 0; i < jArray.length(); i++) {
								JSONObject data = jArray.getJSONObject(i);

								if(Utility.validateString(data.getString("vname"))) {
									state_Array.add(new MyProfileModel(data.getString("id"), data.getString("vname")));
								}
							}
							Collections.sort(state_Array, new Comparator<MyProfileModel>() {
								@Override
								public int compare(MyProfileModel o1, MyProfileModel o2) {
									return o1.getVname().toLowerCase().compareTo(o2.getVname().toLowerCase());
								}
							});

							// The placeholder is added after sorting, just as for countries, so
							// the position indexes still line up.
							state_Array.add(0, new MyProfileModel("0", "Select State"));
							stateSpinnerAdapter = new SpinnerAdapterCountry(getActivity(), state_Array, true);
							spinnerState.setAdapter(stateSpinnerAdapter);
							break;
						// A nonzero error code keeps the previous state_Array and shows the
						// response error.
						default:
							try{
								Utility.showResponseError(getActivity());
							}catch(Exception e){}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try{
						Utility.showResponseError(getActivity());
					}catch(Exception e1){}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				try{
					Utility.showServerError(getActivity());
				}catch(Exception e){}
			}
		});
	}

	// City Api
	private void GetCity(String stateid, final int Tag, final String cityName) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("istateid", stateid);

		// Uses the same flow as GetState, but for cities, refilling City_Array from the state id.
		PublisherApplication.getInstance().getPublisherApi().getCity(stateid, new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				try {
					// The city spinner is enabled as soon as any response arrives, before parsing.
					spinnerCity.setEnabled(true);
					JSONObject jObj = new JSONObject(s);
					Log.d("City Response", jObj.toString());

					// A code other than "0" falls through silently here and leaves City_Array
					// unchanged.
					switch (jObj.getString("error")) {
						case "0":
							City_Array = new ArrayList<MyProfileModel>();
							JSONArray jArray = jObj.getJSONArray("data");

							for (int i = 0; i < jArray.length(); i++) {
								JSONObject data = jArray.getJSONObject(i);
								if (Utility.validateString(data.getString("vname"))) {
									City_Array.add(new MyProfileModel(data.getString("id"), data.getString("vname")));
								}
							}
							Collections.sort(City_Array, new Comparator<MyProfileModel>() {
								@Override
								public int compare(MyProfileModel o1, MyProfileModel o2) {
									return o1.getVname().toLowerCase().compareTo(o2.getVname().toLowerCase());
								}
							});

							City_Array.add(0, new MyProfileModel("0", "Select City"));
							citySpinnerAdapter = new SpinnerAdapterCountry(getActivity(), City_Array, true);
							spinnerCity.setAdapter(citySpinnerAdapter);
							break;
					}
				} catch (Exception e) {
					// A parse failure shows the response error without logging a stack trace.
					try {
						Utility.showResponseError(getActivity());
					} catch (Exception e1) {
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				try {
					Utility.showServerError(getActivity());
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Does nothing for a null or blank message. Otherwise it shows a non-cancelable YES/NO dialog;
	 * YES opens the student profile and NO opens home, and each also updates the side-menu
	 * selection.
	 */
	public final void showMessageDialog(String titleString, String msg) {

		if (msg != null && msg.trim().length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(titleString);
			builder.setMessage(msg);
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					try {
						// lastOptionClicked and the menu selection track are updated together with
						// the fragment swap so the side menu highlights the profile entry.
						PublisherActivity.lastOptionClicked = "Profile";
						((PublisherActivity) getActivity()).replaceFragment(new StudentProfileFragment(), "My profile Fragment", null, false);
						PublisherActivity.clearTrack();
						// The entry at the profile menu position is removed and 1 is inserted at
						// the same index, after clearTrack, before the menu adapter is refreshed.
						MenuListActivity.menuListSelectionTrack.remove(PublisherActivity.getPositionofMenu("Student_Profile"));
						MenuListActivity.menuListSelectionTrack.add(PublisherActivity.getPositionofMenu("Student_Profile"), 1);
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
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					try {
						((PublisherActivity) getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
						PublisherActivity.lastOptionClicked = "Home";
						PublisherActivity.clearTrack();
						// Home uses index 0 of the selection track, which is replaced with 1 in
						// the same way.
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

			AlertDialog alertDialog = builder.create();
			// The dialog cannot be dismissed without choosing YES or NO, so the user always leaves
			// this screen.
			alertDialog.setCancelable(false);
			alertDialog.show();

		}
	}

	/**
	 * Checks the levels in order and reports only the first one that fails. Any position below 1
	 * fails, which covers both the placeholder at 0 and -1 when the spinner has no selection. For
	 * example, (2, 0, 5) shows the State toast and returns false.
	 */
	public boolean fieldValidation(int countryPosition, int statePosition, int cityPosition) {
		boolean Flag = true;
		if (countryPosition < 1) {
			Flag = false;
			showToast(getResources().getString(R.string.Country));
		} else if (statePosition < 1) {
			Flag = false;
			showToast(getResources().getString(R.string.State));
		} else if (cityPosition < 1) {
			Flag = false;
			showToast(getResources().getString(R.string.City));
		}

		return Flag;
	}

	private void showToast(String message) {
		// Exceptions are swallowed, for example when getActivity returns null after the fragment
		// has been detached, so a late callback shows nothing.
		try {
			Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

}
