/*
 * Lists QR-work subjects, each with its name, code and an editable order number kept in
 * orderNoTrack, one Integer per row. The constructor seeds the numbers, getView shows them and a
 * TextWatcher writes edits back, and callers read them through getOrdernumberFromPosition. Row
 * indexes travel through view tags that are refreshed on every getView call. A value of 0 shows as
 * a blank field.
 */
package in.garlanix.publisher.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.TechnicalEditorAddQRWorkModel;

import java.util.ArrayList;

public class TechnicalEditorAddQRWorkAdapter extends BaseAdapter{
	private ArrayList<TechnicalEditorAddQRWorkModel> Subject_Array;
	private ArrayList<Integer> orderNoTrack;
	FragmentActivity activity;
	private Typeface faceRegular;
	private String from;
	private String iDisplayOrderid;
	private String orderId;
	private ArrayList<Integer> oldOrderNoTrack;
	
	public TechnicalEditorAddQRWorkAdapter(FragmentActivity activity,ArrayList<TechnicalEditorAddQRWorkModel> Subject_Array,String from, String iDisplayOrderid,ArrayList<Integer> oldOrderNoTrack) {
		this.activity = activity;
		this.Subject_Array = Subject_Array;
		this.from = from;
		this.iDisplayOrderid = iDisplayOrderid;
		this.oldOrderNoTrack = oldOrderNoTrack;
		orderNoTrack = new ArrayList<Integer>();
		// In "Add" mode (case ignored) the numbers are copied by index from oldOrderNoTrack, with
		// 0 where no entry can be read. For example, old [2] with three subjects gives [2, 0, 0].
		if(from.equalsIgnoreCase("Add")){
			for (int i = 0; i < Subject_Array.size(); i++) {
				try {
					orderNoTrack.add(oldOrderNoTrack.get(i));
				} catch (Exception e) {
					orderNoTrack.add(0);
				}
			}
		}else{
			for (int i = 0; i < Subject_Array.size(); i++) {
				// In every other mode each row gets iDisplayOrderid parsed as an int. For example,
				// "5" with two subjects gives [5, 5].
				orderNoTrack.add(Integer.parseInt(iDisplayOrderid));
			}
		}
		faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}
	
	@Override
	public int getCount() {
		return Subject_Array.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder viewHolder = null;
		// Taken before convertView is reassigned, so the code below knows whether this row was
		// just inflated.
		boolean isNew = convertView==null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView=inflater.inflate(R.layout.technical_editor_manage_qrwork_item_layout,parent,false);
			viewHolder.txtsubjectName = (TextView) convertView.findViewById(R.id.txtSubjectName);
			viewHolder.txtsubjectName.setTypeface(faceRegular);
			viewHolder.txtsubjectCode = (TextView) convertView.findViewById(R.id.txtSubjectCode);
			viewHolder.txtsubjectCode.setTypeface(faceRegular);
			viewHolder.editOrder = (EditText) convertView.findViewById(R.id.editOrder);
			viewHolder.txtsubjectName.setTag(position);
			viewHolder.txtsubjectCode.setTag(position);
			viewHolder.editOrder.setTag(position);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.txtsubjectName.setTag(position);
			viewHolder.txtsubjectCode.setTag(position);
			viewHolder.editOrder.setTag(position);
		}
		viewHolder.txtsubjectName.setText(Subject_Array.get(position).getVsubname());
		viewHolder.txtsubjectCode.setText(Subject_Array.get(position).getVcode());
		viewHolder.txtsubjectName.setText(Utility.validateString(Subject_Array.get(position).getVsubname()) ? Subject_Array.get(position).getVsubname() : "");
		viewHolder.txtsubjectCode.setText(Utility.validateString(Subject_Array.get(position).getVcode()) ? Subject_Array.get(position).getVcode() : "");
        try {
			// The tags are set before this call because setText fires the row's watcher, which
			// stores the shown value at the tagged index.
			viewHolder.editOrder.setText(orderNoTrack.get(position)==0?"":""+String.valueOf(orderNoTrack.get(position)));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        final ViewHolder holder1 = viewHolder;
        // One watcher per inflated EditText, to avoid stacking watchers on reused rows. It reads
        // the current tag each time it fires.
        if(isNew){
        viewHolder.editOrder.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int tag = (Integer)holder1.editOrder.getTag();
				try {
					if(Utility.validateString(s.toString())){
						// A valid number replaces the row's entry in place. Empty text puts 0 back
						// at the same index, so the list keeps one entry per row. A parse failure
						// is caught and the list stays unchanged.
						orderNoTrack.set(tag,Integer.parseInt(s.toString()));
					}else{
						orderNoTrack.remove(tag);
						orderNoTrack.add(tag,0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
        }
        
		return convertView;
	}

	public  class ViewHolder{
		TextView txtsubjectName;TextView txtsubjectCode;EditText editOrder;
	}
	
	/**
	 * Throws when the index is past the end, for example after clearOrderArray.
	 */
	public int getOrdernumberFromPosition(int posstion){
		return orderNoTrack.get(posstion);
	}
	
	public void clearOrderArray(){
		orderNoTrack.clear();
	}
}
