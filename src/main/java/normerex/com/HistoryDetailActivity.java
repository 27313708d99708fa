/*
 * Shows the products of one invoice chosen on the history screen. It reads the invoice id, date
 * and total that HistoryActivity saved in PrefUtils, fills the header with them, and formats the
 * total. If online, it fetches the invoice's products with Get_orderhistory. A status of "1" leads
 * to Gson mapping the body to HistoryDetail, storing it, and listing its products. Back simply
 * finishes the screen.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.HistoryDetailList;
import normerex.com.models.Hisory_Order;
import normerex.com.models.HistoryDetail;
import normerex.com.models.PrefUtils;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class HistoryDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView back;


    String status,pric;
    Hisory_Order hisory_order;
    HistoryDetail order_history_2_detail;

    ListView listview;
    ProgressDialog loading;


    ConnectionDetector cd;
    Boolean isInternetPresent=false;
    TextView order_id,order_date,total,status1;

    String Invoice_ID,Invoice_Date,Invoice_Total;


    String user_ID;


    private String rootUrl;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);


        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String url = mPref.getString(Constants.URL, "");
        rootUrl = Constants.URL;
        if ((url != null) && (!url.equals(""))) {
            rootUrl = url;
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.title);
        tv.setText("HISTORY DETAIL");
        TextView st = (TextView) toolbar.findViewById(R.id.step);
        st.setVisibility(View.INVISIBLE);


        // UIReferences must come first because it loads the Invoice_* values and finds the header
        // views used just below.
        UIReferences();
        UIEventListeners();

        order_id.setText(Invoice_ID);
        order_date.setText(Invoice_Date);

        // The stored total must be a numeric string, because parseFloat throws on null or on
        // non-numeric text.
        float price=Float.parseFloat(Invoice_Total);
        // The pattern groups digits by three and keeps no fraction digits, so the value is rounded
        // to a whole number using the default locale's separator. For example, 12345.6 shows as
        // "12,346".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String yourFormattedString = formatter.format(price);
        total.setText(yourFormattedString);



        // Unlike HistoryActivity, the connection check is made here rather than in UIReferences.
        cd= new ConnectionDetector(this);

        isInternetPresent = cd.isConnectingToInternet();

        if(isInternetPresent){
            get_historyDetails();
        }
        else {
            cd.showAlertDialog(HistoryDetailActivity.this, "Internet Connection",
                    "You don't have internet connection.", true);
        }




    }



    private void UIReferences() {

        Invoice_ID= PrefUtils.getInvoice_ID(HistoryDetailActivity.this);
        Invoice_Date= PrefUtils.getInvoice_Date(HistoryDetailActivity.this);
        Invoice_Total= PrefUtils.getInvoice_Total(HistoryDetailActivity.this);

        listview=(ListView)findViewById(R.id.listview);
        order_id=(TextView)findViewById(R.id.order_id);
        order_date=(TextView)findViewById(R.id.order_date);
        total=(TextView)findViewById(R.id.total);
        back=(ImageView) toolbar.findViewById(R.id.back);

    }


    private void UIEventListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // HistoryActivity does not finish when it opens this screen, so finishing returns to it.
        this.finish();

    }


    private void get_historyDetails() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(rootUrl).build();



        try{
            loading = new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        }
        catch (Exception e){}

        RetrofitInterface requestInterface = restAdapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + requestInterface);


        // The invoice id saved by the history list selects which order's products are returned.
        requestInterface.Get_orderhistory(Invoice_ID,"go", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                Log.e("status", resp);
                String s = new String(((TypedByteArray) result.getBody()).getBytes());

                try {
                    JSONObject jObj = new JSONObject(s);
                    // As on the history screen, a parse failure leaves status unchanged and skips
                    // filling the list.
                    status = jObj.getString("status");
                    Log.e("Response", ""+status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For any other status, the header still shows the stored id, date and total, but
                // the product list stays empty.
                if ("1".equals(status)) {


                    order_history_2_detail = new GsonBuilder().create().fromJson(s, HistoryDetail.class);

                    PrefUtils.setorder_history_detail(order_history_2_detail, HistoryDetailActivity.this);
                    HistoryDetailList adapter=new HistoryDetailList(HistoryDetailActivity.this,order_history_2_detail.getProduct());
                    listview.setAdapter(adapter);

                }
                // The dialog is dismissed after the list is filled, on both status outcomes.
                loading.dismiss();




            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());

                loading.dismiss();


            }

        });
    }

}
