/*
 * Shows communication messages as chat bubbles and lets the user download a message's attachment.
 * The constructor reads the "Login" shared preferences to pick a storage folder by user type.
 * getView uses the stored user id to place each message on the right or the left, binds its time
 * and text, and wires a click on the attachment link. Every bind also writes the message's date
 * into a TextView owned by the caller.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.DownloadManager;
import in.garlanix.publisher.R;
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.FacultySpecificCommunicationmodel;

import java.io.File;
import java.util.ArrayList;

public class FacultyUpdateCommunicationAdapter extends BaseAdapter {

    private Activity activity;
    Typeface faceRegular;
    private TextView txtDateView;
    /**
     * Either "faculty" or "author". It names the download subfolder and is also passed to
     * DownloadManager.downloadFile.
     */
    private String from = "";
    private ArrayList<FacultySpecificCommunicationmodel> FacultySpecificCommunicationList;
    private ProgressDialog LoadingprogressDialog;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    private ProgressDialog downloadDialog;
    int id = 1;
    SharedPreferences mPref;
    String uri = "";

    public FacultyUpdateCommunicationAdapter(Activity activity, ArrayList<FacultySpecificCommunicationmodel> FacultySpecificCommunicationList, TextView textView) {
        this.activity = activity;
        this.FacultySpecificCommunicationList = FacultySpecificCommunicationList;

        faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
        mPref = activity.getSharedPreferences("Login", 0);
        txtDateView = textView;
        // Requires a "useTypeId" entry in the preferences, because a missing entry returns null
        // and the call throws. The value "3" selects faculty; any other value selects author.
        if (mPref.getString("useTypeId", null).equalsIgnoreCase("3")) {
            from = "faculty";
        } else {
            from = "author";
        }
    }

    @Override
    public int getCount() {
        return FacultySpecificCommunicationList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh row is always inflated, since the left/right layout depends on the sender
        View view = null;

        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {

            holder = new ViewHolder();
            // A message whose modifier id equals the stored "userid" uses the right-hand layout;
            // every other message uses the left-hand one.
            if (FacultySpecificCommunicationList.get(position).getImodifiedby().equalsIgnoreCase(mPref.getString("userid", null))) {
                view = inflater.inflate(R.layout.list_item_message_right, parent, false);
            } else {
                view = inflater.inflate(R.layout.list_item_message_left, parent, false);
            }
            holder.txtTime = (TextView) view.findViewById(R.id.txtTime);
            holder.txtSubject = (TextView) view.findViewById(R.id.txtMsg);
            holder.linkLL = (LinearLayout) view.findViewById(R.id.linkLL);
            // The row's position is stored in the link's tag so the click handler can find which
            // message to download.
            holder.linkLL.setTag(position);
            if (Utility.validateString(FacultySpecificCommunicationList.get(position).getVattachmentpath())) {
                holder.linkLL.setVisibility(View.VISIBLE);
            } else {
                holder.linkLL.setVisibility(View.GONE);
            }
            holder.linkLL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int tagPos = (Integer) view.getTag();
                    try {
                        TaskStackBuilder.create(activity);
                        // Builds the local file name from the faculty name and the message id,
                        // with spaces and slashes turned to underscores. For example, name "A B"
                        // and id "7/2" give "A_B_7_2", so the name cannot create sub-folders.
                        String fileName = FacultySpecificCommunicationList.get(tagPos).vfacultyname.replace(" ", "_").replace("/", "_")+"_"+FacultySpecificCommunicationList.get(tagPos).getId().replace("/","_");
                        // The extension keeps its dot, so "docs/file.pdf" gives ".pdf". A path
                        // with no period makes substring throw. The catch below then shows an
                        // error message and nothing downloads.
                        int indexOfLastPeriod = FacultySpecificCommunicationList.get(tagPos).getVattachmentpath().lastIndexOf(".");
                        String fileExtension = FacultySpecificCommunicationList.get(tagPos).getVattachmentpath().substring(indexOfLastPeriod, FacultySpecificCommunicationList.get(tagPos).getVattachmentpath().length());
                        // Files go under external storage in Publisher/faculty/Communication or
                        // Publisher/author/Communication, depending on from; mkdirs also creates
                        // any missing parent folders.
                        File root = new File(Environment.getExternalStorageDirectory(), "Publisher/" + from + "/Communication");
                        if (!root.exists()) {
                            root.mkdirs();
                        }
                        Toast.makeText(activity.getApplicationContext(), "Download started", Toast.LENGTH_SHORT).show();
                        // Spaces in the server path are percent-encoded as %20 before the path is
                        // appended to the base URL. The toast above only reports that the download
                        // began.
                        DownloadManager.downloadFile(activity, "http://portal.bookhouse.example/" + FacultySpecificCommunicationList.get(tagPos).getVattachmentpath().replace(" ","%20"), fileName.replace(" ", "_"), fileExtension, root.toString(), from, "Communication", "");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every bind makes the caller's date view visible and overwrites its text, so it shows the
        // date of the row bound last rather than any particular row.
        txtDateView.setVisibility(View.VISIBLE);
        // Both conversions parse the same timestamp pattern. One produces day, short month name
        // and year for the shared date view; the other produces a 12-hour time with AM/PM for the
        // row.
        txtDateView.setText("" + Utility.convertTimeFormate("yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy", FacultySpecificCommunicationList.get(position).getDmodifiedon()));
        holder.txtTime.setText("" + Utility.convertTimeFormate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm a", FacultySpecificCommunicationList.get(position).getDmodifiedon()));

        // An empty query hides the message text and leaves the time visible as the row's only
        // content.
        if (Utility.validateString(FacultySpecificCommunicationList.get(position).getVquery())) {
            holder.txtSubject.setVisibility(View.VISIBLE);
            holder.txtSubject.setText(FacultySpecificCommunicationList.get(position).getVquery());
        } else {
            holder.txtSubject.setVisibility(View.GONE);
            holder.txtTime.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        TextView txtFrom, txtSubject, txtTime;
        LinearLayout linkLL;
    }

}
