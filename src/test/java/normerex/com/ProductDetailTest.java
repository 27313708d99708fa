/*
 * Drives the product detail screen under Robolectric against the shop server that ShopTestBase
 * routes every host to, checking a full product, a product without sizes, colours or MRP, a
 * decimal MRP and an unknown id. The helper open stores the product id and the store URL and name
 * before it builds the activity, then pumps the main looper until the loading dialog closes, so
 * the server reply has been applied. text reads a TextView's current text by id. Tests that need
 * an unusual reply queue it with server().answerNext before calling open.
 */
package normerex.com;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailTest extends ShopTestBase {

    /** Opens the product as the home grid does (CustomGridViewAdapterRecyclerView) and waits for the reply. */
    static ProductDetailActivity open(String id, String store, String storeName) {
        Context app = RuntimeEnvironment.getApplication();
        // The product id goes through PrefUtils, not the intent; the intent carries only the
        // "from" extra.
        PrefUtils.setPro_ID(id, app);
        // commit() writes synchronously, so the URL and store name are stored before the activity
        // is built below; the store argument becomes the first label of the host, which the base
        // class's proxy settings send to the test server.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Constants.URL, "http://" + store + ".shop.example")
                .putString(Constants.PREF_SELECTED_STORE, storeName).commit();
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(app, ProductDetailActivity.class).putExtra("from", "tabhome")).setup().get();
        // setup() returns once the activity is resumed, but the reply arrives later on the looper,
        // so assertions made before this wait would see an empty page.
        waitUntil(() -> !a.loading.isShowing());
        return a;
    }

    /**
     * The cast is unchecked, so id must name a TextView inside root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsServerProductWithDialogsShareAndGallery() {
        ProductDetailActivity a = open("101", "fashionhub", "Fashion Hub");
        View v = a.getWindow().getDecorView();
        assertEquals("White Formal Shirt", text(v, R.id.pro_title));
        // The expected strings put "Rs" after the amount and a grouping comma in the MRP.
        assertEquals("899 Rs", text(v, R.id.price));
        assertEquals("1,199 Rs", text(v, R.id.mrp));
        assertEquals(View.VISIBLE, a.findViewById(R.id.l3).getVisibility());
        Spinner sizes = a.findViewById(R.id.psize), colours = a.findViewById(R.id.pColor);
        // The size spinner is expected to hold four entries with the first, "S", selected.
        assertEquals(4, sizes.getCount());
        assertEquals("S", sizes.getSelectedItem());
        assertEquals("White", colours.getSelectedItem());

        // Each tap opens a dialog, and getLatestDialog returns the newest one, so the second check
        // reads the features dialog and not the description dialog.
        a.findViewById(R.id.product).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Product Description:\n\nCrisp cotton shirt with a spread collar.",
                text(d.getWindow().getDecorView(), R.id.textViewProdSpec));
        a.findViewById(R.id.features).performClick();
        assertEquals("M", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.variant_value2));

        a.findViewById(R.id.imageViewWhatsapp).performClick();
        // The share tap starts a chooser, and the wrapped intent in EXTRA_INTENT carries a product
        // link built from the URL saved in open and the product id 101.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://fashionhub.shop.example/store7/product.php?id=101", share.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping imageView3 first and then the main image makes the gallery open on index 2 of
        // its 3 pages, as the pager assertions require.
        a.findViewById(R.id.imageView3).performClick();
        a.findViewById(R.id.imageView).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        ViewPager pager = Robolectric.buildActivity(ImageSliderActivity.class, gallery).setup().get().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void decimalMrpIsShownRounded() {
        // answerNext replaces only the next productdetail.php reply, so open receives an MRP of
        // 1199.50, which must be shown rounded to 1,200.
        server().answerNext("productdetail.php", "{\"status\":\"1\",\"detail\":[{\"product_id\":\"101\","
                + "\"product_name\":\"White Formal Shirt\",\"price\":\"899\",\"mrp\":\"1199.50\",\"image1\":\"a.png\"}]}");
        assertEquals("1,200 Rs", text(open("101", "fashionhub", "Fashion Hub").getWindow().getDecorView(), R.id.mrp));
    }

    @Test
    public void productWithoutSizesColoursOrMrpHidesThemAndCartsEmptyChoices() {
        ProductDetailActivity a = open("305", "gadgetzone", "Gadget Zone");
        // The spinners become GONE, while the MRP and l2 become INVISIBLE and so keep their space
        // in the layout.
        assertEquals(View.GONE, a.findViewById(R.id.psize).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pColor).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mrp).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.l2).getVisibility());
        a.findViewById(R.id.addtocart).performClick();
        // get(0) relies on the cart being empty at the start, since each Robolectric test starts
        // with fresh preferences; the missing choices must be stored as empty strings, not null.
        CartList line = PrefUtils.getCartList(a).getCartListArrayList().get(0);
        assertEquals("", line.getProductsize());
        assertEquals("", line.getProdColor());
    }

    @Test
    public void unknownProductLeavesPageEmpty() {
        ProductDetailActivity a = open("999", "gadgetzone", "Gadget Zone");
        assertEquals("", text(a.getWindow().getDecorView(), R.id.pro_title));
        // With no product loaded, add to cart must store nothing, so the cart list stays null
        // rather than becoming an empty list.
        a.findViewById(R.id.addtocart).performClick();
        assertNull(PrefUtils.getCartList(a));
    }
}
