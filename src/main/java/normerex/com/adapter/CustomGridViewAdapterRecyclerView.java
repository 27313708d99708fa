package normerex.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import normerex.com.ProductDetailActivity;
import normerex.com.R;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_detail;

/**
 * Binds Product_detail items to RecyclerView rows from layout_gridview, showing the same name,
 * category, price, mrp and image as the grid adapter, with prices as grouped whole numbers after
 * Rs. ViewHolder finds a row's views once when the row is created, and onBindViewHolder fills them
 * for each position. When the adapter is built with from equal to 1, tapping a row stores the
 * product id and the item's store details, then opens ProductDetailActivity. Any other from value
 * leaves taps doing nothing.
 */
public class CustomGridViewAdapterRecyclerView extends RecyclerView.Adapter<CustomGridViewAdapterRecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Product_detail> listPojo;
    private SharedPreferences mPref;
    /**
     * Fixed at construction; only the value 1 turns on the open-detail click behaviour.
     */
    private final int from;
    /**
     * Every onCreateViewHolder call overwrites these fields, so they refer only to the most
     * recently created row.
     */
    View itemView;
    ViewHolder viewHolder;

    public CustomGridViewAdapterRecyclerView(Context context, ArrayList<Product_detail> listPojo, int from, RecyclerView recyclerView) {
        // The click handler writes the store address and the store name into these default shared
        // preferences.
        this.mPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        this.listPojo = listPojo;
        this.from = from;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.layout_gridview, parent, false);
        viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String productName = listPojo.get(position).getProduct_name();
        String categoryName = listPojo.get(position).getCategory_name();

        // Stays 0 when the price is null, empty or not a number, giving Rs 0.
        float newNum = 0;
        try {
            if (listPojo.get(position).getPrice() != null && !listPojo.get(position).getPrice().equalsIgnoreCase("")) {
                newNum = Float.parseFloat(listPojo.get(position).getPrice());
            }
        } catch (NumberFormatException e) {
            // unparsable price is shown as 0
        }

        DecimalFormat df = new DecimalFormat("#,###,###");
        String dx = df.format(newNum);
        String str2 = "Rs " + dx;
        holder.price.setText(str2);

        // The mrp is struck through and shown only when present, and hidden with GONE otherwise.
        // Both branches are needed because holders are reused across positions.
        if (listPojo.get(position).getMrp() != null && !listPojo.get(position).getMrp().equals("")) {
            float newNum1 = Float.parseFloat(listPojo.get(position).getMrp());
            DecimalFormat df1 = new DecimalFormat("#,###,###");
            String dx1 = df1.format(newNum1);
            String str1 = "Rs " + dx1;
            holder.mrp.setVisibility(View.VISIBLE);
            holder.mrp.setText(str1);
            holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mrp.setVisibility(View.GONE);
        }

        String test = Constants.BASE_URL + "/" + listPojo.get(position).getImage1();
        Picasso.with(context).load(Constants.BASE_URL + "/" + listPojo.get(position).getImage1()).into(holder.img);


        holder.product_title.setText(productName);
        holder.brand.setText(categoryName);

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // position.
        holder.gridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from == 1) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    PrefUtils.setPro_ID(listPojo.get(position).getProduct_id(), context);

                    String store = listPojo.get(position).getStore();
                    String storeName = listPojo.get(position).getStoreName();
                    // Puts the item's store value as a subdomain of the shop host. The address is
                    // saved under the key held in Constants.URL and the store name under
                    // PREF_SELECTED_STORE, each through its own asynchronous apply.
                    String storeUrl = "http://" + store + ".shop.example";
                    mPref.edit().putString(Constants.URL, storeUrl).apply();
                    mPref.edit().putString(Constants.PREF_SELECTED_STORE, storeName).apply();
                    intent.putExtra("from", "tabhome");
                    context.startActivity(intent);

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return listPojo.size();
    }

    /**
     * Static, so it keeps no reference to the adapter. Its six view lookups run once per created
     * row, not once per bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView product_title;
        private TextView brand;
        TextView price, mrp;
        ImageView img;
        private LinearLayout gridLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            product_title = (TextView) itemView.findViewById(R.id.product_title);
            brand = (TextView) itemView.findViewById(R.id.brand);
            price = (TextView) itemView.findViewById(R.id.price);
            img = (ImageView) itemView.findViewById(R.id.grid_image);
            mrp = (TextView) itemView.findViewById(R.id.mrp);
            gridLayout = (LinearLayout) itemView.findViewById(R.id.android_custom_gridview_layout);
        }


    }

}
