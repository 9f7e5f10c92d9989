package in.garlanix.publisher;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The bookseller's jobs, through the screens its menu opens, against the stand-in service. */
public class BooksellerJobsTest extends AppTestBase {

	private PublisherActivity main;

	@Before
	public void logInAsBookseller() {
		// Spinners tell their listener of a selection once, on layout, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		org.robolectric.shadows.ShadowLog.stream = System.out;
		main = logIn("bookseller@example.com", "seller123");
	}

	private Fragment openProfile() {
		Fragment f = openMenu(main, "BookSeller_Profile");
		waitUntil(() -> ((Spinner) find(f, R.id.spinnerCity)).getSelectedItemPosition() > 0);
		return f;
	}

	private static EditText edit(Fragment f, int id) {
		return (EditText) find(f, id);
	}

	@Test
	public void profileShowsSavesAndShowsAgain() {
		Fragment f = openProfile();
		assertEquals("City Book Depot", edit(f, R.id.sellername).getText().toString());
		assertEquals("Pune University", ((TextView) find(f, R.id.txtRegoinOfStudy)).getText().toString());
		assertEquals("sales@example.com", edit(f, R.id.editsalesemail).getText().toString());
		find(f, R.id.txtRegoinOfStudy).performClick();
		Dialog regions = ShadowDialog.getLatestDialog();
		ListView list = (ListView) regions.findViewById(R.id.subjectList);
		list.getAdapter().getView(0, null, list).findViewById(R.id.txtcoursePatter).performClick();
		regions.findViewById(R.id.btnDone).performClick();
		edit(f, R.id.sellername).setText("City Book Depot Annexe");
		edit(f, R.id.editsalesemail).setText("sales@example.com,desk@example.com");
		edit(f, R.id.editsalesmobile).setText("9800000036,9800000037");
		find(f, R.id.saveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));

		openMenu(main, "BookSeller_Order");
		f = openProfile();
		assertEquals("City Book Depot Annexe", edit(f, R.id.sellername).getText().toString());
		assertEquals("Mumbai University,Pune University", ((TextView) find(f, R.id.txtRegoinOfStudy)).getText().toString());
		assertEquals("sales@example.com,desk@example.com", edit(f, R.id.editsalesemail).getText().toString());
		assertEquals("9800000036,9800000037", edit(f, R.id.editsalesmobile).getText().toString());
	}

	@Test
	public void profileRefusesAnInvalidEmailInAList() {
		Fragment f = openProfile();
		edit(f, R.id.editsalesemail).setText("sales@example.com,desk@");
		find(f, R.id.saveIcon).performClick();
		assertEquals("Please enter valid Sales Email address", lastToast());
	}
}
