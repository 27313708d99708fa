package normerex.com.Singleton;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class Constants extends AppCompatActivity {

    public static String BASE_URL = "http://shop.example";

    public static String ROOT_URL = "http://www.shop.example";
    /**
     * Also used as the preference key under which the selected store URL is saved.
     */
    public static String URL = "https://shop.example";
    //firebase token
    public static final String FIREBASE_TOKEN = "firebase token";

    public static String PREF_SELECTED_CATEGORY = "preselectedcategory";
    public static String PREF_SELECTED_TAB = "preselectedtab";
    public static String PREF_SELECTED_CITY = "selectedcity";

    public static String PREF_SELECTED_STORE = "selectedstore";


    public static int ACTIVITY_NAVIGATION = 1, ACTIVITY_PRODUCT_DETAIL = 2, ACTIVITY_CART = 3, ACTIVITY_SUB_CAT = 4;

    public enum Category {
        /**
         * IDs are fixed in each constructor call and start at 1, so use getCatID() rather than
         * ordinal(). For example, CLOTHING.ordinal() is 0 but its catID is 1.
         */
        CLOTHING(1), ELECTRONICS(2), FLORIST(3), FOODS(4), FOOTWEAR(5), FURNITURE(6), GIFTS(7), GROCERY(8), ICECREAM(9), JEWELLERY(10), KITCHEN(11), MEDICAL(12), MOBILE(13), OPTICAL(14), RESTAURANT(15);
        private int catID;

        Category(int catID) {
            this.catID = catID;
        }

        public int getCatID() {
            return catID;
        }
    }

    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * All four are requested in one call whenever write access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
            // Returns false right after asking. The user's answer arrives later in the activity's
            // permission result callback with request code 1.
            return false;
        }
        return true;
    }

}
