/*
 * Shows a five-page ViewPager of fragments under a TabLayout, gives the first three tabs custom
 * icon views, opens the page stored in preferences, and puts the stored city and cart count in the
 * toolbar. onCreate depends on call order: the toolbar must be set before UIReferences, which
 * builds the adapter and the tabs. Only after that can the tabs get custom views and tool() fill
 * the cart badge. The city label shows the stored city, or the device location when the stored
 * value is the placeholder "Select your City", and onResume refreshes it. The cart button opens
 * CartActivity only when the stored cart holds items.
 */
package normerex.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.utils.DrawerUtils;

/**
 * Hosts three tabs (Home, Seller, Favourite), the home products page and the city's ad page
 * (TabAd, the last tab) in a ViewPager and shows the city name and cart count in the toolbar. The
 * tab callbacks only take effect if this is registered as a listener, and nothing registers it.
 */
public class TabNavigationActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FrameLayout cart_activity;
    private LinearLayout mlinearLayoutCity,mLinearLayoutHome;
    private TextView mTextViewCity,count;
    /**
     * Stored city read in UIReferences; onCreate compares it with "All Stores" to choose the tab
     * styling.
     */
    private String city;
    /**
     * The same preference read a second time; it drives the toolbar label and is checked again in
     * onResume without being re-read.
     */
    private String selectedCity;
    /**
     * Default shared preferences, assigned in UIReferences; every read in onCreate depends on that
     * call having run first.
     */
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_navigation);

        // UIReferences and tool() look up the cart, city and count views inside this toolbar, so
        // it must be assigned before either runs.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        UIReferences();
        UIEventListeners();

        Intent intent = getIntent();
        int currentPos = intent.getIntExtra("currPos",0);

        // Holds the tab position plus one ("1" selects index 0), written by TabSeller and
        // TabFavourites ("1") and TabCategory ("3"). An empty string means no tab is stored yet.
        String selectedTab = mPref.getString(Constants.PREF_SELECTED_TAB,"");


        DrawerUtils.getDrawer(TabNavigationActivity.this, toolbar);

       // Both branches need tabs 0 to 2, which setupWithViewPager has built from the pager's
       // pages, or getTabAt returns null. The "All Stores" branch recolours the tab text and leaves the Home tab
       // without an icon.
       if(city.equalsIgnoreCase("All Stores"))
       {
           tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.gray));
           tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.black));
           TextView tabOne = (TextView)LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
           tabOne.setText("Home");
           tabLayout.getTabAt(0).setCustomView(tabOne);

           TextView tabTwo = (TextView)LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
           tabTwo.setText("Stores");
           tabTwo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_store1,0,0);
           tabLayout.getTabAt(1).setCustomView(tabTwo);

           TextView tabThree = (TextView)LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
           tabThree.setText("Favourite");
           tabThree.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_like1,0,0);
           tabLayout.getTabAt(2).setCustomView(tabThree);
       }else
       {
           TextView tabOne = (TextView)LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
           tabOne.setText("Home");
           tabOne.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_home1,0,0);
           tabLayout.getTabAt(0).setCustomView(tabOne);
           tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.black));

           TextView tabTwo = (TextView)LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
           tabTwo.setText("Stores");
           tabTwo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_store1,0,0);
           tabLayout.getTabAt(1).setCustomView(tabTwo);

           TextView tabThree = (TextView)LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
           tabThree.setText("Favourite");
           tabThree.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_like1,0,0);
           tabLayout.getTabAt(2).setCustomView(tabThree);
       }

        // Runs after the tabs are built so the toolbar badge shows the stored cart size.
        tool();

        // A stored value N selects pager index N-1, so "3" gives index 2 and "1" gives index 0;
        // otherwise index 0 is shown. parseInt throws on text that is not a number.
        if(selectedTab!="0" && selectedTab!="" && selectedTab!=null)
        {
            int currentItem = Integer.parseInt(selectedTab);
            viewPager.setCurrentItem(currentItem-1);
        }else {
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * Needs the views that UIReferences has already looked up.
     */
    private void UIEventListeners() {
        mlinearLayoutCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent I = new Intent(TabNavigationActivity.this,MainActivity.class);
                startActivity(I);
                // Finishing means back from MainActivity does not return to this screen.
                finish();
            }
        });

        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                CartListArray cartListArray;
                cartListArray = PrefUtils.getCartList(TabNavigationActivity.this);
                // A null stored cart and a cart with zero items both lead to the toast instead of
                // CartActivity.
                if(cartListArray != null && cartListArray.getCartListArrayList().size() != 0)
                {
                    Intent intent = new Intent(TabNavigationActivity.this,CartActivity.class);
                    // Tags the launch with Constants.ACTIVITY_NAVIGATION under the "from" key.
                    intent.putExtra("from" , Constants.ACTIVITY_NAVIGATION);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast("Your Shopping Cart is empty");
                }

            }
        });
    }

    /**
     * createViewPager must come before setupWithViewPager, which makes one tab per adapter page
     * from getPageTitle. The city must also be read here, because onCreate checks it right after.
     */
    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        city = mPref.getString(Constants.PREF_SELECTED_CITY,"");
        //Set the viewPager adapter
        createViewPager(viewPager);

        // Creates five tabs titled Home, Seller, Favourite, Products and Ads, in adapter order,
        // and keeps tab and pager selection linked.
        tabLayout.setupWithViewPager(viewPager);
        cart_activity = (FrameLayout)toolbar.findViewById(R.id.cart_activity);
        mlinearLayoutCity = (LinearLayout)toolbar.findViewById(R.id.linearLayoutCity);
        // A view set to GONE takes no clicks, so the MainActivity listener on it cannot fire while
        // it stays hidden.
        mlinearLayoutCity.setVisibility(View.GONE);
        mTextViewCity = (TextView)toolbar.findViewById(R.id.textViewCity);

        selectedCity = mPref.getString(Constants.PREF_SELECTED_CITY,"");
        // An empty stored city leaves the label with whatever text the layout gave it.
        if(!selectedCity.equals("") && selectedCity!=null)
        {
            mTextViewCity.setText(selectedCity);
        }

        // The placeholder is replaced by the location PrefUtils holds.
        if(selectedCity.equalsIgnoreCase("Select your City"))
        {
            mTextViewCity.setText(PrefUtils.getLocation(getApplicationContext()));
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab's index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    protected void onResume() {
        // Re-reads the location on each return to this screen, so a location that changed while
        // the app was away is shown.
        if(selectedCity.equalsIgnoreCase("Select your City"))
        {
            mTextViewCity.setText(PrefUtils.getLocation(getApplicationContext()));
        }
        super.onResume();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFrag, so index i of
     * each describes the same page; getCount is the number of fragments.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Call order fixes page order; all pages are added before the adapter is given to the
         * pager.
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
     * Writes the stored cart's item count into the toolbar badge: three stored items show "3", and
     * no stored cart shows "0".
     */
    public void tool()
    {
        CartListArray cartListArray;
        cartListArray = PrefUtils.getCartList(TabNavigationActivity.this);
        if(PrefUtils.getCartList(TabNavigationActivity.this) != null) {
            count = (TextView)toolbar.findViewById(R.id.count);
            count.setText(cartListArray.getCartListArrayList().size()+"");
        }else {
            count = (TextView)toolbar.findViewById(R.id.count);
            count.setText("0");
        }
    }

    /**
     * Inflates toast_custom with the app logo and the message, then shows it briefly, centred
     * vertically.
     */
    protected void CustomToast(String message) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));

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
     * The order of the addFrag calls sets the pager indices: 0 TabCategory, 1 TabSeller, 2
     * TabFavourites, 3 TabHomeProducts, 4 TabAd. The stored tab values in onCreate map onto these
     * indices.
     */
    private void createViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new TabCategory(), "Home");
        adapter.addFrag(new TabSeller(), "Seller");
        adapter.addFrag(new TabFavourites(), "Favourite");
        adapter.addFrag(new TabHomeProducts(), "Products");
        adapter.addFrag(new TabAd(), "Ads");
        viewPager.setAdapter(adapter);
    }
}
