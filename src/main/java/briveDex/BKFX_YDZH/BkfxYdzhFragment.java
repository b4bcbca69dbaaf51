/*
 * A reading-style question screen built from one entry of a shared paper entity. The constructor
 * pulls the question text, which is shown in a WebView above a ViewPager holding one answer
 * RecyclerView per child item. Type-2 child pages show or hide an animated submit button through
 * callbacks. Pressing it stores submit state 2, collapses the pager to the current child, and
 * grades every child's first item against the stored student answer. After a short mask dialog,
 * the host is asked to move on only when every child passed; otherwise a toast is shown.
 */
package briveDex.BKFX_YDZH;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.znbk.znbklibrary.base.AnswerViewPagerAdapter;
import com.example.znbk.znbklibrary.base.BaseFragment;
import com.example.znbk.znbklibrary.dialog.MaskDialog;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;

import java.util.ArrayList;
import java.util.List;

import briveDex.GetBkfxJson.BkfxPaperEntity;

/**
 * Data arrives through the constructor instead of fragment arguments, so the lint check for
 * fragments with non-default constructors is silenced.
 */
@SuppressLint("ValidFragment")
public class BkfxYdzhFragment extends BaseFragment{

    private BkfxPaperEntity bkfxPaperEntity;
    private WebView mWvQuesBody;
    private String QuesBody = "";
    private String ChildAsk = "";
    private String SubChildAsk = "";
    private ViewPager mVpAnswer;
    public AnswerViewPagerAdapter mAnswerViewPagerAdapter;
    private ArrayList<View> list;
    private ScaleButton mSBtnSubmit;
    /**
     * Indexes both getQuesList() and getPaperAnswer(), so those two lists must line up entry for
     * entry.
     */
    private int childIndex = -1;
    private CallBackFragmentYdzh callBackFragmentYdzh;

    /**
     * The question text is read here, at construction, so the entity must already be filled and
     * childIndex in range before the fragment is created.
     */
    public BkfxYdzhFragment(BkfxPaperEntity entity, int childIndex, CallBackFragmentYdzh callBackFragmentYdzh){
        this.bkfxPaperEntity = entity;
        this.childIndex = childIndex;
        this.callBackFragmentYdzh = callBackFragmentYdzh;
        getEntityInfor();
    }

    /**
     * Needs the question at childIndex to have at least one child, and that child at least one
     * sub-child, since both are read at index 0.
     */
    private void getEntityInfor() {

        QuesBody = bkfxPaperEntity.getQuesList().get(childIndex).getQuesBody();
        ChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getChildAsk();
        SubChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildAsk();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_bkfx_ydzh;
    }

    @Override
    protected void initView(View beginView) {

        mWvQuesBody = (WebView) beginView.findViewById(R.id.wv_quesBody);
        // Colour 0 makes the WebView background transparent, so the layout behind it shows
        // through.
        mWvQuesBody.setBackgroundColor(0);
        mWvQuesBody.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 这第一个如果超过面积 会滚动的
        String html = QuesBody+ChildAsk+SubChildAsk;
        // The three HTML fragments are shown as one page, in the order body, child ask, sub-child
        // ask.
        mWvQuesBody.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        // Each entry added to list becomes one page of this pager, in insertion order.
        mVpAnswer = (ViewPager) beginView.findViewById(R.id.vp_answerYdzh);
        list = new ArrayList<>();
        list.clear();
        //=======初始化=====
        int totalSubChildQuesCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
        for(int i=0;i<totalSubChildQuesCount;i++){
            final RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            int childAnswerType = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(i).getChildAnswerType();
            // Type 4 gets the _jd adapter and type 2 the _tk adapter. Any other type leaves the
            // RecyclerView without an adapter, but it is still added as a page so page positions
            // stay equal to child indices.
            if(childAnswerType==4){
                recyclerView.setAdapter(new BkfxYdzhAnswerAdapter_jd(getActivity(), bkfxPaperEntity,childIndex,i,new BkfxYdzhAnswerAdapter_jd.CallBackAdapterYdzh_jd() {

                    @Override
                    public void callHideRecordMiView() {

                    }

                    @Override
                    public void callRefreshClickAnswer() {

                    }

                    // Rebuilds every page with a _jd adapter regardless of each child's type, then
                    // returns to the page last recorded by onPageSelected. The new adapters get
                    // empty callbacks, so they cannot trigger another rebuild.
                    @Override
                    public void callSubmitRefreshView() {
                        list = new ArrayList<>();
                        list.clear();
                        int totalSubChildQuesCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
                        for(int j=0;j<totalSubChildQuesCount;j++){
                            RecyclerView recyclerView = new RecyclerView(getActivity());
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(new BkfxYdzhAnswerAdapter_jd(getActivity(), bkfxPaperEntity,childIndex,j,new BkfxYdzhAnswerAdapter_jd.CallBackAdapterYdzh_jd() {
                                @Override
                                public void callHideRecordMiView() {

                                }

                                @Override
                                public void callSubmitRefreshView() {

                                }

                                @Override
                                public void callRefreshClickAnswer() {

                                }
                            }));
                            list.add(recyclerView);
                        }

                        mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
                        mVpAnswer.setAdapter(mAnswerViewPagerAdapter);

                        //做滚动到指定页
                        int currentSubChildAnswerIndex = bkfxPaperEntity.getPaperAnswer().get(childIndex).getCurrentSubChildAnswerIndex();

                        Log.e("AnswerIndexAAA","================CurrentSubChildAnswerIndex================"+currentSubChildAnswerIndex);
                        mVpAnswer.setCurrentItem(currentSubChildAnswerIndex);
                    }


                }));
            }else if(childAnswerType==2){
                BkfxYdzhAnswerAdapter_tk adapter_tk = new BkfxYdzhAnswerAdapter_tk(getActivity(), bkfxPaperEntity, childIndex,i,new BkfxYdzhAnswerAdapter_tk.CallBackAdapterYdzh_tk() {

                    @Override
                    public void callShowSubmit() {
                        //todo======都应该判断是否重刷新页面情况下进入已经提交的如果是已经完成答题的那么不应该显示提交按钮======
                        Log.e("===aa11aasss===","==============CCCCCCCC=========="+"不应该出现提交按钮");

                        // State 2 is what the submit click stores, so once submitted this callback
                        // no longer brings the button back.
                        if(bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState()!=2){
                            showSBtnSubmit();
                        }
                    }

                    @Override
                    public void callHideSubmit() {
                        hideSBtnSubmit();
                    }
                });
                adapter_tk.setHasStableIds(true);// 设置item的页面防止滚动的时候改变
                //todo===这是个消除item嵌套的时候液位EditText====
                recyclerView.setAdapter(adapter_tk);
                // With the cache as large as the item count, scrolled-off item views are kept in
                // the cache rather than recycled and rebound.
                recyclerView.setItemViewCacheSize(bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount());
            }
            list.add(recyclerView);
        }

        mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
        mVpAnswer.setAdapter(mAnswerViewPagerAdapter);

        // Reset to 0 to match the pager's first page. Only onPageSelected updates it afterwards,
        // and the submit path reads it back.
        bkfxPaperEntity.getPaperAnswer().get(childIndex).setCurrentSubChildAnswerIndex(0);
        mVpAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                bkfxPaperEntity.getPaperAnswer().get(childIndex).setCurrentSubChildAnswerIndex(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSBtnSubmit = (ScaleButton) beginView.findViewById(R.id.sbtn_submit);
        // The button starts GONE, which is the state showSBtnSubmit requires before it animates.
        mSBtnSubmit.setVisibility(View.GONE);
        mSBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The state is stored before the rebuild, so a later callShowSubmit from an old
                // page finds state 2 and leaves the button hidden.
                bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
                hideSBtnSubmit();

                //showd酷对话框
                doSubmitRefresh();

            }
        });

    }

    /**
     * Only acts from GONE. Because hiding sets GONE only when its animation ends, a show request
     * made during a hide is ignored.
     */
    private void showSBtnSubmit(){

        if(mSBtnSubmit.getVisibility()==View.GONE){

            // Slides the button up from 300 pixels below its resting place to 0 over 800 ms. It is
            // made visible when the animation starts.
            ObjectAnimator oA1 = ObjectAnimator.ofFloat(mSBtnSubmit, View.TRANSLATION_Y,300, 0);
            AnimatorSet set = new AnimatorSet();
            set.playTogether( oA1);

            set.setDuration(800);
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    mSBtnSubmit.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

            });

            set.start();
        }

    }
    private void hideSBtnSubmit(){

        if(mSBtnSubmit.getVisibility()==View.VISIBLE){

            // The reverse slide, from 0 to 300 pixels. Visibility switches to GONE only at the
            // end, so the button stays visible while it moves out.
            ObjectAnimator oA1 = ObjectAnimator.ofFloat(mSBtnSubmit, View.TRANSLATION_Y,0,300);
            AnimatorSet set = new AnimatorSet();
            set.playTogether( oA1);

            set.setDuration(800);
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                }
                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mSBtnSubmit.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

            });

            set.start();
        }
    }
    /**
     * Replaces all pages with a single _tk page for the child that was on screen, with empty
     * callbacks, so after submitting only that child remains and the button cannot return.
     */
    private void doSubmitRefresh(){

        list.clear();
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int currentSubChildAnswerIndex = bkfxPaperEntity.getPaperAnswer().get(childIndex).getCurrentSubChildAnswerIndex();
        BkfxYdzhAnswerAdapter_tk adapter_tk = new BkfxYdzhAnswerAdapter_tk(getActivity(), bkfxPaperEntity, childIndex,currentSubChildAnswerIndex,new BkfxYdzhAnswerAdapter_tk.CallBackAdapterYdzh_tk() {

            @Override
            public void callShowSubmit() {

            }

            @Override
            public void callHideSubmit() {

            }
        });
        adapter_tk.setHasStableIds(true);
        recyclerView.setAdapter(adapter_tk);
        recyclerView.setItemViewCacheSize(bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount());
        list.add(recyclerView);
        mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
        mVpAnswer.setAdapter(mAnswerViewPagerAdapter);

        // Holds one pass flag per child, in child order.
        List<Boolean> isPassList = new ArrayList<>();
        int totalSubChildQuesCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
        for(int j=0;j<totalSubChildQuesCount;j++){

            // An item passes only when its trimmed key answer equals the stored student answer
            // exactly. Child j's first item is checked, as the pages are built one per child, for
            // j from 0 to totalItemCount - 1. Because j always equals the list size here, add(j, ...) appends.
            if(bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(j).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer().trim().equals(bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(j).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer())){

                isPassList.add(j,true);
            }else {
                isPassList.add(j,false);
            }
        }

        // For example, with three children where only child 1 differs from its key, the flags
        // passed are [true, false, true].
        showMaskDialog(isPassList);
    }

    /**
     * The mask dialog is shown at once and dismissed 1900 ms later, when the result is acted on.
     */
    private void showMaskDialog(List<Boolean> isPassList){

        final MaskDialog mMaskDialog = new MaskDialog(getActivity(),false);
        mMaskDialog.show();

        boolean isThisQuesPass = false;
        // The loop stops at the first false. With [true, false, true] it ends at i = 1 holding
        // false. The result is true only if every flag is true, and an empty list leaves it false,
        // which leads to the toast.
        for(int i=0;i<isPassList.size();i++){

            isThisQuesPass = isPassList.get(i);
            if(!isThisQuesPass)  break;
        }

        final boolean finalIsThisQuesPass = isThisQuesPass;
        final Handler handler = new Handler();
        // Runs on the main thread's looper, since the Handler is created during a click on that
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen was left meanwhile: its window and the dialog are gone.
                if (!isAdded()) {
                    return;
                }
                mMaskDialog.dismiss();
                // Only a full pass reaches the host callback; any failed child shows the toast and
                // stays on this question.
                if(finalIsThisQuesPass){

                    //回调activity来做下一题目
                    callBackFragmentYdzh.pageMoveNext();
                }else {
                    Toast.makeText(getActivity(),"当前题目作答有误",Toast.LENGTH_SHORT).show();
                }
                handler.removeCallbacks(this);
            }
        }, 1900);
    }

    // 界面传递信息
    public interface CallBackFragmentYdzh{
        /**
         * Called from the delayed runnable, and only when every child's first item matched its key
         * answer.
         */
        void pageMoveNext();
    }
}
