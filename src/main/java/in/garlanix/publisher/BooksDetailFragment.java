/*
 * Shows the details of a single book. onCreateView inflates the layout, loads the fonts, and wires
 * the header's back button and the ebook link row. If the "Bookcode_id" argument is present and a
 * network connection exists, it shows a progress dialog and asks the publisher API for that book's
 * information. The asynchronous success callback parses the JSON reply, stores each value in the
 * string fields, fills the text views, starts the cover image load and decides whether the link
 * row is usable. Once the link row is enabled, clicking it opens the stored ebook path through an
 * ACTION_VIEW intent.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Use this fragment to show the details
 */
public class BooksDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The included header view; setUpActionbar looks up the back button and the title text inside
     * it rather than in the root view.
     */
    private View actionBarView;
    private LinearLayout backIcon;
    private TextView txtScreenName;


    // Variables for get the book information
    private TextView txtTitleLabel, txtTitleValue, txtAuthorLabel, txtAuthorValue;
    private TextView txtPriceLabel, txtPriceValue, txtCategoryLabel, txtCategoryValue;
    private TextView txtISBNLabel, txtISBNValue, txtAvailLabel, txtAvailValue;
    private TextView txtLinkLabel, txtValidLabel, txtValidValue;
    private TextView txtRegionLabel, txtRegionValue, txtBranchLabel, txtBranchValue;
    private TextView txtCourseLabel, txtCourseValue, txtActivationLabel, txtActivationValue;

    /**
     * Values copied from the first element of the response's "data" array; vebookpath is read
     * again later by onClick, so it must hold the value from the last successful response.
     */
    private String vbooktitle, visbnnumber, fprice, vcoverpath, vebookpath, vebook, vebookactcode, dvalidtill, vrosname, vcoursename, vcategoryname, vauthorname, vbranchname;
    /**
     * The ebook link row. Its background and enabled state are both set from the same condition in
     * the success callback.
     */
    private LinearLayout LinkLL;
    private Typeface faceBold, faceRegular;
    /**
     * Created once in setUpProgressDialog, shown before the request and dismissed by whichever
     * callback runs.
     */
    private ProgressDialog mDialog;
    private ImageView bookCoverImage;

    /**
     * Display options handed to the ImageLoader call that loads the cover.
     */
    DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Writes "Book" to PublisherActivity's static lastOptionClicked every time this view is
        // created, before any setup runs.
        PublisherActivity.lastOptionClicked = "Book";
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.book_detail_layout, null);

        // Fonts must be loaded first because setUpWidgets and setUpActionbar apply faceBold and
        // faceRegular; if they ran earlier, they would pass null typefaces.
        setUpTypeFace();
        setUpWidgets(rootView);
        setUpActionbar(rootView);
        // The dialog must exist before callGetBookInfo runs, because that method shows it only
        // when mDialog is non-null.
        setUpProgressDialog();


        // With no book code, no request is made and every value view keeps whatever text the
        // layout gives it.
        if (getArguments().getString("Bookcode_id") != null) {
            if (!Utility.haveNetworkConnection(getActivity())) {
                // Without a connection the request is skipped and only the alert is shown; nothing
                // here retries later.
                Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
            }
            else {
                callGetBookInfo(getArguments().getString("Bookcode_id"));
            }
        }


        return rootView;
    }

    private void setUpTypeFace() {

        // Both font files are read from the app's assets on every view creation; a missing file
        // makes createFromAsset throw here.
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
    }

    private void setUpActionbar(View rootView) {
        actionBarView = rootView.findViewById(R.id.includedHeader);
        // The back button is a LinearLayout; this fragment handles its clicks in onClick.
        backIcon = (LinearLayout) actionBarView.findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);
        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText(getResources().getString(R.string.header_bookinformation));
    }

    private void setUpWidgets(View rootView) {

        // Each label and value view gets the regular face. Only the header title uses the bold
        // face.
        txtTitleLabel = (TextView) rootView.findViewById(R.id.txtTitleLabel);
        txtTitleLabel.setTypeface(faceRegular);
        txtTitleValue = (TextView) rootView.findViewById(R.id.txtTitleValue);
        txtTitleValue.setTypeface(faceRegular);

        txtAuthorLabel = (TextView) rootView.findViewById(R.id.txtAuthorLabel);
        txtAuthorLabel.setTypeface(faceRegular);
        txtAuthorValue = (TextView) rootView.findViewById(R.id.txtAuthorValue);
        txtAuthorValue.setTypeface(faceRegular);

        txtPriceLabel = (TextView) rootView.findViewById(R.id.txtPriceLabel);
        txtPriceLabel.setTypeface(faceRegular);
        txtPriceValue = (TextView) rootView.findViewById(R.id.txtPriceValue);
        txtPriceValue.setTypeface(faceRegular);

        txtCategoryLabel = (TextView) rootView.findViewById(R.id.txtCategoryLabel);
        txtCategoryLabel.setTypeface(faceRegular);
        txtCategoryValue = (TextView) rootView.findViewById(R.id.txtCategoryValue);
        txtCategoryValue.setTypeface(faceRegular);

        txtISBNLabel = (TextView) rootView.findViewById(R.id.txtISBNLabel);
        txtISBNLabel.setTypeface(faceRegular);
        txtISBNValue = (TextView) rootView.findViewById(R.id.txtISBNValue);
        txtISBNValue.setTypeface(faceRegular);

        txtAvailLabel = (TextView) rootView.findViewById(R.id.txtAvailLabel);
        txtAvailLabel.setTypeface(faceRegular);
        txtAvailValue = (TextView) rootView.findViewById(R.id.txtAvailValue);
        txtAvailValue.setTypeface(faceRegular);

        txtActivationLabel = (TextView) rootView.findViewById(R.id.txtActivationLabel);
        txtActivationLabel.setTypeface(faceRegular);
        txtActivationValue = (TextView) rootView.findViewById(R.id.txtActivationValue);
        txtActivationValue.setTypeface(faceRegular);

        // The link label has no matching value view; the clickable target is the whole linkLL row
        // below.
        txtLinkLabel = (TextView) rootView.findViewById(R.id.txtLinkLabel);
        txtLinkLabel.setTypeface(faceRegular);

        txtValidLabel = (TextView) rootView.findViewById(R.id.txtValidLabel);
        txtValidLabel.setTypeface(faceRegular);
        txtValidValue = (TextView) rootView.findViewById(R.id.txtValidValue);
        txtValidValue.setTypeface(faceRegular);

        txtRegionLabel = (TextView) rootView.findViewById(R.id.txtRegionLabel);
        txtRegionLabel.setTypeface(faceRegular);
        txtRegionValue = (TextView) rootView.findViewById(R.id.txtRegionValue);
        txtRegionValue.setTypeface(faceRegular);

        txtCourseLabel = (TextView) rootView.findViewById(R.id.txtCourseLabel);
        txtCourseLabel.setTypeface(faceRegular);
        txtCourseValue = (TextView) rootView.findViewById(R.id.txtCourseValue);
        txtCourseValue.setTypeface(faceRegular);

        txtBranchLabel = (TextView) rootView.findViewById(R.id.txtBranchLabel);
        txtBranchLabel.setTypeface(faceRegular);
        txtBranchValue = (TextView) rootView.findViewById(R.id.txtBranchValue);
        txtBranchValue.setTypeface(faceRegular);

        LinkLL = (LinearLayout) rootView.findViewById(R.id.linkLL);
        // Clicks are routed to onClick, but the row can still be disabled later by the success
        // callback, which then blocks them.
        LinkLL.setOnClickListener(this);

        bookCoverImage = (ImageView) rootView.findViewById(R.id.imgbookcover);


    }

    private void setUpProgressDialog() {

        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
        mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
        // Not cancelable, so the user cannot close it; only the success or failure callback
        // dismisses it.
        mDialog.setCancelable(false);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id, so only the two views registered with this listener are handled.
        switch (view.getId()) {
            case R.id.backIcon:
                // Delegates to the activity's back handling instead of popping the fragment
                // directly.
                getActivity().onBackPressed();
                break;
            case R.id.linkLL:
                // Checks vebookpath again even though the row is only enabled when the path passed
                // the same check and vebook was "Y".
                if (Utility.validateString(vebookpath)) {
                    // The stored path is parsed as a URI and handed to whatever app resolves
                    // ACTION_VIEW for it.
                    Uri uri = Uri.parse(vebookpath);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    // Any exception from showing the toast, such as getActivity() returning null
                    // after the fragment has detached, is swallowed.
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Ebook link not found", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                break;

        }
    }


    /**
     * Get the information of the selected product.
     */

    private void callGetBookInfo(String BookCode) {

        // Guards against a missing dialog and against calling show on one that is already visible.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        // The request carries one parameter, the book code under the key "vBookCode".
        params.put("vBookCode", BookCode);

        // The call is asynchronous, so this method returns at once; all view updates happen in the
        // callback below.
        PublisherApplication.getInstance().getPublisherApi().getBookInfo(params, new Callback<String>() {
            @Override
            public void success(String returnString, Response response) {

                JSONObject jsonobject = null;
                try {
                    // The dialog is dismissed before parsing, so it closes even when parsing later
                    // throws.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    jsonobject = new JSONObject(returnString);
                    Log.d("response for books info", jsonobject.toString());
                    // The server reports success as the string "0" in "error", compared without
                    // regard to case; any other value takes the placeholder branch.
                    if (jsonobject.getString("error").equalsIgnoreCase("0")) {

                        // Only the first array element is read. A missing key makes getString
                        // throw, which jumps to the catch block and leaves later views unfilled.
                        JSONArray dataarray = jsonobject.getJSONArray("data");
                        if (dataarray.length() > 0) {
                            JSONObject dataobj = dataarray.getJSONObject(0);
                            dataobj.getString("vbookcode");
                            vbooktitle = dataobj.getString("vbooktitle");
                            visbnnumber = dataobj.getString("visbnnumber");
                            fprice = dataobj.getString("fprice");
                            vcoverpath = dataobj.getString("vcoverpath");
                            vebookpath = dataobj.getString("vebookpath");
                            vebook = dataobj.getString("vebook");
                            vebookactcode = dataobj.getString("vebookactcode");
                            dvalidtill = dataobj.getString("dvalidtill");
                            vrosname = dataobj.getString("vrosname");
                            vcoursename = dataobj.getString("vcoursename");
                            vcategoryname = dataobj.getString("vcategoryname");
                            vauthorname = dataobj.getString("vauthorname");
                            vbranchname = dataobj.getString("vbranchname");
                            // The cover URL is a fixed base plus vcoverpath. On load failure the
                            // listener swaps in the not-found drawable; the other listener and
                            // progress hooks do nothing.
                            ImageLoader.getInstance().displayImage("http://portal.publisher.example/" + vcoverpath, bookCoverImage, options, new SimpleImageLoadingListener() {
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    bookCoverImage.setImageResource(R.drawable.bookcover_notfound);
                                }

                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                }
                            }, new ImageLoadingProgressListener() {
                                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                }
                            });
                            txtISBNValue.setText(Utility.validateString(visbnnumber) ? visbnnumber : "");
                            // The expiry is reformatted from the date-time pattern to the
                            // day-month-year pattern by Utility.convertTimeFormate; an invalid
                            // value leaves the field empty.
                            txtValidValue.setText(Utility.validateString(dvalidtill) ? (Utility.convertTimeFormate("yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy", dvalidtill)) : "");
                            // Adds a currency prefix, so an fprice of "250" is shown as "Rs. 250".
                            txtPriceValue.setText(Utility.validateString(fprice) ? "Rs. " + fprice : "");
                            txtTitleValue.setText(Utility.validateString(vbooktitle) ? vbooktitle : "");
                            txtAuthorValue.setText(vauthorname);
                            txtCategoryValue.setText(vcategoryname);
                            // This raw value is overwritten below with "YES" or "NO".
                            txtAvailValue.setText(vebook);
                            txtRegionValue.setText(vrosname);
                            txtCourseValue.setText(vcoursename);
                            // Also overwritten below, by the activation check.
                            txtActivationValue.setText(vebookactcode);
                            txtBranchValue.setText(Utility.validateString(vbranchname) ? vbranchname : "");

                            // A usable link needs both a valid vebookpath and vebook equal to "Y"
                            // (any case); the same test drives setEnabled just below and the
                            // availability text further down.
                            LinkLL.setBackgroundResource(Utility.validateString(vebookpath) && vebook.equalsIgnoreCase("Y") ? R.drawable.book_detail_link_icon_border : R.drawable.book_detail_link_disable_icon_border);
                            if (Utility.validateString(vebookpath) && vebook.equalsIgnoreCase("Y")) {
                                LinkLL.setEnabled(true);
                            } else {
                                LinkLL.setEnabled(false);
                            }
                            // Activation shows "YES" in the first color only when vebookactcode is
                            // valid and equals "Y"; any other value shows "NO" in the second
                            // color.
                            if (Utility.validateString(vebookactcode) && vebookactcode.equalsIgnoreCase("Y")) {
                                txtActivationValue.setText("YES");
                                txtActivationValue.setTextColor(Color.parseColor("#00b863"));
                            } else {
                                txtActivationValue.setText("NO");
                                txtActivationValue.setTextColor(Color.parseColor("#ed2d42"));
                            }
                            // Availability repeats the link condition, so "YES" here always
                            // matches an enabled link row.
                            if (Utility.validateString(vebookpath) && vebook.equalsIgnoreCase("Y")) {
                                txtAvailValue.setText("YES");
                                txtAvailValue.setTextColor(Color.parseColor("#00b863"));
                            } else {
                                txtAvailValue.setText("NO");
                                txtAvailValue.setTextColor(Color.parseColor("#ed2d42"));
                            }
                        } else {
                            // An empty data array clears only these two views; the cover, the link
                            // row and the other fields are not touched.
                            txtActivationValue.setText("");
                            txtAvailValue.setText("");
                        }
                    } else {
                        // On a server-reported error, the cover gets the not-found image and the
                        // link row gets the disabled-style background.
                        bookCoverImage.setImageResource(R.drawable.bookcover_notfound);
                        LinkLL.setBackgroundResource(R.drawable.book_detail_link_disable_icon_border);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Parse or view errors are reported through Utility.showResponseError; any
                        // exception from that call, such as one raised after detachment, is
                        // ignored.
                        Utility.showResponseError(getActivity());
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // Network or HTTP failures dismiss the dialog first, then show the server error
                // message, ignoring any exception it throws.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    Utility.showServerError(getActivity());
                } catch (Exception e) {
                }
            }
        });

    }


}
