/*
 * Runs a timed spell-from-memory drill for one word and scores the learner's spoken spelling. The
 * syllable string from the arguments is split into one bean per letter, each given a 900 ms slot.
 * A progress tick then highlights and scrolls those letters while speech evaluation records the
 * letter-by-letter spelling followed by the whole word. The per-word scores are mapped back onto
 * the letters, and a result sound plays. A second countdown then either restarts the drill or
 * moves to the next training. The SpellMemoryState field records the current phase so that pause
 * and resume can choose the right action.
 */
package com.zenreren.klgcourseware.ui.fragment.basicTrain;

import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.SpellCharacterBean;
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager;
import com.zenreren.klgcourseware.ui.adapter.SpellMemoryCharacterAdapter;
import com.zenreren.klgcourseware.ui.widget.CountTimeView;
import com.zenreren.klgcourseware.utils.KlgTrainUtils;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.LgEvaluateObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SpellMemoryWriteFragment extends BasicTrainBaseFragment implements KlgLocalMediaManager.OnPlayListener {
    private static final String TAG = "SpellMemoryWriteFragmen";
    private KlgCommonBean commonBean;
    private DonutProgress donutProgress;
    private ImageView img_pause;
    private RelativeLayout rl_spell;
    private RelativeLayout rl_recorder;
    /**
     * Holds 3000 only until splitSpellData replaces it with 900 ms per letter plus 3000 ms for
     * reading the whole word; it is the progress value at which recording stops.
     */
    private int totalTime = 3000;
    private final int splitTime = 900;
    /**
     * Phase of the drill: THREESOCOND before recording, TRAINING while recording, RESULT after
     * scoring; continueTrain branches on it.
     */
    private SpellMemoryWriteFragment.SpellMemoryState spellState = SpellMemoryWriteFragment.SpellMemoryState.THREESOCOND;
    private RelativeLayout rl_result;
    /**
     * Set on every progress tick while the donut exists and cleared in the last-3-seconds check,
     * so changeRepeat(-2) is issued on each tick inside that window.
     */
    private boolean showRecord;
    /**
     * Starts true for each scoring pass and becomes false at the first letter or whole-word score
     * below 63; it decides the retry-or-advance choice and the result sound.
     */
    private boolean isQuality;
    private KlgLocalMediaManager resultMediaManager;
    private TextView tv_trainAgain;
    private TextView tv_giveUpTrain;
    private TextView tv_enterPhoneticTrain;
    private CountTimeView countTimeView;
    private ImageView img_completeLogo;
    private TextView tv_alert;
    /**
     * Filled by splitSpellData and handed to the adapter; onSuccessSpeechEvaluation writes scores
     * into these same bean objects.
     */
    protected List<SpellCharacterBean> spellCharacterBeans;
    private RecyclerView mRecyclerView;
    private SpellMemoryCharacterAdapter mAdapter;
    /**
     * Spaced letters followed by "," and the word name, e.g. "a p p l e ,apple", so the evaluator
     * returns one result word per letter and then one for the whole word.
     */
    private String evaluationContent;
    private String syllable;

    public SpellMemoryWriteFragment() {
    }

    protected int getContentViewId() {
        return R.layout.klg_fragment_spell_train;
    }

    protected void initView(View v) {
        // With no bean, none of the views are bound, so the methods guarded by rl_recorder or
        // donutProgress null checks do nothing.
        this.commonBean = (KlgCommonBean) this.getArguments().getSerializable("klgCommonBean");
        super.currentTrainTag = "spell_memory_write";
        if (this.commonBean == null) {
            this.showEmptyLayout();
        } else {
            this.showData(v);
            // The start countdown waits for the first layout pass so the RecyclerView has a size
            // before the drill begins. Removing the listener inside the callback makes
            // enableStartTrain(0) run once rather than on every later layout.
            this.mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (SpellMemoryWriteFragment.this.mRecyclerView != null) {
                        SpellMemoryWriteFragment.this.mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        SpellMemoryWriteFragment.this.enableStartTrain(0);
                    }

                }
            });
        }
    }

    protected void showData(View v) {
        ViewStub dataStub = v.findViewById(R.id.viewstub_main_data);
        // After the first inflate the stub is replaced in the hierarchy, so a repeated lookup
        // returns null and the inflate is skipped.
        if (dataStub != null) {
            dataStub.inflate();
        }
        // Must run before the adapter is built and before setMax, because it creates the bean list
        // and sets totalTime.
        this.splitSpellData();
        this.resultMediaManager = new KlgLocalMediaManager();
        this.mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_spell);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.mAdapter = new SpellMemoryCharacterAdapter(this.spellCharacterBeans);
        this.mAdapter.setTrainModel(true, false);
        this.mRecyclerView.setAdapter(mAdapter);
        TextView tv = (TextView) v.findViewById(R.id.tv_us_phonetic);
        tv.setText(this.commonBean.getUs_phonetic());
        // If the font asset cannot be loaded, the exception is swallowed and the phonetic keeps
        // its default typeface.
        try {
            Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "klg_droid_sans_bold.ttf");
            tv.setTypeface(tf);
        } catch (Exception e) {
            ;
        }
        TextView tv_explain = (TextView) v.findViewById(R.id.tv_meaning);
        tv_explain.setText(this.commonBean.getExplain());
        tv_explain.setMovementMethod(new ScrollingMovementMethod());
        this.donutProgress = (DonutProgress) v.findViewById(R.id.donut_progress);
        this.img_pause = (ImageView) v.findViewById(R.id.img_pause);
        this.rl_spell = (RelativeLayout) v.findViewById(R.id.rl_spell);
        this.rl_recorder = (RelativeLayout) v.findViewById(R.id.rl_recorder);
        this.rl_result = (RelativeLayout) v.findViewById(R.id.rl_spell_result);
        this.img_pause.setOnClickListener(this);
        this.donutProgress.setProgress(0.0F);
        // The donut's maximum equals totalTime, so a full ring means the letter slots and the
        // 3-second whole-word reading are over.
        this.donutProgress.setMax(this.totalTime);
        this.rl_recorder.setVisibility(View.GONE);
        this.tv_trainAgain = (TextView) v.findViewById(R.id.tv_train_again);
        this.tv_enterPhoneticTrain = (TextView) v.findViewById(R.id.tv_enter_phonetic_train);
        this.tv_trainAgain.setText(R.string.klg_read_again);
        this.countTimeView = (CountTimeView) v.findViewById(R.id.counttime_view);
        this.tv_alert = (TextView) v.findViewById(R.id.tv_spell_memory_write_alert);
        this.tv_giveUpTrain = (TextView) v.findViewById(R.id.tv_pass_train);
        this.tv_giveUpTrain.setVisibility(View.INVISIBLE);
        this.tv_giveUpTrain.setOnClickListener(this);
        this.img_completeLogo = (ImageView) v.findViewById(R.id.img_complete_logo);
        boolean isAlert = this.getArguments().getBoolean("is_alert");
        ImageView iv_alert = (ImageView) v.findViewById(R.id.img_alert);
        iv_alert.setVisibility(isAlert ? View.VISIBLE : View.GONE);
        iv_alert.setImageResource(R.mipmap.klg_more_spelldictate);
    }

    protected void updateCountTime(int currentCount, int totalCount) {
        if (this.convertView != null) {
            // The count ring is hidden once currentCount reaches totalCount and shown for any
            // other value.
            this.convertView.findViewById(R.id.rl_count_time).setVisibility(currentCount == totalCount ? View.GONE : View.VISIBLE);
            this.countTimeView.setAngle(currentCount, totalCount);
        }
    }

    // Splits the syllable string into per-character beans; separators mark the next bean, special chars attach to the previous one
    private void splitSpellData() {
        this.spellCharacterBeans = new ArrayList();
        this.totalTime = 0;
        StringBuilder builder = new StringBuilder();
        WordArticulation articulation = (WordArticulation) this.getArguments().getSerializable("spellArticulation");
        this.syllable = articulation.getSyllable();
        SpellCharacterBean fistSpellCharacterBean = null;
        int index = 1;
        boolean hasPoint = false;
        boolean hasLine = false;

        for (int i = 0; i < this.syllable.length(); ++i) {
            if (TextUtils.equals("·", this.syllable.charAt(i) + "")) {
                hasPoint = true;
            } else if (TextUtils.equals("-", this.syllable.charAt(i) + "")) {
                hasLine = true;
            } else if (TextUtils.equals("'", this.syllable.charAt(i) + "")) {
                if (fistSpellCharacterBean != null) {
                    fistSpellCharacterBean.setSpecialChar(this.syllable.charAt(i) + "");
                    fistSpellCharacterBean.setHasSpecialChar(true);
                }
            } else if (TextUtils.equals(".", this.syllable.charAt(i) + "")) {
                if (fistSpellCharacterBean != null) {
                    fistSpellCharacterBean.setSpecialChar(this.syllable.charAt(i) + "");
                    fistSpellCharacterBean.setHasSpecialChar(true);
                }
            } else {
                fistSpellCharacterBean = new SpellCharacterBean();
                fistSpellCharacterBean.setCharacter(this.syllable.charAt(i) + "");
                // index counts letters only, so separators do not take up a time slot.
                fistSpellCharacterBean.setTimeLength(index * 900);
                fistSpellCharacterBean.setHasPoint(hasPoint);
                fistSpellCharacterBean.setHasLine(hasLine);
                this.spellCharacterBeans.add(fistSpellCharacterBean);
                this.totalTime += 900;
                builder.append(this.syllable.charAt(i) + " ");
                ++index;
                // The flags are cleared after being used, so a separator marks only the letter
                // right after it.
                hasPoint = false;
                hasLine = false;
            }
        }

        this.totalTime += 3000;
        this.evaluationContent = builder.append("," + articulation.getKlgName()).toString();
    }

    protected void startTrain() {
        Log.e("SpellMemoryWriteFragmen", "startTrain");
        this.spellState = SpellMemoryState.TRAINING;
        if (this.rl_recorder != null) {
            // Progress restarts at zero for each attempt; the progress tick started by
            // startCountTimeTimer advances recorderProgress and calls upDateRecordProgress.
            this.recorderProgress = 0;
            this.rl_recorder.setVisibility(View.VISIBLE);
            this.upDateRecordProgress();
            this.startCountTimeTimer();
            this.startSpeechEvaluation(this.evaluationContent, "");
        }
    }

    protected void upDateRecordProgress() {
        if (this.donutProgress != null) {
            this.donutProgress.setProgress(this.recorderProgress);
            // A letter advances when progress passes the end of the current slot. For example,
            // with showIndex 0 and progress 1850, 1850 > 900 leads to changeRepeat(2) and a scroll
            // to position 2.
            if (this.recorderProgress > (this.mAdapter.getShowIndex() + 1) * 900) {
                this.mAdapter.changeRepeat(this.recorderProgress / 900);
                this.scrollIndex(this.mRecyclerView, this.recorderProgress / 900, this.syllable.length(), true);
            }
            this.showRecord = true;
        }

        // The final 3000 ms are for reading the whole word, so the letter highlighting switches to
        // the -2 value for the adapter.
        if (this.recorderProgress + 3000 >= this.totalTime && this.showRecord) {
            this.showRecord = false;
            Log.e("aaaa", "字符拼写作答结束，开始3s的整体朗读");
            this.mAdapter.changeRepeat(-2);
        }

        // Reaching totalTime stops the tick timer and ends evaluation, which then delivers the
        // scores to onSuccessSpeechEvaluation.
        if (this.recorderProgress >= this.totalTime) {
            Log.e("aaaa", "作答结束");
            this.destroyCountTimeTimer();
            this.stopSpeechEvaluation(true);
        }

        // Runs on every tick, so the microphone level graphic follows the engine's current volume
        // throughout recording.
        this.audioAnimation((int) ZenrerenSkEgnManager.getInstance(this.getContext()).getVolume());
    }


    /**
     * Result word i belongs to letter bean wordIndex. A score below 63 first found on a letter
     * gives type 0 and the spelling-error tip. When the words outnumber the beans, the next word
     * is the whole-word reading, and a score below 63 there gives type 1 and the pronunciation
     * tip. Type stays 2 when everything passes.
     */
    protected void onSuccessSpeechEvaluation(int what, String utteranceid, LgEvaluateObj json) {
        Log.e("aaaa", "得分：" + what);
        this.spellState = SpellMemoryState.RESULT;
        this.isQuality = true;
        int tipResult = 0;
        int wordIndex = 0;
        int type = 2;

        for (int i = 0; i < json.getResult().getWords().size(); ++i) {
            // Once every bean has a score, only the extra whole-word result is checked, and the
            // loop ends.
            if (wordIndex > this.spellCharacterBeans.size() - 1) {
                Log.e("aaaa", "最后一个单词 ：" + json.getResult().getWords().get(wordIndex).getWord());
                if (this.isQuality && json.getResult().getWords().get(wordIndex).getScores().getOverall() < 63) {
                    this.isQuality = false;
                    tipResult = R.string.klg_pronounce_unstandard;
                    type = 1;
                }
                break;
            }

            // When the bean at position i holds "-", the bean at wordIndex is given 100 and
            // wordIndex moves on without consuming result word i.
            if (this.spellCharacterBeans.get(i).getCharacter().equals("-")) {
                if (wordIndex >= this.spellCharacterBeans.size()) {
                    break;
                }

                this.spellCharacterBeans.get(wordIndex).setScores(100);
                ++wordIndex;
            }

            if (wordIndex >= this.spellCharacterBeans.size()) {
                break;
            }

            this.spellCharacterBeans.get(wordIndex).setScores(json.getResult().getWords().get(i).getScores().getOverall());
            // Only the first failing letter sets the tip and type, because isQuality is already
            // false for later ones.
            if (this.isQuality && this.spellCharacterBeans.get(wordIndex).getScores() < 63) {
                tipResult = R.string.klg_spell_error;
                this.isQuality = false;
                type = 0;
            }
            ++wordIndex;
        }
        this.updateTrainResult(this.isQuality, what);
        Log.e("eee", "errorType:" + type);
        this.mAdapter.setErrorType(type);
        this.mAdapter.setTrainModel(false, true);
        // The panel background shows the outcome: the normal background on success, the yellow one
        // on failure.
        this.rl_spell.setBackgroundResource(this.isQuality ? R.mipmap.klg_icon_articulate_bg : R.mipmap.klg_icon_articulate_yellow_bg);
        this.showSpellTrainResult(tipResult);
        // The second timer drives upDateResultCountTime, which chooses between retry and advance
        // once it completes.
        this.startSecondTimer();
        this.quesResultMuiscPlayer(this.isQuality);
    }

    private void resetSpellTrainStyle() {
        if (this.rl_recorder != null) {
            // Returns the drill to its pre-recording phase and look; it is used for retries, for
            // pausing with counting disabled and when resuming.
            this.spellState = SpellMemoryState.THREESOCOND;
            this.img_pause.setVisibility(View.GONE);
            this.mAdapter.setTrainModel(true, false);
            this.rl_recorder.setVisibility(View.GONE);
            this.rl_result.setVisibility(View.GONE);
            this.rl_spell.setBackgroundResource(R.mipmap.klg_icon_articulate_bg);
            this.donutProgress.setVisibility(View.VISIBLE);
            this.recorderProgress = 0;
            this.donutProgress.setProgress(0.0F);
            this.tv_alert.setText(R.string.klg_start_spell_memory_write_train_alert);
            this.tv_giveUpTrain.setVisibility(View.INVISIBLE);
            this.rl_result.setVisibility(View.GONE);
            this.countTimeView.setVisibility(View.VISIBLE);
            this.img_completeLogo.setVisibility(View.GONE);
            this.countTimeView.setVisibility(View.VISIBLE);
        }
    }

    private void showSpellTrainResult(int tipResult) {
        if (this.rl_recorder != null) {
            this.rl_recorder.setVisibility(View.GONE);
            this.convertView.findViewById(R.id.rl_count_time).setVisibility(View.VISIBLE);
            // The count ring is reset to an empty angle for the post-result countdown.
            this.countTimeView.setAngle(0, 2000);
            // A tipResult of 0 means no letter or whole-word failure was found, so the alert text
            // and the give-up button stay as they were.
            if (tipResult != 0) {
                this.tv_alert.setText(tipResult);
                this.tv_giveUpTrain.setVisibility(View.VISIBLE);
            }

            if (this.isQuality) {
                this.img_completeLogo.setVisibility(View.VISIBLE);
                this.countTimeView.setVisibility(View.GONE);
                // The is_more_enter argument selects which success message is shown.
                if (this.getArguments().getBoolean("is_more_enter")) {
                    this.tv_alert.setText(R.string.klg_result_exit_train_for_spell_fill);
                } else {
                    this.tv_alert.setText(R.string.klg_spell_memory_correct);
                }
            } else {
                this.img_completeLogo.setVisibility(View.GONE);
                this.countTimeView.setVisibility(View.VISIBLE);
            }

        }
    }

    protected void continueTrain() {
        Log.e("aaaa", "continueTrain：" + this.spellState);
        // Resuming during the countdown restarts the countdown. Resuming during recording discards
        // the attempt and plays the drip sound. Resuming on the result screen continues the result
        // timer.
        if (this.spellState == SpellMemoryState.THREESOCOND) {
            this.resetSpellTrainStyle();
            this.enableStartTrain(0);
        } else if (this.spellState == SpellMemoryState.TRAINING) {
            this.resetSpellTrainStyle();
            this.startDripMusic();
        } else {
            this.startSecondTimer();
        }

    }

    protected void pauseCurrentSubTrain(boolean disableCount) {
        // When counting is disabled the drill is reset fully; otherwise the pause icon replaces
        // the progress ring and the count ring is hidden.
        if (disableCount) {
            this.resetSpellTrainStyle();
        } else if (this.img_pause != null) {
            this.img_pause.setVisibility(View.VISIBLE);
            this.donutProgress.setVisibility(View.INVISIBLE);
            this.convertView.findViewById(R.id.rl_count_time).setVisibility(View.GONE);
        }

    }

    protected void upDateResultCountTime(int currentCount, int totalCount) {
        this.countTimeView.setAngle(currentCount, totalCount);
        // This branch runs when the result countdown completes: a failed attempt resets and starts
        // again, while a passed one moves to the next training.
        if (currentCount == totalCount) {
            this.pauseSecondTimer();
            Log.e("aaaa", "暂停。。。。" + this.isQuality);
            if (!this.isQuality) {
                this.resetSpellTrainStyle();
                this.enableStartTrain(0);
            } else {
                this.enterNextTrainModel();
            }
        }

    }

    public void onClick(View v) {
        super.onClick(v);
        // Clicks arriving within 500 ms of the last accepted one are ignored by this method.
        if (System.currentTimeMillis() - this.time >= 500L) {
            this.time = System.currentTimeMillis();
            v.getId();
        }

    }

    public void onPause() {
        super.onPause();
        // Restores the two button labels to their default strings and stops any result sound still
        // playing.
        if (this.tv_enterPhoneticTrain != null) {
            this.tv_trainAgain.setText(R.string.klg_read_again);
            this.tv_enterPhoneticTrain.setText(R.string.klg_enter_phonetic_train);
        }

        this.pauseMeidaPlayer();
    }

    public void onDestroy() {
        super.onDestroy();
        // The player exists only after showData has run.
        if (this.resultMediaManager != null) {
            this.resultMediaManager.release();
        }

    }

    private void audioAnimation(int currentAudio) {
        try {
            ImageView iv_recorder = (ImageView) this.convertView.findViewById(R.id.img_recorder);
            // The recorder image is expected to be a LayerDrawable. The level of layer 1 is set
            // from the volume's dB level, and any failure such as a cast error is printed and
            // ignored.
            LayerDrawable layerDrawable = (LayerDrawable) iv_recorder.getDrawable();
            Drawable drawable = layerDrawable.getDrawable(1);
            drawable.setLevel(KlgTrainUtils.getAudioDBLevel(currentAudio));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void pauseMeidaPlayer() {
        if (this.resultMediaManager != null) {
            this.resultMediaManager.pause();
        }

    }

    protected void quesResultMuiscPlayer(boolean resultMsg) {
        if (this.resultMediaManager != null) {
            try {
                // Picks the correct or error sound from the assets. Playback starts in onPrepare,
                // which is called back because this fragment is passed as the listener.
                AssetFileDescriptor assetFileDescriptor = this.getContext().getAssets().openFd(resultMsg ? "klg_record_correct.mp3" : "klg_record_error.mp3");
                this.resultMediaManager.setUpMedia(assetFileDescriptor, this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void onPrepare() {
        if (this.resultMediaManager != null) {
            this.resultMediaManager.start();
        }

    }

    public void onResumePlay() {
    }

    public void onPausePlay() {
    }

    public void onStopPlay() {
    }

    public void onStartError() {
    }

    public void onSourceError() {
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    public void onComplete() {
    }

    /**
     * Phases checked by continueTrain. THREESOCOND is the initial value and is restored by
     * resetSpellTrainStyle.
     */
    private enum SpellMemoryState {
        THREESOCOND,
        TRAINING,
        RESULT;

        private SpellMemoryState() {
        }
    }
}
