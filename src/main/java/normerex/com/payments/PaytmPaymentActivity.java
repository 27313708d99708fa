/*
 * Shows the wallet payment step and reports a payment the user says is made. onCreate binds the
 * toolbar and must then call UIReferences before UIEventListeners, because the back and confirm
 * views are only looked up in the first. UIReferences picks the endpoint and builds the title and
 * payment text from the intent extras "provider", "INVIDD", "s_email" and "mobile". The confirm
 * button runs orderSuccess, which sends the stored user's id with "1" and "go" through Retrofit
 * and reads "status" from the raw JSON reply. Status "1" opens ThankYouActivity and finishes this
 * screen, any other status shows a toast, and a network failure only logs.
 */
package normerex.com.payments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.R;
import normerex.com.Singleton.Constants;
import normerex.com.ThankYouActivity;
import normerex.com.models.PrefUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Wallet payment: shows the seller's number for the chosen wallet ("provider"); once the user has
 * paid, the confirm button reports it and opens ThankYouActivity.
 */
public class PaytmPaymentActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView back;
    TextView tvPayDetail;
    Button btnConfirm;
    ProgressDialog loading;
    /**
     * rootUrl is the Retrofit endpoint fixed in UIReferences; status is written by the reply
     * parser and read right after in success.
     */
    String rootUrl, status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_payment);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The endpoint is read from default preferences under the key Constants.URL, and a missing
        // or empty value falls back to the Constants.URL string itself.
        String url = mPref.getString(Constants.URL, "");
        rootUrl = Constants.URL;
        if (url != null && !url.equals("")) {
            rootUrl = url;
        }

        String provider = getIntent().getStringExtra("provider");
        // The title and back views belong to the toolbar layout, so they are looked up on the
        // toolbar rather than the activity.
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(provider);
        back = (ImageView) toolbar.findViewById(R.id.back);
        tvPayDetail = (TextView) findViewById(R.id.tvPayDetail);
        // A missing extra shows up as the word "null" in this text, because Java string
        // concatenation turns a null reference into "null".
        tvPayDetail.setText("Pay invoice " + getIntent().getStringExtra("INVIDD")
                + " to " + getIntent().getStringExtra("s_email")
                + "\nby " + provider + " on " + getIntent().getStringExtra("mobile"));
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderSuccess();
            }
        });
    }

    private void orderSuccess() {
        // Needs a user saved by sign-in whose list has at least one entry; get(0) on an empty list
        // throws before the dialog or request starts.
        String uid = PrefUtils.getUser(this).getUser().get(0).getUser_id();
        loading = new ProgressDialog(this);
        loading.setMessage("Please Wait ....");
        loading.show();
        // A new adapter is built on each confirm tap, so a change to the stored endpoint only
        // counts after the screen reloads through UIReferences.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();
        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
        ri.Get_order_succes(uid, "1", "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // The callback is typed to Response, so the body arrives as raw bytes and is
                // turned into text with the platform default charset before JSON parsing.
                String response1 = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    // If the reply is not JSON or lacks "status", the exception is printed and
                    // status keeps whatever value it held before this reply.
                    status = new JSONObject(response1).getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();
                // Comparing from the literal side sends a null status to the toast branch instead
                // of throwing.
                if ("1".equals(status)) {
                    startActivity(new Intent(PaytmPaymentActivity.this, ThankYouActivity.class));
                    finish();
                } else {
                    Toast.makeText(PaytmPaymentActivity.this, "Payment not recorded, try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }
}
