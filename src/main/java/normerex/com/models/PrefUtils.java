/*
 * Persists app state on Android in two ways: plain Strings go into the default SharedPreferences
 * under fixed keys, and model objects go through ComplexPreferences into named private files.
 * Every method is static, takes a Context and opens its store on each call, and the class holds no
 * fields of its own. String writers finish with SharedPreferences.Editor.commit, which writes
 * synchronously before returning, so each call blocks its thread. Some files are shared.
 * "my_catlist" holds the cart list and the product type entry under two keys. "my_category_Data"
 * is written by both setcategory_Data overloads under one key.
 */
package normerex.com.models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import normerex.com.CartListArray;
import normerex.com.ProductType;

public class PrefUtils {

    /**
     * Stores product_data in the "my_Product_Data" file under "Product_Data_value".
     * getProduct_Data reads that same file and key, and clearProduct_Data clears the same file.
     */
    public static void setProduct_Data(Product_Data product_data, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_Product_Data",
                Activity.MODE_PRIVATE);

        // The put is followed by an explicit commit, the two-step pattern every object writer in
        // this class repeats.
        complexPreferences.putObject("Product_Data_value",product_data);
        complexPreferences.commit();

    }

    /**
     * Reads back the entry that setProduct_Data last stored. The class argument tells getObject
     * which type to rebuild.
     */
    public static Product_Data getProduct_Data(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_Product_Data",
                Activity.MODE_PRIVATE);
        Product_Data product_data = complexPreferences.getObject("Product_Data_value", Product_Data.class);
        return product_data;
    }

    /**
     * clearObject takes no key, so ComplexPreferences decides which entries of "my_Product_Data"
     * it removes, not this method.
     */
    public static void clearProduct_Data(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_Product_Data",
                Activity.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Clears the "my_product_info_data" file that setproduct_info_data and getproduct_info_data
     * use further down, even though it sits apart from them here.
     */
    public static void clearproduct_info_data(Context context) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_product_info_data",
                Activity.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }


    /**
     * Saves a category id string under "Cat_ID" in the default SharedPreferences, replacing any
     * earlier value.
     */
    public static void setCat_ID(String cat, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        // Passing null here removes "Cat_ID", as SharedPreferences.Editor.putString specifies, and
        // geteCat_ID then returns "".
        editor.putString("Cat_ID", cat);
        // commit writes to disk before returning and yields a success flag, which this void method
        // does not pass back.
        editor.commit();
    }

    /**
     * Returns what setCat_ID stored, or "" when the key was never written. Callers must use the
     * name as it stands, with its extra "e".
     */
    public static String geteCat_ID(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Cat_ID", "");
    }

    /**
     * Follows the same put-then-commit pattern as setCat_ID under the key "Pro_ID".
     */
    public static void setPro_ID(String pro, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Pro_ID", pro);
        editor.commit();
    }

    /**
     * Pairs with setPro_ID and returns "" when "Pro_ID" is absent.
     */
    public static String getePro_ID(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Pro_ID", "");
    }

    /**
     * Stores Category_Data in "my_category_Data" under "category_Data_value". The
     * Category_DataArray overload further down writes the same file and key.
     */
    public static void setcategory_Data(Category_Data category_data, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_category_Data",
                Activity.MODE_PRIVATE);

        complexPreferences.putObject("category_Data_value",category_data);
        complexPreferences.commit();

    }

    /**
     * Reads the same key that getcategory_DataArray reads, but as Category_Data, so the two
     * getters view one stored entry through different classes.
     */
    public static Category_Data getcategory_Data(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_category_Data",
                Activity.MODE_PRIVATE);
        Category_Data category_data = complexPreferences.getObject("category_Data_value", Category_Data.class);
        return category_data;
    }

    /**
     * Clears "my_category_Data", the file shared by both setcategory_Data overloads and both
     * category getters.
     */
    public static void clearcategory_Data(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_category_Data",
                Activity.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * CartListArray and ProductType use the same file "my_catlist", under the keys
     * "value_catlist" and "value_producttype", so saving one leaves the other.
     */
    public static void setCartList(CartListArray cartlistarray, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_catlist",
                Activity.MODE_PRIVATE);

        // "value_catlist" is the key getCartList reads back; the product type entry in this file
        // uses "value_producttype".
        complexPreferences.putObject("value_catlist",cartlistarray);
        complexPreferences.commit();

    }

    /**
     * Rebuilds the CartListArray stored under "value_catlist". The local is named category_data
     * but holds the cart list.
     */
    public static CartListArray getCartList(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_catlist",
                Activity.MODE_PRIVATE);
        CartListArray category_data = complexPreferences.getObject("value_catlist", CartListArray.class);
        return category_data;
    }


    /**
     * Writes to the same file as setCartList, under its own key.
     */
    public static void setProductTypeList(ProductType productTypeList, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_catlist",
                Activity.MODE_PRIVATE);

        // "value_producttype" is the key getProductTypeList reads back from "my_catlist".
        complexPreferences.putObject("value_producttype",productTypeList);
        complexPreferences.commit();

    }

    /**
     * Reads "value_producttype" from "my_catlist" as a ProductType. Cart-list writes to this file
     * use a different key.
     */
    public static ProductType getProductTypeList(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_catlist",
                Activity.MODE_PRIVATE);
        ProductType category_data = complexPreferences.getObject("value_producttype", ProductType.class);
        return category_data;
    }

    /**
     * Calls clearObject once on "my_catlist", the single file that holds both the cart list and
     * the product type entry.
     */
    public static void clearCartListArray(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_catlist",
                Activity.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Saves fname under the key "fname". This setter and the ones after it follow the same
     * put-then-commit pattern on the default SharedPreferences.
     */
    public static void setfname(String fname, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("fname", fname);
        editor.commit();
    }

    /**
     * Returns "" when "fname" was never written.
     */
    public static String getfname(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("fname", "");
    }

    /**
     * Stored under "mnumber" exactly as given, since no format check happens here.
     */
    public static void setmnumber(String mnumber, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("mnumber", mnumber);
        editor.commit();
    }

    /**
     * Returns "" when "mnumber" was never written.
     */
    public static String getmnumber(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("mnumber", "");
    }

    /**
     * Stored under "address", and a null argument removes the key, so getaddress then returns "".
     */
    public static void setaddress(String address, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("address", address);
        editor.commit();
    }

    public static String getaddress(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("address", "");
    }

    /**
     * zip is kept as text under "zip", so any leading zeros survive because no number conversion
     * occurs.
     */
    public static void setzip(String zip, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("zip", zip);
        editor.commit();
    }

    public static String getzip(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("zip", "");
    }

    /**
     * Stored under "city", replacing the previous value.
     */
    public static void setcity(String city, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("city", city);
        editor.commit();
    }

    public static String getcity(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("city", "");
    }
    /**
     * The key is "Country" with a capital C. SharedPreferences keys are case-sensitive, so
     * "country" would be a separate entry.
     */
    public static void setCountry(String Country, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Country", Country);
        editor.commit();
    }

    public static String getCountry(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Country", "");
    }

    /**
     * Stored under "email" as given, with no validation.
     */
    public static void setemail(String email, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("email", email);
        editor.commit();
    }

    public static String getemail(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("email", "");
    }

    /**
     * Stored under "lname", separately from "fname".
     */
    public static void setlname(String lname, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("lname", lname);
        editor.commit();
    }

    public static String getlname(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("lname", "");
    }

    /**
     * The sh-prefixed setters from here to setshCountry mirror fname through Country under their
     * own keys, so the two sets of values never overwrite each other.
     */
    public static void setshfname(String shfname, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("shfname", shfname);
        editor.commit();
    }

    public static String getshfname(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("shfname", "");
    }

    public static void setshlname(String shlname, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("shlname", shlname);
        editor.commit();
    }

    public static String getshlname(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("shlname", "");
    }

    /**
     * Stored under "shmnumber", independent of "mnumber".
     */
    public static void setshmnumber(String shmnumber, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("shmnumber", shmnumber);
        editor.commit();
    }

    public static String getshmnumber(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("shmnumber", "");
    }

    /**
     * Stored under "shaddress", independent of "address".
     */
    public static void setshaddress(String shaddress, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("shaddress", shaddress);
        editor.commit();
    }

    public static String getshaddress(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("shaddress", "");
    }

    /**
     * Kept as text under "shzip", like "zip".
     */
    public static void setshzip(String shzip, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("shzip", shzip);
        editor.commit();
    }

    public static String getshzip(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("shzip", "");
    }

    public static void setshcity(String shcity, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("shcity", shcity);
        editor.commit();
    }

    public static String getshcity(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("shcity", "");
    }
    /**
     * "shCountry" keeps the capital C used by "Country".
     */
    public static void setshCountry(String shCountry, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("shCountry", shCountry);
        editor.commit();
    }

    public static String getshCountry(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("shCountry", "");
    }


    /**
     * Stores the Hisory_Order in "my_hisory_order" under "hisory_order_value". The spelling is
     * part of both the file name and the key, so changing it would leave earlier saved data
     * unread.
     */
    public static void sethisory_order(Hisory_Order hisory_order, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_hisory_order",
                Activity.MODE_PRIVATE);

        complexPreferences.putObject("hisory_order_value",hisory_order);
        complexPreferences.commit();

    }

    /**
     * Reads back what sethisory_order stored, rebuilt as Hisory_Order.
     */
    public static Hisory_Order gethisory_order(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_hisory_order",
                Activity.MODE_PRIVATE);
        Hisory_Order hisory_order = complexPreferences.getObject("hisory_order_value", Hisory_Order.class);
        return hisory_order;
    }

    /**
     * Clears "my_hisory_order", the file written by sethisory_order.
     */
    public static void clearhisory_order(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_hisory_order",
                Activity.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Stored under "Order_ID", which geteOrder_ID reads.
     */
    public static void setOrder_ID(String order_ID, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Order_ID", order_ID);
        editor.commit();
    }

    /**
     * Returns "" when "Order_ID" was never written.
     */
    public static String geteOrder_ID(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Order_ID", "");
    }


    /**
     * Stores User in "my_user" under "user_value". The lowercase name setuser pairs with the
     * capitalised getUser and clearUser.
     */
    public static void setuser(User user, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_user",
                Activity.MODE_PRIVATE);

        complexPreferences.putObject("user_value",user);
        complexPreferences.commit();

    }

    /**
     * Rebuilds the User saved by setuser from "user_value".
     */
    public static User getUser(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_user",
                Activity.MODE_PRIVATE);
        User user = complexPreferences.getObject("user_value", User.class);
        return user;
    }

    /**
     * Clears the "my_user" file that setuser and getUser share.
     */
    public static void clearUser(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_user",
                Activity.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }


    /**
     * login is kept as a String, not a boolean, so getlogin returns "" until this method has been
     * called.
     */
    public static void setlogin(String login, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("login", login);
        editor.commit();
    }

    public static String getlogin(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("login", "");
    }





    /**
     * Stores Con_info in "my_con_info" under "con_info_value", which getcon_info reads.
     */
    public static void setcon_info(Con_info con_info, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_con_info",
                Activity.MODE_PRIVATE);

        complexPreferences.putObject("con_info_value",con_info);
        complexPreferences.commit();

    }

    /**
     * Rebuilds the Con_info saved by setcon_info.
     */
    public static Con_info getcon_info(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_con_info",
                Activity.MODE_PRIVATE);
        Con_info con_info = complexPreferences.getObject("con_info_value", Con_info.class);
        return con_info;
    }


    /**
     * Stored under "Invoice_ID", a key separate from "Order_ID".
     */
    public static void setInvoice_ID(String Invoice_ID, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Invoice_ID", Invoice_ID);
        editor.commit();
    }

    public static String getInvoice_ID(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Invoice_ID", "");
    }


    /**
     * The date is kept as the caller's text, and nothing here parses or reformats it.
     */
    public static void setInvoice_Date(String Invoice_Date, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Invoice_Date", Invoice_Date);
        editor.commit();
    }

    public static String getInvoice_Date(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Invoice_Date", "");
    }

    /**
     * The total is kept as a String, so no numeric rounding or parsing happens in this class.
     */
    public static void setInvoice_Total(String Invoice_Total, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Invoice_Total", Invoice_Total);
        editor.commit();
    }

    public static String getInvoice_Total(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Invoice_Total", "");
    }

    /**
     * Clears "my_order_history_detail", the file that setorder_history_detail and
     * getorder_history_detail use below.
     */
    public static void clearorder_history_detail(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_order_history_detail",
                Activity.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Stores Product_info_Data in "my_product_info_data" under "product_info_data_value", the file
     * that clearproduct_info_data clears.
     */
    public static void setproduct_info_data(Product_info_Data product_info_data, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_product_info_data",
                Activity.MODE_PRIVATE);

        complexPreferences.putObject("product_info_data_value",product_info_data);
        complexPreferences.commit();

    }

    /**
     * Reads back what setproduct_info_data stored, rebuilt as Product_info_Data.
     */
    public static Product_info_Data getproduct_info_data(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_product_info_data",
                Activity.MODE_PRIVATE);
        Product_info_Data product_info_data = complexPreferences.getObject("product_info_data_value", Product_info_Data.class);
        return product_info_data;
    }


    /**
     * Stores HistoryDetail in "my_order_history_detail" under "order_history_detail_value".
     */
    public static void setorder_history_detail(HistoryDetail historyDetail, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_order_history_detail",
                Activity.MODE_PRIVATE);

        complexPreferences.putObject("order_history_detail_value",historyDetail);
        complexPreferences.commit();

    }

    /**
     * Rebuilds the HistoryDetail saved by setorder_history_detail.
     */
    public static HistoryDetail getorder_history_detail(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_order_history_detail",
                Activity.MODE_PRIVATE);
        HistoryDetail historyDetail = complexPreferences.getObject("order_history_detail_value", HistoryDetail.class);
        return historyDetail;
    }

    /**
     * This overload writes a Category_DataArray into the same "my_category_Data" file and
     * "category_Data_value" key as the Category_Data version, so both overloads share one entry.
     */
    public static void setcategory_Data(Category_DataArray category_data, Context mContext) {

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_category_Data",
                Activity.MODE_PRIVATE);

        complexPreferences.putObject("category_Data_value",category_data);
        complexPreferences.commit();

    }

    /**
     * Reads the shared category entry as Category_DataArray, whichever overload last wrote it.
     */
    public static Category_DataArray getcategory_DataArray(Context mContext) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "my_category_Data",
                Activity.MODE_PRIVATE);
        Category_DataArray category_data = complexPreferences.getObject("category_Data_value", Category_DataArray.class);
        return category_data;
    }


    /**
     * The key is "User_Location_For_Shop", not "location", so search for that name in stored
     * preferences.
     */
    public static void setLocation(String location, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("User_Location_For_Shop", location);
        editor.commit();
    }

    public static String getLocation(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("User_Location_For_Shop", "");
    }




    /**
     * Stored under the key "m-otp", which getMobile reads back.
     */
    public static void setMobile(String mobile, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("m-otp", mobile);
        editor.commit();
    }

    public static String getMobile(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("m-otp", "");
    }




    /**
     * The key is the plural "SellerEmails", though a single string is passed and stored.
     */
    public static void setSellerEmail(String sellerEmail, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("SellerEmails", sellerEmail);
        editor.commit();
    }

    public static String getSellerEmail(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("SellerEmails", "");
    }

    /**
     * Stored under "Install_Store_Name", which getRefStoreName reads.
     */
    public static void setRefStoreName(String name, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Install_Store_Name", name);
        editor.commit();
    }

    public static String getRefStoreName(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Install_Store_Name", "");
    }


    /**
     * Favourites are kept as one string under "Favs", and any list encoding inside it is left to
     * the caller.
     */
    public static void setFavourite(String name, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Favs", name);
        editor.commit();
    }

    public static String getFavourite(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Favs", "");
    }

    /**
     * "Favs2" is a separate entry, and writing it leaves "Favs" unchanged.
     */
    public static void setFav2(String favs2, Context mContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("Favs2", favs2);
        editor.commit();
    }

    public static String getFav2(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("Favs2", "");
    }
}
