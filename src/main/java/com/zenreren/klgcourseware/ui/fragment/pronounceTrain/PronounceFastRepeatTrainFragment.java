/*
 * Runs the fast-repeat pronunciation step: it shows the word and its phonetic text, counts down
 * repeat prompts from 3, then records with speech evaluation for at most 3000 units of progress.
 * The fast score counts 80 percent and the slow-repeat score 20 percent; a total of 63 or more
 * passes. A countdown ring then leads to the next step, which receives fastScore and
 * fastRecordUrl. isRecordState decides whether continueTrain resumes the recording or the prompt
 * countdown.
 */
package com.zenreren.klgcourseware.ui.fragment.pronounceTrain;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.ui.widget.CountTimeView;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.ralrato.entity.LgEvaluateObj;

public class PronounceFastRepeatTrainFragment extends PronounceBaseFragment {
    /**
     * Also used as the donut maximum, so recording progress and the stop check use the same scale.
     */
    private final int TOTALTIME_SLOWTRAIN = 3000;// 最大朗读录音时间
    private boolean isQuality;// 是否合格
    private TextView tv_syllable, tv_repeatTime, tv_alert, tv_giveUpTrain;
    private RelativeLayout rl_recorder, rl_countTime;
    private DonutProgress donutProgress;
    private boolean isRecordState;// 重复自己读的过程中录音时是否处于录音状态
    private CountTimeView countTimeView;
    private int fastScore;// 快速跟读得分
    /**
     * Kept together with fastScore until updateResultCountTime passes both on.
     */
    private String fastRecordUrl;
    private LinearLayout ll_soundTrack;
    ImageView img_completeLogo;

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_pronounce_fast_repeat_train;
    }

    @Override
    protected void initView(View convertView) {
        tv_syllable = convertView.findViewById(R.id.tv_syllable);
        tv_syllable.setText(wordArticulation.getKlgName());
        TextView tv_syllable_slow = convertView.findViewById(R.id.tv_syllable_slow);
        // The US phonetic string is converted with UniCodeUtils before display.
        tv_syllable_slow.setText(UniCodeUtils.convertToChinese(wordArticulation.getUS_phonetic()));

        ll_soundTrack = convertView.findViewById(R.id.ll_sound_track);
        ImageView img_track01 = convertView.findViewById(R.id.img_track01);
        ImageView img_track02 = convertView.findViewById(R.id.img_track02);
        ImageView img_track03 = convertView.findViewById(R.id.img_track03);
        ImageView img_track04 = convertView.findViewById(R.id.img_track04);
        volumeAnimationControl(img_track01, true);
        volumeAnimationControl(img_track02, true);
        volumeAnimationControl(img_track03, true);
        volumeAnimationControl(img_track04, true);
        tv_repeatTime = convertView.findViewById(R.id.tv_repeat_time);
        rl_recorder = convertView.findViewById(R.id.rl_recorder);
        donutProgress = convertView.findViewById(R.id.donut_progress);
        donutProgress.setMax(TOTALTIME_SLOWTRAIN);
        img_pause = convertView.findViewById(R.id.img_pause);
        rl_countTime = convertView.findViewById(R.id.rl_count_time);
        countTimeView = convertView.findViewById(R.id.counttime_view);
        img_completeLogo = convertView.findViewById(R.id.img_complete_logo);
        tv_alert = convertView.findViewById(R.id.tv_spell_memory_write_alert);
        tv_giveUpTrain = convertView.findViewById(R.id.tv_pass_train);
        // The give-up link stays hidden until a failed result shows it.
        tv_giveUpTrain.setVisibility(View.INVISIBLE);
        tv_giveUpTrain.setOnClickListener(this);
        resetFastRepeatTrainStyle();
        // If the font asset fails to load, the exception is ignored and the default typeface
        // stays.
        try {
            tv_syllable_slow.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "klg_droid_sans_bold.ttf"));
        } catch (Exception ignored) {
        }
    }

    // 重置快速跟读训练样式
    private void resetFastRepeatTrainStyle() {
        // Before initView has bound the views this is a no-op, so early calls from hooks are
        // harmless.
        if (rl_recorder == null) {
            return;
        }
        isRecordState = false;
        rl_recorder.setVisibility(View.GONE);
        donutProgress.setProgress(0);
        tv_repeatTime.setVisibility(View.GONE);
        ll_soundTrack.setVisibility(View.GONE);
        tv_syllable.setTextColor(Color.parseColor("#aae3f5"));
        img_pause.setVisibility(View.GONE);
        donutProgress.setVisibility(View.VISIBLE);
        rl_countTime.setVisibility(View.GONE);
    }

    @Override
    protected void startSubModelTrain() {
        if (ll_soundTrack == null) {
            return;
        }
        ll_soundTrack.setVisibility(View.VISIBLE);
        tv_repeatTime.setVisibility(View.VISIBLE);
        // Starts the prompt at 3. A later call with 0 switches to recording.
        upDateRepeatProgress(3);
    }

    // 更新语音评测跟读重复时间
    @Override
    protected void upDateRepeatProgress(int repeatTime) {
        if (tv_repeatTime == null) {
            return;
        }
        // Zero ends the countdown: the view switches to record mode and the klgName text is
        // evaluated. isRecordState is set so that a pause resumes straight into recording.
        if (repeatTime == 0) {
            isRecordState = true;
            tv_repeatTime.setVisibility(View.GONE);
            ll_soundTrack.setVisibility(View.GONE);
            rl_recorder.setVisibility(View.VISIBLE);
            tv_syllable.setTextColor(Color.parseColor("#004ce8"));
            startRecordSpeechEvaluation("", wordArticulation.getKlgName());
        } else {
            String toalCount = String.format(getString(R.string.klg_repeat_time_count), repeatTime);
            SpannableString spannableString = new SpannableString(toalCount);
            // Colors only the character at index 2 of the formatted text.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.klg_high_list_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_repeatTime.setText(spannableString);
        }
    }

    // 更新录音进度，录满后停止语音评测
    @Override
    protected void upDateRecordAnswerProgress(int process) {
        if (donutProgress != null) {
            donutProgress.setProgress(process);
        }
        // Once progress reaches 3000, the same value as the donut maximum, the evaluation is
        // stopped.
        if (process >= TOTALTIME_SLOWTRAIN) {
            stopRecordSpeechEvaluation();
        }
    }

    // 语音评测结束
    @Override
    protected void onSuccessSpeechEvaluation(int score, String recordUrl, LgEvaluateObj evaluateObj) {
        // The score and recording are stored before the result is shown, because
        // showFastRepeatTrainResult reads fastScore.
        fastScore = score;
        fastRecordUrl = recordUrl;
        showFastRepeatTrainResult();
        // 开始计时器
        startSecondTimer();
    }

    // 暂停
    @Override
    protected void pauseTrain(boolean isClickPlayTimeRegion) {
        // A click in the play-time region fully resets the step. Any other pause keeps the
        // recorder area and shows the pause icon in place of the progress ring.
        if (isClickPlayTimeRegion) {
            resetFastRepeatTrainStyle();
        } else {
            if (img_pause == null) {
                return;
            }
            img_pause.setVisibility(View.VISIBLE);
            donutProgress.setVisibility(View.INVISIBLE);
            rl_recorder.setVisibility(View.VISIBLE);
            tv_repeatTime.setVisibility(View.GONE);
            ll_soundTrack.setVisibility(View.GONE);
            rl_countTime.setVisibility(View.GONE);
        }
    }

    // 继续
    @Override
    protected void continueTrain() {
        // While recording, progress restarts at 0 and recording begins again. Otherwise the prompt
        // countdown restarts at 3 with the drip sound.
        if (isRecordState) {
            img_pause.setVisibility(View.GONE);
            donutProgress.setProgress(0);
            donutProgress.setVisibility(View.VISIBLE);
            upDateRepeatProgress(0);
        } else {
            resetFastRepeatTrainStyle();
            tv_repeatTime.setVisibility(View.VISIBLE);
            ll_soundTrack.setVisibility(View.VISIBLE);
            upDateRepeatProgress(3);
            startDripMusic();
        }
    }

    // 显示快速跟读结果
    private void showFastRepeatTrainResult() {
        if (rl_recorder == null) {
            return;
        }
        // The cast truncates the total. Slow 70 and fast 60 give 14 + 48 = 62, which fails; slow
        // 80 and fast 60 give 64, which passes.
        int totalScore = (int) (getSlowRepeatScore() * 0.2f + fastScore * 0.8f);
        isQuality = totalScore >= 63;
        playResultMusic(isQuality);
        upDateTrainResult(isQuality, totalScore);
        rl_recorder.setVisibility(View.GONE);
        if (isQuality) {
            // A pass shows one of two messages, chosen by the is_more_enter argument.
            if (getArguments().getBoolean("is_more_enter")) {
                tv_alert.setText(R.string.klg_result_exit_train_for_pronounce);
            } else {
                tv_alert.setText(R.string.klg_result_pronounce_reading_correct);
            }
        } else {
            tv_alert.setText(R.string.klg_result_pronounce_reading_error);
        }
        convertView.findViewById(R.id.rl_count_time).setVisibility(View.VISIBLE);
        // The countdown ring is reset to 0 of 2000 before it is shown.
        countTimeView.setAngle(0, 2000);
        // A pass shows the complete logo. A fail shows the give-up link and the countdown ring
        // instead.
        tv_giveUpTrain.setVisibility(isQuality ? View.GONE : View.VISIBLE);
        img_completeLogo.setVisibility(isQuality ? View.VISIBLE : View.GONE);
        countTimeView.setVisibility(isQuality ? View.GONE : View.VISIBLE);
    }

    // 更新快速跟读几秒后自动进入下一题
    @Override
    protected void updateResultCountTime(int currentCount, int senconds) {
        if (countTimeView == null) {
            return;
        }
        countTimeView.setAngle(currentCount, senconds);
        // When the count reaches its total, the step resets and moves on with the stored fast
        // score and recording URL.
        if (currentCount == senconds) {
            Log.e("aaaa", "暂停。。。。" + isQuality);
            resetFastRepeatTrainStyle();
            enterPronunceRepeatNextTrain(fastScore, fastRecordUrl);
        }
    }
}
