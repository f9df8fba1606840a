/*
 * Supplies a caller-built list of fragments to a pager, one page per list entry, and uses each
 * page's position as its id.
 */
package com.teltavio.qtmm.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public MyViewPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // Commits an empty transaction on the given manager; allowing state loss means it does not
        // throw if the manager's state is already saved.
        fm.beginTransaction().commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The fragment pager looks up cached fragments by this id, so a page keeps the fragment
        // first created for its position even if the list later changes.
        return position;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
