/*
 * Shows one wrong-answer question inside a pager page: the question body with its blanks renders
 * in the WvAsk WebView, and each child question gets a WrongFragmentParentPpt page in the VpAnswer
 * ViewPager. Nothing loads until the fragment becomes visible; then setMenuVisibility asks the
 * hosting AibkQuesWrongActivity for the detail, and its callback stores it in mWrongQuesDetail and
 * calls showQuestionView. The shared jumpSortIndex names the blank being answered. A blank tapped
 * in the page goes through JSInterface, then a message to handler, then showBlankView, which
 * scrolls to the blank, restyles every blank and redraws the answers. Choosing an answer in a
 * child page stores it on the item and moves jumpSortIndex to the next blank, turning the pager
 * when a child's items run out.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkWrongPPT

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zenreren.znbkk.base.aboutAudioPlayer.AudioPlayer
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.base.KViewPagerAdapter
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenAnimUtils
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.BamImageView
import com.zenreren.znbkk.base.widget.KWebView
import com.zenreren.znbkk.base.widget.ScaleButton
import com.zenreren.znbkk.base.widget.ShadowContainer
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.quesWrong.AibkQuesWrongActivity
import com.zenreren.znbkxx.testreview.quesWrong.WrongQuesIndexHelp
import com.zenreren.znbkxx.testreview.quesWrong.aibkWrongZHT.WrongFragmentParentPpt
import com.zenreren.znbkxx.testreview.quesWrongTutor.AibkQuesWrongTutorActivity

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * activity is used for string lookups, WebView callbacks, dialogs and launches. quesId and
 * startIndex are only passed to the host's getWrongQuesDetail. reason is compared with "A", "B"
 * and "C" to decide whether the bottom tutor controls appear or partCListener is notified.
 */
class WrongFragmentPpt(private val activity: AppCompatActivity, val quesId: String, val startIndex: Int,
                       val reason: String) : KBaseFragment(), View.OnClickListener {

    /**
     * Set in initView; every view lookup below goes through it with !!, so nothing here may run
     * before initView.
     */
    var rootView: View? = null
    /**
     * itemSortIndex of the blank currently being answered. An empty string means none is chosen
     * yet, and the handler then falls back to the first item of childIndex.
     */
    private var jumpSortIndex = ""
    /**
     * Filled by the detail callback in setMenuVisibility and null until then; methods reached
     * after loading dereference it with !!.
     */
    var mWrongQuesDetail: WrongQuesDetail? = null//错题详情对象

    /**
     * Index of the child question whose page VpAnswer shows; the handler and the answer callbacks
     * keep it in step with jumpSortIndex.
     */
    private var childIndex: Int = 0//第几题对于A
    /**
     * Turns true when data arrives and again when the page finishes loading. It stops
     * setMenuVisibility from requesting the detail twice and gates both jump methods.
     */
    private var isAddView: Boolean = false
    /**
     * Set false while the handler turns the pager itself, so onPageSelected does not reset
     * jumpSortIndex to that page's first item.
     */
    private var isHandSelf = true

    /**
     * Rebuilt in showQuestionView with one page per child in childList order, so a page position
     * equals a child index.
     */
    private val fragmentList = ArrayList<Fragment>()  // 总Fragment集合
    /**
     * Target offset computed in showBlankView; last_Y is where the next scroll animation starts,
     * updated by the scroll listener and after each animation.
     */
    private var current_Y: Int = 0
    private var last_Y: Int = 0

    /**
     * Only called from initView when reason is "C", so in that case it must be set before the view
     * is created.
     */
    private var partCListener: OnPartCListener? = null
    fun setPartCListener(partCListener: OnPartCListener?) {
        this.partCListener = partCListener
    }

    /*改变收藏书签状态*/
    interface OnFavInitListener {
        fun onChangeFave(wrongQuesDetail: WrongQuesDetail)
    }

    private var favInitListener: OnFavInitListener? = null
    fun setFavInitListener(favInitListener: OnFavInitListener?) {
        this.favInitListener = favInitListener
    }

    override fun createLayout(): Int {
        return R.layout.aibk_fragment_wrong_model_splitlayout
    }

    /**
     * Converts the CSS pixel position returned by the page's topHeight into view pixels in
     * showBlankView.
     */
    private var scale = 0f //获取屏幕密度

    /**
     * Starts in the loading state: the GIF loader shows while the question view, article panel and
     * bottom controls stay hidden until showQuestionView and the detail callback switch them.
     */
    override fun initView(view: View) {
        scale = this.resources.displayMetrics.density
        rootView = view
        rootView!!.findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.VISIBLE
        rootView!!.findViewById<LinearLayout>(R.id.LlQuesView).visibility = View.GONE

        rootView!!.findViewById<BamImageView>(R.id.IvPlayOrPause).setOnClickListener(this)

        rootView!!.findViewById<RelativeLayout>(R.id.RlArticleView).visibility = View.GONE
        rootView!!.findViewById<BamImageView>(R.id.IBtnArticle).setOnClickListener(this)

        rootView!!.findViewById<ScaleButton>(R.id.BtnWrongTutorLight).setOnClickListener(this)
        rootView!!.findViewById<ScaleButton>(R.id.BtnSameQuesLight).setOnClickListener(this)

        // For reason "C" the listener is told at once, without waiting for the detail to load.
        if (reason == "C") {
            partCListener!!.onPartCReviewed()
        }
        rootView!!.findViewById<LinearLayout>(R.id.LlWrongBottomControl).visibility = View.GONE
    }

    /**
     * Fills every part of the loaded layout from the detail: source line, tutor buttons, question
     * HTML, optional audio and article, and one answer page per child. It also wires the WebView's
     * JS bridge, load callback and scroll tracking, and the pager's page-change handling.
     */
    @SuppressLint("SetTextI18n")
    fun showQuestionView(wrongQuesDetail: WrongQuesDetail) {

        // A null or empty resource hides the source row; otherwise it shows with the "来源: "
        // prefix.
        val QuesInformationSource = wrongQuesDetail.quesFromTK.resource;
        if (QuesInformationSource != null) {
            if (QuesInformationSource.isEmpty()) {
                rootView!!.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.GONE
            } else {
                rootView!!.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.VISIBLE;
                rootView!!.findViewById<View>(R.id.IncludeQuesInformationView).findViewById<TextView>(R.id.TvSourceFrom).text = "来源: $QuesInformationSource";
            }
        } else {
            rootView!!.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.GONE
        }

        val quesTutorState = wrongQuesDetail.hardSolution.state

        // state becomes 1 if any coach solution has a state above 0. For states [0, 0, 2] the loop
        // stops at the third entry. Together with hardSolution.state, this picks the light tutor
        // button, which has the click listener, or the dark one.
        val CoachSize = wrongQuesDetail.coachSchoolHardSolutionList.size;
        var state = 0;
        if (CoachSize > 0) {
            var k = 0;
            while (++k <= CoachSize) {
                val mCoachState = wrongQuesDetail.coachSchoolHardSolutionList[k - 1].state;
                if (mCoachState > 0) {
                    state = 1;
                    break;
                }
            }
        }

        // Only reasons "A" and "B" show the bottom control row; for any other reason it stays
        // hidden from initView.
        if (reason == "A" || reason == "B") {
            if (quesTutorState == 0 && state == 0) {
                rootView!!.findViewById<ShadowContainer>(R.id.ScWrongTutorLight).visibility = View.GONE
                rootView!!.findViewById<ShadowContainer>(R.id.ScWrongTutorDark).visibility = View.VISIBLE
            } else {
                rootView!!.findViewById<ShadowContainer>(R.id.ScWrongTutorLight).visibility = View.VISIBLE
                rootView!!.findViewById<ShadowContainer>(R.id.ScWrongTutorDark).visibility = View.GONE
            }
            rootView!!.findViewById<LinearLayout>(R.id.LlWrongBottomControl).visibility = View.VISIBLE
        }

        // Each child's ask is appended to the body in childList order, so one WebView holds the
        // blanks of every child.
        var quesBody = wrongQuesDetail.quesFromTK.quesBody
        val childLength = wrongQuesDetail.quesFromTK.childList.size
        if (childLength > 0) {
            var j = 0
            while (j++ < childLength) {
                quesBody += wrongQuesDetail.quesFromTK.childList[j - 1].childAsk;
            }
        }
        // Rewrites inline calls so that they reach JSInterface.clickFunction, which is registered
        // below under the name Android.
        val quesBodyTemp = quesBody.replace("clickFunction", "Android.clickFunction")

        // typeNo "x" adds the audio player and an article panel; every other type only renders the
        // body.
        if (wrongQuesDetail.quesFromTK.typeNo == "x") {
            rootView!!.findViewById<RelativeLayout>(R.id.RlAudioPlayer).visibility = View.VISIBLE
            val duration = wrongQuesDetail.quesFromTK.quesAudio.timeLength;
            //显示总时长
            val format = SimpleDateFormat("mm:ss", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }
            // timeLength is treated as seconds. With the UTC zone, 75 becomes 75000 ms and shows
            // as 01:15.
            val totalTime: String = format.format(duration * 1000)
            rootView!!.findViewById<TextView>(R.id.TvAudioTotalTime).text = totalTime;
            rootView!!.findViewById<RelativeLayout>(R.id.RlAudioPlayer).visibility = View.VISIBLE
            rootView!!.findViewById<BamImageView>(R.id.IBtnArticle).visibility = View.VISIBLE;
            rootView!!.findViewById<RelativeLayout>(R.id.RlArticleView).visibility = View.VISIBLE

            val article = wrongQuesDetail.quesFromTK.quesAudio.article
            // An empty article shows the fixed no-article string; otherwise the article is
            // formatted into the yes-article string.
            val articleText = if (article.isEmpty())
                activity.getString(R.string.aibk_no_article)
            else
                activity.resources.getString(R.string.aibk_yes_article, article)
            WebStyleUtils.showWebViewCssStyle(activity, rootView!!.findViewById(R.id.WvArticle), articleText, false)
            WebStyleUtils.showWebViewCssStyle(activity, rootView!!.findViewById(R.id.WvAsk), quesBodyTemp, false)
        } else {
            //不需要解析音频
            rootView!!.findViewById<RelativeLayout>(R.id.RlAudioPlayer).visibility = View.GONE
            //显示题干文
            if (WebStyleUtils.hasTable(quesBodyTemp)) {
                // A body that contains a table is rendered with the last flag false, the same as
                // the audio case; other bodies pass true.
                WebStyleUtils.showWebViewCssStyle(activity, rootView!!.findViewById(R.id.WvAsk), quesBodyTemp, false)
            } else {
                WebStyleUtils.showWebViewCssStyle(activity, rootView!!.findViewById(R.id.WvAsk), quesBodyTemp, true)
            }
        }

        //解析图片
        rootView!!.findViewById<KWebView>(R.id.WvAsk).addJavascriptInterface(JSInterface(activity, WebStyleUtils.returnImageUrlsFromHtml(quesBodyTemp)), "Android")
        // Once the HTML is loaded, the loader hides, image taps are wired to the bridge, and
        // message 0 lets the handler pick and highlight the current blank.
        rootView!!.findViewById<KWebView>(R.id.WvAsk).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                rootView!!.findViewById<RelativeLayout>(R.id.RlWebLoading).visibility = View.GONE
                WebStyleUtils.setWebImageClick(view, "Android")
                isAddView = true
                handler.sendEmptyMessageDelayed(0, 100L)
            }
        }

        rootView!!.findViewById<KWebView>(R.id.WvAsk).setOnScrollChangeListener(object : KWebView.OnScrollChangeListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                Log.e("KWvA", "=======oldt========$oldt")
                // The current offset is kept; showBlankView's animation starts from it.
                last_Y = t
            }

            // Reaching either edge records the offset the same way an ordinary scroll does.
            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
                Log.e("KWvA", "已经到达地端")
                last_Y = t
            }

            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
                Log.e("KWvA", "已经到达顶端")
                last_Y = t
            }
        })

        // j runs from 1 to childLength, so childPos = j - 1 indexes childList and matches the page
        // position.
        var j = 0
        fragmentList.clear()
        while (j++ < childLength) {
            val childPos = j - 1
            val wrongFragmentA = WrongFragmentParentPpt(activity, wrongQuesDetail, j - 1)
            wrongFragmentA.setClickChildListener(object : WrongFragmentParentPpt.OnClickChildListener {
                override fun onClick(stuAnswer: String) {
                    // Maps jumpSortIndex to its item position inside this child. The answer is
                    // written there before showBlankView redraws all blanks.
                    var itemIndex = WrongQuesIndexHelp.ItemSortIndex_return_IndexB(wrongQuesDetail, jumpSortIndex)
                    wrongQuesDetail.quesFromTK.childList[childPos].itemList[itemIndex].stuAnswer = stuAnswer
                    showBlankView(wrongQuesDetail, jumpSortIndex)
                    // With three items, an answer at index 0 or 1 moves to the next item's blank
                    // after 500 ms. At index 2, the next child's first blank is chosen and the
                    // pager turns; if this is the last child, jumpSortIndex stays where it is.
                    if (itemIndex < wrongQuesDetail.quesFromTK.childList[childPos].itemList.size - 1) {
                        jumpSortIndex = wrongQuesDetail.quesFromTK.childList[childPos].itemList[++itemIndex].itemSortIndex
                        Handler().postDelayed({ showBlankView(wrongQuesDetail, jumpSortIndex) }, 500)
                    } else {
                        if (childPos < childLength - 1) {
                            childIndex = childPos + 1
                            jumpSortIndex = wrongQuesDetail.quesFromTK.childList[childIndex].itemList[0].itemSortIndex
                            Handler().postDelayed({
                                showBlankView(wrongQuesDetail, jumpSortIndex)
                                rootView!!.findViewById<ViewPager>(R.id.VpAnswer).currentItem = childIndex
                            }, 500)
                        }
                    }
                }
            })
            fragmentList.add(wrongFragmentA)
        }
        // Child fragments go to childFragmentManager, so they belong to this fragment rather than
        // to the activity.
        val adapter = KViewPagerAdapter(childFragmentManager, fragmentList)
        rootView!!.findViewById<ViewPager>(R.id.VpAnswer).adapter = adapter
        rootView!!.findViewById<ViewPager>(R.id.VpAnswer).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // A swipe by the user selects that child's first blank and shows it after 500 ms.
            // Pager turns made by the handler are skipped through isHandSelf.
            override fun onPageSelected(position: Int) {
                if (isHandSelf) {
                    childIndex = position
                    showChildVpInfor(wrongQuesDetail, position)
                    jumpSortIndex = wrongQuesDetail.quesFromTK.childList[position].itemList[0].itemSortIndex
                    Handler().postDelayed({ showBlankView(wrongQuesDetail, jumpSortIndex) }, 500)
                }
            }
        })
    }

    //显示子题Viewpage信息
    @SuppressLint("SetTextI18n")
    private fun showChildVpInfor(wrongQuesDetail: WrongQuesDetail, childVpIndex: Int) {
        // Ignores both arguments: every child shows the same fixed prompt, and the per-child
        // counter stays hidden.
        rootView!!.findViewById<TextView>(R.id.TvChildAnswerCount).text = "从下面选项中挑合适的选项"
        rootView!!.findViewById<TextView>(R.id.TvChildAnswerCurrent).visibility = View.GONE
    }

    //高亮显示Vpage中选择的答案
    @SuppressLint("SetTextI18n")
    fun showBlankView(wrongQuesDetail: WrongQuesDetail, clickSortIndex: String) {
        // 获取 WebView 控件的高度
        val kWvHeight = rootView!!.findViewById<KWebView>(R.id.WvAsk).height
        // Asks the page's topHeight for the blank's Y position, which arrives later in the
        // callback. If it returns "300" with scale 2.0 and a WebView 800 px tall, the target is
        // 600 - 400 = 200, which puts the blank mid-view. The scroll is animated from last_Y over
        // 500 ms.
        rootView!!.findViewById<KWebView>(R.id.WvAsk).evaluateJavascript(
                "javascript:topHeight('blank$clickSortIndex')"
        ) {
            // 这里的 it 是返回的 Y 轴坐标值，kWvHeight 是 WebView 控件的高度
            current_Y = Math.round(it.toInt() * scale) - kWvHeight / 2
            val kWvAnim = ObjectAnimator.ofInt(rootView!!.findViewById<KWebView>(R.id.WvAsk), "scrollY", last_Y, current_Y)
            kWvAnim.duration = 500
            kWvAnim.start()
            // Storing the target lets the next animation start where this one ends, even before
            // the scroll listener reports it.
            last_Y = current_Y
        }

        // Walks every item of every child, not only the clicked one. The matching blank gets the
        // highlight style and all others the plain bordered style, and each blank's answer text is
        // redrawn.
        val childLength = wrongQuesDetail.quesFromTK.childList.size
        if (childLength > 0) {
            var j = 0
            while (j++ < childLength) {
                val itemListSize = wrongQuesDetail.quesFromTK.childList[j - 1].itemList.size
                if (itemListSize > 0) {
                    var k = 0
                    while (k++ < itemListSize) {
                        val itemSortIndex = wrongQuesDetail.quesFromTK.childList[j - 1].itemList[k - 1].itemSortIndex
                        val itemAnswer = wrongQuesDetail.quesFromTK.childList[j - 1].itemList[k - 1].itemAnswer
                        val stuAnswer = wrongQuesDetail.quesFromTK.childList[j - 1].itemList[k - 1].stuAnswer
                        //改变背景色
                        if (clickSortIndex == itemSortIndex) {
                            rootView!!.findViewById<KWebView>(R.id.WvAsk).loadUrl("javascript:setBackGroundColor('blank$itemSortIndex','#ceebff','5px','0px solid #00000000')")
                        } else {
                            rootView!!.findViewById<KWebView>(R.id.WvAsk).loadUrl("javascript:setBackGroundColor('blank$itemSortIndex','#00000000','0px','1px solid #666666')")
                        }
                        showBlankStuAnswer(itemSortIndex, itemAnswer, stuAnswer)
                    }
                }
            }
        }
    }

    /**
     * What is drawn depends on wrongState. For 0, only the student's answer, or an empty padded
     * slot when it is null. For 1, the answer or "未选", followed by the correct itemAnswer in
     * brackets. For any other value, nothing is drawn.
     */
    private fun showBlankStuAnswer(itemSortIndex: String, itemAnswer: String, stuAnswer: String?) {
        if (mWrongQuesDetail!!.quesFromTK.wrongState == 0) {
            if (stuAnswer != null) {
                //显示学生答案
                rootView!!.findViewById<KWebView>(R.id.WvAsk).loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<font color=\"#00afff\">&nbsp&nbsp&nbsp&nbsp&nbsp$stuAnswer&nbsp&nbsp&nbsp&nbsp&nbsp</font>')")
            } else {
                rootView!!.findViewById<KWebView>(R.id.WvAsk).loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<font color=\"#00afff\">&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp</font>')")
            }
        } else if (mWrongQuesDetail!!.quesFromTK.wrongState == 1) {
            val newString = if (stuAnswer != null) stuAnswer else "未选"
            rootView!!.findViewById<KWebView>(R.id.WvAsk).loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp<font color=\"#00afff\">$newString</font><font color=\"#00b30d\">($itemAnswer)</font>&nbsp&nbsp ')")
        }
    }

    /**
     * Redraws at once but leaves childIndex and the pager alone. fragmentJumpToSortIndex goes
     * through the handler, which also moves the pager to the blank's child.
     */
    fun jumpToSortIndex(itemSortIndex: String) {
        jumpSortIndex = itemSortIndex
        if (isAddView) {
            //更新界面
            showBlankView(mWrongQuesDetail!!, jumpSortIndex)
        }
    }

    //主Activity跳转过来点击
    fun fragmentJumpToSortIndex(itemSortIndex: String) {
        jumpSortIndex = itemSortIndex
        if (isAddView) {
            handler.sendEmptyMessageDelayed(0, 100L)
        }
    }

    /**
     * Play builds an AudioPlayer bound to the play button, seek bar, time labels and the
     * question's audio path. Once loaded, it applies audioSpeed as the play speed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.IvPlayOrPause -> {
                val path = mWrongQuesDetail!!.quesFromTK.quesAudio.path
                audioPlayer = AudioPlayer(activity,
                        rootView!!.findViewById(R.id.IvPlayOrPause),
                        rootView!!.findViewById(R.id.SeekBarProgress),
                        rootView!!.findViewById(R.id.TvAudioCurrentTime),
                        rootView!!.findViewById(R.id.TvAudioTotalTime), path, object : AudioPlayer.ParentAudioListener {
                    override fun onLoadSuccess() {
                        audioPlayer!!.setPlaySpeed(mWrongQuesDetail!!.quesFromTK.audioSpeed.toFloat())
                    }
                })
            }
            // The article panel's visibility decides the direction: a gone panel expands and the
            // icon turns to close, otherwise it collapses and the icon turns to open.
            R.id.IBtnArticle -> {
                //展开文章
                if (rootView!!.findViewById<RelativeLayout>(R.id.RlArticleView).visibility == View.GONE) {
                    rootView!!.findViewById<BamImageView>(R.id.IBtnArticle).setImageResource(R.mipmap.aibk_audioplayer_article_close)
                    ZenrerenAnimUtils.expand(rootView!!.findViewById(R.id.RlArticleView))
                } else {
                    rootView!!.findViewById<BamImageView>(R.id.IBtnArticle).setImageResource(R.mipmap.aibk_audioplayer_article_open)
                    ZenrerenAnimUtils.collapse(rootView!!.findViewById(R.id.RlArticleView)) // 收起
                }
            }
            // Both navigation buttons call pauseAudio before launching, so playback stops when
            // leaving for the tutor or recommend screen.
            R.id.BtnWrongTutorLight -> {
                pauseAudio()
                AibkQuesWrongTutorActivity.launch(activity, mWrongQuesDetail!!)
            }
            R.id.BtnSameQuesLight -> {
                pauseAudio()
                //跳转到推荐页面
                JumpActivityHelp.jumpToRecommendActivity(activity, mWrongQuesDetail!!)
            }
        }
    }

    /**
     * Message 0 is the one path that syncs everything to jumpSortIndex: it sets a default when the
     * index is empty, derives childIndex from it, redraws the blanks and turns the pager.
     */
    private val handler = Handler(Handler.Callback { msg ->
        if (msg.what == 0) {
            if (jumpSortIndex.isEmpty()) {
                //未选中，手动默认选中的第一个
                jumpSortIndex = mWrongQuesDetail!!.quesFromTK.childList[childIndex].itemList[0].itemSortIndex
            }
            // childIndex is derived from the blank itself, so a blank tapped in another child's
            // part of the body moves the pager to that child.
            childIndex = WrongQuesIndexHelp.ItemSortIndex_return_IndexA(mWrongQuesDetail!!, jumpSortIndex)
            showBlankView(mWrongQuesDetail!!, jumpSortIndex)
            showChildVpInfor(mWrongQuesDetail!!, childIndex)
            //然后将其余ViewPage禁止滑动
            isHandSelf = false
            // isHandSelf is false here, so the page change triggered by this call skips
            // onPageSelected's reset.
            rootView!!.findViewById<ViewPager>(R.id.VpAnswer).setCurrentItem(childIndex)
            // After 100 ms, user swipes are handled again.
            Handler().postDelayed({ isHandSelf = true }, 100L)
        }
        // Returning false leaves the message to Handler.handleMessage as well.
        false
    })

    /**
     * Pager-hosted fragments get this call when they become or stop being the current page. The
     * detail is requested on the first showing only, and audio pauses whenever the page is left.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            //可见处理事情
            if (!isAddView) {
                // Runs 500 ms later. getActivity can be null or another type there, in which case
                // the safe calls do nothing.
                Handler().postDelayed({
                    val activity = getActivity() as AibkQuesWrongActivity?
                    activity?.getWrongQuesDetail(quesId, startIndex)

                    //监听返回数据回调
                    activity?.setDetailListener(object : AibkQuesWrongActivity.OnDetailListener {
                        override fun getWrongQuesDetailSuccess(wrongQuesDetail: WrongQuesDetail) {
                            mWrongQuesDetail = wrongQuesDetail
                            isAddView = true
                            // favInitListener must be set before the detail arrives.
                            favInitListener!!.onChangeFave(mWrongQuesDetail!!)
                            showQuestionView(wrongQuesDetail)

                            rootView!!.findViewById<LinearLayout>(R.id.LlQuesView).visibility = View.VISIBLE
                            rootView!!.findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.GONE
                        }

                        override fun getWrongQuesDetailFaile() {

                        }
                    })
                }, 500)
            }
        } else {
            pauseAudio()
        }
    }

    interface OnPartCListener {
        fun onPartCReviewed()
    }


    /**
     * Each return to the foreground re-reports the loaded detail, so the host's bookmark state can
     * be refreshed.
     */
    override fun onResume() {
        super.onResume()
        if (mWrongQuesDetail != null) {
            favInitListener!!.onChangeFave(mWrongQuesDetail!!)
        }
    }

    /**
     * Exposed to page script as Android. clickFunction receives a blank's itemSortIndex, and
     * openImage receives an image source.
     */
    inner class JSInterface(var context: Context, var imageUrls: Array<String>?) {
        @JavascriptInterface
        fun clickFunction(position: String) {
            // WebView calls bridge methods on a background thread, so the index change and the
            // handler message are moved to the UI thread.
            activity.runOnUiThread {
                jumpSortIndex = position
                handler.sendEmptyMessageDelayed(0, 100L)
            }
        }

        @JavascriptInterface
        fun openImage(img: String, pos: Int) {
            // Only the tapped image goes to the dialog; pos is only logged.
            val img_list: MutableList<String> = mutableListOf()
            img_list.add(img)
            Log.e("openImage", "$pos========点击了图片=========$img")
            ShowDialogTools.showBigImageDialog(activity, img)
        }
    }
}
