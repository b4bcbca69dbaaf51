package com.zenreren.znbkk.base.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Pages the given fragments in order.
 */
class KViewPagerAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>) : KBaseFragmentPagerAdapter(fm, fragments)
