/*
 * Gathers the seven delivery fields, pre-filled from the values last saved through PrefUtils' "sh"
 * getters. Tapping order reads every field and stops at the first empty one with a custom toast.
 * Otherwise it saves every field back through the matching setters, then opens
 * ConfirmOrderActivity and finishes. The values are saved before the next screen starts, so they
 * outlive this finished screen.
 */
package normerex.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import normerex.com.models.PrefUtils;

/**
 * Collects the delivery fields, saves them to the "sh" PrefUtils keys, then opens
 * ConfirmOrderActivity.
 */
public class ShippingActivity extends AppCompatActivity {
    /**
     * Package-private fields, set in UIReferences, which must run before UIEventListeners reads
     * them.
     */
    Toolbar toolbar;
    TextView order;
    ImageView back;
    /**
     * One EditText per saved "sh" value, in the order they are checked: first name, last name,
     * phone, address, pin code, city, country.
     */
    EditText fname2, lname2, phoneno2, address2, zip2, city2, country2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIReferences();
        UIEventListeners();
    }

    /**
     * Fills each field from its saved value, so coming back to this screen shows the address last
     * confirmed instead of empty boxes.
     */
    private void UIReferences() {
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("SHIPPING DETAIL");
        back = (ImageView) toolbar.findViewById(R.id.back);

        fname2 = (EditText) findViewById(R.id.fname2);
        fname2.setText(PrefUtils.getshfname(this));
        lname2 = (EditText) findViewById(R.id.lname2);
        lname2.setText(PrefUtils.getshlname(this));
        phoneno2 = (EditText) findViewById(R.id.phoneno2);
        phoneno2.setText(PrefUtils.getshmnumber(this));
        address2 = (EditText) findViewById(R.id.address2);
        address2.setText(PrefUtils.getshaddress(this));
        zip2 = (EditText) findViewById(R.id.zip2);
        zip2.setText(PrefUtils.getshzip(this));
        city2 = (EditText) findViewById(R.id.city2);
        city2.setText(PrefUtils.getshcity(this));
        country2 = (EditText) findViewById(R.id.country2);
        country2.setText(PrefUtils.getshCountry(this));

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
                // Text is taken as typed, without trimming, so a field holding only spaces passes
                // the empty check.
                String Fname = fname2.getText().toString();
                String Lname = lname2.getText().toString();
                String phoneno = phoneno2.getText().toString();
                String Address = address2.getText().toString();
                // The pin code stays text, so leading zeros are kept.
                String Zipcode = zip2.getText().toString();
                String City = city2.getText().toString();
                String Country = country2.getText().toString();

                // Only the first empty field is reported.
                if (Fname.equals("")) {
                    CustomToast("Please enter your First Name");
                } else if (Lname.equals("")) {
                    CustomToast("Please enter your Last Name");
                } else if (phoneno.equals("")) {
                    CustomToast("Please enter your Phone number");
                } else if (Address.equals("")) {
                    CustomToast("Please enter your Address");
                } else if (Zipcode.equals("")) {
                    CustomToast("Please enter your Pin Code");
                } else if (City.equals("")) {
                    CustomToast("Please enter your City");
                } else if (Country.equals("")) {
                    CustomToast("Please enter your Country");
                } else {
                    // All seven values are written only after every check passes, so a failed
                    // check leaves the saved address unchanged.
                    PrefUtils.setshfname(Fname, ShippingActivity.this);
                    PrefUtils.setshlname(Lname, ShippingActivity.this);
                    PrefUtils.setshmnumber(phoneno, ShippingActivity.this);
                    PrefUtils.setshaddress(Address, ShippingActivity.this);
                    PrefUtils.setshzip(Zipcode, ShippingActivity.this);
                    PrefUtils.setshcity(City, ShippingActivity.this);
                    PrefUtils.setshCountry(Country, ShippingActivity.this);
                    // ConfirmOrder's Edit and Payment's Back start this screen anew, so it
                    // does not stay below them.
                    startActivity(new Intent(ShippingActivity.this, ConfirmOrderActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Shows a short toast built from R.layout.toast_custom, with the logo_main image and the given
     * message; every validation message goes through here.
     */
    protected void CustomToast(String toast_msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView imgid = (ImageView) layout.findViewById(R.id.image);
        imgid.setImageResource(R.drawable.logo_main);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(toast_msg);
        Toast toast = new Toast(getApplicationContext());
        // Gravity.CENTER_VERTICAL with zero offsets places the toast in the middle of the screen
        // height.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
