/*
 * Shows the products of the category saved in preferences, for the selected city, in a two-column
 * grid, and pages through them with a load-more button. onCreate sets the toolbar, then
 * UIReferences finds the views and picks the city (mSeller), UIEventListeners attaches the
 * handlers, tool shows the cart count, and getProductList fetches the first page. That first page
 * becomes product_data, shared by the grid adapter, the click handlers and loadMoreProducts, which
 * appends later pages to it and saves the result through PrefUtils. loadMoreProducts relies on
 * getProductList having succeeded first, since that call creates product_data, the adapter and the
 * dialog it reuses.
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.CustomGridViewAdapter;
import normerex.com.adapter.SellerAdapter;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_Data;
import normerex.com.models.Product_Data1;
import normerex.com.models.Seller;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ShowSelectedCatProductsActivity extends AppCompatActivity {

    private LinearLayout mlinearLayoutCity;
    private TextView mTextViewCity;
    /**
     * mSeller is the city sent to the server with each request, and total is the server's product
     * count kept as a string and compared with the list size.
     */
    private String mSeller,message,status,total;
    private SharedPreferences mPref;


    /**
     * Shared by both network callbacks and overwritten on every response.
     */
    private JSONObject jObj;


    private GridView gridView;
    private ImageView mImageViewBackSpace;
    private AutoCompleteTextView mAutoSearch;
    private LinearLayout tabProducts, tabSellers,loadmore;
    private FrameLayout cart_activity;

    private SellerAdapter sellerAdapter;

    private TextView count;


    private ProgressDialog loading;
    /**
     * Holds the first page of products and grows as each later page is appended to its list.
     */
    private Product_Data product_data;
    /**
     * Holds only the most recently loaded extra page.
     */
    private Product_Data1 product_data2;
    private Toolbar toolbar;
    private Seller  sellerList;
    private ListView mListViewSeller;



    private CustomGridViewAdapter adapterViewAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_selected_cat_products);
        // Keeps the keyboard hidden when the screen opens, even though it has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // The toolbar must be set before UIReferences runs, because the city, cart and count views
        // are looked up inside it.
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        UIReferences();
        UIEventListeners();

        tool();

        // Runs last because it needs mPref and mSeller, which UIReferences sets.
        getProductList();
    }

    private void UIEventListeners() {
        // Picking another city leaves this screen for MainActivity and finishes it, so the list is
        // reloaded when the user comes back.
        mlinearLayoutCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(ShowSelectedCatProductsActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart only when a stored cart exists and holds at least one item;
                // otherwise it shows a toast.
                if (PrefUtils.getCartList(ShowSelectedCatProductsActivity.this) != null && PrefUtils.getCartList(ShowSelectedCatProductsActivity.this).getCartListArrayList().size()!=0) {
                    Intent intent = new Intent(ShowSelectedCatProductsActivity.this, CartActivity.class);
                    // Tells the cart screen which kind of screen opened it.
                    intent.putExtra("from",Constants.ACTIVITY_NAVIGATION);
                    startActivity(intent);
                    finish();
                }
                else {
                    CustomToast("Your Shopping Cart is empty");
                }
            }
        });


        mAutoSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing filters the list only when a seller adapter has been set; otherwise the
                // text changes nothing.
                if(sellerAdapter!=null){
                    sellerAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("arg", "" + editable);

            }
        });

        mImageViewBackSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = mAutoSearch.getText().toString();
                // Removes the last character, so "shoe" becomes "sho", while one or zero
                // characters leave the box empty.
                if(text.length()>1){
                    String new1 = text.substring(0,(text.length()-1));
                    mAutoSearch.setText(new1);
                }else if(text.length()<=1){
                    mAutoSearch.setText("");
                }
                // Puts the cursor back at the end, because setText moves it.
                mAutoSearch.setSelection(mAutoSearch.getText().length());
            }
        });

        tabSellers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowSelectedCatProductsActivity.this,ShowSelectedCatListActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        cart_activity=(FrameLayout)toolbar.findViewById(R.id.cart_activity);

        mlinearLayoutCity =(LinearLayout)toolbar.findViewById(R.id.linearLayoutCity);
        mlinearLayoutCity.setVisibility(View.VISIBLE);
        mTextViewCity = (TextView)toolbar.findViewById(R.id.textViewCity);
        // The city defaults to an empty string when none is stored.
        String cityString = mPref.getString(Constants.PREF_SELECTED_CITY, "");
        if (!cityString.equals("") && cityString != null) {
            mTextViewCity.setText(cityString);
        }
        mSeller=cityString;
        // When the stored value is only the "Select your City" prompt, the location saved through
        // PrefUtils is used as the city instead.
        if (mSeller.equalsIgnoreCase("Select your City")) {
            mSeller = PrefUtils.getLocation(getApplicationContext());
        }
        // Shows mSeller in every case, so the fallback location replaces the prompt text set
        // above.
        mTextViewCity.setText(mSeller);


        mAutoSearch = (AutoCompleteTextView)findViewById(R.id.autoSearch);
        mImageViewBackSpace = (ImageView)findViewById(R.id.backspace);


        tabProducts=(LinearLayout)findViewById(R.id.tabProducts);
        tabSellers=(LinearLayout)findViewById(R.id.tabSellers);

        gridView = (GridView)findViewById(R.id.gridViewCatProd);
        // Sets the grid to two columns.
        gridView.setNumColumns(2);

        loadmore=(LinearLayout)findViewById(R.id.loadmore);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the tab screen at position 3 instead of the previous screen, and this
        // screen is finished.
        Intent intent=new Intent(ShowSelectedCatProductsActivity.this,TabNavigationActivity.class);
        intent.putExtra("currPos",3);
        startActivity(intent);
        finish();

    }

    /**
     * Sets the cart badge to the number of stored cart items, or "0" when no cart is stored.
     */
    public void  tool(){

        CartListArray cartListArray=PrefUtils.getCartList(ShowSelectedCatProductsActivity.this);
        if (PrefUtils.getCartList(ShowSelectedCatProductsActivity.this)!=null) {
            count=(TextView)toolbar.findViewById(R.id.count);
            count.setText(""+cartListArray.getCartListArrayList().size());
        }
        else {
            count=(TextView)toolbar.findViewById(R.id.count);
            count.setText("0");
        }

    }

    /**
     * Builds a short toast from a custom layout with the logo and the message, centred vertically.
     */
    protected void CustomToast(String msg) {

        LayoutInflater inflater = ShowSelectedCatProductsActivity.this.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.drawable.logo_main);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(ShowSelectedCatProductsActivity.this.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    private void getProductList() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.ROOT_URL)
                .build();

        // Uses 0 as the category when none has been selected.
        int categoryId = mPref.getInt(Constants.PREF_SELECTED_CATEGORY,0);

        loading = new ProgressDialog(ShowSelectedCatProductsActivity.this);
        loading.setMessage("Please Wait... Loading data....");
        loading.show();
        // The dialog cannot be cancelled, so the screen waits until a callback dismisses it.
        loading.setCancelable(false);

        // Applies the same fallback from the prompt text to the saved location in case mSeller
        // still holds the prompt.
        if (mSeller.equalsIgnoreCase("Select your City")) {
            mSeller = PrefUtils.getLocation(getApplicationContext());
        }


        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
        // Requests the first page of products for the city and category.
        ri.getProductListByCategory("start",mSeller,categoryId,new Callback<Response>() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // Reads the raw body once, so it can be parsed both as a JSONObject for the status
                // and by Gson for the products.
                String output = new String(((TypedByteArray) result.getBody())
                        .getBytes());

                jObj = null;

                // getString throws when a key is missing, so a reply without "total" also lands in
                // the catch, which resets status to null and shows the error path even if status
                // was "1".
                try {
                    jObj = new JSONObject(output);
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                    total=jObj.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                    status = null;
                    message = "Could not load products. Please try again.";
                }

                // Only the string "1" counts as success.
                if ("1".equals(status)) {
                    loading.dismiss();


                    Gson gson = new GsonBuilder().create();
                    product_data = gson.fromJson(output,Product_Data.class);

                    // A missing or empty product list shows a toast and leaves the grid as it was.
                    if (product_data.getProduct() == null || product_data.getProduct().size() == 0) {
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), "No Products Available", Toast.LENGTH_SHORT).show();
                    } else {

                        // Saves the loaded page through PrefUtils.
                        PrefUtils.setProduct_Data(product_data,ShowSelectedCatProductsActivity.this);

                        adapterViewAndroid = new CustomGridViewAdapter(ShowSelectedCatProductsActivity.this,
                                product_data.getProduct());
                        gridView.setAdapter(adapterViewAndroid);
                        gridView.setFocusable(false);


                        // A tap builds a store URL from that product's store field and saves it
                        // under Constants.URL, which SignUpActivity later reads as its endpoint.
                        // It also saves the store name and the product id before opening the
                        // detail screen.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v,
                                                    int position, long id) {
                                Intent intent = new Intent(ShowSelectedCatProductsActivity.this,ProductDetailActivity.class);
                                String store = product_data.getProduct().get(position).getStore();
                                String st = product_data.getProduct().get(position).getStoreName();
                                String URL = "https://" + store+".storefront.example";
                                SharedPreferences.Editor edit = mPref.edit();
                                edit.putString(Constants.URL,URL).apply();
                                SharedPreferences.Editor edit1 = mPref.edit();
                                edit1.putString(Constants.PREF_SELECTED_STORE,st).apply();
                                PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(),ShowSelectedCatProductsActivity.this);
                                startActivity(intent);
                            }
                        });
                        loadmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id of the last product shown is the cursor for the next
                                // page, so with 20 items it is taken from index 19.
                                int a=product_data.getProduct().size();
                                int b=a-1;
                                String latId=product_data.getProduct().get(b).getProduct_id();
                                Log.e("latId",latId);

                                loadMoreProducts(latId);
                            }
                        });
                        // Compares total and the size as strings, so with total "45" and 20 items
                        // the button stays visible, and it is hidden once 45 items are loaded.
                        if (total.equalsIgnoreCase(product_data.getProduct().size()+"")){
                            loadmore.setVisibility(View.GONE);
                        }else {
                            loadmore.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String m=retrofitError.toString();
                loading.dismiss();
                // On a network failure the dialog is closed and a generic message is shown; the
                // grid is left unchanged.
                Toast.makeText(getApplicationContext(), "Could not load products. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Fetches the page after the product with the given id and merges it into product_data.
     */
    private void loadMoreProducts(String id) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.ROOT_URL)
                .build();

        int categoryId = mPref.getInt(Constants.PREF_SELECTED_CATEGORY,0);

        // Reuses the dialog created in getProductList.
        loading.show();
        loading.setCancelable(false);

        String lastId=""+id;

        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
        ri.getMoreProductListByCategory("start",mSeller,categoryId,lastId,new Callback<Response>() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String output = new String(((TypedByteArray) result.getBody())
                        .getBytes());

                jObj = null;

                // total is not read again here, so the first page's total remains the target for
                // hiding the button.
                try {
                    jObj = new JSONObject(output);
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    status = null;
                    message = "Could not load products. Please try again.";
                }

                if ("1".equals(status)) {

                    loading.dismiss();
                    Gson gson = new GsonBuilder().create();
                    product_data2 = gson.fromJson(output,Product_Data1.class);

                    // Append the next page to the products already shown
                    if (product_data2.getProduct() != null) {
                        product_data.getProduct().addAll(product_data2.getProduct());
                    }

                    // Saves the merged list, so PrefUtils holds every product loaded so far.
                    PrefUtils.setProduct_Data(product_data,ShowSelectedCatProductsActivity.this);
                    if (total.equalsIgnoreCase(product_data.getProduct().size()+"")){
                        loadmore.setVisibility(View.GONE);
                    }else {
                        loadmore.setVisibility(View.VISIBLE);
                    }

                    // Redraws the grid so the appended products appear.
                    adapterViewAndroid.notifyDataSetChanged();

                } else {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String m=retrofitError.toString();
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "Could not load products. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
