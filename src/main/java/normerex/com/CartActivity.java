/*
 * Loads the cart saved through PrefUtils, lists its lines with ConfirmOrderActivity's cart adapter
 * and shows their summed price. onCreate reads the int extra "from" before wiring the views, and
 * onBackPressed later uses it to pick which screen to restart. Both checkout and Back finish this
 * screen after starting the next one, so the cart does not stay on the back stack.
 */
package normerex.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;

/**
 * Shows the saved cart lines and their total. Checkout goes to the billing step for a stored user,
 * else to login, which leads on to checkout. Back returns to the screen named by the int "from".
 */
public class CartActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView back;
    private ListView listCart;
    private TextView total, checkout;
    /**
     * Screen that opened the cart, compared with Constants.ACTIVITY_NAVIGATION and
     * ACTIVITY_PRODUCT_DETAIL; it is 0 when the extra is absent.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        from = getIntent().getIntExtra("from", 0);
        UIReferences();
        UIEventListeners();

        // A null result means nothing is saved. The total text and adapter are then left as the
        // layout has them, and the list shows its empty view because it has no adapter.
        CartListArray cartListArray = PrefUtils.getCartList(this);
        if (cartListArray != null) {
            int sum = 0;
            for (CartList cartList : cartListArray.getCartListArrayList()) {
                // Price and quantity are stored as strings, so a line with price "250" and
                // quantity "2" adds 500. A value that is not a whole number throws
                // NumberFormatException here.
                sum += Integer.parseInt(cartList.getProductPrice()) * Integer.parseInt(cartList.getQuantity());
            }
            total.setText("Rs. " + sum);
            listCart.setAdapter(new ConfirmOrderActivity.CartListAdapter(this, cartListArray));
        }
    }

    private void UIReferences() {
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("MY CART");
        back = (ImageView) toolbar.findViewById(R.id.back);
        listCart = (ListView) findViewById(R.id.listview);
        listCart.setEmptyView(findViewById(R.id.emptyElement));
        total = (TextView) findViewById(R.id.total);
        checkout = (TextView) findViewById(R.id.checkout);
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A stored user skips the login step. Otherwise login gets "from" = "cart" as a
                // string extra.
                if (PrefUtils.getUser(CartActivity.this) != null) {
                    intent = new Intent(CartActivity.this, CheckoutActivity.class);
                } else {
                    intent = new Intent(CartActivity.this, LoginActivity.class);
                    intent.putExtra("from", "cart");
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Any other "from" value, including the default 0, only finishes this screen, which
        // returns to whatever lies below it.
        if (from == Constants.ACTIVITY_NAVIGATION) {
            startActivity(new Intent(this, NavigationActivity.class));
        } else if (from == Constants.ACTIVITY_PRODUCT_DETAIL) {
            startActivity(new Intent(this, ProductDetailActivity.class));
        }
        finish();
    }
}
