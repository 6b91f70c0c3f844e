/*
 * Serves ViewPager pages from a fragment list: page i is the fragment at index i, and the page
 * count is the list's size. The list is kept as passed, not copied.
 */
package com.nordezo.jadeurban.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器
 */
public class MyViewpageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MyViewpageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
