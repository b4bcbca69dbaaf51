/*
 * Runs the paper workflow end to end under Robolectric. It covers the reminder list in
 * MessageActivity, AibkReadyActivity leading into AibkPaperPracticeActivity, answering every kind
 * of page, saving on leave, pause or timer, handing in, refused saves, recreation and
 * AibkPaperAnalysisActivity. Setup signs a student in and points BASE_URL and the UserInfoBean
 * storage settings at the local server from StandIn. Many tests also read results back from that
 * server through get, so a save counts only once the server reports it. ready keeps its controller
 * in practiceScreen, which the recreate test needs.
 */
package com.zenreren.znbkxx.testreview

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkxx.homework.activity.MessageActivity
import com.zenreren.znbkxx.run.StandIn
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkPaperAnalysisActivity
import com.zenreren.znbkxx.testreview.paperPractice.AibkPaperPracticeActivity
import com.zenreren.znbkxx.testreview.paperReady.AibkReadyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.concurrent.TimeUnit
import com.zenreren.znbkxx.run.runFor

/** Reminder messages, answering and handing in a paper, and its analysis, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PaperPracticeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val address = "http://127.0.0.1:${StandIn.server.port}/"

    @Before
    fun signIn() {
        StandIn.signInStudent(app)
        URLConstant.BASE_URL = address
        UserInfoBean.accessKeyID = "standin"
        UserInfoBean.secretAccessKey = "standin"
        UserInfoBean.bucketName = "standin"
        UserInfoBean.serverNoBucket = address
        // Uploads go under obs/standin/ on the local server. This is the same path the essay test
        // reads the photo back from.
        UserInfoBean.serverWithBucket = "${address}obs/standin/"
        UserInfoBean.sysOBSRelativePath = "znbk"
        // Every media source the shadow player sees reports a 1500 ms duration and a 50 ms
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1500, 50) }
    }

    @After
    fun stop() = stopKoin()

    /**
     * The Token is appended with '&', so every path passed here must already contain a query. That
     * is why the reminder list is fetched as "GetHastenCall?x=1". The body is parsed as one JSON
     * object.
     */
    private fun get(path: String) = JsonParser.parseString(URL("$address$path&Token=${CurrentUser.Token}").readText()).asJsonObject

    private fun ready(paperId: String, setId: String): AibkPaperPracticeActivity {
        // Each test passes its own SetID, so answers saved on the server by one test never appear
        // in another.
        val intent = Intent(app, AibkReadyActivity::class.java).putExtra("Layer", 1).putExtra("SetID", setId)
            .putExtra("PaperID", paperId).putExtra("PaperName", "九年级英语单元测试").putExtra("SetName", "")
        val ready = Robolectric.buildActivity(AibkReadyActivity::class.java, intent).setup().get()
        // The ready screen first loads the paper's details. The start click then only records the
        // intent that the practice screen is built from.
        runFor(1500)
        ready.findViewById<Button>(R.id.BtnReadyStart).performClick()
        // The controller is kept in the field, not just the activity, so a test can later call
        // recreate on it.
        practiceScreen = Robolectric.buildActivity(AibkPaperPracticeActivity::class.java, shadowOf(ready).nextStartedActivity).setup()
        runFor(500)
        return practiceScreen.get()
    }

    private lateinit var practiceScreen: org.robolectric.android.controller.ActivityController<AibkPaperPracticeActivity>

    @Test
    fun messagesListTheServersRemindersAndATapMarksReadAndOpensTheReadyScreen() {
        // The reminders are read from the server before the screen opens. This gives both the
        // expected row count and the data of each row.
        val unread = get("GetHastenCall?x=1").getAsJsonArray("Data").map { it.asJsonObject }
        val message = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        runFor(1500)
        val list = message.findViewById<RecyclerView>(R.id.rv_message)
        assertEquals(unread.size, list.adapter!!.itemCount)
        // The first reminder for a paper not yet handed in is tapped. Such a row leads to the
        // ready screen, while a handed-in one opens the analysis, as a later test checks.
        val position = unread.indexOfFirst { !it["IsSubmit"].asBoolean }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tv_message_title).text.contains(unread[position]["PaperName"].asString))
        row.performClick()
        runFor(500)
        assertEquals(AibkReadyActivity::class.java.name, shadowOf(message).nextStartedActivity.component!!.className)
        // Once tapped, that paper's reminder is gone from the server's list, which is how marking
        // as read is checked.
        assertTrue(get("GetHastenCall?x=1").getAsJsonArray("Data").none { it.asJsonObject["PaperID"] == unread[position]["PaperID"] })
    }

    /** The view of page i of the paper, after moving there. */
    private fun page(practice: AibkPaperPracticeActivity, i: Int): View {
        // Setting currentItem moves the pager. runFor(300) lets the page's fragment create its
        // view before fragmentList[i].view is read.
        practice.findViewById<androidx.viewpager.widget.ViewPager>(R.id.VpPractice).currentItem = i
        runFor(300)
        return practice.fragmentList[i].view!!
    }

    /**
     * Flattens a view tree depth first, with each group listed before its children, so callers can
     * search by type or id at any depth.
     */
    private fun View.views(): List<View> =
        if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).views() } else listOf(this)

    /**
     * Option buttons are labelled like "B.". first throws if no such button exists, which fails
     * the test.
     */
    private fun choose(view: View, option: String) =
        view.views().filterIsInstance<Button>().first { it.text.startsWith("$option.") }.performClick()

    /**
     * zip stops at the shorter list, so extra blanks stay empty and extra answers are ignored.
     */
    private fun type(view: View, vararg answers: String) =
        view.views().filterIsInstance<EditText>().zip(answers).forEach { (edit, answer) -> edit.setText(answer) }

    /** Writes the essay's text in the write panel, then adds a photo picked from the gallery. */
    private fun writeEssay(practice: AibkPaperPracticeActivity, view: View, text: String) {
        runFor(500)
        // The essay is written through a separate panel. TvWordTxtInput opens it and TvWriteFinish
        // hands the text back to the page.
        view.views().first { it.id == R.id.TvWordTxtInput }.performClick()
        practice.findViewById<EditText>(R.id.EdtWriteInputAnswer).setText(text)
        practice.findViewById<View>(R.id.TvWriteFinish).performClick()
        view.views().first { it.id == R.id.BtnPhotoInput }.performClick()
        view.views().first { it.id == R.id.FragmentPhoto }.views().first { it.id == R.id.BtnChildMedia }.performClick()
        // A PNG is copied into cacheDir so the reply can carry a file Uri. Its size is compared
        // again after the upload.
        val photo = java.io.File(app.cacheDir, "essay.png").apply { writeBytes(java.io.File("stubs/server/data/practice_obs/standin/znbk/pictures/S22-sa-2963/stu0001_essay2.png").readBytes()) }
        // The gallery was started for a result. Replying to that same intent with RESULT_OK
        // delivers the photo to the page.
        val pick = shadowOf(practice).peekNextStartedActivityForResult()
        shadowOf(practice).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        // The long wait covers handling the photo and uploading it.
        runFor(1500)
    }

    private fun answerAll(practice: AibkPaperPracticeActivity) {
        // Pages 0 to 4 are the five questions: two choices, a fill-in with two blanks, a short
        // answer and the essay. Page 5 is the answer sheet with the submit button.
        choose(page(practice, 0), "B")
        choose(page(practice, 1), "A")
        type(page(practice, 2), "children", "saw")
        type(page(practice, 3), "He goes to school on foot.")
        writeEssay(practice, page(practice, 4), "Last weekend I went to the park with my family.")
    }

    @Test
    fun answeringAndSubmittingAPaperGivesTheServersScore() {
        val practice = ready("P-EN-001", "T-submit")
        answerAll(practice)
        // Every question was answered, so pressing submit finishes the screen without the
        // confirmation dialog that the T-ask test runs into.
        page(practice, 5).findViewById<Button>(R.id.BtnAnswerSheetSubmit).performClick()
        runFor(2500)
        assertTrue(practice.isFinishing)
        val analysis = get("api/Paper/GetPaperAnalysis?PaperID=P-EN-001&SetID=T-submit")["Data"].asJsonObject
        // Flattening TypeList, QuesAnswerList, ChildAnswerList and ItemList gives the six answer
        // items in paper order. The fill-in's two blanks are two items.
        val items = analysis.getAsJsonArray("TypeList").flatMap { t -> t.asJsonObject.getAsJsonArray("QuesAnswerList") }
            .flatMap { q -> q.asJsonObject.getAsJsonArray("ChildAnswerList") }.flatMap { c -> c.asJsonObject.getAsJsonArray("ItemList") }
            .map { it.asJsonObject }
        assertEquals(listOf("B", "A", "children", "saw", "He goes to school on foot.", "Last weekend I went to the park with my family."),
            items.map { it["StuAnswer"].asString })
        // choice 2 + 0, fill-in 1 + 1, short answer 3; the essay waits for the teacher
        assertEquals(listOf("2", "0", "1", "1", "3", ""), items.map { it["EvalScore"].asString })
        // The photo is stored as a path relative to the bucket, so the test prefixes the
        // obs/standin/ address itself to fetch it.
        val photo = items.last()["ImagePath"].asString
        assertTrue(photo.startsWith("znbk/pictures/S22-sa-2963/"))
        // Byte counts are compared, so the stored photo must be exactly the file that was picked.
        assertEquals(java.io.File(app.cacheDir, "essay.png").length().toInt(), URL("${address}obs/standin/$photo").readBytes().size)
    }

    @Test
    fun leavingSavesTheAnswersAndTheReadyScreenBringsThemBack() {
        val practice = ready("P-EN-001", "T-leave")
        runFor(1100) // a question is saved once time was spent on it
        choose(page(practice, 0), "C")
        type(page(practice, 2), "child")
        // The second wait lets the two new answers count as having time spent on them too, so they
        // are also saved.
        runFor(1100)
        // Going back asks for confirmation first, and OK saves the answers and then finishes the
        // screen.
        practice.findViewById<View>(R.id.BtnBack).performClick()
        runFor(300)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.BtnDialogAnswerOk).performClick()
        runFor(1500)
        assertTrue(practice.isFinishing)
        // Opening the same paper and set again must restore the saved choice C and the blank
        // "child".
        val again = ready("P-EN-001", "T-leave")
        assertTrue(page(again, 0).views().filterIsInstance<Button>().first { it.text.startsWith("C.") }.isSelected)
        assertEquals("child", page(again, 2).views().filterIsInstance<EditText>().first().text.toString())
    }

    @Test
    fun theAnalysisShowsTheHandedInAnswersWithPhotoAndRecording() {
        // This paper and set are already handed in and marked on the server, with a photo and a
        // recording in the essay answer.
        val intent = Intent(app, AibkPaperAnalysisActivity::class.java).putExtra("SetID", "SET-01").putExtra("PaperID", "P-EN-002")
            .putExtra("PaperName", "九年级英语写作练习")
        val analysis = Robolectric.buildActivity(AibkPaperAnalysisActivity::class.java, intent).setup().get()
        runFor(1500)
        // the choice was wrong (0 of 2), the teacher gave the essay 12
        assertEquals("得分：12", analysis.findViewById<TextView>(R.id.TvAnalysisScore).text.toString())
        // Page 1 holds the essay. The extra wait lets its transcript, photo list and audio control
        // load.
        analysis.findViewById<androidx.viewpager.widget.ViewPager>(R.id.VpAnalysis).currentItem = 1
        runFor(1500)
        val essay = analysis.fragmentList[1].view!!.views()
        assertTrue(essay.filterIsInstance<TextView>().any { it.id == R.id.TvAudioTxt && it.text.contains("My best friend is Lucy") })
        assertTrue(essay.any { it.id == R.id.RvPhotoAnswer && (it as RecyclerView).adapter!!.itemCount == 1 })
        assertTrue(essay.any { it.id == R.id.IvAudioAnswer && it.visibility == View.VISIBLE })
    }

    @Test
    fun pausingSavesInTheBackgroundAndContinuingGoesOn() {
        val practice = ready("P-EN-001", "T-pause")
        choose(page(practice, 0), "B")
        runFor(1100)
        // Tapping the timer pauses the paper. The wait covers the save made in the background
        // while the pause dialog is shown.
        practice.findViewById<View>(R.id.ChronometerTime).performClick()
        runFor(1500)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is com.zenreren.znbkxx.testreview.aboutDialog.DialogAnswerPause && dialog.isShowing)
        // The server already holds choice B before the dialog is closed, which shows the save did
        // not wait for the user.
        val sheet = get("api/TestQues/GetAnswerSheet?PaperID=P-EN-001&SetID=T-pause")["Data"].asJsonObject
        assertEquals("B", sheet.getAsJsonArray("TypeList")[0].asJsonObject.getAsJsonArray("QuesDetailList")[0].asJsonObject
            .getAsJsonArray("ChildList")[0].asJsonObject.getAsJsonArray("ItemList")[0].asJsonObject["StuAnswer"].asString)
        dialog.findViewById<Button>(R.id.BtnDialogAnswerOk).performClick()
        runFor(300)
        // Continuing closes the dialog and keeps the practice screen open.
        assertTrue(!dialog.isShowing && !practice.isFinishing)
    }

    @Test
    fun theAnswerSheetMarksAnsweredQuestionsAndGoesToOne() {
        val practice = ready("P-EN-001", "T-sheet")
        choose(page(practice, 0), "B")
        runFor(500)
        practice.findViewById<View>(R.id.BtnAnswerSheet).performClick()
        runFor(300)
        val dialog = ShadowDialog.getLatestDialog()
        val cells = dialog.findViewById<android.widget.GridLayout>(R.id.GlAnswerSheet)
        // The sheet has one cell per question: five, with page 5 not counted. Only the answered
        // first cell has white text.
        assertEquals(5, cells.childCount)
        assertEquals(listOf(true, false, false, false, false), (0 until 5).map {
            (cells.getChildAt(it) as TextView).currentTextColor == android.graphics.Color.WHITE })
        // Tapping cell 3 moves the pager to page 3 and closes the sheet.
        cells.getChildAt(3).performClick()
        runFor(300)
        assertEquals(3, practice.findViewById<androidx.viewpager.widget.ViewPager>(R.id.VpPractice).currentItem)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun submittingWithUnansweredQuestionsAsksFirst() {
        val practice = ready("P-EN-001", "T-ask")
        choose(page(practice, 0), "B")
        // Only one of the five questions is answered, so the submit dialog asks first.
        page(practice, 5).findViewById<Button>(R.id.BtnAnswerSheetSubmit).performClick()
        runFor(300)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is com.zenreren.znbkxx.testreview.aboutDialog.DialogAnswerSubmit && dialog.isShowing)
        // Cancelling sends nothing. The server still reports the paper as not handed in, and the
        // screen stays open.
        dialog.findViewById<Button>(R.id.BtnDialogAnswerCancel).performClick()
        runFor(1000)
        assertEquals("试卷尚未提交", get("api/Paper/GetPaperAnalysis?PaperID=P-EN-001&SetID=T-ask")["Message"].asString)
        assertTrue(!practice.isFinishing)
    }

    @Test
    fun aSaveTheServerRefusesKeepsTheScreenAndShowsWhy() {
        val practice = ready("P-EN-001", "T-refused")
        choose(page(practice, 0), "B")
        runFor(1100)
        // handed in meanwhile (from another device)
        val hand = URL("${address}api/TestQues/SubmitTestQues?Token=${CurrentUser.Token}").openConnection() as java.net.HttpURLConnection
        hand.requestMethod = "POST"
        hand.doOutput = true
        hand.outputStream.use { it.write("""{"PaperID":"P-EN-001","SetID":"T-refused","TestQuesList":[]}""".toByteArray()) }
        assertEquals(200, hand.responseCode)
        practice.findViewById<View>(R.id.BtnBack).performClick()
        runFor(300)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.BtnDialogAnswerOk).performClick()
        runFor(1500)
        // The server's refusal text is shown as a toast, and the screen stays open instead of
        // finishing.
        assertEquals("试卷已提交", ShadowToast.getTextOfLatestToast())
        assertTrue(!practice.isFinishing)
        // handing it in is refused alike, and the wait ends with the message
        page(practice, 5).findViewById<Button>(R.id.BtnAnswerSheetSubmit).performClick()
        runFor(300)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.BtnDialogAnswerOk).performClick()
        runFor(1500)
        assertEquals("试卷已提交", ShadowToast.getTextOfLatestToast())
        // After the refused hand-in, no dialog is left showing, including any waiting dialog.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun thePaperIsBuiltAgainWithItsAnswersAfterTheDeviceTurns() {
        // The answer is given through the controller that ready stored, so recreate acts on this
        // same screen.
        choose(page(ready("P-EN-001", "T-turn"), 0), "B")
        // as on turning the device or a restore after the process died
        practiceScreen.recreate()
        // After recreation the pages are built again. The wait lets the answers be restored before
        // page 0 is checked.
        runFor(1500)
        assertTrue(page(practiceScreen.get(), 0).views().filterIsInstance<Button>().first { it.text.startsWith("B.") }.isSelected)
    }

    @Test
    fun aHandedInPaperOpensItsAnalysisNotTheReadyScreen() {
        val message = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        runFor(1500)
        val list = message.findViewById<RecyclerView>(R.id.rv_message)
        // message.list is indexed like the adapter, so the position found here is the row to
        // click.
        val position = (0 until list.adapter!!.itemCount).first { message.list[it].paperID == "P-EN-002" }
        assertTrue(message.list[position].isSubmit)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertEquals(AibkPaperAnalysisActivity::class.java.name, shadowOf(message).nextStartedActivity.component!!.className)
    }

    @Test
    fun everyMinuteTheAnswersAreSavedInTheBackground() {
        val practice = ready("P-EN-001", "T-auto")
        runFor(1100)
        choose(page(practice, 0), "D")
        runFor(1100)
        // Moving the main looper's clock on by 60 seconds makes the one-minute save run. Nothing
        // is clicked here to trigger a save.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        runFor(1500)
        val sheet = get("api/TestQues/GetAnswerSheet?PaperID=P-EN-001&SetID=T-auto")["Data"].asJsonObject
        assertEquals("D", sheet.getAsJsonArray("TypeList")[0].asJsonObject.getAsJsonArray("QuesDetailList")[0].asJsonObject
            .getAsJsonArray("ChildList")[0].asJsonObject.getAsJsonArray("ItemList")[0].asJsonObject["StuAnswer"].asString)
        // A background save does not close the screen.
        assertTrue(!practice.isFinishing)
    }
}
