/*
 * Feeds a fixed list of prebuilt fragments to a pager, taking the page count and each page
 * straight from that list.
 */
package com.video.tomp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.video.tomp.base.BaseFragment;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);

        this.fragments = fragments;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the held instance itself, so each position always maps to the same fragment.
        return this.fragments.get(position);
    }

}
