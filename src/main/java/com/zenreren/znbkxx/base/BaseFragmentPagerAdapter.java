/*
 * Gives Java callers a public constructor over KBaseFragmentPagerAdapter, passing the manager and
 * fragment list straight through; it adds no behaviour.
 */
package com.zenreren.znbkxx.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.znbkk.base.base.KBaseFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments.
 */
public class BaseFragmentPagerAdapter extends KBaseFragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
