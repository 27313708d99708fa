/*
 * ListView adapter for product rows with a quantity stepper. getView fills each row with name,
 * category, formatted price, an optional struck-through MRP and the image of a Product_detail. The
 * add button changes the saved cart in place. It reads the cart and product-type lists from
 * PrefUtils and raises the quantity at the same position by one, up to 9. It writes both lists
 * back and greys out and disables remove while that quantity is 1.
 */
package normerex.com.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import normerex.com.CartList;
import normerex.com.CartListArray;
import normerex.com.ProductType;
import normerex.com.R;
import normerex.com.Singleton.Constants;
import normerex.com.models.PrefUtils;
import normerex.com.models.Product_detail;

public class ProductWithQtyAdapter extends BaseAdapter {

    String Seller_emailTxt, productIdTxt, productTitleTxt, productImageTxt, productPriceTxt, productTotalPriceTxt;

    private CartListArray cartListArray;
    private Context context;
    private ArrayList<Product_detail> listPojo;
    private CartListArray myCartListArray;

    public ProductWithQtyAdapter(Context context, ArrayList<Product_detail> list) {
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
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        final Product_detail rowItem = (Product_detail) this.getItem(pos);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_listview_product_with_qty, null);

        final MyViewHolder finalHolder = new MyViewHolder();

        finalHolder.product_title = (TextView) view.findViewById(R.id.product_title);
        finalHolder.product_title.setText(rowItem.getProduct_name());

        finalHolder.brand = (TextView) view.findViewById(R.id.brand);
        finalHolder.brand.setText(rowItem.getCategory_name());

        finalHolder.add = (ImageView) view.findViewById(R.id.add);
        finalHolder.remove = (ImageView) view.findViewById(R.id.remove);

        finalHolder.quantity = (TextView) view.findViewById(R.id.quantity);

        finalHolder.price = (TextView) view.findViewById(R.id.price);

        if (PrefUtils.getCartList(context) != null && PrefUtils.getCartList(context).getCartListArrayList().size() != 0) {
            Log.i("position:", pos + " ");
        }

        String productprice = rowItem.getPrice();
        float productpriceValue = 0.0F;
        // A null or empty price shows as "Rs 0"; other text must parse as a float or parseFloat
        // throws.
        if (rowItem.getPrice() == null || productprice.equals("")) {
            productpriceValue = 0.0F;
        } else {
            productpriceValue = Float.parseFloat(rowItem.getPrice());
        }

        // Rounds to whole units with grouping, e.g. 1234567.6 becomes "1,234,568".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String productPriceINR = formatter.format(productpriceValue);

        finalHolder.price.setText("Rs " + productPriceINR);

        finalHolder.mrp = (TextView) view.findViewById(R.id.mrp);

        // MRP must be a number when present. When it is absent the view is hidden.
        if(rowItem.getMrp() != null && !rowItem.getMrp().equals("")){
            float productmrpValue = Float.parseFloat(rowItem.getMrp());
            DecimalFormat formatterMrp = new DecimalFormat("#,###,###");
            String productPriceINRmrp = formatterMrp.format(productmrpValue);

            finalHolder.mrp.setVisibility(View.VISIBLE);
            finalHolder.mrp.setText("Rs " + productPriceINRmrp);
            finalHolder.mrp.setPaintFlags(finalHolder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            finalHolder.mrp.setVisibility(View.GONE);
        }

        finalHolder.img = (ImageView) view.findViewById(R.id.grid_image);
        // The image path is appended to BASE_URL after a slash.
        Picasso.with(context).load(Constants.BASE_URL + "/" + rowItem.getImage1()).into(finalHolder.img);

        productIdTxt = rowItem.getProduct_name();
        productTitleTxt = rowItem.getProduct_name();
        productImageTxt = Constants.BASE_URL + "/" + rowItem.getImage1();
        productPriceTxt = rowItem.getPrice();
        Seller_emailTxt = rowItem.getSeller_email();


        // The listener captures this row's item, holder and position, so each click acts on the
        // same cart index.
        finalHolder.add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addProductToCart(rowItem.getProduct_name(), rowItem.getProduct_name(), Constants.BASE_URL + rowItem.getSeller_email() + "/" + rowItem.getImage1(), rowItem.getPrice(), rowItem.getSeller_email());
                // Nothing changes unless a saved cart exists and has an entry at this row's
                // position.
                if (PrefUtils.getCartList(context) != null && pos < PrefUtils.getCartList(context).getCartListArrayList().size()) {
                    CartListArray cartListArray = PrefUtils.getCartList(context);
                    // The cart entry is looked up by list position, so it is assumed that cart and
                    // product-type lists line up index for index with this adapter's list. A row
                    // past the end of the cart is left as it is.
                    int qty = Integer.parseInt(cartListArray.getCartListArrayList().get(pos).getQuantity());
                    ProductType productTypeList = PrefUtils.getProductTypeList(ProductWithQtyAdapter.this.context);
                    // The quantity is kept as text; at "9" the step is skipped, so 9 is the
                    // ceiling, while "8" becomes "9".
                    if (String.valueOf(qty).equalsIgnoreCase("9")) {
                    } else {
                        qty = qty + 1;
                        cartListArray.getCartListArrayList().get(pos).setQuantity(qty + "");
                        // Only the cart's size is checked above, so the product-type list must
                        // also hold an entry at pos or get throws.
                        productTypeList.getProductListArrayList().get(pos).setQuantity(qty + "");
                        finalHolder.quantity.setText(qty + "");
                        // Both lists are written back after the change, so the saved copies match
                        // the number now shown.
                        PrefUtils.setCartList(cartListArray, ProductWithQtyAdapter.this.context);
                        PrefUtils.setProductTypeList(productTypeList, ProductWithQtyAdapter.this.context);
                    }
                    // The check runs on the saved value after any step, e.g. "0" steps to 1 and
                    // disables remove in gray, while "3" steps to 4 and enables it in black.
                    if (cartListArray.getCartListArrayList().get(pos).getQuantity().equalsIgnoreCase("1")) {
                        finalHolder.remove.setClickable(false);
                        finalHolder.remove.setColorFilter(ProductWithQtyAdapter.this.context.getResources().getColor(R.color.gray));
                    } else {
                        finalHolder.remove.setClickable(true);
                        finalHolder.remove.setColorFilter(ProductWithQtyAdapter.this.context.getResources().getColor(R.color.black));
                    }
                }
            }
        });

        finalHolder.remove.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                removeProductFromCart();
            }
        });

        return view;
    }

    private void addProductToCart(String productIdTxt, String productTitleTxt, String productImageTxt, String productPriceTxt, String Seller_emailTxt) {
    }

    private void removeProductFromCart() {
    }

    /**
     * Created fresh in every getView and captured by the click listeners; it is never stored on
     * the row for reuse.
     */
    class MyViewHolder {
        private TextView product_title, brand, price, mrp;
        private ImageView img;
        private ImageView add,remove;
        TextView quantity;
    }
}
