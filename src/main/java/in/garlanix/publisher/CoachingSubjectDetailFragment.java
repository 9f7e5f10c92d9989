/*
 * Shows one coaching-class subject: a title and an HTML body taken from the fragment arguments,
 * under a header whose back icon returns to the previous screen. onCreateView loads the typefaces
 * first, then binds the widgets and the header that use them, then fills them from the arguments.
 */
package in.garlanix.publisher;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class CoachingSubjectDetailFragment extends Fragment implements View.OnClickListener{

	private Typeface faceBold,faceRegular;
	private View actionBarView;
	private ImageView backIcon;
	private TextView txtScreenName,txtSubjectName,txtsubjectdetail;
	private WebView subjectdetailWV;

	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		// Records the section so the activity's menu state points at coaching classes while this
		// screen is open.
		PublisherActivity.lastOptionClicked = "Coaching Classes";
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.coaching_classes_detail_subject_layout,null);
		// Typefaces must exist before setUpWidgets and setUpActionbar apply them, or those views
		// would be given null typefaces.
		setUpTypeFace();
		setUpWidgets(view);
		setUpActionbar(view);
		getdata();
		return view;

	}
	private void setUpTypeFace() {
		faceBold=Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getActivity().getAssets(),"GothamBook.ttf");
	}

	private void setUpActionbar(View view) {
		this.actionBarView=view.findViewById(R.id.includedHeader);
		this.backIcon=(ImageView) actionBarView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(this);
		this.txtScreenName=(TextView)actionBarView.findViewById(R.id.txtScreenName);
		this.txtScreenName.setTypeface(faceBold);
		this.txtScreenName.setText("SUBJECT DETAILS");
	}
	private void setUpWidgets(View view) {
		this.txtSubjectName = (TextView) view.findViewById(R.id.txtSubjectName);
		this.txtSubjectName.setText("COMPUTER FUNDAMENTALS");
		this.txtSubjectName.setTypeface(faceRegular);
		this.txtsubjectdetail = (TextView) view.findViewById(R.id.txtsubjectdetail);
		txtsubjectdetail.setTypeface(faceRegular);
		this.subjectdetailWV =(WebView)view.findViewById(R.id.webview_subDetail);
	}

	/**
	 * Zoom is switched on for the WebView before any content is loaded into it.
	 */
	private void getdata() {
		this.subjectdetailWV.getSettings().setSupportZoom(true);
		this.subjectdetailWV.getSettings().setBuiltInZoomControls(true);
		// The placeholder subject name set in setUpWidgets stays unless the arguments carry a
		// name.
		if (getArguments().getString("coachingclass subject_name") != null) {
			this.txtSubjectName.setText(getArguments().getString("coachingclass subject_name"));
		}
		if (getArguments().getString("coachingclass subject_detail") != null) {
			// Backslashes are stripped before loading, so escaped markup such as <p class=\"x\">
			// becomes <p class="x"> and renders as HTML.
			String coachingclass_subject_detail = getArguments().getString("coachingclass subject_detail").toString().replace("\\","");
			subjectdetailWV.loadData(coachingclass_subject_detail, "text/html", "UTF-8");
		}
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Only the back icon is registered with this listener, and it hands off to the activity's
		// own back handling.
		case R.id.backIcon:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}

	}
}
