// Stand-in for OnErrorListener of ExoMedia 4.x (com.devbrackets.android:exomedia; only the incompatible 5.x is
// served): told by AudioPlayer about a playback error; returns true when the error was handled.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
