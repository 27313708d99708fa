/*
 * Lists the user's favourite sellers in a ListView. When the view is created, the server is called
 * only if both favourite preferences and a user are stored. The call uses Retrofit 1 with the
 * first stored user's id. The JSON reply is checked for a status of "1", then parsed with Gson
 * into a Seller whose seller list feeds a SellerAdapter. Typing in the search box filters that
 * adapter, and the backspace icon trims the last character. loadMoreSellerList fetches a further
 * page for the selected city and appends it to the same list. Both callbacks write their results
 * into the shared jObj, status and total fields.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import normerex.com.models.User;
import normerex.com.models.User_detail;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class TabFavourites extends Fragment {
    private String message1;
    private ListView mListViewSeller;
    private SharedPreferences mPref;
    private Seller sellerList;
    private Button mButtonLoad;

    /**
     * Count of sellers held after a page is appended, compared with the server's total_seller.
     */
    private int totalSize;
    private Context mContext;
    private ProgressDialog loading;
    private ProgressDialog loadingMore;
    private SellerAdapter sellerAdapter;
    /**
     * The selected city from preferences, sent as a parameter when loading more sellers.
     */
    private String mSeller;
    private int sellerID;
    private int nextSellerID;
    private AutoCompleteTextView mAutoSearch;
    private ImageView mImageViewBackSpace;
    /**
     * Raw total_seller and status strings from the latest reply, overwritten by each callback.
     */
    private String total;
    private JSONObject jObj;
    private String status;
    private String locationZ;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.tab_favourite_list, container, false);
        // The context comes from the container, so a null container would fail here.
        mContext = container.getContext();
        return inflater.inflate(R.layout.tab_favourite_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the keyboard hidden when the tab first appears, even though it contains a search
        // box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // UIReferences must run before the listeners and before mPref is read below.
        UIReferences(view);
        UIEventListeners();
        getActivity().getIntent();

        // An empty string means no city has been chosen.
        mSeller = mPref.getString(Constants.PREF_SELECTED_CITY, "");

        String name = PrefUtils.getFav2(getActivity());
        String namez = PrefUtils.getFavourite(getActivity());
        // The server is called only when both favourite preferences are non-empty and a user is
        // stored; otherwise a toast is shown and the list stays empty.
        if (namez.isEmpty() || name.isEmpty() || PrefUtils.getUser(getActivity()) == null) {
            Toast.makeText(mContext, "You do not have favourite stores!", Toast.LENGTH_SHORT).show();
        } else {

            getSellerList();
        }
    }

    private void UIEventListeners() {
        this.mAutoSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
                Log.i("arg", "" + arg0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filters on every keystroke. Until the first reply arrives the adapter is null, so
            // typing has no effect.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sellerAdapter != null)
                    sellerAdapter.getFilter().filter(s);
            }
        });
        mImageViewBackSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one character from the end: "abc" becomes "ab", and one or zero
                // characters become "".
                String str = mAutoSearch.getText().toString();
                if (str.length() > 1) {
                    String getText = str.substring(0, str.length() - 1);
                    mAutoSearch.setText(getText);
                }else  if(str.length() <= 1)
                {
                    mAutoSearch.setText("");
                }
                // setText puts the cursor at the start, so it is moved back to the end.
                mAutoSearch.setSelection(mAutoSearch.getText().length());
            }
        });

    }

    private void UIReferences(View view) {
        this.mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.mListViewSeller = (ListView) view.findViewById(R.id.rvlistView);
        this.mAutoSearch = (AutoCompleteTextView) view.findViewById(R.id.autoSearch);
        this.mImageViewBackSpace = (ImageView) view.findViewById(R.id.backspace);


        this.mButtonLoad = (Button) view.findViewById(R.id.buttonLoad);
    }


    /**
     * Retrofit 1 delivers these callbacks on the main thread on Android, so the callbacks update
     * views and dismiss the dialog directly.
     */
    private void getSellerList() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.ROOT_URL)
                .build();
        loading = new ProgressDialog(mContext);
        loading.setMessage("Please Wait... Loading data....");
        loading.show();
        // Not cancelable, so the dialog stays until the reply or the failure dismisses it.
        loading.setCancelable(false);
        RetrofitInterface restInterface = restAdapter.create(RetrofitInterface.class);


        User myDETAIL = PrefUtils.getUser(getActivity());
        // Requires the stored user to hold at least one detail entry. An empty list throws on
        // get(0).
        User_detail userDetail = myDETAIL.getUser().get(0);



                restInterface.seeFavourite(
                "start",

                userDetail.getUser_id(),
                new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response response, Response response2) {
                        // The raw reply bytes are decoded with the platform's default charset.
                        TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                        String mystring = new String(typedByteArray.getBytes());
                        // Reset so that an object parsed from an earlier reply cannot make this
                        // reply look valid.
                        jObj = null;


                        try {
                            jObj = new JSONObject(mystring);
                            // If parsing fails, jObj stays null and the reply counts as an error.
                            status = jObj.getString("status");
                            // total_seller is only logged on this path.
                            total = jObj.getString("total_seller");
                            Log.d("total",total);
                            Log.v("Response",mystring);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Dismissed before branching, so both the success and error branches leave
                        // no dialog open.
                        loading.dismiss();
                        // Comparing from the literal side stays safe when status is still null.
                        if (jObj != null && "1".equals(status)) {
                            Gson gson = new GsonBuilder().create();
                            // The same text is parsed a second time, now into Seller, whose seller
                            // list becomes the adapter's data.
                            sellerList = gson.fromJson(mystring, Seller.class);
                            final ArrayList<SellerDetail> sellerDetail = sellerList.getSeller();
                            sellerAdapter = new SellerAdapter(mContext, sellerDetail);
                            mListViewSeller.setAdapter(sellerAdapter);
                            mListViewSeller.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                    sellerList = (Seller) parent.getItemAtPosition(position);

                                    // Collects seven fields of the seller at the tapped position
                                    // (secondary store, email, address, id, logo, product count,
                                    // store name). The list is only logged.
                                    final ArrayList<String> sellerDeatilArray = new ArrayList<>();
                                    sellerDeatilArray.add(sellerList.getSeller().get(position).getSellerSecStore());
                                    sellerDeatilArray.add(sellerList.getSeller().get(position).getSellerEmail());
                                    sellerDeatilArray.add(sellerList.getSeller().get(position).getLocAddress());
                                    sellerDeatilArray.add(String.valueOf(sellerList.getSeller().get(position).getSellerID()));
                                    sellerDeatilArray.add(sellerList.getSeller().get(position).getSellerLogo());
                                    sellerDeatilArray.add(String.valueOf(sellerList.getSeller().get(position).getTotalProducts()));
                                    sellerDeatilArray.add(sellerList.getSeller().get(position).getSellerStore());
                                    Log.v("Response", sellerDeatilArray.toString());

                                }
                            });
                            // Records "1" as the selected tab only after a successful load.
                            mPref.edit().putString(Constants.PREF_SELECTED_TAB, "1").apply();
                        } else {
                            Toast.makeText(mContext, "Error!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String answer = error.toString();
                        loading.dismiss();
                        Toast.makeText(mContext, "Error!", Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * Requests the sellers after sellerID for the city in mSeller and appends them to the list
     * from getSellerList. It relies on sellerList and sellerAdapter having been set by an earlier
     * successful load.
     */
    private void loadMoreSellerList(int sellerID) {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.ROOT_URL)
                .build();


        RetrofitInterface restInterface = restAdapter.create(RetrofitInterface.class);
        restInterface.getSellerListNext(
                "start",
                mSeller,
                sellerID,
                new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response response, Response response2) {
                        TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                        String mystring = new String(typedByteArray.getBytes());
                        jObj = null;

                        try {
                            jObj = new JSONObject(mystring);


                            status = jObj.getString("status");
                            total = jObj.getString("total_seller");
                           message1=jObj.getString("message");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int totals=0;
                        // A missing, empty or "null" total leaves totals at 0. For example, "25"
                        // gives 25.
                        if(total!=null&&!total.equalsIgnoreCase("")&&!total.equalsIgnoreCase("null")) {
                            totals = Integer.parseInt(total);
                        }
                        if (status.equals("1")) {

                            Gson gson = new GsonBuilder().create();
                            Seller sellerLists = gson.fromJson(mystring, Seller.class);

                            int sellerID = sellerLists.getSeller().get(sellerLists.getSeller().size() - 1).getSellerID();
                           // The new page goes onto the end of sellerList's seller list, and the
                           // adapter is told to redraw.
                           sellerList.getSeller().addAll(sellerLists.getSeller());
                            sellerAdapter.notifyDataSetChanged();
                            totalSize = sellerList.getSeller().size();


                            // Hides the load button once everything is loaded. For example, 20
                            // held of 25 keeps it visible; after five more, 25 equals 25 and it is
                            // hidden.
                            if (totalSize == totals) {
                                loadingMore.dismiss();

                                mButtonLoad.setVisibility(View.GONE);
                            } else {

                                mButtonLoad.setVisibility(View.VISIBLE);
                                loadingMore.dismiss();
                            }

                        }

                    }


                    @Override
                    public void failure(RetrofitError error) {
                        String answer = error.toString();

                    }
                });


    }


}
