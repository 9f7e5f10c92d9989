/*
 * Lists book works for a technical editor, each row with an editable order number kept in
 * orderNoTrack, one Integer per row. The constructor seeds that list, getView shows each number
 * and writes edits back through a TextWatcher, and callers read the result with
 * getOrdernumberFromPosition. A value of 0 stands for "no order number" and shows as a blank
 * field. Tapping a row's info icon opens a full-screen dialog with that book's region, course,
 * branch, pattern, subject and author.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.Utility;
import in.garlanix.publisher.model.BookworkModel;

import java.util.ArrayList;

public class TechnicalEditorAddBookAdapter extends BaseAdapter{
    private ArrayList<BookworkModel> BookworkList;
    private Activity activity;
    private Typeface faceRegular, faceBold;
    private String from;
    private String iDisplayOrderid;
    private String orderId;
    private ArrayList<Integer> oldOrderNoTrack;
    private ArrayList<Integer> orderNoTrack;

    /**
     * In "Add" mode (case ignored) the numbers are copied by index from oldOrderNoTrack. In any
     * other mode every row starts with iDisplayOrderid, or 0 when Utility.validateString rejects
     * it.
     */
    public TechnicalEditorAddBookAdapter(Activity activity, ArrayList<BookworkModel> BookworkList, String from, String iDisplayOrderid, ArrayList<Integer> oldOrderNoTrack) {
        this.activity = activity;
        this.BookworkList = BookworkList;
        this.from = from;
        this.iDisplayOrderid = iDisplayOrderid;
        this.oldOrderNoTrack = oldOrderNoTrack;
        this.orderNoTrack = new ArrayList<>();
        if (from.equalsIgnoreCase("Add")) {
            for (int i = 0; i < BookworkList.size(); i++) {
                try {
                    this.orderNoTrack.add(oldOrderNoTrack.get(i));
                } catch (Exception e) {
                    this.orderNoTrack.add(Integer.valueOf(0));
                }
            }
        } else {
            for (int i = 0; i < BookworkList.size(); i++) {
                if (Utility.validateString(iDisplayOrderid)) {
                    // Every row gets the same number. For example, "3" with two books gives [3,
                    // 3].
                    this.orderNoTrack.add(Integer.valueOf(Integer.parseInt(iDisplayOrderid)));
                } else {
                    this.orderNoTrack.add(Integer.valueOf(0));
                }
            }
        }
        this.faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
        this.faceBold = Typeface.createFromAsset(activity.getAssets(), "gothambold1.ttf");
    }

    public int getCount() {
        return this.BookworkList.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // Recorded before convertView is replaced, so the watcher block further down can tell
        // whether this row was just inflated.
        boolean isNew = convertView == null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.technical_editor_add_bookwork_item_layout, parent, false);
            viewHolder.txtbookName = (TextView) convertView.findViewById(R.id.txtbookName);
            viewHolder.txtbookName.setTypeface(this.faceRegular);
            viewHolder.txtbookCode = (TextView) convertView.findViewById(R.id.txtbookCode);
            viewHolder.txtbookCode.setTypeface(this.faceRegular);
            viewHolder.editOrder = (EditText) convertView.findViewById(R.id.editOrder);
            viewHolder.imgInfoIcon = (ImageView) convertView.findViewById(R.id.imgInfoIcon);
            // Each view gets its position as a tag, again whenever the row is reused. The click and
            // text listeners read the row index back from these tags.
            viewHolder.txtbookName.setTag(Integer.valueOf(position));
            viewHolder.txtbookCode.setTag(Integer.valueOf(position));
            viewHolder.editOrder.setTag(Integer.valueOf(position));
            viewHolder.imgInfoIcon.setTag(Integer.valueOf(position));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.txtbookName.setTag(Integer.valueOf(position));
            viewHolder.txtbookCode.setTag(Integer.valueOf(position));
            viewHolder.editOrder.setTag(Integer.valueOf(position));
            viewHolder.imgInfoIcon.setTag(Integer.valueOf(position));
        }
        // When Utility.validateString rejects the value, the text is set to "", which also clears
        // whatever a reused row showed before.
        viewHolder.txtbookName.setText(Utility.validateString(this.BookworkList.get(position).getVbookname()) ? this.BookworkList.get(position).getVbookname() : "");
        viewHolder.txtbookCode.setText(Utility.validateString(this.BookworkList.get(position).getVbookcode()) ? this.BookworkList.get(position).getVbookcode() : "");
        try {
            // 12 is shown as "12" and 0 as "". The tags are updated above before this call, and
            // that order matters. setText fires the row's existing TextWatcher, which writes the
            // shown value back into the slot named by the current tag. With a stale tag, that
            // write would land in the previous row's slot.
            viewHolder.editOrder.setText(this.orderNoTrack.get(position).intValue() == 0 ? "" : "" + String.valueOf(this.orderNoTrack.get(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener replaces the old one on each call. The row index is read from the icon's
        // tag when the tap happens, not captured here.
        viewHolder.imgInfoIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int tag = ((Integer) v.getTag()).intValue();
                Log.e("", "tag is :" + tag);
                TechnicalEditorAddBookAdapter.this.showInfoDialog(tag);
            }
        });

        final ViewHolder holder1 = viewHolder;
        // The watcher is attached only once per inflated EditText. Adding it on every reuse would
        // stack watchers, each one firing per keystroke. Because it reads the tag when it fires,
        // one watcher serves every position the row is reused for.
        if (isNew) {
        viewHolder.editOrder.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int tag = ((Integer) holder1.editOrder.getTag()).intValue();
                // Text that Integer.parseInt rejects, or a tag past the end of the list (for
                // example after clearOrderArray), throws here. The exception is caught and the
                // list stays as it was.
                try {
                    // The entry at the row index is replaced in place, so the list keeps one entry
                    // per row. Empty text stores 0. E.g. typing "7" in row 2 of [3, 5, 0] gives
                    // [3, 5, 7].
                    if (Utility.validateString(s.toString())) {
                        TechnicalEditorAddBookAdapter.this.orderNoTrack.set(tag, Integer.valueOf(Integer.parseInt(s.toString())));
                    } else {
                        // tag is a primitive int, so remove takes it as an index, not as an
                        // Integer value to search for.
                        TechnicalEditorAddBookAdapter.this.orderNoTrack.remove(tag);
                        TechnicalEditorAddBookAdapter.this.orderNoTrack.add(tag, Integer.valueOf(0));
                    }
                    Log.e("", "orderTack SIZE:" + TechnicalEditorAddBookAdapter.this.orderNoTrack.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        }
        return convertView;
    }

    /**
     * Throws when position is not below the list size, for example after clearOrderArray has run.
     */
    public int getOrdernumberFromPosition(int position) {
        return this.orderNoTrack.get(position).intValue();
    }

    /**
     * Nothing in this adapter refills the list after it is cleared. Afterwards, getView's read of
     * an order number throws, the catch leaves the field's text unchanged, and edits are dropped
     * in the watcher's catch.
     */
    public void clearOrderArray() {
        this.orderNoTrack.clear();
    }

    private class ViewHolder {
        EditText editOrder;
        ImageView imgInfoIcon;
        TextView txtbookCode;
        TextView txtbookName;
    }

    /**
     * tag is a row index into BookworkList. Each field shows "" when Utility.validateString
     * rejects it.
     */
    private void showInfoDialog(int tag) {
        final Dialog dialog = new Dialog(this.activity, R.style.Dialog);
        dialog.setCanceledOnTouchOutside(true);
        View view = this.activity.getLayoutInflater().inflate(R.layout.technical_editor_manage_bookwork_infodialog, null);
        ((TextView) view.findViewById(R.id.bookInfo)).setTypeface(this.faceRegular);
        TextView txtRegionValue = (TextView) view.findViewById(R.id.txtRegionValue);
        TextView txtCourseValue = (TextView) view.findViewById(R.id.txtCourseValue);
        TextView txtBranchValue = (TextView) view.findViewById(R.id.txtBranchValue);
        TextView txtPatternValue = (TextView) view.findViewById(R.id.txtPatternValue);
        TextView txtSubjectValue = (TextView) view.findViewById(R.id.txtSubjectValue);
        TextView txtAuthorValue = (TextView) view.findViewById(R.id.txtAuthorValue);
        TextView txtRegionLable = (TextView) view.findViewById(R.id.txtRegionLabel);
        TextView txtCourseLable = (TextView) view.findViewById(R.id.txtCourseLabel);
        TextView txtBranchLable = (TextView) view.findViewById(R.id.txtBranchLabel);
        TextView txtPatternLable = (TextView) view.findViewById(R.id.txtPatternLabel);
        TextView txtAuthor = (TextView) view.findViewById(R.id.txtAuthor);
        TextView txtSubjectLable = (TextView) view.findViewById(R.id.txtSubjectLabel);
        txtRegionValue.setTypeface(this.faceRegular);
        txtCourseValue.setTypeface(this.faceRegular);
        txtBranchValue.setTypeface(this.faceRegular);
        txtPatternValue.setTypeface(this.faceRegular);
        txtSubjectValue.setTypeface(this.faceRegular);
        txtAuthorValue.setTypeface(this.faceRegular);
        txtRegionLable.setTypeface(this.faceRegular);
        txtCourseLable.setTypeface(this.faceRegular);
        txtBranchLable.setTypeface(this.faceRegular);
        txtPatternLable.setTypeface(this.faceRegular);
        txtSubjectLable.setTypeface(this.faceRegular);
        txtAuthor.setTypeface(this.faceRegular);
        txtRegionValue.setText(Utility.validateString(this.BookworkList.get(tag).getVrosname()) ? this.BookworkList.get(tag).getVrosname() : "");
        txtCourseValue.setText(Utility.validateString(this.BookworkList.get(tag).getVcoursename()) ? this.BookworkList.get(tag).getVcoursename() : "");
        txtBranchValue.setText(Utility.validateString(this.BookworkList.get(tag).getVbranchname()) ? this.BookworkList.get(tag).getVbranchname() : "");
        txtPatternValue.setText(Utility.validateString(this.BookworkList.get(tag).getVcoursepatternname()) ? this.BookworkList.get(tag).getVcoursepatternname() : "");
        txtSubjectValue.setText(Utility.validateString(this.BookworkList.get(tag).getVsubjectname()) ? this.BookworkList.get(tag).getVsubjectname() : "");
        txtAuthorValue.setText(Utility.validateString(this.BookworkList.get(tag).getVauthorname()) ? this.BookworkList.get(tag).getVauthorname() : "");
        ((LinearLayout) view.findViewById(R.id.linearContainer)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("", "Do nothing");
            }
        });
        ((LinearLayout) view.findViewById(R.id.filter_LL)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        dialog.getWindow().setLayout(-1, -1);
    }
}
