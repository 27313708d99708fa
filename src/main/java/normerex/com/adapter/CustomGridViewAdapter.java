package normerex.com.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import normerex.com.Singleton.Constants;
import normerex.com.models.Product_detail;

/**
 * Renders Product_detail items as grid cells from layout_gridview: the name, the category name,
 * the price, an optional struck-through mrp and an image loaded by Picasso. Each getView call
 * inflates a fresh cell and looks up its views, ignoring the passed view, so MyViewHolder lives
 * only for that call. Prices are shown as grouped whole numbers after an Rs prefix.
 */
public class CustomGridViewAdapter extends BaseAdapter {
    private Context context;

    class MyViewHolder {

        ImageView img;
        private TextView product_title;
        TextView price, mrp;
        private TextView brand;
    }

    ;
    private ArrayList<Product_detail> listPojo;

    public CustomGridViewAdapter(Context context, ArrayList<Product_detail> listPojo) {
        this.context = context;
        this.listPojo = listPojo;
    }

    @Override
    public int getCount() {
        return listPojo.size();
    }

    @Override
    public Object getItem(int position) {
        return listPojo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Product_detail rowItem = (Product_detail) getItem(position);


        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate a layout and add it to the root layout
        view = mInflater.inflate(R.layout.layout_gridview, null);
        MyViewHolder mViewHolder = new MyViewHolder();
        mViewHolder.product_title = (TextView) view.findViewById(R.id.product_title);
        mViewHolder.product_title.setText(rowItem.getProduct_name());

        mViewHolder.brand = (TextView) view.findViewById(R.id.brand);
        mViewHolder.brand.setText(rowItem.getCategory_name());

        mViewHolder.price = (TextView) view.findViewById(R.id.price);
        // The price stays 0 when it is null, empty or not parseable, so the cell then reads Rs 0.
        float newNum=0;
        try {
            if(rowItem.getPrice()!=null && !rowItem.getPrice().equals("")) {
                 newNum = Float.parseFloat(rowItem.getPrice());
            }
        } catch (NumberFormatException e) {
            // unparsable price is shown as 0
        }
        // The pattern drops decimals with half-even rounding and groups digits by three. For
        // example, a price of 2499.99 becomes Rs 2,500, and 1200000 becomes Rs 1,200,000, using
        // the default locale's grouping sign.
        DecimalFormat df = new DecimalFormat("#,###,###");
        String dx = df.format(newNum);
        String str2 = "Rs " + dx;
        mViewHolder.price.setText(str2);

        mViewHolder.mrp = (TextView) view.findViewById(R.id.mrp);
        // The mrp shows only when present, with the strike-through flag OR-ed onto the existing
        // paint flags. Otherwise GONE removes it from the layout.
        if (rowItem.getMrp() != null && !rowItem.getMrp().equals("")) {
            float newNum1 = Float.parseFloat(rowItem.getMrp());
            DecimalFormat df1 = new DecimalFormat("#,###,###");
            String dx1 = df1.format(newNum1);
            String str1 = "Rs " + dx1;
            mViewHolder.mrp.setVisibility(View.VISIBLE);
            mViewHolder.mrp.setText(str1);
            mViewHolder.mrp.setPaintFlags(mViewHolder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mViewHolder.mrp.setVisibility(View.GONE);
        }


        mViewHolder.img = (ImageView) view.findViewById(R.id.grid_image);


        String test = Constants.BASE_URL + "/" + rowItem.getImage1();

        // The image address is Constants.BASE_URL, a slash and the item's image1 path, and Picasso
        // fills the ImageView asynchronously.
        Picasso.with(context).load(Constants.BASE_URL + "/" + rowItem.getImage1()).into(mViewHolder.img);


        return view;
    }


}
