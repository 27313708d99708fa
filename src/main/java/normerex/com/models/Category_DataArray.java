/*
 * Pairs a Gson-mapped Category list from the JSON key "data" with three String fields and an int
 * that carry no SerializedName. PrefUtils saves and reloads the object whole.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category_DataArray {


    @SerializedName("data")
    private ArrayList<Category> categoryArrayList;
    /**
     * With no annotation, Gson uses the field name itself as the JSON name. Renaming this field or
     * the next two changes how they are written.
     */
    private String categoryPosition;
    private String subCategoryPosition;
    private String childSubCategory;
    /**
     * As a primitive this reads as 0 when its key is absent, while the String fields stay null.
     */
    private int cat3Pos;

    public String getChildSubCategory() {
        return childSubCategory;
    }

    public void setChildSubCategory(String childSubCategory) {
        this.childSubCategory = childSubCategory;
    }

    public String getCategoryPosition() {
        return categoryPosition;
    }

    public void setCategoryPosition(String categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public String getSubCategoryPosition() {
        return subCategoryPosition;
    }

    public void setSubCategoryPosition(String subCategoryPosition) {
        this.subCategoryPosition = subCategoryPosition;
    }

    public ArrayList<Category> getCategoryArrayList() {
        return categoryArrayList;
    }

    public void setCategoryArrayList(ArrayList<Category> categoryArrayList) {
        this.categoryArrayList = categoryArrayList;
    }

    public int getCat3Pos() {
        return cat3Pos;
    }

    public void setCat3Pos(int cat3Pos) {
        this.cat3Pos = cat3Pos;
    }
}
