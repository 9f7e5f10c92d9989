/*
 * Adapter for an author's subject list in which each row has a books area and a question-papers
 * area. Tapping either area opens AuthorBookFragment with a Bundle holding a "selected" label, the
 * subject code and the subject id. It then clears the menu tracking and marks the matching entry
 * in MenuListActivity.menuListSelectionTrack, so the side menu highlights it. The adapter works
 * with static state owned by PublisherActivity, MenuListActivity and MenuFragment, and it requires
 * the passed Activity to be a PublisherActivity.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.garlanix.publisher.AuthorBookFragment;
import in.garlanix.publisher.MenuFragment;
import in.garlanix.publisher.MenuListActivity;
import in.garlanix.publisher.PublisherActivity;
import in.garlanix.publisher.R;
import in.garlanix.publisher.model.AuthorSubjectModel;

import java.util.ArrayList;

public class AuthorSubjectAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<AuthorSubjectModel> SubjectList_Arrary;

    private Typeface faceRegular;

    public AuthorSubjectAdapter(Activity activity, ArrayList<AuthorSubjectModel> subjectList_Arrary) {
        this.activity = activity;
        this.SubjectList_Arrary = subjectList_Arrary;
        faceRegular = Typeface.createFromAsset(
                activity.getAssets(), "GothamBook.ttf");
    }

    @Override
    public int getCount() {
        return SubjectList_Arrary.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the subject model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.faculty_subject_item_layout,
                    parent, false);
            holder.txtSubjectName = (TextView) v.findViewById(R.id.txtSubjectName);
            holder.txtSubjectName.setTypeface(faceRegular);

            holder.txtbook = (TextView) v.findViewById(R.id.txtbook);
            holder.txtbook.setTypeface(faceRegular);

            holder.txtquestionpaper = (TextView) v.findViewById(R.id.txtquestionpaper);
            holder.txtquestionpaper.setTypeface(faceRegular);

            holder.bookLL = (LinearLayout) v.findViewById(R.id.bookLL);
            holder.questionpaperLL = (LinearLayout) v.findViewById(R.id.questionpaperLL);


            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // Listeners are set on every getView call, not only on inflation, so a recycled row
        // captures its current position instead of the one it was first built for.
        holder.txtSubjectName.setText(SubjectList_Arrary.get(position).getVname());

        holder.bookLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both handlers send the same "subject_id" (the code) and "Questionpaper_id" (the
                // id). They differ only in the "selected" label and the menu key they highlight.
                Bundle b = new Bundle();
                b.putString("selected", "Author Books");
                b.putString("subject_id", String.valueOf(SubjectList_Arrary.get(position).getVcode()));
                b.putString("Questionpaper_id",  String.valueOf(SubjectList_Arrary.get(position).getId()));
                Log.e("", "  subjectcode id :"+SubjectList_Arrary.get(position).getVcode());
                ((PublisherActivity) activity).replaceFragment(new AuthorBookFragment(),
                        "Books Fragment", b, false);


                PublisherActivity.clearTrack(); // To Clear the previous menu tracking
                // Removing at the index and then adding 1 at the same index replaces the value in
                // place and keeps the list length. For example, [0,0,0] with index 1 becomes
                // [0,1,0].
                int index = PublisherActivity.getPositionofMenu("Author_Books");
                MenuListActivity.menuListSelectionTrack.remove(index);
                MenuListActivity.menuListSelectionTrack.add(index, 1);
                // The menu refresh runs in a try because the static menuAdapter and menuListView
                // may be null; the resulting exception is printed rather than thrown.
                try {
                    MenuFragment.menuAdapter.notifyDataSetChanged();
                    MenuFragment.menuListView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });

        holder.questionpaperLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("selected","Author Question Papers");
                b.putString("subject_id", String.valueOf(SubjectList_Arrary.get(position).getVcode()));
                b.putString("Questionpaper_id",String.valueOf(SubjectList_Arrary.get(position).getId()));
                Log.e("", "  Questionpaper_id :"+SubjectList_Arrary.get(position).getId());
                ((PublisherActivity) activity).replaceFragment(new AuthorBookFragment(),
                        "Books Fragment", b, false);


                PublisherActivity.clearTrack(); // To Clear the previous menu tracking
                int index = PublisherActivity.getPositionofMenu("Author_Question_Papers");
                MenuListActivity.menuListSelectionTrack.remove(index);
                MenuListActivity.menuListSelectionTrack.add(index, 1);
                try {
                    MenuFragment.menuAdapter.notifyDataSetChanged();
                    MenuFragment.menuListView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return v;
    }

    /**
     * txtbook and txtquestionpaper only receive the typeface here; their text comes from the
     * layout.
     */
    private class ViewHolder {
        TextView txtSubjectName,txtbook,txtquestionpaper;
        LinearLayout bookLL,questionpaperLL;
    }

}
