/*
 * Exercises the bookseller's screens under Robolectric: the @Before method logs in for each test,
 * and screens are opened through the sliding menu while the tests wait on the test server's
 * replies. The helpers chain the navigation. openOrderFilter and openPlaceOrder both start from
 * the orders screen, pickDate drives a DatePickerDialog, and order fills one row of the
 * place-order list. Refusals are read from toasts and successes from alert dialogs. Some tests
 * reopen a screen to check that saved values come back.
 */
package in.garlanix.publisher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The bookseller's jobs, through the screens its menu opens, against the stand-in service. */
public class BooksellerJobsTest extends AppTestBase {

	/**
	 * Set fresh before each test, because JUnit creates a new instance for each one.
	 */
	private PublisherActivity main;

	@Before
	public void logInAsBookseller() {
		main = logIn("bookseller@example.com", "seller123");
	}

	private Fragment openProfile() {
		Fragment f = openMenu(main, "BookSeller_Profile");
		// The city spinner leaves its first entry only after the country, state and city lists and
		// the stored profile have all loaded.
		waitUntil(() -> ((Spinner) find(f, R.id.spinnerCity)).getSelectedItemPosition() > 0);
		return f;
	}

	@Test
	public void profileTellsWhenTheNetworkDropsBeforeItLoads() {
		assertEquals("Internet connection required !", messageWhenTheNetworkDropsWhileTheProfileLoads(main, "BookSeller_Profile"));
	}

	/** Picks a date in the picker the date field opens. */
	private static void pickDate(Fragment f, int fieldId, int year, int month, int day) {
		find(f, fieldId).performClick();
		settle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so callers pass the calendar month and one is
		// subtracted. For example, (2016, 4, 10) sets April, and the field then reads 10-Apr-2016.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private Fragment openOrderFilter() {
		find(openMenu(main, "BookSeller_Order"), R.id.filterIcon).performClick();
		// The filter icon replaces the orders screen, so the test waits until the content frame
		// holds the filter fragment.
		waitUntil(() -> content(main) instanceof BooksOrderFilterFragment);
		return content(main);
	}

	@Test
	public void profileShowsSavesAndShowsAgain() {
		Fragment f = openProfile();
		assertEquals("City Book Depot", text(f, R.id.sellername));
		assertEquals("Pune University", text(f, R.id.txtRegoinOfStudy));
		assertEquals("orders@example.com,stock@example.com", text(f, R.id.editnotificationemail));
		find(f, R.id.txtRegoinOfStudy).performClick();
		Dialog regions = ShadowDialog.getLatestDialog();
		ListView list = (ListView) regions.findViewById(R.id.subjectList);
		// Ticking row 0 adds a second region to the stored one; after saving, the field lists
		// both, comma-separated.
		list.getAdapter().getView(0, null, list).findViewById(R.id.txtcoursePatter).performClick();
		regions.findViewById(R.id.btnDone).performClick();
		type(f, R.id.sellername, "City Book Depot Annexe");
		type(f, R.id.editsalesemail, "sales@example.com,desk@example.com");
		type(f, R.id.editsalesmobile, "9800000036,9800000037");
		find(f, R.id.saveIcon).performClick();
		waitUntil(() -> "Profile Updated Successfully.".equals(lastToast()));

		// Switching to the orders screen first means the next openProfile builds a new profile
		// screen, which reads the saved values back from the server.
		openMenu(main, "BookSeller_Order");
		f = openProfile();
		assertEquals("City Book Depot Annexe", text(f, R.id.sellername));
		assertEquals("Mumbai University,Pune University", text(f, R.id.txtRegoinOfStudy));
		assertEquals("sales@example.com,desk@example.com", text(f, R.id.editsalesemail));
		assertEquals("9800000036,9800000037", text(f, R.id.editsalesmobile));
	}

	@Test
	public void profileRefusesAnInvalidEmailInAList() {
		Fragment f = openProfile();
		// Only the second, incomplete address is bad, yet the whole list is refused with a toast
		// before any request.
		type(f, R.id.editsalesemail, "sales@example.com,desk@");
		find(f, R.id.saveIcon).performClick();
		assertEquals("Please enter valid Sales Email address", lastToast());
	}

	@Test
	public void ordersListAndOneOrdersLines() {
		Fragment orders = openMenu(main, "BookSeller_Order");
		// Orders are listed newest first, so order 1001's quantity and total are read at index 1.
		assertEquals(Arrays.asList("Order No.- 1002", "Order No.- 1001"), loaded(orders, R.id.list_manage_Order, R.id.txtorderno));
		assertEquals("Incomplete", loaded(orders, R.id.list_manage_Order, R.id.txtStatusValue).get(0));
		assertEquals("15", loaded(orders, R.id.list_manage_Order, R.id.txtQuantityvalue).get(1));
		assertEquals("4000/-", loaded(orders, R.id.list_manage_Order, R.id.txtTotalAmountValue).get(1));
		((ListView) find(orders, R.id.list_manage_Order)).performItemClick(null, 1, 1);
		waitUntil(() -> content(main) instanceof BookSellerBookListDetail);
		assertEquals("Data Structures Made Simple", loaded(content(main), R.id.list_manage_Order, R.id.txtBookTitle).get(0));
		assertEquals(Arrays.asList("250 X 10 = 2500.0", "300 X 5 = 1500.0"), loaded(content(main), R.id.list_manage_Order, R.id.txtPrice));
	}

	@Test
	public void filterNarrowsTheOrders() {
		Fragment f = openOrderFilter();
		// choose waits until the spinner offers the entry, so entries that arrive later from the
		// server are still found. The calls run from publisher down to status.
		choose(f, R.id.spinnerpublisher, "Bookhouse Publications");
		choose(f, R.id.spinnerregion, "Pune University");
		choose(f, R.id.spinnercourse, "Bachelor of Engineering");
		choose(f, R.id.spinnerpattern, "2015 Pattern");
		choose(f, R.id.spinnerbranch, "Computer Engineering");
		choose(f, R.id.spinnerbookcode, "Data Structures Made Simple");
		choose(f, R.id.spinnerstatus, "Complete");
		type(f, R.id.edit_AmtFrom, "1000");
		type(f, R.id.edit_AmtTo, "5000");
		pickDate(f, R.id.txtdateFrom, 2016, 4, 1);
		pickDate(f, R.id.txtdateTo, 2016, 4, 10);
		assertEquals("10-Apr-2016", text(f, R.id.txtdateTo));
		find(f, R.id.btn_search).performClick();
		waitUntil(() -> content(main) instanceof BooksManageOrderFragment);
		// Only order 1001 meets every criterion, including amounts from 1000 to 5000 and dates
		// from 1 to 10 April 2016.
		assertEquals(Arrays.asList("Order No.- 1001"), loaded(content(main), R.id.list_manage_Order, R.id.txtorderno));
	}

	@Test
	public void filterRefusesToDateBeforeFromDate() {
		Fragment f = openOrderFilter();
		pickDate(f, R.id.txtdateFrom, 2016, 4, 20);
		pickDate(f, R.id.txtdateTo, 2016, 4, 10);
		find(f, R.id.btn_search).performClick();
		// A from-date later than the to-date is refused at once with a toast, and no search runs.
		assertEquals("Please check from-date and to-date", lastToast());
	}

	/** Ticks a book on the place-order list and types its quantity. */
	private static void order(ListView books, int position, String quantity) {
		// The row is built by the adapter's getView for that position; typing the quantity and
		// ticking the box update the screen's running totals.
		View row = books.getAdapter().getView(position, null, books);
		((EditText) row.findViewById(R.id.txtQuantityValue)).setText(quantity);
		((CheckBox) row.findViewById(R.id.chbSelect)).setChecked(true);
	}

	/** Orders → add → publisher and course → search: the place-order screen with the books. */
	private Fragment openPlaceOrder() {
		find(openMenu(main, "BookSeller_Order"), R.id.imgAdd).performClick();
		waitUntil(() -> content(main) instanceof BookPlaceOrderFilterFragment);
		Fragment f = content(main);
		choose(f, R.id.spinnerpublisher, "Bookhouse Publications");
		choose(f, R.id.spinnercourse, "Bachelor of Engineering");
		find(f, R.id.btn_search).performClick();
		waitUntil(() -> content(main) instanceof BookManagePlaceOrderFragment);
		return content(main);
	}

	@Test
	public void placeAnOrder() {
		Fragment f = openPlaceOrder();
		ListView books = (ListView) find(f, R.id.list_manage_placeOrder);
		List<String> titles = loaded(f, R.id.list_manage_placeOrder, R.id.txtSubName);
		assertEquals("Data Structures Made Simple", titles.get(0));
		assertEquals("Operating Systems Concepts", titles.get(2));
		// Ticking rows 0 and 2 with 4 and 2 copies gives a quantity of 6 and an amount of 1600/-,
		// the sum of each book's price times its quantity.
		order(books, 0, "4");
		order(books, 2, "2");
		assertEquals("6", text(f, R.id.txt_QuantityValue));
		assertEquals("1600/-", text(f, R.id.txt_AmountValue));
		find(f, R.id.linearSaveIcon).performClick();
		// The order reply arrives on another thread, so the test waits for the alert titled
		// Success!. The amount is already reset to 0/- when that alert shows.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Success!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your order No.1003 has been received", shadowOf(done).getMessage().toString());
		assertEquals("0/-", text(f, R.id.txt_AmountValue));
		// Confirming returns to the orders list, where new order 1003 heads the list with the
		// quantity and amount just placed.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> content(main) instanceof BooksManageOrderFragment);
		Fragment orders = content(main);
		assertEquals("Order No.- 1003", loaded(orders, R.id.list_manage_Order, R.id.txtorderno).get(0));
		assertEquals("1600/-", loaded(orders, R.id.list_manage_Order, R.id.txtTotalAmountValue).get(0));
		assertEquals("6", loaded(orders, R.id.list_manage_Order, R.id.txtQuantityvalue).get(0));
	}

	@Test
	public void placeOrderRefusesATickedBookWithoutQuantity() {
		Fragment f = openPlaceOrder();
		ListView books = (ListView) find(f, R.id.list_manage_placeOrder);
		order(books, 0, "4");
		// A ticked row with an empty quantity makes the save refuse with a toast before any
		// request is made.
		order(books, 1, "");
		find(f, R.id.linearSaveIcon).performClick();
		assertEquals("Please enter book quantity in selected order", lastToast());
	}
}
