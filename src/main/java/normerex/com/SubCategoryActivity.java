/*
 * Shows the subcategories of the category chosen earlier, in a grid. The chosen category comes
 * from a Category_DataArray kept in preferences, whose category position is stored as a string.
 * Tapping a cell writes that cell's index into the same object, saves it back, and opens
 * ChildOfSubCategoryActivity, which reads it from preferences. The toolbar shows the cart item
 * count, refreshed when the screen is created and each time it resumes.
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

import normerex.com.adapter.SubCategoryAdapter;
import normerex.com.models.Category_DataArray;
import normerex.com.models.PrefUtils;

public class SubCategoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView back;
    private CartListArray myCartListArray;
    TextView count;
    private GridView subCategryList;
    /**
     * Shared between screens through PrefUtils: read here, updated with the subcategory index,
     * then written back.
     */
    private Category_DataArray  category_dataArray;
    private int  positionOfCategory;
    private SubCategoryAdapter subCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title=toolbar.findViewById(R.id.textViewTitle);
        title.setText("SUB CATEGORY");
        // Order matters: UIReferences looks up back inside the toolbar set above, and
        // UIEventListeners then uses back.
        UIReferences();
        UIEventListeners();
        tool();
        category_dataArray= PrefUtils.getcategory_DataArray(SubCategoryActivity.this);
        Log.e("pos",category_dataArray.getCategoryPosition());
        // The stored position must be an integer string within the category list. For example, "2"
        // selects the third category; anything non-numeric makes parseInt throw.
        positionOfCategory=Integer.parseInt(category_dataArray.getCategoryPosition());
        subCategryList= (GridView) findViewById(R.id.subCategryList);
        subCategoryAdapter=new SubCategoryAdapter(SubCategoryActivity.this,category_dataArray.getCategoryArrayList().get(positionOfCategory).getSubCategoryArrayList());
        subCategryList.setAdapter(subCategoryAdapter);
        subCategryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SubCategoryActivity.this, ChildOfSubCategoryActivity.class);
               // The index is stored as a string, so tapping the fifth cell stores "4". It is
               // saved before startActivity so the next screen reads the new value.
               category_dataArray.setSubCategoryPosition(""+i);
                PrefUtils.setcategory_Data(category_dataArray,SubCategoryActivity.this);
                startActivity(intent);
            }
        });

    }

    private void UIReferences() {
        back=toolbar.findViewById(R.id.back);
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Recounts the cart after returning from other screens, where items may have been added or
     * removed.
     */
    @Override
    protected void onResume() {
        super .onResume();
        tool();
    }
    /**
     * Shows the size of the stored cart list in the toolbar, or "0" when no cart is stored.
     */
    void tool(){


        myCartListArray = PrefUtils.getCartList(SubCategoryActivity.this);


        if (PrefUtils.getCartList(SubCategoryActivity.this) != null) {



            count = toolbar.findViewById(R.id.count);
            count.setText(""+myCartListArray.getCartListArrayList().size());



        } else {

            count = toolbar.findViewById(R.id.count);
            count.setText("0");
        }

    }
    @Override
    public void onBackPressed() {
        // Only finishes this activity, leaving the previous screen in place.
        finish();
    }
}
