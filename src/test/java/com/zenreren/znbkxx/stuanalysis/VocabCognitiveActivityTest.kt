/*
 * Opens VocabCognitiveActivity under Robolectric for a given zsdArea and checks the figures it
 * shows against answers from the local server that StandIn runs. Before each test a student is
 * signed in and URLConstant.DIGNOSE_URL is pointed at that server. open builds the activity
 * through setup and then waits with runFor, so the report's request has finished before any view
 * is read. The tests cover a rise and a fall in rank, an area with no excellent student, a refusal
 * from the server, a server that cannot be reached, and the study plan screen.
 */
package com.zenreren.znbkxx.stuanalysis

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkxx.run.StandIn
import com.zenreren.znbkxx.stuanalysis.activity.StudyPlanActivity
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import com.zenreren.znbkxx.run.runFor

/** The vocabulary report, opened with a zsdArea as the system would, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VocabCognitiveActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server's base URL, ending in a slash, on the port StandIn.server reports.
     */
    private val address = "http://127.0.0.1:${StandIn.server.port}/"

    @Before
    fun signIn() {
        StandIn.signInStudent(app)
        // This is set after sign-in. The unreachable-server test replaces it again inside its own
        // body, which runs after this method.
        URLConstant.DIGNOSE_URL = address
    }

    /**
     * Koin's global context is stopped after every test, so each test starts from a stopped
     * container.
     */
    @After
    fun stop() = stopKoin()

    private fun open(zsdArea: String): VocabCognitiveActivity {
        val intent = Intent(app, VocabCognitiveActivity::class.java).putExtra("zsdArea", zsdArea)
        // setup only starts the request. runFor(1600) gives the reply time to arrive and be bound
        // before the caller asserts on any view.
        return Robolectric.buildActivity(VocabCognitiveActivity::class.java, intent).setup().get().also { runFor(1600) }
    }

    /**
     * Reads a TextView's text as a plain String, so it can be compared with assertEquals.
     */
    private fun VocabCognitiveActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theReportShowsTheServersFigures() {
        val report = open("V01")
        assertEquals("(总共8个)", report.text(R.id.tv_total))
        assertEquals("4", report.text(R.id.tv_grasp))
        // The four counts are read in the order num1 to num4 and compared as one list, so a
        // swapped pair also fails.
        assertEquals(listOf("2", "4", "6", "8"), listOf(R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4).map { report.text(it) })
        // The bar's value is checked directly as an Int, not through any label.
        assertEquals(50, report.findViewById<ProgressBar>(R.id.pb_vocab).progress)
        assertEquals("55", report.text(R.id.tv_score_rate))
        assertEquals("第2名", report.text(R.id.tv_rank))
        assertEquals("↑", report.text(R.id.tv_arrow))
        assertEquals("5%", report.text(R.id.tv_last_week))
        assertEquals(View.VISIBLE, report.findViewById<View>(R.id.group8).visibility)
        assertEquals("86%", report.text(R.id.tv_excellent_score_rate))
    }

    // ---- rules and branches ----

    @Test
    fun aFallShowsTheDownArrowAndTheMagnitude() {
        // Another signed-in student gets a different row of the same ranking. For stu0003 the rank
        // drops to third, so the arrow turns down, while tv_last_week still shows only the size of
        // the change, "5%", with no sign.
        CurrentUser.UserID = "stu0003"
        val report = open("V01")
        assertEquals("第3名", report.text(R.id.tv_rank))
        assertEquals("↓", report.text(R.id.tv_arrow))
        assertEquals("5%", report.text(R.id.tv_last_week))
        assertEquals("30", report.text(R.id.tv_score_rate))
    }

    @Test
    fun noExcellentStudentHidesTheMarker() {
        // Area V02 has just 2 words and no excellent student, so group8, the excellent-rate
        // marker, is removed from the layout rather than left empty.
        val report = open("V02")
        assertEquals("(总共2个)", report.text(R.id.tv_total))
        assertEquals(View.GONE, report.findViewById<View>(R.id.group8).visibility)
        assertEquals("65%", report.text(R.id.tv_last_week))
    }

    @Test
    fun theServersRefusalIsShown() {
        // No area V99 exists on the server. Its refusal message reaches the user as a toast, and
        // nothing else is asserted.
        open("V99")
        assertEquals("没有该知识点范围", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnreachableServerShowsTheNetworkMessage() {
        // ServerSocket(0) reserves a free port and use closes it straight away. The URL therefore
        // names a port nothing listens on, and the connection is refused.
        URLConstant.DIGNOSE_URL = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }
        val report = open("V01")
        // On a connection failure the toast comes from the app's own string resource, not from any
        // server text.
        assertEquals(report.getString(R.string.aibk_network_timeout), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theStudyPlanListsTheAreasWords() {
        val report = open("V01")
        // The click only records the start request. The test has to build StudyPlanActivity itself
        // from that intent.
        report.findViewById<View>(R.id.tv_study_plan).performClick()
        val next = shadowOf(report).nextStartedActivity
        // The plan is opened with type 0 and the same zsdArea as the report, so the report passes
        // its area on.
        assertEquals(0, next.getIntExtra("type", -1))
        assertEquals("V01", next.getStringExtra("zsdArea"))
        val plan = Robolectric.buildActivity(StudyPlanActivity::class.java, next).setup().get()
        runFor(600)
        assertEquals("(共8个)", plan.findViewById<TextView>(R.id.tv_plan_count).text.toString())
        // Only the first line of the plan list is checked: word, part of speech, meaning and a
        // percentage, separated by two spaces each.
        assertEquals("apple  n. 苹果  90%", plan.findViewById<TextView>(R.id.tv_plan_list).text.lines().first())
    }
}
