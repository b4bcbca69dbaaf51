/*
 * Shows one choice question as an HTML body, with a swipeable set of answer pages (one per child
 * question) and a microphone panel for answering by voice. When the page becomes visible, a posted
 * runnable slides in the answer and microphone panels and starts speech recognition through
 * SkEgnManager alongside an AudioRecoderUtils recorder. Each recognised word is mapped to an
 * option letter and stored as the student answer of the page currently shown. UseRecordAnswer then
 * grades every child question, sets the submit state and rebuilds the pages. Once all are
 * answered, a mask dialog waits 1.9 s before moving on through the callback or showing an error
 * toast.
 */
package lorvoZo.CNTXL_WXXZ;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.znbk.znbklibrary.base.AnswerViewPagerAdapter;
import com.example.znbk.znbklibrary.base.BaseFragment;
import com.example.znbk.znbklibrary.dialog.MaskDialog;
import com.example.znbk.znbklibrary.widget.PleaseReadyProgress;
import com.example.znbk.znbklibrary.widget.ShadowDrawable;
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

@SuppressLint("ValidFragment")
public class WxxzFragment extends BaseFragment {

    /**
     * Question text candidates read once by getEntityInfor; initView shows the first non-empty of
     * QuesBody, then ChildAsk, then SubChildAsk.
     */
    private String QuesBody = "";
    private String ChildAsk = "";
    private String SubChildAsk = "";
    private WebView mWvQuesBody;
    private RelativeLayout mRlAnswerView;
    private int fromModel = -1;
    private List<NtxlPaperEntity> ntxlPaperEntity;
    private int childIndex = -1;
    /**
     * Created with the fragment, so the runnable and the visibility hooks all post to the thread
     * that built it.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted each time the page becomes visible. If the paper list is still null it re-posts
     * itself until it is present, then does its work once and removes itself.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == ntxlPaperEntity) {
                mHandler.post(this);
            } else {
                // Submit state 2 is set by UseRecordAnswer only when every child question has a
                // non-empty answer, so a finished question neither reopens the panels nor records
                // again.
                if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() != 2) {//显示答案面板
                    showAnswerView();
                    //显示录音视图
                    showRecordMiView();//显示录音按钮
                    // Stops any recorder left from an earlier visit before a fresh
                    // AudioRecoderUtils replaces it, so two recorders never run at once.
                    stopRecording();
                    mRecoderUtils = new AudioRecoderUtils();
                    SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0 , mOnRecordListener);
                    mRecoderUtils.startRecord();
                }
                mHandler.removeCallbacks(this);
            }
        }
    };
    private ViewPager mVpAnswer;
    private ArrayList<View> list;
    public AnswerViewPagerAdapter mAnswerViewPagerAdapter;
    private RelativeLayout mRlRecordMiView;
    private ImageView mIvRecordMiBg;
    private ImageView mIvRecordMi;
    private AudioRecoderUtils mRecoderUtils;
    /**
     * Core type passed to every SkEgnManager.startRecord call in this class, including the
     * restarts after an unmatched word.
     */
    private String mCoreType = "asr.rec";
    private List<Boolean> answerResult;
    private CallBackFragmentWxxz callBackFragmentWxxz;

    /**
     * Takes the whole paper list plus an index and reads the question text at once, before any
     * view exists. The entry at childIndex needs at least one child with one sub-child, or the
     * get(0) calls throw.
     */
    public WxxzFragment(int fromModel, List<NtxlPaperEntity> ntxlPaperEntity, int childIndex, CallBackFragmentWxxz callBackFragmentWxxz) {
        this.fromModel = fromModel;
        this.ntxlPaperEntity = ntxlPaperEntity;
        this.childIndex = childIndex;
        this.callBackFragmentWxxz = callBackFragmentWxxz;
        getEntityInfor();
    }

    private void getEntityInfor() {
        QuesBody = ntxlPaperEntity.get(childIndex).getQuesFromTK().getQuesBody();
        ChildAsk = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(0).getChildAsk();
        SubChildAsk = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(0).getSubChildList().get(0).getSubChildAsk();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_ntxl_wxxz;
    }

    @Override
    protected void initView(View view) {

        //设置主体内容
        mWvQuesBody = (WebView) view.findViewById(R.id.wv_quesBody);
        // Picks the first non-empty text. Example: QuesBody "" and ChildAsk "<p>Q</p>" loads
        // ChildAsk, and SubChildAsk is not used.
        String quesbodyString = "";
        if (QuesBody.equals("")) {
            if (ChildAsk.equals("")) {
                quesbodyString = SubChildAsk;
            } else {
                quesbodyString = ChildAsk;
            }
        } else {
            quesbodyString = QuesBody;
        }
        mWvQuesBody.loadDataWithBaseURL(null, quesbodyString, "text/html", "utf-8", null);

        mRlAnswerView = (RelativeLayout) view.findViewById(R.id.rl_answerView);
        // Starts hidden so the GONE check in showAnswerView passes and the panel slides in the
        // first time the runnable runs.
        mRlAnswerView.setVisibility(View.GONE);
        mVpAnswer = (ViewPager) view.findViewById(R.id.vp_answerWxxz);
        list = new ArrayList<>();
        list.clear();
        int pageCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
        String quesTypeNo = ntxlPaperEntity.get(childIndex).getQuesFromTK().getTypeInfo().getTypeNo();
        // Builds one RecyclerView page per child question, each with its own WxxzAnswerAdapter
        // bound to child i. The adapter callbacks let a page hide the microphone or show the
        // result dialog itself.
        for (int i = 0; i < pageCount; i++) {
            RecyclerView myView = new RecyclerView(getActivity());
            myView.setLayoutManager(new LinearLayoutManager(getActivity()));
            myView.setAdapter(new WxxzAnswerAdapter(getActivity(), ntxlPaperEntity, childIndex, i, new WxxzAnswerAdapter.CallBackAdapterWxxz() {
                @Override
                public void callHideRecordMiView() {
                    hideRecordMiView();
                }

                @Override
                public void callShowMaskDialog(List<Boolean> answerResult) {
                    showMakDialog(answerResult);
                }
            }));
            list.add(myView);
        }
        mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
        mVpAnswer.setAdapter(mAnswerViewPagerAdapter);

        // Resets the shared page index to 0 to match the pager's first page. onRecordEnd reads
        // this index to decide which child question a spoken answer belongs to.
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


        //录音话筒视图
        mRlRecordMiView = (RelativeLayout) view.findViewById(R.id.rl_recordMiView);
        mIvRecordMiBg = (ImageView) view.findViewById(R.id.iv_recordMiBg);
        mIvRecordMi = (ImageView) view.findViewById(R.id.iv_recordMi);
        ShadowDrawable.setShadowDrawable(mIvRecordMiBg, ShadowDrawable.SHAPE_CIRCLE, Color.parseColor("#60FFFFFF"), 0, Color.parseColor("#5052C4FF"), 20, 0, 0);

        PleaseReadyProgress pleaseReadyProgress = new PleaseReadyProgress(getResources().getColor(R.color.lancoooWhite),
                getResources().getColor(R.color.lancoooBlue),
                getResources().getColor(R.color.lancoooBlue), 10);
        mRlRecordMiView.setBackgroundDrawable(pleaseReadyProgress);
    }

    //录音结果回调
    OnRecordListener mOnRecordListener =  new OnRecordListener() {
        @Override
        public void onRecordStart() {
            Log.e("==onRecordingAA==", "========vad_status===========" + 121212121212l);
        }

        @Override
        public void onRecording(int vad_status,int volume_level) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vad_status);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + volume_level);
            // Stops both the engine and the local recorder when the engine reports a vad status of
            // 2.
            if (vad_status==2){
                SkEgnManager.getInstance(getActivity()).stopRecord();
                mRecoderUtils.stopRecord();
            }

        }

        @Override
        public void onRecordEnd(String s) {
            // Drops results that arrive after the fragment is detached or while another page of
            // the outer pager is shown, so an answer never lands on a question the user is not
            // looking at.
            if (!isAdded() || !getUserVisibleHint()) {
                return;
            }
            try {
                JSONObject json = new JSONObject(s);
                Log.e("17kouyuAAA","返回json===>"+s);
                String recognition = "";
                // getResult returns "" when the JSON has no readable recognition, so recognition
                // stays "" and matches no option, which triggers a restart.
                if (!getResult(s).equals("")){
                    recognition = getResult(s);
                }
                Log.e("==AFGAFG==", "========KKKKK》》===========" + recognition);
                int index = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getCurrentSubChildAnswerIndex();
                // The option count of the current page's first sub-child selects which words are
                // accepted. For any count other than 2, 3 or 4, no answer is stored and recording
                // is not restarted.
                int optionListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(index).getSubChildList().get(0).getOptionList().size();
                // With two options only "a"/"hey" (A) and "b"/"boy" (B) are accepted. For example,
                // "c" falls to the else branch and recording starts again.
                if (optionListSize==2){
                    if (recognition.equals("a")||recognition.equals("hey")||recognition.equals("b")||recognition.equals("boy")){
                        if (recognition.equals("a")||recognition.equals("hey")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("A");
                        }else if (recognition.equals("b")||recognition.equals("boy")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("B");
                        }
                        UseRecordAnswer();
                    }else {
                        SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0 , mOnRecordListener);
                        mRecoderUtils.startRecord();
                    }
                }else if (optionListSize==3){
                    // Three options add "c" for C. A spoken "dog" is still rejected here and
                    // recording restarts.
                    if (recognition.equals("a")||recognition.equals("hey")||recognition.equals("b")||recognition.equals("boy")||recognition.equals("c")){
                        if (recognition.equals("a")||recognition.equals("hey")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("A");
                        }else if (recognition.equals("b")||recognition.equals("boy")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("B");
                        }else if (recognition.equals("c")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("C");
                        }
                        UseRecordAnswer();
                    }else {
                        SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0 , mOnRecordListener);
                        mRecoderUtils.startRecord();
                    }
                }else if (optionListSize==4){
                    // Four options add "d"/"dog" for D. Any other word, such as "yes", restarts
                    // recording.
                    if (recognition.equals("a")||recognition.equals("hey")||recognition.equals("b")||recognition.equals("boy")||recognition.equals("c")||recognition.equals("d")||recognition.equals("dog")){
                        if (recognition.equals("a")||recognition.equals("hey")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("A");
                        }else if (recognition.equals("b")||recognition.equals("boy")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("B");
                        }else if (recognition.equals("c")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("C");
                        }else if (recognition.equals("d")||recognition.equals("dog")){
                            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(index).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("D");
                        }
                        UseRecordAnswer();
                    }else {
                        SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0 , mOnRecordListener);
                        mRecoderUtils.startRecord();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Slides the answer panel up 300 px over 300 ms. It becomes visible at animation start, and
     * the GONE check keeps a second call from restarting the slide.
     */
    private void showAnswerView() {
        if (mRlAnswerView.getVisibility() == View.GONE) {
            ObjectAnimator a = ObjectAnimator.ofFloat(mRlAnswerView, View.TRANSLATION_Y, 300f, 0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(a);
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mRlAnswerView.setVisibility(View.VISIBLE);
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
            set.start();
        }
    }

    /**
     * Reverse of showAnswerView. The panel stays visible while sliding down and is set GONE only
     * when the animation ends.
     */
    private void hideAnswerView() {
        if (mRlAnswerView.getVisibility() == View.VISIBLE) {
            ObjectAnimator a = ObjectAnimator.ofFloat(mRlAnswerView, View.TRANSLATION_Y, 0f, 300f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(a);
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mRlAnswerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.start();
        }
    }

    /**
     * Same slide-in as showAnswerView, applied to the microphone panel.
     */
    private void showRecordMiView() {
        if (mRlRecordMiView.getVisibility() == View.GONE) {
            ObjectAnimator a = ObjectAnimator.ofFloat(mRlRecordMiView, View.TRANSLATION_Y, 300f, 0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(a);
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mRlRecordMiView.setVisibility(View.VISIBLE);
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
            set.start();
        }
    }

    /**
     * Slides the microphone panel out. Besides UseRecordAnswer, answer adapters trigger this
     * through callHideRecordMiView.
     */
    private void hideRecordMiView() {
        if (mRlRecordMiView.getVisibility() == View.VISIBLE) {
            ObjectAnimator a = ObjectAnimator.ofFloat(mRlRecordMiView, View.TRANSLATION_Y, 0f, 300f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(a);
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mRlRecordMiView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.start();
        }
    }


    /**
     * Shows a mask at once and decides pass or fail now, then acts on that decision 1900 ms later.
     */
    private void showMakDialog(List<Boolean> answerResult) {
        final MaskDialog mMaskDialog = new MaskDialog(getActivity(), false);
        mMaskDialog.show();

        boolean isThisQuesPass = false;
        // Stops at the first false, so the result is true only if every entry is true. For
        // example, [true, false, true] gives false, and an empty list leaves it false.
        for (int i = 0; i < answerResult.size(); i++) {
            isThisQuesPass = answerResult.get(i);
            if (isThisQuesPass == false) {
                break;
            }
        }
        // 稍后关闭Dialog，全对则翻到下一页，否则提示作答有误
        Handler mH = new Handler();
        // Effectively final copy so the delayed runnable can capture the pass result.
        boolean finalIsThisQuesPass = isThisQuesPass;
        mH.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen was left meanwhile: its window and the dialog are gone.
                if (!isAdded()) {
                    return;
                }
                mMaskDialog.dismiss();
                if (finalIsThisQuesPass) {
                    callBackFragmentWxxz.pageMoveNext();
                } else {
                    Toast.makeText(getActivity(), "当前题目作答有误", Toast.LENGTH_SHORT).show();
                }
                mH.removeCallbacks(this);
            }
        }, 1900);
    }

    /**
     * Called by the outer pager as pages change, possibly before initView. That is why the
     * microphone view is null-checked here, while ntxlPaperEntity, set in the constructor, is read
     * directly.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
        if (isVisibleToUser) {
            // Recording starts through the posted runnable rather than directly, so it runs after
            // the current call returns.
            mHandler.post(mRunnable);
        } else {
            // Leaving the page cancels a pending start and stops any running recording. The
            // microphone is hidden outright, without animation, only for a fully answered
            // question.
            mHandler.removeCallbacks(mRunnable);
            stopRecording();
            if (submitState == 2 && mRlRecordMiView != null) {
                mRlRecordMiView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending start and releases both recorders before the fragment is torn down.
        mHandler.removeCallbacks(mRunnable);
        stopRecording();
        super.onDestroy();
    }

    /**
     * Only acts once the runnable has created a recorder, so it is harmless to call on visibility
     * changes before recording ever began.
     */
    private void stopRecording() {
        if (mRecoderUtils != null) {
            SkEgnManager.getInstance(getActivity()).stopRecord();
            mRecoderUtils.stopRecord();
        }
    }


    /**
     * Grades all child questions, not just the one just answered. It compares each stored answer
     * with the sub-child's answer key, counts the non-empty ones and records one boolean per
     * child.
     */
    private void UseRecordAnswer() {
        answerResult = new ArrayList<>();
        //判断对错
        int size = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
        int a = 0;
        for (int i = 0; i < size; i++) {

            String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            // A null answer is written back as "" so later reads and the equals calls below see a
            // string.
            if (stuAnswer == null) {
                ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("");
                stuAnswer = "";
            }
            if (!stuAnswer.equals("")) {
                a++;
            }
            if (ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(i).getSubChildList().get(0).getSubChildAnswer().equals(stuAnswer)) {
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }

        }
        // Example: three children answered "A", "", "C" gives a = 2, so the state becomes 1 and no
        // dialog appears. With all three filled, the state becomes 2, the microphone hides and the
        // dialog shows the result.
        if (a == size) {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(2);
            hideRecordMiView();
            showMakDialog(answerResult);
        } else {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(1);
        }
        //重新赋值
        Log.e("==mAdapter===", "=======此处刷新AnswerAdapter============" + "不知道");
        // Rebuilds every page with new adapters so each list shows the answers just stored. It
        // then returns the pager to the page the user was on, taken from the shared index.
        list.clear();
        int pageCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView myView = new RecyclerView(getActivity());
            myView.setLayoutManager(new LinearLayoutManager(getActivity()));
            myView.setAdapter(new WxxzAnswerAdapter(getActivity(), ntxlPaperEntity, childIndex, i, new WxxzAnswerAdapter.CallBackAdapterWxxz() {
                @Override
                public void callHideRecordMiView() {
                    hideRecordMiView();
                }

                @Override
                public void callShowMaskDialog(List<Boolean> answerResult) {
                    showMakDialog(answerResult);
                }
            }));
            list.add(myView);
        }
        mVpAnswer.setAdapter(new AnswerViewPagerAdapter(list));
        mVpAnswer.setCurrentItem(ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getCurrentSubChildAnswerIndex());

        // Ends the engine session once an answer has been taken.
        SkEgnManager.getInstance(getActivity()).stopRecord();
    }

    /**
     * Reads result.recognition from the engine JSON. Any parse or missing-key exception is caught
     * and "" is returned.
     */
    private String getResult(String json) {
        StringBuilder builder = new StringBuilder();
        String recognition = "";//返回结果
        try {
            JSONObject scoreObj = new JSONObject(json).getJSONObject("result");
            if (scoreObj.has("overall"))
                builder.append("总    分: " + scoreObj.getString("overall") + "\n");
            Log.e("getResultAAAAA", "====返回json========答案=========>" + scoreObj.getString("recognition") + "");
            recognition = scoreObj.getString("recognition");
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append("\n" + JSONTool.stringToJSON(json));
        return recognition;
    }

    /**
     * Implemented by the host. pageMoveNext is called from showMakDialog's delayed runnable only
     * when every child answer is correct.
     */
    public interface CallBackFragmentWxxz {
        void pageMoveNext();
    }
}
