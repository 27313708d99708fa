/*
 * Holds one seller record that Gson fills from JSON. Each field's Java name differs from its JSON
 * key, so the annotations alone fix the wire names, and a field can be renamed only if its
 * annotation stays.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

public class SellerDetail {

    /**
     * Gson reads this from a JSON number, and it stays 0 when "seller_id" is missing.
     */
    @SerializedName("seller_id")
    private int sellerID;
    @SerializedName("seller_email")
    private String sellerEmail;
    @SerializedName("seller_sec_store")
    private String sellerSecStore;
    @SerializedName("seller_store")
    private String sellerStore;
    /**
     * Filled from "home_slider_app_img", a key unlike the field name, so look for that key in
     * payloads.
     */
    @SerializedName("home_slider_app_img")
    private String sellerLogo;
    /**
     * Like sellerID, a primitive that stays 0 when "total_product" is missing.
     */
    @SerializedName("total_product")
    private int totalProducts;
    @SerializedName("loc")
    private String locAddress;

    public int getSellerID() {
        return sellerID;
    }

    public void setSellerID(int sellerID) {
        this.sellerID = sellerID;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getSellerSecStore() {
        return sellerSecStore;
    }

    public void setSellerSecStore(String sellerSecStore) {
        this.sellerSecStore = sellerSecStore;
    }

    public String getSellerStore() {
        return sellerStore;
    }

    public void setSellerStore(String sellerStore) {
        this.sellerStore = sellerStore;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public String getLocAddress() {
        return locAddress;
    }

    public void setLocAddress(String locAddress) {
        this.locAddress = locAddress;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
    }

    public int getTotalProducts() {
        return totalProducts;
    }

    public void setTotalProducts(int totalProducts) {
        this.totalProducts = totalProducts;
    }
}
