/*
 * Supplies ViewPager pages built on demand. Each page is a new ImageView stretched to fill the
 * pager and loaded asynchronously by Picasso from its URL. The view is added to the container and
 * returned as the page's key object.
 */
package normerex.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Slider pages, one full-width image per URL.
 */
public class SliderAdapterFromWeb extends PagerAdapter {

    private Context context;
    /**
     * Kept as passed, not copied; getCount reads its current size.
     */
    private ArrayList<String> imageUrls;

    public SliderAdapterFromWeb(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its view, so the check is plain identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(context).load(imageUrls.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes a page's view once the pager drops it; a later visit to that position builds and
        // loads a new one.
        container.removeView((View) object);
    }
}
