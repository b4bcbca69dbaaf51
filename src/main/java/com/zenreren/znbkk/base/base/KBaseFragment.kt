package com.zenreren.znbkk.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenreren.znbkk.base.aboutAudioPlayer.AudioPlayer
import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker

/**
 * A question page: shows createLayout(), sets it up in initView once the view exists, and holds
 * the page's players so the host can pause them.
 */
abstract class KBaseFragment : Fragment() {

    var audioTracker: KAudioTracker? = null
    var audioPlayer: AudioPlayer? = null

    abstract fun createLayout(): Int

    abstract fun initView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(createLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    open fun pauseAudio() {
        audioPlayer?.pauseAudio()
        audioTracker?.pause()
    }

    fun audioTrackerStop() {
        audioTracker?.stop()
    }
}
