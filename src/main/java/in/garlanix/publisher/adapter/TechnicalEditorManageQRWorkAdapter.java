/*
 * Lists subjects by name and code for the QR work screen, reusing recycled rows through a
 * ViewHolder kept in the row tag. The row layout's order field is hidden when the row is first
 * inflated, and nothing here reads or writes it afterwards.
 */
package in.garlanix.publisher.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.QRSubjectModel;

import java.util.ArrayList;

public class TechnicalEditorManageQRWorkAdapter  extends BaseAdapter{

	private Typeface faceRegular;
	private ArrayList<QRSubjectModel> Subject_Array;
	
	public TechnicalEditorManageQRWorkAdapter(FragmentActivity activity,ArrayList<QRSubjectModel> Subject_Array){
		
		this.activity=activity;
		this.Subject_Array = Subject_Array;
		this.faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}
	
	FragmentActivity activity;
	
	
	@Override
	public int getCount() {
		return Subject_Array.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, so callers must look up subjects in Subject_Array
		// by position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View childView, ViewGroup parent) {
		ViewHolder holder=null;
		LayoutInflater inflater = activity.getLayoutInflater();
		// A row is inflated only when there is none to recycle; a recycled row already has its
		// fonts set and its order field hidden.
		if(childView==null)
		{
			holder=new ViewHolder();
			childView = inflater.inflate(R.layout.technical_editor_manage_qrwork_item_layout, parent, false);
			
			holder.txtsubjectName=(TextView)childView.findViewById(R.id.txtSubjectName);
			holder.txtsubjectName.setTypeface(faceRegular);
			
			holder.txtsubjectCode=(TextView)childView.findViewById(R.id.txtSubjectCode);
			holder.txtsubjectCode.setTypeface(faceRegular);
			
			holder.editOrder=(EditText) childView.findViewById(R.id.editOrder);
			holder.editOrder.setVisibility(View.GONE);
			
			childView.setTag(holder);
		}
		else
			holder=(ViewHolder)childView.getTag();
		
		// Text is set on every call, for new and recycled rows alike, so a reused row never shows
		// the previous subject.
		holder.txtsubjectName.setText(Subject_Array.get(position).getVsubname());
		holder.txtsubjectCode.setText(Subject_Array.get(position).getVsubcode());
		
		return childView;
	}
public class ViewHolder
{
	TextView txtsubjectName,txtsubjectCode;
	EditText editOrder;
}
}
