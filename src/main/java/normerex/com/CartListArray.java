package normerex.com;

import java.util.ArrayList;

/**
 * The saved cart; the list is the live one, not a copy.
 */
public class CartListArray {

    /**
     * Not set here; it stays null unless assigned or filled when read.
     */
    public ArrayList<CartList> cartListArrayList;

    public ArrayList<CartList> getCartListArrayList() {
        return this.cartListArrayList;
    }
}
