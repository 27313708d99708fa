/*
 * Wraps the list under the JSON key "detail". PrefUtils persists it in the "my_product_info_data"
 * file.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Product_info_Data {
    @SerializedName("detail")
    private ArrayList<Product_info_detail> detail;

    public ArrayList<Product_info_detail> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<Product_info_detail> detail) {
        this.detail = detail;
    }
}
