/*
 * Gson maps the reply's "status" and "message" keys onto these two strings; a key missing from the
 * reply leaves its field null.
 */
package normerex.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the proof upload.
 */
public class AppModel {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
