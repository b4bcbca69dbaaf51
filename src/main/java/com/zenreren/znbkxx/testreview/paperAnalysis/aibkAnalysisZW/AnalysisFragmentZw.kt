/*
 * Renders the prompt and answer area for one question of a paper analysis, chosen by index_A (the
 * type in typeList) and index_B (the question in that type's quesDetailList). initView hides the
 * audio, article and child-answer-title panels, keeps the root view, and then calls
 * showQuestionView. showQuestionView fills in the source line, cleans the prompt HTML, and shows
 * it in the WvAsk web view with a JavaScript bridge that opens tapped images. It then mounts a
 * single AnalysisFragmentParentZw page in the answer ViewPager. rootView is assigned in initView
 * and must be set before showQuestionView runs. Audio is stopped whenever the page's menu
 * visibility changes or the fragment pauses.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW

import android.annotation.SuppressLint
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
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.KWebView
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.paperAnalysis.AnalysisInforIndexHelp

class AnalysisFragmentZw(activity: AppCompatActivity, val paperAnalysisInfor: PaperAnalysisInfor, val index_A: Int, val index_B: Int) :
    KBaseFragment() {
    private val fragmentList = ArrayList<Fragment>()

    val activity_2 = activity

    private lateinit var rootView: View


    override fun createLayout(): Int {
        return R.layout.aibk_fragment_model_splitlayout
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initView(view: View) {
        rootView = view
        rootView.findViewById<RelativeLayout>(R.id.RlAudioPlayer).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.RlArticleView).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.RlChildAnswerTitle).visibility = View.GONE
        showQuestionView()
    }

    private fun showQuestionView() {
        // A null resource and an empty resource both hide the source panel. Any other value is
        // shown with the "来源: " prefix.
        if (paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].resource != null) {
            val quesSource: String? = paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].resource
            if (quesSource.isNullOrEmpty()) {
                rootView.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.GONE
            } else {
                rootView.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.IncludeQuesInformationView).findViewById<TextView>(R.id.TvSourceFrom).text =
                    "来源: $quesSource"
            }
        } else {
            rootView.findViewById<View>(R.id.IncludeQuesInformationView).visibility = View.GONE
        }
        val quesGenreID = paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].genreID
        // The prompt text comes from child 0 of the selected question.
        val childListBean = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, 0)

        var quesTitle: String = childListBean.childAsk
        // For genre 35, a bold introduction heading from resources is put before the prompt. For
        // example, "写作…" becomes "<b>intro</b><br>写作…".
        if (quesGenreID == 35) {
            val introTitle = resources.getString(R.string.paper_zw_introduction)
            quesTitle = "<b>" + introTitle + "</b>" + "<br>" + quesTitle
        }

        // Each em dash becomes an underscore before blanks are collapsed, so blanks drawn with
        // dashes are collapsed too. replace works on non-overlapping runs of exactly 22
        // underscores, so a 22-underscore blank becomes "_" and a 30-underscore run becomes 9
        // underscores.
        if(quesTitle.contains("—")){
            quesTitle =  quesTitle.replace("—", "_" )
        }

        if(quesTitle.contains("______________________")){
            quesTitle =  quesTitle.replace("______________________", "_" )
        }

        // Inside this method, activity resolves to the fragment's host activity, because the
        // constructor parameter is not a property.
        WebStyleUtils.showWebViewCssStyle(activity, rootView.findViewById(R.id.WvAsk), quesTitle, false)
        // The image URLs are taken from the same final HTML that is shown. The bridge name
        // "Android" must match the name passed to setWebImageClick below.
        rootView.findViewById<KWebView>(R.id.WvAsk)
            .addJavascriptInterface(JSInterface(activity_2, WebStyleUtils.returnImageUrlsFromHtml(quesTitle)), "Android")
        // The loading overlay is hidden and image click handlers are attached only once the page
        // has finished loading, so they can reach the rendered images.
        rootView.findViewById<KWebView>(R.id.WvAsk).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                rootView.findViewById<RelativeLayout>(R.id.RlWebLoading).visibility = View.GONE
                WebStyleUtils.setWebImageClick(view, "Android")
            }
        }
        // 滚动回调无需处理
        rootView.findViewById<KWebView>(R.id.WvAsk).setOnScrollChangeListener(object : KWebView.OnScrollChangeListener {
            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {}

            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {}

            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}
        })

        rootView.findViewById<Group>(R.id.group_choose).visibility = View.GONE

        // Clearing first keeps the list at exactly one page if this method runs again.
        fragmentList.clear()

        fragmentList.add(AnalysisFragmentParentZw(activity_2, paperAnalysisInfor, index_A, index_B, 0))
        val adapter = KBaseFragmentPagerAdapter(childFragmentManager, fragmentList)
        rootView.findViewById<ViewPager>(R.id.VpAnswer).adapter = adapter
    }

    @SuppressLint("JavascriptInterface")
    inner class JSInterface(val context: Context, itemImages: Array<String>?) {
        var imageUrls: Array<String>? = itemImages

        @JavascriptInterface
        fun openImage(img: String, pos: Int) {
            val listImages = ArrayList<String>()
            listImages.add(img)
            Log.e("openImage",  pos.toString() + "========点击了图片=========" + img)
            ShowDialogTools.showBigImageDialog(activity_2, img)
        } //点击后弹出大图

        @JavascriptInterface
        fun clickFunction(position: String) {}
    }

    /**
     * Audio is stopped both when the pager hides this page and when the fragment pauses.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        audioTrackerStop()
    }

    override fun onPause() {
        super.onPause()
        audioTrackerStop()
    }
}
