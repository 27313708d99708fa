/*
 * Loads the store's contact details when the screen opens and shows them in five text views.
 * onCreate sets the toolbar and runs UIReferences to pick rootUrl and find the views. Then, only
 * if ConnectionDetector reports a connection, get_Contact sends "go" through Retrofit. A reply
 * with status "1" is mapped by Gson into Con_info, saved through PrefUtils and copied into the
 * views from its first user entry. Both the toolbar back icon and the system back key open
 * NavigationActivity with id "0" and close this screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.Singleton.Constants;
import normerex.com.models.Con_detail;
import normerex.com.models.Con_info;
import normerex.com.models.PrefUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ContactUsActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView email,name,phone,address,stor_name;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ImageView back;
    ProgressDialog loading;
    String status;
    private SharedPreferences mPref;
    private String rootUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // for toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("CONTACT US");
        TextView step = (TextView) toolbar.findViewById(R.id.step);
        // INVISIBLE hides the step label but keeps its space in the toolbar.
        step.setVisibility(View.INVISIBLE);

        // UIReferences reads back from the toolbar assigned above, and get_Contact below needs the
        // rootUrl and views it sets.
        UIReferences();
        UIEventListeners();

        // get contact
        cd = new ConnectionDetector(ContactUsActivity.this);
        // Offline, only an alert is shown and the views keep their layout text; the request is not
        // retried.
        isInternetPresent = cd.isConnectingToInternet();
        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is Present
            // make HTTP requests
            get_Contact();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            cd.showAlertDialog(ContactUsActivity.this, "Internet Connection",
                    "You don't have internet connection.", true);
        }

    }

    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String url = mPref.getString(Constants.URL, "");
        // Constants.URL is both the default endpoint and the preference key, and a stored
        // non-empty value takes its place.
        rootUrl = Constants.URL;
        if (url != null && !url.equals("")) {
            rootUrl = url;
        }

        stor_name = (TextView)findViewById(R.id.stor_name);
        name = (TextView)findViewById(R.id.name);
        email = (TextView)findViewById(R.id.email);
        phone = (TextView)findViewById(R.id.phone);
        address = (TextView)findViewById(R.id.address);

        back = (ImageView) toolbar.findViewById(R.id.back);
    }

    @Override
    public void onBackPressed() {
        // Opens NavigationActivity with id "0" instead of returning through the back stack, then
        // finishes this screen.
        Intent i = new Intent(ContactUsActivity.this, NavigationActivity.class);
        i.putExtra("id", "0");
        startActivity(i);
        finish();

    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void get_Contact() {
        RestAdapter prod_adapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();
        try {
            loading = new ProgressDialog(ContactUsActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            // The dialog cannot be cancelled until a callback dismisses it, and an exception while
            // creating it is ignored.
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrofitInterface add_interface = prod_adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + add_interface);

        add_interface.Get_contact("go", new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
           public void success(Response arg0, Response arg1) {
                Log.e("status", new String(((TypedByteArray) arg0.getBody()).getBytes()));
                /*Data sent from Server*/
                String response = new String(((TypedByteArray) arg0.getBody()).getBytes());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On a parse failure, status keeps its previous value, which can be null, and
                    // no details are shown.
                    status = jsonObject.getString("status");

                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loading.dismiss();

                if ("1".equals(status)) {

                    // The same body is parsed twice: the JSONObject above only yields status,
                    // while Gson here builds the full Con_info.
                    Con_info con_info = new GsonBuilder().create().fromJson(response,Con_info.class);
                    PrefUtils.setcon_info(con_info,ContactUsActivity.this);
                    // Uses only the first user entry, so an empty list makes get(0) throw
                    // IndexOutOfBoundsException.
                    stor_name.setText(con_info.getUser().get(0).getStore());
                    name.setText(con_info.getUser().get(0).getName());
                    email.setText(con_info.getUser().get(0).getEmail());
                    phone.setText(con_info.getUser().get(0).getPhone());
                    address.setText(con_info.getUser().get(0).getAddress());

                }


            }

            @Override
            public void failure(RetrofitError arg0) {
                // On failure the dialog is closed and the contact views are left unfilled.
                Log.d("error", arg0.toString());
                loading.dismiss();
            }
        });
    }



}
