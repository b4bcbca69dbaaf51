/*
 * Lists the options of one sub-child of a reading multiple-choice question as RecyclerView rows.
 * Each row shows an option label and its content, and the first row also carries the question text
 * and a page counter. Tapping a row calls doRefresh. doRefresh writes the choice into the
 * paper-answer entity, counts how many children of the question now have answers, and sets the
 * submit state. It then rebinds every row. onBindViewHolder reads the stored answer back from the
 * entity on each bind and colours the rows from it and from the submit state, so the entity rather
 * than the adapter holds the selection.
 */
package briveDex.BKFX_YDXZ;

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

public class BkfxYdxzAnswerAdapter extends BaseRecyclerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private BkfxPaperEntity bkfxPaperEntity;

    /**
     * These view fields are overwritten on every bind and point at the most recently bound row's
     * views. They are only meaningful inside the current onBindViewHolder call.
     */
    private LinearLayout mLlOption;
    private TextView mTvChildQuesAsk;
    private TextView mTvChildPageInfor;
    private ScaleButton mSBtnOptionIndex;
    private TextView mTvOptionContent;
    private List<Boolean> answerResult;

    private CallBackAdapterYdxz callBackAdapterYdxz;

    private int childIndex = -1;
    private int subChildIndex = -1;
    private int subChildOptionCount = -1;
    private int SortIndex = -1;
    private String SubChildAsk = "";
    private int ChildListSize = 0;

    /**
     * Recomputed from the stored answer on every bind, so the value doRefresh assigns only lasts
     * until the next bind.
     */
    private int choosepos = -1;

    public interface CallBackAdapterYdxz {
        void callHideRecordMiView();

        void callRefreshClickAnswer();

        void callShowMaskDialog(List<Boolean> answerResult);
    }

    /**
     * The constructor reads the question data immediately. childIndex and subChildIndex must
     * therefore be valid, and the sub-child needs at least one option list entry and one item.
     */
    public BkfxYdxzAnswerAdapter(Context context, BkfxPaperEntity bkfxPaperEntity, int childIndex, int subChildIndex, CallBackAdapterYdxz callBackAdapterYdxz) {
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterYdxz = callBackAdapterYdxz;
        inflater = LayoutInflater.from(context);
        getAnswerInfor();
    }

    /**
     * Caches the option count, sort index, ask text and number of children once. Later changes to
     * those parts of the entity do not reach the adapter until a new adapter is built.
     */
    private void getAnswerInfor() {
        subChildOptionCount = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().size();
        SortIndex = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
        SubChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAsk();
        ChildListSize = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().size();
    }

    @Override
    public int getItemCount() {
        // One row per option of sub-child 0 of this child.
        return subChildOptionCount;
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_ydxz, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        mLlOption = (LinearLayout) holder.getView(R.id.ll_option);
        Log.e("onBindViewHolder", "====AAAA=============终于进来了====");
        mTvChildQuesAsk = (TextView) holder.getView(R.id.tv_childQuesAsk);
        mTvChildPageInfor = (TextView) holder.getView(R.id.tv_childPageInfor);
        // Only the first row shows the ask and page counter, and later rows hide them because
        // recycled views may still have them visible.
        if (position == 0) {
            mTvChildQuesAsk.setVisibility(View.VISIBLE);
            mTvChildPageInfor.setVisibility(View.VISIBLE);
            new CustomTextViewToPicture(context, mTvChildQuesAsk, SortIndex + "、 " + SubChildAsk);
            int totalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
            // The page counter is 1-based. For example, subChildIndex 0 of a question with 5 items
            // formats 1 and 5 into the child_paper_infor string, which is parsed as HTML.
            mTvChildPageInfor.setText(Html.fromHtml(context.getResources().getString(R.string.child_paper_infor, subChildIndex + 1, totalItemCount)));
        } else {
            mTvChildQuesAsk.setVisibility(View.GONE);
            mTvChildPageInfor.setVisibility(View.GONE);
        }
        mSBtnOptionIndex = (ScaleButton) holder.getView(R.id.sbtn_optionIndex);
        String optionOption = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getOption();
        mSBtnOptionIndex.setText(optionOption);
        mSBtnOptionIndex.setTag(position);
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the submit state is 2, which doRefresh sets when every child has an answer,
                // taps on options are ignored and the answers stay fixed.
                if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
                    return;
                }
                doRefresh(position);
            }
        });
        mTvOptionContent = (TextView) holder.getView(R.id.tv_optionContent);
        String optionContent = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getContent();
        new CustomTextViewToPicture(context, mTvOptionContent, optionContent);
        mTvOptionContent.setTag(position);
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
                    return;
                }
                doRefresh(position);
            }
        });

        /**
         * 有答案的界面
         */
        String answer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
        // A null or empty stored answer means nothing is chosen, so -1 matches no row position.
        if (answer != null) {
            if (answer.equals("")) {
                choosepos = -1;
            } else {
                // This reverses the encoding in doRefresh, which stores the answer as
                // asciiToString of position plus 65. The stored value is turned back through
                // stringToAscii, parsed as an integer, and 65 is subtracted, so position 1 is
                // written from "66" and read back as 66 − 65 = 1.
                choosepos = Integer.valueOf(LancooUtils.stringToAscii(answer)) - 65;
            }
        } else {
            choosepos = -1;
        }

        if (choosepos == position) {//学生选中本条目
            // The chosen row is blue before submission. After submission it is green if the stored
            // answer equals the sub-child's key answer and red otherwise.
            int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
            String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            String subChildAnswer = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAnswer();
            if (submitState == 2) {
                if (subChildAnswer.equals(stuAnswer)) {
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
            // An unchosen row stays plain white and black, except after submission when it is the
            // option named by itemAnswer, decoded the same way as the student's answer. That row
            // turns green so the correct option is visible next to a wrong choice.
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

        // Only the last row gets a 300-pixel white spacer view. Every other row clears the
        // container, because a recycled view that was once the last row would otherwise keep the
        // spacer.
        if (position == subChildOptionCount - 1) {
            mLlOption.removeAllViews();//移除已有的布局
            View view = new View(context);//创建一个View
            view.setBackgroundColor(Color.parseColor("#ffffff"));//设置白色背景
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300);//设置view高度
            mLlOption.addView(view, params);//添加View到布局
        } else {
            mLlOption.removeAllViews();
        }
    }

    /**
     * choosepos is the tapped option's position, or -1 to re-evaluate without writing an answer.
     * It updates only this adapter's sub-child but evaluates every child of the question.
     */
    public void doRefresh(int choosepos) {
        this.choosepos = choosepos;
        if (choosepos != -1) {
            bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString(String.valueOf(choosepos + 65)));
        }
        answerResult = new ArrayList<>();
        int brushAnswerCount = 0;
        // Each child's stored answer must be non-null here, and an empty string counts as
        // unanswered. answerResult.add(i, …) appends in order, because the list starts empty and i
        // always equals its size.
        for (int i = 0; i < ChildListSize; i++) {
            String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            if (!stuAnswer.equals("")) {
                Log.e("==choosepos===", i + "==>>>=============学生答案========="+stuAnswer);
                brushAnswerCount = brushAnswerCount + 1;
                Log.e("==choosepos===", i + "==>>>==================语音刷新=====KKKKKK=========="+brushAnswerCount);
            }
            if (bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(i).getSubChildList().get(0).getSubChildAnswer().equals(stuAnswer)) {
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }
        }
        // For example, with 3 children and 2 answered, the count is 2 and the state becomes 1.
        // Answering the third makes the count 3, which equals ChildListSize, so the state becomes
        // 2 and the callbacks fire in order: hide, refresh, then the mask dialog with the
        // per-child results.
        if (brushAnswerCount == ChildListSize) {
            Log.e("==choosepos===" ,"==================语音刷新=====全部做完==========");
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
            callBackAdapterYdxz.callHideRecordMiView();
            callBackAdapterYdxz.callRefreshClickAnswer();
            callBackAdapterYdxz.callShowMaskDialog(answerResult);
        } else {
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(1);
        }
        // Rebinds all rows so the colours and click blocking follow the newly stored answer and
        // submit state.
        notifyDataSetChanged();
    }
}
