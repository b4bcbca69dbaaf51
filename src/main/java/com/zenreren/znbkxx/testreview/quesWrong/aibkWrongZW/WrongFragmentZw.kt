/*
 * Shows one wrong question whose answer area is a single fragment or a two-page choice, and loads
 * that question lazily. The first time the fragment becomes menu-visible, it asks the host
 * AibkQuesWrongActivity for the detail after a 500 ms delay. The success callback stores the
 * detail and calls showQuestionView. That method renders the question stem HTML in a KWebView. It
 * then either adds one practice or analysis child fragment to FlZwView, or fills a ViewPager with
 * one practice fragment per item and drives two tabs. initView must run first because every later
 * method dereferences rootView with !!. The "C" reason needs setPartCListener, and a loaded detail
 * needs setFavInitListener before onResume.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkWrongZW

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.base.KBaseFragmentPagerAdapter
import com.zenreren.znbkk.base.networkRequest.entity.ChildW
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.KWebView
import com.zenreren.znbkk.base.widget.ScaleButton
import com.zenreren.znbkk.base.widget.ShadowContainer
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.quesWrong.AibkQuesWrongActivity
import com.zenreren.znbkxx.testreview.quesWrongTutor.AibkQuesWrongTutorActivity

/**
 * reason picks the mode: "A" and "B" reveal the bottom tutor and same-question buttons, and "C"
 * reports to partCListener once loading is triggered.
 */
class WrongFragmentZw(val appActivity: AppCompatActivity, val quesId: String, val startIndex: Int, val reason: String) :
    KBaseFragment(),
    View.OnClickListener {
    /**
     * Set in initView, and every later view lookup goes through it.
     */
    var rootView: View? = null
    /**
     * Stays null until a detail load succeeds; onClick and onResume dereference it.
     */
    var mWrongQuesDetail: WrongQuesDetail? = null
    /**
     * Only called from setMenuVisibility when reason is "C", where it is dereferenced with !!, so
     * it must be set beforehand.
     */
    private var partCListener: OnPartCListener? = null
    interface OnPartCListener {
        fun onPartCReviewed()
    }

    fun setPartCListener(listener: OnPartCListener) {
        partCListener = listener
    }

    override fun createLayout(): Int {
        return R.layout.aibk_fragment_wrong_model_splitlayout
    }

    private var favInitListener: OnFavInitListener? = null
    /**
     * Guards the lazy load; it becomes true only on a successful response, so while a request is
     * pending or after it fails, each new visibility raises another request.
     */
    private var isAddView: Boolean = false

    interface OnFavInitListener {
        fun onChangeFave(wrongQuesDetail: WrongQuesDetail)
    }

    override fun initView(view: View) {
        rootView = view

        // Starts in the loading state: the GIF overlay shows until the detail arrives, and the
        // audio, article, child-title and bottom-control areas stay hidden until showQuestionView
        // decides.
        view.findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.VISIBLE
        rootView!!.findViewById<RelativeLayout>(R.id.RlAudioPlayer).visibility = View.GONE
        rootView!!.findViewById<RelativeLayout>(R.id.RlArticleView).visibility = View.GONE
        rootView!!.findViewById<ConstraintLayout>(R.id.RlChildAnswerTitle).visibility = View.GONE
        rootView!!.findViewById<ScaleButton>(R.id.BtnWrongTutorLight).setOnClickListener(this)
        rootView!!.findViewById<ScaleButton>(R.id.BtnSameQuesLight).setOnClickListener(this)
        rootView!!.findViewById<LinearLayout>(R.id.LlWrongBottomControl).visibility = View.GONE
        // Binds the pager to fragmentList while it is still empty; the multi-item branch of
        // showQuestionView fills the list and calls notifyDataSetChanged.
        rootView!!.findViewById<ViewPager>(R.id.VpAnswer).adapter = KBaseFragmentPagerAdapter(childFragmentManager, fragmentList)
    }

    @SuppressLint("SetTextI18n", "AddJavascriptInterface")
    fun showQuestionView(wrongQuesDetail: WrongQuesDetail) {
        // A null or empty resource hides the source strip, and any other value is shown with a
        // "来源: " prefix.
        if (wrongQuesDetail.quesFromTK.resource != null) {
            if (wrongQuesDetail.quesFromTK.resource == "") {
                rootView!!.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.GONE
            } else {
                rootView!!.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.IncludeQuesInformationView).findViewById<TextView>(R.id.TvSourceFrom).text = "来源: ${wrongQuesDetail.quesFromTK.resource}"
            }
        } else {
            rootView!!.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.GONE
        }

        val studentSolutionState = wrongQuesDetail.hardSolution.state
        // True when at least one coach solution has state above 0; an empty list gives false.
        val coachSolutionState = wrongQuesDetail.coachSchoolHardSolutionList.any { it.state > 0 }
        if (reason == "A" || reason == "B") {
            // The dark tutor button shows only when there is neither a student solution nor a
            // coach one; for example, student state 0 with coach states [0, 2] gives the light
            // button.
            if (studentSolutionState == 0 && !coachSolutionState) {
                rootView!!.findViewById<ShadowContainer>(R.id.ScWrongTutorLight).visibility = View.GONE
                rootView!!.findViewById<ShadowContainer>(R.id.ScWrongTutorDark).visibility = View.VISIBLE
            } else {
                rootView!!.findViewById<ShadowContainer>(R.id.ScWrongTutorLight).visibility = View.VISIBLE
                rootView!!.findViewById<ShadowContainer>(R.id.ScWrongTutorDark).visibility = View.GONE
            }

            rootView!!.findViewById<LinearLayout>(R.id.LlWrongBottomControl).visibility = View.VISIBLE
        }
        // 题干部分开始
        val genreId = wrongQuesDetail.quesFromTK.genreID
        // Only the first child is read, and it must be a ChildW, or the cast throws.
        var quesAskContent = (wrongQuesDetail.quesFromTK.childList[0] as ChildW).childAsk
        // For genreID 35, a bold title from string resources is put above the stem, separated by a
        // line break.
        if (genreId == 35) {
            val title = resources.getString(R.string.paper_zw_introduction)
            quesAskContent = "<b>$title</b><br>$quesAskContent"
        }
        // Each em dash becomes an underscore first, so a long dash run turns into underscores that
        // the next replace can shorten. Each non-overlapping run of that exact underscore length
        // collapses to one underscore, so a run twice as long leaves two.
        quesAskContent = quesAskContent.replace(Regex("—"), "_")
        quesAskContent = quesAskContent.replace(Regex("______________________"), "_")
        WebStyleUtils.showWebViewCssStyle(activity, rootView!!.findViewById<KWebView>(R.id.WvAsk), quesAskContent, false)

        // The bridge name "Android" must match the name given to setWebImageClick in
        // onPageFinished. The image list is taken from the same HTML that was rendered.
        rootView!!.findViewById<KWebView>(R.id.WvAsk).addJavascriptInterface(JSInterface(appActivity, WebStyleUtils.returnImageUrlsFromHtml(quesAskContent)), "Android")
        rootView!!.findViewById<KWebView>(R.id.WvAsk).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                rootView!!.findViewById<RelativeLayout>(R.id.RlWebLoading).visibility = View.GONE
                WebStyleUtils.setWebImageClick(view, "Android")
            }
        }
        // All three scroll callbacks are left empty.
        rootView!!.findViewById<KWebView>(R.id.WvAsk).setOnScrollChangeListener(object : KWebView.OnScrollChangeListener {
            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
            }

            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
            }

            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            }
        })

        // One item gets a plain frame with a single child fragment: practice when wrongState is 0,
        // otherwise analysis. Two or more items get the tabbed pager.
        val childItems = (wrongQuesDetail.quesFromTK.childList[0] as ChildW).itemList
        if (childItems.size == 1) {
            rootView!!.findViewById<ViewPager>(R.id.VpAnswer).visibility = View.GONE
            rootView!!.findViewById<FrameLayout>(R.id.FlZwView).visibility = View.VISIBLE
            if (wrongQuesDetail.quesFromTK.wrongState == 0) {
                val fragment = WrongFragmentParentPracticeZw(appActivity, wrongQuesDetail, 0)
                childFragmentManager.beginTransaction().add(R.id.FlZwView, fragment).commit()
            } else {
                val fragment = WrongFragmentParentAnalysisZw(appActivity, wrongQuesDetail, 0)
                childFragmentManager.beginTransaction().add(R.id.FlZwView, fragment).commit()
            }
        } else {
            rootView!!.findViewById<ViewPager>(R.id.VpAnswer).visibility = View.VISIBLE
            rootView!!.findViewById<FrameLayout>(R.id.FlZwView).visibility = View.GONE
            rootView!!.findViewById<Group>(R.id.group_choose).visibility = View.VISIBLE
            rootView!!.findViewById<Group>(R.id.group_normal).visibility = View.GONE
            rootView!!.findViewById<ConstraintLayout>(R.id.RlChildAnswerTitle).visibility = View.VISIBLE

            // The highlighted tab follows item 1's selected flag. If it is false, tab 1 turns blue
            // with white text and page 0 is chosen; if it is true, the mirror case applies.
            if (!childItems[1].selected) {
                rootView!!.findViewById<TextView>(R.id.tv_choose1).background =
                    resources.getDrawable(R.drawable.bg_rect_blue)
                rootView!!.findViewById<TextView>(R.id.tv_choose2).background =
                    resources.getDrawable(R.drawable.bg_rect_gray)
                rootView!!.findViewById<TextView>(R.id.tv_choose1).setTextColor(
                    resources.getColor(
                        R.color.cffffff
                    )
                )
                rootView!!.findViewById<TextView>(R.id.tv_choose2).setTextColor(
                    resources.getColor(
                        R.color.c333333
                    )
                )
                rootView!!.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(0, true)
            } else {
                rootView!!.findViewById<TextView>(R.id.tv_choose2).background =
                    resources.getDrawable(R.drawable.bg_rect_blue)
                rootView!!.findViewById<TextView>(R.id.tv_choose1).background =
                    resources.getDrawable(R.drawable.bg_rect_gray)
                rootView!!.findViewById<TextView>(R.id.tv_choose2).setTextColor(
                    resources.getColor(
                        R.color.cffffff
                    )
                )
                rootView!!.findViewById<TextView>(R.id.tv_choose1).setTextColor(
                    resources.getColor(
                        R.color.c333333
                    )
                )
                rootView!!.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(1, true)
            }
            // A tab tap first syncs the highlight and the item flags, then moves the pager.
            rootView!!.findViewById<TextView>(R.id.tv_choose1).setOnClickListener {
                choose1(wrongQuesDetail)
                rootView!!.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(0, true)
            }
            rootView!!.findViewById<TextView>(R.id.tv_choose2).setOnClickListener {
                choose2(wrongQuesDetail)
                rootView!!.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(1, true)
            }
            //题目显示
            if (wrongQuesDetail.quesFromTK.wrongState == 0) {
                //未作答
                fragmentList.clear()
                // The list is cleared first so a repeated call does not stack pages. Each fragment
                // gets its item index i so it shows that item.
                for (i in childItems.indices) {
                    val fragment = WrongFragmentParentPracticeZw(appActivity, wrongQuesDetail, 0, i)
                    fragmentList.add(fragment)
                }
                rootView!!.findViewById<ViewPager>(R.id.VpAnswer).adapter?.notifyDataSetChanged()
                // Restores the page from the saved selection without animation, now that the
                // adapter has pages.
                rootView!!.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(if (childItems[1].selected) 1 else 0, false)
            } else {
                // An answered multi-item question drops the pager and tabs and shows one analysis
                // fragment in the frame instead.
                rootView!!.findViewById<ViewPager>(R.id.VpAnswer).visibility = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FlZwView).visibility = View.VISIBLE
                rootView!!.findViewById<ConstraintLayout>(R.id.RlChildAnswerTitle).visibility = View.GONE
                val fragment = WrongFragmentParentAnalysisZw(appActivity, wrongQuesDetail, 0)
                childFragmentManager.beginTransaction().add(R.id.FlZwView, fragment).commit()
            }
            // Each call to showQuestionView adds another listener, and only onPageSelected does
            // any work.
            rootView!!.findViewById<ViewPager>(R.id.VpAnswer).addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    // Runs for swipes and for tab taps alike, since tab handlers call
                    // setCurrentItem. The recommend dialog then shows, and the item flags follow
                    // the new page.
                    override fun onPageSelected(position: Int) {
                        ShowDialogTools.showChooseRecommend(appActivity)
                        if (position == 0) {
                            choose1(wrongQuesDetail)
                        } else {
                            choose2(wrongQuesDetail)
                        }
                    }
                })
        }
    }

    private var fragmentList: MutableList<Fragment> = mutableListOf()

    /**
     * Highlights tab 1 and marks item 0 selected and item 1 unselected in the shared detail
     * object, which is also held as mWrongQuesDetail. There must be at least two items.
     */
    private fun choose1(wrongQuesDetail: WrongQuesDetail) {
        rootView!!.findViewById<TextView>(R.id.tv_choose1).background =
            resources.getDrawable(R.drawable.bg_rect_blue)
        rootView!!.findViewById<TextView>(R.id.tv_choose2).background =
            resources.getDrawable(R.drawable.bg_rect_gray)
        rootView!!.findViewById<TextView>(R.id.tv_choose1).setTextColor(
            resources.getColor(
                R.color.cffffff
            )
        )
        rootView!!.findViewById<TextView>(R.id.tv_choose2).setTextColor(
            resources.getColor(
                R.color.c333333
            )
        )
        (wrongQuesDetail.quesFromTK.childList[0] as ChildW).itemList[0].selected = true
        (wrongQuesDetail.quesFromTK.childList[0] as ChildW).itemList[1].selected = false
    }

    /**
     * Mirror of choose1: tab 2 is highlighted, and only item 1 is marked selected.
     */
    private fun choose2(wrongQuesDetail: WrongQuesDetail) {
        rootView!!.findViewById<TextView>(R.id.tv_choose2).background =
            resources.getDrawable(R.drawable.bg_rect_blue)
        rootView!!.findViewById<TextView>(R.id.tv_choose1).background =
            resources.getDrawable(R.drawable.bg_rect_gray)
        rootView!!.findViewById<TextView>(R.id.tv_choose2).setTextColor(
            resources.getColor(
                R.color.cffffff
            )
        )
        rootView!!.findViewById<TextView>(R.id.tv_choose1).setTextColor(
            resources.getColor(
                R.color.c333333
            )
        )
        (wrongQuesDetail.quesFromTK.childList[0] as ChildW).itemList[0].selected = false
        (wrongQuesDetail.quesFromTK.childList[0] as ChildW).itemList[1].selected = true
    }

    /**
     * Menu visibility acts as the "page shown" signal; the load starts only while nothing has been
     * shown yet, 500 ms later on the current thread's Handler.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!isAddView && menuVisible) {
            Handler().postDelayed({
                // The nullable cast gives null when the fragment is detached, and every use below
                // is then skipped; a host of another type throws here.
                val mainActivity = activity as AibkQuesWrongActivity?
                mainActivity?.getWrongQuesDetail(quesId, startIndex)
                // The listener is registered right after the request is issued, and its callback
                // fills the view and clears the loading overlay.
                mainActivity?.setDetailListener(object : AibkQuesWrongActivity.OnDetailListener {
                    override fun getWrongQuesDetailSuccess(wrongQuesDetail: WrongQuesDetail) {
                        mWrongQuesDetail = wrongQuesDetail
                        // Marked before rendering so later visibility changes do not request the
                        // detail again.
                        isAddView = true
                        showQuestionView(wrongQuesDetail)
                        rootView!!.findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.GONE
                    }

                    // A failure does nothing, so the loading overlay stays and isAddView remains
                    // false, which allows a retry on the next visibility.
                    override fun getWrongQuesDetailFaile() {}
                })
                // Runs on every delayed load attempt with reason "C", whether the request succeeds
                // or not.
                if (reason == "C") {
                    partCListener!!.onPartCReviewed()
                }
            }, 500)
        }

    }


    /**
     * Called from page JavaScript through the "Android" bridge that setWebImageClick attaches.
     */
    inner class JSInterface(val context: Context, var imageUrls: Array<String>?) {
        @JavascriptInterface
        fun clickFunction(position: String) {
        }

        @JavascriptInterface
        fun openImage(img: String, pos: Int) {
            var urls: MutableList<String>  = ArrayList<String>()
            urls.add(img)
            ShowDialogTools.showBigImageDialog(appActivity, img)
        }
    }

    /**
     * Both buttons need the loaded detail, and their bar is shown only after showQuestionView has
     * run.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BtnWrongTutorLight -> {
                // Stops audio through the base class before leaving for the tutor screen.
                audioTrackerStop()
                AibkQuesWrongTutorActivity.launch(appActivity, mWrongQuesDetail!!)
            }

            R.id.BtnSameQuesLight -> {
                JumpActivityHelp.jumpToRecommendActivity(appActivity, mWrongQuesDetail!!)
            }
        }
    }

    /**
     * After a successful load, each resume passes the detail to favInitListener, which must be set
     * by then because it is dereferenced with !!.
     */
    override fun onResume() {
        super.onResume()
        if (mWrongQuesDetail != null) {
            favInitListener!!.onChangeFave(mWrongQuesDetail!!)
        }
    }

    /**
     * Must be called before the first onResume that follows a successful load.
     */
    fun setFavInitListener(listener: OnFavInitListener) {
        favInitListener = listener
    }

}
