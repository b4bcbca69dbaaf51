/*
 * Shows one reading question in two parts. A WebView renders the question body, the first child's
 * ask and that child's first sub-child ask as a single HTML string. Below it, a ViewPager holds
 * one RecyclerView page per item, each backed by a BkfxYdjdAnswerAdapter for that item index. The
 * constructor reads the texts, and initView builds the views. The pager's current page is stored
 * in the paper-answer entry for this question, so after a submit the pages can be rebuilt and the
 * pager returned to the same item.
 */
package briveDex.BKFX_YDJD;

import android.annotation.SuppressLint;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.example.znbk.znbklibrary.base.AnswerViewPagerAdapter;
import com.example.znbk.znbklibrary.base.BaseFragment;
import com.zenreren.znbkxx.R;

import java.util.ArrayList;

import briveDex.GetBkfxJson.BkfxPaperEntity;

/**
 * Lint's ValidFragment check is suppressed because the fragment is created through this
 * argument-taking constructor instead of a no-argument one.
 */
@SuppressLint("ValidFragment")
public class BkfxYdjdFragment extends BaseFragment {

    private WebView mWvQuesBody;
    private String QuesBody = "";
    private String ChildAsk = "";
    private String SubChildAsk = "";
    private ViewPager mVpAnswer;
    private ArrayList<View> list;
    public AnswerViewPagerAdapter mAnswerViewPagerAdapter;
    private BkfxPaperEntity bkfxPaperEntity;
    /**
     * Indexes both getQuesList() and getPaperAnswer(), so those two lists must list questions in
     * the same order.
     */
    private int childIndex = -1;
    private CallBackFragmentYdjd callBackFragmentYdjd;

    public interface CallBackFragmentYdjd {
        void pageMoveNext();
    }

    /**
     * The texts are read here, before any view exists. The entity must already hold a question at
     * childIndex with at least one child and one sub-child, or the list lookups throw
     * IndexOutOfBoundsException.
     */
    public BkfxYdjdFragment(BkfxPaperEntity bkfxPaperEntity, int childIndex, CallBackFragmentYdjd callBackFragmentYdjd) {
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.callBackFragmentYdjd = callBackFragmentYdjd;
        getEntityInfor();
    }

    /**
     * Only child 0 and its sub-child 0 supply the ask texts, so asks of later children never reach
     * the WebView.
     */
    private void getEntityInfor() {
        QuesBody = bkfxPaperEntity.getQuesList().get(childIndex).getQuesBody();
        ChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getChildAsk();
        SubChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildAsk();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_bkfx_ydjd;
    }

    @Override
    protected void initView(View view) {
        mWvQuesBody = (WebView) view.findViewById(R.id.wv_quesBody);

        // 设置透明
        mWvQuesBody.setBackgroundColor(0);
        mWvQuesBody.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The three HTML fragments are joined with no separator. The null base URL leaves relative
        // references in the HTML with nothing to resolve against.
        String totalStr = QuesBody + ChildAsk + SubChildAsk;
        mWvQuesBody.loadDataWithBaseURL(null, totalStr, "text/html", "utf-8", null);

        mVpAnswer = (ViewPager) view.findViewById(R.id.vp_answerYdjd);
        list = new ArrayList<View>();
        list.clear();

        // Gives one pager page per item, and i is passed to each adapter as that page's item
        // index. A count of zero leaves the pager with no pages.
        int totalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();

        for (int i = 0; i < totalItemCount; i++) {
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new BkfxYdjdAnswerAdapter(getActivity(), bkfxPaperEntity, childIndex, i, new BkfxYdjdAnswerAdapter.CallBackAdapterYdjd() {
                @Override
                public void callRefreshClickAnswer() {

                }

                @Override
                public void callHideRecordMiView() {

                }

                // Throws away the current pages and builds new adapters so every page re-reads the
                // entity after a submit. It then restores the page index saved by onPageSelected.
                // The rebuilt pages get empty callbacks, so a refresh requested from them does not
                // rebuild again.
                @Override
                public void callSubmitRefreshView() {
                    list = new ArrayList<>();
                    list.clear();
                    int totalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
                    for (int i = 0; i < totalItemCount; i++) {
                        RecyclerView recyclerView = new RecyclerView(getActivity());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(new BkfxYdjdAnswerAdapter(getActivity(), bkfxPaperEntity, childIndex, i, new BkfxYdjdAnswerAdapter.CallBackAdapterYdjd() {
                            @Override
                            public void callHideRecordMiView() {

                            }

                            @Override
                            public void callRefreshClickAnswer() {

                            }

                            @Override
                            public void callSubmitRefreshView() {

                            }
                        }));
                        list.add(recyclerView);
                    }
                    mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
                    mVpAnswer.setAdapter(mAnswerViewPagerAdapter);

                    int currentSubChildAnswerIndex = bkfxPaperEntity.getPaperAnswer().get(childIndex).getCurrentSubChildAnswerIndex();
                    Log.e("AnswerIndexAAA", "================CurrentSubChildAnswerIndex================" + currentSubChildAnswerIndex);
                    mVpAnswer.setCurrentItem(currentSubChildAnswerIndex);

                }
            }));
            list.add(recyclerView);
        }
        mAnswerViewPagerAdapter = new AnswerViewPagerAdapter(list);
        mVpAnswer.setAdapter(mAnswerViewPagerAdapter);

        // Resets the saved page to 0 to match the pager's first page. From then on, onPageSelected
        // keeps the saved page in step with the pager, and callSubmitRefreshView reads it back.
        int currentSubChildAnswerIndex = 0;
        bkfxPaperEntity.getPaperAnswer().get(childIndex).setCurrentSubChildAnswerIndex(currentSubChildAnswerIndex);
        mVpAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                bkfxPaperEntity.getPaperAnswer().get(childIndex).setCurrentSubChildAnswerIndex(position);
            }
        });
    }

}
