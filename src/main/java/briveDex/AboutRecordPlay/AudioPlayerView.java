/*
 * Builds a horizontal row of a play/pause button and a seek bar that plays the single source given
 * to setUrl. The MediaPlayer is created on the first play and prepared asynchronously, and
 * playback starts in the prepared callback. Later presses pause or resume that same player.
 * mPrepared gates both resuming and user seeking, because the player can't start or seek while it
 * is still preparing. setUrl, a playback error, a failed setDataSource and detaching from the
 * window each release the player and set it to null, so the next play builds a fresh one.
 */
package briveDex.AboutRecordPlay;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Play/pause button and seek bar for one recording (a URL or a file path).
 */
public class AudioPlayerView extends LinearLayout {
    private final Button mBtnPlay;
    private final SeekBar mSeekBar;
    /**
     * Null until the first play and again after each release; a non-null player may still be
     * preparing.
     */
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private String mUrl;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBtnPlay = new Button(context);
        mBtnPlay.setText("播放");
        addView(mBtnPlay);
        mSeekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar take all the width the button leaves.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a playing player is paused here; a paused, preparing or not yet created
                // player goes to play(), which decides what to do.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mBtnPlay.setText("播放");
                } else {
                    play();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores this view's own setProgress calls, such as the resets
                // to 0. Progress is in milliseconds because the max is set to the duration.
                if (fromUser && mPlayer != null && mPrepared) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setUrl(String url) {
        mUrl = url;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mSeekBar.setProgress(0);
        mBtnPlay.setText("播放");
    }

    private void play() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                // Cleared before prepareAsync, so a press during preparation reaches the early
                // return below instead of calling start().
                mPrepared = false;
                mPlayer.setDataSource(mUrl);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mBtnPlay.setText("播放");
                        mSeekBar.setProgress(0);
                    }
                });
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPrepared = true;
                        // With the max set to the duration in milliseconds, the seek bar's
                        // progress and seekTo use the same units.
                        mSeekBar.setMax(mp.getDuration());
                        mp.start();
                        mBtnPlay.setText("暂停");
                    }
                });
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mp.release();
                        // Clears the field only if it still refers to this player, so a newer
                        // player created after setUrl is kept.
                        if (mp == mPlayer) {
                            mPlayer = null;
                        }
                        mBtnPlay.setText("播放");
                        // Returning true marks the error as handled, so MediaPlayer doesn't go on
                        // to call the completion listener.
                        return true;
                    }
                });
                mPlayer.prepareAsync();
                // Playback begins in onPrepared, not here.
                return;
            }
            if (!mPrepared) {
                return;
            }
            mPlayer.start();
            mBtnPlay.setText("暂停");
        } catch (IOException e) {
            e.printStackTrace();
            // Dropping the player whose data source failed lets the next press start over with a
            // new one.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
