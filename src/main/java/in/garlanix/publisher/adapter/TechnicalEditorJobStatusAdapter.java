/*
 * Lists subjects with their completion status and a checkbox per row, and records which rows the
 * user has toggled. The constructor builds three lists. statusTracker holds each subject's
 * completion flag, true unless the status is "I". checkTracker holds each checkbox state.
 * changePosition holds the indices toggled an odd number of times. The checkbox listener updates
 * all three. Because they are public static, they can be reached through the class without an
 * adapter reference, and creating another adapter replaces them.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.QRSubjectModel;

import java.util.ArrayList;

public class TechnicalEditorJobStatusAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<QRSubjectModel> contentList;
    /**
     * One entry per subject in list order; it starts as true for any status other than "I"
     * (compared ignoring case) and is flipped on each checkbox change.
     */
    public static ArrayList<Boolean> statusTracker=null;
    public static ArrayList<Boolean> checkTracker=null;
    /**
     * Indices whose status has been toggled an odd number of times: an index is added on one
     * change and removed on the next.
     */
    public static ArrayList<Integer> changePosition=null;
    private Typeface faceRegular;

    public TechnicalEditorJobStatusAdapter(Activity act, ArrayList<QRSubjectModel> myContentList) {
        this.activity = act;
        this.contentList = myContentList;
        faceRegular = Typeface.createFromAsset(this.activity.getAssets(), "GothamBook.ttf");
        statusTracker=new ArrayList<Boolean>();
        checkTracker=new ArrayList<Boolean>();
        // Calls getVstatus on every item, so each item must have a non-null status; both trackers
        // end up the same size as the list.
        for(int index=0;index<myContentList.size();index++){
            statusTracker.add(!myContentList.get(index).getVstatus().equalsIgnoreCase("I"));
            checkTracker.add(false);
        }
        changePosition=new ArrayList<Integer>();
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

        TextView txtSubjectName;
        TextView txtSubjectCode;
        TextView txtComplete;
        CheckBox chkComplete;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = null;
        LayoutInflater inflater = activity.getLayoutInflater();

        // rowView is set to null just above, so this branch runs on every call: a fresh row is
        // inflated and its checkbox is tagged with the current position.
        if (rowView == null) {

            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.technical_editor_job_status_item_layout, parent, false);
            holder.txtSubjectName = (TextView) rowView.findViewById(R.id.txtSubjectName);
            holder.txtSubjectName.setTypeface(faceRegular);
            holder.txtSubjectCode = (TextView) rowView.findViewById(R.id.txtSubjectCode);
            holder.txtSubjectCode.setTypeface(faceRegular);
            holder.txtComplete = (TextView) rowView.findViewById(R.id.txtComplete);
            holder.txtComplete.setTypeface(faceRegular);
            holder.chkComplete = (CheckBox) rowView.findViewById(R.id.chkComplete);

            holder.chkComplete.setTag(position);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();

        }

        holder.txtSubjectName.setText(contentList.get(position).getVsubname());
        holder.txtSubjectCode.setText(contentList.get(position).getVsubcode());
        // The checked state is restored before the listener is attached, so restoring it on this
        // freshly inflated row is not counted as a toggle.
        holder.chkComplete.setChecked(checkTracker.get(position));
        // The label comes from the model's original status, not from statusTracker, so toggling
        // the checkbox leaves the text unchanged.
        if(contentList.get(position).getVstatus().equalsIgnoreCase("I")){
            holder.txtComplete.setText("Incomplete");
        }else{
            holder.txtComplete.setText("Complete");
        }

        holder.chkComplete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int index = (Integer) compoundButton.getTag();

                // Removing and then inserting at the same index replaces the element while keeping
                // the list's size and order.
                checkTracker.remove(index);
                checkTracker.add(index,b);
                // The status flips on every change, whatever the new checked value b is. A subject
                // with status "I" starts false, becomes true when checked and goes back to false
                // when unchecked.
                Boolean state=statusTracker.get(index)?false:true;
                //Save status
                statusTracker.remove(index);
                statusTracker.add(index,state);
                Log.e("","status:"+String.valueOf(statusTracker.get(index)));
                boolean posExist=false;
                // Toggles membership: a present index is removed, otherwise it is appended.
                // Starting empty, checking row 2 gives [2] and unchecking it gives [], so the list
                // holds the rows whose status now differs from the start.
                for(int i=0;i<changePosition.size();i++){
                    // The element is unboxed for the comparison, and remove(i) removes by position
                    // i, not by value.
                    if(changePosition.get(i)==index){
                        posExist=true;
                        changePosition.remove(i);
                    }
                }
                if(!posExist) {
                    changePosition.add(index);
                }
                Log.e("","chnage position size is :"+changePosition.size()+"  "+changePosition);
            }
        });

        return rowView;
    }

}
