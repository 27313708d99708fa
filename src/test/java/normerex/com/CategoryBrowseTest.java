/*
 * Robolectric tests of browsing by category from the hub's Home tab: the category's store list and
 * its search box, the products grid with load more, a product's detail page, and switching tabs
 * between stores and products. storesOfCategory and next let each test step from one screen to the
 * one it started. The tests also cover a city with no stores and product replies that are not
 * product pages, where the grid keeps what it had.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import normerex.com.Singleton.Constants;
import normerex.com.models.Product_detail;
import normerex.com.models.SellerDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryBrowseTest extends ShopTestBase {

    /** Taps a category on the hub's Home grid and opens the store list it starts. */
    static Activity storesOfCategory(Activity hub, int position) {
        ((TabLayout) hub.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Tab 0 is selected first so the category grid is the one on screen, and getChildAt needs
        // its cells laid out, which setup in the hub helper is expected to have done.
        GridView grid = hub.findViewById(R.id.gridViewCategory);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return Robolectric.buildActivity(ShowSelectedCatListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    static List<String> storeNames(ListView list) {
        List<String> names = new ArrayList<>();
        // The store list's items are SellerDetail objects, and the shown name comes from
        // getSellerSecStore.
        for (int i = 0; i < list.getCount(); i++) names.add(((SellerDetail) list.getItemAtPosition(i)).getSellerSecStore());
        return names;
    }

    static Intent next(Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Asserts the target class and returns the intent, so callers can build that screen from
        // it.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void categoryLeadsToItsStoresSearchProductsMoreAndDetail() {
        Activity stores = storesOfCategory(TabNavigationTest.hub("All Stores"), 0);
        ListView list = stores.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        // containsAll rather than equality, so the category may list more stores than these two.
        assertTrue(storeNames(list).containsAll(List.of("Fashion Hub", "Style Street")));
        AutoCompleteTextView search = stores.findViewById(R.id.autoSearch);
        // "stylez" matches no store; the backspace button removes one character, leaving "style",
        // which still matches "Style Street" despite the lower case.
        search.setText("stylez");
        waitUntil(() -> list.getCount() == 0);
        stores.findViewById(R.id.backspace).performClick();
        assertEquals("style", search.getText().toString());
        waitUntil(() -> list.getCount() == 1);
        assertEquals(List.of("Style Street"), storeNames(list));

        stores.findViewById(R.id.tabProducts).performClick();
        Activity products = Robolectric.buildActivity(ShowSelectedCatProductsActivity.class,
                next(stores, ShowSelectedCatProductsActivity.class)).setup().get();
        GridView grid = products.findViewById(R.id.gridViewCatProd);
        waitUntil(() -> grid.getAdapter() != null);
        // The first page is expected to hold exactly 16 products and to show the load-more button.
        assertEquals(16, grid.getCount());
        View more = products.findViewById(R.id.loadmore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // After the next page is added the button hides, and the grid must have grown past 16.
        waitUntil(() -> more.getVisibility() == View.GONE);
        assertTrue(grid.getCount() > 16);
        for (int i = 0; i < grid.getCount(); i++) {
            // Every product, from both pages, must come from one of the two stores of this
            // category.
            assertTrue(List.of("fashionhub", "stylestreet").contains(((Product_detail) grid.getItemAtPosition(i)).getStore()));
        }

        Product_detail last = (Product_detail) grid.getItemAtPosition(grid.getCount() - 1);
        // A null view is passed because only the position and the item it holds are needed to open
        // the detail screen.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                next(products, ProductDetailActivity.class)).setup().get();
        // The detail screen fills its title asynchronously, so the test waits for the last
        // product's name to appear.
        waitUntil(() -> last.getProduct_name().equals(((TextView) detail.findViewById(R.id.pro_title)).getText().toString()));

        products.findViewById(R.id.tabSellers).performClick();
        next(products, ShowSelectedCatListActivity.class);
    }

    @Test
    public void categoryWithNoStoresInTheCitySaysSo() {
        // The hub is opened for Nagpur, where this category is expected to have no stores, so a
        // toast says so instead of a list.
        Activity stores = storesOfCategory(TabNavigationTest.hub("Nagpur"), 0);
        waitUntil(() -> "No stores of this category in Nagpur".equals(ShadowToast.getTextOfLatestToast()));
        stores.findViewById(R.id.tabProducts).performClick();
        Robolectric.buildActivity(ShowSelectedCatProductsActivity.class, next(stores, ShowSelectedCatProductsActivity.class)).setup();
        waitUntil(() -> "No products available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void productRepliesThatAreNotProductPagesSaySo() {
        Activity stores = storesOfCategory(TabNavigationTest.hub("All Stores"), 0);
        stores.findViewById(R.id.tabProducts).performClick();
        Intent intent = next(stores, ShowSelectedCatProductsActivity.class);
        // Only the next category-products request gets an HTML page, so the first screen shows the
        // load error and the second one built from the same intent loads normally.
        server().answerNext("give_product_list_by_category.php", "<html>Server busy</html>");
        Robolectric.buildActivity(ShowSelectedCatProductsActivity.class, intent).setup();
        waitUntil(() -> "Could not load products. Please try again.".equals(ShadowToast.getTextOfLatestToast()));

        Activity products = Robolectric.buildActivity(ShowSelectedCatProductsActivity.class, intent).setup().get();
        GridView grid = products.findViewById(R.id.gridViewCatProd);
        waitUntil(() -> grid.getAdapter() != null);
        // A load-more request that fails this way must leave the grid at its 16 products and keep
        // the button visible for a retry.
        server().answerNext("give_product_list_by_category_next_16.php", "<html>Server busy</html>");
        products.findViewById(R.id.loadmore).performClick();
        // The wait ends when the loading dialog has closed, which marks the reply as handled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(16, grid.getCount());
        assertEquals(View.VISIBLE, products.findViewById(R.id.loadmore).getVisibility());
    }
}
