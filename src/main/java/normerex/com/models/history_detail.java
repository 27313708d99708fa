/*
 * Gson model of one invoice row in the order history, filled from the same-named JSON keys and
 * read through getters only; every field, total included, is kept as a String.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One invoice of the order history.
 */
public class history_detail {

    @SerializedName("invoice_id")
    private String invoice_id;
    @SerializedName("date")
    private String date;
    @SerializedName("total")
    private String total;
    @SerializedName("status")
    private String status;

    public String getInvoice_id() {
        return invoice_id;
    }

    public String getDate() {
        return date;
    }

    public String getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }
}
