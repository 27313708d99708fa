/*
 * Drives TabNavigationActivity, the tabbed hub, through its tabs, cart badge and cart icon, its
 * drawer items, and its fourth page of city products and sliders. hub saves the chosen city in the
 * default shared preferences before building the activity, so each test goes through it. tapCart
 * is shared with the category screens to check that their cart icons behave like the hub's. The
 * later tests cover paging of the home products, rounding of a decimal MRP, and a slider reply
 * that is not JSON.
 */
package normerex.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TabNavigationTest extends ShopTestBase {

    static Activity hub(String city) {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the city is saved before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Constants.PREF_SELECTED_CITY, city).commit();
        return Robolectric.buildActivity(TabNavigationActivity.class).setup().get();
    }

    /** Taps the cart icon; returns the toast's text, or null when a screen opened instead. */
    static String tapCart(Activity a) {
        a.findViewById(R.id.cart_activity).performClick();
        // peekNextStartedActivity leaves the intent queued, so callers can still take it with
        // getNextStartedActivity; otherwise the text is read from R.id.text in the toast's custom
        // view.
        return shadowOf(a).peekNextStartedActivity() != null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Opens the hub's fourth page (home products) and returns the stores of the products it shows. */
    static Set<String> homeProductStores(Activity a) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(3).select();
        RecyclerView rv1 = a.findViewById(R.id.recyclerView1), rv2 = a.findViewById(R.id.recyclerView2);
        // Both recycler views must have adapters before the saved product data is read.
        waitUntil(() -> rv1.getAdapter() != null && rv2.getAdapter() != null);
        Set<String> stores = new TreeSet<>();
        // The stores come from the product data saved with PrefUtils, not from the views; the
        // TreeSet sorts them and drops repeats, so callers can compare whole sets with equals.
        for (Product_detail p : PrefUtils.getProduct_Data(a).getProduct()) stores.add(p.getStore());
        return stores;
    }

    @Test
    public void hubShowsItsPagesAndCartBadgeAndOpensTheCart() {
        CartListArray cart = new CartListArray();
        // Two cart lines with quantities 2 and 1 must make the badge read "2", so it counts lines,
        // not quantities, which would give 3.
        cart.cartListArrayList = new ArrayList<>(Arrays.asList(
                new CartList("101", "White Formal Shirt", "899", "1199", "a.png", "f@x", "S", "2", "White"),
                new CartList("501", "Rice", "60", "", "b.png", "g@x", "", "1", "")));
        // Saved before the hub is built so the badge can show it from the start.
        PrefUtils.setCartList(cart, RuntimeEnvironment.getApplication());
        Activity a = hub("Pune");
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Five tabs exist, but only the first three are checked by name, each read from its custom
        // TextView.
        assertEquals(5, tabs.getTabCount());
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((TextView) tabs.getTabAt(i).getCustomView()).getText());
        assertEquals(Arrays.asList("Home", "Stores", "Favourite"), names);
        GridView categories = a.findViewById(R.id.gridViewCategory);
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(17, categories.getCount());
        ListView stores = a.findViewById(R.id.listView);
        waitUntil(() -> stores.getAdapter() != null);
        assertTrue(stores.getCount() > 0);
        tabs.getTabAt(2).select();
        // Selecting tab 2 must move the pager to page 2 and, with no favourites saved, show a
        // toast.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("You do not have favourite stores!", ShadowToast.getTextOfLatestToast());

        assertEquals("2", ((TextView) a.findViewById(R.id.count)).getText());
        // null means a screen opened instead of a toast; its intent is still queued and is taken
        // on the next line.
        assertNull(tapCart(a));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
        // The cart must be told through the int extra "from" that it was opened from the hub; 0 is
        // only the default when the extra is missing.
        assertEquals(Constants.ACTIVITY_NAVIGATION, next.getIntExtra("from", 0));
        Activity cartScreen = Robolectric.buildActivity(CartActivity.class, next).setup().get();
        assertEquals(2, ((ListView) cartScreen.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void emptyOrMissingCartSaysSoOnEveryCartIcon() {
        Context app = RuntimeEnvironment.getApplication();
        // Set before any screen is built; the two category screens below get no intent, only this
        // saved preference.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(Constants.PREF_SELECTED_CATEGORY, 1).commit();
        Activity tabs = hub("Pune");
        // No cart has been saved in this test, so the badge must show "0".
        assertEquals("0", ((TextView) tabs.findViewById(R.id.count)).getText());
        assertEquals("Your Shopping Cart is empty", tapCart(tabs));
        assertEquals("Your Shopping Cart is empty", tapCart(Robolectric.buildActivity(ShowSelectedCatListActivity.class).setup().get()));
        // The same message is expected for a saved cart with no lines and, after
        // clearCartListArray, for no saved cart at all.
        CartListArray emptied = new CartListArray();
        emptied.cartListArrayList = new ArrayList<>();
        PrefUtils.setCartList(emptied, app);
        assertEquals("Your Shopping Cart is empty", tapCart(Robolectric.buildActivity(ShowSelectedCatProductsActivity.class).setup().get()));
        PrefUtils.clearCartListArray(app);
        assertEquals("Your Shopping Cart is empty", tapCart(Robolectric.buildActivity(ShowSelectedCatProductsActivity.class).setup().get()));
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        Activity a = hub("Pune");
        RecyclerView drawer = a.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        List<String> opened = new ArrayList<>();
        // Drawer rows 1 to 8 are tapped in turn; getNextStartedActivity takes each intent off the
        // queue, so each pass sees only its own row's intent.
        for (int i = 1; i <= 8; i++) {
            TextView name = drawer.getChildAt(i).findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name);
            drawer.getChildAt(i).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            // Rows that open a screen are recorded by short class name, such as "Orders
            // .HistoryActivity"; rows that open a URL have no component, so their data string is
            // recorded instead.
            opened.add(name.getText() + " " + (next.getComponent() != null ? next.getComponent().getShortClassName() : next.getDataString()));
        }
        assertEquals(Arrays.asList("Home .TabNavigationActivity", "Orders .HistoryActivity", "Profile .ProfileActivity",
                "About us .AboutusActivity", "Logout .OTPActivity", "Contact us https://helpdesk.example/support/tickets/new",
                "Scan QR Code .SelectUserTypeActivity", "List Your Business market://details?id=normerex.seller"), opened);
    }

    @Test
    public void homeProductsPageShowsTheCitysProductsAndSlidersLoadsMoreAndOpensAProduct() {
        Activity a = hub("Pune");
        // Only fashionhub and greenmart products may appear for Pune.
        assertEquals(new TreeSet<>(Arrays.asList("fashionhub", "greenmart")), homeProductStores(a));
        for (int id : new int[]{R.id.vp1, R.id.vp2, R.id.vp3}) {
            ViewPager slider = a.findViewById(id);
            waitUntil(() -> slider.getAdapter() != null);
            // Each of the three sliders must have 3 pages.
            assertEquals(3, slider.getAdapter().getCount());
        }
        RecyclerView rv1 = a.findViewById(R.id.recyclerView1);
        int first = rv1.getAdapter().getItemCount();
        // Scrolling far to the right reaches the end, which must load exactly one more page: a
        // first count of n must become 2n.
        rv1.scrollBy(1_000_000, 0);
        waitUntil(() -> rv1.getAdapter().getItemCount() == 2 * first);

        // Scrolling back puts the first product at child 0 again, so the tapped row and the title
        // read below are the same product.
        rv1.scrollBy(-1_000_000, 0);
        rv1.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The product screen must be told through the string extra "from" that it came from the
        // home tab.
        assertEquals("tabhome", next.getStringExtra("from"));
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
        String name = ((TextView) rv1.getChildAt(0).findViewById(R.id.product_title)).getText().toString();
        // The title is read from the list row, and the test waits until the detail screen has
        // loaded the same text.
        waitUntil(() -> name.equals(((TextView) detail.findViewById(R.id.pro_title)).getText().toString()));
    }

    @Test
    public void homeProductWithADecimalMrpShowsItRounded() {
        // The next product slider reply carries one product whose MRP is "1199.50".
        server().answerNext("randome_product_slider.php", "{\"status\":\"1\",\"total\":\"1\",\"product\":[{\"product_id\":\"101\","
                + "\"product_name\":\"White Formal Shirt\",\"price\":\"899\",\"mrp\":\"1199.50\",\"image1\":\"a.png\",\"store\":\"fashionhub\"}]}");
        Activity a = hub("Pune");
        homeProductStores(a);
        Set<String> mrps = new TreeSet<>();
        for (int id : new int[]{R.id.recyclerView1, R.id.recyclerView2}) {
            mrps.add(((TextView) ((RecyclerView) a.findViewById(id)).getChildAt(0).findViewById(R.id.mrp)).getText().toString());
        }
        // 1199.50 must round to 1200 and show with a grouping comma as "Rs 1,200" in the first row
        // of at least one of the two lists; the set's text is the failure message.
        assertTrue(mrps.toString(), mrps.contains("Rs 1,200"));
    }

    @Test
    public void homeProductsPageSkipsASliderReplyThatIsNotJson() {
        server().answerNext("seller_slider_images.php", "<html>Server busy</html>");
        Activity a = hub("Pune");
        homeProductStores(a);
        // With one slider-image reply that is not JSON, exactly two of vp1, vp2 and vp3 must get
        // an adapter, so the bad reply costs one slider and does not stop the others.
        waitUntil(() -> Arrays.stream(new int[]{R.id.vp1, R.id.vp2, R.id.vp3})
                .filter(id -> ((ViewPager) a.findViewById(id)).getAdapter() != null).count() == 2);
    }

    @Test
    public void homeProductsLoadOneMorePagePerArrivalAtTheEnd() {
        Activity a = hub("Pune");
        homeProductStores(a);
        RecyclerView rv1 = a.findViewById(R.id.recyclerView1);
        int first = rv1.getAdapter().getItemCount();
        rv1.scrollBy(1_000_000, 0);
        // The one-pixel step back keeps the list near its end and fires another scroll; only one
        // extra page may load for both scrolls together.
        rv1.scrollBy(-1, 0);
        waitUntil(() -> rv1.getAdapter().getItemCount() >= 2 * first);
        // After the count reaches 2n, the test waits another second of wall-clock time so that a
        // second load would have time to arrive, then requires the count to be exactly 2n.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2 * first, rv1.getAdapter().getItemCount());
    }
}
