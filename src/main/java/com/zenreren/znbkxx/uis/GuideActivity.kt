/*
 * Runs a three-page introduction in a ViewPager, with a row of three indicator views under it, and
 * then hands off to WelcomeActivity. initView builds the pages and the adapter, and every page
 * change goes through selectGuide, which restyles the indicators so that the current one is wide.
 * The last page calls back into onLogin, which clears the first-launch flag in the "firstEnter"
 * preferences and closes this screen.
 */
package com.zenreren.znbkxx.uis

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.R
import com.zenreren.znbkxx.base.BaseFragmentPagerAdapter
import com.zenreren.znbkk.base.base.BaseActivity as BaseMenuActivity
import com.zenreren.znbkxx.dialog.CommonDialog
import com.zenreren.znbkxx.guideFragmentView.GuideFragment1
import com.zenreren.znbkxx.guideFragmentView.GuideFragment2
import com.zenreren.znbkxx.guideFragmentView.GuideFragment3

class GuideActivity : BaseMenuActivity(), GuideFragment3.CallBackLogin {

    private lateinit var operate: LoginOperate

    private lateinit var commonDialog: CommonDialog

    private var mFragmentList: MutableList<Fragment>? = null

    private lateinit var mBaseFragmentPagerAdapter: BaseFragmentPagerAdapter

    private lateinit var viewPager: ViewPager

    override fun setLayout(): Int {
        return R.layout.activity_guide
    }

    override fun initView() {
        operate = LoginOperate(this);
        viewPager = findViewById(R.id.vp_guide)
        commonDialog = CommonDialog(this, this)
        // The order pages are added in is the index selectGuide uses: pages 0, 1 and 2 must line
        // up with view_guide1, view_guide2 and view_guide3.
        mFragmentList = ArrayList()
        mFragmentList?.add(GuideFragment1())
        mFragmentList?.add(GuideFragment2())
        // The third page gets this activity as its CallBackLogin, which is how onLogin is reached.
        mFragmentList?.add(GuideFragment3(this))
        mBaseFragmentPagerAdapter =
            BaseFragmentPagerAdapter(supportFragmentManager, mFragmentList as ArrayList<Fragment>)
        // ViewPager does not fire onPageSelected for the page shown at start, so the indicators
        // are set for page 0 by hand. This runs before the adapter is attached, but it only
        // touches the indicator views.
        selectGuide(0)
        viewPager.adapter = mBaseFragmentPagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Only a settled selection restyles the indicators; scroll progress and state
                // changes are ignored.
                selectGuide(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }

    /** The last page's button; the page finds it again through the activity after a re-creation. */
    override fun onLogin() {
        // The flag defaults to true, so an install that never stored it counts as a first entry;
        // mode 0 is private mode. Once the flag is false this block is skipped and nothing is
        // written.
        if (application.getSharedPreferences("firstEnter", 0).getBoolean("isFirst", true)) {
            sp = application.getSharedPreferences("firstEnter", 0)
            val edit = sp.edit()
            // apply writes asynchronously, so the value is in memory at once but may reach disk
            // after the activity has finished.
            edit.putBoolean("isFirst", false).apply()
        }
        startActivity(Intent(this, WelcomeActivity::class.java));
        // Finishing removes the guide from the back stack, so Back from WelcomeActivity does not
        // return here.
        finish();
    }

    /**
     * Highlights the indicator for position: that one becomes 24 by 8 dp with aibk_guide_b, and
     * the other two become 8 by 8 dp with aibk_guide_a. For example, position 1 makes view_guide2
     * wide and shrinks view_guide1 and view_guide3. Any position outside 0 to 2 leaves the
     * indicators as they were.
     */
    private fun selectGuide(position: Int){
        when(position){
            0->{
                val view1: View = findViewById<View>(R.id.view_guide1)
                val linearLayoutParams1 = view1.layoutParams
                // The layout params are changed in place and then set back on the view, which
                // makes the view lay itself out again at the new size.
                linearLayoutParams1.width = DensityUtils.dip2px(24f, this)
                linearLayoutParams1.height = DensityUtils.dip2px(8f, this)
                view1.layoutParams = linearLayoutParams1
                view1.setBackground(getDrawable(R.drawable.aibk_guide_b))
                val view2: View =
                    findViewById<View>(R.id.view_guide2)
                val linearLayoutParams2 = view2.layoutParams
                linearLayoutParams2.width = DensityUtils.dip2px(8f, this)
                linearLayoutParams2.height = DensityUtils.dip2px(8f, this)
                view2.layoutParams = linearLayoutParams2
                view2.setBackground(getDrawable(R.drawable.aibk_guide_a))
                val view3: View =
                    findViewById<View>(R.id.view_guide3)
                val linearLayoutParams3 = view3.layoutParams
                linearLayoutParams3.width = DensityUtils.dip2px(8f, this)
                linearLayoutParams3.height = DensityUtils.dip2px(8f, this)
                view3.layoutParams = linearLayoutParams3
                view3.setBackground(getDrawable(R.drawable.aibk_guide_a))
            }
            1->{
                val view1: View = findViewById<View>(R.id.view_guide1)
                val linearLayoutParams1 = view1.layoutParams
                linearLayoutParams1.width = DensityUtils.dip2px(8f, this)
                linearLayoutParams1.height = DensityUtils.dip2px(8f, this)
                view1.layoutParams = linearLayoutParams1
                view1.setBackground(getDrawable(R.drawable.aibk_guide_a))
                val view2: View =
                    findViewById<View>(R.id.view_guide2)
                val linearLayoutParams2 = view2.layoutParams
                linearLayoutParams2.width = DensityUtils.dip2px(24f, this)
                linearLayoutParams2.height = DensityUtils.dip2px(8f, this)
                view2.layoutParams = linearLayoutParams2
                view2.setBackground(getDrawable(R.drawable.aibk_guide_b))
                val view3: View =
                    findViewById<View>(R.id.view_guide3)
                val linearLayoutParams3 = view3.layoutParams
                linearLayoutParams3.width = DensityUtils.dip2px(8f, this)
                linearLayoutParams3.height = DensityUtils.dip2px(8f, this)
                view3.layoutParams = linearLayoutParams3
                view3.setBackground(getDrawable(R.drawable.aibk_guide_a))
            }
            2->{
                val view1: View = findViewById<View>(R.id.view_guide1)
                val linearLayoutParams1 = view1.layoutParams
                linearLayoutParams1.width = DensityUtils.dip2px(8f, this)
                linearLayoutParams1.height = DensityUtils.dip2px(8f, this)
                view1.layoutParams = linearLayoutParams1
                view1.setBackground(getDrawable(R.drawable.aibk_guide_a))
                val view2: View =
                    findViewById<View>(R.id.view_guide2)
                val linearLayoutParams2 = view2.layoutParams
                linearLayoutParams2.width = DensityUtils.dip2px(8f, this)
                linearLayoutParams2.height = DensityUtils.dip2px(8f, this)
                view2.layoutParams = linearLayoutParams2
                view2.setBackground(getDrawable(R.drawable.aibk_guide_a))
                val view3: View =
                    findViewById<View>(R.id.view_guide3)
                val linearLayoutParams3 = view3.layoutParams
                linearLayoutParams3.width = DensityUtils.dip2px(24f, this)
                linearLayoutParams3.height = DensityUtils.dip2px(8f, this)
                view3.layoutParams = linearLayoutParams3
                view3.setBackground(getDrawable(R.drawable.aibk_guide_b))
            }
        }
    }

    /**
     * Assigned only inside onLogin, before it is read there; reading it anywhere else first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sp: SharedPreferences
}
