/*
 * Shows up to three images in a swipeable pager that opens at the image the user tapped. The
 * intent carries three image strings, the flags img1 to img3 marking which are present, and a
 * 1-based imagePos. The flagged strings are packed into images in their original order and passed
 * to MyCustomPagerAdapter. The start page is the tapped image's index within that packed array.
 */
package normerex.com;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import normerex.com.adapter.MyCustomPagerAdapter;

public class ImageSliderActivity extends AppCompatActivity {

    private String imageTxt1,imageTxt2,imageTxt3,imageTxt4;
    private int imgPos;
    ViewPager viewPager;
    /**
     * Stays empty when no flag is set, so the adapter then receives a zero-length array.
     */
    String[] images = {};
    MyCustomPagerAdapter myCustomPagerAdapter;

    private boolean img1;
    private boolean img2;
    private boolean img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);

        viewPager = (ViewPager) findViewById(R.id.viewPager);


            // A missing imagePos defaults to 0, which matches none of the branches below, so the
            // pager stays on page 0.
            imgPos = getIntent().getIntExtra("imagePos",0);
            imageTxt1=getIntent().getStringExtra("image");
            imageTxt2=getIntent().getStringExtra("image2");
            imageTxt3=getIntent().getStringExtra("image3");
            img1=getIntent().getBooleanExtra("img1",false);
            img2=getIntent().getBooleanExtra("img2",false);
            img3=getIntent().getBooleanExtra("img3",false);


        // The chain covers all seven non-empty flag combinations and always keeps the order image,
        // image2, image3.
        if(img1 == true && img2 == true && img3 == true){
            images = new String[] { imageTxt1,imageTxt2,imageTxt3};

        }

        else if(img1 == true && img2 == true) {
            images = new String[] { imageTxt1,imageTxt2};
        }

        else if(img2 == true && img3 == true) {
            images = new String[] { imageTxt2,imageTxt3};

        }

        else if(img1 == true && img3 == true) {
            images = new String[] { imageTxt1,imageTxt3};
        }
        else if(img1 == true) {
            images = new String[] { imageTxt1};
        }
        else if(img2 == true) {
            images = new String[] { imageTxt2};
        }
        else if(img3 == true) {
            images = new String[] { imageTxt3};
        }





        myCustomPagerAdapter = new MyCustomPagerAdapter(ImageSliderActivity.this, images);

        viewPager.setAdapter(myCustomPagerAdapter);


        // Maps the position to its index in the compacted array: the flagged images before it.
        if (imgPos == 1)
        {
            viewPager.setCurrentItem(0);

        }
        else if(imgPos ==2){

            // The second image is at index 1 only if the first is present. For example, img1 false
            // gives {imageTxt2, ...} and page 0.
            viewPager.setCurrentItem(img1 ? 1 : 0);


        }
        else if(imgPos==3){
            // Example: with img1 false and img2 true, the index is 0 + 1 = 1, which is imageTxt3's
            // slot in {imageTxt2, imageTxt3}.
            viewPager.setCurrentItem((img1 ? 1 : 0) + (img2 ? 1 : 0));

        }


    }
}
