/*
 * Checks three information screens: the profile, which shows billing details saved by a checkout
 * order; the store's contact page, reached from the store home; and the about page. text reads a
 * TextView by id, and open builds a screen with an explicit intent from a given activity.
 * contactOf saves the store URL, follows the home's contact row, builds the contact screen from
 * that intent and waits until its reply has set status. The base class routes network calls to the
 * test server, and answerNext overrides one reply.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import normerex.com.Singleton.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileContactTest extends ShopTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(from, screen)).setup().get();
    }

    @Test
    public void profileShowsBillingDetailsSavedAtCheckout() {
        Activity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        // The profile is empty before any order, so the values checked later can only come from
        // the order placed below.
        assertEquals("", text(open(checkout, ProfileActivity.class), R.id.tvFNameProfile));
        ((TextView) checkout.findViewById(R.id.name2)).setText("Meera");
        ((TextView) checkout.findViewById(R.id.email)).setText("meera@example.com");
        ((TextView) checkout.findViewById(R.id.phoneno2)).setText("9876500077");
        ((TextView) checkout.findViewById(R.id.address2)).setText("5 MG Road, Pune");
        ((TextView) checkout.findViewById(R.id.zip2)).setText("411001");
        // Placing the order is what saves the billing fields; the profile opened afterwards must
        // read each one back into its own view.
        checkout.findViewById(R.id.order).performClick();

        Activity profile = open(checkout, ProfileActivity.class);
        assertEquals("Meera", text(profile, R.id.tvFNameProfile));
        assertEquals("5 MG Road, Pune", text(profile, R.id.tvAddressProfile));
        assertEquals("9876500077", text(profile, R.id.tvMobileProfile));
        assertEquals("meera@example.com", text(profile, R.id.tvEmailProfile));
        assertEquals("411001", text(profile, R.id.tvPincodeProfile));
    }

    /** The store home's "Contact us" row opens the screen, which loads that store's contact. */
    private ContactUsActivity contactOf(String store) {
        // The bare, unstarted Activity only provides a Context for the default preferences.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // apply() updates the in-memory preferences at once, so the home built next already sees
        // the URL.
        PreferenceManager.getDefaultSharedPreferences(any).edit()
                .putString(Constants.URL, "http://" + store + ".normerex.in").apply();
        Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home.findViewById(R.id.contact_us).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The row must target the contact screen by class name; the same intent is then used to
        // build it.
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        // The wait is on status being set, and the loading dialog must already be dismissed by
        // then.
        waitUntil(() -> contact.status != null);
        assertFalse(contact.loading.isShowing());
        return contact;
    }

    @Test
    public void contactShowsStoreDetailsAndBackReturnsToStoreHome() {
        Activity contact = contactOf("fashionhub");
        assertEquals("Fashion Hub", text(contact, R.id.stor_name));
        assertEquals("Rahul Mehta", text(contact, R.id.name));
        assertEquals("rahul@fashionhub.example", text(contact, R.id.email));
        assertEquals("9822000001", text(contact, R.id.phone));
        assertEquals("12 FC Road, Pune", text(contact, R.id.address));
        // Back must start the store home again as a new screen, not just finish the contact
        // screen.
        contact.onBackPressed();
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactOfUnknownStoreLeavesDetailsEmpty() {
        // For a store the server does not know, the reply fills nothing, so the fields stay empty.
        Activity contact = contactOf("nosuchstore");
        assertEquals("", text(contact, R.id.stor_name));
        assertEquals("", text(contact, R.id.phone));
    }

    @Test
    public void contactReplyThatIsNotJsonLeavesDetailsEmpty() {
        // Only the next contactus.php reply is an HTML body; this screen is built without an
        // intent.
        server().answerNext("contactus.php", "<html>Server busy</html>");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Here the wait is on the dialog closing instead of on status, and the store name must
        // stay empty.
        waitUntil(() -> !contact.loading.isShowing());
        assertEquals("", text(contact, R.id.stor_name));
    }

    @Test
    public void aboutUsShowsItsText() {
        Activity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case;
        // exactly one must match, and it must be shown.
        about.getWindow().getDecorView().findViewsWithText(found, about.getString(R.string.about_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
        // Back must finish the about screen rather than start another one.
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }
}
