/*
 * Runs the home screen: a drawer list of categories, a product grid that loads in pages, an image
 * slider that advances on a timer, a bottom bar that swaps fragments, and shortcuts for share,
 * contact, cart, favourites and logout. onCreate finds the views in UIReferences, attaches their
 * listeners in UIListeners, then, if a connection is present, requests the categories. The success
 * callback of that request goes on to load the first product page whatever status came back, while
 * slider images are requested separately. Every request builds a Retrofit 1 RestAdapter on
 * rootUrl, reads the raw body into a string, and checks the shared status field for "1" before
 * parsing with Gson. Products, cart, user and the chosen category reach other screens mostly
 * through PrefUtils and the default shared preferences rather than intent extras.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.CategoryAdapter;
import normerex.com.adapter.CustomGridViewAdapter;
import normerex.com.adapter.CustomListViewAdapter;
import normerex.com.adapter.ProductWithQtyAdapter;
import normerex.com.adapter.SliderAdapterFromWeb;
import normerex.com.models.Category_Data;
import normerex.com.models.Category_DataArray;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_Data;
import normerex.com.models.Product_Data1;
import normerex.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Registers as listener for both the drawer and the bottom bar, but onCreate later gives the
 * bottom bar its own anonymous listener, so only drawer taps reach onNavigationItemSelected here.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener {

    ViewPager viewPager, vpNavigation;
    private LinearLayout mlinearLayoutCity, share,home, link, contact_us;
    private LinearLayout order_history, loadmore;
    /**
     * First filter value sent with both product-page requests (getProduct_List1 and
     * getProduct_List2); it starts as "0" and nothing in this class changes it.
     */
    private String category = "0";
    private TextView mTextViewCity;
    private TextView mTextViewStoreName;
    private RelativeLayout mRelativeLayoutSlider;
    private CategoryAdapter categoryAdapter;
    /**
     * Shared by every request callback; each success handler overwrites it, so a value read here
     * belongs to whichever response arrived last.
     */
    private String status;
    private Button btnAddToFavourite;
    private CustomListViewAdapter listViewAdapter;
    private CustomGridViewAdapter adapterViewAndroid;
    private BottomNavigationView bnv;
    /**
     * Holds only the non-empty slider image URLs, in server order; SliderTimer uses its size to
     * know when to wrap back to the first slide.
     */
    private ArrayList<String> sliderlist;
    private ListView cat_listview, mListViewProduct;
    private Category_Data category_data;
    private Category_DataArray category_dataArray;
    private FrameLayout cart_activity;
    /**
     * The product list on screen; load-more appends to it, so its last element's id is the cursor
     * for the next page.
     */
    private Product_Data product_data;
    private Product_Data1 product_data2;
    private GridView gridView;
    private DrawerLayout drawer;
    private ArrayAdapter cartListAdapter;
    private CartListArray myCartListArray;
    private ProductWithQtyAdapter productWithQty;
    /**
     * Product count reported by the server, kept as text and compared as text with the number of
     * products loaded so far.
     */
    private String total;
    private Product_Data product_data1;
    /**
     * Product id of the last loaded product, sent to getProduct_List2 as the point after which the
     * next page starts.
     */
    private String city, id;
    private TextView count;
    /**
     * Category id for getProduct_List, copied from preferences after UIReferences resets the
     * stored value to "0".
     */
    private String Cat_Id;
    /**
     * One progress dialog field shared by all requests; each request replaces it, and each
     * callback dismisses whatever dialog it holds at that moment.
     */
    private ProgressDialog loading;
    private JSONObject jObj;
    String cat1;
    String cat2 = "";
    private ConnectionDetector connectionDetector;
    private boolean isInternetPresent;
    String Seller_emailTxt, message;
    TextView name, email, loginLogout;
    String productIdTxt, productImageTxt, productPriceTxt, productTitleTxt,productTotalPriceTxt;
    /**
     * Base endpoint for every RestAdapter built here; it is the stored URL when one is saved,
     * otherwise the fallback chosen in UIReferences.
     */
    private String rootUrl;
    private SharedPreferences mPref;
    private LinearLayout logout;
    private TabLayout tabLayoutNavigation;
    Toolbar toolbar;
    TabLayout indicator;
    /**
     * Drives the slider; it is created only after slider images load and is cancelled in
     * onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // The toolbar has to be found and set before UIReferences runs, because the cart, city and
        // count views are looked up inside it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // UIListeners attaches click handlers to views that UIReferences assigns, so this order
        // must be kept or the listeners would be set on null fields.
        UIReferences();
        UIListeners();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar, and syncState makes that icon match
        // whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        connectionDetector = new ConnectionDetector(this);
        // Connectivity is checked once, here; onResume and the later requests do not check again.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        bnv.setOnNavigationItemSelectedListener(this);

        // With no connection only the alert is shown and no category or product request is made,
        // although the slider request below still runs.
        if (isInternetPresent) {
            getCat_List1();
        } else {
            connectionDetector.showAlertDialog(this, "Internet Connection", "You don't have internet connection.", true);
        }
        // Sets the cart badge now; onResume calls it again so the count is refreshed after
        // returning from other screens.
        tool();
        loadImageRestService();

        // This call replaces the listener set a few lines above, so bottom-bar taps are handled
        // here by swapping fragments rather than by this activity's own onNavigationItemSelected.
        bnv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mnuBNVCategory:
                        // Each tap builds a new fragment instance, so a tab's fragment state is
                        // not reused between taps.
                        Fragment TabCategory = new TabCategory();
                        loadFragment(TabCategory);
                        break;

                    case R.id.mnuBNVFav:
                        Fragment TabFavourites = new TabFavourites();
                        loadFragment(TabFavourites);
                        break;


                    case R.id.mnuBNVStore:
                        Fragment TabSeller = new TabSeller();
                        loadFragment(TabSeller);
                        break;

                }
                // Returning true shows the tapped item as selected.
                return true;
            }
        });

    }

    /**
     * Replaces whatever sits in frame_container and records the change on the back stack; back
     * presses, however, go through onBackPressed below, which does not call super and so does not
     * pop that stack.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void createViewPager(ViewPager viewPager) {
        // Uses the adapter class nested in TabNavigationActivity, not the one declared in this
        // class; pages appear in the order addFrag is called, Home first and Sellers second.
        TabNavigationActivity.ViewPagerAdapter adapter = new TabNavigationActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new TabCategory(), "Home");
        adapter.addFrag(new TabSeller(), "Sellers");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge first, then sets the drawer's login label from the stored user.
        tool();
        User newLogin = PrefUtils.getUser(this);
        if(PrefUtils.getUser(this) == null){
            loginLogout.setText("Login");
        }else {
              // Assumes the stored user holds at least one entry; only the first entry's id is
              // checked.
              String u_id = newLogin.getUser().get(0).getUser_id();
                // The label reads Login when the id is null, blank or the literal text "null", and
                // only a real id shows Logout and reveals the logout row; in the other cases the
                // row keeps whatever visibility it already had.
                if (u_id == null || u_id.equalsIgnoreCase("") || u_id.equalsIgnoreCase("null")) {
                    loginLogout.setText("Login");
                } else {
                    logout.setVisibility(View.VISIBLE);
                    loginLogout.setText("Logout");
                }
        }
    }

    /**
     * Reads preferences and looks up every view the listeners and requests use; it must run after
     * the toolbar field is set.
     */
    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String url = mPref.getString(Constants.URL,"");
        // Constants.URL serves both as the preference key read above and as the fallback endpoint
        // when nothing is stored under that key.
        rootUrl = Constants.URL;
        if(url != null && !url.equals("")){
            rootUrl = url;
        }
        // The stored category id is reset to "0" on every creation, so a new instance of this
        // screen never starts filtered by an earlier category choice.
        PrefUtils.setCat_ID("0", NavigationActivity.this);
        Cat_Id = PrefUtils.geteCat_ID(NavigationActivity.this);
        btnAddToFavourite = (Button) findViewById(R.id.btnAddToFavourite);
        city = mPref.getString(Constants.PREF_SELECTED_CITY,"");
        gridView = (GridView) findViewById(R.id.expandable_listview);
        // The product grid always shows two columns.
        gridView.setNumColumns(2);
        bnv = (BottomNavigationView) findViewById(R.id.bnvNavigation);
        mListViewProduct = (ListView) findViewById(R.id.listViewProduct);
        loadmore = (LinearLayout) findViewById(R.id.loadmore);
        cat_listview = (ListView) findViewById(R.id.cat_listview);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        home = (LinearLayout)findViewById(R.id.home);
        share = (LinearLayout) findViewById(R.id.share);
        contact_us = (LinearLayout) findViewById(R.id.contact_us);
        logout = (LinearLayout) findViewById(R.id.logout);
        name = (TextView) findViewById(R.id.name);
        email = (TextView) findViewById(R.id.email);
        loginLogout = (TextView) findViewById(R.id.loginLogout);
        // These views are looked up inside the toolbar, so they are found only because the toolbar
        // layout includes them.
        cart_activity = (FrameLayout) toolbar.findViewById(R.id.cart_activity);
        mlinearLayoutCity = (LinearLayout) toolbar.findViewById(R.id.linearLayoutCity);
        mlinearLayoutCity.setVisibility(View.VISIBLE);
        mTextViewCity = (TextView) toolbar.findViewById(R.id.textViewCity);
        String c= mPref.getString(Constants.PREF_SELECTED_CITY,"");

        // The stored city is shown as-is when one is saved; with none the text view keeps its
        // layout text.
        if(!c.equals("") && c != null){
            mTextViewCity.setText(c);
        }

        // When the saved city equals "Select your City" in any letter case, the stored location
        // from PrefUtils is shown instead.
        if(c.equalsIgnoreCase("Select your City")){
            mTextViewCity.setText(PrefUtils.getLocation(getApplicationContext()));
        }
        link = (LinearLayout) findViewById(R.id.link);
        mTextViewStoreName = (TextView) findViewById(R.id.textViewStoreName);
        String store= mPref.getString(Constants.PREF_SELECTED_STORE, "");
        mTextViewStoreName.setText(store);
        mRelativeLayoutSlider = (RelativeLayout) findViewById(R.id.relativeLayoutSlider);
        viewPager = (ViewPager) findViewById(R.id.viewPagerSlider);
        indicator = findViewById(R.id.indicator);
    }

    /**
     * Attaches click handlers for load-more, the drawer shortcuts, favourites, logout, cart and
     * city; it relies on UIReferences having filled every view field first.
     */
    private void UIListeners() {
        loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on product_data already holding a loaded page; the last product's id
                // becomes the cursor for the next page.
                id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                getProduct_List2(id);
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the stored category to "0" before restarting means the new screen
                // opens unfiltered; this instance is not finished, so it stays beneath the new
                // one.
                PrefUtils.setCat_ID("0", NavigationActivity.this);
                Intent gotohome = new Intent(NavigationActivity.this, NavigationActivity.class);
                startActivity(gotohome);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferFriend();

            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactus = new Intent(NavigationActivity.this, ContactUsActivity.class);
                // CLEAR_TOP removes screens above an existing contact screen in the task, and
                // NEW_TASK lets the start happen with task flags.
                contactus.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contactus.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(contactus);
            }
        });

        btnAddToFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavourite();
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation dialog appears only when a user is stored; setCancelable(false)
                // means it can be closed only with Yes or No.
                if (PrefUtils.getUser(NavigationActivity.this) != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NavigationActivity.this);
                    builder.setTitle("NormeRex App");
                    builder.setMessage("Are you sure you want to Logout this application?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The login flag and the user are cleared before OTPActivity
                                    // starts. CLEAR_TOP closes the screens above it if it is
                                    // already in the task; OTPActivity does not read EXIT.
                                    PrefUtils.setlogin("", NavigationActivity.this);
                                    PrefUtils.clearUser(NavigationActivity.this);
                                    Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                                    intent.putExtra("from", "logout");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("EXIT", true);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // With no stored user, logout runs at once without asking: it clears the same
                    // preferences and opens OTPActivity with the same extras and flags as the Yes
                    // branch.
                    PrefUtils.setlogin("", NavigationActivity.this);
                    PrefUtils.clearUser(NavigationActivity.this);
                    Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                    intent.putExtra("from","logout");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                }
            }
        });
        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart screen opens only for a stored, non-empty cart; a missing or empty cart
                // shows the custom toast instead.
                CartListArray myCartListArray = PrefUtils.getCartList(NavigationActivity.this);
                if(myCartListArray != null && myCartListArray.getCartListArrayList().size() != 0){
                    Intent i = new Intent(NavigationActivity.this, CartActivity.class);
                    i.putExtra("from", Constants.ACTIVITY_NAVIGATION);
                    startActivity(i);
                    // This screen is finished after the cart opens, and the "from" extra tells the
                    // cart which screen opened it.
                    finish();
                } else {
                    CustomToast("Your Shopping Cart is empty");
                }
            }
        });

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
            }
        });
        mlinearLayoutCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the city screen also finishes this one, so the user does not return here
                // with an outdated city.
                Intent i = new Intent(NavigationActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for TabNavigationActivity and finishes this screen rather than
        // popping fragments or going to the previous activity.
        Intent homeIntent = new Intent(NavigationActivity.this,TabNavigationActivity.class);
        String currentTab=mPref.getString(Constants.PREF_SELECTED_TAB,"");
        String currentCity =mPref.getString(Constants.PREF_SELECTED_CITY,"");
        // A saved tab is sent as currPos; with none, position "0" is sent.
        if(currentTab!=null && !currentTab.equalsIgnoreCase("")){
            homeIntent.putExtra("currPos",currentTab);
        }else{
            homeIntent.putExtra("currPos","0");
        }
        // The city extra is chosen by whether a tab is saved, not by whether a city is saved,
        // matching the test used for currPos just above.
        if(currentTab!=null && !currentTab.equalsIgnoreCase("")){
            homeIntent.putExtra("city",currentCity);
        }else{
            homeIntent.putExtra("city","all stores");
        }
        startActivity(homeIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here; every selection is passed to the superclass.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Any drawer menu item only closes the drawer and reports the tap as handled; the drawer's
        // actions are wired as click listeners in UIListeners instead.
        item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Loads categories into the drawer list as Category_Data, saves them to preferences, and then
     * loads products for Cat_Id.
     */
    private void getCat_List() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        try {
            // Showing the dialog may throw if the window is not ready; any such exception is
            // ignored and the request goes ahead.
            loading=new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        adapter.create(RetrofitInterface.class)
                .Get_catlist("go"
                        , new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {

                        // Retrofit 1 delivers the raw body; it is cast to TypedByteArray and
                        // decoded with the platform default charset before JSON parsing.
                        byte[] bytes = ((TypedByteArray) result.getBody()).getBytes();
                        String s = new String(bytes);
                        try {
                            JSONObject jObj = new JSONObject(s);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only status "1" fills the list; any other status shows "No Products
                        // Available" and loads no products.
                        if (status.equals("1")) {
                            category_data = new GsonBuilder().create().fromJson(s, Category_Data.class);
                            PrefUtils.setcategory_Data(category_data, NavigationActivity.this);
                            listViewAdapter = new CustomListViewAdapter(NavigationActivity.this, category_data.getCategory());
                            cat_listview.setAdapter(listViewAdapter);
                            cat_listview.setFocusable(false);

                            cat_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Tapping a category stores its id both in the field and in
                                    // preferences, closes the drawer and reloads the product grid
                                    // for that category.
                                    Cat_Id = category_data.getCategory().get(position).getCat_id();
                                    PrefUtils.setCat_ID(Cat_Id, NavigationActivity.this);
                                    drawer.closeDrawer(Gravity.START);
                                    getProduct_List();
                                }
                            });
                            loading.dismiss();
                            // The first product load uses Cat_Id as read in UIReferences, which is
                            // "0" unless a category has been tapped since.
                            getProduct_List();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Products Available", Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.toString();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Loads categories as Category_DataArray into the drawer list; a tap opens
     * SubCategoryActivity, and the success callback always goes on to load products.
     */
    private void getCat_List1() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        try {
            loading=new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        adapter.create(RetrofitInterface.class)
                .Get_catlist1("go"
                        , new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {

                        byte[] bytes = ((TypedByteArray) result.getBody()).getBytes();
                        String s = new String(bytes);
                        // Cleared first so a status left by an earlier response cannot let an
                        // unparseable body through the check below.
                        status = null;
                        try {
                            JSONObject jObj = new JSONObject(s);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // When the body is not valid JSON, status stays null and the categories
                        // are skipped.
                        if ("1".equals(status)) {

                            // Parsed only after status "1", so the list adapter and item listener
                            // exist only when the server returned categories.
                            category_dataArray = new GsonBuilder().create().fromJson(s, Category_DataArray.class);

                            categoryAdapter = new CategoryAdapter(NavigationActivity.this, category_dataArray.getCategoryArrayList());
                            cat_listview.setAdapter(categoryAdapter);
                            cat_listview.setFocusable(false);


                            cat_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // The tapped position is written into the array as text, and
                                    // the whole array saved to preferences, before
                                    // SubCategoryActivity starts.
                                    category_dataArray.setCategoryPosition(position+"");
                                    PrefUtils.setcategory_Data(category_dataArray, NavigationActivity.this);
                                    Intent gotosubcat = new Intent(NavigationActivity.this, SubCategoryActivity.class);
                                    startActivity(gotosubcat);
                                    // Products are reloaded after the sub-category screen is
                                    // started, so this screen's grid is refreshed underneath it.
                                    getProduct_List1();
                                }
                            });
                            loading.dismiss();
                        }
                        // Runs whatever the status, so products are requested even when no
                        // categories came back; a network failure, by contrast, stops here without
                        // loading products.
                        loading.dismiss();
                        getProduct_List1();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.toString();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Loads the product page for Cat_Id, replaces product_data, shows it in the grid, and sets
     * load-more visibility from the reported total.
     */
    private void getProduct_List() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        try {
            loading=new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        adapter.create(RetrofitInterface.class)
                .Get_prolist(Cat_Id
                        , "go"
                        , new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {

                        byte[] bytes = ((TypedByteArray) result.getBody()).getBytes();
                        String s = new String(bytes);
                        try {
                            JSONObject jObj = new JSONObject(s);
                            status = jObj.getString("status");
                            // A body that is not JSON leaves total unchanged from the previous
                            // response.
                            total = jObj.getString("total");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (status.equals("1")) {
                            product_data = new GsonBuilder().create().fromJson(s, Product_Data.class);
                            PrefUtils.setProduct_Data(product_data, NavigationActivity.this);
                            // Rebuilds the grid adapter over the freshly parsed list before the
                            // click listeners are attached.
                            showProductInView();

                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent gotoproduct = new Intent(NavigationActivity.this, ProductDetailActivity.class);
                                    // The tapped position indexes product_data, and the chosen id
                                    // is passed to ProductDetailActivity through preferences
                                    // rather than an extra.
                                    PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), NavigationActivity.this);
                                    startActivity(gotoproduct);
                                }
                            });

                            mListViewProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent gotoproduct = new Intent(NavigationActivity.this, ProductDetailActivity.class);
                                    PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), NavigationActivity.this);
                                    startActivity(gotoproduct);
                                }
                            });

                            loadmore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                                }
                            });

                            // Example: total "40" with 20 products loaded compares "40" to "20",
                            // so load-more stays visible; once 40 are loaded the texts match and
                            // it is hidden.
                            if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                                loadmore.setVisibility(View.GONE);
                            } else {
                                loadmore.setVisibility(View.VISIBLE);
                            }
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.toString();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Builds a new adapter over product_data's list each time, so the grid shows only the list
     * just loaded.
     */
    private void showProductInView() {
        adapterViewAndroid = new CustomGridViewAdapter(this, product_data.getProduct());
        gridView.setAdapter(adapterViewAndroid);
        gridView.setFocusable(false);
    }

    /**
     * Fetches the page of products after the given id and appends it to product_data.
     */
    private void getProduct_List2(String id) {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        try {
            loading=new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        adapter.create(RetrofitInterface.class)
                .Get_prolist_load(category
                        , cat1
                        , cat2
                        , ""
                        , id
                        , "go"
                        , new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {

                        byte[] bytes = ((TypedByteArray) result.getBody()).getBytes();
                        String s = new String(bytes);
                        status = null;
                        try {
                            JSONObject jObj = new JSONObject(s);
                            status = jObj.getString("status");
                            total = jObj.getString("total");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("1".equals(status)) {

                            product_data2 = new GsonBuilder().create().fromJson(s, Product_Data1.class);
                            // New products are appended to the list already shown, so the last
                            // element, and with it the next cursor, moves forward.
                            product_data.getProduct().addAll(product_data2.getProduct());
                            PrefUtils.setProduct_Data(product_data, NavigationActivity.this);

                            // Example: total "45" with 20 loaded, after a page of 20 the count is
                            // 40 and load-more stays visible; after the next 5 the count is 45 and
                            // it hides.
                            if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                                loadmore.setVisibility(View.GONE);
                            } else {
                                loadmore.setVisibility(View.VISIBLE);
                            }
                            // The grid adapter built in showProductInView is told the data changed
                            // so the grid redraws with the appended items.
                            adapterViewAndroid.notifyDataSetChanged();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.toString();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Loads the first product page for the category filters, replaces product_data, and wires
     * grid, list and load-more; any status other than "1" shows "Coming Soon!!!".
     */
    private void getProduct_List1() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        try {
            loading=new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        adapter.create(RetrofitInterface.class)
                .Get_prolist1(category
                        , cat1
                        , cat2
                        , ""
                        , "go"
                        , new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {

                        byte[] bytes1 = ((TypedByteArray) result.getBody()).getBytes();
                        // The raw body is logged at error level before parsing.
                        Log.e("status",new String(bytes1));
                        String s = new String(bytes1);
                        // Cleared first so a status left by another request cannot pass the check
                        // below when this body fails to parse.
                        status = null;
                        try {
                            JSONObject jObj = new JSONObject(s);
                            status = jObj.getString("status");
                            Log.e("Response",""+status);
                            total = jObj.getString("total");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("1".equals(status)) {

                            product_data = new GsonBuilder().create().fromJson(s, Product_Data.class);
                            PrefUtils.setProduct_Data(product_data, NavigationActivity.this);
                            showProductInView();
                            // The grid receives another new adapter over the same list that
                            // showProductInView just used.
                            adapterViewAndroid = new CustomGridViewAdapter(NavigationActivity.this, product_data.getProduct());
                            gridView.setAdapter(adapterViewAndroid);
                            gridView.setFocusable(false);

                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent gotoproduct = new Intent(NavigationActivity.this, ProductDetailActivity.class);
                                    // Both the grid and the list map a tapped position to a
                                    // product id in product_data and open ProductDetailActivity
                                    // with that id stored in preferences.
                                    PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), NavigationActivity.this);
                                    startActivity(gotoproduct);
                                }
                            });

                            mListViewProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent gotoproduct = new Intent(NavigationActivity.this, ProductDetailActivity.class);
                                    PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), NavigationActivity.this);
                                    startActivity(gotoproduct);
                                }
                            });

                            // Replaces the earlier load-more listener with one that logs the last
                            // product id and requests the next page after it.
                            loadmore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                                    Log.e("latId",id);
                                    getProduct_List2(id);
                                }
                            });

                            // Load-more is hidden once the loaded count, written as text, equals
                            // the server's total.
                            if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                                loadmore.setVisibility(View.GONE);
                            } else {
                                loadmore.setVisibility(View.VISIBLE);
                            }

                        }else{
                            Toast.makeText(NavigationActivity.this,"Coming Soon!!!",Toast.LENGTH_SHORT).show();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error",error.toString());
                        loading.dismiss();
                    }
                });
    }

    /**
     * Shares the app's store listing as plain text with a subject and body, letting the user pick
     * the target app from a chooser.
     */
    private void ReferFriend() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSubText = "https://play.google.com/store/apps/details?id=normerex.com&hl=en";
        String shareBodyText = "Hi ! I thought you would be interested in this. \n https://play.google.com/store/apps/details?id=normerex.com&hl=en";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubText);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sharingIntent, "Shop App"));
    }

    /**
     * Tries the store app's market URI first; if no activity can handle it, the web page for the
     * same listing is opened instead.
     */
    private void openLink() {
        getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=normerex.seller")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=normerex.seller")));
        }
    }

    /**
     * Shows a short toast centered vertically, built from the custom layout with the logo image
     * and the given text.
     */
    protected void CustomToast(String txt) {
        View layout = getLayoutInflater().inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.drawable.logo_main);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shows the number of items in the stored cart on the toolbar badge, or "0" when no cart is
     * stored.
     */
    public void tool() {
        CartListArray myCartListArray = PrefUtils.getCartList(NavigationActivity.this);
        if (PrefUtils.getCartList(NavigationActivity.this) != null) {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("" + myCartListArray.getCartListArrayList().size());
        } else {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("0");
        }
    }

    /**
     * Logs in with fixed credentials and, on status "1", stores the parsed user and sets the login
     * flag to "0".
     */
    private void get_userlogin() {

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        adapter.create(RetrofitInterface.class)
                .Login("user@example.com"
                        , "YOUR_PASSWORD"
                        , "go"
                        , new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {

                        byte[] bytes = ((TypedByteArray) result.getBody()).getBytes();
                        String s = new String(bytes);
                        // Reset first so a body that fails to parse leaves jObj null rather than
                        // holding an earlier response.
                        jObj = null;
                        try {
                            jObj = new JSONObject(s);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (status.equals("1")) {
                            User user = new GsonBuilder().create().fromJson(s, User.class);
                            PrefUtils.setuser(user, NavigationActivity.this);
                            // The login flag is set to "0" here, while logout clears it to an
                            // empty string.
                            PrefUtils.setlogin("0", NavigationActivity.this);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.toString();
                    }
                });
    }

    /**
     * Cancelling the timer stops further slider ticks once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onLowMemory() {
        // Requests a garbage collection when the system reports low memory; the VM may ignore the
        // request.
        super.onLowMemory();
        System.gc();
    }

    /**
     * Pager adapter over two parallel lists: index i holds the fragment and its tab title, so both
     * lists always stay the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // An index outside the added fragments throws IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Pages appear in the order they are added, and each title keeps the same index as its
         * fragment.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Fetches up to six slider image URLs, fills the slider pager and its indicator, and starts
     * the timer that advances the slides.
     */
    private void loadImageRestService() {

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        adapter.create(RetrofitInterface.class)
                .LoadSlidingImages("start"
                        , new Callback<Response>() {

                    @Override
                    public void failure(RetrofitError error) {
                        error.toString();
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response arg1) {
                        byte[] bytes = ((TypedByteArray) result.getBody()).getBytes();
                        String s = new String(bytes);
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(s);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // status is a field shared by every request in this activity, so a body
                        // that is not JSON is told by jObj staying null.
                        if (jObj != null && "1".equals(status)) {
                            try {
                                // getString throws when a key is absent, which jumps to the catch
                                // below, so no slider adapter is set and no timer starts.
                                String slider1 = jObj.getString("android_slider_1");
                                String slider2 = jObj.getString("android_slider_2");
                                String slider3 = jObj.getString("android_slider_3");
                                String slider4 = jObj.getString("android_slider_4");
                                String slider5 = jObj.getString("android_slider_5");
                                String slider6 = jObj.getString("android_slider_6");

                                // Example: if only slider 1 and slider 3 are non-empty, the list
                                // holds those two URLs in that order and the slider has two pages.
                                sliderlist = new ArrayList<>();
                                if (slider1 != null && !slider1.equals("")) {
                                    sliderlist.add(slider1);
                                }
                                if (slider2 != null && !slider2.equals("")) {
                                    sliderlist.add(slider2);
                                }
                                if (slider3 != null && !slider3.equals("")) {
                                    sliderlist.add(slider3);
                                }
                                if (slider4 != null && !slider4.equals("")) {
                                    sliderlist.add(slider4);
                                }
                                if (slider5 != null && !slider5.equals("")) {
                                    sliderlist.add(slider5);
                                }
                                if (slider6 != null && !slider6.equals("")) {
                                    sliderlist.add(slider6);
                                }
                                // When all six values are empty, the slider container shows a
                                // local background image; the pager still receives an adapter with
                                // an empty list.
                                if(slider1.equals("") && slider2.equals("") && slider3.equals("") && slider4.equals("")
                                        && slider5.equals("") && slider6.equals("")){
                                    mRelativeLayoutSlider.setBackgroundResource(R.drawable.bottomimage);
                                }
                                viewPager.setAdapter(new SliderAdapterFromWeb(getApplicationContext(), sliderlist));

                                // Passing true keeps the indicator in step when the pager
                                // adapter's data changes.
                                indicator.setupWithViewPager(viewPager, true);

                                timer = new Timer();
                                // The first slide change comes 4000 ms after the images load, then
                                // one every 6000 ms. onDestroy cancels the timer.
                                timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Marks the stored seller as a favourite of the logged-in user on the server and, on success,
     * saves both values in preferences.
     */
    private void addToFavourite() {
        String sellerEmail = PrefUtils.getSellerEmail(getApplicationContext());
        User user = PrefUtils.getUser(this);
        // Requires a logged-in user; with none stored the user is asked to sign in and no request
        // is sent.
        if (user == null) {
            Toast.makeText(NavigationActivity.this, "Please sign in first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first user entry's id is sent.
        String userid = user.getUser().get(0).getUser_id();

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        try {
            loading=new ProgressDialog(this);
            loading.setMessage("Please Wait...");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }

        RetrofitInterface ri = adapter.create(RetrofitInterface.class);
        // Logs the created interface and a separator line at debug level before the request is
        // sent.
        Log.d("status&&&", "stat1" + ri);
        Log.d("status&&&", "stat1---------------------------------------------------");
        ri.addToFavourite("start"
                , sellerEmail
                , userid
                , new Callback<Response>() {

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error",error.toString());
                        loading.dismiss();
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response arg1) {
                        // Logs the raw body, then reads the same bytes again for parsing.
                        byte[] bytes1 = ((TypedByteArray) result.getBody()).getBytes();
                        Log.e("status",new String(bytes1));

                        byte[] bytes = ((TypedByteArray) result.getBody()).getBytes();
                        String s = new String(bytes);
                        jObj = null;
                        try {
                            jObj = new JSONObject(s);
                            Log.v("Response",s);
                            status = jObj.getString("status");
                            Log.e("Response",""+status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes before the result is checked, so it is dismissed on
                        // any successful response; failure dismisses it too.
                        loading.dismiss();
                        if (jObj != null && "1".equals(status)) {
                            Toast.makeText(NavigationActivity.this, "Added to Favourite!", Toast.LENGTH_LONG).show();
                            // The seller email and user id are saved only after status "1" comes
                            // back.
                            PrefUtils.setFavourite(sellerEmail,getApplicationContext());
                            PrefUtils.setFav2(userid,getApplicationContext());
                        } else {
                            String message = "";
                            try {
                                // On failure the server's "user" field is shown as the message; if
                                // that key or the JSON is missing, an empty toast appears.
                                message = jObj != null ? jObj.getString("user") : "";
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(NavigationActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Timer task that advances the slider by one page, or back to the first page after the last
     * one.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            // Timer ticks run on a background thread, so the page change is posted to the UI
            // thread, where ViewPager must be changed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: with three slides, pages go 0, 1, 2 and back to 0; with an empty
                    // list the bound is -1, so the pager is simply set to 0.
                    if (viewPager.getCurrentItem() < sliderlist.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });

        }
    }
}
