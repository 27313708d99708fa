/*
 * ListView adapter for a list of sellers that the user can narrow with a text filter on the store
 * name. originalData holds the full list passed in, and filteredData is the list that getCount,
 * getItem and getView read. The Filter's performFiltering builds a matching subset, and
 * publishResults swaps it into filteredData and refreshes the list. Each row shows a seller's
 * secondary store name, product count, address and logo. Tapping a row saves the store URL, store
 * name and seller email, then opens NavigationActivity and finishes the host activity.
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

public class FavouriteAdapter extends BaseAdapter {

    ArrayList<String> demo1 = new ArrayList<>();
    /**
     * Both lists start as the same object as seller; filtering only reassigns filteredData, to a
     * new match list or back to originalData, and never alters originalData.
     */
    ArrayList<SellerDetail> originalData = new ArrayList<>();
    ArrayList<SellerDetail> filteredData = new ArrayList<>();
    Context context;
    LayoutInflater inflter;
    private final ArrayList<SellerDetail> seller;
    /**
     * Default shared preferences for the context; a row click writes the store URL and selected
     * store name here.
     */
    private final SharedPreferences mPref;

    public FavouriteAdapter(Context activity, ArrayList<SellerDetail> seller) {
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
        view = inflter.inflate(R.layout.row_favourite, null);
        TextView textViewSeller = (TextView) view.findViewById(R.id.textViewSeller);
        TextView textViewCount = (TextView) view.findViewById(R.id.textViewCount);
        final TextView store = (TextView) view.findViewById(R.id.tvCitySellerList);
        LinearLayout linearLayoutSeller = (LinearLayout) view.findViewById(R.id.linearLayoutSeller);
        ImageView imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);

        // pos indexes filteredData, so after a filter it refers to the position in the filtered
        // list, not in the original one.
        final SellerDetail rowItem = (SellerDetail) this.getItem(pos);
        textViewSeller.setText(rowItem.getSellerSecStore());
        // The count is wrapped in parentheses, e.g. 12 shows as "(12)".
        textViewCount.setText("("+rowItem.getTotalProducts()+")");
        store.setText(rowItem.getLocAddress());

        // Lowercased for the hostname of the store URL built on click; a null store name throws
        // here, while the row is drawn.
        final String sellerStore=rowItem.getSellerStore().toLowerCase();
        final String sellerStoreSec=rowItem.getSellerSecStore();
        final String sellerLogo=rowItem.getSellerLogo();

        TextView btnFavourite = (TextView)view.findViewById(R.id.btnFavourite);
        btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // A null or empty logo path shows the bundled logo; otherwise the path is loaded from the
        // site root, with the bundled logo as a placeholder and no fade-in.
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
                // The context is cast to Activity for finish(), so the adapter must be built with
                // an Activity; any other Context throws ClassCastException on click.
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });
        return view;
    }

    /**
     * Each call returns a new Filter that shares this adapter's lists.
     */
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values is either a new list of matches or originalData itself, so an
                // empty query restores the full list.
                filteredData = (ArrayList<SellerDetail>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The length check below uses the untrimmed constraint, so an all-space query
                // reaches the loop with an empty filterString and matches every store, because any
                // string contains "".
                String  filterString = constraint.toString().trim();
                final ArrayList<SellerDetail> results1 = new ArrayList<>();
                ArrayList<SellerDetail> found;
                if (constraint != null && constraint.length() != 0 ) {

                    for (int i = 0; i < originalData.size(); i++) {
                        SellerDetail sellerDetail = originalData.get(i);
                        // The store name and the query are both lowercased, so case is ignored.
                        // Trimming means surrounding spaces are ignored.
                        if (sellerDetail.getSellerStore().toLowerCase().contains(filterString.toLowerCase()))
                        {
                            results1.add(sellerDetail);
                        }

                    }
                     // Only publishResults, on the UI thread, sets filteredData.
                     found = results1;

                } else {
                    // An empty query reuses originalData rather than copying it.
                    found = originalData;
                }

                results = new FilterResults();
                results.values = found;
                results.count =found.size();
                return results;
            }
        };

    }
}
