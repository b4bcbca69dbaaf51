/*
 * Renders the answer options of one listening multiple-choice item as RecyclerView rows, one row
 * per option of the first sub-child of the chosen child question. The constructor reads the option
 * count, sort index, ask text and sibling count from the shared BkfxPaperEntity. onBindViewHolder
 * then works out the selected row from the stored student answer and colors each row by submit
 * state. Tapping a row calls doRefresh, which writes the answer back into the same entity,
 * recounts answered siblings and sets the submit state to 1 or 2. Once all siblings are answered,
 * it drives the host through CallBackAdapterTlxz before redrawing.
 */
package briveDex.BKFX_TLXZ;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.BaseRecyclerAdapter;
import com.example.znbk.znbklibrary.base.BaseRecyclerViewHolder;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.example.znbk.znbklibrary.widget.CustomTextViewToPicture;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;

import java.util.ArrayList;
import java.util.List;

import briveDex.GetBkfxJson.BkfxPaperEntity;

public class BkfxTlxzAnswerAdapter extends BaseRecyclerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row views are fetched again on every bind, so these fields only point at the row bound last
     * and hold no per-row state.
     */
    private ScaleButton mSBtnOptionIndex;
    private TextView mTvOptionContent;
    private BkfxPaperEntity bkfxPaperEntity;
    private List<Boolean> answerResult;
    private TextView mTvChildQuesAsk;
    private TextView mTvChildPageInfor;
    private LinearLayout mLlOption;

    /**
     * childIndex selects the question in both getQuesList and getPaperAnswer, and subChildIndex
     * selects the child within it; both must be valid at construction because getAnswerInfor reads
     * them at once.
     */
    private int childIndex = -1;
    private int subChildIndex = -1;
    private int subChildOptionCount = -1;
    private int SortIndex = -1;
    private String SubChildAsk = "";
    /**
     * Number of children in the question; doRefresh loops up to it to judge whether every child
     * has an answer.
     */
    private int ChildListSize = 0;

    private BkfxTlxzAnswerAdapter.CallBackAdapterTlxz callBackAdapterTlxz;

    public BkfxTlxzAnswerAdapter(Context context,
                                 BkfxPaperEntity bkfxPaperEntity,
                                 int childIndex,
                                 int subChildIndex,
                                 CallBackAdapterTlxz callBackAdapterTlxz) {
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterTlxz = callBackAdapterTlxz;
        inflater = LayoutInflater.from(context);
        getAnswerInfor();
    }


    /**
     * Reads only element 0 of the sub-child list and of its item list, so each child needs at
     * least one of each or an IndexOutOfBoundsException is thrown here.
     */
    private void getAnswerInfor() {
        subChildOptionCount = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().size();
        SortIndex = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
        SubChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAsk();
        ChildListSize = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().size();
    }

    @Override
    public int getItemCount() {
        // Row count equals the option count; zero options gives an empty list with no header row.
        return subChildOptionCount;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        mLlOption = (LinearLayout) holder.getView(R.id.ll_option);
        Log.e("onBindViewHolder", "====AAAA=============终于进来了====");
        mTvChildQuesAsk = (TextView) holder.getView(R.id.tv_childQuesAsk);
        mTvChildPageInfor = (TextView) holder.getView(R.id.tv_childPageInfor);
        // Only the first row shows the ask text and page line, acting as a header above the
        // options; other rows use GONE so the hidden views take no space.
        if (position == 0) {
            mTvChildQuesAsk.setVisibility(View.VISIBLE);
            mTvChildPageInfor.setVisibility(View.VISIBLE);
            new CustomTextViewToPicture(context, mTvChildQuesAsk, SortIndex + "、 " + SubChildAsk);
            int totalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
            // The page line shows subChildIndex + 1 against the question total, e.g. subChildIndex
            // 2 with 5 items formats 3 and 5 into child_paper_infor.
            mTvChildPageInfor.setText(Html.fromHtml(context.getResources().getString(R.string.child_paper_infor, subChildIndex + 1, totalItemCount)));
        } else {
            mTvChildQuesAsk.setVisibility(View.GONE);
            mTvChildPageInfor.setVisibility(View.GONE);
        }
        mSBtnOptionIndex = (ScaleButton) holder.getView(R.id.sbtn_optionIndex);
        String option = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getOption();
        mSBtnOptionIndex.setText(option);
        mSBtnOptionIndex.setTag(position);
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the submit state is 0 or 2, so only other states let a
                // tap record an answer.
                int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
                if (submitState == 0 || submitState == 2) {
                    return;
                }
                doRefresh(position);
            }
        });
        mTvOptionContent = (TextView) holder.getView(R.id.tv_optionContent);
        String content = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getContent();
        new CustomTextViewToPicture(context, mTvOptionContent, content);
        mTvOptionContent.setTag(position);
        // The option text gets the same guarded listener as the letter button, so either part of
        // the row selects it.
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
                if (submitState == 0 || submitState == 2) {
                    return;
                }
                doRefresh(position);
            }
        });

        // The chosen row is recomputed from the stored answer on every bind, so the entity, not
        // the value doRefresh put in the field, decides which row is marked; null or empty means
        // no choice (-1).
        String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
        if (stuAnswer != null) {
            if (stuAnswer.equals("")) {
                choosepos = -1;
            } else {
                // The helper's numeric result minus 65 gives the row index, e.g. 67 becomes 2, the
                // third option.
                choosepos = Integer.valueOf(LancooUtils.stringToAscii(stuAnswer)) - 65;
            }
        } else {
            choosepos = -1;
        }

        // The chosen row is blue before completion; at state 2 it turns green if the answer equals
        // subChildAnswer, otherwise red. Each branch sets all three colors because recycled rows
        // keep those of their previous bind.
        if (choosepos == position) {
            int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
            String stuAnswer1 = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            String subChildAnswer = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAnswer();
            if (submitState == 2) {
                if (subChildAnswer.equals(stuAnswer1)) {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                } else {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_red);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooRed));
                }
            } else {
                mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                mSBtnOptionIndex.setBackgroundResource(R.drawable.round_blue);
                mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlue));
            }
        } else {
            // Unchosen rows stay white except at state 2, when the row matching itemAnswer turns
            // green so the correct option shows beside a red wrong choice.
            int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
            String itemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
            if (submitState == 2) {
                if (Integer.valueOf(LancooUtils.stringToAscii(itemAnswer)) - 65 == position) {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                } else {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                }
            } else {
                mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
                mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
            }
        }
        // The last row gets a 300-pixel-tall white spacer in ll_option; clearing first stops a
        // recycled row from gaining a second spacer, and other rows are emptied so a recycled last
        // row loses it.
        if (position == subChildOptionCount - 1) {
            mLlOption.removeAllViews();
            View tagView = new View(context);
            tagView.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 300);
            mLlOption.addView(tagView, params);
        } else {
            mLlOption.removeAllViews();
        }
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        // Inflates without attaching, leaving the RecyclerView to add the row.
        return inflater.inflate(R.layout.adapter_item_answer_tlxz, parent, false);
    }


    /**
     * -1 means no option chosen; any other value is a zero-based row index.
     */
    private int choosepos = -1;  //保存选择答案的状态

    /**
     * @param choosepos 刷新选择状态
     */
    public void doRefresh(int choosepos) {
        this.choosepos = choosepos;
        // Passing -1 only recounts and redraws, without touching the stored answer.
        if (choosepos != -1) {
            // Stores the helper's conversion of choosepos + 65, e.g. row 1 passes "66", the
            // reverse of the mapping read in onBindViewHolder.
            bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString((String.valueOf(choosepos + 65))));
        }
        // Rebuilt on each call; add(i, ...) on the empty list appends in order, so entry i matches
        // child i.
        answerResult = new ArrayList<>();
        int key = 0;
        // Scans every child of the question, not only this one, counting non-empty answers in key
        // and comparing each answer to that child's subChildAnswer.
        for (int i = 0; i < ChildListSize; i++) {
            String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            if (stuAnswer != null && !stuAnswer.equals("")) {
                Log.e("==choosepos===",  i + "==>>>=============学生答案=========" + stuAnswer);
                ++key;
                Log.e("==choosepos===",  i + "==>>>==================语音刷新=====KKKKKK==========" + key);
            }

            String Result = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(i).getSubChildList().get(0).getSubChildAnswer();
            if (Result.equals(stuAnswer)) {
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }
        }
        // Completion needs a non-empty answer in all ChildListSize children; e.g. 4 of 5 answered
        // sets state 1 and fires no callback.
        if (key == ChildListSize) {
            Log.e("==choosepos===", "==================语音刷新=====全部做完==========");
            // State 2 is set before the callbacks, so the host and the following
            // notifyDataSetChanged both see the graded state, and further taps are ignored.
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
            callBackAdapterTlxz.callHideRecordMiView();   //隐藏录音布局
            callBackAdapterTlxz.callRefreshClickAnswer();
            callBackAdapterTlxz.callShowListenScript();   //显示听写文本按钮
            callBackAdapterTlxz.callShowMaskDialog(answerResult); //显示评价对话框
        } else {
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(1);
        }
        // A full redraw is needed because choosing a row also recolors the previously chosen one,
        // and at completion every row may change color.
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host; doRefresh calls all four methods together, in this order, only when
     * every child of the question has an answer.
     */
    public interface CallBackAdapterTlxz {

        void callHideRecordMiView();

        void callRefreshClickAnswer();

        void callShowListenScript();

        void callShowMaskDialog(List<Boolean> answerResult);

    }
}
