/*
 * Backs a tabbed pager with a prebuilt list of fragments, labeling tab i with the mode name of
 * titles entry i, so both lists must be in the same order.
 */
package com.bm.baoma.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bm.baoma.bean.FindModeObj;

import java.util.ArrayList;

/**
 * One fragment per tab; the tab label is the mode name of the matching FindModeObj.
 */
public class MyTabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<FindModeObj> titles;

    public MyTabPagerAdapter(ArrayList<Fragment> fragments, ArrayList<FindModeObj> titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, not a new one, so the list decides which fragment each page
        // shows.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, because getCount uses only the
        // fragment list's size.
        return titles.get(position).getMode_name();
    }
}
