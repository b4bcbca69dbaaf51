package com.zenreren.znbkk.base.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages the given fragments in order; only the current one is resumed unless another behaviour is given.
 */
open class KBaseFragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager, private val fragments: List<Fragment>, behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) : FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
