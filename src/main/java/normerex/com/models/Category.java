/*
 * Gson fills pcat and the nested "sub_cat" array. When "sub_cat" is absent,
 * getSubCategoryArrayList returns null, not an empty list.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A top-level category with its sub-categories under "sub_cat".
 */
public class Category {

    @SerializedName("pcat")
    private String pcat;
    @SerializedName("sub_cat")
    private ArrayList<SubCategory> subCategoryArrayList;

    public String getPcat() {
        return pcat;
    }

    public ArrayList<SubCategory> getSubCategoryArrayList() {
        return subCategoryArrayList;
    }
}
