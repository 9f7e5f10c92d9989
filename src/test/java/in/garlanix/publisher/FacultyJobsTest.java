/*
 * Drives the faculty account, and one author account, through the profile, subjects, books,
 * question papers, syllabus, timetable and communications screens; each test logs in and opens a
 * menu entry by name. Loads are asynchronous, so every step first waits on an adapter, a count, a
 * text or a new fragment, and several checks keep the old adapter to detect that a list was
 * rebuilt. Downloads are checked as files at expected paths under external storage. Uploads go
 * through attach, which answers the file chooser with a file written by file. The server field
 * from the base class counts downloads, and one test stops it and swaps in a new one.
 */
package in.garlanix.publisher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class FacultyJobsTest extends AppTestBase {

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
		// Several choices are joined with commas and no spaces, and the subject line below uses
		// the same form.
		assertEquals("Computer Engineering,Mechanical Engineering", text(find(f, R.id.txtBranch)));
		assertEquals("2015 Pattern,2019 Pattern", text(find(f, R.id.txtCoursePatter)));
		assertEquals("Data Structures,Machine Learning", text(find(f, R.id.txtSubject)));
		assertEquals("", text(find(f, R.id.editMobile2))); // the service sends null for a missing number

		((EditText) find(f, R.id.editMobile1)).setText("9811111111");
		// Tapping the subject text opens a choice dialog; the base class's tick checks "Operating
		// Systems", which the reopened screen must list after the two existing subjects.
		find(f, R.id.txtSubject).performClick();
		tick(ShadowDialog.getLatestDialog(), "Operating Systems");
		// other picks each spinner's last entry and types a new name, so the saved profile holds a
		// city and an institute that were not in the lists before.
		other(f, R.id.spinnerCity, "Nagpur");
		other(f, R.id.spinnerInstitute, "Pune Institute of Computer Technology");
		find(f, R.id.linearSaveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));

		// Going home and back makes the profile load afresh, so the asserts read saved values
		// rather than what is on screen.
		openMenu(main, "Faculty_Home");
		Fragment again = openProfile(main);
		assertEquals("9811111111", text(find(again, R.id.editMobile1)));
		assertEquals("Nagpur", shown(again, R.id.spinnerCity));
		assertEquals("Pune Institute of Computer Technology", shown(again, R.id.spinnerInstitute));
		assertEquals("Data Structures,Machine Learning,Operating Systems", text(find(again, R.id.txtSubject)));
	}

	@Test
	public void profileTellsWhenTheNetworkDropsBeforeItLoads() {
		assertEquals("Internet connection required !", messageWhenTheNetworkDropsWhileTheProfileLoads(logIn(FACULTY, PASSWORD), "Faculty_Profile"));
	}

	@Test
	public void subjectRowOpensItsBooksAndQuestionPapers() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment subjects = openMenu(main, "Faculty_Subjects");
		ListView list = (ListView) find(subjects, R.id.subjectsList);
		// Waiting for two laid-out children, not just an adapter, lets getChildAt reach real rows
		// whose views the clicks then change.
		waitUntil(() -> list.getChildCount() == 2);
		assertEquals(Arrays.asList("Data Structures", "Machine Learning"), texts(list, R.id.txtSubjectName));
		View row = list.getChildAt(0);
		// Tapping the front face shows the back face, which holds the books and question-paper
		// links.
		row.findViewById(R.id.front).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.back).getVisibility());
		row.findViewById(R.id.bookLL).performClick();
		// shownNext is given the subjects screen so it yields the screen that replaces it; only
		// the first subject's two books are expected there.
		Fragment books = shownNext(main, subjects);
		GridView grid = (GridView) find(books, R.id.booksGrid);
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(Arrays.asList("Data Structures Made Simple", "Data Structures Workbook"), texts(grid, R.id.txtBookName));

		// The menu is opened again for a fresh list before the second row is flipped.
		subjects = openMenu(main, "Faculty_Subjects");
		ListView again = (ListView) find(subjects, R.id.subjectsList);
		waitUntil(() -> again.getChildCount() == 2);
		again.getChildAt(1).findViewById(R.id.front).performClick();
		again.getChildAt(1).findViewById(R.id.questionpaperLL).performClick();
		Fragment papers = shownNext(main, subjects);
		ListView paperList = (ListView) find(papers, R.id.questionPaperList);
		waitUntil(() -> paperList.getAdapter() != null);
		assertEquals(Arrays.asList("Machine Learning"), texts(paperList, R.id.txtSubjectName));
	}

	@Test
	public void booksFilteredBySubjectAndABooksDetail() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment f = openMenu(main, "Faculty_Books");
		GridView grid = (GridView) find(f, R.id.booksGrid);
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(Arrays.asList("Data Structures Made Simple", "Data Structures Workbook", "Machine Learning Handbook"),
				texts(grid, R.id.txtBookName));
		find(f, R.id.filterIcon).performClick();
		// The filter dialog lists "All" followed by each subject.
		ListView subjects = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.subjectList);
		assertEquals(Arrays.asList("All", "Data Structures", "Machine Learning"), texts(subjects, R.id.txtBookName));
		// Filtering installs a new adapter, so waiting for an object other than this one shows the
		// filter has been applied.
		ListAdapter before = grid.getAdapter();
		// Position 2 is "Machine Learning" in the list checked above; a null view is enough for
		// the click listener here.
		subjects.performItemClick(null, 2, 2);
		waitUntil(() -> grid.getAdapter() != before);
		assertEquals(Arrays.asList("Machine Learning Handbook"), texts(grid, R.id.txtBookName));
		grid.performItemClick(null, 0, 0);
		Fragment detail = shownNext(main, f);
		// The detail fills after its own load, so the wait is on the ISBN before any field is
		// read.
		waitUntil(() -> text(find(detail, R.id.txtISBNValue)).length() > 0);
		assertEquals("Machine Learning Handbook", text(find(detail, R.id.txtTitleValue)));
		assertEquals("978-81-000-0004-2", text(find(detail, R.id.txtISBNValue)));
	}

	@Test
	public void questionPaperFilteredAndDownloadedAndCounted() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment f = openMenu(main, "Faculty_Question_Papers");
		ListView list = (ListView) find(f, R.id.questionPaperList);
		waitUntil(() -> list.getAdapter() != null);
		// All three papers show before filtering.
		assertEquals(3, list.getAdapter().getCount());
		find(f, R.id.filterIcon).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.spinnerSubjectFilter)).setSelection(3); // Subject, All, Data Structures, Machine Learning
		ListAdapter before = list.getAdapter();
		// The spinner set above is position 3 of "Subject, All, Data Structures, Machine
		// Learning", so only the Machine Learning paper should remain.
		filter.findViewById(R.id.btnsearch).performClick();
		waitUntil(() -> list.getAdapter() != before);
		assertEquals(Arrays.asList("Machine Learning"), texts(list, R.id.txtSubjectName));
		// The row is built through getView outside the list, and its download link still starts
		// the download.
		list.getAdapter().getView(0, null, list).findViewById(R.id.downloadLL).performClick();
		File paper = new File(Environment.getExternalStorageDirectory(), "Publisher/faculty/Question paper/Machine_Learning_2025_May.pdf");
		// The server's count for "4" reaching 1 shows the request arrived; the length check then
		// confirms bytes were written to the expected path.
		waitUntil(() -> server.downloads("4") == 1);
		assertTrue(paper.length() > 0);
	}

	@Test
	public void syllabusChosenDownTheListsAndDownloaded() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment f = openMenu(main, "Faculty_Syllabus");
		Spinner branch = (Spinner) find(f, R.id.spinnerBranch), pattern = (Spinner) find(f, R.id.spinnerCoursePattern);
		// Both counts must be reached, which means the branch and pattern lists have loaded,
		// before either selection is made.
		waitUntil(() -> branch.getCount() == 3 && pattern.getCount() == 4);
		assertEquals("Pune University", shown(f, R.id.spinnerRegionOfStudy));
		assertEquals("Bachelor of Engineering", shown(f, R.id.spinnerCourse));
		branch.setSelection(1);
		settle();
		assertEquals("Computer Engineering", shown(f, R.id.spinnerBranch));
		pattern.setSelection(3);
		settle();
		assertEquals("2019 Pattern", shown(f, R.id.spinnerCoursePattern));
		find(f, R.id.syllabuslinkLL).performClick();
		// The saved file name joins the course and pattern names with underscores in place of
		// spaces.
		File syllabus = new File(Environment.getExternalStorageDirectory(), "Publisher/Faculty/Syllabus/Bachelor_of_Engineering_2019_Pattern.pdf");
		waitUntil(() -> syllabus.length() > 0);
	}

	@Test
	public void timetableEntryAddedAndEdited() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment list = openTimetable(main);
		assertEquals(Arrays.asList("Data Structures", "Machine Learning"), texts(timetable(list), R.id.txtSubjectName));
		assertEquals(Arrays.asList("09:00 AM-10:00 AM", "02:30 PM-04:30 PM"), texts(timetable(list), R.id.txtTime));

		find(list, R.id.addIcon).performClick();
		Fragment add = timetableForm(main, list);
		// Hour positions start at 01 and minute positions at 00, so {10, 0, 0, 11, 30, 1} reads
		// 11:00 AM to 12:30 PM, the time checked for the new third row; subject position 1 is Data
		// Structures.
		fillTimetable(add, 6, 1, new int[] { 10, 0, 0, 11, 30, 1 }, "Room 5");
		find(add, R.id.btn_submit).performClick();
		// After a successful submit the list comes back with the new entry added last.
		Fragment added = shownNext(main, add);
		waitUntil(() -> timetable(added).getAdapter() != null);
		assertEquals("Timetable saved successfully.", lastToast());
		assertEquals(Arrays.asList("Data Structures", "Machine Learning", "Data Structures"), texts(timetable(added), R.id.txtSubjectName));
		assertEquals("11:00 AM-12:30 PM", texts(timetable(added), R.id.txtTime).get(2));

		// The edit link of the second row opens the same form, filled with that entry.
		timetable(added).getAdapter().getView(1, null, timetable(added)).findViewById(R.id.linearLayout_Edit).performClick();
		Fragment edit = timetableForm(main, added);
		assertEquals("Machine Learning", shown(edit, R.id.spinnersubject));
		assertEquals("02", shown(edit, R.id.spinnerHR));
		assertEquals("PM", shown(edit, R.id.spinnerAM));
		assertEquals("Lab 2", text(find(edit, R.id.editlocation)));
		((Spinner) find(edit, R.id.spinnerToHR)).setSelection(4); // 05 PM
		find(edit, R.id.btn_submit).performClick();
		Fragment edited = shownNext(main, edit);
		waitUntil(() -> timetable(edited).getAdapter() != null);
		// Only the to-hour changed, so the second entry keeps its 30 minutes and becomes 02:30
		// PM-05:30 PM.
		assertEquals(Arrays.asList("09:00 AM-10:00 AM", "02:30 PM-05:30 PM", "11:00 AM-12:30 PM"), texts(timetable(edited), R.id.txtTime));
	}

	@Test
	public void timetableRefusesToTimeBeforeFromTimeAndMissingLocation() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment list = openTimetable(main);
		find(list, R.id.addIcon).performClick();
		Fragment add = timetableForm(main, list);
		// The to-time is checked before the location, so this refusal comes even though a location
		// is given.
		fillTimetable(add, 2, 2, new int[] { 9, 0, 0, 8, 0, 0 }, "Room 7"); // 10:00 AM to 09:00 AM
		find(add, R.id.btn_submit).performClick();
		assertEquals("Please check from-time and to-time", lastToast());
		// Valid times with a location of one space are refused as a missing location.
		fillTimetable(add, 2, 2, new int[] { 9, 0, 0, 10, 0, 0 }, " ");
		find(add, R.id.btn_submit).performClick();
		assertEquals("Please Enter Location", lastToast());
		settle();
		// After both refusals and a settle, the form is still the content screen: neither submit
		// moved on.
		assertEquals(add, content(main));
	}

	@Test
	public void communicationAddedWithFileThenRepliedToAndAttachmentDownloaded() throws Exception {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment list = openCommunications(main);
		assertEquals(Arrays.asList("Review copy of Data Structures"), texts(communications(list), R.id.txtSubjectName));
		assertEquals("Bookhouse Publications", texts(communications(list), R.id.txtUpdateBy).get(0));

		find(list, R.id.addIcon).performClick();
		Fragment add = shownNext(main, list);
		// The publisher spinner fills asynchronously and has to be loaded before the form is
		// submitted.
		waitUntil(() -> ((Spinner) find(add, R.id.spinnerpublisher)).getAdapter() != null);
		assertEquals("Bookhouse Publications", shown(add, R.id.spinnerpublisher));
		((EditText) find(add, R.id.editsubject)).setText("Errata");
		((EditText) find(add, R.id.editquery)).setText("Page 12 has a typo.");
		// Written to the root of external storage; an existing file of that name is truncated and
		// overwritten.
		File errata = file("errata.txt", "p. 12: 'teh' for 'the'");
		attach(main, find(add, R.id.img_Upload), errata);
		find(add, R.id.btn_submit).performClick();
		Fragment added = shownNext(main, add);
		waitUntil(() -> communications(added).getAdapter() != null);
		// The new communication is listed before the older one.
		assertEquals(Arrays.asList("Errata", "Review copy of Data Structures"), texts(communications(added), R.id.txtSubjectName));
		assertEquals("Farhan Ali", texts(communications(added), R.id.txtUpdateBy).get(0));

		communications(added).getAdapter().getView(0, null, communications(added)).findViewById(R.id.linearEditIcon).performClick();
		Fragment thread = shownNext(main, added);
		ListView messages = (ListView) find(thread, R.id.list_Updatecommunication);
		waitUntil(() -> messages.getAdapter() != null);
		assertEquals("Errata", text(find(thread, R.id.txtScreenName)));
		assertEquals(Arrays.asList("Page 12 has a typo."), texts(messages, R.id.txtMsg));
		((EditText) find(thread, R.id.editQuery)).setText("Also page 40.");
		// The first reply is text only and the second is only an attachment, so the thread ends
		// with an empty message text.
		send(thread, messages);
		attach(main, find(thread, R.id.attachIcon), file("page40.txt", "p. 40"));
		send(thread, messages);
		assertEquals(Arrays.asList("Page 12 has a typo.", "Also page 40.", ""), texts(messages, R.id.txtMsg));
		// The text-only reply has no file, so its link is hidden.
		assertEquals(View.GONE, messages.getAdapter().getView(1, null, messages).findViewById(R.id.linkLL).getVisibility());

		messages.getAdapter().getView(0, null, messages).findViewById(R.id.linkLL).performClick();
		File download = new File(Environment.getExternalStorageDirectory(), "Publisher/faculty/Communication/Farhan_Ali_5.txt");
		waitUntil(() -> download.length() > 0);
		// The first message carries the attachment uploaded with the new communication, and the
		// download must match it byte for byte.
		assertArrayEquals(Files.readAllBytes(errata.toPath()), Files.readAllBytes(download.toPath()));
	}

	@Test
	public void communicationsThatCannotBeReachedLeaveTheScreenUsable() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		server.stop(); // the app still asks the stopped server's port
		// Port 0 takes any free port; the field then holds a running server while the app's
		// requests go to the stopped one.
		server = StandInServer.start(0);
		openMenu(main, "Faculty_Communication");
		waitUntil(() -> main.getString(R.string.Server_error).equals(lastToast()));
		// After the error the most recent dialog is not left showing, so it cannot block the
		// screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void attachmentDownloadedByAnAuthorLandsInTheAuthorsFolder() throws Exception {
		PublisherActivity main = logIn("author@example.com", "author123");
		Fragment list = openMenu(main, "Author_Communication");
		waitUntil(() -> communications(list).getAdapter() != null);
		communications(list).getAdapter().getView(0, null, communications(list)).findViewById(R.id.linearEditIcon).performClick();
		Fragment thread = shownNext(main, list);
		ListView messages = (ListView) find(thread, R.id.list_Updatecommunication);
		waitUntil(() -> messages.getAdapter() != null);
		// The second message of the author's first thread carries the file; it must land in the
		// author's folder and match the server's copy under stubs.
		messages.getAdapter().getView(1, null, messages).findViewById(R.id.linkLL).performClick();
		File download = new File(Environment.getExternalStorageDirectory(), "Publisher/author/Communication/_4.txt");
		waitUntil(() -> download.length() > 0);
		assertArrayEquals(Files.readAllBytes(new File("stubs/standin/files/communications/second-edition-schedule.txt").toPath()),
				Files.readAllBytes(download.toPath()));
	}

	@Test
	public void profileSavedForAnotherCourseWithoutSubjectsSendsSubjectScreenToProfile() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment f = openProfile(main);
		((Spinner) find(f, R.id.spinnerRegion)).setSelection(1); // Mumbai University
		// A new region reloads the courses; the count of 2 shows the reload finished before the
		// course is chosen.
		waitUntil(() -> ((Spinner) find(f, R.id.spinnerCourse)).getCount() == 2);
		((Spinner) find(f, R.id.spinnerCourse)).setSelection(1); // Bachelor of Commerce
		waitUntil(() -> ((Spinner) find(f, R.id.spinnerInstitute)).getCount() == 3);
		// The new course leaves no subjects chosen, and the profile is saved without any.
		assertEquals("", text(find(f, R.id.txtSubject)));
		find(f, R.id.linearSaveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));

		openMenu(main, "Faculty_Subjects");
		// Opening subjects without any subject in the profile shows this dialog instead of the
		// list.
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please complete your profile first.", shadowOf(gate).getMessage());
		gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> content(main) instanceof FacultyProfileFragment);
	}

	@Test
	public void syllabusOfAPatternOutsideTheChosenBranchIsNotDownloaded() {
		PublisherActivity main = logIn(FACULTY, PASSWORD);
		Fragment f = openMenu(main, "Faculty_Syllabus");
		Spinner branch = (Spinner) find(f, R.id.spinnerBranch), pattern = (Spinner) find(f, R.id.spinnerCoursePattern);
		waitUntil(() -> branch.getCount() == 3 && pattern.getCount() == 4);
		branch.setSelection(1); // Computer Engineering
		settle();
		pattern.setSelection(2); // 2015 Pattern of Mechanical Engineering
		settle();
		find(f, R.id.syllabuslinkLL).performClick();
		// A pattern from another branch gives this toast and no download.
		assertEquals("Syllabus not found", lastToast());
	}

	// ----- helpers

	private static Fragment openProfile(PublisherActivity main) {
		Fragment f = openMenu(main, "Faculty_Profile");
		// Subjects, institute and city arrive in separate loads, so all three must be filled
		// before the profile counts as shown.
		waitUntil(() -> text(find(f, R.id.txtSubject)).length() > 0 && ((Spinner) find(f, R.id.spinnerInstitute)).getSelectedItemPosition() > 0
				&& ((Spinner) find(f, R.id.spinnerCity)).getSelectedItemPosition() > 0);
		return f;
	}

	/** Picks the last ("Other") entry of a spinner and adds the name through its dialog. */
	private static void other(Fragment f, int spinnerId, String name) {
		Spinner s = (Spinner) find(f, spinnerId);
		// The dialog current before the selection is kept so the wait can tell when the new one
		// opens.
		Dialog before = ShadowDialog.getLatestDialog();
		s.setSelection(s.getCount() - 1);
		waitUntil(() -> ShadowDialog.getLatestDialog() != before);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edtother)).setText(name);
		d.findViewById(R.id.btnDone).performClick();
		// The spinner shows the typed name only once the name has been added and selected.
		waitUntil(() -> name.equals(shown(f, spinnerId)));
	}

	private static Fragment openTimetable(PublisherActivity main) {
		Fragment f = openMenu(main, "Faculty_MyTime_Table");
		waitUntil(() -> timetable(f).getAdapter() != null);
		return f;
	}

	private static ListView timetable(Fragment f) {
		return (ListView) find(f, R.id.timeTable_list);
	}

	/** The entry form opened from the timetable, once its subjects are in. */
	private static Fragment timetableForm(PublisherActivity main, Fragment list) {
		Fragment form = shownNext(main, list);
		waitUntil(() -> ((Spinner) find(form, R.id.spinnersubject)).getAdapter() != null);
		// settle runs work still pending after the subjects arrive, such as filling an entry being
		// edited, so it does not overwrite what the test selects next.
		settle();
		return form;
	}

	/** Day and subject positions, from and to times as hour, minute and AM/PM positions, location. */
	private static void fillTimetable(Fragment f, int day, int subject, int[] times, String location) {
		((Spinner) find(f, R.id.spinnerday)).setSelection(day);
		((Spinner) find(f, R.id.spinnersubject)).setSelection(subject);
		// The order matches the times array: from hour, minute and AM/PM, then to hour, minute and
		// AM/PM.
		int[] ids = { R.id.spinnerHR, R.id.spinnerMinute, R.id.spinnerAM, R.id.spinnerToHR, R.id.spinnerToMinute, R.id.spinnerToAM };
		for (int i = 0; i < ids.length; i++)
			((Spinner) find(f, ids[i])).setSelection(times[i]);
		((EditText) find(f, R.id.editlocation)).setText(location);
	}

	private static Fragment openCommunications(PublisherActivity main) {
		Fragment f = openMenu(main, "Faculty_Communication");
		waitUntil(() -> communications(f).getAdapter() != null);
		return f;
	}

	private static ListView communications(Fragment f) {
		return (ListView) find(f, R.id.communication_list);
	}

	/** A file on the device's storage, as a file picker would offer it. */
	private static File file(String name, String content) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** Taps the attach button and picks the file in the chooser it opens. */
	private static void attach(PublisherActivity main, View button, File file) {
		// Maps the txt extension to text/plain so a type lookup on the picked file finds one.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
		button.performClick();
		// The click starts a chooser for a result; receiveResult answers it with RESULT_OK and the
		// file's Uri, as a picker would.
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** Sends the reply and waits for the thread to be loaded again. */
	private static void send(Fragment thread, ListView messages) {
		// The send reloads the thread, so a new adapter object marks the moment the reply is in
		// the list.
		ListAdapter before = messages.getAdapter();
		find(thread, R.id.sendIcon).performClick();
		waitUntil(() -> messages.getAdapter() != before);
	}
}
