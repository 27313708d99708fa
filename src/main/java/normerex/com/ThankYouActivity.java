/*
 * Shown after an order. Opening it empties the saved cart, resolves the backend root URL and fires
 * a notification request. Both its text button and the Back key lead to TabNavigationActivity.
 * UIReferences must run before sendNotificationToSeller, because it sets rootUrl, which becomes
 * the RestAdapter endpoint.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ThankYouActivity extends AppCompatActivity {


     TextView shoping;
    private SharedPreferences mPref;
    private String rootUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        UIReferences();
        UIEventListeners();
        sendNotificationToSeller();
    }

    private void UIReferences() {
        mPref= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Constants.URL is both the preference key and the fallback. A non-empty stored value
        // replaces it, while an empty or absent one keeps Constants.URL itself as the root.
        String url=mPref.getString(Constants.URL,"");
        rootUrl=Constants.URL;
        if(url!=null && !url.equals("")){
            rootUrl=url;
        }

        // The cart is cleared as soon as the screen is built, before any user action.
        PrefUtils.clearCartListArray(this);
        shoping=(TextView)findViewById(R.id.shoping);
    }

    private void UIEventListeners() {

        shoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Instead of the default back behaviour, starts TabNavigationActivity and finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, TabNavigationActivity.class);
        startActivity(in);
        finish();
    }


    private void sendNotificationToSeller(){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        RetrofitInterface testApi = restAdapter.create(RetrofitInterface.class);
        Callback<Response> profcallback0 = new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                // The reply is parsed only as far as printing a JSONException. Nothing from it is
                // used, and failure only builds a string, so the screen acts the same whether or
                // not the notification went through.
                String res = new String(((TypedByteArray) response.getBody()).getBytes());
                try {
                    new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();

            }
        };
        testApi.sendNotification("start", profcallback0);
    }
}
