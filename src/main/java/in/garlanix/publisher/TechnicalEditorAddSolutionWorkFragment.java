/*
 * Lets a technical editor pick subjects from a server catalogue, give each an order number and
 * save them as solution work. On creation it loads the catalogue into the autocomplete box and
 * reads the "from" argument. In add mode it checks against previously saved subjects; in edit mode
 * it starts with one existing subject. The add button matches the typed name against the
 * catalogue, appends the subject to showQRWorkList and rebuilds the list adapter so that order
 * numbers already entered carry over. Save checks each row's order number against numbers already
 * in use, posts the JSON from generateJsonString, and on success returns to the manage screen.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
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

public class TechnicalEditorAddSolutionWorkFragment extends Fragment implements View.OnClickListener{

	private View actionBarView;
	private LinearLayout backIcon;
	private TextView txtScreenName;
	private Typeface faceRegular,faceBold;
	private ListView SubjectList;
	private ImageView AddQRLL;
	/**
	 * Catalogue from the server, replaced on each successful fetch; the add button looks up the
	 * typed name here.
	 */
	private ArrayList<TechnicalEditorAddQRWorkModel> Subject_Array = new ArrayList<TechnicalEditorAddQRWorkModel>();
	/**
	 * Subject names for the autocomplete, built in the same pass and order as Subject_Array.
	 */
	private ArrayList<String> QRListArray;
	private TechnicalEditorAutocompleteAdapter adapter;
	private TechnicalEditorAddQRWorkAdapter QRadapter;
	private AutoCompleteTextView editSubjectCode;
	private LinearLayout saveIcon;
	/**
	 * Rows the user has chosen; the list adapter holds this same list, and generateJsonString
	 * reads it index by index.
	 */
	private ArrayList<TechnicalEditorAddQRWorkModel> showQRWorkList;
	private ImageView CleanIcon;
	private LinearLayout linearSearch;
	private ProgressDialog mDialog;
	private String mainSolutionId;
	/**
	 * Built on each save click; when the save goes ahead it has exactly one entry per row, in row
	 * order, which generateJsonString relies on.
	 */
	private ArrayList<Integer> orderNoTrack;
	/**
	 * In edit mode, the non-zero order numbers of every other saved entry, which the rows may not
	 * reuse.
	 */
	private ArrayList<Integer> EditOrderNoTrack;
	private String editSolutionOrderId;
	private String editQrOrderId="";
	/**
	 * Order numbers read from the current adapter just before it is rebuilt, handed to the new
	 * adapter.
	 */
	private ArrayList<Integer> oldOrderNoTrack;
	/**
	 * Static, so the entries passed in add mode stay reachable outside this instance.
	 */
	public static ArrayList<QRSubjectModel> previousSubject_Array;
	private ArrayList<QRSubjectModel> tempArray;
	/**
	 * Cleared when a row's number clashes with another saved entry; reset to true at the end of
	 * every save click.
	 */
	private Boolean flag=true;
	/**
	 * Display orders of the previous entries, with 0 where none was valid, kept parallel to
	 * previousSubCode.
	 */
	private ArrayList<Integer> previousOrderTrackArray;
	private Boolean PreviousFlag=true;
	/**
	 * Codes already saved; the add button refuses these. Only filled in add mode.
	 */
	private ArrayList<String> previousSubCode;
	private String mainQRId;
	private TextView txtSave;

	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		PublisherActivity.lastOptionClicked = "Announcements";
		super.onCreate(savedInstanceState);

		faceBold = Typeface.createFromAsset(getActivity().getAssets(),"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),"GothamBook.ttf");


		View view  = inflater.inflate(R.layout.technical_editor_add_qr_work_layout,null);


		actionBarView = view.findViewById(R.id.includedHeader);

		backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(this);

		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("ADD SOLUTION WORK");

		SubjectList = (ListView) view.findViewById(R.id.SubjectList);
		AddQRLL = (ImageView) view.findViewById(R.id.qrLL);
		linearSearch = (LinearLayout) view.findViewById(R.id.linearSearch);
		AddQRLL.setOnClickListener(this);

		editSubjectCode = (AutoCompleteTextView) view.findViewById(R.id.editSubjectCode);
		// Suggestions start after the first typed character.
		editSubjectCode.setThreshold(1);
		editSubjectCode.setTypeface(faceRegular);

		saveIcon = (LinearLayout) view.findViewById(R.id.SaveIcon);
		saveIcon.setOnClickListener(this);
		
		CleanIcon = (ImageView) view.findViewById(R.id.cleanIcon);
		CleanIcon.setOnClickListener(this);


		oldOrderNoTrack = new ArrayList<Integer>();

		setUpProgressDialog();

		// Without a network, Subject_Array stays empty, so the box gets no suggestions and the add
		// button never finds a match.
		if(!Utility.haveNetworkConnection(getActivity())){
			Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
		}
		else{
			callGetTechSubjectForQRWork();
		}

		showQRWorkList = new ArrayList<TechnicalEditorAddQRWorkModel>();
		// The "from" argument picks the mode; edit mode uses only the first element of the passed
		// list.
		if(getArguments().getString("from").equalsIgnoreCase("editSolution")){
			tempArray = new ArrayList<QRSubjectModel>((ArrayList<QRSubjectModel>) getArguments().getSerializable("QRSubjectModel"));
			showQRWorkList.add(new TechnicalEditorAddQRWorkModel(tempArray.get(0).getVsubcode(), tempArray.get(0).getVsubname()));
			mainSolutionId = tempArray.get(0).getId();
			editSolutionOrderId = tempArray.get(0).getIdisplayorder();
			tempArray.clear();
			tempArray = null;
			linearSearch.setVisibility(View.GONE);
			txtScreenName.setText("EDIT SOLUTION WORK");
			editQrOrderId = getArguments().getString("iDisplayOrderId");
			QRadapter = new TechnicalEditorAddQRWorkAdapter(getActivity(), showQRWorkList,"Edit",editQrOrderId,oldOrderNoTrack);
		}else{
			previousSubject_Array = (ArrayList<QRSubjectModel>) getArguments().getSerializable("PreviousOrderTrackArray");
			previousOrderTrackArray = new ArrayList<Integer>();
			previousSubCode = new ArrayList<String>();
			if(previousSubject_Array!=null){
				for(int i =0; i<previousSubject_Array.size(); i++){
					previousSubCode.add(previousSubject_Array.get(i).getVsubcode());				
					// An invalid display order is stored as 0 so that this list stays
					// index-aligned with previousSubCode.
					if(Utility.validateString(previousSubject_Array.get(i).getIdisplayorder())){
						previousOrderTrackArray.add(Integer.parseInt(previousSubject_Array.get(i).getIdisplayorder()));
					}
					else{
						previousOrderTrackArray.add(00);	
					}
				}
			}
			// Add mode sends id 0 for every row.
			mainSolutionId = "0";
			QRadapter = new TechnicalEditorAddQRWorkAdapter(getActivity(), showQRWorkList,"Add","0",oldOrderNoTrack);
		}		
		SubjectList.setAdapter(QRadapter);


		editSubjectCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				Log.e("", "selected position is :"+position);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cleanIcon:
			editSubjectCode.setText("");
			break ;
		case R.id.qrLL:
			Log.e("", "Add is clicked");
			if(editSubjectCode.getText().toString().length()==0){
				Toast.makeText(getActivity().getApplicationContext(), "Please Search subject", Toast.LENGTH_SHORT).show();
			}
			else {

				// Names are compared ignoring case, so "physics" matches "Physics".
				for(int i =0; i<Subject_Array.size(); i++){
					if((Subject_Array.get(i).getVsubname().equalsIgnoreCase(editSubjectCode.getText().toString()))){
						TechnicalEditorAddQRWorkModel data = Subject_Array.get(i);
						// Refuses any subject whose code was already saved before this screen
						// opened.
						if(previousSubCode.contains(data.getVcode())){
							Toast.makeText(getActivity().getApplicationContext(), "This subject is already exist", Toast.LENGTH_SHORT).show();
						}else{
							try {
								if(showQRWorkList.size()>0){
									// This local shadows the field flag and only marks a duplicate
									// among the current rows.
									Boolean flag=false;
									for(int j=0 ; j<showQRWorkList.size();j++){
										TechnicalEditorAddQRWorkModel datanew=showQRWorkList.get(j);
										if(data.getVcode().equalsIgnoreCase(datanew.getVcode())){
											Toast.makeText(getActivity().getApplicationContext(),( editSubjectCode.getText().toString())+"  "+"is already exist",Toast.LENGTH_SHORT).show();
											flag=true;
											break;
										}
									}
									if(!flag){
										showQRWorkList.add(data);
										editSubjectCode.setText("");
									}
								}else{
									showQRWorkList.add(data);
									editSubjectCode.setText("");
									
									// Leaves the catalogue loop after the first add to an empty
									// list; in the other branch the loop continues, but the box is
									// now empty and matches no non-empty name.
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}								
						}
					}
				}

				try {
					// If reading a row throws, the numbers gathered before it are kept and passed
					// on.
					oldOrderNoTrack = new ArrayList<Integer>();
					for(int i = 0; i<showQRWorkList.size(); i++){
						oldOrderNoTrack.add(QRadapter.getOrdernumberFromPosition(i));						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The adapter is rebuilt in Add mode with the carried-over numbers, so values
				// typed into existing rows survive the added row.
				QRadapter = new TechnicalEditorAddQRWorkAdapter(getActivity(), showQRWorkList,"Add","0",oldOrderNoTrack);
				SubjectList.setAdapter(QRadapter);
			}
			break;
		case R.id.SaveIcon:
			Log.e("", "Save is clicked");
			orderNoTrack = new ArrayList<Integer>();
			EditOrderNoTrack = new ArrayList<Integer>();
			
			// In edit mode it reads the list held statically by the manage fragment, skipping the
			// edited entry's own order and unset (0) orders.
			if(getArguments().getString("from").equalsIgnoreCase("editSolution")){
				for(int i =0; i<TechnicalEditorManageSolutionWorkFragment.Subject_Array.size(); i++){
					if(!editQrOrderId.equalsIgnoreCase(TechnicalEditorManageSolutionWorkFragment.Subject_Array.get(i).getIdisplayorder())){
						if(!TechnicalEditorManageSolutionWorkFragment.Subject_Array.get(i).getIdisplayorder().equalsIgnoreCase("0")){
							EditOrderNoTrack.add(Integer.parseInt(TechnicalEditorManageSolutionWorkFragment.Subject_Array.get(i).getIdisplayorder()));
						}
					}
				}
			}
			// A number repeated among the rows is still accepted, but one used by another saved
			// entry blocks the save. For example, rows 2, 2 give orderNoTrack [2, 2], while a row
			// 3 with EditOrderNoTrack [1, 3] shows a toast and clears flag.
			for(int i = 0; i<showQRWorkList.size(); i++){
				
				if(!orderNoTrack.contains(QRadapter.getOrdernumberFromPosition(i)) && !EditOrderNoTrack.contains(QRadapter.getOrdernumberFromPosition(i))){
					orderNoTrack.add(QRadapter.getOrdernumberFromPosition(i));						
				}else{
					if(EditOrderNoTrack.contains(QRadapter.getOrdernumberFromPosition(i))){
						Toast.makeText(getActivity().getApplicationContext(), "order no."+QRadapter.getOrdernumberFromPosition(i)+" is already exist" , Toast.LENGTH_SHORT).show();
						flag = false;
					}else{
						orderNoTrack.add(QRadapter.getOrdernumberFromPosition(i));	
					}
				}
			}
			// The scan stops at the first row whose number appears in the earlier list. A match on
			// 0 neither stops it nor blocks the save.
			try {
				for(int i =0; i<showQRWorkList.size(); i++){
					if(previousOrderTrackArray.contains(QRadapter.getOrdernumberFromPosition(i))){
						if(QRadapter.getOrdernumberFromPosition(i)!=00){
							Toast.makeText(getActivity().getApplicationContext(), "order no."+QRadapter.getOrdernumberFromPosition(i)+" is already exist" , Toast.LENGTH_SHORT).show();
							PreviousFlag = false;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The save button is disabled until the request answers, so a second tap cannot post
			// twice.
			if(flag && showQRWorkList.size()>0 && PreviousFlag){
				if(Utility.haveNetworkConnection(getActivity())){
					saveIcon.setEnabled(false);
					SaveTechSoultionWork();
				}
				else{
					Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
				}
			}
			else if(PreviousFlag && flag){
				// Reached only when both checks passed, which means the list is empty.
				Toast.makeText(getActivity().getApplicationContext(), "Please Select Subject" , Toast.LENGTH_SHORT).show();
			}
			// Resetting the flags lets the next save click start fresh after a rejected one.
			flag=true;
			PreviousFlag = true;
			break;
		case R.id.backIcon:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}
	private void callGetTechSubjectForQRWork() { 

		// The non-cancelable dialog blocks input until the callback dismisses it.
		if(mDialog!=null && !mDialog.isShowing()){
			mDialog.show();
		}

		PublisherApplication.getInstance().getPublisherApi().getTechSubjectForQRWork( new Callback<String>() {


			public void success(String arg0, Response arg1) {
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}

				try {

					// Both lists are replaced before parsing, so a non-zero error or a parse
					// failure leaves the catalogue empty.
					Subject_Array = new ArrayList<TechnicalEditorAddQRWorkModel>();
					QRListArray = new ArrayList<String>();
					JSONObject response = new JSONObject(arg0);
					Log.d("Subject Response", response.toString());
					if(response.getString("error").equalsIgnoreCase("0")){

						JSONArray dataArray = response.getJSONArray("data");
						for(int i=0; i<dataArray.length(); i++){
							JSONObject dataObj = dataArray.getJSONObject(i);
							// Catalogue items without a valid code are skipped in both lists.
							if(Utility.validateString(dataObj.getString("vcode"))){
								Subject_Array.add(new TechnicalEditorAddQRWorkModel(dataObj.getString("vcode"),dataObj.getString("vsubname")));
								QRListArray.add(dataObj.getString("vsubname"));
							}
						}

						adapter = new TechnicalEditorAutocompleteAdapter(getActivity(),R.layout.autocompletetext, QRListArray);
						editSubjectCode.setAdapter(adapter);

					}

				} catch (Exception e) {
					e.printStackTrace();
					// getActivity() can be null if the fragment was detached before the callback
					// ran; the inner catch swallows the resulting exception.
					try {
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
					} catch (Exception e2) {
					}
				}
			}

			public void failure(RetrofitError arg0) {
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				try {
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		});


	}


	/**
	 * Builds the save request from the logged-in user's preferences and one object per row, taking
	 * the row's code from showQRWorkList and its order from orderNoTrack at the same index. For
	 * example, one add-mode row with order 0 gives {"imodifiedby":…, "ieditorid":…, "iactionid":1,
	 * "solutionwork":[{"id":0, "idisplayorder":"0", "vsubcode":…}]}.
	 */
	public String generateJsonString() {

		JSONArray dataArray = new JSONArray();
		SharedPreferences mpref = getActivity().getSharedPreferences("Login", 0);

		JSONObject mainJobj = new JSONObject();
		try {
			// If userid is missing or not a number, the exception skips ieditorid and iactionid as
			// well.
			mainJobj.put("imodifiedby", Integer.parseInt(mpref.getString("userid", "")));
			mainJobj.put("ieditorid", Integer.parseInt(mpref.getString("ieditorid", "")));
			mainJobj.put("iactionid", 1);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}


		for(int i = 0; i<showQRWorkList.size(); i++){
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("id", Integer.parseInt(mainSolutionId));
				// An order of 0 is written as the string "0", and any other order as a number.
				jobj.put("idisplayorder", orderNoTrack.get(i)==0 ? "0":orderNoTrack.get(i));
				jobj.put("vsubcode", showQRWorkList.get(i).getVcode());
				dataArray.put(jobj);

				// The key is put again on every pass with the same growing array, so it ends up
				// holding every row. With no rows, neither key is present.
				if(getArguments().getString("from").equalsIgnoreCase("addSolution") || getArguments().getString("from").equalsIgnoreCase("editSolution")){
					mainJobj.put("solutionwork", dataArray);
				}else{
					mainJobj.put("qrwork", dataArray);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		String request = mainJobj.toString();
		Log.e("", "generated String is :"+request);
		return request;

	}

	/**
	 * Posts the generated JSON. The success path re-enables save, and on error code 0 it clears
	 * the rows and swaps in the manage fragment.
	 */
	private void SaveTechSoultionWork() {

		if(mDialog!=null && !mDialog.isShowing()){
			mDialog.show();
		}
		PublisherApplication.getInstance().getPublisherApi().SaveTechSoultionWork(generateJsonString(), new Callback<String>() {

			public void success(String arg0, Response arg1) {

				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				try{
					saveIcon.setEnabled(true);
					JSONObject response = new JSONObject(arg0);
					Log.d("save book work Response", response.toString());
					// A non-zero error code shows nothing and keeps the rows, so the user can
					// retry.
					if(response.getString("error").equalsIgnoreCase("0")){
						Toast.makeText(getActivity().getApplicationContext(), "" + response.getString("message"), Toast.LENGTH_SHORT).show();
						showQRWorkList.clear();
						QRadapter.notifyDataSetChanged();
						SubjectList.invalidate();
						// The rows and the adapter's order numbers are cleared before the screen
						// is replaced.
						QRadapter.clearOrderArray();
						((PublisherActivity) getActivity()).replaceFragment(new TechnicalEditorManageSolutionWorkFragment(), "Technical Editor Fragment", null, false);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					if(mDialog!=null && mDialog.isShowing()){
						mDialog.dismiss();
					}
					try {
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
					} catch (Exception e2) {
					}
				}
			}

			public void failure(RetrofitError arg0) {

				try{
					if(mDialog!=null && mDialog.isShowing()){
						mDialog.dismiss();
					}
					// Re-enabling here lets the user retry after a network failure.
					saveIcon.setEnabled(true);
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				}
				catch (Exception e) {
				}
			}
		});

	}

}
