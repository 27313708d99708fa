/*
 * Final checkout step: shows the cart total, lets the user pick one of two payment modes, and
 * places the order through two server requests in sequence. onCreate reads the user id and cart
 * from PrefUtils, sums the cart prices into in1 and fills the mode list. A list tap stores the
 * position in case_ID, where "11" means nothing is chosen yet. Pay builds billing, shipping and
 * cart JSON arrays into fields, and getProduct_List1 sends them with the total. Only a reply with
 * status "1" leads to getProduct_List2, which sends the chosen mode and, on status "1", opens
 * VariousPaymentActivity with the seller email and invoice id from that reply. Both requests share
 * the loading dialog and the status field.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.SingleListAdapter;
import normerex.com.models.PrefUtils;
import normerex.com.models.User_detail;
import normerex.com.payments.VariousPaymentActivity;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class PaymentActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Running sum of the cart prices, built once in onCreate; it is sent as the numeric order
     * total and formatted for total2. It starts at zero, so an empty cart gives 0.0.
     */
    double in1 = 0.0;

    /**
     * Shared by both requests; each request assigns a new dialog here, so it refers to whichever
     * request started last.
     */
    ProgressDialog loading;

    /**
     * Reply of the second request, kept so the success branches can read seller_email and invidd
     * after the status check.
     */
    JSONObject jObj;
    private SharedPreferences mPref;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * status is written by both requests' callbacks and set to null when a reply cannot be read,
     * so a stale "1" never carries over; oid comes only from the second reply.
     */
    String status, oid;

    private TextView step;

    private ImageView back;

    SingleListAdapter adapter;
    private List<String> data;

    TextView pay, total2;
    ListView lvMain;
    /**
     * case_ID holds the chosen list position as text; "11" is the no-choice marker, set in
     * onCreate and checked by the pay button.
     */
    String user_ID, case_ID, pric;
    private String rootUrl;

    /**
     * Billing, shipping and cart arrays built by the pay button and read by getProduct_List1; each
     * is rebuilt on every tap.
     */
    JSONArray jsonArray, jsonArraybil, jsonArraysbil;

    /**
     * Cart loaded in onCreate; the pay button builds the cart array from this instance, not from a
     * fresh read.
     */
    private CartListArray myCartListArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        UIReferences();

        UIEventListeners();

        // Assumes at least one stored user; an empty list makes get(0) throw before the screen is
        // usable.
        ArrayList<User_detail> user_details = PrefUtils.getUser(PaymentActivity.this).getUser();
        user_ID = user_details.get(0).getUser_id();


        myCartListArray = PrefUtils.getCartList(this);

        CartListArray mycartlist = PrefUtils.getCartList(PaymentActivity.this);

        // Each price string is parsed as a double, so a non-numeric price throws
        // NumberFormatException and stops onCreate. For example, prices "500" and "250.75" leave
        // in1 at 750.75.
        for (int i = 0; i < mycartlist.getCartListArrayList().size(); i++) {

            CartList cartList = mycartlist.getCartListArrayList().get(i);

            pric = cartList.getProductPrice();
            double in = Double.parseDouble(pric);
            in1 = in1 + in;
        }

        // No decimal places in the pattern, so fractions are rounded for display: 1234.5 and 250
        // sum to 1484.5, shown as "Rs. 1,484" (DecimalFormat rounds half to even), while the
        // server still receives 1484.5.
        DecimalFormat df = new DecimalFormat("#,###,###");
        String ds = df.format(in1);

        total2.setText("Rs. " + ds);

        // Set before any tap is possible, so pressing pay without a choice is caught.
        case_ID = "11";

        data = new ArrayList<>();
        // fillData must run before the adapter is built; its order fixes positions 0 and 1, which
        // become case_ID.
        fillData();
        adapter = new SingleListAdapter(this, data);
        lvMain.setAdapter(adapter);

    }


    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-empty stored value under the Constants.URL key overrides the endpoint; otherwise
        // the constant itself is used as the base URL.
        String url = mPref.getString(Constants.URL, "");
        rootUrl = Constants.URL;
        if (url != null && !url.equals("")) rootUrl = url;

        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("PAYMENT");

        step = (TextView) toolbar.findViewById(R.id.step);
        step.setText("Step 3/3");

        back = (ImageView) toolbar.findViewById(R.id.back);

        total2 = (TextView) findViewById(R.id.total2);

        lvMain = (ListView) findViewById(R.id.list);
        pay = (TextView) findViewById(R.id.pay);

    }

    private void UIEventListeners() {

        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position becomes the mode code sent to the server: "0" for card or net
                // banking, "1" for cash on delivery, as listed by fillData.
                case_ID = position + "";

            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "11" marker blocks the order; any tapped position passes.
                if (case_ID.equalsIgnoreCase("11")) {

                    CustomToast("Choose the payment mode");
                } else {
                    // Connectivity is checked here before building the payload and again in
                    // getorder_Cat before sending.
                    cd = new ConnectionDetector(PaymentActivity.this);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {

                        //************************BillingAddress************************//
                        String bfname = PrefUtils.getfname(PaymentActivity.this);
                        String blname = PrefUtils.getlname(PaymentActivity.this);
                        String bmnumber = PrefUtils.getmnumber(PaymentActivity.this);
                        String bbaddress = PrefUtils.getaddress(PaymentActivity.this);
                        String bzip = PrefUtils.getzip(PaymentActivity.this);
                        String bcity = PrefUtils.getcity(PaymentActivity.this);
                        String bcountry = PrefUtils.getCountry(PaymentActivity.this);
                        String bemail = PrefUtils.getemail(PaymentActivity.this);

                        String bemailids = PrefUtils.getemail(PaymentActivity.this);

                        jsonArraybil = new JSONArray();
                        JSONObject jsonObjectbil = new JSONObject();
                        try {
                            // Concatenating with "" turns a null preference into the text "null",
                            // so the key is kept rather than dropped by put.
                            jsonObjectbil.put("bfn", "" + bfname);
                            jsonObjectbil.put("bln", "" + blname);
                            jsonObjectbil.put("bpn", "" + bmnumber);
                            jsonObjectbil.put("ba", "" + bbaddress);
                            jsonObjectbil.put("bpc", "" + bzip);
                            jsonObjectbil.put("bc", "" + bcity);
                            jsonObjectbil.put("bco", "" + bcountry);
                            // ta carries the displayed text with the "Rs. " prefix, grouping
                            // commas and rounding, for example "Rs. 1,500"; the numeric total is
                            // sent separately from in1.
                            jsonObjectbil.put("ta", total2.getText().toString());
                            jsonObjectbil.put("beid", "" + bemailids);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Each address array holds a single object, sent as an array of one.
                        jsonArraybil.put(jsonObjectbil);

                        //************************shippingAddress************************//
                        String sfname = PrefUtils.getshfname(PaymentActivity.this);
                        String slname = PrefUtils.getshlname(PaymentActivity.this);
                        String smnumber = PrefUtils.getshmnumber(PaymentActivity.this);
                        String sbaddress = PrefUtils.getshaddress(PaymentActivity.this);
                        String szip = PrefUtils.getshzip(PaymentActivity.this);
                        String scity = PrefUtils.getshcity(PaymentActivity.this);
                        String scountry = PrefUtils.getshCountry(PaymentActivity.this);

                        jsonArraysbil = new JSONArray();
                        JSONObject jsonObjectsbil = new JSONObject();
                        try {
                            jsonObjectsbil.put("dfn", "" + sfname);
                            jsonObjectsbil.put("dln", "" + slname);
                            jsonObjectsbil.put("dpno", "" + smnumber);
                            jsonObjectsbil.put("da", "" + sbaddress);
                            jsonObjectsbil.put("dpc", "" + szip);
                            jsonObjectsbil.put("dc", "" + scity);
                            jsonObjectsbil.put("dco", "" + scountry);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArraysbil.put(jsonObjectsbil);

                        //**************Cart Parameter************************\\
                        jsonArray = new JSONArray();

                        // One JSON object per cart item, in cart order; values are put as CartList
                        // returns them, without the "" conversion, so a null value leaves that key
                        // out.
                        for (int i = 0; i < myCartListArray.getCartListArrayList().size(); i++) {

                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("pid", myCartListArray.getCartListArrayList().get(i).getProductId());
                                jsonObject.put("pn", myCartListArray.getCartListArrayList().get(i).getProductName());
                                jsonObject.put("qt", myCartListArray.getCartListArrayList().get(i).getQuantity());
                                jsonObject.put("pr", myCartListArray.getCartListArrayList().get(i).getProductPrice());
                                jsonObject.put("img", myCartListArray.getCartListArrayList().get(i).getProductImage());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }

                        // The arrays travel through fields, so they must be built before this
                        // call.
                        getorder_Cat();

                    } else {
                        cd.showAlertDialog(PaymentActivity.this, "Internet Connection", "You don't have internet connection.", true);
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through the overridden onBackPressed, so the toolbar arrow and the system
                // back key lead to the same screen.
                PaymentActivity.this.onBackPressed();
            }
        });
    }


    private void getorder_Cat() {
        cd = new ConnectionDetector(PaymentActivity.this);
        isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {

            getProduct_List1();

        } else {
            cd.showAlertDialog(PaymentActivity.this, "Internet Connection", "You don't have internet connection.", true);
        }
    }

    @Override
    public void onBackPressed() {

        // Starts ShippingActivity anew and finishes this one instead of returning to whatever is
        // below it, so back always leads to the shipping step.
        Intent i = new Intent(this, ShippingActivity.class);
        startActivity(i);
        finish();
    }

    void fillData() {
        data.add("Credit / Debit / Net Banking");
        data.add("Cash on Delivery");
    }

    // Sends the chosen payment mode and opens the payment screen on success
    private void getProduct_List2() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(rootUrl).build(); // Rest Adapter class used for communication with the server side.

        try {
            //Progress Dialog for User Interaction
            loading = new ProgressDialog(PaymentActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {

        }
        RetrofitInterface mInterface = restAdapter.create(RetrofitInterface.class);  // Sending object creation to the interface
        // Sends the user id, the chosen mode code and the fixed "go" parameter.
        mInterface.Get_order_cas(user_ID, case_ID, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {

                //Server Response
                String server_response = new String(((TypedByteArray) s.getBody()).getBytes());

                // Reset before parsing; if the body is not JSON, jObj stays null, and a reply that
                // does not parse or lacks "status" or "oid" clears status, so no earlier "1" counts.
                jObj = null;
                try {
                    jObj = new JSONObject(server_response);
                    status = jObj.getString("status");
                    // A missing key throws here, so whenever status is "1" oid is non-null, which
                    // the checks below rely on.
                    oid = jObj.getString("oid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    status = null;
                }
                if ("1".equals(status)) {

                    // Both oid branches differ only in the toast text; a reply without
                    // seller_email or invidd is caught and leaves the user on this screen.
                    if (oid.equalsIgnoreCase("0")) {

                        CustomToast("Your order confirm.");

                        try {
                            String sell = jObj.getString("seller_email");
                            String invoic_id = jObj.getString("invidd");

                            Intent redi = new Intent(PaymentActivity.this, VariousPaymentActivity.class);
                            redi.putExtra("seller_email", sell);
                            redi.putExtra("invoice_id", invoic_id);
                            startActivity(redi);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (!oid.equalsIgnoreCase("0")) {

                        try {

                            CustomToast("Your order confirm!");

                            String sell = jObj.getString("seller_email");
                            String invoic_id = jObj.getString("invidd");

                            Intent redi = new Intent(PaymentActivity.this, VariousPaymentActivity.class);
                            redi.putExtra("seller_email", sell);
                            redi.putExtra("invoice_id", invoic_id);
                            startActivity(redi);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Dismissed for every successful reply; a status other than "1" ends without a
                // message.
                loading.dismiss(); //Stop the loading
            }

            @Override
            public void failure(RetrofitError error) {

                CustomToast("Order not confirmed, try again");
                loading.dismiss();  //Stop the loading
            }
        });
    }

    // Sends billing, shipping and cart details; continues with the payment mode on success
    private void getProduct_List1() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(rootUrl).build(); // Rest Adapter class used for communication with the server side.

        try {
            //Progress Dialog for User Interaction
            loading = new ProgressDialog(PaymentActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {

        }
        RetrofitInterface mInterface = restAdapter.create(RetrofitInterface.class);  // Sending object creation to the interface
        // The total goes as in1 + "", in Double.toString form: 750.75 stays "750.75", but 250
        // becomes "250.0".
        mInterface.Get_aprove_order(user_ID, jsonArraybil, jsonArraysbil, jsonArray, in1 + "", "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {

                Log.v("Response", "User ID:" + user_ID + "\n" + jsonArraybil + "\n" + jsonArraysbil + "\n" + jsonArray);

                //Server Response
                String server_response = new String(((TypedByteArray) s.getBody()).getBytes());

                try {
                    JSONObject obj = new JSONObject(server_response);
                    // A reply that is not JSON or lacks status sets status to null, so only an
                    // explicit "1" continues.
                    status = obj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                    status = null;
                }
                // Dismissed before getProduct_List2, which assigns a new dialog to the same field;
                // in the reverse order the new dialog would close and the old one stay shown.
                loading.dismiss();
                if ("1".equals(status)) {
                    getProduct_List2();
                }

            }

            @Override
            public void failure(RetrofitError error) {

                CustomToast("Order not confirmed, try again");
                loading.dismiss();  //Stop the loading
            }
        });
    }


    /**
     * Shows the message in a custom layout with the app logo, centred vertically for a short
     * duration; used for both prompts and request results.
     */
    protected void CustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.drawable.logo_main);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
