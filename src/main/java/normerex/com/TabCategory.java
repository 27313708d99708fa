/*
 * Shows seventeen fixed categories as icons in a three-column grid. Tapping one saves the 1-based
 * category number and the selected tab "3" to the default shared preferences. It then opens
 * ShowSelectedCatListActivity and finishes the host activity.
 */
package normerex.com;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import normerex.com.Singleton.Constants;
import normerex.com.adapter.CategoryGridAdapter;

/**
 * Fixed list of categories; categoryNames and image are parallel arrays, so an entry added to one
 * must be added at the same index to the other.
 */
public class TabCategory extends Fragment{
    String[] categoryNames = new String[]{"Clothing Store", "Electronic Shops", "Florist Shops", "Foods & Snacks", "Footwear Shops", "Furniture Showroom", "Gift Shops", "Grocery Store", "Ice Cream Parlours", "Jewellery Shops", "Kitchen & Dinings", "Medical Stores", "Mobile Stores", "Optical Stores", "Restaurants", "Books", "Health"};
    int[] image = new int[]{R.drawable.clothing, R.drawable.electronics, R.drawable.flowers, R.drawable.foods, R.drawable.footware, R.drawable.furniture, R.drawable.gift, R.drawable.groceries, R.drawable.icecream, R.drawable.jewellery, R.drawable.kitchen, R.drawable.medical, R.drawable.mobile, R.drawable.optical, R.drawable.restuarant, R.drawable.books, R.drawable.health};
    private GridView mGridViewCategory;
    private SharedPreferences mPref;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the container, so a null container would fail here.
        this.mContext = container.getContext();
        return inflater.inflate(R.layout.tab_category_list, container, false);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // UIReferences must run first, because it sets mPref and the grid that the click listener
        // uses.
        UIReferences(view);
        UIEventListeners();
        this.mGridViewCategory.setAdapter(new CategoryGridAdapter(this.mContext, this.image, this.categoryNames));
    }

    private void UIEventListeners() {
        this.mGridViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The stored number is 1-based: "Clothing Store" at index 0 stores 1, and "Health"
                // at index 16 stores 17.
                TabCategory.this.mPref.edit().putInt(Constants.PREF_SELECTED_CATEGORY, position + 1).apply();
                Intent intent = new Intent(TabCategory.this.mContext, ShowSelectedCatListActivity.class);
                TabCategory.this.mPref.edit().putString(Constants.PREF_SELECTED_TAB, "3").apply();
                TabCategory.this.startActivity(intent);
                // The host activity is finished, so back from the opened list does not return to
                // this tab.
                TabCategory.this.getActivity().finish();
            }
        });
    }

    private void UIReferences(View view) {
        // Uses the default preferences file, so other screens reading PREF_SELECTED_CATEGORY see
        // the value.
        this.mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.mGridViewCategory = (GridView) view.findViewById(R.id.gridViewCategory);
        // With seventeen entries, three columns give six rows, and the last row holds two cells.
        this.mGridViewCategory.setNumColumns(3);
    }
}
