/*
 * ListView adapter for a list of sellers that can be narrowed by a text filter on the store name.
 * getCount, getItem and getView read filteredData, which starts as the list passed in. The Filter
 * builds a subset from originalData in performFiltering, and publishResults swaps it in and
 * refreshes. Both the row and its view-store button save the store URL, store name and seller
 * email to preferences, open NavigationActivity and finish the host activity, so the context must
 * be an Activity.
 */
package normerex.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import normerex.com.NavigationActivity;
import normerex.com.R;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.SellerDetail;

public class SellerAdapter extends BaseAdapter {

    ArrayList<String> demo1 = new ArrayList<>();
    /**
     * originalData and filteredData start as the caller's list; filtering reassigns filteredData
     * only and leaves originalData unchanged.
     */
    ArrayList<SellerDetail> originalData = new ArrayList<>();
    ArrayList<SellerDetail> filteredData = new ArrayList<>();
    Context context;
    LayoutInflater inflter;
    private final ArrayList<SellerDetail> seller;
    /**
     * Default shared preferences where both click handlers save the store URL and selected store
     * name.
     */
    private final SharedPreferences mPref;

    public SellerAdapter(Context activity, ArrayList<SellerDetail> seller) {
        this.context = activity;
        this.seller = seller;
        this.originalData = seller;
        filteredData = seller;
        inflter = (LayoutInflater.from(activity));
        mPref = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return filteredData.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.layout_seller_list, null);
        TextView textViewSeller = (TextView) view.findViewById(R.id.textViewSeller);
        TextView store = (TextView) view.findViewById(R.id.tvCitySellerList);
        // The address view is hidden, so the text set on it below is never shown.
        store.setVisibility(View.GONE);
        LinearLayout linearLayoutSeller = (LinearLayout) view.findViewById(R.id.linearLayoutSeller);
        TextView tvViewStore = (TextView) view.findViewById(R.id.tvViewStore);
        ImageView imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);

        // pos indexes filteredData, so while a filter is active it points into the filtered list.
        final SellerDetail rowItem = (SellerDetail) this.getItem(pos);
        textViewSeller.setText(rowItem.getSellerSecStore());
        store.setText(rowItem.getLocAddress());

        // Lowercased to form the host label of the store URL; a null store name throws while the
        // row is drawn.
        final String sellerStore=rowItem.getSellerStore().toLowerCase();
        final String sellerStoreSec=rowItem.getSellerSecStore();
        final String sellerLogo=rowItem.getSellerLogo();

        // Does the same steps as the row click below, so any change to one handler must be
        // repeated in the other.
        tvViewStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://"+ sellerStore +".normerex.in" ;
                mPref.edit().putString(Constants.URL, url).apply();
                mPref.edit().putString(Constants.PREF_SELECTED_STORE, sellerStoreSec).apply();
                PrefUtils.setSellerEmail(rowItem.getSellerEmail(), context);
                Intent intent = new Intent(context, NavigationActivity.class);
                // The cast needs the adapter's context to be an Activity; otherwise the click
                // throws ClassCastException.
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });



        // The bundled logo stands in for a null or empty path; otherwise the path is loaded from
        // the site root, with that logo as a placeholder.
        if(sellerLogo==null || sellerLogo.equals(""))
        {
            imageViewLogo.setImageResource(R.drawable.logo_main);
        }
        else if (sellerLogo != null) {
            Picasso.with(context).load("http://www.normerex.in/" + sellerLogo).placeholder(R.drawable.logo_main).noFade().into(imageViewLogo, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                }
            });
        }

        linearLayoutSeller.setOnClickListener(new View.OnClickListener() { // list layout
            @Override
            public void onClick(View v) {
                String url = "http://"+ sellerStore +".normerex.in" ;
                mPref.edit().putString(Constants.URL, url).apply();
                mPref.edit().putString(Constants.PREF_SELECTED_STORE, sellerStoreSec).apply();
                PrefUtils.setSellerEmail(rowItem.getSellerEmail(), context);
                Intent intent = new Intent(context, NavigationActivity.class);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });
        return view;
    }

    /**
     * Returns a new Filter on every call; all of them share this adapter's lists.
     */
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
             protected void publishResults(CharSequence constraint, FilterResults results) {
                // Either a new match list or originalData itself, which restores the full list
                // after an empty query.
                filteredData = (ArrayList<SellerDetail>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Trimming happens after the length check uses the raw constraint, so an all-space
                // query matches every store, because any name contains "".
                String  filterString = constraint.toString().trim();
                final ArrayList<SellerDetail> results1 = new ArrayList<>();
                ArrayList<SellerDetail> found;
                if (constraint != null && constraint.length() != 0 ) {

                                for (int i = 0; i < originalData.size(); i++) {
                                    SellerDetail sellerDetail = originalData.get(i);
                                    // The match is a substring of the lowercased store name,
                                    // with the query lowercased too, so case is ignored.
                                    if (sellerDetail.getSellerStore().toLowerCase().contains(filterString.toLowerCase()))
                                    {
                                        results1.add(sellerDetail);
                                    }

                                }
                                 // Only publishResults, on the UI thread, sets filteredData.
                                 found = results1;

                       } else {
                            // An empty query gives back the original list object, not a copy.
                            found = originalData;
                        }

                        results = new FilterResults();
                        results.values = found;
                        // The count mirrors the size of the list handed to publishResults.
                        results.count =found.size();
                        return results;
                    }
                };

        }
}
