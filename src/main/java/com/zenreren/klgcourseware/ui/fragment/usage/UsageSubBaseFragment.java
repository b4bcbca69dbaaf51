/*
 * Each method the parent calls is public and passes straight to a protected hook, and most hooks
 * are empty until a subclass overrides them. Each helper that reaches the parent checks that the
 * parent is a BasicTrainBaseFragment and does nothing otherwise. The answer state lives in
 * isQuality, grade and currentUsageState, which clearSubUsageTrainResult puts back to their
 * starting values. The question's place, the question count and its model come from the arguments
 * once, in onCreate.
 */
package com.zenreren.klgcourseware.ui.fragment.usage;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrato.entity.LgEvaluateObj;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.ui.fragment.basicTrain.BasicTrainBaseFragment;

/**
 * 用法训练（读句填空、情景对话）中的一道题。父页面（UsageTrainFragment）通过公开方法驱动本页，
 * 本页通过父页面的公开方法录音、播放范读、计时和进入下一题。
 */
public abstract class UsageSubBaseFragment extends BaseKlgFragment {

    public enum UsageState {
        THREESECOND, SENTENCERECORD, SENTENCERESULT, WORDRECORD, WORDRESULT, REPEATMEDIAPLAY
    }

    protected int quesIndex;
    protected int quesTotal;
    protected ExpressPracticeModel expressPracticeModel;
    protected boolean isQuality;
    protected int grade;
    /**
     * A new page and a cleared page both start in THREESECOND, so a subclass can treat that state
     * as "nothing answered yet".
     */
    protected UsageState currentUsageState = UsageState.THREESECOND;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep 0, 0 and null. With arguments, getInt gives 0 for a
        // missing key.
        if (getArguments() != null) {
            quesIndex = getArguments().getInt("quesIndex");
            quesTotal = getArguments().getInt("quesTotal");
            expressPracticeModel = getArguments().getParcelable("expressPractice");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layouts without this view are allowed. Where it exists, its clicks go to this fragment's
        // own click handling.
        View endRecord = view.findViewById(R.id.tv_end_record);
        if (endRecord != null) {
            endRecord.setOnClickListener(this);
        }
    }

    private BasicTrainBaseFragment getTrainParent() {
        // The result is null when the fragment is hosted anywhere else, which is why every
        // forwarding helper below tests it first.
        return getParentFragment() instanceof BasicTrainBaseFragment ? (BasicTrainBaseFragment) getParentFragment() : null;
    }

    // ---- hooks for the subclasses ----

    protected void startRecordTrain() {
    }

    protected void upDateRecordProgress(int progress) {
    }

    protected void onSuccessSpeechEvaluation(int score, String recordPath, LgEvaluateObj lgEvaluateObj) {
    }

    /**
     * By default the score is the grade. getSubUsaeTrainScore goes through this hook but getGrade
     * reads grade directly, so the two can differ when a subclass overrides it.
     */
    protected int getScore() {
        return grade;
    }

    protected void pauseSubTrain(boolean reset) {
    }

    protected void continueTrain() {
    }

    protected void changeImageViewAnimationState(boolean isPlay) {
    }

    protected void clearAnswerResult() {
    }

    protected void updateCountTime(int current, int total) {
    }

    protected void updateResultCountTime(int current, int total) {
    }

    protected void updateMediaPlayerProgress(int playedTime) {
    }

    // ---- helpers forwarding to the parent train fragment ----

    protected void stopSpeechEvaluation() {
        if (getTrainParent() != null) {
            getTrainParent().stopRecordSpeechEvaluation();
        }
    }

    protected void playDemonstrationMusic() {
        if (getTrainParent() != null) {
            getTrainParent().playDemonstrationSound(0);
        }
    }

    /**
     * 停止范读：暂停父页面的播放和计时
     */
    protected void pauseDemonstrationMusic() {
        if (getTrainParent() != null) {
            getTrainParent().pauseTrainStudy(false);
        }
    }

    protected void startTrainCountTime() {
        // This is the same call as restartCountTimeTrain and does not start a new timer of its
        // own.
        restartCountTimeTrain();
    }

    protected void startSpeechEvaluation(String resUuid, String content) {
        if (getTrainParent() != null) {
            getTrainParent().startRecordSpeechEvaluation(resUuid, content);
        }
    }

    protected void playResultMusic(boolean isCorrect) {
        if (getTrainParent() != null) {
            getTrainParent().usageQuesTrainResultMediaPlayer(isCorrect);
        }
    }

    protected void startNextTrainCountTime() {
        if (getTrainParent() != null) {
            getTrainParent().startSecondCountTime();
        }
    }

    protected void restartCountTimeTrain() {
        if (getTrainParent() != null) {
            getTrainParent().restartCountTimeTrain();
        }
    }

    protected void startDripMusic() {
        if (getTrainParent() != null) {
            getTrainParent().startDripMusic();
        }
    }

    protected void startNextQuesTraion() {
        if (getTrainParent() != null) {
            getTrainParent().startNextQuesTraion();
        }
    }

    // ---- API for the parent train fragment ----

    public void startSentenceRecord() {
        startRecordTrain();
    }

    public void pauseTrain(boolean reset) {
        pauseSubTrain(reset);
    }

    /**
     * The fields are reset before clearAnswerResult runs, so a subclass clearing its views already
     * sees grade 0, isQuality false and state THREESECOND.
     */
    public void clearSubUsageTrainResult() {
        isQuality = false;
        grade = 0;
        currentUsageState = UsageState.THREESECOND;
        clearAnswerResult();
    }

    public boolean getIsQuality() {
        return isQuality;
    }

    public int getSubUsaeTrainScore() {
        return getScore();
    }

    public int getGrade() {
        return grade;
    }

    public void imgAninationStateChange(boolean isPlay) {
        changeImageViewAnimationState(isPlay);
    }

    public void speechEvaluationCallBack(int score, String recordPath, LgEvaluateObj lgEvaluateObj) {
        // The parent's evaluation result reaches the subclass only through
        // onSuccessSpeechEvaluation. The base class stores nothing from it, so grade and isQuality
        // change only if the subclass sets them there.
        onSuccessSpeechEvaluation(score, recordPath, lgEvaluateObj);
    }

    public void recordProgressUpDate(int progress) {
        upDateRecordProgress(progress);
    }

    /**
     * The second timer is routed to updateResultCountTime, while updateCountTimeProgress below
     * goes to updateCountTime. The two count-downs arrive at different hooks.
     */
    public void upDateSecondTimerProgress(int current, int total) {
        updateResultCountTime(current, total);
    }

    public void resumeTrain() {
        continueTrain();
    }

    public void updateCountTimeProgress(int current, int total) {
        updateCountTime(current, total);
    }

    public void updateMediaPlayProgress(int playedTime) {
        updateMediaPlayerProgress(playedTime);
    }
}
