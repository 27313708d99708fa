/*
 * RecyclerView adapter that shows a grid of products from a caller-supplied list, one row per
 * Product_detail. onCreateViewHolder inflates the row and the ViewHolder caches its child views
 * once. onBindViewHolder fills each row with name, category, formatted price, an optional
 * struck-through MRP and the image for its position. Tapping a row stores the product id through
 * PrefUtils and opens ProductDetailActivity with only a "from" marker in the intent.
 */
package normerex.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import normerex.com.ProductDetailActivity;
import normerex.com.R;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_detail;

public class DeepLinkTestAdapter extends RecyclerView.Adapter<DeepLinkTestAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so getItemCount and each bind read the caller's current list.
     */
    private ArrayList<Product_detail> listPojo;

    public DeepLinkTestAdapter(Context context, ArrayList<Product_detail> list) {
        this.context = context;
        listPojo = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params resolve.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_test_gridview, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {

        holder.product_title.setText(listPojo.get(pos).getProduct_name());

        holder.brand.setText(listPojo.get(pos).getCategory_name());

        String productprice = listPojo.get(pos).getPrice();
        float productpriceValue = 0.0F;
        // A null or empty price shows as "Rs 0"; any other text must parse as a float, or
        // parseFloat throws NumberFormatException and the bind fails.
        if (listPojo.get(pos).getPrice() == null || productprice.equals("")) {
            productpriceValue = 0.0F;
        } else {
            productpriceValue = Float.parseFloat(listPojo.get(pos).getPrice());
        }

        // The pattern has no fraction digits, so the value is rounded half-even and grouped in
        // threes, e.g. 1234567.6 becomes "1,234,568".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String productPriceINR = formatter.format(productpriceValue);

        holder.price.setText("Rs " + productPriceINR);

        // MRP is parsed as a float, so a decimal value such as "99.5" is rounded like the price. The
        // else branch hides the view, so a recycled holder never keeps an old MRP.
        if(listPojo.get(pos).getMrp() != null && !listPojo.get(pos).getMrp().equals("")){

            float productmrpValue = Float.parseFloat(listPojo.get(pos).getMrp());

            DecimalFormat formatterMrp = new DecimalFormat("#,###,###");
            String productPriceINRmrp = formatterMrp.format(productmrpValue);

            holder.mrp.setVisibility(View.VISIBLE);
            holder.mrp.setText("Rs " + productPriceINRmrp);
            holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.mrp.setVisibility(View.GONE);
        }

        String imgUrl = Constants.BASE_URL + "/" + listPojo.get(pos).getImage1();
        // The image path is appended to BASE_URL after a slash, so getImage1 is expected to be
        // relative to that base.
        Picasso.with(context).load(Constants.BASE_URL + "/" + listPojo.get(pos).getImage1())
                .into(holder.img);

        // Each bind replaces the click listener, so a recycled holder opens the product of the
        // position it was last bound to.
        holder.android_custom_gridview_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product id goes into preferences rather than the intent, so the detail
                // screen depends on this write happening before startActivity.
                PrefUtils.setPro_ID(listPojo.get(pos).getProduct_id(), context);
                intent.putExtra("from", "tabTest");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listPojo.size();
    }

    /**
     * Resolves every child view once when the holder is created, so rebinding a recycled row does
     * no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView product_title, brand, price, mrp;
        ImageView img;
        LinearLayout android_custom_gridview_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            product_title = (TextView) itemView.findViewById(R.id.product_title);
            brand = (TextView) itemView.findViewById(R.id.brand);
            img = (ImageView) itemView.findViewById(R.id.grid_image);
            android_custom_gridview_layout = (LinearLayout) itemView.findViewById(R.id.android_custom_gridview_layout);
            price = (TextView) itemView.findViewById(R.id.price);
            mrp = (TextView) itemView.findViewById(R.id.mrp);

        }

    }
}
