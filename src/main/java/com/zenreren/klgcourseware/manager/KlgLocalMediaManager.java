/*
 * Plays local audio through one reused Android MediaPlayer, from an asset descriptor or a path,
 * and reports each stage to an OnPlayListener. setUpMedia creates the player on first use or
 * resets it, sets the source and prepares it asynchronously. The prepared callback marks the
 * player ready, and calls onPrepare unless a pause came first; the caller then calls start().
 * start, pause, resume, seekTo and changePlaySpeed hand their player calls to one single-thread
 * executor, so those calls run one at a time in submission order. The isPause, isPrepared and
 * isStoped flags are written on the caller's thread and read inside queued tasks and player
 * callbacks.
 */
package com.zenreren.klgcourseware.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @类描述：本地媒体播放器
 */
public class KlgLocalMediaManager {


    /**
     * The only player, created lazily by setUpMedia and reused for each new source until release
     * sets it to null.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Volatile because executor tasks and the prepared callback read it on other threads; it is
     * set by pause and cleared by setUpMedia, start, resume, stop and release.
     */
    private volatile boolean isPause;
    /**
     * Set true only in the onPrepared callback and cleared by each setUpMedia and by stop; start,
     * seekTo, the getters and changePlaySpeed do nothing or return 0 while it is false.
     */
    private boolean isPrepared;
    /**
     * Cleared by setUpMedia; while it is true the error listener resets the player without
     * reporting onStartError.
     */
    private boolean isStoped;//是否手动结束了音频
    /**
     * Latest listener given to setUpMedia; pause, resume and stop send their callbacks to it.
     */
    private OnPlayListener mListener;

    private Context mContext;

    private long time;

    protected Toast mToast;
    private AlertDialog vipPayForDialog;
    /**
     * One worker thread, so queued player calls never overlap and run in the order they were
     * submitted; release shuts it down and nulls it.
     */
    private ExecutorService mSingleExecutor;

    public KlgLocalMediaManager() {
        mSingleExecutor = Executors.newSingleThreadExecutor();
    }

    public KlgLocalMediaManager(Context context) {
        this.mContext = context;
        mToast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
        mSingleExecutor = Executors.newSingleThreadExecutor();
    }



    /**
     * Prepares an asset for playback and closes its descriptor; the caller gets onPrepare and then
     * calls start(). A null descriptor reports onSourceError straight to the listener, so the
     * listener must not be null then. The player is created once and reused, and its buffering
     * and error callbacks keep the listener given when it was created.
     */
    public void setUpMedia(AssetFileDescriptor assetFileDescriptor, final OnPlayListener listener) {
        // Cleared first so that a pause or stop on the previous source does not hold back this
        // source's onPrepare or error report.
        isPause = false;
        isStoped = false;
        this.mListener = listener;
        if (assetFileDescriptor==null) {//为空
            listener.onSourceError();
            return;
        }
        if (mMediaPlayer==null) {
            //没有创建MediaPlayer
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener!=null) {
                        listener.onBufferingUpdate(mp,percent);
                    }
                }
            });
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mIsSeekComplete = true;
                }
            });
            //设置一些监听
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Reset puts the player back in the idle state so the next setUpMedia can set
                    // a new source; returning true marks the error handled, so MediaPlayer does
                    // not also call the completion listener.
                    mMediaPlayer.reset();
                    if (listener!=null && !isStoped) {
                        listener.onStartError();
                    }
                    return true;
                }
            });
        }else{
            // setDataSource is only allowed in the idle state, so a reused player is reset first.
            mMediaPlayer.reset();
        }
        isPrepared = false;
        // A new source has no pending seek, so changePlaySpeed may act again.
        mIsSeekComplete = true;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Replaced on every call, so completion always goes to the listener of the current source.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener!=null) {
                    listener.onComplete();
                }
            }
        });
        try {
            // The offset and length select this asset's byte range within the file the descriptor
            // opens.
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            if (mMediaPlayer != null) {
                mMediaPlayer.prepareAsync();
            }
        } catch ( Exception e) {
            e.printStackTrace();
            if (listener!=null) {
                listener.onSourceError();
            }
        } finally {
            // The player keeps its own copy of the descriptor once the source is set.
            try {
                assetFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mMediaPlayer!=null) {
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    // If pause came during preparation, the player is marked ready but onPrepare
                    // is withheld; a later resume, which needs isPause true, then starts it.
                    if (listener!=null &&!isPause) {
                        listener.onPrepare();
                    }
                }
            });
        }
    }

    /**
     * Set false when a seek is sent and true again by the seek-complete callback; changePlaySpeed
     * skips its change while a seek is pending.
     */
    private volatile boolean mIsSeekComplete = true;
    /**
     * 调起播放
     */

    public void setUpMedia(final String filePath, final OnPlayListener listener) {
        // Follows the same steps as the asset variant, but on first creation it also installs the
        // buffering info listener.
        isPause = false;
        isStoped = false;
        this.mListener = listener;
        // A null or empty path calls onSourceError at once, so the listener must be non-null in
        // that case.
        if (TextUtils.isEmpty(filePath)) {//为空
            listener.onSourceError();
            return;
        }
        if (mMediaPlayer==null) {
            //没有创建MediaPlayer
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener!=null) {
                        listener.onBufferingUpdate(mp,percent);
                    }
                }
            });
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mIsSeekComplete = true;
                }
            });
            //设置一些监听
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    if (listener!=null && !isStoped) {
                        listener.onStartError();
                    }
                    return true;
                }
            });

            // Records when buffering starts and ends in mLastBufferingStartTime.
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
        }else{
            mMediaPlayer.reset();
        }
        isPrepared = false;
        mIsSeekComplete = true;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener!=null) {
                    listener.onComplete();
                }
            }
        });

        // Setting the source and prepareAsync run on a new thread. Any exception is caught
        // there, and onSourceError is then called from that thread.
        final MediaPlayer player = mMediaPlayer;
        // The thread works on the captured local reference, so it keeps using this player object
        // even if the field changes.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    player.setDataSource(filePath);
                    player.prepareAsync();
                } catch ( Exception e) {
                    e.printStackTrace();
                    if (listener!=null) {
                        listener.onSourceError();
                    }
                }
            }
        }.start();



        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                if (listener!=null &&!isPause) {
                    listener.onPrepare();
                }
            }
        });

    }

    /**
     * 开始播放
     */
    public void start(){
        // Before onPrepared fires this call does nothing, so callers wait for onPrepare before
        // starting.
        if(mMediaPlayer==null ||  !isPrepared) return;
        isPause = false;
        mSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task, so a pause() made after start() but before the
                // task runs keeps the player from starting.
                if (!isPause) {
                    mMediaPlayer.start();
                }
            }
        });
    }

    public void pause(){
        // The flag is set even when nothing is playing, so a pause during preparation still holds
        // back onPrepare.
        isPause = true;
        if (mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
            mSingleExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mMediaPlayer.pause();
                }
            });
            // onPausePlay fires only if the player was playing when pause was called.
            if (mListener!=null) {
                mListener.onPausePlay();
            }
        }
    }

    public void resume(){
        // Like start(), this runs the player call on the single executor, after queued tasks.
        if (mMediaPlayer!=null && isPause) {
            // Cleared before queuing so the task's own isPause check passes; resume does nothing
            // unless pause came first.
            isPause = false;
            mSingleExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (!isPause) {
                        mMediaPlayer.start();
                    }
                }
            });
            if (mListener!=null) {
                mListener.onResumePlay();
            }
        }
    }

    /**
     * Synchronized on the manager, the same lock the seek task takes, so the player cannot be
     * released between that task's null check and its seekTo; shutdownNow also drops tasks still
     * in the queue.
     */
    public synchronized void release(){
        if (mSingleExecutor!=null && !mSingleExecutor.isShutdown()) {
            mSingleExecutor.shutdownNow();
            mSingleExecutor = null;
        }
        if (mMediaPlayer!=null) {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            isPause = false;
            mMediaPlayer.release();//销毁
            mMediaPlayer = null;
        }
    }

    public void stop(){
        if (mMediaPlayer!=null) {
            // Set before stopping so that an error raised while stopping is not reported as
            // onStartError.
            isStoped = true;
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not prepared yet, or reset after an error; reset returns it to idle.
                mMediaPlayer.reset();
            }
            isPause = false;
            // After stop, setUpMedia must prepare a source again before start, seekTo or the
            // getters work.
            isPrepared = false;
            if (mListener!=null) {
                mListener.onStopPlay();
            }
        }
    }

    public void seekTo(final int msec) {
        // After release the executor is null, so the seek is dropped.
        if (mSingleExecutor == null) return;
        mSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (KlgLocalMediaManager.this) {
                    if (mMediaPlayer!=null && isPrepared) {
                        mIsSeekComplete= false;
                        mMediaPlayer.seekTo(msec);
                    }
                }
            }
        });
    }


    public boolean isPause(){
        return isPause;
    }

    public boolean isPrepared(){
        return isPrepared;
    }

    public boolean isPlay(){
        if (mMediaPlayer!=null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }


    /**
     * Duration in milliseconds as MediaPlayer reports it; 0 before preparation or after stop.
     */
    public int getDuring(){
        if (mMediaPlayer != null && isPrepared) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }


    public int getCurrentPosition(){
        if (mMediaPlayer != null && isPrepared) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Plays the asset once it is prepared (the training's result sounds).
     */
    public void playAsset(Context context, String name) {
        // If openFd fails, the IOException is only logged, and the listener is never told.
        try {
            setUpMedia(context.getAssets().openFd(name), new OnPlayListener() {
                @Override
                public void onPrepare() {
                    // Starts playback as soon as the asset is prepared; every other event is
                    // ignored.
                    start();
                }

                @Override
                public void onSourceError() {
                }

                @Override
                public void onStartError() {
                }

                @Override
                public void onStopPlay() {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onPausePlay() {
                }

                @Override
                public void onResumePlay() {
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the player's lifecycle events; for a path source, onSourceError may arrive on the
     * background thread that sets the source.
     */
    public interface OnPlayListener {
        void onSourceError();

        void onStartError();

        void onPrepare();

        void onStopPlay();

        void onComplete();

        void onPausePlay();

        void onResumePlay();

        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    /**
     * Wall-clock milliseconds when the current buffering began, or -1 when no buffering is in
     * progress.
     */
    private long mLastBufferingStartTime = -1;
    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mLastBufferingStartTime = System.currentTimeMillis();
            }else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mLastBufferingStartTime = -1;
            }
            return true;
        }
    };

    /**
     * 播放速度调整
     */
    public void changePlaySpeed(final float speed) {
        // Acts only on SDK levels above N and only once the player is prepared; otherwise the
        // request is ignored.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N && isPrepared){
            try {
                mSingleExecutor.execute(new Runnable() {
                    @Override
                    public void run() throws IllegalStateException {
                        long startIllegal =System.currentTimeMillis();
                        // While a seek is pending the speed change is skipped, not retried later.
                        if (mIsSeekComplete) {
                            // Starts from the player's current parameters and changes only the
                            // speed, for example 1.5f for one and a half times normal.
                            mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                        }
                    }
                });
            }catch (Exception e){
                // Catches only failures of execute itself, such as a rejected task after
                // shutdownNow; exceptions thrown inside the task occur on the executor thread.
                Log.e("aaaa", "IllegalStateException:"+e.toString() );
            }

        }
    }

}
