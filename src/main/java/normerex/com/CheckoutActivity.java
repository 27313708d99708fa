/*
 * Collects billing details before the shipping step. UIReferences prefills name, phone, address,
 * zip and email from values saved in PrefUtils; the order button checks these fields in a fixed
 * order, saves them back through PrefUtils and opens ShippingActivity. Back always starts
 * CartActivity and closes this screen.
 */
package normerex.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import normerex.com.models.PrefUtils;

public class CheckoutActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView order;
    ImageView back;
    EditText email2,name2, phoneno2, address2, zip2, city2, Country2;
    LinearLayout eml;
    String email,fname, fmname, fmnumber, faddress, fcity, fCountry, fzip;
    TextView pag_title;
    EditText secondname2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Keeps the soft keyboard hidden when the form opens, even though its fields can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // UIReferences must run before UIEventListeners, because it binds back and order, which
        // receive the listeners.
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("BILLING DETAIL");
        back = (ImageView) toolbar.findViewById(R.id.back);

       // Whatever an earlier checkout saved through PrefUtils prefills the form, so a repeat order
       // need not retype it.
       fname = PrefUtils.getfname(CheckoutActivity.this);
        fmname = PrefUtils.getlname(CheckoutActivity.this);
        fmnumber = PrefUtils.getmnumber(CheckoutActivity.this);
        faddress = PrefUtils.getaddress(CheckoutActivity.this);
        fzip = PrefUtils.getzip(CheckoutActivity.this);
        fcity = PrefUtils.getcity(CheckoutActivity.this);
        fCountry = PrefUtils.getCountry(CheckoutActivity.this);
        email = PrefUtils.getemail(CheckoutActivity.this);

        email2=(EditText) findViewById(R.id.email);
        email2.setText(email);
        email2.setVisibility(View.VISIBLE);

        name2 = (EditText) findViewById(R.id.name2);
        name2.setText(fname);

        phoneno2=(EditText) findViewById(R.id.phoneno2);
        phoneno2.setText(fmnumber);

        address2 = (EditText) findViewById(R.id.address2);
        address2.setText(faddress);

        zip2 = (EditText) findViewById(R.id.zip2);
        zip2.setText(fzip);

        order = (TextView) findViewById(R.id.order);

    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Fname = name2.getText().toString();
                String phoneno = phoneno2.getText().toString();
                String Address = address2.getText().toString();
                String Zipcode = zip2.getText().toString();
                String Email = email2.getText().toString();

                // Fields are checked in the order name, email, phone, address, zip; the first
                // empty one gets a toast and focus, and nothing is saved until all five are
                // non-empty. A value of only spaces is not empty here and passes.
                if (!Fname.equalsIgnoreCase("") && !Fname.equalsIgnoreCase(null)) {
                    if (!Email.equalsIgnoreCase("") && !Email.equalsIgnoreCase(null)) {
                        if (!phoneno.equalsIgnoreCase("") && !phoneno.equalsIgnoreCase(null)) {
                            if (!Address.equalsIgnoreCase("") && !Address.equalsIgnoreCase(null)) {
                                if (!Zipcode.equalsIgnoreCase("") && !Zipcode.equalsIgnoreCase(null)) {
                                    /*save the data*/
                                    PrefUtils.setfname(Fname, CheckoutActivity.this);
                                    PrefUtils.setmnumber(phoneno, CheckoutActivity.this);
                                    PrefUtils.setaddress(Address, CheckoutActivity.this);
                                    PrefUtils.setzip(Zipcode, CheckoutActivity.this);
                                    PrefUtils.setemail(Email, CheckoutActivity.this);
                                    // Values are saved before navigating, so the next screen and
                                    // later visits see them; this screen is not finished, so it
                                    // stays in the back stack.
                                    pass_page();
                                } else {
                                    CustomToast("Please enter your Pin Code");
                                    zip2.requestFocus();
                                }
                            } else {
                                CustomToast("Please enter your Address");
                                address2.requestFocus();
                            }
                        } else {
                            CustomToast("Please enter your Phone number");
                            phoneno2.requestFocus();
                        }
                    } else {
                        CustomToast("Please enter your Email Address");
                        email2.requestFocus();
                    }
                } else {
                    CustomToast("Please enter your First Name");
                    name2.requestFocus();
                }
            }
        });
    }

    private void pass_page() {
        Intent intent = new Intent(CheckoutActivity.this, ShippingActivity.class);
        startActivity(intent);
    }
    /**
     * Instead of returning to the previous screen, back starts a new CartActivity and then
     * finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(CheckoutActivity.this, CartActivity.class);
        startActivity(a);
        finish();
    }
    /**
     * Builds a short toast from the toast_custom layout with the logo and the given text, centered
     * vertically; the field checks use it to name the missing value.
     */
    protected void CustomToast(String toast_msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView imgid = (ImageView) layout.findViewById(R.id.image);
        imgid.setImageResource(R.drawable.logo_main);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(toast_msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
