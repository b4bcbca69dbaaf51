/*
 * Drives PhoneMainActivity's wrong and hard tabs into lorvoZo.CNtxlActivity and checks the
 * question counter, the toasts and the favourites list as questions are answered by tap or by a
 * "say:" step. Every test is skipped through assumeTrue when PhoneMainActivity is not on the class
 * path. signedIn points URLConstant.BASE_URL at the shared StandIn server and sets the user fields
 * for the loads. Time moves on through pass, so delays such as the move to the next question after
 * two seconds happen only once a test passes enough of it.
 */
package lorvoZo

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkxx.net.URLConstant
import com.zenreren.znbkxx.run.ScreenDriver
import com.zenreren.znbkxx.run.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Wrong and hard question practice as the student meets it: the wrong and hard tabs of PhoneMainActivity start
 * CNtxlActivity, which loads the questions from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CNtxlPracticeTest {
    /**
     * The driver is created lazily, on first use inside a test.
     */
    private val driver by lazy { ScreenDriver() }

    @Before
    fun signedIn() {
        // Without PhoneMainActivity every test of the class is skipped rather than failed.
        assumeTrue(runCatching { Class.forName("com.zenreren.znbkxx.uis.PhoneMainActivity") }.isSuccess)
        URLConstant.BASE_URL = "http://127.0.0.1:${StandIn.server.port}/api/ZNBK/"
        CurrentUser.UserID = "stu0001"
        CurrentUser.SchoolID = "S22-sa-2963"
        CurrentUser.GlobalGrade = "K9"
        // The standin.speech system property is cleared, so each test starts without a value left
        // by another.
        System.clearProperty("standin.speech")
    }

    /** Main screen -> tab -> the row of a question type -> CNtxlActivity. */
    private fun practise(tab: String, row: String) {
        driver.step("start:com.zenreren.znbkxx.uis.PhoneMainActivity")
        driver.step("tap:$tab")
        pass(1500)
        // The found view is the row's text, so the loop climbs to the first parent that takes
        // clicks.
        var view: View = driver.find(row)
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        pass(1500)
        // The practice screen is compared by class name.
        assertEquals("lorvoZo.CNtxlActivity", driver.activity.javaClass.name)
    }

    /** Lets ms of the app's clock pass (delayed posts, the speech engine's ticks) and its threads run. */
    private fun pass(ms: Long) {
        // The time is cut into 100 ms slices, so 2200 gives 22 rounds and 150 gives only one,
        // because the remainder is dropped. Each slice also lets the driver settle for 30 ms.
        repeat((ms / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            driver.settle(30)
        }
    }

    private fun text(id: String) = (driver.find(id) as TextView).text.toString()

    @Test
    fun aWrongSingleChoiceAnsweredRightByTapMovesToTheNextQuestion() {
        practise("navigation_wrong", "单项选择")
        // The wrong tab's single-choice list holds two questions, and the first one is answered
        // right with A.
        assertEquals("1/2", text("tv_quesIndex"))
        driver.step("tap:A")
        assertEquals("作答正确，2秒后自动切换到下一题！", ShadowToast.getTextOfLatestToast())
        // 2200 ms covers the two seconds announced by the toast, so the counter must then read
        // 2/2.
        pass(2200)
        assertEquals("2/2", text("tv_quesIndex"))
    }

    @Test
    fun aHardSingleChoiceAnsweredByVoice() {
        practise("navigation_train", "单项选择")
        driver.step("say:hey")
        pass(1500)
        // The hard single-choice list has one question, so a right answer ends the practice
        // instead of moving on.
        assertEquals("作答正确，将不再自动切换，所有作答已完成！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aHardReadingChoiceAnsweredByVoicePartByPartMovesOn() {
        practise("navigation_train", "阅读理解")
        driver.step("say:boy")      // part 1: B, right
        pass(1500)
        driver.step("say:zebra")
        pass(1000)
        (driver.find("vp_answerYdxz") as androidx.viewpager.widget.ViewPager).setCurrentItem(1, false)
        // The second part is reached by paging the answer pager directly, and a right answer there
        // completes the question.
        driver.step("say:c")        // part 2: C, right
        pass(1500)
        assertEquals("作答正确，2秒后自动切换到下一题！", ShadowToast.getTextOfLatestToast())
        pass(2200)
        assertEquals("2/2", text("tv_quesIndex"))
    }

    @Test
    fun aFavouriteSavedAndDeletedShowsInTheFavouritesList() {
        practise("navigation_wrong", "单项选择")
        // Tapping tv_collect saves the question as a favourite, and its text changes to 已收藏.
        driver.step("tap:tv_collect")
        pass(800)
        assertEquals("已收藏", text("tv_collect"))
        driver.step("start:com.zenreren.znbkxx.uis.MyCollectActivity")
        pass(1500)
        // The favourites screen must list the question text, and the whole screen text is the
        // failure message.
        assertTrue(driver.screen(), driver.screen().contains("you like some tea?"))
        driver.step("back")
        // Tapping again deletes the favourite, the label returns to 收藏 and the list no longer
        // holds the question.
        driver.step("tap:tv_collect")
        pass(800)
        assertEquals("收藏", text("tv_collect"))
        driver.step("start:com.zenreren.znbkxx.uis.MyCollectActivity")
        pass(1500)
        assertTrue(driver.screen(), !driver.screen().contains("you like some tea?"))
    }

    // ---- the rules the practice rests on ----

    @Test
    fun aWrongAnswerIsMarkedWrongAndStaysOnTheQuestion() {
        practise("navigation_wrong", "单项选择")
        // A wrong answer keeps the counter at 1/2 even after more than two seconds.
        driver.step("tap:B")
        assertEquals("作答有误，将停留在本题！", ShadowToast.getTextOfLatestToast())
        pass(2200)
        assertEquals("1/2", text("tv_quesIndex"))
    }

    @Test
    fun aClozeAnsweredByVoiceThenByTapIsJudgedWrongWhenOneBlankIs() {
        practise("navigation_wrong", "完形填空")
        driver.step("say:zebra")    // not an option: the engine listens again
        pass(1000)
        driver.step("say:hey")      // blank 1: A, right; the engine stops after a taken answer
        pass(1500)
        val blanks = driver.find("vp_answerWxxz") as androidx.viewpager.widget.ViewPager
        blanks.setCurrentItem(1, false)
        pass(300)
        // The shown page is the child whose left edge equals the pager's scrollX, since the order
        // of a ViewPager's children need not follow the page order.
        val page = (0 until blanks.childCount).map { blanks.getChildAt(it) }.first { it.left == blanks.scrollX }
        views(page).first { it is TextView && it.text.toString() == "C" }.performClick()   // blank 2: C, the key is B
        pass(2500)
        // One wrong blank makes the whole question wrong, and as the only question it keeps the
        // counter at 1/1.
        assertEquals("当前题目作答有误", ShadowToast.getTextOfLatestToast())
        assertEquals("1/1", text("tv_quesIndex"))
    }

    /**
     * Lists v and then all its descendants depth-first, in child order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun aQuestionAnsweredBeforeComesBackSubmittedAndLocked() {
        // YDXZ-0002, consolidated, was answered before (B, A): it opens submitted and a tap changes nothing
        driver.step("start:com.zenreren.znbkxx.uis.PhoneMainActivity")
        // This question is opened through the consolidate list instead of through practise.
        driver.step("tap:navigation_wrong")
        pass(1500)
        driver.step("tap:ll_consolidate")
        var view: View = driver.find("阅读理解")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        pass(1500)
        assertEquals("1/1", text("tv_quesIndex"))
        driver.step("tap:A")
        pass(500)
        // A tap on a locked question shows no toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withNoQuestionsOrNoServerTheScreenSaysSo() {
        // MainActivity's button starts it with no model and no list
        Class.forName("com.zenreren.znbkxx.uis.PhoneMainActivity").getMethod("setCNtxlModel", Int::class.java).invoke(null, -1)
        // With the model set to -1 and no QuesID, the screen toasts 暂无题目 and finishes itself.
        Class.forName("com.zenreren.znbkxx.fragments.WrongQuestionFragment").getField("QuesID").set(null, null)
        driver.step("start:lorvoZo.CNtxlActivity")
        pass(1500)
        assertEquals("暂无题目", ShadowToast.getTextOfLatestToast())
        assertTrue(driver.activity.isFinishing)

        // Model 1 with BASE_URL on port 9, where the test expects no server, makes the load fail
        // with 题目加载失败.
        Class.forName("com.zenreren.znbkxx.uis.PhoneMainActivity").getMethod("setCNtxlModel", Int::class.java).invoke(null, 1)
        URLConstant.BASE_URL = "http://127.0.0.1:9/api/ZNBK/"
        driver.step("start:lorvoZo.CNtxlActivity")
        pass(1500)
        assertEquals("题目加载失败", ShadowToast.getTextOfLatestToast())
    }
}
