/*
 * Checks email sign-in and sign-up as reached from the cart's checkout button while nobody is
 * signed in. loginFromCart builds the login screen from the intent the cart started, and signUp
 * goes on from there to the sign-up screen and submits it. Each test then reads the next started
 * activity, the latest toast, and the user and login flag that PrefUtils keeps. Success leads to
 * checkout with a stored user id and a login flag of "0"; a refusal leaves no user and starts
 * nothing.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import normerex.com.models.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EmailSignInTest extends ShopTestBase {

    private static Intent next(Activity a) {
        // Screens are started after a server reply, so it waits with peek, which leaves the intent
        // queued, then takes it with get so the same intent is not read twice.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The login screen as the cart's checkout opens it when nobody is signed in. */
    private static Activity loginFromCart() {
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.checkout).performClick();
        Intent login = next(cart);
        // Confirms the cart sent a signed-out user to the email login screen before building it.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void cartLoginGoesToCheckout() {
        Activity login = loginFromCart();
        type(login, R.id.email, "asha@example.com");
        type(login, R.id.password, "asha123");
        login.findViewById(R.id.signIn).performClick();
        assertEquals(CheckoutActivity.class.getName(), next(login).getComponent().getClassName());
        // The account for the pair typed above has user id 1.
        assertEquals("1", PrefUtils.getUser(login).getUser().get(0).getUser_id());
        assertEquals("0", PrefUtils.getlogin(login));
    }

    @Test
    public void wrongPairOrEmptyFieldIsRefused() {
        Activity login = loginFromCart();
        type(login, R.id.email, "asha@example.com");
        // Only the email is filled, so the click is refused at once with a toast, before any
        // request.
        login.findViewById(R.id.signIn).performClick();
        assertEquals("Fill the details", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.signIn).performClick();
        // A wrong password needs a server round trip, so the refusal toast comes later and is
        // waited for.
        waitUntil(() -> "Incorrect email address or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefUtils.getUser(login));
        // Null means nothing was started after the login screen was built.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static Activity signUp(String email) {
        Activity login = loginFromCart();
        login.findViewById(R.id.signUp).performClick();
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class, next(login)).setup().get();
        type(signUp, R.id.name, "Ravi");
        type(signUp, R.id.email, email);
        type(signUp, R.id.password, "ravi123");
        // Returns without waiting; each caller waits for the outcome it expects.
        signUp.findViewById(R.id.signUp).performClick();
        return signUp;
    }

    @Test
    public void newEmailSignsUp() {
        // An address no other test uses, so the server treats it as new.
        Activity signUp = signUp("signin.new@mail.example.com");
        assertEquals(CheckoutActivity.class.getName(), next(signUp).getComponent().getClassName());
        // Only non-null is checked, since the server assigns the new user's id.
        assertNotNull(PrefUtils.getUser(signUp).getUser().get(0).getUser_id());
        assertEquals("0", PrefUtils.getlogin(signUp));
    }

    @Test
    public void takenEmailShowsServerMessage() {
        // The address the sign-in tests use, so the server already has it and refuses it.
        Activity signUp = signUp("asha@example.com");
        waitUntil(() -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefUtils.getUser(signUp));
    }

    @Test
    public void signUpGoesOverHttps() {
        System.setProperty("http.proxyPort", "1"); // plain http reaches no server; the next test's server() restores it
        Activity signUp = signUp("signin.https@example.com");
        // Reaching checkout with plain http blocked shows the sign-up request did not use plain
        // http.
        assertEquals(CheckoutActivity.class.getName(), next(signUp).getComponent().getClassName());
    }

    @Test
    public void signUpReplyThatIsNotJsonDoesNotSignUp() {
        // Has the test server answer the next signup.php request with an HTML page instead of
        // JSON.
        server().answerNext("signup.php", "<html>Server busy</html>");
        Activity signUp = signUp("signin.busy@example.com");
        // Any toast counts as the failure being reported; its text is not checked.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(PrefUtils.getUser(signUp));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }
}
