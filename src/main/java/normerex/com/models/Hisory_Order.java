/*
 * Wraps the list under the JSON key "invoice". PrefUtils persists it through sethisory_order,
 * gethisory_order and clearhisory_order.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Hisory_Order {

    @SerializedName("invoice")
    private ArrayList<history_detail> invoice;

    public ArrayList<history_detail> getInvoice() {
        return invoice;
    }

    public void setInvoice(ArrayList<history_detail> invoice) {
        this.invoice = invoice;
    }
}
