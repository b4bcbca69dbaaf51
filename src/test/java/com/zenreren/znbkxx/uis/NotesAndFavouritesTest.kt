package com.zenreren.znbkxx.uis

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.znbkxx.net.URLConstant
import com.zenreren.znbkxx.run.ScreenDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.io.File
import java.nio.file.Files

/** The notes and favourites screens when the server holds none for the student, and when it fails. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotesAndFavouritesTest {
    private val driver = ScreenDriver(File("target/screens/NotesAndFavouritesTest"))
    private val data = Files.createTempDirectory("standin").toFile()

    @After
    fun stop() {
        stopKoin()
    }

    /** The title and the number of rows of the notes and of the favourites, from a server on [data]. */
    private fun screens(): List<String> {
        val server = StandInServer.start(0, data, -1)
        try {
            URLConstant.BASE_URL = "http://127.0.0.1:${server.port}/api/ZNBK/"
            return listOf("MyNoteActivity", "MyCollectActivity").map {
                driver.step("start:com.zenreren.znbkxx.uis.$it")
                driver.step("wait:1500")
                (driver.find("tv_title") as TextView).text.toString() + " " + (driver.find("rv_my_note") as RecyclerView).childCount
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun noNotesOrFavouritesShowACountOfNoneAndNoRows() {
        File("stubs/server/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
        File(data, "personal.json").writeText("""{"grades": {}, "notes": {}}""")
        File(data, "wronghard.json").writeText("""{"students": {}}""")
        assertEquals(listOf("我的笔记(0) 0", "我的收藏(0) 0"), screens())
    }

    @Test
    fun aServerErrorLeavesTitleAndListEmpty() {
        // no data files: the server answers 500
        assertEquals(listOf(" 0", " 0"), screens())
    }
}
