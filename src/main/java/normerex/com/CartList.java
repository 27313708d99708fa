/*
 * Holds one cart line as plain strings, all set at once by the constructor. Only the quantity can
 * change afterwards. Price and quantity are numeric text that CartActivity parses with
 * Integer.parseInt to sum the cart.
 */
package normerex.com;

/**
 * One line of the saved cart.
 */
public class CartList {

    private String productId;
    private String productName;
    private String productPrice;
    private String productPrice2;
    private String productImage;
    private String sellerEmail;
    private String productsize;
    /**
     * Count as text, for example "2".
     */
    private String quantity;
    private String prodColor;

    public CartList(String productId, String productName, String productPrice, String productPrice2, String productImage,
                    String sellerEmail, String productsize, String quantity, String prodColor) {
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productPrice2 = productPrice2;
        this.productImage = productImage;
        this.sellerEmail = sellerEmail;
        this.productsize = productsize;
        this.quantity = quantity;
        this.prodColor = prodColor;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductsize() {
        return productsize;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * Replaces the count on this same object, so any list holding it sees the new value the next
     * time it is read.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProdColor() {
        return prodColor;
    }
}
