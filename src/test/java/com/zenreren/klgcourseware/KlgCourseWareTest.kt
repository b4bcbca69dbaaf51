/*
 * Exercises the courseware entry point end to end. KlgCourseWareManager launches with a word and
 * the server address, and the intent it records is built into a real KlgCourseWareMainActivity.
 * runFor then lets network and media callbacks finish. Before every test, the recording permission
 * is granted and a fixed media length is set, so screens that record or play sound can move on.
 * The tests cover a word the server holds, one it does not, and a full training pass clicked
 * through until the result screen is started.
 */
package com.zenreren.klgcourseware

import android.Manifest
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenreren.klgcourseware.manager.KlgCourseWareManager
import com.zenreren.klgcourseware.ui.activity.KlgBaseTrainActivity
import com.zenreren.klgcourseware.ui.activity.KlgCourseWareMainActivity
import com.zenreren.klgcourseware.ui.activity.TrainResultActivity
import com.zenreren.znbkxx.run.StandIn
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
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import com.zenreren.znbkxx.run.runFor

/** The courseware's entry, as the README's example calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KlgCourseWareTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = "http://127.0.0.1:${StandIn.server.port}/"

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Every media file is reported as 1500 ms long with a 50 ms preparation delay, so playback
        // can end within the test's waits.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1500, 50) }
    }

    private fun open(word: String): KlgCourseWareMainActivity {
        // The launch only records a started activity; the next line takes that intent and builds
        // the activity with full setup.
        KlgCourseWareManager.getInstance().launchCourseWareKlg(app, word, server, true)
        val main = Robolectric.buildActivity(KlgCourseWareMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        runFor(1500)
        return main
    }

    @Test
    fun launchShowsTheServersWordAndItsCard() {
        // The word carries an ampersand suffix, yet the name shown is only "apple".
        val main = open("apple&unit1")
        assertEquals("apple", main.findViewById<TextView>(R.id.tv_klg_name).text.toString())
        assertEquals("n. 苹果", main.findViewById<TextView>(R.id.tv_meaning).text.toString())
        main.findViewById<android.view.View>(R.id.tv_open_card).performClick()
        runFor(300)
        assertTrue(main.supportFragmentManager.fragments.any { it is DialogFragment && it.dialog!!.isShowing })
    }

    @Test
    fun aWordTheServerDoesNotHoldFailsToLoad() {
        // For a word the server has no entry for, the status shows the load-failed string and the
        // start button is disabled.
        val main = open("banana")
        assertEquals(main.getString(R.string.klg_load_failed), main.findViewById<TextView>(R.id.tv_status).text.toString())
        assertTrue(!main.findViewById<android.view.View>(R.id.tv_start_train).isEnabled)
    }

    @Test
    fun trainingRunsEveryModuleToTheResult() {
        val main = open("apple")
        main.findViewById<android.view.View>(R.id.tv_start_train).performClick()
        val train = Robolectric.buildActivity(KlgBaseTrainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var result: android.content.Intent? = null
        val records = LinkedHashSet<String>()
        // Up to 120 rounds of 500 ms, about a minute. Each round taps the know button if it is
        // visible, lets time pass, collects the score line, and stops once the result activity has
        // been started.
        for (step in 0 until 120) {
            // The know button may be missing or hidden depending on the module, so both null and
            // isShown are checked.
            train.findViewById<android.view.View>(R.id.tv_i_know)?.takeIf { it.isShown }?.performClick()
            runFor(500)
            // The same score line stays on screen across several rounds; the LinkedHashSet keeps
            // each distinct line once, in the order seen.
            train.findViewById<TextView>(R.id.tv_train_record).text.toString().takeIf { it.isNotEmpty() }?.let(records::add)
            // peek leaves the intent queued, so later checks still see it.
            result = shadowOf(train).peekNextStartedActivity()
            if (result?.component?.className == TrainResultActivity::class.java.name) break
        }
        assertEquals(TrainResultActivity::class.java.name, result?.component?.className)
        records.forEach(::println)
        // each module's score, passed or not ("拼写记忆  99分 通过")
        assertTrue(records.size >= 2 && records.all { it.contains("分") })
    }
}
