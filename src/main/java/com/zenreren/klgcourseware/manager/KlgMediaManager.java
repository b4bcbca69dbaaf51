/*
 * Plays audio from a URL or path through ExoMedia's AudioPlayer and reports each stage to an
 * OnPlayListener. setUpMedia collapses repeated slashes after the first eight characters, creates
 * the player on first use or resets it, sets the parsed Uri and prepares it asynchronously. The
 * prepared callback then calls onPrepare unless a pause came first, and the caller calls start().
 * Playback control calls go to one single-thread executor, so they run in submission order, while
 * flags shared with tasks and callbacks are set on the caller's thread. When playback completes,
 * the player is rewound to 0 before onComplete is called.
 */
package com.zenreren.klgcourseware.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.devbrackets.android.exomedia.AudioPlayer;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @类描述：媒体播放器，基于exoMedia
 */
public class KlgMediaManager {


    /**
     * Created lazily with mContext, so it needs the Context constructor; it is reused for each
     * source until release.
     */
    private AudioPlayer mMediaPlayer;

    /**
     * Volatile because executor tasks and the prepared callback read it on other threads.
     */
    private volatile boolean isPause;
    /**
     * Set only by the prepared callback and cleared by setUpMedia and stop; start, seekTo and the
     * getters do nothing or return 0 while it is false.
     */
    private boolean isPrepared;
    /**
     * While it is true, the error listener resets the player without reporting onStartError.
     */
    private boolean isStoped;//是否手动结束了音频
    private OnPlayListener mListener;

    private Context mContext;

    private long time;

    protected Toast mToast;
    private AlertDialog vipPayForDialog;
    private ExecutorService mSingleExecutor;

    /**
     * Private, so outside code must use the Context constructor, which supplies the Context that
     * AudioPlayer needs.
     */
    private KlgMediaManager() {
        mSingleExecutor = Executors.newSingleThreadExecutor();
    }

    public KlgMediaManager(Context context) {
        this.mContext = context;
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        mSingleExecutor = Executors.newSingleThreadExecutor();
    }


    /**
     * False while a seek is in flight; changePlaySpeed skips its change until the seek-complete
     * callback sets it back to true.
     */
    private volatile boolean mIsSeekComplete = true;
    /**
     * 调起播放
     */
    public void setUpMedia(final String filePath, final OnPlayListener listener) {
        isPause = false;
        isStoped = false;
        this.mListener = listener;
        // A null or empty path calls onSourceError at once, so the listener must be non-null in
        // that case.
        if (TextUtils.isEmpty(filePath)) {//为空
            listener.onSourceError();
            return;
        }

           String realUrl = filePath;
           if (realUrl.length() > 8) {
               //前8个字符为协议头，之后才是路径
               String preHttp = realUrl.substring(0, 8);
               //防止 "//" 这种 对于url造成影响
               String backUrlOri = realUrl.substring(8);
               Pattern pattern = Pattern.compile("[/]+");
               Matcher buffer = pattern.matcher(backUrlOri);
               while (buffer.find()) {
                   String rep = buffer.group();
                   //将"//" 或者 "///" 删减为"/"
                   backUrlOri = backUrlOri.replace(rep, "/");
               }
               realUrl = preHttp + backUrlOri;
           }

        if (mMediaPlayer==null) {
            //没有创建MediaPlayer
            mMediaPlayer = new AudioPlayer(mContext);
            mMediaPlayer.setOnBufferUpdateListener(new OnBufferUpdateListener() {
                @Override
                public void onBufferingUpdate(int percent) {
                    if (listener!=null) {
                        // ExoMedia reports only the percentage, so null is passed for the
                        // MediaPlayer argument; listeners must not use it.
                        listener.onBufferingUpdate(null,percent);
                    }
                }
            });
            mMediaPlayer.setOnSeekCompletionListener(new OnSeekCompletionListener() {
                @Override
                public void onSeekComplete() {
                    mIsSeekComplete = true;
                }
            });
            //设置一些监听
            mMediaPlayer.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {
                    // Reset clears the failed source so the next setUpMedia can load again;
                    // onStartError is suppressed after a manual stop.
                    mMediaPlayer.reset();
                    if (listener!=null && !isStoped) {
                        listener.onStartError();
                    }
                    return true;
                }
            });
        }else{
            // A reused player is reset before it gets the new source.
            mMediaPlayer.reset();
        }
        isPrepared = false;
        mIsSeekComplete = true;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (listener!=null ) {
                    if (mMediaPlayer!=null) {
                        // Rewinding before onComplete means a later start plays from the
                        // beginning; this seek does not clear mIsSeekComplete.
                        mMediaPlayer.seekTo(0);
                        listener.onComplete();
                    }

                }
            }
        });

        try {
            // Exceptions from setDataSource or prepareAsync are caught here and reported as
            // onSourceError on the caller's thread.
            Uri mp3Uri = Uri.parse(realUrl);
            mMediaPlayer.setDataSource(mp3Uri);
            mMediaPlayer.prepareAsync();
        } catch ( Exception e) {
            e.printStackTrace();
            if (listener!=null) {
                listener.onSourceError();
            }
        }
        mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                isPrepared = true;
                // If pause came during preparation, onPrepare is withheld, and a later resume
                // starts playback.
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
        if(mMediaPlayer==null ||  !isPrepared) return;
        isPause = false;
        mSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task, so a pause made after start but before the task
                // runs wins.
                if (!isPause) {
                    mMediaPlayer.start();
                }
            }
        });
    }

    public void pause(){
        // The flag is set even when nothing is playing, so a pause during preparation holds back
        // onPrepare.
        isPause = true;
        if (mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
            mSingleExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mMediaPlayer.pause();
                }
            });
            if (mListener!=null) {
                mListener.onPausePlay();
            }
        }
    }

    public void resume(){
        // Does nothing unless pause came first; clearing the flag before queuing lets the task's
        // own check pass.
        if (mMediaPlayer!=null && isPause) {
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

    public void release(){
        // shutdownNow drops any tasks still queued, then the player is stopped if playing,
        // released and nulled.
        if (mSingleExecutor!=null && !mSingleExecutor.isShutdown()) {
            mSingleExecutor.shutdownNow();
            mSingleExecutor = null;
        }
        if (mMediaPlayer!=null) {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stopPlayback();
            }
            isPause = false;
            mMediaPlayer.release();//销毁
            mMediaPlayer = null;
        }
    }

    public void stop(){
        if (mMediaPlayer!=null) {
            // Set before stopPlayback so that any error it causes is not reported as onStartError.
            isStoped = true;
            mMediaPlayer.stopPlayback();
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
                if (mMediaPlayer!=null && isPrepared) {
                    mIsSeekComplete = false;
                    mMediaPlayer.seekTo(msec);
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


    public int getDuring(){
        if (mMediaPlayer != null && isPrepared) {
            // ExoMedia returns milliseconds as a long; the int cast keeps values up to
            // Integer.MAX_VALUE, about 24.8 days.
            return (int) mMediaPlayer.getDuration();
        }
        return 0;
    }


    public int getCurrentPosition(){
        if (mMediaPlayer != null && isPrepared) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Receives the player's lifecycle events; onBufferingUpdate always gets null for its
     * MediaPlayer argument here.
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
     * Wall-clock milliseconds when buffering began, or -1 when no buffering is in progress.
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
     * setPlaybackSpeed：设置播放速度
     */
    public void changePlaySpeed(final float speed) {
        try {
            // No SDK or prepared check is made here; a failing speed call inside the task is
            // caught and logged on the executor thread.
            mSingleExecutor.execute(new Runnable() {
                @Override
                public void run() throws IllegalStateException {
                    long startIllegal =System.currentTimeMillis();
                    try {
                        if (mIsSeekComplete) {
                            mMediaPlayer.setPlaybackSpeed( speed);
                        }
                    }catch (Exception e) {
                        Log.e("aaa", ""+e.toString() );
                    }
                }
            });
        }catch (Exception e){
            // Catches only failures of execute itself, such as a rejected task after shutdownNow.
            Log.e("aaaa", "IllegalStateException:"+e.toString() );
        }
    }
}
