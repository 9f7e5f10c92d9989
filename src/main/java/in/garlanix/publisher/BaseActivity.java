package in.garlanix.publisher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import in.garlanix.publisher.model.MenuModel;

/**
 * Activity with the sliding menu (MenuFragment) lying behind its content.
 */
public abstract class BaseActivity extends FragmentActivity {

	public static Context mcont;
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcont = this;
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMenu(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The subclass has set its content by now; it slides above the menu.
		slidingMenu.attachToActivity(this);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Called with the row picked in the menu. */
	public abstract void menuClicked(MenuModel menu);
}
