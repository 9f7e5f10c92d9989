/*
 * Lists subjects, and each row shows the subject name and three shortcuts: books, question papers
 * and exam time-table. Tapping a shortcut builds a Bundle with a "selected" label, the subject
 * code and the subject id. It then opens a BooksFragment through the hosting PublisherActivity,
 * marks the matching entry in the shared menu selection track and refreshes the menu list. The
 * three handlers differ only in their label and menu key.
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

import in.garlanix.publisher.BooksFragment;
import in.garlanix.publisher.MenuFragment;
import in.garlanix.publisher.MenuListActivity;
import in.garlanix.publisher.PublisherActivity;
import in.garlanix.publisher.R;
import in.garlanix.publisher.model.SubjectModel;

import java.util.ArrayList;

public class SubjectAdapter extends BaseAdapter{

	private ArrayList<SubjectModel> SubjectList_Arrary;
	private Activity activity;
	private Typeface faceRegular;


	public SubjectAdapter(Activity activity,
			ArrayList<SubjectModel> SubjectList_Arrary) {

		this.activity = activity;
		this.SubjectList_Arrary = SubjectList_Arrary;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");

	}


	@Override
	public int getCount() {
		return SubjectList_Arrary.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * position is final so the three click handlers can capture it; because each call inflates a
	 * fresh row, the captured value always matches the row it is attached to.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		// the passed-in view is never reused; a fresh row is inflated every time
		View view = null;

		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.subject_item_layout, parent,
					false);

			holder.txtSubjectName = (TextView) view.findViewById(R.id.txtSubjectName);
			holder.txtSubjectName.setTypeface(faceRegular);
			holder.txtbook = (TextView) view.findViewById(R.id.txtbook);
			holder.txtbook.setTypeface(faceRegular);
			holder.txtquestionpaper = (TextView) view.findViewById(R.id.txtquestionpaper);
			holder.txtquestionpaper.setTypeface(faceRegular);
			holder.txtexamtimetable = (TextView) view.findViewById(R.id.txtexamtimetable);
			holder.txtexamtimetable.setTypeface(faceRegular);
			holder.bookLL = (LinearLayout) view.findViewById(R.id.bookLL);
			holder.questionpaperLL = (LinearLayout) view.findViewById(R.id.questionpaperLL);
			holder.examtimetableLL = (LinearLayout) view.findViewById(R.id.examtimetableLL);
			
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.txtSubjectName.setText(SubjectList_Arrary.get(position).getVsubname());
		
		// In all three handlers, the key "subject_id" carries getVsubcode and "Questionpaper_id"
		// carries getIsubid.
		holder.bookLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The hosting activity must be a PublisherActivity, or the cast below throws
				// ClassCastException.
				Bundle b = new Bundle();
				b.putString("selected", "Books");
				b.putString("subject_id",String.valueOf(SubjectList_Arrary.get(position).getVsubcode()));
				b.putString("Questionpaper_id",String.valueOf(SubjectList_Arrary.get(position).getIsubid()));
				Log.e("","  subjectcode id :"+SubjectList_Arrary.get(position).getVsubcode());
				((PublisherActivity)activity).replaceFragment(new BooksFragment(), "Books Fragment", b, false);
				PublisherActivity.clearTrack();
				// Looks up the menu index for this shortcut by its key; the other handlers use
				// Student_Question_Papers and Student_Exam_Time_Table.
				int trackPos = PublisherActivity.getPositionofMenu("Student_Books");
				// Removing and then inserting at the same index replaces that entry with 1 and
				// keeps the list size, e.g. [0,0,0] with trackPos 1 becomes [0,1,0].
				MenuListActivity.menuListSelectionTrack.remove(trackPos);
				MenuListActivity.menuListSelectionTrack.add(trackPos, 1);
				// The menu adapter and list view are static fields of MenuFragment; if either is
				// unset, the exception is caught and printed, and the fragment switch already made
				// still stands.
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
				
				// Same steps as the books handler, with the label "Question Papers" and the menu
				// key Student_Question_Papers.
				Bundle b = new Bundle();
				b.putString("selected", "Question Papers");
				b.putString("subject_id", String.valueOf(SubjectList_Arrary.get(position).getVsubcode()));
				b.putString("Questionpaper_id", String.valueOf(SubjectList_Arrary.get(position).getIsubid()));
				Log.e("","  Questionpaper_id :"+SubjectList_Arrary.get(position).getIsubid());
				((PublisherActivity)activity).replaceFragment(new BooksFragment(), "Books Fragment", b, false);
				PublisherActivity.clearTrack();
				int trackPos = PublisherActivity.getPositionofMenu("Student_Question_Papers");
				MenuListActivity.menuListSelectionTrack.remove(trackPos);
				MenuListActivity.menuListSelectionTrack.add(trackPos, 1);
				try {
					MenuFragment.menuAdapter.notifyDataSetChanged();
					MenuFragment.menuListView.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		holder.examtimetableLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Same steps again with the label "Exam Time-Table"; the two ids are put in the
				// opposite order, which does not change the Bundle.
				Bundle b = new Bundle();
				b.putString("selected", "Exam Time-Table");
				b.putString("Questionpaper_id", String.valueOf(SubjectList_Arrary.get(position).getIsubid()));
				b.putString("subject_id", String.valueOf(SubjectList_Arrary.get(position).getVsubcode()));

				Log.e("","  subjectcode id :"+SubjectList_Arrary.get(position).getVsubcode());
				((PublisherActivity)activity).replaceFragment(new BooksFragment(), "Books Fragment", b, false);
				PublisherActivity.clearTrack();
				int trackPos = PublisherActivity.getPositionofMenu("Student_Exam_Time_Table");
				MenuListActivity.menuListSelectionTrack.remove(trackPos);
				MenuListActivity.menuListSelectionTrack.add(trackPos, 1);
				try {
					MenuFragment.menuAdapter.notifyDataSetChanged();
					MenuFragment.menuListView.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The returned row is the newly inflated one, carrying listeners bound to this position.
		return view;
	}

	private class ViewHolder {
		private TextView  txtSubjectName,txtbook,txtquestionpaper,txtexamtimetable;
		
		private LinearLayout bookLL,questionpaperLL,examtimetableLL;

	}


}
