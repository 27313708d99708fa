/*
 * Robolectric tests of checkout, from the billing form through the shipping form to order
 * confirmation. confirm() builds the usual starting point: the two-shirt cart, a stored user, and
 * a shipping form filled and submitted, so ConfirmOrderActivity opens from the intent that
 * shipping started. The tests cover the first empty field each form refuses, what billing saves to
 * PrefUtils, the confirm screen's address, lines and total, and paying. They also check that an
 * order refused by the server, or a reply that is not JSON, keeps the user on the confirm screen.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import normerex.com.models.PrefUtils;

import static normerex.com.CartTest.signIn;
import static normerex.com.CartTest.twoShirts;
import static normerex.com.ProductDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends ShopTestBase {

    private static String toast() {
        // The app's toasts use a custom view, so the message is read from its R.id.text child
        // rather than from the toast text.
        return text(ShadowToast.getLatestToast().getView(), R.id.text);
    }

    private static void type(Activity a, int[] ids, String... values) {
        // ids and values pair up by index, so a call needs at least as many values as ids.
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    /**
     * Same order as the values passed with it: first and last name, phone, address, pin code, city
     * and country.
     */
    private static final int[] SHIPPING = {R.id.fname2, R.id.lname2, R.id.phoneno2, R.id.address2, R.id.zip2, R.id.city2, R.id.country2};

    /** A signed-in user with two shirts in the cart and a saved delivery address, on the confirm screen. */
    private static ConfirmOrderActivity confirm(String userId) {
        twoShirts();
        signIn(userId);
        ShippingActivity s = Robolectric.buildActivity(ShippingActivity.class).setup().get();
        type(s, SHIPPING, "Ravi", "Kale", "9876500042", "5 Lake Road", "411001", "Pune", "India");
        s.findViewById(R.id.order).performClick();
        return Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
    }

    @Test
    public void billingRefusesFirstEmptyFieldThenSavesAndOpensShipping() {
        CheckoutActivity c = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        // With every field empty, the first refusal is the first name; filling name, email, phone
        // and address moves it on to the pin code.
        c.findViewById(R.id.order).performClick();
        assertEquals("Please enter your First Name", toast());
        type(c, new int[]{R.id.name2, R.id.email, R.id.phoneno2, R.id.address2},
                "Ravi", "ravi@example.com", "9876500042", "5 Lake Road");
        c.findViewById(R.id.order).performClick();
        assertEquals("Please enter your Pin Code", toast());
        assertNull(shadowOf(c).getNextStartedActivity());
        ((EditText) c.findViewById(R.id.zip2)).setText("411001");
        c.findViewById(R.id.order).performClick();
        // Once the pin code is filled the form passes, which shows that the billing fields left
        // empty are not required, and the values are saved to PrefUtils.
        assertEquals("Ravi ravi@example.com 411001", PrefUtils.getfname(c) + " " + PrefUtils.getemail(c) + " " + PrefUtils.getzip(c));
        assertEquals(ShippingActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shippingRefusesFirstEmptyFieldThenConfirmShowsAddressAndCart() {
        ShippingActivity s = Robolectric.buildActivity(ShippingActivity.class).setup().get();
        // Only the country is left empty, so its message is shown and no screen opens.
        type(s, SHIPPING, "Ravi", "Kale", "9876500042", "5 Lake Road", "411001", "Pune", "");
        s.findViewById(R.id.order).performClick();
        assertEquals("Please enter your Country", toast());
        assertNull(shadowOf(s).getNextStartedActivity());

        ConfirmOrderActivity c = confirm("1");
        assertEquals("Ravi", text(c.getWindow().getDecorView(), R.id.name));
        assertEquals("5 Lake Road", text(c.getWindow().getDecorView(), R.id.address));
        assertEquals(2, ((ListView) c.findViewById(R.id.listview)).getAdapter().getCount());
        // The confirm screen prints the same 1848 total as the cart, but in decimal form.
        assertEquals("Rs. 1848.0", text(c.getWindow().getDecorView(), R.id.total2));
    }

    @Test
    public void payPostsOrderAndOpensPayment() {
        ConfirmOrderActivity c = confirm("1");
        c.findViewById(R.id.pay).performClick();
        // The order is posted in the background; peeking waits for the payment screen without
        // taking its intent off the queue.
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(PaymentActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderRefusedByServerStaysOnConfirm() {
        // User id 999999 is expected to be refused by the server, and the test waits for the
        // loading dialog to close before checking that nothing opened.
        ConfirmOrderActivity c = confirm("999999");
        c.findViewById(R.id.pay).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void orderReplyThatIsNotJsonStaysOnConfirm() {
        ConfirmOrderActivity c = confirm("1");
        // Only the next order.php request gets the HTML page, so the parse failure is handled
        // inside the same pay tap.
        server().answerNext("order.php", "<html>Server busy</html>");
        c.findViewById(R.id.pay).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void editOnConfirmReopensShippingFilledIn() {
        ConfirmOrderActivity c = confirm("1");
        c.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(c).getNextStartedActivity();
        // The reopened shipping screen is expected to show the address saved by confirm(), e.g.
        // the city Pune.
        ShippingActivity s = Robolectric.buildActivity(ShippingActivity.class, edit).setup().get();
        assertEquals("Pune", ((EditText) s.findViewById(R.id.city2)).getText().toString());
    }
}
