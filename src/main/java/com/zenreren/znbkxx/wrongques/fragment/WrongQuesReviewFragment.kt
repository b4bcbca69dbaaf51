/*
 * Shows the wrong-question review screen. Each time the fragment resumes, it requests the
 * wrong-question summary and fills the total, new and reviewed counters. It then builds a
 * three-page ViewPager2, where each page is a WrongQuesListFragment given one entry of
 * reasonDistribut, and links a TabLayout to it through TabLayoutMediator. initView only styles the
 * static views. The request's disposal is kept in disposeWrongList so onPause can cancel it, which
 * gives one subscription for each resumed period.
 */
package com.zenreren.znbkxx.wrongques.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenreren.znbkk.base.base.BaseFragment
import com.zenreren.znbkk.base.net.BkApiMethods
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.setArialBlackTtf
import com.zenreren.znbkxx.wrongques.R

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

class WrongQuesReviewFragment : BaseFragment() {


    /**
     * Page index reapplied without animation after every reload.
     */
    var position: Int = 0 //当前显示的页码

    /**
     * Holds the dispose call for the current request; it is null when nothing is pending.
     */
    private var disposeWrongList: (() -> Unit)? = null

    /**
     * Kept so that a reload can detach the previous mediator before linking a new one.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun createLayout(): Int = R.layout.aibk_activity_wrongques

    override fun initView(view: View) {
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.INVISIBLE
        //tabLayout分割线
        val tabStrip = requireView().findViewById<TabLayout>(R.id.tbl_wrong).getChildAt(0) as LinearLayout
        // The cast relies on the TabLayout's first child being the LinearLayout that holds the tab
        // views, so the dividers appear between tabs.
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)//设置分割线的可见性
        tabStrip.dividerDrawable = AppCompatResources.getDrawable(requireContext(),R.mipmap.icon_divider_wrong)
        // LinearLayout divider padding is in pixels.
        tabStrip.dividerPadding = 20 //设置分割线的内边距
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_title)
        tvTitle.setTypeface(Typeface.createFromAsset(context?.assets, "fonts/cool_black.TTF"))

    }

    /**
     * 错题列表
     */
    private fun intWrongList() {
        // Sends an empty Paramas to the base URL. Only code 1 counts as success; any other code
        // shows the server's msg as a short toast.
        val bkApiMethods = BkApiMethods(requireContext())
        val param = BkApiMethods.Paramas()
        bkApiMethods.getWrongItemList("${URLConstant.BASE_URL_CNT}", param)
            .subscribe({
                if (it.code == 1) {
                    it.data.totalCounts
                    val tvDigit = requireView().findViewById<TextView>(R.id.tv_digit)
                    tvDigit.setArialBlackTtf()
                    tvDigit.text = it.data.totalCounts.toString()
                    val tvNumAdd = requireView().findViewById<TextView>(R.id.tv_num_add)
                    tvNumAdd.setArialBlackTtf()
                    requireView().findViewById<TextView>(R.id.tv_num_add).text =
                        it.data.newWrongQuesNum.toString()
                    val tvNumFinish = requireView().findViewById<TextView>(R.id.tv_num_finish)
                    tvNumFinish.setArialBlackTtf()
                    requireView().findViewById<TextView>(R.id.tv_num_finish).text =
                        it.data.reviewedNum.toString()
                    // A new adapter on every reload means pages are recreated from the latest
                    // response instead of reusing stale fragments.
                    val adapter: FragmentStateAdapter =
                        object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                            override fun createFragment(position: Int): Fragment {
                                val fragment = WrongQuesListFragment()
                                val bundle = Bundle()
                                // Indexes reasonDistribut by page, so the response needs at least
                                // three entries or this throws.
                                bundle.putParcelable("wrongList", it.data.reasonDistribut[position])
                                bundle.putInt("position", position)
                                fragment.arguments = bundle
                                return fragment
                            }

                            override fun getItemCount(): Int {
                                // Fixed at three to match the three tab labels below.
                                return 3

                            }

                        }
                    requireView().findViewById<ViewPager2>(R.id.vp).adapter = adapter
                    // Swiping is off, so pages change only when the linked tabs are tapped.
                    requireView().findViewById<ViewPager2>(R.id.vp).isUserInputEnabled = false
                    requireView().findViewById<ViewPager2>(R.id.vp)
                        .setCurrentItem(position, false)
                    // Without this, a second resume would leave two mediators driving the same
                    // TabLayout.
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator(
                        requireView().findViewById(R.id.tbl_wrong),
                        requireView().findViewById(R.id.vp)
                    ) { tab, position ->
                        tab.setCustomView(R.layout.aibk_item_tab_wrong)
                        // Page 0 is labelled difficult, page 1 is labelled knowledge point not
                        // mastered, and any other page is labelled careless.
                        tab.customView!!.findViewById<TextView>(R.id.tv_wrong_type)
                            .text = when (position) {
                            0 -> {
                                "难题"
                            }
                            1 -> {
                                "知识点未掌握"
                            }
                            else -> {
                                "粗心大意"

                            }
                        }

                        tab.customView!!.findViewById<TextView>(R.id.tv_num)
                            .setArialBlackTtf()
                        // The tab badge shows that reason's question count from the same response.
                        tab.customView!!.findViewById<TextView>(R.id.tv_num).text =
                            it.data.reasonDistribut[position].reasonQueCount.toString()
                    }
                    // Attaching creates one tab for each adapter item, three here.
                    tabMediator?.attach()

                } else {
                    ZenrerenUtils.showShort(requireContext(), it.msg)
                }
            }, {
                // Timeouts and refused connections show the network-timeout string; any other
                // error shows the server-error string.
                ZenrerenUtils.showShort(
                    requireContext(),
                    when (it) {
                        is TimeoutException, is SocketTimeoutException, is ConnectException -> getString(
                            R.string.aibk_network_timeout
                        )
                        else -> getString(R.string.aibk_server_sick)
                    }
                )
            }).also { d -> disposeWrongList = { d.dispose() } }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the counts refresh when the user returns to this screen.
        intWrongList()
    }

    override fun onPause() {
        super.onPause()
        // Cancels a request still in flight so its callbacks don't touch a paused view.
        disposeWrongList?.invoke()
        disposeWrongList = null
    }
}
