/*
 * Drives a two-phase reading drill for one word: a slow read that lights up the syllables one at a
 * time, then a fast read of the whole spelling, each recorded and scored through the base class.
 * splitData turns wordArticulation into the character lists for both adapters and per-syllable
 * deadlines, and decides whether the slow phase exists at all. Elapsed time arrives in
 * upDateRecordAnswerProgress, which advances the syllable highlights and stops recording at each
 * phase's limit. onSuccessSpeechEvaluation then either moves from slow to fast or combines the
 * scores and shows the result. pronounceState is the shared switch that every styling and timing
 * method reads.
 */
package com.zenreren.klgcourseware.ui.fragment.pronounceTrain;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.SpellCharacterBean;
import com.zenreren.klgcourseware.ui.adapter.FastCharacterAdapter;
import com.zenreren.klgcourseware.ui.adapter.SlowCharacterAdapter;
import com.zenreren.klgcourseware.ui.widget.CountTimeView;
import com.zenreren.klgcourseware.utils.KlgToolUtils;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.ralrato.entity.LgEvaluateObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 朗读发音训练
 */
public class PronounceReadingTrainFragment extends PronounceBaseFragment {

    private RelativeLayout rl_slow, rl_fast, rl_recorder, rl_countTime;
    private ImageView img_arrorSlow, img_completeLogo;
    private RecyclerView rv_slow, rv_fast;

    private TextView tv_syllableSlow, tv_syllableFast, tv_alert, tv_giveUpTrain;
    private CountTimeView countTimeView;
    private DonutProgress donutProgress;

    private SlowCharacterAdapter slowCharacterAdapter;
    protected FastCharacterAdapter fastCharacterRyAdapter;

    /**
     * Per-character beans for the fast row (from klgName) and the slow row (from the syllable
     * string, separators included); slowTimeBeans holds one bean per syllable with its
     * last-character index and cumulative deadline.
     */
    protected List<SpellCharacterBean> slowCharacterBeans;
    protected List<SpellCharacterBean> fastCharacterBeans;
    protected List<SpellCharacterBean> slowTimeBeans;

    /**
     * Index of the next syllable to light in slowTimeBeans; startSubModelTrain sets it to 1 after
     * lighting syllable 0, and it stops advancing once it reaches the syllable count.
     */
    private int slowTrainIndex;//慢速朗读第几次训练，1~end

    /**
     * Phase limits in the same units as the currentTime given to upDateRecordAnswerProgress; each
     * also serves as the progress ring maximum for its phase.
     */
    private final int TOTALTIME_SLOWTRAIN = 4000;//训练总数，用户进度条显示
    private final int TOTALTIME_FASTTRAIN = 3000;//训练总数，用户进度条显示

    private int totalScore;//最终的分数
    private int slowReadScore;//慢速朗读得分
    private String slowRecordUrl;//慢速朗读录音地址
    private int fastReadScore;//快速朗读得分
    private String fastRecordUrl;//快速朗读录音地址

    /**
     * Set when totalScore reaches 63; it chooses the result message, the completion logo and
     * whether the give-up button shows.
     */
    private boolean isQuality;//是否达标

    /**
     * Starts true but is recomputed by splitData, so it only means something after initView has
     * run; false means a one-part word where only the fast read is trained.
     */
    private boolean haiSlowTrain = true;//是否有慢读音节
    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_pronounce_reading_train;
    }

    @Override
    protected void initView(View view) {
        // Without articulation data no views are bound, which is why later methods check
        // rl_recorder, img_pause or countTimeView for null before touching the layout.
        if (wordArticulation == null)
            return;
        // Must run before the adapters and the progress maximum below, since it fills their lists
        // and sets haiSlowTrain.
        splitData();
        rl_slow = view.findViewById(R.id.rl_slow);
        rl_fast = view.findViewById(R.id.rl_fast);
        img_arrorSlow = view.findViewById(R.id.img_arror_slow);

        rv_slow = view.findViewById(R.id.recycler_view_slow);
        rv_fast = view.findViewById(R.id.recycler_view_fast);
        rv_slow.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_fast.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        slowCharacterAdapter = new SlowCharacterAdapter(getContext(), slowCharacterBeans, 0);
        fastCharacterRyAdapter = new FastCharacterAdapter(getContext(), fastCharacterBeans);
        rv_slow.setAdapter(slowCharacterAdapter);
        rv_fast.setAdapter(fastCharacterRyAdapter);

        img_pause = view.findViewById(R.id.img_pause);
        donutProgress = view.findViewById(R.id.donut_progress);
        donutProgress.setProgress(0);
        donutProgress.setMax(haiSlowTrain ? TOTALTIME_SLOWTRAIN : TOTALTIME_FASTTRAIN);

        rl_recorder = view.findViewById(R.id.rl_recorder);
        tv_syllableSlow = view.findViewById(R.id.tv_syllable_slow);
        tv_syllableFast = view.findViewById(R.id.tv_syllable_fast);

        // Both rows show the same US phonetic text; only colour and top margin differ between the
        // phases.
        tv_syllableSlow.setText(UniCodeUtils.convertToChinese(wordArticulation.getUS_phonetic()));
        tv_syllableFast.setText(UniCodeUtils.convertToChinese(wordArticulation.getUS_phonetic()));

        // A missing or unreadable font asset leaves the default typeface in place.
        try {
            Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "klg_droid_sans_bold.ttf");
            tv_syllableSlow.setTypeface(fontFace);
            tv_syllableFast.setTypeface(fontFace);
        } catch (Exception e) {
            //字体设置失败，切在默认即可
        }

        rl_countTime = view.findViewById(R.id.rl_count_time);
        countTimeView = view.findViewById(R.id.counttime_view);
        img_completeLogo = view.findViewById(R.id.img_complete_logo);

        tv_alert = view.findViewById(R.id.tv_spell_memory_write_alert);

        tv_giveUpTrain = view.findViewById(R.id.tv_pass_train);
        tv_giveUpTrain.setOnClickListener(this);

        // Puts the screen in its pre-recording state and selects the starting phase.
        resetReadingTrainStyle();

        //是否显示提示图
        boolean isAlert = getArguments().getBoolean("is_alert");
        view.findViewById(R.id.img_alert_slow).setVisibility(isAlert ? View.VISIBLE : View.GONE);

        // With the guide shown, the slow arrow and the guide image switch to artwork for the
        // two-phase or the word-only drill.
        if (isAlert && haiSlowTrain) {
            img_arrorSlow.setImageResource(R.mipmap.klg_more_speech_step2);
        }
        if (isAlert && !haiSlowTrain) {
            ((ImageView) view.findViewById(R.id.img_alert_slow)).setImageResource(R.mipmap.klg_more_speech_word);
        }
    }

    private void splitData() {
        fastCharacterBeans = new ArrayList<>();
        slowCharacterBeans = new ArrayList<>();
        slowTimeBeans = new ArrayList<>();
        for (int i = 0; i < wordArticulation.getKlgName().length(); i++) {
            SpellCharacterBean characterBean = new SpellCharacterBean();
            characterBean.setCharacter(wordArticulation.getKlgName().substring(i, i + 1));
            fastCharacterBeans.add(characterBean);
        }
        // Syllables split on '·' or '-'. For "ba·na·na" the parts get endIndex 1, 4, 7 (each
        // part's last character in the full string, since startIndex steps over one separator) and
        // timeLength 1333, 2666, 4000, cumulative equal shares of TOTALTIME_SLOWTRAIN with integer
        // division.
        String[] words = wordArticulation.getSyllable().split("·|-");
        int startIndex = -1;
        for (int i = 0; i < words.length; i++) {
            int endIndex = startIndex + words[i].length();
            int requireTime = TOTALTIME_SLOWTRAIN * (i + 1) / words.length;
            SpellCharacterBean characterBean = new SpellCharacterBean();
            characterBean.setCharacter(words[i]);
            characterBean.setEndIndex(endIndex);
            characterBean.setTimeLength(requireTime);
            slowTimeBeans.add(characterBean);

            startIndex = endIndex + 1;
        }
        // The slow row holds every character including separators, so adapter positions line up
        // with the endIndex values above.
        for (int i = 0; i < wordArticulation.getSyllable().length(); i++) {
            SpellCharacterBean characterBean = new SpellCharacterBean();
            characterBean.setCharacter(wordArticulation.getSyllable().substring(i, i + 1));
            slowCharacterBeans.add(characterBean);
        }
        // A syllable string that splits into a single part has no slow phase.
        haiSlowTrain = words.length > 1;
    }

    //切换快读和慢读的样式
    private void changeReadingTrainState() {
        // Applies the look of whichever phase pronounceState names, so callers set the state
        // first; the slow branch also clears the fast highlight and the progress ring, while the
        // fast branch leaves progress untouched.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_syllableSlow.getLayoutParams();
        if (pronounceState == PronounceState.SLOWDREAD) {
            rl_fast.setBackground(null);
            rl_slow.setBackgroundResource(R.mipmap.klg_icon_articulate_bg);
            slowCharacterAdapter.setTrainMode(1, false);
            fastCharacterRyAdapter.setTrainModel(false);
            fastCharacterRyAdapter.changeRepeat(-1);
            img_arrorSlow.setImageResource(R.mipmap.klg_icon_arror_down_gray);

            tv_syllableSlow.setTextColor(Color.WHITE);
            tv_syllableFast.setTextColor(Color.parseColor("#b9b9b9"));
            params.topMargin = KlgToolUtils.dip2px(getContext(), 5);
            tv_syllableSlow.setLayoutParams(params);

            donutProgress.setProgress(0);
        } else {
            rl_slow.setBackgroundResource(R.mipmap.klg_icon_articulate_tansparent_bg);
            rl_fast.setBackgroundResource(R.mipmap.klg_icon_articulate_bg);
            fastCharacterRyAdapter.setTrainModel(true);
            slowCharacterAdapter.setTrainMode(2, false);
            img_arrorSlow.setImageResource(R.mipmap.klg_icon_arror_down_bule);

            tv_syllableSlow.setTextColor(Color.parseColor("#b9b9b9"));
            tv_syllableFast.setTextColor(Color.WHITE);
            params.topMargin = KlgToolUtils.dip2px(getContext(), 2);
            tv_syllableSlow.setLayoutParams(params);
        }
    }

    //默认第一次录音状态（慢速/快速录音）
    private void resetReadingTrainStyle() {
        // Null when initView returned early for missing articulation data.
        if (rl_recorder == null){ return;}
        img_pause.setVisibility(View.GONE);
        rl_recorder.setVisibility(View.GONE);
        donutProgress.setVisibility(View.VISIBLE);
        donutProgress.setProgress(0);
        donutProgress.setMax(haiSlowTrain ? TOTALTIME_SLOWTRAIN : TOTALTIME_FASTTRAIN);

        countTimeView.setVisibility(View.VISIBLE);
        img_completeLogo.setVisibility(View.GONE);

        // One-part words hide the slow row and start in FASTREAD; otherwise training starts in
        // SLOWDREAD. Either way the active row's highlight is cleared with -1.
        if (!haiSlowTrain) {
            rl_slow.setVisibility(View.GONE);
            img_arrorSlow.setVisibility(View.GONE);
            pronounceState = PronounceState.FASTREAD;
            fastCharacterRyAdapter.changeRepeat(-1);
        } else {
            pronounceState = PronounceState.SLOWDREAD;
            slowCharacterAdapter.changeRepeat(-1);
        }
        // Runs after pronounceState is set so the styling matches the chosen phase.
        changeReadingTrainState();

        // Countdown and give-up stay hidden until a result is shown.
        rl_countTime.setVisibility(View.GONE);
        tv_alert.setText(R.string.klg_start_phonetic_train_alert);
        tv_giveUpTrain.setVisibility(View.INVISIBLE);
    }

    //再一次快读重新开始
    private void resetFastReadingTrainStyle() {
        // Styles with the state current on entry, then sets the starting phase; unlike
        // resetReadingTrainStyle it leaves the progress ring and the result views alone.
        changeReadingTrainState();

        if (!haiSlowTrain) {
            rl_slow.setVisibility(View.GONE);
            img_arrorSlow.setVisibility(View.GONE);
            pronounceState = PronounceState.FASTREAD;
        } else {
            pronounceState = PronounceState.SLOWDREAD;
            slowCharacterAdapter.changeRepeat(-1);
        }

    }

    @Override
    protected void startSubModelTrain() {
        if (rl_recorder == null)
            return;
        rl_recorder.setVisibility(View.VISIBLE);
        if (pronounceState == PronounceState.SLOWDREAD) {
            // Lights the first syllable through its last character index and sets slowTrainIndex
            // to 1, so the progress callback moves to syllable 1 after the first deadline.
            slowTrainIndex = 0;
            slowCharacterAdapter.changeRepeat(slowTimeBeans.get(0).getEndIndex());
            slowTrainIndex += 1;
            donutProgress.setMax(haiSlowTrain ? TOTALTIME_SLOWTRAIN : TOTALTIME_FASTTRAIN);
        } else if (pronounceState == PronounceState.FASTREAD) {
            // Puts the fast row into training mode and uses the fast limit as the ring maximum.
            fastCharacterRyAdapter.setTrainModel(true);
            fastCharacterRyAdapter.changeRepeat(1);
            donutProgress.setVisibility(View.VISIBLE);
            rl_recorder.setVisibility(View.VISIBLE);
            donutProgress.setMax(TOTALTIME_FASTTRAIN);
        }
    }

    @Override
    protected void upDateRecordAnswerProgress(int currentTime) {
        // With no slow phase the time is used as it comes and reaching 3000 ends recording.
        if (!haiSlowTrain) {
            if (donutProgress != null)
                donutProgress.setProgress(currentTime);
            if (currentTime >= TOTALTIME_FASTTRAIN) {
                Log.e("aaaa", "快速朗读 结束作答，结束打分");
                stopRecordSpeechEvaluation();
            }
            return;
        }

        if (pronounceState == PronounceState.FASTREAD) {
            // Shifts fast-phase time down by the slow-phase total so the ring and the 3000 limit
            // count from zero; getStratTrainProgress reports the same 4000 offset when a slow
            // phase exists.
            currentTime -= TOTALTIME_SLOWTRAIN;
        }
        if (donutProgress != null)
            donutProgress.setProgress(currentTime);
        if (pronounceState == PronounceState.SLOWDREAD) {
            // Slow recording ends only once time exceeds 4000 (strictly), while the fast checks
            // stop at exactly 3000.
            if (currentTime > TOTALTIME_SLOWTRAIN) {
                Log.e("aaaa", "慢速朗读 结束作答，结束打分");
                stopRecordSpeechEvaluation();
            } else if (slowTrainIndex > 0 && slowTrainIndex < slowTimeBeans.size() && currentTime > slowTimeBeans.get(slowTrainIndex - 1).getTimeLength()) {
                Log.e("aaaaa", "慢速朗读...." + slowTimeBeans.get(slowTrainIndex).getEndIndex());
                slowCharacterAdapter.changeRepeat(slowTimeBeans.get(slowTrainIndex).getEndIndex());
                scrollIndex(rv_slow, slowTimeBeans.get(slowTrainIndex).getEndIndex(), wordArticulation.getSyllable().length(), true);
                slowTrainIndex += 1;
            }
        } else {
            if (currentTime >= TOTALTIME_FASTTRAIN) {
                Log.e("aaaa", "快速朗读 结束作答，结束打分");
                stopRecordSpeechEvaluation();
            }
        }
    }

    @Override
    protected void onSuccessSpeechEvaluation(int score, String recordPath, LgEvaluateObj evaluateObj) {
        // A finished slow read only stores its score and path and switches to the fast phase; the
        // fast read scores the whole drill.
        if (pronounceState == PronounceState.SLOWDREAD) {
            pronounceState = PronounceState.FASTREAD;
            changeReadingTrainState();
            startDripMusic();
            slowReadScore = score;
            slowRecordUrl = recordPath;
        } else {
            // State goes back to the starting phase so a retry begins where the first attempt did.
            pronounceState = haiSlowTrain ? PronounceState.SLOWDREAD : PronounceState.FASTREAD;
            Log.e("aaaa", "快速朗读评分结束...");
            fastReadScore = score;
            fastRecordUrl = recordPath;

            // The weighted total is truncated to int: slow 70 and fast 60 give 14 + 48 = 62, which
            // misses the 63 pass mark.
            if (haiSlowTrain) {
                //拼读总分=慢速朗读得分*0.2+快速朗读得分*0.8
                totalScore = (int) (slowReadScore * 0.2f + fastReadScore * 0.8f);
            } else {
                // A one-part word is scored on the fast read alone.
                totalScore = score;
            }

            isQuality = totalScore >= 63;
            upDateTrainResult(isQuality, totalScore);
            playResultMusic(isQuality);

            List<String> urlList = new ArrayList<>();
            if (haiSlowTrain && !TextUtils.isEmpty(slowRecordUrl))
                urlList.add(slowRecordUrl);
            urlList.add(fastRecordUrl);
            showReadingTrainResult();

            startSecondTimer();
        }
    }

    private void showReadingTrainResult() {
        if (rl_recorder == null)
            return;
        rl_recorder.setVisibility(View.GONE);

        if (isQuality) {
            // A pass shows a different message when the fragment was opened with is_more_enter
            // set.
            tv_alert.setText(getArguments().getBoolean("is_more_enter") ? R.string.klg_result_exit_train_for_pronounce : R.string.klg_result_pronounce_reading_correct);
        } else {
            tv_alert.setText(R.string.klg_result_pronounce_reading_error);
        }
        convertView.findViewById(R.id.rl_count_time).setVisibility(View.VISIBLE);
        // The countdown ring starts empty against a maximum of 2000.
        countTimeView.setAngle(0, 2000);

        // A pass shows the completion logo; a miss shows the countdown and the give-up button
        // instead.
        tv_giveUpTrain.setVisibility(isQuality ? View.GONE : View.VISIBLE);
        img_completeLogo.setVisibility(isQuality ? View.VISIBLE : View.GONE);
        countTimeView.setVisibility(isQuality ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void pauseTrain(boolean isTrainState) {
        Log.e("aaaa", "朗读发音训练暂停，pauseTrain");
        // With isTrainState true the drill returns to its pre-recording style; otherwise the pause
        // icon replaces the progress ring and the countdown is hidden.
        if (isTrainState) {
            resetReadingTrainStyle();
        } else {
            // img_pause stays null when the views were never bound.
            if (img_pause != null) {
                img_pause.setVisibility(View.VISIBLE);
                donutProgress.setVisibility(View.INVISIBLE);

                rl_countTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void continueTrain() {
        // Resuming the slow phase restarts the whole style; resuming the fast phase only clears
        // the fast highlight, the recorder and the ring, keeping the stored slow score. Both paths
        // play the drip sound.
        if (pronounceState == PronounceState.SLOWDREAD) {
            resetReadingTrainStyle();
        } else {
            if (img_pause != null) {
                fastCharacterRyAdapter.changeRepeat(-1);
                img_pause.setVisibility(View.GONE);
                rl_recorder.setVisibility(View.GONE);
                donutProgress.setProgress(0);
            }
        }
        startDripMusic();
    }

    @Override
    protected int getStratTrainProgress() {
        // The starting progress is the slow-phase total when a slow phase exists, otherwise zero.
        return haiSlowTrain ? TOTALTIME_SLOWTRAIN : 0;
    }

    //显示倒计时
    @Override
    protected void updateCountTime(int countTime, int maxCount) {
        if (rl_countTime != null) {
            // The countdown area hides itself once countTime reaches maxCount.
            rl_countTime.setVisibility(countTime >= maxCount ? View.GONE : View.VISIBLE);
            countTimeView.setAngle(countTime, maxCount);
        }
    }

    @Override
    protected void updateResultCountTime(int currentCount, int maxCount) {
        if (countTimeView == null)
            return;
        countTimeView.setAngle(currentCount, maxCount);
        // When the result countdown completes, pass and fail alike reset the drill to its starting
        // style and hand totalScore to enterPronunceRepeatNextTrain.
        if (currentCount == maxCount) {
            Log.e("aaaa", "暂停。。。。" + isQuality);
            if (!isQuality) {
                resetReadingTrainStyle();
                enterPronunceRepeatNextTrain(totalScore, null);
            } else {
                resetReadingTrainStyle();
                enterPronunceRepeatNextTrain(totalScore, null);
            }
        }
    }


}
