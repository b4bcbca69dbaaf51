/*
 * Each test signs a student in through UserInfoBean statics, picks a paper through SampleAdapter
 * and starts BkfxMainInforActivity with ScreenDriver, which steps, taps and lets looper time pass.
 * Answers are given on BkfxActivity's question fragments, found by walking the view tree, and
 * submitted back to the info screen. Results are checked both on the screens and in the paper
 * detail fetched straight from the local StandInServer. The server, BASE_URL and the
 * standin.speech property are shared by all tests, and signedIn resets the last two before each
 * one.
 */
package briveDex

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import briveDex.BKFX_YDJD.BkfxYdjdFragment
import briveDex.BKFX_YDZH.BkfxYdzhAnswerAdapter_jd
import briveDex.BKFX_YDZH.BkfxYdzhAnswerAdapter_tk
import briveDex.BKFX_YDZH.BkfxYdzhFragment
import briveDex.BKFX_ZW.BkfxZwFragment
import briveDex.BkFX_DXT.BkfxDxtFragment
import briveDex.BkfxResultAnalysis.BkfxPaperResultActivity
import briveDex.GetBkfxJson.BkfxPaperEntity
import briveDex.GetBkfxJson.GetRequest_BkfxInterface
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.tt.util.AiUtil
import com.zenreren.znbkxx.R
import com.zenreren.znbkxx.adapter.SampleAdapter
import com.zenreren.znbkxx.base.AppApplication
import com.zenreren.znbkxx.beans.UserInfoBean
import com.zenreren.znbkxx.net.URLConstant
import com.zenreren.znbkxx.run.ScreenDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StandInServer
import java.io.File
import java.net.ServerSocket

/** The paper flow through its screens, on the stand-in server: info screen, answering, saving, the server's score. */
@RunWith(RobolectricTestRunner::class)
// The older application runs these screens, without the main screen's start-up.
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppApplication::class)
class PaperFlowTest {
    companion object {
        /**
         * Started once for the whole class, on first read, since a companion lazy is shared by
         * every test instance; signedIn reads its port, so the first test starts it.
         */
        val server: StandInServer by lazy { StandInServer.start(0, File("stubs/server/data"), -1) }
    }

    /**
     * Runs before each test. failedSaveKeepsTheAnsweringScreen points BASE_URL at a closed port,
     * so the address is set again here, and any speech text left by a test that stopped before
     * clearing it is removed.
     */
    @Before
    fun signedIn() {
        // the stand-in's address, in the form the code names (double slash before api)
        URLConstant.BASE_URL = "http://127.0.0.1:${server.port}//api/ZNBK/"
        // These are the same school, grade, class and subject that serverPaper sends, so the
        // screens and serverPaper read the same data.
        UserInfoBean.SchoolID = "S22-sa-2963"
        UserInfoBean.GlobalGrade = "K9"
        UserInfoBean.CourseClassID = "CC-K9-EN-01"
        UserInfoBean.SubjectID = "C"
        System.clearProperty("standin.speech")
    }

    // ---- helpers ----

    private fun openPaper(student: String, paperId: String): ScreenDriver {
        // Both are static, so they have to be set before the info screen starts. An enabled
        // sbtn_start is taken as the paper having loaded; unknownPaperIsNotLoaded shows it stays
        // disabled on a failed load.
        UserInfoBean.StuId = student
        SampleAdapter.setPaperId(paperId)
        val driver = ScreenDriver()
        driver.step("start:briveDex.BkfxMainInforActivity")
        waitFor(driver) { (driver.find("sbtn_start") as TextView).isEnabled }
        return driver
    }

    private fun waitFor(driver: ScreenDriver, ms: Long = 8000, condition: () -> Boolean) {
        // Polls in 50 ms settle steps; past the deadline, check throws IllegalStateException
        // carrying the screen dump, so a hang fails showing what was on screen.
        val end = System.currentTimeMillis() + ms
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on\n" + driver.screen() }
            driver.settle(50)
        }
    }

    /** Submits the paper and waits for the info screen to show what the server then holds. */
    private fun submitPaper(driver: ScreenDriver) {
        driver.find("sbtn_submitPaper").performClick()
        // The && checks the activity first, so sbtn_start is only looked up once the info screen
        // is back in front.
        waitFor(driver) { driver.activity is BkfxMainInforActivity && (driver.find("sbtn_start") as TextView).isEnabled }
    }

    /** The paper as the server holds it for a student. */
    private fun serverPaper(student: String, paperId: String): BkfxPaperEntity =
        Retrofit.Builder().baseUrl(URLConstant.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build()
            .create(GetRequest_BkfxInterface::class.java)
            .getPaperDetail("S22-sa-2963", "C", "K9", "CC-K9-EN-01", paperId, student, true, true, 0).execute().body()!!

    /**
     * Returns the first fragment of type F in the activity's fragment manager; first() throws
     * NoSuchElementException when none is attached, so callers reach the fragment's page first.
     */
    private inline fun <reified F : Fragment> fragment(driver: ScreenDriver): F =
        (driver.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().first()

    private fun goToQuestion(driver: ScreenDriver, page: Int) {
        // Sets the page directly, then lets 300 ms of looper time pass before the page's fragment
        // is looked up.
        driver.activity.findViewById<ViewPager>(R.id.vp_bkfx).currentItem = page
        driver.settle(300)
    }

    /**
     * Walks depth-first with the root first, each view before its children, and children in index
     * order; the nth lookups count matches in this order.
     */
    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    /** The view with this id on the answer page (a RecyclerView) whose adapter is of the given class. */
    private fun onPage(root: View, adapter: Class<*>, id: Int, nth: Int = 0): View =
        views(root).filter { it is RecyclerView && adapter.isInstance(it.adapter) }.toList()[nth]
            .let { page -> views(page).first { it.id == id } }

    /**
     * Matches the whole text exactly; an nth past the number of matches throws
     * IndexOutOfBoundsException.
     */
    private fun textOn(root: View, text: String, nth: Int = 0): TextView =
        views(root).filter { it is TextView && it.text.toString() == text }.toList()[nth] as TextView

    /**
     * Reads the first sub-child's first item of the given child. Both indexes are zero-based, so
     * item(paper, 2, 1) is the third question's second child.
     */
    private fun item(paper: BkfxPaperEntity, ques: Int, child: Int) =
        paper.paperAnswer[ques].childList[child].subChildList[0].subChildItem[0]

    // ---- jobs ----

    @Test
    fun singleChoiceAnsweredSavedAndScoredByServer() {
        // stu0001's stored B on P002 then counts in the class figures checked below.
        val driver = openPaper("stu0001", "P002")
        assertEquals("开始作答", (driver.find("sbtn_start") as TextView).text.toString())
        driver.step("tap:sbtn_start")
        assertEquals(BkfxActivity::class.java, driver.activity.javaClass)
        driver.step("tap:B")
        // the locked question shows the right pick green
        assertEquals(ContextCompat.getColor(driver.activity, R.color.lancoooGreen), (driver.find("an") as TextView).currentTextColor)
        driver.settle(2500)
        submitPaper(driver)
        assertEquals("查看结果", (driver.find("sbtn_start") as TextView).text.toString())
        val result = BkfxMainInforActivity.bkfxPaperResultEntity
        assertEquals(5.0, result.score, 0.0)
        assertEquals(5.0, result.highestScore, 0.0)
        assertEquals(3.75, result.averageScore, 0.0) // stu0002 5, stu0003 0, stu0004 5, stu0001 5
        assertEquals("B", result.paperAnswer[0].childList[0].subChildList[0].subChildItem[0].stuAnswer)
    }

    @Test
    fun singleChoiceAnsweredByVoice() {
        val driver = openPaper("stu0002", "P005")
        // Set after the info screen has loaded and before sbtn_start is tapped. It is cleared once
        // the first question's submitState reaches 2, so no later listening picks it up.
        System.setProperty("standin.speech", "a")
        driver.step("tap:sbtn_start")
        waitFor(driver) { BkfxMainInforActivity.bkfxPaperEntity.paperAnswer[0].submitState == 2 }
        System.clearProperty("standin.speech")
        driver.settle(2500)
        submitPaper(driver)
        // The spoken lowercase a is stored as option A.
        assertEquals("A", item(serverPaper("stu0002", "P005"), 0, 0).stuAnswer)
        assertEquals(5.0, BkfxMainInforActivity.bkfxPaperResultEntity.score, 0.0)
    }

    @Test
    fun eachQuestionTypeAnsweredStoredAndScored() {
        val driver = openPaper("stu0001", "P001")
        driver.step("tap:sbtn_start")
        // single choice: child 1 right (B), child 2 wrong (A)
        val dxt = fragment<BkfxDxtFragment>(driver).requireView()
        textOn(dxt, "B").performClick()
        dxt.findViewById<ViewPager>(R.id.vp_answerDxt).currentItem = 1
        driver.settle(200)
        // After paging, the first child's A is still in the tree, so the second child's A is taken
        // as the second match.
        textOn(dxt, "A", 1).performClick()
        driver.settle(2500)
        // the locked question shows the wrong pick red and the key green
        val green = ContextCompat.getColor(driver.activity, R.color.lancoooGreen)
        val red = ContextCompat.getColor(driver.activity, R.color.lancoooRed)
        assertEquals(red, textOn(dxt, "for").currentTextColor)
        assertEquals(green, textOn(dxt, "at").currentTextColor)
        driver.settle(200)
        // reading short answer: typed, then submitted
        goToQuestion(driver, 1)
        val ydjd = fragment<BkfxYdjdFragment>(driver).requireView()
        (views(ydjd).first { it.id == R.id.cedt_ydjdText } as EditText).setText("He went to the park")
        views(ydjd).first { it.id == R.id.sbtn_submitYdjd }.performClick()
        driver.settle(200)
        // reading composite: short answer on page 2, the blank on page 1, then submit
        goToQuestion(driver, 2)
        val ydzh = fragment<BkfxYdzhFragment>(driver).requireView()
        (onPage(ydzh, BkfxYdzhAnswerAdapter_jd::class.java, R.id.cedt_ydjdText) as EditText).setText("two books")
        (onPage(ydzh, BkfxYdzhAnswerAdapter_tk::class.java, R.id.cedt_writeAnswer) as EditText).setText("library")
        driver.settle(1000)
        ydzh.findViewById<View>(R.id.sbtn_submit).performClick()
        driver.settle(2200)
        // essay typed
        goToQuestion(driver, 3)
        val zw = fragment<BkfxZwFragment>(driver).requireView()
        zw.findViewById<EditText>(R.id.cedt_manualInput).setText("My favourite season is autumn. The weather is cool.")
        zw.findViewById<View>(R.id.sbtn_submitManualInput).performClick()
        // The essay's result view shows right after its submit, with no settle in between.
        assertEquals(View.VISIBLE, zw.findViewById<View>(R.id.rl_answerZwResultView).visibility)
        submitPaper(driver)

        val paper = serverPaper("stu0001", "P001")
        assertEquals(3, paper.state) // every question stored
        assertEquals(listOf("B", "A"), (0..1).map { item(paper, 0, it).stuAnswer })
        assertEquals("He went to the park", item(paper, 1, 0).stuAnswer)
        // The blank comes first although it was typed second: the stored order follows the pages,
        // not the typing.
        assertEquals(listOf("library", "two books"), (0..1).map { item(paper, 2, it).stuAnswer })
        assertEquals("My favourite season is autumn. The weather is cool.", item(paper, 3, 0).stuAnswer)
        // Q1 2 of 4, Q2 4, Q3 2 + 2 * 0.5 (two of "she borrows two books"), Q4 8 * 0.38 (8 of the key's 21 words)
        assertEquals(listOf(1.0, 0.0), (0..1).map { item(paper, 0, it).scoreRate })
        // That is 12.04 in all; the 0.001 tolerance absorbs the floating-point sum.
        assertEquals(2.0 + 4.0 + 3.0 + 3.04, paper.score, 0.001)
        assertEquals("查看结果", (driver.find("sbtn_start") as TextView).text.toString())
    }

    @Test
    fun essayAnsweredByVoiceKeepsTheMergedRecording() {
        val driver = openPaper("stu0002", "P004")
        driver.step("tap:sbtn_start")
        val zw = fragment<BkfxZwFragment>(driver).requireView()
        // Switches the essay to speech input before the segments below are written, so a.wav and
        // b.wav are what this dictation merges.
        zw.findViewById<View>(R.id.sbtn_speechInput).performClick()
        // the recorder's segments of this dictation
        val record = File(AiUtil.getFilesDir(driver.activity), "record").apply { mkdirs() }
        wav(File(record, "a.wav"), 100)
        wav(File(record, "b.wav"), 60)
        val button = zw.findViewById<View>(R.id.btn_recordSpeakInput)
        System.setProperty("standin.speech", "my school is big")
        // The press alone starts dictation; the test waits for the first text before lifting.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        val speech = zw.findViewById<EditText>(R.id.cedt_speechInput)
        waitFor(driver) { speech.text.isNotEmpty() }
        System.clearProperty("standin.speech")
        driver.settle(800)
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        driver.settle(300)
        // The recognised text comes back with a full stop added.
        assertEquals("my school is big.", speech.text.toString())
        zw.findViewById<View>(R.id.sbtn_submitSpeechInput).performClick()
        submitPaper(driver)
        val answer = item(serverPaper("stu0002", "P004"), 0, 0)
        assertEquals("my school is big.", answer.stuAnswer)
        // the segments merged into record/long.wav: one header, both segments' samples
        assertEquals(record.path, File(answer.audioPath).parent)
        // The merged file is a 44-byte header plus the 100 + 60 one-byte samples of a.wav and
        // b.wav.
        assertEquals(44L + 160, File(answer.audioPath).length())
        assertEquals(0.21, answer.scoreRate, 0.0) // my, school, is, big: 4 of the key's 19 words
    }

    @Test
    fun essayAnsweredWithPhotos() {
        val driver = openPaper("stu0003", "P004")
        driver.step("tap:sbtn_start")
        val fragment = fragment<BkfxZwFragment>(driver)
        val zw = fragment.requireView()
        zw.findViewById<View>(R.id.sbtn_photosUpload).performClick()
        driver.settle(100)
        val picker = zw.findViewById<RecyclerView>(R.id.rv_photoPicker)
        // Tapping the first picker cell opens the chooser dialog read below.
        picker.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        driver.settle(200)
        // the chooser's second row, "相册" (a list row is tapped through its list)
        val choices = views(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
            .filterIsInstance<android.widget.ListView>().first()
        assertEquals("相册", (choices.getChildAt(1) as TextView).text.toString())
        // Uses performItemClick, not performClick, because a ListView row's click goes through the
        // list's item listener.
        choices.performItemClick(choices.getChildAt(1), 1, 1)
        assertEquals(false, BkfxActivity.isNeedShowViewExit)
        // the picker's answer: one photo taken
        val photo = File(driver.activity.filesDir, "essay.png").apply { writeBytes(PNG) }
        val picked = LocalMedia().apply { path = photo.path }
        // The picker screen is not run; its result goes straight to the fragment with the request
        // code the test gives.
        fragment.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
            Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(picked)))
        driver.settle(200)
        assertEquals(2, picker.adapter!!.itemCount) // the photo and the add cell
        // another essay's page has none of this one's photos
        assertEquals(0, BkfxZwFragment(0, BkfxMainInforActivity.bkfxPaperEntity, 0, driver.activity as BkfxActivity).SelectList.size)
        zw.findViewById<View>(R.id.sbtn_submitPhotosUpload).performClick()
        assertEquals(View.VISIBLE, zw.findViewById<View>(R.id.rv_photoPickerResult).visibility)
        submitPaper(driver)
        val answer = item(serverPaper("stu0003", "P004"), 0, 0)
        // Only the photo is stored: the image path is the local file's path, and the audio path is
        // empty.
        assertEquals(photo.path, answer.imagePath)
        assertEquals("", answer.audioPath)
    }

    @Test
    fun resultScreenShowsTheServersFiguresAndJumpsToAQuestion() {
        // stu0003 answered P002 wrong in 75 s; the class: 0, 5, 5 (and stu0001's 5 once answered)
        var driver = openPaper("stu0003", "P002")
        // stu0003 has already answered P002, so the button reads 查看结果 and leads to the result
        // screen.
        driver.step("tap:查看结果")
        assertEquals(BkfxPaperResultActivity::class.java, driver.activity.javaClass)
        // 75 s is shown as 1 minute 15 seconds: 75 = 60 + 15.
        assertEquals("用时\n1分15秒", (driver.find("sbtn_duration") as TextView).text.toString())
        assertEquals("平均分\n3", (driver.find("sbtn_averageScore") as TextView).text.toString())
        assertEquals("最高分\n5", (driver.find("sbtn_highestScore") as TextView).text.toString())
        // stu0002's P001: 10.04, two digits; the answer sheet, a row per type and a button per item, right green, wrong red
        driver = openPaper("stu0002", "P001")
        driver.step("tap:查看结果")
        val root = driver.activity.window.decorView
        // The score 10.04 shows as the digits 1 and 0 in iv_score2 and iv_score3, with the
        // hundreds image iv_score1 hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.iv_score1).visibility)
        assertEquals(R.mipmap.image_branch_1, shadowOf(root.findViewById<ImageView>(R.id.iv_score2).drawable).createdFromResId)
        assertEquals(R.mipmap.image_branch_0, shadowOf(root.findViewById<ImageView>(R.id.iv_score3).drawable).createdFromResId)
        // Each type's heading is followed by its item numbers, counted across the whole paper: 1–2
        // in the first question, 3 in the second, 4–5 in the third and 6 in the fourth.
        assertEquals(listOf("一、单项选择", "1", "2", "二、阅读简答", "3", "三、阅读综合", "4", "5", "四、书面表达", "6"),
            views(root.findViewById<View>(R.id.ll_paperResultAnalysisItems)).filterIsInstance<TextView>().map { it.text.toString() }.toList())
        assertEquals(R.mipmap.green, shadowOf(textOn(root, "1").background).createdFromResId)
        assertEquals(R.mipmap.red, shadowOf(textOn(root, "2").background).createdFromResId)
        // item 5 belongs to the third question
        driver.step("tap:5")
        assertEquals(BkfxActivity::class.java, driver.activity.javaClass)
        // Pages are zero-based, so the third question is index 2.
        assertEquals(2, driver.activity.findViewById<ViewPager>(R.id.vp_bkfx).currentItem)
    }

    // ---- branches ----

    @Test
    fun dictationEndsWhenTheFingerLiftsOrTheTouchIsCancelledAndEachMergeTakesTheSegmentsOnce() {
        val driver = openPaper("stu0005", "P004")
        driver.step("tap:sbtn_start")
        val zw = fragment<BkfxZwFragment>(driver).requireView()
        zw.findViewById<View>(R.id.sbtn_speechInput).performClick()
        // The record folder is emptied first, so only a, b and later c count toward the merged
        // sizes.
        val record = File(AiUtil.getFilesDir(driver.activity), "record").apply { deleteRecursively(); mkdirs() }
        wav(File(record, "a.wav"), 100)
        wav(File(record, "b.wav"), 60)
        val button = zw.findViewById<View>(R.id.btn_recordSpeakInput)
        val speech = zw.findViewById<EditText>(R.id.cedt_speechInput)
        fun touch(action: Int) = button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5f, 5f, 0))
        System.setProperty("standin.speech", "my school is big")
        touch(MotionEvent.ACTION_DOWN)
        waitFor(driver) { speech.text.isNotEmpty() }
        // lifted while the next phrase is being spoken: that phrase is the last one
        touch(MotionEvent.ACTION_UP)
        driver.settle(3500)
        // Two phrases, joined with no space: the one spoken before the lift and the one in
        // progress at the lift.
        assertEquals("my school is big.my school is big.", speech.text.toString())
        // 100 + 60 samples under one 44-byte header.
        assertEquals(44L + 160, File(record, "long.wav").length())
        // a cancelled touch ends the engine's recording at once, and a later merge doesn't take the earlier one in
        wav(File(record, "c.wav"), 40)
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_CANCEL)
        driver.settle(300)
        // The cancelled touch still adds a third phrase.
        assertEquals("my school is big.".repeat(3), speech.text.toString())
        // Cleared before the last press, so that press adds no text and only exercises the merge.
        System.clearProperty("standin.speech")
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        driver.settle(300)
        // 100 + 60 + 40 = 200 samples: a, b and c once each, with the earlier long.wav not merged
        // into the new one.
        assertEquals(44L + 200, File(record, "long.wav").length())
    }

    @Test
    fun aPaperScreenIsBuiltAgainAfterTheDeviceTurns() {
        val driver = openPaper("stu0006", "P001")
        driver.step("tap:sbtn_start")
        // Rebuilds the activity as a configuration change would; the first question's options must
        // show again.
        driver.recreate()
        assertEquals(BkfxActivity::class.java, driver.activity.javaClass)
        assertTrue(textOn(fragment<BkfxDxtFragment>(driver).requireView(), "B").isShown)
    }

    @Test
    fun aCheckedQuestionsPageLeftBeforeItsResultClosesDoesNotCrash() {
        val driver = openPaper("stu0007", "P001")
        driver.step("tap:sbtn_start")
        goToQuestion(driver, 2)
        val ydzh = fragment<BkfxYdzhFragment>(driver).requireView()
        (onPage(ydzh, BkfxYdzhAnswerAdapter_jd::class.java, R.id.cedt_ydjdText) as EditText).setText("a pen")
        (onPage(ydzh, BkfxYdzhAnswerAdapter_tk::class.java, R.id.cedt_writeAnswer) as EditText).setText("park")
        driver.settle(1000)
        // Closed right after submitting, before the result has closed; the 2.5 s settle runs
        // whatever was scheduled, which must not crash and leaves the info screen in front.
        ydzh.findViewById<View>(R.id.sbtn_submit).performClick()
        driver.activity.finish()
        driver.settle(2500)
        assertEquals(BkfxMainInforActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun unansweredPaperOpensAtItsFirstQuestion() {
        val driver = openPaper("stu0003", "P001")
        // The text reads: 4 questions, 0 done, 20 points in all.
        assertEquals("共4题，已完成0题，满分20分", (driver.find("tv_paperInfor") as TextView).text.toString())
        assertEquals("开始作答", (driver.find("sbtn_start") as TextView).text.toString())
        driver.step("tap:sbtn_start")
        assertEquals(0, driver.activity.findViewById<ViewPager>(R.id.vp_bkfx).currentItem)
        // Every question still has submitState 0, unlike the 2 the voice test waits for after an
        // answer.
        assertTrue(BkfxMainInforActivity.bkfxPaperEntity.paperAnswer.all { it.submitState == 0 })
    }

    @Test
    fun failedSaveKeepsTheAnsweringScreen() {
        val driver = openPaper("stu0003", "P003")
        driver.step("tap:sbtn_start")
        // ServerSocket(0) takes a free port and use closes it again at once, so the submit meets a
        // refused connection.
        URLConstant.BASE_URL = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/ZNBK/"
        driver.find("sbtn_submitPaper").performClick()
        waitFor(driver) { ShadowToast.getTextOfLatestToast() == "交卷失败，请重试" }
        assertEquals(BkfxActivity::class.java, driver.activity.javaClass)
        assertNotEquals(true, driver.activity.isFinishing)
    }

    @Test
    fun unknownPaperIsNotLoaded() {
        // Skips openPaper because it would wait for an enabled start button, which a failed load
        // never gives.
        UserInfoBean.StuId = "stu0001"
        SampleAdapter.setPaperId("NO-SUCH-PAPER")
        val driver = ScreenDriver()
        driver.step("start:briveDex.BkfxMainInforActivity")
        waitFor(driver) { ShadowToast.getTextOfLatestToast() == "试卷加载失败" }
        assertEquals(false, (driver.find("sbtn_start") as TextView).isEnabled)
    }

    private fun wav(file: File, samples: Int) {
        // Builds a 44-byte PCM WAV header: RIFF size 36 + samples, a 16-byte fmt chunk of format
        // 1, one channel, 16000 Hz, 16000 bytes per second, block align 1 and 8 bits, then the
        // data size.
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(16000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(samples)
        // Each sample is the byte 1, so the file is 44 + samples bytes, for example 144 for 100
        // samples.
        file.writeBytes(header.array() + ByteArray(samples) { 1 })
    }

    /**
     * These bytes are written as essay.png for the photo test, which checks only the file's path.
     */
    private val PNG = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
}
