// Stand-in for OnPreparedListener of ExoMedia 4.x (com.devbrackets.android:exomedia; only the incompatible 5.x is
// served): told by AudioPlayer about the end of preparation, after which playback can start.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
