/*
 * Drives the coaching-class account through its profile and subject screens under Robolectric:
 * each test logs in, opens menu entries by name and checks the views and toasts the app shows. The
 * profile test checks the loaded values, an email refusal, and that a save survives leaving and
 * reopening the screen. The subject test styles parts of the details text, saves while a word is
 * still being composed, reopens, and checks both the HTML loaded into the web view and the spans
 * restored in the editor. The helpers wait for asynchronous loads, so each step acts only once the
 * list or spinner it touches is filled.
 */
package in.garlanix.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.telrorex.editor.customview.CustomEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The coaching class's jobs: its profile, and its subjects with their rich-text details. */
public class CoachingJobsTest extends AppTestBase {

	/**
	 * Each test assigns this through logIn before calling openProfile or openSubject, which both
	 * read it.
	 */
	private PublisherActivity main;

	private Fragment openProfile() {
		Fragment f = openMenu(main, "Coaching_Profile");
		Spinner city = (Spinner) find(f, R.id.spinnerCity);
		// A selection past position 0 shows the stored profile has started to apply; the two
		// settle calls below let the chained state and city reloads finish before the caller reads
		// any spinner.
		waitUntil(() -> city.getSelectedItemPosition() > 0);
		// The state list is asked for twice; the second city list selects the stored city again.
		settle();
		settle();
		return f;
	}

	@Test
	public void profileShowsRefusesBadEmailSavesAndShowsAgain() {
		main = logIn("coaching@example.com", "coaching123");
		Fragment f = openProfile();
		assertEquals("Bright Minds Classes", text(f, R.id.editcoachingclassName));
		assertEquals("coaching@example.com", text(f, R.id.editEmail1));
		assertEquals("India / Maharashtra / Pune", shown(f, R.id.spinnerCountry) + " / " + shown(f, R.id.spinnerState)
				+ " / " + shown(f, R.id.spinnerCity));
		// An address with no dot after the "@" is refused as soon as save is tapped, so the toast
		// is asserted with no wait.
		type(f, R.id.editEmail1, "coaching@example");
		find(f, R.id.saveIcon).performClick();
		assertEquals("Please enter valid Email Address1", lastToast());

		type(f, R.id.editEmail1, "coaching@example.com");
		type(f, R.id.editEmail2, "office@example.com");
		type(f, R.id.personName, "Anil Joshi");
		((Spinner) find(f, R.id.spinnerCity)).setSelection(1);
		settle();
		find(f, R.id.saveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));

		// Moving to another screen and back makes the profile load again, so the asserts below
		// read what was saved, not what is still typed in the fields.
		openMenu(main, "Coaching_Subjects");
		f = openProfile();
		assertEquals("Anil Joshi", text(f, R.id.personName));
		assertEquals("office@example.com", text(f, R.id.editEmail2));
		assertEquals("Mumbai", shown(f, R.id.spinnerCity));
	}

	@Test
	public void profileTellsWhenTheNetworkDropsBeforeItLoads() {
		// The base-class check runs with this account and the profile's menu name, and returns the
		// message the app shows.
		assertEquals("Internet connection required !", messageWhenTheNetworkDropsWhileTheProfileLoads(logIn("coaching@example.com", "coaching123"), "Coaching_Profile"));
	}

	@Test
	public void subjectDetailsEditedWithStylesAndColourShowStyledLater() {
		main = logIn("coaching@example.com", "coaching123");
		Fragment detail = openSubject(openMenu(main, "Coaching_Subjects"));
		assertEquals("Data Structures", text(detail, R.id.txtContent));
		// Tapping edit must show the action bar and fill the editor with the current details.
		find(detail, R.id.linearEditDetail).performClick();
		assertEquals(View.VISIBLE, find(detail, R.id.lnlAction).getVisibility());
		CustomEditText editor = (CustomEditText) find(detail, R.id.CustomEditor);
		assertEquals("Weekend batches, 40 hours, fee Rs. 6000.", editor.getText().toString().trim());
		// Offsets in "Weekend batches, 40 hours, fee Rs. 6000.": 0–7 is "Weekend", 8–15 "batches",
		// 27–30 "fee" and 31–35 "Rs. " with its trailing space, which is exactly the coloured text
		// checked later.
		style(editor, 0, 7, find(detail, R.id.btnBold));
		style(editor, 8, 15, find(detail, R.id.btnItalics));
		style(editor, 27, 30, find(detail, R.id.btnUnderline));
		editor.setSelection(31, 35);
		find(detail, R.id.btnChangeTextColor).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// seekBars walks the tree depth first in child order, so index 0 is the first bar in the
		// layout, the one the later Color.RED check needs at its maximum.
		SeekBar red = seekBars(picker.getWindow().getDecorView()).get(0);
		for (int i = 0; i < 20; i++) // to the right end, as with the arrow key
			red.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// The colour applies to the 31–35 selection still set in the editor; the other bars are
		// left alone, which is what makes the result exactly Color.RED.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !picker.isShowing());
		// Moving the caret to the end makes the composing text below land after "6000.".
		editor.setSelection(editor.length());
		editor.onCreateInputConnection(new EditorInfo()).setComposingText("Enrol", 1); // saved while still being typed
		find(detail, R.id.linearSaveIcon).performClick();
		waitUntil(() -> "Subject details updated successfully.".equals(lastToast()));

		// Back returns to the subject list; openSubject then waits for its reload and taps the
		// same first row.
		find(content(main), R.id.backIcon).performClick();
		waitUntil(() -> content(main) instanceof CoachingClassModuleSubjectFragment);
		detail = openSubject(content(main));
		// The saved details are read from the HTML last loaded into the web view, not from the
		// editor.
		String saved = shadowOf((WebView) find(detail, R.id.webviewSDetail)).getLastLoadDataWithBaseURL().data;
		assertTrue(saved.contains("<b>Weekend</b> <i>batches</i>"));
		assertTrue(saved.contains("Enrol"));
		// The underline set on 27–30 must not spread over the text typed at the end.
		assertFalse(saved.contains("<u>Enrol"));
		find(detail, R.id.linearEditDetail).performClick();
		// Opening the editor again turns the saved HTML back into spans, which the styled checks
		// read.
		Spanned shown = ((CustomEditText) find(detail, R.id.CustomEditor)).getText();
		// "40 hours" was not made bold in this test, so its bold comes with the loaded details and
		// must survive the save.
		assertEquals("Weekend|40 hours|", styled(shown, StyleSpan.class, s -> s.getStyle() == Typeface.BOLD));
		assertEquals("batches|", styled(shown, StyleSpan.class, s -> s.getStyle() == Typeface.ITALIC));
		assertEquals("fee|", styled(shown, UnderlineSpan.class, s -> true));
		assertEquals("Rs. |", styled(shown, ForegroundColorSpan.class, s -> s.getForegroundColor() == Color.RED));

		((CustomEditText) find(detail, R.id.CustomEditor)).setText("");
		find(detail, R.id.linearSaveIcon).performClick();
		// An emptied editor is refused on the spot, with no request and no wait.
		assertEquals("Please Enter some content", lastToast());
	}

	/** Waits for the subject list and taps its first row; returns the detail screen. */
	private Fragment openSubject(Fragment list) {
		// The list must have an adapter with exactly the two subjects; getView(0, null, rows)
		// builds a row view so performItemClick has a view to pass.
		ListView rows = (ListView) find(list, R.id.coachingsubjectLists);
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		// The tap swaps the content fragment, so the helper waits for the detail type before
		// returning it.
		waitUntil(() -> content(main) instanceof CoachingModuleSubjectDetailFragment);
		return content(main);
	}

	/**
	 * The selection must be set before the click, because each toggle acts on the current
	 * selection of start (inclusive) to end (exclusive).
	 */
	private static void style(CustomEditText editor, int start, int end, View toggle) {
		editor.setSelection(start, end);
		toggle.performClick();
	}

	/** The text under each span of that type which passes the check, each followed by "|". */
	private static <T> String styled(Spanned text, Class<T> type, Predicate<T> check) {
		// Entries follow the order getSpans returns; a style split across two spans gives two
		// entries, so the expected strings also pin how many spans there are.
		StringBuilder b = new StringBuilder();
		for (T span : text.getSpans(0, text.length(), type))
			if (check.test(span))
				b.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append('|');
		return b.toString();
	}

	/**
	 * A SeekBar is collected and not searched inside; any other leaf adds nothing, so a tree
	 * without bars gives an empty list.
	 */
	private static List<SeekBar> seekBars(View view) {
		List<SeekBar> bars = new ArrayList<>();
		if (view instanceof SeekBar)
			bars.add((SeekBar) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bars.addAll(seekBars(((ViewGroup) view).getChildAt(i)));
		return bars;
	}
}
