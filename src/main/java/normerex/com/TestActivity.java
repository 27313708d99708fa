/*
 * Opens a store's product grid and image slider from a deep-link URI. onCreate reads the key,
 * category and subdomain query parameters and binds the views. loadStoreData then checks that the
 * subdomain forms a host under shop.example before starting two independent requests to that host.
 * getData fills the RecyclerView with products, and getViewPager fills the slider. Both callbacks
 * write the shared status field. The slider callback starts a Timer whose SliderTimer ticks
 * advance the ViewPager on the UI thread until onDestroy cancels it.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.adapter.DeepLinkTestAdapter;
import normerex.com.adapter.SliderAdapterFromWeb;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_Data;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class TestActivity extends AppCompatActivity {
    RecyclerView rvTest;
    TextView tvStoreName;
    GridView expandable_listview;
    private DeepLinkTestAdapter adapterViewAndroid;
    private Product_Data product_data;
    private ProgressDialog loading;
    /**
     * Holds the last "status" value parsed by either callback; "1" is the only value either one
     * treats as success.
     */
    private String status;
    private String total;
    String strKey, strCategory, strSubDomain;

    RelativeLayout mRelativeLayoutSlider;
    private String messsage;
    /**
     * Image URLs kept by the slider callback, in key order 1 to 6. SliderTimer reads the list's
     * size to know where to wrap.
     */
    ArrayList<String> sliderlist;
    TabLayout testIndicator;
    ViewPager vpTest;
    NestedScrollView nsTest;
    /**
     * Created only when the slider reply succeeds, so it stays null otherwise.
     */
    private Timer timer;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Intent intent=getIntent();
        intent.getAction();
        PrefUtils.getRefStoreName(getApplicationContext());
        //obtaining URL
        Uri data=intent.getData();
        // Expects the launching Intent to carry a data URI. getQueryParameter returns null for an
        // absent parameter, and a null subdomain makes loadStoreData skip both requests.
        strKey = data.getQueryParameter("key");
        strCategory = data.getQueryParameter("category");
        strSubDomain = data.getQueryParameter("subdomain");
        UIReferences();
        loadStoreData();
    }

    private void UIReferences() {
        rvTest=(RecyclerView)findViewById(R.id.rvTest);
        expandable_listview=(GridView)findViewById(R.id.expandable_listview);
        tvStoreName=(TextView) findViewById(R.id.tvNameTest);
        mRelativeLayoutSlider=(RelativeLayout)findViewById(R.id.mRelativeLayoutSlider);
        vpTest=(ViewPager)findViewById(R.id.vpTest);
        testIndicator=(TabLayout) findViewById(R.id.testIndicator);
    }

    private void loadStoreData(){
        // The subdomain is shown as the store name even when this check fails, in which case no
        // data is loaded.
        if (isShopSubDomain(strSubDomain)) {
            getData();
            getViewPager();
        }
        tvStoreName.setText(strSubDomain);
    }

    private boolean isShopSubDomain(String subDomain) {
        if (subDomain == null || subDomain.isEmpty()) {
            return false;
        }
        String host = subDomain + ".shop.example";
        return host.equalsIgnoreCase(Uri.parse("http://" + host).getHost());
    }

    private void getViewPager() {
        // Each request builds its own RestAdapter on the subdomain endpoint that isShopSubDomain
        // accepted.
        RestAdapter restAdapter1 = new RestAdapter.Builder()
                .setEndpoint("http://"+strSubDomain+".shop.example")
                .build();
        RetrofitInterface api = restAdapter1.create(RetrofitInterface.class);
        Callback<Response> slider = new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // The body is cast to TypedByteArray to get its raw bytes, and the JSON is parsed
                // by hand rather than through a converter.
                String res = new String(((TypedByteArray) result.getBody()).getBytes());
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(res);
                    status = json1.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // json1 stays null when the body is not valid JSON, which skips the slider
                // entirely.
                if (json1 != null && "1".equals(status)) {
                    try {
                        // getString throws if any of the six keys is missing. The catch below then
                        // leaves the pager without an adapter and starts no timer.
                        final String slider1 = json1.getString("android_slider_1");
                        final String slider2 = json1.getString("android_slider_2");
                        final String slider3 = json1.getString("android_slider_3");
                        final String slider4 = json1.getString("android_slider_4");
                        final String slider5 = json1.getString("android_slider_5");
                        final String slider6 = json1.getString("android_slider_6");
                        // Non-empty URLs are appended in key order. For example, with only slider
                        // 2 and slider 5 filled, the list is [slider2, slider5] and the pager
                        // shows two pages.
                        sliderlist = new ArrayList<String>();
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
                        // When all six are empty the list is empty too, so a drawable background
                        // stands in for the images; the adapter is still set.
                        if (slider1.equals("") && slider2.equals("") && slider3.equals("") && slider4.equals("") && slider5.equals("") && slider6.equals("")) {
                            mRelativeLayoutSlider.setBackgroundResource(R.drawable.bottomimage);
                        }
                        vpTest.setAdapter(new SliderAdapterFromWeb(getApplicationContext(), sliderlist));
                        testIndicator.setupWithViewPager(vpTest,true);
                        timer = new Timer();
                        // The first advance comes after 4000 ms, then every 6000 ms. Timer runs on
                        // its own thread, so SliderTimer hands the page change to runOnUiThread.
                        timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void failure(RetrofitError error) {
                error.toString();

            }
        };
        // Sends the fixed key "start" here, not the key taken from the deep link.
        api.LoadSlidingImages("start", slider);
    }

    private void getData(){
        RestAdapter restAdapter1 = new RestAdapter.Builder()
                .setEndpoint("http://"+strSubDomain+".shop.example")
                .build();
        RetrofitInterface api = restAdapter1.create(RetrofitInterface.class);
        try {
            // The dialog is shown before the request and made non-cancellable, so the user waits
            // until a callback dismisses it. Both the success and failure paths call dismiss.
            loading = new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {
        }
        Callback<Response> profcallback = new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result4, Response response) {
                Log.e("status", new String(((TypedByteArray) result4.getBody()).getBytes()));
                String res = new String(((TypedByteArray) result4.getBody()).getBytes());
                // Reset first, so a body that fails to parse ends in the "Coming Soon" toast
                // instead of acting on a value left by the slider callback.
                status = null;
                try {
                    JSONObject json1 = new JSONObject(res);
                    status = json1.getString("status");
                    Log.v("Response",""+res);
                    // If "total" is missing, the exception comes after status was already set, so
                    // a "1" status still loads the products.
                    total = json1.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)){
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the whole reply onto Product_Data. The same object is saved
                    // through PrefUtils, and its product list feeds the adapter.
                    product_data = gson.fromJson(res , Product_Data.class);
                    PrefUtils.setProduct_Data(product_data , TestActivity.this);
                    adapterViewAndroid = new DeepLinkTestAdapter(TestActivity.this,product_data.getProduct());
                    rvTest.setAdapter(adapterViewAndroid);
                }else{
                    Toast.makeText(TestActivity.this, "Coming Soon!!!", Toast.LENGTH_SHORT).show();
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error",error.toString());
                loading.dismiss();
            }
        };
        // Category and key come from the deep link, and the three sub-category filters go out
        // blank.
        api.Get_prolist1(strCategory,"","","",strKey,profcallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching this activity's ViewPager after
        // destruction. timer is null whenever the slider reply never succeeded.
        if (timer != null) {
            timer.cancel();
        }
    }

    private class SliderTimer extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Moves one page forward and wraps to 0 from the last index. With three
                    // images, page 2 fails 2 < 2 and goes back to 0. An empty list gives 0 < -1,
                    // so the pager stays on page 0.
                    if (vpTest.getCurrentItem() < sliderlist.size() - 1) {
                        vpTest.setCurrentItem(vpTest.getCurrentItem() + 1);
                    } else
                        vpTest.setCurrentItem(0);

                }
            });

        }
    }

}
