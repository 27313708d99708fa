/*
 * Declares the Retrofit 1 service for the shop backend. Every method is an asynchronous
 * form-encoded POST: its @Field values become the request body, and the raw reply reaches the
 * Callback<Response> passed last. Paths are resolved against the endpoint of whichever RestAdapter
 * the caller builds, so the same interface serves both a root URL and per-store subdomains. Each
 * method sends a "key" field with its data. In the shown callers, the key is either a value from a
 * deep link or the literal "start". Callers parse the reply as JSON themselves and branch on its
 * "status" value.
 */
package normerex.com.Interface;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Each method returns void and takes a Callback, so in Retrofit 1 the request runs off the calling
 * thread. Success or failure is then delivered to that callback, which on Android runs on the main
 * thread.
 */
public interface RetrofitInterface {
     /**
      * Fields declared in an interface are implicitly public, static and final, so this is a
      * shared constant rather than per-instance state.
      */
     String url = "http://www.shop.example";
    @FormUrlEncoded
    @POST("/ws_normerex/login.php")
    void Login(@Field("email_id") String emailed, @Field("password") String paasword, @Field("key") String key, Callback<Response> cb);

    /**
     * The OTP, phone and userid travel in the same request as the account data, not in a separate
     * call.
     */
    @FormUrlEncoded
    @POST("/ws_normerex/signup.php")
    void signUp(@Field("email_id") String emailed
            , @Field("password") String paasword
            , @Field("name") String name
            , @Field("otp") String otp
            , @Field("userid") String userid
            , @Field("phone") String phone
            , @Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/category1.php")
    void Get_catlist1(@Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/category.php")
    void Get_catlist(@Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/product.php")
    void Get_prolist(@Field("category") String id
            , @Field("key") String key, Callback<Response> cb);

    /**
     * TestActivity calls this with a category from its deep link and empty strings for cat1, cat2
     * and cat3. Those three fields are sent present but blank.
     */
    @FormUrlEncoded
    @POST("/ws_normerex/lovelyproduct.php")
    void Get_prolist1(@Field("category") String id
            ,@Field("cat1") String cat1
            ,@Field("cat2") String cat2
            ,@Field("cat3") String cat3
            , @Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/productdetail.php")
    void Get_pro_detail(@Field("id") String id
            , @Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/fglogin.php")
    void Get_user(@Field("email") String email
            , @Field("image") String image
            , @Field("logintype") String logintype
            , @Field("userid") String userid
            , @Field("name") String name
            , @Field("key") String key, Callback<Response> cb);

    /**
     * The three JSONArray parameters are ordinary form fields, so each one goes out as its string
     * form, the array's JSON text, not as nested form data.
     */
    @FormUrlEncoded
    @POST("/ws_normerex/order.php")
    void Get_aprove_order(@Field("user_id") String id
            , @Field("billing_array") JSONArray add
            , @Field("delivery_array") JSONArray add2
            , @Field("order_info") JSONArray add3
            , @Field("total") String total
            , @Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/oh.php")
    void Get_history(@Field("uid") String uid
            , @Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/ohd.php")
    void Get_orderhistory(@Field("oid") String uid
            , @Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/contactus.php")
    void Get_contact(@Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/cod1.php")
    void Get_order_succes(@Field("user_id") String id
            , @Field("status") String order
            , @Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/cod.php")
    void Get_order_cas(@Field("user_id") String id
            , @Field("cod") String order
            , @Field("key") String key, Callback<Response> cb);

    /**
     * Sends the same filter fields as Get_prolist1 plus an extra "id" field, to a different
     * script.
     */
    @FormUrlEncoded
    @POST("/ws_normerex/lovelyproduct1.php")
    void Get_prolist_load(@Field("category") String id
            ,@Field("cat1") String cat1
            ,@Field("cat2") String cat2
            ,@Field("cat3") String cat3
            ,@Field("id") String cid
            , @Field("key") String key, Callback<Response> cb);


    @FormUrlEncoded
    @POST("/ws_normerex/first_page_slider/randome_product_slider.php")
    void FetchHomeProductList(@Field("key") String key, @Field("city") String city, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/view_ad_by_city_image1.php")
    void ShowAds1(@Field("key") String key, @Field("city") String city, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/view_ad_by_city_image2.php")
    void ShowAds2(@Field("key") String key, @Field("city") String city, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/view_ad_by_city_image3.php")
    void ShowAds3(@Field("key") String key, @Field("city") String city, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/view_ad_by_city_image4.php")
    void ShowAds4(@Field("key") String key, @Field("city") String city, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/view_ad_by_city_image5.php")
    void ShowAds5(@Field("key") String key, @Field("city") String city, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/view_ad_by_city_image6.php")
    void ShowAds6(@Field("key") String key, @Field("city") String city, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/give_seller_list_by_city.php")
    void getSellerList(@Field("key") String key, @Field("city") String city, Callback<Response> cb);

    /**
     * category_id is an int, and Retrofit writes its decimal text into the form body; for example,
     * 7 becomes category_id=7.
     */
    @FormUrlEncoded
    @POST("/ws_normerex/give_seller_list_by_category.php")
    void getSellerListByCategory(@Field("key") String key, @Field("city") String city, @Field("category_id") int category, Callback<Response> cb);


    /**
     * last_id is an int here, while getMoreProductListByCategory passes last_product_id as a
     * String. Both arrive at the server as plain text in the form body.
     */
    @FormUrlEncoded
    @POST("/ws_normerex/give_seller_list_by_city_next_20_demo.php")
    void getSellerListNext(@Field("key") String key, @Field("city") String city, @Field("last_id") int last_id, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/give_product_list_by_category.php")
    void getProductListByCategory(@Field("key") String key, @Field("city") String city, @Field("category_id") int category, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/give_product_list_by_category_next_16.php")
    void getMoreProductListByCategory(@Field("key") String key, @Field("city") String city, @Field("category_id") int category
            , @Field("last_product_id") String last_product_id, Callback<Response> cb);

    /**
     * slider1, slider2, slider3 and LoadSlidingImages all post the single key field to the same
     * script, so they build identical requests. TestActivity uses LoadSlidingImages and reads
     * android_slider_1 to android_slider_6 from the reply.
     */
    @FormUrlEncoded
    @POST("/ws_normerex/seller_slider_images.php")
    void slider1(@Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/seller_slider_images.php")
    void slider2(@Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/seller_slider_images.php")
    void slider3(@Field("key") String key, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/seller_slider_images.php")
    void LoadSlidingImages(@Field("key") String key, Callback<Response> cb);

    /**
     * autoSignUp and signUpOTP each send only key and phone, to different scripts. SignUpCheck
     * adds the otp field to the same pair.
     */
    @FormUrlEncoded
   @POST("/ws_normerex/signup_send_otp_after_30sec.php")
    void autoSignUp(@Field("key") String key,@Field("phone") String phone, Callback<Response> cb);

   @FormUrlEncoded
      @POST("/ws_normerex/signup_try_check.php")
    void SignUpCheck(@Field("key") String key,@Field("phone") String phone,@Field("otp") String otp, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/signup_try.php")
    void signUpOTP(@Field("key") String key, @Field("phone") String phone, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/view_favorite_store.php")
    void seeFavourite(@Field("key") String key, @Field("user_id") String user_id, Callback<Response> cb);

    @FormUrlEncoded
    @POST("/ws_normerex/add_favorite_store.php")
    void addToFavourite(@Field("key") String key, @Field("seller_email") String seller_email, @Field("user_id") String user_id, Callback<Response> cb);

    /**
     * Only key and seller_email are sent; the request carries no bank fields of its own.
     */
    @FormUrlEncoded
    @POST("/ws_normerex/seller_payment_info.php")
    void addBankDetails(@Field("key") String key, @Field("seller_email") String seller_email, Callback<Response> cb);

    /**
     * This path sits under /firebase rather than /ws_normerex, on the same endpoint.
     * ThankYouActivity calls it with the key "start".
     */
    @FormUrlEncoded
    @POST("/firebase/order_notification.php")
    void sendNotification(@Field("key") String key,Callback<Response> cb);
}
