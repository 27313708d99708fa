package normerex.com.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Slider pages of the home screen's banner 3, one full-width image per URL.
 */
public class SliderAdapterFromWeb3 extends SliderAdapterFromWeb {

    /**
     * Adds nothing to SliderAdapterFromWeb; behaviour is identical.
     */
    public SliderAdapterFromWeb3(Context context, ArrayList<String> imageUrls) {
        super(context, imageUrls);
    }
}
