/*
 * Drives the city chooser, the hub and its ad tab under Robolectric to check that a chosen city is
 * saved in the default shared preferences under PREF_SELECTED_CITY, and that store lists and ads
 * follow it. choose is the shared step: it clicks the named row, checks the saved preference, then
 * builds the hub from the intent the chooser started. clothingStores and adPage read results off
 * built activities, and other test classes reuse these static helpers.
 */
package normerex.com;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import normerex.com.Singleton.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityChoiceTest extends ShopTestBase {

    /** Picks a city on the chooser that a city bar opened, and opens the hub it starts. */
    static Activity choose(Activity chooser, String city) {
        ListView cities = chooser.findViewById(R.id.listViewCity);
        // Scans rows until a label equals the city, so callers must name a city the list holds; an
        // unlisted one runs past the last row.
        int i = 0;
        while (!city.equals(cities.getItemAtPosition(i))) i++;
        shadowOf(cities).performItemClick(i);
        // The pick is saved before the hub is built, so the hub reads the new city from
        // preferences.
        assertEquals(city, PreferenceManager.getDefaultSharedPreferences(chooser).getString(Constants.PREF_SELECTED_CITY, ""));
        // The hub is built from the intent the chooser started, not a fresh one, so whatever
        // extras the chooser set reach it.
        return Robolectric.buildActivity(TabNavigationActivity.class,
                CategoryBrowseTest.next(chooser, TabNavigationActivity.class)).setup().get();
    }

    static List<String> clothingStores(Activity stores) {
        ListView list = stores.findViewById(R.id.listView);
        // The adapter is set only once the store reply arrives, so reading names earlier would
        // find no list to read.
        waitUntil(() -> list.getAdapter() != null);
        return CategoryBrowseTest.storeNames(list);
    }

    @Test
    public void cityChosenFromACityBarIsSavedAndTheStoreListsFollowIt() {
        Activity stores = CategoryBrowseTest.storesOfCategory(TabNavigationTest.hub("Pune"), 0);
        assertEquals(List.of("Fashion Hub"), clothingStores(stores));
        // Tapping the city bar starts the chooser; the next line builds it from that started
        // intent.
        stores.findViewById(R.id.linearLayoutCity).performClick();
        Activity chooser = Robolectric.buildActivity(MainActivity.class, CategoryBrowseTest.next(stores, MainActivity.class)).setup().get();

        Activity hub = choose(chooser, "Mumbai");
        assertEquals("Mumbai", ((TextView) hub.findViewById(R.id.textViewCity)).getText().toString());
        // Category 0 lists one store for Pune and a different one for Mumbai, which shows the list
        // changed with the saved city.
        assertEquals(List.of("Style Street"), clothingStores(CategoryBrowseTest.storesOfCategory(hub, 0)));
    }

    @Test
    public void allStoresShowsEveryCitysStores() {
        Activity chooser = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity hub = choose(chooser, "All Stores");
        // containsAll rather than equals, since All Stores may list more stores than these two.
        assertTrue(TabNavigationTest.homeProductStores(hub).containsAll(List.of("fashionhub", "stylestreet")));
    }

    /** Selects the hub's last tab (the ad page) and returns its slider once the ad calls have settled. */
    static ViewPager adPage(Activity hub) {
        TabLayout tabs = hub.findViewById(R.id.tabLayout);
        // The ad page is the last tab, so its index is the count minus one; with the five tabs
        // checked below that is index 4.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        ViewPager ads = hub.findViewById(R.id.viewPager);
        // A fixed one-second wall-clock wait, because nothing on the page signals that the ad
        // calls finished; an adapter still null after it is read as no ads.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        return ads;
    }

    @Test
    public void adTabShowsTheChosenCitysAds() {
        Activity hub = choose(Robolectric.buildActivity(MainActivity.class).setup().get(), "Pune");
        // Five tabs show the ad tab is present for Pune.
        assertEquals(5, ((TabLayout) hub.findViewById(R.id.tabLayout)).getTabCount());
        ViewPager ads = adPage(hub);
        // Waits for at least two ads before asserting exactly two, so a third ad would fail the
        // test rather than be missed.
        waitUntil(() -> ads.getAdapter() != null && ads.getAdapter().getCount() >= 2);
        assertEquals(2, ads.getAdapter().getCount());

        // For Nagpur the slider gets no adapter at all once the wait has passed.
        assertNull(adPage(TabNavigationTest.hub("Nagpur")).getAdapter());
    }
}
