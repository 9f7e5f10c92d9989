/*
 * Shows one announcement handed in through the fragment arguments. The title under
 * "Announcement_Title" goes into a text view, and the HTML body under "Announcement_detail" is
 * shown twice: as styled text and in a zoomable WebView. onCreateView runs the setup steps in a
 * fixed order, because each step needs fields set by the one before. The header's back icon
 * returns through the activity's back handling.
 */
package in.garlanix.publisher;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AnnouncementDetailFragment extends Fragment implements
		OnClickListener {

	private Typeface faceBold;
	private Typeface faceRegular;
	private View actionBarView;
	private LinearLayout backIcon;
	private TextView txtScreenName;

	private TextView txtContent;
	private WebView webViewDetail;
	private TextView announcementdetail;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.announcements_detail_layout_new,
				null);
		// Typefaces are created first because setUpActionbar and setUpWidgets apply faceBold and
		// faceRegular to their text views.
		setUpTypaceFace();
		setUpActionbar(view);
		setUpWidgets(view);
		// getData runs last because it writes into txtContent, announcementdetail and
		// webViewDetail, which setUpWidgets has just looked up.
		getData();
		return view;
	}

	private void setUpTypaceFace() {
		faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");
	}

	private void setUpActionbar(View view) {
		actionBarView = view.findViewById(R.id.includedHeader);
		backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(AnnouncementDetailFragment.this);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		txtScreenName.setText("ANNOUNCEMENT DETAILS");
		txtScreenName.setGravity(Gravity.LEFT | Gravity.CENTER);
		txtScreenName.setTextSize(18);
	}

	private void setUpWidgets(View view) {
		txtContent = (TextView) view.findViewById(R.id.txtContent);
		webViewDetail = (WebView) view.findViewById(R.id.webViewDetail);
		announcementdetail = (TextView) view
				.findViewById(R.id.announcementdescription);
		txtContent.setTypeface(faceRegular);
		announcementdetail.setTypeface(faceRegular);
	}

	private void getData() {
		webViewDetail.getSettings().setSupportZoom(true);
		webViewDetail.getSettings().setBuiltInZoomControls(true);
		// Each key is checked on its own. A missing title keeps the layout's text, and a missing
		// detail leaves both the description view and the WebView unfilled.
		if (getArguments().getString("Announcement_Title") != null) {
			txtContent.setText(getArguments()
					.getString("Announcement_Title"));
		}
		if (getArguments().getString("Announcement_detail") != null) {
			announcementdetail
					.setText(Html.fromHtml(getArguments()
							.getString("Announcement_detail").toString()));

			// The WebView gets the same HTML with every backslash removed, so an escaped quote
			// such as a\"b becomes a"b before loading.
			String AnnounceDetail = getArguments()
					.getString("Announcement_detail").toString()
					.replace("\\", "");
			String urlStr = "";
			String mimeType = "";
			String encoding = null;
			webViewDetail.loadDataWithBaseURL(urlStr, AnnounceDetail, mimeType,
					encoding, urlStr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// backIcon is the only view this fragment registers with the listener, and it hands back
		// navigation to the hosting activity.
		case R.id.backIcon:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}
}
