/*
 * Supplies the pager's six pages and builds a new fragment from the page position whenever the
 * pager asks. getCount and the switch in getItem have to stay in step, so both cover positions 0
 * to 5.
 */
package com.quavalor.islam.sixkalmas;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class MyStatePagerAdapter extends FragmentStatePagerAdapter {
    private int NUM_ITEMS = 6;

    public MyStatePagerAdapter(FragmentManager fm) {
        super(fm);

    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FirstKalmaFrag();
            case 1:
                return new SecondKalmaFrag();
            case 2:
                return new ThirdKalmaFrag();
            case 3:
                return new FourthKalmaFrag();
            case 4:
                return new FifthKalmaFrag();
            case 5:
                return new SixthKalmaFrag();
            // A position outside 0 to 5 gets the first page's fragment instead of failing.
            default:
                return new FirstKalmaFrag();
        }
    }

}
