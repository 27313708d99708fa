/*
 * Robolectric tests of adding products to the cart and of the cart screen. signIn and twoShirts
 * seed the stored user and a two-shirt cart through PrefUtils, the same way the app's screens do,
 * and other test classes reuse them. cartFrom builds the CartActivity intent with the "from" code
 * that decides where back leads. The tests check the saved size, colour and price of each line,
 * the item count badge, the listed lines and total, and where checkout goes when signed in or not.
 * They also cover where back goes and the empty-cart message.
 */
package normerex.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.User;

import static normerex.com.ProductDetailTest.open;
import static normerex.com.ProductDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends ShopTestBase {

    /** Stores the user the way the sign-in screens do. */
    static void signIn(String userId) {
        // The JSON gives a user list with one entry that has only a user_id, which is enough for
        // screens that read get(0).getUser_id().
        PrefUtils.setuser(new Gson().fromJson("{\"user\":[{\"user_id\":\"" + userId + "\"}]}", User.class),
                RuntimeEnvironment.getApplication());
    }

    /** Saves a cart of two shirts (899 + 949) as the product screen does. */
    static void twoShirts() {
        // The two lines cost 899 and 949, so the cart total asserted elsewhere is 899 + 949 =
        // 1848.
        CartListArray cart = new CartListArray();
        cart.cartListArrayList = new ArrayList<>(Arrays.asList(
                new CartList("101", "White Formal Shirt", "899", "899", "http://shop.example/app/webroot/files/products/101_1.png",
                        "fashionhub@shop.example", "M", "1", "White"),
                new CartList("102", "Blue Striped Shirt", "949", "949", "http://shop.example/app/webroot/files/products/102_1.png",
                        "fashionhub@shop.example", "L", "1", "Navy")));
        PrefUtils.setCartList(cart, RuntimeEnvironment.getApplication());
    }

    /**
     * The int "from" extra picks the screen back returns to, e.g.
     * Constants.ACTIVITY_PRODUCT_DETAIL leads to ProductDetailActivity.
     */
    static Intent cartFrom(int from) {
        return new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("from", from);
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void addToCartSavesChosenSizeAndColourAndBuyNowOpensCart() {
        ProductDetailActivity a = open("102", "fashionhub", "Fashion Hub");
        ((Spinner) a.findViewById(R.id.psize)).setSelection(1);
        ((Spinner) a.findViewById(R.id.pColor)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the tap
        // to make the picked size and colour count.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.addtocart).performClick();
        CartList line = PrefUtils.getCartList(a).getCartListArrayList().get(0);
        // For product 102, position 1 of the spinners is expected to be size L and colour Navy,
        // with the price 949 saved as it stands.
        assertEquals("102 L Navy 949", line.getProductId() + " " + line.getProductsize() + " " + line.getProdColor() + " " + line.getProductPrice());
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.count));
        a.findViewById(R.id.viewcart).performClick();
        assertEquals(CartActivity.class.getName(), next(a));

        // Buy now on product 104 adds a second line, so the total of 1948 means 104 is priced 1948
        // - 949 = 999.
        ProductDetailActivity b = open("104", "fashionhub", "Fashion Hub");
        b.findViewById(R.id.buynow).performClick();
        Intent cart = shadowOf(b).getNextStartedActivity();
        CartActivity c = Robolectric.buildActivity(CartActivity.class, cart).setup().get();
        assertEquals(2, ((ListView) c.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("Rs. 1948", text(c.getWindow().getDecorView(), R.id.total));
    }

    @Test
    public void sameProductInAnotherSizeCanBeAddedAgain() {
        ProductDetailActivity a = open("102", "fashionhub", "Fashion Hub");
        a.findViewById(R.id.addtocart).performClick();
        ProductDetailActivity b = open("102", "fashionhub", "Fashion Hub");
        // Reopening a product that is already in the cart shows the view-cart button.
        assertEquals(View.VISIBLE, b.findViewById(R.id.viewcart).getVisibility());
        ((Spinner) b.findViewById(R.id.psize)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // Once a size not yet in the cart is picked (position 2, XL), the add button is expected
        // to be visible again, so one product can have two lines.
        assertEquals(View.VISIBLE, b.findViewById(R.id.addtocart).getVisibility());
        b.findViewById(R.id.addtocart).performClick();
        assertEquals("2", text(b.getWindow().getDecorView(), R.id.count));
        assertEquals("XL", PrefUtils.getCartList(b).getCartListArrayList().get(1).getProductsize());
    }

    @Test
    public void cartListsLinesWithTotalAndChecksOutSignedIn() {
        twoShirts();
        signIn("1");
        CartActivity c = Robolectric.buildActivity(CartActivity.class, cartFrom(Constants.ACTIVITY_PRODUCT_DETAIL)).setup().get();
        ListView list = c.findViewById(R.id.listview);
        // getView(1, ...) renders the second line on its own, without laying out the list, to read
        // its product name.
        assertEquals("Blue Striped Shirt", text(list.getAdapter().getView(1, null, list), R.id.productName));
        assertEquals("Rs. 1848", text(c.getWindow().getDecorView(), R.id.total));
        c.findViewById(R.id.checkout).performClick();
        assertEquals(CheckoutActivity.class.getName(), next(c));
    }

    @Test
    public void checkoutSignedOutGoesToLoginForCart() {
        twoShirts();
        // With no user stored, checkout is expected to open LoginActivity with the String extra
        // "from" set to "cart".
        CartActivity c = Robolectric.buildActivity(CartActivity.class, cartFrom(Constants.ACTIVITY_NAVIGATION)).setup().get();
        c.findViewById(R.id.checkout).performClick();
        Intent login = shadowOf(c).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("cart", login.getStringExtra("from"));
    }

    @Test
    public void backReturnsWhereCartWasOpenedFrom() {
        CartActivity c = Robolectric.buildActivity(CartActivity.class, cartFrom(Constants.ACTIVITY_PRODUCT_DETAIL)).setup().get();
        c.findViewById(R.id.back).performClick();
        assertEquals(ProductDetailActivity.class.getName(), next(c));
        CartActivity n = Robolectric.buildActivity(CartActivity.class, cartFrom(Constants.ACTIVITY_NAVIGATION)).setup().get();
        // onBackPressed is expected to behave like the toolbar back button and follow the "from"
        // code.
        n.onBackPressed();
        assertEquals(NavigationActivity.class.getName(), next(n));
    }

    @Test
    public void noSavedCartShowsEmptyMessage() {
        // No cart has been saved in this test, so the list is expected to show its empty view.
        CartActivity c = Robolectric.buildActivity(CartActivity.class, cartFrom(Constants.ACTIVITY_NAVIGATION)).setup().get();
        assertEquals(View.VISIBLE, c.findViewById(R.id.emptyElement).getVisibility());
    }
}
