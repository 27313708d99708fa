package normerex.com.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Product image gallery, one image per URL.
 */
public class MyCustomPagerAdapter extends SliderAdapterFromWeb {

    public MyCustomPagerAdapter(Context context, String[] images) {
        // Copies the array into a new list; later changes to images are not seen.
        super(context, new ArrayList<>(Arrays.asList(images)));
    }
}
