/*
 * Shows the signed-in user's past orders. onCreate takes the server root from shared preferences,
 * reads the stored user, wires the views, and calls get_history only when the device is online and
 * a user id exists. The callback checks the JSON status. When it is "1", Gson maps the body to
 * Hisory_Order, the result is stored, and the list is filled. Tapping a row saves that invoice's
 * id, date and total through PrefUtils before HistoryDetailActivity opens, and that screen reads
 * the three values back.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import normerex.com.adapter.CustomListViewHistoryAdapter;
import normerex.com.models.Hisory_Order;
import normerex.com.models.PrefUtils;
import normerex.com.models.User;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class HistoryActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView back;

    String status,pric;
    Hisory_Order hisory_order;

    ListView listview;
    ProgressDialog loading;

    Boolean isInternetPresent=false;


    ConnectionDetector cd;
    String user_ID;

    private String rootUrl;
    private SharedPreferences mPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String url = mPref.getString(Constants.URL, "");
        // Constants.URL is both the preference key and the fallback. A stored value of "" or none
        // leaves rootUrl equal to Constants.URL, and any non-empty stored value replaces it.
        rootUrl = Constants.URL;
        if ((url != null) && (!url.equals(""))) {
            rootUrl = url;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.title);
        tv.setText("HISTORY");
        TextView st = (TextView) toolbar.findViewById(R.id.step);
        st.setVisibility(View.INVISIBLE);


        // With no stored user, user_ID stays null and get_history is not run below.
        User user = PrefUtils.getUser(HistoryActivity.this);
        if(PrefUtils.getUser(HistoryActivity.this)==null)
        {
            Toast.makeText(getApplicationContext(),"No Order History to display",Toast.LENGTH_SHORT).show();

        }
        else
        {
            // Only the first entry of the stored user list supplies the id.
            user_ID = user.getUser().get(0).getUser_id();
        }



        // UIReferences must run before the check below. It creates cd and sets isInternetPresent;
        // without it the flag stays false and cd is null when showAlertDialog is called.
        UIReferences();
        UIEventListeners();


        if(isInternetPresent){
            if (user_ID != null) {
                get_history();
            }
        }
        else {
            cd.showAlertDialog(HistoryActivity.this, "Internet Connection",
                    "You don't have internet connection.", true);
        }

    }



    private void UIReferences() {

        listview=(ListView)findViewById(R.id.listview);
        back=(ImageView) toolbar.findViewById(R.id.back);
        cd= new ConnectionDetector(this);

        isInternetPresent = cd.isConnectingToInternet();

    }


    private void UIEventListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // This does not call super or finish, so this activity stays on the back stack while
        // NavigationActivity is started with extra id "0".
        Intent intent=new Intent(this,NavigationActivity.class);
        intent.putExtra("id","0");
        startActivity(intent);
    }

    private void get_history() {
        // A new adapter is built on each call, so it always uses the rootUrl resolved in onCreate.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();



        try{
            loading = new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            // Once shown, the dialog blocks the screen until the success or failure callback
            // dismisses it.
            loading.setCancelable(false);
        }
        catch (Exception e){}

        RetrofitInterface requestInterface = restAdapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + requestInterface + " " + user_ID);

        Log.e("userID ", "" + user_ID);

        // In Retrofit 1 on Android, callbacks run on the main thread, so they can touch views
        // directly. The raw Response type lets the body be read as bytes and parsed twice: once
        // for status and once by Gson.
        requestInterface.Get_history(user_ID,"go", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // The bytes are decoded with the platform default charset.
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                Log.e("status", resp);
                String s = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    JSONObject jObj = new JSONObject(s);
                    // If the body is not valid JSON or has no status, the field keeps its earlier
                    // value, which is null on first use. The check below then fails and the list
                    // stays empty.
                    status = jObj.getString("status");
                    Log.e("Response", ""+status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Dismissing before the branch clears the dialog whether or not the status is "1".
                loading.dismiss();
                if ("1".equals(status)) {

                    hisory_order = new GsonBuilder().create().fromJson(s, Hisory_Order.class);

                    PrefUtils.sethisory_order(hisory_order, HistoryActivity.this);

                    CustomListViewHistoryAdapter adapter=new CustomListViewHistoryAdapter(HistoryActivity.this,hisory_order.getInvoice());
                    listview.setAdapter(adapter);


                    // position indexes the same getInvoice() list that was given to the adapter,
                    // so each row maps to its own invoice.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                            Intent intent=new Intent(HistoryActivity.this,HistoryDetailActivity.class);


                                // HistoryDetailActivity reads these three values in its
                                // UIReferences, so all three must be written before startActivity.
                                PrefUtils.setInvoice_ID(hisory_order.getInvoice().get(position).getInvoice_id(), HistoryActivity.this);
                            PrefUtils.setInvoice_Date(hisory_order.getInvoice().get(position).getDate(),HistoryActivity.this);
                            PrefUtils.setInvoice_Total(hisory_order.getInvoice().get(position).getTotal(), HistoryActivity.this);

                                startActivity(intent);

                        }
                    });

                }


            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());

                // On a network or HTTP failure the error is only logged, and the list keeps
                // whatever adapter it had, if any.
                loading.dismiss();


            }

        });
    }

}
