/*
 * Drives the app under Robolectric on a 360x640dp xhdpi screen, signing in against a StandInServer
 * and then checking which activity is in front, what the screens show, the latest toast and what
 * the server answers afterwards. Most tests go through signIn, which replays one fixed list of
 * driver steps from the launch. A change to the privacy, upgrade, guide or login screens therefore
 * breaks all of those tests together. The shared server from StandIn serves the normal accounts,
 * while the failed look-up test starts its own server from a copied data folder.
 */
package com.zenreren.znbkxx.uis

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkxx.OneOnOneActivity
import com.zenreren.znbkxx.R
import com.zenreren.znbkxx.guideFragmentView.GuideFragment3
import com.zenreren.znbkxx.run.ScreenDriver
import com.zenreren.znbkxx.run.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files

/** The program's start, from the launcher, as a student signs in on a first run, and the main screen's jobs after it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    /**
     * One driver per test instance, given the folder target/screens/StartTest, which every test of
     * this class shares.
     */
    private val driver = ScreenDriver(File("target/screens/StartTest"))

    @After
    fun stop() {
        // Koin refuses to start while a context is already running, so stopping it here lets the
        // next test's launch start the app's container again.
        stopKoin()
    }

    /** Privacy, upgrade check, guide, then the login screen's server setting and account. */
    private fun signIn(port: Int, account: String, password: String) {
        // Every sign-in starts from the launcher, so it passes the privacy notice and the guide on
        // each run.
        driver.launch()
        listOf("tap:同意", "wait:2000", "swipe:vp_guide", "swipe:vp_guide", "tap:立即体验", "wait:2000",
            "tap:tv_login_serverset", "type:ipText=127.0.0.1", "type:portText=$port", "tap:completeButton", "wait:1500",
            "type:et_login_account=$account", "type:et_login_password=$password", "tap:btn_login", "wait:5000")
            .forEach(driver::step)
    }

    @Test
    fun thePrivacyNoticeLinksOpenTheBundledTermsAndPrivacyPages() {
        driver.launch()
        // The notice's text is read as a Spanned so its ClickableSpans can be fired directly
        // rather than by tapping coordinates.
        val notice = driver.find("content_tv") as TextView
        val links = (notice.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java) }
        // The test expects the first span to open the terms page and the second the privacy page.
        listOf("terms.html", "privacy.html").forEachIndexed { i, page ->
            links[i].onClick(notice)
            driver.settle(300)
            assertEquals(PrivacyActivity::class.java, driver.activity.javaClass)
            // The WebView must load the page from android_asset, and the next line checks that the
            // same file exists in src/main/assets, so a link to a missing asset fails here.
            assertEquals("file:///android_asset/$page", shadowOf(driver.find("wv_help") as WebView).lastLoadedUrl)
            assertTrue(File("src/main/assets/$page").isFile)
            // Finishing the privacy screen returns to the notice, so the next span is fired on a
            // live view.
            driver.activity.finish()
            driver.settle(300)
        }
    }

    @Test
    fun theStudentSignsInAndReachesTheMainScreenWithTheServersAddresses() {
        val self = "http://127.0.0.1:${StandIn.server.port}/"
        signIn(StandIn.server.port, "stu0001", "123456")
        assertEquals(OneOnOneActivity::class.java, driver.activity.javaClass)
        assertEquals(self, URLConstant.JCPT_BASE_URL)
        assertEquals(self + "api/", URLConstant.BASE_URL_CNT)
        assertEquals(self, URLConstant.WORDS_URL)
        assertEquals(self, URLConstant.BASE_URL)
    }

    /**
     * Reads a TextView found by the driver's lookup and fails with a cast error if the match is
     * another kind of view.
     */
    private fun text(id: String) = (driver.find(id) as TextView).text.toString()

    /**
     * True only when driver.find returns without throwing, so a missing text or id counts as not
     * shown.
     */
    private fun shown(text: String) = runCatching { driver.find(text) }.isSuccess

    /** Types into the search box and presses the keyboard's search key (searches come at most once a second). */
    private fun search(words: String) {
        // The wait of 1100 ms keeps this search more than a second after the previous one.
        driver.step("wait:1100")
        driver.step("type:et_Search=$words")
        (driver.find("et_Search") as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search key is pressed through onEditorAction with IME_ACTION_SEARCH, the same path a
        // keyboard's search key takes, and then the screen is given 300 ms.
        driver.settle(300)
    }

    @Test
    fun theMainScreensPersonalTabShowsTheStudentAndOpensTheNotesToSearchAndDelete() {
        signIn(StandIn.server.port, "stu0001", "123456")
        driver.step("tap:个人中心")
        driver.step("wait:1500")
        // The personal tab must show the signed-in student's name as the server holds it.
        assertEquals("李明", driver.find("tv_stu_name").let { it as android.widget.TextView }.text.toString())
        driver.step("tap:我的笔记")
        driver.step("wait:1500")
        assertEquals(MyNoteActivity::class.java, driver.activity.javaClass)
        driver.find("单项选择：定冠词的用法")
        // the search keeps the notes whose content holds the words, in any case
        search("PIANO")
        // While a search is active the title changes to 搜索结果 instead of the count.
        assertEquals("搜索结果", text("tv_title"))
        // iv_nodate is expected only when no note matches, so each check pairs the note's presence
        // with the image's absence or the reverse.
        assertTrue(shown("单项选择：定冠词的用法") && !shown("iv_nodate"))
        search("look forward")
        assertTrue(!shown("单项选择：定冠词的用法") && shown("iv_nodate"))
        // Emptying the box brings back the full list and the title with the count of 2.
        driver.step("type:et_Search=")
        assertEquals("我的笔记(2)", text("tv_title"))
        assertTrue(shown("单项选择：定冠词的用法"))
        // After 删除 the note must no longer be found on the screen.
        driver.step("tap:删除")
        driver.step("wait:500")
        assertTrue(!shown("单项选择：定冠词的用法"))
    }

    @Test
    fun theAnalysisTabFavouritesHelpAndLogoutWorkForTheStudent() {
        val self = "http://127.0.0.1:${StandIn.server.port}/"
        signIn(StandIn.server.port, "stu0001", "123456")
        val token = CurrentUser.getToken()
        // the analysis tab's page: the server's, for the signed-in token, which it answers with the student's data
        driver.step("tap:学习分析")
        val analysis = shadowOf(driver.find("vb_analysis") as WebView).lastLoadedUrl
        assertTrue(analysis, analysis.startsWith(self + "Student/index.html#/?") && analysis.contains("Token=$token&"))
        // The page at the fragment-bearing URL must answer 200.
        assertEquals(200, (URL(analysis).openConnection() as HttpURLConnection).responseCode)
        // A fragment is never sent in an HTTP request, so the test moves the parameters into a
        // query string to let the server see the token and build the student's page.
        val page = URL(self + "Student/index.html?" + analysis.substringAfter("#/?")).readText()
        assertTrue(page, page.contains("李明的学习分析") && page.contains("九年级1班") && page.contains("错题：6道"))
        // the favourites, searched by genre
        driver.step("tap:个人中心")
        driver.step("wait:1500")
        driver.step("tap:我的收藏")
        driver.step("wait:1500")
        assertEquals(MyCollectActivity::class.java, driver.activity.javaClass)
        // The title carries the count of favourites the server holds for this student, here 1.
        assertEquals("我的收藏(1)", text("tv_title"))
        assertTrue(shown("There ___ a book on the desk."))
        // A genre that matches no favourite hides the row and shows iv_nodate, and a matching
        // genre brings the row back.
        search("阅读")
        assertTrue(!shown("There ___ a book on the desk.") && shown("iv_nodate"))
        search("单项")
        assertTrue(shown("There ___ a book on the desk.") && !shown("iv_nodate"))
        driver.step("back")
        // help: the server's page for a junior-school (level B) student
        driver.step("tap:关于")
        assertEquals(HelpActivity::class.java, driver.activity.javaClass)
        val help = shadowOf(driver.find("wv_help") as WebView).lastLoadedUrl
        // The help URL carries userType=2 and schoolType=1 for this student and must point at the
        // server typed at sign-in.
        assertEquals(self + "Web/UserHelp/NewBookEdit_Junior_Mobile.html?userType=2&schoolType=1", help)
        val connection = URL(help).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        // The help page must come back as HTML whose body contains 使用帮助.
        assertTrue(connection.contentType.startsWith("text/html") && connection.inputStream.reader().readText().contains("使用帮助"))
        driver.step("back")
        // logout: the dialog's 确定 ends the session at the server and opens the login screen
        driver.step("tap:btn_exit")
        driver.step("tap:确定")
        driver.step("wait:1500")
        assertEquals(com.zenreren.cpbase.authentication.activities.LoginActivity::class.java, driver.activity.javaClass)
        // After logout the stored token is the empty string.
        assertEquals("", CurrentUser.getToken())
        // The old token, checked at the server after logout, must answer with result 0.
        assertTrue(URL(self + "UserMgr/Login/API/Login.ashx?method=TokenCheck&params=$token").readText().contains("\"result\":0"))
    }

    @Test
    fun theGuideComesBackAfterItsScreenIsRecreatedAndItsLastPageStillLeadsOn() {
        // The guide is built on its own, without the launcher, so only its paging and recreation
        // are under test.
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup()
        guide.get().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_guide).currentItem = 2
        // Idling the main looper lets the page change settle before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle()
        // as on turning the device: the pages come back from the saved state
        guide.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails when the recreated screen holds no GuideFragment3 or more than one, so
        // recreation must not add a second copy next to the restored one.
        val last = guide.get().supportFragmentManager.fragments.filterIsInstance<GuideFragment3>().single()
        last.requireView().findViewById<View>(R.id.btn_guide_enter).performClick()
        // The restored last page's enter button must start WelcomeActivity.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(guide.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTeacherIsRefusedWithTheMessage() {
        // A teacher's correct password still leaves the login screen in front with this toast.
        signIn(StandIn.server.port, "tea0001", "123456")
        assertEquals(com.zenreren.cpbase.authentication.activities.LoginActivity::class.java, driver.activity.javaClass)
        assertEquals("登录失败，请使用学生账号登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        // The server's own message for a wrong password is shown as the toast.
        signIn(StandIn.server.port, "stu0001", "654321")
        assertEquals(com.zenreren.cpbase.authentication.activities.LoginActivity::class.java, driver.activity.javaClass)
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedAddressLookUpIsReported() {
        // a server that knows no sub-system: every look-up comes back empty
        val data = Files.createTempDirectory("standin").toFile()
        // All stub data files are copied into a fresh folder, and only subsystems.json is then
        // overwritten with an empty array.
        File("stubs/server/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
        File(data, "subsystems.json").writeText("[]")
        // Port 0 lets the system choose a free port, which is read back through server.port.
        val server = StandInServer.start(0, data, -1)
        try {
            signIn(server.port, "stu0001", "123456")
            // The sign-in must stop short of the main screen and show the library's
            // login_fail_getinfo string.
            assertTrue(driver.activity !is OneOnOneActivity)
            assertEquals(driver.activity.getString(com.zenreren.cpbase.authentication.R.string.login_fail_getinfo),
                ShadowToast.getTextOfLatestToast())
        } finally {
            // The server is stopped in finally so a failed assertion does not leave its port open.
            server.stop()
        }
    }
}
