package in.garlanix.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen asks the app store for its version of the app (stand-in store page) and offers a newer one. */
public class UpdateCheckTest extends AppTestBase {

	private static final String PACKAGE = "in.garlanix.publisher";

	@Test
	public void newerStoreVersionIsOfferedUntilNotWantedAgain() throws Exception {
		server.storeVersion(PACKAGE, "1.1");
		PublisherActivity main = logIn("student@example.com", "student123");
		AlertDialog offer = offered();
		assertNotNull(offer);
		assertEquals("A new update is available", shadowOf(offer).getTitle().toString());
		assertEquals("Version 1.1 can be downloaded from the store.", shadowOf(offer).getMessage().toString());
		assertEquals("Close", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Download", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		tap(offer, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + PACKAGE, shadowOf(main).getNextStartedActivity().getDataString());

		// The store is asked again on the 11th home screen (once every 10), and offers 1.1 again.
		offer = homeScreens(main, 10);
		assertNotNull(offer);
		assertEquals("Don't show again", offer.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		tap(offer, DialogInterface.BUTTON_NEUTRAL);
		assertNull(homeScreens(main, 10));
	}

	@Test
	public void sameStoreVersionShowsNothing() {
		logIn("student@example.com", "student123");
		assertNull(offered());
	}

	private static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the home screen n more times, as the screens that go back home do; returns the offer then showing. */
	private static AlertDialog homeScreens(PublisherActivity main, int n) {
		for (int i = 0; i < n; i++) {
			main.replaceFragment(new HomeFragment(), "Home Fragment", null, false);
			content(main);
		}
		return offered();
	}

	/** Waits for the queued store check to finish and returns the update dialog showing, or null. */
	private static AlertDialog offered() {
		CountDownLatch checked = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
		waitUntil(() -> checked.getCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}
}
