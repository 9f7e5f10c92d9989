/*
 * Shows subjects as checkable rows and reports which ones the user has ticked. The constructor
 * turns a comma-separated list of subject codes into a position-to-checked map, Checked_hash. Row
 * taps toggle both the view and the map, and getView redraws each row from that map, so the map is
 * the real selection state. CheckedItems returns the checked names, adds the checked subjects to
 * facultySelectedSubjectArray and writes them as indexed keys to the "Login" shared preferences
 * editor. CheckedItemIds returns the checked codes in the same comma form that the constructor
 * accepts.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.FacultySubjectModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FacultySubjectAdapter extends BaseAdapter {

	private Activity activity;

	public ArrayList<FacultySubjectModel> CoursePatternArray;
	public HashMap<Integer, Boolean> Checked_hash;
	ArrayList<FacultySubjectModel> facultySelectedSubjectArray;
	private static final String mypreference = "Login";
	/**
	 * sp and editor are static, so every instance shares them, and each CheckedItems call replaces
	 * them.
	 */
	public static SharedPreferences sp;
	public static SharedPreferences.Editor editor;
	String[] selectedArray;

	public class ViewHolder {
		CheckedTextView txtBookName;
	}
	
	private Typeface faceRegular;

	public FacultySubjectAdapter(Activity activity,
			ArrayList<FacultySubjectModel> CoursePatternArray, String seletedId) {
		this.activity = activity;
		this.CoursePatternArray = CoursePatternArray;
		Checked_hash = new HashMap<Integer, Boolean>();

		// Adding a comma before splitting makes a single code work like a list. String.split drops
		// trailing empty strings, so "C1,C2" gives ["C1","C2"] and an empty input gives an empty
		// array that matches nothing.
		seletedId = seletedId + ",";
		facultySelectedSubjectArray = new ArrayList<FacultySubjectModel>();
		if (seletedId.contains(",")) {
			selectedArray = seletedId.split(",");
			Log.e("", "size is :" + selectedArray.length);
		}

		// Every position gets an entry set to false first, because getView and CheckedItems unbox
		// the map value and would throw NullPointerException on a missing key.
		for (int k = 0; k < CoursePatternArray.size(); k++) {
			Checked_hash.put(Integer.valueOf(k), false);
		}

		// Codes are compared ignoring case, and a row is checked if any selected code matches its
		// vcode.
		for (int i = 0; i < CoursePatternArray.size(); i++) {
			for (int j = 0; j < selectedArray.length; j++) {
				if (CoursePatternArray.get(i).getVcode()
						.equalsIgnoreCase(selectedArray[j])) {
					Checked_hash.put(Integer.valueOf(i), true);
				}
			}
		}

		for (int l = 0; l < Checked_hash.size(); l++) {
			Log.e("",
					"hash no. "
							+ l
							+ " is :"
							+ String.valueOf(Checked_hash.get(Integer
									.valueOf(l))));
		}

		faceRegular = Typeface.createFromAsset(this.activity.getAssets(),
				"GothamBook.ttf");

	}

	@Override
	public int getCount() {

		return CoursePatternArray.size();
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

		View rowView = null;

		ViewHolder holder = null;

		LayoutInflater inflater = this.activity.getLayoutInflater();

		if (rowView == null) {
			holder = new ViewHolder();

			rowView = inflater.inflate(R.layout.coursepattern_item_layout,
					parent, false);

			holder.txtBookName = (CheckedTextView) rowView
					.findViewById(R.id.txtcoursePatter);

			holder.txtBookName.setTypeface(faceRegular);

			rowView.setTag(holder);
			// Rows are inflated fresh on each call, so this tag always equals the current position
			// and the click handler updates the right map entry.
			holder.txtBookName.setTag(position);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.txtBookName.setText(CoursePatternArray.get(position).getVname());

		if (Checked_hash.get(position).booleanValue()) {

			holder.txtBookName.setChecked(true);
		} else {
			holder.txtBookName.setChecked(false);
		}
		final ViewHolder h = holder;
		holder.txtBookName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The view and the map are flipped together; if only the view changed, the tick
				// would be lost the next time the row is rebuilt.
				if (h.txtBookName.isChecked()) {
					h.txtBookName.setChecked(false);
					Checked_hash.put((Integer) v.getTag(), false);
				} else {
					h.txtBookName.setChecked(true);
					Checked_hash.put((Integer) v.getTag(), true);
				}

			}
		});

		return rowView;
	}

	/**
	 * Returns checked names joined by commas, in list order. Subjects are appended to
	 * facultySelectedSubjectArray, which this method does not clear, so each call adds to what
	 * earlier calls stored.
	 */
	public String CheckedItems() {
		String names = "";
		for (int i = 0; i < CoursePatternArray.size(); i++) {
			if (Checked_hash.get(i).booleanValue()) {
				names = names + CoursePatternArray.get(i).getVname() + ",";

				FacultySubjectModel subject = new FacultySubjectModel(
						CoursePatternArray.get(i).getId(), CoursePatternArray
								.get(i).getVname(), CoursePatternArray.get(i)
								.getVcode());
				facultySelectedSubjectArray.add(subject);
			}

		}

		Log.e("", "full string is :" + names);

		// Only a trailing comma is removed: "Maths,Physics," becomes "Maths,Physics", and an empty
		// selection stays "".
		if (names.contains(",")) {
			Log.e("", "last index is :" + names.lastIndexOf(","));
			if (names.lastIndexOf(",") == (names.length() - 1)) {
				names = names.substring(0, names.length() - 1);
			}
		}

		sp = this.activity.getSharedPreferences(mypreference, 0);
		editor = sp.edit();

		// The stored layout is a count under size_1 plus Id_j, Name_j and Code_j for j from 0 up
		// to that count minus one.
		editor.putInt("size_1", facultySelectedSubjectArray.size());

		for (int j = 0; j < facultySelectedSubjectArray.size(); j++) {

			editor.putString("Id_" + j, facultySelectedSubjectArray.get(j)
					.getId());
			editor.putString("Name_" + j, facultySelectedSubjectArray.get(j)
					.getVname());
			editor.putString("Code_" + j, facultySelectedSubjectArray.get(j)
					.getVcode());

		}

		return names;
	}

	/**
	 * The trailing comma is kept: codes C1 and C2 give "C1,C2,", which the constructor can read
	 * back as the same two codes.
	 */
	public String CheckedItemIds() {
		String ids = "";
		for (int i = 0; i < CoursePatternArray.size(); i++) {
			if (Checked_hash.get(i).booleanValue()) {
				ids = ids + CoursePatternArray.get(i).getVcode() + ",";
			}

		}

		Log.e("", "full id is :" + ids);
		return ids;
	}

}
