/*
 * Shows a technical editor's daily worksheet entries in a list and lets the user filter them by
 * date, add one, edit one or delete one. On creation it resets the date fields to today, then
 * loads the unfiltered list through the publisher API, unless there is no network. The filter
 * dialog collects a from and a to date through two date pickers and reloads with that range. A
 * long press on a row opens an edit/delete dialog; edit opens the add-work fragment with the row's
 * model, and delete calls the server and removes the row. All requests share one progress dialog,
 * shown before the call and dismissed in both callbacks.
 */
package in.garlanix.publisher;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.TechnicalEditorDailyWorkAdapter;
import in.garlanix.publisher.model.TechnicalEditorDailyWorkModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the header menu, filter and add icons through one click handler; the list rows and
 * dialog buttons use their own anonymous listeners.
 */
public class TechnicalEditorManageDailyWorkSheetFragment extends Fragment implements OnClickListener{

	private View actionBarView;
	private ProgressDialog mDialog;
	private RelativeLayout relativeNodata;
	private	ListView workList;
	private ImageView  addIcon, menuIcon, filterIcon;
	private Typeface faceBold, faceRegular;
	private TextView txtScreenName, txtNodata,txtdateFrom,txtdateTo;
	/**
	 * Holds the rows from the most recent response without an error; it stays null until such a
	 * response arrives, and edit and delete index into it by list position.
	 */
	private ArrayList<TechnicalEditorDailyWorkModel>  Work_Array;
	private TechnicalEditorDailyWorkAdapter dailyworkAdapter;
	private SharedPreferences mpref;
	/**
	 * Months are stored 1-based, one more than Calendar.MONTH. The current fields keep today's
	 * date as the upper bound for both pickers, while the from and to fields keep the dates last
	 * picked.
	 */
	private int  fromDay, fromMonth, fromYear, toDay, toMonth, toYear, currentYear,currentDay, currentMonth;
	private Calendar calendar;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");

		View view = inflater.inflate(R.layout.technical_editor_manage_daily_worksheet_layout,
				null);
		actionBarView = view.findViewById(R.id.includedHeader);
		menuIcon = (ImageView) actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);
		filterIcon = (ImageView) view.findViewById(R.id.filterIcon);
		filterIcon.setOnClickListener(this);
		addIcon = (ImageView) view.findViewById(R.id.addIcon);
		addIcon.setOnClickListener(this);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("DAILY WORKSHEET");
		relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);
		workList = (ListView) view.findViewById(R.id.workSheetList);
		txtNodata = (TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		// The logged-in editor's id is read from these "Login" preferences when each list request
		// is built.
		mpref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		// Today's date must be set before any picker or date comparison runs, since both depend on
		// these fields.
		setTime();
		setUpProgressDialog();
		// Without a network the first load is skipped, so the list and the no-data view keep their
		// layout defaults until a filter search succeeds.
		if(!Utility.haveNetworkConnection(getActivity())){
			Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
		}else{
			// The first load passes no dates and no filter dialog, because there is no dialog to
			// close on success.
			callGetTechWorksheetInfo("","",null);
		}
		setUpLongPressListner();
		return view;

	}
	/**
	 * A single non-cancelable progress dialog is built once and reused by every request, so the
	 * user cannot dismiss it while a call is running.
	 */
	private void setUpProgressDialog() {
		mDialog=new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);	
	}
	private void setUpLongPressListner() {

		// A long press hands the row's position to the edit/delete dialog; that position must
		// still match Work_Array when an action is chosen.
		workList.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int   position, long arg3) {
				Log.e("", "position is :"+position);
				showEditDeleteDialog(position);
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuIcon:
			((PublisherActivity)getActivity()).getSlidingMenu().toggle();
			break;
		case R.id.filterIcon:
			showDateFilterDialog();
			break;
		case R.id.addIcon:
			((PublisherActivity)getActivity()).addFragment(new TechnicalEditorAddDailyWorkFragment(), "Add Work Fragment", null, false);
			break;
		default:
			break;
		}
	}
	/*
	*show adate fileter diaog
	*/
	private void showDateFilterDialog() {
		// Resetting the dates each time means both pickers open on today, whatever was picked
		// earlier.
		setTime();
		final Dialog dialog = new Dialog(getActivity(),R.style.Dialog);
		dialog.setCanceledOnTouchOutside(true);	
		View view = getActivity().getLayoutInflater().inflate(R.layout.technical_editor_manage_daily_worksheet_filter, null);
		TextView txtdata = (TextView)view.findViewById(R.id.txtSelectDate);
		txtdata.setTypeface(faceRegular);
		TextView btnSearch=(TextView)view.findViewById(R.id.btnsearch);
		TextView txtSelectDate=(TextView)view.findViewById(R.id.txtSelectDate);
		btnSearch.setTypeface(faceRegular);
		txtdateFrom=(TextView)view.findViewById(R.id.txtdateFrom);
		txtdateFrom.setTypeface(faceRegular);
		txtdateTo=(TextView)view.findViewById(R.id.txtdateTo);
		txtdateTo.setTypeface(faceRegular);
		final LinearLayout filter_LL =(LinearLayout) view.findViewById(R.id.filter_LL);
		LinearLayout backLL =(LinearLayout) view.findViewById(R.id.backLL);
		// Setting a listener, even an empty one, makes the view clickable, so it takes its own
		// taps instead of letting them fall through to the views behind it.
		backLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// A tap on this outer layout closes the filter dialog without searching.
		filter_LL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		txtdateFrom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("", "From is clicked");
				// The picker expects a 0-based month, so the stored 1-based month is reduced by
				// one; for example, stored month 3 opens the picker on Calendar month index 2.
				DatePickerDialog dialog = new DatePickerDialog(getActivity(), fromDateDateListener, fromYear, fromMonth-1, fromDay);
				dialog.show();
			}
		});
		txtdateTo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialogto = new DatePickerDialog(getActivity(), toDatemyDateListener, toYear, toMonth-1, toDay);
				dialogto.show();
			}
		});
		txtSelectDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow();
		// Search sends the text shown in the date fields, which is in dd-MMM-yyyy form, and passes
		// the dialog along so that it closes only after a response without an error.
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callGetTechWorksheetInfo(txtdateFrom.getText().toString(),txtdateTo.getText().toString(),dialog);
			}
		});
	}
	/*
	 * Reset the from, to and current dates to today
	 */
	private void setTime() {
		calendar = Calendar.getInstance();
		fromYear = calendar.get(Calendar.YEAR);
		fromMonth = calendar.get(Calendar.MONTH)+ 1;
		fromDay = calendar.get(Calendar.DATE);
		currentYear=fromYear;
		currentMonth=fromMonth;
		currentDay=fromDay;
		toYear=fromYear;
		toMonth=fromMonth;
		toDay=fromDay;
	}
	/*
	 * fromDate date pickerlistener
	 */
	private DatePickerDialog.OnDateSetListener fromDateDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int year, int month, int day) {
			// The listener only acts while the picker view is on screen and ignores calls made
			// when it is not.
			if(arg0.isShown()){
				// The picker's month is 0-based, so one is added; picking the fifth day of month
				// index 2 gives "5-3-" followed by the year, with no zero padding.
				String completeDate =day + "-" + (month+1) + "-" + year;
				// A negative comparison against today's stored date is treated as a future date
				// and rejected; the field and the stored from date then stay unchanged.
				int compare_result = Utility.compareDates(currentDay+"-"+currentMonth+"-"+currentYear,completeDate,"dd-MM-yyyy");
				if (compare_result < 0) {
					Toast.makeText(getActivity().getApplicationContext(), "You can not select future date", Toast.LENGTH_SHORT).show();
				} else {
					// The field shows the date as dd-MMM-yyyy, and the search later converts that
					// text back to yyyy-MM-dd for the server.
					txtdateFrom.setText(""+ Utility.convertTimeFormate("dd-MM-yyyy", "dd-MMM-yyyy",completeDate));
					fromYear = year;
					fromMonth = month + 1;
					fromDay = day;
				}
			}
		}    	
	};
	/*
	 * toDate datepicker listener
	 */
	private DatePickerDialog.OnDateSetListener toDatemyDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int year, int month, int day) {
			// Works like the from-date listener but updates the to date; nothing here checks the
			// to date against the from date.
			if(arg0.isShown()){
				String completeDate = day + "-"+(month+1)+ "-" + year;
				int  compare_result = Utility.compareDates(currentDay+"-"+currentMonth+"-"+currentYear,completeDate,"dd-MM-yyyy");
				if (compare_result  < 0) {
					Toast.makeText(getActivity().getApplicationContext(), "You can not select future date", Toast.LENGTH_SHORT).show();
				}else{
					txtdateTo.setText(""+ Utility.convertTimeFormate("dd-MM-yyyy", "dd-MMM-yyyy",completeDate));
					toYear = year;
					toMonth = month + 1;
					toDay = day;
				}}
		}    	
	};
	/*get date filtercall
	 */
	private void callGetTechWorksheetInfo(String StartDate, String EndDate,final Dialog dialog) {
		// The shared progress dialog is shown only if it is not already showing, so starting a new
		// request while one is running does not show it twice.
		if(mDialog != null && !mDialog.isShowing()){
			mDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// SharedPreferences returns null here when no id has been stored, and that null is what
		// gets sent as iTechEditorId.
		String TechnicalId = mpref.getString("TechnicalId", null);
		params.put("iTechEditorId", TechnicalId);
		// Both dates are converted from the displayed dd-MMM-yyyy form to yyyy-MM-dd before they
		// are sent.
		params.put("vStartDate", Utility.convertTimeFormate("dd-MMM-yyyy", "yyyy-MM-dd",StartDate));
		params.put("vEndDate", Utility.convertTimeFormate("dd-MMM-yyyy", "yyyy-MM-dd",EndDate));
		PublisherApplication.getInstance().getPublisherApi().getTechWorksheetInfo(params, new Callback<String>() {
			@Override
			public void success(String arg0, Response arg1) {
				if(mDialog != null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				try {
					// The date fields exist only after the filter dialog has been opened once;
					// until then the filter icon keeps its current image.
					if(txtdateFrom!=null){
						// The icon shows the filtered state only when Utility.validateString
						// accepts both the from text and the to text; otherwise it shows the
						// unfiltered image.
						if (Utility.validateString(txtdateFrom.getText().toString()) &&Utility.validateString(txtdateTo.getText().toString())) {
							filterIcon.setImageResource(R.drawable.filter_yes);
						}else{
							filterIcon.setImageResource(R.drawable.filter_no);	
						}
					}
					JSONObject response = new JSONObject(arg0);
					Log.d("response for work", response.toString());
					// When the error field is anything other than "0", nothing else happens: the
					// list keeps its previous rows and the filter dialog stays open.
					if (response.getString("error").equalsIgnoreCase("0")) {
						// The list is rebuilt from scratch on each response without an error, so
						// positions used by edit and delete always refer to the rows shown.
						Work_Array = new ArrayList<TechnicalEditorDailyWorkModel>();
						// The filter dialog closes only on a response without an error, so a
						// failed search leaves it open for another try.
						if(dialog!=null){
							dialog.dismiss();
						}
						JSONArray dataArray = response.getJSONArray("data");
						for(int i=0; i<dataArray.length();i++){
							JSONObject dataObj = dataArray.getJSONObject(i);
							String id = dataObj.getString("id");
							String ieditorid = dataObj.getString("ieditorid");
							String dstartdate = dataObj.getString("dstartdate");
							String dtodate = dataObj.getString("dtodate");
							String ipublisherid = dataObj.getString("ipublisherid");
							String vpublishername = dataObj.getString("vpublishername");
							String vworkdone = dataObj.getString("vworkdone");
							String vattachmentfilepath = dataObj.getString("vattachmentfilepath");
							String imodifiedby = dataObj.getString("imodifiedby");
							Work_Array.add(new TechnicalEditorDailyWorkModel(id,ieditorid,dstartdate,dtodate,ipublisherid,vpublishername,vworkdone,vattachmentfilepath,imodifiedby));
						}
						// An empty result swaps the list for the no-data view, and a new adapter
						// is built only when there are rows to show.
						if(Work_Array.size()>0){
							relativeNodata.setVisibility(View.GONE);
							workList.setVisibility(View.VISIBLE);
							dailyworkAdapter = new TechnicalEditorDailyWorkAdapter(getActivity(),Work_Array);
							workList.setAdapter(dailyworkAdapter);
						}else{
							relativeNodata.setVisibility(View.VISIBLE);
							workList.setVisibility(View.GONE);
						}
					} 

				} catch (Exception e) {
					e.printStackTrace();
					try{
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!",Toast.LENGTH_LONG).show();
					}catch (Exception e1) {}
				}   
			}
			@Override
			public void failure(RetrofitError arg0) { 
				try{
					if(mDialog != null && mDialog.isShowing()){
						mDialog.dismiss();
					}
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!",Toast.LENGTH_LONG).show();
				}catch (Exception e) {}
			}
		});
	}
	/**
	 * Builds the long-press dialog for a single row; both of its actions read Work_Array at the
	 * given position when they are tapped.
	 */
	private void showEditDeleteDialog(final int position) {
		final Dialog dialog = new Dialog(getActivity(),R.style.Dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.edit_delete_dialog, null);
		TextView txtEdit=(TextView)view.findViewById(R.id.txtEdit);
		TextView txtDelete=(TextView)view.findViewById(R.id.txtDelete);
		TextView txtoption=(TextView)view.findViewById(R.id.txtOption);
		txtoption.setTypeface(faceRegular);
		txtEdit.setTypeface(faceRegular);
		txtDelete.setTypeface(faceRegular);
		RelativeLayout filter_LL =(RelativeLayout) view.findViewById(R.id.filter_LL);
		LinearLayout backLL =(LinearLayout) view.findViewById(R.id.backLL);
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
				try{
					Bundle bundle = new Bundle();
					// The chosen model is passed as a Serializable, so the add-work fragment
					// receives the existing row to edit.
					TechnicalEditorDailyWorkModel data  =Work_Array.get(position);
					bundle.putSerializable("TechnicalEditorDailyWorkModel", data);
					((PublisherActivity)getActivity()).addFragment(new TechnicalEditorAddDailyWorkFragment()," Fragment", bundle, false);
				}catch (Exception e) {}
			}
		});
		txtDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("", "Delete is clciked");		
				try{
					// With no network the delete request is not sent and the dialog stays open.
					if(!Utility.haveNetworkConnection(getActivity())){
						Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
					}else{
						// The row's id identifies the record on the server, and the position and
						// dialog are passed along so that a successful response can remove the row
						// and close the dialog.
						callDeleteTechWorksheetInfo(Work_Array.get(position).getId(),position,dialog);
					}
				}catch (Exception e) {}
			}
		});

		TextView txtChooseOption = (TextView)view.findViewById(R.id.txtOption);
		txtChooseOption.setTypeface(faceRegular);
		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow();

	}
	/*
	 * call delete Tech WorkSheet info
	 */
	private void callDeleteTechWorksheetInfo(String WorksheetInfoId , final int position,  final Dialog d) {
		// Uses the same shared progress dialog as the list request, with the same guard.
		if(mDialog != null && !mDialog.isShowing()){
			mDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// Reads the editor id from the same "Login" preferences the list request uses.
		SharedPreferences mpref  = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		params.put("iWorksheetInfoId", WorksheetInfoId);	
		params.put("iTechnicalEditorId", mpref.getString("TechnicalId", null));
		PublisherApplication.getInstance().getPublisherApi().deleteTechWorksheetInfo(params, new Callback<String>() {
			@Override
			public void success(String arg0, Response arg1) {
				if(mDialog != null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				try {
					JSONObject response = new JSONObject(arg0);
					Log.d("Delete WorkSheet  Response", response.toString());
					// The dialog is closed and the row removed only when the error field is "0";
					// any other value leaves the row and the dialog in place.
					if (response.getString("error").equalsIgnoreCase("0")) {
						d.dismiss();
						Toast.makeText(getActivity().getApplicationContext(),""+response.getString("message"), Toast.LENGTH_SHORT).show();
						// The row is removed at the position captured when the long press
						// happened; the adapter is then told that its data changed so the list is
						// redrawn.
						Work_Array.remove(position);
						dailyworkAdapter.notifyDataSetChanged();
						workList.invalidate();
					} 
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Toast.makeText(getActivity().getApplicationContext(),"Something went wrong!", Toast.LENGTH_LONG).show();
					} catch (Exception e1) {}
				}   
			}
			@Override 
			public void failure(RetrofitError arg0) {
				try{
					if(mDialog != null && mDialog.isShowing()){
						mDialog.dismiss();
					}
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!",Toast.LENGTH_LONG).show();
				}catch (Exception e) {}
			}
		});

	}
}
