/*
 * Serves a fixed list of fragments to a ViewPager by position, with getCount being the list size.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages from reaching the resumed state, so
 * a page's onResume fires when that page is shown.
 */
package com.zenreren.klgcourseware.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定页面列表的 Fragment 分页适配器
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragmentList;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
