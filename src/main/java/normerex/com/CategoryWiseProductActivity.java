/*
 * Shows the products of one third-level category chosen earlier, one page at a time. onCreate
 * resolves cat1, cat2 and cat3 from the category selection saved through PrefUtils and, if a
 * connection is present, getProduct_List sends them with category "1" and fills both the grid and
 * the list view from one shared adapter. getProduct_List1 asks for the next page after the last
 * shown product id, appends it to the list held in product_data and refreshes the adapter, so it
 * depends on a successful first load. The toolbar shows the saved cart size, refreshed in
 * onResume, and opens the cart only when a saved cart exists.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.CustomGridViewAdapter;
import normerex.com.models.Category_DataArray;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_Data;
import normerex.com.models.Product_Data1;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class CategoryWiseProductActivity  extends AppCompatActivity {

    FrameLayout cart_activity;

    /*string*/
    String status, total, id, product_ID;

    LinearLayout loadmore;

    private String rootUrl;

    ProgressDialog loading;

    /*model*/
    Product_Data product_data;
    Product_Data1 product_data1;
     String cat1,cat2, cat3;
    private String category;

    /*image*/
    private ImageView back;
    
    /*object*/
            ConnectionDetector cd;
    CustomGridViewAdapter adapterViewAndroid;
    Category_DataArray category_dataArray;

    /*textview*/
    TextView count;

    /*boolean*/
    Boolean isInternetPresent = false;

    /*Integer*/
    private int catPosition,subCatPosition,childCatrgoryPosition, cat3Pos;

    /*toolbar*/
    Toolbar toolbar;

    /*main*/
    private GridView productList;
    private ListView productListView;
    private TextView emptyElement;
    private SharedPreferences mPref;

     /**
      * Sets defaults before onCreate runs: category stays "1" for every request made by this
      * screen, and cat2 and cat3 start empty until UIReferences overwrites them from the saved
      * selection.
      */
     public CategoryWiseProductActivity(){
        this.cat2 = "";
        this.category = "1";
        this.cat3 = "";
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise_product);
        UIReferences();
        UIEventListeners();
        tool();
        if(isInternetPresent){
            getProduct_List();
        }  else {
            cd.showAlertDialog(CategoryWiseProductActivity.this, "Internet Connection", "You don't have internet connection.", true);
        }

    }

    /**
     * Must run before UIEventListeners and tool, because it binds the toolbar, back and cart views
     * they use. It needs a saved category selection whose positions are numeric strings; a
     * non-numeric value makes Integer.parseInt throw and an out-of-range index makes get throw,
     * either of which ends onCreate.
     */
    private void UIReferences() {
        mPref =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String url = mPref.getString(Constants.URL, "");
        // Constants.URL serves both as the preference key read above and as the fallback endpoint
        // when nothing is stored under it.
        rootUrl = Constants.URL;
        // a stored URL overrides the default endpoint
        if(url==null||url.equals("")){
        }else {
            rootUrl= url;
        }
        category_dataArray = PrefUtils.getcategory_DataArray(CategoryWiseProductActivity.this);
        catPosition = Integer.parseInt(category_dataArray.getCategoryPosition());
        subCatPosition = Integer.parseInt(category_dataArray.getSubCategoryPosition());
        loadmore = (LinearLayout) findViewById(R.id.loadmore);
        emptyElement = (TextView) findViewById(R.id.emptyElement);
        emptyElement.setVisibility(View.GONE);
        cat3Pos = category_dataArray.getCat3Pos();
        // The three path segments follow the stored indexes down the tree: category catPosition,
        // then its subcategory subCatPosition, then that subcategory's child cat3Pos; with
        // positions 0, 2 and 1, cat3 comes from the second child of the third subcategory of the
        // first category.
        cat1 = category_dataArray.getCategoryArrayList().get(catPosition).getPcat();
        cat2 = category_dataArray.getCategoryArrayList().get(catPosition).getSubCategoryArrayList().get(subCatPosition).getPcat11();
        cat3 = category_dataArray.getCategoryArrayList().get(catPosition).getSubCategoryArrayList().get(subCatPosition).getChildSubCategoryArrayList().get(cat3Pos).getPacat2();
        /*toolbar*/

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        back = (ImageView) toolbar.findViewById(R.id.back);
        /*object*/
        cd = new ConnectionDetector(CategoryWiseProductActivity.this);
        // Connectivity is checked only once, here; onCreate uses this value to choose between
        // loading and showing the alert, and it is not checked again later.
        isInternetPresent = cd.isConnectingToInternet();
        cart_activity = (FrameLayout) toolbar.findViewById(R.id.cart_activity);

        /*main*/
        productList = (GridView) findViewById(R.id.productList);
        productList.setNumColumns(2);
        productListView = (ListView) findViewById(R.id.listViewProduct);
        TextView title = (TextView) toolbar.findViewById(R.id.textViewTitle);
        title.setText("PRODUCTS");
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of this first call is discarded; the test below reads the cart again
                // and opens CartActivity only when it is non-null.
                PrefUtils.getCartList(CategoryWiseProductActivity.this);
                if(PrefUtils.getCartList(CategoryWiseProductActivity.this)!=null){
                    Intent a = new Intent(CategoryWiseProductActivity.this, CartActivity.class);
                    startActivity(a);
                }else {
                    CustomToast("Your Shopping Cart is empty. ");
                }
            }
        });
    }

    /**
     * Loads the first page of products. A new RestAdapter is built on each call from rootUrl, so
     * UIReferences must have run first. The callback parses the reply, installs the adapter and
     * click listeners, decides whether load more is shown, and dismisses the dialog.
     */
    private void getProduct_List() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        try {

            // The dialog is made non-cancelable so the screen stays blocked until success or
            // failure dismisses it; any exception while creating or showing it is swallowed and
            // the request is still sent.
            loading = new ProgressDialog(CategoryWiseProductActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);

        } catch (Exception e) {

        }
        RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        // The raw Response body is read as bytes and parsed by hand, because status and total have
        // to be checked before the text is mapped to Product_Data.
        api.Get_prolist1(category, cat1, cat2, cat3, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                TypedByteArray data = (TypedByteArray) response.getBody();
                String res = new String(data.getBytes());
                try {
                    JSONObject obj = new JSONObject(res);
                    // If parsing fails or a field is missing, status is cleared, so the reply is
                    // treated like one whose status is not "1".
                    status = obj.getString("status");
                    total = obj.getString("total");

                } catch (JSONException e) {
                    e.printStackTrace();
                    status = null;
                }
                // "1".equals is false when status is null, so a reply that failed to parse skips
                // this whole block and only closes the dialog.
                if ("1".equals(status)) {
                    product_data = new GsonBuilder().create().fromJson(res, Product_Data.class);
                    // The whole product list is persisted; no screen reads it back.
                    PrefUtils.setProduct_Data(product_data, CategoryWiseProductActivity.this);
                    if (product_data.getProduct() != null) {
                        // The same adapter backs both the GridView and the ListView, so the later
                        // notifyDataSetChanged after a load more refreshes both.
                        adapterViewAndroid = new CustomGridViewAdapter( CategoryWiseProductActivity.this, product_data.getProduct());
                        productList.setAdapter(adapterViewAndroid);
                        productList.setFocusable(false);
                        productListView.setAdapter(adapterViewAndroid);
                        productListView.setFocusable(false);
                        emptyElement.setVisibility(View.GONE);
                    } else {
                        // With status "1" but no product list, only the empty text is shown; the
                        // listeners below are still set, and the null test further down hides load
                        // more.
                        emptyElement.setVisibility(View.VISIBLE);
                        
                        
                    }
                    // The tapped position indexes product_data's list directly, which lines up
                    // because the adapter was built over that same list. The product id is passed
                    // through PrefUtils rather than the intent, and this grid path also finishes
                    // the screen while the list path below does not.
                    productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent k = new Intent(CategoryWiseProductActivity.this, ProductDetailActivity.class);
                            k.putExtra("from", Constants.ACTIVITY_SUB_CAT);
                            PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), CategoryWiseProductActivity.this);
                            startActivity(k);
                            finish();

                        }
                    });
                    productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent k = new Intent(CategoryWiseProductActivity.this, ProductDetailActivity.class);
                            k.putExtra("from", Constants.ACTIVITY_SUB_CAT);
                            PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), CategoryWiseProductActivity.this);
                            startActivity(k);

                        }
                    });

                    loadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id of the last loaded product marks where the next page begins;
                            // with products whose ids are 10, 11 and 12, the next request is sent
                            // with "12".
                            id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                            getProduct_List1(id);
                        }
                    });
                    // Load more stays visible only while the server total differs from the number
                    // of products held, compared as text: with total "25" and 20 products it
                    // shows, and at 25 it hides. The null test comes first so size is never read
                    // on a missing list.
                    if (product_data.getProduct() == null || (total.equalsIgnoreCase("" + product_data.getProduct().size()))) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is closed and the user is told the products could not be loaded.
                error.toString();
                loading.dismiss();
                CustomToast("Could not load products. Please try again.");
            }


        });
    }

    /**
     * Fetches the next page after lastProductId with the same filters. It appends to product_data
     * from the first load and calls notifyDataSetChanged on the existing adapter, so it must
     * follow a successful getProduct_List, which is the only place the load-more listener that
     * calls it is set.
     */
    private void getProduct_List1(String lastProductId) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        try {

            loading = new ProgressDialog(CategoryWiseProductActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {

        }
        RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        api.Get_prolist_load(category, cat1, cat2,cat3, lastProductId, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                TypedByteArray data = (TypedByteArray) response.getBody();
                String res = new String(data.getBytes());
                try {
                    JSONObject obj = new JSONObject(res);
                    status = obj.getString("status");
                    total = obj.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                    status = null;
                }
                if ("1".equals(status)) {
                    // The new page is merged into the list the adapter already holds, so the list
                    // grows in place and no new adapter is needed.
                    product_data1 = new GsonBuilder().create().fromJson(res, Product_Data1.class);
                    if (product_data1.getProduct() != null) {
                        product_data.getProduct().addAll(product_data1.getProduct());
                    }
                    // The merged list, not just the new page, is saved back through PrefUtils.
                    PrefUtils.setProduct_Data(product_data, CategoryWiseProductActivity.this);
                    // Recomputed after the merge: if the page added nothing, the count stays below
                    // total and the button stays visible for another try.
                    if ((total.equalsIgnoreCase("" + product_data.getProduct().size()))) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }
                    adapterViewAndroid.notifyDataSetChanged();
                 
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
                loading.dismiss();
                CustomToast("Could not load products. Please try again.");
            }

        });
    }

        /**
         * Shows the saved cart size in the toolbar badge, or 0 when no cart list is stored. It
         * needs toolbar from UIReferences, and onResume calls it again so the count reflects
         * changes made on other screens.
         */
        public void tool() {
            CartListArray list_i = PrefUtils.getCartList(this);

            if (PrefUtils.getCartList(this) != null) {
                count = (TextView) toolbar.findViewById(R.id.count);
                count.setText("" + list_i.getCartListArrayList().size());
            } else {
                count = (TextView) toolbar.findViewById(R.id.count);
                count.setText("0");

            }

        }
        /**
         * Builds a short toast from the toast_custom layout with the logo and the given text,
         * centered vertically; both the cart check and failed loads use it.
         */
        protected void CustomToast(String toast_msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView imgid = (ImageView) layout.findViewById(R.id.image);
        imgid.setImageResource(R.drawable.logo_main);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(toast_msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

        @Override
        protected void onResume() {
        super.onResume();
            tool();
        }

        /**
         * Only finishes this screen; the toolbar back icon also routes here.
         */
        @Override
        public void onBackPressed() {
        finish();
    }

}
