/*
 * Covers the session flows: starting through the manifest's launcher, logging in with and without
 * keep-me-logged-in, refused logins, registering, forgotten password, menu selection and signing
 * out. Activities are built with Robolectric, and moves between them are checked through started
 * intents and the base class's next. Menu state is read from static fields on MenuFragment and
 * MenuListActivity, so those checks see whatever the latest menu screen put there. Several tests
 * log in more than once, and each login must replace the previous session's state.
 */
package in.garlanix.publisher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SessionJobsTest extends AppTestBase {

	/** Starts the launcher activity named in the manifest, as the home screen would. */
	private static Activity launch() throws Exception {
		// The launch intent names the starting activity's class; building that class with the
		// intent mirrors a start from the home screen.
		Intent start = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("in.garlanix.publisher");
		return Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
	}

	private static LoginActivity typeLogin(String email, String password, boolean keep) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edtEmail)).setText(email);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		if (keep) {
			// The check image is tapped before login so the login is kept for the next start.
			login.findViewById(R.id.imgCheck).performClick();
		}
		login.findViewById(R.id.txtLogin).performClick();
		return login;
	}

	private static PublisherActivity main(Activity from) {
		PublisherActivity main = next(from, PublisherActivity.class);
		// The main activity fills its content frame asynchronously, so this returns only once a
		// fragment is in it.
		waitUntil(() -> content(main) != null);
		return main;
	}

	private static String row(AdapterView<?> list, int position, int textId) {
		// getView with a null convertView builds a fresh row, so the text can be read without the
		// list being laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	private static String started(Activity from) {
		// With nothing started, getNextStartedActivity returns null and this throws a
		// NullPointerException, failing the test.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void signedOutStartShowsHomeWithLoginAndRegister() throws Exception {
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		// With nobody logged in, the splash must lead to the home screen.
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
		// The name, email and row views are read from static fields after the sliding menu opens;
		// the faculty menu has 10 rows, with sign out last at index 9.
		main.getSlidingMenu().toggle();
		assertEquals("Farhan Ali", MenuFragment.txtName.getText().toString());
		assertEquals("faculty@example.com", MenuFragment.txtEmail.getText().toString());
		ListView rows = MenuFragment.menuListView;
		assertEquals(10, rows.getAdapter().getCount());
		assertEquals("My Time Table", row(rows, 6, R.id.menuTitle));
		assertEquals("Sign Out", row(rows, 9, R.id.menuTitle));
	}

	@Test
	public void keepMeLoggedInSkipsLoginOnNextStart() throws Exception {
		main(typeLogin("student@example.com", "student123", true));
		// A second launch after a kept login goes from the splash to MenuListActivity and then to
		// the main screen, with no login screen.
		Activity splash = launch();
		Activity menus = next(splash, MenuListActivity.class);
		PublisherActivity main = main(menus);
		GridView grid = (GridView) find(content(main), R.id.MenuGrid);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("My Profile", row(grid, 0, R.id.txtMenuName));
		assertEquals("Announcements", row(grid, 8, R.id.txtMenuName));
	}

	@Test
	public void keptLoginThatTheServiceRefusesShowsItsMessage() throws Exception {
		LoginActivity login = typeLogin("student@example.com", "student123", true);
		main(login);
		// The kept user id is replaced in shared preferences so the next start's check is
		// rejected.
		Utility.getSharepreference(login).edit().putString("userid", "999").commit(); // an account the service no longer has
		Activity splash = launch();
		waitUntil(() -> "User not found.".equals(lastToast()));
		// The splash stays up after the refusal and starts nothing.
		assertNull(shadowOf(splash).getNextStartedActivity());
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
		// The empty password is refused with the toast straight away; settle gives any pending
		// work time to run, and still no screen is started.
		assertEquals(login.getString(R.string.Password), lastToast());
		settle();
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	private static void register(RegisterActivity screen, String first, String email, int type) {
		((EditText) screen.findViewById(R.id.editFirstName)).setText(first);
		((EditText) screen.findViewById(R.id.editLastName)).setText("Test");
		((EditText) screen.findViewById(R.id.editEmail)).setText(email);
		((EditText) screen.findViewById(R.id.editPassword)).setText("secret1");
		((RadioButton) screen.findViewById(type)).setChecked(true);
		screen.findViewById(R.id.llSignup).performClick();
		// A cleared email field marks a finished registration, and the same screen is filled again
		// for the next one.
		waitUntil(() -> ((EditText) screen.findViewById(R.id.editEmail)).getText().length() == 0);
	}

	@Test
	public void registeredStudentAndFacultyCanLogIn() {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register(screen, "Ravi", "ravi@example.com", R.id.radioButtonStudent);
		register(screen, "Meera", "meera@example.com", R.id.radioButtonFaculty);
		assertEquals("Registration successful. You can log in now.", lastToast());
		logIn("ravi@example.com", "secret1");
		// The first menu entry's fragment name shows which role the login got.
		assertEquals("Student_Home", MenuListActivity.menuList.get(0).getVfragmentname());
		logIn("meera@example.com", "secret1");
		assertEquals("Faculty_Home", MenuListActivity.menuList.get(0).getVfragmentname());
		assertEquals("Meera Test", MenuFragment.txtName.getText().toString());
	}

	@Test
	public void forgotPasswordShowsTheServiceMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.txtForgot).performClick();
		ForgotpasswordActivity forgot = next(login, ForgotpasswordActivity.class);
		EditText email = (EditText) forgot.findViewById(R.id.emailaddress);
		email.setText("nobody@example.com");
		forgot.findViewById(R.id.btn_submit).performClick();
		// The button is disabled while the request runs and enabled again when the reply arrives;
		// a failed address stays typed, and a successful one is cleared.
		assertFalse(forgot.findViewById(R.id.btn_submit).isEnabled());
		waitUntil(() -> "This e-mail address is not registered.".equals(lastToast()));
		assertTrue(forgot.findViewById(R.id.btn_submit).isEnabled());
		assertEquals("nobody@example.com", email.getText().toString());
		email.setText("author@example.com");
		forgot.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "Your password has been sent to author@example.com.".equals(lastToast()));
		assertEquals("", email.getText().toString());
	}

	@Test
	public void menuPickSwitchesTheScreenAndShadesItsRow() {
		PublisherActivity main = logIn("student@example.com", "student123");
		assertTrue(openMenu(main, "Student_Profile") instanceof StudentProfileFragment);
		// The selection track holds 1 for the picked row and 0 for the others: row 1 is the
		// profile, row 0 home.
		assertEquals(Integer.valueOf(1), MenuListActivity.menuListSelectionTrack.get(1));
		assertEquals(Integer.valueOf(0), MenuListActivity.menuListSelectionTrack.get(0));
		ListView rows = MenuFragment.menuListView;
		// Only the picked row gets the shaded background; the others stay white.
		assertEquals(0x40d2d2d2, ((ColorDrawable) rows.getAdapter().getView(1, null, rows).getBackground()).getColor());
		assertEquals(Color.WHITE, ((ColorDrawable) rows.getAdapter().getView(0, null, rows).getBackground()).getColor());
	}

	@Test
	public void coachingAndBooksellerMenuPickAfterHomeMarksOnlyThatRow() {
		// Each row holds an email, a password, the home fragment's name and a second menu entry to
		// pick after it.
		String[][] users = { { "coaching@example.com", "coaching123", "Coaching_Home", "Coaching_Announcements" },
				{ "bookseller@example.com", "seller123", "BookSeller_Home", "BookSeller_Order" } };
		for (String[] u : users) {
			PublisherActivity main = logIn(u[0], u[1]);
			openMenu(main, u[2]);
			openMenu(main, u[3]);
			// getPositionofMenu turns a fragment name into its menu row, so after two picks only
			// the second is marked.
			assertEquals(Integer.valueOf(0), MenuListActivity.menuListSelectionTrack.get(PublisherActivity.getPositionofMenu(u[2])));
			assertEquals(Integer.valueOf(1), MenuListActivity.menuListSelectionTrack.get(PublisherActivity.getPositionofMenu(u[3])));
		}
	}

	/** Taps the last row of the sliding menu, "Sign Out". */
	private static void signOut(PublisherActivity main) {
		main.getSlidingMenu().toggle();
		ListView rows = MenuFragment.menuListView;
		// Sign out is the last row, so its index comes from the adapter count.
		int last = rows.getAdapter().getCount() - 1;
		rows.performItemClick(rows.getAdapter().getView(last, null, rows), last, last);
		next(main, HomeActivity.class);
		// Signing out starts the home screen and finishes the main activity.
		assertTrue(main.isFinishing());
	}

	private void signOutThenRestart(String email, String password) throws Exception {
		PublisherActivity main = main(typeLogin(email, password, true));
		signOut(main);
		// Signing out clears the logged-in flag even though this login was kept, so the next
		// launch goes to the home screen.
		assertFalse(Utility.getIsLoggedIn(main));
		next(launch(), HomeActivity.class);
	}

	@Test
	public void signOutReturnsHomeAndTheNextStartAsksForLogin() throws Exception {
		signOutThenRestart("bookseller@example.com", "seller123");
		signOutThenRestart("editor@example.com", "editor123");
	}

	@Test
	public void afterAnEditorSignsOutTheNextUserCanOpenTheSameScreen() {
		PublisherActivity main = logIn("editor@example.com", "editor123");
		openMenu(main, "Technical_Announcements");
		signOut(main);
		// After the editor signs out, the student's login must still reach the announcements
		// screen.
		assertTrue(openMenu(logIn("student@example.com", "student123"), "Student_Announcements") instanceof AnnouncementsFragment);
	}

	@Test
	public void announcementRowOpensItsDetail() {
		PublisherActivity main = logIn("author@example.com", "author123");
		Fragment list = openMenu(main, "Author_Announcements");
		ListView rows = (ListView) find(list, R.id.announcementsList);
		waitUntil(() -> rows.getAdapter() != null);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Fragment detail = content(main);
		assertTrue(detail instanceof AnnouncementDetailFragment);
		assertEquals("Manuscript deadline", ((TextView) find(detail, R.id.txtContent)).getText().toString());
	}

	@Test
	public void homeGridTapOpensTheScreenAsTheMenuWould() {
		PublisherActivity main = logIn("student@example.com", "student123");
		GridView grid = (GridView) find(content(main), R.id.MenuGrid);
		// Grid entry 8 is "Announcements"; the pick must open the same fragment as the menu and
		// mark menu row 9 in the selection track.
		grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
		assertTrue(content(main) instanceof AnnouncementsFragment);
		assertEquals(Integer.valueOf(1), MenuListActivity.menuListSelectionTrack.get(9));
	}

	@Test
	public void closingTheMenuWithoutAPickKeepsTheScreen() {
		PublisherActivity main = logIn("student@example.com", "student123");
		GridView grid = (GridView) find(openMenu(main, "Student_Home"), R.id.MenuGrid);
		grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
		Fragment shown = content(main);
		main.getSlidingMenu().toggle();
		// The second toggle closes the menu with no pick; after settle the same fragment instance
		// must still be shown.
		main.getSlidingMenu().toggle();
		settle();
		assertSame(shown, content(main));
	}
}
