package in.garlanix.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FacultyJobsTest extends AppTestBase {

	static {
		// Spinner.setSelection selects through the real layout pass only, as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	private static final String FACULTY = "faculty@example.com", PASSWORD = "faculty123";

	@Test
	public void profileShowsSavesAndAddsOtherCityAndInstitute() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment f = openProfile(main);
		assertEquals("Farhan", text(find(f, R.id.editFirstName)));
		assertEquals("Mumbai", shown(f, R.id.spinnerCity));
		assertEquals("Pune University", shown(f, R.id.spinnerRegion));
		assertEquals("Bachelor of Engineering", shown(f, R.id.spinnerCourse));
		assertEquals("College of Engineering Pune", shown(f, R.id.spinnerInstitute));
		assertEquals("Computer Engineering,Mechanical Engineering", text(find(f, R.id.txtBranch)));
		assertEquals("2015 Pattern,2019 Pattern", text(find(f, R.id.txtCoursePatter)));
		assertEquals("Data Structures,Machine Learning", text(find(f, R.id.txtSubject)));

		((EditText) find(f, R.id.editMobile1)).setText("9811111111");
		find(f, R.id.txtSubject).performClick();
		tick(ShadowDialog.getLatestDialog(), "Operating Systems");
		other(f, R.id.spinnerCity, "Nagpur");
		other(f, R.id.spinnerInstitute, "Pune Institute of Computer Technology");
		find(f, R.id.linearSaveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));

		openMenu(main, "Faculty_Home");
		Fragment again = openProfile(main);
		assertEquals("9811111111", text(find(again, R.id.editMobile1)));
		assertEquals("Nagpur", shown(again, R.id.spinnerCity));
		assertEquals("Pune Institute of Computer Technology", shown(again, R.id.spinnerInstitute));
		assertEquals("Data Structures,Machine Learning,Operating Systems", text(find(again, R.id.txtSubject)));
	}

	// ----- helpers

	private static Fragment openProfile(PublisherActivity main) {
		Fragment f = openMenu(main, "Faculty_Profile");
		waitUntil(() -> text(find(f, R.id.txtSubject)).length() > 0 && ((Spinner) find(f, R.id.spinnerInstitute)).getSelectedItemPosition() > 0
				&& ((Spinner) find(f, R.id.spinnerCity)).getSelectedItemPosition() > 0);
		return f;
	}

	/** Picks the last ("Other") entry of a spinner and adds the name through its dialog. */
	private static void other(Fragment f, int spinnerId, String name) {
		Spinner s = (Spinner) find(f, spinnerId);
		Dialog before = ShadowDialog.getLatestDialog();
		s.setSelection(s.getCount() - 1);
		waitUntil(() -> ShadowDialog.getLatestDialog() != before);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edtother)).setText(name);
		d.findViewById(R.id.btnDone).performClick();
		waitUntil(() -> name.equals(shown(f, spinnerId)));
	}

	/** Taps the named rows of a check-list dialog, then Done. */
	private static void tick(Dialog d, String... names) {
		ListView list = (ListView) d.findViewById(R.id.subjectList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (String n : names)
				if (n.equals(text(row)))
					row.findViewById(R.id.txtcoursePatter).performClick();
		}
		d.findViewById(R.id.btnDone).performClick();
	}

	/** The text a spinner shows for its selected entry. */
	private static String shown(Fragment f, int spinnerId) {
		Spinner s = (Spinner) find(f, spinnerId);
		return text(s.getAdapter().getView(s.getSelectedItemPosition(), null, s));
	}

	/** The text of a TextView, or of the first TextView inside a layout. */
	private static String text(View v) {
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
