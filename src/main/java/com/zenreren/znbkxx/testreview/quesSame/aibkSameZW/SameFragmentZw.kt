/*
 * Shows one writing question, chosen by index_A from sameQuesDetail: its prompt HTML goes into a
 * WebView with an optional source line and tappable images, and its answer items become pages of a
 * ViewPager. initView hides the unused panels of the shared split layout and calls
 * showQuestionView, which builds the page and then calls setChooseData to set up the two choice
 * tabs. The tabs, pager swipes, choose1 and choose2 all write the selected flags of the first two
 * items back into the shared sameQuesDetail model, so the tab highlight, pager position and model
 * stay in step.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.content.Context
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.base.KBaseFragmentPagerAdapter
import com.zenreren.znbkk.base.networkRequest.entity.ChildSame
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.KWebView
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools

/**
 * The activity property gets the JVM getter name getActivity_2 because a Kotlin property named
 * activity would otherwise generate getActivity(), which clashes with Fragment's own method.
 */
class SameFragmentZw(@get:JvmName("getActivity_2") val activity: AppCompatActivity, val sameQuesDetail: SameQuesDetail, val index_A: Int) :
    KBaseFragment() {
    /**
     * Pages for the answer ViewPager; showQuestionView clears and refills it, so running it again
     * does not append duplicate pages.
     */
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Assigned in initView; every other method looks views up through it, so none of them may run
     * before initView.
     */
    private lateinit var rootView: View
    override fun initView(view: View) {
        rootView = view
        // RlChildAnswerTitle starts hidden here and is shown again only by setChooseData when the
        // choice tabs apply.
        rootView.findViewById<RelativeLayout>(R.id.RlGifLoading).setVisibility(View.GONE)
        rootView.findViewById<RelativeLayout>(R.id.RlAudioPlayer).setVisibility(View.GONE)
        rootView.findViewById<RelativeLayout>(R.id.RlArticleView).setVisibility(View.GONE)
        rootView.findViewById<ConstraintLayout>(R.id.RlChildAnswerTitle).setVisibility(View.GONE)

        showQuestionView()
    }

    override fun createLayout(): Int {
        return R.layout.aibk_fragment_model_splitlayout
    }

    private fun showQuestionView() {
        //是否显示来源
        if (sameQuesDetail.get(index_A).tkModel.resource != null) {
            val resource = sameQuesDetail.get(index_A).tkModel.resource
            // An empty source string hides the information row, the same as a null source.
            if (!resource.isNullOrEmpty()) {
                rootView.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.IncludeQuesInformationView)
                    .findViewById<TextView>(R.id.TvSourceFrom).text =
                    "来源: $resource"
            } else {
                rootView.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.GONE
            }
        } else {
            rootView.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.GONE
        }


        val genreID = sameQuesDetail.get(index_A).tkModel.genreID
        // Only the first child's ask is shown; a first child that is not a ChildSame throws
        // ClassCastException, and an empty childList throws IndexOutOfBoundsException.
        var childAsk = (sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).childAsk
        // For genre 35 the prompt gets a bold heading from the paper_zw_introduction string and a
        // line break before it.
        if (genreID == 35) {
            childAsk = "<b>" + resources.getString(R.string.paper_zw_introduction) + "</b><br>" + childAsk
        }

        //1、style css
        childAsk= childAsk.replace("\u2014".toRegex(), "_")
        // This runs after em dashes have become underscores, so each run of 22 underscores shrinks
        // to one: a blank of 44 em dashes ends as 2 underscores, and a blank of 30 ends as 1 + 8 =
        // 9.
        childAsk= childAsk.replace("______________________".toRegex(), "_")
        // 样式使用宿主 Fragment 的 activity
        WebStyleUtils.showWebViewCssStyle(getActivity(), rootView.findViewById<KWebView>(R.id.WvAsk), childAsk, false);

        //2、js交互
        val imageUrls = WebStyleUtils.returnImageUrlsFromHtml(childAsk);
        // The bridge name "Android" must match the name passed to setWebImageClick in
        // onPageFinished, or the injected click script cannot reach openImage.
        rootView.findViewById<KWebView>(R.id.WvAsk).addJavascriptInterface(JSInterface(activity, imageUrls), "Android")
        rootView.findViewById<KWebView>(R.id.WvAsk)
            .setWebViewClient(object : WebViewClient() {
                // Runs after each page load: it hides the RlWebLoading overlay and injects the
                // image click handlers only once the HTML is in place.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    rootView.findViewById<RelativeLayout>(R.id.RlWebLoading).visibility = View.GONE;
                    //注入js函数监听
                    WebStyleUtils.setWebImageClick(view, "Android");
                }
            })
        rootView.findViewById<KWebView>(R.id.WvAsk)
            .setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int ->
            };

        //3、滑动加载
        fragmentList.clear()
        // With sameState 0 every item gets a page. Otherwise only selected items do, so page
        // positions stop matching item indexes: with three items and only item 1 selected, page 0
        // is built with index 1.
        if (sameQuesDetail.get(index_A).tkModel.sameState == 0) {
            (sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).itemList.forEachIndexed { index, same ->
                fragmentList.add(SameFragmentParentZw(activity, sameQuesDetail, index_A, 0, index))
            }
        } else {//展示选中的展开
            (sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).itemList.forEachIndexed { index, same ->
                if (same.selected) fragmentList.add(
                    SameFragmentParentZw(
                        activity,
                        sameQuesDetail,
                        index_A,
                        0,
                        index
                    )
                )
            }
        }
        // The pages are nested inside this fragment, so the adapter uses childFragmentManager
        // rather than the activity's manager.
        val pagerAdapter = KBaseFragmentPagerAdapter(childFragmentManager, fragmentList)
        rootView.findViewById<ViewPager>(R.id.VpAnswer).adapter = pagerAdapter

        // This is called after the adapter is set, so setCurrentItem inside setChooseData has
        // pages to move to.
        setChooseData()
    }

    /**
     * 文字描述改变先显示的题
     */
    private fun setChooseData() {
        // The tabs show only when the first child has more than one item and sameState is 0;
        // otherwise the normal group shows and the title bar stays hidden. Only items 0 and 1 have
        // tabs, so a third item has a page but no tab.
        if ((sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).itemList.size > 1 && sameQuesDetail.get(
                index_A
            ).tkModel.sameState == 0
        ) {
            rootView.findViewById<Group>(R.id.group_choose).visibility = View.VISIBLE
            rootView.findViewById<Group>(R.id.group_normal).visibility = View.GONE
            rootView.findViewById<ConstraintLayout>(R.id.RlChildAnswerTitle).setVisibility(View.VISIBLE)
            // The starting tab follows item 1's flag: false highlights tab 1 and opens page 0,
            // true highlights tab 2 and opens page 1. The page-change listener is added further
            // down, so these first moves neither show the recommend dialog nor rewrite the flags.
            val itemSame1 = (sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).itemList.get(1)
            if (!itemSame1.selected) {
                rootView.findViewById<TextView>(R.id.tv_choose1)
                    .setBackground(resources.getDrawable(R.drawable.bg_rect_blue))
                rootView.findViewById<TextView>(R.id.tv_choose2)
                    .setBackground(resources.getDrawable(R.drawable.bg_rect_gray))
                rootView.findViewById<TextView>(R.id.tv_choose1).setTextColor(resources.getColor(R.color.cffffff))
                rootView.findViewById<TextView>(R.id.tv_choose2).setTextColor(resources.getColor(R.color.c333333))
                rootView.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(0, true)
            } else {
                rootView.findViewById<TextView>(R.id.tv_choose2)
                    .setBackground(resources.getDrawable(R.drawable.bg_rect_blue))
                rootView.findViewById<TextView>(R.id.tv_choose1)
                    .setBackground(resources.getDrawable(R.drawable.bg_rect_gray))
                rootView.findViewById<TextView>(R.id.tv_choose2).setTextColor(resources.getColor(R.color.cffffff))
                rootView.findViewById<TextView>(R.id.tv_choose1).setTextColor(resources.getColor(R.color.c333333))
                rootView.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(1, true)
            }

        } else {
            rootView.findViewById<Group>(R.id.group_choose).visibility = View.GONE
            rootView.findViewById<Group>(R.id.group_normal).visibility = View.VISIBLE
            rootView.findViewById<ConstraintLayout>(R.id.RlChildAnswerTitle).setVisibility(View.GONE)
        }
        // The click listeners are set even when the tabs are hidden. A tap updates the model first
        // and then pages, and the resulting onPageSelected calls the same choose method again,
        // which leaves the same state.
        rootView.findViewById<TextView>(R.id.tv_choose1).setOnClickListener {
            choose1()
            rootView.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(0, true)
        }
        rootView.findViewById<TextView>(R.id.tv_choose2).setOnClickListener {
            choose2()
            rootView.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(1, true)
        }

        // Every page change, from a swipe or a tab tap, first shows the recommend dialog and then
        // marks the matching item selected; every position other than 0 is treated as the second
        // item.
        rootView.findViewById<ViewPager>(R.id.VpAnswer)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    ShowDialogTools.showChooseRecommend(activity)
                    if (position == 0) {
                        choose1()
                    } else {
                        choose2()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
    }

    /**
     * Highlights tab 1, greys tab 2, and makes item 0 the only selected one of the first two; it
     * reads items 0 and 1, so the first child needs at least two items.
     */
    private fun choose1() {
        rootView.findViewById<TextView>(R.id.tv_choose1).setBackground(resources.getDrawable(R.drawable.bg_rect_blue))
        rootView.findViewById<TextView>(R.id.tv_choose2).setBackground(resources.getDrawable(R.drawable.bg_rect_gray))
        rootView.findViewById<TextView>(R.id.tv_choose1).setTextColor(resources.getColor(R.color.cffffff))
        rootView.findViewById<TextView>(R.id.tv_choose2).setTextColor(resources.getColor(R.color.c333333))
        (sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).itemList.get(0).selected = true
        (sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).itemList.get(1).selected = false
    }

    /**
     * Mirror of choose1: highlights tab 2 and makes item 1 the only selected one of the first two
     * items.
     */
    private fun choose2() {
        rootView.findViewById<TextView>(R.id.tv_choose2).setBackground(resources.getDrawable(R.drawable.bg_rect_blue))
        rootView.findViewById<TextView>(R.id.tv_choose1).setBackground(resources.getDrawable(R.drawable.bg_rect_gray))
        rootView.findViewById<TextView>(R.id.tv_choose2).setTextColor(resources.getColor(R.color.cffffff))
        rootView.findViewById<TextView>(R.id.tv_choose1).setTextColor(resources.getColor(R.color.c333333))
        (sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).itemList.get(0).selected = false
        (sameQuesDetail.get(index_A).tkModel.childList.get(0) as ChildSame).itemList.get(1).selected = true
    }

    inner class JSInterface(val context: Context, var imageUrls: Array<String?>?) {
        @JavascriptInterface
        fun clickFunction(position: String) {
        }

        /**
         * Shows only the tapped image in a big-image dialog; pos is used only in the log line.
         */
        @JavascriptInterface
        fun openImage(img: String, pos: Int) {
            val images = ArrayList<String>()
            images.add(img)
            Log.e("openImage", "$pos========点击了图片=========$img")
            ShowDialogTools.showBigImageDialog(activity, img)
        }
    }

}
