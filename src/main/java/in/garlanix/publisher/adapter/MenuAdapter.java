/*
 * Builds the sliding menu rows, one per MenuModel, with the entry's getVname as title and a
 * background that marks the selected entry. Selection comes from the static
 * MenuListActivity.menuListSelectionTrack, read by position on every bind, so the highlight
 * follows whatever that structure holds at bind time. Rows are reused through a ViewHolder tag.
 */
package in.garlanix.publisher.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.garlanix.publisher.MenuListActivity;
import in.garlanix.publisher.R;
import in.garlanix.publisher.model.MenuModel;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

	private static FragmentActivity activity;
	private ArrayList<MenuModel> menuList;
	Typeface faceRegular;
	public static View newView;

	public MenuAdapter(FragmentActivity activity, ArrayList<MenuModel> menuList) {
		this.activity = activity;
		this.menuList = menuList;
		faceRegular = Typeface.createFromAsset(activity.getAssets(), "GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return menuList.size();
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
			v = inflater.inflate(R.layout.sliding_menu_item_layout, parent, false);
			holder.menuTxt = (TextView) v.findViewById(R.id.menuTitle);
			holder.menuTxt.setTypeface(faceRegular);
			holder.linearMenu = (LinearLayout) v.findViewById(R.id.linearMenu);
			// The tag and the id are both the position at which the row was first inflated. A
			// recycled row keeps these values when it is shown at another position.
			holder.linearMenu.setTag(position);
			holder.linearMenu.setId(position);
			v.setTag(holder);
			Log.e("", "position is :" + position);
			newView = v;
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.menuTxt.setText(menuList.get(position).getVname());
		try {
			// A value of 1 at this position paints the parsed ARGB tint; any other value paints
			// white. Any exception from the lookup is printed, and the row keeps its previous
			// background.
			if (MenuListActivity.menuListSelectionTrack.get(position) == 1){
				holder.linearMenu.setBackgroundColor(Color.parseColor("#40d2d2d2"));
			} else {
				holder.linearMenu.setBackgroundColor(Color.WHITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public static class ViewHolder {
		TextView menuTxt;
		LinearLayout linearMenu;
	}

}
