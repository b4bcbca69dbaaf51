/*
 * Runs a paged set of usage questions, one sub-fragment per ExpressPracticeModel, and forwards the
 * base class's training events to the sub-fragment at currentUsageIndex. Those events are
 * recording start, evaluation results, countdown and media-progress ticks. initView reads the
 * model list from the arguments, and initData builds the pages with their own bundles and listens
 * for page changes. Selecting a page first pauses every timer, player and the outgoing
 * sub-fragment, then either continues or starts a countdown. The demonstration player chains one
 * sentence clip after another. After the last question, startNextUsageQuesTrain averages the
 * sub-scores and moves to the next training module.
 */
package com.zenreren.klgcourseware.ui.fragment.basicTrain;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.entity.WordPracticeModel;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager;
import com.zenreren.klgcourseware.manager.KlgMediaManager;
import com.zenreren.klgcourseware.ui.adapter.ViewPagerFragmentAdapter;
import com.zenreren.klgcourseware.ui.fragment.usage.SceneFragment;
import com.zenreren.klgcourseware.ui.fragment.usage.SentenceFragment;
import com.zenreren.klgcourseware.ui.fragment.usage.UsageSubBaseFragment;
import com.zenreren.klgcourseware.ui.widget.NoScrollViewPager;
import com.ralrato.entity.LgEvaluateObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own page-change listener and also the play listener for the result sound set
 * up in quesResultMuiscPlayer.
 */
public class UsageTrainFragment extends BasicTrainBaseFragment implements ViewPager.OnPageChangeListener, KlgLocalMediaManager.OnPlayListener {
    private static final String TAG = "UsageTrainFragment";
    private List<ExpressPracticeModel> expressPracticeModelList;
    private NoScrollViewPager viewPager;
    private TextView tv_quesIndex,tv_quesTotal;
    /**
     * Indexes both expressPracticeModelList and usageSubBaseFragmentList; it starts at 0 and only
     * onPageSelected changes it.
     */
    private int currentUsageIndex;
    private List<UsageSubBaseFragment>usageSubBaseFragmentList;
    protected boolean isAutoStudy = true;
    private KlgLocalMediaManager resultMediaManager;//案循结果音

    private KlgMediaManager demonstrationMediaManager;//提示音
    /**
     * Index of the sentence clip being played in the demonstration chain.
     */
    private int demonstrationMusicIndex;

    /**
     * Read from shared preferences with default 1; upDateSpeedAdjustState only compares against
     * it.
     */
    private int speedState;
    /**
     * Sum of the durations of clips already finished in the current chain, so progress can be
     * reported across all sentences.
     */
    private int totalMediaLength;
    private int usageScore;
    /**
     * onPageSelected reads this once, to decide whether to start the countdown, and then sets it
     * back to true.
     */
    protected boolean isJumpToNestTrainModel = true;//是否跳转到下个训练模块

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_usage_train;
    }

    @Override
    protected void initView(View view) {
        expressPracticeModelList = getArguments().getParcelableArrayList("usageTrain");
        Log.e(TAG,"initView");
        currentTrainTag = "read_sentence_fill";
        // With a null list initData never runs, so usageSubBaseFragmentList and viewPager stay
        // null; that is why later methods check them.
        if (expressPracticeModelList == null) {
            showEmptyLayout();
        }else{
            enableStartTrain(0);
            initData(view);
        }
    }

    @Override
    protected void startTrain() {
        //训练开始
        Log.e("John1","onTrainStart()");
        Log.e(TAG,"onTrainStart");
        isAutoStudy = true;
        if (usageSubBaseFragmentList == null) return;
        // Progress is reset before the current page starts recording, so its progress starts from
        // zero.
        recorderProgress = 0;
        usageSubBaseFragmentList.get(currentUsageIndex).startSentenceRecord();
    }

    private void initData(View view) {
        ViewStub dataViewStub = (ViewStub)view.findViewById(R.id.viewstub_main_data);
        // An inflated ViewStub is removed from the hierarchy, so findViewById returns null on a
        // second pass and the stub is not inflated twice.
        if (dataViewStub != null) {
            dataViewStub.inflate();
        }
        resultMediaManager = new KlgLocalMediaManager();
        demonstrationMediaManager = new KlgMediaManager(getContext());
        tv_quesIndex = (TextView)view.findViewById(R.id.tv_ques_index);
        tv_quesTotal = (TextView)view.findViewById(R.id.tv_ques_total);
        // Runs while currentUsageIndex is still 0, so the label shows question 1.
        upDateCurrentTrainIndex();
        viewPager = view.findViewById(R.id.viewpager);
        usageSubBaseFragmentList = new ArrayList<>();
        int index = 0;
        for (ExpressPracticeModel expressPracticeModel: expressPracticeModelList
             ) {
            UsageSubBaseFragment usageSubBaseFragment;
            // The flag is the same for every item, so all pages are either scene or sentence
            // fragments.
            if (getArguments().getBoolean("isScene")) {
                Log.e("aaaa","情景对话");
                usageSubBaseFragment = new SceneFragment();
            }else{
                Log.e("aaaa","读句填空");
                usageSubBaseFragment = new SentenceFragment();
            }
            usageSubBaseFragmentList.add(usageSubBaseFragment);
            Bundle bundle = new Bundle();
            bundle.putParcelable("expressPractice", expressPracticeModel);
            bundle.putInt("quesIndex",index);
            // Every page but the last gets the next-question text. For example, with 3 questions,
            // indexes 0 and 1 get it. Index 2 gets the exit text if is_more_enter is set, else the
            // result-page text if isLastTrainModel is set, else the listen-repeat text.
            bundle.putInt("alert", index < expressPracticeModelList.size() - 1 ? R.string.klg_next_question :  getArguments().getBoolean("is_more_enter")?R.string.klg_result_exit_train_for_sentence_fill:getArguments().getBoolean("isLastTrainModel")?R.string.klg_train_result_page:R.string.klg_listen_repeat_page);
            bundle.putInt("quesTotal",expressPracticeModelList.size());
            bundle.putString("klgType",getArguments().getString("klgType"));
            bundle.putBoolean("is_alert",getArguments().getBoolean("is_alert"));
            usageSubBaseFragment.setArguments(bundle);
            index += 1;
        }
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(),usageSubBaseFragmentList);
        viewPager.setAdapter(adapter);
        // enable_train, default true, controls both swiping and whether the index labels are
        // visible.
        viewPager.setScroll(getArguments().getBoolean("enable_train",true));
        tv_quesIndex.setVisibility(getArguments().getBoolean("enable_train",true) ? View.VISIBLE : View.INVISIBLE);
        tv_quesTotal.setVisibility(getArguments().getBoolean("enable_train",true) ? View.VISIBLE : View.INVISIBLE);
        // Keeping every page alive preserves each sub-fragment's quality and score, which the
        // result and average loops read across all pages.
        viewPager.setOffscreenPageLimit(usageSubBaseFragmentList.size());
        viewPager.addOnPageChangeListener(this);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("zenreren_sp_klg_course", Context.MODE_PRIVATE);
        speedState = sharedPreferences.getInt("klg_usage_train_speed",1);
    }

    private void upDateCurrentTrainIndex() {
        if (tv_quesIndex != null && expressPracticeModelList != null) {
            tv_quesIndex.setText(String.format(getString(R.string.klg_usage_ques_index),currentUsageIndex+1));
            tv_quesTotal.setText(String.format(getString(R.string.klg_usage_ques_total),expressPracticeModelList.size()));
        }
    }

    private void pauseMeidaPlayer() {
        if (resultMediaManager != null) {
            resultMediaManager.pause();
        }
        if (demonstrationMediaManager != null) {
            demonstrationMediaManager.pause();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment is paused; it is only released in onDestroy.
        pauseMeidaPlayer();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultMediaManager != null) {
            resultMediaManager.release();
        }
        if (demonstrationMediaManager != null) {
            demonstrationMediaManager.release();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStartError() {

    }

    @Override
    public void onSourceError() {

    }

    @Override
    public void onPrepare() {
        // The result sound begins only once its source is prepared.
        if (resultMediaManager != null) {
            resultMediaManager.start();
        }
    }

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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // These pauses run before currentUsageIndex changes, so pauseCurrentSubUsageTrain still
        // acts on the page being left.
        pauseThreeSecondTimer();
        stopSpeechEvaluation(false);
        pauseTimer();
        pauseMeidaPlayer();
        pauseDripSoundPlay();
        pauseMeidaProgressTimer();
        pauseCurrentSubUsageTrain();
        currentUsageIndex = position;
        Log.e("eeee",currentUsageIndex+"进来了"+position);
        upDateCurrentTrainIndex();
        // A page already answered to standard resumes directly; otherwise the countdown starts
        // unless a caller cleared the flag beforehand.
        if (usageSubBaseFragmentList.get(currentUsageIndex).getIsQuality()) {
            continueTrain();
        }else{
            //表示是翻页跳进了下一页，然后开始倒计时，否则没跳转就不用倒计时了
            if (isJumpToNestTrainModel) {
                startTrainDialogCountTime(0);
            }
        }
        isJumpToNestTrainModel = true;
    }

    private void upDateSpeedAdjustState(int speedState) {
        // Returns when the state is unchanged; otherwise the method does nothing further.
        if (this.speedState == speedState) return;

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    protected void playDemonstrationMusic(int startPosition) {
        //播放全部句子示范音

        if (expressPracticeModelList == null|| demonstrationMediaManager == null) {
            return;
        }
        // Only the first call of a chain resets the accumulated length and starts the progress
        // timer; later calls come from onComplete with higher indexes.
        if (startPosition == 0) {
            totalMediaLength = 0;
            startMeidaProgressTimer();
        }
        demonstrationMusicIndex = startPosition;
        List<WordPracticeModel>practiceModelList = expressPracticeModelList.get(currentUsageIndex).getOneSentenceList();
        if (startPosition < practiceModelList.size()) {
            // The clip URL is mediaUrl followed by the sentence's senvoice value.
            demonstrationMediaManager.setUpMedia(KlgDbConstant.mediaUrl+practiceModelList.get(startPosition).getSenvoice(), new KlgMediaManager.OnPlayListener() {
                @Override
                public void onComplete() {
                    // Each finished clip advances the index, adds its duration and recurses. For
                    // example, after clips of 2000 and 1500, totalMediaLength is 3500 and the
                    // third clip starts.
                    demonstrationMusicIndex += 1;
                    totalMediaLength += demonstrationMediaManager.getDuring();
                    playDemonstrationMusic(demonstrationMusicIndex);
                }

                @Override
                public void onPrepare() {
                    demonstrationMediaManager.start();
                    // The sub-fragment's animation is switched on when a clip starts and off on
                    // either error or when the chain ends. An error stops the chain because the
                    // index is not advanced.
                    usageSubBaseFragmentList.get(currentUsageIndex).imgAninationStateChange(true);
                }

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
                public void onStartError() {
                    usageSubBaseFragmentList.get(currentUsageIndex).imgAninationStateChange(false);
                }

                @Override
                public void onSourceError() {
                    usageSubBaseFragmentList.get(currentUsageIndex).imgAninationStateChange(false);
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

            });
        }else{
            // Past the last sentence, the animation and progress timer stop and the drip sound
            // plays.
            Log.e("aaa","提示音播放完毕...");
            usageSubBaseFragmentList.get(currentUsageIndex).imgAninationStateChange(false);
            pauseMeidaProgressTimer();
            playDripSoundMusic();
        }

    }


    @Override
    protected void pauseCurrentSubTrain(boolean autoStop) {
        // With autoStop true, every page's result is cleared and the pager returns to page 0;
        // otherwise only the current page is paused.
        pauseMeidaPlayer();
        if (usageSubBaseFragmentList != null) {
            usageSubBaseFragmentList.get(currentUsageIndex).pauseTrain(autoStop);
            if (autoStop) {
                isAutoStudy = false;
                for (UsageSubBaseFragment usageSubBaseFragment:usageSubBaseFragmentList
                ) {
                    usageSubBaseFragment.clearSubUsageTrainResult();
                }
                Log.e("eee","读句填空触发了setCurrentItem1111");
                // Cleared before jumping back to the first page, so that selecting it does not
                // start the countdown. Kept when already on the first page, as no selection follows.
                isJumpToNestTrainModel = currentUsageIndex == 0;
                viewPager.setCurrentItem(0,false);
            }
        }
    }

    private void pauseCurrentSubUsageTrain() {
        if (usageSubBaseFragmentList != null) {
            // A page whose sub-score is below 70 is paused with autoStop true.
            usageSubBaseFragmentList.get(currentUsageIndex).pauseTrain(usageSubBaseFragmentList.get(currentUsageIndex).getSubUsaeTrainScore()<70);
        }
    }
    @Override
    protected void upDateSecondCountTime() {

    }

    @Override
    protected void onSuccessSpeechEvaluation(int content, String sentence, LgEvaluateObj lgEvaluateObj) {

        // Resets the second countdown to 3 before the current page handles the evaluation result.
        secondCountTime = 3;
        if (usageSubBaseFragmentList == null) return;
        usageSubBaseFragmentList.get(currentUsageIndex).speechEvaluationCallBack(content,sentence,lgEvaluateObj);

    }

    @Override
    protected void upDateRecordProgress() {
        if (usageSubBaseFragmentList == null) return;
        usageSubBaseFragmentList.get(currentUsageIndex).recordProgressUpDate(recorderProgress);
    }

    @Override
    protected void upDateResultCountTime(int currentTime, int totalTime) {
        // Once the count reaches its total the timer stops, but the final value is still passed to
        // the page.
        if (currentTime == totalTime) {
            pauseSecondTimer();
        }
        if (usageSubBaseFragmentList != null) {
            usageSubBaseFragmentList.get(currentUsageIndex).upDateSecondTimerProgress(currentTime,totalTime);
        }
    }

    @Override
    protected void startNextUsageQuesTrain() {
        if (usageSubBaseFragmentList != null) {

        // Moving to the next page goes through onPageSelected. On the last page, the sub-scores
        // are averaged with integer division: 80, 65 and 90 give 235/3 = 78.
        if (currentUsageIndex < usageSubBaseFragmentList.size() -1) {
            Log.e("eee","读句填空触发了setCurrentItem222");
            viewPager.setCurrentItem(currentUsageIndex +1,false);
        }else{
            int score = 0;
            Log.e("aaaa","完成用法训练作答");
            for (UsageSubBaseFragment usageSubBaseFragment:usageSubBaseFragmentList
                 ) {
                score += usageSubBaseFragment.getSubUsaeTrainScore();
            }
            usageScore = score/usageSubBaseFragmentList.size();
            enterNextTrainModel();
        }

        }
    }

    @Override
    protected void quesResultMuiscPlayer(boolean isCorrect) {
        Log.e("eee","更新作答结果"+isCorrect);
        float allScore = 0;
        int correctCount = 0;
        // Counts pages that meet the standard and sums their grades. The result passes when at
        // least half qualify: with 3 pages, 2 qualified gives 4 >= 3, and 1 gives 2 >= 3, which
        // fails.
        for (int i=0;i<usageSubBaseFragmentList.size();i++) {
            if (usageSubBaseFragmentList.get(i).getIsQuality()) {
                correctCount += 1;
            }
            allScore += usageSubBaseFragmentList.get(i).getGrade();
            Log.e("eee","第"+i+"小题作答是否合格："+usageSubBaseFragmentList.get(i).getIsQuality());
        }
        updateTrainResult(correctCount*2 >= usageSubBaseFragmentList.size(),allScore/usageSubBaseFragmentList.size());

        if (resultMediaManager == null) return;
        try {
            // The sound is chosen by isCorrect; onPrepare starts it. On IOException the trace is
            // printed and no sound plays.
            AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd(isCorrect ?"klg_record_correct.mp3" :"klg_record_error.mp3");
            resultMediaManager.setUpMedia(assetFileDescriptor,this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void continueTrain() {
        Log.e("aaaa","UsageTrainFragment,继续训练");
        if (usageSubBaseFragmentList != null) {
            usageSubBaseFragmentList.get(currentUsageIndex).resumeTrain();
        }

    }

    @Override
    protected void resetUsageTrain() {
        // viewPager is only set by initData, so this also covers the empty-list case.
        if (viewPager != null) {

            // Unlike pauseCurrentSubTrain, isJumpToNestTrainModel is left as it is. Jumping to
            // page 0 from another page therefore goes through onPageSelected with the flag still
            // set, before enableStartTrain runs.
            isAutoStudy = false;
            for (UsageSubBaseFragment usageSubBaseFragment:usageSubBaseFragmentList
            ) {
                usageSubBaseFragment.clearSubUsageTrainResult();
            }
            Log.e("eee","读句填空触发了setCurrentItem3333");
            viewPager.setCurrentItem(0,false);
            enableStartTrain(0);
        }

    }

    @Override
    protected void updateCountTime(int currentTime, int totalTime) {
        // Ticks that arrive before the view exists are ignored.
        if (convertView == null) return;
        if (usageSubBaseFragmentList != null) {
            usageSubBaseFragmentList.get(currentUsageIndex).updateCountTimeProgress(currentTime,totalTime);
        }
    }

    @Override
    protected void updateMediaPlayerProgress() {
        if (usageSubBaseFragmentList != null && demonstrationMediaManager != null) {
            // Progress is the finished clips' total plus the current clip's position. The position
            // is added only when the player is prepared, and counts as 0 otherwise.
            usageSubBaseFragmentList.get(currentUsageIndex).updateMediaPlayProgress(totalMediaLength + (demonstrationMediaManager.isPrepared() ? demonstrationMediaManager.getCurrentPosition() : 0));

        }
    }

}
