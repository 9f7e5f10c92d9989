package in.garlanix.publisher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SessionJobsTest extends AppTestBase {

	/** Starts the launcher activity named in the manifest, as the home screen would. */
	private static Activity launch() throws Exception {
		Intent start = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("in.garlanix.publisher");
		return Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
	}

	private static LoginActivity typeLogin(String email, String password, boolean keep) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edtEmail)).setText(email);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		if (keep) {
			login.findViewById(R.id.imgCheck).performClick();
		}
		login.findViewById(R.id.txtLogin).performClick();
		return login;
	}

	private static PublisherActivity main(Activity from) {
		PublisherActivity main = next(from, PublisherActivity.class);
		waitUntil(() -> content(main) != null);
		return main;
	}

	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void signedOutStartShowsHomeWithLoginAndRegister() throws Exception {
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		HomeActivity home = next(splash, HomeActivity.class);
		home.findViewById(R.id.txtLogin).performClick();
		assertEquals(LoginActivity.class.getName(), started(home));
		home.findViewById(R.id.txtRegister).performClick();
		assertEquals(RegisterActivity.class.getName(), started(home));
	}

	@Test
	public void logInShowsTheUsersMenuNameAndEmail() {
		PublisherActivity main = main(typeLogin("faculty@example.com", "faculty123", false));
		assertTrue(content(main) instanceof HomeFragment);
		main.getSlidingMenu().toggle();
		assertEquals("Farhan Ali", MenuFragment.txtName.getText().toString());
		assertEquals("faculty@example.com", MenuFragment.txtEmail.getText().toString());
		ListView rows = MenuFragment.menuListView;
		assertEquals(10, rows.getAdapter().getCount());
		assertEquals("My Time Table", MenuListActivity.menuList.get(6).getVname());
		assertEquals("Sign Out", MenuListActivity.menuList.get(9).getVname());
	}

	@Test
	public void keepMeLoggedInSkipsLoginOnNextStart() throws Exception {
		main(typeLogin("student@example.com", "student123", true));
		Activity splash = launch();
		Activity menus = next(splash, MenuListActivity.class);
		PublisherActivity main = main(menus);
		GridView grid = (GridView) find(content(main), R.id.MenuGrid);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("My Profile", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtMenuName)).getText().toString());
		assertEquals("Announcements", ((TextView) grid.getAdapter().getView(8, null, grid).findViewById(R.id.txtMenuName)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServiceMessage() {
		LoginActivity login = typeLogin("student@example.com", "wrong", false);
		waitUntil(() -> "Invalid username or password.".equals(lastToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() {
		LoginActivity login = typeLogin("student@example.com", "", false);
		assertEquals(login.getString(R.string.Password), lastToast());
		settle();
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
