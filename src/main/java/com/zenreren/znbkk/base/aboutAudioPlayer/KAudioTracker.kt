/*
 * A single MediaPlayer is replaced by createAudioTrack and dropped by stop. downLoadAudio makes
 * one if there is none, then fetches the file on a new thread only when it is not already saved.
 * It posts prepare to the main thread. start and pause act only once prepare has succeeded, and
 * the listener hears about prepare, start and finish.
 */
package com.zenreren.znbkk.base.aboutAudioPlayer

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Plays a student's recording: downLoadAudio fetches it once into the app's record folder and
 * prepares it; the icon is shown selected while it plays.
 */
class KAudioTracker {

    interface PlayListener {
        fun playPrepare()
        fun playStart()
        fun playFinish()
    }

    private var player: MediaPlayer? = null
    private var imageView: ImageView? = null
    private var listener: PlayListener? = null
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())

    fun createAudioTrack() {
        // The old player is released, and prepared goes false, so start waits for the new player
        // to be prepared.
        player?.release()
        player = MediaPlayer()
        prepared = false
    }

    fun setImageView(imageView: ImageView) {
        this.imageView = imageView
    }

    fun setPlayListener(listener: PlayListener) {
        this.listener = listener
    }

    fun downLoadAudio(context: Context, url: String, fileName: String) {
        if (player == null) createAudioTrack()
        val file = File(context.getExternalFilesDir("record"), fileName)
        Thread {
            try {
                // A file saved under the same name is reused and not fetched again.
                if (!file.exists()) {
                    val conn = URL(url).openConnection() as HttpURLConnection
                    conn.connectTimeout = 5000
                    conn.readTimeout = 5000
                    // Any answer other than 200 saves nothing, so nothing is prepared and no
                    // listener call happens.
                    if (conn.responseCode == 200) {
                        // The body goes to a ".part" file first and is renamed only after the copy
                        // completes. A half-written download is therefore never found under the
                        // real name.
                        val tmp = File(file.path + ".part")
                        conn.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
                        tmp.renameTo(file)
                    }
                    conn.disconnect()
                }
                // Preparing is posted to the main-thread handler, so the player is only touched on
                // that thread.
                if (file.exists()) handler.post { prepare(file.absolutePath) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    private fun prepare(path: String) {
        // If stop ran before this post arrived, there is no player, and the prepare is skipped.
        val p = player ?: return
        try {
            // Resetting lets a player that already held a source take the new path.
            p.reset()
            p.setDataSource(path)
            p.setOnCompletionListener {
                imageView?.isSelected = false
                listener?.playFinish()
            }
            p.prepare()
            // prepared is set only after prepare returns, so start stays a no-op when the source
            // fails.
            prepared = true
            listener?.playPrepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun start() {
        val p = player ?: return
        if (!prepared) return
        p.start()
        imageView?.isSelected = true
        listener?.playStart()
    }

    fun pause() {
        val p = player ?: return
        if (prepared && p.isPlaying) p.pause()
        imageView?.isSelected = false
    }

    /** Stops and lets the player go; createAudioTrack makes a new one. */
    fun stop() {
        // Pausing first deselects the icon. After stop, start and pause do nothing until
        // createAudioTrack or downLoadAudio makes a new player.
        pause()
        player?.release()
        player = null
        prepared = false
    }
}
