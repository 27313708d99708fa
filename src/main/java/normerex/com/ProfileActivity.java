/*
 * Read-only profile screen that fills five text views with the stored name, address, email, mobile
 * number and postal code from PrefUtils, with no editing or saving.
 */
package normerex.com;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import normerex.com.models.PrefUtils;

public class ProfileActivity extends AppCompatActivity {

    TextView tvFName, tvPincode, tvEmail, tvAddress,tvMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        tvFName=(TextView)findViewById(R.id.tvFNameProfile);
        tvAddress=(TextView)findViewById(R.id.tvAddressProfile);
        tvMobile=(TextView)findViewById(R.id.tvMobileProfile);
        tvEmail=(TextView)findViewById(R.id.tvEmailProfile);
        tvPincode=(TextView)findViewById(R.id.tvPincodeProfile);


        // Values are read once here, so changes saved elsewhere show only after the activity is
        // created again.
        tvFName.setText(PrefUtils.getfname(getApplicationContext()));
        tvAddress.setText(PrefUtils.getaddress(getApplicationContext()));
        tvEmail.setText(PrefUtils.getemail(getApplicationContext()));
        tvMobile.setText(PrefUtils.getmnumber(getApplicationContext()));
        tvPincode.setText(PrefUtils.getzip(getApplicationContext()));

    }
}
