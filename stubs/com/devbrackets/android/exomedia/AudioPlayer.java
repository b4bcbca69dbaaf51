// Stand-in for AudioPlayer of ExoMedia 4.x (com.devbrackets.android:exomedia; only the incompatible 5.x is
// served): plays audio with android.media.MediaPlayer and forwards its callbacks to the ExoMedia-style
// listeners. Position and duration read 0 until the source is prepared, start() before that waits for
// preparation, and the playback speed is applied while playing.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;

import java.io.IOException;

/**
 * Where ExoMedia's AudioPlayer runs on ExoPlayer on supported devices, every call here reaches
 * android.media.MediaPlayer, so the formats it can play and the errors passed to OnErrorListener
 * are MediaPlayer's.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private volatile boolean prepared;
    private volatile boolean startWhenPrepared;
    private volatile float playbackSpeed = 1f;

    private OnBufferUpdateListener onBufferUpdateListener;
    private OnSeekCompletionListener onSeekCompletionListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnPreparedListener onPreparedListener;

    public AudioPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferUpdateListener != null) {
                    onBufferUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompletionListener != null) {
                    onSeekCompletionListener.onSeekComplete();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                startWhenPrepared = false;
                // Unhandled errors (false) make MediaPlayer report completion, as on Android.
                return onErrorListener != null && onErrorListener.onError(
                        new Exception("MediaPlayer error " + what + " (extra " + extra + ")"));
            }
        });
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        onBufferUpdateListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        onSeekCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    /** Throws IllegalArgumentException when the source cannot be opened. */
    public void setDataSource(Uri uri) {
        prepared = false;
        try {
            // The source is opened right here and a failure throws, whereas ExoMedia on ExoPlayer
            // loads the source later and reports one it cannot load to OnErrorListener.
            mediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot open " + uri, e);
        }
    }

    public void prepareAsync() {
        prepared = false;
        mediaPlayer.prepareAsync();
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        mediaPlayer.start();
        if (playbackSpeed != 1f) {
            applyPlaybackSpeed();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(long milliseconds) {
        // A seek made before preparation is dropped in this stub, whereas ExoMedia hands it to
        // ExoPlayer, which keeps the position and applies it once the media is ready.
        if (prepared) {
            mediaPlayer.seekTo((int) milliseconds);
        }
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Needs API 23; returns false below it or for a speed that is not positive. */
    public boolean setPlaybackSpeed(float speed) {
        // ExoMedia on ExoPlayer accepts a playback speed on any API level; this stub, bound to
        // MediaPlayer's PlaybackParams, refuses it below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || speed <= 0) {
            return false;
        }
        playbackSpeed = speed;
        // A speed set on a paused MediaPlayer would start it, so a paused player gets it on start().
        if (isPlaying()) {
            applyPlaybackSpeed();
        }
        return true;
    }

    /** Stops playback and drops the source; setDataSource and prepareAsync start over. */
    public void stopPlayback() {
        prepared = false;
        startWhenPrepared = false;
        mediaPlayer.reset();
    }

    public void reset() {
        prepared = false;
        startWhenPrepared = false;
        mediaPlayer.reset();
    }

    public void release() {
        prepared = false;
        startWhenPrepared = false;
        mediaPlayer.release();
    }

    private void applyPlaybackSpeed() {
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot set playback speed " + playbackSpeed, e);
        }
    }
}
