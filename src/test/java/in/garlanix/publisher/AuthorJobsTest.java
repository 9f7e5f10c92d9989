/*
 * Drives the author's screens end to end under Robolectric against the local test server started
 * by AppTestBase. Each test opens a menu entry through open, which logs in on first use, then
 * waits for server replies before checking lists, spinners, dialogs, toasts or downloaded files.
 * JUnit makes a new instance for each test, so the cached main screen never carries over and every
 * test logs in again. The profile test saves, then reopens the screen to show that the changes
 * came back from the server.
 */
package in.garlanix.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The author's jobs, each through its menu entry against the stand-in. */
public class AuthorJobsTest extends AppTestBase {

	/**
	 * Null until the first open call in a test. The incomplete-profile test sets it itself so it
	 * can change the preferences before any screen opens.
	 */
	private PublisherActivity main;

	private Fragment open(String entry) {
		if (main == null)
			main = logIn("author@example.com", "author123");
		return openMenu(main, entry);
	}

	/**
	 * Waits for at least one row, not just an adapter, because an adapter can be set before the
	 * reply fills it. A reply with no rows makes waitUntil fail after its 20-second limit.
	 */
	private static AbsListView filled(Fragment f, int id) {
		AbsListView list = (AbsListView) find(f, id);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Opens the profile and waits until the stored profile, its place and its courses are shown. */
	private Fragment openProfile() {
		Fragment f = open("Author_Profile");
		// A city moved off its first entry means the country, state and city lists loaded in turn
		// and matched the stored place. A non-empty course text means the course list loaded too.
		// Both must hold before any field is read.
		waitUntil(() -> ((Spinner) find(f, R.id.spinnerCity)).getSelectedItemPosition() > 0 && text(f, R.id.txtCourse).length() > 0);
		return f;
	}

	@Test
	public void profileShowsStoredValuesAndSavesChanges() {
		Fragment f = openProfile();
		assertEquals("Anita", text(f, R.id.editFirstName));
		assertEquals("India/Karnataka/Bengaluru", shown(f, R.id.spinnerCountry) + "/" + shown(f, R.id.spinnerState) + "/" + shown(f, R.id.spinnerCity));
		assertEquals("Mumbai University,Pune University", text(f, R.id.txtRegionOfStudy));
		assertEquals("Bachelor of Commerce,Bachelor of Engineering", text(f, R.id.txtCourse));

		((EditText) find(f, R.id.editFirstName)).setText("Anitha");
		find(f, R.id.txtCourse).performClick();
		Dialog courses = ShadowDialog.getLatestDialog();
		ListView list = courses.findViewById(R.id.subjectList);
		// Ticking row 2 adds a third course to the two stored ones; after saving and reopening,
		// the field lists all three, comma-separated in that order.
		list.getAdapter().getView(2, null, list).findViewById(R.id.txtcoursePatter).performClick(); // Bachelor of Science
		courses.findViewById(R.id.btnDone).performClick();
		find(f, R.id.saveIcon).performClick();
		// The save reply arrives on another thread, so the test polls for the success toast
		// instead of checking right after the click.
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));

		Fragment again = openProfile();
		assertEquals("Anitha", text(again, R.id.editFirstName));
		assertEquals("Bachelor of Commerce,Bachelor of Engineering,Bachelor of Science", text(again, R.id.txtCourse));
	}

	@Test
	public void profileTellsWhenTheNetworkDropsBeforeItLoads() {
		assertEquals("Internet connection required !", messageWhenTheNetworkDropsWhileTheProfileLoads(logIn("author@example.com", "author123"), "Author_Profile"));
	}

	@Test
	public void profileRefusesAnInvalidEmail() {
		Fragment f = openProfile();
		((EditText) find(f, R.id.editEmail1)).setText("anita@");
		find(f, R.id.saveIcon).performClick();
		// The email check refuses before any request is sent, so the toast is already the latest
		// one when the click returns and no wait is needed.
		assertEquals("Please Enter valid Email Address", lastToast());
	}

	@Test
	public void subjectRowOpensItsBooksAndQuestionPapers() {
		Fragment f = open("Author_Subjects");
		AbsListView subjects = filled(f, R.id.subjectsList);
		assertEquals(Arrays.asList("Data Structures", "Operating Systems", "Machine Learning", "Thermodynamics", "Financial Accounting"),
				texts(subjects, R.id.txtSubjectName));
		// The row's front view is tapped before its books action; content executes pending
		// transactions, so the replacing fragment is found without waiting.
		subjects.getChildAt(0).findViewById(R.id.front).performClick();
		subjects.getChildAt(0).findViewById(R.id.bookLL).performClick();
		Fragment books = content(main);
		assertEquals(Arrays.asList("Data Structures Made Simple", "Data Structures Workbook"), texts(filled(books, R.id.booksGrid), R.id.txtBookName));

		f = open("Author_Subjects");
		subjects = filled(f, R.id.subjectsList);
		// After a fresh open only some rows are laid out; populateItems lays out every row, so
		// getChildAt(4), the fifth subject, exists.
		shadowOf(subjects).populateItems();
		subjects.getChildAt(4).findViewById(R.id.front).performClick();
		subjects.getChildAt(4).findViewById(R.id.questionpaperLL).performClick();
		Fragment papers = content(main);
		assertEquals(Arrays.asList("Financial Accounting"), texts(filled(papers, R.id.questionPaperList), R.id.txtSubjectName));
	}

	@Test
	public void booksFilterBySubjectAndOpenDetail() {
		Fragment f = open("Author_Books");
		GridView grid = (GridView) filled(f, R.id.booksGrid);
		assertEquals(6, texts(grid, R.id.txtBookName).size());
		find(f, R.id.filterIcon).performClick();
		ListView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.subjectList);
		// The filtered grid shrinks to the single book of the chosen subject, and the detail
		// screen opened from it shows that book's title, author and price.
		subjects.performItemClick(null, 4, 4); // All, Data Structures, Financial Accounting, Machine Learning, Operating Systems
		waitUntil(() -> texts(grid, R.id.txtBookName).equals(Arrays.asList("Operating Systems Concepts")));

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Fragment detail = content(main);
		waitUntil(() -> text(detail, R.id.txtTitleValue).equals("Operating Systems Concepts"));
		assertEquals("Vikram Joshi", text(detail, R.id.txtAuthorValue));
		assertEquals("Rs. 300", text(detail, R.id.txtPriceValue));
	}

	@Test
	public void questionPaperFilterAndDownload() {
		Fragment f = open("Author_Question_Papers");
		ListView papers = (ListView) filled(f, R.id.questionPaperList);
		assertEquals(6, texts(papers, R.id.txtSubjectName).size());
		find(f, R.id.filterIcon).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.spinnerSubjectFilter)).setSelection(2); // Subject, All, Data Structures
		filter.findViewById(R.id.btnsearch).performClick();
		// The filtered papers are told apart by their month column; the one at index 1, November,
		// is the one downloaded below.
		waitUntil(() -> texts(papers, R.id.txtDate).equals(Arrays.asList("May", "November")));

		papers.getChildAt(1).findViewById(R.id.downloadLL).performClick();
		// The saved name joins subject, year and month with underscores under the author's
		// question-paper folder on external storage.
		File file = new File(Environment.getExternalStorageDirectory(), "Publisher/Author/Question paper/Data_Structures_2024_November.pdf");
		// Waits until the server has recorded one download of paper id 2, then checks that the
		// file is not empty.
		waitUntil(() -> server.downloads("2") == 1);
		assertTrue(file.length() > 0);
	}

	@Test
	public void syllabusDownloadsTheChosenFile() {
		Fragment f = open("Author_Syllabus");
		Spinner syllabi = (Spinner) find(f, R.id.spinnerRegionOfStudy);
		waitUntil(() -> syllabi.getAdapter() != null);
		assertEquals(4, syllabi.getAdapter().getCount());
		// Settling after the selection lets the screen react before the selected row's second text
		// view is read.
		syllabi.setSelection(3);
		settle();
		assertEquals("Bachelor of Commerce", ((TextView) syllabi.getSelectedView().findViewById(R.id.txtSpinnerItem2)).getText().toString());
		find(f, R.id.syllabuslinkLL).performClick();
		// Spaces in region, course, subject and pattern become underscores in the saved name.
		// Completion is known only from the toast, not from a server count.
		File file = new File(Environment.getExternalStorageDirectory(), "Publisher/Author/Syllabus/Mumbai_University_Bachelor_of_Commerce_Accountancy_2018_Pattern.txt");
		waitUntil(() -> ShadowToast.showedToast("Download completed"));
		assertTrue(file.length() > 0);
	}

	/** The subjects screen asks an author whose profile lacks courses to complete it; YES leads there. */
	@Test
	public void incompleteProfilePromptOpensTheAuthorProfile() {
		main = logIn("author@example.com", "author123");
		// Written after login, so the subjects screen opened next finds an incomplete profile and
		// shows its prompt as the latest dialog.
		Utility.getSharepreference(main).edit().putString(Utility.PREFERENCE_ISCOMPLETEPROFILE, "N").commit(); // as login stores it for an author without courses
		open("Author_Subjects");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settling lets the replace run before the content frame is checked.
		settle();
		assertTrue(content(main) instanceof AuthorProfile);
	}
}
