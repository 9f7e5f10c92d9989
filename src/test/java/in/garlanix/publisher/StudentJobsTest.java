package in.garlanix.publisher;

import static org.junit.Assert.assertEquals;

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

public class StudentJobsTest extends AppTestBase {

	static {
		// Spinner.setSelection selects through the real layout pass only, as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	private static final String STUDENT = "student@example.com", PASSWORD = "student123";

	@Test
	public void profileShownSavedWithAnAddedCityAndShownAgain() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openProfile(main);
		assertEquals("Sam", text(find(f, R.id.editFirstName)));
		assertEquals("India/Maharashtra/Pune", shown(f, R.id.spinnerCountry) + "/" + shown(f, R.id.spinnerState) + "/" + shown(f, R.id.spinnerCity));
		assertEquals("Pune University/Bachelor of Engineering/College of Engineering Pune/Computer Engineering",
				shown(f, R.id.spinnerRegion) + "/" + shown(f, R.id.spinnerCourse) + "/" + shown(f, R.id.spinnerInstitute) + "/" + shown(f, R.id.spinnerBranch));
		assertEquals("2015 Pattern", text(find(f, R.id.txtCoursePatter)));

		((EditText) find(f, R.id.editMobile1)).setText("9811111111");
		((Spinner) find(f, R.id.spinnerInstitute)).setSelection(2);
		find(f, R.id.txtCoursePatterRL).performClick();
		tick(ShadowDialog.getLatestDialog(), "2019 Pattern");
		Spinner city = (Spinner) find(f, R.id.spinnerCity);
		city.setSelection(city.getCount() - 1);
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtother) != null);
		Dialog other = ShadowDialog.getLatestDialog();
		((EditText) other.findViewById(R.id.edtother)).setText("Nagpur");
		other.findViewById(R.id.btnDone).performClick();
		waitUntil(() -> "Nagpur".equals(shown(f, R.id.spinnerCity)));
		find(f, R.id.linearSaveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));
		assertEquals("Y", Utility.getIsCompleteProfile(main));

		openMenu(main, "Student_Home");
		Fragment again = openProfile(main);
		assertEquals("9811111111", text(find(again, R.id.editMobile1)));
		assertEquals("Nagpur", shown(again, R.id.spinnerCity));
		assertEquals("Vishwakarma Institute of Technology", shown(again, R.id.spinnerInstitute));
		assertEquals("2015 Pattern,2019 Pattern", text(find(again, R.id.txtCoursePatter)));
	}

	// ----- helpers

	/** Opens the profile and waits until the profile's places and studies are all shown. */
	private Fragment openProfile(PublisherActivity main) {
		// The screen asks for the profile once the country and region lists are in; a device has
		// laid the lists out by the time the reply comes back over the network.
		server.lag("GetStudentProfile", 1500);
		Fragment f = openMenu(main, "Student_Profile");
		waitUntil(() -> text(find(f, R.id.txtCoursePatter)).length() > 0 && ((Spinner) find(f, R.id.spinnerCity)).getSelectedItemPosition() > 0
				&& ((Spinner) find(f, R.id.spinnerInstitute)).getSelectedItemPosition() > 0
				&& ((Spinner) find(f, R.id.spinnerBranch)).getSelectedItemPosition() > 0);
		settle();
		return f;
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
