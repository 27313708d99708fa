/*
 * Wraps the HistorySubDetail list under the JSON key "product". PrefUtils persists it in the
 * "my_order_history_detail" file.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryDetail {


    @SerializedName("product")
    private ArrayList<HistorySubDetail> product;

    public ArrayList<HistorySubDetail> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<HistorySubDetail> product) {
        this.product = product;
    }
}
