/*
 * Runs one voice-answered multiple-choice question: a WebView shows the question text, a ViewPager
 * holds one RecyclerView page per item, and speech recognition fills in the answer for the page on
 * screen. When the fragment becomes visible, mRunnable slides up the recording panel and starts
 * SkEgnManager recognition together with an AudioRecoderUtils recorder. Each result reaches
 * onRecordEnd, which turns the recognized word into an option letter and stores it as the student
 * answer. UseRecordAnswer then grades every item, sets the entry's submit state, rebuilds the
 * pages and either stops or restarts listening. All of this state lives in the shared
 * ntxlPaperEntity entry at childIndex, and the current page index stored there tells the
 * recognition callback which item to write.
 */
package lorvoZo.CNTXL_DXT;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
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
 * SuppressLint ValidFragment silences the lint check that asks fragments to have a public
 * no-argument constructor, because this one takes its data through constructor arguments.
 */
@SuppressLint("ValidFragment")
public class CNtxlDxtFragment extends BaseFragment {

    private WebView mWvQuesBody;
    private ViewPager mVpAnswer;
    public AnswerViewPagerAdapter mAnswerViewPagerAdapter;
    private ArrayList<View> list;
    private RelativeLayout mRlMyRecordBg;
    private ImageView mIvMyRecordMi;
    /**
     * Drawable of the microphone icon; the volume handler sets its level to show loudness.
     */
    private Drawable drawableMi;
    private TextView mTvHintAnswerType;
    private List<NtxlPaperEntity> ntxlPaperEntity;
    private int fromModel = -1;
    /**
     * Index of this fragment's entry in ntxlPaperEntity; every data lookup in the class goes
     * through it, so it must be a valid index before getEntityInfor runs.
     */
    private int childIndex = -1;
    /**
     * Schedules mRunnable; posting it when the fragment becomes visible defers the recording start
     * to a later turn of the message loop.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // If the data list is still null, the else branch posts the runnable again, so it
            // retries on every loop turn until data is present.
            if (ntxlPaperEntity != null) {
                // Submit state 2 is the value UseRecordAnswer sets once every item is answered; a
                // finished question opens no recording panel and starts no recognition.
                if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() != 2) {
                    showRecordMiView();
                    // Any earlier recorder is stopped before it is replaced, so only one
                    // AudioRecoderUtils instance records at a time.
                    if (mRecoderUtils != null) {
                        mRecoderUtils.stopRecord();
                    }
                    mRecoderUtils = new AudioRecoderUtils();
                    // Recognition results come back through mOnRecordListener, which decides
                    // whether to grade or to listen again.
                    SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                    mRecoderUtils.startRecord();
                }
                // Removing itself drops any extra copies still queued from repeated posts.
                mHandler.removeCallbacks(this);
            } else {
                mHandler.post(this);
            }
        }
    };
    /**
     * Created by mRunnable; UseRecordAnswer and the listener call it without a null check, so they
     * depend on mRunnable having run first.
     */
    private AudioRecoderUtils mRecoderUtils;
    private ObjectAnimator mHintAnim;
    private String QuesBody = "";
    private String ChildAsk = "";
    private String SubChildAsk = "";
    /**
     * Core type passed to every startRecord call in this class.
     */
    private String mCoreType = "asr.rec";
    /**
     * One pass/fail flag per item, filled by UseRecordAnswer in item order.
     */
    private List<Boolean> answerResult;

    /**
     * Reads entry data at once through getEntityInfor, so the list must be non-null and childIndex
     * in range at construction time.
     */
    public CNtxlDxtFragment(int fromModel, List<NtxlPaperEntity> ntxlPaperEntity, int childIndex, CallBackFragmentDxt callBackFragmentDxt) {
        this.fromModel = fromModel;
        this.ntxlPaperEntity = ntxlPaperEntity;
        this.childIndex = childIndex;
        this.callBackFragmentDxt = callBackFragmentDxt;
        //把数据分层，方便使用
        getEntityInfor();
    }

    /**
     * Caches the texts initView can show, reading only the first child and its first sub-child; an
     * empty child or sub-child list throws here.
     */
    private void getEntityInfor() {
        QuesBody = ntxlPaperEntity.get(childIndex).getQuesFromTK().getQuesBody();
        ChildAsk = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(0).getChildAsk();
        SubChildAsk = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(0).getSubChildList().get(0).getSubChildAsk();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_ntxl_dxt;
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void initView(View view) {
        mWvQuesBody = (WebView) view.findViewById(R.id.wv_quesBody);
        // Colour 0 is fully transparent, letting the layout background show through the WebView.
        mWvQuesBody.setBackgroundColor(0);
        // Falls back in order: the question body if non-empty, otherwise the child ask if
        // non-empty, otherwise the sub-child ask.
        mWvQuesBody.loadDataWithBaseURL(null, QuesBody.equals("")?(ChildAsk.equals("")?SubChildAsk:ChildAsk):QuesBody, "text/html", "utf-8", null);
        mVpAnswer = (ViewPager) view.findViewById(R.id.vp_answerDxt);

        list = new ArrayList<>();
        list.clear();
        // One page is built per item; UseRecordAnswer later rebuilds the pages using the child
        // list size instead.
        int totalItemCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getTotalItemCount();
        for (int i = 0; i < totalItemCount; i++) {
            RecyclerView rv = new RecyclerView(getActivity());
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Each adapter gets the item index i, and its callbacks let a page hide the recording
            // panel or show the result dialog.
            rv.setAdapter(new CNtxlDxtAnswerAdapter(getActivity(), ntxlPaperEntity, childIndex, i, new CNtxlDxtAnswerAdapter.CallBackAdapterDxt() {
                @Override
                public void callHideRecordMiView() {
                    hideRecordMiView();
                }

                @Override
                public void callShowMaskDialog(List<Boolean> resultList) {
                    showMakDialog(resultList);
                }
            }));
            list.add(rv);
        }
        mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
        mVpAnswer.setAdapter(mAnswerViewPagerAdapter);
        // Resetting to page 0 keeps the stored index in step with the ViewPager's first page;
        // onRecordEnd reads this index to know which item a spoken answer belongs to.
        ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setCurrentSubChildAnswerIndex(0);
        mVpAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the stored index equal to the visible page, so recognition writes into the
                // item the user is looking at.
                ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setCurrentSubChildAnswerIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mRlMyRecordBg = (RelativeLayout) view.findViewById(R.id.rl_myRecordBg);
        // An empty click listener makes the panel clickable, so touches on it are consumed and do
        // not reach the views underneath.
        mRlMyRecordBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mIvMyRecordMi = (ImageView) view.findViewById(R.id.iv_myRecordMi);
        drawableMi = mIvMyRecordMi.getDrawable();


        mTvHintAnswerType = (TextView) view.findViewById(R.id.tv_hintAnswerType);

        // ofInt with ArgbEvaluator blends the colour channels separately, giving a smooth
        // white-to-pink fade rather than a jump through unrelated integer values.
        ObjectAnimator anim = ObjectAnimator.ofInt(mTvHintAnswerType, "textColor", Color.WHITE, 0xffff00aa);  //文字颜色在白色和粉色之间来回变化
        anim.setEvaluator(new ArgbEvaluator());
        anim.setDuration(2000);//设置动画持续周期
        anim.setRepeatCount(ObjectAnimator.INFINITE);//设置动画重复次数
        anim.setRepeatMode(ObjectAnimator.REVERSE);//动画循环模式
        anim.start();
        mHintAnim = anim;


    }

    @Override
    public void onDestroyView() {
        // The infinite animation is cancelled here so it stops driving the hint TextView once the
        // view hierarchy is destroyed.
        if (mHintAnim != null) {
            mHintAnim.cancel();
            mHintAnim = null;
        }
        super.onDestroyView();
    }

    //=============================================RecordManager=======================================================
    private void showRecordMiView() {
        // Acts only when the panel is GONE; it is set VISIBLE at animation start and then slides
        // from 300 pixels below into place over 300 ms.
        if (mRlMyRecordBg.getVisibility() == View.GONE) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mRlMyRecordBg, View.TRANSLATION_Y, 300f, 0);
            AnimatorSet as = new AnimatorSet();
            as.playTogether(oa);
            as.setDuration(300);
            as.addListener(new Animator.AnimatorListener() {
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
            as.start();
        }
    }

    private void hideRecordMiView() {
        // The panel stays VISIBLE until the slide-down ends, so a show request during those 300 ms
        // is ignored and the panel still ends up GONE.
        if (mRlMyRecordBg.getVisibility() == View.VISIBLE) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mRlMyRecordBg, View.TRANSLATION_Y, 0, 300f);
            AnimatorSet as = new AnimatorSet();
            as.playTogether(oa);
            as.setDuration(300);
            as.addListener(new Animator.AnimatorListener() {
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
            as.start();
        }
    }

    //=============================================MaskDialogManager=======================================================
    private void showMakDialog(List<Boolean> resultList) {
        // Shows a mask dialog at once, then shows a toast and closes the dialog after a delay.
        final MaskDialog mMaskDialog = new MaskDialog(getActivity(), false);
        mMaskDialog.show();
        boolean UseThisAnswerPass = false;
        // Stops at the first false, so the flag is true only when every result is true; an empty
        // list leaves it false.
        for (int i = 0; i < resultList.size(); i++) {
            UseThisAnswerPass = resultList.get(i);
            if (!UseThisAnswerPass) {
                break;
            }
        }
        int size = ntxlPaperEntity.size();

        // Effectively final copy that the delayed runnable can capture.
        boolean finalUseThisAnswerPass = UseThisAnswerPass;

        if (UseThisAnswerPass) {
            // Pre-decrement turns the size into the last index; with 5 entries, childIndex 4
            // counts as the last question, and the toast says no automatic move will follow.
            if (childIndex == --size) {
                LancooUtils.showShort(getActivity(), "作答正确，将不再自动切换，所有作答已完成！");
            } else {
                LancooUtils.showShort(getActivity(), "作答正确，2秒后自动切换到下一题！");
            }
        } else {
            if (childIndex == --size) {
                LancooUtils.showShort(getActivity(), "作答有误，将停留在本题，所有作答已完成！");
            } else {
                LancooUtils.showShort(getActivity(), "作答有误，将停留在本题！");
            }
        }

        final Handler mH = new Handler();
        mH.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen was left meanwhile: its window and the dialog are gone.
                if (!isAdded()) {
                    return;
                }
                mMaskDialog.dismiss();
                // Only a fully correct answer advances to the next page through the host callback;
                // a wrong answer leaves the user on this question.
                if (finalUseThisAnswerPass) {
                    callBackFragmentDxt.pageMoveNext();
                }
                mH.removeCallbacks(this);
            }
        }, 1900);
    }

    private CallBackFragmentDxt callBackFragmentDxt;

    //=============================================CallBackFragmentDxtResponse=======================================================
    public interface CallBackFragmentDxt {
        void pageMoveNext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before the visibility check, so the data list must be set whenever the framework
        // calls this method.
        int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
        if (isVisibleToUser) {
            mHandler.post(mRunnable);
        } else {
            // The view may not exist yet when this is called, hence the null check; only a
            // finished question hides its panel on leaving.
            if (submitState == 2 && mRlMyRecordBg != null) {
                mRlMyRecordBg.setVisibility(View.GONE);
            }
            mHandler.removeCallbacks(mRunnable);
            // Leaving an unfinished question stops both recognition and the recorder; a finished
            // one has already stopped them in UseRecordAnswer.
            if (submitState != 2 && mRecoderUtils != null) {
                SkEgnManager.getInstance(getActivity()).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }
    }

    //=============================================RecordAnswerParse=======================================================
    private void UseRecordAnswer() { //拿到数据进行处理
        answerResult = new ArrayList<>();//每个小问对应一个结果
        // Grades every item of this entry, not just the current page.
        int size = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().size();
        int answerNum = 0;
        for (int i = 0; i < size; i++) {
            String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                    .get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            // A null answer is stored back as an empty string, so later reads and comparisons see
            // "" instead of null.
            if (stuAnswer == null) {
                ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                        .get(i).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("");
                stuAnswer = "";
            }
            if (!stuAnswer.equals("")) {
                answerNum++;
            }
            String SubChildAnswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList()
                    .get(i).getSubChildList().get(0).getSubChildAnswer();
            // Exact, case-sensitive match against the answer key; onRecordEnd stores capital
            // letters A to D.
            if (SubChildAnswer.equals(stuAnswer)) {
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }
        }
        // State 2 is set only when every item has a non-empty answer, even if some are wrong;
        // otherwise state 1 marks partial progress.
        if (answerNum == size) {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(2);
            hideRecordMiView();
            showMakDialog(answerResult);
        } else {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(1);
        }

        Log.e("==mAdapter===", "=======此处刷新AnswerAdapter============不知道");

        // The pages are rebuilt with new adapters so they show the freshly stored answers.
        list.clear();
        int childSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
        for (int i = 0; i < childSize; i++) {
            RecyclerView rv = new RecyclerView(getActivity());
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setAdapter(new CNtxlDxtAnswerAdapter(getActivity(), ntxlPaperEntity, childIndex, i, new CNtxlDxtAnswerAdapter.CallBackAdapterDxt() {
                @Override
                public void callHideRecordMiView() {
                    hideRecordMiView();
                }

                @Override
                public void callShowMaskDialog(List<Boolean> resultList) {
                    showMakDialog(resultList);
                }
            }));
            list.add(rv);
        }
        mVpAnswer.setAdapter(new AnswerViewPagerAdapter(list));
        // A new adapter resets the ViewPager to page 0, so the stored index restores the page the
        // user was on.
        mVpAnswer.setCurrentItem(ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getCurrentSubChildAnswerIndex());
        // A finished question stops listening; an unfinished one starts a new recognition round
        // for the next item.
        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
            SkEgnManager.getInstance(getActivity()).stopRecord();
            mRecoderUtils.stopRecord();
        } else {
            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
            mRecoderUtils.startRecord();
        }
    }

    //=============================================RecordManagerResponse=======================================================
    OnRecordListener mOnRecordListener = new OnRecordListener() {
        @Override
        public void onRecordStart() {
            Log.e("==onRecordingAA==", "========vad_status===========121212121212");
        }

        @Override
        public void onRecording(int vad_status, int sound_intensity) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vad_status);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + sound_intensity);
            showRecordVolumeSize(sound_intensity);


            // Voice activity status 2 ends the round; onRecording does nothing else to react to
            // silence.
            if (vad_status == 2) {//vad_status 为 2 时停止录音
                SkEgnManager.getInstance(getActivity()).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }

        @Override
        public void onRecordEnd(String resultJson) {
            // Results that arrive after the fragment stops being visible are dropped, and no new
            // round is started.
            if (!getUserVisibleHint()) {
                return;
            }

            try {
                // Parsed only to check the string is valid JSON; invalid input throws a
                // JSONException and skips grading and the restart alike.
                new JSONObject(resultJson);
                Log.e("17kouyuAAA", "返回json===>" + resultJson);
                String answerType_recognition = "";
                if (!getResult(resultJson).equals("")) {
                    answerType_recognition = getResult(resultJson);
                }
                Log.e("==AFGAFG==", "========KKKKK》》===========" + answerType_recognition);

                // The stored page index picks the item, and its option count picks which spoken
                // words are accepted.
                int currentSubChildAnswerIndex = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getCurrentSubChildAnswerIndex();
                int optionListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(currentSubChildAnswerIndex).getSubChildList().get(0).getOptionList().size();
                if (optionListSize == 2) {
                    // With two options, "a" or "hey" maps to A and "b" or "boy" maps to B; any
                    // other word falls to the else branch.
                    if (answerType_recognition.equals("a") || answerType_recognition.equals("hey") || answerType_recognition.equals("b") || answerType_recognition.equals("boy")) {
                        if (answerType_recognition.equals("a") || answerType_recognition.equals("hey")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("A");
                        } else if (answerType_recognition.equals("b") || answerType_recognition.equals("boy")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("B");
                        }
                        UseRecordAnswer();
                    } else {
                        // Unrecognized speech keeps listening unless the question is finished, so
                        // the user can simply answer again.
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();
                        } else {
                            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }
                } else if (optionListSize == 3) {
                    // Three options add "c" for C; "d" or "dog" is rejected here, which starts
                    // another listening round.
                    if (answerType_recognition.equals("a") || answerType_recognition.equals("hey") || answerType_recognition.equals("b") || answerType_recognition.equals("boy") || answerType_recognition.equals("c")) {
                        if (answerType_recognition.equals("a") || answerType_recognition.equals("hey")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("A");
                        } else if (answerType_recognition.equals("b") || answerType_recognition.equals("boy")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("B");
                        } else if (answerType_recognition.equals("c")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("C");
                        }
                        UseRecordAnswer();
                    } else {
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();
                        } else {
                            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }
                } else if (optionListSize == 4) {
                    // Four options add "d" or "dog" for D; any other option count matches no
                    // branch, so nothing is stored and no new round starts.
                    if (answerType_recognition.equals("a") || answerType_recognition.equals("hey") || answerType_recognition.equals("b") || answerType_recognition.equals("boy") || answerType_recognition.equals("c") || answerType_recognition.equals("d") || answerType_recognition.equals("dog")) {
                        if (answerType_recognition.equals("a") || answerType_recognition.equals("hey")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("A");
                        } else if (answerType_recognition.equals("b") || answerType_recognition.equals("boy")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("B");
                        } else if (answerType_recognition.equals("c")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("C");
                        } else if (answerType_recognition.equals("d") || answerType_recognition.equals("dog")) {
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                                    .get(currentSubChildAnswerIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("D");
                        }
                        UseRecordAnswer();
                    } else {
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
                            SkEgnManager.getInstance(getActivity()).stopRecord();
                            mRecoderUtils.stopRecord();
                        } else {
                            SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    };


    //===========================================ShowRecordVolumeResponse=======================================================
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int realVolume = Integer.valueOf(msg.obj.toString());
                // Drawable levels run from 0 to 10000, so the value is capped at 50 and scaled by
                // 200: an intensity of 30 gives level 6000, and 80 is capped to 50 and gives
                // 10000.
                if (realVolume > 50) {
                    realVolume = 50;
                }
                realVolume = realVolume * 200;
                drawableMi.setLevel(realVolume);
            }
        }
    };

    /**
     * Returns the "recognition" string from the "result" object, or "" when parsing fails or
     * either key is missing, since any exception is caught.
     */
    private String getResult(String jsonStr) {
        JSONObject json;
        StringBuilder sBuBuilder = new StringBuilder();
        String answerB_recognition = "";
        try {
            json = new JSONObject(jsonStr);
            JSONObject resultObj = json.getJSONObject("result");
            if (resultObj.has("overall")) {
                sBuBuilder.append("总    分: " + resultObj.getString("overall") + "\n");
            }
            Log.e("getResultAAAAA", "====返回json========答案=========>" + resultObj.getString("recognition"));
            answerB_recognition = resultObj.getString("recognition");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sBuBuilder.append("\n").append(JSONTool.stringToJSON(jsonStr));
        return answerB_recognition;
    }

    /**
     * Each call starts a short thread that hands the volume to the handler, so drawableMi is
     * changed on the handler's thread and not on the thread that called this method.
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
                    // The sleep happens after the message is sent, so it holds only this worker
                    // thread.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
