/*
 * Fetches the current user's favourite sellers from the server and lists them in rvFavouriteList
 * through FavouriteAdapter. getSellerList takes the first stored user's ID, shows a progress
 * dialog the user cannot cancel, and sends "start" with that ID through Retrofit to the fixed
 * Constants.ROOT_URL. A JSON reply with status "1" is mapped by Gson into Seller. Its seller list
 * backs the adapter, and its last entry sets sellerID. onCreate sets the layout and then runs
 * UIReference and UIListeners, in that order.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.FavouriteAdapter;
import normerex.com.models.PrefUtils;
import normerex.com.models.Seller;
import normerex.com.models.SellerDetail;
import normerex.com.models.User_detail;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class FavouriteActivity extends AppCompatActivity {

    ProgressDialog loading;
    ListView rvFavouriteList;
    private AutoCompleteTextView mAutoSearch;
    private ImageView mImageViewBackSpace;
    private Seller sellerList;
    private JSONObject jObj;
    private int sellerID;
    String status, total;
    FavouriteAdapter favouriteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);


        UIReference();
        UIListeners();

    }

    private void getSellerList() {

        // This uses the fixed Constants.ROOT_URL and ignores any URL saved in preferences.
        RestAdapter prod_adapter = new RestAdapter.Builder().setEndpoint(Constants.ROOT_URL).build();
        /*getting userid from shared prefrence*/
        ArrayList<User_detail> user = PrefUtils.getUser(FavouriteActivity.this).getUser();
        // Takes the first stored user, so an empty user list throws before the request starts.
        String userid = user.get(0).getUser_id();
        loading = new ProgressDialog(FavouriteActivity.this);
        loading.setMessage("Please Wait... Loading data....");
        loading.show();
        // The dialog cannot be cancelled, so only a callback's dismiss closes it.
        loading.setCancelable(false);
        RetrofitInterface sell_interface = prod_adapter.create(RetrofitInterface.class);
        sell_interface.seeFavourite("start", userid, new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response arg0, Response arg1) {
                String response = new String(((TypedByteArray) arg0.getBody()).getBytes());
                jObj = null;
                try {
                    jObj = new JSONObject(response);
                    status = jObj.getString("status");
                    // status is assigned before total_seller is read. A reply without total_seller
                    // therefore still sets status and jObj and can reach the success branch.
                    total = jObj.getString("total_seller");
                    System.out.println(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not JSON leaves jObj null and counts as a status other than "1";
                // the non-cancelable dialog is dismissed first, on either outcome.
                loading.dismiss();
                if (jObj != null && "1".equals(status)) {
                    // Gson parses the whole body again into Seller, and its seller list becomes
                    // the adapter data.
                    sellerList = new GsonBuilder().create().fromJson(response, Seller.class);
                    ArrayList<SellerDetail> data = sellerList.getSeller();
                    // Keeps the ID of the last seller in the list; an empty seller list leaves it
                    // as it was.
                    if (!data.isEmpty()) {
                        sellerID = sellerList.getSeller().get(sellerList.getSeller().size() - 1).getSellerID();
                    }
                    // call now Set Adapter
                    favouriteAdapter = new FavouriteAdapter(FavouriteActivity.this, data);
                    rvFavouriteList.setAdapter(favouriteAdapter);
                }
            }

            @Override
            public void failure(RetrofitError arg0) {
                // On failure only the dialog is closed, and the list is left as it was.
                arg0.toString();
                loading.dismiss();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Keeps the default back behavior, which finishes this activity.
        super.onBackPressed();
    }

    private void UIListeners() {

    }

    private void UIReference() {


    }
}
