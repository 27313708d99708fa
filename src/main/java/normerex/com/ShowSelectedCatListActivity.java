/*
 * Shows the sellers for the category and city saved in the default shared preferences, fetched
 * from the server once when the activity is created. onCreate sets the toolbar, then UIReferences
 * finds the views and works out the city, UIEventListeners wires the clicks and the search box,
 * tool shows the cart count, and getSellerList makes the Retrofit call whose callback builds the
 * SellerAdapter. The search box filters that adapter, so typing before a successful response has
 * no effect. The city bar, cart icon, products tab and back key each start another activity and
 * finish this one.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.SellerAdapter;
import normerex.com.models.PrefUtils;
import normerex.com.models.Seller;
import normerex.com.models.SellerDetail;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ShowSelectedCatListActivity extends AppCompatActivity {

    private ListView mListViewSeller;
    private ProgressDialog loading;
    private AutoCompleteTextView mAutoSearch;
    private SellerAdapter sellerAdapter;
    private LinearLayout tabProducts,tabSellers;
    private ImageView mImageViewBackSpace;
    private String status;
    private String message;
    private Seller sellerList;
    private JSONObject jObj;
    private FrameLayout cart_activity;
    private TextView count;
    private  LinearLayout mlinearLayoutCity;
    private  TextView mTextViewCity;
    private Toolbar toolbar;
    private String mSeller;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_selected_cat_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar field must be set here, before UIReferences, because UIReferences finds the
        // cart, city and count views inside it.
        setSupportActionBar(toolbar);
        // UIReferences runs first because the listeners, tool and getSellerList all use the fields
        // it sets, including mPref and mSeller.
        UIReferences();
        UIEventListeners();
        tool();
        getSellerList();
    }

    private void UIEventListeners() {
        mlinearLayoutCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(ShowSelectedCatListActivity.this, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        cart_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The cart opens only when a stored cart exists and holds at least one item; a
                // missing or empty cart shows the custom toast instead.
                if(PrefUtils.getCartList(ShowSelectedCatListActivity.this) != null && PrefUtils.getCartList(ShowSelectedCatListActivity.this).getCartListArrayList().size() != 0) {
                    Intent iCart = new Intent(ShowSelectedCatListActivity.this, CartActivity.class);
                    iCart.putExtra("from", Constants.ACTIVITY_NAVIGATION);
                    startActivity(iCart);
                    finish();
                }
                else
                {
                    CustomToast("Your Shopping Cart is empty");
                }
            }
        });
        mAutoSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // sellerAdapter stays null until a response with status "1" arrives, so this check
                // stops early typing from failing.
                if (sellerAdapter != null) {
                    sellerAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("arg", "" + s);
            }
        });
        mImageViewBackSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes the last character, so "abc" becomes "ab"; text of length one or zero is
                // cleared.
                String str = mAutoSearch.getText().toString();
                if (str.length() > 1) {
                    str = str.substring(0, str.length()-1);
                    mAutoSearch.setText(str);
                } else if (str.length()<=1) {
                    mAutoSearch.setText("");
                }
                // setText puts the cursor back at the start, so it is moved to the end of the
                // shortened text.
                mAutoSearch.setSelection(mAutoSearch.getText().length());
            }
        });
        tabProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ShowSelectedCatListActivity.this, ShowSelectedCatProductsActivity.class));
                finish();
            }
        });
    }

    private void UIReferences() {

        // The same default preferences are read again in getSellerList for the selected category.
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cart_activity= (FrameLayout)toolbar.findViewById(R.id.cart_activity);
        mlinearLayoutCity = (LinearLayout) toolbar.findViewById(R.id.linearLayoutCity);
        mlinearLayoutCity.setVisibility(View.VISIBLE);
        mTextViewCity = (TextView) toolbar.findViewById(R.id.textViewCity);
        // An empty string is the default when no city has been saved.
        String mselected_city = mPref.getString(Constants.PREF_SELECTED_CITY, "");
        if(!mselected_city.equals("") && mselected_city != null) {
            mTextViewCity.setText(mselected_city);
        }
        // mSeller is the city sent with the seller request and shown in the toolbar.
        mSeller = mselected_city;
        // The placeholder is matched ignoring case and replaced by the location from PrefUtils.
        if(mSeller.equalsIgnoreCase("Select your City")) {
            mSeller = PrefUtils.getLocation(getApplicationContext());
        }
        mTextViewCity.setText(mSeller);
        mListViewSeller = (ListView)findViewById(R.id.listView);
        mAutoSearch = (AutoCompleteTextView) findViewById(R.id.autoSearch);
        mImageViewBackSpace = (ImageView) findViewById(R.id.backspace);
        tabProducts = (LinearLayout) findViewById(R.id.tabProducts);
        tabSellers = (LinearLayout) findViewById(R.id.tabSellers);
    }

    @Override
    public void onBackPressed() {
        Intent iProducts = new Intent(this, MainActivity.class);
        // The back key always goes to MainActivity with "currPos" set to 3, rather than back
        // through the activity stack.
        iProducts.putExtra("currPos", 3);
        startActivity(iProducts);
        finish();
    }

    /**
     * Shows the number of stored cart items in the toolbar badge, for example "2" for two items,
     * or "0" when no cart is stored.
     */
    public void tool(){
        CartListArray cartListArrays = PrefUtils.getCartList(this);
        if(PrefUtils.getCartList(this) != null) {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("" + cartListArrays.getCartListArrayList().size());
        }
        else {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("0");
        }
    }
    /**
     * Builds a toast from the toast_custom layout with the main logo and the given text, centred
     * vertically and shown briefly.
     */
    protected void CustomToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.drawable.logo_main);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Requests the sellers for the saved category (0 if none is saved) and the current city, and
     * shows a non-cancellable dialog until the callback dismisses it.
     */
    private void getSellerList() {

        RestAdapter restAdapter= new RestAdapter.Builder()
                .setEndpoint(Constants.ROOT_URL)
                .build();
        int category = mPref.getInt(Constants.PREF_SELECTED_CATEGORY, 0);
        loading = new ProgressDialog(this);
        loading.setMessage("Please Wait... Loading data....");
        loading.show();
        loading.setCancelable(false);
        // The placeholder check is repeated so that the request carries the stored location rather
        // than the placeholder text.
        if(mSeller.equalsIgnoreCase("Select your City")) {
            mSeller = PrefUtils.getLocation(getApplicationContext());
        }
        RetrofitInterface service = restAdapter.create(RetrofitInterface.class);
        // The first argument is always "start"; the callback receives the raw response so that the
        // status can be checked before Gson maps it.
        service.getSellerListByCategory("start",mSeller,category,new Callback<retrofit.client.Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(retrofit.client.Response response, Response response2) {

                // The body is read as raw bytes and decoded with the platform's default charset.
                String response_str = new String(((TypedByteArray) response.getBody()).getBytes());
                jObj = null;
                // If parsing fails, status and message keep their earlier values, which are null
                // on the first call, so the else branch runs.
                try {
                    jObj = new JSONObject(response_str);
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Writing "1".equals(status) means a null status is not dereferenced.
                if("1".equals(status))
                {
                    loading.dismiss();
                    final GsonBuilder builder = new GsonBuilder();
                    final Gson gson = builder.create();
                    // The same body is parsed a second time, now by Gson into Seller, whose seller
                    // list becomes the adapter's data.
                    sellerList = gson.fromJson(response_str,Seller.class);
                    ArrayList<SellerDetail> sellerArrayList = sellerList.getSeller();
                    sellerAdapter = new SellerAdapter(ShowSelectedCatListActivity.this, sellerArrayList);
                    // Setting a new adapter replaces any earlier list, and from here on search
                    // text is passed to its filter.
                    mListViewSeller.setAdapter(sellerAdapter);
                }
                else
                {
                    // The dialog is dismissed on every path so the screen is not left blocked; the
                    // server's message is shown as the toast text.
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String err = retrofitError.toString();
                // On a network or HTTP error only a fixed message is shown, and the list stays
                // empty.
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "Could not load stores. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
