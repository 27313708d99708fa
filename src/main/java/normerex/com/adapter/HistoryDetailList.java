/*
 * ListView adapter that shows the items of one order-history entry, one row per HistorySubDetail
 * with its name, formatted price, image and quantity. getView inflates a new row on each call and
 * looks up its views into a new MyViewHolder. The list passed in is read directly by position.
 */
package normerex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import normerex.com.R;
import normerex.com.models.HistorySubDetail;

public class HistoryDetailList extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; getCount and getItem read the caller's list as it is at call time.
     */
    private ArrayList<HistorySubDetail> listPojo;

    public HistoryDetailList(Context context, ArrayList<HistorySubDetail> list) {
        this.context = context;
        listPojo = list;
    }

    @Override
    public int getCount() {
        return listPojo.size();
    }

    @Override
    public Object getItem(int i) {
        return listPojo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        HistorySubDetail stu = (HistorySubDetail) getItem(pos);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_order_history_detail, null);
        HistoryDetailList.MyViewHolder holder = new HistoryDetailList.MyViewHolder();

        holder.proname = (TextView) view.findViewById(R.id.proname);
        // Concatenating with "" turns the value into a String for setText.
        holder.proname.setText("" + stu.getName());

        holder.proprice = (TextView) view.findViewById(R.id.proprice);
        // Price must be a number; null or empty text throws.
        float productpriceValue = Float.parseFloat(stu.getPrice());

        // No fraction digits, so the price is rounded half-even and grouped, e.g. 2500.75 shows as
        // "2,501".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String productPriceINR = formatter.format(productpriceValue);

        holder.proprice.setText("" + productPriceINR);

        holder.ivTransactionImage = view.findViewById(R.id.ivTransactionImage);
        String imgUrl = stu.getImage();
        // The image value is loaded as a complete URL, with no base prefix, unlike the product
        // adapters that prepend BASE_URL.
        Picasso.with(context).load(imgUrl).into(holder.ivTransactionImage);

        holder.proquenty = (TextView) view.findViewById(R.id.proquenty);
        holder.proquenty.setText("" + stu.getQty());

        return view;
    }

    /**
     * Groups the row's views only within a single getView call; it is never attached to the row,
     * so nothing reuses it.
     */
    class MyViewHolder {
        private TextView proname, proprice, proquenty;
        private ImageView ivTransactionImage;
    }
}
