/*
 * Drives a pronunciation sub-step through the timers of BasicTrainBaseFragment and passes its
 * results upward. startTrain sets where record progress starts, arms the preparation countdown at
 * REPEAT_TIME and starts the second timer. Each tick reaches upDateRepeatProgress until the count
 * hits zero, when the timer pauses and recording of the knowledge name begins. Result ticks are
 * ignored while the countdown runs and otherwise go to updateResultCountTime. Scores go to a
 * parent BasicTrainBaseFragment when there is one, and otherwise enterNextTrainModel is called.
 */
package com.zenreren.klgcourseware.ui.fragment.pronounceTrain;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager;
import com.zenreren.klgcourseware.ui.fragment.basicTrain.BasicTrainBaseFragment;


/**
 * 发音训练的子步骤（慢读/快读、快速跟读）的基类。倒计时结束后先 3-2-1 预备（upDateRepeatProgress），
 * 到 0 时录音；录音进度、结果倒计时交给子类的钩子。完成后把得分交给父训练页面，没有父页面时进入下一个训练模块。
 */
public abstract class PronounceBaseFragment extends BasicTrainBaseFragment {

    public enum PronounceState {
        SLOWDREAD, FASTREAD
    }

    protected WordArticulation wordArticulation;
    protected ImageView img_pause;
    protected PronounceState pronounceState = PronounceState.SLOWDREAD;
    /**
     * True from startTrain until the tick where the countdown reaches zero, or until a pause; it
     * separates preparation ticks from result ticks.
     */
    private boolean isRepeatCountTime;
    private KlgLocalMediaManager resultMediaManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wordArticulation = (WordArticulation) getArguments().getSerializable(KEY_SPELL_ARTICULATION);
        }
        resultMediaManager = new KlgLocalMediaManager();
        // Tags every pronunciation step as phonetic for the shared train base.
        currentTrainTag = TRAINTAG_PHONETIC;
    }

    // ---- hooks for the subclasses ----

    protected void startSubModelTrain() {
    }

    /**
     * 预备倒计时，到 0 时开始录音
     */
    protected void upDateRepeatProgress(int repeatTime) {
        // Recording starts only on the zero tick and only when an articulation came in the
        // arguments; a subclass that overrides this must call super to keep that start.
        if (repeatTime == 0 && wordArticulation != null) {
            startRecordSpeechEvaluation("", wordArticulation.getKlgName());
        }
    }

    protected void upDateRecordAnswerProgress(int progress) {
    }

    protected void pauseTrain(boolean reset) {
    }

    protected void updateResultCountTime(int current, int total) {
    }

    /**
     * 快读阶段录音进度的起点
     */
    protected int getStratTrainProgress() {
        return 0;
    }

    // ---- bridge from the train base ----

    @Override
    protected void startTrain() {
        // In the fast-read state a subclass can start progress past 0 through
        // getStratTrainProgress; the slow-read state always starts at 0.
        recorderProgress = pronounceState == PronounceState.FASTREAD ? getStratTrainProgress() : 0;
        isRepeatCountTime = true;
        secondCountTime = REPEAT_TIME;
        startSubModelTrain();
        startSecondTimer();
    }

    @Override
    protected void upDateSecondCountTime() {
        if (isRepeatCountTime) {
            // A count at or below 0 ends the countdown on this tick, and Math.max then reports 0,
            // so a count that went to -1 still starts the recording.
            if (secondCountTime <= 0) {
                isRepeatCountTime = false;
                pauseSecondTimer();
            }
            upDateRepeatProgress(Math.max(0, secondCountTime));
        }
    }

    @Override
    protected void upDateResultCountTime(int progress, int maxProgress) {
        if (isRepeatCountTime) {
            return;
        }
        // When progress reaches the maximum the timer pauses, but the hook still gets this last
        // tick, for example 2000 of 2000.
        if (progress >= maxProgress) {
            pauseSecondTimer();
        }
        updateResultCountTime(progress, maxProgress);
    }

    @Override
    protected void upDateRecordProgress() {
        upDateRecordAnswerProgress(recorderProgress);
    }

    @Override
    protected void pauseCurrentSubTrain(boolean isAlert) {
        // Clearing the flag first makes result ticks that arrive after the pause reach the hook
        // instead of being taken as countdown ticks.
        isRepeatCountTime = false;
        stopSpeechEvaluation(false);
        pauseTrain(isAlert);
    }

    @Override
    protected float getSlowScore() {
        // Without a parent train fragment there is no slow-read score, so 0 is returned.
        if (getParentFragment() instanceof BasicTrainBaseFragment) {
            return ((BasicTrainBaseFragment) getParentFragment()).getSlowRepeatScore();
        }
        return 0;
    }

    // ---- helpers ----

    protected void volumeAnimationControl(ImageView ivMusicImg, boolean isPlay) {
        if (ivMusicImg == null || !(ivMusicImg.getDrawable() instanceof AnimationDrawable)) {
            return;
        }
        AnimationDrawable drawable = (AnimationDrawable) ivMusicImg.getDrawable();
        if (isPlay) {
            drawable.start();
        } else {
            drawable.stop();
            // Frame 0 is selected after stopping so the icon rests on its first image, not on the
            // frame where it stopped.
            drawable.selectDrawable(0);
        }
    }

    protected void playResultMusic(boolean isCorrect) {
        resultMediaManager.playAsset(getContext(), isCorrect ? "klg_record_correct.mp3" : "klg_record_error.mp3");
    }

    protected void upDateTrainResult(boolean isPassed, int score) {
        updateTrainResult(isPassed, score);
    }

    /**
     * 把本步骤的得分和录音交给父训练页面；没有父页面时直接进入下一个训练模块
     */
    protected void enterPronunceRepeatNextTrain(int score, String recordUrl) {
        if (getParentFragment() instanceof BasicTrainBaseFragment) {
            ((BasicTrainBaseFragment) getParentFragment()).enterPronounceRepeatNextTrainModel(score, recordUrl);
        } else {
            enterNextTrainModel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resultMediaManager is created in onCreate, so it is not null here.
        resultMediaManager.release();
    }
}
