/*
 * Gson maps "name", "price", "image" and "qty" onto strings. Price and quantity stay text, so any
 * arithmetic needs parsing first, and an absent key gives null.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One product line of an order's history detail.
 */
public class HistorySubDetail {

    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("image")
    private String image;
    @SerializedName("qty")
    private String qty;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getQty() {
        return qty;
    }
}
