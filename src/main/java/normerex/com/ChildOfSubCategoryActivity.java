/*
 * Lists the child categories of the category and subcategory chosen earlier and passes the tapped
 * one on to CategoryWiseProductActivity. The selection travels in the Category_DataArray saved
 * through PrefUtils: this screen reads the stored positions to pick the child list, and a tap
 * writes the child position back and saves the whole object before opening the product screen,
 * which reads it again.
 */
package normerex.com;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import normerex.com.adapter.ChildOfSubCategoryAdapter;
import normerex.com.models.Category_DataArray;
import normerex.com.models.PrefUtils;

public class ChildOfSubCategoryActivity extends AppCompatActivity {

    TextView count;
    private ImageView back;
    private GridView subCategryList;
    private Toolbar toolbar;
    private ChildOfSubCategoryAdapter childOfSubCategoryAdapter;

    private Category_DataArray category_dataArray;
    private int positionOfCategory, positionOfSubCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        UIReferences();
        UIEventListeners();
        tool();

        // Loaded after the listeners are attached, but before any tap can arrive, so the item
        // listener's use of the field is covered. Positions are stored as strings; a non-numeric
        // value makes parseInt throw and an out-of-range one makes get throw.
        category_dataArray = PrefUtils.getcategory_DataArray(ChildOfSubCategoryActivity.this);
        Log.e("pos", category_dataArray.getCategoryPosition());
        positionOfCategory = Integer.parseInt(category_dataArray.getCategoryPosition());
        positionOfSubCategory = Integer.parseInt(category_dataArray.getSubCategoryPosition());
        childOfSubCategoryAdapter = new ChildOfSubCategoryAdapter(ChildOfSubCategoryActivity.this, category_dataArray.getCategoryArrayList().get(positionOfCategory).getSubCategoryArrayList().get(positionOfSubCategory).getChildSubCategoryArrayList());
        subCategryList.setAdapter(childOfSubCategoryAdapter);


    }

    private void UIReferences() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        back = (ImageView) toolbar.findViewById(R.id.back);
        TextView title = (TextView) toolbar.findViewById(R.id.textViewTitle);
        title.setText("CHILD CATEGORY");

        subCategryList = (GridView) findViewById(R.id.subCategryList);

    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        subCategryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is stored both as a string and as cat3Pos;
                // CategoryWiseProductActivity reads cat3Pos to choose the child.
                category_dataArray.setChildSubCategory("" + position);
                category_dataArray.setCat3Pos(position);
                // The save must come before startActivity so the product screen reads this
                // position; this screen is not finished, so back returns here.
                PrefUtils.setcategory_Data(category_dataArray, ChildOfSubCategoryActivity.this);
                Intent i = new Intent(ChildOfSubCategoryActivity.this, CategoryWiseProductActivity.class);
                startActivity(i);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tool();
    }

    /**
     * Shows the saved cart size in the toolbar badge, or 0 when no cart list is stored; onResume
     * calls it again so the count follows changes made elsewhere.
     */
    void tool() {
        CartListArray list_i = PrefUtils.getCartList(this);

        if (PrefUtils.getCartList(this) != null) {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("" + list_i.getCartListArrayList().size());
        } else {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("0");

        }


    }

    @Override
    public void onBackPressed() {
        ChildOfSubCategoryActivity.this.finish();
    }
}
