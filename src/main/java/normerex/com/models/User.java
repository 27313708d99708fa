package normerex.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper of the login, OTP check and sign-up replies.
 */
public class User {

    @SerializedName("user")
    private ArrayList<User_detail> user;

    /**
     * Null when the reply has no "user" key; callers take element 0 as the signed-in user.
     */
    public ArrayList<User_detail> getUser() {
        return user;
    }
}
