/*
 * Runs one voice-answered choice question from a paper held in a BkfxPaperEntity, where childIndex
 * selects the same position in both getQuesList() and getPaperAnswer(). The constructor reads the
 * question text, and initView builds a ViewPager with one RecyclerView page per item. When the
 * fragment becomes visible, mRunnable starts the speech engine and a local recorder. Recognized
 * words in onRecordEnd become option letters, which are stored on the current child.
 * UseRecordAnswer then grades the children, moves submitState to 1 or 2, rebuilds the pages, and
 * either restarts recording or stops it and posts all answers through Retrofit in
 * SaveItemQuesAnswer.
 */
package briveDex.BkFX_DXT;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import com.example.znbk.znbklibrary.dialog.ButtomResultAnswerSheetDialog;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.google.gson.Gson;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.UserInfoBean;
import com.zenreren.znbkxx.net.URLConstant;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.tt.widget.AudioRecoderUtils;
import com.tt.widget.JSONTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import briveDex.BkfxActivity;
import briveDex.GetBkfxJson.BkfxPaperEntity;
import briveDex.PostSaveItemQues.ItemAnswerModel;
import briveDex.PostSaveItemQues.PostSaceItemQuesAnswer_interface;

/**
 * Fragment for a single question of the paper; the host passes the entity, the question position
 * and a callback that is used to advance to the next question.
 */
@SuppressLint("ValidFragment")
public class BkfxDxtFragment extends BaseFragment {

    public AnswerViewPagerAdapter mAnswerViewPagerAdapter;
    /**
     * One flag per child of the question, true where the stored student answer equals the item
     * answer; rebuilt from scratch on each UseRecordAnswer call.
     */
    private List<Boolean> answerResult;
    private ViewPager mVpAnswer;
    /**
     * Views handed to the ViewPager adapter, one RecyclerView per page; cleared and refilled when
     * the answers are re-graded.
     */
    private ArrayList<View> list;
    private WebView mWvQuesBody;
    /**
     * These three texts default to "" so the equals("") fallbacks in initView work even when the
     * entity supplies empty values.
     */
    private String QuesBody = "";
    private String ChildAsk = "";
    private String SubChildAsk = "";
    private BkfxPaperEntity bkfxPaperEntity;
    /**
     * Shared index into getQuesList() and getPaperAnswer(); it stays -1 only until the constructor
     * assigns it.
     */
    private int childIndex = -1;
    /**
     * Volume panel that slides in while recording and slides out once the question is submitted.
     */
    private RelativeLayout mRlMyRecordBg;

    /**
     * Handler bound to the looper of the thread that constructs the fragment; it runs mRunnable
     * and lets setUserVisibleHint cancel a pending start.
     */
    private Handler mHandler = new Handler();
    /**
     * Starts a recording session unless the question is already submitted; if the entity is
     * missing, it re-posts itself until the entity is present.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (bkfxPaperEntity != null) {
                // submitState 2 is set by UseRecordAnswer once every child has a non-empty answer,
                // so a finished question never starts recording again.
                if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {

                } else {
                    showRecordMiView();//显示录音
                    // Stops the recorder left over from an earlier visible period before a new one
                    // replaces it in mRecoderUtils.
                    if (mRecoderUtils != null) {
                        mRecoderUtils.stopRecord();
                    }
                    mRecoderUtils = new AudioRecoderUtils();
                    // The engine reports volume and the recognition result through
                    // mOnRecordListener, using the "asr.rec" core type.
                    SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                    mRecoderUtils.startRecord();
                }
                // Removes any copy of this runnable that is still queued, so one post yields at
                // most one start.
                mHandler.removeCallbacks(this);
            } else {
                mHandler.post(this);
            }
        }
    };
    /**
     * Host callback; pageMoveNext is invoked only after a fully correct answer.
     */
    private CallBackFragmentDxt callBackFragmentDxt;
    /**
     * Created only in mRunnable, so it stays null until the fragment has first become visible.
     */
    private AudioRecoderUtils mRecoderUtils;
    private ImageView mIvMyRecordMi;
    private TextView mTvHintAnswerType;
    /**
     * Kept so onDestroyView can cancel the endlessly repeating text-color animation.
     */
    private ObjectAnimator mHintAnim;

    /**
     * Reads the question text right away, so the entity must already contain a question at
     * childIndex with at least one child and one sub-child, or an IndexOutOfBoundsException is
     * thrown.
     */
    public BkfxDxtFragment(BkfxPaperEntity bkfxPaperEntity, int childIndex, CallBackFragmentDxt callBackFragmentDxt) {
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.callBackFragmentDxt = callBackFragmentDxt;
        getEntityInfor();
    }

    /**
     * Takes only the first child and its first sub-child; later children contribute no heading
     * text.
     */
    private void getEntityInfor() {
        QuesBody = bkfxPaperEntity.getQuesList().get(childIndex).getQuesBody();
        ChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getChildAsk();
        SubChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildAsk();
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void initView(View view) {

        //题目大标题
        mWvQuesBody = (WebView) view.findViewById(R.id.wv_quesBody);
        // Falls back from QuesBody to ChildAsk to SubChildAsk, using the first non-empty one; for
        // example, an empty QuesBody and a ChildAsk of "Listen" give "Listen".
        String quesBodyA = QuesBody.equals("") ? (ChildAsk.equals("") ? SubChildAsk : ChildAsk) : QuesBody;
        // The heading number comes from the first item of the first sub-child of the first child,
        // so a sortIndex of 3 produces "3. " before the HTML.
        int sortIndexA = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).
                getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
        // The null base URL means relative links in the HTML have nothing to resolve against.
        mWvQuesBody.loadDataWithBaseURL(null, sortIndexA + ". " + quesBodyA, "text/html", "utf-8", null);

        //题目ViewPager
        mVpAnswer = (ViewPager) view.findViewById(R.id.vp_answerDxt);
        list = new ArrayList<>();
        list.clear();
        // Page i of the pager gets an adapter told its own index i, so each page renders one item
        // of the question.
        int totalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
        for (int i = 0; i < totalItemCount; i++) {
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter can ask to hide the volume panel, or to save the answers and then show
            // the result dialog.
            recyclerView.setAdapter(new BkfxDxtAnswerAdapter(getActivity(),
                    bkfxPaperEntity,
                    childIndex,
                    i,
                    new BkfxDxtAnswerAdapter.CallBackAdapterDxt() {
                        @Override
                        public void callHideRecordMiView() {
                            hideRecordMiView();
                        }

                        @Override
                        public void callShowMaskDialog(List<Boolean> answerResult) {
                            //提交答案
                            SaveItemQuesAnswer(childIndex);
                            //弹出结果对话
                            showMakDialog(answerResult);
                        }
                    }));
            list.add(recyclerView);
        }
        mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
        mVpAnswer.setAdapter(mAnswerViewPagerAdapter);
        //设置小题初始位置
        bkfxPaperEntity.getPaperAnswer().get(childIndex).setCurrentSubChildAnswerIndex(0);
        mVpAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible page; onRecordEnd uses this index to choose which child
                // receives the recognized letter.
                bkfxPaperEntity.getPaperAnswer().get(childIndex).setCurrentSubChildAnswerIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mRlMyRecordBg = (RelativeLayout) view.findViewById(R.id.rl_myRecordBg);
        // The empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        mRlMyRecordBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mIvMyRecordMi = (ImageView) view.findViewById(R.id.iv_myRecordMi);
        // Saved so the volume handler can change its level without looking up the view again.
        drawableMi = mIvMyRecordMi.getDrawable();

        //答题提示
        mTvHintAnswerType = (TextView) view.findViewById(R.id.tv_hintAnswerType);
        int startColor = 0xffffffff;
        int endColor = 0xffff00aa;

        // ArgbEvaluator interpolates each color channel separately; without it, ofInt would step
        // through the packed integer and produce unrelated colors.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mTvHintAnswerType, "textColor",
                new int[]{startColor, endColor});
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setDuration(2000);
        // REVERSE with INFINITE makes the text pulse back and forth, 2000 ms each way, until
        // onDestroyView cancels it.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
        mHintAnim = objectAnimator;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the infinite animator from running against a TextView whose view
        // has been destroyed.
        if (mHintAnim != null) {
            mHintAnim.cancel();
            mHintAnim = null;
        }
        super.onDestroyView();
    }


    //显示音量背景
    private void showRecordMiView() {
        // Acts only when the panel is GONE, sliding it up from 300 px below to its place over 300
        // ms; it becomes visible at the start of the animation so the slide can be seen.
        if (mRlMyRecordBg.getVisibility() == View.GONE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRlMyRecordBg, View.TRANSLATION_Y, 300, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator);
            animatorSet.setDuration(300);
            animatorSet.addListener(new Animator.AnimatorListener() {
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
            animatorSet.start();
        }
    }

    //隐藏音量背景
    private void hideRecordMiView() {
        // Acts only when the panel is VISIBLE, sliding it 300 px down; GONE is set at the end so
        // the slide-out stays visible while it runs.
        if (mRlMyRecordBg.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRlMyRecordBg, View.TRANSLATION_Y, 0, 300);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator);
            animatorSet.setDuration(300);
            animatorSet.addListener(new Animator.AnimatorListener() {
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
            animatorSet.start();
        }
    }

    //弹出对话框
    private void showMakDialog(List<Boolean> answerResult) {
        // The dialog receives the count and the per-child results; the two false flags are passed
        // through unchanged.
        final ButtomResultAnswerSheetDialog mMaskDialog = new ButtomResultAnswerSheetDialog(getActivity(), answerResult.size(),
                answerResult, false, false);
        mMaskDialog.show();

        // The loop stops at the first false, so the question passes only when every entry is true;
        // for example, [true, false, true] stops at index 1 and fails, and an empty list leaves
        // the flag false.
        boolean isThisQuesPass = false;
        for (int i = 0; i < answerResult.size(); i++) {
            isThisQuesPass = answerResult.get(i);
            if (isThisQuesPass == false)
                break;
        }

        // The last question gets different toast text because no next page exists to switch to.
        int quesCount = bkfxPaperEntity.getQuesList().size();
        if (isThisQuesPass) {
            if (childIndex == quesCount - 1) {
                LancooUtils.showShort(getActivity(), "作答正确，将不再自动切换，所有作答已完成！");
            } else {
                LancooUtils.showShort(getActivity(), "作答正确，2秒后自动切换到下一题！");
            }
        } else {
            if (childIndex == quesCount - 1) {
                LancooUtils.showShort(getActivity(), "作答有误，将停留在本题，所有作答已完成！");
            } else {
                LancooUtils.showShort(getActivity(), "作答有误，将停留在本题！");
            }
        }

        // Final copy needed so the delayed runnable can read the pass flag.
        final boolean finalIsThisQuesPass = isThisQuesPass;
        Handler mH = new Handler();
        // After 1900 ms the dialog closes, and a passed question moves the host to the next page,
        // roughly matching the two-second wait announced in the toast.
        mH.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen was left meanwhile: its window and the dialog are gone.
                if (!isAdded()) {
                    return;
                }
                mMaskDialog.dismiss();
                if (finalIsThisQuesPass) {
                    callBackFragmentDxt.pageMoveNext();
                }
                mH.removeCallbacks(this);
            }
        }, 1900);
    }

    /**
     * The visibility hint drives recording: becoming visible queues mRunnable, and becoming hidden
     * cancels it and stops both the engine and the local recorder.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before branching, so the entity must already be set, which the constructor
        // guarantees.
        int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
        if (isVisibleToUser) {
            //页面可见时开始录音作答
            mHandler.post(mRunnable);
        } else {
            // The null check covers calls that arrive before initView has found the panel.
            if (submitState == 2 && mRlMyRecordBg != null) {
                mRlMyRecordBg.setVisibility(View.GONE);
            }
            mHandler.removeCallbacks(mRunnable);
            // Both stops are guarded on mRecoderUtils, which is non-null only after mRunnable has
            // run at least once.
            if (mRecoderUtils != null) {
                SkEgnManager.getInstance(getActivity()).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }
    }


    /**
     * 答题逻辑----------------------------------------------------------------------------------
     */
    //判断每个答案并保存
    private void UseRecordAnswer() {
        // Re-grades every child after a spoken answer. For example, with three children answered
        // "A", "" and "B", submitCount is 2, so submitState becomes 1 and recording continues.
        answerResult = new ArrayList<>();
        //小题数量
        int childListCount = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().size();
        //完成小题数量
        int submitCount = 0;

        for (int childPos = 0; childPos < childListCount; childPos++) {
            // Only the first item of the first sub-child is consulted, which matches the
            // one-answer-per-child layout this question type uses.
            String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(childPos)
                    .getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            // A missing answer is written back as "" so later equals calls here and in
            // SaveItemQuesAnswer compare strings instead of failing on null.
            if (stuAnswer == null) {
                //往数据中添加一个stuAnswer值
                stuAnswer = "";
                bkfxPaperEntity.getPaperAnswer()
                        .get(childIndex).getChildList().get(childPos).getSubChildList().get(0)
                        .getSubChildItem().get(0).setStuAnswer(stuAnswer);
            }
            if (!stuAnswer.equals("")) {
                submitCount += 1;
            }
            String itemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(childPos)
                    .getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
            // The comparison is case-sensitive; onRecordEnd stores upper-case letters, so item
            // answers must be upper case to match.
            if (itemAnswer.equals(stuAnswer)) {
                answerResult.add(childPos, true);
            } else {
                answerResult.add(childPos, false);
            }
        }

        //全部小题作答完成后显示结果
        if (submitCount == childListCount) {
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
            hideRecordMiView();
            showMakDialog(answerResult);
        } else {
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(1);
        }
        //刷新AnswerAdapter
        Log.e("==mAdapter===", "=======此处刷新AnswerAdapter============不知道");
        // A fresh adapter is built so the pages redraw with the updated answers.
        list.clear();
        int childCount = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().size();
        for (int i = 0; i < childCount; i++) {
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new BkfxDxtAnswerAdapter(getActivity(),
                    bkfxPaperEntity,
                    childIndex,
                    i,
                    new BkfxDxtAnswerAdapter.CallBackAdapterDxt() {
                        @Override
                        public void callHideRecordMiView() {
                            hideRecordMiView();
                        }

                        @Override
                        public void callShowMaskDialog(List<Boolean> answerResult) {
                            SaveItemQuesAnswer(childIndex);
                            showMakDialog(answerResult);
                        }
                    }));
            list.add(recyclerView);
        }
        mVpAnswer.setAdapter(new AnswerViewPagerAdapter(list));
        // A new adapter resets the pager to page 0, so the saved index puts the user back on the
        // page they were answering.
        mVpAnswer.setCurrentItem(bkfxPaperEntity.getPaperAnswer().get(childIndex).getCurrentSubChildAnswerIndex());
        // A submitted question stops listening and posts its answers; otherwise recording restarts
        // for the next child.
        if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
            //停止语音
            SkEgnManager.getInstance(getActivity()).stopRecord();
            mRecoderUtils.stopRecord();
            //提交答案
            SaveItemQuesAnswer(childIndex);
        } else {
            //继续录音
            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
            mRecoderUtils.startRecord();
        }
    }

    //语音答题
    private String mCoreType = "asr.rec";
    OnRecordListener mOnRecordListener = new OnRecordListener() {

        @Override
        public void onRecordStart() {
            Log.e("==onRecordingAA==", "========vad_status===========121212121212");
        }

        // vad_status 2 is handled as the end of speech: both the engine and the local recorder are
        // stopped.
        @Override
        public void onRecording(int vad_status, int sound_intensity) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vad_status);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + sound_intensity);

            // Each progress callback forwards the sound intensity so the microphone icon can
            // follow the voice level.
            showRecordVolumeSize(sound_intensity);

            if (vad_status == 2) {
                SkEgnManager.getInstance(getActivity()).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }

        // Turns the recognition text into an option letter. The letters allowed depend on how many
        // options the current child has: with 2, "a"/"hey" give A and "b"/"boy" give B; with 3,
        // "c" adds C; with 4, "d"/"dog" add D. For example, "boy" on a four-option child stores
        // "B".
        @Override
        public void onRecordEnd(String result) {
            // Results that arrive while the fragment is hidden are dropped, so an answer never
            // lands on a page the user has left.
            if (!getUserVisibleHint()) {
                return;
            }
            String mResult = "";
            try {
                // Parsing here only lets malformed JSON jump straight to the catch, which skips
                // all answer handling.
                JSONObject jsons = new JSONObject(result);
                Log.e("17kouyuAAA", "返回json===>" + result);
                if (getResult(result).equals("")) {
                } else {
                    mResult = getResult(result);
                }
                Log.e("==AFGAFG==", "========KKKKK》》===========" + mResult);
                // The visible page index selects the child whose options are counted and whose
                // answer is set.
                int currentSubChildAnswerIndex =
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getCurrentSubChildAnswerIndex();
                int mCurrentSubChildItemCount = bkfxPaperEntity.getQuesList().get(childIndex).
                        getChildList().get(currentSubChildAnswerIndex).getSubChildList()
                        .get(0).getOptionList().size();
                // Words that match no letter leave the answer unchanged and restart recording,
                // unless the question is already submitted.
                if (mCurrentSubChildItemCount == 2) {
                    if (mResult.equals("a") || mResult.equals("hey")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("A");
                        UseRecordAnswer();
                    } else if (mResult.equals("b") || mResult.equals("boy")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("B");
                        UseRecordAnswer();
                    } else {

                        if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
                            //停止语音
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();
                        } else {
                            //继续录音
                            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }
                } else if (mCurrentSubChildItemCount == 3) {
                    if (mResult.equals("a") || mResult.equals("hey")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("A");
                        UseRecordAnswer();
                    } else if (mResult.equals("b") || mResult.equals("boy")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("B");
                        UseRecordAnswer();
                    } else if (mResult.equals("c")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("C");
                        UseRecordAnswer();
                    } else {
                        if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
                            //停止语音
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();
                        } else {
                            //继续录音
                            SkEgnManager.getInstance(getActivity()).startRecord(
                                    mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }
                } else if (mCurrentSubChildItemCount == 4) {
                    if (mResult.equals("a") || mResult.equals("hey")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("A");
                        UseRecordAnswer();
                    } else if (mResult.equals("b") || mResult.equals("boy")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("B");
                        UseRecordAnswer();
                    } else if (mResult.equals("c")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("C");
                        UseRecordAnswer();
                    } else if (mResult.equals("d") || mResult.equals("dog")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList()
                                .get(currentSubChildAnswerIndex).getSubChildList().get(0)
                                .getSubChildItem().get(0).setStuAnswer("D");
                        UseRecordAnswer();
                    } else {
                        if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
                            //停止语音
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();
                        } else {
                            //继续录音
                            SkEgnManager.getInstance(getActivity()).startRecord(
                                    mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    //显示音量大小
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int j = Integer.valueOf(msg.obj.toString());
                j = j > 50 ? 50 : j;
                int k = j * 200;
                drawableMi.setLevel(k);
            }
        }
    };
    private Drawable drawableMi;

    /**
     * Returns result.recognition from the engine JSON, or "" when the JSON or that field is
     * missing; onRecordEnd treats "" as no match.
     */
    private String getResult(String json) {
        String mResultAnswer = "";
        StringBuilder mSb = new StringBuilder();
        try {
            JSONObject jsons = new JSONObject(json);
            JSONObject result = jsons.getJSONObject("result");
            if (result.has("overall")) {
                mSb.append("总    分: " + result.getString("overall") + "\n");
            }
            Log.e("getResultAAAAA", "====返回json========答案=========>" + result.getString("recognition"));
            mResultAnswer = result.getString("recognition");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSb.append("\n"
                + JSONTool.stringToJSON(json));

        return mResultAnswer;
    }

    /**
     * Passes the intensity to handler from a short-lived thread; the drawable itself is changed on
     * the handler's looper thread.
     */
    private void showRecordVolumeSize(final int volumesize) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = volumesize;
                msg.what = 1;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    //提交答案
    private void SaveItemQuesAnswer(final int quesIndex) {
        final List<ItemAnswerModel.ModelListBean> modelListBeens = new ArrayList<>();
        String typeNo = bkfxPaperEntity.getQuesList().get(quesIndex).getTypeInfo().getTypeNo();
        String mGenreName = bkfxPaperEntity.getQuesList().get(quesIndex).getGenreInfo().getGenreName();
        // && binds tighter than ||, so type N is excluded only when the genre name is not 选词填空,
        // while Q, b, U, S and m are excluded for any genre.
        if (typeNo.equals("N") && !mGenreName.equals("选词填空") ||
                typeNo.equals("Q") ||
                typeNo.equals("b") ||
                typeNo.equals("U") ||
                typeNo.equals("S") ||
                typeNo.equals("m")) {
            //N（非选词填空）、Q、b、U、S、m 类型不生成作答数据
            int childListSize = bkfxPaperEntity.getPaperAnswer().
                    get(quesIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().size();
            for (int i = 0; i < childListSize; i++) {

            }

        } else {
            //其余类型按小题逐个生成作答数据
            List<ItemAnswerModel.ModelListBean.ChildListBean> childListBeens = new ArrayList<>();
            int childListSize = bkfxPaperEntity.getPaperAnswer().get(quesIndex).getChildList().size();
            // Each child becomes one ChildListBean holding one SubChildListBean with one item,
            // mirroring the first sub-child and first item read during grading.
            for (int childPos = 0; childPos < childListSize; childPos++) {

                List<ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean.SubChildItemBean> subChildItemBeen = new ArrayList<>();
                String AudioPath = bkfxPaperEntity.getPaperAnswer().
                        get(quesIndex).getChildList().get(childPos).getSubChildList().get(0).getSubChildItem().get(0).getAudioPath();
                String ImagePath = bkfxPaperEntity.getPaperAnswer().
                        get(quesIndex).getChildList().get(childPos).getSubChildList().get(0).getSubChildItem().get(0).getImagePath();
                String ItemAnswer = bkfxPaperEntity.getPaperAnswer().
                        get(quesIndex).getChildList().get(childPos).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
                String StuAnswer = bkfxPaperEntity.getPaperAnswer().
                        get(quesIndex).getChildList().get(childPos).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                int ItemIndex = bkfxPaperEntity.getPaperAnswer().
                        get(quesIndex).getChildList().get(childPos).getSubChildList().get(0).getSubChildItem().get(0).getItemIndex();
                int ScoreRate;
                // The score rate is all or nothing per child; for example, item answer "B" and
                // student answer "B" give 1, while "" gives 0.
                if (ItemAnswer.equals(StuAnswer)) {
                    ScoreRate = 1;
                } else {
                    ScoreRate = 0;
                }
                ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean.SubChildItemBean subChildItemBean = new ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean.SubChildItemBean();
                subChildItemBean.setAudioPath(AudioPath);
                subChildItemBean.setImagePath(ImagePath);
                subChildItemBean.setItemAnswer(ItemAnswer);
                subChildItemBean.setStuAnswer(StuAnswer);
                subChildItemBean.setItemIndex(ItemIndex);
                subChildItemBean.setScoreRate(ScoreRate);
                subChildItemBeen.add(subChildItemBean);

                int SubChildIndex = bkfxPaperEntity.getPaperAnswer().
                        get(quesIndex).getChildList().get(childPos).getSubChildList().get(0).getSubChildIndex();
                ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean subChildListBean = new ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean();
                subChildListBean.setSubChildIndex(SubChildIndex);
                subChildListBean.setSubChildItem(subChildItemBeen);

                List<ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean> subChildListBeen = new ArrayList<>();
                int childIndex = bkfxPaperEntity.getPaperAnswer().
                        get(quesIndex).getChildList().get(childPos).getChildIndex();
                subChildListBeen.add(subChildListBean);
                ItemAnswerModel.ModelListBean.ChildListBean childListBean = new ItemAnswerModel.ModelListBean.ChildListBean();
                childListBean.setChildIndex(childIndex);
                childListBean.setSubChildList(subChildListBeen);

                childListBeens.add(childListBean);
            }

            //题型正确率
            int childListCount = bkfxPaperEntity.getPaperAnswer().get(quesIndex).getChildList().size();
            int rightSubmitCount = 0;
            for (int j = 0; j < childListCount; j++) {
                String itemAnswer = bkfxPaperEntity.getPaperAnswer().get(quesIndex).getChildList().get(j).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
                String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(quesIndex).getChildList().get(j).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                if (itemAnswer.equals(stuAnswer)) {
                    rightSubmitCount += 1;
                }
            }
            float correctRate = LancooUtils.getCorrectRate(rightSubmitCount, childListCount);
            //题目回答时间
            int PaperDuration = bkfxPaperEntity.getDuration();
            // Time spent is the chronometer's whole seconds minus the entity's stored duration;
            // for example, 125 and 80 give 45. Integer.valueOf throws NumberFormatException if the
            // chronometer text is not an integer.
            int duration = Integer.valueOf(BkfxActivity.getChronometerSeconds(BkfxActivity.mChronometerANswerTime)) - PaperDuration;
            String GenreID = bkfxPaperEntity.getQuesList().get(quesIndex).getGenreInfo().getGenreID();
            String QuesID = bkfxPaperEntity.getQuesList().get(quesIndex).getQuesID();
            String TypeNo = bkfxPaperEntity.getQuesList().get(quesIndex).getTypeInfo().getTypeNo();

            ItemAnswerModel.ModelListBean modelListBean = new ItemAnswerModel.ModelListBean();
            modelListBean.setCorrectRate(correctRate);
            modelListBean.setDuration(duration);
            modelListBean.setGenreID(GenreID);
            modelListBean.setQuesID(QuesID);
            modelListBean.setTypeNo(TypeNo);
            modelListBean.setChildList(childListBeens);
            modelListBeens.add(modelListBean);
        }

        ItemAnswerModel itemAnswerModel = new ItemAnswerModel();
        itemAnswerModel.setSubjectID(UserInfoBean.SubjectID);
        itemAnswerModel.setCourseClassID(UserInfoBean.CourseClassID);
        itemAnswerModel.setPaperID(bkfxPaperEntity.getPaperID());
        // The paper duration is the full chronometer reading, not the difference used for the
        // question.
        itemAnswerModel.setPaperDuration(Integer.valueOf(BkfxActivity.getChronometerSeconds(BkfxActivity.mChronometerANswerTime)));
        itemAnswerModel.setGlobalGrade(UserInfoBean.GlobalGrade);
        itemAnswerModel.setStuID(UserInfoBean.StuId);
        itemAnswerModel.setSchoolID(UserInfoBean.SchoolID);
        itemAnswerModel.setModelList(modelListBeens);

        Gson gson = new Gson();
        String s = gson.toJson(itemAnswerModel);

        Log.e("==BODYAA=", "========BODY====请求参数=====AAAAA==============" + s);

        // A Retrofit client is built on every save, using URLConstant.BASE_URL and a Gson
        // converter for the String response.
        PostSaceItemQuesAnswer_interface postSaceItemQuesAnswer_interface = new Retrofit.Builder()
                .baseUrl(URLConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PostSaceItemQuesAnswer_interface.class);

        // The Gson text is sent as the request body with a JSON media type in UTF-8.
        Call<String> call = postSaceItemQuesAnswer_interface.saveItemQuesAnswer(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("onResponse=", "===============成功=============" + String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
                // The callback can arrive after the fragment has been detached, when getActivity()
                // would return null, so the failure toast is shown only while the fragment is
                // added.
                if (isAdded()) {
                    LancooUtils.showShort(getActivity(), "作答保存失败");
                }
            }
        });

    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_bkfx_dxt;
    }

    /**
     * Implemented by the host; showMakDialog calls it 1900 ms after the result dialog opens, and
     * only when every child is correct.
     */
    public interface CallBackFragmentDxt {
        void pageMoveNext();
    }

}
