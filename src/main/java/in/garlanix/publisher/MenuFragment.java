/*
 * Builds the menu header from values stored in shared preferences and a list backed by
 * MenuListActivity.menuList, sending each tap to the hosting BaseActivity's menuClicked. The
 * public static fields are reassigned on every onCreateView, so they always refer to the views and
 * adapter of the most recently created instance. Other code can update the name, e-mail or rows
 * through them without holding the fragment.
 */
package in.garlanix.publisher;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.garlanix.publisher.adapter.MenuAdapter;

/**
 * The sliding menu: the user's logo, name and e-mail above the rows of MenuListActivity.menuList.
 * The screens refresh the static views when the menu or the profile changes.
 */
public class MenuFragment extends Fragment {

	/**
	 * Static so other screens can reach these views; they are overwritten each time a new instance
	 * builds its view.
	 */
	public static MenuAdapter menuAdapter;
	public static ListView menuListView;
	public static TextView txtName;
	public static TextView txtEmail;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_layout, container, false);
		Typeface faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
		// Keys "name", "emailAddress" and "booksellerlogo"; a missing key gives "", leaving that
		// field blank.
		SharedPreferences sp = Utility.getSharepreference(getActivity());

		txtName = (TextView) view.findViewById(R.id.txtName);
		txtName.setTypeface(faceRegular);
		txtName.setText(sp.getString("name", ""));
		txtEmail = (TextView) view.findViewById(R.id.txtEmail);
		txtEmail.setTypeface(faceRegular);
		txtEmail.setText(sp.getString("emailAddress", ""));
		ImageLoader.getInstance().displayImage(sp.getString("booksellerlogo", ""), (ImageView) view.findViewById(R.id.profile_image), PublisherActivity.profileOptions);

		menuListView = (ListView) view.findViewById(R.id.menuList);
		// The adapter and the click handler read the same static menuList, so a row's position
		// indexes straight into it; after that list changes, menuAdapter must be told before the
		// positions line up again.
		menuAdapter = new MenuAdapter(getActivity(), MenuListActivity.menuList);
		menuListView.setAdapter(menuAdapter);
		// The host must be a BaseActivity, or the cast in the handler throws when a row is tapped.
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				((BaseActivity) getActivity()).menuClicked(MenuListActivity.menuList.get(position));
			}
		});
		return view;
	}
}
