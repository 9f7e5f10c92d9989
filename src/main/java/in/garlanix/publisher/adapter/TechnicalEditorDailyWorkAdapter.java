/*
 * Fills a list of daily worksheet entries, each showing the work description and its from and to
 * dates. Each row also has a download area whose border shows whether the entry has an attachment
 * path. Tapping the download area reads the row position from the view's tag and builds a local
 * file name and extension from that entry. It then makes sure a folder under external storage
 * exists and passes the remote URL and target folder to the app's DownloadManager.downloadFile.
 * Entries without an attachment path only show a toast.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Environment;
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
import in.garlanix.publisher.model.TechnicalEditorDailyWorkModel;

import java.io.File;
import java.util.ArrayList;

public class TechnicalEditorDailyWorkAdapter extends BaseAdapter{

    private Activity activity;
    /**
     * Kept by reference; both binding and the click handler look items up in it by position.
     */
    private ArrayList<TechnicalEditorDailyWorkModel> contentList;
    private Typeface faceRegular;

    public TechnicalEditorDailyWorkAdapter(Activity act, ArrayList<TechnicalEditorDailyWorkModel> myContentList) {
        this.activity = act;
        this.contentList = myContentList;
        faceRegular = Typeface.createFromAsset(this.activity.getAssets(), "GothamBook.ttf");
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {

        TextView txtWorkName;
        TextView txtFromdateValue;
        TextView txtFromdateLable;
        TextView txtTodateValue;
        TextView txtTodateLable;
        LinearLayout downloadLL;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView;
        LayoutInflater inflater = activity.getLayoutInflater();

        // With no recycled row, a new one is inflated and its views are cached in a holder;
        // otherwise the holder comes back from the recycled row's tag.
        if (convertView == null) {

            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.technical_editor_manage_daily_worksheet_item_layout, parent, false);
            holder.txtWorkName = (TextView) rowView.findViewById(R.id.txtWorkName);
            holder.txtWorkName.setTypeface(faceRegular);
            holder.txtFromdateValue = (TextView) rowView.findViewById(R.id.txtFromdateValue);
            holder.txtFromdateValue.setTypeface(faceRegular);
            holder.txtFromdateLable = (TextView) rowView.findViewById(R.id.txtFromdateLable);
            holder.txtFromdateLable.setTypeface(faceRegular);
            holder.txtTodateValue = (TextView) rowView.findViewById(R.id.txtTodateValue);
            holder.txtTodateValue.setTypeface(faceRegular);
            holder.txtTodateLable = (TextView) rowView.findViewById(R.id.txtTodateLabel);
            holder.txtTodateLable.setTypeface(faceRegular);
            holder.downloadLL = (LinearLayout) rowView.findViewById(R.id.downloadLL);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();

        }

        // Recycled rows must point at the item they currently show
        holder.downloadLL.setTag(position);

        // The dates are shown as the model returns them, with no validation; only the description
        // has a fallback, "No Description".
        holder.txtFromdateValue.setText(contentList.get(position).getDstartdate());
        holder.txtTodateValue.setText(contentList.get(position).getDtodate());
        holder.txtWorkName.setText((Utility.validateString(contentList.get(position).getVworkdone()))?contentList.get(position).getVworkdone():"No Description");
        // The disabled border is chosen when the attachment path fails Utility.validateString,
        // which matches the click branch below that refuses to download.
        holder.downloadLL.setBackgroundResource((!Utility.validateString(contentList.get(position).getVattachmentfilepath()))?R.drawable.syllabus_download_disable_icon_border:R.drawable.syllabus_download_icon_border);

        holder.downloadLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index comes from the tag refreshed on every bind, so a recycled row
                // downloads the entry it currently shows.
                int index = (int) view.getTag();
                if ((Utility.validateString(contentList.get(index).getVattachmentfilepath()))) {

                    // Slashes in the publisher name and id become underscores here, and spaces
                    // become underscores when the name is passed on. For example, publisher "A
                    // B/C" and id "7/1" give "A_B_C_7_1".
                    String downloadedFileName = contentList.get(index).getVpublishername().replace("/", "_")+"_"+contentList.get(index).getId().replace("/", "_");
                    // The extension runs from the last dot to the end of the path and keeps its
                    // leading dot: "docs/work.final.pdf" yields ".pdf".
                    int startIndex = contentList.get(index).getVattachmentfilepath().lastIndexOf(".");
                    String fileExtension = contentList.get(index).getVattachmentfilepath().substring(startIndex, contentList.get(index).getVattachmentfilepath().length());
                    // Files go to a fixed folder under the external storage root, which is created
                    // along with any missing parents before the download starts.
                    File root = new File(Environment.getExternalStorageDirectory(), "Publisher/technical editor/Daily Worksheet");

                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    Toast.makeText(activity.getApplicationContext(), "Download started", Toast.LENGTH_SHORT).show();
                    // Spaces in the stored path are encoded as %20 before the path is appended to
                    // the base URL.
                    DownloadManager.downloadFile(activity,
                            "http://portal.example/" + contentList.get(index).getVattachmentfilepath().replace(" ","%20"),
                            downloadedFileName.replace(" ","_"),
                            fileExtension,
                            root.toString(),"technical editor","Daily Worksheet","");

                }else{
                    Toast.makeText(activity.getApplicationContext(), "Download link not found", Toast.LENGTH_SHORT).show();
                }
            }

        });

        return rowView;
    }
}
