/*
 * Keeps at most one MediaPlayer at a time and shows its state as this TextView's text.
 * setMediaPath must come before prepareAsyncAndPlay, which frees any earlier player and prepares a
 * new one in the background. pauseMusic and restart share the paused flag with the prepared
 * callback, so a pause that comes during loading keeps playback from starting until restart.
 * releaseMusic frees the player.
 */
package com.zenreren.znbkk.base.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.TextView

/**
 * The paper's listening audio played once through (no seeking): shows what it is doing and tells
 * the finish listener when the audio has ended.
 */
class MntAudioPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private var player: MediaPlayer? = null
    private var path = ""
    private var finishListener: (() -> Unit)? = null
    private var prepared = false
    private var paused = false
    private var completed = false

    fun setMediaPath(path: String) {
        this.path = path
    }

    fun setFinishListener(listener: () -> Unit) {
        finishListener = listener
    }

    fun prepareAsyncAndPlay() {
        // Freeing the earlier player first means repeated calls never leave two players running.
        releaseMusic()
        prepared = false
        completed = false
        text = "听力音频加载中..."
        player = MediaPlayer().apply {
            // If pauseMusic ran while loading, playback does not start here; restart starts it
            // once prepared is true.
            setOnPreparedListener { prepared = true; if (!paused) { it.start(); text = "听力音频播放中" } }
            setOnCompletionListener { completed = true; text = "听力音频播放结束"; finishListener?.invoke() }
            setOnErrorListener { _, _, _ -> text = "听力音频加载失败"; true }
            try {
                setDataSource(path)
                prepareAsync()
            } catch (e: Exception) {
                text = "听力音频加载失败"
            }
        }
    }

    fun pauseMusic() {
        paused = true
        try {
            if (player?.isPlaying == true) player?.pause()
        } catch (e: IllegalStateException) {
        }
    }

    fun restart() {
        paused = false
        // Does nothing before preparation finishes or after the end, since starting a completed
        // MediaPlayer would play it again from the top.
        if (!prepared || completed) return
        try {
            player?.start()
            text = "听力音频播放中"
        } catch (e: IllegalStateException) {
        }
    }

    fun releaseMusic() {
        player?.release()
        player = null
    }

    /**
     * Returns 0 when there is no player or its state doesn't allow reading the position.
     */
    fun getCurrentPosition(): Int = try {
        player?.currentPosition ?: 0
    } catch (e: IllegalStateException) {
        0
    }
}
