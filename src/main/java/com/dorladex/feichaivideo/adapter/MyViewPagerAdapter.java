/*
 * Feeds a ViewPager from a fixed fragment array given by the caller. Each page position indexes
 * the array directly and the page count is its length, so the array order is the page order.
 */
package com.dorladex.feichaivideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyViewPagerAdapter extends FragmentPagerAdapter {


    Fragment[] TAB_FRAGMENTS;

    public MyViewPagerAdapter(FragmentManager fm, Fragment[] TAB_FRAGMENTS) {
        super(fm);
        this.TAB_FRAGMENTS = TAB_FRAGMENTS;
    }

    @Override
    public Fragment getItem(int position) {
        return TAB_FRAGMENTS[position];
    }

    @Override
    public int getCount() {
        return TAB_FRAGMENTS.length;
    }
}
