/*
 * Lists uploaded files by description and lets the user download each one by tapping the row's
 * download area. getView binds a new or recycled row, stores the position in the download area's
 * tag, and attaches a listener that reads the tag back on tap. The listener builds a local file
 * name and extension from the model, ensures the target folder exists on external storage, then
 * passes the web address and destination to DownloadManager.downloadFile.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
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
import in.garlanix.publisher.model.TechnicalEditorUploadFileModel;

import java.io.File;
import java.util.ArrayList;

public class TechnicalEditorUploadFileAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<TechnicalEditorUploadFileModel> contentList;
	private Typeface faceRegular;
	private ProgressDialog pDialog,downloadDialog;
	public TechnicalEditorUploadFileAdapter(Activity activity,ArrayList<TechnicalEditorUploadFileModel> contentList) {
		this.activity=activity;
		this.contentList=contentList;
		this.faceRegular=Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return contentList.size();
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
	public View getView(int position, View childView, ViewGroup parent) {
		ViewHolder holder=null;
		LayoutInflater inflater = activity.getLayoutInflater();
		if(childView==null)
		{
			holder=new ViewHolder();
			childView = inflater.inflate(R.layout.technical_editor_uploadfile_item_layout, parent, false);
			
			holder.txtfileDescription=(TextView)childView.findViewById(R.id.txtfileDescription);
			holder.txtfileDescription.setTypeface(faceRegular);
			holder.downloadLL=(LinearLayout) childView.findViewById(R.id.downloadLL);
			childView.setTag(holder);
		}
		else
			holder=(ViewHolder)childView.getTag();
		
		// recycled rows must point at the row's current position
		holder.downloadLL.setTag(position);
		holder.txtfileDescription.setText(contentList.get(position).getVfiledescription());
		holder.downloadLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{ 
				int position=(Integer) v.getTag();
				// Only a file path accepted by Utility.validateString is downloaded; otherwise the
				// user sees a not-found toast.
				if(Utility.validateString(contentList.get(position).getVfilepath()))
				{
					// Slashes would create subfolders, so they become underscores: vfilename ch
					// 1/a with id 7/2 gives ch 1_a_7_2, and the later space replacement gives
					// ch_1_a_7_2.
					String downloadfilename=contentList.get(position).getVfilename().replace("/","_")+"_"+contentList.get(position).getId().replace("/","_");
					int extensionLastIndex=contentList.get(position).getVfilepath().lastIndexOf(".");
					// The extension keeps its dot and comes from the server path, so docs/a.pdf
					// gives .pdf; with no dot, lastIndexOf returns -1 and substring throws.
					String extension=contentList.get(position).getVfilepath().substring(extensionLastIndex,contentList.get(position).getVfilepath().length());
					File root = new File(Environment.getExternalStorageDirectory(), "Publisher/technical editor/File");
					// mkdirs also creates any missing parent folders of the target path.
					if(!root.exists()) {
					root.mkdirs();
					}
					Toast.makeText(activity.getApplicationContext(),"Download started", Toast.LENGTH_SHORT).show();
					// Spaces in the server path are encoded as %20 for the URL, while spaces in
					// the saved file name become underscores.
					DownloadManager.downloadFile(activity,"http://portal.bookhouse.example/"+contentList.get(position).getVfilepath().replace(" ", "%20"),downloadfilename.replace(" ", "_"),extension,root.toString(),"technical editor","File","");
				}
				else
					Toast.makeText(activity.getApplicationContext(),"Download link not found", Toast.LENGTH_SHORT).show();
			}
		});
		return childView;
	}
	private class ViewHolder
	{
		TextView txtfileDescription;
		LinearLayout downloadLL;
	}
	
}
