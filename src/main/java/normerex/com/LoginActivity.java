/*
 * Signs a user in by email and password against a server whose base address comes from shared
 * preferences. The sign-in handler checks connectivity and non-empty fields, then calls
 * get_userlogin, which posts the credentials and reads a JSON "status" from the raw body. On "1"
 * the whole body is stored as the current User, and the screen moves to checkout when it was
 * opened with from=cart, or to the navigation screen otherwise. The sign-up link opens the sign-up
 * screen and passes from=cart along.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class LoginActivity extends AppCompatActivity {
    private EditText email, password;
    private TextView signUp;
    private Button signIn;
    private String txtEmail, txtPassword;
    private ProgressDialog loading;
    private String rootUrl;
    private SharedPreferences mPref;
    /**
     * Set from the response's "status" key; only "1" counts as a successful login.
     */
    String status;
    /**
     * The caller's "from" extra; the value "cart" sends a successful login, or sign-up, on to the
     * cart flow.
     */
    String from;
    LinearLayout go;
    JSONObject jObj;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String gcm_idf;
    private EditText forgotEmail;
    private String sendEmailTxt;
    private TextView forgotSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before UIReferences, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_login);


        UIReferences();
        UIEventListeners();
    }


    private void UIReferences() {


        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The key Constants.URL is read; if a non-empty value is stored it becomes the endpoint,
        // otherwise the key string itself is used, so with nothing stored rootUrl equals
        // Constants.URL.
        String url = mPref.getString(Constants.URL, "");
        rootUrl = Constants.URL;
        if (url != null && !url.equals("")) {
            rootUrl = url;
        }


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        from = getIntent().getStringExtra("from");
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        signUp = (TextView) findViewById(R.id.signUp);
        signIn = (Button) findViewById(R.id.signIn);


    }

    private void UIEventListeners() {

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on every tap, so a lost connection shows the alert
                // instead of starting a request.
                cd = new ConnectionDetector(LoginActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // The check is on the raw text, so a field holding only spaces passes and is
                    // sent as is.
                    if (!email.getText().toString().equals("") && !password.getText().toString().equals("")) {


                        txtEmail = email.getText().toString();
                        txtPassword = password.getText().toString();
                        gcm_idf = Globals.str_registrationId;
                        get_userlogin();
                    } else {
                        Toast.makeText(LoginActivity.this, "Fill the details",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    cd.showAlertDialog(LoginActivity.this, "Internet Connection", "You don't have internet connection.", true);
                }
            }
        });


        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(LoginActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                    // Only a "from" of "cart" is forwarded, and this screen finishes after
                    // starting sign-up, so it is not left beneath it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXIT", true);
                    if(from!=null&&from.equals("cart")) {
                        intent.putExtra("from", "cart");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    cd.showAlertDialog(LoginActivity.this, "Internet Connection", "You don't have internet connection.", true);

                }
            }
        });


    }

    private void get_userlogin() {

        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(rootUrl).build();

        try{
            // Any exception while showing the dialog is swallowed so the request still goes out;
            // setCancelable(false) keeps the user from closing it before a callback dismisses it.
            loading = new ProgressDialog(LoginActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        }catch(Exception e){
        }

        RetrofitInterface res = retrofit.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + res);
        Log.d("status&&&", "stat1---------------------------------------------------");

        mPref.getString("firebase token", "");
        // Retrofit on Android delivers the callback on the main thread, which lets it show toasts
        // and start activities directly.
        res.Login(txtEmail, txtPassword,"go",new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response object, Response response2) {
                Log.e("status", new String(((TypedByteArray) object.getBody()).getBytes()));
                // The cast relies on the body being buffered as a TypedByteArray; the bytes are
                // decoded with the platform default charset.
                String response = new String(((TypedByteArray) object.getBody()).getBytes());


                jObj = null;
                try {
                    // getString throws when "status" is missing or the body isn't JSON; the
                    // exception is only printed and the branch below runs on status as it stands.
                    jObj = new JSONObject(response);
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();

                // A status of "1" stores the user and navigates; otherwise the credentials error
                // is shown.
                if ("1".equals(status)) {
                    Toast.makeText(LoginActivity.this, "Login successfully",Toast.LENGTH_SHORT).show();
                    Gson gson = new GsonBuilder().create();
                    // The whole response body is mapped onto User, so the "user" array must sit at
                    // the top level of the JSON.
                    User user = gson.fromJson(response, User.class);
                    PrefUtils.setuser(user, LoginActivity.this);
                    PrefUtils.setlogin("0", LoginActivity.this);

                    // A login started from the cart goes to checkout, every other start goes to
                    // the navigation screen, and this screen finishes in both cases.
                    if(from!=null&&from.equals("cart")){

                        Intent intent = new Intent(LoginActivity.this, CheckoutActivity.class);
                          startActivity(intent);
                          finish();

                    }else {

                        Intent intent = new Intent(LoginActivity.this, NavigationActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Incorrect email address or password",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or HTTP error only the dialog is closed; no message is shown.
                Log.d("error", error.toString());
                loading.dismiss();

            }
        });


    }


    /**
     * Empty, so Back is ignored here; the screen is left only through sign-in or sign-up.
     */
    @Override
    public void onBackPressed() {


    }
}
