/*
 * Shows one product's details and lets the user put it in the cart. On creation it reads the
 * product ID through PrefUtils and picks the server root from default preferences. If a connection
 * is present it requests the product, then fills the title, price, MRP, description, up to three
 * images, the size list and the color list from the first detail record of a successful response.
 * Cart contents read through PrefUtils decide whether the add-to-cart and buy-now buttons or the
 * view-cart button are shown, and the toolbar count is refreshed from the same list. Image,
 * add-to-cart and buy-now clicks are wired only after a successful response, because their
 * handlers read product_info_data.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_Data;
import normerex.com.models.Product_info_Data;
import normerex.com.models.Product_info_detail;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ProductDetailActivity extends AppCompatActivity {
    /**
     * product and features act as buttons that open the description and feature dialogs.
     * addtocart, buynow and viewcart are always switched as a group: either the first two are
     * visible or only viewcart is.
     */
    TextView product, features, addtocart, buynow, viewcart;
    Toolbar toolbar;
    ImageView back;
    /**
     * imageView is the large image; imageView1 to imageView3 are thumbnails that each load their
     * own picture into imageView when tapped.
     */
    ImageView imageView, imageView1, imageView2, imageView3;
    /**
     * count is the toolbar badge; tool() looks it up again on every call before writing the cart
     * size into it.
     */
    TextView pro_title, price, desc, mrp, count;
    FrameLayout cart_activity;
    /**
     * l1 to l3 hold the three thumbnails; a thumbnail tap swaps their backgrounds so only the
     * tapped one gets the rounded_rect_stroke drawable.
     */
    LinearLayout features1, product1, l1, l2, l3;
    /**
     * Created in getProduct_Detail and dismissed in both the success and failure callbacks.
     */
    ProgressDialog loading;
    /**
     * Stays null until the first response with status "1"; the cart checks fall back to showing
     * add-to-cart while it is null.
     */
    Product_info_Data product_info_data;
    /**
     * String value of the "from" extra; onBackPressed compares it with "tabhome".
     */
    private String from;
    private Context context;
    Product_Data product_data;
    /**
     * Product ID from PrefUtils; it is sent with the detail request and appended to the shared
     * store link.
     */
    String Pro_ID;
    /**
     * Set from the "status" field of the response; only "1" leads to the screen being filled.
     */
    String status;


    /**
     * Size chosen in the size spinner; it stays empty when there are no sizes and is stored in
     * every new cart entry.
     */
    private String producttitlesize = "";

    /**
     * Eight type and value label pairs, filled from size1 to size8 of the response; each shown
     * pair holds the same size text in both labels.
     */
    TextView variant_type1, variant_type2, variant_type3, variant_type4, variant_type5, variant_type6, variant_type7, variant_type8;
    TextView variant_value1, variant_value2, variant_value3, variant_value4, variant_value5, variant_value6, variant_value7, variant_value8;

    ConnectionDetector cd;
    /**
     * Connection state taken once in onCreate; it decides whether the request is sent at all.
     */
    Boolean isInternetPresent = false;
    /**
     * Each flag turns true once its image path is non-empty and loaded; the flags go to the slider
     * screen with the image URLs.
     */
    private boolean img1, img2, img3;
    /**
     * Server root for the detail request, either the stored preference or Constants.URL as the
     * fallback.
     */
    private String rootUrl;
    /**
     * Int read from the same "from" extra with a default of 0; onBackPressed compares it with
     * Constants.ACTIVITY_SUB_CAT.
     */
    private int index;

    // Cart item fields
    String productIdTxt, productTitleTxt, productPriceTxt, productImageTxt, Seller_emailTxt, productTotalPriceTxt;


    /**
     * s1 is the spinner at R.id.psize filled with sizes; pColor is filled with colors, and each
     * hides itself when its list is empty.
     */
    private Spinner s1,pColor;
    /**
     * Color chosen in pColor; it stays empty when there are no colors and is stored in every new
     * cart entry.
     */
    private String productSelectedColor = "";


    private FloatingActionButton mImageViewWhatsApp;
    /**
     * Default shared preferences; they supply the server root, the store name for sharing, and the
     * tab and city used when going back.
     */
    private SharedPreferences mPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById, and the toolbar must be set as the
        // action bar before its child views are read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //Getting Activity Name from Previous Activity
        from = getIntent().getStringExtra("from");

        // The same key is read a second time as an int, so both from and index come from one
        // extra.
        index = getIntent().getIntExtra("from", 0);

        // Views must be bound before UIEventListeners attaches handlers to them, so these two
        // calls keep this order.
        UIReferences();

        UIEventListeners();

        cd = new ConnectionDetector(this);
        // The request is sent only when a connection is reported; otherwise an alert is shown and
        // the screen keeps its layout defaults.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            getProduct_Detail();
        } else {
            cd.showAlertDialog(this, "Internet Connection", "You don't have internet connection.", true);
        }
    }

    /**
     * Reads the product ID and preferences, picks the server root and binds every view this screen
     * uses, including the toolbar's back and cart views.
     */
    private void UIReferences() {
        Pro_ID = PrefUtils.getePro_ID(this);


        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());



        s1 = (Spinner) findViewById(R.id.psize);


        // rootUrl
        String prefRootUrl = mPref.getString(Constants.URL, "");
        // Constants.URL is both the preference key and the fallback value, so rootUrl stays
        // Constants.URL when that preference is missing or empty; any other stored value replaces
        // it.
        rootUrl = Constants.URL;
        if (!(prefRootUrl == null || prefRootUrl.equals(""))) {
            rootUrl = prefRootUrl;
        }

        pro_title = (TextView) findViewById(R.id.pro_title);
        price = (TextView) findViewById(R.id.price);
        mrp = (TextView) findViewById(R.id.mrp);
        desc = (TextView) findViewById(R.id.desc);

        imageView = (ImageView) findViewById(R.id.imageView);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        l3 = (LinearLayout) findViewById(R.id.l3);

        variant_type1 = (TextView) findViewById(R.id.variant_type1);
        variant_type2 = (TextView) findViewById(R.id.variant_type2);
        variant_type3 = (TextView) findViewById(R.id.variant_type3);
        variant_type4 = (TextView) findViewById(R.id.variant_type4);
        variant_type5 = (TextView) findViewById(R.id.variant_type5);
        variant_type6 = (TextView) findViewById(R.id.variant_type6);
        variant_type7 = (TextView) findViewById(R.id.variant_type7);
        variant_type8 = (TextView) findViewById(R.id.variant_type8);
        variant_value1 = (TextView) findViewById(R.id.variant_value1);
        variant_value2 = (TextView) findViewById(R.id.variant_value2);
        variant_value3 = (TextView) findViewById(R.id.variant_value3);
        variant_value4 = (TextView) findViewById(R.id.variant_value4);
        variant_value5 = (TextView) findViewById(R.id.variant_value5);
        variant_value6 = (TextView) findViewById(R.id.variant_value6);
        variant_value7 = (TextView) findViewById(R.id.variant_value7);
        variant_value8 = (TextView) findViewById(R.id.variant_value8);


        product = (TextView) findViewById(R.id.product);
        features = (TextView) findViewById(R.id.features);
        product1 = (LinearLayout) findViewById(R.id.product1);
        features1 = (LinearLayout) findViewById(R.id.features1);
        addtocart = (TextView) findViewById(R.id.addtocart);
        buynow = (TextView) findViewById(R.id.buynow);
        viewcart = (TextView) findViewById(R.id.viewcart);
        // back and cart_activity are searched inside the toolbar rather than the whole layout.
        back = (ImageView) toolbar.findViewById(R.id.back);

        cart_activity = (FrameLayout) toolbar.findViewById(R.id.cart_activity);


        mImageViewWhatsApp = (FloatingActionButton) findViewById(R.id.imageViewWhatsapp);


        s1 = (Spinner) findViewById(R.id.psize);
        // Both spinners start visible; the success callback hides each one whose list turns out
        // empty.
        s1.setVisibility(View.VISIBLE);

        pColor = (Spinner) findViewById(R.id.pColor);
        pColor.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches the handlers that do not need product data; the image, add-to-cart and buy-now
     * handlers are attached later in the success callback.
     */
    private void UIEventListeners() {
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDialog();
            }
        });

        features.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeatureDialog();
            }
        });

        viewcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cart tagged with this screen as the source and finishes this screen,
                // so back from the cart does not return here.
                Intent i = new Intent(ProductDetailActivity.this, CartActivity.class);
                i.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                startActivity(i);
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens the cart only when a cart list exists and holds at least one entry; a missing list
        // and an empty list both show the same empty-cart toast.
        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getCartList(ProductDetailActivity.this) != null) {
                    if (PrefUtils.getCartList(ProductDetailActivity.this).getCartListArrayList().size() != 0) {
                        Intent i = new Intent(ProductDetailActivity.this, CartActivity.class);
                        i.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                        startActivity(i);
                        finish();
                    } else {
                        CustomToast("Your Shopping Cart is empty ");
                    }
                } else {
                    CustomToast("Your Shopping Cart is empty ");
                }
            }
        });



        mImageViewWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Builds a share link from the stored store name, lowercased with all whitespace
            // removed, plus the product ID. For example, a store "Green Mart" and ID 42 give the
            // host part "greenmart" and the query id=42.
            String store = mPref.getString(Constants.PREF_SELECTED_STORE, "");
            String spaceRemovedStore = store.toLowerCase().replaceAll("\\s", "");
            String  storeUrl = "http://"+spaceRemovedStore+".shop.example/store7/product.php?id="+Pro_ID;

                // Sends the link as plain text through the system chooser, so the user picks the
                // app that receives it.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT,storeUrl);
                startActivity(Intent.createChooser(share, "Share Via"));

            }
        });



        // Records the chosen size and rechecks whether this product in this size is already in the
        // cart, which switches the buttons.
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                producttitlesize = s1.getSelectedItem().toString();
                if (producttitlesize != null && !producttitlesize.equals("")) {
                    checkIfAlreadyExists(s1.getSelectedItem().toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Same as the size spinner but for color: records the choice and checks the cart for this
        // product in this color.
        pColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                productSelectedColor = pColor.getSelectedItem().toString();
                if (productSelectedColor != null && !productSelectedColor.equals("")) {
                    checkIfColorAlreadyExists(pColor.getSelectedItem().toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Decides the buttons from the cart: if any entry has this product's ID and the given size
     * (both compared ignoring case), only view-cart is shown. Each non-matching entry resets the
     * buttons to add/buy, and a match stops the loop, so the last state reflects whether any match
     * exists. Example: cart [A/M, B/L], product B, size "L": entry one resets, entry two matches
     * and shows view-cart.
     */
    private void checkIfAlreadyExists(String size) {

        if (PrefUtils.getCartList(ProductDetailActivity.this) != null) {
            if (PrefUtils.getCartList(ProductDetailActivity.this).getCartListArrayList().size() != 0) {
                CartListArray cat_list = PrefUtils.getCartList(ProductDetailActivity.this);

                if (product_info_data != null) {
                    // Product ID from the first detail record; reaching this line means a response
                    // with status "1" has been parsed.
                    String currrent_product = product_info_data.getDetail().get(0).getProduct_id();

                    // Size of the first cart entry, used only in the log line below.
                    String current_product_size = cat_list.getCartListArrayList().get(0).getProductsize();

                    for (int i = 0; i < cat_list.getCartListArrayList().size(); i++) {
                        String prod = cat_list.getCartListArrayList().get(i).getProductId();

                        String siz = cat_list.getCartListArrayList().get(i).getProductsize();

                        Log.i("current prod ", prod + " " + currrent_product);
                        Log.i("current size ", siz + " " + current_product_size);

                        if (currrent_product.equalsIgnoreCase(prod) && siz.equalsIgnoreCase(size)) {
                            addtocart.setVisibility(View.GONE);
                            viewcart.setVisibility(View.VISIBLE);
                            buynow.setVisibility(View.GONE);
                            break;

                        } else {
                            addtocart.setVisibility(View.VISIBLE);
                            viewcart.setVisibility(View.GONE);
                            buynow.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    // No parsed product yet, so nothing can match and both purchase buttons are
                    // shown.
                    addtocart.setVisibility(View.VISIBLE);
                    viewcart.setVisibility(View.GONE);
                    buynow.setVisibility(View.VISIBLE);
                }
            } else {
                addtocart.setVisibility(View.VISIBLE);
                viewcart.setVisibility(View.GONE);
                buynow.setVisibility(View.VISIBLE);
            }
        } else {
            addtocart.setVisibility(View.VISIBLE);
            viewcart.setVisibility(View.GONE);
            buynow.setVisibility(View.VISIBLE);
        }

        // Refreshes the toolbar count on every path, including all fallbacks.
        tool();
    }


    /**
     * Same decision as checkIfAlreadyExists, but it matches on product ID and color instead of
     * size. Size and color are checked separately, so whichever spinner fired last decides the
     * buttons.
     */
    private void checkIfColorAlreadyExists(String color) {

        if (PrefUtils.getCartList(ProductDetailActivity.this) != null) {
            if (PrefUtils.getCartList(ProductDetailActivity.this).getCartListArrayList().size() != 0) {
                CartListArray cat_list = PrefUtils.getCartList(ProductDetailActivity.this);

                if (product_info_data != null) {
                    String currrent_product = product_info_data.getDetail().get(0).getProduct_id();

                    // Color of the first cart entry, used only in the log line below.
                    String current_product_color = cat_list.getCartListArrayList().get(0).getProdColor();

                    for (int i = 0; i < cat_list.getCartListArrayList().size(); i++) {
                        String prod = cat_list.getCartListArrayList().get(i).getProductId();

                        String prodColor = cat_list.getCartListArrayList().get(i).getProdColor();

                        Log.i("current prod ", prod + " " + currrent_product);
                        Log.i("current size ", prodColor + " " + current_product_color);

                        if (currrent_product.equalsIgnoreCase(prod) && prodColor.equalsIgnoreCase(color)) {
                            addtocart.setVisibility(View.GONE);
                            viewcart.setVisibility(View.VISIBLE);
                            buynow.setVisibility(View.GONE);
                            break;

                        } else {
                            addtocart.setVisibility(View.VISIBLE);
                            viewcart.setVisibility(View.GONE);
                            buynow.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    addtocart.setVisibility(View.VISIBLE);
                    viewcart.setVisibility(View.GONE);
                    buynow.setVisibility(View.VISIBLE);
                }
            } else {
                addtocart.setVisibility(View.VISIBLE);
                viewcart.setVisibility(View.GONE);
                buynow.setVisibility(View.VISIBLE);
            }
        } else {
            addtocart.setVisibility(View.VISIBLE);
            viewcart.setVisibility(View.GONE);
            buynow.setVisibility(View.VISIBLE);
        }

        tool();
    }


    /**
     * Opens a dialog without a title that shows "Product Description:" followed by whatever text
     * the description view holds at that moment; a tap outside closes it.
     */
    private void openProductDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_product_spec);

        TextView textViewProdSpec = (TextView) dialog.findViewById(R.id.textViewProdSpec);

        String prodSpec = "Product Description:\n\n" + desc.getText();

        textViewProdSpec.setText(prodSpec);

        dialog.setCanceledOnTouchOutside(true);
        // The window size must be set after setContentView; it wraps the content in both
        // directions.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    /**
     * Opens a full-width dialog whose eight type and value labels copy the text of the matching
     * labels on the screen, so it shows the sizes from the last successful response, or layout
     * defaults before one.
     */
    private void openFeatureDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_feature_spec);

        // The dialog layout reuses the screen's view IDs, so these lookups must go through dialog
        // and not through the activity.
        TextView variant_f_type1 = (TextView) dialog.findViewById(R.id.variant_type1);
        TextView variant_f_type2 = (TextView) dialog.findViewById(R.id.variant_type2);
        TextView variant_f_type3 = (TextView) dialog.findViewById(R.id.variant_type3);
        TextView variant_f_type4 = (TextView) dialog.findViewById(R.id.variant_type4);
        TextView variant_f_type5 = (TextView) dialog.findViewById(R.id.variant_type5);
        TextView variant_f_type6 = (TextView) dialog.findViewById(R.id.variant_type6);
        TextView variant_f_type7 = (TextView) dialog.findViewById(R.id.variant_type7);
        TextView variant_f_type8 = (TextView) dialog.findViewById(R.id.variant_type8);

        TextView variant_f_value1 = (TextView) dialog.findViewById(R.id.variant_value1);
        TextView variant_f_value2 = (TextView) dialog.findViewById(R.id.variant_value2);
        TextView variant_f_value3 = (TextView) dialog.findViewById(R.id.variant_value3);
        TextView variant_f_value4 = (TextView) dialog.findViewById(R.id.variant_value4);
        TextView variant_f_value5 = (TextView) dialog.findViewById(R.id.variant_value5);
        TextView variant_f_value6 = (TextView) dialog.findViewById(R.id.variant_value6);
        TextView variant_f_value7 = (TextView) dialog.findViewById(R.id.variant_value7);
        TextView variant_f_value8 = (TextView) dialog.findViewById(R.id.variant_value8);

        variant_f_type1.setText(variant_type1.getText());
        variant_f_value1.setText(variant_value1.getText());

        variant_f_type2.setText(variant_type2.getText());
        variant_f_value2.setText(variant_value2.getText());

        variant_f_type3.setText(variant_type3.getText());
        variant_f_value3.setText(variant_value3.getText());

        variant_f_type4.setText(variant_type4.getText());
        variant_f_value4.setText(variant_value4.getText());

        variant_f_type5.setText(variant_type5.getText());
        variant_f_value5.setText(variant_value5.getText());

        variant_f_type6.setText(variant_type6.getText());
        variant_f_value6.setText(variant_value6.getText());

        variant_f_type7.setText(variant_type7.getText());
        variant_f_value7.setText(variant_value7.getText());

        variant_f_type8.setText(variant_type8.getText());
        variant_f_value8.setText(variant_value8.getText());

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }


    /**
     * Retrofit Integration
     */


    private void getProduct_Detail() {
        // Builds a Retrofit 1 adapter on rootUrl. Retrofit 1 delivers the callbacks on the Android
        // main thread, which lets both callbacks update views directly.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();
        // The progress dialog is best effort: any exception while creating or showing it is
        // swallowed, so the request is still sent.
        try {
            loading = new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {

        }

        RetrofitInterface api = adapter.create(RetrofitInterface.class);

        // Requests the detail for Pro_ID, passing the fixed second argument "go", and asks for the
        // raw Response so the body can be parsed by hand.
        api.Get_pro_detail(Pro_ID, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                // Turns the raw body bytes into a String; this assumes the body is a
                // TypedByteArray.
                String res = new String(((TypedByteArray) response.getBody()).getBytes());
                JSONObject jObject = null;
                try {
                    // Only the status field is read here; a JSON error is printed and leaves
                    // status as it was, which is null before the first response.
                    jObject = new JSONObject(res);

                    status = jObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any status other than "1", or none at all, skips filling the screen and goes
                // straight to dismissing the progress dialog.
                if ("1".equals(status)) {

                    // Gson maps the same body text into the model; from here on only the first
                    // element of getDetail() is read.
                    product_info_data = new GsonBuilder().create().fromJson(res, Product_info_Data.class);

                    // Saves the parsed model through PrefUtils.
                    PrefUtils.setproduct_info_data(product_info_data, ProductDetailActivity.this);

                    pro_title.setText(product_info_data.getDetail().get(0).getProduct_name());

                    // The tag keeps the product ID on the title view; the add-to-cart and buy-now
                    // handlers read it back from there.
                    pro_title.setTag(product_info_data.getDetail().get(0).getProduct_id());

                    // The price string is parsed as a float and printed with grouping and no
                    // decimals, then " Rs" is appended. For example, "12500" shows as "12,500 Rs";
                    // separators follow the device's default locale. A non-numeric price throws
                    // here.
                    float d = Float.parseFloat(product_info_data.getDetail().get(0).getPrice());
                    DecimalFormat fmt = new DecimalFormat("#,###,###");
                    String string = fmt.format(d);
                    price.setText(string + " Rs");


                    if (product_info_data.getDetail().get(0).getMrp() != null && !product_info_data.getDetail().get(0).getMrp().equalsIgnoreCase("")) {

                        // The MRP is parsed as a number and rounded like the price. For example,
                        // "1500" shows as "1,500 Rs" with a strike-through.
                        float f = Float.parseFloat(product_info_data.getDetail().get(0).getMrp());
                        DecimalFormat ftm = new DecimalFormat("#,###,###");
                        String mrp1 = ftm.format(f);

                        mrp.setVisibility(View.VISIBLE);
                        mrp.setText(mrp1 + " Rs");
                        mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    } else {
                        // INVISIBLE rather than GONE keeps the MRP's space in the layout.
                        mrp.setVisibility(View.INVISIBLE);

                    }


                    desc.setText(product_info_data.getDetail().get(0).getProduct_description());

                    String productUrl = Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage1();

                    // The first image, when its path is non-empty, goes into both the large image
                    // and the first thumbnail and sets img1.
                    if (product_info_data.getDetail().get(0).getImage1() != null
                            && !product_info_data.getDetail().get(0).getImage1()
                            .equalsIgnoreCase("")) {

                        Picasso.with(ProductDetailActivity.this).load(Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage1()).into(imageView);

                        imageView1.setVisibility(View.VISIBLE);
                        l1.setVisibility(View.VISIBLE);
                        imageView1.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage1()).into(imageView1);

                        img1 = true;

                    } else {
                        // Missing images hide the thumbnail and its holder with INVISIBLE, so the
                        // other thumbnails keep their positions.
                        imageView1.setVisibility(View.INVISIBLE);
                        l1.setVisibility(View.INVISIBLE);
                    }

                    if (product_info_data.getDetail().get(0).getImage2() != null && !product_info_data.getDetail().get(0).getImage2().equalsIgnoreCase("")) {

                        l2.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.VISIBLE);

                        Picasso.with(context).load(Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage2()).into(imageView2);

                        img2 = true;
                    } else {
                        imageView2.setVisibility(View.INVISIBLE);
                        l2.setVisibility(View.INVISIBLE);
                    }
                    if (product_info_data.getDetail().get(0).getImage3() != null && !product_info_data.getDetail().get(0).getImage3().equalsIgnoreCase("")) {
                        l3.setVisibility(View.VISIBLE);
                        imageView3.setVisibility(View.VISIBLE);

                        Picasso.with(context).load(Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage3()).into(imageView3);

                        img3 = true;
                    } else {
                        l3.setVisibility(View.INVISIBLE);
                        imageView3.setVisibility(View.INVISIBLE);
                    }

                    // Tapping a thumbnail loads its image into the large view, rebinds the large
                    // view so the slider opens at this image's position, and outlines only this
                    // thumbnail's holder. Thumbnail one uses position 1.
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Picasso.with(context).load(Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage1()).into(imageView);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(ProductDetailActivity.this, ImageSliderActivity.class);
                                    // The slider always receives all three URLs plus the img
                                    // flags, so it can skip images that were not present.
                                    intent.putExtra("imagePos", 1);
                                    intent.putExtra("image", rootUrl + "/" + product_info_data.getDetail().get(0).getImage1());
                                    intent.putExtra("image2", rootUrl + "/" + product_info_data.getDetail().get(0).getImage2());
                                    intent.putExtra("image3", rootUrl + "/" + product_info_data.getDetail().get(0).getImage3());
                                    intent.putExtra("img1", img1);
                                    intent.putExtra("img2", img2);
                                    intent.putExtra("img3", img3);


                                    startActivity(intent);
                                }
                            });

                            l1.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke));
                            l2.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke_gray));
                            l3.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke_gray));
                        }
                    });


                    // Same as the first thumbnail, but loads image2 and opens the slider at
                    // position 2.
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Picasso.with(context).load(Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage2()).into(imageView);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(ProductDetailActivity.this, ImageSliderActivity.class);
                                    intent.putExtra("imagePos", 2);
                                    intent.putExtra("image", rootUrl + "/" + product_info_data.getDetail().get(0).getImage1());
                                    intent.putExtra("image2", rootUrl + "/" + product_info_data.getDetail().get(0).getImage2());
                                    intent.putExtra("image3", rootUrl + "/" + product_info_data.getDetail().get(0).getImage3());
                                    intent.putExtra("img1", img1);
                                    intent.putExtra("img2", img2);
                                    intent.putExtra("img3", img3);

                                    startActivity(intent);
                                }
                            });

                            l1.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke_gray));
                            l2.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke));
                            l3.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke_gray));
                        }
                    });

                    // Same as the first thumbnail, but loads image3 and opens the slider at
                    // position 3.
                    imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Picasso.with(context).load(Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage3()).into(imageView);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(ProductDetailActivity.this, ImageSliderActivity.class);
                                    intent.putExtra("imagePos", 3);
                                    intent.putExtra("image", rootUrl + "/" + product_info_data.getDetail().get(0).getImage1());
                                    intent.putExtra("image2", rootUrl + "/" + product_info_data.getDetail().get(0).getImage2());
                                    intent.putExtra("image3", rootUrl + "/" + product_info_data.getDetail().get(0).getImage3());

                                    intent.putExtra("img1", img1);
                                    intent.putExtra("img2", img2);
                                    intent.putExtra("img3", img3);
                                    startActivity(intent);

                                }
                            });

                            l1.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke_gray));
                            l2.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke_gray));
                            l3.setBackground(ProductDetailActivity.this.getResources().getDrawable(R.drawable.rounded_rect_stroke));
                        }
                    });

                    // Until a thumbnail is tapped, tapping the large image opens the slider at
                    // position 1.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(ProductDetailActivity.this, ImageSliderActivity.class);
                            intent.putExtra("imagePos", 1);
                            intent.putExtra("image", rootUrl + "/" + product_info_data.getDetail().get(0).getImage1());
                            intent.putExtra("image2", rootUrl + "/" + product_info_data.getDetail().get(0).getImage2());
                            intent.putExtra("image3", rootUrl + "/" + product_info_data.getDetail().get(0).getImage3());


                            intent.putExtra("img1", img1);
                            intent.putExtra("img2", img2);
                            intent.putExtra("img3", img3);
                            startActivity(intent);
                        }
                    });

                    //size
                    ArrayList<String> sizelist = new ArrayList<String>();
                    ArrayList<String> colorlist = new ArrayList<String>();
                    // A size slot counts only when it is non-null, non-empty and not the text
                    // "null" in any case. An accepted slot is shown in both labels of its pair and
                    // added to the list, and a rejected one hides its pair with GONE. Example:
                    // sizes "M", "null", "L" give the list [M, L] with pairs 1 and 3 shown.
                    if (product_info_data.getDetail().get(0).getSize1() != null && !product_info_data.getDetail().get(0).getSize1().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getSize1().equalsIgnoreCase("null")) {
                        String Size = product_info_data.getDetail().get(0).getSize1();
                        variant_type1.setVisibility(View.VISIBLE);
                        variant_type1.setText(product_info_data.getDetail().get(0).getSize1());
                        variant_value1.setVisibility(View.VISIBLE);
                        variant_value1.setText(product_info_data.getDetail().get(0).getSize1());

                        if (product_info_data.getDetail().get(0).getSize1() != null && product_info_data.getDetail().get(0).getSize1() != "") {
                            sizelist.add(product_info_data.getDetail().get(0).getSize1());
                        }
                    } else {
                        variant_type1.setVisibility(View.GONE);
                        variant_value1.setVisibility(View.GONE);
                    }
                    // Slots 2 to 8 repeat the same check, each with its own label pair.
                    if (product_info_data.getDetail().get(0).getSize2() != null && !product_info_data.getDetail().get(0).getSize2().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getSize2().equalsIgnoreCase("null")) {

                        variant_type2.setVisibility(View.VISIBLE);
                        variant_type2.setText(product_info_data.getDetail().get(0).getSize2());
                        variant_value2.setVisibility(View.VISIBLE);
                        variant_value2.setText(product_info_data.getDetail().get(0).getSize2());
                        if (product_info_data.getDetail().get(0).getSize2() != null && product_info_data.getDetail().get(0).getSize2() != "") {
                            sizelist.add(product_info_data.getDetail().get(0).getSize2());
                        }
                    } else {
                        variant_type2.setVisibility(View.GONE);
                        variant_value2.setVisibility(View.GONE);
                    }
                    if (product_info_data.getDetail().get(0).getSize3() != null && !product_info_data.getDetail().get(0).getSize3().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getSize3().equalsIgnoreCase("null")) {
                        variant_type3.setVisibility(View.VISIBLE);
                        variant_type3.setText(product_info_data.getDetail().get(0).getSize3());
                        variant_value3.setVisibility(View.VISIBLE);
                        variant_value3.setText(product_info_data.getDetail().get(0).getSize3());
                        if (product_info_data.getDetail().get(0).getSize3() != null && product_info_data.getDetail().get(0).getSize3() != "") {
                            sizelist.add(product_info_data.getDetail().get(0).getSize3());
                        }
                    } else {
                        variant_type3.setVisibility(View.GONE);
                        variant_value3.setVisibility(View.GONE);
                    }
                    if (product_info_data.getDetail().get(0).getSize4() != null && !product_info_data.getDetail().get(0).getSize4().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getSize4().equalsIgnoreCase("null")) {
                        variant_type4.setVisibility(View.VISIBLE);
                        variant_type4.setText(product_info_data.getDetail().get(0).getSize4());
                        variant_value4.setVisibility(View.VISIBLE);
                        variant_value4.setText(product_info_data.getDetail().get(0).getSize4());
                        if (product_info_data.getDetail().get(0).getSize4() != null && product_info_data.getDetail().get(0).getSize4() != "") {
                            sizelist.add(product_info_data.getDetail().get(0).getSize4());
                        }
                    } else {
                        variant_type4.setVisibility(View.GONE);
                        variant_value4.setVisibility(View.GONE);
                    }
                    if (product_info_data.getDetail().get(0).getSize5() != null && !product_info_data.getDetail().get(0).getSize5().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getSize5().equalsIgnoreCase("null")) {
                        variant_type5.setVisibility(View.VISIBLE);
                        variant_type5.setText(product_info_data.getDetail().get(0).getSize5());
                        variant_value5.setVisibility(View.VISIBLE);
                        variant_value5.setText(product_info_data.getDetail().get(0).getSize5());
                        if (product_info_data.getDetail().get(0).getSize5() != null && product_info_data.getDetail().get(0).getSize5() != "") {
                            sizelist.add(product_info_data.getDetail().get(0).getSize5());
                        }
                    } else {
                        variant_type5.setVisibility(View.GONE);
                        variant_value5.setVisibility(View.GONE);
                    }
                    if (product_info_data.getDetail().get(0).getSize6() != null && !product_info_data.getDetail().get(0).getSize6().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getSize6().equalsIgnoreCase("null")) {
                        variant_type6.setVisibility(View.VISIBLE);
                        variant_type6.setText(product_info_data.getDetail().get(0).getSize6());
                        variant_value6.setVisibility(View.VISIBLE);
                        variant_value6.setText(product_info_data.getDetail().get(0).getSize6());
                        if (product_info_data.getDetail().get(0).getSize6() != null && product_info_data.getDetail().get(0).getSize6() != "") {
                            sizelist.add(product_info_data.getDetail().get(0).getSize6());
                        }
                    } else {
                        variant_type6.setVisibility(View.GONE);
                        variant_value6.setVisibility(View.GONE);
                    }
                    if (product_info_data.getDetail().get(0).getSize7() != null && !product_info_data.getDetail().get(0).getSize7().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getSize7().equalsIgnoreCase("null")) {
                        variant_type7.setVisibility(View.VISIBLE);
                        variant_type7.setText(product_info_data.getDetail().get(0).getSize7());
                        variant_value7.setVisibility(View.VISIBLE);
                        variant_value7.setText(product_info_data.getDetail().get(0).getSize7());
                        if (product_info_data.getDetail().get(0).getSize7() != null && product_info_data.getDetail().get(0).getSize7() != "") {
                            sizelist.add(product_info_data.getDetail().get(0).getSize7());
                        }
                    } else {
                        variant_type7.setVisibility(View.GONE);
                        variant_value7.setVisibility(View.GONE);
                    }
                    if (product_info_data.getDetail().get(0).getSize8() != null && !product_info_data.getDetail().get(0).getSize8().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getSize8().equalsIgnoreCase("null")) {
                        variant_type8.setVisibility(View.VISIBLE);
                        variant_type8.setText(product_info_data.getDetail().get(0).getSize8());
                        variant_value8.setVisibility(View.VISIBLE);
                        variant_value8.setText(product_info_data.getDetail().get(0).getSize8());
                        if (product_info_data.getDetail().get(0).getSize8() != null && product_info_data.getDetail().get(0).getSize8() != "") {
                            sizelist.add(product_info_data.getDetail().get(0).getSize8());
                        }
                    } else {
                        variant_type8.setVisibility(View.GONE);
                        variant_value8.setVisibility(View.GONE);
                    }

                    // The size spinner gets an adapter only when at least one size passed;
                    // otherwise it is hidden and producttitlesize stays empty.
                    if(sizelist.size()>0){
                        ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_style, sizelist);
                        adapter.setDropDownViewResource(R.layout.spinner_style);
                        s1.setAdapter(adapter);
                    }else {
                        s1.setVisibility(View.GONE);
                    }

                    Log.i("prosize ", sizelist.size() + "");

                    //color

                    if (product_info_data.getDetail().get(0).getColor1() != null && !product_info_data.getDetail().get(0).getColor1().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getColor1().equalsIgnoreCase("null")) {
                        String productcolor = product_info_data.getDetail().get(0).getColor1();
                        if (product_info_data.getDetail().get(0).getColor1() != null && product_info_data.getDetail().get(0).getColor1() != "") {
                            colorlist.add(product_info_data.getDetail().get(0).getColor1());
                        }
                    }
                    if (product_info_data.getDetail().get(0).getColor2() != null && !product_info_data.getDetail().get(0).getColor2().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getColor2().equalsIgnoreCase("null")) {
                        String productcolor = product_info_data.getDetail().get(0).getColor2();
                        if (product_info_data.getDetail().get(0).getColor2() != null && product_info_data.getDetail().get(0).getColor2() != "") {
                            colorlist.add(product_info_data.getDetail().get(0).getColor2());
                        }
                    }
                    if (product_info_data.getDetail().get(0).getColor3() != null && !product_info_data.getDetail().get(0).getColor3().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getColor3().equalsIgnoreCase("null")) {
                        String productcolor = product_info_data.getDetail().get(0).getColor3();
                        if (product_info_data.getDetail().get(0).getColor3() != null && product_info_data.getDetail().get(0).getColor3() != "") {
                            colorlist.add(product_info_data.getDetail().get(0).getColor3());
                        }
                    }
                    if (product_info_data.getDetail().get(0).getColor4() != null && !product_info_data.getDetail().get(0).getColor4().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getColor4().equalsIgnoreCase("null")) {
                        String productcolor = product_info_data.getDetail().get(0).getColor4();
                        if (product_info_data.getDetail().get(0).getColor4() != null && product_info_data.getDetail().get(0).getColor4() != "") {
                            colorlist.add(product_info_data.getDetail().get(0).getColor4());
                        }
                    }
                    if (product_info_data.getDetail().get(0).getColor5() != null && !product_info_data.getDetail().get(0).getColor5().equalsIgnoreCase("") && !product_info_data.getDetail().get(0).getColor5().equalsIgnoreCase("null")) {
                        String productcolor = product_info_data.getDetail().get(0).getColor5();
                        if (product_info_data.getDetail().get(0).getColor5() != null && product_info_data.getDetail().get(0).getColor5() != "") {
                            colorlist.add(product_info_data.getDetail().get(0).getColor5());
                        }
                    }

                    // Like the size spinner: an adapter when any color passed, otherwise the color
                    // spinner is hidden and productSelectedColor stays empty.
                    if(colorlist.size()>0){
                        ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_style, colorlist);
                        adapter.setDropDownViewResource(R.layout.spinner_style);
                        pColor.setAdapter(adapter);
                    }else {
                        pColor.setVisibility(View.GONE);
                    }




                    // Adds one entry to the cart: the buttons switch to view-cart first, then the
                    // ID from the title tag, the title, the first image URL, the price and the
                    // seller email are gathered. Each press appends a new entry with quantity "1"
                    // and the current size and color, even if one already exists, and hiding the
                    // button is what stops a second press.
                    addtocart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Working on Cart
                            addtocart.setVisibility(View.GONE);
                            viewcart.setVisibility(View.VISIBLE);
                            buynow.setVisibility(View.GONE);
                            productIdTxt = pro_title.getTag().toString();
                            productTitleTxt = pro_title.getText().toString();
                            productImageTxt = Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage1();
                            productPriceTxt = product_info_data.getDetail().get(0).getPrice();

                            Seller_emailTxt = product_info_data.getDetail().get(0).getSeller_email();

                            if (PrefUtils.getCartList(ProductDetailActivity.this) != null) {
                                CartListArray cartList = PrefUtils.getCartList(ProductDetailActivity.this);

                                // The price string is passed in two positions of the new entry,
                                // with "1" as the quantity.
                                CartList a1 = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor);
                                cartList.getCartListArrayList().add(a1);
                                PrefUtils.setCartList(cartList, ProductDetailActivity.this);

                                CustomToast("Added into the cart ");
                                // Refreshes the toolbar count after saving the entry.
                                tool();

                            } else {
                                // When no cart list is stored yet, a new one is created with its
                                // own list before the first entry is added and saved.
                                CartListArray cartList = new CartListArray();
                                cartList.cartListArrayList = new ArrayList<CartList>();


                                CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor);
                                cartList.cartListArrayList.add(cl);
                                PrefUtils.setCartList(cartList, ProductDetailActivity.this);

                                CustomToast("Added into the cart ");
                                tool();
                            }
                        }
                    });

                    // Adds an entry exactly like add-to-cart, then opens the cart tagged with this
                    // screen as the source and finishes this screen.
                    buynow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Working on Cart
                            addtocart.setVisibility(View.GONE);
                            viewcart.setVisibility(View.VISIBLE);
                            buynow.setVisibility(View.GONE);
                            productIdTxt = pro_title.getTag().toString();
                            productTitleTxt = pro_title.getText().toString();
                            productImageTxt = Constants.BASE_URL + "/" + product_info_data.getDetail().get(0).getImage1();
                            productPriceTxt = product_info_data.getDetail().get(0).getPrice();
                            Seller_emailTxt = product_info_data.getDetail().get(0).getSeller_email();


                            if (PrefUtils.getCartList(ProductDetailActivity.this) != null) {
                                CartListArray cartList = PrefUtils.getCartList(ProductDetailActivity.this);


                                CartList a1 = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor);
                                cartList.getCartListArrayList().add(a1);
                                PrefUtils.setCartList(cartList, ProductDetailActivity.this);

                                CustomToast("Added into the cart ");
                                Intent i = new Intent(ProductDetailActivity.this, CartActivity.class);
                                i.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                                startActivity(i);
                                finish();

                            } else {
                                CartListArray cartList = new CartListArray();
                                cartList.cartListArrayList = new ArrayList<CartList>();


                                CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor);
                                cartList.cartListArrayList.add(cl);
                                PrefUtils.setCartList(cartList, ProductDetailActivity.this);

                                CustomToast("Added into the cart ");
                                Intent i = new Intent(ProductDetailActivity.this, CartActivity.class);
                                i.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                                startActivity(i);
                                finish();
                            }
                        }
                    });

                    // Runs after the product and handlers are set, so the buttons match what the
                    // cart already holds for this product ID.
                    catr_sho();
                }
                // Reached on every success path, including status other than "1".
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only closes the progress dialog; the screen keeps its layout defaults
                // and none of the purchase or image handlers are wired.
                String Error = error.toString();
                loading.dismiss();
            }
        });
    }

    /**
     * Shows a short toast centered vertically, using a custom layout with the app logo next to the
     * message.
     */
    protected void CustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.drawable.logo_main);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Sets the toolbar count to the number of cart entries, or to 0 when no cart list is stored.
     * The list is fetched once for the count and once more for the null check.
     */
    public void tool() {
        CartListArray cartList = PrefUtils.getCartList(ProductDetailActivity.this);
        if (PrefUtils.getCartList(ProductDetailActivity.this) != null) {

            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("" + cartList.getCartListArrayList().size());


        } else {

            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("0");


        }

    }

    /**
     * Decides the buttons by product ID alone, ignoring size and color: any cart entry with this
     * ID shows only view-cart, otherwise add-to-cart and buy-now. It binds the three buttons again
     * before using them, then refreshes the count.
     */
    public void catr_sho() {

        viewcart = (TextView) findViewById(R.id.viewcart);
        addtocart = (TextView) findViewById(R.id.addtocart);
        buynow = (TextView) findViewById(R.id.buynow);
        if (PrefUtils.getCartList(this) != null) {
            if (PrefUtils.getCartList(this).getCartListArrayList().size() != 0) {
                CartListArray cat_list = PrefUtils.getCartList(this);

                if (product_info_data != null) {
                    String currrent_product = product_info_data.getDetail().get(0).getProduct_id();

                    for (int i = 0; i < cat_list.getCartListArrayList().size(); i++) {
                        String prod = cat_list.getCartListArrayList().get(i).getProductId();
                        // The comparison ignores case, and a match stops the loop so an earlier
                        // reset cannot undo it.
                        if (prod.equalsIgnoreCase(currrent_product)) {
                            addtocart.setVisibility(View.GONE);
                            viewcart.setVisibility(View.VISIBLE);
                            buynow.setVisibility(View.GONE);
                            break;

                        } else {
                            addtocart.setVisibility(View.VISIBLE);
                            viewcart.setVisibility(View.GONE);
                            buynow.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    addtocart.setVisibility(View.VISIBLE);
                    viewcart.setVisibility(View.GONE);
                    buynow.setVisibility(View.VISIBLE);
                }
            } else {
                addtocart.setVisibility(View.VISIBLE);
                viewcart.setVisibility(View.GONE);
                buynow.setVisibility(View.VISIBLE);
            }
        } else {
            addtocart.setVisibility(View.VISIBLE);
            viewcart.setVisibility(View.GONE);
            buynow.setVisibility(View.VISIBLE);
        }

        tool();
    }

    /**
     * Refreshes the count each time the screen comes back, for example after returning from the
     * cart.
     */
    @Override
    protected void onResume() {
        tool();
        super.onResume();
    }

    /**
     * The toolbar back icon also comes here. super.onBackPressed() runs first, and then a screen
     * is started based on where this one was opened from.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Opened from the tab home: goes back to the tab screen with the stored tab and city
        // strings, each empty when not saved.
        if (from != null && from.equalsIgnoreCase("tabhome")) {
            // If Activity Source is Tab Home Fragment
            Intent intent = new Intent(this, TabNavigationActivity.class);

            String currPos = mPref.getString(Constants.PREF_SELECTED_TAB, "");
            String currCity = mPref.getString(Constants.PREF_SELECTED_CITY, "");

            intent.putExtra("currPos",currPos);
            intent.putExtra("city",currCity);
            startActivity(intent);
            finish();

        } else if (index != 0 && index == Constants.ACTIVITY_SUB_CAT) {
            Intent intent = new Intent(this, CategoryWiseProductActivity.class);
            startActivity(intent);
            finish();
        }else {

            // Otherwise go back to the Navigation Activity
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);

            finish();
        }

    }


}
