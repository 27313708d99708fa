/*
 * Lists sub-categories, one TextView per row showing getPcat11. getView inflates the row layout
 * only when no recycled view is passed. It stores a holder with the TextView in the view's tag and
 * reads that holder back for recycled views. Each row's text is reset on every call, so a recycled
 * row never shows stale text.
 */
package normerex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import normerex.com.R;
import normerex.com.models.SubCategory;

public class SubCategoryAdapter extends BaseAdapter {

    private Context context;

    class MyViewHolder {
        private TextView categoryName;
    }

    /**
     * Kept as passed; the count and items come from its current contents.
     */
    private ArrayList<SubCategory> allMonthsArrayList;

    public SubCategoryAdapter(Context context, ArrayList<SubCategory> allMonthsArrayList) {
        this.context = context;
        this.allMonthsArrayList = allMonthsArrayList;
    }

    @Override
    public int getCount() {
        return allMonthsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return allMonthsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout parameters on the layout's root are not resolved
            // against the list.
            view = mInflater.inflate(R.layout.list_sub_category_grid, null);
            // well set up the ViewHolder
            mViewHolder = new MyViewHolder();
            mViewHolder.categoryName = (TextView) view.findViewById(R.id.categoryName);
            // store the holder with the view.
            view.setTag(mViewHolder);
        } else {
            // we've just avoided calling findViewById() on resource everytime
            // just use the viewHolder
            mViewHolder = (MyViewHolder) view.getTag();
        }

        // The cast holds because getItem returns the list element itself.
        SubCategory category = (SubCategory) getItem(position);
        mViewHolder.categoryName.setText(category.getPcat11());


        return view;
    }


}
