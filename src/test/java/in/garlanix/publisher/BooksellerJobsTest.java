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
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The bookseller's jobs, through the screens its menu opens, against the stand-in service. */
public class BooksellerJobsTest extends AppTestBase {

	private PublisherActivity main;

	@Before
	public void logInAsBookseller() {
		main = logIn("bookseller@example.com", "seller123");
	}

	private Fragment openProfile() {
		Fragment f = openMenu(main, "BookSeller_Profile");
		waitUntil(() -> ((Spinner) find(f, R.id.spinnerCity)).getSelectedItemPosition() > 0);
		return f;
	}

	/** Waits for the list's rows and returns the text of one view in a row. */
	private static String rowText(ListView list, int position, int id) {
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Waits for the spinner to offer that label, selects it and lets the screen answer. */
	private static void choose(Fragment f, int spinnerId, String label) {
		Spinner s = (Spinner) find(f, spinnerId);
		int[] at = { -1 };
		waitUntil(() -> {
			for (int i = 0; i < s.getCount(); i++)
				if (label.equals(((TextView) s.getAdapter().getView(i, null, s).findViewById(R.id.txtSpinnerItem)).getText().toString()))
					return (at[0] = i) >= 0;
			return false;
		});
		s.setSelection(at[0]);
		settle();
	}

	/** Picks a date in the picker the date field opens. */
	private static void pickDate(Fragment f, int fieldId, int year, int month, int day) {
		find(f, fieldId).performClick();
		settle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private Fragment openOrderFilter() {
		find(openMenu(main, "BookSeller_Order"), R.id.filterIcon).performClick();
		waitUntil(() -> content(main) instanceof BooksOrderFilterFragment);
		return content(main);
	}

	private static EditText edit(Fragment f, int id) {
		return (EditText) find(f, id);
	}

	@Test
	public void profileShowsSavesAndShowsAgain() {
		Fragment f = openProfile();
		assertEquals("City Book Depot", edit(f, R.id.sellername).getText().toString());
		assertEquals("Pune University", ((TextView) find(f, R.id.txtRegoinOfStudy)).getText().toString());
		assertEquals("orders@example.com,stock@example.com", edit(f, R.id.editnotificationemail).getText().toString());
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

	@Test
	public void ordersListAndOneOrdersLines() {
		ListView orders = (ListView) find(openMenu(main, "BookSeller_Order"), R.id.list_manage_Order);
		assertEquals("Order No.- 1002", rowText(orders, 0, R.id.txtorderno));
		assertEquals("Incomplete", rowText(orders, 0, R.id.txtStatusValue));
		assertEquals("Order No.- 1001", rowText(orders, 1, R.id.txtorderno));
		assertEquals("15", rowText(orders, 1, R.id.txtQuantityvalue));
		assertEquals("4000/-", rowText(orders, 1, R.id.txtTotalAmountValue));
		orders.performItemClick(null, 1, 1);
		waitUntil(() -> content(main) instanceof BookSellerBookListDetail);
		ListView lines = (ListView) find(content(main), R.id.list_manage_Order);
		assertEquals("Data Structures Made Simple", rowText(lines, 0, R.id.txtBookTitle));
		assertEquals("250 X 10 = 2500.0", rowText(lines, 0, R.id.txtPrice));
		assertEquals("300 X 5 = 1500.0", rowText(lines, 1, R.id.txtPrice));
	}

	@Test
	public void filterNarrowsTheOrders() {
		Fragment f = openOrderFilter();
		choose(f, R.id.spinnerpublisher, "Bookhouse Publications");
		choose(f, R.id.spinnerregion, "Pune University");
		choose(f, R.id.spinnercourse, "Bachelor of Engineering");
		choose(f, R.id.spinnerpattern, "2015 Pattern");
		choose(f, R.id.spinnerbranch, "Computer Engineering");
		choose(f, R.id.spinnerbookcode, "Data Structures Made Simple");
		choose(f, R.id.spinnerstatus, "Complete");
		edit(f, R.id.edit_AmtFrom).setText("1000");
		edit(f, R.id.edit_AmtTo).setText("5000");
		pickDate(f, R.id.txtdateFrom, 2016, 4, 1);
		pickDate(f, R.id.txtdateTo, 2016, 4, 10);
		assertEquals("10-Apr-2016", ((TextView) find(f, R.id.txtdateTo)).getText().toString());
		find(f, R.id.btn_search).performClick();
		waitUntil(() -> content(main) instanceof BooksManageOrderFragment);
		ListView orders = (ListView) find(content(main), R.id.list_manage_Order);
		assertEquals("Order No.- 1001", rowText(orders, 0, R.id.txtorderno));
		assertEquals(1, orders.getAdapter().getCount());
	}

	@Test
	public void filterRefusesToDateBeforeFromDate() {
		Fragment f = openOrderFilter();
		pickDate(f, R.id.txtdateFrom, 2016, 4, 20);
		pickDate(f, R.id.txtdateTo, 2016, 4, 10);
		find(f, R.id.btn_search).performClick();
		assertEquals("Please check from-date and to-date", lastToast());
	}

	/** Ticks a book on the place-order list and types its quantity. */
	private static void order(ListView books, int position, String quantity) {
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
		assertEquals("Data Structures Made Simple", rowText(books, 0, R.id.txtSubName));
		assertEquals("Operating Systems Concepts", rowText(books, 2, R.id.txtSubName));
		order(books, 0, "4");
		order(books, 2, "2");
		assertEquals("6", ((TextView) find(f, R.id.txt_QuantityValue)).getText().toString());
		assertEquals("1600/-", ((TextView) find(f, R.id.txt_AmountValue)).getText().toString());
		find(f, R.id.linearSaveIcon).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Success!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your order No.1003 has been received", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> content(main) instanceof BooksManageOrderFragment);
		ListView orders = (ListView) find(content(main), R.id.list_manage_Order);
		assertEquals("Order No.- 1003", rowText(orders, 0, R.id.txtorderno));
		assertEquals("1600/-", rowText(orders, 0, R.id.txtTotalAmountValue));
		assertEquals("6", rowText(orders, 0, R.id.txtQuantityvalue));
	}

	@Test
	public void placeOrderRefusesATickedBookWithoutQuantity() {
		Fragment f = openPlaceOrder();
		ListView books = (ListView) find(f, R.id.list_manage_placeOrder);
		order(books, 0, "4");
		order(books, 1, "");
		find(f, R.id.linearSaveIcon).performClick();
		assertEquals("Please enter book quantity in selected order", lastToast());
	}
}
