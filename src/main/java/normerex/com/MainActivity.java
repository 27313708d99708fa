/*
 * Lists the cities from the R.array.cities resource. On a tap it stores the chosen name in default
 * SharedPreferences under Constants.PREF_SELECTED_CITY, then opens TabNavigationActivity.
 * UIReferences must run before UIEventListeners, because the listener uses mPref and
 * mListViewCity, which are set there. The screen finishes after the choice, so Back from the tab
 * screen does not return here.
 */
package normerex.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import normerex.com.Singleton.Constants;

/**
 * City chooser opened by the city bars: the tapped city is saved under PREF_SELECTED_CITY and the
 * tab screen opens for it.
 */
public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ListView mListViewCity;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("SELECT YOUR CITY");
        mListViewCity = (ListView) findViewById(R.id.listViewCity);
        mListViewCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.cities)));
    }

    private void UIEventListeners() {
        mListViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit writes synchronously, so the city is already stored when the next screen
                // starts and reads it. getItemAtPosition returns the array entry itself.
                mPref.edit().putString(Constants.PREF_SELECTED_CITY, (String) parent.getItemAtPosition(position)).commit();
                startActivity(new Intent(MainActivity.this, TabNavigationActivity.class));
                finish();
            }
        });
    }
}
