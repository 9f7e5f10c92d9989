/*
 * Feeds publisher names into a spinner, one text row per entry of publisherList, with rows
 * recycled through a ViewHolder tag. BaseAdapter's getDropDownView falls back to getView, so the
 * dropdown list uses this same row layout.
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
import in.garlanix.publisher.model.PublisherModel;

import java.util.ArrayList;

public class FacultyCommunicationAdapter extends BaseAdapter{

	private Activity activity;
	private ArrayList<PublisherModel> publisherList;
        private Typeface faceRegular;
        public FacultyCommunicationAdapter(Activity activity, ArrayList<PublisherModel> publisherList) {
        this.activity = activity;
        this.publisherList = publisherList;
        faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
    } 

    @Override
    public int getCount() {
        return publisherList.size(); 
    }
   
    @Override
    public Object getItem(int position) {
     // Neither getItem nor getItemId carries data, so the selected publisher must be read from
     // publisherList by position.
     return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Takes a layout resource and ignores it; the dropdown rows come from getView.
     */
    public void setDropDownViewResource(int resource) {

    }

 @Override
    public View getView(int position, View convertView, ViewGroup parent) {
  LayoutInflater inflater = activity.getLayoutInflater();
           
           if (position == getCount()) {
            ((TextView)convertView.findViewById(android.R.id.text1)).setText("");
        }    
        
        ViewHolder holder;
        // New rows set the typeface once, and recycled rows reuse the cached TextView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.spinner_item_layout, parent, false);
            
            holder.selecttypeTextView  = (TextView) convertView.findViewById(R.id.txtSpinnerItem);
            holder.selecttypeTextView.setTypeface(faceRegular);
            
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.selecttypeTextView.setText(publisherList.get(position).getVname());
        
        
        return convertView;
   }

     public class ViewHolder {

      TextView selecttypeTextView;
    	}

    }
