/*
 * Binds each grid cell to the icon and name at the same index of two parallel arrays. The names
 * array sets the count, so the images array must be at least as long.
 */
package normerex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import normerex.com.R;

/**
 * Category grid cells: icon and name, from parallel arrays.
 */
public class CategoryGridAdapter extends BaseAdapter {

    private Context context;
    private int[] images;
    private String[] names;

    public CategoryGridAdapter(Context context, int[] images, String[] names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name, not the icon.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as given. Its icon and text are both reset below, so nothing
        // from an earlier position shows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_category_grid, parent, false);
        }
        ((ImageView) view.findViewById(R.id.categoryImage)).setImageResource(images[position]);
        ((TextView) view.findViewById(R.id.categoryName)).setText(names[position]);
        return view;
    }
}
