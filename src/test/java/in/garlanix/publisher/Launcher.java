package in.garlanix.publisher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The start command (not a test, so `mvn test` skips it):
 * mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dlauncher.port=8089]
 * [-Dlauncher.user=student@example.com -Dlauncher.password=student123]
 * Starts the stand-in service and the app as Android would, then plays the host: it starts each activity the app asks
 * for and prints the screen that is up (and each toast) until nothing new happens for 4 s. Given a user, it opens the
 * login screen from the home screen, types the user and password, and taps log in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		StandInServer server = StandInServer.start(Integer.getInteger("launcher.port", 8089));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.out.println("stand-in service on 127.0.0.1:" + server.port());
		Application app = RuntimeEnvironment.getApplication();
		String user = System.getProperty("launcher.user");
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> top = null;
		String shown = "";
		int toasts = 0;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 4000) {
			if (next != null) {
				// The host's part of startActivity: the caller pauses, the new activity comes up, the caller stops (or goes).
				ActivityController<? extends Activity> caller = top;
				top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
				if (caller != null) {
					caller.pause();
				}
				top.setup();
				if (caller != null && caller.stop().get().isFinishing()) {
					caller.destroy();
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
			next = shadowOf(app).getNextStartedActivity();
			Activity up = top.get();
			Fragment content = up instanceof FragmentActivity ? ((FragmentActivity) up).getSupportFragmentManager().findFragmentById(R.id.content_frame) : null;
			String screen = up.getClass().getSimpleName() + (content == null ? "" : " / " + content.getClass().getSimpleName());
			if (!screen.equals(shown) || ShadowToast.shownToastCount() != toasts) {
				System.out.println(screen.equals(shown) ? "  toast: " + ShadowToast.getTextOfLatestToast() : "screen: " + screen);
				shown = screen;
				toasts = ShadowToast.shownToastCount();
				quietSince = System.currentTimeMillis();
			}
			if (user != null && next == null && up instanceof HomeActivity) {
				up.findViewById(R.id.txtLogin).performClick();
			} else if (user != null && up instanceof LoginActivity) {
				System.out.println("  log in as " + user);
				((EditText) up.findViewById(R.id.edtEmail)).setText(user);
				((EditText) up.findViewById(R.id.edtPassword)).setText(System.getProperty("launcher.password", ""));
				up.findViewById(R.id.txtLogin).performClick();
				user = null;
			}
		}
		server.stop();
	}
}
