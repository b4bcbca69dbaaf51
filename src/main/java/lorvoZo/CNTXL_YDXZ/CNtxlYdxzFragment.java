/*
 * Shows one question from a list of paper entities as a listening-choice page. The page has a
 * WebView with the stem, a ViewPager holding one RecyclerView of options per sub-question, and a
 * recording panel that slides up. When the fragment becomes visible on a question that is not
 * fully answered, it starts the recording engine, maps each recognised word to an option letter
 * and stores it as the answer for the sub-question on the current page. UseRecordAnswer then
 * grades all sub-questions, stores the submit state, rebuilds the pages and either restarts
 * listening or shows the result dialog. The current page index kept in the entity's
 * FavouriteAndNote object links the pager, the recogniser and the grader, and a fully correct
 * answer asks the host to move on.
 */
package lorvoZo.CNTXL_YDXZ;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.AnswerViewPagerAdapter;
import com.example.znbk.znbklibrary.base.BaseFragment;
import com.example.znbk.znbklibrary.dialog.MaskDialog;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.zenreren.znbkxx.R;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.tt.widget.AudioRecoderUtils;
import com.tt.widget.JSONTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import lorvoZo.GetNtxlJson.NtxlPaperEntity;

/**
 * The fragment is only built through its four-argument constructor, so the annotation silences the
 * lint check that expects fragments to have an empty constructor.
 */
@SuppressLint("ValidFragment")
public class CNtxlYdxzFragment extends BaseFragment {


    private WebView mWvQuesBody;
    /**
     * Stem candidates filled by getEntityInfor; initView shows the first non-empty one of
     * QuesBody, ChildAsk and SubChildAsk.
     */
    private String QuesBody = "";
    private String ChildAsk = "";
    private String SubChildAsk = "";
    private ViewPager mVpAnswer;
    /**
     * Page views handed to the ViewPager; the list is cleared and refilled whenever the pages are
     * rebuilt after an answer.
     */
    private ArrayList<View> list;
    private int fromModel = -1;
    public AnswerViewPagerAdapter mAnswerViewPagerAdapter;
    private RelativeLayout mRlMyRecordBg;
    private ImageView mIvMyRecordMi;
    /**
     * Created anew each time mRunnable starts listening, and null until the fragment has first
     * become visible on an open question, which is why setUserVisibleHint checks it before
     * stopping.
     */
    private AudioRecoderUtils mRecoderUtils;
    /**
     * Drawable of the microphone image; its level is set from the sound intensity to show the
     * volume.
     */
    private Drawable drawableMi;
    private TextView mTvHintAnswerType;
    private List<NtxlPaperEntity> ntxlPaperEntity;
    /**
     * Position of this fragment's question in ntxlPaperEntity; every entity lookup and the
     * last-question test in showMakDialog rely on it.
     */
    private int childIndex = -1;
    /**
     * Per-sub-question correctness from the last grading, in sub-question order.
     */
    private List<Boolean> answerResult;
    private CallBackFragmentYdxz callBackFragmentYdxz;
    /**
     * Kept so onDestroyView can cancel the endlessly repeating hint colour animation.
     */
    private ObjectAnimator mHintAnimator;

    /**
     * @param fromModel
     * @param ntxlPaperEntity
     * @param childIndex       题目下标
     * @param callBackFragment 监听触发翻页操作
     */
    public CNtxlYdxzFragment(int fromModel, List<NtxlPaperEntity> ntxlPaperEntity, int childIndex, CallBackFragmentYdxz callBackFragment) {
        // The fields are set before getEntityInfor reads them, so the list must already hold an
        // entry at childIndex when the fragment is constructed.
        this.fromModel = fromModel;
        this.ntxlPaperEntity = ntxlPaperEntity;
        this.childIndex = childIndex;
        this.callBackFragmentYdxz = callBackFragment;
        getEntityInfor();
    }

    //获得实体类信息
    private void getEntityInfor() {
        // Only the first child and its first sub-child are read, so both lists must be non-empty
        // or get(0) throws IndexOutOfBoundsException.
        QuesBody = ntxlPaperEntity.get(childIndex).getQuesFromTK().getQuesBody();
        ChildAsk = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(0).getChildAsk();
        SubChildAsk = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(0).
                getSubChildList().get(0).getSubChildAsk();
    }


    @Override
    protected int createLayout() {
        return R.layout.fragment_ntxl_ydxz;
    }

    // 回调
    public interface CallBackFragmentYdxz {
        /**
         * Called from showMakDialog's delayed task only when every sub-question was correct, so
         * the host can turn to the next question.
         */
        void pageMoveNext();
    }

    @Override
    protected void initView(View rootView) {
        // 提干内容
        mWvQuesBody = (WebView) rootView.findViewById(R.id.wv_quesBody);
        // A transparent background lets the layout behind the WebView show through the loaded
        // HTML.
        mWvQuesBody.setBackgroundColor(Color.TRANSPARENT);
        String content = "";
        // Example: with an empty QuesBody and a non-empty ChildAsk, ChildAsk is shown; SubChildAsk
        // is used only when both of the others are empty.
        if (QuesBody.equals("")) {
            if (ChildAsk.equals("")) {
                content = SubChildAsk;
            } else {
                content = ChildAsk;
            }
        } else {
            content = QuesBody;
        }
        // The HTML string is loaded directly as UTF-8 with no base URL or history URL.
        mWvQuesBody.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        // 选择项
        mVpAnswer = (ViewPager) rootView.findViewById(R.id.vp_answerYdxz);
        list = new ArrayList<>();
        list.clear();
        // One page is built per item count from the question data; each adapter gets the page
        // index i so it renders that sub-question's options.
        int childListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getTotalItemCount();
        for (int i = 0; i < childListSize; i++) {
            RecyclerView mAnswerRv = new RecyclerView(getActivity());
            mAnswerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            CNtxlYdxzAnswerAdapter mAdapter = new CNtxlYdxzAnswerAdapter(getActivity(), ntxlPaperEntity,
                    childIndex, i, new CNtxlYdxzAnswerAdapter.CallBackAdapterYdxz() {
                @Override
                public void callHideRecordMiView() {
                    // Lets an option tap inside the adapter slide the recording panel away.
                    hideRecordMiView();
                }

                @Override
                public void callRefreshClickAnswer() {
                    // Rebuilds every page from the entity state so the adapters show the newly
                    // chosen answers; the rebuilt adapters get empty callbacks, so whatever they
                    // call back does nothing in this fragment.
                    list.clear();
                    int childListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
                    for (int i = 0; i < childListSize; i++) {
                        RecyclerView mAnswerRv = new RecyclerView(getActivity());
                        mAnswerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        CNtxlYdxzAnswerAdapter mAdapter = new CNtxlYdxzAnswerAdapter(getActivity(), ntxlPaperEntity,
                                childIndex, i, new CNtxlYdxzAnswerAdapter.CallBackAdapterYdxz() {
                            @Override
                            public void callShowMaskDialog(List<Boolean> isTrueList) {

                            }

                            @Override
                            public void callRefreshClickAnswer() {

                            }

                            @Override
                            public void callHideRecordMiView() {

                            }
                        });
                        mAnswerRv.setAdapter(mAdapter);
                        list.add(mAnswerRv);
                    }
                    // A fresh pager adapter replaces the old one, and the saved page index returns
                    // the user to the sub-question they were viewing instead of page 0.
                    mVpAnswer.setAdapter(new AnswerViewPagerAdapter(list));
                    mVpAnswer.setCurrentItem(ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getCurrentSubChildAnswerIndex());

                }

                @Override
                public void callShowMaskDialog(List<Boolean> isTrueList) {
                    // Grading results from an option tap go through the same result dialog as
                    // spoken answers.
                    showMakDialog(isTrueList);
                }
            });
            mAnswerRv.setAdapter(mAdapter);
            list.add(mAnswerRv);
        }
        mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
        mVpAnswer.setAdapter(mAnswerViewPagerAdapter);
        // The stored page index is reset to 0 to match the pager's first page; onPageSelected
        // keeps it in step afterwards, and onRecordEnd uses it to decide which sub-question a
        // spoken answer fills.
        ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setCurrentSubChildAnswerIndex(0);
        mVpAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setCurrentSubChildAnswerIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRlMyRecordBg = (RelativeLayout) rootView.findViewById(R.id.rl_myRecordBg);
        // 为了防止点击音频布局事件透传给下面的ViewPager布局
        mRlMyRecordBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mIvMyRecordMi = (ImageView) rootView.findViewById(R.id.iv_myRecordMi);
        // The drawable is captured once so the volume handler can change its level later without
        // looking up the view again.
        drawableMi = mIvMyRecordMi.getDrawable();
        // 闪动的作答方式提示
        mTvHintAnswerType = (TextView) rootView.findViewById(R.id.tv_hintAnswerType);
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofInt(mTvHintAnswerType,
                "textColor", 0xFFFFFFFF, 0xFFFF00AA);
        // Without the ARGB evaluator, ofInt would interpolate the packed colour integers as plain
        // numbers and pass through unrelated colours; with it, each channel blends separately,
        // fading from white to the second colour over 2 s and back until cancelled.
        mObjectAnimator.setEvaluator(new ArgbEvaluator());
        mObjectAnimator.setDuration(2000);
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);        //设置动画重复的次数
        mObjectAnimator.setRepeatMode(ValueAnimator.REVERSE);               //设置动画重复模式
        mObjectAnimator.start();
        mHintAnimator = mObjectAnimator;
    }

    @Override
    public void onDestroyView() {
        // The infinite repeat would otherwise keep animating a view that is being destroyed, so it
        // is cancelled before the superclass tears the view down.
        if (mHintAnimator != null) {
            mHintAnimator.cancel();
        }
        super.onDestroyView();
    }

    //显示录音面板控件
    private void showRecordMiView() {
        // The visibility check stops repeated calls from replaying the slide while the panel is
        // already shown. The panel starts 300 px below its place and rises over 300 ms, which is
        // the set's duration applied to its only animator. It becomes VISIBLE in onAnimationStart
        // so the whole slide is seen.
        if (mRlMyRecordBg.getVisibility() == View.GONE) {
            ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mRlMyRecordBg, View.TRANSLATION_Y, 300f, 0f);
            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(mObjectAnimator);
            mAnimatorSet.setDuration(300);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mRlMyRecordBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            mAnimatorSet.start();
        }
    }

    //隐藏录音面板控件
    private void hideRecordMiView() {
        // Mirrors showRecordMiView: the panel slides 300 px down and is set GONE only when the
        // animation ends, so the slide stays visible; GONE is also the state that lets
        // showRecordMiView run again.
        if (mRlMyRecordBg.getVisibility() == View.VISIBLE) {
            ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mRlMyRecordBg, View.TRANSLATION_Y, 0f, 300f);
            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(mObjectAnimator);
            mAnimatorSet.setDuration(300);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mRlMyRecordBg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            mAnimatorSet.start();
        }
    }

    //遮罩Dialog,提示作答结果
    private void showMakDialog(List<Boolean> isTrueList) {
        // The dialog is shown before grading so it covers the page while the toast explains the
        // result.
        final MaskDialog mMaskDialog = new MaskDialog(getActivity(), false);
        mMaskDialog.show();
        // The question passes only when every entry is true, and the loop stops at the first
        // false. Example: [true, false, true] stops at index 1 and fails. An empty list leaves the
        // flag false, so it counts as wrong.
        boolean isThisQuesPass = false;
        for (int i = 0; i < isTrueList.size(); i++) {
            if (isTrueList.get(i)) {
                isThisQuesPass = true;
            } else {
                isThisQuesPass = false;
                break;
            }
        }
        if (isThisQuesPass) {
            // size is the last valid index, so the last-question texts apply when childIndex
            // equals it; for example, with 5 questions that is childIndex 4.
            int size = ntxlPaperEntity.size() - 1;
            if (childIndex == size) {
                LancooUtils.showShort(getActivity(), "作答正确，将不再自动切换，所有作答已完成！");
            } else {
                LancooUtils.showShort(getActivity(), "作答正确，2秒后自动切换到下一题！");
            }
        } else {
            int size = ntxlPaperEntity.size() - 1;
            if (childIndex == size) {
                LancooUtils.showShort(getActivity(), "作答有误，将停留在本题，所有作答已完成！");
            } else {
                LancooUtils.showShort(getActivity(), "作答有误，将停留在本题！");
            }

        }
        Handler mH = new Handler();
        // isThisQuesPass is reassigned in the loop, so it is copied into a final local for the
        // runnable to read; after 1900 ms the dialog closes and, on a pass, the host is asked to
        // move on.
        final boolean finalIsThisQuesPass = isThisQuesPass;
        mH.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen was left meanwhile: its window and the dialog are gone.
                if (!isAdded()) {
                    return;
                }
                mMaskDialog.dismiss();
                if (finalIsThisQuesPass) {
                    callBackFragmentYdxz.pageMoveNext();
                }
                mH.removeCallbacks(this);
            }
        }, 1900);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // SubmitState 2 is what UseRecordAnswer sets once every sub-question has an answer. This
        // method can run before the view exists, which is why the panel is null-checked, while the
        // entity data has been available since the constructor.
        int SubmitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
        if (isVisibleToUser) {
            // Becoming visible posts mRunnable, which starts listening if the question is still
            // open; hiding removes any pending post first, so a quick swipe away never starts
            // recording.
            mHandler.post(mRunnable);
        } else {
            mHandler.removeCallbacks(mRunnable);
            // Recording is stopped here only for an unfinished question and only once
            // mRecoderUtils exists; where UseRecordAnswer sets state 2 it stops the recording
            // itself.
            if (SubmitState != 2 && mRecoderUtils != null) {
                SkEgnManager.getInstance(getActivity()).stopRecord();
                mRecoderUtils.stopRecord();// 停止录音
            }
            // 当前题目已经作答完成
            if (SubmitState == 2 && mRlMyRecordBg != null) {
                mRlMyRecordBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handler on the looper of the thread that creates the fragment; it runs mRunnable.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // If the data is not present yet, the runnable reposts itself and retries on a later
            // loop pass; otherwise it starts at most one recording session and removes any further
            // pending copy of itself.
            if (ntxlPaperEntity != null) {
                if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() != 2) {
                    showRecordMiView();
                    // 录音工具
                    mRecoderUtils = new AudioRecoderUtils();
                    SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                    mRecoderUtils.startRecord();
                }
                mHandler.removeCallbacks(this);
            } else {
                mHandler.post(this);
            }
        }
    };

    /**
     * Core type passed to the engine on every startRecord call in this fragment.
     */
    private String mCoreType = "asr.rec";
    //录音监听接口
    OnRecordListener mOnRecordListener = new OnRecordListener() {
        @Override
        public void onRecordStart() {
            Log.e("==onRecordingAA==", "========vad_status===========121212121212");
        }

        @Override
        public void onRecording(int vadStatus, int soundIntensity) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vadStatus);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + soundIntensity);

            // Each callback forwards the intensity to the volume display.
            showRecordVolumeSize(soundIntensity); // 显示录语音波动

            // A status of 2 from the engine stops both the engine and the local recorder.
            if (vadStatus == 2) {
                SkEgnManager.getInstance(getActivity()).stopRecord();
                mRecoderUtils.stopRecord();// 停止录音
            }
        }


        @Override
        public void onRecordEnd(String s) {
            // Results arriving after the page was swiped away are dropped, so a spoken answer
            // cannot be stored for a question that is no longer shown.
            if (!getUserVisibleHint()) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.e("17kouyuAAA", "返回json===>" + s);
                String answerContent = "";
                // An empty recognition leaves answerContent as "", which matches no option word
                // and falls into the retry branch.
                if (!getResult(s).equals("")) {
                    answerContent = getResult(s);
                }
                Log.e("==AFGAFG==", "========KKKKK》》===========" + answerContent);
                // The page currently shown in the pager picks which sub-question receives the
                // answer, and the option count of its first sub-child decides which words are
                // accepted.
                int currentSubChildAnswerIndex = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getCurrentSubChildAnswerIndex();
                int buttonQuantity = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).getOptionList().size();
                // With two options only the words for A and B count; three options add "c", and
                // four add "c" and "d"/"dog". Example: "boy" on a three-option question stores
                // "B", while "dog" on that question is rejected and listening restarts. Any other
                // option count matches no branch, so nothing is stored or restarted here.
                if (buttonQuantity == 2) {
                    if (answerContent.equals("a") || answerContent.equals("hey") || answerContent.equals("b") || answerContent.equals("boy")) {
                        if (answerContent.equals("a") || answerContent.equals("hey")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("A");
                        } else if (answerContent.equals("b") || answerContent.equals("boy")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("B");
                        }
                        // The stored letter is graded together with all the other sub-questions of
                        // this question.
                        UseRecordAnswer();
                    } else {
                        // For an unmatched word, a finished question stops listening and an open
                        // one starts the engine and recorder again to wait for another try.
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) { // 当前题目已经作答完成
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();// 停止录音
                        } else {
                            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }
                } else if (buttonQuantity == 3) {
                    // Same mapping as the two-option case, plus "c" for C.
                    if (answerContent.equals("a") || answerContent.equals("hey") || answerContent.equals("b") || answerContent.equals("boy") || answerContent.equals("c")) {
                        if (answerContent.equals("a") || answerContent.equals("hey")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("A");
                        } else if (answerContent.equals("b") || answerContent.equals("boy")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("B");
                        } else if (answerContent.equals("c")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("C");
                        }
                        UseRecordAnswer();
                    } else {
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) { // 当前题目已经作答完成
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();// 停止录音
                        } else {
                            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }
                } else if (buttonQuantity == 4) {
                    // Same mapping as the three-option case, plus "d" or "dog" for D.
                    if (answerContent.equals("a") || answerContent.equals("hey") || answerContent.equals("b") || answerContent.equals("boy") || answerContent.equals("c") ||
                            answerContent.equals("d") || answerContent.equals("dog")) {
                        if (answerContent.equals("a") || answerContent.equals("hey")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("A");
                        } else if (answerContent.equals("b") || answerContent.equals("boy")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("B");
                        } else if (answerContent.equals("c")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("C");
                        } else if (answerContent.equals("d") || answerContent.equals("dog")) {
                            ntxlPaperEntity.get(childIndex)
                                    .getFavouriteAndNote().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).
                                    getSubChildItem().get(0).setStuAnswer("D");
                        }
                        UseRecordAnswer();
                    } else {
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) { // 当前题目已经作答完成
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();// 停止录音
                        } else {
                            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }
                }

            } catch (JSONException e) {
                // A result that is not valid JSON is only printed; nothing is stored and listening
                // is not restarted.
                e.printStackTrace();
            }

        }
    };

    /**
     * Grades the question from the answers stored in the entity and sets its submit state, then
     * rebuilds the pages and restarts or ends listening. optionListSize holds the number of
     * children, and each child's first sub-child item carries the student answer.
     */
    private void UseRecordAnswer() {
        answerResult = new ArrayList<>();
        int hasAnswerNum = 0;
        int optionListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
        for (int i = 0; i < optionListSize; i++) {
            String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(i).
                    getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            // A null answer is replaced by "" in the entity itself, so later reads of this answer
            // never see null.
            if (stuAnswer == null) {
                ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(i).
                        getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("");
                stuAnswer = "";
            }
            if (!stuAnswer.equals("")) {
                hasAnswerNum = hasAnswerNum + 1;
            }
            // Exact, case-sensitive comparison of the stored letter with the sub-child's key.
            boolean isAnswerRight = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(i).
                    getSubChildList().get(0).getSubChildAnswer().equals(stuAnswer);
            if (isAnswerRight) {
                // add(i, …) here is the same as appending, because the list grows by one on each
                // pass.
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }
        }
        // Example: three children with answers "A", "", "C" give hasAnswerNum 2, so the state
        // becomes 1 and listening restarts. Once the middle one is answered, the count reaches 3,
        // the state becomes 2, the panel hides and the dialog reports the result.
        if (hasAnswerNum == optionListSize) {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState
                    (2);
            hideRecordMiView();
            showMakDialog(answerResult);
        } else {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState
                    (1);
        }
        Log.e("==mAdapter===", "=======此处刷新AnswerAdapter============不知道");
        // Pages are rebuilt so each adapter reads the new answers; these callbacks route to the
        // dialog and the panel, and refresh does nothing.
        list.clear();
        int childListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
        for (int i = 0; i < childListSize; i++) {
            RecyclerView mAnswerRv = new RecyclerView(getActivity());
            mAnswerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            CNtxlYdxzAnswerAdapter mAdapter = new CNtxlYdxzAnswerAdapter(getActivity(), ntxlPaperEntity,
                    childIndex, i, new CNtxlYdxzAnswerAdapter.CallBackAdapterYdxz() {
                @Override
                public void callShowMaskDialog(List<Boolean> isTrueList) {
                    showMakDialog(isTrueList);
                }

                @Override
                public void callRefreshClickAnswer() {

                }

                @Override
                public void callHideRecordMiView() {
                    hideRecordMiView();
                }
            });
            mAnswerRv.setAdapter(mAdapter);
            list.add(mAnswerRv);
        }
        mVpAnswer.setAdapter(new AnswerViewPagerAdapter(list));
        // The saved index puts the pager back on the page the user was on.
        int currentSubChildAnswerIndex = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getCurrentSubChildAnswerIndex();
        mVpAnswer.setCurrentItem(currentSubChildAnswerIndex);
        // Listening ends once the question is complete; otherwise it restarts so another
        // sub-question can be answered by voice.
        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
            SkEgnManager.getInstance(getActivity()).stopRecord();
            mRecoderUtils.stopRecord();// 停止录音
        } else {
            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
            mRecoderUtils.startRecord();
        }
    }

    /**
     * Returns result.recognition from the engine JSON. When parsing fails or the key is missing,
     * the exception is caught and answerContent keeps its starting value of "".
     */
    private String getResult(String json) {
        StringBuilder sb = new StringBuilder();
        String answerContent = "";
        try {
            JSONObject root = new JSONObject(json);
            JSONObject result = root.getJSONObject("result");
            if (result.has("overall"))
                sb.append("总    分: " + result.getString("overall") + "\n");
            Log.e("getResultAAAAA", "====返回json========答案=========>" + result.getString("recognition"));
            answerContent = result.getString("recognition");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("\n" + JSONTool.stringToJSON(json));
        return answerContent;
    }


    /**
     * A background thread posts the intensity to the handler below with what = 1, and the drawable
     * is changed in handleMessage on the handler's thread.
     */
    private void showRecordVolumeSize(final int volumesize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain(); // 从全局池中返回一个message实例，避免多次创建message(如new Message)
                msg.obj = volumesize;
                msg.what = 1;
                handler.sendMessage(msg); // 发送message信息
                try {
                    Thread.sleep(200);   //设置暂停的时间 0.2 秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //录音音量大小变化
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Values are capped at 50 and scaled by 200, so levels run from 0 to 10000, the full
            // Drawable level range. Example: 30 gives 6000, and 80 is capped to 50 and gives
            // 10000.
            if (msg.what == 1) {  //与上面的msg.what对应
                // msg.obj holds the boxed intensity and is read back through its string form.
                int tempvalues = Integer.valueOf(msg.obj.toString());
                if (tempvalues > 50) {
                    tempvalues = 50;
                }
                int drawvalue = tempvalues * 200;
                drawableMi.setLevel(drawvalue);
            }
        }
    };

}
