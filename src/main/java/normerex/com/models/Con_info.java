/*
 * Wraps the list under the JSON key "user". PrefUtils saves and reloads it whole through
 * setcon_info and getcon_info.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Con_info {

    @SerializedName("user")
    private ArrayList<Con_detail> user;

    public ArrayList<Con_detail> getUser() {
        return user;
    }

    public void setUser(ArrayList<Con_detail> user) {
        this.user = user;
    }
}
