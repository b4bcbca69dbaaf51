/*
 * Runs a listen-and-repeat exercise as a ViewPager of child fragments, one per sentence model. The
 * base-class training flow drives it: countdowns, recording progress, speech evaluation and result
 * sounds are each forwarded to the child at mCurrentIndex. initData builds the children from the
 * arguments bundle. The page listener then keeps mCurrentIndex in step with the visible page,
 * pausing the old question and resuming or restarting the new one. Two players are held: one
 * streams the current sentence's demonstration audio, the other plays bundled correct/error
 * sounds. Both are paused when the page changes or the fragment pauses, and released in onDestroy.
 */
package com.zenreren.klgcourseware.ui.fragment.basicTrain;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.entity.WordPracticeModel;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager;
import com.zenreren.klgcourseware.manager.KlgMediaManager;
import com.zenreren.klgcourseware.ui.adapter.ViewPagerFragmentAdapter;
import com.zenreren.klgcourseware.ui.fragment.repeat.RepeatChildFragment;
import com.ralrato.entity.LgEvaluateObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RepeatTrainFragment extends BasicTrainBaseFragment {
    /**
     * Keys shared by newInstance, which writes the bundle, and initData, which reads it back; the
     * two sides must stay identical.
     */
    private static final String EXTRA_REPEAT_TRAIN_MODEL = "repeat_model";
    private static final String EXTRA_REPEAT_TRAIN_FROM = "repeat_from";

    private TextView mTvQuestionIndex;
    private TextView mTvQuestionCount;
    private ViewPager mViewPagerQuestion;

    private KlgLocalMediaManager mResultMediaManager;
    private KlgMediaManager mRawSourceMediaManager;

    private List<ExpressPracticeModel> mModelList;
    private List<RepeatChildFragment> mChildFragments;

    /**
     * Index of the question that receives every forwarded callback; it changes only inside
     * onPageSelected.
     */
    private int mCurrentIndex = 0;

    private boolean mIsFromMore = false;    // 是否来自更多习题

    /**
     * Set by resetUsageTrain when it jumps back to page 0 from a later page, so the onPageSelected
     * that follows skips starting the countdown dialog once; onPageSelected clears it.
     */
    private boolean mPendingReset = false;

    public static RepeatTrainFragment newInstance(List<ExpressPracticeModel> modelList) {
        return newInstance(modelList, false);
    }

    public static RepeatTrainFragment newInstance(List<ExpressPracticeModel> modelList, boolean isFromMore) {
        RepeatTrainFragment fragment = new RepeatTrainFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be an ArrayList of Parcelable elements; any other
        // List implementation throws ClassCastException here.
        bundle.putParcelableArrayList(EXTRA_REPEAT_TRAIN_MODEL, (ArrayList<? extends Parcelable>) modelList);
        bundle.putBoolean(EXTRA_REPEAT_TRAIN_FROM, isFromMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_repeat_train;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData reads mViewPagerQuestion and both text views, so initView must have assigned
        // them before this point.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();

        pauseMeidaPlayer();

        stopSpeechEvaluation(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The players are null-checked because initData, which creates them, may not have run.
        mViewPagerQuestion.removeOnPageChangeListener(mOnPageChangeListener);

        if (null != mResultMediaManager) {
            mResultMediaManager.release();
        }

        if (mRawSourceMediaManager != null) {
            mRawSourceMediaManager.release();
        }
    }

    private void onTrainStart() {
        // Clears the base-class recording progress so the child's progress display starts from
        // zero for the new attempt.
        recorderProgress = 0;
        mChildFragments.get(mCurrentIndex).onTrainStart();
    }

    private void onRawSourceComplete() {
        // Sends -1 when the demonstration audio finishes, as opposed to the recorderProgress
        // values that upDateRecordProgress forwards.
        mChildFragments.get(mCurrentIndex).onRecordProgressUpdate(-1);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Re-selecting the page already shown, for example setCurrentItem(0) while on page 0,
            // changes nothing.
            if (position == mCurrentIndex) {
                return;
            }

            //停止上一个语音测评
            stopSpeechEvaluation(false);

            // 暂停上一个倒计时
            pauseTimer();

            // 暂停媒体播放器
            pauseMeidaPlayer();

            // 暂停提示音播放
            pauseDripSoundPlay();

            // 暂停上一个题目的训练
            mChildFragments.get(mCurrentIndex).pauseTrain(mChildFragments.get(mCurrentIndex).getScore() < 85);

            // 处理当前的训练
            if (mChildFragments.get(position).getScore() >= 85) {
                mChildFragments.get(position).processTrain();
            } else if(!mPendingReset){
                pauseThreeSecondTimer();
                Log.e("eee", "进来了。。。");
                startTrainDialogCountTime(0);

            }

            mPendingReset = false;

            // 更新索引
            mCurrentIndex = position;
            // The displayed index is one-based: page 0 shows as question 1.
            mTvQuestionIndex.setText(getString(R.string.klg_usage_ques_index, mCurrentIndex + 1));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void upDateRecordProgress() {
        mChildFragments.get(mCurrentIndex).onRecordProgressUpdate(recorderProgress);
    }

    @Override
    protected void onSuccessSpeechEvaluation(int code, String recordPath, LgEvaluateObj evaObj) {
        mChildFragments.get(mCurrentIndex).onTrainEvaluationSuccess(code, evaObj);

        // Recomputed over every child after each evaluation. Scores 90, 70, 50 and 0 give
        // passCount 2; since 2*2 >= 4 this passes, with an average of 52.5.
        int passCount = 0;
        float totalScore = 0;
        for (RepeatChildFragment fragment : mChildFragments) {
            if (fragment.getScore() >= 63) {
                passCount++;
            }
            totalScore += fragment.getScore();
        }
        // Passing needs at least half the questions at 63 or higher; the integer comparison avoids
        // dividing.
        boolean isPass = passCount * 2 >= mChildFragments.size();
        updateTrainResult(isPass, totalScore / mChildFragments.size());
    }

    @Override
    protected void updateMediaPlayerProgress() {
        // The current player position and duration are forwarded while the progress timer runs.
        mChildFragments.get(mCurrentIndex).onMediaProgressUpdate(mRawSourceMediaManager.getCurrentPosition(), mRawSourceMediaManager.getDuring());
    }

    @Override
    protected void updateCountTime(int countTimeTask, int countTime) {
        mChildFragments.get(mCurrentIndex).onSystemClockTimer(countTimeTask, countTime);
    }

    @Override
    protected void upDateResultCountTime(int countTimeTask, int countTime) {
        mChildFragments.get(mCurrentIndex).onSystemClockTimer(countTimeTask, countTime);
    }

    @Override
    protected void startTrain() {
        super.startTrain();

        // Tells the current child that the drip cue has finished, after the base class has started
        // training.
        mChildFragments.get(mCurrentIndex).onDripComplete();
    }

    @Override
    protected void playDemonstrationMusic(int count) {
        onTrainStart();

        // Only the first sentence of each model is used, the same one given to the child in
        // initData; an empty sentence list throws here.
        WordPracticeModel model = mModelList.get(mCurrentIndex).getOneSentenceList().get(0);
        // The stream address is KlgDbConstant.mediaUrl with the sentence's senvoice value
        // appended.
        mRawSourceMediaManager.setUpMedia(KlgDbConstant.mediaUrl + model.getSenvoice(), new KlgMediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {
                // The progress timer starts only once the media is prepared and stops in
                // onComplete, so progress updates cover playback only.
                startMeidaProgressTimer();
                mRawSourceMediaManager.start();
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onResumePlay() {

            }

            @Override
            public void onComplete() {
                pauseMeidaProgressTimer();
                onRawSourceComplete();
            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onStartError() {

            }

            @Override
            public void onSourceError() {

            }
        });
    }

    @Override
    protected void continueTrain() {
        mChildFragments.get(mCurrentIndex).processTrain();
    }

    @Override
    protected void resetUsageTrain() {
        Log.e("TTTT", "resetUsageTrain:");
        // Going to page 0 from another page fires onPageSelected, and the flag stops that call
        // from starting the countdown. On page 0 no selection event fires, so no flag is needed.
        mPendingReset = mCurrentIndex != 0;
        for (RepeatChildFragment fragment : mChildFragments) {
            fragment.resetTrain();
        }
        mViewPagerQuestion.setCurrentItem(0, false);
    }

    @Override
    protected void pauseCurrentSubTrain(boolean isTargetByFail) {
        recorderProgress = 0;
        stopSpeechEvaluation(false);
        // A failed target resets every question and returns to the first one; otherwise only the
        // current question pauses and keeps its state.
        if (isTargetByFail) {
            for (RepeatChildFragment fragment : mChildFragments) {
                fragment.resetTrain();
            }
            mViewPagerQuestion.setCurrentItem(0, false);
        } else {
            mChildFragments.get(mCurrentIndex).pauseTrain(false);
        }
        pauseMeidaPlayer();
    }

    @Override
    protected void quesResultMuiscPlayer(boolean isCorrectMusic) {
        // Without a player, which exists only after initData, no result sound is played.
        if (null == mResultMediaManager) {
            return;
        }

        try {
            AssetFileDescriptor assetFileDescriptor = null;
            if (isCorrectMusic) {
                // Both sounds are read from the app's assets; a missing file raises IOException,
                // which is logged, and no sound plays.
                assetFileDescriptor = getContext().getAssets().openFd("klg_record_correct.mp3");
            } else {
                assetFileDescriptor = getContext().getAssets().openFd("klg_record_error.mp3");
            }
            mResultMediaManager.setUpMedia(assetFileDescriptor, new KlgLocalMediaManager.OnPlayListener() {
                @Override
                public void onPrepare() {
                    // Playback starts as soon as preparation completes.
                    mResultMediaManager.start();
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void onPausePlay() {

                }

                @Override
                public void onResumePlay() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onStopPlay() {

                }

                @Override
                public void onStartError() {

                }

                @Override
                public void onSourceError() {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startNextUsageQuesTrain() {
        // With 3 questions, index 1 moves to page 2, while index 2 leaves this exercise through
        // enterNextTrainModel.
        if (mCurrentIndex < mChildFragments.size() - 1) {
            mViewPagerQuestion.setCurrentItem(mCurrentIndex + 1, false);
        } else {
            enterNextTrainModel();
        }
    }

    private void pauseMeidaPlayer() {
        if (null != mResultMediaManager) {
            mResultMediaManager.pause();
        }
        if (null != mRawSourceMediaManager) {
            mRawSourceMediaManager.pause();
        }
    }

    @Override
    public boolean isPass() {
        // Uses a stricter rule than the running result: 65 points, on at least 60% of questions.
        // With 5 questions the count must reach 3.0, so 3 must pass. An empty list gives 0 >= 0,
        // which passes.
        int totalCount = mChildFragments.size();
        int pastCount = 0;
        for (RepeatChildFragment fragment : mChildFragments) {
            if (fragment.getScore() >= 65) {
                pastCount++;
            }
        }
        return pastCount >= totalCount * 0.6;
    }

    @Override
    protected void initView(View view) {
        currentTrainTag = "listen_repeat";
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewstub_main_data);
        // After inflation the stub replaces itself with its layout, so a second lookup returns
        // null and is skipped.
        if (null != viewStub) {
            viewStub.inflate();
        }

        mTvQuestionIndex = (TextView) view.findViewById(R.id.tv_question_index);
        mTvQuestionCount = (TextView) view.findViewById(R.id.tv_question_count);

        mViewPagerQuestion = (ViewPager) view.findViewById(R.id.view_pager);
        // The global-layout listener removes itself on the first layout pass and does nothing
        // else.
        mViewPagerQuestion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mViewPagerQuestion != null) {
                    mViewPagerQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void initData() {
        mRawSourceMediaManager = new KlgMediaManager(getContext());
        mResultMediaManager = new KlgLocalMediaManager();

        Bundle bundle = getArguments();
        if (null != bundle) {
            mModelList = bundle.getParcelableArrayList(EXTRA_REPEAT_TRAIN_MODEL);
            mIsFromMore = bundle.getBoolean(EXTRA_REPEAT_TRAIN_FROM, false);
        }

        if (null == mModelList) {
            // Missing arguments yield an empty list, so the pager is built with no questions.
            mModelList = new ArrayList<>();
        }

        mChildFragments = new ArrayList<>();
        for (int i = 0; i < mModelList.size(); i++) {
            // Each child gets the model's first sentence, a flag for the last question, the
            // from-more flag, and whether expressType equals 1.
            mChildFragments.add(RepeatChildFragment.newInstance(mModelList.get(i).getOneSentenceList().get(0), i == mModelList.size() - 1, mIsFromMore, mModelList.get(i).getExpressType() == 1));
        }

        ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), mChildFragments);
        mViewPagerQuestion.setAdapter(viewPagerFragmentAdapter);
        // The offscreen limit equals the question count, so every child stays alive and its score
        // remains readable by the scoring loops.
        mViewPagerQuestion.setOffscreenPageLimit(mChildFragments.size());
        mViewPagerQuestion.addOnPageChangeListener(mOnPageChangeListener);

        mTvQuestionCount.setText(getString(R.string.klg_usage_ques_total, mModelList.size()));
        mTvQuestionIndex.setText(getString(R.string.klg_usage_ques_index, mCurrentIndex + 1));
    }
}
