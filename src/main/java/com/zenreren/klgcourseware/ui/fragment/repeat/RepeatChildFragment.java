/*
 * Runs one listen-and-repeat sentence as a small state machine of countdown, demonstration,
 * recording and result, driven by callbacks the parent BasicTrainBaseFragment forwards. onResume
 * starts the first countdown. onDripComplete asks the parent to play the demonstration, and
 * onRecordProgressUpdate(-1) then starts recording the displayed sentence until progress reaches
 * recordTime. onTrainEvaluationSuccess shows the score and starts the result timer, and when
 * onSystemClockTimer reports that timer done, 63 or more moves on while a lower score resets the
 * sentence. pauseTrain and processTrain keep the state across pauses, so resuming either continues
 * the result timer or restarts the countdown.
 */
package com.zenreren.klgcourseware.ui.fragment.repeat;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ralrato.entity.LgEvaluateObj;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.entity.HideWordModel;
import com.zenreren.klgcourseware.entity.WordPracticeModel;
import com.zenreren.klgcourseware.ui.fragment.basicTrain.BasicTrainBaseFragment;
import com.zenreren.klgcourseware.ui.widget.CountTimeView;

/**
 * 听音跟读的一句：倒计时、提示音后播放范读，范读结束后录音跟读，评分后 2 秒结果倒计时，
 * 合格（≥63）进入下一句，不合格重新开始本句。父页面（RepeatTrainFragment）把计时、播放和评测结果转给本页。
 */
public class RepeatChildFragment extends BaseKlgFragment {
    private static final int PASS_SCORE = 63;
    /**
     * In milliseconds, like the progress values passed to onRecordProgressUpdate; used when the
     * model gives no positive voice time.
     */
    private static final int DEFAULT_RECORD_TIME = 10000;

    private enum RepeatState {
        COUNTDOWN, DEMONSTRATION, RECORD, RESULT
    }

    private WordPracticeModel practiceModel;
    /**
     * Each callback checks this, so a tick from another phase is ignored or read differently; for
     * example, record progress counts only in RECORD.
     */
    private RepeatState state = RepeatState.COUNTDOWN;
    private int score;
    private int recordTime;
    /**
     * Keeps onResume from restarting the countdown again when the fragment resumes after a pause.
     */
    private boolean started;
    private TextView tvAlert, tvScore, tvGiveUp;
    private View rlCountTime, rlRecorder, imgComplete;
    private CountTimeView countTimeView;
    private DonutProgress donutProgress;

    public static RepeatChildFragment newInstance(WordPracticeModel model, boolean isLast, boolean isFromMore, boolean isScene) {
        RepeatChildFragment fragment = new RepeatChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        bundle.putBoolean("isLast", isLast);
        bundle.putBoolean("isFromMore", isFromMore);
        bundle.putBoolean("isScene", isScene);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_repeat_child;
    }

    @Override
    protected void initView(View view) {
        practiceModel = getArguments().getParcelable("model");
        String sentence = practiceModel.getSentence() == null ? "" : practiceModel.getSentence();
        // 跟读时挖空处显示原词
        for (HideWordModel hideWord : practiceModel.getHideWordList()) {
            // Each "&*" placeholder is replaced in order by the next hidden word, so two blanks
            // and two words fill left to right; words beyond the placeholder count change nothing.
            sentence = sentence.replaceFirst("&\\*", hideWord.getWord());
        }
        ((TextView) view.findViewById(R.id.tv_english_content)).setText(Html.fromHtml(sentence));
        ((TextView) view.findViewById(R.id.tv_chinese_content)).setText(practiceModel.getTranslate());
        // The record time is twice the voice time, so 3000 gives 6000 ms; zero or a negative value
        // falls back to 10000.
        recordTime = practiceModel.getIntVoiceTime() > 0 ? practiceModel.getIntVoiceTime() * 2 : DEFAULT_RECORD_TIME;
        tvAlert = view.findViewById(R.id.tv_spell_memory_write_alert);
        tvScore = view.findViewById(R.id.tv_repeat_score);
        tvGiveUp = view.findViewById(R.id.tv_pass_train);
        tvGiveUp.setOnClickListener(this);
        rlCountTime = view.findViewById(R.id.rl_count_time);
        rlRecorder = view.findViewById(R.id.rl_recorder);
        imgComplete = view.findViewById(R.id.img_complete_logo);
        countTimeView = view.findViewById(R.id.counttime_view);
        donutProgress = view.findViewById(R.id.donut_progress);
        // The ring's maximum equals recordTime, so a full ring means the recording time is used
        // up.
        donutProgress.setMax(recordTime);
        resetTrain();
    }

    private BasicTrainBaseFragment getTrainParent() {
        return getParentFragment() instanceof BasicTrainBaseFragment ? (BasicTrainBaseFragment) getParentFragment() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次显示时开始本句的倒计时（之后的句子由父页面翻页时开始）
        if (!started && getTrainParent() != null) {
            started = true;
            getTrainParent().restartCountTimeTrain();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous handled click are dropped.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        if (v.getId() == R.id.tv_pass_train && getTrainParent() != null) {
            getTrainParent().giveUpCurrentTrain();
        }
    }

    /**
     * 范读开始
     */
    public void onTrainStart() {
        state = RepeatState.DEMONSTRATION;
        // Views are null before initView; the state is still set so later callbacks see
        // DEMONSTRATION.
        if (rlCountTime == null) {
            return;
        }
        rlCountTime.setVisibility(View.GONE);
        rlRecorder.setVisibility(View.GONE);
        tvAlert.setText(R.string.klg_listen_demonstration);
    }

    /**
     * 录音进度（毫秒）；-1 表示范读播放结束，开始录音跟读
     */
    public void onRecordProgressUpdate(int progress) {
        if (getTrainParent() == null || rlRecorder == null) {
            return;
        }
        if (progress == -1) {
            state = RepeatState.RECORD;
            rlRecorder.setVisibility(View.VISIBLE);
            donutProgress.setProgress(0);
            tvAlert.setText(R.string.klg_start_repeat_alert);
            getTrainParent().startRecordSpeechEvaluation("", evaluationContent());
        } else if (state == RepeatState.RECORD) {
            donutProgress.setProgress(progress);
            // Reaching recordTime stops recording and moves to RESULT before the score arrives, so
            // further progress ticks are ignored.
            if (progress >= recordTime) {
                state = RepeatState.RESULT;
                getTrainParent().stopRecordSpeechEvaluation();
            }
        }
    }

    private String evaluationContent() {
        // Evaluates the text as displayed: blanks filled in and the HTML markup already turned
        // into plain text by Html.fromHtml.
        return ((TextView) convertView.findViewById(R.id.tv_english_content)).getText().toString();
    }

    public void onMediaProgressUpdate(int position, int duration) {
        if (donutProgress != null && state == RepeatState.DEMONSTRATION && duration > 0) {
            // Times show in whole seconds; for example, 4500 of 9200 ms shows "4s / 9s".
            tvAlert.setText(getString(R.string.klg_sentence_play_time, (position / 1000) + "s / " + (duration / 1000) + "s"));
        }
    }

    /**
     * 倒计时（开始前的倒计时，或结果的 2 秒倒计时）
     */
    public void onSystemClockTimer(int current, int total) {
        if (countTimeView == null) {
            return;
        }
        // In RESULT the ticks belong to the 2-second result timer, and any other tick is taken as
        // the start countdown and forces COUNTDOWN.
        if (state == RepeatState.RESULT) {
            countTimeView.setAngle(current, total);
            if (current >= total && getTrainParent() != null) {
                getTrainParent().pauseTimer();
                // The pass mark is checked only after the result timer ends, so the score stays on
                // screen for the full timer first.
                if (score >= PASS_SCORE) {
                    getTrainParent().startNextQuesTraion();
                } else {
                    resetTrain();
                    getTrainParent().restartCountTimeTrain();
                }
            }
        } else {
            state = RepeatState.COUNTDOWN;
            rlCountTime.setVisibility(current >= total ? View.GONE : View.VISIBLE);
            countTimeView.setAngle(current, total);
        }
    }

    /**
     * 倒计时和提示音结束：播放范读
     */
    public void onDripComplete() {
        if (getTrainParent() != null) {
            getTrainParent().playDemonstrationSound(1);
        }
    }

    public void onTrainEvaluationSuccess(int score, LgEvaluateObj evaluateObj) {
        this.score = score;
        state = RepeatState.RESULT;
        if (rlRecorder == null) {
            return;
        }
        rlRecorder.setVisibility(View.GONE);
        tvScore.setVisibility(View.VISIBLE);
        tvScore.setText(getString(R.string.klg_repeat_score, score));
        boolean isPass = score >= PASS_SCORE;
        tvAlert.setText(isPass ? R.string.klg_result_correct_repeat : R.string.klg_result_error_repeat);
        imgComplete.setVisibility(isPass ? View.VISIBLE : View.GONE);
        rlCountTime.setVisibility(isPass ? View.GONE : View.VISIBLE);
        // Draws the result ring empty against a total of 2000.
        countTimeView.setAngle(0, 2000);
        tvGiveUp.setVisibility(isPass ? View.INVISIBLE : View.VISIBLE);
        if (getTrainParent() != null) {
            // Plays pass or fail feedback, then starts the parent's second countdown, whose ticks
            // come back through onSystemClockTimer.
            getTrainParent().usageQuesTrainResultMediaPlayer(isPass);
            getTrainParent().startSecondCountTime();
        }
    }

    /**
     * 暂停；reset 为 true 时本句回到开始状态
     */
    public void pauseTrain(boolean reset) {
        // A plain pause during demonstration or recording drops back to COUNTDOWN, so processTrain
        // restarts the sentence from its countdown; a pause in RESULT keeps the score and the
        // state.
        if (reset) {
            resetTrain();
        } else if (state != RepeatState.RESULT) {
            state = RepeatState.COUNTDOWN;
        }
    }

    /**
     * 继续：结果阶段继续结果倒计时，否则重新开始本句的倒计时
     */
    public void processTrain() {
        if (getTrainParent() == null) {
            return;
        }
        if (state == RepeatState.RESULT) {
            getTrainParent().startSecondCountTime();
        } else {
            getTrainParent().restartCountTimeTrain();
        }
    }

    public void resetTrain() {
        score = 0;
        state = RepeatState.COUNTDOWN;
        // score and state are reset even before initView, so an early reset still leaves a clean
        // start.
        if (rlRecorder == null) {
            return;
        }
        rlRecorder.setVisibility(View.GONE);
        rlCountTime.setVisibility(View.VISIBLE);
        // A total of 1 with current 0 draws an empty ring.
        countTimeView.setAngle(0, 1);
        imgComplete.setVisibility(View.GONE);
        tvScore.setVisibility(View.GONE);
        // INVISIBLE keeps the give-up view's space, so the layout does not shift when a failed
        // result shows it.
        tvGiveUp.setVisibility(View.INVISIBLE);
        tvAlert.setText(R.string.klg_start_listen_repeat_alert);
    }

    public int getScore() {
        return score;
    }
}
