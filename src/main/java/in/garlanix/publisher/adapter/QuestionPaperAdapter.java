/*
 * Lists question papers by subject name and month, and starts a download when a row's download
 * area is tapped. The constructor reads the saved user type once to pick a role label, which names
 * the storage folder and is passed to DownloadManager. Each bind stores the row position as the
 * download area's tag. The click handler reads that tag back, builds a file name and extension,
 * creates the folder and calls DownloadManager.downloadFile.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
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
import in.garlanix.publisher.model.QuestionPaperModel;

import java.io.File;
import java.util.ArrayList;

public class QuestionPaperAdapter  extends BaseAdapter {
	
	private ArrayList<QuestionPaperModel> paperList;
	private Activity activity;
	private Typeface faceRegular;
	
	private SharedPreferences mPref;
	private String from="";
	public static final int progress_bar_type = 0;

	int id=1;
	String uri="";

	public QuestionPaperAdapter(Activity activity,
			ArrayList<QuestionPaperModel> followListModel) {
		
		this.activity = activity;
		this.paperList = followListModel;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
		mPref = activity.getSharedPreferences("Login",
				activity.MODE_PRIVATE);
		// A useTypeId of "1", in any letter case, gives "student"; any other value, including a
		// missing key that defaults to "", gives "Technical Editor".
		if (mPref.getString("useTypeId", "").equalsIgnoreCase("1")) {
			from = "student";
		}else {
			from = "Technical Editor";
		}
		
	}

	@Override
	public int getCount() {
		return paperList.size();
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
		LayoutInflater inflater = activity.getLayoutInflater();

		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.question_paper_item_layout, parent,
					false);
			
			holder.txtSubjectName = (TextView) v.findViewById(R.id.txtSubjectName);
			holder.downloadLL = (LinearLayout) v.findViewById(R.id.downloadLL);
			holder.txtSubjectName.setTypeface(faceRegular);
			
			holder.txtDate = (TextView) v.findViewById(R.id.txtDate);
			holder.txtDate.setTypeface(faceRegular);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Re-tagged on every bind so a recycled row's click handler resolves the paper it now
		// shows, not the one it first held.
		holder.downloadLL.setTag(position);

		holder.txtSubjectName.setText(paperList.get(position).getVsubname());
		holder.txtDate.setText(paperList.get(position).getVmonthname());
		
		// The border uses the enabled style only when Utility.validateString accepts the file
		// path, and the disabled style otherwise.
		holder.downloadLL.setBackgroundResource(Utility.validateString(paperList.get(position).getVfilepath()) == true ? R.drawable.question_paper_download_icon_border: R.drawable.question_paper_download_disable_icon_border);
		
		holder.downloadLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int tag=(int) v.getTag();
	// Example: subject id 7, year value Y and month name M give the file name "7_Y_M", with no
	// extension.
	String filename=paperList.get(tag).getIsubid()+"_"+paperList.get(tag).getIyear()+"_"+paperList.get(tag).getVmonthname();
		String path=paperList.get(tag).getVfilepath();
				int lastindex=paperList.get(tag).getVfilepath().lastIndexOf(".");
				// The extension keeps its dot: a path ending in "notes.pdf" gives ".pdf".
				String extension=paperList.get(tag).getVfilepath().substring(lastindex,paperList.get(tag).getVfilepath().length());
				
				// The folder sits under external storage at Publisher/<role>/Question paper, where
				// role is the label chosen in the constructor.
				File root = new File(Environment.getExternalStorageDirectory(), "Publisher/"+from+"/Question paper");
		        if (!root.exists()) {
		            root.mkdirs(); // this will create folder.
		        }
				Toast.makeText(activity.getApplicationContext(),"Download started",Toast.LENGTH_SHORT).show();
				// Spaces in the URL are escaped, so "a b.pdf" is requested as "a%20b.pdf"; the
				// paper id is passed as a string.
				DownloadManager.downloadFile(activity,path.replace(" ", "%20"), filename, extension, root.toString(),from,"Question paper",""+paperList.get(tag).getId());

			}
		});
		
		return v;
	}

	private class ViewHolder {
		private TextView txtSubjectName;
		private TextView  txtDate;
		private LinearLayout downloadLL;
		
	}
	

}
