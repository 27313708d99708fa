/*
 * Offers two buttons. Each one starts the next screen and finishes this one, so Back from there
 * does not land here: a shopper goes to TabNavigationActivity, a seller to
 * RedirectToSellingDetailsActivity.
 */
package normerex.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether the user shops or sells: a shopper goes to the tab screen, a seller to the seller
 * app's listing.
 */
public class SelectUserTypeActivity extends AppCompatActivity {
    /**
     * Both buttons are found in UIReferences and stay null until it runs.
     */
    private Button mButtonShopper, mButtonSeller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_type);
        UIReferences();
        // Listeners are attached only after UIReferences has found both buttons; the reverse order
        // would call setOnClickListener on null fields.
        UIEventListeners();
    }

    private void UIReferences() {
        mButtonShopper = (Button) findViewById(R.id.buttonShopper);
        mButtonSeller = (Button) findViewById(R.id.buttonSeller);
    }

    private void UIEventListeners() {
        mButtonShopper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing right after the start removes this choice from the back stack.
                startActivity(new Intent(SelectUserTypeActivity.this, TabNavigationActivity.class));
                finish();
            }
        });
        mButtonSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RedirectToSellingDetailsActivity's Back starts this screen again.
                startActivity(new Intent(SelectUserTypeActivity.this, RedirectToSellingDetailsActivity.class));
                finish();
            }
        });
    }
}
