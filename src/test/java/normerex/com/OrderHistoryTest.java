/*
 * Checks the order history list and its detail screen against invoices from the test server. The
 * first test places an order through PaymentTest's helpers so the newest invoice id is known, then
 * reads rows by building adapter views directly; the other tests start with no user or with a
 * canned invoice reply.
 */
package normerex.com;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderHistoryTest extends ShopTestBase {

    /**
     * Reads one TextView of a row by id as a plain String.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheUsersInvoicesAndARowShowsItsLines() {
        // Payment row 1 places the order; its confirmation toast ends with a period, while row 0
        // in PaymentTest gives an exclamation mark.
        String invoice = PaymentTest.placeOrder(1).getStringExtra("invoice_id");
        assertEquals("Your order confirm.", PaymentTest.toastText());
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView invoices = history.findViewById(R.id.listview);
        waitUntil(() -> invoices.getAdapter() != null);
        // getView with no recycled view inflates row 0 on its own, so nothing depends on the
        // ListView being laid out; row 0 must be the order just placed.
        View newest = invoices.getAdapter().getView(0, null, invoices);
        assertEquals(invoice, text(newest, R.id.order_id));
        assertEquals("899", text(newest, R.id.total));
        assertEquals("Cash on Delivery", text(newest, R.id.status));

        // Clicking the row starts the detail screen, which is built from that started intent so it
        // gets whatever the list passed.
        shadowOf(invoices).performItemClick(0);
        Activity detail = Robolectric.buildActivity(HistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(invoice, ((TextView) detail.findViewById(R.id.order_id)).getText().toString());
        ListView lines = detail.findViewById(R.id.listview);
        waitUntil(() -> lines.getAdapter() != null);
        assertEquals(1, lines.getAdapter().getCount());
        View line = lines.getAdapter().getView(0, null, lines);
        // The single line joins name, price and quantity: the cart's shirt at 899, quantity 1.
        assertEquals("White Formal Shirt 899 1", text(line, R.id.proname) + " " + text(line, R.id.proprice) + " " + text(line, R.id.proquenty));
    }

    @Test
    public void historyWithNoUserSaysThereIsNothingToShow() {
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("No Order History to display", ShadowToast.getTextOfLatestToast());
        ListView invoices = history.findViewById(R.id.listview);
        // With no user the screen stops at the toast, never showing a loading dialog or setting a
        // list.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(invoices.getAdapter());
    }

    @Test
    public void invoiceWithoutATotalIsStillListed() {
        FavouriteStoresTest.signIn("1");
        // A canned reply whose invoice has no total field; the row must still show its id and
        // status.
        server().answerNext("oh.php", "{\"status\":\"1\",\"invoice\":[{\"invoice_id\":\"7\",\"date\":\"2024-05-01\",\"status\":\"Cash on Delivery\"}]}");
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView invoices = history.findViewById(R.id.listview);
        waitUntil(() -> invoices.getAdapter() != null);
        View row = invoices.getAdapter().getView(0, null, invoices);
        assertEquals("7 Cash on Delivery", text(row, R.id.order_id) + " " + text(row, R.id.status));
    }
}
