/*
 * Runs one phrase-pronunciation drill: it splits the phrase into word units, records the learner
 * reading it aloud while each unit is highlighted in turn, scores the recording, and then either
 * finishes or plays the standard pronunciation and asks for a repeat. Control moves through
 * trainState. A start countdown begins after the first layout pass and leads to startTrain.
 * Recording progress ticks end the evaluation when totalTime is reached, onSuccessSpeechEvaluation
 * grades the words, and the result countdown callbacks pick the next step. A failed first reading
 * plays the reference audio, waits three seconds and records again, while a failed repeat resets
 * the whole drill. Two players are kept, one for the reference voice and one for the correct or
 * error sound, and both are paused on pause and released on destroy.
 */
package com.zenreren.klgcourseware.ui.fragment.basicTrain;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.bean.SpellCharacterBean;
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager;
import com.zenreren.klgcourseware.manager.KlgMediaManager;
import com.zenreren.klgcourseware.ui.adapter.PronunciatioPhraseAdapter;
import com.zenreren.klgcourseware.ui.widget.CountTimeView;
import com.zenreren.klgcourseware.utils.KlgBitmapUtils;
import com.zenreren.klgcourseware.utils.KlgToolUtils;
import com.zenreren.klgcourseware.utils.KlgTrainUtils;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.LgEvaluateObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Startup, timer ticks and evaluation results arrive as overridden callbacks from
 * BasicTrainBaseFragment. Each callback reads and advances trainState, so which branch runs
 * depends on the state the previous step left behind.
 */
public class PronunciatioPhraseTrainFragment extends BasicTrainBaseFragment implements KlgMediaManager.OnPlayListener {
    private static final String TAG = "PronunciatioPhrase";
    /**
     * Starts at THREESECOND. resetTrainStyle puts it back there, and continueTrain reads it to
     * decide how to resume after a pause.
     */
    PronunciatioPhraseTrainState trainState = PronunciatioPhraseTrainState.THREESECOND;
    private WordArticulation wordArticulation;
    private CountTimeView countTimeView;
    private RelativeLayout rl_countTime, rl_recorder, rl_spell, rl_soundWare;
    private PronunciatioPhraseAdapter mAdapter;
    private ImageView img_completeLogo, img_pause;
    private DonutProgress donutProgress;
    private List<SpellCharacterBean> spellCharacterBeanList;
    /**
     * Recording length in milliseconds, summed in spliteData as 2000 per word unit. It is also the
     * donut progress maximum and the point at which upDateRecordProgress stops the evaluation.
     */
    private int totalTime;
    private final int splitTime = 2000;//单个单位的时长
    private TextView tv_readTime, tv_giveUp, tv_alert;
    private KlgMediaManager repeatMediaManager; //标准发音播放
    private KlgLocalMediaManager resultMediaManager; //作答结束音乐
    private RecyclerView recyclerView;
    private KlgCommonBean commonBean;
    /**
     * Set by onSuccessSpeechEvaluation and read later, when the result countdown ends, to choose
     * between moving on and restarting.
     */
    private boolean isQuality;//是否是优质

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_pronunciatio_phrase_train;
    }

    @Override
    protected void initView(View view) {
        // Both arguments are read before the null check. A null commonBean shows the empty layout
        // and leaves every view field null, which is what the null guards in the other methods
        // test for.
        commonBean= (KlgCommonBean) getArguments().getSerializable("klgCommonBean");
        wordArticulation=(WordArticulation) getArguments().getSerializable("spellArticulation");
        currentTrainTag= "phonetic_phase";
        if(commonBean ==null){
            showEmptyLayout();
        }else {
            initData(view);
            spliteData();
            resetTrainStyle();
            // The start countdown waits for the first layout pass so the recycler view has sized
            // its word items. The listener removes itself, so the start fires once.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (recyclerView != null) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        enableStartTrain(0);
                    }
                }
            });
        }
    }
    /***
     * 初始化相关的视图和数据
     * @param view
     */
    private void initData(View view) {
        // The stub is found only before its first inflate, so the lookups and player setup below
        // run a single time. If the stub is never found, the view fields stay null.
        ViewStub viewStubDataView = view.findViewById(R.id.viewstub_main_data);
        if (viewStubDataView != null) {
            viewStubDataView.inflate();
            resultMediaManager=new KlgLocalMediaManager();
            repeatMediaManager = new KlgMediaManager(getContext());
            // The reference voice is loaded here with this fragment as listener, but it is only
            // played later, by showMediaPlayStyle.
            repeatMediaManager.setUpMedia(commonBean.getUs_voice(), this);
            rl_countTime = view.findViewById(R.id.rl_count_time);
            countTimeView = view.findViewById(R.id.counttime_view);
            img_completeLogo = view.findViewById(R.id.img_complete_logo);
            tv_alert = view.findViewById(R.id.tv_spell_memory_write_alert);
            tv_readTime = view.findViewById(R.id.tv_read_player_time);
            tv_giveUp = view.findViewById(R.id.tv_pass_train);
            view.findViewById(R.id.tv_pass_train).setOnClickListener(this);
            rl_recorder = view.findViewById(R.id.rl_recorder);
            rl_spell = view.findViewById(R.id.rl_spell);
            if(KlgToolUtils.isPad(getContext())){
                int padding=KlgToolUtils.dip2px(getContext(),20);
                rl_spell.setPadding(padding,0,padding,0);
            }
            rl_soundWare = view.findViewById(R.id.rl_sound_wave);
            recyclerView = view.findViewById(R.id.recycler_view_spell);
            img_pause = view.findViewById(R.id.img_pause);
            donutProgress = view.findViewById(R.id.donut_progress);
            TextView tv_us_phonetic = view.findViewById(R.id.tv_us_phonetic);
            TextView tv_meaning = view.findViewById(R.id.tv_meaning);
            tv_us_phonetic.setText(commonBean.getUs_phonetic());
            tv_meaning.setText(commonBean.getExplain());
            tv_us_phonetic.setVisibility(TextUtils.isEmpty(commonBean.getUs_phonetic())?View.GONE:View.VISIBLE);
            ImageView img_picture = view.findViewById(R.id.img_picture);
            // The picture is shown only for ESP items that have a classicSen path. That path is
            // appended to the media URL to form the image address.
            if(TextUtils.equals("ESP", commonBean.getKlgType()) && !TextUtils.isEmpty(commonBean.getClassicSen())){
                Glide.with(getContext()).asBitmap().load(KlgDbConstant.mediaUrl + commonBean.getClassicSen()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int width=bitmap.getWidth();
                        int height=bitmap.getHeight();
                        // Scales to a fixed width of 240dp (360dp on a pad) and keeps the aspect
                        // ratio. For example, an 800x600 bitmap with a target width of 480px gets
                        // a height of 600*480/800 = 360px.
                        int multiplePx= KlgToolUtils.dip2px(getContext(),KlgToolUtils.isPad(getContext())?360:240);
                        int multiple=height*multiplePx/width;
                        // The lowercase text after the last dot chooses the scaler. A path without
                        // a dot yields the whole string, so it goes through zoomImage.
                        String imgType=commonBean.getClassicSen().substring(commonBean.getClassicSen().lastIndexOf(".")+1).toLowerCase();
                        if(TextUtils.equals(imgType,"png")){
                            Bitmap newBitmap=Bitmap.createScaledBitmap(bitmap,multiplePx,multiple, true);
                            img_picture.setImageBitmap(newBitmap);
                        }else {
                            img_picture.setImageBitmap(KlgBitmapUtils.zoomImage(bitmap,multiplePx,multiple));
                        }
                    }
                });
            }else {
                img_picture.setVisibility(View.GONE);
            }
            ImageView img_track01 = view.findViewById(R.id.img_track01);
            ImageView img_track02 = view.findViewById(R.id.img_track02);
            ImageView img_track03 = view.findViewById(R.id.img_track03);
            ImageView img_track04 = view.findViewById(R.id.img_track04);
            // Passing true starts each track's frame animation; volumeAnimationControl skips any
            // track that is not visible.
            volumeAnimationControl(img_track01,true);
            volumeAnimationControl(img_track02,true);
            volumeAnimationControl(img_track03,true);
            volumeAnimationControl(img_track04,true);
            view.findViewById(R.id.img_alert).setVisibility(getArguments().getBoolean("is_alert")?View.VISIBLE:View.GONE);
        }

    }
    /***
     * 拆分词组为单个单词
     */
    private void spliteData(){
        String phonetic;
        // startTrain picks the evaluation text by the same rule, so the units built here line up
        // by index with the scored words.
        if(wordArticulation ==null){
            phonetic= commonBean.getKlgName();
        }else {
            // Prefers the syllable text and falls back to klgName when it is empty. An empty
            // result leaves the list empty and sets an empty adapter.
            phonetic=TextUtils.isEmpty(wordArticulation.getSyllable())? wordArticulation.getKlgName(): wordArticulation.getSyllable();
        }
        SpellCharacterBean spellCharacterBean=null;
        spellCharacterBeanList=new ArrayList<>();
        if(TextUtils.isEmpty(phonetic)){
            mAdapter=new PronunciatioPhraseAdapter(getContext(),spellCharacterBeanList,"");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
            recyclerView.setAdapter(mAdapter);
            return;
        }
        // Splits on a space, comma or slash, each one a separator, so "take care/off" gives the
        // units take, care and off.
        String[] words=phonetic.split("[ ,/]");
        String currentWord="";
        for (int i = 0; i < words.length; i++) {
            // Ellipsis tokens make no unit of their own. Each is attached to the preceding unit as
            // its special character, and it is dropped if no unit precedes it.
            if(TextUtils.equals("(...)",words[i])||TextUtils.equals("...",words[i])){
                if(spellCharacterBean!=null){
                    spellCharacterBean.setSpecialChar(words[i]);
                    spellCharacterBean.setHasSpecialChar(true);
                }
            }else {
                spellCharacterBean=new SpellCharacterBean();
                spellCharacterBean.setCharacter(words[i]);
                // A unit is marked with a point when the original text joins it to the previous
                // unit with a slash. In "take care/off" the text contains "care/off", so off gets
                // the mark and care does not.
                if(!TextUtils.isEmpty(currentWord)&& phonetic.indexOf(currentWord+"/"+words[i])!=-1){
                    spellCharacterBean.setHasPoint(true);
                }
                spellCharacterBeanList.add(spellCharacterBean);
                // Each real unit adds 2000ms, so three units allow 6000ms of recording.
                totalTime=totalTime+splitTime;
                currentWord=words[i];
            }
        }
        // A single unit would get only 2000ms, so it is lengthened by half a unit to 3000ms.
        if(totalTime==splitTime){
            totalTime=totalTime+splitTime/2;
        }
        mAdapter=new PronunciatioPhraseAdapter(getContext(),spellCharacterBeanList,phonetic);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Returns the drill to its pre-start look: state THREESECOND, recorder hidden, progress
     * cleared with the current totalTime as max, countdown text at 3, give-up button hidden and
     * word list scrolled to the start. It returns early when the views were never bound.
     */
    private void resetTrainStyle() {
        if(rl_recorder ==null){
            return;
        }
        trainState = PronunciatioPhraseTrainState.THREESECOND;
        rl_recorder.setVisibility(View.GONE);
        img_pause.setVisibility(View.GONE);
        rl_spell.setBackgroundResource(R.mipmap.klg_icon_articulate_bg);
        rl_soundWare.setVisibility(View.GONE);
        donutProgress.setVisibility(View.VISIBLE);
        donutProgress.setProgress(0);
        donutProgress.setMax(totalTime);
        recorderProgress = 0;
        tv_alert.setText(R.string.klg_start_phonetic_train_alert);
        showReadTimeStyle(3);
        countTimeView.setVisibility(View.VISIBLE);
        img_completeLogo.setVisibility(View.GONE);
        countTimeView.setVisibility(View.VISIBLE);
        mAdapter.setTrainModel(true,false);
        convertView.findViewById(R.id.tv_pass_train).setVisibility(View.INVISIBLE);
        scrollIndex(recyclerView,0, spellCharacterBeanList.size(),false);
    }

    @Override
    protected void startTrain() {
        Log.e("PronunciatioPhrase","onTrainStart");
        if(rl_recorder ==null){
            return;
        }
        // A repeat after the reference audio keeps REPEATRECORDING, so
        // showPronuncePhraseTrainResult later treats the result as final instead of as a first
        // reading.
        if(trainState != PronunciatioPhraseTrainState.REPEATRECORDING){
            trainState = PronunciatioPhraseTrainState.READINGRECORDING;
        }
        recorderProgress = 0;
        rl_recorder.setVisibility(View.VISIBLE);
        donutProgress.setVisibility(View.VISIBLE);
        upDateRecordProgress();
        startCountTimeTimer();
        if(wordArticulation ==null){
            startSpeechEvaluation(commonBean.getKlgName(),"");
        }else {
            startSpeechEvaluation(TextUtils.isEmpty(wordArticulation.getSyllable())? wordArticulation.getKlgName(): wordArticulation.getSyllable(),"");
        }
    }

    @Override
    protected void onSuccessSpeechEvaluation(int code, String speechResultMessage,LgEvaluateObj lgEvaluateObj) {
        // The phrase passes only when every scored word that maps to a unit reaches 63. Result
        // words beyond the unit list are ignored, and units without a result word keep whatever
        // score they had.
        isQuality=true;
        for (int i = 0; i < lgEvaluateObj.getResult().getWords().size(); i++) {
            if(i<spellCharacterBeanList.size()){
                spellCharacterBeanList.get(i).setScores(lgEvaluateObj.getResult().getWords().get(i).getScores().getOverall());
                if(spellCharacterBeanList.get(i).getScores()<63){
                    isQuality=false;
                }
            }
        }
        // On a pass, any unit still below 63, such as one without a matching result word, is
        // raised to 63 so no unit shows as failing.
        if(isQuality){
            for (SpellCharacterBean spellCharacterBean:spellCharacterBeanList){
                if(spellCharacterBean.getScores()<63){
                    spellCharacterBean.setScores(63);
                }
            }
        }
        // The evaluation code, not a word score, is what reaches updateTrainResult as the score.
        showPronuncePhraseTrainResult(isQuality,code);
    }
    @Override
    protected void pauseCurrentSubTrain(boolean isReset) {
        Log.e("aaaa","终止当前的训练:"+isReset);
        if(repeatMediaManager!=null){
            repeatMediaManager.pause();
        }
        pauseMeidaPlayer();
        // With isReset the drill goes back to its start state. Otherwise the recorder, progress
        // and countdown views are only hidden and trainState is kept, so continueTrain can resume
        // from it.
        if(isReset){
            resetTrainStyle();
        }else {
            if(rl_recorder !=null){
                rl_recorder.setVisibility(View.GONE);
                img_pause.setVisibility(View.GONE);
                donutProgress.setVisibility(View.INVISIBLE);
                rl_soundWare.setVisibility(View.GONE);
                rl_countTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void upDateSecondCountTime() {
        // When the three-second wait after the reference audio reaches zero, the state moves to
        // REPEATRECORDING before the drip sound. The next recording is therefore handled as the
        // repeat attempt.
        if (secondCountTime == 0) {
            pauseSecondTimer();
            if (rl_soundWare != null) {
                rl_soundWare.setVisibility(View.GONE);
                trainState =PronunciatioPhraseTrainState.REPEATRECORDING;
                startDripMusic();
            }
        } else {
            showReadTimeStyle(secondCountTime);
        }
    }

    //作答结束2s
    @Override
    protected void upDateResultCountTime(int secondCount, int fullTime) {
       Log.e("aaaaa","PronunciatioPhrase作答评阅结束2s倒计时");
        if (countTimeView == null) {
            return;
        }
        // In MUSICPLAYING the countdown belongs to the wait after the reference audio, so result
        // handling is skipped here.
        if(trainState== PronunciatioPhraseTrainState.MUSICPLAYING){
            return;
        }
        countTimeView.setAngle(secondCount, fullTime);
        rl_countTime.setVisibility(secondCount >= fullTime?View.GONE:View.VISIBLE);
        // At the end of the result countdown, a failed first reading goes on to the reference
        // audio. A final result either enters the next train model when isQuality is set, or
        // resets and restarts the drill.
        if (secondCount == fullTime) {
            pauseSecondTimer();
            Log.e("aaaaaa","trainState:"+trainState);
            if (trainState ==PronunciatioPhraseTrainState.READINGRESULT) {
                showMediaPlayStyle();
            } else if (trainState ==PronunciatioPhraseTrainState.REPEATRESULT) {
                if(isQuality){
                    enterNextTrainModel();
                }else {
                    resetTrainStyle();
                    enableStartTrain(0);
                }
            }
        }
    }
    //显示发音对错
    private void showPronuncePhraseTrainResult(boolean isSuccess, int score) {
        if (rl_recorder == null) {
            return;
        }
        rl_recorder.setVisibility(View.GONE);
        rl_countTime.setVisibility(View.VISIBLE);
        // Sets the countdown ring to empty for a 2000ms full time before startSecondTimer runs it.
        countTimeView.setAngle(0, 2000);
        mAdapter.setTrainModel(false,true);
        tv_alert.setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.tv_pass_train).setVisibility(View.VISIBLE);
        // The correct or error sound starts as soon as its asset is prepared, while the views
        // below switch to the result look.
        quesResultMuiscPlayer(isSuccess);
        // Only the first reading can go to READINGRESULT. A successful first reading and any
        // repeat both go to REPEATRESULT, which ends the drill when the countdown finishes.
        if (trainState == PronunciatioPhraseTrainState.READINGRECORDING) {
            Log.e("aaaa","朗读结束");
            if (isSuccess) {
                trainState =PronunciatioPhraseTrainState.REPEATRESULT;
                // When the fragment was entered with is_more_enter, a first-reading pass shows a
                // different message and hides the give-up button.
                if(getArguments().getBoolean("is_more_enter")){
                    tv_alert.setText(R.string.klg_result_exit_train_for_pronounce);
                    tv_giveUp.setVisibility(View.GONE);
                }else {
                    tv_alert.setText(R.string.klg_result_pronounce_phrase_reading_correct);
                }
                countTimeView.setVisibility(View.GONE);
                img_completeLogo.setVisibility(View.VISIBLE);
                tv_giveUp.setText(R.string.klg_train_again);
            } else {
                trainState =PronunciatioPhraseTrainState.READINGRESULT;
                tv_alert.setText(R.string.klg_result_pronounce_reading_error);
                tv_giveUp.setText(R.string.klg_pass_train);
                rl_spell.setBackgroundResource(R.mipmap.klg_icon_articulate_yellow_bg);
            }
        } else {
            trainState =PronunciatioPhraseTrainState.REPEATRESULT;
            if (isSuccess) {
                countTimeView.setVisibility(View.GONE);
                img_completeLogo.setVisibility(View.VISIBLE);
                if(getArguments().getBoolean("is_more_enter")){
                    tv_alert.setText(R.string.klg_result_exit_train_for_pronounce);
                }else {
                    tv_alert.setText(R.string.klg_result_pronounce_phrase_reading_correct);
                }
                tv_giveUp.setText(R.string.klg_train_again);
            } else {
                tv_alert.setText(R.string.klg_result_pronounce_reading_error);
                tv_giveUp.setText(R.string.klg_pass_train);
                rl_spell.setBackgroundResource(R.mipmap.klg_icon_articulate_yellow_bg);
            }
        }
        updateTrainResult(isSuccess, score);
        startSecondTimer();
    }
    /**
     * Replays the standard pronunciation from its start after resetting the views. It then runs a
     * three-second wait (secondCountTime 3, trainCountTime 3000ms) that upDateSecondCountTime
     * turns into the repeat recording at zero.
     */
    private void showMediaPlayStyle() {
        resetTrainStyle();
        rl_soundWare.setVisibility(View.VISIBLE);
        // This must come after resetTrainStyle, which sets the state back to THREESECOND.
        trainState =PronunciatioPhraseTrainState.MUSICPLAYING;
        secondCountTime = 3;
        trainCountTime = 3000;
        if(repeatMediaManager!=null){
            repeatMediaManager.seekTo(0);
            repeatMediaManager.start();
        }
        startSecondTimer();
    }
    /*显示对应的倒计时时间的样式*/
    private void showReadTimeStyle(int count) {
        if (tv_readTime != null) {
            String time = String.format(getString(R.string.klg_repeat_time_count), count);
            SpannableString spannableString = new SpannableString(time);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.klg_high_list_color));
            // Colors only the character at index 2 of the formatted text. A format string whose
            // count falls elsewhere would highlight a different character.
            spannableString.setSpan(span, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_readTime.setText(spannableString);
        }
    }
    @Override
    protected void continueTrain() {
        if(rl_recorder==null){
            return;
        }
        rl_recorder.setVisibility(View.GONE);
        img_pause.setVisibility(View.GONE);
        // Resumes by state. THREESECOND restarts the start countdown, the two recording states
        // show the progress and replay the drip sound, the result states restart the result
        // countdown, and MUSICPLAYING replays the reference audio from the beginning.
        switch (trainState){
            case THREESECOND:
                resetTrainStyle();
                enableStartTrain(0);
                break;
            case READINGRECORDING:
                donutProgress.setVisibility(View.VISIBLE);
                mAdapter.setTrainModel(true,false);
                startDripMusic();
                break;
            case READINGRESULT:
                startSecondTimer();
                break;
            case MUSICPLAYING:
                showMediaPlayStyle();
                break;
            case REPEATRECORDING:
                donutProgress.setVisibility(View.VISIBLE);
                mAdapter.setTrainModel(true,false);
                startDripMusic();
                break;
            case REPEATRESULT:
                startSecondTimer();
                break;
        }
    }
    @Override
    protected void resetPronounceTrain() {
        Log.e("aaaa","进到词组的重新训练了。。。。");
        resetTrainStyle();
    }
    @Override
    public void onPause() {
        super.onPause();
        if(repeatMediaManager!=null){
            repeatMediaManager.pause();
        }
        pauseMeidaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released here; onPause only pauses them.
        if(repeatMediaManager!=null){
            repeatMediaManager.release();
        }
        if(resultMediaManager!=null){
            resultMediaManager.release();
        }
    }
    /**
     * The reference voice's player callbacks are left empty; playback is started directly by
     * showMediaPlayStyle.
     */
    @Override
    public void onPrepare() {
    }

    @Override
    public void onSourceError() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void onResumePlay() {

    }

    @Override
    public void onStartError() {

    }

    @Override
    public void onStopPlay() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    protected void updateCountTime(int secondCount, int fullTime) {
        Log.e("aaaa","发音训练321:"+secondCount+"...."+fullTime);
        if(convertView==null){
            return;
        }
        // The countdown ring disappears when secondCount reaches fullTime, for example at 3 of 3.
        rl_countTime.setVisibility(secondCount ==fullTime?View.GONE:View.VISIBLE);
        countTimeView.setAngle(secondCount, fullTime);
    }

    @Override
    protected void upDateRecordProgress() {
        if (donutProgress != null) {
            donutProgress.setProgress(recorderProgress);
            // The highlighted unit moves on once progress passes the end of the shown unit's
            // 2000ms slot. With showIndex 0, a progress of 2100ms selects unit 2100/2000 = 1, and
            // the list scrolls toward it.
            if(recorderProgress>(mAdapter.getShowIndex()+1)*splitTime){
                mAdapter.changeRepeat(recorderProgress/splitTime);
                scrollIndex(recyclerView, recorderProgress/splitTime, spellCharacterBeanList.size(), true);
            }
        }
        // Reaching totalTime stops the progress timer and ends the speech evaluation.
        if (recorderProgress >=totalTime) {
            Log.e("aaaa","作答结束");
            destroyCountTimeTimer();
            stopSpeechEvaluation(true);
        }
        // Each progress tick also refreshes the microphone icon's level from the current input
        // volume.
        audioAnimation();
    }

    @Override
    protected void scrollIndex(RecyclerView recyclerView, int firstPostion, int lastPosition, boolean isSmooth) {
        if(isSmooth){
            // Smooth scrolling targets firstPostion+2 when lastPosition is at most two past
            // firstPostion, and firstPostion itself otherwise; with 6 units and firstPostion 1 the
            // target is 1. The non-smooth path always goes back to the first item, whatever
            // firstPostion is.
            int offset=lastPosition-firstPostion<=2?firstPostion+2:firstPostion;
            recyclerView.smoothScrollToPosition(offset);
        }else {
            recyclerView.scrollToPosition(0);
        }
    }

    //控制音量动画的播放与停止
    protected void volumeAnimationControl(ImageView imageView, boolean isRelease) {
        // Missing or invisible images are left untouched. The image's drawable must be an
        // AnimationDrawable, or the cast throws.
        if(imageView==null|| imageView.getVisibility()!=View.VISIBLE){
            return;
        }
        if(isRelease){
            imageView.setBackground(null);
            AnimationDrawable animationDrawable= (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }else {
            // Stopping puts a fixed background behind the image and rewinds the animation to its
            // first frame.
            imageView.setBackgroundResource(R.drawable.klg_volume_cyan_3);
            AnimationDrawable animationDrawable= (AnimationDrawable) imageView.getDrawable();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

    }
    /***
     * 根据录音音量更新录音图标的级别
     */
    private void audioAnimation() {
        // The volume comes from the shared evaluation engine. Layer 1 of the recorder icon's
        // LayerDrawable gets its level from KlgTrainUtils.getAudioDBLevel, and any failure, such
        // as a different drawable type, is only logged.
        float volume = ZenrerenSkEgnManager.getInstance(getContext()).getVolume();
        try {
            ImageView imageView = convertView.findViewById(R.id.img_recorder);
            if(imageView==null){
                return;
            }
            LayerDrawable bgDrawable = (LayerDrawable) imageView.getDrawable();
            Drawable drawable = bgDrawable.getDrawable(1);
            drawable.setLevel(KlgTrainUtils.getAudioDBLevel((int) volume));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseMeidaPlayer(){
        if(resultMediaManager!=null){
            resultMediaManager.pause();
        }
    }
    @Override
    protected void quesResultMuiscPlayer(boolean quesResult) {
        if(resultMediaManager==null){
            return;
        }
        // Each call loads a new asset into the same result player. An asset that cannot be opened
        // is only logged, and no sound plays.
        try {
            AssetFileDescriptor afd;
            if (quesResult) {
                afd = getContext().getAssets().openFd("klg_record_correct.mp3");
            } else {
                afd = getContext().getAssets().openFd("klg_record_error.mp3");
            }
            resultMediaManager.setUpMedia(afd, new KlgLocalMediaManager.OnPlayListener() {

                @Override
                public void onPausePlay() {

                }

                @Override
                public void onResumePlay() {

                }

                @Override
                public void onStopPlay() {

                }

                @Override
                public void onComplete() {


                }


                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void onStartError() {

                }

                @Override
                public void onPrepare() {
                    // Playback starts once the asset is prepared, so callers never need a separate
                    // start call.
                    if (resultMediaManager!= null) {
                        resultMediaManager.start();
                    }
                }

                @Override
                public void onSourceError() {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Six states, in drill order: start countdown, first recording, first-reading result,
     * reference audio playing, repeat recording and final result.
     */
    enum PronunciatioPhraseTrainState {
        THREESECOND, READINGRECORDING, READINGRESULT, MUSICPLAYING, REPEATRECORDING, REPEATRESULT
    }

}
