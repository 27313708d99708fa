package normerex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import normerex.com.R;
import normerex.com.models.history_detail;

/**
 * Turns history_detail records into order-history rows from layout_history, showing the invoice
 * id, date, total and status. A new row is inflated on every getView call, ignoring the passed
 * view. Invoice id, date and status go through empty-string concatenation, so a null value appears
 * as the text null.
 */
public class CustomListViewHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<history_detail> listPojo;
    class MyViewHolder{
        private TextView order_id;
        private TextView order_date;
        private TextView total;
        private TextView status;
    }

    public CustomListViewHistoryAdapter(Context context, ArrayList<history_detail> listPojo) {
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


    public View getView(int position, View view, ViewGroup parent) {
        history_detail rowItem = (history_detail) getItem(position);


        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = mInflater.inflate(R.layout.layout_history, null);
        MyViewHolder mViewHolder = new MyViewHolder();
        mViewHolder.order_id = (TextView) view.findViewById(R.id.order_id);
        mViewHolder.order_id.setText(""+rowItem.getInvoice_id());

        mViewHolder.order_date = (TextView) view.findViewById(R.id.order_date);
        mViewHolder.order_date.setText(""+rowItem.getDate());

        mViewHolder.total = (TextView) view.findViewById(R.id.total);
        // The total stays 0 when it is null or empty, and the row then shows 0.
        float newNum = 0;
        if (rowItem.getTotal() != null && !rowItem.getTotal().equals("")) {
            newNum = Float.parseFloat(rowItem.getTotal());
        }
        // Formats the total with grouping, no decimals and no currency prefix. For example,
        // 15999.5 rounds half-even to 16,000.
        DecimalFormat df = new DecimalFormat("#,###,###");
        String dx = df.format(newNum);
        mViewHolder.total.setText(""+dx);

        mViewHolder.status = (TextView) view.findViewById(R.id.status);
        mViewHolder.status.setText(""+rowItem.getStatus());




        return view;
    }


}
