/*
 * Holds a String from the JSON key "pcat11" and a list of ChildSubCategory from "child_cat".
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubCategory {

    @SerializedName("pcat11")
    private String pcat11;
    /**
     * With no initializer, this stays null rather than empty when "child_cat" is absent.
     */
    @SerializedName("child_cat")
    private ArrayList<ChildSubCategory> childSubCategoryArrayList;

    public String getPcat11() {
        return pcat11;
    }

    public void setPcat11(String pcat11) {
        this.pcat11 = pcat11;
    }

    public ArrayList<ChildSubCategory> getChildSubCategoryArrayList() {
        return childSubCategoryArrayList;
    }

    public void setChildSubCategoryArrayList(ArrayList<ChildSubCategory> childSubCategoryArrayList) {
        this.childSubCategoryArrayList = childSubCategoryArrayList;
    }
}
