/*
 * Asks for a phone number and requests a one-time code for it from the server, whose base address
 * comes from shared preferences. The submit button, or the keyboard's Done key through
 * performClick, checks that the trimmed number is non-empty before sendsignup runs. sendsignup
 * shows a blocking dialog, posts the number and reads a JSON "status" from the raw body. On "1" it
 * opens the code-entry screen with the phone and a "from" value mapped from this screen's own
 * "from" extra; otherwise it shows a toast.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class OTPActivity extends AppCompatActivity {
    private EditText phonenumber;
    private Button submit;
    private ProgressDialog loading;
    private String rootUrl;
    private JSONObject jObj;
    private String status;
    private SharedPreferences mPref;
    /**
     * Copy of the caller's "from" extra, used to pick the "from" value passed on after success.
     */
    private String screenIndex;
    private String from;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {

        phonenumber = (EditText) findViewById(R.id.contact);
        submit = (Button) findViewById(R.id.submit);


        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String url = mPref.getString(Constants.URL, "");
        // The stored URL is used when it is non-empty; otherwise the Constants.URL string itself
        // becomes the endpoint.
        rootUrl = Constants.URL;
        if (url != null && !url.equals("")) {
            rootUrl = url;
        }

        from = getIntent().getStringExtra("from");
        screenIndex = from;
    }

    private void UIEventListeners() {

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Because of the trim, a number made only of spaces counts as empty and is rejected
               // here.
               String number= phonenumber.getText().toString().trim();
                if(number!=null&&!number.equals("")){
                    sendsignup();
                }
                else{

                    Toast.makeText(getApplicationContext(),"Enter Phone Number",Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Returning true only for Done consumes that action; other editor actions fall through to
        // default handling.
        phonenumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key submits like the button, with the same empty check.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    private void sendsignup() {



        // Read again from the view at send time, trimmed the same way as in the click check.
        String phone=  phonenumber.getText().toString().trim();


        // A fresh adapter is built for each request, pointed at the endpoint resolved in
        // UIReferences.
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(rootUrl).build();
        // Any exception while showing the dialog is swallowed; setCancelable(false) keeps it open
        // until a callback dismisses it.
        try{
            loading = new ProgressDialog(OTPActivity.this);
            loading.setMessage("Please Wait...");
            loading.show();
            loading.setCancelable(false);
        }catch(Exception e){
        }

        RetrofitInterface res = retrofit.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + res);
        Log.d("status&&&", "stat1---------------------------------------------------");

        // Retrofit on Android delivers both callbacks on the main thread, so they can update the
        // UI directly.
        res.signUpOTP("go", phone,
                new Callback<Response>() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void success(Response o, Response response) {
                        Log.e("status", new String(((TypedByteArray) o.getBody()).getBytes()));
                        // Relies on the body being buffered as a TypedByteArray; the bytes are
                        // decoded with the platform default charset.
                        String response11 = new String(((TypedByteArray) o.getBody()).getBytes());
                        jObj = null;
                        // Both are reset first so values from an earlier attempt can't decide this
                        // response.
                        status = null;
                        try {
                            jObj = new JSONObject(response11);
                            status = jObj.getString("status");
                            Log.e("Response", "" + status);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes before branching, so it closes on success and on a
                        // server-reported failure alike.
                        loading.dismiss();

                        // A failed parse leaves status null, so the failure branch runs.
                        if ("1".equals(status)) {

                            Intent intent = new Intent(OTPActivity.this, ReadOTPActivity.class);

                            // screenIndex is the caller's "from"; without one, success is
                            // forwarded with "from" set to "logout".
                            if (screenIndex != null && !screenIndex.equalsIgnoreCase("")) {
                                // The first three checks ignore case, but the "refer" check uses
                                // equals on from, which holds the same value: "Cart" forwards
                                // "cart", while "Refer" or any unmatched value such as "home" adds
                                // no "from" extra.
                                if (screenIndex.equalsIgnoreCase("cart")) {
                                    intent.putExtra("from", "cart");
                                }
                                else if (screenIndex.equalsIgnoreCase("logout")) {
                                    intent.putExtra("from", "logout");

                                } else if (screenIndex.equalsIgnoreCase("recharge")) {
                                    intent.putExtra("from", "recharge");


                                }
                                else if(from!=null&&from.equals("refer")) {
                                    intent.putExtra("from", "refer");

                                }
                            }
                            else {
                                intent.putExtra("from", "logout");

                            }
                            // The trimmed number, as sent in the request, is passed on.
                            intent.putExtra("phone",phonenumber.getText().toString().trim());
                            startActivity(intent);
                            // Finishes so this screen is not left under the code-entry screen.
                            finish();
                        } else {
                            // On failure the server's "user" field is shown as the message; if it
                            // is missing, a plain failure message is shown.
                            String user="Could not send the code. Please try again.";
                            try {
                                if (jObj != null) {
                                    // getString throws when "user" is missing; the catch keeps the
                                    // fallback text.
                                    user= jObj.getString("user");
                                }
                             } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Toast.makeText(OTPActivity.this, user, Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error", error.toString());
                        // The dialog is closed and the user told that the code was not sent.
                        loading.dismiss();
                        Toast.makeText(OTPActivity.this, "Could not send the code. Please try again.", Toast.LENGTH_SHORT).show();

                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Unlike the login screen, Back here closes the activity normally.
        super.onBackPressed();


    }
}
