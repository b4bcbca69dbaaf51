/*
 * Checks the app's hub screen and the analysis page. hub grants three permissions and builds a
 * fresh MainActivity on each call, so each button is clicked on its own instance. Koin is stopped
 * after every test, so each test begins without a running Koin context. The analysis test signs
 * stu0001 in against StandIn.server and points ANALYSIS_URL there. It then checks the WebView's
 * address and fetches that page over real HTTP.
 */
package com.zenreren.znbkxx

import android.Manifest
import android.os.Looper
import android.webkit.WebView
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkxx.run.StandIn
import com.zenreren.znbkxx.uis.AnalysisActivity
import lorvoZo.CNtxlActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wangguolongTest.TestMainActivity
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun stop() = stopKoin()

    private fun hub(): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun theHubStartsTheSpeechEngineOnceAllowedAndEachButtonOpensItsScreen() {
        val hub = hub()
        // The toast is expected only after a short real delay, so the test sleeps before running
        // the main looper's queued work.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("初始化引擎成功", ShadowToast.getTextOfLatestToast())

        // Each button maps to the activity it must start, and the hub must finish itself after
        // each click.
        mapOf(R.id.btn_bkfxResultActivity to AnalysisActivity::class.java, R.id.nextActivity to TestMainActivity::class.java,
            R.id.btn_ntxlActivity to CNtxlActivity::class.java).forEach { (button, screen) ->
            val activity = hub()
            activity.findViewById<android.view.View>(button).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        }
        // For this button only the hub finishing is checked, not what it starts.
        hub.findViewById<android.view.View>(R.id.btn_zwView).performClick()
        assertTrue(hub.isFinishing)
    }

    @Test
    fun theReviewEffectPageIsTheServersPageForTheStudent() {
        val address = StandIn.signInStudent(RuntimeEnvironment.getApplication())
        URLConstant.ANALYSIS_URL = address
        val page = Robolectric.buildActivity(AnalysisActivity::class.java).setup().get()
        val url = shadowOf(page.findViewById<WebView>(R.id.wv_analysis)).lastLoadedUrl
        // The URL is passed as the failure message. It must start with the review window page
        // under the server address and end with the student's id.
        assertTrue(url, url.startsWith(address + "KSFX/ClassReview/ReviewWindow.aspx?") && url.endsWith("&StuID=stu0001"))
        assertTrue(URL(url).readText().contains("李明的学习分析"))
    }
}
