/*
 * Lists question papers by subject and month and starts a download of a paper's file when its
 * download area is tapped. Rows are recycled through a ViewHolder, and each row's download area
 * carries its current position as a tag. On a tap, the handler checks the file path again, builds
 * a local file name and extension, makes sure the storage folder exists, and passes everything to
 * DownloadManager.downloadFile with the paper's id. The from value chosen at construction names
 * the storage subfolder and is passed on to the download call.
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
import in.garlanix.publisher.model.FacultyQuestionPaperModel;

import java.io.File;
import java.util.ArrayList;

public class FacultyQuestionPaperAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<FacultyQuestionPaperModel> paperList;

	private String from;
	private Typeface faceRegular;
	
	private class ViewHolder {
		TextView txtSubjectName, txtDate;
		LinearLayout downloadLL;
	}
	
	public static final int progress_bar_type = 0;

	public FacultyQuestionPaperAdapter(Activity activity,
			ArrayList<FacultyQuestionPaperModel> paperList, String from) {
		this.activity = activity;
		this.paperList = paperList;
		this.from = from;

		faceRegular = Typeface.createFromAsset(this.activity.getAssets(),
				"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return paperList.size();
	}

	@Override
	public Object getItem(int position) {
		// Like getItemId, this returns the position itself, not a model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater inflater = this.activity.getLayoutInflater();
		// A recycled row keeps its holder in its tag, so the views are looked up only when a row
		// is first inflated.
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.question_paper_item_layout, parent, false);

			holder.txtSubjectName = (TextView) v
					.findViewById(R.id.txtSubjectName);

			holder.downloadLL = (LinearLayout) v
					.findViewById(R.id.downloadLL);
			
			holder.txtSubjectName.setTypeface(faceRegular);

			holder.txtDate = (TextView) v.findViewById(R.id.txtDate);
			holder.txtDate.setTypeface(faceRegular);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// The tag is reset on every bind, outside the inflate branch, because a recycled row would
		// otherwise keep an earlier position and download a different paper.
		holder.downloadLL.setTag(position);

		holder.txtSubjectName.setText(paperList.get(position).getVsubname());
		holder.txtDate.setText(paperList.get(position).getVmonthname());
		
		// The background shows whether a file path is present; the click handler repeats the same
		// check, so a disabled-looking row only shows a toast.
		if (Utility.validateString(paperList.get(position).getVfilepath())) {
			holder.downloadLL
					.setBackgroundResource(R.drawable.question_paper_download_icon_border);
		} else {
			holder.downloadLL
					.setBackgroundResource(R.drawable.question_paper_download_disable_icon_border);
		}
		
		holder.downloadLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int tag = (Integer) v.getTag();

				if (Utility.validateString(paperList.get(tag).getVfilepath())) {

					// Slashes in the subject become underscores so the name can't create
					// subfolders. Later, spaces also become underscores, so "Physics I/II" becomes
					// "Physics_I_II" followed by year and month.
					String filename = ""
							+ paperList.get(tag).getVsubname().trim()
									.replace("/", "_") + "_"
							+ paperList.get(tag).getIyear() + "_"
							+ paperList.get(tag).getVmonthname();

					// The extension keeps its dot, so "papers/a.pdf" gives ".pdf". A path with no
					// dot makes lastIndexOf return -1 and gives an empty extension.
					int lastIndex = paperList.get(tag).getVfilepath()
							.lastIndexOf(".");
					String filetype = lastIndex < 0 ? "" : paperList
							.get(tag)
							.getVfilepath()
							.substring(lastIndex,
									paperList.get(tag).getVfilepath().length());

					// The folder sits under external storage at Publisher/<from>/Question paper,
					// and mkdirs creates any missing parent folders.
					File root = new File(Environment
							.getExternalStorageDirectory(), "Publisher/" + from
							+ "/Question paper");
					if (!root.exists()) {
						root.mkdirs();
					}

					Toast.makeText(activity.getApplicationContext(),
							"Download started", Toast.LENGTH_SHORT).show();

					// Only spaces in the stored path are percent-encoded before it is appended to
					// the base URL; any other special character is passed through as is.
					DownloadManager.downloadFile(activity,
							"http://portal.downloads.example/"
									+ paperList.get(tag).getVfilepath()
											.replace(" ", "%20"), filename.replace(" ", "_"),
							filetype, root.toString(), from, "Question paper",
							paperList.get(tag).getId());
				} else {
					Toast.makeText(activity.getApplicationContext(),
							"Download link not found", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		return v;

	}
}
