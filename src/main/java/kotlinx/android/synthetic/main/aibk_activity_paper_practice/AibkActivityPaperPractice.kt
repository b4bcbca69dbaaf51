// Kotlin synthetic view properties of layout aibk_activity_paper_practice (what the
// kotlin-android-extensions plugin would generate), written by hand.
package kotlinx.android.synthetic.main.aibk_activity_paper_practice

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zenreren.znbkk.base.widget.MntAudioPlayer
import com.zenreren.znbkxx.testreview.R

/**
 * Each getter runs findViewById on every read, so nothing is cached. The declared type fixes the
 * generic, so a view of another class fails with a cast error, and an id absent from the content
 * view fails on the non-null return instead of giving null.
 */
val Activity.BtnBack: Button get() = findViewById(R.id.BtnBack)
val Activity.ChronometerTime: Chronometer get() = findViewById(R.id.ChronometerTime)
val Activity.BtnAnswerSheet: Button get() = findViewById(R.id.BtnAnswerSheet)
val Activity.TvQuesInfor: TextView get() = findViewById(R.id.TvQuesInfor)
val Activity.TvPaperName: TextView get() = findViewById(R.id.TvPaperName)
val Activity.IvPlayOrPause: ImageView get() = findViewById(R.id.IvPlayOrPause)
val Activity.SeekBarProgress: SeekBar get() = findViewById(R.id.SeekBarProgress)
val Activity.TvAudioCurrentTime: TextView get() = findViewById(R.id.TvAudioCurrentTime)
val Activity.TvAudioTotalTime: TextView get() = findViewById(R.id.TvAudioTotalTime)
val Activity.VpPractice: ViewPager get() = findViewById(R.id.VpPractice)
val Activity.LlToolsView: LinearLayout get() = findViewById(R.id.LlToolsView)
val Activity.ll_player: LinearLayout get() = findViewById(R.id.ll_player)
/**
 * Typed as the project's MntAudioPlayer, so the layout has to put that class under this id or the
 * read fails with a cast error.
 */
val Activity.mnt_player: MntAudioPlayer get() = findViewById(R.id.mnt_player)
/**
 * These two are typed only as View, so callers reach no subclass members without a cast.
 */
val Activity.LlPracticeSubQuesView: View get() = findViewById(R.id.LlPracticeSubQuesView)
val Activity.LlPracticeWriteInputView: View get() = findViewById(R.id.LlPracticeWriteInputView)
