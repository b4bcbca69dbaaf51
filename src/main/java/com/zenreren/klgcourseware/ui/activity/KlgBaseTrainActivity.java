/*
 * Runs the training modules for one knowledge point in sequence. Each module is a fragment in a
 * single container. For each module, the host gates the start behind a one-time operation guide,
 * runs a countdown, plays a short tone, and then tells the fragment to start. The fragments call
 * back into this activity to start and stop speech evaluation, record results and move to the next
 * module. The shared state is the module tag list, the parallel list of result records and the
 * current index. When the last module ends, the host opens the result screen and handles either a
 * retry or an exit.
 */
package com.zenreren.klgcourseware.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.LgEvaluateObj;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.entity.MoreSlideMenuModel;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgConstant;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.ui.fragment.basicTrain.BasicTrainBaseFragment;
import com.zenreren.klgcourseware.ui.fragment.basicTrain.PronunciatioPhraseTrainFragment;
import com.zenreren.klgcourseware.ui.fragment.basicTrain.RepeatTrainFragment;
import com.zenreren.klgcourseware.ui.fragment.basicTrain.SpellMemoryWriteFragment;
import com.zenreren.klgcourseware.ui.fragment.basicTrain.UsageTrainFragment;
import com.zenreren.klgcourseware.ui.fragment.operate.AlertBaseFragment;
import com.zenreren.klgcourseware.ui.fragment.operate.AlertSpellMemoryWriteTrainOperateFragment;
import com.zenreren.klgcourseware.ui.fragment.operate.AlertUsageTrainOperateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练模块的宿主：按顺序显示各训练模块（拼写记忆或短语跟读、读句填空、听音跟读），
 * 负责开始前的倒计时、提示音、语音评测、暂停弹窗、记录各模块结果，全部完成后进入训练结果页。
 */
public class KlgBaseTrainActivity extends AppCompatActivity {
    private static final String TAG = "KlgBaseTrainActivity";
    private static final int REQUEST_RESULT = 201;
    /**
     * 开始前倒计时每一格的时长：12 格即 3 秒
     */
    private static final int COUNT_TIME_STEP = 250;

    /**
     * This bean, articulation and expressList come only from the launch intent and are passed
     * unchanged to every module fragment and to the result screen.
     */
    private KlgCommonBean klgCommonBean;
    private WordArticulation articulation;
    private ArrayList<ExpressPracticeModel> expressList;
    private boolean isScene;
    /**
     * trainTags and trainRecords are always the same length, and the same index refers to the same
     * module in both. startAllTrain rebuilds them together.
     */
    private final List<String> trainTags = new ArrayList<>();
    private final List<MoreSlideMenuModel> trainRecords = new ArrayList<>();
    private int currentTrainIndex;
    /**
     * Set when only one module chosen from the more-modules screen is trained. It is passed to
     * every fragment.
     */
    private boolean isMoreEnter;
    /**
     * Set on every (re)start. Both the elapsed time given to the result screen and the study time
     * returned to the caller are measured from this point.
     */
    private long startTime;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * countTimeRunnable and dripRunnable each hold the single pending countdown or tone callback,
     * or null. Keeping the reference is what lets the pause methods cancel it.
     */
    private Runnable countTimeRunnable;
    private Runnable dripRunnable;
    private ToneGenerator toneGenerator;
    /**
     * Back-press opens the pause dialog only while this is true. Fragments turn it on, and moving
     * to the next module turns it off.
     */
    private boolean enableShowPauseTrainDialog;
    /**
     * While the guide overlay is showing, enableStartTrain refuses to start so the countdown
     * cannot run underneath it.
     */
    private boolean isAlertShowing;
    private TextView tvTrainModule, tvTrainRecord;

    /**
     * Expects a result with KlgConstant.KLG_REQUESTCODE. The express list travels as parcelables;
     * the bean and articulation travel as serializables.
     */
    public static void launch(Activity activity, KlgCommonBean klgCommonBean, WordArticulation articulation, ArrayList<ExpressPracticeModel> expressList, boolean isScene) {
        Intent intent = new Intent(activity, KlgBaseTrainActivity.class);
        intent.putExtra("klgCommonBean", klgCommonBean);
        intent.putExtra("articulation", articulation);
        intent.putParcelableArrayListExtra("expressionList", expressList);
        intent.putExtra("isScene", isScene);
        activity.startActivityForResult(intent, KlgConstant.KLG_REQUESTCODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klg_activity_base_train);
        klgCommonBean = (KlgCommonBean) getIntent().getSerializableExtra("klgCommonBean");
        articulation = (WordArticulation) getIntent().getSerializableExtra("articulation");
        expressList = getIntent().getParcelableArrayListExtra("expressionList");
        isScene = getIntent().getBooleanExtra("isScene", false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // klgCommonBean is dereferenced without a check, so the launcher must always supply it.
        toolbar.setTitle(klgCommonBean.getKlgName());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        tvTrainModule = findViewById(R.id.tv_train_module);
        tvTrainRecord = findViewById(R.id.tv_train_record);
        // The permission request is asynchronous and training starts right away without waiting,
        // so recording can fail until the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        // The evaluation engine is initialised before the first module so that recording calls
        // from fragments can reach it.
        ZenrerenSkEgnManager.getInstance(this).initSkegn(this);
        startAllTrain(null);
    }

    /**
     * 开始训练：trainTag 为空时依次练习全部模块，否则只练习该模块（从"更多训练模块"进入）
     */
    private void startAllTrain(String trainTag) {
        trainTags.clear();
        trainRecords.clear();
        // Any non-empty tag selects single-module mode, and a null or empty tag runs the full
        // sequence.
        isMoreEnter = !TextUtils.isEmpty(trainTag);
        if (isMoreEnter) {
            trainTags.add(trainTag);
        } else {
            // A name that still contains a space after trimming counts as a phrase. For example,
            // "look after" is a phrase, while " apple " trims to "apple" and is not.
            boolean isPhrase = klgCommonBean.getKlgName() != null && klgCommonBean.getKlgName().trim().contains(" ");
            // Spelling-memory training needs syllable data and a single word. Phrases, a missing
            // articulation and the "ESP" type fall back to the phonetic-phrase module.
            if (articulation != null && !isPhrase && !TextUtils.equals("ESP", klgCommonBean.getKlgType())) {
                trainTags.add(BasicTrainBaseFragment.TRAINTAG_SPELL_MEMORY_WRITE);
            } else {
                trainTags.add(BasicTrainBaseFragment.TRAINTAG_PHONETIC_PHRASE);
            }
            // The usage and listen-repeat modules both depend on the example list, so the sequence
            // has either one module or three.
            if (expressList != null && !expressList.isEmpty()) {
                trainTags.add(BasicTrainBaseFragment.TRAINTAG_USAGE);
                trainTags.add(BasicTrainBaseFragment.TRAINTAG_LISTEN_REPEAT);
            }
        }
        for (String tag : trainTags) {
            // Each record starts with pass 0 and score 0 until upDateTrainRecordResult fills it.
            trainRecords.add(new MoreSlideMenuModel(tag, 1));
        }
        startTime = SystemClock.elapsedRealtime();
        currentTrainIndex = 0;
        // Clears the previous run's result line when training is restarted from the result screen.
        tvTrainRecord.setText("");
        showTrainModel();
    }

    private void showTrainModel() {
        // currentTrainIndex must be within trainTags; the callers keep it between 0 and size-1.
        String tag = trainTags.get(currentTrainIndex);
        // The label shows a 1-based position. For example, index 1 of 3 modules is shown as 2 of
        // 3.
        tvTrainModule.setText(getString(R.string.klg_train_module_index, getString(getModuleName(tag)), currentTrainIndex + 1, trainTags.size()));
        // Replace removes the previous module fragment, so findFragmentById always returns the
        // current one. commitAllowingStateLoss lets this commit go through even after the state
        // has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_train_content, createTrainFragment(tag), tag)
                .commitAllowingStateLoss();
    }

    private Fragment createTrainFragment(String tag) {
        // Listen-repeat builds its own arguments from the example list, while every other module
        // shares the bundle built below.
        if (BasicTrainBaseFragment.TRAINTAG_LISTEN_REPEAT.equals(tag)) {
            return RepeatTrainFragment.newInstance(expressList, isMoreEnter);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("klgCommonBean", klgCommonBean);
        bundle.putSerializable(BasicTrainBaseFragment.KEY_SPELL_ARTICULATION, articulation);
        bundle.putBoolean(BasicTrainBaseFragment.KEY_IS_ALERT, false);
        bundle.putBoolean(BasicTrainBaseFragment.KEY_ISMORE_ENTER, isMoreEnter);
        Fragment fragment;
        if (BasicTrainBaseFragment.TRAINTAG_USAGE.equals(tag)) {
            bundle.putParcelableArrayList(BasicTrainBaseFragment.KEY_USAGE_TRAIN, expressList);
            bundle.putBoolean(BasicTrainBaseFragment.KEY_IS_SCENE, isScene);
            // True when usage is the final module, for example in single-module mode, where index
            // 0 equals size-1.
            bundle.putBoolean(BasicTrainBaseFragment.KEY_ISLASTTRAINMODEL, currentTrainIndex == trainTags.size() - 1);
            bundle.putString(BasicTrainBaseFragment.KEY_KLGTYPE, klgCommonBean.getKlgType());
            fragment = new UsageTrainFragment();
        } else if (BasicTrainBaseFragment.TRAINTAG_SPELL_MEMORY_WRITE.equals(tag)) {
            fragment = new SpellMemoryWriteFragment();
        } else {
            fragment = new PronunciatioPhraseTrainFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null when the container is empty or holds a fragment that is not a training
     * fragment. Every caller checks for this.
     */
    private BasicTrainBaseFragment getCurrentTrainFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_train_content);
        return fragment instanceof BasicTrainBaseFragment ? (BasicTrainBaseFragment) fragment : null;
    }

    /**
     * Any unrecognised tag, including the phonetic-phrase tag, maps to the phonetic-phrase name.
     */
    static int getModuleName(String tag) {
        if (BasicTrainBaseFragment.TRAINTAG_SPELL_MEMORY_WRITE.equals(tag)) {
            return R.string.klg_module_spell_memory_write;
        } else if (BasicTrainBaseFragment.TRAINTAG_USAGE.equals(tag)) {
            return R.string.klg_module_read_sentence_fill;
        } else if (BasicTrainBaseFragment.TRAINTAG_LISTEN_REPEAT.equals(tag)) {
            return R.string.klg_module_listen_repeat;
        }
        return R.string.klg_module_phonetic_phase;
    }

    /**
     * Usage, listen-repeat and any other tag all share the same fallback icon.
     */
    static int getModuleIcon(String tag) {
        if (BasicTrainBaseFragment.TRAINTAG_SPELL_MEMORY_WRITE.equals(tag)) {
            return R.mipmap.klg_more_spelldictate;
        } else if (BasicTrainBaseFragment.TRAINTAG_PHONETIC_PHRASE.equals(tag)) {
            return R.mipmap.klg_more_speech_word;
        }
        return R.mipmap.klg_more_speech_step2;
    }

    // ---- called by the train fragments ----

    /**
     * 当前模块能否开始训练。模块第一次出现时先显示操作引导，关闭引导后再开始。
     */
    public boolean enableStartTrain(String trainTag) {
        // A fragment whose tag is not the current module, such as one left over from the previous
        // module, is refused.
        if (isFinishing() || isAlertShowing || !TextUtils.equals(trainTag, trainTags.get(currentTrainIndex))) {
            return false;
        }
        String alertKey = getAlertKey(trainTag);
        SharedPreferences sp = getSharedPreferences(KlgDbConstant.SP_KNOWLEDGE_COURSE, Context.MODE_PRIVATE);
        // The flag is saved before the guide is shown, so each guide appears only once across
        // runs. The caller gets false and waits; the guide's close action calls closeAlertOperate,
        // which restarts the countdown.
        if (alertKey != null && !sp.getBoolean(alertKey, false)) {
            sp.edit().putBoolean(alertKey, true).apply();
            showAlertOperate(trainTag);
            return false;
        }
        return true;
    }

    private String getAlertKey(String trainTag) {
        // The spelling guide needs articulation data. Other modules, such as phonetic phrase and
        // listen-repeat, get no key and start immediately.
        if (BasicTrainBaseFragment.TRAINTAG_SPELL_MEMORY_WRITE.equals(trainTag) && articulation != null) {
            return KlgDbConstant.SP_ALERT_SPELL_MEMORY_WRITE_TRAIN;
        } else if (BasicTrainBaseFragment.TRAINTAG_USAGE.equals(trainTag)) {
            return KlgDbConstant.SP_ALERT_USAGE_TRAIN;
        }
        return null;
    }

    private void showAlertOperate(String trainTag) {
        isAlertShowing = true;
        Bundle bundle = new Bundle();
        AlertBaseFragment alertFragment;
        if (BasicTrainBaseFragment.TRAINTAG_USAGE.equals(trainTag)) {
            bundle.putParcelableArrayList(BasicTrainBaseFragment.KEY_USAGE_TRAIN, expressList);
            alertFragment = new AlertUsageTrainOperateFragment();
        } else {
            bundle.putString("klgName", klgCommonBean.getKlgName());
            bundle.putSerializable(BasicTrainBaseFragment.KEY_SPELL_ARTICULATION, articulation);
            bundle.putBoolean("isOnlyShowSpellAlert", false);
            alertFragment = new AlertSpellMemoryWriteTrainOperateFragment();
        }
        alertFragment.setArguments(bundle);
        // The guide is added on top of the separate alert container instead of replacing the
        // module, so the training fragment stays in place underneath.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_alert_content, alertFragment).commitAllowingStateLoss();
    }

    /**
     * 关闭操作引导，开始当前模块的倒计时
     */
    public void closeAlertOperate(AlertBaseFragment alertFragment) {
        isAlertShowing = false;
        getSupportFragmentManager().beginTransaction().remove(alertFragment).commitAllowingStateLoss();
        if (getCurrentTrainFragment() != null) {
            // isAlertShowing is cleared first; otherwise the restarted countdown would again be
            // refused by enableStartTrain.
            getCurrentTrainFragment().restartCountTimeTrain();
        }
    }

    /**
     * 开始前的倒计时：每 250 毫秒一格，走完 maxCount 格后播放提示音
     */
    public void startTrainCountTime(final int maxCount) {
        // Cancelling any pending countdown and tone first makes sure only one start sequence is
        // running at a time.
        pauseThreeSecondTimer();
        pauseDripMusicPlay();
        countTimeRunnable = new Runnable() {
            // Each runnable keeps its own counter, so a new countdown always starts again from 0.
            private int count;

            @Override
            public void run() {
                BasicTrainBaseFragment fragment = getCurrentTrainFragment();
                // If the module fragment is gone, the chain stops without playing the tone.
                if (fragment == null) {
                    return;
                }
                // Progress is reported for counts 0 through maxCount, which is maxCount+1 calls.
                // For example, maxCount 12 gives 13 updates spread over 12 × 250 = 3000 ms.
                fragment.updateCountTimeProgress(count, maxCount);
                if (count >= maxCount) {
                    countTimeRunnable = null;
                    playDripMusic();
                } else {
                    count++;
                    handler.postDelayed(this, COUNT_TIME_STEP);
                }
            }
        };
        // The first tick runs immediately, with no 250 ms delay.
        handler.post(countTimeRunnable);
    }

    public void pauseThreeSecondTimer() {
        if (countTimeRunnable != null) {
            handler.removeCallbacks(countTimeRunnable);
            countTimeRunnable = null;
        }
    }

    /**
     * 播放提示音，结束后开始当前模块的训练
     */
    public void playDripMusic() {
        pauseDripMusicPlay();
        try {
            if (toneGenerator == null) {
                // The generator is created lazily and reused across modules. Volume 80 is on
                // ToneGenerator's 0–100 scale.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        } catch (RuntimeException e) {
            Log.e(TAG, "drip tone: " + e.getMessage());
        }
        dripRunnable = () -> {
            dripRunnable = null;
            BasicTrainBaseFragment fragment = getCurrentTrainFragment();
            if (fragment != null) {
                fragment.startSubModeTrain();
            }
        };
        // The 300 ms delay lets the 200 ms beep finish before the fragment starts, which keeps the
        // tone out of the recording.
        handler.postDelayed(dripRunnable, 300);
    }

    public void pauseDripMusicPlay() {
        if (dripRunnable != null) {
            handler.removeCallbacks(dripRunnable);
            dripRunnable = null;
        }
    }

    public void startSpeechEvaluationEngine(String content, String resUuid) {
        // Only the end and error callbacks do anything. Results go to whichever fragment is
        // current when the callback arrives.
        ZenrerenSkEgnManager.getInstance(this).startRecord(content, resUuid, new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
            @Override
            public void onRecording(int volume, int index) {
            }

            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordEnd(int score, String file, LgEvaluateObj resultObj) {
                BasicTrainBaseFragment fragment = getCurrentTrainFragment();
                if (fragment != null && !isFinishing()) {
                    fragment.speechEvaluationSuccess(score, file, resultObj);
                }
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onRecordError(String ex) {
                Log.e(TAG, "onRecordError: " + ex);
                Toast.makeText(KlgBaseTrainActivity.this, R.string.klg_evaluation_error, Toast.LENGTH_SHORT).show();
                BasicTrainBaseFragment fragment = getCurrentTrainFragment();
                if (fragment != null && !isFinishing()) {
                    // On an engine error the module is paused and its countdown restarted, so the
                    // user retries the same step.
                    fragment.pauseTrainStudy(true);
                    fragment.restartCountTimeTrain();
                }
            }
        });
    }

    public void stopSpeechEvaluationEngine(boolean isSuccess) {
        ZenrerenSkEgnManager.getInstance(this).stopRecord(isSuccess);
    }

    /**
     * 发音训练的结果：没有单独的结果页，直接进入下一个训练模块
     */
    public void enterPronounceTrainResultActivity(int position, List<String> results, String resultKey) {
        startNextTrainModel();
    }

    public void changeEnableShowPauseTrainDialogState(boolean enableShowPauseTrainDialog) {
        this.enableShowPauseTrainDialog = enableShowPauseTrainDialog;
    }

    /**
     * 记录当前模块的结果
     */
    public void upDateTrainRecordResult(boolean isPassed, float score) {
        // Writes to the record at the current index, so it must be called before
        // startNextTrainModel advances.
        MoreSlideMenuModel record = trainRecords.get(currentTrainIndex);
        record.setIsPass(isPassed ? 1 : 0);
        record.setScore(score);
        String text = getString(getModuleName(record.getTrainTag())) + "  "
                + getString(isPassed ? R.string.klg_module_passed : R.string.klg_module_unpassed, Math.round(score));
        tvTrainRecord.setText(text);
        Log.i(TAG, text);
    }

    /**
     * 进入下一个训练模块，全部完成后进入训练结果页
     */
    public void startNextTrainModel() {
        // All pending timers and the recording are stopped so nothing from the finished module
        // fires into the next one.
        pauseThreeSecondTimer();
        pauseDripMusicPlay();
        stopSpeechEvaluationEngine(false);
        // Pause is turned off until the next module's fragment turns it back on.
        enableShowPauseTrainDialog = false;
        if (currentTrainIndex < trainTags.size() - 1) {
            currentTrainIndex++;
            showTrainModel();
        } else {
            // Elapsed time is truncated to whole seconds. For example, 95,400 ms becomes 95.
            int trainTime = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            TrainResultActivity.launch(this, klgCommonBean, articulation, expressList, trainRecords, trainTime);
        }
    }

    @Override
    public void onBackPressed() {
        BasicTrainBaseFragment fragment = getCurrentTrainFragment();
        // Outside active training (for example during the countdown or guide, or when there is no
        // module), back works normally.
        if (!enableShowPauseTrainDialog || fragment == null) {
            super.onBackPressed();
            return;
        }
        // 暂停训练，询问继续还是退出
        pauseThreeSecondTimer();
        pauseDripMusicPlay();
        stopSpeechEvaluationEngine(false);
        fragment.pauseTrainStudy(false);
        // The dialog cannot be dismissed by tapping outside or pressing back, so the training
        // stays paused until the user picks continue or exit.
        new AlertDialog.Builder(this)
                .setTitle(R.string.klg_pause_train_title)
                .setCancelable(false)
                .setPositiveButton(R.string.klg_continue_train, (dialog, which) -> {
                    if (getCurrentTrainFragment() != null) {
                        getCurrentTrainFragment().resumeTrainStudy();
                    }
                })
                .setNegativeButton(R.string.klg_exit_train, (dialog, which) -> finish())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the result screen's request code are handled here.
        if (requestCode != REQUEST_RESULT) {
            return;
        }
        // Code 200 restarts training. A missing intent or missing tag restarts every module, and a
        // tag restarts only that module.
        if (resultCode == 200) {
            // 再练一次：全部模块，或"更多训练模块"中选中的模块
            startAllTrain(data == null ? null : data.getStringExtra(KlgMoreActivity.KEY_TRAIN_TAG));
        } else {
            Intent intent = new Intent();
            // Study time is counted from the latest restart, not from when the activity opened.
            intent.putExtra(KlgConstant.KEY_KLG_STUDYTIME, (int) ((SystemClock.elapsedRealtime() - startTime) / 1000));
            // 400 is mapped to KLG_RESULTCODE, and every other code to RESULT_CANCELED, each with
            // the study time attached.
            setResult(resultCode == 400 ? KlgConstant.KLG_RESULTCODE : RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending countdown and tone callback, so none of them can
        // reach a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        ZenrerenSkEgnManager.getInstance(this).stopRecord(false);
        if (toneGenerator != null) {
            toneGenerator.release();
        }
    }
}
