/*
 * Checks phone sign-in: OTPActivity takes a number and starts ReadOTPActivity with it as the
 * "phone" extra, and the code typed into four boxes is checked by the server. Tests get the code
 * the test server sent through server().lastCode and build each screen from the intent the
 * previous one started. Success leads to the tabs, or to checkout when the "from" extra is "cart",
 * and stores the user, the login flag "0" and the number. The last test feeds a hand-built SMS PDU
 * to check that an incoming message fills the boxes.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import normerex.com.models.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PhoneSignInTest extends ShopTestBase {

    private static Intent next(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The phone screen with the number typed and sent: the code screen it opens, not yet built. */
    private static Intent askCode(String phone) {
        Activity otp = Robolectric.buildActivity(OTPActivity.class).setup().get();
        type(otp, R.id.contact, phone);
        otp.findViewById(R.id.submit).performClick();
        return next(otp);
    }

    /**
     * The four code boxes in order; fill and the SMS test index them 0 to 3.
     */
    private static final int[] BOXES = {R.id.etOTP1, R.id.etOTP2, R.id.etOTP3, R.id.etOTP4};

    private static void fill(Activity read, String code) {
        // One character per box, so code must be at least four characters long; "4821" puts 4 in
        // the first box and 1 in the last.
        for (int i = 0; i < 4; i++) type(read, BOXES[i], code.substring(i, i + 1));
        read.findViewById(R.id.submitOTP).performClick();
    }

    private static Intent verify(Activity read, String code) {
        fill(read, code);
        return next(read);
    }

    @Test
    public void numberAndSentCodeSignInToTabs() {
        String phone = "9000000101";
        Intent toRead = askCode(phone);
        assertEquals(ReadOTPActivity.class.getName(), toRead.getComponent().getClassName());
        assertEquals(phone, toRead.getStringExtra("phone"));
        Activity read = Robolectric.buildActivity(ReadOTPActivity.class, toRead).setup().get();
        // Submits the code the server recorded for this number, so the check must pass.
        Intent tabs = verify(read, server().lastCode(phone));
        assertEquals(TabNavigationActivity.class.getName(), tabs.getComponent().getClassName());
        assertNotNull(PrefUtils.getUser(read).getUser().get(0).getUser_id());
        assertEquals("0", PrefUtils.getlogin(read));
        assertEquals(phone, PrefUtils.getmnumber(read));
    }

    @Test
    public void emptyNumberIsRefused() {
        Activity otp = Robolectric.buildActivity(OTPActivity.class).setup().get();
        otp.findViewById(R.id.submit).performClick();
        assertEquals("Enter Phone Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void wrongOrMissingCodeDoesNotSignIn() {
        String phone = "9000000102";
        Activity read = Robolectric.buildActivity(ReadOTPActivity.class, askCode(phone)).setup().get();
        read.findViewById(R.id.submitOTP).performClick();
        assertEquals("Enter OTP!", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot match: 2222 when the sent code is 1111, otherwise 1111.
        fill(read, "1111".equals(server().lastCode(phone)) ? "2222" : "1111");
        waitUntil(() -> "The code does not match".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefUtils.getUser(read));
        assertEquals("", PrefUtils.getlogin(read));
        assertNull(shadowOf(read).getNextStartedActivity());
    }

    @Test
    public void signInFromCartGoesToCheckout() {
        String phone = "9000000103";
        // The test adds the extra to the started intent itself, so the code screen takes its cart
        // branch.
        Intent toRead = askCode(phone).putExtra("from", "cart");
        Activity read = Robolectric.buildActivity(ReadOTPActivity.class, toRead).setup().get();
        assertEquals(CheckoutActivity.class.getName(),
                verify(read, server().lastCode(phone)).getComponent().getClassName());
    }

    @Test
    public void phoneScreenOpenedFromCartForwardsCart() {
        Activity otp = Robolectric.buildActivity(OTPActivity.class, new Intent().putExtra("from", "cart")).setup().get();
        type(otp, R.id.contact, "9000000106");
        otp.findViewById(R.id.submit).performClick();
        assertEquals("cart", next(otp).getStringExtra("from"));
    }

    @Test
    public void codeCheckReplyThatIsNotJsonDoesNotSignIn() {
        Activity read = Robolectric.buildActivity(ReadOTPActivity.class, askCode("9000000107")).setup().get();
        server().answerNext("signup_try_check.php", "<html>Server busy</html>");
        fill(read, "1234");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(PrefUtils.getUser(read));
        assertNull(shadowOf(read).getNextStartedActivity());
    }

    @Test
    public void resendAndVerifyUseTheEditedNumber() {
        String phone = "9000000104";
        Activity read = Robolectric.buildActivity(ReadOTPActivity.class, askCode("9000000999")).setup().get();
        // Advances the main looper 30 seconds so the resend timer runs out and the resend link
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, read.findViewById(R.id.textViewResend).getVisibility());
        // The number is edited on the code screen, and resend must send a new code to that number
        // for lastCode to find it.
        read.findViewById(R.id.tvEditMobile).performClick();
        type(read, R.id.tvEditableMobile, phone);
        read.findViewById(R.id.textViewResend).performClick();
        waitUntil(() -> server().lastCode(phone) != null);
        assertEquals(TabNavigationActivity.class.getName(),
                verify(read, server().lastCode(phone)).getComponent().getClassName());
        // The stored number is the edited one, not the number first sent.
        assertEquals(phone, PrefUtils.getmnumber(read));
    }

    @Test
    public void smsCodeFillsTheBoxes() {
        Intent toRead = new Intent().putExtra("phone", "9000000105");
        Activity read = Robolectric.buildActivity(ReadOTPActivity.class, toRead).setup().get();
        // Shaped like an incoming SMS broadcast: pdus holds one raw PDU and format "3gpp" has the
        // platform parse it as GSM.
        read.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu("9000000000", "Your code is 4821")})
                .putExtra("format", "3gpp"));
        // Idling delivers the broadcast to the screen's receiver before the boxes are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        for (int id : BOXES) shown.append(((EditText) read.findViewById(id)).getText());
        assertEquals("4821", shown.toString());
    }

    /** A GSM SMS-DELIVER PDU (3GPP TS 23.040) with a 7-bit body of ASCII letters, digits and spaces. */
    private static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0x00); // no SMSC
        p.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes.
        p.write(from.length());
        p.write(0x81);
        // Digits go two per byte, each pair swapped; an odd count is padded with F, so "123"
        // becomes "123F" and writes 0x21 then 0xF3.
        String f = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < f.length(); i += 2) p.write(Integer.parseInt("" + f.charAt(i + 1) + f.charAt(i), 16));
        p.write(0x00); // PID
        p.write(0x00); // DCS: 7-bit default alphabet
        p.write(new byte[]{0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00}, 0, 7); // 2024-01-15 10:30:00
        // The user data length counts seven-bit characters, not bytes.
        p.write(body.length());
        // Rounds 7n bits up to whole bytes: the 17-character body above needs 119 bits, so (119 +
        // 7) / 8 = 15 bytes.
        byte[] ud = new byte[(body.length() * 7 + 7) / 8];
        for (int i = 0; i < body.length(); i++) {
            int bit = i * 7, v = body.charAt(i);
            // Each character's seven bits start at bit 7i; compound |= narrows to byte, so only
            // the bits that fit in this byte are kept.
            ud[bit / 8] |= v << (bit % 8);
            // A character starting at bit 2 or higher of a byte overflows it; the 8 - bit % 8 low
            // bits went in above and the rest go here, so at bit 7 one bit stays and v >> 1
            // carries six.
            if (bit % 8 > 1) ud[bit / 8 + 1] |= v >> (8 - bit % 8);
        }
        p.write(ud, 0, ud.length);
        return p.toByteArray();
    }
}
