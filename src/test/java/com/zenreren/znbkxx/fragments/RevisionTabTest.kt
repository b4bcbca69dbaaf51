/*
 * Tests RevisionFragment and the screens it opens, using data from its own StandInServer on a free
 * port. Before each test, the shared UserInfoBean fields and the base URL are set. revisionTab
 * hosts the fragment in a bare FragmentActivity, fetches base info and then the first page through
 * the app's own APIs, and hands the page to the fragment. Views are found by walking the tree, and
 * texts and colored spans are read back. Popups and started activities come from Robolectric's
 * shadows, and settle and load tie real waiting to the main looper's clock so network replies are
 * delivered.
 */
package com.zenreren.znbkxx.fragments

import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zenreren.znbkxx.R
import com.zenreren.znbkxx.base.AppApplication
import com.zenreren.znbkxx.beans.BaseInfoBean
import com.zenreren.znbkxx.beans.FirstPageBean
import com.zenreren.znbkxx.beans.UserInfoBean
import com.zenreren.znbkxx.net.BaseApi
import com.zenreren.znbkxx.net.FirstPageApi
import com.zenreren.znbkxx.net.OnSuccessAndFaultListener
import com.zenreren.znbkxx.net.OnSuccessAndFaultSub
import com.zenreren.znbkxx.net.URLConstant
import com.zenreren.znbkxx.uis.AllPaperActivity
import com.zenreren.znbkxx.uis.MySelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.io.File
import java.time.Duration

/** The revision tab with the first page the main screen loads from the stand-in server; all papers; search. */
@RunWith(RobolectricTestRunner::class)
// The older application runs these screens, without the main screen's start-up.
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppApplication::class)
class RevisionTabTest {
    companion object {
        /**
         * Lazy, so one server starts on first use and is shared by every test in this class; port
         * 0 picks a free port, and -1, as in StandIn, means no https listener.
         */
        val server: StandInServer by lazy { StandInServer.start(0, File("stubs/server/data"), -1) }
    }

    @Before
    fun signedIn() {
        URLConstant.BASE_URL = "http://127.0.0.1:${server.port}//api/ZNBK/"
        UserInfoBean.SchoolID = "S22-sa-2963"
        UserInfoBean.GlobalGrade = "K9"
        UserInfoBean.SubjectID = "C"
        UserInfoBean.StuId = "stu0004" // a student the other tests never answer for
        UserInfoBean.Token = ""
    }

    private fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper clock 20 ms per round, so delayed posts come due, while
            // the real sleep lets network threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Runs one API call and waits up to 5 s of real time for its success callback. A fault fails
     * the test through AssertionError with the server's message, and a timeout ends in an
     * exception from !!. Because null doubles as not-yet-arrived, a parse that yields null waits
     * out the full 5 s.
     */
    private fun <T> load(call: (OnSuccessAndFaultSub) -> Unit, parse: (String) -> T): T {
        var result: T? = null
        call(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(body: String) { result = parse(body) }
            override fun onFault(errorMsg: String) = throw AssertionError(errorMsg)
        }))
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) settle(50)
        return result!!
    }

    /** The tab with the first page, loaded as the main screen does: course class from base, then the first page. */
    private fun revisionTab(): Pair<FragmentActivity, RevisionFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so its views are inflated under AppTheme.
        activity.setTheme(R.style.AppTheme)
        val fragment = RevisionFragment()
        // commitNow attaches the fragment synchronously, so its views exist before setText and
        // setList are called.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val base = load({ BaseApi.getBaseInfo(UserInfoBean.Token, UserInfoBean.StuId, UserInfoBean.SubjectID, it) }) {
            Gson().fromJson(it, BaseInfoBean::class.java)
        }
        // The first page request needs the first course class from base info, which is why base
        // info is loaded first.
        UserInfoBean.CourseClassID = base.data[0].courseClassID
        val page = load({
            FirstPageApi.getFirstPageInfo(UserInfoBean.SchoolID, UserInfoBean.SubjectID, UserInfoBean.GlobalGrade,
                UserInfoBean.CourseClassID, UserInfoBean.StuId, "0", "", "-1", "0", "0", "1", "3", it)
        }) { Gson().fromJson(it, FirstPageBean::class.java) }
        // The fragment receives the loaded page directly, and settle then lets the RecyclerView
        // lay out its rows.
        fragment.setText(page)
        fragment.setList(page)
        settle()
        return activity to fragment
    }

    /**
     * Depth-first, each parent before its children, and it descends into every ViewGroup whether
     * or not it is shown.
     */
    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /**
     * Returns the text under each ForegroundColorSpan in getSpans order; a TextView whose text is
     * not Spanned fails the cast.
     */
    private fun highlighted(view: TextView): List<String> {
        val text = view.text as Spanned
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java).map {
            text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString()
        }
    }

    @Test
    fun revisionTabListsTheServersPackages() {
        val (activity, _) = revisionTab()
        assertEquals("2", activity.findViewById<TextView>(R.id.tv_finish_count).text.toString())
        assertEquals("/5", activity.findViewById<TextView>(R.id.tv_total_count).text.toString())
        assertEquals("5", activity.findViewById<TextView>(R.id.tv_average).text.toString()) // 5 and 4.15
        assertEquals("4", activity.findViewById<TextView>(R.id.tv_lowest).text.toString())
        val groups = activity.findViewById<RecyclerView>(R.id.rv_group)
        assertEquals(listOf("九年级英语第一轮复习", "中考冲刺专项"),
            views(groups).filter { it.id == R.id.group_item_name }.map { (it as TextView).text.toString() }.toList())
        // the first package opens to its first three papers and "more"
        groups.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Expansion adds rows to the RecyclerView, which need a layout pass before they can be
        // read.
        settle()
        val shown = texts(groups)
        assertTrue(shown.containsAll(listOf("Unit 3 综合测试", "Unit 4 单选专练", "Unit 5 阅读训练")))
        assertTrue("Unit 6 写作练习" !in shown)
        // Unit 3 is two of its six items along
        assertTrue(views(groups).any { it.id == R.id.tv_percentage && (it as TextView).text.toString() == "33" })
    }

    @Test
    fun searchPopsUpTheMatchingPapersWithTheKeywordHighlighted() {
        val (activity, _) = revisionTab()
        val search = activity.findViewById<EditText>(R.id.etSearch)
        // The upper-case keyword still finds the paper, and the highlight covers the paper's own
        // spelling, "Unit 6".
        search.setText("UNIT 6")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        // The popup is taken as the last one the application shadow saw shown.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val results = views(popup.contentView).filter { it.id == R.id.tv_item }.map { it as TextView }.toList()
        // the search covers every paper, also one the grouped list does not show
        assertEquals(listOf("Unit 6 写作练习"), results.map { it.text.toString() })
        assertEquals(listOf("Unit 6"), highlighted(results[0]))
    }

    @Test
    fun morePapersOpenAllPapersWhichSearchesAndHighlights() {
        val (activity, _) = revisionTab()
        val groups = activity.findViewById<RecyclerView>(R.id.rv_group)
        groups.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        // the second package opened too: the first one's "more" still hands on its own papers
        (0 until groups.childCount).map { groups.getChildAt(it) }.first { "中考冲刺专项" in texts(it) }.performClick()
        settle()
        // first returns the first "more" in tree order, which is the first package's.
        views(groups).first { it.id == R.id.tv_more }.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AllPaperActivity::class.java.name, intent.component!!.className)
        val all = Robolectric.buildActivity(AllPaperActivity::class.java, intent).setup().get()
        settle()
        assertEquals("九年级英语第一轮复习", all.findViewById<TextView>(R.id.tv_title).text.toString())
        val list = all.findViewById<RecyclerView>(R.id.rv_allpaper)
        assertEquals(3, list.adapter!!.itemCount)
        val search = all.findViewById<EditText>(R.id.etSearch)
        search.setText("阅读")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        // After a search, the title switches from the package name to the search heading.
        assertEquals("搜索结果", all.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(1, list.adapter!!.itemCount)
        val name = views(list).first { it.id == R.id.tv_page_name } as TextView
        assertEquals("Unit 5 阅读训练", name.text.toString())
        assertEquals(listOf("阅读"), highlighted(name))
        // a keyword nothing holds shows the empty picture
        search.setText("物理")
        // Unlike the earlier search, this one waits 1100 ms after the text changes, so any
        // time-delayed handling of the typing has run before the search key is pressed.
        settle(1100)
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        // With no match, the empty picture is shown and the list is hidden, instead of showing an
        // empty list.
        assertEquals(View.VISIBLE, all.findViewById<View>(R.id.iv_nodate).visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun filterConfirmOpensTheServersPackagePapers() {
        val (activity, _) = revisionTab()
        // The expand icon opens a filter popup, whose config button starts MySelectActivity.
        activity.findViewById<View>(R.id.expandIcon).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.iv_config).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MySelectActivity::class.java.name, intent.component!!.className)
        val select = Robolectric.buildActivity(MySelectActivity::class.java, intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rv_allpaper)
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 s, because the list is still empty right after setup and fills later
        // from the server.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) settle(50)
        assertEquals(5, list.adapter!!.itemCount)
    }
}
