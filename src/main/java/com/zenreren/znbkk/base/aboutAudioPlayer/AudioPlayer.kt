/*
 * The prepared flag gates every call on the player. It is set in the prepared callback and cleared
 * on the activity's ON_DESTROY, just before release. The prepared callback sets the seek bar
 * maximum and the length text, tells the listener, then calls start. start posts a 500 ms handler
 * loop that copies the position into the seek bar and the time text; the loop ends on its own once
 * the player is not playing.
 */
package com.zenreren.znbkk.base.aboutAudioPlayer

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Streams the audio at path and starts it once loaded. The play button then pauses and resumes
 * it, the seek bar follows and moves it, and the two texts show the time played and the length.
 * The player is released when the activity is destroyed.
 */
class AudioPlayer(
    activity: Activity?,
    private val playButton: ImageView,
    private val seekBar: SeekBar,
    private val currentTime: TextView,
    private val totalTime: TextView,
    path: String,
    private val listener: ParentAudioListener
) {
    fun interface ParentAudioListener {
        fun onLoadSuccess()
    }

    private val player = MediaPlayer()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The time zone is UTC, so a millisecond count formats as elapsed time with no local offset:
     * 75000 ms gives "01:15". Beyond an hour, the hours are not shown.
     */
    private val format = SimpleDateFormat("mm:ss", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private var prepared = false
    private val progress = object : Runnable {
        override fun run() {
            if (prepared) {
                seekBar.progress = player.currentPosition
                currentTime.text = format.format(player.currentPosition)
            }
            // Reposting only while playing means pause and completion end the loop without
            // removing it by hand.
            if (player.isPlaying) handler.postDelayed(this, 500)
        }
    }

    /**
     * When the activity is null or has no lifecycle, no release runs on destroy.
     */
    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                prepared = false
                handler.removeCallbacks(progress)
                player.release()
            }
        })
        player.setOnPreparedListener {
            prepared = true
            // The seek bar counts milliseconds, so the loop can copy currentPosition straight into
            // it.
            seekBar.max = player.duration
            totalTime.text = format.format(player.duration)
            listener.onLoadSuccess()
            start()
        }
        player.setOnCompletionListener {
            // On completion, the button is deselected and the bar returns to 0, while the time
            // text keeps its last value.
            playButton.isSelected = false
            seekBar.progress = 0
        }
        playButton.setOnClickListener { if (player.isPlaying) pauseAudio() else start() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, value: Int, fromUser: Boolean) {
                // Only user drags seek. The loop's own progress updates arrive with fromUser false
                // and do not move the player.
                if (fromUser && prepared) player.seekTo(value)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}
            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        // When the source fails, prepared never turns true, so start, pause and speed changes do
        // nothing.
        try {
            player.setDataSource(path)
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun start() {
        // Calls before loading finish are dropped; the prepared callback starts play itself.
        if (!prepared) return
        player.start()
        playButton.isSelected = true
        // One progress loop at a time, also when start follows a speed change that resumed play.
        handler.removeCallbacks(progress)
        handler.post(progress)
    }

    fun pauseAudio() {
        if (prepared && player.isPlaying) player.pause()
        // The button is deselected even when nothing was playing.
        playButton.isSelected = false
    }

    fun setPlaySpeed(speed: Float) {
        if (!prepared || speed <= 0) return
        val wasPlaying = player.isPlaying
        player.playbackParams = player.playbackParams.setSpeed(speed)
        // Changing the speed can start a paused player. In that case start runs so the button and
        // the progress loop follow.
        if (!wasPlaying && player.isPlaying) start()
    }
}
