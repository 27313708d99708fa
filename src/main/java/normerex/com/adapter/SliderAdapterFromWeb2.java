package normerex.com.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Slider pages of the home screen's banner 2, one full-width image per URL.
 */
public class SliderAdapterFromWeb2 extends SliderAdapterFromWeb {

    /**
     * Adds nothing to SliderAdapterFromWeb; behaviour is identical.
     */
    public SliderAdapterFromWeb2(Context context, ArrayList<String> imageUrls) {
        super(context, imageUrls);
    }
}
