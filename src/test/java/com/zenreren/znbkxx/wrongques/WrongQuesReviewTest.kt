/*
 * Tests the wrong-question review screen and the practice, tutoring and same-question pages it
 * opens, each against a StandInServer started on the stub data before every test and stopped after
 * it. signIn logs in over HTTP directly and fills CurrentUser and URLConstant.BASE_URL_CNT, so
 * activities are built straight through Robolectric instead of through the login screen. The
 * screens are checked through their views. What the app sent is checked by reading it back from
 * the same server with call. Loads finish after setup returns, so waitFor and runFor move the app
 * on until the data appears.
 */
package com.zenreren.znbkxx.wrongques

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.bean.ReasonDistribut
import com.zenreren.znbkk.base.bean.ReasonType
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.route.WrongQuesReviewActivityService
import com.zenreren.znbkk.base.utils.EncryptUtil
import com.zenreren.znbkxx.testreview.quesSame.AibkQuesSameActivity
import com.zenreren.znbkxx.testreview.quesWrong.AibkQuesWrongActivity
import com.zenreren.znbkxx.testreview.quesWrongTutor.AibkQuesWrongTutorActivity
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesListFragment
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import com.zenreren.znbkxx.run.runFor

/** The wrong-question review and the pages it opens, against a stand-in server of its own (fresh answers each test). */
@RunWith(RobolectricTestRunner::class)
class WrongQuesReviewTest {
    /**
     * The application context is used to build intents and to read what the route service starts.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both are set in signIn before each test, and address always ends with a slash.
     */
    private lateinit var server: StandInServer
    private lateinit var address: String

    @Before
    fun signIn() {
        // Port 0 lets the system pick a free port, which address then reads back.
        server = StandInServer.start(0, File("stubs/server/data"), -1)
        address = "http://127.0.0.1:${server.port}/"
        // The login params are the account, a pipe and EncryptUtil.reverseMD5 of the password,
        // URL-encoded so the pipe travels as %7C.
        val params = URLEncoder.encode("stu0001|" + EncryptUtil.reverseMD5("123456"), "UTF-8")
        val login = JsonParser.parseString(URL("${address}UserMgr/Login/API/Login.ashx?method=Login&params=$params").readText())
        // The token comes from data.token of the login reply, and call sends it with every
        // request.
        CurrentUser.Token = login.asJsonObject["data"].asJsonObject["token"].asString
        CurrentUser.UserID = "stu0001"
        CurrentUser.SchoolID = "S22-sa-2963"
        // The review pages load from BASE_URL_CNT, so this points them at the server's api/ root.
        URLConstant.BASE_URL_CNT = "${address}api/"
    }

    @After
    fun end() {
        // The server is stopped before Koin, and the detail-failure test may already have stopped
        // it.
        server.stop()
        stopKoin()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        // Each round calls runFor(40), up to 8000 ms or 200 rounds. A check that throws, for
        // instance because a view is not inflated yet, counts as false, and the final assert fails
        // with the given text.
        var t = 0L
        while (!runCatching(check).getOrDefault(false) && t < 8000) {
            runFor(40)
            t += 40
        }
        assertTrue(what, runCatching(check).getOrDefault(false))
    }

    private fun call(path: String, body: String? = null): JsonObject {
        // The Token is joined with "&" when the path already has a query and with "?" otherwise.
        // For example, "GetWrongItemList" becomes ".../api/GetWrongItemList?Token=t".
        val connection = URL("${address}api/$path".let { if ('?' in it) "$it&" else "$it?" } + "Token=${CurrentUser.Token}")
            .openConnection() as HttpURLConnection
        // With a body the request becomes a POST carrying its UTF-8 bytes, and without one it
        // stays a GET.
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // The reply must be a JSON object, otherwise asJsonObject throws and the test fails.
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /**
     * Walks Data.QuesFromTK.ChildList[child].ItemList[item] of the detail reply, and the defaults
     * read the first item of the first child.
     */
    private fun savedAnswer(quesId: String, child: Int = 0, item: Int = 0): JsonObject =
        call("Mobile/W_ZNBK_GetWrongQuesDetail", """{"QuesID":"$quesId"}""")["Data"].asJsonObject["QuesFromTK"].asJsonObject
            .getAsJsonArray("ChildList")[child].asJsonObject.getAsJsonArray("ItemList")[item].asJsonObject

    private fun openWrong(reason: String, vararg ques: ReasonType): AibkQuesWrongActivity {
        // The ReasonDistribut carries the given questions, their count and the reason letter, and
        // position 0 with startIndex 0 opens the first question.
        val intent = Intent(app, AibkQuesWrongActivity::class.java)
            .putExtra("reasonDistribut", ReasonDistribut(ques.toList(), ques.size, reason))
            .putExtra("position", 0).putExtra("startIndex", 0)
        // setup runs the activity through create, start and resume, so its loads have begun when
        // it returns.
        return Robolectric.buildActivity(AibkQuesWrongActivity::class.java, intent).setup().get()
    }

    /**
     * WQ001 is the writing question that most tests open, under reason "A".
     */
    private val writing = ReasonType("WQ001", "f", "书面表达", 35, "", 0)
    /**
     * WQ002 is answered by choosing among options, under reason "B".
     */
    private val blanks = ReasonType("WQ002", "m", "七选五", 65, "", 0)

    private fun type(activity: android.app.Activity, answerView: Int, text: String) {
        // Tapping the answer view opens the input, whose text is set and confirmed with
        // TvWriteFinish before 400 ms pass.
        activity.findViewById<View>(answerView).performClick()
        activity.findViewById<EditText>(com.zenreren.znbkxx.testreview.R.id.EdtWriteInputAnswer).setText(text)
        activity.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.TvWriteFinish).performClick()
        runFor(400)
    }

    // ---- one test per job ----

    @Test
    fun reviewShowsTheServersCountsAndEachReasonsList() {
        val review = Robolectric.buildActivity(WrongQuesReviewActivity::class.java).setup().get()
        // The counts shown must be the server's: 3 added and 0 finished.
        waitFor("counts shown") { review.findViewById<TextView>(R.id.tv_num_add).text.toString() == "3" }
        assertEquals("0", review.findViewById<TextView>(R.id.tv_num_finish).text.toString())
        val tabs = review.findViewById<TabLayout>(R.id.tbl_wrong)
        // The three tabs appear in this order, and the second one's badge shows 1.
        assertEquals(listOf("难题", "知识点未掌握", "粗心大意"),
            (0 until 3).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_wrong_type).text.toString() })
        assertEquals("1", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tv_num).text.toString())
        // The first tab's list shows the type name of WQ001.
        waitFor("first reason listed") { review.findViewById<TextView>(R.id.tv_type_name).text.toString() == "书面表达" }
        tabs.getTabAt(1)!!.select()
        waitFor("second reason listed") {
            // After the second tab is selected its list is found among the visible texts of the
            // whole window.
            review.window.decorView.let { root -> texts(root).contains("七选五") }
        }
    }

    /**
     * Collects depth-first the text of every shown TextView, including EditTexts and buttons,
     * which extend TextView, and skips hidden ones.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun tappingARowOpensThatWrongQuestion() {
        val review = Robolectric.buildActivity(WrongQuesReviewActivity::class.java).setup().get()
        // The first row exists only once the list has loaded and been laid out.
        waitFor("list shown") { review.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(0) != null }
        review.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(review).nextStartedActivity
        assertEquals(AibkQuesWrongActivity::class.java.name, next.component!!.className)
        // The started intent must carry the list and a position pointing at WQ001.
        assertEquals("WQ001", next.getParcelableExtra<ReasonDistribut>("reasonDistribut")!!.typeList!![next.getIntExtra("position", -1)].quesID)
    }

    @Test
    fun theRouteServiceOpensTheReview() {
        // The page is opened through the ARouter service interface rather than by class, so the
        // route registration is what is tested.
        ARouter.getInstance().navigation(WrongQuesReviewActivityService::class.java).launch(app)
        assertEquals(WrongQuesReviewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWritingQuestionTakesATypedAnswerThatTheServerHolds() {
        val page = openWrong("A", writing)
        waitFor("practice shown") { page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.TvWordTxtInput) != null }
        // The typed answer must show in the answer view before submitting.
        type(page, com.zenreren.znbkxx.testreview.R.id.TvWordTxtInput, "Dear Mr Smith, please come to our English corner.")
        assertEquals("Dear Mr Smith, please come to our English corner.",
            page.findViewById<TextView>(com.zenreren.znbkxx.testreview.R.id.TvWordTxtInput).text.toString())
        page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.BtnWrongSubmit).performClick()
        // After a submit the practice input gives way to the analysis view TvWordTxt.
        waitFor("analysis shown") { page.findViewById<TextView>(com.zenreren.znbkxx.testreview.R.id.TvWordTxt) != null }
        // The server must hold the typed answer as the item's StuAnswer.
        assertEquals("Dear Mr Smith, please come to our English corner.", savedAnswer("WQ001")["StuAnswer"].asString)
    }

    @Test
    fun aBlankIsFilledByChoosingAnOptionAndTheServerHoldsIt() {
        val page = openWrong("B", blanks)
        // The options are ready once all three rows are present, and the first of them stands for
        // A.
        waitFor("options shown") { page.findViewById<LinearLayout>(com.zenreren.znbkxx.testreview.R.id.LlWrongOptions).childCount == 3 }
        page.findViewById<LinearLayout>(com.zenreren.znbkxx.testreview.R.id.LlWrongOptions).getChildAt(0).performClick()
        runFor(700)
        page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.BtnWrongSubmit).performClick()
        // Saving lands after the click returns, so the test waits until StuAnswer exists before
        // comparing it.
        waitFor("answer held") { savedAnswer("WQ002").has("StuAnswer") }
        assertEquals("A", savedAnswer("WQ002")["StuAnswer"].asString)
    }

    @Test
    fun tutoringOpensWithTheExplanations() {
        val page = openWrong("A", writing)
        // The tutoring button is clicked only once the bottom controls are shown.
        waitFor("bottom controls") { page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.LlWrongBottomControl).isShown }
        page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.BtnWrongTutorLight).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(AibkQuesWrongTutorActivity::class.java.name, next.component!!.className)
        // The tutoring page is built from the very intent the wrong page started, so its extras
        // are what is tested.
        val tutor = Robolectric.buildActivity(AibkQuesWrongTutorActivity::class.java, next).setup().get()
        assertEquals("邀请信要写清活动时间、地点和内容，并表达期待。",
            tutor.findViewById<TextView>(com.zenreren.znbkxx.testreview.R.id.TvTutorSolution).text.toString())
    }

    @Test
    fun aSameQuestionIsPractisedAndItsScoreShown() {
        val page = openWrong("A", writing)
        waitFor("bottom controls") { page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.LlWrongBottomControl).isShown }
        page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.BtnSameQuesLight).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(AibkQuesSameActivity::class.java.name, next.component!!.className)
        // The same-question page is built from the intent that the wrong page started.
        val same = Robolectric.buildActivity(AibkQuesSameActivity::class.java, next).setup().get()
        waitFor("same question shown") { same.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.TvWordTxtInput) != null }
        type(same, com.zenreren.znbkxx.testreview.R.id.TvWordTxtInput, "Dear Tom, I invite you to our school art festival.")
        same.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.BtnSameSubmit).performClick()
        // The score is read only once the text ends with "%", the sign that scoring has come back.
        waitFor("score shown") { same.findViewById<TextView>(com.zenreren.znbkxx.testreview.R.id.TvItemScore).text.endsWith("%") }
        // 10 of the key's 26 distinct words are in the answer
        assertEquals("38%", same.findViewById<TextView>(com.zenreren.znbkxx.testreview.R.id.TvItemScore).text.toString())
    }

    // ---- the branches these rest on ----

    @Test
    fun anAnsweredQuestionShowsItsAnalysisAndNoPractice() {
        // The test saves an answer to WQ001 before the page opens, so the page must start in the
        // answered state.
        call("Mobile/W_ZNBK_GetBigReviews", """{"QuesID":"WQ001","ChildList":[{"ItemList":[{"ItemSortIndex":"1","StuAnswer":"My letter"}]}]}""")
        val page = openWrong("A", writing)
        waitFor("analysis shown") { page.findViewById<TextView>(com.zenreren.znbkxx.testreview.R.id.TvWordTxt) != null }
        assertEquals("My letter", page.findViewById<TextView>(com.zenreren.znbkxx.testreview.R.id.TvWordTxt).text.toString())
        // An answered question has no practice input, and a second submit is refused with 该题已作答.
        assertNull(page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.TvWordTxtInput))
        page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.BtnWrongSubmit).performClick()
        assertEquals("该题已作答", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCarelessMistakeCountsAsReviewedOnceShown() {
        // ReviewedNum starts at 0 on a freshly started server.
        assertEquals(0, call("GetWrongItemList")["Data"].asJsonObject["ReviewedNum"].asInt)
        val page = openWrong("C", ReasonType("WQ003", "m", "语法填空", 65, "", 0))
        // Just opening a careless-mistake question, reason "C", must raise the reviewed count to 1
        // without any answer.
        waitFor("reviewed on the server") { call("GetWrongItemList")["Data"].asJsonObject["ReviewedNum"].asInt == 1 }
        // For this reason the bottom controls are gone.
        assertEquals(View.GONE, page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.LlWrongBottomControl).visibility)
    }

    @Test
    fun theFavouriteStateComesFromTheServerAndIsChangedThere() {
        val page = openWrong("A", writing)
        val favourite = page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.IvWrongFavourite)
        waitFor("detail shown") { page.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.TvWordTxtInput) != null }
        // The favourite starts unselected because the server's detail says so.
        assertEquals(false, favourite.isSelected)
        favourite.performClick()
        // Both the server's IsCollect and the icon's selected state are awaited, since each lands
        // after the click returns.
        waitFor("favourite held") { call("Mobile/W_ZNBK_GetWrongQuesDetail", """{"QuesID":"WQ001"}""")["Data"].asJsonObject["QuesFromTK"].asJsonObject["IsCollect"].asBoolean }
        waitFor("favourite shown") { favourite.isSelected }
    }

    @Test
    fun anEmptyReasonShowsItsHint() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The list fragment is hosted in a bare FragmentActivity with an empty list for reason "B"
        // at position 1.
        val list = WrongQuesListFragment().apply {
            arguments = Bundle().apply {
                putParcelable("wrongList", ReasonDistribut(emptyList(), 0, "B"))
                putInt("position", 1)
            }
        }
        // commitNow adds the fragment at once, so its view exists before the short runFor.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        runFor(200)
        // An empty list shows the hint named after the reason of position 1.
        assertEquals("暂无知识点未掌握的错题", host.findViewById<TextView>(R.id.tv_ctfd_hint).text.toString())
    }

    @Test
    fun aDetailThatCannotLoadTellsTheStudent() {
        // Stopping the server before the page opens makes the detail load fail.
        server.stop()
        openWrong("A", writing)
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "加载失败，请稍后再试" }
    }

    @Test
    fun sameAnswersAreScoredFromTheKeyAndHeldOnce() {
        // Same-question answers are posted as an array of TkModel objects, unlike the single
        // object a wrong-question answer uses.
        fun submit(answer: String) = call("Mobile/W_ZNBK_GetBigReviews",
            """[{"TkModel":{"QuesID":"SQ001","ChildList":[{"ItemList":[{"ItemSortIndex":"1","StuAnswerTxtWord":"$answer"}]}]}}]""")
        // Reads the ScoreRate of the first item of the first recommended question for WQ001.
        fun scoreRate() = call("Mobile/W_ZNBK_GetWrongRecommendItem", """{"PrimitiveQuesID":"WQ001","Number":3}""")["Data"]
            .asJsonArray[0].asJsonObject["TkModel"].asJsonObject.getAsJsonArray("ChildList")[0].asJsonObject
            .getAsJsonArray("ItemList")[0].asJsonObject["ScoreRate"].asDouble
        // A full answer is accepted with Code 1, and its rate must be exactly 1.0.
        assertEquals(1, submit("Dear Tom, I am writing to invite you to our school art festival next Saturday. There will be music and paintings. I hope you can come. Yours, Li Hua")["Code"].asInt)
        assertEquals(1.0, scoreRate(), 0.0)
        // A second, poorer answer must leave the rate at 1.0, so only the first answer is held.
        submit("nothing")
        assertEquals(1.0, scoreRate(), 0.0)
        // An unknown QuesID answers Code 0.
        assertEquals(0, call("Mobile/W_ZNBK_GetWrongQuesDetail", """{"QuesID":"NOPE"}""")["Code"].asInt)
    }
}
