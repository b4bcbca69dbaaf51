// Stand-in for OnCompletionListener of ExoMedia 4.x (com.devbrackets.android:exomedia; only the incompatible 5.x is
// served): told by AudioPlayer about the end of playback.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
