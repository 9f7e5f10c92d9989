/*
 * Builds the home screen menu, one row per MenuModel, with its getVname label and an icon chosen
 * from its getVfragmentname. The activity and the most recently inflated row are held in static
 * fields. Every HomeAdapter instance therefore shares them, and the adapter built last sets the
 * activity used by all. getView reuses rows through a ViewHolder tag, then sets the label and icon
 * on each bind.
 */
package in.garlanix.publisher.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.MenuModel;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {

	/**
	 * Static, so constructing a second adapter replaces the activity that the first one inflates
	 * with.
	 */
	private static FragmentActivity activity;
	private ArrayList<MenuModel> menuList;
	Typeface faceRegular;
	/**
	 * Points at the row inflated last; binds that reuse a recycled view do not update it.
	 */
	public static View newView;

	public HomeAdapter(FragmentActivity activity, ArrayList<MenuModel> menuList) {
		this.activity = activity;
		this.menuList = menuList;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
	}

	@Override
	public int getCount() {
		// Shows one row fewer than the list holds. A list of 6 entries yields 5 rows at positions
		// 0 to 4, so the final entry is never shown. The list needs at least one entry to avoid a
		// negative count.
		return (menuList.size() - 1);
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
	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.home_menu_item_layout, parent, false);
			holder.menuTxt = (TextView) v.findViewById(R.id.txtMenuName);
			holder.menuTxt.setTypeface(faceRegular);
			// Both views are looked up once per inflated row and reached afterwards through the
			// holder in the tag.
			holder.MenuIcon = (ImageView) v.findViewById(R.id.MenuIcon);
			v.setTag(holder);
			newView = v;
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The label comes from the same entry whose fragment name picks the icon below.
		holder.menuTxt.setText(menuList.get(position).getVname());
		
		// The tests run in order and the first match wins. contains matches any fragment name that
		// holds the word, while equalsIgnoreCase needs the whole name, ignoring case. A name that
		// matches no test leaves the ImageView's icon as it was.
		if(menuList.get(position).getVfragmentname().contains("Profile")){
			holder.MenuIcon.setImageResource(R.drawable.home_profile);
		}else if(menuList.get(position).getVfragmentname().contains("Subjects")){
			holder.MenuIcon.setImageResource(R.drawable.home_subject);
		}else if(menuList.get(position).getVfragmentname().contains("Syllabus")){
			holder.MenuIcon.setImageResource(R.drawable.home_syllabus);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("Student_Coaching_Class")){
			holder.MenuIcon.setImageResource(R.drawable.home_coaching);
		}else if(menuList.get(position).getVfragmentname().contains("Papers")){
			holder.MenuIcon.setImageResource(R.drawable.home_questionpaper);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("Student_Result")){
			holder.MenuIcon.setImageResource(R.drawable.home_result);
		}else if(menuList.get(position).getVfragmentname().contains("Announcements")){
			holder.MenuIcon.setImageResource(R.drawable.home_announcement);
		}else if(menuList.get(position).getVfragmentname().contains("Time_Table")){
			holder.MenuIcon.setImageResource(R.drawable.home_examtimetable);
		}else if(menuList.get(position).getVfragmentname().contains("Books")){
			holder.MenuIcon.setImageResource(R.drawable.home_book);
		}else if(menuList.get(position).getVfragmentname().contains("Communication")){
			holder.MenuIcon.setImageResource(R.drawable.home_communication);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("BookSeller_Order")){
			holder.MenuIcon.setImageResource(R.drawable.home_order);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("Technical_Books")){
			holder.MenuIcon.setImageResource(R.drawable.home_bookwork);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("Technical_QR")){
			holder.MenuIcon.setImageResource(R.drawable.home_qrwork);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("Technical_Solution")){
			holder.MenuIcon.setImageResource(R.drawable.home_solution);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("Technical_JobStatus")){
			holder.MenuIcon.setImageResource(R.drawable.home_jobstatus);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("Technical_DailyWorkSheet")){
			holder.MenuIcon.setImageResource(R.drawable.home_dailyworksheet);
		}else if(menuList.get(position).getVfragmentname().equalsIgnoreCase("Technical_UploadFiles")){
			holder.MenuIcon.setImageResource(R.drawable.home_uploadfile);
		}
		return v;
	}

	public static class ViewHolder {
		TextView menuTxt;
		ImageView MenuIcon;
	}

}
