/*
 * Shows a searchable list of sellers fetched through Retrofit, plus a path that appends the next
 * page. onViewCreated wires the views and listeners, reads the stored city into mSeller and
 * requests the first page for the fixed value "All Stores". getSellerList reads status from the
 * raw JSON body, maps the body with Gson into Seller, records the last seller ID and fills the
 * ListView through SellerAdapter, whose filter follows the search box. loadMoreSellerList appends
 * the following sellers to the same Seller list and hides the load button once the list size
 * equals the server's total. A successful first load stores "1" as the selected tab for
 * TabNavigationActivity.
 */
package normerex.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.Singleton.Constants;
import normerex.com.adapter.SellerAdapter;
import normerex.com.models.PrefUtils;
import normerex.com.models.Seller;
import normerex.com.models.SellerDetail;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class TabSeller extends Fragment {

    private ListView mListViewSeller;
    /**
     * The Seller built from the first page. loadMoreSellerList appends to its getSeller() list,
     * and a row click replaces it with the clicked item.
     */
    private Seller sellerList;
    private AutoCompleteTextView mAutoSearch;
    private ImageView mImageViewBackSpace;
    private SellerAdapter sellerAdapter;
    /**
     * sellerID is the ID of the last seller on the first page; totalSize is the list size after a
     * load-more.
     */
    private int sellerID, nextSellerID, totalSize;
    /**
     * loading covers the first request and can be cancelled; loadingMore covers load-more and
     * cannot.
     */
    private ProgressDialog loading, loadingMore;
    private Context mContext;
    private SharedPreferences mPref;
    /**
     * Stored city, replaced by the location when it is the placeholder; loadMoreSellerList sends
     * it.
     */
    private String mSeller;
    private Button mButtonLoad;
    private String status, total, message1,locationZ;
    private JSONObject jObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflater.inflate(R.layout.tab_seller_list, container, false); //tab_seller_list
        // The fragment must be placed in a container; a null container would throw here.
        mContext = container.getContext();
        return inflater.inflate(R.layout.tab_seller_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard hidden when the page appears, even though the search box is on
        // screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        UIReferences(view);
        UIEventListeners();

        getActivity().getIntent();
        // Read before getSellerList, which may swap the placeholder for the location.
        mSeller = mPref.getString(Constants.PREF_SELECTED_CITY, "");
        getSellerList();
        // Created after the first request starts; loadMoreSellerList shows it, so that method must
        // not run before this point.
        loadingMore = new ProgressDialog(mContext);
        loadingMore.setMessage("Please Wait... Loading data....");
        loadingMore.setCancelable(false);
    }

    private void UIEventListeners() {
        mAutoSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first page arrives. Text typed before then is not
                // applied to the list once it loads.
                if (sellerAdapter != null) {
                    sellerAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                Log.i("arg", "" + arg0);
            }
        });

        mImageViewBackSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String updated;

                String thisString = mAutoSearch.getText().toString();

                // "abc" becomes "ab"; a single character or an empty box becomes "". The cursor is
                // then moved to the end of the new text.
                if (thisString.length() > 1) {
                    updated = thisString.substring(0, thisString.length() - 1);
                    mAutoSearch.setText(updated);
                    }
                else if (thisString.length() <= 1) {
                    mAutoSearch.setText("");
                }
                mAutoSearch.setSelection(mAutoSearch.getText().length());
            }
        });

    }

    private void UIReferences(View view) {
        mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mListViewSeller = (ListView) view.findViewById(R.id.listView);
        mAutoSearch = (AutoCompleteTextView) view.findViewById(R.id.autoSearch);
        mImageViewBackSpace = (ImageView) view.findViewById(R.id.backspace);
        mButtonLoad = (Button)view.findViewById(R.id.buttonLoad);
    }

    private void getSellerList() {
        // A new RestAdapter is built on Constants.ROOT_URL for each request.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.ROOT_URL).build();
        loading = new ProgressDialog(mContext);
        loading.setMessage("Please Wait... Loading data....");
        loading.show();
        loading.setCancelable(true);
        // Only loadMoreSellerList uses the resolved value; this request always asks for "All
        // Stores".
        if(mSeller.equalsIgnoreCase("Select your City"))
        {
            mSeller = PrefUtils.getLocation(getContext());
        }
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        api.getSellerList("start", "All Stores", new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response response, Response response2) {
                // Reads the raw body bytes and decodes them with the platform default charset.
                TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                String str = new String(typedByteArray.getBytes());
                jObj = null;
                try {
                    jObj = new JSONObject(str);
                    // If parsing fails, jObj stays null and the success branch is skipped.
                    status = jObj.getString("status");
                    // total_seller is only logged here; only loadMoreSellerList compares it with
                    // the list size.
                    total = jObj.getString("total_seller");
                    Log.d("total", total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a parsed body whose status is "1" fills the list.
                if (jObj != null && "1".equals(status)) {
                    loading.dismiss();

                    Gson gson = new GsonBuilder().create();
                    // Gson maps the whole body, so the JSON seller array must match the fields of
                    // Seller and SellerDetail.
                    sellerList = gson.fromJson(str, Seller.class);
                    ArrayList<SellerDetail> sellerDetailArrayList = sellerList.getSeller();

                    // The ID of the last seller on this page; an empty seller list leaves it as it
                    // was.
                    if (!sellerDetailArrayList.isEmpty()) {
                        sellerID = sellerList.getSeller().get(sellerList.getSeller().size()-1).getSellerID();
                    }

                    // The adapter is built on this page's list; search filtering runs through it.
                    sellerAdapter = new SellerAdapter(mContext, sellerDetailArrayList);
                    mListViewSeller.setAdapter(sellerAdapter);
                    loading.dismiss();

                    // getItemAtPosition returns whatever SellerAdapter.getItem returns, and the
                    // cast requires a Seller. Seven details of the seller at the clicked position
                    // are gathered, in order: secondary store, email, address, ID, logo, product
                    // count and store name. They are then logged.
                    mListViewSeller.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            sellerList = (Seller) parent.getItemAtPosition(position);
                            ArrayList<String> sellerParams = new ArrayList<String>();
                            sellerParams.add(sellerList.getSeller().get(position).getSellerSecStore());
                            sellerParams.add(sellerList.getSeller().get(position).getSellerEmail());
                            sellerParams.add(sellerList.getSeller().get(position).getLocAddress());
                            sellerParams.add(String.valueOf(sellerList.getSeller().get(position).getSellerID()));
                            sellerParams.add(sellerList.getSeller().get(position).getSellerLogo());
                            sellerParams.add(String.valueOf(sellerList.getSeller().get(position).getTotalProducts()));
                            sellerParams.add(sellerList.getSeller().get(position).getSellerStore());

                            Log.v("Response", sellerParams.toString());
                        }
                    });
                    // TabNavigationActivity turns the stored "1" into pager index 0.
                    mPref.edit().putString(Constants.PREF_SELECTED_TAB, "1").apply();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String res = error.toString();
                // On failure the dialog is closed and the error text is not shown.
                loading.dismiss();
            }
        });
    }

    /**
     * Fetches the sellers after sellerID (the API's last_id) and appends them to the list.
     */
    private void loadMoreSellerList(int sellerID) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.ROOT_URL).build();

        // Stays up until a success with status "1" or a failure closes it.
        loadingMore.show();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        api.getSellerListNext("start", mSeller, sellerID, new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response response, Response response2) {
                TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                String str = new String(typedByteArray.getBytes());
                jObj = null;
                try {
                    jObj = new JSONObject(str);
                    // status, total and message1 are fields, so a body that fails to parse leaves
                    // the values from the previous response in place.
                    status = jObj.getString("status");
                    total = jObj.getString("total_seller");
                    message1 = jObj.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int count;
                // A null, empty or "null" total counts as 0, and other text must be numeric or
                // parseInt throws. For example, "25" gives count 25.
                if(total!= null && !total.equalsIgnoreCase("") && !total.equalsIgnoreCase("null")) {
                    count = Integer.parseInt(total);
                }else {
                    count = 0;
                }
                if ("1".equals(status)) {

                    Gson gson = new GsonBuilder().create();
                    Seller sellerList1 = gson.fromJson(str, Seller.class);

                    sellerList1.getSeller().get(sellerList1.getSeller().size()-1).getSellerID();
                    // New sellers are appended to the first page's Seller list, and the adapter is
                    // told to redraw.
                    sellerList.getSeller().addAll(sellerList1.getSeller());
                    sellerAdapter.notifyDataSetChanged();

                    totalSize = sellerList.getSeller().size();
                    // Only an exact match hides the button. With a total of 25, a first page of 10
                    // plus 15 more gives 25 and hides it, while 20 leaves it visible.
                    if(totalSize == count)
                    {
                        loadingMore.dismiss();
                        mButtonLoad.setVisibility(View.GONE);
                    }else
                    {
                        mButtonLoad.setVisibility(View.VISIBLE);
                        loadingMore.dismiss();
                    }

                }
            }
            @Override
            public void failure(RetrofitError error) {
                // Closes the non-cancellable dialog so the screen does not stay blocked after a
                // failure.
                String res = error.toString();
                 loadingMore.dismiss();
            }
        });

    }
}
