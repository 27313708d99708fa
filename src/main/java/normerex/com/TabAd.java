/*
 * Fills a ViewPager slider with ad images for the city stored under Constants.PREF_SELECTED_CITY.
 * onViewCreated reads the city, using an empty string if none is stored, and fires six ad requests
 * through Retrofit's RestAdapter at Constants.ROOT_URL. All replies share one callback. It parses
 * the raw body as JSON and, when status is "1", appends the image to adList and rebuilds the
 * slider adapter, so pages grow as replies arrive, in whatever order they come.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.SliderAdapterFromWeb;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The hub's last tab (TabNavigationActivity), also the ad tab of Pager: asks for the six ad
 * images of the selected city and shows each one that arrives in the slider.
 */
public class TabAd extends Fragment {

    private ViewPager viewPager;
    /**
     * Shared by all six replies and filled in arrival order, not ShowAds order. It is not cleared
     * here, so a second onViewCreated on the same instance appends after the earlier entries.
     */
    private ArrayList<String> adList = new ArrayList<>();
    private Context mContext;
    private SharedPreferences mPref;

    public TabAd() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies the context later handed to the slider adapter, so container must
        // not be null here.
        mContext = container.getContext();
        return inflater.inflate(R.layout.tab_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        getAds(mPref.getString(Constants.PREF_SELECTED_CITY, ""));
    }

    private void getAds(String city) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.ROOT_URL).build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        // One callback for all six calls: each image is added as its reply comes in.
        Callback<Response> adCallback = new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response response, Response response2) {
                // The cast requires the body to be a TypedByteArray. Its bytes are decoded with
                // the platform default charset.
                String str = new String(((TypedByteArray) response.getBody()).getBytes());
                try {
                    JSONObject jObj = new JSONObject(str);
                    if ("1".equals(jObj.getString("status"))) {
                        adList.add(jObj.getString("image"));
                        // A fresh adapter for each accepted reply makes the pager show the longer
                        // list. For example, after replies carrying A and then B, the second
                        // adapter shows two pages.
                        viewPager.setAdapter(new SliderAdapterFromWeb(mContext, adList));
                    }
                } catch (JSONException e) {
                    // A malformed body, or a missing "status" or "image" key, lands here, and that
                    // ad is skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
            }
        };
        api.ShowAds1("start", city, adCallback);
        api.ShowAds2("start", city, adCallback);
        api.ShowAds3("start", city, adCallback);
        api.ShowAds4("start", city, adCallback);
        api.ShowAds5("start", city, adCallback);
        api.ShowAds6("start", city, adCallback);
    }
}
