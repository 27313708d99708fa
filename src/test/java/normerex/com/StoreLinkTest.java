/*
 * Checks that a VIEW link naming a store by subdomain opens TestActivity on that store. The
 * store's name, product list and slider must come from the link. A subdomain that is not a bare
 * store label must leave the screen empty with no dialog, and a store with no products must show a
 * toast. openLink is shared by the first three tests; the last builds its own link and hands the
 * unstarted controller to StoreHomeTest.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import normerex.com.models.PrefUtils;
import normerex.com.models.Product_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StoreLinkTest extends ShopTestBase {

    static Activity openLink(String subdomain) {
        // Uri.encode escapes the slash in a value such as "evil.example/", so it reaches the app
        // as one query value and does not change the URL's path.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.shop.example/?key=go&category=Men&subdomain=" + Uri.encode(subdomain)));
        // Resolving the intent first proves the manifest routes this URL to TestActivity, so a
        // test cannot pass only because buildActivity names the class directly.
        assertEquals(TestActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // setup() runs create, start, resume and the visible step, so the link is handled as on a
        // real launch.
        return Robolectric.buildActivity(TestActivity.class, link).setup().get();
    }

    @Test
    public void linkShowsThatStoresProductsAndSlider() {
        Activity store = openLink("fashionhub");
        RecyclerView products = store.findViewById(R.id.rvTest);
        ViewPager slider = store.findViewById(R.id.vpTest);
        // The counts below need both adapters, so the test waits for both first.
        waitUntil(() -> products.getAdapter() != null && slider.getAdapter() != null);
        assertEquals("fashionhub", ((TextView) store.findViewById(R.id.tvNameTest)).getText().toString());
        // 11 products and 2 slider pages are expected for fashionhub, and every product saved
        // through PrefUtils must be in the link's category, Men.
        assertEquals(11, products.getAdapter().getItemCount());
        assertEquals(2, slider.getAdapter().getCount());
        for (Product_detail p : PrefUtils.getProduct_Data(store).getProduct()) assertEquals("Men", p.getCategory_name());
    }

    @Test
    public void subdomainOutsideTheShopIsRefused() {
        // The escaped slash makes this value more than a store label; the checks run right after
        // setup, with no waiting, and expect no dialog and neither adapter set.
        Activity store = openLink("evil.example/");
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((RecyclerView) store.findViewById(R.id.rvTest)).getAdapter());
        assertNull(((ViewPager) store.findViewById(R.id.vpTest)).getAdapter());
    }

    @Test
    public void linkToStoreWithoutProductsSaysComingSoon() {
        openLink("cornerbooks");
        waitUntil(() -> "Coming Soon!!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheLinkedStoreStopsItsSliderTimer() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/?key=go&category=Men&subdomain=fashionhub"));
        // This passes the controller, not a started activity, leaving the lifecycle steps to
        // sliderTimerEndsWithTheScreen; the plain subdomain needs no escaping here.
        StoreHomeTest.sliderTimerEndsWithTheScreen(Robolectric.buildActivity(TestActivity.class, link), R.id.vpTest);
    }
}
