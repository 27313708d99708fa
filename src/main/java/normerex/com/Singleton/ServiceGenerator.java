package normerex.com.Singleton;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 2 client of AdminAPI; the scalars converter comes first so String parts go as plain text.
 * Replies come on the main thread; a path naming no file sends an empty part.
 */
public class ServiceGenerator {

    /**
     * Builds a new Retrofit instance on every call; keep the returned AdminAPI rather than calling
     * this per request.
     */
    public static AdminAPI getAPIClass() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiURLs.BASE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(AdminAPI.class);
    }

    public static MultipartBody.Part prepareFilePart(String partName, String path) {
        // A null path throws NullPointerException here.
        File file = new File(path);
        RequestBody requestFile = file.isFile() ? RequestBody.create(MediaType.parse("image/*"), file)
                : RequestBody.create(MediaType.parse("image/*"), new byte[0]);
        // The part's filename is the last path segment: "/sdcard/a/proof.jpg" gives "proof.jpg".
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
