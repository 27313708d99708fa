/*
 * Wraps the SellerDetail list that Gson reads from the JSON key "seller_list", exposed as the
 * field seller.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Seller {

    @SerializedName("seller_list")
    private ArrayList<SellerDetail> seller;

    public ArrayList<SellerDetail> getSeller() {
        return seller;
    }

    public void setSeller(ArrayList<SellerDetail> seller) {
        this.seller = seller;
    }
}
