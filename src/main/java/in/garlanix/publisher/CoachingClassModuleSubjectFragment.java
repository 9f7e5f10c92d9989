/*
 * Lists the subjects of the coaching class whose id is stored in the "Login" preferences. When the
 * view is created it checks connectivity, shows a progress dialog and fetches the subjects. Each
 * "data" entry is parsed into a model in the static Subject_Array, which is then bound through an
 * adapter, or the no-data panel is shown instead. Tapping a row packs that subject's name,
 * details, whole model and position into a Bundle and opens a detail fragment. The menu icon
 * toggles the sliding menu.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.CoachingSubjectAdapter;
import in.garlanix.publisher.model.CoachingModuleSubjectModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CoachingClassModuleSubjectFragment extends Fragment implements View.OnClickListener {

    private View actionBarView;
    private LinearLayout menuIcon;
    private TextView txtScreenName, txtNodata;
    private ListView subjectList;
    private SharedPreferences mpref;
    private ProgressDialog mDialog;
    /**
     * Public and static, so it outlives this fragment instance and is visible to other classes;
     * each fetch replaces it, and the click handler indexes it by row position.
     */
    public static ArrayList<CoachingModuleSubjectModel> Subject_Array;
    private RelativeLayout relativeNodata;
    private Typeface faceBold, faceRegular;
    private CoachingSubjectAdapter coachingsubjectAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Recorded on the activity before any view work, each time this view is created.
        PublisherActivity.lastOptionClicked = "coaching Subject";
        super.onCreate(savedInstanceState);
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        View view = inflater.inflate(R.layout.coaching_subject_layout, null);

        actionBarView = view.findViewById(R.id.includedHeader);
        menuIcon = (LinearLayout) actionBarView.findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(CoachingClassModuleSubjectFragment.this);

        txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
        txtScreenName.setTypeface(faceBold);
        txtScreenName.setText("SUBJECTS");

        txtNodata = (TextView) view.findViewById(R.id.txtNodata);
        txtNodata.setTypeface(faceRegular);

        subjectList = (ListView) view.findViewById(R.id.coachingsubjectLists);
        relativeNodata = (RelativeLayout) view.findViewById(R.id.relativeNodata);
        // Set here so the no-data panel already has text when the non-"0" error branch shows it
        // without setting any.
        txtNodata.setText("No Subject found");
        mpref = getActivity().getSharedPreferences("Login", 0);
        setUpProgressDialog();
        setUpItemClickListner();

        // Without a connection no request is made; the dialog is never shown and the views keep
        // their inflated visibility.
        if (Utility.haveNetworkConnection(getActivity())) {
            callGetCoachingSubjects();
        } else {
            Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", getResources().getString(R.string.internet_connection));
        }
        return view;
    }

    private void setUpItemClickListner() {
        subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Bundle b = new Bundle();
                    // String.valueOf turns a null getter result into the text "null" rather than
                    // passing null.
                    b.putString("Subject_Title", String.valueOf(Subject_Array.get(position).getVsubname()));
                    b.putString("Subject_Detail", String.valueOf(Subject_Array.get(position).getVsubdtls()));
                    // The whole model goes along as a Serializable, together with the two strings
                    // taken from it.
                    b.putSerializable("Subject_Detail_Object", Subject_Array.get(position));
                    b.putInt("clickedPosition", position);
                    ((PublisherActivity) getActivity()).addFragment(new CoachingModuleSubjectDetailFragment(), "Coaching Classes Detail Fragment", b, false);

                } catch (Exception ex) {

                }
            }
        });
    }

    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuIcon:
                ((PublisherActivity) getActivity()).getSlidingMenu().toggle();
                break;
            default:
                break;
        }
    }

    private void callGetCoachingSubjects() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        // Replaced before the request so rows from an earlier fetch are dropped; the success
        // callback appends into this same instance.
        Subject_Array = new ArrayList<>();
        // When no CoachingId is stored, null is passed to the API call as is.
        String CoachingId = mpref.getString("CoachingId", null);
        PublisherApplication.getInstance().getPublisherApi().getCoachingSubjects(CoachingId, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    JSONObject responseJson = new JSONObject(s);
                    Log.d("response for Coaching Class subject", responseJson.toString());
                    // Only an error value of "0" fills the list. Other values show the no-data
                    // panel.
                    if (responseJson.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = responseJson.getJSONArray("data");
                        // An empty array with error "0" shows the server's "message" as a toast
                        // instead of the no-data panel; if "message" is missing, the exception
                        // leads to the generic toast.
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                // A missing key throws partway through the loop; rows already
                                // appended stay in the static Subject_Array, but no adapter is set
                                // for them.
                                JSONObject subjectJson = dataArray.getJSONObject(i);
                                String id = subjectJson.getString("id");
                                String icoachingclassid = subjectJson.getString("icoachingclassid");
                                String vsubcode = subjectJson.getString("vsubcode");
                                String vsubname = subjectJson.getString("vsubname");
                                String vsubdtls = subjectJson.getString("vsubdtls");
                                String vcoursename = subjectJson.getString("vcoursename");
                                Subject_Array.add(new CoachingModuleSubjectModel(id, icoachingclassid, vsubcode, vsubname, vsubdtls, vcoursename));
                            }
                            if (Subject_Array.size() > 0) {
                                subjectList.setVisibility(View.VISIBLE);
                                relativeNodata.setVisibility(View.GONE);
                                coachingsubjectAdapter = new CoachingSubjectAdapter(getActivity(), Subject_Array);
                                subjectList.setAdapter(coachingsubjectAdapter);
                            } else {
                                txtNodata.setText("No Subject found");
                                subjectList.setVisibility(View.GONE);
                                relativeNodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "" + responseJson.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The panel shows the text set in onCreateView, since this branch sets
                        // none.
                        subjectList.setVisibility(View.GONE);
                        relativeNodata.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Guards against a detached fragment: getActivity() is then null, and the
                    // resulting exception is swallowed.
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is dismissed first, so a null activity in the toast call cannot leave
                // the dialog showing.
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
        });
    }
}
