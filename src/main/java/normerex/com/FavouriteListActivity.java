/*
 * Shows the activity_favourite_list layout and adds no behavior of its own.
 */
package normerex.com;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FavouriteListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);
    }
}
