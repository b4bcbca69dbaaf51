/*
 * Base fragment for the training screens. It runs three java.util.Timer loops, for recording
 * progress, the countdown and media progress, and each tick is posted to the UI thread and handed
 * to an empty hook that subclasses override. Most public methods only forward to protected hooks.
 * The rest forward to the host activity, but only when it is a KlgBaseTrainActivity; with any
 * other host they do nothing or return false. Each start method destroys and rebuilds its timer,
 * because a cancelled Timer cannot be scheduled again. Pausing only cancels the timer, so the loop
 * must be resumed through the start method.
 */
package com.zenreren.klgcourseware.ui.fragment.basicTrain;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.ui.activity.KlgBaseTrainActivity;
import com.zenreren.klgcourseware.ui.fragment.pronounceTrain.PronounceBaseFragment;
import com.ralrato.entity.LgEvaluateObj;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasicTrainBaseFragment extends BaseKlgFragment {
    private static final String TAG = "BasicTrainBaseFragment";
    public static final String KEY_KLGTYPE = "klgType";//X光机当前知识的类型
    public static final String KEY_ISLASTTRAINMODEL = "isLastTrainModel";//是否是最后一个训练模式
    public static final String KEY_IS_SCENE = "isScene";//是否是场景应用知识
    public static final String KEY_USAGE_TRAIN = "usageTrain";//用法训练
    public static final String KEY_SPELL_ARTICULATION = "spellArticulation";//拼读训练
    public static final String KEY_ENABLE_TRAIN = "enable_train";//允许模块能否训练
    public static final String KEY_IS_ALERT = "is_alert";//成功弹窗的时候，判断是否有二次确认弹窗
    public static final String KEY_ISMORE_ENTER = "is_more_enter";//用于显示自动更多显示弹窗


    /**
     * Train tag values. currentTrainTag holds one of these and is sent to the activity in
     * enableStartTrain to ask whether that training may start.
     */
    public static final String TRAINTAG_SPELL = "spell";//拼读训练
    public static final String TRAINTAG_SPELL_FILL = "spell_fill";//选词填空
    /**
     * 用法训练标识
     */
    public static final String TRAINTAG_USAGE = "read_sentence_fill";
    /**
     * 译文匹配的标识
     */
    public static final String TRAINTAG_TRANSLATION = "translation";
    /**
     * 单词发音训练标识
     */
    public static final String TRAINTAG_PHONETIC = "phonetic";
    /**
     * 词汇短语变音训练标识
     */
    public static final String TRAINTAG_PHONETIC_PHRASE = "phonetic_phase";
    /**
     * 听音跟读的标识
     */
    public static final String TRAINTAG_LISTEN_REPEAT = "listen_repeat";
    /**
     * 拼写记忆的标识
     */
    public static final String TRAINTAG_SPELL_MEMORY_WRITE = "spell_memory_write";

    protected final int RESULT_TIME = 10;//有效评测
    protected final int REPEAT_TIME = 3;//重复播放
    /**
     * Copied into trainCountTime by startCountTimeTimer and passed as the maximum to
     * upDateResultCountTime.
     */
    protected final int TRAINRESULT_TIME = 2000;//结算评测计时
    protected final int MEDIAREPEAT_TIME = 3000;

    //结束结果集计时的定时器，倒计时的定时器，定时几毫秒的定时器
    private Timer timer_progress, timer_second, timer_mediaProgress;
    /**
     * Each Timer is paired with its own TimerTask. A task can be scheduled only once, so both are
     * rebuilt on every start.
     */
    private TimerTask timerTask_progress, timerTask_second, timerTask_mediaProgress;
    /**
     * Defaults to the spell tag. Subclasses set it so the activity judges the right training.
     */
    protected String currentTrainTag = TRAINTAG_SPELL;//当前训练的标识
    /**
     * 倒计时
     */
    protected int secondCountTime = 10;
    //结束评测计时
    protected int trainCountTime = TRAINRESULT_TIME;
    //倒计时
    protected int resultCountTime;
    //进度计时
    protected int recorderProgress;
    /**
     * Read inside the posted UI runnable, so ticks already queued when pauseSecondTimer runs are
     * dropped rather than counted.
     */
    private boolean isCountTimePause;//倒计时是否被暂停


    /**
     * Only builds the task and a fresh Timer; nothing runs until startCountTimeTimer schedules it.
     */
    protected void initCountTimeTimer() {
        timerTask_progress = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread before posting. The step of 20 matches the 20 ms
                // period, so recorderProgress tracks roughly elapsed milliseconds, about 1000
                // after one second.
                recorderProgress = recorderProgress + 20;
                getActivity().runOnUiThread(new Runnable() {// 在UI线程运行
                    @Override
                    public void run() {
                        upDateRecordProgress();
                    }
                });
            }
        };
        timer_progress = new Timer();
    }


    /**
     * Hook called on the UI thread after each 20 ms progress tick.
     */
    protected void upDateRecordProgress() {

    }



    /**
     * Cancels and nulls both the timer and its task, so a later start never reuses a dead Timer.
     */
    protected void destroyCountTimeTimer() {
        if (timer_progress != null) {
            timer_progress.cancel();
            timer_progress = null;
        }
        if (timerTask_progress != null) {
            timerTask_progress.cancel();
            timerTask_progress = null;
        }
    }


    /**
     * Resets trainCountTime to 2000, then destroys before init, because scheduling on a cancelled
     * Timer throws IllegalStateException. The first tick comes after 20 ms.
     */
    protected void startCountTimeTimer() {
        //开始计时
        this.trainCountTime = TRAINRESULT_TIME;
        destroyCountTimeTimer();
        initCountTimeTimer();
        timer_progress.schedule(timerTask_progress, 20, 20);
    }

    /**
     * Cancels but keeps the reference. The timer cannot run again, so resume through
     * startCountTimeTimer.
     */
    protected void pauseCountTimeTimer() {
        if (timer_progress != null) {
            timer_progress.cancel();
        }
    }

    /**
     * 初始化媒体播放器进度的计时器
     */
    protected void initMeidaProgressTimer() {
        timerTask_mediaProgress = new TimerTask() {
            @Override
            public void run() {
                // Skips the tick when the fragment has no activity, since the timer thread can
                // outlive attachment.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {// 在UI线程运行
                    @Override
                    public void run() {
                        updateMediaPlayerProgress();
                    }
                });
            }
        };
        timer_mediaProgress = new Timer();
    }

    /**
     * Hook called on the UI thread every 300 ms while the media timer runs.
     */
    protected void updateMediaPlayerProgress() {

    }

    protected void destroyMeidaProgressTimer() {
        if (timer_mediaProgress != null) {
            timer_mediaProgress.cancel();
            timer_mediaProgress = null;
        }
        if (timerTask_mediaProgress != null) {
            timerTask_mediaProgress.cancel();
            timerTask_mediaProgress = null;
        }
    }


    protected void startMeidaProgressTimer() {
        destroyMeidaProgressTimer();
        initMeidaProgressTimer();
        Log.e("aaaaaa", "startMeidaProgressTimer.....");
        // Starts with no delay and ticks every 300 ms.
        timer_mediaProgress.schedule(timerTask_mediaProgress, 0, 300);
    }

    protected void pauseMeidaProgressTimer() {
        if (timer_mediaProgress != null) {
            timer_mediaProgress.cancel();
        }
    }

    /**
     * 训练倒计时
     */
    protected void initSecondTimer() {
        // Each init restarts the elapsed count at zero. secondCountTime is not reset here, so
        // callers must set it before starting.
        resultCountTime = 0;
        timerTask_second = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {// 在UI线程运行
                    @Override
                    public void run() {
                        if (isCountTimePause) {
                            return;
                        }
                        resultCountTime = resultCountTime + 20;
                        // Only the 20 ms ticks that land on a whole second decrement the seconds.
                        // With the default of 10, the 50th tick (1000 ms) makes it 9 and the 100th
                        // makes it 8.
                        if (resultCountTime % 1000 == 0) {
                            secondCountTime--;
                            upDateSecondCountTime();
                        }
                        // Reports elapsed milliseconds against trainCountTime, so with the default
                        // 2000 the progress reads 1000/2000 after one second.
                        upDateResultCountTime(resultCountTime, trainCountTime);
                    }
                });
            }
        };
        timer_second = new Timer();
    }

    protected void upDateResultCountTime(int progress, int maxProgress) {

    }

    protected void upDateSecondCountTime() {

    }


    /**
     * Same teardown pattern as destroyCountTimeTimer.
     */
    protected void destroySecondTimer() {
        if (timer_second != null) {
            timer_second.cancel();
            timer_second = null;
        }
        if (timerTask_second != null) {
            timerTask_second.cancel();
            timerTask_second = null;
        }
    }

    /**
     * Clears the pause flag before rebuilding, otherwise the new ticks would return early.
     */
    protected void startSecondTimer() {
        isCountTimePause = false;
        Log.e(TAG, "startSecondTimer: 开始秒计时");

        //开始计时
        destroySecondTimer();
        initSecondTimer();
        timer_second.schedule(timerTask_second, 20, 20);
    }

    protected void pauseSecondTimer() {
        // The flag is set before the cancel, so runnables already posted to the UI thread see the
        // pause and change nothing.
        isCountTimePause = true;
        Log.e(TAG, "pauseSecondTimer: 暂停秒计时");
        if (timer_second != null) {
            timer_second.cancel();
        }
    }


    /**
     * Public entry that returns the subclass score, which is 0 by default.
     */
    public float getSlowRepeatScore() {
        return getSlowScore();
    }

    protected float getSlowScore() {
        return 0.0F;
    }

    /**
     * Asks the activity, through enableStartTrain, whether training may start; the returned flag
     * is discarded.
     */
    public void restartCountTimeTrain() {
        enableStartTrain(0);
    }


    public void updateCurrentTrainResult(boolean isPass, float score) {
        updateTrainResult(isPass, score);
    }

    /**
     * Default for subclasses that do not track a pass state.
     */
    public boolean isPass() {
        return false;
    }

    //开始训练
    protected void startTrain() {

    }

    //停止训练
    protected void pauseCurrentSubTrain(boolean isAlert) {

    }

    /**
     * 继续训练
     */
    protected void continueTrain() {

    }

    /**
     * Hook reached through updateCountTimeProgress.
     */
    protected void updateCountTime(int countTime, int maxTime) {

    }

    /**
     * 开始子模式的训练界面
     */
    public void startSubModeTrain() {
        startTrain();
    }

    /**
     * 提交成功结果到服务器
     *
     * @param pageId    资源的页面id
     * @param lgResUuid 资源id
     * @param result    资源的结果
     */
    public void speechEvaluationSuccess(int pageId, String lgResUuid, LgEvaluateObj result) {
        onSuccessSpeechEvaluation(pageId, lgResUuid, result);
    }

    //提交成功结果到服务器
    protected void onSuccessSpeechEvaluation(int pageId, String lgResUuid, LgEvaluateObj result) {

    }

    public void resumeTrainStudy() {
        continueTrain();
    }

    /**
     * 暂停训练,孙模块特有的结算每一帧视图
     */
    public void pauseTrainStudy(boolean isAlert) {
        // Timers are stopped first, so the subclass pause hook runs with no tick arriving mid-way.
        pauseTimer();
        pauseCurrentSubTrain(isAlert);
    }


    /**
     * 暂停所有的计时器
     */
    public void pauseTimer() {
        // Pauses all three timers. Each can only be restarted through its start method.
        pauseSecondTimer();
        pauseCountTimeTimer();
        pauseMeidaProgressTimer();
    }


    /**
     * Returns the activity's verdict for currentTrainTag and, when it allows training, starts the
     * dialog countdown. Returns false when the host is not a KlgBaseTrainActivity.
     */
    protected boolean enableStartTrain(int currentCountTime) {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            boolean enableStartTrain = ((KlgBaseTrainActivity) getActivity()).enableStartTrain(currentTrainTag);
            Log.e("aaaa", "能不能自动播放?" + enableStartTrain);
            if (enableStartTrain) {
                Log.e("pppm", "倒计时666");
                startTrainDialogCountTime(currentCountTime);
            }
            return enableStartTrain;
        }
        return false;
    }


    public void startDripMusic() {
        playDripSoundMusic();
    }

    public void startTrainDialogCountTime(int currentCountTime) {
        Log.e("pppm", "倒计时0");
        // Marks the pause dialog as allowed before the activity's countdown starts.
        changeEnableShowPauseTrainDialogState(true);
        if (getActivity() instanceof KlgBaseTrainActivity) {
            //通知activity里面开始时间计时
            ((KlgBaseTrainActivity) getActivity()).startTrainCountTime(12);
        }
    }


    /**
     * 开始录音录音评测
     *
     * @param lgResUuid 资源uuid
     * @param pageId    页面id
     */
    public void startRecordSpeechEvaluation(String lgResUuid, String pageId) {
        // Starts the recording-progress loop before the engine. Note the argument order: this
        // method takes (lgResUuid, pageId), while startSpeechEvaluation takes (pageId, lgResUuid).
        startCountTimeTimer();
        startSpeechEvaluation(pageId, lgResUuid);
    }

    protected void startSpeechEvaluation(String pageId, String lgResUuid) {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).startSpeechEvaluationEngine(pageId, lgResUuid);
        }
    }

    /**
     * In smooth mode a forward jump is capped at 8 items past currentPosition: current 2 and
     * target 15 scroll to 10, while target 5 scrolls to 5. In non-smooth mode the list always
     * jumps to position 0, whatever the target.
     */
    protected void scrollIndex(RecyclerView mRvPreview2, int currentPosition, int position, boolean isSmoothScroll) {
        if (isSmoothScroll) {
            int newIndex = position - currentPosition > 8 ? currentPosition + 8 : position;
            mRvPreview2.smoothScrollToPosition(newIndex);
        } else {
            mRvPreview2.scrollToPosition(0);
        }
    }

    public void autoScroll(RecyclerView mRvPreview2, int currentPosition, int position, boolean isSmoothScroll) {
        scrollIndex(mRvPreview2, currentPosition, position, isSmoothScroll);
    }

    public void restartProunciatioTrain() {
        resetPronounceTrain();
    }


    /**
     * 重置跟读
     */
    protected void resetPronounceTrain() {

    }

    /**
     * 停止录音评测
     */
    public void stopRecordSpeechEvaluation() {
        // Passes true to mark a normal stop. playDemonstrationSound passes false instead.
        stopSpeechEvaluation(true);
    }


    /**
     * Forwards the success flag to the activity's evaluation engine.
     */
    protected void stopSpeechEvaluation(boolean isSuccess) {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).stopSpeechEvaluationEngine(isSuccess);
        }
    }

    public void enterPronounceResultActivity(int position, List<String> results, String resultKey) {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).enterPronounceTrainResultActivity(position, results, resultKey);
        }
    }

    protected void enterNextTrainModel() {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).startNextTrainModel();
        }
    }

    public void enterPronounceRepeatNextTrainModel(int position, String text) {
        changePronounceRepeatTrainModel(position, text);
    }

    protected void changePronounceRepeatTrainModel(int position, String luentext) {
    }

    protected void changePronounceSubTrainModel(PronounceBaseFragment.PronounceState pronounceState) {
    }

    protected void changeEnableShowPauseTrainDialogState(boolean enableShowPauseTrainDialog) {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).changeEnableShowPauseTrainDialogState(enableShowPauseTrainDialog);
        }
    }

    public void changePronounceTrainModel(PronounceBaseFragment.PronounceState pronounceState) {
        changePronounceSubTrainModel(pronounceState);
    }

    protected void playDripSoundMusic() {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).playDripMusic();
        }
    }

    public void startSecondCountTime() {
        startSecondTimer();
    }

    public void startNextQuesTraion() {
        startNextUsageQuesTrain();
    }

    protected void startNextUsageQuesTrain() {

    }

    public void usageQuesTrainResultMediaPlayer(boolean isCorrect) {
        quesResultMuiscPlayer(isCorrect);
    }

    protected void quesResultMuiscPlayer(boolean isCorrect) {

    }


    /**
     * Forwards to the activity's own three-second timer, not to any timer in this class.
     */
    protected void pauseThreeSecondTimer() {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).pauseThreeSecondTimer();
        }
    }

    public void restartUsageTrain() {
        resetUsageTrain();
    }

    protected void resetUsageTrain() {

    }

    /**
     * Sends the pass flag and score to the activity's training record.
     */
    protected void updateTrainResult(boolean isPassed, float otherResultScore) {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).upDateTrainRecordResult(isPassed, otherResultScore);
        }
    }

    public void playDemonstrationSound(int playVoiceCount) {
        // Order matters: timers, drip sound and the running evaluation (stopped as unsuccessful)
        // are all halted before the demonstration audio starts.
        pauseTimer();
        pauseDripSoundPlay();
        stopSpeechEvaluation(false);
        playDemonstrationMusic(playVoiceCount);
    }

    protected void playDemonstrationMusic(int playVoiceCount) {
    }


    protected void pauseDripSoundPlay() {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).pauseDripMusicPlay();
        }
    }


    public void updateCountTimeProgress(int current, int max) {
        updateCountTime(current, max);
    }

    public void giveUpCurrentTrain() {
        giveUpTrain();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the pass-train button is handled here; other ids are left to the parent and
        // subclasses.
        if (v.getId() == R.id.tv_pass_train) {
            //放弃挑战
            giveUpTrain();
        }

    }

    /**
     * Pauses without an alert, then asks the activity to move on to the next training mode.
     */
    protected void giveUpTrain() {
        Log.e("aaaa","BasicTrainBaseFragment,giveUpTrain，当前暂停所有训练处理");
        //停止训练
        pauseTrainStudy(false);
        //进入下一个训练模式
        enterNextTrainModel();
    }

    @Override
    public void onPause() {
        // Cancels the recording-progress and countdown timers; they are restarted through their
        // start methods.
        super.onPause();
        pauseCountTimeTimer();
        pauseSecondTimer();
    }

    @Override
    public void onDestroy() {
        // Cancels and nulls all three timers so no tick is posted after destruction.
        super.onDestroy();
        destroyCountTimeTimer();
        destroySecondTimer();
        destroyMeidaProgressTimer();
    }
}
