/*
 * This is the final checkout step. It shows the stored cart in a list next to the stored shipping
 * name and address, adds up the item prices into a total, and sends the order to the server when
 * the user presses pay. The pay handler builds three JSON arrays into fields: billing details,
 * shipping details, and one object per cart item. getorder_Cat then checks connectivity, and
 * getProduct_List1 sends those fields together with user_ID and the total in1 through Retrofit. A
 * reply whose status is "1" opens PaymentActivity and closes this screen; any other reply, or a
 * network failure, only dismisses the progress dialog. onCreate must set the toolbar and read the
 * shipping values before calling UIReferences, because that method looks up toolbar children and
 * copies those values into views.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.User_detail;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ConfirmOrderActivity extends AppCompatActivity {
    /**
     * The cart is read from preferences in onCreate. The pay handler walks this copy to build the
     * order array.
     */
    private CartListArray myCartListArray;
    private SharedPreferences mPref;
    /**
     * The base URL for every Retrofit call on this screen, chosen in UIReferences.
     */
    private String rootUrl;
    /**
     * These request bodies are filled by the pay handler and read by getProduct_List1. jsonArray
     * holds the cart items, jsonArraybil the billing object and jsonArraysbil the shipping object.
     */
    JSONArray jsonArray, jsonArraybil, jsonArraysbil;
    private Toolbar toolbar;
    ImageView back;
    private ListView listCart;
    private CartListAdapter cartListAdapter;
    TextView count, edit, pay, name, address, total2;
    /**
     * status holds the last server status string and is shared by both response callbacks. fname
     * and faddress are the shipping values shown in the header, and pric is scratch space for the
     * price loop.
     */
    String user_ID, status, fname, faddress, pric;
    /**
     * Sum of the cart item prices, added up in onCreate, shown as the total and sent as the order
     * amount.
     */
    double in1 = 0.0;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ProgressDialog loading;
    TextView pag_title;
    Typeface fonts1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);

        // get id for user
        ArrayList<User_detail> user = PrefUtils.getUser(ConfirmOrderActivity.this).getUser();
        // Takes the first stored user, so an empty user list throws here before the screen is
        // built.
        this.user_ID = user.get(0).getUser_id();

        // for toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // get shipping address
        faddress = PrefUtils.getshaddress(ConfirmOrderActivity.this);
        // These are read before UIReferences, which copies them into the name and address views.
        fname = PrefUtils.getshfname(ConfirmOrderActivity.this);

        // UIReferences needs the toolbar assigned above, and UIEventListeners needs the views that
        // UIReferences finds.
        UIReferences();
        UIEventListeners();

        // calculate total price
        CartListArray cartListArray1 = PrefUtils.getCartList(ConfirmOrderActivity.this);
        // Sums each item's stored price string once. For example, prices "120" and "80.5" give in1
        // = 200.5 and the label "Rs. 200.5", and a whole-number sum still prints as a double, such
        // as "Rs. 200.0". A price that is not a number makes Double.parseDouble throw
        // NumberFormatException.
        for (int i = 0; i < cartListArray1.getCartListArrayList().size(); i++) {
            pric = cartListArray1.getCartListArrayList().get(i).getProductPrice();
            double in = Double.parseDouble(pric);
            in1 = in1 + in;
        }
        total2.setText("Rs. " + in1);
        // A second read of the stored cart. This copy backs the list and is the one the pay
        // handler serializes.
        myCartListArray = PrefUtils.getCartList(ConfirmOrderActivity.this);
        // When no cart is stored, no adapter is set and the list shows the empty view configured
        // in UIReferences.
        if (PrefUtils.getCartList(ConfirmOrderActivity.this) != null) {
            cartListAdapter = new CartListAdapter(this, myCartListArray);
            listCart.setAdapter(cartListAdapter);
        }
    }

    private void UIReferences() {
        // rootUrl starts as Constants.URL, which also serves as the preference key. It is replaced
        // by the stored value only when that value is non-empty.
        mPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String url = mPref.getString(Constants.URL, "");
        rootUrl = Constants.URL;
        if (url != null && !url.equals("")) {
            rootUrl = url;
        }

        // These lookups go through toolbar, so onCreate must assign it before calling this method.
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("CONFIRM ORDER");
        TextView step = (TextView) toolbar.findViewById(R.id.step);
        step.setText("Step 3/3");
        back = (ImageView) toolbar.findViewById(R.id.back);
        listCart = (ListView) findViewById(R.id.listview);

        address = (TextView) findViewById(R.id.address);
        address.setText(faddress);
        name = (TextView) findViewById(R.id.name);
        name.setText(fname);
        edit = (TextView) findViewById(R.id.edit);
        total2 = (TextView) findViewById(R.id.total2);
        TextView empty = (TextView) findViewById(R.id.emptyElement);
        empty.setText("No Item Available");
        // The "No Item Available" view replaces the list whenever the adapter is absent or has no
        // rows.
        listCart.setEmptyView(empty);
        pay = (TextView) findViewById(R.id.pay);


    }

    private void UIEventListeners() {
        // when pressed back button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // when pressed Edit button
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the shipping form and closes this screen, so the next visit rebuilds
                // it and reads the saved shipping values again.
                Intent intent = new Intent(ConfirmOrderActivity.this, ShippingActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // when pressed pay button
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // for biling address
                final String fname1 = PrefUtils.getfname(ConfirmOrderActivity.this);
                final String lname = PrefUtils.getlname(ConfirmOrderActivity.this);
                final String mno = PrefUtils.getmnumber(ConfirmOrderActivity.this);
                final String address = PrefUtils.getaddress(ConfirmOrderActivity.this);
                final String zip = PrefUtils.getzip(ConfirmOrderActivity.this);
                final String city = PrefUtils.getcity(ConfirmOrderActivity.this);
                final String country = PrefUtils.getCountry(ConfirmOrderActivity.this);
                final String email = PrefUtils.getemail(ConfirmOrderActivity.this);
                jsonArraybil = new JSONArray();
                JSONObject object = new JSONObject();
                try {
                    // Prefixing with "" turns a null preference into the text "null" instead of
                    // leaving the key out.
                    object.put("bfn", "" + fname1); // biling fname
                    object.put("bln", "" + lname); // biling lname
                    object.put("bpn", "" + mno); // biling phone no
                    object.put("ba", "" + address); // biling address
                    object.put("bpc", "" + zip); // biling pin
                    object.put("bc", "" + city); // biling city
                    object.put("bco", "" + country); // biling country
                    // The total is taken from the label, so it carries the "Rs. " prefix, as in
                    // "Rs. 200.5". The request also sends in1 on its own, as "200.5".
                    object.put("ta", total2.getText().toString()); // biling total
                    object.put("beid", "" + email); // biling email
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each of these arrays wraps exactly one object. A JSONException part-way through
                // leaves that object partly filled, but it is still added.
                jsonArraybil.put(object);

                // for shipping address
                final String fname11 = PrefUtils.getshfname(ConfirmOrderActivity.this);
                final String lname1 = PrefUtils.getshlname(ConfirmOrderActivity.this);
                final String mno1 = PrefUtils.getshmnumber(ConfirmOrderActivity.this);
                final String address1 = PrefUtils.getshaddress(ConfirmOrderActivity.this);
                final String zip1 = PrefUtils.getshzip(ConfirmOrderActivity.this);
                final String city1 = PrefUtils.getshcity(ConfirmOrderActivity.this);
                final String country1 = PrefUtils.getshCountry(ConfirmOrderActivity.this);
                jsonArraysbil = new JSONArray();
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("dfn", "" + fname11);  // shipping fname
                    object1.put("dln", "" + lname1); // shipping lname
                    object1.put("dpno", "" + mno1); // shipping phone no
                    object1.put("da", "" + address1); // shipping address
                    object1.put("dpc", "" + zip1); // shipping address zip
                    object1.put("dc", "" + city1); // shipping city
                    object1.put("dco", "" + country1); // shipping country
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArraysbil.put(object1);

                // for order array
                jsonArray = new JSONArray();
                // Builds one object per cart row, in list order. Values go in exactly as the
                // getters return them, and a null value leaves its key out because JSONObject.put
                // removes null mappings.
                for (int i = 0; i < myCartListArray.getCartListArrayList().size(); i++) {
                    JSONObject object2 = new JSONObject();
                    try {
                        object2.put("pid", myCartListArray.getCartListArrayList().get(i).getProductId());
                        object2.put("pn", myCartListArray.getCartListArrayList().get(i).getProductName());
                        object2.put("qt", myCartListArray.getCartListArrayList().get(i).getQuantity());
                        object2.put("pr", myCartListArray.getCartListArrayList().get(i).getProductPrice());
                        object2.put("img", myCartListArray.getCartListArrayList().get(i).getProductImage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(object2);
                }

                // All three arrays are already in fields when the request starts. The logs below
                // run straight after, before any reply arrives, because the call is asynchronous.
                getorder_Cat();

                Log.e("biling-------------", "" + jsonArraybil);
                Log.e("shiping-------------", "" + jsonArraysbil);
                Log.e("order-------------", "" + jsonArray);

            }
        });
    }

    /**
     * Sends the order only when ConnectionDetector reports a connection. Offline, only an alert is
     * shown and nothing is sent; a later pay press rebuilds the arrays before trying again.
     */
    private void getorder_Cat() {
        cd = new ConnectionDetector(ConfirmOrderActivity.this);
        isInternetPresent = cd.isConnectingToInternet();
        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is Present
            // make HTTP requests
            getProduct_List1();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            cd.showAlertDialog(ConfirmOrderActivity.this, "Internet Connection",
                    "You don't have internet connection.", true);
        }
    }


    // class for shopping cart
    static class CartListAdapter extends BaseAdapter {

        /**
         * The adapter reads rows directly from the CartListArray passed in, which is why onCreate
         * builds it only when that cart is not null.
         */
        private Context context;
        CartListArray cartListArray;

        public CartListAdapter(Context context, CartListArray cartListArray) {
            this.context = context;
            this.cartListArray = cartListArray;
        }

        @Override
        public int getCount() {
            // The row count is the cart list size, so an empty cart gives zero rows and the
            // activity's empty view appears.
            return cartListArray.getCartListArrayList().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the cart item, so callers must look up the
            // item themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyViewHolder mViewHolder = null;
            // Each row is inflated and its views are found once, then cached in the row's tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                mViewHolder = new MyViewHolder();
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.layout_confirmorder_list, parent, false);

                mViewHolder.imageProduct = (ImageView) convertView.findViewById(R.id.imageProduct);
                mViewHolder.productName = (TextView) convertView.findViewById(R.id.productName);
                mViewHolder.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
                mViewHolder.quantity = (TextView) convertView.findViewById(R.id.quantity);
                // The filter limits the quantity to 0 to 9. setText passes through it as well, so a
                // quantity set outside that range shows as empty.
                mViewHolder.quantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
                convertView.setTag(mViewHolder);

            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }


            // All four views are set on every bind, so a recycled row never keeps the previous
            // item's text or image.
            mViewHolder.productName.setText(cartListArray.getCartListArrayList().get(position).getProductName());
            mViewHolder.productPrice.setText("Rs. " + cartListArray.getCartListArrayList().get(position).getProductPrice());
            mViewHolder.quantity.setText(cartListArray.getCartListArrayList().get(position).getQuantity());
            // Picasso loads the product image URL asynchronously into this row's ImageView.
            Picasso.with(context).load(cartListArray.getCartListArrayList().get(position).getProductImage())
                    .into(mViewHolder.imageProduct);
            Log.e("image.------", cartListArray.getCartListArrayList().toString());

            return convertView;
        }

        private class MyViewHolder {
            TextView productName;
            TextView productPrice;
            TextView quantity;
            ImageView imageProduct;

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sends the order: user_ID, the billing, shipping and item arrays, the total as a plain number
     * string such as "200.5", and the fixed value "go".
     */
    private void getProduct_List1() {
        RestAdapter prod_adapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();
        try {
            loading = new ProgressDialog(ConfirmOrderActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            // The dialog cannot be cancelled, so the user stays on it until a callback dismisses
            // it. An exception while building it is dropped, and the request is still sent.
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrofitInterface req_order1 = prod_adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + req_order1);
        Log.d("status&&&", "stat1" + "---------------------------------------------------" + user_ID);
        req_order1.Get_aprove_order(user_ID, jsonArraybil, jsonArraysbil, jsonArray, "" + in1, "go", new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response arg0, Response arg1) {
                Log.e("status", new String(((TypedByteArray) arg0.getBody()).getBytes()));
                /*Data sent from Server*/
                String response = new String(((TypedByteArray) arg0.getBody()).getBytes());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the body is not JSON or has no "status" key, status keeps its earlier
                    // value, which can be null, and the check below then fails.
                    status = jsonObject.getString("status");

                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Dismissed before the status check, so the dialog closes on every reply.
                loading.dismiss();

                // Only status "1" moves on. Any other value leaves the user on this screen with no
                // message.
                if ("1".equals(status)) {

                    Intent intent = new Intent(ConfirmOrderActivity.this, PaymentActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from payment does not return
                    // here.
                    finish();

                }


            }

            @Override
            public void failure(RetrofitError arg0) {
                Log.d("error", arg0.toString());
                // A network or HTTP error is not retried, but the user can press pay again.
                loading.dismiss();
            }
        });
    }

    /**
     * Sends "start" to the notification endpoint, stores the reply's status in the shared field,
     * and dismisses the shared loading dialog, which this method does not show itself.
     */
    private void sendNotificationToSeller() {
        RestAdapter prod_adapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();

        RetrofitInterface retrofitInterface = prod_adapter.create(RetrofitInterface.class);

        retrofitInterface.sendNotification("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response arg0, Response arg1) {
                Log.e("status", new String(((TypedByteArray) arg0.getBody()).getBytes()));
                /*Data sent from Server*/
                String response = new String(((TypedByteArray) arg0.getBody()).getBytes());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("status");

                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }
}
