/*
 * Runs one scene-dialogue fill-in exercise: the sentence models of expressPracticeModel become
 * line, segment and word beans for SceneTrainAdapter, plus one evaluationSentence string that is
 * sent for speech evaluation. The inherited currentUsageState drives the flow. It starts with a
 * countdown in THREESECOND and a first recording in SENTENCERECORD, then goes either to a result
 * in WORDRESULT or, after a failed first read, through SENTENCERESULT, a demonstration replay in
 * REPEATMEDIAPLAY and a second recording in WORDRECORD. Progress callbacks end a recording when
 * recordDucation is reached or after silence. onSuccessSpeechEvaluation maps the engine's word
 * scores back onto the beans by a running index, sets usageScore and picks the next state. Most
 * methods rebuild view visibility from the current state, so the order between changing the state
 * and calling showUsageTrainStyle decides which layout appears.
 */
package com.zenreren.klgcourseware.ui.fragment.usage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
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
import com.zenreren.klgcourseware.ui.adapter.SceneTrainAdapter;
import com.zenreren.klgcourseware.ui.widget.CountTimeView;
import com.zenreren.klgcourseware.utils.KlgTimeUtils;
import com.zenreren.klgcourseware.utils.KlgTrainUtils;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.EvaluateWord;
import com.ralrato.entity.LgEvaluateObj;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 情景对话
 **/

public class SceneFragment extends UsageSubBaseFragment {
    private static final String TAG = "UsageSubFragment";
    private TextView tv_endRecord, tv_giveUp;
    private RelativeLayout rl_recorder, rl_soundWave;
    private DonutProgress donutProgress;
    private ImageView img_demonstrationSound, img_pause, img_recorder, img_complete;
    private CountTimeView countTimeView;

    private TextView tv_repeatTime, tv_readTime;
    private TextView tv_resultAlert;
    private SceneTrainAdapter sceneTrainAdapter;
    /**
     * One entry per sentence model, built by initEnglishContent and handed to SceneTrainAdapter;
     * its word beans follow the same order as the words of evaluationSentence, which
     * onSuccessSpeechEvaluation relies on.
     */
    private List<SentenceLineTrainBean> sentenceLineTrainBeanList;

    /**
     * All sentences with their hidden words put back in, each followed by a space;
     * startRecordTrain sends it as the reference text.
     */
    private String evaluationSentence;
    /**
     * Only ever 0, 85 or 100 in this code: 100 for passing the first read, 85 for passing the
     * repeat, and 0 after clearAnswerResult; getScore returns it.
     */
    private int usageScore;
    private final int DEFAULT_TRAIN_TIME = 10000;//默认阅读时间
    /**
     * Multipliers of totalMusicPlayTime for the record limit; the formula 3 - 0.5 * speed yields
     * exactly these three values for speed settings 0, 1 and 2.
     */
    private final float RATE_SLOW = 3f, RATE_MIDDLE = 2.5f, RATE_FAST = 2f;//慢速，中速，快速
    private final int TIME_WORD = 3000, TIME_UNWORD = 5000;
    /**
     * Reset to 3 at each result display; in SENTENCERESULT it is also the value passed to
     * setTrainTimes.
     */
    private int resultCountTime = 3;//结果反馈读音模式
    /**
     * Sum of getIntVoiceTime over all sentences, replaced by 10000 when the sum is 0 so the record
     * limit is not zero.
     */
    private int totalMusicPlayTime;
    /**
     * Record limit and donut maximum; upDateRecordProgress stops evaluation once the reported
     * count reaches it.
     */
    private int recordDucation;
    /**
     * Time of the last loud volume sample or of the last layout reset; together with mHasInput it
     * drives the 2.2 second silence stop.
     */
    private long mLastInputTime;
    /**
     * True once a sample with volume 2 or more has been seen in the current recording; silence
     * ends a recording only after that.
     */
    private boolean mHasInput = false;

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_sub_usage_train;
    }

    @Override
    protected void initView(View convertView) {
        Log.e(TAG, "initView: " + quesIndex + "," + quesTotal);
        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before the adapter is created, because it builds the list the adapter receives,
        // and before resetUasgeTrainStyle, which reads totalMusicPlayTime.
        initEnglishContent();
        sceneTrainAdapter = new SceneTrainAdapter(getContext(), sentenceLineTrainBeanList);
        recyclerView.setAdapter(sceneTrainAdapter);

        convertView.findViewById(R.id.ll_demonstration_sound).setOnClickListener(this);
        img_demonstrationSound = convertView.findViewById(R.id.img_demonstration_sound);
        tv_endRecord = convertView.findViewById(R.id.tv_end_record);
        donutProgress = convertView.findViewById(R.id.donut_progress);
        img_recorder = convertView.findViewById(R.id.img_recorder);
        img_recorder.setOnClickListener(this);
        img_pause = convertView.findViewById(R.id.img_pause);
        img_complete = convertView.findViewById(R.id.img_complete_logo);
        img_pause.setOnClickListener(this);
        tv_repeatTime = convertView.findViewById(R.id.tv_repeat_time);
        rl_recorder = convertView.findViewById(R.id.rl_recorder);
        countTimeView = convertView.findViewById(R.id.counttime_view);
        tv_resultAlert = convertView.findViewById(R.id.tv_spell_memory_write_alert);
        rl_soundWave = convertView.findViewById(R.id.rl_sound_wave);


        rl_soundWave = convertView.findViewById(R.id.rl_sound_wave);
        ImageView img_track01 = convertView.findViewById(R.id.img_track01);
        ImageView img_track02 = convertView.findViewById(R.id.img_track02);
        ImageView img_track03 = convertView.findViewById(R.id.img_track03);
        ImageView img_track04 = convertView.findViewById(R.id.img_track04);
        ImageView img_recorder = convertView.findViewById(R.id.img_recorder);
        // The four track images start their frame animation once here; volumeAnimationControl
        // skips any that are null or not visible.
        volumeAnimationControl(img_track01, true);
        volumeAnimationControl(img_track02, true);
        volumeAnimationControl(img_track03, true);
        volumeAnimationControl(img_track04, true);

        tv_readTime = convertView.findViewById(R.id.tv_read_player_time);
        tv_giveUp = convertView.findViewById(R.id.tv_pass_train);
        tv_giveUp.setOnClickListener(this);
        tv_giveUp.setText(R.string.klg_train_again);
        // Expects an arguments bundle; the img_alert view is shown only when is_alert is true.
        convertView.findViewById(R.id.img_alert).setVisibility(getArguments().getBoolean("is_alert") ? View.VISIBLE : View.GONE);
        // Called last, after every view field is set; until then the img_pause guard makes it do
        // nothing.
        resetUasgeTrainStyle();
    }

    @Override
    public void onClick(View view) {
        // Clicks less than 500 after the previous one, or after the reset of time in
        // updateResultCountTime, are dropped; time is an inherited field.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(view);
        int id = view.getId();
        // Disabling the recorder image before stopping keeps it from taking clicks until a style
        // reset enables it again.
        if (id == R.id.tv_end_record) {//结束录音
            img_recorder.setEnabled(false);
            tv_endRecord.setVisibility(View.GONE);
            stopSpeechEvaluation();

        } else if (id == R.id.ll_demonstration_sound) {//播放范例音频
            // pauseSubTrain(false) first replaces the recording layout with the pause button, so
            // the learner resumes through img_pause, which calls continueTrain.
            pauseSubTrain(false);
            playDemonstrationMusic();

        } else if (id == R.id.img_pause) {//暂停
            pauseDemonstrationMusic();
            continueTrain();

        } else if (id == R.id.img_recorder) {//录音
            tv_endRecord.setVisibility(View.GONE);
            view.setEnabled(false);
            stopSpeechEvaluation();
        } else if (id == R.id.tv_pass_train) {
            // Retry: stops the demonstration audio, returns to THREESECOND through the reset and
            // restarts the countdown.
            pauseDemonstrationMusic();
            resetUasgeTrainStyle();
            startTrainCountTime();
        }
    }

    /**
     * 获取例句文本以及句子 填空的个数以及填空内容
     */
    private void initEnglishContent() {
        // Rebuilt from scratch on each call, so the bean list and the play time sum start fresh.
        totalMusicPlayTime = 0;
        sentenceLineTrainBeanList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        // Fill numbers run across all sentences from 1, e.g. two blanks in the first sentence and
        // one in the second get 1, 2 and 3.
        int index = 1;
        for (WordPracticeModel wordModel : expressPracticeModel.getOneSentenceList()) {
            String s = wordModel.getSentence();
            // Strong tags are removed in both cases before Html.fromHtml turns the remaining
            // markup and entities into plain text.
            s = s.replaceAll("<strong>", "").replaceAll("</strong>", "").replaceAll("</STRONG>", "").replaceAll("<STRONG>", "");
            CharSequence charSequence = Html.fromHtml(s);
            String sentence = charSequence.toString() + " rgb";
            // Each "&*" marks a hidden word: piece i is followed by hidden word i, so
            // getHideWordList needs at least as many entries as there are markers.
            String[] splitSentence = sentence.split("&\\*");
            SentenceLineTrainBean sentenceLineTrainBean = new SentenceLineTrainBean();
            sentenceLineTrainBean.setChineseSen(wordModel.getTranslate());
            List<SentenceTrainBean> sentenceTrainBeanList = new ArrayList<>();
            Log.e("aaaa", "长度。。。" + splitSentence.length);
            for (int i = 0; i < splitSentence.length; i++) {
                if (i == splitSentence.length - 1) {
                    if (TextUtils.equals("rgb", splitSentence[i].trim())) {
                        continue;
                    } else {
                        splitSentence[i] = splitSentence[i].substring(0, splitSentence[i].length() - 4);
                    }
                }
                String sval = splitSentence[i];
                stringBuilder.append(sval);
                // Blank pieces, such as the empty one before a leading marker, add no segment bean
                // but still keep their place in the numbering of hidden words.
                if (!TextUtils.isEmpty(sval.trim())) {
                    SentenceTrainBean sentenceTrainBean = new SentenceTrainBean();
                    sentenceTrainBean.setSentence(sval);
                    sentenceTrainBean.setFill(false);
                    // Only the first piece of a sentence passes needIgnore, so colon tokens are
                    // exempt from training only at the start of a sentence.
                    setSentenceSplitToWord(sval, sentenceTrainBean, i == 0);
                    sentenceTrainBeanList.add(sentenceTrainBean);
                }

                //循环结束继续添加
                if (i != splitSentence.length - 1) {
                    // The hidden word goes into both the evaluation text and the bean list, marked
                    // as a fill; the bean is added before its words are split, which works because
                    // the list holds the same object.
                    String sWord = wordModel.getHideWordList().get(i).getWord();
                    stringBuilder.append(sWord);
                    SentenceTrainBean sentenceTrainBean2 = new SentenceTrainBean();
                    sentenceTrainBean2.setSentence(sWord);
                    sentenceTrainBean2.setFill(true);
                    sentenceTrainBean2.setFillIndex(index++);
                    sentenceTrainBeanList.add(sentenceTrainBean2);
                    setSentenceSplitToWord(sWord, sentenceTrainBean2, false);
                }
            }
            sentenceLineTrainBean.setSentenceTrainBeanList(sentenceTrainBeanList);
            sentenceLineTrainBeanList.add(sentenceLineTrainBean);
            stringBuilder.append(" ");
            totalMusicPlayTime += wordModel.getIntVoiceTime();
        }
        Log.e(TAG, "totalMusicPlayTime:" + totalMusicPlayTime);
        totalMusicPlayTime = totalMusicPlayTime == 0 ? 10000 : totalMusicPlayTime;
        Log.e("aaaa", "情景对话评测内容：" + stringBuilder.toString());
        evaluationSentence = stringBuilder.toString();
    }

    /**
     * 句子按照单词拆分进行拼写训练
     *
     * @param sentence
     * @param sentenceTrainBean
     */
    private void setSentenceSplitToWord(String sentence, SentenceTrainBean sentenceTrainBean, boolean needIgnore) {
        // Splits on single spaces, so runs of spaces give blank pieces that are skipped; pieces
        // keep their punctuation, e.g. "A: Hello, how are you." gives "A:", "Hello,", "how", "are"
        // and "you.", with "A:" marked ignoreTrain when needIgnore is true.
        String[] splitSentence = sentence.split(" ");
        List<WordTrainBean> wordTrainBeanList = new ArrayList<>();
        if (splitSentence.length > 1) {
            for (int i = 0; i < splitSentence.length; i++) {
                String sVal = splitSentence[i];
                if (TextUtils.isEmpty(sVal.trim())) {
                    continue;
                }
                WordTrainBean wordTrainBean = new WordTrainBean();
                wordTrainBean.setWord(sVal);
                wordTrainBeanList.add(wordTrainBean);
                if (needIgnore && sVal.contains(":")) {
                    wordTrainBean.setIgnoreTrain(true);
                }
            }
        } else {
            // A single piece is the whole string, kept with its surrounding spaces unless it is
            // blank; a blank string leaves the word list empty.
            if (!TextUtils.isEmpty(sentence.trim())) {
                WordTrainBean wordTrainBean = new WordTrainBean();
                wordTrainBean.setWord(sentence);
                if (needIgnore && sentence.contains(":")) {
                    wordTrainBean.setIgnoreTrain(true);
                }
                wordTrainBeanList.add(wordTrainBean);
            }
        }

        sentenceTrainBean.setWordTrainBeanList(wordTrainBeanList);
    }

    /**
     * 重置作答内容的样式
     */
    private void resetUasgeTrainStyle() {
        // Returns early until initView has found the views.
        if (img_pause == null) {
            return;
        }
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
        // Speed preference, default 0 here. With totalMusicPlayTime 4000, speeds 0, 1 and 2 give
        // 12000, 10000 and 8000.
        int progressNum = getContext().getSharedPreferences("zenreren_sp_klg_course", Context.MODE_PRIVATE).getInt("klg_usage_train_speed", 0);
        recordDucation = (int) (totalMusicPlayTime * (RATE_SLOW - progressNum * 0.5f));
        donutProgress.setMax(recordDucation);
        // Every reset returns to the countdown state and clears the adapter's train times.
        currentUsageState = UsageSubBaseFragment.UsageState.THREESECOND;
        sceneTrainAdapter.setTrainTimes(0);
        // Because usageScore is 0, 85 or 100, the start alert is restored only when no pass is
        // held; after a pass the last result text stays.
        if (usageScore < 70) {
            tv_resultAlert.setText(R.string.klg_start_read_scene_fill_alert);
        }
        Log.e("aaaa", "重置内容状态了。。。。即将开始例句朗读，请准备...");
        rl_soundWave.setVisibility(View.GONE);
        changeImageViewAnimationState(false);
        updateReadTime(0);
        audioAnimation(0);
    }

    /**
     * 训练完成之后的内容样式
     *
     * @param descriptionRes
     */
    private void showUsageTrainStyle(int descriptionRes) {
        if (rl_recorder == null) {
            return;
        }
        // descriptionRes is used only in WORDRESULT; 0 leaves the alert text unchanged.
        switch (currentUsageState) {
            // The countdown state falls through to SENTENCERECORD; this is where startRecordTrain
            // moves the flow into the first recording.
            case THREESECOND:
            case SENTENCERECORD:
                mHasInput = false;
                mLastInputTime = System.currentTimeMillis();
                currentUsageState = UsageSubBaseFragment.UsageState.SENTENCERECORD;
                tv_endRecord.setVisibility(View.VISIBLE);
                rl_recorder.setVisibility(View.VISIBLE);
                img_pause.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
                donutProgress.setProgress(0);
                img_recorder.setEnabled(true);
                tv_repeatTime.setVisibility(View.GONE);
                // Same formula as in resetUasgeTrainStyle, but here an absent preference counts as
                // 1, e.g. a total of 4000 gives 10000 rather than 12000.
                int progressNum = getContext().getSharedPreferences("zenreren_sp_klg_course", Context.MODE_PRIVATE).getInt("klg_usage_train_speed", 1);
                recordDucation = (int) (totalMusicPlayTime * (RATE_SLOW - progressNum * 0.5f));
                donutProgress.setMax(recordDucation);
                convertView.findViewById(R.id.rl_count_time).setVisibility(View.GONE);
                audioAnimation(0);
                break;
            case SENTENCERESULT:
                rl_recorder.setVisibility(View.GONE);
                resultCountTime = 3;
                sceneTrainAdapter.setTrainTimes(resultCountTime);
                tv_resultAlert.setText(R.string.klg_start_repeat_sentence_fill_alert);
                break;
            // WORDRECORD keeps the recordDucation computed for the first recording.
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
                donutProgress.setMax(recordDucation);
                sceneTrainAdapter.setTrainTimes(0);
                break;
            case WORDRESULT:
                rl_recorder.setVisibility(View.GONE);
                // The format string takes one argument, the string resource whose id is in the
                // alert argument.
                if (descriptionRes != 0) {
                    String resultDes = String.format(getString(descriptionRes), getString(getArguments().getInt("alert")));
                    tv_resultAlert.setText(resultDes);
                }
                // isQuality is set by onSuccessSpeechEvaluation before this call; a pass shows the
                // completion image in place of the countdown.
                if (isQuality) {
                    img_complete.setVisibility(View.VISIBLE);
                    countTimeView.setVisibility(View.GONE);
                } else {
                    img_complete.setVisibility(View.GONE);
                    countTimeView.setVisibility(View.VISIBLE);
                }
                resultCountTime = 3;
                sceneTrainAdapter.setTrainTimes(isQuality ? 1 : 2);
                // Since usageScore is 0, 85 or 100, the retry button shows only while no pass has
                // been recorded.
                tv_giveUp.setVisibility(usageScore < 60 ? View.VISIBLE : View.INVISIBLE);
                break;
            // Reached through startRecordTrain after the demonstration replay; switching to
            // WORDRECORD makes the next result count as the second attempt.
            case REPEATMEDIAPLAY:
                Log.e("aaaaa", "进到REPEATMEDIAPLAY来了");
                currentUsageState = UsageSubBaseFragment.UsageState.WORDRECORD;
                rl_soundWave.setVisibility(View.GONE);
                rl_recorder.setVisibility(View.VISIBLE);
                mHasInput = false;
                mLastInputTime = System.currentTimeMillis();
                donutProgress.setProgress(0);
                audioAnimation(0);
                donutProgress.setVisibility(View.VISIBLE);
                tv_endRecord.setVisibility(View.VISIBLE);
                img_recorder.setEnabled(true);
                sceneTrainAdapter.setTrainTimes(0);
                break;
        }

    }

    @Override
    protected void startRecordTrain() {
        if (rl_recorder == null) {
            return;
        }
        // The style call runs first so that onSuccessSpeechEvaluation sees SENTENCERECORD or
        // WORDRECORD; the first argument is passed as an empty string.
        Log.e("aaaa", "开始语音评测" + currentUsageState);
        showUsageTrainStyle(0);
        startSpeechEvaluation("", evaluationSentence);
    }

    @Override
    protected void upDateRecordProgress(int count) {
        // count is compared with recordDucation, the donut maximum, so both must use the same
        // unit.
        if (donutProgress == null) {
            return;
        }
        donutProgress.setProgress(count);
        if (count >= recordDucation) {
            tv_endRecord.setVisibility(View.GONE);
            stopSpeechEvaluation();
            mHasInput = false;
        } else {
            // Volume below 2 counts as silence. After speech ends at time t, the first quiet
            // sample later than t + 2200 stops the recording. Quiet from the start never stops it
            // before the limit, because mHasInput stays false.
            float voiceAvgnum = ZenrerenSkEgnManager.getInstance(getContext()).getVolume();
            audioAnimation((int) voiceAvgnum);
            if (voiceAvgnum < 2) {
                // 已有输入后静音超过2.2秒则自动结束录音
                if (mHasInput && System.currentTimeMillis() - mLastInputTime > 2200) {
                    tv_endRecord.setVisibility(View.GONE);
                    stopSpeechEvaluation();
                }
            } else {
                mHasInput = true;
                mLastInputTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onSuccessSpeechEvaluation(int overall, String audio_url, LgEvaluateObj engineResult) {
        // Scores are matched to beans purely by position: index runs over every word bean of every
        // segment of every line, ignoreTrain ones included, and beans past the end of the engine's
        // list keep their old score.
        List<EvaluateWord> recordWordList = engineResult.getResult().getWords();
        int index = 0;
        for (SentenceLineTrainBean sentenceLineTrainBean : sentenceLineTrainBeanList) {
            for (SentenceTrainBean sentenceTrainBean : sentenceLineTrainBean.getSentenceTrainBeanList()) {
                int sentenceScore = 0;
                List<WordTrainBean> wordTrainBeanList = sentenceTrainBean.getWordTrainBeanList();
                for (WordTrainBean wordTrainBean : wordTrainBeanList) {
                    if (index < recordWordList.size()) {
                        EvaluateWord evaluateWord = recordWordList.get(index);
                        Log.e("aaaaa", index + "评阅结果：" + wordTrainBean.getWord() + "......" + evaluateWord.getWord() + "....." + evaluateWord.getScores().getOverall());
                        wordTrainBean.setScore(evaluateWord.getScores().getOverall());
                        wordTrainBean.setQuality(evaluateWord.getScores().getOverall() >= 63);
                        sentenceScore += evaluateWord.getScores().getOverall();
                    }
                    index++;
                }
                // Integer average over all words of the segment, with unscored ones counting as 0;
                // e.g. 80, 60 and 70 give 70. An empty list divides by 1 instead of 0.
                sentenceTrainBean.setSentenceScore(sentenceScore / (wordTrainBeanList.size() == 0 ? 1 : wordTrainBeanList.size()));
            }
        }

        // 63 is the pass mark for both single words and the overall result.
        isQuality = overall >= 63;
        grade = overall;
        int streamRes;
        if (isQuality) {//答对了
            if (currentUsageState == UsageState.SENTENCERECORD) {//第一阶段录音
                streamRes = R.string.klg_result_correct_read_sentence;
                usageScore = 100;
            } else {//第二阶段录音
                usageScore = 85;
                streamRes = R.string.klg_result_correct_repeat_sentence;
            }
            // On any pass every hidden word gets grade 85, whichever phase passed.
            for (WordPracticeModel wordModel : expressPracticeModel.getOneSentenceList()) {
                for (HideWordModel hideWordModel : wordModel.getHideWordList()) {
                    hideWordModel.setGrade(85);
                }
            }
            currentUsageState = UsageState.WORDRESULT;
        } else {
            // A failed first read leads to SENTENCERESULT and, after its countdown, to the
            // demonstration replay; a failed second read ends in WORDRESULT.
            if (currentUsageState == UsageState.SENTENCERECORD) {
                currentUsageState = UsageState.SENTENCERESULT;
                streamRes = R.string.klg_start_repeat_sentence_fill_alert;
            } else {
                currentUsageState = UsageState.WORDRESULT;
                streamRes = R.string.klg_result_error_repeat_sentence;
            }
        }
        playResultMusic(isQuality);
        startNextTrainCountTime();
        // Runs last so that it lays out the state chosen above.
        showUsageTrainStyle(streamRes);
    }

    @Override
    protected int getScore() {
        Log.e("aaaa", "得分。。。" + usageScore);
        return usageScore;
    }

    @Override
    protected void pauseSubTrain(boolean init) {
        // true does a full reset; false swaps the recording layout for the pause button and leaves
        // the state untouched, so continueTrain can resume from it.
        if (init) {
            resetUasgeTrainStyle();
        } else {
            Log.e("aaaaaa", "暂停训练。。。" + currentUsageState);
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
        img_pause.setVisibility(View.GONE);
        // Resumes from the state kept through the pause. The countdown restarts, recording states
        // call startDripMusic, result states redraw and restart their countdown, and
        // REPEATMEDIAPLAY replays the demonstration with the sound wave shown.
        switch (currentUsageState) {
            case THREESECOND:
                rl_recorder.setVisibility(View.GONE);
                restartCountTimeTrain();
                Log.e("aaaa", "3s倒计时");
                break;
            case SENTENCERECORD:
                startDripMusic();
                Log.e("aaaa", "朗读作答录音");
                break;
            case SENTENCERESULT:
                showUsageTrainStyle(0);
                startNextTrainCountTime();
                Log.e("aaaa", "朗读结果2s倒计时");
                break;
            case WORDRECORD:
                startDripMusic();
                Log.e("aaaa", "跟读作答");
                break;
            case WORDRESULT:
                showUsageTrainStyle(0);
                startNextTrainCountTime();
                Log.e("aaaa", "跟读作答结果");
                break;
            case REPEATMEDIAPLAY:
                Log.e("aaaa", "系统带读");
                updateReadTime(0);
                rl_recorder.setVisibility(View.GONE);
                rl_soundWave.setVisibility(View.VISIBLE);
                playDemonstrationMusic();
                break;
        }
    }

    @Override
    protected void changeImageViewAnimationState(boolean flag) {
        if (img_demonstrationSound == null) {
            return;
        }
        // The image's drawable must be an AnimationDrawable or the cast throws; stopping also
        // rewinds to frame 0, so the icon rests on its first frame.
        if (flag) {
            img_demonstrationSound.setBackground(null);
            ((AnimationDrawable) img_demonstrationSound.getDrawable()).start();
        } else {
            img_demonstrationSound.setBackgroundResource(R.drawable.klg_volume_cyan_3);
            ((AnimationDrawable) img_demonstrationSound.getDrawable()).stop();
            ((AnimationDrawable) img_demonstrationSound.getDrawable()).selectDrawable(0);
        }
    }

    @Override
    protected void clearAnswerResult() {
        Log.e("aaaaa", "作答数据清掉");
        // Clearing the score first also makes the reset restore the start alert text, which it
        // sets only below 70.
        usageScore = 0;
        resetUasgeTrainStyle();
    }

    @Override
    protected void updateCountTime(int num, int totalTime) {
        if (convertView == null) {
            return;
        }
        if (convertView.findViewById(R.id.rl_count_time) == null) {
            return;
        }
        // Every countdown tick forces THREESECOND; the count area hides when num equals totalTime,
        // e.g. at tick 3 of 3.
        currentUsageState = UsageSubBaseFragment.UsageState.THREESECOND;
        convertView.findViewById(R.id.rl_count_time).setVisibility(num == totalTime ? View.GONE : View.VISIBLE);
        countTimeView.setAngle(num, totalTime);
    }

    @Override
    protected void updateResultCountTime(int resultCountTime, int totalCountTime) {
        if (convertView == null) {
            return;
        }
        if (convertView.findViewById(R.id.rl_count_time) == null) {
            return;
        }
        convertView.findViewById(R.id.rl_count_time).setVisibility(resultCountTime == totalCountTime ? View.GONE : View.VISIBLE);
        countTimeView.setAngle(resultCountTime, totalCountTime);
        // When the result countdown ends in SENTENCERESULT, the style call runs while that state
        // is still set, and then the state becomes REPEATMEDIAPLAY for the replay. Otherwise the
        // exercise moves on, and time is reset so clicks within the next 500 are dropped.
        if (resultCountTime == totalCountTime) {
            if (currentUsageState == UsageSubBaseFragment.UsageState.SENTENCERESULT) {
                showUsageTrainStyle(0);
                currentUsageState = UsageSubBaseFragment.UsageState.REPEATMEDIAPLAY;
                rl_soundWave.setVisibility(View.VISIBLE);
                playDemonstrationMusic();
            } else {
                showUsageTrainStyle(0);
                currentUsageState = UsageSubBaseFragment.UsageState.WORDRESULT;
                startNextQuesTraion();
                time = System.currentTimeMillis();
                Log.e(TAG, "upDateSecondCountime: startNextQuesTraion");
            }
        }
    }

    /**
     * 音频播放动画控制
     **/
    protected void volumeAnimationControl(ImageView ivMusicImg, boolean isPlay) {
        // Null or non-visible views are skipped; as in changeImageViewAnimationState, the drawable
        // must be an AnimationDrawable.
        if (ivMusicImg == null || ivMusicImg.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isPlay) {//动画实现
            ivMusicImg.setBackground(null);
            ((AnimationDrawable) ivMusicImg.getDrawable()).start();
        } else {//动画停止，设置静态资源
            ivMusicImg.setBackgroundResource(R.drawable.klg_volume_cyan_3);
            ((AnimationDrawable) ivMusicImg.getDrawable()).stop();
            ((AnimationDrawable) ivMusicImg.getDrawable()).selectDrawable(0);
        }
    }

    /**
     * 展示文本阅读时间
     */
    private void updateReadTime(int musicPlayedTime) {
        Log.e("aaaaa", "updateReadTime:" + musicPlayedTime);
        // Returns when detached, since getString needs a context.
        if (getContext() == null) {
            return;
        }
        if (tv_readTime != null) {
            String msg = String.format(getString(R.string.klg_sentence_play_time), KlgTimeUtils.getTimeMinAndSecond(musicPlayedTime));
            tv_readTime.setText(msg);
        }
    }

    @Override
    protected void updateMediaPlayerProgress(int musicPlayedTime) {
        // Integer division truncates, e.g. 65400 becomes 65.
        updateReadTime(musicPlayedTime / 1000);
    }

    private void audioAnimation(int recordLevel) {
        // Sets the level of layer 1 of the recorder image's LayerDrawable from recordLevel through
        // KlgTrainUtils.getAudioDBLevel, and audioAnimation(0) resets it; any failure, such as a
        // missing view or a different drawable type, is caught and only printed.
        try {
            ImageView img_recorder = convertView.findViewById(R.id.img_recorder);
            LayerDrawable layerDrawable = (LayerDrawable) img_recorder.getDrawable();
            Drawable drawable = layerDrawable.getDrawable(1);
            drawable.setLevel(KlgTrainUtils.getAudioDBLevel(recordLevel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
