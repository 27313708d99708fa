/*
 * Holds a list of CartList items in a public field, with a getter and setter that pass the same
 * list reference.
 */
package normerex.com;

import java.util.ArrayList;

public class ProductType {

    public ArrayList<CartList> productArrayList;

    public ArrayList<CartList> getProductListArrayList() {
        return this.productArrayList;
    }

    public void setProductListArrayList(ArrayList<CartList> usersArrayList) {
        this.productArrayList = usersArrayList;
    }
}
