/*
 * Exercises the store home and the screens reached from it against the test server: the slider,
 * the product grid with paging, the category drill-down, bottom navigation, sharing and the end of
 * the slider timer. storeHome saves the store URL, name and seller e-mail before it builds the
 * home; loaded waits until an adapter view has an adapter; open taps a row and builds the screen
 * that tap starts; loadMore taps load more and waits for a given row count. Unusual replies are
 * queued with answerNext before the call that uses them, and every wait pumps the main looper
 * through ShopTestBase.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreHomeTest extends ShopTestBase {

    /** The store home as a store row leaves it: the store's URL, name and e-mail saved. */
    static Activity storeHome(String store, String name) {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        PreferenceManager.getDefaultSharedPreferences(any).edit().putString(Constants.URL, "http://" + store + ".normerex.in")
                .putString(Constants.PREF_SELECTED_STORE, name).apply();
        // The seller e-mail is derived from the store argument, so each store gets its own.
        PrefUtils.setSellerEmail(store + "@shop.example", any);
        return Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    static AdapterView<?> loaded(Activity a, int id) {
        AdapterView<?> v = a.findViewById(id);
        // The wait is only for an adapter to be set, not for any particular row count.
        waitUntil(() -> v.getAdapter() != null);
        return v;
    }

    /** Taps row i of the list or grid, and opens the screen it starts. */
    static Activity open(Activity from, int id, int i, Class<? extends Activity> next) {
        AdapterView<?> v = loaded(from, id);
        // The click passes no view and uses i as both position and id.
        v.performItemClick(null, i, i);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    static String name(AdapterView<?> v, int i) {
        // The adapter's items must be Product_detail objects, or the cast throws.
        return ((Product_detail) v.getAdapter().getItem(i)).getProduct_name();
    }

    /** Taps "load more" and waits for the list to grow to rows. */
    static void loadMore(Activity a, AdapterView<?> v, int rows) {
        View more = a.findViewById(R.id.loadmore);
        // The button must be visible before the tap and gone afterwards; the count must reach rows
        // exactly, or the wait times out after 10 s.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitUntil(() -> v.getAdapter().getCount() == rows);
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void storeHomeShowsSliderProductsAndCategoryPath() {
        Activity home = storeHome("fashionhub", "Fashion Hub");
        ViewPager slider = home.findViewById(R.id.viewPagerSlider);
        AdapterView<?> grid = loaded(home, R.id.expandable_listview);
        waitUntil(() -> slider.getAdapter() != null);
        assertEquals("Fashion Hub", ((TextView) home.findViewById(R.id.textViewStoreName)).getText().toString());
        assertEquals(2, slider.getAdapter().getCount());
        // The first page holds 16 products; load more must bring the total to 20, the last at
        // index 19.
        assertEquals(16, grid.getAdapter().getCount());
        loadMore(home, grid, 20);
        assertEquals("Ruffle Blouse", name(grid, 19));

        // Each level of the category path takes its first row, three taps down to the product
        // list.
        Activity sub = open(home, R.id.cat_listview, 0, SubCategoryActivity.class);
        Activity child = open(sub, R.id.subCategryList, 0, ChildOfSubCategoryActivity.class);
        AdapterView<?> children = loaded(child, R.id.subCategryList);
        assertEquals(2, children.getAdapter().getCount());
        Activity products = open(child, R.id.subCategryList, 0, CategoryWiseProductActivity.class);
        AdapterView<?> list = loaded(products, R.id.productList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("White Formal Shirt", name(list, 0));
        // Three products fit on one page, so load more stays hidden.
        assertEquals(View.GONE, products.findViewById(R.id.loadmore).getVisibility());
    }

    @Test
    public void categoryPathLongerThanAPageLoadsMore() {
        Activity home = storeHome("greenmart", "Green Mart");
        Activity sub = open(home, R.id.cat_listview, 0, SubCategoryActivity.class);
        Activity child = open(sub, R.id.subCategryList, 0, ChildOfSubCategoryActivity.class);
        Activity products = open(child, R.id.subCategryList, 0, CategoryWiseProductActivity.class);
        AdapterView<?> list = loaded(products, R.id.productList);
        // The first page shows 16 of 17 products, so one load more adds the 17th at index 16.
        assertEquals(16, list.getAdapter().getCount());
        loadMore(products, list, 17);
        assertEquals("Rozana Basmati 5kg", name(list, 16));
    }

    @Test
    public void categoryPathSurvivesRepliesThatAreNotProductPages() {
        Activity home = storeHome("greenmart", "Green Mart");
        loaded(home, R.id.expandable_listview);
        Activity sub = open(home, R.id.cat_listview, 0, SubCategoryActivity.class);
        Activity child = open(sub, R.id.subCategryList, 0, ChildOfSubCategoryActivity.class);
        // Only the next lovelyproduct.php reply is an HTML body, so the product screen opened next
        // gets no adapter at all.
        server().answerNext("lovelyproduct.php", "<html>Server busy</html>");
        Activity busy = open(child, R.id.subCategryList, 0, CategoryWiseProductActivity.class);
        // The wait is for the progress dialog to close, since no adapter will appear.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((AdapterView<?>) busy.findViewById(R.id.productList)).getAdapter());

        // Built without an intent, this product screen takes the normal reply for its first page.
        Activity products = Robolectric.buildActivity(CategoryWiseProductActivity.class).setup().get();
        AdapterView<?> list = loaded(products, R.id.productList);
        // Neither an HTML body nor a reply with a total but no product array may change the 16
        // rows, and load more stays available for a third tap that reaches 17.
        for (String body : new String[] {"<html>Server busy</html>", "{\"status\":\"1\",\"total\":\"17\"}"}) {
            server().answerNext("lovelyproduct1.php", body);
            products.findViewById(R.id.loadmore).performClick();
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(16, list.getAdapter().getCount());
        }
        loadMore(products, list, 17);
    }

    @Test
    public void storeWithoutProductsSaysComingSoon() {
        Activity home = storeHome("cornerbooks", "Corner Books");
        // With no products, the store home must show a "Coming Soon!!!" toast, still load its
        // slider with a background, and leave the grid without an adapter.
        waitUntil(() -> "Coming Soon!!!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        waitUntil(() -> ((ViewPager) home.findViewById(R.id.viewPagerSlider)).getAdapter() != null);
        assertNotNull(home.findViewById(R.id.relativeLayoutSlider).getBackground());
        assertNull(((AdapterView<?>) home.findViewById(R.id.expandable_listview)).getAdapter());
    }

    @Test
    public void bottomNavigationOpensItsThreePages() {
        AppCompatActivity home = (AppCompatActivity) storeHome("fashionhub", "Fashion Hub");
        int[] items = {R.id.mnuBNVCategory, R.id.mnuBNVFav, R.id.mnuBNVStore};
        Class<?>[] pages = {TabCategory.class, TabFavourites.class, TabSeller.class};
        for (int i = 0; i < 3; i++) {
            home.findViewById(items[i]).performClick();
            // executePendingTransactions applies the fragment change at once, so the container
            // holds the new page when it is checked.
            home.getSupportFragmentManager().executePendingTransactions();
            assertEquals(pages[i], home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        }
        // The store page's list must load 6 stores.
        ListView stores = home.findViewById(R.id.listView);
        waitUntil(() -> stores.getAdapter() != null);
        assertEquals(6, stores.getAdapter().getCount());
    }

    @Test
    public void shareOffersTheAppLink() {
        Activity home = storeHome("fashionhub", "Fashion Hub");
        home.findViewById(R.id.share).performClick();
        // Share starts a chooser whose wrapped send intent carries the app's store page link in
        // its text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=normerex.com"));
    }

    @Test
    public void productWithADecimalMrpOrAGroupedPriceIsStillShown() {
        // The grid's only product has a grouped price "1,099" and a decimal MRP; the row is built
        // straight from the adapter, and the MRP must read "Rs 1,200" with the prefix in front.
        server().answerNext("lovelyproduct.php", "{\"status\":\"1\",\"total\":\"1\",\"product\":[{\"product_id\":\"101\","
                + "\"product_name\":\"White Formal Shirt\",\"price\":\"1,099\",\"mrp\":\"1199.50\",\"image1\":\"a.png\"}]}");
        AdapterView<?> grid = loaded(storeHome("fashionhub", "Fashion Hub"), R.id.expandable_listview);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("White Formal Shirt", ((TextView) row.findViewById(R.id.product_title)).getText().toString());
        assertEquals("Rs 1,200", ((TextView) row.findViewById(R.id.mrp)).getText().toString());
    }

    static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        // java.util.Timer names its threads "Timer-" followed by a number, so this collects every
        // live timer thread.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-")) timers.add(t);
        return timers;
    }

    /** Starts the screen, waits for its slider and destroys it: the slider's timer thread must end too. */
    static void sliderTimerEndsWithTheScreen(ActivityController<?> screen, int slider) {
        // Taking the timer threads before setup and subtracting them afterwards leaves only the
        // threads this screen started, and at least one must exist.
        Set<Thread> before = timerThreads();
        screen.setup();
        waitUntil(() -> ((ViewPager) screen.get().findViewById(slider)).getAdapter() != null);
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertFalse(started.isEmpty());
        screen.pause().stop().destroy();
        // After destroy, every thread the screen started must die within the 10 s wait.
        waitUntil(() -> started.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void leavingTheStoreHomeStopsItsSliderTimer() {
        // Only the store URL is saved here, without a name or e-mail.
        PreferenceManager.getDefaultSharedPreferences(Robolectric.buildActivity(Activity.class).get()).edit()
                .putString(Constants.URL, "http://fashionhub.normerex.in").apply();
        sliderTimerEndsWithTheScreen(Robolectric.buildActivity(NavigationActivity.class), R.id.viewPagerSlider);
    }

    @Test
    public void storeHomeSkipsRepliesThatAreNotJson() {
        // All three calls the home makes get an HTML body; the home must survive them and still
        // show the "Coming Soon!!!" toast.
        for (String call : new String[]{"seller_slider_images.php", "category1.php", "lovelyproduct.php"}) {
            server().answerNext(call, "<html>Server busy</html>");
        }
        storeHome("fashionhub", "Fashion Hub");
        waitUntil(() -> "Coming Soon!!!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
