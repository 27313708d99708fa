/*
 * Holds app-wide static settings and mutable state that other screens read and write directly,
 * with no synchronization. It has a broadcast receiver that keeps isConnected matching the
 * device's active network, and a helper that shows a network-error dialog. The receiver updates
 * the flag only after some caller registers it for connectivity broadcasts.
 */
package normerex.com;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

@SuppressWarnings("ALL")
public class Globals {
    public static final String TAG = "";
    public static final boolean DEBUG = false;
    public static final String RESPONSE_ERROR_MESSAGE = "An error encountered while loading data, please try again";

    public static String str_registrationId = "";

    public static String str_registrationId_new = "";

    public static int wifiStatus;
    public static String wifiStatusString;
    public static boolean isWifiAvailable;
    public static boolean isMobileDataAvailable;
    public static int airplaneModeStatus;
    /**
     * Starts as true, so code that reads it before any broadcast arrives treats the device as
     * online.
     */
    public static boolean isConnected = true;
    public static String gplaystore_link = "https://play.google.com/store/apps/details?id=com.example.cityapp";
    public static String gplus_link = "https://plus.google.com/u/0/b/000000000000000000000/";
    public static String facebook_link = "https://www.facebook.com/examplecity";
    public static String twitter_link = "https://twitter.com/examplecity";

    public static String server_link="http://service.example/app/AppUsers/update_GCM";
    public static String server_link_photo="http://media.example/new/uploads/";



    public static String city = "city";
    public static String state = "state";


    // Keeps isConnected in sync with the device's active network state
    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent arg1) {
            Log.i("BroadCast", "Is Connected =" + isConnected);
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which is why the check
            // below tests for null before isConnected.
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            Log.i("BroadCastReceiver", "Connected =" + isConnected);
            if (netInfo != null && netInfo.isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        }
    };

    /**
     * The context must be able to host a dialog window, such as an Activity. Because the dialog is
     * not cancelable, the back key and outside taps do nothing, and only the Ok button closes it.
     */
    public static void AlertForNetwork(Context TitleChangeActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TitleChangeActivity);
        builder.setTitle("Network error!");
        builder.setMessage("Network seems Unavailable! Please try after sometime.")
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });


        builder.create().show();
    }
}
