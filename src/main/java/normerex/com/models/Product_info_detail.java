/*
 * Gson fills one product's full detail as strings: name, prices, description, three images, eight
 * sizes, two variant type/value pairs, five colours and the seller email. The numbered fields are
 * separate keys, not lists. An absent key leaves only its own getter returning null, and nothing
 * here collects the slots into a list.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the product info "detail" list.
 */
public class Product_info_detail {

    @SerializedName("product_id")
    private String product_id;
    @SerializedName("product_name")
    private String product_name;
    @SerializedName("price")
    private String price;
    @SerializedName("mrp")
    private String mrp;
    /**
     * Description text as sent, not parsed.
     */
    @SerializedName("product_description")
    private String product_description;
    /**
     * Each image key is read separately; one missing from the reply leaves only its own getter
     * null.
     */
    @SerializedName("image1")
    private String image1;
    @SerializedName("image2")
    private String image2;
    @SerializedName("image3")
    private String image3;
    /**
     * Sizes fill the slots size1 to size8. The count is fixed by these fields, and Gson ignores
     * any reply key with no matching field, such as a ninth size.
     */
    @SerializedName("size1")
    private String size1;
    @SerializedName("size2")
    private String size2;
    @SerializedName("size3")
    private String size3;
    @SerializedName("size4")
    private String size4;
    @SerializedName("size5")
    private String size5;
    @SerializedName("size6")
    private String size6;
    @SerializedName("size7")
    private String size7;
    @SerializedName("size8")
    private String size8;
    /**
     * Only variants 4 and 5 are mapped, each as a type key with a matching value key; Gson skips
     * any other variant keys in the reply.
     */
    @SerializedName("variant_type4")
    private String variant_type4;
    @SerializedName("variant_type5")
    private String variant_type5;
    @SerializedName("variant_value4")
    private String variant_value4;
    @SerializedName("variant_value5")
    private String variant_value5;
    /**
     * Colours fill the slots color1 to color5 and are read the same way as the sizes.
     */
    @SerializedName("color1")
    private String color1;
    @SerializedName("color2")
    private String color2;
    @SerializedName("color3")
    private String color3;
    @SerializedName("color4")
    private String color4;
    @SerializedName("color5")
    private String color5;
    /**
     * Mapped from the "seller_email" key.
     */
    @SerializedName("seller_email")
    private String seller_email;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice() {
        return price;
    }

    public String getMrp() {
        return mrp;
    }

    public String getProduct_description() {
        return product_description;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getSize1() {
        return size1;
    }

    public String getSize2() {
        return size2;
    }

    public String getSize3() {
        return size3;
    }

    public String getSize4() {
        return size4;
    }

    public String getSize5() {
        return size5;
    }

    public String getSize6() {
        return size6;
    }

    public String getSize7() {
        return size7;
    }

    public String getSize8() {
        return size8;
    }

    public String getVariant_type4() {
        return variant_type4;
    }

    public String getVariant_type5() {
        return variant_type5;
    }

    public String getVariant_value4() {
        return variant_value4;
    }

    public String getVariant_value5() {
        return variant_value5;
    }

    public String getColor1() {
        return color1;
    }

    public String getColor2() {
        return color2;
    }

    public String getColor3() {
        return color3;
    }

    public String getColor4() {
        return color4;
    }

    public String getColor5() {
        return color5;
    }

    public String getSeller_email() {
        return seller_email;
    }
}
