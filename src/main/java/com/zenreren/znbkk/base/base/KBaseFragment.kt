package com.zenreren.znbkk.base.base

import com.zenreren.znbkk.base.aboutAudioPlayer.AudioPlayer
import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker

/**
 * A question page: shows createLayout(), sets it up in initView once the view exists, and holds
 * the page's players so the host can pause them.
 */
abstract class KBaseFragment : ABaseFragment() {

    var audioTracker: KAudioTracker? = null
    var audioPlayer: AudioPlayer? = null

    open fun pauseAudio() {
        audioPlayer?.pauseAudio()
        audioTracker?.pause()
    }

    fun audioTrackerStop() {
        audioTracker?.stop()
    }
}
