package normerex.com;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The state adapter may destroy fragments that are off screen and recreate them later through
 * getItem.
 */
public class Pager extends FragmentStatePagerAdapter {

    //integer to count number of tabs
    int tabCount;

    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount= tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                // Position 0 is the seller tab and position 1 is the ad tab.
                TabSeller tab1 = new TabSeller();
                return tab1;
            case 1:
                TabAd tab2 = new TabAd();
                return tab2;

            // Positions from 2 upward return null, so tabCount must not exceed 2.
            default:
                return null;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }
}
