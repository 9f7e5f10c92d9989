/*
 * Loads one coaching class's contact details and subject list from the server and shows them, then
 * opens a subject detail screen when a row is tapped. onCreateView builds the views, attaches the
 * list click handler and, if the arguments carry "coachingclass_id" and a network is available,
 * sends the request. The success callback fills the header text views and rebuilds subjectArray
 * and the adapter from the response rows. The click handler indexes into that same subjectArray,
 * so the list positions and the array must stay in step.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.garlanix.publisher.adapter.ClassesSubjectsAdapter;
import in.garlanix.publisher.model.CoachingClassDetailModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CoachingClassesDetailFragment extends Fragment implements View.OnClickListener {
	private TextView txtScreenName,txtClassesName,txtPersonName,txtContactNo,txtEmail,txtAddress,txtSubjectDetail;
	private ListView classesSubjectList;
	private ImageView backIcon;
	private Typeface faceBold,faceRegular;
	private View actionBarView;
	private ClassesSubjectsAdapter classesSubjectAdapter;
	private ProgressDialog mDialog;
	/**
	 * Rebuilt on every request, one entry per response row, and read by the item click handler by
	 * list position.
	 */
	private ArrayList<CoachingClassDetailModel> subjectArray;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Records this screen in a static field on the activity before any view work is done.
		PublisherActivity.lastOptionClicked = "Coaching Classes";
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.coaching_classes_detail_layout, null);
		// Typefaces must be loaded first, because setUpWidgets and setUpActionbar apply
		// faceRegular and faceBold, which would still be null otherwise.
		setUpTypeFace();
		setUpWidgets(view);
		setUpActionbar(view);
		// The dialog is created before the request so that callGetCoachingClassSubDetails has a
		// dialog to show.
		setUpProgressDialog();
		coachingsubListItem();
		// getArguments() must not be null here. With no "coachingclass_id" no request is made and
		// the list stays empty.
		if(getArguments().getString("coachingclass_id")!=null)
		{
			if(!Utility.haveNetworkConnection(getActivity()))
				Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog),getResources().getString(R.string.internet_connection));
			else
				callGetCoachingClassSubDetails(getArguments().getString("coachingclass_id"));
		}
		return view;
	}

	private void setUpTypeFace() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
	}

	private void setUpActionbar(View view) {
		actionBarView = view.findViewById(R.id.includedHeader);
		backIcon = (ImageView) actionBarView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText(getResources().getString(R.string.header_coachingclassdetail));
	}

	private void setUpWidgets(View view) {
		txtClassesName = (TextView) view.findViewById(R.id.txtClassesName);
		txtClassesName.setTypeface(faceRegular);
		txtPersonName = (TextView) view.findViewById(R.id.txtPersonName);
		txtPersonName.setTypeface(faceRegular);
		txtContactNo = (TextView) view.findViewById(R.id.txtContactNo);
		txtContactNo.setTypeface(faceRegular);
		txtEmail = (TextView) view.findViewById(R.id.txtEmail);
		txtEmail.setTypeface(faceRegular);
		txtAddress = (TextView) view.findViewById(R.id.txtAddress);
		txtAddress.setTypeface(faceRegular);
		txtSubjectDetail = (TextView) view.findViewById(R.id.txtSubjectDetail);
		txtSubjectDetail.setTypeface(faceRegular);
		classesSubjectList = (ListView) view.findViewById(R.id.classesSubjectList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIcon:
			getActivity().onBackPressed();
			break;
			
		default:
			break;
		}
	}
	
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}
	
	/**
	 * Tapping a row passes that subject's name and details to CoachingSubjectDetailFragment
	 * through a Bundle whose keys contain spaces exactly as written.
	 */
	private void coachingsubListItem() {
		classesSubjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (subjectArray.size() > 0) {
					Bundle b = new Bundle();
					b.putString("coachingclass subject_name",String.valueOf(subjectArray.get(position).getVsubname()));
					b.putString("coachingclass subject_detail",String.valueOf(subjectArray.get(position).getVsubdtls()));
					((PublisherActivity) getActivity()).addFragment(new CoachingSubjectDetailFragment(),"Coaching Subject Detail Fragment", b, false);
				}				
			}
		});
	}
	
	/**
	 * Shows the blocking dialog, posts the user id and class id, and handles the reply
	 * asynchronously in the Callback.
	 */
	private void callGetCoachingClassSubDetails(String CoachingclassId) {
		
		if (mDialog != null && !mDialog.isShowing())
			mDialog.show();
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("iUserId",Utility.getUserId(getActivity()));
		params.put("iCoachingClassId" ,CoachingclassId);
		subjectArray = new ArrayList<>();
		PublisherApplication.getInstance().getPublisherApi().getCoachingClassSubDetails(params,new Callback<String>()
		{
			@Override
			public void success(String result, Response httpResponse) {
				try {
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					JSONObject response = new JSONObject(result);
					Log.d("response for coaching class details", response.toString());
					// Only an "error" value of "0" (compared case-insensitively) updates the
					// screen. Any other value dismisses the dialog and leaves the views as they
					// were, with no message.
					if (response.getString("error").equalsIgnoreCase("0")) {
						JSONArray dataArray = response.getJSONArray("data");
						
						subjectArray = new ArrayList<>();
						// Every row repeats the class header fields, so the text views end up
						// holding the last row's values. For example, 3 rows give 3 list entries,
						// and the name, email and address shown are those of row 3.
						for (int i = 0; i < dataArray.length(); i++) 
						{
							JSONObject dataObj = dataArray.getJSONObject(i);
							String vcoachingclassname = dataObj.getString("vcoachingclassname");
							String vcontactperson = dataObj.getString("vcontactperson");
							String vmobile1 = dataObj.getString("vmobile1");
							String vemail = dataObj.getString("vemail");
							String address = dataObj.getString("address");
							String vsubname = dataObj.getString("vsubname");
							String vsubdtls = dataObj.getString("vsubdtls");
							txtClassesName.setText(vcoachingclassname);
							txtPersonName.setText(vcontactperson);
							txtContactNo.setText(vmobile1);
							txtEmail.setText(vemail);
							txtAddress.setText(address);
							
							// Overrides the plain setText calls above, so that a field sent as the
							// literal text "null" appears empty rather than as the word null.
							txtContactNo.setText((vmobile1 == null || vmobile1.equalsIgnoreCase("null"))? "" : vmobile1);
							txtAddress.setText((address == null || address.equalsIgnoreCase("null"))? "" : address);
							txtEmail.setText((vemail == null || vemail.equalsIgnoreCase("null"))? "" : vemail);
							txtPersonName.setText((vcontactperson == null || vcontactperson.equalsIgnoreCase("null"))? "" : vcontactperson);
							subjectArray.add(new CoachingClassDetailModel(vsubname,vsubdtls));
						}
						// A new adapter is built for each response instead of updating the old
						// one.
						classesSubjectAdapter = new ClassesSubjectsAdapter(getActivity(), subjectArray);
						classesSubjectList.setAdapter(classesSubjectAdapter);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					// The inner try keeps a second failure from escaping the callback, for example
					// when the fragment is no longer attached and getActivity() returns null.
					try {
							Utility.showResponseError(getActivity());
					} 
					catch (Exception e1)
					{}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// The dialog is dismissed before the error dialog is shown, so the two never
				// stack.
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				try {
					Utility.showServerError(getActivity());
				} 
				catch (Exception e)
				{}
			}
		});
	}
}
