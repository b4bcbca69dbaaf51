package com.zenreren.cpbase.authentication

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.zenreren.cpbase.authentication.activities.sdk.OriginLoginActivity
import com.zenreren.znbkxx.run.StandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Another app's sign-in through OriginLoginActivity, as the README's example calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OriginLoginActivityTest {
    /**
     * Loops on wall-clock time rather than looper time: it idles the main looper about every 20
     * ms, so the default 1500 ms gives roughly 75 rounds for callbacks from real network I/O.
     */
    private fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun start(vararg extras: Pair<String, String>): Activity {
        // Every extra is put as a String, so the activity reads code as "1", not as a number.
        val intent = Intent().setClassName("com.zenreren.znbkxx", OriginLoginActivity::class.java.name)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // setup() runs create through resume, so anything the activity does on start, such as
        // finishing early, has already happened when this returns.
        return Robolectric.buildActivity(OriginLoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun theStudentSignsInAndTheCallerGetsTheUserData() {
        val activity = start("code" to "1", "packagename" to "com.example.caller")
        // The newest dialog is taken to be the server-address one shown during setup; its fields
        // must be set before the complete button is pressed.
        val server = ShadowDialog.getLatestDialog()
        server.findViewById<EditText>(R.id.ipText).setText("127.0.0.1")
        server.findViewById<EditText>(R.id.portText).setText(StandIn.server.port.toString())
        server.findViewById<android.view.View>(R.id.completeButton).performClick()
        settle()
        activity.findViewById<EditText>(R.id.et_login_sdk_originlogin_accout).setText("stu0001")
        activity.findViewById<EditText>(R.id.et_login_sdk_originlogin_password).setText("123456")
        activity.findViewById<android.view.View>(R.id.btn_login_sdk_originlogin_login).performClick()
        // Login makes a network round trip, so this waits twice the default.
        settle(3000)
        assertTrue(activity.isFinishing)
        // Across these tests the result code separates the outcomes: 3 after a successful sign-in,
        // 2 when code is missing, 1 on back.
        assertEquals(3, shadowOf(activity).resultCode)
        // The result extra is a JSON string, and the signed-in user's id sits under data.UserID.
        val result = JSONObject(shadowOf(activity).resultIntent.getStringExtra("result")!!)
        assertEquals("stu0001", result.getJSONObject("data").getString("UserID"))
    }

    @Test
    fun withoutTheCallersCodeTheScreenEndsWithTheErrorResult() {
        // Only packagename is given; the missing code is handled during setup, so the activity is
        // already finishing when start returns.
        val activity = start("packagename" to "com.example.caller")
        assertTrue(activity.isFinishing)
        assertEquals(2, shadowOf(activity).resultCode)
    }

    @Test
    fun backCancelsWithTheCancelInfo() {
        val activity = start("code" to "1", "packagename" to "com.example.caller")
        activity.onBackPressed()
        assertEquals(1, shadowOf(activity).resultCode)
        // Even on cancel a result extra is attached, so the caller always has something to read.
        assertTrue(shadowOf(activity).resultIntent.hasExtra("result"))
    }
}
