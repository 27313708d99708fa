/*
 * Gson maps the "category_name" and "cat_id" keys, both kept as strings, so the id is never parsed
 * as a number.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "category" list.
 */
public class Category_detail {

    @SerializedName("category_name")
    private String category_name;
    @SerializedName("cat_id")
    private String cat_id;

    public String getCategory_name() {
        return category_name;
    }

    public String getCat_id() {
        return cat_id;
    }
}
