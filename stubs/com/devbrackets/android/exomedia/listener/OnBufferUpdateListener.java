// Stand-in for OnBufferUpdateListener of ExoMedia 4.x (com.devbrackets.android:exomedia; only the incompatible 5.x is
// served): told by AudioPlayer about buffering progress of the stream, in percent.
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
