/*
 * Follows the token's lifecycle against StandIn.server. Signing in through LoginOperate sets
 * CurrentUser.Token and starts TokenService. The server's Logout call then invalidates that token,
 * and a freshly created TokenService must notice this, clear the token, open LoginDialogActivity
 * and drop its isCheck flag. The order matters: the address is written before login, and the
 * logout happens before the service is created.
 */
package com.zenreren.cpbase.authentication

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import com.zenreren.cpbase.authentication.activities.LoginDialogActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.cpbase.authentication.service.TokenService
import com.zenreren.cpbase.authentication.utils.EncryptUtil
import com.zenreren.znbkxx.run.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/** The token check: started by sign-in, it ends the session once when the server says the token is gone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val address = "http://127.0.0.1:${StandIn.server.port}/"

    @Test
    fun signInStartsTheCheckAndAGoneTokenEndsTheSessionOnce() {
        AddressOperater(app).writeAddress(address)
        val operate = LoginOperate(app)
        // A successful login returns "1:null" here. The password is passed through
        // EncryptUtil.reverseMD5 before it is sent.
        assertEquals("1:null", operate.loginReWrite(address, "stu0001", EncryptUtil.reverseMD5("123456")))
        assertEquals(TokenService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // the server ends the session (as a sign-in elsewhere would)
        URL("${address}UserMgr/Login/API/Login.ashx?method=Logout&params=${CurrentUser.Token}").readText()
        // The ActivityManager shadow is given one running task whose top activity is
        // WelcomeActivity; this is the state in which the session-ending path is checked.
        val tasks = ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, "com.zenreren.znbkxx.uis.WelcomeActivity") }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setTasks(listOf(tasks))
        val service = Robolectric.buildService(TokenService::class.java).create()
        // About 2 s in 20 ms steps: sleeping lets the service's work off the main thread progress,
        // and idling runs what it posts back.
        for (i in 0 until 100) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The token may end up null or empty; the elvis folds both into "".
        assertEquals("", CurrentUser.Token ?: "")
        assertEquals(LoginDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(!TokenService.isCheck)
        service.destroy()
    }
}
