/*
 * Declares a Retrofit call that uploads a bank-transfer proof image as a multipart POST and parses
 * the reply as AppModel.
 */
package normerex.com.Singleton;

import okhttp3.MultipartBody;

import normerex.com.models.AppModel;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AdminAPI {
    /**
     * The part names differ from the parameter names: for example, storeName is sent as
     * seller_email.
     */
    @Multipart
    @POST(ApiURLs.AddBankTransferImage)
    Call<AppModel> addImage(@Part("key") String key,
                            @Part("seller_email") String storeName,
                            @Part("cus_uid") String uid,
                            @Part("invidd") String invidd,
                            @Part MultipartBody.Part file);
}
