/*
 * Reuses GuideFragment1's layout and its hidden enter button, changing only the picture and text
 * through two overrides.
 */
package com.zenreren.znbkxx.guideFragmentView;

import com.zenreren.znbkxx.R;

/**
 * Second page of the first-run guide.
 */
public class GuideFragment2 extends GuideFragment1 {

    @Override
    protected int image() {
        return R.drawable.guide_page_2;
    }

    @Override
    protected int text() {
        return R.string.guide_page_2;
    }
}
