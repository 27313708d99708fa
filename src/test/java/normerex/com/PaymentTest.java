/*
 * Walks the order path: a signed-in user with one cart line, the payment screen, order placement,
 * the payment channel screen, the wallet screen and the thank-you screen. signedInWithCart writes
 * the user, cart and names straight into preferences, payScreen builds PaymentActivity on that
 * state and clicks a mode row, and placeOrder presses pay and returns the started intent, from
 * which later tests build the next screen. Several tests make one server endpoint answer with HTML
 * to check how each screen handles a reply that is not JSON.
 */
package normerex.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import normerex.com.models.PrefUtils;
import normerex.com.models.User;
import normerex.com.payments.PaytmPaymentActivity;
import normerex.com.payments.VariousPaymentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends ShopTestBase {

    /** Signed-in seeded user with one shirt in the cart and the addresses the checkout saved. */
    static Activity signedInWithCart() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        PrefUtils.setuser(new Gson().fromJson("{\"user\":[{\"user_id\":\"1\"}]}", User.class), any);
        CartListArray cart = new CartListArray();
        cart.cartListArrayList = new ArrayList<>();
        // One cart line whose 899 is the total shown as Rs. 899 and whose seller email reaches the
        // channel screen as seller_email; the order history later shows its quantity as 1.
        cart.cartListArrayList.add(new CartList("101", "White Formal Shirt", "899", "1199",
                "http://shop.example/app/webroot/files/products/101_1.png", "fashionhub@shop.example", "M", "1", "White"));
        PrefUtils.setCartList(cart, any);
        // Billing and shipping names and the shipping address are preset, so the payment screen
        // has them without any checkout form being filled.
        PrefUtils.setfname("Asha", any);
        PrefUtils.setshfname("Asha", any);
        PrefUtils.setshaddress("5 Hill Road", any);
        return any;
    }

    /** Pays by the given row of the payment screen; returns the screen it opens. */
    /** The payment screen of a signed-in user with a cart, with that payment mode chosen. */
    static Activity payScreen(int mode) {
        signedInWithCart();
        Activity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // mode is a row index in the payment list; performItemClick runs the list's click listener
        // as a tap would.
        shadowOf((ListView) pay.findViewById(R.id.list)).performItemClick(mode);
        return pay;
    }

    static Intent placeOrder(int mode) {
        Activity pay = payScreen(mode);
        pay.findViewById(R.id.pay).performClick();
        // The next screen starts only after the order reply, hence the wait before taking the
        // intent.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return shadowOf(pay).getNextStartedActivity();
    }

    static String toastText() {
        // The toast uses a custom view, so its text is read from the R.id.text TextView inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void placingTheOrderOpensThePaymentChannelsForItsInvoice() {
        Intent next = placeOrder(0);
        assertEquals(VariousPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fashionhub@shop.example", next.getStringExtra("seller_email"));
        assertNotNull(next.getStringExtra("invoice_id"));
        assertEquals("Your order confirm!", toastText());
    }

    @Test
    public void payingWithoutAModeIsRefused() {
        signedInWithCart();
        Activity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        assertEquals("Rs. 899", ((TextView) pay.findViewById(R.id.total2)).getText().toString());
        pay.findViewById(R.id.pay).performClick();
        // The toast is read at once, so the refusal happens without any request.
        assertEquals("Choose the payment mode", toastText());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void orderReplyThatIsNotJsonLeavesThePaymentScreen() {
        Activity pay = payScreen(0);
        server().answerNext("order.php", "<html>Server busy</html>");
        pay.findViewById(R.id.pay).performClick();
        // The dialog shown by the click is captured and waited out; no next activity afterwards
        // means the failed order stays on this screen.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void paymentModeReplyThatIsNotJsonOpensNoChannels() {
        Activity pay = payScreen(0);
        server().answerNext("cod.php", "<html>Server busy</html>");
        pay.findViewById(R.id.pay).performClick();
        Dialog ordering = ShadowDialog.getLatestDialog();
        // Waits for a second, newer dialog, the one for the payment mode call, to appear and
        // close, since the order dialog alone closing proves nothing about cod.php.
        waitUntil(() -> ShadowDialog.getLatestDialog() != ordering && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void paymentDetailsReplyThatIsNotJsonStillListsTheChannels() {
        Intent channels = placeOrder(0);
        // Set before the channel screen is built, so its loading request gets the HTML reply.
        server().answerNext("seller_payment_info.php", "<html>Server busy</html>");
        Activity various = Robolectric.buildActivity(VariousPaymentActivity.class, channels).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        // Bank transfer still passes the seller email on as s_email without the payment details.
        various.findViewById(R.id.llBankTransfer1).performClick();
        assertEquals("fashionhub@shop.example", shadowOf(various).getNextStartedActivity().getStringExtra("s_email"));
    }

    @Test
    public void walletPaymentShowsWhomToPayAndIsReported() {
        Intent channels = placeOrder(0);
        Activity various = Robolectric.buildActivity(VariousPaymentActivity.class, channels).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        various.findViewById(R.id.llGooglePay).performClick();
        Activity wallet = Robolectric.buildActivity(PaytmPaymentActivity.class, shadowOf(various).getNextStartedActivity()).setup().get();
        // The detail text joins the invoice id, the seller email, the chosen wallet and a number
        // from the seller's payment details.
        assertEquals("Pay invoice " + channels.getStringExtra("invoice_id") + " to fashionhub@shop.example\nby GooglePay on 9822000001",
                ((TextView) wallet.findViewById(R.id.tvPayDetail)).getText().toString());
        wallet.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        assertEquals(ThankYouActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletPaymentWithNoOrderIsNotRecorded() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // User 404 has placed no order, and the wallet screen is built without an intent, so there
        // is nothing to record.
        PrefUtils.setuser(new Gson().fromJson("{\"user\":[{\"user_id\":\"404\"}]}", User.class), any);
        Activity wallet = Robolectric.buildActivity(PaytmPaymentActivity.class).setup().get();
        wallet.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Payment not recorded, try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void thankYouClearsTheCartNotifiesTheSellerAndReturnsToTheHub() {
        Activity any = signedInWithCart();
        // Counted before the screen is built, so only notifications it sends raise the number.
        int sent = server().notifications().size();
        Activity thanks = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        // Building the thank-you screen is enough to clear the cart from preferences.
        assertNull(PrefUtils.getCartList(any));
        waitUntil(() -> server().notifications().size() > sent);
        thanks.findViewById(R.id.shoping).performClick();
        assertEquals(TabNavigationActivity.class.getName(), shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());
    }
}
