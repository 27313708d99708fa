/*
 * Checks the shopper and seller choice and the links to the seller app. installedHandlersFor makes
 * Robolectric's package manager check that started activities resolve and registers a handler only
 * for the given view links, so the screen sees just those apps as installed. next takes the next
 * started intent, asserts its action and returns its data URI, and nextScreen returns the class of
 * the next explicit screen. clickDrawerItem finds a drawer row by its FastAdapter identifier and
 * taps it.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SellerChoiceTest extends ShopTestBase {
    /**
     * The market link and its web page point at the same package; which one a screen opens depends
     * on which link has a handler.
     */
    private static final String MARKET = "market://details?id=normerex.seller";
    private static final String WEB = "https://play.google.com/store/apps/details?id=normerex.seller";

    /** Lets only the links given resolve, as on a device with just those apps. */
    private static void installedHandlersFor(String... links) {
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String link : links) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            // The package name comes from the link's scheme, for example handler.market, so each
            // link gets a distinct handler.
            app.activityInfo.packageName = "handler." + Uri.parse(link).getScheme();
            app.activityInfo.name = "Handler";
            // Registrations add up over calls in one test, so after the second call both links
            // resolve.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), app);
        }
    }

    private static String next(Activity a, String expectedAction) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expectedAction, i.getAction());
        return i.getDataString();
    }

    private static String nextScreen(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void shopperGoesToHubAndSellerToTheSellerAppPage() {
        Activity choice = Robolectric.buildActivity(SelectUserTypeActivity.class).setup().get();
        // The shopper button must start the tab screen and finish the choice screen.
        choice.findViewById(R.id.buttonShopper).performClick();
        assertEquals(TabNavigationActivity.class.getName(), nextScreen(choice));
        assertTrue(choice.isFinishing());

        choice = Robolectric.buildActivity(SelectUserTypeActivity.class).setup().get();
        choice.findViewById(R.id.buttonSeller).performClick();
        Intent toSeller = shadowOf(choice).getNextStartedActivity();
        assertEquals(RedirectToSellingDetailsActivity.class.getName(), toSeller.getComponent().getClassName());
        Activity seller = Robolectric.buildActivity(RedirectToSellingDetailsActivity.class, toSeller).setup().get();

        // With only the web link resolvable, the seller button opens the web page; once the market
        // link also resolves, the same button must prefer the market link.
        installedHandlersFor(WEB);
        seller.findViewById(R.id.buttonMiniApp).performClick();
        assertEquals(WEB, next(seller, Intent.ACTION_VIEW));
        installedHandlersFor(MARKET);
        seller.findViewById(R.id.buttonMiniApp).performClick();
        assertEquals(MARKET, next(seller, Intent.ACTION_VIEW));

        // Back must start the choice screen again and finish the seller screen.
        seller.onBackPressed();
        assertEquals(SelectUserTypeActivity.class.getName(), nextScreen(seller));
        assertTrue(seller.isFinishing());
    }

    private static void clickDrawerItem(Activity a, long identifier) {
        RecyclerView list = a.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // getPosition turns the identifier into an adapter position, and getChildAt uses it as a
        // child index, which relies on the rows from the top being laid out.
        list.getChildAt(((FastAdapter<?>) list.getAdapter()).getPosition(identifier)).performClick();
    }

    /** TabNavigationTest covers the links with every app present; here only a browser is. */
    @Test
    public void drawerLinksOpenInTheBrowserWhenNoStoreAppIsThere() {
        Activity tabs = Robolectric.buildActivity(TabNavigationActivity.class).setup().get();
        installedHandlersFor("https://helpdesk.example/support/tickets/new", WEB);
        // Identifiers 5 and 7 must open the support form and the seller app's web page, since only
        // a web handler exists for each.
        clickDrawerItem(tabs, 5);
        assertEquals("https://helpdesk.example/support/tickets/new", next(tabs, Intent.ACTION_VIEW));
        clickDrawerItem(tabs, 7);
        assertEquals(WEB, next(tabs, Intent.ACTION_VIEW));
    }
}
