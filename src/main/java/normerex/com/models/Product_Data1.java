/*
 * Has the same shape as Product_Data: one Product_detail list read from and written to the JSON
 * key "product".
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Product_Data1 {
    @SerializedName("product")
    private ArrayList<Product_detail> product;

    public ArrayList<Product_detail> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<Product_detail> product) {
        this.product = product;
    }
}
