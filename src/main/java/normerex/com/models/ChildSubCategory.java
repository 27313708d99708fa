/*
 * Holds one String that Gson maps to and from the JSON key "pacat2". SubCategory keeps a list of
 * these.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

public class ChildSubCategory {

    @SerializedName("pacat2")
    private String pacat2;

    public String getPacat2() {
        return pacat2;
    }

    public void setPacat2(String pacat2) {
        this.pacat2 = pacat2;
    }
}
