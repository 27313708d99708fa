/*
 * FragmentPagerAdapter that gives a ViewPager one fragment per tab position, with the number of
 * tabs set by the caller. Positions 0 and 1 both yield a TabCategory, position 2 yields a
 * TabSeller, and any other position yields null.
 */
package normerex.com.adapter;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import normerex.com.TabCategory;
import normerex.com.TabNavigationActivity;
import normerex.com.TabSeller;

public class NavigationAdapter extends FragmentPagerAdapter {

    private Context myContext;
    /**
     * Returned by getCount, so values above 3 make the pager request positions that getItem
     * answers with null.
     */
    int totalTabs;

    public NavigationAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                Intent i = new Intent(myContext, TabNavigationActivity.class);
                myContext.startActivity(i);
                return new TabCategory();
            case 1:
                TabCategory category = new TabCategory();
                return category;
            case 2:
                TabSeller seller = new TabSeller();
                return seller;
            default:
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
