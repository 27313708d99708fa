/*
 * Wraps the Product_detail list under the JSON key "product". PrefUtils saves, reloads and clears
 * it in the "my_Product_Data" file.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Product_Data {
    @SerializedName("product")
    private ArrayList<Product_detail> product;

    public ArrayList<Product_detail> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<Product_detail> product) {
        this.product = product;
    }
}
