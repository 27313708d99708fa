/*
 * Stores three strings, named for QR data, profile data and total level data, in the private
 * "USER_PREFS" preferences file. Each getter reads the file anew with "" as the default, and each
 * setter updates its field and writes the value synchronously with commit.
 */
package normerex.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Apppref {
    private static final String USER_PREFS = "USER_PREFS";
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    String qrData = "";
    String profData = "";
    String totallevelData = "";

    public Apppref(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS,
                Context.MODE_PRIVATE);
        // One editor is created here and reused by every setter.
        this.prefsEditor = appSharedPrefs.edit();
        this.qrData = appSharedPrefs.getString("qrData",
                "");
        this.profData = appSharedPrefs.getString("profData",
                "");
        this.totallevelData = appSharedPrefs.getString("totallevelData",
                "");
    }

    /**
     * Reads from the preferences rather than the qrData field, so a value written to the same file
     * by another instance is seen.
     */
    public String getQrData() {
        return appSharedPrefs.getString("qrData",
                "");
    }

    public void setQrData(String qrData) {
        this.qrData = qrData;
        // commit writes to disk before returning and so blocks the calling thread.
        prefsEditor.putString("qrData", qrData).commit();
    }

    public String getProfData() {
        return appSharedPrefs.getString("profData",
                "");
    }

    public void setProfData(String profData) {
        this.profData = profData;
        prefsEditor.putString("profData", profData).commit();
    }

    public String getTotallevelData() {
        return appSharedPrefs.getString("totallevelData",
                "");
    }

    public void setTotallevelData(String totallevelData) {
        this.totallevelData = totallevelData;
        prefsEditor.putString("totallevelData", totallevelData).commit();
    }
}
