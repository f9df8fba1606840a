/*
 * Fragment pager adapter that serves pages and tab titles from two parallel lists by position. The
 * page count comes from the fragments list alone, so titles needs at least as many entries.
 */
package com.android.base.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.base.controller.NoUseFragment;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    List<NoUseFragment> fragments;
    List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    protected BaseViewPagerAdapter() {
        super(null);
    }
}
