package com.zenreren.znbkxx.uis

import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkxx.OneOnOneActivity
import com.zenreren.znbkxx.run.ScreenDriver
import com.zenreren.znbkxx.run.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File
import java.nio.file.Files

/** The program's start, from the launcher, as a student signs in on a first run. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    private val driver = ScreenDriver(File("target/screens/StartTest"))

    @After
    fun stop() {
        stopKoin()
    }

    /** Privacy, upgrade check, guide, then the login screen's server setting and account. */
    private fun signIn(port: Int, account: String, password: String) {
        driver.launch()
        listOf("tap:同意", "wait:2000", "swipe:vp_guide", "swipe:vp_guide", "tap:立即体验", "wait:2000",
            "tap:tv_login_serverset", "type:ipText=127.0.0.1", "type:portText=$port", "tap:completeButton", "wait:1500",
            "type:et_login_account=$account", "type:et_login_password=$password", "tap:btn_login", "wait:5000")
            .forEach(driver::step)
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

    @Test
    fun theMainScreensPersonalTabShowsTheStudentAndOpensTheNotes() {
        signIn(StandIn.server.port, "stu0001", "123456")
        driver.step("tap:个人中心")
        driver.step("wait:1500")
        assertEquals("李明", driver.find("tv_stu_name").let { it as android.widget.TextView }.text.toString())
        driver.step("tap:我的笔记")
        driver.step("wait:1500")
        assertEquals(MyNoteActivity::class.java, driver.activity.javaClass)
        driver.find("单项选择：定冠词的用法")
    }

    @Test
    fun aTeacherIsRefusedWithTheMessage() {
        signIn(StandIn.server.port, "tea0001", "123456")
        assertEquals(com.zenreren.cpbase.authentication.activities.LoginActivity::class.java, driver.activity.javaClass)
        assertEquals("登录失败，请使用学生账号登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        signIn(StandIn.server.port, "stu0001", "654321")
        assertEquals(com.zenreren.cpbase.authentication.activities.LoginActivity::class.java, driver.activity.javaClass)
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedAddressLookUpIsReported() {
        // a server that knows no sub-system: every look-up comes back empty
        val data = Files.createTempDirectory("standin").toFile()
        File("stubs/server/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
        File(data, "subsystems.json").writeText("[]")
        val server = StandInServer.start(0, data, -1)
        try {
            signIn(server.port, "stu0001", "123456")
            assertTrue(driver.activity !is OneOnOneActivity)
            assertEquals(driver.activity.getString(com.zenreren.cpbase.authentication.R.string.login_fail_getinfo),
                ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
        }
    }
}
