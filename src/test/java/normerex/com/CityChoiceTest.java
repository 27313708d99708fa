package normerex.com;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import normerex.com.Singleton.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityChoiceTest extends ShopTestBase {

    /** Picks a city on the chooser that a city bar opened, and opens the hub it starts. */
    static Activity choose(Activity chooser, String city) {
        ListView cities = chooser.findViewById(R.id.listViewCity);
        int i = 0;
        while (!city.equals(cities.getItemAtPosition(i))) i++;
        shadowOf(cities).performItemClick(i);
        assertEquals(city, PreferenceManager.getDefaultSharedPreferences(chooser).getString(Constants.PREF_SELECTED_CITY, ""));
        return Robolectric.buildActivity(TabNavigationActivity.class,
                CategoryBrowseTest.next(chooser, TabNavigationActivity.class)).setup().get();
    }

    static List<String> clothingStores(Activity stores) {
        ListView list = stores.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        return CategoryBrowseTest.storeNames(list);
    }

    @Test
    public void cityChosenFromACityBarIsSavedAndTheStoreListsFollowIt() {
        Activity stores = CategoryBrowseTest.storesOfCategory(TabNavigationTest.hub("Pune"), 0);
        assertEquals(List.of("Fashion Hub"), clothingStores(stores));
        stores.findViewById(R.id.linearLayoutCity).performClick();
        Activity chooser = Robolectric.buildActivity(MainActivity.class, CategoryBrowseTest.next(stores, MainActivity.class)).setup().get();

        Activity hub = choose(chooser, "Mumbai");
        assertEquals("Mumbai", ((TextView) hub.findViewById(R.id.textViewCity)).getText().toString());
        assertEquals(List.of("Style Street"), clothingStores(CategoryBrowseTest.storesOfCategory(hub, 0)));
    }

    @Test
    public void allStoresShowsEveryCitysStores() {
        Activity chooser = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity hub = choose(chooser, "All Stores");
        assertTrue(TabNavigationTest.homeProductStores(hub).containsAll(List.of("fashionhub", "stylestreet")));
    }

    @Test
    public void adTabShowsTheChosenCitysAds() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.PREF_SELECTED_CITY, "Pune").commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Pager(host.getSupportFragmentManager(), 2).getItem(1)).commitNow();
        ViewPager ads = host.findViewById(R.id.viewPager);
        waitUntil(() -> ads.getAdapter() != null && ads.getAdapter().getCount() >= 2);
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, ads.getAdapter().getCount());
    }
}
