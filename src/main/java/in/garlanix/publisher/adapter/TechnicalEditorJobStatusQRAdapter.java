/*
 * Shows the same subject rows as TechnicalEditorJobStatusAdapter, with subject name, code, a
 * Complete or Incomplete label and a checkbox. It keeps its own static statusTracker, checkTracker
 * and changePosition lists, separate from those of that class. The constructor seeds one status
 * flag and one unchecked state per subject. Each checkbox change stores the new checked state,
 * inverts that subject's status flag, and adds the index to changePosition or removes it from
 * there. Building a new instance replaces all three lists.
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

public class TechnicalEditorJobStatusQRAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<QRSubjectModel> contentList;
    /**
     * Per-subject completion flags in list order: initially true unless the status equals "I"
     * ignoring case, then inverted by each checkbox change.
     */
    public static ArrayList<Boolean> statusTracker=null;
    public static ArrayList<Boolean> checkTracker=null;
    /**
     * Holds each index toggled an odd number of times; a second change on the same index takes it
     * out again.
     */
    public static ArrayList<Integer> changePosition=null;
    private Typeface faceRegular;

    public TechnicalEditorJobStatusQRAdapter(Activity act, ArrayList<QRSubjectModel> myContentList) {
        this.activity = act;
        this.contentList = myContentList;
        faceRegular = Typeface.createFromAsset(this.activity.getAssets(), "GothamBook.ttf");
        statusTracker=new ArrayList<Boolean>();
        checkTracker=new ArrayList<Boolean>();
        // Both trackers are filled to the list's size, and every item's getVstatus must be
        // non-null for this loop to finish.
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

        // Since rowView was just set to null, every call inflates a new row, and the checkbox tag
        // always matches the position being bound.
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
        // The checked state is applied before the listener exists on this new row, so this restore
        // does not fire the toggle logic.
        holder.chkComplete.setChecked(checkTracker.get(position));
        // The text reflects the model's status as loaded, not the toggled value in statusTracker.
        if(contentList.get(position).getVstatus().equalsIgnoreCase("I")){
            holder.txtComplete.setText("Incomplete");
        }else{
            holder.txtComplete.setText("Complete");
        }

        holder.chkComplete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int index = (Integer) compoundButton.getTag();

                // Remove-then-insert at index replaces one element without shifting the others.
                checkTracker.remove(index);
                checkTracker.add(index,b);
                // Inverts the flag regardless of b: a subject loaded as complete goes true to
                // false on the first change and back to true on the next.
                Boolean state=statusTracker.get(index)?false:true;
                //Save status
                statusTracker.remove(index);
                statusTracker.add(index,state);
                Log.e("","status:"+String.valueOf(statusTracker.get(index)));
                boolean posExist=false;
                // Checking rows 1 and 3 gives [1, 3]; unchecking row 1 then leaves [3], because a
                // found index is removed instead of added again.
                for(int i=0;i<changePosition.size();i++){
                    // Unboxes the stored Integer to compare; remove(i) drops the element at
                    // position i.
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
