/*
 * Runs a spoken fill-in-the-blank exercise for one group of example sentences. It turns each
 * sentence with "&*" markers, plus its hidden words, into line, segment and word beans for the
 * list adapter, and joins all of it into one reference text that the learner reads while being
 * recorded and scored. Control moves through currentUsageState: a countdown (THREESECOND), a first
 * reading (SENTENCERECORD), then a pass result (WORDRESULT) or a failed-reading result
 * (SENTENCERESULT). The failed path plays the model audio (REPEATMEDIAPLAY) and records a repeat
 * (WORDRECORD) before its own result. Recording stops at recordDucation, or after 2.2 s of quiet
 * once speech was heard.
 */
package com.zenreren.klgcourseware.ui.fragment.usage;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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
import com.zenreren.klgcourseware.entity.HideWordModel;
import com.zenreren.klgcourseware.entity.WordPracticeModel;
import com.zenreren.klgcourseware.entity.bean.SentenceLineTrainBean;
import com.zenreren.klgcourseware.entity.bean.SentenceTrainBean;
import com.zenreren.klgcourseware.entity.bean.WordTrainBean;
import com.zenreren.klgcourseware.ui.adapter.SentenceTrainAdapter;
import com.zenreren.klgcourseware.ui.widget.CountTimeView;
import com.zenreren.klgcourseware.utils.KlgTimeUtils;
import com.zenreren.klgcourseware.utils.KlgTrainUtils;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.EvaluateWord;
import com.ralrato.entity.LgEvaluateObj;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields are bound in initView; several methods null-check one of them and return early, so
 * they do nothing if called before the views exist.
 */
public class SentenceFragment extends UsageSubBaseFragment {

    private static final String TAG = "UsageSubFragment";
    private List<SentenceLineTrainBean> sentenceLineTrainBeanList;
    private ImageView img_demonstrationSound;
    private DonutProgress donutProgress;
    /**
     * Recording limit: totalMusicPlayTime × (3 − 0.5 × speed setting). For example 4000 with speed
     * 0 gives 12000, speed 1 gives 10000 and speed 2 gives 8000. It is both the donut maximum and
     * the stop threshold in upDateRecordProgress.
     */
    private int recordDucation;

    private TextView tv_giveUp;

    private ImageView img_pause;

    private ImageView img_complete;

    //百分比结果及重试
    private RelativeLayout rl_recorder;
    /**
     * Reference text for the speech engine: every sentence with its hidden words filled back in,
     * each sentence followed by one space.
     */
    private String evaluationSentence;
    private RelativeLayout rl_soundWave;
    /**
     * Sum of getIntVoiceTime over all sentences; replaced by DEFAULT_TRAIN_TIME when the sum is
     * zero, so recordDucation is never zero.
     */
    private int totalMusicPlayTime;
    private CountTimeView countTimeView;

    /**
     * Blended score from the last evaluation; overwritten with 100 or 85 on a pass. It is returned
     * by getScore and cleared to 0 in clearAnswerResult.
     */
    private int usageScore;
    private TextView tv_repeatTime;
    private TextView tv_resultAlert;
    private TextView tv_endRecord;
    private TextView tv_readTime;
    private SentenceTrainAdapter sentenceTrainAdapter;
    private ImageView img_recorder;

    private final int DEFAULT_TRAIN_TIME = 10000;
    private final float RATE_SLOW = 3f;

    private final float RATE_MIDDLE = 2.5f;

    private final float RATE_FAST = 2f;
    private final int TIME_WORD = 3000;
    private final int TIME_UNWORD = 5000;
    /**
     * Time of the last loud volume sample, or of the last state reset; the quiet timeout in
     * upDateRecordProgress is measured from it.
     */
    private long mLastInputTime;

    public SentenceFragment() {
    }


    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_sub_usage_train;
    }


    @Override
    protected void initView(View view) {
        Log.e(TAG, "initView: " + quesIndex + "," + quesTotal);
        RecyclerView rv_explain = view.findViewById(R.id.recycler_view);
        rv_explain.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before the adapter is built, since it creates the list the adapter receives,
        // and before resetUasgeTrainStyle, which derives recordDucation from totalMusicPlayTime.
        initEnglishContent();
        sentenceTrainAdapter = new SentenceTrainAdapter(getContext(), sentenceLineTrainBeanList);
        rv_explain.setAdapter(sentenceTrainAdapter);


        view.findViewById(R.id.ll_demonstration_sound).setOnClickListener(this);
        img_demonstrationSound = view.findViewById(R.id.img_demonstration_sound);
        tv_endRecord = view.findViewById(R.id.tv_end_record);
        donutProgress = view.findViewById(R.id.donut_progress);


        img_recorder = view.findViewById(R.id.img_recorder);
        img_recorder.setOnClickListener(this);
        img_pause = view.findViewById(R.id.img_pause);
        img_complete = view.findViewById(R.id.img_complete_logo);
        img_pause.setOnClickListener(this);

        tv_repeatTime = view.findViewById(R.id.tv_repeat_time);

        rl_recorder = view.findViewById(R.id.rl_recorder);
        countTimeView = view.findViewById(R.id.counttime_view);
        tv_resultAlert = view.findViewById(R.id.tv_spell_memory_write_alert);

        rl_soundWave = view.findViewById(R.id.rl_sound_wave);
        rl_soundWave = view.findViewById(R.id.rl_sound_wave);
        ImageView img_Track01 = view.findViewById(R.id.img_track01);
        ImageView img_Track02 = view.findViewById(R.id.img_track02);
        ImageView img_Track03 = view.findViewById(R.id.img_track03);
        ImageView img_Track04 = view.findViewById(R.id.img_track04);
        ImageView img_btn_shadow_time = view.findViewById(R.id.img_recorder);

        // volumeAnimationControl skips any track that isn't VISIBLE, so only visible tracks start
        // animating here.
        volumeAnimationControl(img_Track01, true);
        volumeAnimationControl(img_Track02, true);
        volumeAnimationControl(img_Track03, true);
        volumeAnimationControl(img_Track04, true);

        tv_readTime = view.findViewById(R.id.tv_read_player_time);
        tv_giveUp = view.findViewById(R.id.tv_pass_train);
        tv_giveUp.setOnClickListener(this);
        tv_giveUp.setText(R.string.klg_train_again);
        // getArguments() must be set; the "is_alert" flag only toggles the img_alert icon.
        boolean isAlert = getArguments().getBoolean("is_alert");
        view.findViewById(R.id.img_alert).setVisibility(isAlert ? View.VISIBLE : View.GONE);

        // Runs last because it touches every bound view and the adapter; before this point its
        // img_pause guard makes it a no-op.
        resetUasgeTrainStyle();

    }

    @Override
    public void onClick(View view) {
        // Drops taps within 500 ms of the previous one. The same time stamp is refreshed in
        // updateResultCountTime, so taps right after the next question starts are also ignored.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_end_record) {
            // Disables the recorder so a repeated tap can't call stopSpeechEvaluation again;
            // showUsageTrainStyle or a reset enables it again.
            img_recorder.setEnabled(false);
            tv_endRecord.setVisibility(View.GONE);
            stopSpeechEvaluation();
        } else if (id == R.id.ll_demonstration_sound) {
            // Switches to the paused layout before playing the model audio. Tapping img_pause
            // later stops the audio and resumes from the current state through continueTrain.
            pauseSubTrain(false);
            playDemonstrationMusic();
        } else if (id == R.id.img_pause) {
            pauseDemonstrationMusic();
            continueTrain();
        } else if (id == R.id.img_recorder) {
            tv_endRecord.setVisibility(View.GONE);
            view.setEnabled(false);
            stopSpeechEvaluation();
        } else if (id == R.id.tv_pass_train) {
            pauseDemonstrationMusic();
            resetUasgeTrainStyle();
            startTrainCountTime();
        }
    }

    //初始化例句
    private void initEnglishContent() {
        totalMusicPlayTime = 0;
        sentenceLineTrainBeanList = new ArrayList<>();
        StringBuilder str = new StringBuilder();
        int fillIndex = 1;
        // fillIndex is declared outside this loop, so blanks are numbered 1, 2, 3… continuously
        // across all sentences, not per sentence.
        for (WordPracticeModel wordPracticeModel : expressPracticeModel.getOneSentenceList()) {

            String sentence = wordPracticeModel.getSentence().replaceAll("<strong>", "")
                    .replaceAll("</strong>", "")
                    .replaceAll("</STRONG>", "")
                    .replaceAll("<STRONG>", "");
            sentence += ".rgb";
            // The regex matches the literal two-character marker "&*"; each marker stands for one
            // hidden word.
            String[] splitSentenceArray = sentence.split("&\\*");
            SentenceLineTrainBean sentenceLineTrainBean = new SentenceLineTrainBean();
            sentenceLineTrainBean.setChineseSen(wordPracticeModel.getTranslate());


            List<SentenceTrainBean> sentenceTrainBeans = new ArrayList<>();
            for (int position = 0; position < splitSentenceArray.length; position++) {
                // The final segment still carries the sentinel: a segment that trims to exactly
                // "rgb" is dropped, any other has its last four characters (".rgb") removed.
                if (position == splitSentenceArray.length - 1) {
                    if (TextUtils.equals("rgb", splitSentenceArray[position].trim())) {
                        continue;
                    }
                    // Example: "She &* every day." becomes "She &* every day..rgb", whose last
                    // segment " every day..rgb" is cut back to " every day.".
                    splitSentenceArray[position] = splitSentenceArray[position].substring(0, splitSentenceArray[position].length() - 4);
                }
                String splitSentence = splitSentenceArray[position];
                str.append(splitSentence);
                // Blank segments still add their text to the reference string but get no bean, so
                // the adapter shows nothing for them.
                if (!TextUtils.isEmpty(splitSentence.trim())) {
                    SentenceTrainBean sentenceTrainBean = new SentenceTrainBean();
                    sentenceTrainBean.setSentence(splitSentence);
                    sentenceTrainBean.setFill(false);
                    setSentenceSplitToWord(splitSentence, sentenceTrainBean);

                    sentenceTrainBeans.add(sentenceTrainBean);

                }
                // The hidden word for marker N goes between segment N and N+1. hideWordList needs
                // at least one entry per marker, otherwise get throws. For "She &* every day."
                // with ["runs"] the reference text gets "She runs every day. ".
                if (position != splitSentenceArray.length - 1) {
                    String sentenceWord = wordPracticeModel.getHideWordList().get(position).getWord();
                    str.append(sentenceWord);
                    SentenceTrainBean sentenceTrainBean = new SentenceTrainBean();
                    sentenceTrainBean.setSentence(sentenceWord);
                    sentenceTrainBean.setFill(true);
                    sentenceTrainBean.setFillIndex(fillIndex++);

                    sentenceTrainBeans.add(sentenceTrainBean);
                    setSentenceSplitToWord(sentenceWord, sentenceTrainBean);

                }
            }

            sentenceLineTrainBean.setSentenceTrainBeanList(sentenceTrainBeans);
            sentenceLineTrainBeanList.add(sentenceLineTrainBean);
            // Separates consecutive sentences in the reference text.
            str.append(" ");
            totalMusicPlayTime += wordPracticeModel.getIntVoiceTime();
        }
        Log.e(TAG, "totalMusicPlayTime:" + totalMusicPlayTime);
        // A zero total would make recordDucation zero and end recording on the first progress
        // tick, so the default is used instead.
        totalMusicPlayTime = totalMusicPlayTime == 0 ? DEFAULT_TRAIN_TIME : totalMusicPlayTime;
        evaluationSentence = str.toString();
    }

    /**
     * Splits text on single spaces into word beans, skipping blank pieces, e.g. " every day."
     * gives "every" and "day.". Text with no space is kept whole if not blank. Word order here
     * must match the engine's word order, since scores are matched by position.
     */
    private void setSentenceSplitToWord(String splitSentence, SentenceTrainBean sentenceTrainBean) {
        String[] splitWordArray = splitSentence.split(" ");
        List<WordTrainBean> wordTrainBeans = new ArrayList<>();
        if (splitWordArray.length > 1) {
            for (int position = 0; position < splitWordArray.length; position++) {
                String wordStr = splitWordArray[position];
                if (!TextUtils.isEmpty(wordStr.trim())) {
                    WordTrainBean wordTrainBean = new WordTrainBean();
                    wordTrainBean.setWord(wordStr);
                    wordTrainBeans.add(wordTrainBean);
                }
            }
        } else {
            if (!TextUtils.isEmpty(splitSentence.trim())) {
                WordTrainBean wordTrainBean = new WordTrainBean();
                wordTrainBean.setWord(splitSentence);
                wordTrainBeans.add(wordTrainBean);
            }
        }
        sentenceTrainBean.setWordTrainBeanList(wordTrainBeans);
    }


    //重置听为主内容界面状态
    private void resetUasgeTrainStyle() {
        // Guards calls made before initView has bound the views.
        if (img_pause == null) {
            return;
        }
        // Clears the speech-detected flag so the quiet timeout can't fire until new loud input
        // arrives.
        mHasInput = false;
        mLastInputTime = System.currentTimeMillis();
        img_pause.setVisibility(View.GONE);
        donutProgress.setProgress(0);
        img_recorder.setEnabled(true);
        rl_recorder.setVisibility(View.GONE);
        donutProgress.setVisibility(View.VISIBLE);
        tv_repeatTime.setVisibility(View.GONE);
        tv_endRecord.setVisibility(View.GONE);
        rl_soundWave.setVisibility(View.GONE);
        tv_giveUp.setVisibility(View.INVISIBLE);
        img_complete.setVisibility(View.GONE);
        countTimeView.setVisibility(View.VISIBLE);

        // The speed setting defaults to 0 here, giving 3× the audio time; showUsageTrainStyle
        // reads the same key with default 1.
        int trainSpeedState = getContext().getSharedPreferences("zenreren_sp_klg_course", 0).getInt("klg_usage_train_speed", 0);

        // each speed step shortens the recording time by half of the music time
        recordDucation = (int) (totalMusicPlayTime * (3.0F - trainSpeedState * 0.5F));
        donutProgress.setMax(recordDucation);
        // Every reset returns to the countdown state; startRecordTrain later moves it on to
        // SENTENCERECORD.
        currentUsageState = UsageState.THREESECOND;
        sentenceTrainAdapter.setTrainTimes(0);
        // The start prompt is restored only when the last score was below 70; otherwise the
        // previous result text stays.
        if (usageScore < 70) {
            tv_resultAlert.setText(R.string.klg_start_read_sentence_fill_alert);
        }
        Log.e("aaaa", "重置内容状态了。。。。即将开始例句朗读，请准备...");
        rl_soundWave.setVisibility(View.GONE);
        changeImageViewAnimationState(false);

        updateReadTime(0);

        audioAnimation(0);

    }


    /**
     * ale is a string resource id (0 for none). In WORDRESULT it is formatted with the string
     * whose id is in the "alert" argument and shown as the result text. SENTENCERESULT and the
     * recording states ignore it.
     */
    private void showUsageTrainStyle(int ale) {
        if (rl_recorder == null) {
            return;
        }
        switch (currentUsageState) {
            case THREESECOND:
            case SENTENCERECORD:
                mHasInput = false;
                mLastInputTime = System.currentTimeMillis();
                // The countdown state is promoted to the first-reading state here, so the state is
                // set before startSpeechEvaluation runs.
                currentUsageState = UsageState.SENTENCERECORD;
                tv_endRecord.setVisibility(View.VISIBLE);
                rl_recorder.setVisibility(View.VISIBLE);
                img_pause.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
                donutProgress.setProgress(0);
                img_recorder.setEnabled(true);
                tv_repeatTime.setVisibility(View.GONE);

                // Recomputed from the stored speed, defaulting to 1 (2.5× the audio time), so a
                // speed change since the reset takes effect.
                int trainSpeedState = getContext().getSharedPreferences("zenreren_sp_klg_course", 0).getInt("klg_usage_train_speed", 1);
                recordDucation = (int) (totalMusicPlayTime * (3.0F - trainSpeedState * 0.5F));
                donutProgress.setMax(recordDucation);

                // Hides the countdown ring while recording.
                convertView.findViewById(R.id.rl_count_time).setVisibility(View.GONE);

                audioAnimation(0);
                break;
            case WORDRECORD:
                mHasInput = false;
                mLastInputTime = System.currentTimeMillis();
                rl_soundWave.setVisibility(View.GONE);
                tv_endRecord.setVisibility(View.VISIBLE);
                rl_recorder.setVisibility(View.VISIBLE);
                img_pause.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
                tv_repeatTime.setVisibility(View.GONE);

                donutProgress.setProgress(0);
                audioAnimation(0);
                img_recorder.setEnabled(true);
                // The repeat recording reuses the recordDucation computed for the first reading;
                // it is not recomputed here.
                donutProgress.setMax(recordDucation);
                sentenceTrainAdapter.setTrainTimes(0);
                break;
            case SENTENCERESULT:
                rl_recorder.setVisibility(View.GONE);
                resultCountTime = 3;
                // Adapter mode per state: 0 while recording, 3 after a failed first reading, 1 or
                // 2 after a repeat result depending on isQuality.
                sentenceTrainAdapter.setTrainTimes(3);
                tv_resultAlert.setText(R.string.klg_start_repeat_sentence_fill_alert);
                break;
            case WORDRESULT:
                rl_recorder.setVisibility(View.GONE);
                if (ale != 0) {
                    String content = String.format(getString(ale), getString(getArguments().getInt("alert")));
                    tv_resultAlert.setText(content);
                }


                // isQuality comes from the last onSuccessSpeechEvaluation; a pass shows the
                // completion logo instead of the countdown.
                if (isQuality) {
                    img_complete.setVisibility(View.VISIBLE);
                    countTimeView.setVisibility(View.GONE);
                } else {
                    img_complete.setVisibility(View.GONE);
                    countTimeView.setVisibility(View.VISIBLE);
                }
                resultCountTime = 3;

                sentenceTrainAdapter.setTrainTimes(isQuality ? 1 : 2);


                // After a pass usageScore is already 100 or 85, so "train again" can appear only
                // after a failed attempt below 60.
                tv_giveUp.setVisibility(usageScore < 60 ? View.VISIBLE : View.INVISIBLE);
                break;

            case REPEATMEDIAPLAY:
                Log.e("aaaaa", "进到REPEATMEDIAPLAY来了");
                // Reached when startRecordTrain runs after the model audio; the state changes to
                // the repeat recording, so the next evaluation is scored as a repeat.
                currentUsageState = UsageState.WORDRECORD;
                rl_soundWave.setVisibility(View.GONE);
                rl_recorder.setVisibility(View.VISIBLE);
                mHasInput = false;
                mLastInputTime = System.currentTimeMillis();

                donutProgress.setProgress(0);
                audioAnimation(0);
                donutProgress.setVisibility(View.VISIBLE);
                tv_endRecord.setVisibility(View.VISIBLE);

                img_recorder.setEnabled(true);
                sentenceTrainAdapter.setTrainTimes(0);
                break;
        }
    }

    @Override
    protected void startRecordTrain() {
        if (rl_recorder == null) {
            return;
        }
        Log.e("aaaa", "开始语音评测" + currentUsageState);
        // Sets the recording state first; onSuccessSpeechEvaluation reads that state to choose
        // between the first-reading and repeat outcomes.
        showUsageTrainStyle(0);
        // The whole group is evaluated as one text, so the engine's word list covers every
        // sentence in order.
        startSpeechEvaluation("", evaluationSentence);

    }

    private boolean mHasInput = false;

    @Override
    protected void upDateRecordProgress(int second) {
        if (donutProgress == null) {
            return;
        }
        donutProgress.setProgress(second);
        // Once progress reaches the limit recording stops and the quiet timer is disarmed.
        // Returning skips the volume read for this tick.
        if (second >= recordDucation) {
            tv_endRecord.setVisibility(View.GONE);
            stopSpeechEvaluation();
            mHasInput = false;


            return;
        }
        float audioData = ZenrerenSkEgnManager.getInstance(getContext()).getVolume();
        audioAnimation((int) audioData);
        // Volume below 2 counts as quiet. Only after loud input has been seen does more than 2200
        // ms of quiet end the recording, e.g. speaking then pausing 2.3 s stops it, while silence
        // from the start runs to the limit.
        if (audioData < 2) {

            if (mHasInput && System.currentTimeMillis() - mLastInputTime > 2200) {
                tv_endRecord.setVisibility(View.GONE);
                stopSpeechEvaluation();
            }
        } else {
            mHasInput = true;
            mLastInputTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onSuccessSpeechEvaluation( int totalScore, String content, LgEvaluateObj bean) {
        //朗读说和跟读说分值区分
        List<EvaluateWord> haWords = bean.getResult().getWords();
        // index walks the engine's word list in step with the word beans across every sentence and
        // segment, so the i-th engine word scores the i-th bean.
        int index = 0;
        int sumPoint = 0;
        int fillWordSize = 0;
        for (SentenceLineTrainBean sentenceLineTrainBean : sentenceLineTrainBeanList) {
            for (SentenceTrainBean sentenceTrainBean : sentenceLineTrainBean.getSentenceTrainBeanList()) {
                List<WordTrainBean> wordTrainBeans = sentenceTrainBean.getWordTrainBeanList();
                int sentenceScore = 0;
                for (WordTrainBean wordTrainBean : wordTrainBeans) {
                    // Beans past the end of the engine list keep whatever score they had but still
                    // count in the segment's denominator below.
                    if (index < haWords.size()) {
                        EvaluateWord evaluateWord = haWords.get(index);
                        Log.e("aaaaa", index + "评阅结果：" + wordTrainBean.getWord() + "......" + evaluateWord.getWord() + "....." + evaluateWord.getScores().getOverall());

                        wordTrainBean.setScore(evaluateWord.getScores().getOverall());


                        // Only hidden-word segments feed the blank average; every segment gets its
                        // own average.
                        if (sentenceTrainBean.isFill()) {
                            sumPoint += evaluateWord.getScores().getOverall();
                            fillWordSize++;
                        }
                        sentenceScore += evaluateWord.getScores().getOverall();
                    }
                    index++;
                }
                // Integer average over all words in the segment, guarded against an empty list,
                // e.g. scores 80 and 65 give 145 / 2 = 72.
                sentenceTrainBean.setSentenceScore(sentenceScore / (wordTrainBeans.size() == 0 ? 1 : wordTrainBeans.size()));
            }
        }
        // Half the engine's total plus half the integer average of blank words. For example total
        // 60 and blank scores 80 and 60 give 30 + 0.5 × 70 = 65. With no blanks the average part
        // is 0.
        usageScore = (int) (totalScore * 0.5 + 0.5 * (sumPoint / (fillWordSize == 0 ? 1 : fillWordSize)));
        // Pass threshold is 63. grade keeps this raw blended value before usageScore is replaced
        // below.
        isQuality = usageScore >= 63;
        grade = usageScore;
        int showAlertResult = 0;
        if (isQuality) {
            // A pass on the first reading is worth 100, a pass on the repeat is worth 85.
            if (currentUsageState == UsageState.SENTENCERECORD) {
                showAlertResult = R.string.klg_result_correct_read_sentence;
                usageScore = 100;
            } else {
                showAlertResult = R.string.klg_result_correct_repeat_sentence;
                usageScore = 85;
            }
            // On a pass every hidden word in the group is graded 85, whichever attempt passed.
            for (WordPracticeModel wordPracticeModel : expressPracticeModel.getOneSentenceList()) {
                List<HideWordModel> fills = wordPracticeModel.getHideWordList();
                for (HideWordModel hideWordModel : fills) {
                    hideWordModel.setGrade(85);
                }
            }
            //展现结果界面的样式
            currentUsageState = UsageState.WORDRESULT;
        } else {
            // A failed first reading leads to the model-audio path; a failed repeat goes straight
            // to the result screen with the error prompt.
            if (currentUsageState == UsageState.SENTENCERECORD) {
                //展现朗读说中不达标的步骤按钮
                currentUsageState = UsageState.SENTENCERESULT;
                showAlertResult = R.string.klg_start_repeat_sentence_fill_alert;
            } else {
                //显示哪里需要改进的内容
                currentUsageState = UsageState.WORDRESULT;
                showAlertResult = R.string.klg_result_error_repeat_sentence;
            }
        }
        // Order: result sound, then the result countdown whose end is handled in
        // updateResultCountTime, then the layout for the new state with its alert text.
        playResultMusic(isQuality);
        startNextTrainCountTime();
        showUsageTrainStyle(showAlertResult);
    }

    @Override
    protected int getScore() {
        Log.e("aaaa", "得分。。。" + usageScore);
        return usageScore;
    }


    @Override
    protected void pauseSubTrain(boolean isFinish) {
        // Finishing does a full reset to the countdown state; a plain pause keeps
        // currentUsageState so continueTrain can resume it.
        if (isFinish) {
            resetUasgeTrainStyle();
            //结束动画
        } else {
            Log.e("aaaaaa", "暂停训练。。。" + currentUsageState);
            // Paused layout: pause icon shown, progress hidden, volume and quiet timer cleared,
            // countdown ring hidden.
            if (img_pause != null) {
                img_pause.setVisibility(View.VISIBLE);
                donutProgress.setProgress(0);
                audioAnimation(0);
                mHasInput = false;
                mLastInputTime = System.currentTimeMillis();
                img_recorder.setEnabled(true);
                donutProgress.setVisibility(View.INVISIBLE);
                rl_recorder.setVisibility(View.VISIBLE);
                rl_soundWave.setVisibility(View.GONE);
                tv_repeatTime.setVisibility(View.GONE);
                tv_endRecord.setVisibility(View.GONE);
                changeImageViewAnimationState(false);
                convertView.findViewById(R.id.rl_count_time).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void continueTrain() {
        if (rl_recorder == null) {
            return;
        }
        // Resumes according to the state kept during the pause.
        img_pause.setVisibility(View.GONE);

        switch (currentUsageState) {
            case THREESECOND:
                rl_recorder.setVisibility(View.GONE);
                // Restarts the three-second countdown; updateCountTime keeps the state at
                // THREESECOND while it runs.
                restartCountTimeTrain();
                Log.e("aaaa", "3s倒计时");
                break;
            case SENTENCERECORD:
                // Both recording states resume through startDripMusic rather than by starting
                // evaluation here.
                startDripMusic();
                Log.e("aaaa", "朗读作答录音");
                break;
            case WORDRECORD:
                startDripMusic();
                Log.e("aaaa", "跟读作答");
                break;
            case SENTENCERESULT:
                // Result states are redrawn and their countdown restarts from the beginning.
                showUsageTrainStyle(0);
                startNextTrainCountTime();
                Log.e("aaaa", "朗读结果2s倒计时");
                break;
            case WORDRESULT:

                showUsageTrainStyle(0);
                startNextTrainCountTime();
                Log.e("aaaa", "跟读作答结果");
                break;
            case REPEATMEDIAPLAY:
                Log.e("aaaa", "系统带读");
                // The model audio replays from the start, so the read-time label is reset to zero
                // first.
                updateReadTime(0);
                rl_recorder.setVisibility(View.GONE);
                rl_soundWave.setVisibility(View.VISIBLE);
                playDemonstrationMusic();
                break;
        }
    }

    @Override
    protected void changeImageViewAnimationState(boolean isStart) {
        if (img_demonstrationSound == null) {
            return;
        }
        // Requires the image's drawable to be an AnimationDrawable, otherwise the cast throws. The
        // static background is removed while animating.
        if (isStart) {
            img_demonstrationSound.setBackground(null);
            ((AnimationDrawable) img_demonstrationSound.getDrawable()).start();
        } else {
            // Stopping restores the static background and rewinds to the first frame so the icon
            // looks idle.
            img_demonstrationSound.setBackgroundResource(R.drawable.klg_volume_cyan_3);
            ((AnimationDrawable) img_demonstrationSound.getDrawable()).stop();
            ((AnimationDrawable) img_demonstrationSound.getDrawable()).selectDrawable(0);
        }
    }

    @Override
    protected void clearAnswerResult() {
        Log.e("aaaaa", "作答数据清掉");
        usageScore = 0;
        resetUasgeTrainStyle();
    }


    private int resultCountTime = 3;

    @Override
    protected void updateCountTime(int time, int totalTime) {
        if (convertView == null) {
            return;
        }
        if (convertView.findViewById(R.id.rl_count_time) == null) {
            return;
        }
        // Every countdown tick forces the countdown state, overriding whatever state came before.
        currentUsageState = UsageState.THREESECOND;
        // The countdown container is visible while the countdown runs and hidden on the final
        // tick, when time equals totalTime.
        convertView.findViewById(R.id.rl_count_time).setVisibility(time == totalTime ? View.GONE : View.VISIBLE);
        countTimeView.setAngle(time, totalTime);
    }

    @Override
    protected void updateResultCountTime(int time, int totalTime) {
        if (convertView == null) {
            return;
        }
        if (convertView.findViewById(R.id.rl_count_time) == null) {
            return;
        }
        convertView.findViewById(R.id.rl_count_time).setVisibility(time == totalTime ? View.GONE : View.VISIBLE);
        countTimeView.setAngle(time, totalTime);
        // Only the final tick of the result countdown changes the flow.
        if (time == totalTime) {

            if (currentUsageState == UsageState.SENTENCERESULT) {
                // Redraws while still in SENTENCERESULT, then switches to REPEATMEDIAPLAY and
                // plays the model audio for the learner to repeat.
                showUsageTrainStyle(0);
                //2s时间到进入系统带读内容
                currentUsageState = UsageState.REPEATMEDIAPLAY;
                rl_soundWave.setVisibility(View.VISIBLE);
                playDemonstrationMusic();
            } else {
                // Any other result ends the question: the state is set to WORDRESULT and the next
                // question starts.
                showUsageTrainStyle(0);
                currentUsageState = UsageState.WORDRESULT;
                //进入下一题的听为主环节中
                startNextQuesTraion();
                // Refreshes the debounce stamp so taps in the first 500 ms of the next question
                // are ignored by onClick.
                this.time = System.currentTimeMillis();
                Log.e(TAG, "upDateSecondCountime: startNextQuesTraion");
            }
        }
    }


    protected void volumeAnimationControl(ImageView view, boolean isStart) {
        // Does nothing for a null or non-visible view; otherwise the drawable must be an
        // AnimationDrawable.
        if (view == null || view.getVisibility() != View.VISIBLE)
            return;
        if (isStart) {
            view.setBackground(null);
            ((AnimationDrawable) view.getDrawable()).start();
        } else {
            view.setBackgroundResource(R.drawable.klg_volume_cyan_3);
            ((AnimationDrawable) view.getDrawable()).stop();
            ((AnimationDrawable) view.getDrawable()).selectDrawable(0);
        }
    }


    /**
     * 显示已准确朗读ｘｘｘ秒
     *
     * @param time
     */
    private void updateReadTime(int time) {
        Log.e("aaaaa", "updateReadTime:" + time);

        // Skipped once the fragment is detached, since getString needs a context.
        if (getContext() == null) return;
        if (tv_readTime != null) {
            String timeTxt = String.format(getString(R.string.klg_sentence_play_time), KlgTimeUtils.getTimeMinAndSecond(time));
            tv_readTime.setText(timeTxt);
        }
    }

    @Override
    protected void updateMediaPlayerProgress(int time) {
        // Integer division to whole seconds, e.g. 2500 becomes 2.
        updateReadTime(time/1000);
    }

    /**
     * 音波动画的显示
     *
     * @param grade
     */

    private void audioAnimation(int grade) {
        try {
            // Sets the level of layer 1 of the recorder button's LayerDrawable from the volume
            // value, which drives the volume indicator.
            Drawable drawable = ((LayerDrawable) ((ImageView) convertView.findViewById(R.id.img_recorder)).getDrawable()).getDrawable(1);
            drawable.setLevel(KlgTrainUtils.getAudioDBLevel(grade));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
