/*
 * Shows one button that opens the seller app's store page and sends back presses to
 * SelectUserTypeActivity.
 */
package normerex.com;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sends the user to the store listing of the normerex.seller app.
 */
public class RedirectToSellingDetailsActivity extends AppCompatActivity {
    private Button mButtonMiniApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_to_selling_details);
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        mButtonMiniApp = (Button) findViewById(R.id.buttonMiniApp);
    }

    private void UIEventListeners() {
        mButtonMiniApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "normerex.seller")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "normerex.seller")));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens SelectUserTypeActivity and finishes this screen, instead of returning to
        // whatever screen came before.
        startActivity(new Intent(this, SelectUserTypeActivity.class));
        finish();
    }
}
