package normerex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import normerex.com.R;
import normerex.com.models.Category_detail;

/**
 * Shows Category_detail items as single-line rows from layout_listview. Each getView call inflates
 * a new row, ignoring the passed view, and fills cat_title with the category name.
 */
public class CustomListViewAdapter extends BaseAdapter {
    private Context context;
    class MyViewHolder {
        private TextView cat_title;
    }
    private ArrayList<Category_detail> listPojo;

    public CustomListViewAdapter(Context context, ArrayList<Category_detail> listPojo) {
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
        Category_detail rowItem = (Category_detail) getItem(position);



        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = mInflater.inflate(R.layout.layout_listview, null);
        MyViewHolder mViewHolder = new MyViewHolder();
        mViewHolder.cat_title = (TextView) view.findViewById(R.id.cat_title);
        // Leading spaces indent the name. The category id is kept as the title view's tag, so code
        // holding that view can read it back with getTag.
        mViewHolder.cat_title.setText("       " + rowItem.getCategory_name());
        mViewHolder.cat_title.setTag(rowItem.getCat_id());



        return view;
    }




}
