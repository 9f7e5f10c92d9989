/*
 * Lists subjects, each with two tap targets that open FacultyBookFragment in either books mode or
 * question paper mode. Each tap passes a Bundle with the mode label, the subject's vcode as
 * subject_id and its id as Questionpaper_id to the hosting PublisherActivity's replaceFragment. It
 * then resets the side menu's selection state and marks the matching menu item. The menu refresh
 * goes through static fields on MenuFragment and MenuListActivity, so this adapter shares state
 * with those classes.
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

import in.garlanix.publisher.FacultyBookFragment;
import in.garlanix.publisher.MenuFragment;
import in.garlanix.publisher.MenuListActivity;
import in.garlanix.publisher.PublisherActivity;
import in.garlanix.publisher.R;
import in.garlanix.publisher.model.FacultySubjectModel;

import java.util.ArrayList;

public class FacultySubjectSwipeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<FacultySubjectModel> SubjectList_Arrary;

	private class ViewHolder {
		LinearLayout bookLL, questionpaperLL;
		TextView txtSubjectName, txtbook, txtquestionpaper;
	}
	
	private Typeface faceRegular;
	
	
	public FacultySubjectSwipeAdapter(Activity activity,
			ArrayList<FacultySubjectModel> SubjectList_Arrary) {
		this.activity = activity;
		this.SubjectList_Arrary = SubjectList_Arrary;
		
		faceRegular = Typeface.createFromAsset(this.activity.getAssets(),"GothamBook.ttf");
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

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHolder holder = null;

		LayoutInflater inflater = this.activity.getLayoutInflater();

		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.faculty_subject_item_layout, parent,
					false);

			holder.bookLL = (LinearLayout) v.findViewById(R.id.bookLL);

			holder.questionpaperLL = (LinearLayout) v.findViewById(R.id.questionpaperLL);

			holder.txtSubjectName = (TextView) v
					.findViewById(R.id.txtSubjectName);
			holder.txtSubjectName.setTypeface(faceRegular);
			
			holder.txtbook = (TextView) v
					.findViewById(R.id.txtbook);
			holder.txtbook.setTypeface(faceRegular);
			
			holder.txtquestionpaper = (TextView) v
					.findViewById(R.id.txtquestionpaper);
			holder.txtquestionpaper.setTypeface(faceRegular);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Listeners are set again on every bind so that a recycled row uses the position of its
		// current subject, which each handler captures as final.
		holder.txtSubjectName.setText(SubjectList_Arrary.get(position)
				.getVname());

		holder.bookLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle b = new Bundle();
				b.putString("selected","Faculty Books");
				// subject_id carries the code and Questionpaper_id the record id; String.valueOf
				// turns a null value into the text "null" instead of throwing.
				b.putString("subject_id", String.valueOf(SubjectList_Arrary.get(position).getVcode()));
				b.putString("Questionpaper_id", String.valueOf(SubjectList_Arrary.get(position).getId()));
				((PublisherActivity) activity).replaceFragment(
						new FacultyBookFragment(), "Books Fragment", b, false);
				
				// The track is cleared first, then the Faculty_Books menu index is marked with 1.
				// Removing and re-adding at the same index replaces that one entry and keeps the
				// list length.
				PublisherActivity.clearTrack();
				int indext = PublisherActivity.getPositionofMenu("Faculty_Books");
				MenuListActivity.menuListSelectionTrack.remove(indext);
				MenuListActivity.menuListSelectionTrack.add(indext, 1);
				// Any exception during the menu refresh, including one from a null static menu
				// reference, is printed and ignored, so the fragment change still takes effect.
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
				b.putString("selected","Faculty Question Paper");
				b.putString("subject_id", String.valueOf(SubjectList_Arrary.get(position).getVcode()));
				b.putString("Questionpaper_id", String.valueOf(SubjectList_Arrary.get(position).getId()));
				
				Log.e("", "  Questionpaper_id :"+SubjectList_Arrary.get(position).getId());
				
				((PublisherActivity) activity).replaceFragment(
						new FacultyBookFragment(), "Books Fragment", b, false);
				
				PublisherActivity.clearTrack();
				// This does the same as the books handler, but marks the Faculty_Question_Papers
				// menu entry so the side menu highlights question papers.
				int indext = PublisherActivity.getPositionofMenu("Faculty_Question_Papers");
				MenuListActivity.menuListSelectionTrack.remove(indext);
				MenuListActivity.menuListSelectionTrack.add(indext, 1);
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
}
