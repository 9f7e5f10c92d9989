/*
 * Shows a technical editor's list of QR work subjects, taken either from a list passed in the
 * fragment arguments under "QRList" or fetched from the server with the stored TechnicalId. The
 * loaded list lives in the static Subject_Array, which the adapter, the add button, the long-press
 * dialog and the delete callback all read or change by list position. A long press opens an
 * edit/delete dialog. Edit hands the chosen item to the add/edit fragment. Delete calls the server
 * and, on success, removes that row and refreshes the list.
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

public class TechnicalEditorManageQRWorkFragment extends Fragment implements View.OnClickListener 
{
	private View actionBarView;
	private ListView SubjectList;
	private TextView txtNodata,txtScreenName;
	private Typeface faceBold, faceRegular;
	private SharedPreferences mpref;
	private ProgressDialog mDialog;
	private RelativeLayout relativeNodata;
	private TechnicalEditorManageQRWorkAdapter QRadapter;
	private ImageView menuIcon, addIcon, filterIcon;
	
	/**
	 * Rebuilt on each Edit tap so it holds only the one selected model, which is sent to the edit
	 * screen as a one-element list.
	 */
	private ArrayList<QRSubjectModel> EditSubject_Array;
	/**
	 * Static, so it is shared by every instance of this fragment. It is replaced on each
	 * successful load, and list view positions index straight into it.
	 */
	public static ArrayList<QRSubjectModel> Subject_Array;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// faceBold is used only for the screen title; faceRegular is used for the no-data text and
		// the dialog labels.
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),"GothamBook.ttf");
		
		View view = inflater.inflate(R.layout.technical_editormanage_qrwork_layout, null);
		
		// Must run before callGetTechQRWork, which shows mDialog.
		setUpProgressDialog();
		
		// header setup start
		actionBarView 	= view.findViewById(R.id.includeheader);
		menuIcon 		= (ImageView) actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		addIcon			= (ImageView)actionBarView.findViewById(R.id.addIcon);
		addIcon.setOnClickListener(this);
		txtScreenName	= (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("QR");
		
		txtNodata		= (TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setText("No QR Work Found");
		txtNodata.setTypeface(faceRegular);
		filterIcon = (ImageView)actionBarView.findViewById(R.id.filterIcon);
		filterIcon.setOnClickListener(this);
		// header setup end... 
		
		relativeNodata = (RelativeLayout)view.findViewById(R.id.relativeNodata);
		
		
		SubjectList = (ListView)view.findViewById(R.id.bookList);
		// These preferences hold TechnicalId, which both the fetch and the delete requests send.
		mpref = getActivity().getSharedPreferences("Login",0);
		
		// The filter icon image follows the static flag Constants.isQrworkFiltered.
		if (Constants.isQrworkFiltered)
			filterIcon.setImageResource(R.drawable.filter_yes);
		else
			filterIcon.setImageResource(R.drawable.filter_no);
		
		// When arguments are present, the list comes from the "QRList" serializable and no network
		// request is made.
		if(getArguments() != null)
		{
			Subject_Array = (ArrayList<QRSubjectModel>) getArguments().getSerializable("QRList");
			
			// An empty list shows the no-data panel and hides the list view.
			if(Subject_Array.size() > 0)
			{
				relativeNodata.setVisibility(View.GONE);
				SubjectList.setVisibility(View.VISIBLE);
				QRadapter = new TechnicalEditorManageQRWorkAdapter(getActivity(),Subject_Array);
				SubjectList.setAdapter(QRadapter);
			}
			else
			{
				relativeNodata.setVisibility(View.VISIBLE);
				SubjectList.setVisibility(View.GONE);
				
			}
		}
		else
		{
			// With no arguments, the list is fetched only when a network is available; otherwise
			// an alert is shown and the list stays empty.
			if(!Utility.haveNetworkConnection(getActivity()))
				Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
			else
				callGetTechQRWork();
		}
		// Registered in both branches, even when the list view is hidden.
		setUpLongPressListner();
		return view;
	}
	
	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
		
	}

	/**
	 * The long-press position indexes Subject_Array directly. Returning false leaves the event
	 * unconsumed.
	 */
	private void setUpLongPressListner() 
	{
		SubjectList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
			{
				Log.e("", "position is :" + position);
				showEditDeleteDialog(position);
				return false;
			}
		});
	
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.menuIcon:
			((PublisherActivity)getActivity()).getSlidingMenu().toggle();
			break;
			
		case R.id.filterIcon:
			((PublisherActivity)getActivity()).addFragment(new TechnicalEditorQRWorkfilterFragment(), "QR work filter Fragment",null, false);
			break;
			
		// Passes "from"="addQr" together with the current Subject_Array under
		// PreviousOrderTrackArray. Any exception is swallowed, so a failed navigation does
		// nothing.
		case R.id.addIcon:
			try
			{
				Bundle bundle = new Bundle();
				
				bundle.putString("from","addQr");
				bundle.putSerializable("PreviousOrderTrackArray", Subject_Array);
				((PublisherActivity)getActivity()).addFragment(new TechnicalEditorAddQRWorkFragment(), "Technical Editor Fragment", bundle, false);
			}catch(Exception e)
			{}
			break;
		}
	}
	
	/**
	 * Shows the progress dialog, posts the editor id with the other filter keys empty, and
	 * rebuilds Subject_Array and the adapter from the "data" array.
	 */
	private void callGetTechQRWork() 
	{
		if (mDialog != null && !mDialog.isShowing()) 
			mDialog.show();
		
		HashMap<String, String> params = new HashMap<String, String>();

		// If no TechnicalId is stored, the value null is sent.
		String TechnicalId = mpref.getString("TechnicalId", null);
		params.put("iTechEditorId", TechnicalId);
		params.put("iRosId", "");
		params.put("iCourseId", "");
		params.put("iBranchId", "");
		params.put("iCoursePatternId", "");
		params.put("vSubjectCode", "");

		PublisherApplication.getInstance().getPublisherApi().getTechQRWork(params,new Callback<String>() 
		{
							@Override
							public void success(String arg0, Response arg1) 
							{
								// The progress dialog is dismissed before parsing, so it closes
								// even when parsing throws.
								if (mDialog != null && mDialog.isShowing()) {
									mDialog.dismiss();
								}
								try 
								{
									// The static list is replaced before parsing, so a failure
									// partway through leaves it holding only the rows parsed so
									// far.
									Subject_Array 		 = new ArrayList<QRSubjectModel>();
									JSONObject response  = new JSONObject(arg0);
									Log.d("response for subjectList",response.toString());

									// Only an "error" value of "0" (any case) updates the view;
									// any other value leaves the screen as it was while
									// Subject_Array is already a new empty list.
									if (response.getString("error").equalsIgnoreCase("0")) 
									{
										JSONArray dataArray = response.getJSONArray("data");

										for (int i = 0; i < dataArray.length(); i++)
										{

											JSONObject dataObj = dataArray.getJSONObject(i);

											//QRWorkId
											
											String id = dataObj.getString("id");
											String ieditorid = dataObj.getString("ieditorid");
											String vsubcode = dataObj.getString("vsubcode");
											String vsubname = dataObj.getString("vsubname");
											String idisplayorder = dataObj.getString("idisplayorder");
											String vstatus = dataObj.getString("vstatus");
											
											
											// Constructor order is name, editor id, id, code,
											// display order, status. For example, when
											// Utility.validateString rejects an idisplayorder of
											// "", the value "0" is stored instead.
											Subject_Array.add(new QRSubjectModel(vsubname,ieditorid,id,vsubcode,Utility.validateString(idisplayorder) ? idisplayorder : "0",vstatus));
										}
										if (Subject_Array.size() > 0)
										{
											relativeNodata.setVisibility(View.GONE);
											SubjectList.setVisibility(View.VISIBLE);
											QRadapter = new TechnicalEditorManageQRWorkAdapter(getActivity(),Subject_Array);
											SubjectList.setAdapter(QRadapter);
											// The long-press hint toast appears only when at least
											// one row was loaded.
											Toast.makeText(getActivity().getApplicationContext(),"Long press to Delete/Edit", Toast.LENGTH_SHORT).show();

										} else 
										{
											relativeNodata.setVisibility(View.VISIBLE);
											SubjectList.setVisibility(View.GONE);

										}
									}

								} catch (Exception e) 
								{
									e.printStackTrace();
									// The toast is wrapped in its own try because getActivity()
									// returns null once the fragment is detached.
									try
									{
										Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!",Toast.LENGTH_LONG).show();
									}
									catch(Exception exc)
									{
										
									}
								}
							}

							@Override
							public void failure(RetrofitError arg0) 
							{
								try 
								{
									if (mDialog != null && mDialog.isShowing()) 
									{
										mDialog.dismiss();
									}

									Toast.makeText(getActivity().getApplicationContext(),"Server is unavailable. Please try after some time!",Toast.LENGTH_LONG).show();
								} 
								catch (Exception e)
								{

								}
							}
						});
	}
	/**
	 * position is captured at long-press time and used later by both Edit and Delete. The dialog
	 * is passed to the delete call so it closes only after a successful delete.
	 */
	private void showEditDeleteDialog(final int position) {

		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.edit_delete_dialog, null);

		TextView txtEdit = (TextView) view.findViewById(R.id.txtEdit);
		TextView txtDelete = (TextView) view.findViewById(R.id.txtDelete);

		txtEdit.setTypeface(faceRegular);
		txtDelete.setTypeface(faceRegular);

		RelativeLayout filter_LL = (RelativeLayout) view.findViewById(R.id.filter_LL);
		TextView txtoption = (TextView) view.findViewById(R.id.txtOption);
		txtoption.setTypeface(faceRegular);
		LinearLayout backLL = (LinearLayout) view.findViewById(R.id.backLL);

		// consumes clicks on the dialog body so they don't reach filter_LL
		backLL.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
		txtoption.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Log.e("", "DO nothing");
			}
		});

		// filter_LL is the outer area; tapping it closes the dialog without acting.
		filter_LL.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		txtEdit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Log.e("", "edit is clicked");
				dialog.dismiss();
				try
				{

					// The selected model is wrapped in a single-element list. Its display order is
					// also sent separately as a string under iDisplayOrderId.
					EditSubject_Array = new ArrayList<QRSubjectModel>();
				
				
				Bundle bundle = new Bundle();
				QRSubjectModel data = Subject_Array.get(position);
				EditSubject_Array.add(data);
				bundle.putString("from", "editQr");
					bundle.putString("iDisplayOrderId", ""+EditSubject_Array.get(0).getIdisplayorder());
					
				
				bundle.putSerializable("QRSubjectModel",EditSubject_Array);
				((PublisherActivity)getActivity()).addFragment(new TechnicalEditorAddQRWorkFragment(), " Fragment",
						bundle, false);
				}catch(Exception e)
				{}
			}
		});

		txtDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Log.e("", "Delete is clciked");
				if (Utility.haveNetworkConnection(getActivity())) 
				{
					try
					{
						// Guards only against an empty list; position is still assumed to be
						// within range.
						if (Subject_Array != null 
								&& Subject_Array.size() > 0)
							callDeleteTechQRWork(Subject_Array.get(position).getId(),position,dialog);
					}
					catch(Exception e)
					{
						
					}
					
				} else 
				{
					// The alert text comes from string resources, unlike the hard-coded alert in
					// onCreateView.
					Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
				}
			}
		});

		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow();
	
	}
	/**
	 * Sends the editor id under iTechnicalEditorId (the fetch uses iTechEditorId) together with
	 * the row's id as vQRWorkId.
	 */
	private void callDeleteTechQRWork(String qrWorkId, final int position,final Dialog d)
	{
		if (mDialog != null && !mDialog.isShowing())
		{
			mDialog.show();
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("iTechnicalEditorId", getActivity().getSharedPreferences("Login",0).getString("TechnicalId",null));
		params.put("vQRWorkId", qrWorkId);
		
		PublisherApplication.getInstance().getPublisherApi().deleteTechQRWork(params, new Callback<String>()
		{
			@Override
			public void success(String arg0, Response arg1) 
			{
				
				if (mDialog != null && mDialog.isShowing()) 
				{
					mDialog.dismiss();
				}
				
				try
				{
					
				JSONObject response = new JSONObject(arg0);
				Log.d("Delete QR work  Response",response.toString());
				
				if (response.getString("error").equalsIgnoreCase("0")) 
				{
					// The edit/delete dialog is closed only here, on a successful delete; on other
					// responses or on failure it stays open.
					d.dismiss();
					
						Toast.makeText(getActivity().getApplicationContext(),""+ response.getString("message"), Toast.LENGTH_SHORT).show();
						// Removal is by index, so the list must not have changed since the long
						// press. For example, deleting position 1 of three rows leaves two rows,
						// and the adapter shares this list object.
						Subject_Array.remove(position);
						QRadapter.notifyDataSetChanged();
						SubjectList.invalidate();
						// When the last row is deleted, the list view is hidden and the no-data
						// panel is shown.
						if (Subject_Array.size() == 0) 
						{
							SubjectList.setVisibility(View.GONE);
							relativeNodata.setVisibility(View.VISIBLE);

						}
					
				}
				} catch (Exception e) 
				{
					e.printStackTrace();
					
					try{
					
					Toast.makeText(getActivity().getApplicationContext(),"Something went wrong!", Toast.LENGTH_LONG).show();
					}
					catch(Exception exc){
						
					}
				}
			    
			}

			// The progress dialog is dismissed, but the edit/delete dialog stays open after a
			// network failure.
			@Override
			public void failure(RetrofitError arg0) {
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
