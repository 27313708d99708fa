/*
 * Gson maps the "store", "name", "email", "phone" and "address" keys onto plain strings with no
 * format check; a key absent from the reply makes its getter return null.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * Contact details of a store, one entry of the "user" list.
 */
public class Con_detail {

    @SerializedName("store")
    private String store;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("address")
    private String address;

    public String getStore() {
        return store;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
