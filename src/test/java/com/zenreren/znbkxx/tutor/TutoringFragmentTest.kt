/*
 * Checks TutoringFragment, hosted in a bare FragmentActivity, against the local server from
 * StandIn at WORDS_URL. It covers the mastered progress, the NewWordFragment and ReadWordFragment
 * inside it, and ChangeDialog with the weekly changes. Later tests skip the screen and call
 * TutoringRepo from Koin's global context directly, blocking on each call. They check how training
 * scores move words among the mastered and when a new bag is due. Tests that change server data
 * undo it in a finally block, so the other tests see the starting figures.
 */
package com.zenreren.znbkxx.tutor

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkxx.run.StandIn
import com.zenreren.znbkxx.tutor.info.WordBagInfo
import com.zenreren.znbkxx.tutor.repo.TutoringRepo
import com.zenreren.znbkxx.tutor.view.dialog.ChangeDialog
import com.zenreren.znbkxx.tutor.view.fragment.NewWordFragment
import com.zenreren.znbkxx.tutor.view.fragment.ReadWordFragment
import com.zenreren.znbkxx.tutor.view.fragment.TutoringFragment
import com.zenreren.znbkxx.tutor.viewmodel.TutoringViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import com.zenreren.znbkxx.run.runFor

/** Word tutoring: the progress, the listen and read pages and the weekly change, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TutoringFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val address = "http://127.0.0.1:${StandIn.server.port}/"

    @Before
    fun signIn() {
        StandIn.signInStudent(app)
        URLConstant.WORDS_URL = address
    }

    @After
    fun stop() = stopKoin()

    private fun open(): Pair<FragmentActivity, TutoringFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TutoringFragment()
        // commitNow attaches the fragment at once, so its view exists before runFor(800) lets the
        // data load.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        runFor(800)
        return host to fragment
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheProgressAndBothWordLists() {
        val (host, fragment) = open()
        // The total adds up both lists: 2 of 5 listening words plus 3 of 6 reading words gives
        // 5/11.
        assertEquals("5/11", fragment.requireView().text(R.id.tv_mastered))
        val listen = fragment.childFragmentManager.fragments.filterIsInstance<NewWordFragment>().single().requireView()
        assertEquals("听说词汇", listen.text(R.id.tv_words_title))
        assertEquals("已掌握 2 / 5", listen.text(R.id.tv_words_mastered))
        assertEquals("本周变化 1↑", listen.text(R.id.tv_words_change))
        assertEquals("推荐指数 3.0", listen.text(R.id.tv_words_recommend))
        assertEquals("library、weather、holiday", listen.text(R.id.tv_words_list))
        val read = fragment.childFragmentManager.fragments.filterIsInstance<ReadWordFragment>().single().requireView()
        assertEquals("阅读词汇", read.text(R.id.tv_words_title))
        assertEquals("已掌握 3 / 6", read.text(R.id.tv_words_mastered))
        assertEquals("推荐指数 2.5", read.text(R.id.tv_words_recommend))
        assertEquals("pollution、environment、experience", read.text(R.id.tv_words_list))
    }

    @Test
    fun weeklyChangeOpensTheDialogWithEachWeek() {
        val (host, fragment) = open()
        fragment.requireView().findViewById<View>(R.id.tv_check_change).performClick()
        runFor(200)
        // The dialog is added to the host's fragment manager, not the tutoring fragment's child
        // manager.
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ChangeDialog>().single()
        // One line per week, each with a date and its change. A negative week shows its minus sign
        // together with the down arrow, and the last line is the current week.
        assertEquals(listOf("11-30    1↑", "12-07    2↑", "12-14    -1↓", "本周    2↑"),
            dialog.requireView().text(R.id.tv_change_list).lines())
        dialog.requireView().findViewById<View>(R.id.tv_change_close).performClick()
        runFor(200)
        // Close removes the dialog from the fragment manager, not just hides it.
        assertTrue(host.supportFragmentManager.fragments.none { it is ChangeDialog })
    }

    // ---- rules, branches and error paths ----

    @Test
    fun noWeeklyChangeShowsANoticeInsteadOfTheDialog() {
        val (host, fragment) = open()
        // the view model shared with the host is the one the fragment filled
        val vm = host.getViewModel<TutoringViewModel>()
        // Clearing wordChangeList in the shared totalWordInfo is enough to make the click show a
        // toast instead of the dialog.
        vm.totalWordInfo.set(vm.totalWordInfo.get()!!.copy(wordChangeList = emptyList()))
        fragment.requireView().findViewById<View>(R.id.tv_check_change).performClick()
        runFor(100)
        assertEquals("暂无每周变化数据", ShadowToast.getTextOfLatestToast())
        assertTrue(host.supportFragmentManager.fragments.none { it is ChangeDialog })
    }

    @Test
    fun anUnreachableServerShowsTheError() {
        // The free port is closed at once, so the connection is refused.
        URLConstant.WORDS_URL = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }
        val (_, fragment) = open()
        // The toast carries the connection error's own text, and tv_mastered stays empty.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"))
        assertEquals("", fragment.requireView().text(R.id.tv_mastered))
    }

    @Test
    fun aTrainedScoreMovesTheWordAmongTheMastered() {
        open()
        val repo = GlobalContext.get().get<TutoringRepo>()
        try {
            // A score of "80" for experience in list R raises the reading words mastered from 3 to
            // 4, and the call returns the new count.
            assertEquals(4, repo.updateWordTrain("R", "", "W-experience", "experience", "5", "1", "1", "30", "80").blockingGet().data)
            val info = repo.getWordCongnitionInfo("5").blockingGet().data
            assertEquals(4, info.readWordInfo.masteredWordCount)
            // Once mastered, experience drops out of the brief list of R.
            assertEquals(listOf("pollution", "environment"), repo.getBriefWordList("R").blockingGet().data.wordList)
        } finally {
            // Training again with score "0" puts experience back among the unmastered, whatever
            // the assertions above did.
            repo.updateWordTrain("R", "", "W-experience", "experience", "5", "0", "1", "30", "0").blockingGet()
        }
        // Training a word with an empty id yields code 0 in the reply rather than an exception.
        assertEquals(0, repo.updateWordTrain("R", "", "", "banana", "0", "0", "1", "0", "0").blockingGet().code)
    }

    @Test
    fun aNewBagIsDueUntilItsWordsAreSavedAsMastered() {
        open()
        val repo = GlobalContext.get().get<TutoringRepo>()
        // The new bag for L holds the three unmastered listening words, indexed from 0.
        val bag: WordBagInfo = repo.getNewWordBag("L").blockingGet().data
        assertEquals(listOf("library", "weather", "holiday"), bag.wordList.map { it.syllable })
        assertEquals(listOf(0, 1, 2), bag.wordList.map { it.index })
        // Fetching by bagID returns an equal bag, and no new bag is due while it still has
        // unmastered words.
        assertEquals(bag, repo.getWordBag("L", bag.bagID).blockingGet().data)
        assertEquals(listOf("library", "weather", "holiday"), repo.getExistBagBrief("L").blockingGet().data.wordList)
        assertFalse(repo.isMakeNewBag("L").blockingGet().data)
        try {
            val trained = bag.copy(wordList = bag.wordList.map { it.copy(score = 90) })
            // Saving the bag with every score at 90 marks all 3 words as mastered. A new bag is
            // then due, and its brief list is empty.
            assertEquals(3, repo.saveWordTrain(trained).blockingGet().data)
            assertTrue(repo.isMakeNewBag("L").blockingGet().data)
            assertEquals(emptyList<String>(), repo.getNewBagBrief("L").blockingGet().data.wordList)
        } finally {
            // Saving the bag as first fetched restores the original scores for later tests.
            repo.saveWordTrain(bag).blockingGet()
        }
        // getKlgCode maps the word id W-apple to the word apple.
        assertEquals("apple", repo.getKlgCode("W-apple").blockingGet().data)
    }
}
