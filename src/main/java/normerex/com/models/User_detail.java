/*
 * Gson model of one entry of the "user" array: the four fields are filled from the JSON keys of
 * the same names, only the id can be read back, and name, password and phone can only be set.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One user of the "user" list.
 */
public class User_detail {

    @SerializedName("user_id")
    private String user_id;
    @SerializedName("name")
    private String name;
    @SerializedName("password")
    private String password;
    @SerializedName("phone")
    private String phone;

    public String getUser_id() {
        return user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
