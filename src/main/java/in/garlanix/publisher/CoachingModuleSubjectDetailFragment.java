/*
 * Shows one coaching subject's stored HTML details in a WebView and lets the user edit and save
 * them. The subject is found by the "clickedPosition" argument in the static
 * CoachingClassModuleSubjectFragment.Subject_Array, and both display and editing read from that
 * shared list. Edit mode hides the WebView and loads the HTML into a CustomEditText with bold,
 * italic and underline toggles and a color picker. Save converts the editor content back to HTML
 * and posts it with UpdateCoachingSubjectDetails. On success it writes the new HTML into
 * Subject_Array and replaces this fragment with a fresh instance, which renders the updated text.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telrorex.editor.customview.CustomEditText;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CoachingModuleSubjectDetailFragment extends Fragment implements View.OnClickListener,AmbilWarnaDialog.OnAmbilWarnaListener {

	private TextView txtScreenName, txtContent, txtEdit;
	private LinearLayout backIcon, linearEditDetail, linearSaveIcon,lnlAction;
	private Typeface faceBold, faceRegular;
	private View actionBarView;
	private WebView webviewSDetail;
	private RelativeLayout relativeWebview;
	private String subjectDetailHtmlContent;
	private CustomEditText customEditor;
	private ImageView imgChangeColor;
	private boolean isEdited = false;
	/**
	 * The selection range is captured when the color button is pressed, and onOk applies the
	 * chosen color to that range.
	 */
	private int selectionStart;
	private int selectionEnd;
	private AmbilWarnaDialog colorPickerDialog;
	/**
	 * The index into Subject_Array, shared by display, edit and save. It is set in setData from
	 * the "clickedPosition" argument.
	 */
	private int selectedPosition;
	private AmbilWarnaDialog.OnAmbilWarnaListener ambiListner;
	private ProgressDialog mdialog;
	private String editedHtmlText;
	private SharedPreferences mpref;

	/**
	 * The order matters. Typefaces come before the views that use them, setUpWidgets comes before
	 * setData because setData uses txtContent, the WebView and customEditor, and lnlAction is
	 * hidden last because setUpWidgets makes it visible.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide keyboard when fragment start
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		View view = inflater.inflate(R.layout.subject_detail_layout, null);
		setUpTypeface();
		setUpProgressDialog();
		setUpActionBar(view);

		setUpWidgets(view);
		setData();
		lnlAction.setVisibility(View.GONE);
		return view;
	}

	private void setUpProgressDialog() {
		mdialog = new ProgressDialog(getActivity());
		mdialog.setTitle("Please wait...");
		mdialog.setMessage("Loading...");
		mdialog.setCancelable(false);

	}

	private void setData() {
		if (getArguments() != null) {
			try {
				// Bundle.getInt returns 0 when the key is absent. A position outside Subject_Array
				// throws inside this try, leaving the title and WebView empty.
				selectedPosition = getArguments().getInt("clickedPosition");
				txtContent.setText(CoachingClassModuleSubjectFragment.Subject_Array.get(selectedPosition).getVsubname());
				
				subjectDetailHtmlContent = CoachingClassModuleSubjectFragment.Subject_Array
						.get(selectedPosition).getVsubdtls().replace("\\", "");
				String urlStr ="";
				String mimeType = "text/html";
				String encoding = null;
				// Loads the HTML with an empty base URL and a null encoding rather than navigating
				// to a page.
				webviewSDetail.loadDataWithBaseURL(urlStr, subjectDetailHtmlContent, mimeType, encoding, urlStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The formatting bar is shown only while the editor has focus.
		customEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
					lnlAction.setVisibility(View.VISIBLE);
				else
					lnlAction.setVisibility(View.GONE);
			}
		});
		customEditor.setFocusable(true);
	}

	private void setUpWidgets(View view) {
		txtContent = (TextView) view.findViewById(R.id.txtContent);
		txtContent.setTypeface(faceRegular);
		setUpWebView(view);
		txtEdit = (TextView) view.findViewById(R.id.txtEdit);
		relativeWebview = (RelativeLayout) view
				.findViewById(R.id.relativeWebview);
		lnlAction = (LinearLayout) view.findViewById(R.id.lnlAction);
		customEditor = (CustomEditText) view.findViewById(R.id.CustomEditor);
		// The picker starts at opaque black (0xff000000), and this fragment receives its onOk and
		// onCancel calls.
		colorPickerDialog = new AmbilWarnaDialog(getActivity(), 0xff000000,
					this);
		
		colorPickerDialog.setColor(0xff000000);
		ambiListner= this;
		try {
			selectionStart = 0;
			selectionEnd = 0;
			// Sets black over the empty range 0..0, before any text is loaded.
			customEditor.setColor(0xff000000, selectionStart, selectionEnd);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// To get control over toggle buttons.
		ToggleButton boldToggle = (ToggleButton) view
				.findViewById(R.id.btnBold);
		ToggleButton italicsToggle = (ToggleButton) view
				.findViewById(R.id.btnItalics);
		ToggleButton underlinedToggle = (ToggleButton) view
				.findViewById(R.id.btnUnderline);
		imgChangeColor = (ImageView) view.findViewById(R.id.btnChangeTextColor);
		lnlAction = (LinearLayout) view.findViewById(R.id.lnlAction);
		linearEditDetail = (LinearLayout) view.findViewById(R.id.linearEditDetail);
		linearEditDetail.setOnClickListener(this);
		customEditor = (CustomEditText) view.findViewById(R.id.CustomEditor);
		customEditor.setSingleLine(false);
		customEditor.setMinLines(10);
		customEditor.setBoldToggleButton(boldToggle);
		customEditor.setItalicsToggleButton(italicsToggle);
		customEditor.setUnderlineToggleButton(underlinedToggle);
		// eventBack and clickListener are field initializers, so they already exist when they are
		// attached here.
		customEditor.setEventBack(eventBack);
		customEditor.setOnClickListener(clickListener);

		imgChangeColor.setOnClickListener(this);
		txtEdit.setTypeface(faceRegular);
		txtEdit.setOnClickListener(this);
		lnlAction.setVisibility(View.VISIBLE);
		
		mpref = getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
	}
	
	/**
	 * When the editor signals show, the formatting bar is redisplayed. close has no action.
	 */
	private CustomEditText.EventBack eventBack = new CustomEditText.EventBack() {
		
		@Override
		public void show() {
			lnlAction.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void close() {
		}
	};
	
	/**
	 * A click reopens the formatting bar only if the editor already holds focus.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(customEditor.isFocused()) {
				lnlAction.setVisibility(View.VISIBLE);
			}
			
		}
	};
	private void setUpWebView(View view) {
		 WebViewClient webClient= new WebViewClient() {
			 	
		        @Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url)
		        {
		            // Only URLs containing "firstdroid" are loaded inside the WebView
		            return !url.contains("firstdroid");
		       }
		};
		
		webviewSDetail = (WebView) view.findViewById(R.id.webviewSDetail);
		// JavaScript stays off, so the WebView renders the stored HTML as static content with zoom
		// enabled.
		webviewSDetail.getSettings().setJavaScriptEnabled(false);
		webviewSDetail.getSettings().setSupportZoom(true);
		webviewSDetail.setWebViewClient(webClient);
		
	}

	private void setUpActionBar(View view) {
		actionBarView = view.findViewById(R.id.includedHeader);
		backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(this);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("SUBJECT DETAILS");
		linearSaveIcon = (LinearLayout) actionBarView
				.findViewById(R.id.linearSaveIcon);
		linearSaveIcon.setOnClickListener(this);
	}

	private void setUpTypeface() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backIcon:
			// In view mode, back replaces this screen with the subject list. In edit mode it only
			// switches back to the WebView, and the unsaved editor text is overwritten the next
			// time editing starts.
			if(relativeWebview.getVisibility() == View.VISIBLE)
			{
				Log.e("", "in relative visible");
				try {
					((PublisherActivity) getActivity())
							.replaceFragment(
									new CoachingClassModuleSubjectFragment(),
									"Books Fragment", null, false);
				    

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				Log.e("", "in customEditor GONE");
				relativeWebview.setVisibility(View.VISIBLE);
				customEditor.setVisibility(View.GONE);
			}
			break;
		case R.id.linearSaveIcon:
			Log.e("", "linear save is clciked");
			try {
				// An empty editor shows a toast and sends nothing.
				if (customEditor.getText().toString().length() > 0) {

					
					// The edit button is disabled during a save and re-enabled when the device is
					// offline, on a server reply and on failure.
					linearEditDetail.setEnabled(false);
					try {
							Spanned result = Html.fromHtml(customEditor.getTextHTML());

							editedHtmlText="<html><body>"+Html.toHtml(result)+"</body></html>";
							editedHtmlText = Html.toHtml(result);
							Log.e("", ""+editedHtmlText);
								if(Utility.haveNetworkConnection(getActivity()))
								{
									updateCoachingSubjectDetails(editedHtmlText);
								}
								else
								{
									Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog),getResources().getString(R.string.internet_connection));
									linearEditDetail.setEnabled(true);
								}
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(getActivity().getApplicationContext(), "Please Enter some content",Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			break;
		// Switches to the editor and loads the subject's stored HTML from Subject_Array as styled
		// text, discarding any earlier unsaved edits.
		case R.id.txtEdit:
			try {
				Log.e("", "eidt is clicked");
				customEditor.setVisibility(View.VISIBLE);
				relativeWebview.setVisibility(View.GONE);
				Log.e("",
						"html text is :"
								+ CoachingClassModuleSubjectFragment.Subject_Array
										.get(selectedPosition).getVsubdtls());
				customEditor.setText(Html
						.fromHtml(CoachingClassModuleSubjectFragment.Subject_Array
								.get(selectedPosition).getVsubdtls()));
				linearSaveIcon.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			break;
		// Behaves like txtEdit, but also focuses the editor, which shows the formatting bar
		// through the focus listener, and resets the picker and swatch to black.
		case R.id.linearEditDetail:
			try {
				customEditor.setVisibility(View.VISIBLE);
				relativeWebview.setVisibility(View.GONE);
				customEditor.requestFocus();
				colorPickerDialog = new AmbilWarnaDialog(getActivity(), 0xff000000, this);
				colorPickerDialog.setColor(0xff000000);
				imgChangeColor.setBackgroundColor(0xff000000);
				
				Log.e("",
						"html text is :"
								+ CoachingClassModuleSubjectFragment.Subject_Array
										.get(selectedPosition).getVsubdtls());
				customEditor.setText(Html
						.fromHtml(CoachingClassModuleSubjectFragment.Subject_Array
								.get(selectedPosition).getVsubdtls()));
				linearSaveIcon.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			break;
		case R.id.btnChangeTextColor:
			// The selection is read before the dialog opens so that onOk colors the range chosen
			// at this moment.
			selectionStart = customEditor.getSelectionStart();
			selectionEnd = customEditor.getSelectionEnd();
			colorPickerDialog.show();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
		
	}
	
	/**
	 * Colors the stored range and shows the chosen color on the button as a swatch.
	 */
	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		customEditor.setColor(color, selectionStart, selectionEnd);
		imgChangeColor.setBackgroundColor(color);
	}
	
	/**
	 * Sends the subject's Id, the edited HTML and the "userid" value from the "Login" preferences.
	 * A missing userid is sent as null.
	 */
	private void updateCoachingSubjectDetails(final String editedtext) {
		if (mdialog != null && !mdialog.isShowing())
		       mdialog.show();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Id", CoachingClassModuleSubjectFragment.Subject_Array.get(selectedPosition).getId());
		params.put("vSubDetails", editedtext);
		params.put("iUserId", mpref.getString("userid", null));
		
		PublisherApplication.getInstance().getPublisherApi().UpdateCoachingSubjectDetails(params, new Callback<String>() {
 
			@Override
			public void success(String result, Response arg1)
			{
				try {
				       if (mdialog != null && mdialog.isShowing())
					     mdialog.dismiss();
				       linearEditDetail.setEnabled(true);
		
				       JSONObject response = new JSONObject(result);
				
				       Log.d("response", response.toString());
		
				       // Only an "error" value of "0" counts as saved. Any other value dismisses
				       // the dialog and re-enables the button without a message.
				       if (response.getString("error").equalsIgnoreCase("0")) {
					       
					       Toast.makeText(getActivity().getApplicationContext(), "" + response.getString("message"),Toast.LENGTH_SHORT).show();
					       Bundle b = new Bundle();
					       b.putInt("clickedPosition", getArguments().getInt("clickedPosition"));
					       isEdited = true;
					       // Writing into the shared array lets the new instance and the subject
					       // list show the saved text without fetching it again.
					       CoachingClassModuleSubjectFragment.Subject_Array.get(getArguments().getInt("clickedPosition")).setVsubdtls(editedtext);
					       ((PublisherActivity) getActivity()).replaceFragment(new CoachingModuleSubjectDetailFragment(),"self", b, false);
					         
					}
	
				}
				catch (Exception e) {
					e.printStackTrace();
						try {
						       Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
						} 
						catch (Exception e2) {}			
				}
			}
	
			@Override
			public void failure(RetrofitError error) {
				// A network or server failure dismisses the dialog, re-enables editing and shows a
				// toast. The edited text stays in the editor.
				Log.e("", "Error is :" + error);
				if (mdialog != null && mdialog.isShowing())
				       mdialog.dismiss();
				try {
					linearEditDetail.setEnabled(true);
						
				       Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {}
	
			}
		});
		
}

	

	
}
