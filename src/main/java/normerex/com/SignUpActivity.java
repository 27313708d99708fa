/*
 * Collects name, email, password and mobile, then registers the user with a Retrofit call.
 * UIReferences chooses the endpoint: the URL that the product screen saved under Constants.URL
 * when a product was tapped, or Constants.URL itself when nothing is stored. The sign-up button
 * checks connectivity and validates the form, copies the fields into the txt strings, and calls
 * sendsignup. On status "1" the user is saved through PrefUtils and the screen moves to checkout
 * when it was opened with "from" set to "cart", or to NavigationActivity otherwise.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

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

public class SignUpActivity extends AppCompatActivity {

    private EditText name,email,password,mobile;
    private EditText forgotEmail;
    private TextView signIn;
    private Button signUp;
    private TextView forgotSubmit;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private ProgressDialog loading;
    private String rootUrl;
    private SharedPreferences mPref;
    /**
     * A snapshot of the form taken at submit time, used in the request and copied again into the
     * saved user.
     */
    private String txtName,txtEmail,txtPassword,txtMobile, sendEmailTxt;
    JSONObject jObj;
    String gcm_idf;
    /**
     * from is the launch extra that picks the screen after sign-up, and status is the last value
     * read from a response.
     */
    String from,status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        UIReferences();
        UIEventListeners();

        // Read after the listeners are attached, but before any click can use it.
        from=getIntent().getStringExtra("from");
    }



    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String url = mPref.getString(Constants.URL,"");
        rootUrl= Constants.URL;
        if(url!=null && !url.equals("")) {
            rootUrl = url;
        }
        name=(EditText)findViewById(R.id.name);
        email=(EditText)findViewById(R.id.email);
        password=(EditText)findViewById(R.id.password);
        mobile=(EditText)findViewById(R.id.mobile);
        signUp=(Button)findViewById(R.id.signUp);
        signIn=(TextView)findViewById(R.id.signIn);
    }

    private void UIEventListeners() {
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked again on every tap.
                cd = new ConnectionDetector(SignUpActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (isInternetPresent) {
                    // Internet Connection is Present
                    // make HTTP requests
                    // A malformed email goes to the else branch, which marks it.
                    String emailText = email.getText().toString().trim();
                    Pattern emailpattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+(\\.[a-z]+)+");
                    // Only the password and the email are checked, so the name and mobile can be
                    // sent empty.
                    if (!password.getText().toString().equals("") && emailpattern.matcher(emailText).matches()) {
                        txtName = name.getText().toString();
                        txtEmail = email.getText().toString();
                        txtPassword = password.getText().toString();
                        txtMobile = mobile.getText().toString();
                        sendsignup();
                    } else {
                        if (!email.getText().toString().trim().equals("") && emailpattern.matcher(emailText).matches()) {
                        } else {
                            email.setError("Invalid Email Address");
                        }
                        // The toast shows on every failed check, while the email field is marked
                        // only when the email itself fails.
                        Toast.makeText(SignUpActivity.this, "Fill the details", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Internet connection is not present
                    // Ask user to connect to Internet
                    cd.showAlertDialog(SignUpActivity.this, "Internet Connection",
                            "You don't have internet connection.", true);
                }
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(SignUpActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (isInternetPresent) {
                    // Internet Connection is Present
                    Intent intent=new Intent(SignUpActivity.this,LoginActivity.class);
                    // Opens the login screen with CLEAR_TOP, NEW_TASK and an EXIT extra, and
                    // finishes this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                    finish();
                } else {
                    // Internet connection is not present
                    // Ask user to connect to Internet
                    cd.showAlertDialog(SignUpActivity.this, "Internet Connection",
                            "You don't have internet connection.", true);
                }
            }
        });

    }

    /**
     * Sends the stored form values to rootUrl and handles the reply.
     */
    private void sendsignup() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        try {
            loading = new ProgressDialog(SignUpActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception E) {
            // The progress dialog is optional; sign up goes on without it
        }


        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + ri);
        Log.d("status&&&", "stat1---------------------------------------------------");
        // The arguments must keep this order to match the interface: email, password, name, two
        // empty strings, mobile and a fixed "go".
        ri.signUp(txtEmail, txtPassword, txtName, "", "",txtMobile, "go" ,new Callback<Response>() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));

                String output = new String(((TypedByteArray) result.getBody()).getBytes());


                jObj = null;

                try {
                    jObj = new JSONObject(output);
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closed before the branches, so the dialog goes away on both success and
                // server-side error.
                loading.dismiss();
                if ("1".equals(status)) {
                    Toast.makeText(SignUpActivity.this, "Sign up successfully", Toast.LENGTH_SHORT).show();
                    Gson gson = new GsonBuilder().create();
                    // The reply must contain at least one user entry. Its first entry gets the
                    // typed name, password and phone, so the saved copy matches the form.
                    User user = gson.fromJson(output,User.class);
                    user.getUser().get(0).setName(txtName);
                    user.getUser().get(0).setPassword(txtPassword);
                    user.getUser().get(0).setPhone(txtMobile);
                    PrefUtils.setuser(user,SignUpActivity.this);
                    // Records the login marker through PrefUtils together with the saved user.
                    PrefUtils.setlogin("0",SignUpActivity.this);

                    // Null-safe, so a screen started without the extra goes to NavigationActivity.
                    if (from != null && from.equals("cart")) {
                        Intent intent = new Intent(SignUpActivity.this, CheckoutActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SignUpActivity.this, NavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // The server's message is read from the "user" key; when it is missing, the
                    // toast is empty.
                    String msg = "";
                    try {

                        if (jObj != null) {
                            msg = jObj.getString("user");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(SignUpActivity.this, msg, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A network failure is only logged and the dialog closed, with no message to the
                // user.
                String m=retrofitError.toString();
                Log.d("error",m);
                loading.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
