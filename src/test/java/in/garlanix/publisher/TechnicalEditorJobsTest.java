/*
 * Exercises the technical editor's screens against the server: profile, book, QR and solution
 * work, job status, question papers, syllabus, daily worksheets and uploaded files. open logs in
 * once per test into the main field and then goes through the menu. reopen passes through
 * Technical_Home first, because a repeated tap on the same entry does nothing. screen, toast and
 * rows make each step wait for the next fragment, toast or list contents rather than a fixed time.
 * toast also clears Robolectric's toast record, so the next check only sees later toasts. pickDate
 * and pickFile answer the system pickers, and longPress drives the edit and delete dialogs of the
 * lists.
 */
package in.garlanix.publisher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The technical editor's jobs, each from its menu entry, against the stand-in service. */
@Config(sdk = 35)
public class TechnicalEditorJobsTest extends AppTestBase {

	/**
	 * Set by the first open in a test and reused after that. JUnit makes a new instance for each
	 * test, so this starts null and each test logs in once.
	 */
	private PublisherActivity main;

	@Test
	public void profileIsShownAndSaved() {
		Fragment f = open("Technical_Profile");
		// Waiting until the city shows the saved value means the place spinners have been set from
		// the reply.
		waitUntil(() -> shown(f, R.id.spinnerCity).equals("Pune"));
		assertEquals("Tara", text(f, R.id.editFirstName));
		assertEquals("Maharashtra", shown(f, R.id.spinnerState));
		type(f, R.id.editFirstName, "Tina");
		choose(f, R.id.spinnerCity, "Mumbai");
		// A malformed second email blocks the save with its own message; clearing it then lets the
		// save go through, so that field may be empty.
		type(f, R.id.editEmail2, "tara@");
		find(f, R.id.linearSaveIcon).performClick();
		toast("Please Enter valid Email Address2");
		type(f, R.id.editEmail2, "");
		find(f, R.id.linearSaveIcon).performClick();
		toast("Profile Updated Successfully.");
		Fragment again = open("Technical_Profile");
		waitUntil(() -> shown(again, R.id.spinnerCity).equals("Mumbai"));
		assertEquals("Tina", text(again, R.id.editFirstName));
	}

	@Test
	public void bookWorkIsListedFilteredAddedEditedAndDeleted() {
		Fragment list = open("Technical_Books");
		assertEquals(List.of("B001", "B002"), rows(list, R.id.lsvBookWork, R.id.txtbookCode));

		find(list, R.id.filterIcon).performClick();
		// For book work the filter is a full fragment rather than a dialog, so it is found with
		// screen.
		Fragment filter = screen(TechnicalEditorBookWorkFilterFragment.class);
		choose(filter, R.id.spinnerRegionOfStudy, "Pune University");
		choose(filter, R.id.spinnerCourse, "Bachelor of Engineering");
		choose(filter, R.id.spinnerSubject, "Operating Systems");
		find(filter, R.id.btn_search).performClick();
		Fragment filtered = screen(TechnicalEditorManageBookWorkFragment.class);
		assertEquals(List.of("B002"), rows(filtered, R.id.lsvBookWork, R.id.txtbookCode));

		// The list shown now is the filtered one, so the menu is entered again through home to get
		// the full list.
		list = reopen("Technical_Books");
		find(list, R.id.addIcon).performClick();
		Fragment add = screen(TechnicalEditorAddBookWorkFragment.class);
		// The book field's suggestion adapter is filled from a reply; typing waits for it so the
		// title can match a suggestion.
		waitUntil(() -> ((AutoCompleteTextView) find(add, R.id.editBookCode)).getAdapter() != null);
		type(add, R.id.editBookCode, "Data Structures Workbook");
		// Adds the typed book as row 0 of the book list, whose order field is set next.
		find(add, R.id.linearAddBook).performClick();
		EditText newOrder = (EditText) row(add, R.id.bookList, 0).findViewById(R.id.editOrder);
		newOrder.setText("1");
		find(add, R.id.SaveIcon).performClick();
		// B001 already holds order 1, as the edit below shows, so the same number is refused and
		// nothing is saved.
		toast("order no. 1 is already exist");
		newOrder.setText("2");
		find(add, R.id.SaveIcon).performClick();
		toast("Work saved successfully.");
		list = screen(TechnicalEditorManageBookWorkFragment.class);
		// The list follows the order numbers: B001 at 1, the new B003 at 2, then B002.
		assertEquals(List.of("B001", "B003", "B002"), rows(list, R.id.lsvBookWork, R.id.txtbookCode));

		longPress(list, R.id.lsvBookWork, 0, R.id.txtEdit);
		Fragment edit = screen(TechnicalEditorAddBookWorkFragment.class);
		EditText order = (EditText) row(edit, R.id.bookList, 0).findViewById(R.id.editOrder);
		assertEquals("1", order.getText().toString());
		order.setText("3");
		find(edit, R.id.SaveIcon).performClick();
		toast("Work saved successfully.");
		list = screen(TechnicalEditorManageBookWorkFragment.class);
		// Moving B001 to 3 puts B003, at 2, first; B002 stays last.
		assertEquals(List.of("B003", "B001", "B002"), rows(list, R.id.lsvBookWork, R.id.txtbookCode));

		// Position 2 is B002; it disappears from the shown list and, after reopening, from the
		// server too.
		longPress(list, R.id.lsvBookWork, 2, R.id.txtDelete);
		toast("Deleted successfully.");
		assertEquals(List.of("B003", "B001"), rows(list, R.id.lsvBookWork, R.id.txtbookCode));
		assertEquals(List.of("B003", "B001"), rows(reopen("Technical_Books"), R.id.lsvBookWork, R.id.txtbookCode));
	}

	@Test
	public void newBooksWithABlankOrderAndATakenOrderAreRefused() {
		find(open("Technical_Books"), R.id.addIcon).performClick();
		Fragment add = screen(TechnicalEditorAddBookWorkFragment.class);
		waitUntil(() -> ((AutoCompleteTextView) find(add, R.id.editBookCode)).getAdapter() != null);
		// Both books are added in one go; only the second row is then given an order, the taken 1,
		// and the first is left blank.
		for (String book : new String[] { "Data Structures Workbook", "Machine Learning Handbook" }) {
			type(add, R.id.editBookCode, book);
			find(add, R.id.linearAddBook).performClick();
		}
		((EditText) row(add, R.id.bookList, 1).findViewById(R.id.editOrder)).setText("1");
		find(add, R.id.SaveIcon).performClick();
		toast("order no. 1 is already exist");
		// Nothing was saved, so the server still lists only the original two.
		assertEquals(List.of("B001", "B002"), rows(reopen("Technical_Books"), R.id.lsvBookWork, R.id.txtbookCode));
	}

	@Test
	public void qrWorkIsListedFilteredAddedEditedAndDeleted() {
		// QR work starts with CS101 as the editor's subject and adds CS102; solution work swaps
		// the two.
		subjectWork("Technical_QR", TechnicalEditorQRWorkfilterFragment.class, TechnicalEditorAddQRWorkFragment.class,
				TechnicalEditorManageQRWorkFragment.class, "CS101", "Data Structures", "CS102", "Operating Systems");
	}

	@Test
	public void solutionWorkIsListedFilteredAddedEditedAndDeleted() {
		subjectWork("Technical_Solution", TechnicalEditorSolutionWorkfilterFragment.class, TechnicalEditorAddSolutionWorkFragment.class,
				TechnicalEditorManageSolutionWorkFragment.class, "CS102", "Operating Systems", "CS101", "Data Structures");
	}

	@Test
	public void jobStatusIsMarkedOnEachTab() {
		Fragment f = open("Technical_JobStatus");
		find(f, R.id.headerBooksLL).performClick();
		assertEquals(List.of("Incomplete", "Complete"), rows(f, R.id.bookList, R.id.txtComplete));
		// Rows 0 and 1 are ticked; each tap flips its box, so the incomplete row becomes complete
		// and the complete one becomes incomplete.
		tick(f, R.id.bookList, 0, 1);
		toast("Job status updated successfully.");
		assertEquals(List.of("Complete", "Incomplete"), rows(f, R.id.bookList, R.id.txtComplete));
		find(f, R.id.headerQRLL).performClick();
		tick(f, R.id.QRList, 0);
		toast("Job status updated successfully.");
		find(f, R.id.headerSolutionLL).performClick();
		tick(f, R.id.SolutionList, 0);
		toast("Job status updated successfully.");

		Fragment again = reopen("Technical_JobStatus");
		find(again, R.id.headerBooksLL).performClick();
		assertEquals(List.of("Complete", "Incomplete"), rows(again, R.id.bookList, R.id.txtComplete));
		find(again, R.id.headerQRLL).performClick();
		assertEquals(List.of("Complete"), rows(again, R.id.QRList, R.id.txtComplete));
		find(again, R.id.headerSolutionLL).performClick();
		assertEquals(List.of("Complete"), rows(again, R.id.SolutionList, R.id.txtComplete));
	}

	@Test
	public void questionPapersAreFilteredAndDownloaded() {
		Fragment f = open("Technical_QuestionPapers");
		assertEquals(4, rows(f, R.id.questionPaperList, R.id.txtSubjectName).size());
		find(f, R.id.filterIcon).performClick();
		View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		choose(filter, R.id.spinnerSubjectFilter, "Data Structures");
		choose(filter, R.id.spinnerMonthFilter, "November");
		filter.findViewById(R.id.btnsearch).performClick();
		// The filter reply replaces the rows, so this waits for the single November row before
		// reading the subject.
		waitUntil(() -> rows(f, R.id.questionPaperList, R.id.txtDate).equals(List.of("November")));
		assertEquals(List.of("Data Structures"), rows(f, R.id.questionPaperList, R.id.txtSubjectName));
		row(f, R.id.questionPaperList, 0).findViewById(R.id.downloadLL).performClick();
		toast("Download completed");
		// The saved paper must match the server's sample file byte for byte.
		downloaded("Technical Editor/Question paper/1_2024_November.pdf", "papers/cs101-nov-2024.pdf");
	}

	@Test
	public void syllabusIsDownloaded() {
		Fragment f = open("Technical_Syllabus");
		// The region spinner's entries combine region, course, branch and pattern into one text.
		choose(f, R.id.spinnerRegionOfStudy, "Pune University Bachelor of Engineering Mechanical Engineering 2015 Pattern");
		find(f, R.id.syllabuslinkLL).performClick();
		toast("Download completed");
		// The syllabus is saved under a lower-case folder name, unlike the question paper's.
		downloaded("technical editor/Syllabus/Pune_University.pdf", "syllabus/mech-2015.pdf");
	}

	@Test
	public void dailyWorkSheetsAreFilteredAddedEditedDownloadedAndDeleted() throws IOException {
		Fragment sheets = open("Technical_DailyWorkSheet");
		assertEquals(List.of("11-Apr-2016", "04-Apr-2016"), rows(sheets, R.id.workSheetList, R.id.txtFromdateValue));
		find(sheets, R.id.filterIcon).performClick();
		View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The range from 1 to 9 April keeps only the sheet dated 04-Apr-2016.
		pickDate(filter.findViewById(R.id.txtdateFrom), LocalDate.of(2016, 4, 1));
		pickDate(filter.findViewById(R.id.txtdateTo), LocalDate.of(2016, 4, 9));
		filter.findViewById(R.id.btnsearch).performClick();
		waitUntil(() -> rows(sheets, R.id.workSheetList, R.id.txtFromdateValue).equals(List.of("04-Apr-2016")));

		find(sheets, R.id.addIcon).performClick();
		Fragment add = screen(TechnicalEditorAddDailyWorkFragment.class);
		// A date after today is refused and the field is left empty.
		pickDate(find(add, R.id.txtdateFrom), LocalDate.now().plusDays(1));
		toast("You can not select future date");
		assertEquals("", text(add, R.id.txtdateFrom));
		pickDate(find(add, R.id.txtdateFrom), LocalDate.of(2016, 5, 2));
		pickDate(find(add, R.id.txtdateTo), LocalDate.of(2016, 5, 6));
		type(add, R.id.editWorkdone, "Indexed chapter 4");
		pickFile(add, R.id.img_Upload, "week-18.txt", "Index done");
		find(add, R.id.SaveIcon).performClick();
		toast("Worksheet saved successfully.");
		Fragment list = screen(TechnicalEditorManageDailyWorkSheetFragment.class);
		// The newly saved sheet is listed first.
		assertEquals(List.of("Indexed chapter 4", "QR codes for Operating Systems", "Proofread chapters 1-3 of Data Structures Made Simple"),
				rows(list, R.id.workSheetList, R.id.txtWorkName));

		longPress(list, R.id.workSheetList, 0, R.id.txtEdit);
		Fragment edit = screen(TechnicalEditorAddDailyWorkFragment.class);
		// The edit screen loads the saved sheet, so its date shows in the dd-MMM-yyyy form of the
		// list.
		assertEquals("02-May-2016", text(edit, R.id.txtdateFrom));
		type(edit, R.id.editWorkdone, "Indexed chapters 4-5");
		find(edit, R.id.SaveIcon).performClick();
		toast("Worksheet saved successfully.");
		list = screen(TechnicalEditorManageDailyWorkSheetFragment.class);
		assertEquals("Indexed chapters 4-5", rows(list, R.id.workSheetList, R.id.txtWorkName).get(0));
		row(list, R.id.workSheetList, 0).findViewById(R.id.downloadLL).performClick();
		toast("Download completed");
		assertEquals("Index done", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
				"Publisher/technical editor/Daily Worksheet/Bookhouse_Publications_3.txt").toPath())));

		longPress(list, R.id.workSheetList, 0, R.id.txtDelete);
		toast("Deleted successfully.");
		// After the delete, the list reopened without a filter holds the original two sheets
		// again.
		assertEquals(List.of("11-Apr-2016", "04-Apr-2016"), rows(reopen("Technical_DailyWorkSheet"), R.id.workSheetList, R.id.txtFromdateValue));
	}

	@Test
	public void filesAreUploadedEditedDownloadedAndDeleted() throws IOException {
		Fragment list = open("Technical_UploadFiles");
		assertEquals(List.of("Style guide"), rows(list, R.id.fileList, R.id.txtfileDescription));
		find(list, R.id.AddIcon).performClick();
		Fragment add = screen(TechnicalEditorAddFileUploadFragment.class);
		// A file with the exe extension is refused before any save; the txt file picked next
		// replaces it.
		pickFile(add, R.id.img_Upload, "setup.exe", "MZ");
		toast("This file extension is not valid");
		pickFile(add, R.id.img_Upload, "chapter-notes.txt", "Notes");
		type(add, R.id.editFileDescription, "Chapter notes");
		find(add, R.id.SaveIcon).performClick();
		toast("File saved successfully.");
		list = screen(TechnicalEditorManageUploadFileFragment.class);
		assertEquals(List.of("Style guide", "Chapter notes"), rows(list, R.id.fileList, R.id.txtfileDescription));

		longPress(list, R.id.fileList, 1, R.id.txtEdit);
		Fragment edit = screen(TechnicalEditorAddFileUploadFragment.class);
		type(edit, R.id.editFileDescription, "Chapter 4 notes");
		find(edit, R.id.SaveIcon).performClick();
		toast("File saved successfully.");
		list = screen(TechnicalEditorManageUploadFileFragment.class);
		assertEquals(List.of("Style guide", "Chapter 4 notes"), rows(list, R.id.fileList, R.id.txtfileDescription));
		row(list, R.id.fileList, 1).findViewById(R.id.downloadLL).performClick();
		toast("Download completed");
		assertEquals("Notes", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
				"Publisher/technical editor/File/chapter-notes.txt_2.txt").toPath())));

		longPress(list, R.id.fileList, 1, R.id.txtDelete);
		toast("Deleted successfully.");
		assertEquals(List.of("Style guide"), rows(reopen("Technical_UploadFiles"), R.id.fileList, R.id.txtfileDescription));
	}

	@Test
	public void profileTellsWhenTheNetworkDropsBeforeItLoads() {
		// Unlike the student test, this one writes the expected text out rather than reading a
		// resource.
		assertEquals("Internet connection required !", messageWhenTheNetworkDropsWhileTheProfileLoads(logIn("editor@example.com", "editor123"), "Technical_Profile"));
	}

	// ----- helpers

	/** Taps a date field and sets the date in the picker that opens. */
	private static void pickDate(View field, LocalDate date) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months run from 0 to 11 while LocalDate's run from 1 to 12, so April,
		// 4, is passed as 3.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Gives the date listener time to run before the caller reads the field or the toast.
		brief();
	}

	/** Taps the attach button and answers the picker with a new file of that name and text. */
	private void pickFile(Fragment f, int buttonId, String name, String content) throws IOException {
		// The file is written into the activity's cache folder so that Uri.fromFile points at real
		// content.
		File file = new File(main.getCacheDir(), name);
		Files.write(file.toPath(), content.getBytes());
		// Maps the text after the last dot, such as "exe" for setup.exe, to text/plain so a MIME
		// lookup on the picked file finds a type.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(name.substring(name.lastIndexOf('.') + 1), "text/plain");
		find(f, buttonId).performClick();
		// The button starts a picker for a result; its intent is peeked and answered with the
		// file's URI as though a file had been chosen.
		Intent chooser = shadowOf(main).peekNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		brief();
	}

	/** Asserts the download under Publisher/ holds the stand-in's sample file. */
	private static void downloaded(String path, String sample) {
		try {
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/files", sample)),
					Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Publisher/" + path).toPath()));
		} catch (IOException e) {
			// An unreadable file becomes an AssertionError, so a missing download fails like any
			// other check.
			throw new AssertionError(e);
		}
	}

	/** Ticks the boxes of job status rows and saves. */
	private static void tick(Fragment f, int listId, int... positions) {
		for (int position : positions)
			row(f, listId, position).findViewById(R.id.chkComplete).performClick();
		find(f, R.id.linearSaveIcon).performClick();
	}

	/** QR or solution work: the editor has subject mine (order 1); adds other (order 2), moves mine to 3, filters, deletes. */
	private void subjectWork(String entry, Class<? extends Fragment> filterKind, Class<? extends Fragment> addKind,
			Class<? extends Fragment> listKind, String mine, String mineName, String other, String otherName) {
		Fragment list = open(entry);
		assertEquals(List.of(mine), rows(list, R.id.bookList, R.id.txtSubjectCode));

		find(list, R.id.addIcon).performClick();
		Fragment add = screen(addKind);
		type(add, R.id.editSubjectCode, otherName);
		// Adds the typed subject as row 0 of the subject list, whose order is set next.
		find(add, R.id.qrLL).performClick();
		((EditText) row(add, R.id.SubjectList, 0).findViewById(R.id.editOrder)).setText("2");
		find(add, R.id.SaveIcon).performClick();
		toast("Work saved successfully.");
		list = screen(listKind);
		assertEquals(List.of(mine, other), rows(list, R.id.bookList, R.id.txtSubjectCode));

		// Row 0 is the editor's own subject, saved with order 1.
		longPress(list, R.id.bookList, 0, R.id.txtEdit);
		Fragment edit = screen(addKind);
		EditText order = (EditText) row(edit, R.id.SubjectList, 0).findViewById(R.id.editOrder);
		assertEquals("1", order.getText().toString());
		order.setText("3");
		find(edit, R.id.SaveIcon).performClick();
		toast("Work saved successfully.");
		list = screen(listKind);
		// The other subject, at order 2, now comes before the editor's, at 3.
		assertEquals(List.of(other, mine), rows(list, R.id.bookList, R.id.txtSubjectCode));

		find(list, R.id.filterIcon).performClick();
		Fragment filter = screen(filterKind);
		choose(filter, R.id.spinnerRegionOfStudy, "Pune University");
		choose(filter, R.id.spinnerCourse, "Bachelor of Engineering");
		choose(filter, R.id.spinnerSubject, mineName);
		find(filter, R.id.btn_search).performClick();
		// Makes sure the filter screen has been left before screen looks for the list.
		waitUntil(() -> content(main) != filter);
		list = screen(listKind);
		assertEquals(List.of(mine), rows(list, R.id.bookList, R.id.txtSubjectCode));

		longPress(list, R.id.bookList, 0, R.id.txtDelete);
		toast("Deleted successfully.");
		// The filtered list shows only the deleted subject, so it is now empty.
		assertEquals(List.of(), rows(list, R.id.bookList, R.id.txtSubjectCode));
		// Reopening without the filter shows that only the other subject remains on the server.
		assertEquals(List.of(other), rows(reopen(entry), R.id.bookList, R.id.txtSubjectCode));
	}

	private Fragment open(String entry) {
		if (main == null)
			main = logIn("editor@example.com", "editor123");
		return openMenu(main, entry);
	}

	/** Opens an entry again: the menu ignores a tap on the entry whose screen it opened last. */
	private Fragment reopen(String entry) {
		open("Technical_Home");
		return open(entry);
	}

	/** Waits for a screen of this kind to be on top (and its first replies to arrive). */
	private Fragment screen(Class<? extends Fragment> kind) {
		// The screen counts as ready when a fragment of this kind is on top, its view exists and
		// no progress dialog is up.
		waitUntil(() -> kind.isInstance(content(main)) && content(main).getView() != null && !loading());
		brief();
		return content(main);
	}

	/** Waits for this toast (among those shown since the last one awaited); says which came last instead. */
	private static void toast(String message) {
		try {
			// If the toast never appears, the AssertionError is replaced by a comparison with the
			// last toast, so the failure names what was actually shown.
			waitUntil(() -> ShadowToast.showedToast(message));
		} catch (AssertionError e) {
			assertEquals(message, lastToast());
		}
		// Clearing the record means the next call only sees toasts shown after this one.
		ShadowToast.reset();
	}

	/** Whether a progress dialog is up. */
	private static boolean loading() {
		// Only the latest dialog is checked; a progress dialog under another dialog goes
		// unnoticed.
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof ProgressDialog && d.isShowing();
	}

	/** Lets layout and posted work run for a moment. */
	private static void brief() {
		// Waits a fixed 150 ms of wall time, letting layout and posted work run meanwhile.
		long end = System.currentTimeMillis() + 150;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** The laid-out row view at a position of a list. */
	private static View row(Fragment f, int listId, int position) {
		ListView l = (ListView) find(f, listId);
		// Lays out the adapter's rows so getChildAt has views to return.
		shadowOf(l).populateItems();
		// Children only cover the visible rows, so the first visible position is taken off; for
		// position 3 with row 1 first, child 2 is returned.
		return l.getChildAt(position - l.getFirstVisiblePosition());
	}

	/** The text of one view of each row of a list (none while it is hidden). */
	private static List<String> rows(Fragment f, int listId, int textId) {
		ListView l = (ListView) find(f, listId);
		// A hidden list or one with no adapter reads as empty, which is how a list emptied by a
		// delete is checked.
		return l.getVisibility() == View.VISIBLE && l.getAdapter() != null ? texts(l, textId) : List.of();
	}

	/** Long-presses a row and taps an entry of the dialog that opens. */
	private static void longPress(Fragment f, int listId, int position, int entryId) {
		ListView l = (ListView) find(f, listId);
		AdapterView.OnItemLongClickListener listener = l.getOnItemLongClickListener();
		// Calls the list's long-press listener directly with the laid-out row, passing the
		// position as the id too.
		listener.onItemLongClick(l, row(f, listId, position), position, position);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(entryId).performClick();
		// Lets the delete or edit reply be handled before the caller checks the result.
		settle();
	}
}
