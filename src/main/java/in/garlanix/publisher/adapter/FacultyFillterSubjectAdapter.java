/*
 * Lists subject names for a filter list, one TextView per subject. Rows are recycled through a
 * ViewHolder kept in each row's tag, and the name is bound again on every getView call.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.FacultySubjectModel;

import java.util.ArrayList;

public class FacultyFillterSubjectAdapter extends BaseAdapter{
private Activity activity;
private ArrayList<FacultySubjectModel> subjectList_Arrary;
private Typeface faceRegular;

public FacultyFillterSubjectAdapter(Activity activity,ArrayList<FacultySubjectModel> subjectList_Arrary) {
	this.activity = activity;
	this.subjectList_Arrary=subjectList_Arrary;
        faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
}
 
@Override
public int getCount() {
return subjectList_Arrary.size();
}
 
@Override
public Object getItem(int position) {
// Returns the position itself, so callers map it back to subjectList_Arrary.
return position;
}

@Override
public long getItemId(int position) {
return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
LayoutInflater inflater = activity.getLayoutInflater();
ViewHolder holder;
// The typeface and the view lookup happen only when a row is first inflated.
if (convertView == null) {
holder = new ViewHolder();
convertView = inflater.inflate(R.layout.book_filter_item_layout, parent, false);

holder.txtBookName  = (TextView) convertView.findViewById(R.id.txtBookName);
holder.txtBookName.setTypeface(faceRegular);

convertView.setTag(holder);
} else {
holder = (ViewHolder) convertView.getTag();
}
// This binding is needed because a recycled row still shows the name of the subject it last
// displayed.
holder.txtBookName.setText(subjectList_Arrary.get(position).getVname());
return convertView;
}


 public class ViewHolder {

      TextView txtBookName;
       }


}
