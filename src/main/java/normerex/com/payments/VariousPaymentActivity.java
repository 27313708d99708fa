/*
 * Shows the payment choices for one invoice: bank transfer and three wallet options. On creation
 * it binds the layout views, wires the clicks and starts an asynchronous request that fetches the
 * seller's wallet numbers by seller email. When the JSON reply arrives, those numbers are stored
 * in fields. A wallet click later forwards the matching number, a provider label, the invoice id
 * and the seller email to PaytmPaymentActivity, while bank transfer opens BankTransferActivity.
 * Because the request is asynchronous, a wallet tapped before the reply lands forwards a null
 * number.
 */
package normerex.com.payments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.R;
import normerex.com.models.PrefUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class VariousPaymentActivity extends AppCompatActivity implements  View.OnClickListener {

    LinearLayout llBankTransfer,llPaytm,llGooglePay,llPhonePe;
    ImageView back;
    Intent intent;
    Toolbar pToolbar;
    String strEmailID;
    ProgressDialog loading;
    JSONObject jObj;
    /**
     * Only the *Detail1 fields are set in this class, from the "googlepay", "paytm" and "phonepay"
     * keys of the reply, and they stay null until success runs.
     */
    String status,gPayDetail1, paytmDetail1,phonpeDetail1, gPayDetail2, paytmDetail2, phonepeDetail2;
    /**
     * Both come from the launching intent's "seller_email" and "invoice_id" extras and are passed
     * to the next screen as "s_email" and "INVIDD".
     */
    String strSellerEmail,strOID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_various_payment);

        // Views must be bound before listeners are attached, otherwise setOnClickListener would be
        // called on null fields.
        UIReference();
        UIListener();
        // This replaces the toolbar found in UIReference (id pToolbar) with the one of id toolbar;
        // the back button was already looked up inside the earlier one.
        pToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(pToolbar);
        getPaymentDetails();
        strSellerEmail = getIntent().getStringExtra("seller_email");
        // strOID is set after the listeners exist, which works because the handlers read it only
        // when a row is clicked.
        strOID = getIntent().getStringExtra("invoice_id");
    }

    private void UIReference() {
        llBankTransfer = (LinearLayout)findViewById(R.id.llBankTransfer1);
        llPaytm = (LinearLayout)findViewById(R.id.llPaytm);
        llGooglePay = (LinearLayout)findViewById(R.id.llGooglePay);
        llPhonePe = (LinearLayout)findViewById(R.id.llPhonePe);
        pToolbar = (Toolbar)findViewById(R.id.pToolbar);
        // The back arrow is searched for inside the toolbar view, not the whole layout.
        back = (ImageView)pToolbar.findViewById(R.id.back);
    }

    private void UIListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llBankTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the extra at click time instead of using the value the field already
                // holds.
                strSellerEmail = getIntent().getStringExtra("seller_email");
                Intent intent = new Intent(VariousPaymentActivity.this, BankTransferActivity.class);
                intent.putExtra("s_email", strSellerEmail);
                intent.putExtra("INVIDD", strOID);
                startActivity(intent);
            }
        });

        // The three wallet rows share the activity's own onClick, which picks the wallet by view
        // id.
        llPaytm.setOnClickListener(this);
        llPhonePe.setOnClickListener(this);
        llGooglePay.setOnClickListener(this);


    }


    private void getPaymentDetails() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shopserver.example").build();
        try {
            // The dialog cannot be cancelled, so it stays up until success or failure dismisses
            // it; any exception from show is swallowed.
            loading = new ProgressDialog(VariousPaymentActivity.this);
            loading.setCancelable(false);
            loading.show();
        } catch (Exception ee) {

        }
        final RetrofitInterface ri = adapter.create(RetrofitInterface.class);
        strSellerEmail = getIntent().getStringExtra("seller_email");
        strEmailID= PrefUtils.getSellerEmail(getApplicationContext());
        // Retrofit 1 runs the request in the background and delivers success or failure on the
        // Android main thread, so the callbacks may touch the dialog and the fields.
        ri.addBankDetails("start", strSellerEmail, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // The casts expect the body to be a TypedByteArray; the bytes are turned into text
                // with the platform default charset.
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String responce = new String(((TypedByteArray) result.getBody()).getBytes());
                jObj = null;
                try {
                    jObj = new JSONObject(responce);
                    Log.v("Response", responce);
                    // getString throws if a key is missing, so parsing stops at the first absent
                    // key and the fields after it keep their earlier values.
                    status = jObj.getString("status");
                    gPayDetail1 = jObj.getString("googlepay");
                    paytmDetail1 = jObj.getString("paytm");
                    phonpeDetail1 = jObj.getString("phonepay");

                    Log.e("Response", status + "");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loading.dismiss();
                // If the reply did not parse or lacked "status", status is null here and the check
                // fails.
                if ("1".equals(status)) {


                }




            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());

                loading.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        // All three wallet cases open the same PaytmPaymentActivity and differ only in the
        // "mobile" value and the "provider" label.
        case R.id.llGooglePay:
            Intent intentgPay = new Intent(VariousPaymentActivity.this, PaytmPaymentActivity.class);
            intentgPay.putExtra("mobile", gPayDetail1);
            intentgPay.putExtra("provider", "GooglePay");
            intentgPay.putExtra("INVIDD", strOID);
            intentgPay.putExtra("s_email", strSellerEmail);
           startActivity(intentgPay);
            break;

        case R.id.llPaytm:
            Intent intentpaytm = new Intent(VariousPaymentActivity.this, PaytmPaymentActivity.class);
            intentpaytm.putExtra("mobile", paytmDetail1);
            intentpaytm.putExtra("provider", "PayTm");
            intentpaytm.putExtra("INVIDD", strOID);
            intentpaytm.putExtra("s_email", strSellerEmail);
            startActivity(intentpaytm);

            break;

        case R.id.llPhonePe:
            Intent intentPhonpe = new Intent(VariousPaymentActivity.this, PaytmPaymentActivity.class);
            intentPhonpe.putExtra("mobile", phonpeDetail1);
            intentPhonpe.putExtra("provider", "PhonePe");
            intentPhonpe.putExtra("INVIDD", strOID);
            intentPhonpe.putExtra("s_email", strSellerEmail);
            startActivity(intentPhonpe);

            break;

    }
    }
}
