/*
 * Shows one composition question from a shared paper-practice model, found by index_A in typeList
 * and index_B in that type's quesDetailList. initView hides unused panels and calls
 * showQuestionView. That method fills in the source line, renders the question HTML in a WebView,
 * builds one PracticeFragmentParentZw answer page per item of child 0 in a ViewPager, and then
 * calls setChooseData. setChooseData links two tabs to the pager and writes the selected flags of
 * answer items 0 and 1 back into paperPracticeInfor, so the choice is kept in the model.
 * Visibility callbacks stop or pause audio.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.base.KBaseFragmentPagerAdapter
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.KWebView
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.paperPractice.PracticeInforIndexHelp
import kotlinx.android.synthetic.main.aibk_fragment_model_splitlayout.view.*

class PracticeFragmentZw(
    @get:JvmName("getActivity_2") val hostActivity: AppCompatActivity,
    val paperPracticeInfor: PaperPracticeInfor,
    val index_A: Int,
    val index_B: Int
) : KBaseFragment() {

    // Read and set only in setUserVisibleHint, to tell whether a hide follows an earlier show.
    private var isShow = false
    private lateinit var rootView: View
    //fragment适配器的fragment列表
    private val fragmentList = mutableListOf<Fragment>()
    private var isClick = true

    override fun createLayout(): Int {
        return R.layout.aibk_fragment_model_splitlayout
    }

    override fun initView(view: View) {
        rootView = view
        rootView.sp_bk_body.setHandlerViewPosition(0.4f)
        // RlChildAnswerTitle starts hidden and is shown again by setChooseData only when there is
        // more than one answer item.
        rootView.RlArticleView.visibility = View.GONE
        rootView.RlAudioPlayer.visibility = View.GONE
        rootView.RlChildAnswerTitle.visibility = View.GONE


        showQuestionView()
    }

    /**
     * 展示题目视图
     */
    fun showQuestionView() {
        //显示来源
        if (!paperPracticeInfor.typeList.get(index_A).quesDetailList.get(index_B)
                .resource.isNullOrEmpty()
        ) {
            val resource =
                paperPracticeInfor.typeList.get(index_A).quesDetailList.get(index_B).resource
            if (resource == null || resource.length == 0) {
                rootView.IncludeQuesInformationView.visibility = View.GONE
            } else {
                rootView.IncludeQuesInformationView.visibility = View.VISIBLE
                // For example, a resource of "X" is shown as "来源: X".
                rootView.IncludeQuesInformationView.TvSourceFrom.text = "来源: $resource"
            }

        } else {
            rootView.IncludeQuesInformationView.visibility = View.GONE
        }
        val type =
            paperPracticeInfor.typeList.get(index_A).quesDetailList.get(index_B).genreID

        // The question HTML always comes from child 0 of this question.
        var strAsk = PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, 0).childAsk
        // When genreID is 35, the paper_zw_introduction string is added in bold in front of the
        // question, followed by a line break.
        if(type==35){
            strAsk = "<b>"+ resources.getString(R.string.paper_zw_introduction)+"</b><br>" + strAsk
        }
        strAsk = strAsk!!.replace("—".toRegex(), "_")
        // Runs after the dash conversion, so em dashes count too. Each non-overlapping run of 22
        // underscores becomes one underscore: 22 gives "_", 23 gives "__" and 44 gives "__".
        strAsk = strAsk.replace("______________________".toRegex(), "_")

        WebStyleUtils.showWebViewCssStyle(activity, rootView.WvAsk, strAsk, false)
        //设置图片点击
        rootView.WvAsk!!.addJavascriptInterface(
            JSInterface(hostActivity, WebStyleUtils.returnImageUrlsFromHtml(strAsk)), "Android"
        )
        rootView.WvAsk!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The loading overlay stays until the page has finished loading, and the click
                // hooks are added only then.
                rootView.RlWebLoading.visibility = View.GONE
                WebStyleUtils.setWebImageClick(view, "Android")
            }
        }

        //监听滑动
        rootView.WvAsk.setOnScrollChangeListener(object : KWebView.OnScrollChangeListener {
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
            }

        })


        // Cleared so that calling showQuestionView again rebuilds the pages instead of adding to
        // them.
        fragmentList.clear()

        // Adds one page per item, passing its index as the last argument. A null itemList gives no
        // pages.
        PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, 0).itemList?.forEachIndexed { index, _ ->
            //创建根据子问答个数创建小题目
            fragmentList.add(PracticeFragmentParentZw(hostActivity,paperPracticeInfor,index_A, index_B,0, index))
        }
        // Uses childFragmentManager, so the answer pages are nested under this fragment.
        val adapter = KBaseFragmentPagerAdapter(childFragmentManager, fragmentList)
        rootView.VpAnswer.adapter = adapter
        // Called after the adapter is set, so setCurrentItem has pages to move to.
        setChooseData()

    }


    // Uses two-tab mode when child 0's answer bean has more than one item. The tab that matches
    // item 1's selected flag is highlighted and the pager jumps to it. Only items 0 and 1 are
    // read, so any further item gets no tab.
    private fun setChooseData() {
        if(PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor, index_A, index_B, 0).itemList!!.size>1){
            rootView.group_choose.visibility=View.VISIBLE
            rootView.group_normal.visibility=View.GONE
            rootView.RlChildAnswerTitle.visibility=View.VISIBLE
            //切换按钮设置
            if (PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor, index_A, index_B, 0).itemList!!.get(1).selected==false) {
                //选定第一个
                rootView.tv_choose1.background= resources.getDrawable(R.drawable.bg_rect_blue)
                rootView.tv_choose2.background= resources.getDrawable(R.drawable.bg_rect_gray)
                rootView.tv_choose1.setTextColor(resources.getColor(R.color.cffffff))
                rootView.tv_choose2.setTextColor(resources.getColor(R.color.c333333))
                rootView.VpAnswer.setCurrentItem(0, true)
            }else{
                //选定第二个
                rootView.tv_choose2.background= resources.getDrawable(R.drawable.bg_rect_blue)
                rootView.tv_choose1.background= resources.getDrawable(R.drawable.bg_rect_gray)
                rootView.tv_choose2.setTextColor(resources.getColor(R.color.cffffff))
                rootView.tv_choose1.setTextColor(resources.getColor(R.color.c333333))
                rootView.VpAnswer.setCurrentItem(1, true)
            }
        }else{
            rootView.group_choose.visibility=View.GONE
            rootView.group_normal.visibility=View.VISIBLE
            rootView.RlChildAnswerTitle.visibility=View.GONE
        }



        // setCurrentItem fires onPageSelected when the page changes. A click on the other tab
        // therefore reaches the listener below as well and runs choose1 or choose2 a second time.
        // A click on the current tab does not.
        rootView.tv_choose1.setOnClickListener {
            choose1()
            rootView.VpAnswer.setCurrentItem(0, true)
        }
        rootView.tv_choose2.setOnClickListener {
            choose2()
            rootView.VpAnswer.setCurrentItem(1, true)
        }
        rootView.VpAnswer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Shown on every page change, whether it comes from a swipe or from a tab.
                ShowDialogTools.showChooseRecommend(hostActivity)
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


    //点击选择子问答1
    private fun choose1() {
        rootView.tv_choose1.background= resources.getDrawable(R.drawable.bg_rect_blue)
        rootView.tv_choose2.background= resources.getDrawable(R.drawable.bg_rect_gray)
        rootView.tv_choose1.setTextColor(resources.getColor(R.color.cffffff))
        rootView.tv_choose2.setTextColor(resources.getColor(R.color.c333333))
        // Writes the choice into the shared model as item 0 selected and item 1 not selected.
        // Needs at least two items, because get(1) throws otherwise.
        PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor, index_A, index_B, 0).itemList!!.get(0).selected=true
        PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor, index_A, index_B, 0).itemList!!.get(1).selected=false
    }

    //点击选择子问答2
    private fun choose2() {
        rootView.tv_choose2.background= resources.getDrawable(R.drawable.bg_rect_blue)
        rootView.tv_choose1.background= resources.getDrawable(R.drawable.bg_rect_gray)
        rootView.tv_choose2.setTextColor(resources.getColor(R.color.cffffff))
        rootView.tv_choose1.setTextColor(resources.getColor(R.color.c333333))
        // This is the mirror of choose1: item 1 becomes selected and item 0 is cleared.
        PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor, index_A, index_B, 0).itemList!!.get(0).selected=false
        PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor, index_A, index_B, 0).itemList!!.get(1).selected=true
    }


    /**
     * 监听图片点击事件
     */
    inner class JSInterface(
        val context: Context,
        var imageUrls: Array<String>?
    ) {
        /**
         * Called from page script with the clicked image's source. Only that single image is
         * opened in the big-image dialog, through hostActivity.
         */
        @JavascriptInterface
        fun openImage(img: String, pos: Int) {
            val picArray = mutableListOf<String>()
            picArray.add(img)
            ShowDialogTools.showBigImageDialog(hostActivity, img)
        }


        @JavascriptInterface
        fun clickFunction(position: String) {
        }
    }


    // Stops playback on every menu-visibility change, both when the fragment is shown and when it
    // is hidden.
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        //停止所有的播放
        audioTrackerStop()
    }

    // Pauses audio only through the first answer page, and only when that page is a
    // PracticeFragmentParentZw.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isShow is never reset, so audio is paused only after the fragment has been shown once.
        // With no answer page in fragmentList, nothing is paused.
        if(isVisibleToUser){
            isShow=true
        }
        //只有已经加载过，然后隐藏，才会暂停音频
        if (!isVisibleToUser && isShow) {
            (fragmentList.firstOrNull() as? PracticeFragmentParentZw)?.pauseAudio()
        }
    }
}
