/*
 * Wraps one list that Gson reads from and writes to the JSON key "category". PrefUtils saves,
 * reloads and clears the whole object.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category_Data {

    @SerializedName("category")
    private ArrayList<Category_detail> category;

    public ArrayList<Category_detail> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<Category_detail> category) {
        this.category = category;
    }
}
