package in.garlanix.publisher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in web service, which every host of the app
 * reaches through the JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StandInServer server;

	@Before
	public void startStandIn() {
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		PublisherActivity.lastOptionClicked = "";
		// The profile screens ask for the profile once their lists have been laid out, as they are on a device
		// before a reply can arrive; under Robolectric layout is slow, so the reply is held back.
		for (String profile : new String[] { "GetStudentProfile", "GetAuthorProfile", "GetFacultyProfile", "GetCoachingProfile",
				"GetBookSellerProfile", "GetTechProfile" }) {
			server.lag(profile, 1500);
		}
	}

	@After
	public void stopStandIn() {
		// Replies still on their way reach this test's screens, not the next test's main looper.
		settle();
		server.stop();
	}

	/** Runs the main looper, letting time pass, until the condition holds (network replies arrive on other threads). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending replies and delayed tasks run for a while. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 700;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** Waits for the activity to start another one and starts it, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (!started[0].getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("started " + started[0].getComponent().getClassName());
		}
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	/** Logs in through the login screen and returns the main screen. */
	protected static PublisherActivity logIn(String email, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edtEmail)).setText(email);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		login.findViewById(R.id.txtLogin).performClick();
		PublisherActivity main = next(login, PublisherActivity.class);
		waitUntil(() -> content(main) != null);
		return main;
	}

	/** Opens the sliding menu and taps the row of that fragment name. */
	protected static Fragment openMenu(PublisherActivity main, String fragmentName) {
		int position = PublisherActivity.getPositionofMenu(fragmentName);
		Fragment before = content(main);
		if (!main.getSlidingMenu().isMenuShowing()) {
			main.getSlidingMenu().toggle();
		}
		ListView list = MenuFragment.menuListView;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		waitUntil(() -> content(main) != before);
		settle();
		return content(main);
	}

	protected static Fragment content(PublisherActivity main) {
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	protected static View find(Fragment fragment, int id) {
		View view = fragment.getView().findViewById(id);
		assertNotNull(view);
		return view;
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of one view of every row of a list or grid. */
	protected static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(text(list.getAdapter().getView(i, null, list).findViewById(id)));
		return out;
	}

	/** Waits for a list or grid of the fragment to get its rows; returns the texts of one view of every row. */
	protected static List<String> loaded(Fragment f, int listId, int id) {
		AdapterView<?> list = (AdapterView<?>) find(f, listId);
		waitUntil(() -> list.getAdapter() != null);
		return texts(list, id);
	}

	/** The text a spinner shows for its selected entry. */
	protected static String shown(Fragment f, int spinnerId) {
		Spinner s = (Spinner) find(f, spinnerId);
		return text(s.getAdapter().getView(s.getSelectedItemPosition(), null, s));
	}

	/** The text of a view of the screen. */
	protected static String text(Fragment f, int id) {
		return text(find(f, id));
	}

	protected static void type(Fragment f, int id, String s) {
		((EditText) find(f, id)).setText(s);
	}

	protected static void choose(Fragment f, int spinnerId, String entry) {
		choose(f.getView(), spinnerId, entry);
	}

	/** Waits for the spinner to offer the entry (the texts of its row, joined by spaces), selects it and lets the screen answer. */
	protected static void choose(View root, int spinnerId, String entry) {
		Spinner s = (Spinner) root.findViewById(spinnerId);
		int[] at = { -1 };
		waitUntil(() -> {
			for (int i = 0; i < s.getCount(); i++)
				if (label(s.getAdapter().getView(i, null, s)).equals(entry))
					return (at[0] = i) >= 0;
			return false;
		});
		s.setSelection(at[0]);
		settle();
	}

	private static String label(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		List<String> parts = new ArrayList<>();
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			parts.add(label(((ViewGroup) v).getChildAt(i)));
		return String.join(" ", parts);
	}

	/**
	 * Opens a profile screen and takes the network away before its country list answers; once the screen
	 * would ask for the profile, returns the message it shows then, with its loading dialog closed.
	 */
	protected String messageWhenTheNetworkDropsWhileTheProfileLoads(PublisherActivity main, String menuEntry) {
		server.lag("GetCountry", 2500);
		openMenu(main, menuEntry);
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The fragment shown after the given one (a replace or an add). */
	protected static Fragment shownNext(PublisherActivity main, Fragment before) {
		waitUntil(() -> content(main) != before);
		settle();
		return content(main);
	}

	/** Taps the named rows of a check-list dialog, then Done. */
	protected static void tick(Dialog d, String... names) {
		ListView list = (ListView) d.findViewById(R.id.subjectList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (String n : names)
				if (n.equals(text(row)))
					row.findViewById(R.id.txtcoursePatter).performClick();
		}
		d.findViewById(R.id.btnDone).performClick();
	}

	/** The text of a TextView, or of the first TextView inside a layout. */
	protected static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}
}
