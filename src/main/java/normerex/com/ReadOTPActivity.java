/*
 * Verifies a four-digit one-time code for the phone number passed in by the previous screen.
 * onCreate binds the views and sets up four single-character boxes that move focus forward and
 * back as digits are typed, pasted or deleted. It also starts a 30-second timer, and the resend
 * link appears when the timer ends. Digits can also arrive through a local broadcast named "otp",
 * which is only received while the screen is resumed. Submitting posts the number and the joined
 * code with Retrofit; on status "1" the returned user is saved through PrefUtils and the screen
 * moves on, otherwise the server's message is toasted. Every request overwrites the shared fields
 * status, jObj and loading.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ReadOTPActivity extends AppCompatActivity{
    private EditText etOTP1, etOTP2, etOTP3, etOTP4, tvEditableMobile;
    private TextView submitOTP, resend, mTextViewTime, tvEditMobile;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * The four boxes in display order; PinTextWatcher reads its length in its constructor and both
     * listeners index into it, so it must be built before any of them is created.
     */
    private EditText[] editTexts;
    private ProgressDialog loading;
    /**
     * status is shared by all three request callbacks, and from picks the screen opened after a
     * successful check.
     */
    private String otpStr, status, message, userID1, phonenumber, from;
    private JSONObject jObj;
    private SharedPreferences mPref;
    private User user;
    private String rootUrl;
    private CountDownTimer countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_otp);
        UIReferences();
        UIEventListeners();
        startCountDown();
    }

    private void UIReferences(){
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-empty value stored under the key Constants.URL wins; otherwise the constant itself
        // serves as the endpoint.
        String url = mPref.getString(Constants.URL, "");
        rootUrl = Constants.URL;
        if(url!=null && !url.equals("")){
            rootUrl = url;
        }
        submitOTP = (TextView) findViewById(R.id.submitOTP);
        etOTP1 = (EditText) findViewById(R.id.etOTP1);
        etOTP2 = (EditText) findViewById(R.id.etOTP2);
        etOTP3 = (EditText) findViewById(R.id.etOTP3);
        etOTP4 = (EditText) findViewById(R.id.etOTP4);
        tvEditableMobile = (EditText)findViewById(R.id.tvEditableMobile);
        tvEditMobile = (TextView)findViewById(R.id.tvEditMobile);
        Intent intent= getIntent();
        from = intent.getStringExtra("from");
        // If the extra is absent, phonenumber is null and the number field starts empty.
        phonenumber = intent.getStringExtra("phone");

        resend = (TextView) findViewById(R.id.textViewResend);
        mTextViewTime = (TextView) findViewById(R.id.textViewTime);
    }

    private void UIEventListeners(){
        //when we open automatic get phonenumber
        tvEditableMobile.setText(phonenumber);
        // The field stays read-only until the edit link is tapped. Submit and resend both read the
        // number back from this field, so an edit changes which number the requests use.
        tvEditableMobile.setEnabled(false);

        editTexts = new EditText[]{etOTP1, etOTP2, etOTP3, etOTP4};
        // Each watcher and key listener gets its own box's index, which it uses to find the
        // neighbours in editTexts.
        etOTP1.addTextChangedListener(new PinTextWatcher(0));
        etOTP2.addTextChangedListener(new PinTextWatcher(1));
        etOTP3.addTextChangedListener(new PinTextWatcher(2));
        etOTP4.addTextChangedListener(new PinTextWatcher(3));

        etOTP1.setOnKeyListener(new PinOnKeyListener(0));
        etOTP2.setOnKeyListener(new PinOnKeyListener(1));
        etOTP3.setOnKeyListener(new PinOnKeyListener(2));
        etOTP4.setOnKeyListener(new PinOnKeyListener(3));

        tvEditMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enabling alone is not enough: the cursor, touch focus and phone keyboard type
                // are also set before focus is requested.
                tvEditableMobile.setEnabled(true);
                tvEditableMobile.setCursorVisible(true);
                tvEditableMobile.setFocusableInTouchMode(true);
                tvEditableMobile.setInputType(InputType.TYPE_CLASS_PHONE);
                tvEditableMobile.requestFocus();
            }
        });

        submitOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp1 = etOTP1.getText().toString();
                String otp2 = etOTP2.getText().toString();
                String otp3 = etOTP3.getText().toString();
                String otp4 = etOTP4.getText().toString();
                // Only the all-empty case is rejected; a partly filled code such as boxes
                // "1","2","","" is still sent, as "12".
                if(otp1.isEmpty() && otp2.isEmpty() && otp3.isEmpty() && otp4.isEmpty())
                {
                    Toast toast = Toast.makeText(ReadOTPActivity.this, "Enter OTP!", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else {
                    // navigation happens once the server has accepted the OTP
                    startServiceToMatchOTP();
                }
            }
        });

        //resend otp
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is reread so that an edited number is the one a new code is sent to.
                phonenumber = tvEditableMobile.getText().toString();
                if (phonenumber != null && !phonenumber.equals("")) {
                    sendsignup();//for sign up otp
                }else {
                    Toast.makeText(getApplicationContext(), "Enter Phone Number", Toast.LENGTH_SHORT).show();
                }
                // The link is hidden and the timer restarted even when the number was empty and no
                // request was sent.
                resend.setVisibility(View.GONE);
                startCountDown();
                mTextViewTime.setVisibility(View.VISIBLE);

            }
        });

    }

    // Fills the four boxes from the digits of the SMS that MySMSBroadCastReceiver hands on.
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every non-digit is stripped, so "Your code is 4821." gives "4821". Only the first
            // four digits are used, and a shorter run fills fewer boxes.
            String digits = intent.getStringExtra("message").replaceAll("\\D", "");
            for (int i = 0; i < editTexts.length && i < digits.length(); i++) {
                // Each setText fires that box's PinTextWatcher, which moves focus as if the digit
                // had been typed.
                editTexts[i].setText(digits.substring(i, i + 1));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause so the pair stays balanced; a code
        // broadcast while the screen is paused is not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // countDown is always set by onCreate, so it is non-null here; cancelling stops ticks from
        // touching this screen's views after it is gone.
        countDown.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens OTPActivity explicitly and finishes this screen, instead of popping the back
        // stack.
        Intent intent = new Intent(ReadOTPActivity.this, OTPActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Keeps each box to one character: onTextChanged captures only the inserted text, and
     * afterTextChanged writes it back as the box's whole content and moves focus.
     */
    public class PinTextWatcher implements TextWatcher {
        private int currentIndex;
        private boolean isFirst = false, isLast = false;
        private String newTypedString = "";

        PinTextWatcher(int currentIndex) {
            this.currentIndex = currentIndex;

            // With four boxes, index 0 is first and index 3 is last, so the middle two are
            // neither.
            if (currentIndex == 0)
                this.isFirst = true;
            else if (currentIndex == editTexts.length - 1)
                this.isLast = true;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Only the inserted span is kept. Typing "7" after an existing "3" gives start 1 and
            // count 1, so the captured text is "7" and it replaces the "3". A deletion has count 0
            // and gives "".
            newTypedString = charSequence.subSequence(start, start + count).toString().trim();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = newTypedString;

            // The button is restyled gray whenever this box ends up empty; otherwise checkABC sets
            // its look.
            if(!(editable.toString().isEmpty())){
                checkABC();
            }else{
                submitOTP.setBackgroundResource(R.drawable.gray_rect);
                submitOTP.setText("Verify");
                submitOTP.setTextColor(Color.parseColor("#bebebe"));
            }

            /* Detect paste event and set first char */
            if (text.length() > 1)
                text = String.valueOf(text.charAt(0));

            // The watcher is detached around setText because setText would otherwise call
            // afterTextChanged again on itself.
            editTexts[currentIndex].removeTextChangedListener(this);
            editTexts[currentIndex].setText(text);
            // The cursor is placed after the kept character.
            editTexts[currentIndex].setSelection(text.length());
            editTexts[currentIndex].addTextChangedListener(this);

            // Whitespace-only input was trimmed to "", so it counts as a deletion and moves focus
            // back.
            if (text.length() == 1)
                moveToNext();
            else if (text.length() == 0)
                moveToPrevious();
        }

        private void moveToNext() {
            if (!isLast)
                editTexts[currentIndex + 1].requestFocus();

            // isAllEditTextsFilled is evaluated first on every forward move, so its button styling
            // can happen from any box, not only the last one.
            if (isAllEditTextsFilled() && isLast) {
                editTexts[currentIndex].clearFocus();
                hideKeyboard();
            }
        }

        private void moveToPrevious() {
            if (!isFirst)
                editTexts[currentIndex - 1].requestFocus();
        }

        /**
         * Returns false at the first blank box. Only when all four hold a non-blank character does
         * it turn the button pink with white text and return true.
         */
        private boolean isAllEditTextsFilled() {
            for (EditText editText : editTexts)
                if (editText.getText().toString().trim().length() == 0)
                    return false;
            submitOTP.setBackgroundResource(R.drawable.pink_rect);
            submitOTP.setTextColor(Color.parseColor("#ffffff"));
            submitOTP.setText("Verify");
            return true;
        }

        private void hideKeyboard() {
            // A focused view is needed for its window token; when nothing has focus, the keyboard
            // is left as it is.
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public class PinOnKeyListener implements View.OnKeyListener {

        private int currentIndex;

        PinOnKeyListener(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Delete on an already empty box changes no text, so the watcher never fires; this
            // listener moves focus back instead. Returning false lets the box still handle the
            // key.
            if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (editTexts[currentIndex].getText().toString().isEmpty() && currentIndex != 0)
                    editTexts[currentIndex - 1].requestFocus();
            }
            return false;
        }
    }

    private void startCountDown() {
        // 30 seconds, one tick per second; the label shows whole seconds left, for example 29500
        // ms shows 29.
        countDown = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                mTextViewTime.setText("Please wait: " + millisUntilFinished / 1000);
            }

            // When the timer ends, the label is swapped for the resend link.
            public void onFinish() {
                mTextViewTime.setVisibility(View.GONE);
                resend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Asks the server to send a code to phonenumber. On status "1" it only closes the dialog; any
     * other status toasts the response's "user" text.
     */
    private void sendsignup() {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();
        try {
            loading = new ProgressDialog(ReadOTPActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {

        }
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + api);
        Log.d("status&&&", "stat1" + "---------------------------------------------------");
        api.signUpOTP("go", phonenumber, new Callback<Response>() {

            @Override
            @TargetApi(21)
            public void success(Response result, Response response) {

                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));

                // The body bytes are decoded with the platform default charset.
                String responseJsonString = new String(((TypedByteArray) result.getBody()).getBytes());

                jObj = null;
                try {
                    jObj = new JSONObject(responseJsonString);
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // status remains from an earlier response, or null, if parsing fails before status
                // is read; only "1" counts as success.
                loading.dismiss(); //Dismiss the loading dialog

                if ("1".equals(status)) {

                } else {
                    // If the response has no "user" key or did not parse, the toast is empty.
                    String user = "";
                    try {
                        if (jObj != null) {
                            user = jObj.getString("user");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ReadOTPActivity.this, user, Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error", retrofitError.toString());
                // A network or HTTP failure only logs and closes the dialog; the user sees no
                // message.
                loading.dismiss();
            }
        });
    }

    /**
     * Sends the phone number and the code to SignUpCheck; on status "1" stores the user and goes on
     * as from says. The code joins the four boxes in order, for example "1","2","3","4" gives
     * "1234". Empty boxes simply shrink the string.
     */
    private void startServiceToMatchOTP() {
        phonenumber = tvEditableMobile.getText().toString();
        //get the OTP from edit text
        otpStr = etOTP1.getText().toString()+etOTP2.getText().toString()+etOTP3.getText().toString()+etOTP4.getText().toString();

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();
        try {
            loading = new ProgressDialog(ReadOTPActivity.this);
            loading.setMessage("Please Wait...");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {

        }
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + api);
        Log.d("status&&&", "stat1" + "---------------------------------------------------");
        api.SignUpCheck("go", phonenumber, otpStr, new Callback<Response>() {

            @Override
            @TargetApi(21)
            public void success(Response result, Response response) {

                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));

                String responseJsonString = new String(((TypedByteArray) result.getBody()).getBytes());

                jObj = null;
                // status is cleared first, so a response that fails to parse cannot reuse an
                // earlier "1".
                status = null;
                try {
                    jObj = new JSONObject(responseJsonString);
                    status = jObj.getString("status");
                    // status is read before message, so a response with status "1" but no
                    // "message" key still takes the success path.
                    message = jObj.getString("message");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss(); //Dismiss the loading dialog

                if ("1".equals(status)) {
                    Toast.makeText(ReadOTPActivity.this, "Sign up successfully", Toast.LENGTH_SHORT).show();
                    Gson gson = new GsonBuilder().create();
                    // The whole response is parsed a second time, this time into a User object.
                    user = gson.fromJson(responseJsonString, User.class);
                    PrefUtils.setuser(user, ReadOTPActivity.this);
                    PrefUtils.setlogin("0",ReadOTPActivity.this);
                    PrefUtils.setmnumber(phonenumber,ReadOTPActivity.this);
                    // The response's user list is expected to hold at least one entry; get(0)
                    // throws on an empty list.
                    userID1 = user.getUser().get(0).getUser_id();

                    // "cart" leads to CheckoutActivity; "logout", any other value or a missing
                    // extra all lead to TabNavigationActivity.
                    if(from != null && from.equals("cart")) {
                        Intent intent = new Intent(ReadOTPActivity.this, CheckoutActivity.class);
                        startActivity(intent);
                        finish();
                    }else if(from != null && from.equals("logout")){
                        Intent intent = new Intent(ReadOTPActivity.this, TabNavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent = new Intent(ReadOTPActivity.this, TabNavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    String user = "";
                    try {
                        if (jObj != null) {
                            // On failure the toast shows the server's "message" text, or "" if the
                            // body had none or did not parse.
                            user = jObj.getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ReadOTPActivity.this, user, Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error", retrofitError.toString());
                loading.dismiss();
            }
        });

    }

    /**
     * Moves focus by the box's view id: one character moves forward and an empty box moves back.
     * Box 1 never moves back and box 4 never moves forward.
     */
    public class GenericTextWatcher implements TextWatcher {

        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch(view.getId()){


                case R.id.etOTP1:
                    if(text.length()==1)
                        etOTP2.requestFocus();
                    break;
                case R.id.etOTP2:
                    if(text.length()==1)
                        etOTP3.requestFocus();
                    else if(text.length()==0)
                        etOTP1.requestFocus();
                    break;
                case R.id.etOTP3:
                    if(text.length()==1)
                        etOTP4.requestFocus();
                    else if(text.length()==0)
                        etOTP2.requestFocus();
                    break;
                case R.id.etOTP4:
                    if(text.length()==0)
                        etOTP3.requestFocus();
                    break;
            }
        }
    }
    /**
     * Follows the same request pattern as sendsignup through the autoSignUp call. If the "otp" key
     * is missing, status has already been read before the parse error.
     */
    private void autoSignUp() {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();
        try {
            loading = new ProgressDialog(ReadOTPActivity.this);
            loading.setMessage("Please Wait...");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {

        }
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + api);
        Log.d("status&&&", "stat1" + "---------------------------------------------------");
        api.autoSignUp("go", phonenumber, new Callback<Response>() {

            @Override
            @TargetApi(21)
            public void success(Response result, Response response) {

                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));

                String responseJsonString = new String(((TypedByteArray) result.getBody()).getBytes());

                jObj = null;
                try {
                    jObj = new JSONObject(responseJsonString);
                    status = jObj.getString("status");
                    String otpAuto = jObj.getString("otp");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss(); //Dismiss the loading dialog

                // Status "1" leads to nothing beyond closing the dialog; any other status toasts
                // the "user" text.
                if ("1".equals(status)) {

                } else {
                    String user = "";
                    try {
                        if (jObj != null) {
                            user = jObj.getString("user");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ReadOTPActivity.this, user, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error", retrofitError.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Checks the boxes in order and stops at the first empty one. When boxes 1–3 are filled and
     * box 4 is empty, it hides box 4's cursor; when all four are filled, it hides box 1's cursor.
     * Each branch sets the gray background.
     */
    private void checkABC(){
        String et1 = etOTP1.getText().toString();
        if(et1.isEmpty())
        {
            submitOTP.setBackgroundResource(R.drawable.gray_rect);
        }
        else{
            String et2 = etOTP2.getText().toString();
            if(et2.isEmpty())
            {
                submitOTP.setBackgroundResource(R.drawable.gray_rect);
            }
            else{
                String et3 = etOTP3.getText().toString();
                if(et3.isEmpty())
                {
                    submitOTP.setBackgroundResource(R.drawable.gray_rect);
                }
                else{
                    String et4 = etOTP4.getText().toString();
                    if(et4.isEmpty())
                    {
                        submitOTP.setBackgroundResource(R.drawable.gray_rect);
                        etOTP4.setCursorVisible(false);
                    }else{
                        submitOTP.setBackgroundResource(R.drawable.gray_rect);
                        etOTP1.setCursorVisible(false);
                    }
                }
            }
        }
    }
}
