/*
 * Exercises the Stores tab of TabNavigationActivity: its full list, narrowing by search text, the
 * backspace button, and tapping a row. Tapping must start NavigationActivity for that store and
 * finish the tabs screen. storesTab and search are static helpers that wait for the list to reach
 * the state a test needs before returning.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import normerex.com.models.SellerDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreListTest extends ShopTestBase {

    /** The "Stores" tab of the main tabs, once its list of every store has loaded. */
    static ListView storesTab(Activity tabs) {
        ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ListView list = tabs.findViewById(R.id.listView);
        // Waiting for the adapter keeps callers from reading a list whose stores have not loaded
        // yet.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    static void search(Activity tabs, ListView list, String text, int rows) {
        ((TextView) tabs.findViewById(R.id.autoSearch)).setText(text);
        // Callers pass the row count they expect, such as 1 for "Petal" and 6 for an empty search,
        // and the helper returns only once the adapter shows it.
        waitUntil(() -> list.getAdapter().getCount() == rows);
    }

    @Test
    public void searchedStoreOpensItsHomeWithItsName() {
        Activity tabs = Robolectric.buildActivity(TabNavigationActivity.class).setup().get();
        ListView list = storesTab(tabs);
        // 6 rows before any search; clearing the search later must bring back the same 6.
        assertEquals(6, list.getAdapter().getCount());
        search(tabs, list, "Petal", 1);
        assertEquals("Petal Point", ((SellerDetail) list.getAdapter().getItem(0)).getSellerSecStore());
        search(tabs, list, "", 6);
        // Lower-case "fashion" still matches "Fashion Hub", so the search must ignore case.
        search(tabs, list, "fashion", 1);
        TextView row = list.getChildAt(0).findViewById(R.id.textViewSeller);
        assertEquals("Fashion Hub", row.getText().toString());
        list.getChildAt(0).performClick();

        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The tabs screen must finish once a store is chosen.
        assertTrue(tabs.isFinishing());
        // Building NavigationActivity from the captured intent checks that the intent alone
        // carries the store's name.
        Activity home = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        assertEquals("Fashion Hub", ((TextView) home.findViewById(R.id.textViewStoreName)).getText().toString());
    }

    @Test
    public void backspaceWidensTheSearchAgain() {
        Activity tabs = Robolectric.buildActivity(TabNavigationActivity.class).setup().get();
        ListView list = storesTab(tabs);
        // "zonex" matches no store; one backspace leaves "zone", which must match only Gadget
        // Zone.
        search(tabs, list, "zonex", 0);
        tabs.findViewById(R.id.backspace).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Gadget Zone", ((SellerDetail) list.getAdapter().getItem(0)).getSellerSecStore());
    }
}
