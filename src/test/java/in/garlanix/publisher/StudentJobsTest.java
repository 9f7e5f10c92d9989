/*
 * Drives the student's screens of PublisherActivity end to end under Robolectric. Each test logs
 * in, opens a screen through a menu entry, types and taps through its views and dialogs, and
 * checks what the server sent back or kept. Logging in, finding views, reading spinner and list
 * text, choosing and waiting come from AppTestBase, along with the shared server field, which one
 * test stops and replaces. openProfile, fromSubject and filter add the student steps. Profile
 * values should only be read after openProfile, because its spinners fill in after the screen
 * appears.
 */
package in.garlanix.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class StudentJobsTest extends AppTestBase {

	/**
	 * The account with a complete profile; incompleteProfileIsSentToCompleteIt logs in a different
	 * address with this same password.
	 */
	private static final String STUDENT = "student@example.com", PASSWORD = "student123";

	@Test
	public void profileShownSavedWithAnAddedCityAndShownAgain() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openProfile(main);
		assertEquals("Sam", text(find(f, R.id.editFirstName)));
		// Country, state and city are joined with slashes so that one assertion checks the whole
		// chain of place spinners the profile filled in.
		assertEquals("India/Maharashtra/Pune", shown(f, R.id.spinnerCountry) + "/" + shown(f, R.id.spinnerState) + "/" + shown(f, R.id.spinnerCity));
		assertEquals("Pune University/Bachelor of Engineering/College of Engineering Pune/Computer Engineering",
				shown(f, R.id.spinnerRegion) + "/" + shown(f, R.id.spinnerCourse) + "/" + shown(f, R.id.spinnerInstitute) + "/" + shown(f, R.id.spinnerBranch));
		// The course pattern is plain text, not a spinner, and is set together with the studies
		// spinners above.
		assertEquals("2015 Pattern", text(find(f, R.id.txtCoursePatter)));

		((EditText) find(f, R.id.editMobile1)).setText("9811111111");
		((Spinner) find(f, R.id.spinnerInstitute)).setSelection(2);
		// The pattern row opens a multiple-choice dialog; ticking a second pattern keeps the
		// first, so the reopened profile shows both, joined by a comma.
		find(f, R.id.txtCoursePatterRL).performClick();
		tick(ShadowDialog.getLatestDialog(), "2019 Pattern");
		Spinner city = (Spinner) find(f, R.id.spinnerCity);
		// The last city entry opens a dialog for typing a city that is not in the list. The next
		// line waits for that dialog's text field, because it only appears after the selection has
		// been handled.
		city.setSelection(city.getCount() - 1);
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtother) != null);
		Dialog other = ShadowDialog.getLatestDialog();
		((EditText) other.findViewById(R.id.edtother)).setText("Nagpur");
		other.findViewById(R.id.btnDone).performClick();
		// Saving waits until the typed city is the spinner's selection, so the reopened profile
		// can be checked for it.
		waitUntil(() -> "Nagpur".equals(shown(f, R.id.spinnerCity)));
		find(f, R.id.linearSaveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));
		// A complete save sets the stored complete-profile flag to "Y". The other menus check this
		// flag before they open, as incompleteProfileIsSentToCompleteIt shows.
		assertEquals("Y", Utility.getIsCompleteProfile(main));

		// Going to home first makes the profile entry load again, so the values below come from
		// the server and not from the screen that was just edited.
		openMenu(main, "Student_Home");
		Fragment again = openProfile(main);
		assertEquals("9811111111", text(find(again, R.id.editMobile1)));
		assertEquals("Nagpur", shown(again, R.id.spinnerCity));
		// Position 2 of the institute spinner, selected above, is expected to be this institute.
		assertEquals("Vishwakarma Institute of Technology", shown(again, R.id.spinnerInstitute));
		assertEquals("2015 Pattern,2019 Pattern", text(find(again, R.id.txtCoursePatter)));
	}

	@Test
	public void subjectsThatCannotBeReachedAfterTheScreenTurnedStopNothing() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		// Holding the GetSubjects reply for 2000 ms keeps the request in flight across the
		// recreate and the server stop.
		server.lag("GetSubjects", 2000);
		openMenu(main, "Student_Subjects");
		main.recreate(); // the device is turned while the subjects are on their way
		server.stop(); // and then they cannot be reached
		// The shared field is given a new running server so it does not keep the stopped one.
		server = StandInServer.start(0);
		// The answer reaches the screen that was left; it closes its loading dialog and nothing fails
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		settle();
	}

	@Test
	public void subjectRowsOpenTheirBooksQuestionPapersAndExams() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment subjects = openMenu(main, "Student_Subjects");
		ListView list = (ListView) find(subjects, R.id.subjectsList);
		// The adapter is only set when the subject reply arrives, so rows are read after that.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("Data Structures", "Operating Systems"), texts(list, R.id.txtSubjectName));
		// Row 0 is Data Structures and row 1 is Operating Systems, so each linked screen lists
		// only that subject's books, papers or exam dates.
		Fragment books = fromSubject(main, 0, R.id.bookLL);
		assertEquals(Arrays.asList("Data Structures Made Simple", "Data Structures Workbook"), loaded(books, R.id.booksGrid, R.id.txtBookName));
		Fragment papers = fromSubject(main, 1, R.id.questionpaperLL);
		assertEquals(Arrays.asList("Operating Systems"), loaded(papers, R.id.questionPaperList, R.id.txtSubjectName));
		// The papers screen is on top here, so fromSubject goes back to the subjects list through
		// the menu rather than reusing it.
		Fragment exams = fromSubject(main, 0, R.id.examtimetableLL);
		assertEquals(Arrays.asList("10-May-2016", "21-Nov-2016"), loaded(exams, R.id.examTimeTableList, R.id.txtDate));
	}

	@Test
	public void booksFilteredBySubjectAndABooksDetailWithItsEbookLink() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openMenu(main, "Student_Books");
		GridView grid = (GridView) find(f, R.id.booksGrid);
		assertEquals(Arrays.asList("Data Structures Made Simple", "Operating Systems Concepts", "Data Structures Workbook"),
				loaded(f, R.id.booksGrid, R.id.txtBookName));
		find(f, R.id.filterIcon).performClick();
		ListView subjects = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.subjectList);
		// The filter list starts with All, so position 1 in the click below is Data Structures.
		assertEquals(Arrays.asList("All", "Data Structures", "Operating Systems"), texts(subjects, R.id.txtBookName));
		// The old adapter is kept so the wait can tell when the filter has replaced it.
		ListAdapter before = grid.getAdapter();
		subjects.performItemClick(null, 1, 1);
		waitUntil(() -> grid.getAdapter() != before);
		assertEquals(Arrays.asList("Data Structures Made Simple", "Data Structures Workbook"), texts(grid, R.id.txtBookName));
		grid.performItemClick(null, 0, 0);
		Fragment detail = shownNext(main, f);
		// The ISBN comes from a separate detail request, so an empty field means that reply has
		// not arrived yet.
		waitUntil(() -> text(find(detail, R.id.txtISBNValue)).length() > 0);
		assertEquals("Data Structures Made Simple", text(find(detail, R.id.txtTitleValue)));
		assertEquals("978-81-000-0001-1", text(find(detail, R.id.txtISBNValue)));
		assertEquals("YES", text(find(detail, R.id.txtAvailValue)));
		find(detail, R.id.linkLL).performClick();
		// Tapping the e-book link starts an activity whose data is the book's URL; Robolectric
		// records the intent instead of launching it.
		assertEquals("http://ebooks.example/b001", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void questionPapersFilteredAndOneDownloadedAndCounted() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openMenu(main, "Student_Question_Papers");
		assertEquals(3, loaded(f, R.id.questionPaperList, R.id.txtSubjectName).size());
		ListView list = (ListView) find(f, R.id.questionPaperList);
		filter(f, 2, 5); // Subject, All, Data Structures, Operating Systems; May
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("May"), texts(list, R.id.txtDate));
		// The row view is built directly from the adapter, since the tap only needs that row's
		// download button and not a laid-out list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.downloadLL).performClick();
		// The server counts fetches per paper; the file is checked only once the count for paper
		// "1" reaches 1.
		waitUntil(() -> server.downloads("1") == 1);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Publisher/student/Question paper/1_2015_May.pdf").length() > 0);
	}

	@Test
	public void questionPaperThatCannotBeSavedIsNeitherReportedNorCounted() throws Exception {
		// Creating a plain file at the folder's path keeps the app from making the download
		// folder, so the file cannot be saved.
		File folder = new File(Environment.getExternalStorageDirectory(), "Publisher/student/Question paper");
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile()); // a plain file where the folder should be
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openMenu(main, "Student_Question_Papers");
		loaded(f, R.id.questionPaperList, R.id.txtSubjectName);
		ListView list = (ListView) find(f, R.id.questionPaperList);
		filter(f, 2, 5);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.downloadLL).performClick();
		NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for a notification whose text is no longer the in-progress one, which means the
		// download ended one way or the other.
		waitUntil(() -> shadowOf(notices).getAllNotifications().stream()
				.anyMatch(n -> !"Download in progress".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
		settle();
		// A failed save must show no completion toast, and the server must count no download.
		assertFalse(ShadowToast.showedToast("Download completed"));
		assertEquals(0, server.downloads("1"));
	}

	@Test
	public void examTimetableFilteredBySubjectAndMonth() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openMenu(main, "Student_Exam_Time_Table");
		// The two Data Structures rows are the two exam dates the subject screen's link listed.
		assertEquals(Arrays.asList("Data Structures", "Operating Systems", "Data Structures"),
				loaded(f, R.id.examTimeTableList, R.id.txtSubjectName));
		ListView list = (ListView) find(f, R.id.examTimeTableList);
		// Subject position 2 is Data Structures and month position 11 is the month that leaves
		// only the November date.
		filter(f, 2, 11);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("21-Nov-2016"), texts(list, R.id.txtDate));
		assertEquals(Arrays.asList("10:00 AM To 01:00 PM"), texts(list, R.id.txtTime));
	}

	@Test
	public void syllabusShownAndDownloaded() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openMenu(main, "Student_Syllabus");
		// Waits for the syllabus reply to fill the branch value before the three values are read.
		waitUntil(() -> text(find(f, R.id.txtBranchValue)).length() > 0);
		assertEquals("Pune University/Bachelor of Engineering/Computer Engineering",
				text(find(f, R.id.txtRegionValue)) + "/" + text(find(f, R.id.txtCourseValue)) + "/" + text(find(f, R.id.txtBranchValue)));
		find(f, R.id.syllabuslinkLL).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "Publisher/student/Syllabus/Bachelor_of_Engineering_2015_Pattern.pdf");
		// The expected size comes from the sample file the server sends, so the wait ends only
		// when the whole file has been written.
		long size = new File("stubs/standin/files/syllabus/comp-2015.pdf").length();
		waitUntil(() -> file.length() == size);
	}

	@Test
	public void coachingClassesFoundByCityWithAClassAndASubjectDetail() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openMenu(main, "Student_Coaching_Class");
		ListView list = (ListView) find(f, R.id.coachingClassesList);
		assertEquals(Arrays.asList("Bright Minds Classes", "Pinnacle Tutorials"), loaded(f, R.id.coachingClassesList, R.id.txtClassesName));
		find(f, R.id.filterIcon).performClick();
		View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Only a country is chosen, so Search must refuse with a state prompt and leave the filter
		// indicator showing its off image.
		choose(filter, R.id.spinnerCountryFilter, "India");
		filter.findViewById(R.id.btnsearch).performClick();
		assertEquals("Please select a state", lastToast());
		assertEquals(R.drawable.filter_no, shadowOf(((ImageView) find(f, R.id.filter_no)).getDrawable()).getCreatedFromResId());
		choose(filter, R.id.spinnerStateFilter, "Karnataka");
		choose(filter, R.id.spinnerCityFilter, "Bengaluru");
		// The adapter is kept so the wait can see when the city search has replaced the list.
		ListAdapter before = list.getAdapter();
		filter.findViewById(R.id.btnsearch).performClick();
		waitUntil(() -> list.getAdapter() != before);
		assertEquals(Arrays.asList("Pinnacle Tutorials"), texts(list, R.id.txtClassesName));
		list.performItemClick(null, 0, 0);
		Fragment detail = shownNext(main, f);
		ListView subjects = (ListView) find(detail, R.id.classesSubjectList);
		// The class's subject list arrives with the detail reply; the contact and address fields
		// are read after it is set.
		waitUntil(() -> subjects.getAdapter() != null);
		assertEquals("Ravi Shetty", text(find(detail, R.id.txtPersonName)));
		assertEquals("80 Brigade Road, Bengaluru", text(find(detail, R.id.txtAddress)));
		subjects.performItemClick(null, 0, 0);
		Fragment subject = shownNext(main, detail);
		assertEquals("Quantum Physics", text(find(subject, R.id.txtSubjectName)));
	}

	@Test
	public void resultShownAndItsLinkOpened() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openMenu(main, "Student_Result");
		waitUntil(() -> text(find(f, R.id.txtPatternValue)).length() > 0);
		assertEquals("Computer Engineering/2015 Pattern", text(find(f, R.id.txtBranchValue)) + "/" + text(find(f, R.id.txtPatternValue)));
		find(f, R.id.resultLinkLL).performClick();
		assertEquals("http://results.example/pune/be-computer-2015", shadowOf(main).getNextStartedActivity().getDataString());
		((Spinner) find(f, R.id.spinnerResult)).setSelection(1);
		// Lets the spinner's selection handling run, so the link switches to the revaluation
		// address before the next tap.
		settle();
		find(f, R.id.resultLinkLL).performClick();
		assertEquals("http://results.example/pune/be-computer-2015-revaluation", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void incompleteProfileIsSentToCompleteIt() {
		// This account's profile is incomplete, so opening Books asks the user to complete it
		// first.
		PublisherActivity main = logIn("newstudent@example.com", PASSWORD);
		Fragment f = openMenu(main, "Student_Books");
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please complete your profile first.", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(shownNext(main, f) instanceof StudentProfileFragment);
	}

	@Test
	public void badEmailIsRefusedAndAProfileSavedWithoutBranchCountsIncomplete() {
		PublisherActivity main = logIn(STUDENT, PASSWORD);
		Fragment f = openProfile(main);
		((EditText) find(f, R.id.editEmail1)).setText("sam@");
		find(f, R.id.linearSaveIcon).performClick();
		assertEquals("Please enter a valid email address", lastToast());
		((EditText) find(f, R.id.editEmail1)).setText(STUDENT);
		((Spinner) find(f, R.id.spinnerBranch)).setSelection(0);
		settle();
		// With the branch spinner at position 0, the save still succeeds, but the profile then
		// counts as incomplete, as the Subjects menu shows.
		find(f, R.id.linearSaveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));
		openMenu(main, "Student_Subjects");
		assertEquals("Please complete your profile first.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void profileTellsWhenTheNetworkDropsBeforeItLoads() {
		// The expected text is read from the app's string resource rather than written out.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_connection),
				messageWhenTheNetworkDropsWhileTheProfileLoads(logIn(STUDENT, PASSWORD), "Student_Profile"));
	}

	// ----- helpers

	/** Opens the profile and waits until the profile's places and studies are all shown. */
	private Fragment openProfile(PublisherActivity main) {
		Fragment f = openMenu(main, "Student_Profile");
		// A selection above position 0 means the reply came and the saved value was selected;
		// position 0 counts as no choice, as the branch test shows.
		waitUntil(() -> text(find(f, R.id.txtCoursePatter)).length() > 0 && ((Spinner) find(f, R.id.spinnerCity)).getSelectedItemPosition() > 0
				&& ((Spinner) find(f, R.id.spinnerInstitute)).getSelectedItemPosition() > 0
				&& ((Spinner) find(f, R.id.spinnerBranch)).getSelectedItemPosition() > 0);
		settle();
		return f;
	}

	/** Opens the subjects (unless shown), opens a row's back view and taps one of its links; returns the screen it opens. */
	private static Fragment fromSubject(PublisherActivity main, int row, int linkId) {
		// Reuses the subjects screen when it is already on top, so calls in a row do not reopen
		// the menu entry.
		Fragment subjects = content(main) instanceof SubjectFragment ? content(main) : openMenu(main, "Student_Subjects");
		ListView list = (ListView) find(subjects, R.id.subjectsList);
		// getChildAt only sees rows that have been laid out, so this waits until the wanted row
		// exists as a child.
		waitUntil(() -> list.getChildCount() > row);
		View v = list.getChildAt(row);
		// Tapping the front of a row turns it to its back, which holds the book, paper and exam
		// links.
		v.findViewById(R.id.front).performClick();
		assertEquals(View.VISIBLE, v.findViewById(R.id.back).getVisibility());
		v.findViewById(linkId).performClick();
		return shownNext(main, subjects);
	}

	/** The question paper / exam filter: a subject and a month position, then Search. */
	private static void filter(Fragment f, int subject, int month) {
		find(f, R.id.filterIcon).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((Spinner) d.findViewById(R.id.spinnerSubjectFilter)).setSelection(subject);
		((Spinner) d.findViewById(R.id.spinnerMonthFilter)).setSelection(month);
		// Search is tapped without waiting, so callers wait for the list's count themselves.
		d.findViewById(R.id.btnsearch).performClick();
	}
}
