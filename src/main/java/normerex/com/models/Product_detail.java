/*
 * Gson fills these fields from one product object. Every value, including price and mrp, stays a
 * string, and an absent key leaves its getter returning null.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One product of the "product" list.
 */
public class Product_detail {

    @SerializedName("product_id")
    private String product_id;
    @SerializedName("product_name")
    private String product_name;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("price")
    private String price;
    /**
     * Kept as text like price; nothing here compares the two.
     */
    @SerializedName("mrp")
    private String mrp;
    @SerializedName("image1")
    private String image1;
    /**
     * Taken as sent, with no format check.
     */
    @SerializedName("seller_email")
    private String seller_email;
    @SerializedName("store")
    private String store;
    /**
     * The field name differs from its JSON key: Gson reads "store_name" into storeName, separate
     * from the "store" key above.
     */
    @SerializedName("store_name")
    private String storeName;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPrice() {
        return price;
    }

    public String getMrp() {
        return mrp;
    }

    public String getImage1() {
        return image1;
    }

    public String getSeller_email() {
        return seller_email;
    }

    public String getStore() {
        return store;
    }

    public String getStoreName() {
        return storeName;
    }
}
