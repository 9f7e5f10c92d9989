/*
 * Fills a list with book work rows, each showing a book title and code from a GetBookWorkModel,
 * and opens a full-screen details dialog when a row's info area is tapped. getView inflates or
 * reuses a row, caches its child views in a ViewHolder, and tags the info area with the row
 * position. The click listener reads that tag back and passes it to showInfoDialog. showInfoDialog
 * reads the same list to fill in region, course, branch, pattern, subject and author. The list is
 * held by reference, so the dialog shows whatever the list holds at that position at click time.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.GetBookWorkModel;

import java.util.ArrayList;

public class TechnicalEditorBookWorkListAdapter extends BaseAdapter {

    /**
     * Activity supplying the asset manager and the layout inflater, and serving as the dialog's
     * context.
     */
    private Activity activity;
    /**
     * List supplied by the caller and kept by reference; getCount, getView and showInfoDialog all
     * index into it by position.
     */
    private ArrayList<GetBookWorkModel> BookWorkList;
    /**
     * Loaded once from the app's assets in the constructor and applied to the text views of both
     * the rows and the dialog.
     */
    private Typeface faceRegular;

    public TechnicalEditorBookWorkListAdapter(Activity act, ArrayList<GetBookWorkModel> myContentList) {
        this.activity = act;
        this.BookWorkList = myContentList;
        faceRegular = Typeface.createFromAsset(this.activity.getAssets(), "GothamBook.ttf");
    }

    @Override
    public int getCount() {
        return BookWorkList.size();
    }

    /**
     * Returns the position itself rather than the model, so a caller that needs the item must look
     * it up in the list.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById; it is stored as the row
     * view's tag.
     */
    private class ViewHolder {

        TextView txtbookName;
        TextView txtbookCode;
        EditText editOrder;
        LinearLayout imgInfoIcon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder built; otherwise the holder is read back from the recycled row's tag.
        if (convertView == null) {

            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.technical_editor_manage_bookwork_item_layout, parent, false);
            holder.txtbookName = (TextView) rowView.findViewById(R.id.txtbookName);
            holder.txtbookName.setTypeface(faceRegular);
            holder.txtbookCode = (TextView) rowView.findViewById(R.id.txtbookCode);
            holder.txtbookCode.setTypeface(faceRegular);
            holder.editOrder = (EditText) rowView.findViewById(R.id.editOrder);
            holder.imgInfoIcon=(LinearLayout) rowView.findViewById(R.id.imgInfoIcon);

            // These two tags are set only when the row is inflated, so after recycling they may
            // still hold the position the row first showed.
            holder.txtbookName.setTag(position);
            holder.txtbookCode.setTag(position);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();

        }

        // Recycled rows must point at the item they currently show
        holder.imgInfoIcon.setTag(position);

        // The title and code fall back to empty text when Utility.validateString rejects them, so
        // a recycled row does not keep the previous item's text.
        holder.txtbookName.setText(Utility.validateString(BookWorkList.get(position).getVbooktitle())?BookWorkList.get(position).getVbooktitle():"");

        holder.txtbookCode.setText(Utility.validateString(BookWorkList.get(position).getVbookcode())?BookWorkList.get(position).getVbookcode():"");

        // The listener reads the position from the view's tag instead of capturing it, so it
        // follows the tag refreshed above; each bind replaces the previous listener.
        holder.imgInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index=(int)view.getTag();
                Log.e("","index is :"+index);
                showInfoDialog(index);
            }
        });

        return rowView;
    }

    /**
     * Builds and shows a new dialog on every call; position must be a valid index into
     * BookWorkList at the moment of the click.
     */
    private void showInfoDialog(int position){

        final Dialog dialog=new Dialog(activity,R.style.Dialog);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.technical_editor_manage_bookwork_infodialog, null);

        TextView txtHeaderLbl = (TextView) dialogView.findViewById(R.id.bookInfo);
        txtHeaderLbl.setTypeface(faceRegular);

        TextView txtRegionValue=(TextView)dialogView.findViewById(R.id.txtRegionValue);
        TextView txtCourseValue=(TextView)dialogView.findViewById(R.id.txtCourseValue);
        TextView txtBranchValue=(TextView)dialogView.findViewById(R.id.txtBranchValue);
        TextView txtPatternValue=(TextView)dialogView.findViewById(R.id.txtPatternValue);
        TextView txtSubjectValue=(TextView)dialogView.findViewById(R.id.txtSubjectValue);
        TextView txtSubjectLable=(TextView)dialogView.findViewById(R.id.txtSubjectLabel);
        TextView txtAuthor=(TextView)dialogView.findViewById(R.id.txtAuthor);

        TextView txtRegionLable=(TextView)dialogView.findViewById(R.id.txtRegionLabel);
        TextView txtCourseLable=(TextView)dialogView.findViewById(R.id.txtCourseLabel);
        TextView txtBranchLable=(TextView)dialogView.findViewById(R.id.txtBranchLabel);
        TextView txtPatternLable=(TextView)dialogView.findViewById(R.id.txtPatternLabel);

        TextView txtAuthorValue=(TextView)dialogView.findViewById(R.id.txtAuthorValue);

        txtRegionValue.setTypeface(faceRegular);
        txtCourseValue.setTypeface(faceRegular);
        txtBranchValue.setTypeface(faceRegular);
        txtPatternValue.setTypeface(faceRegular);
        txtSubjectValue.setTypeface(faceRegular);
        txtAuthorValue.setTypeface(faceRegular);

        txtRegionLable.setTypeface(faceRegular);
        txtCourseLable.setTypeface(faceRegular);
        txtBranchLable.setTypeface(faceRegular);
        txtPatternLable.setTypeface(faceRegular);
        txtSubjectLable.setTypeface(faceRegular);
        txtAuthor.setTypeface(faceRegular);

        // Like the row text, each detail value is shown only when Utility.validateString accepts
        // it and is otherwise left blank.
        txtRegionValue.setText(Utility.validateString(BookWorkList.get(position).getVrosname())?BookWorkList.get(position).getVrosname():"");
        txtCourseValue.setText(Utility.validateString(BookWorkList.get(position).getVcoursename())?BookWorkList.get(position).getVcoursename():"");
        txtBranchValue.setText(Utility.validateString(BookWorkList.get(position).getVbranchname())?BookWorkList.get(position).getVbranchname():"");
        txtPatternValue.setText(Utility.validateString(BookWorkList.get(position).getVcoursepatternname())?BookWorkList.get(position).getVcoursepatternname():"");
        txtSubjectValue.setText(Utility.validateString(BookWorkList.get(position).getVsubname())?BookWorkList.get(position).getVsubname():"");
        txtAuthorValue.setText(Utility.validateString(BookWorkList.get(position).getVauthorname())?BookWorkList.get(position).getVauthorname():"");

        LinearLayout linearContainer=(LinearLayout)dialogView.findViewById(R.id.linearContainer);
        LinearLayout filter_LL=(LinearLayout)dialogView.findViewById(R.id.filter_LL);

        // Taps on filter_LL close the dialog, in addition to the touch-outside cancel enabled
        // above.
        filter_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // This listener only logs, so a tap handled by the container does not dismiss the dialog.
        linearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("","Do nothing");
            }
        });

        dialog.setContentView(dialogView);

        dialog.show();

        // Applied after show() so that the dialog window fills the screen in both width and
        // height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
