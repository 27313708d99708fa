/*
 * Builds the home tab, which shows two horizontally scrolling product lists and three image
 * sliders, all filled from network calls started when the view is created. Each response body is
 * read as text and parsed as JSON, and only a "status" of "1" leads on to any rendering. The
 * product lists come from the endpoint held in rootUrl and are filtered by a city taken from
 * preferences; scrolling either list to its last item fetches another page and appends it to that
 * list. The sliders read up to six image strings each from a fixed endpoint and place them in
 * ViewPagers with tab indicators. UIReferences has to run before any fetch, because it sets the
 * preferences, the endpoint and the views that the callbacks use.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.CustomGridViewAdapterRecyclerView;
import normerex.com.adapter.SliderAdapterFromWeb;
import normerex.com.adapter.SliderAdapterFromWeb2;
import normerex.com.adapter.SliderAdapterFromWeb3;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_Data;
import normerex.com.models.Product_Data1;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Depends on the fragment lifecycle order: onCreateView stores mContext, then onViewCreated wires
 * the views and starts every request.
 */
public class TabHomeProducts extends Fragment {
    /**
     * Default shared preferences, set in UIReferences and read for the endpoint override and the
     * selected city.
     */
    private SharedPreferences mPref;
    /**
     * The container's context, captured in onCreateView and later used for layout managers,
     * progress dialogs and adapters.
     */
    private Context mContext;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    TabLayout indicator1, indicator2, indicator3;
    private ViewPager vp1, vp2, vp3;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManager2;
    /**
     * Set only once a first page with at least one product arrives; the load-more callbacks call
     * notifyDataSetChanged on them.
     */
    private CustomGridViewAdapterRecyclerView recyclerViewAdapter1;
    private CustomGridViewAdapterRecyclerView recyclerViewAdapter2;
    /**
     * Holds the first page of list one; later pages are appended to its product list, so it holds
     * everything shown so far.
     */
    private Product_Data product_dataView1;
    private Product_Data product_dataView2;
    /**
     * Holds only the most recent extra page for list one, before its items are merged into
     * product_dataView1.
     */
    private Product_Data1 product_dataMore1;
    private Product_Data1 product_dataMore2;
    /**
     * Endpoint for the product list calls, resolved in UIReferences from a stored preference or a
     * constant fallback.
     */
    private String rootUrl;
    /**
     * loadingNewArr1 is created by getProductListForView2 and shown again by
     * loadMoreProductListForView2.
     */
    private ProgressDialog loadingNewArr1, loadingLoadMore1;
    /**
     * Created by getProductListForView1 and shown again by loadMoreProductListForView1, so the
     * load-more call needs the first call to have run.
     */
    private ProgressDialog loadingNewArr;

    /**
     * Shared by both lists' scroll listeners, so while one list is fetching a page the other
     * list's end-of-scroll trigger is ignored too.
     */
    private boolean isLoading;
    private int lastVisibleItem, totalItemCount;

    private String mSeller;
    /**
     * Shared by every callback, and each parsed response overwrites it with its own "status"
     * value.
     */
    private String status;
    /**
     * Image strings for each slider, rebuilt from scratch on each successful slider response.
     */
    private ArrayList<String> sliderlist1;
    private ArrayList<String> sliderlist2;
    private ArrayList<String> sliderlist3;
    // The sliders' timers, cancelled when the view goes.
    private final ArrayList<Timer> timers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View tabHomeProductsView = inflater.inflate(R.layout.tab_home_products, container, false);
        // Stored here because the helpers that onViewCreated calls build dialogs and layout
        // managers from mContext.
        mContext = container.getContext();
        return inflater.inflate(R.layout.tab_home_products, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the soft keyboard hidden while this tab is visible.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must come first: the fetch calls below read mPref, rootUrl, the RecyclerViews and the
        // pagers that UIReferences sets.
        UIReferences(view);
        UIEventListeners();
        // All five requests run at once, and their callbacks can arrive in any order; each one
        // touches only its own views, apart from the shared status field.
        getProductListForView1();
        getProductListForView2();
        getSlider1();
        getSlider2();
        getSlider3();
    }

    @Override
    public void onDestroyView() {
        // Stops every timer the slider callbacks registered, so none outlives the views it belongs
        // to.
        for (Timer timer : timers) {
            timer.cancel();
        }
        // Emptied because the fragment instance can outlive its view, and a new view adds timers
        // of its own.
        timers.clear();
        super.onDestroyView();
    }

    /**
     * Loads the first slider; if the body is not valid JSON, the status is not "1" or any of the
     * six keys is missing, the pager stays without an adapter.
     */
    private void getSlider1() {

        // Sliders use this fixed endpoint, not rootUrl, so the URL preference has no effect on
        // them.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://www.storefront.example")
                .build();

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        // Retrofit 1 runs this request off the main thread and, on Android, hands the callback to
        // the main thread, which lets the callback set adapters on views directly.
        retrofitInterface.slider1("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response s2) {
                String responseString;
                JSONObject jsonObject = null;
                // The body is cast to TypedByteArray and its bytes are decoded with the platform
                // default charset.
                responseString = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    // On a parse failure jsonObject stays null, and the null check below then
                    // skips all rendering.
                    jsonObject = new JSONObject(responseString);
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null && "1".equals(status)) {
                    try {
                        // getString throws when a key is absent, so one missing slot among the six
                        // sends control to the catch and no slider is shown.
                        String android_slider1 = jsonObject.getString("android_slider_1");
                        String android_slider2 = jsonObject.getString("android_slider_2");
                        String android_slider3 = jsonObject.getString("android_slider_3");
                        String android_slider4 = jsonObject.getString("android_slider_4");
                        String android_slider5 = jsonObject.getString("android_slider_5");
                        String android_slider6 = jsonObject.getString("android_slider_6");
                        // Non-empty values keep their slot order; if slots 2 and 5 are "", the
                        // list holds slots 1, 3, 4 and 6, which gives four pages.
                        sliderlist1 = new ArrayList<>();
                        if (android_slider1 != null && !android_slider1.equals("")) {
                            sliderlist1.add(android_slider1);
                        }
                        if (android_slider2 != null && !android_slider2.equals("")) {
                            sliderlist1.add(android_slider2);
                        }
                        if (android_slider3 != null && !android_slider3.equals("")) {
                            sliderlist1.add(android_slider3);
                        }
                        if (android_slider4 != null && !android_slider4.equals("")) {
                            sliderlist1.add(android_slider4);
                        }
                        if (android_slider5 != null && !android_slider5.equals("")) {
                            sliderlist1.add(android_slider5);
                        }
                        if (android_slider6 != null && !android_slider6.equals("")) {
                            sliderlist1.add(android_slider6);
                        }
                        // An adapter is set even when all six slots are empty, which gives a pager
                        // with zero pages.
                        SliderAdapterFromWeb sliderAdapterFromWeb = new SliderAdapterFromWeb(getContext(), sliderlist1);
                        vp1.setAdapter(sliderAdapterFromWeb);
                        // Passing true makes the indicator follow later changes to the pager's
                        // adapter.
                        indicator1.setupWithViewPager(vp1, true);

                        // The timer is only added to timers here, and onDestroyView cancels it.
                        Timer timer = new Timer();
                        timers.add(timer);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure nothing is shown, and the pager keeps no adapter.
                String error = retrofitError.toString();
            }

        });
    }

    /**
     * Same flow as getSlider1, but through the slider2 call, sliderlist2, vp2, indicator2 and
     * SliderAdapterFromWeb2.
     */
    private void getSlider2() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://www.storefront.example")

                .build();

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.slider2("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response s2) {
                String responseString;
                JSONObject jsonObject = null;
                responseString = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    jsonObject = new JSONObject(responseString);
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null && "1".equals(status)) {
                    try {
                        String android_slider1 = jsonObject.getString("android_slider_1");
                        String android_slider2 = jsonObject.getString("android_slider_2");
                        String android_slider3 = jsonObject.getString("android_slider_3");
                        String android_slider4 = jsonObject.getString("android_slider_4");
                        String android_slider5 = jsonObject.getString("android_slider_5");
                        String android_slider6 = jsonObject.getString("android_slider_6");
                        sliderlist2 = new ArrayList<>();
                        if (android_slider1 != null && !android_slider1.equals("")) {
                            sliderlist2.add(android_slider1);
                        }
                        if (android_slider2 != null && !android_slider2.equals("")) {
                            sliderlist2.add(android_slider2);
                        }
                        if (android_slider3 != null && !android_slider3.equals("")) {
                            sliderlist2.add(android_slider3);
                        }
                        if (android_slider4 != null && !android_slider4.equals("")) {
                            sliderlist2.add(android_slider4);
                        }
                        if (android_slider5 != null && !android_slider5.equals("")) {
                            sliderlist2.add(android_slider5);
                        }
                        if (android_slider6 != null && !android_slider6.equals("")) {
                            sliderlist2.add(android_slider6);
                        }
                        SliderAdapterFromWeb2 sliderAdapterFromWeb2 = new SliderAdapterFromWeb2(getContext(), sliderlist2);
                        vp2.setAdapter(sliderAdapterFromWeb2);
                        indicator2.setupWithViewPager(vp2, true);

                        Timer timer = new Timer();
                        timers.add(timer);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void failure(RetrofitError retrofitError) {
                String error = retrofitError.toString();
            }

        });
    }

    /**
     * Same flow as getSlider1, but through the slider3 call, sliderlist3, vp3, indicator3 and
     * SliderAdapterFromWeb3.
     */
    private void getSlider3() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://www.storefront.example")
                .build();

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.slider3("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response s2) {
                String responseString;
                JSONObject jsonObject = null;
                responseString = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    jsonObject = new JSONObject(responseString);
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null && "1".equals(status)) {
                    try {
                        String android_slider1 = jsonObject.getString("android_slider_1");
                        String android_slider2 = jsonObject.getString("android_slider_2");
                        String android_slider3 = jsonObject.getString("android_slider_3");
                        String android_slider4 = jsonObject.getString("android_slider_4");
                        String android_slider5 = jsonObject.getString("android_slider_5");
                        String android_slider6 = jsonObject.getString("android_slider_6");
                        sliderlist3 = new ArrayList<>();
                        if (android_slider1 != null && !android_slider1.equals("")) {
                            sliderlist3.add(android_slider1);
                        }
                        if (android_slider2 != null && !android_slider2.equals("")) {
                            sliderlist3.add(android_slider2);
                        }
                        if (android_slider3 != null && !android_slider3.equals("")) {
                            sliderlist3.add(android_slider3);
                        }
                        if (android_slider4 != null && !android_slider4.equals("")) {
                            sliderlist3.add(android_slider4);
                        }
                        if (android_slider5 != null && !android_slider5.equals("")) {
                            sliderlist3.add(android_slider5);
                        }
                        if (android_slider6 != null && !android_slider6.equals("")) {
                            sliderlist3.add(android_slider6);
                        }
                        SliderAdapterFromWeb3 sliderAdapterFromWeb3 = new SliderAdapterFromWeb3(getContext(), sliderlist3);
                        vp3.setAdapter(sliderAdapterFromWeb3);
                        indicator3.setupWithViewPager(vp3, true);

                        Timer timer = new Timer();
                        timers.add(timer);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void failure(RetrofitError retrofitError) {
                String error = retrofitError.toString();
            }

        });
    }

    /**
     * Fetches the first page for list one, shows it, and attaches the scroll listener that drives
     * loadMoreProductListForView1.
     */
    private void getProductListForView1() {

        // rootUrl is set by UIReferences, which is why onViewCreated calls that first.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        // Any exception while building or showing the dialog is swallowed, so the request is still
        // sent.
        try {
            loadingNewArr = new ProgressDialog(mContext);
            loadingNewArr.setMessage("Please Wait Loading data ....");
            loadingNewArr.show();
            loadingNewArr.setCancelable(false);
        } catch (Exception e) {

        }

        // Resolves the city: "All Stores" in any letter case becomes "AllStores", and an empty
        // preference falls back to PrefUtils.getLocation.
        String city = mPref.getString(Constants.PREF_SELECTED_CITY, "");
        if (city.equalsIgnoreCase("all stores")) {
            city = "AllStores";
        }
        if (city.isEmpty()) {
            city = PrefUtils.getLocation(getActivity());
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.FetchHomeProductList("start", city, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response s2) {
                // The body bytes are read twice, once for this log entry and once for parsing.
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));

                JSONObject jsonObject = null;
                String responseString = new String(((TypedByteArray) s.getBody()).getBytes());


                try {
                    jsonObject = new JSONObject(responseString);
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("logstatus1 ", status + "");
                // status is null only if no callback has set it yet; with a valid JSON body and no
                // "status" key, getString throws before status changes.
                if (jsonObject != null && status != null) {
                    if (status.equals("1")) {
                        Gson gson = new GsonBuilder().create();
                        // Gson maps the whole body onto Product_Data, and getProduct below reads
                        // the product list from it.
                        product_dataView1 = gson.fromJson(responseString, Product_Data.class);


                        // An empty or absent product list leaves the RecyclerView without an
                        // adapter and without a scroll listener, so no further page can be
                        // requested.
                        if (product_dataView1.getProduct() != null && product_dataView1.getProduct().size() > 0) {
                            PrefUtils.setProduct_Data(product_dataView1, mContext);
                            recyclerViewAdapter1 = new CustomGridViewAdapterRecyclerView(mContext, product_dataView1.getProduct(), 1, mRecyclerView1);
                            mRecyclerView1.setAdapter(recyclerViewAdapter1);
                            mRecyclerView1.setFocusable(false);

                            // UIReferences installs a horizontal LinearLayoutManager, so this
                            // check passes for the views set up there.
                            if (mRecyclerView1.getLayoutManager() instanceof LinearLayoutManager) {
                                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView1.getLayoutManager();
                                mRecyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);


                                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                        // Reached the end of the list: load more products
                                        if (!isLoading && lastVisibleItem == linearLayoutManager.getItemCount() - 1) {
                                            isLoading = true;
                                            loadingNewArr.dismiss();
                                            loadMoreProductListForView1();
                                        }

                                    }
                                });

                            }
                        }
                    }
                }
                // Runs on every success path, including a status other than "1" or an empty list,
                // so the dialog closes either way.
                loadingNewArr.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String error = retrofitError.toString();
                Log.d("error", error);
                Log.i("logstatus1 ", error + "");
                // The failure path only logs and closes the dialog, leaving the list as it was.
                loadingNewArr.dismiss();
            }

        });
    }

    /**
     * Called only from list one's scroll listener, so loadingNewArr, product_dataView1 and
     * recyclerViewAdapter1 are already set when it runs.
     */
    private void loadMoreProductListForView1() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        try {
            // Reuses the dialog created by getProductListForView1 and does not build a new one.
            loadingNewArr.show();
            loadingNewArr.setCancelable(false);
        } catch (Exception e) {

        }
        String city = mPref.getString(Constants.PREF_SELECTED_CITY, "");
        if (city.equalsIgnoreCase("all stores")) {
            city = "AllStores";
        }
        if (city.isEmpty()) {
            city = PrefUtils.getLocation(getActivity());
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        // Sends the same "start" argument and city resolution as the first call.
        retrofitInterface.FetchHomeProductList("start", city, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response s2) {
                loadingNewArr.dismiss();

                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));

                JSONObject jsonObject = null;
                String responseString = new String(((TypedByteArray) s.getBody()).getBytes());


                try {
                    jsonObject = new JSONObject(responseString);
                    status = jsonObject.getString("status");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("logstatus2 ", status + "");
                if (jsonObject != null && status != null) {
                    if (status.equals("1")) {


                        Gson gson = new GsonBuilder().create();
                        // Extra pages are parsed as Product_Data1, not Product_Data; only their
                        // product list is used.
                        product_dataMore1 = gson.fromJson(responseString, Product_Data1.class);


                        // A page with no products adds nothing; otherwise its items go to the end
                        // of the accumulated list, which is saved through PrefUtils before the
                        // adapter is told to redraw.
                        if (product_dataMore1 != null && product_dataMore1.getProduct().size() > 0) {
                            product_dataView1.getProduct().addAll(product_dataMore1.getProduct());
                            PrefUtils.setProduct_Data(product_dataView1,
                                    mContext);
                            recyclerViewAdapter1.notifyDataSetChanged();

                        }
                        loadingNewArr.dismiss();
                    }
                }
                // Cleared after every response, whatever its status, so the next scroll to the end
                // can request again.
                isLoading = false;
                loadingNewArr.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String error = retrofitError.toString();
                Log.d("error", error);
                Log.i("logstatus2 ", error + "");
                // Also cleared on failure, otherwise the end-of-list trigger would stay blocked
                // for both lists.
                isLoading = false;
                loadingNewArr.dismiss();
            }

        });
    }

    /**
     * Same flow as getProductListForView1, but for mRecyclerView2, with its own dialog, data and
     * adapter.
     */
    private void getProductListForView2() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        try {
            loadingNewArr1 = new ProgressDialog(mContext);
            loadingNewArr1.setMessage("Please Wait Loading data ....");
            loadingNewArr1.show();
            loadingNewArr1.setCancelable(false);
        } catch (Exception e) {

        }
        String city = mPref.getString(Constants.PREF_SELECTED_CITY, "");
        if (city.equalsIgnoreCase("all stores")) {
            city = "AllStores";
        }
        if (city.isEmpty()) {
            city = PrefUtils.getLocation(getActivity());
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.FetchHomeProductList("start", city, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response s2) {
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));

                JSONObject jsonObject = null;
                String responseString = new String(((TypedByteArray) s.getBody()).getBytes());


                try {
                    jsonObject = new JSONObject(responseString);
                    status = jsonObject.getString("status");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("logstatus3 ", status + " " + responseString);
                if (jsonObject != null && status != null) {
                    if (status.equals("1")) {
                        Gson gson = new GsonBuilder().create();
                        product_dataView2 = gson.fromJson(responseString, Product_Data.class);


                        // An empty first page leaves list two with no adapter and no load-more
                        // listener.
                        if (product_dataView2.getProduct() != null && product_dataView2.getProduct().size() > 0) {
                            PrefUtils.setProduct_Data(product_dataView2, mContext);
                            recyclerViewAdapter2 = new CustomGridViewAdapterRecyclerView(mContext, product_dataView2.getProduct(), 1, mRecyclerView2);
                            mRecyclerView2.setAdapter(recyclerViewAdapter2);
                            mRecyclerView2.setFocusable(false);

                            if (mRecyclerView2.getLayoutManager() instanceof LinearLayoutManager) {
                                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView2.getLayoutManager();
                                mRecyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);


                                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                        // Reached the end of the list: load more products
                                        if (!isLoading && lastVisibleItem == linearLayoutManager.getItemCount() - 1) {
                                            isLoading = true;
                                            loadingNewArr1.dismiss();
                                            loadMoreProductListForView2();
                                        }

                                    }
                                });

                            }
                        }
                    }
                }
                // Closes the dialog on every success path.
                loadingNewArr1.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String error = retrofitError.toString();
                Log.d("error", error);
                Log.i("logstatus3 ", error + "");
                loadingNewArr1.dismiss();
            }

        });
    }

    /**
     * Appends another page to list two; it is reached only from list two's scroll listener, after
     * the first page was shown.
     */
    private void loadMoreProductListForView2() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        try {
            loadingNewArr1.show();
            loadingNewArr1.setCancelable(false);
        } catch (Exception e) {

        }
        String city = mPref.getString(Constants.PREF_SELECTED_CITY, "");
        // Uses else-if here, which gives the same result as the other methods because "AllStores"
        // is never empty.
        if (city.equalsIgnoreCase("all stores")) {
            city = "AllStores";
        } else if (city.isEmpty()) {
            city = PrefUtils.getLocation(getActivity());
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.FetchHomeProductList("start", city, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response s2) {
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));

                JSONObject jsonObject = null;
                String responseString = new String(((TypedByteArray) s.getBody()).getBytes());


                try {
                    jsonObject = new JSONObject(responseString);
                    status = jsonObject.getString("status");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("logstatus4 ", status + "");
                if (jsonObject != null && status != null) {
                    if (status.equals("1")) {
                        Gson gson = new GsonBuilder().create();
                        product_dataMore2 = gson.fromJson(responseString, Product_Data1.class);


                        // Merges the new items into product_dataView2's list, saves it, and asks
                        // recyclerViewAdapter2 to redraw.
                        if (product_dataMore2 != null && product_dataMore2.getProduct().size() > 0) {
                            product_dataView2.getProduct().addAll(product_dataMore2.getProduct());
                            PrefUtils.setProduct_Data(product_dataView2,
                                    mContext);
                            recyclerViewAdapter2.notifyDataSetChanged();

                        }
                        loadingNewArr1.dismiss();
                    }
                }
                // Clears the shared flag after any response, so either list can trigger the next
                // page.
                isLoading = false;
                loadingNewArr1.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String error = retrofitError.toString();
                Log.d("error", error);
                Log.i("logstatus4", error + "");
                isLoading = false;
                loadingNewArr1.dismiss();
            }

        });
    }

    /**
     * Resolves the endpoint and binds every view; onViewCreated calls it before any request
     * because the fetch methods read what it sets.
     */
    private void UIReferences(View view) {
        mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String rootUrl1 = mPref.getString(Constants.URL, "");
        // Constants.URL serves both as the preference key and as the fallback endpoint, and a
        // non-empty stored value replaces the fallback.
        rootUrl = Constants.URL;
        if (rootUrl1 != null && !rootUrl1.equals("")) {
            rootUrl = rootUrl1;
        }

        // Both lists scroll horizontally, and each gets its own LinearLayoutManager because a
        // RecyclerView needs a layout manager that no other RecyclerView uses.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView1 = (RecyclerView) view.findViewById(R.id.recyclerView1);
        mRecyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView2);
        vp1 = (ViewPager) view.findViewById(R.id.vp1);
        vp2 = (ViewPager) view.findViewById(R.id.vp2);
        vp3 = (ViewPager) view.findViewById(R.id.vp3);
        indicator1 = (TabLayout) view.findViewById(R.id.indicator1);
        indicator2 = (TabLayout) view.findViewById(R.id.indicator2);
        indicator3 = (TabLayout) view.findViewById(R.id.indicator3);
        mRecyclerView1.setLayoutManager(layoutManager);
        layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView2.setLayoutManager(layoutManager2);
    }

    /**
     * Has no body, so calling it from onViewCreated attaches no listeners.
     */
    private void UIEventListeners() {

    }
}
