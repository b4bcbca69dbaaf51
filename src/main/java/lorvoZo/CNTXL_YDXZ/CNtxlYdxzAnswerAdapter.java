/*
 * Renders the options of one sub-question of a paper item in a RecyclerView, with one row per
 * option, and records the option the student taps. The constructor pulls the option count,
 * question number, question text and child-question count from the shared entity list.
 * onBindViewHolder draws the header on the first row, fills each option and colours it from the
 * stored student answer and submit state. A tap calls doRefresh, which writes the answer back into
 * the same entity list, recounts answered child questions, sets submit state 1 or 2, fires the
 * callbacks once all are answered, and rebinds every row.
 */
package lorvoZo.CNTXL_YDXZ;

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

import lorvoZo.GetNtxlJson.NtxlPaperEntity;

public class CNtxlYdxzAnswerAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Indexes into the entity list: childIndex picks the paper item and subChildIndex picks its
     * child question; the constructor sets both before getAnswerInfor reads through them.
     */
    private int childIndex = -1;
    private int subChildIndex = -1;
    private int subChildOptionCount = -1;
    private List<NtxlPaperEntity> ntxlPaperEntity;

    private CallBackAdapterYdxz callBackAdapterYdxz;
    private LayoutInflater inflater;

    private LinearLayout mLlOption;
    private TextView mTvChildQuesAsk;
    private TextView mTvChildPageInfor;
    private int SortIndex = -1;
    private String SubChildAsk = "";

    /**
     * Number of child questions in the selected item; doRefresh loops over this many entries to
     * count answers.
     */
    private int ChildListSize = 0;

    public CNtxlYdxzAnswerAdapter(Context context, List<NtxlPaperEntity> ntxlPaperEntity, int childIndex, int subChildIndex, CallBackAdapterYdxz callBackAdapterYdxz) {
        this.context = context;
        this.ntxlPaperEntity = ntxlPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterYdxz = callBackAdapterYdxz;
        inflater = LayoutInflater.from(context);
        getAnswerInfor();
    }

    /**
     * Reads only the first sub-child of the chosen child question, so an empty option, sub-child
     * or item list throws here during construction.
     */
    private void getAnswerInfor() {
        subChildOptionCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList()
                .get(subChildIndex).getSubChildList().get(0).getOptionList().size(); // A，B，C，D选项个数


        //题号--题目描述
        SortIndex = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
        SubChildAsk = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAsk();

        ChildListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
    }


    /**
     * One row per option of the first sub-child; stays -1 only if getAnswerInfor never ran, which
     * the constructor prevents.
     */
    @Override
    public int getItemCount() {
        return subChildOptionCount;
    }

    private ScaleButton mSBtnOptionIndex;
    private TextView mTvOptionContent;

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Views are fetched on every bind and stored in fields, so these fields only ever point at
        // the row currently being bound.
        mLlOption = holder.getView(R.id.ll_option);

        Log.e("onBindViewHolder","====AAAA=============终于进来了====");
        mTvChildQuesAsk = holder.getView(R.id.tv_childQuesAsk);
        mTvChildPageInfor = holder.getView(R.id.tv_childPageInfor);
        // The question text and page information show only on row 0; other rows hide them so
        // recycled views don't keep a header.
        if (position == 0) {
            mTvChildQuesAsk.setVisibility(View.VISIBLE);
            mTvChildPageInfor.setVisibility(View.VISIBLE);
            new CustomTextViewToPicture(context, mTvChildQuesAsk, SortIndex + "、 " + SubChildAsk);

            int totalItemCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getTotalItemCount();
            // The page number is one-based: subChildIndex 0 shows as 1 against the item's total
            // count.
            mTvChildPageInfor.setText(Html.fromHtml(context.getResources().getString(R.string.child_paper_infor, subChildIndex + 1, totalItemCount)));
        } else {
            mTvChildQuesAsk.setVisibility(View.GONE);
            mTvChildPageInfor.setVisibility(View.GONE);
        }

        mSBtnOptionIndex = holder.getView(R.id.sbtn_optionIndex);
        String option = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getOption();
        mSBtnOptionIndex.setText(option);
        mSBtnOptionIndex.setTag(position);
        // Each listener captures this row's position and reads the submit state at click time, so
        // taps are ignored once the state is 2.
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
                    return;
                }
                doRefresh(position);
            }
        });
        mTvOptionContent = holder.getView(R.id.tv_optionContent);
        String content = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getContent();
        new CustomTextViewToPicture(context, mTvOptionContent, content);
        mTvOptionContent.setTag(position);
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
                    return;
                }
                doRefresh(position);
            }
        });
        //===================学生答案===========
        String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
        if (stuAnswer != null) {
            if (stuAnswer.equals("")) {
                choosepos = -1;
            } else {
                choosepos = Integer.valueOf(LancooUtils.stringToAscii(stuAnswer)) - 65;
            }
        } else {
            choosepos = -1;
        }
        // The row the student chose turns blue while unsubmitted; after submission it turns green
        // if the stored answer equals the correct answer, otherwise red.
        if (choosepos == position) {
            int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
            String submittedStuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            String subChildAnswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAnswer();
            if (submitState == 2) {
                // subChildAnswer must be non-null here, or equals throws.
                if (subChildAnswer.equals(submittedStuAnswer)) {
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
            // For rows not chosen, after submission the row whose index equals the correct-answer
            // value minus 65 turns green so the right option shows beside a wrong choice; all
            // others stay white and black.
            int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
            String itemAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
            if (submitState == 2) {

                if ((Integer.valueOf(LancooUtils.stringToAscii(itemAnswer)) - 65) == position) {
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
        // The last option gets a 300-pixel white spacer; every other row clears its container
        // because a recycled view may still hold the spacer.
        if (position == (subChildOptionCount - 1)) {
            mLlOption.removeAllViews();
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 300);
            mLlOption.addView(view, layoutParams);
        } else {
            mLlOption.removeAllViews();
        }
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {

        return inflater.inflate(R.layout.adapter_item_answer_ydxz, parent, false);

    }

    // -1,0,1,2,3,4
    private int choosepos = -1;
    private List<Boolean> answerResult;

    /**
     * Called from the option listeners with the tapped row; -1 recounts without storing a new
     * answer.
     */
    public void doRefresh(int choosepos) {
        this.choosepos = choosepos;
        if (choosepos != -1) {
            // Converts the row back to an answer by adding 65, the reverse of the decoding in
            // onBindViewHolder, and saves it on the first sub-child item of the current child
            // question.
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString(String.valueOf(choosepos + 65)));
        }
        // Rebuilt on every call; each index i is added in order, so add(i, ...) acts as an append
        // and the list has ChildListSize entries.
        answerResult = new ArrayList<>();
        int answeredCount = 0;
        for (int i = 0; i < ChildListSize; i++) {
            String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            // A child question counts as answered only when its stored answer is non-null and
            // non-empty.
            if (stuAnswer != null && !stuAnswer.equals("")) {
                Log.e("==choosepos===", i + "==>>>=============学生答案=========" + stuAnswer);
                answeredCount++;
                Log.e("==choosepos===", i + "==>>>==================语音刷新=====" + "KKKKKK" + "==========" + answeredCount);
            }
            String subChildAnswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(i).getSubChildList().get(0).getSubChildAnswer(); // 正确答案
            // A null student answer compares unequal, so unanswered questions are recorded as
            // false.
            if (subChildAnswer.equals(stuAnswer)) {
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }
        }
        // When every child question is answered, the state becomes 2, which locks the option
        // listeners, and the three callbacks run in order with the per-question results; otherwise
        // the state becomes 1.
        if (answeredCount == ChildListSize) {
            Log.e("==choosepos===", "==================语音刷新=====全部做完==========");
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(2);
            callBackAdapterYdxz.callHideRecordMiView();
            callBackAdapterYdxz.callRefreshClickAnswer();
            callBackAdapterYdxz.callShowMaskDialog(answerResult);
        } else {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(1);
        }
        // Rebinds every row so colours reflect the new answer and, if the state became 2, the
        // correct/incorrect marking.
        notifyDataSetChanged();
    }


    /**
     * Implemented by the host to react when all child questions are answered: hide the recording
     * view, refresh the answer display and show the results dialog.
     */
    public interface CallBackAdapterYdxz {

        void callShowMaskDialog(List<Boolean> answerResult);

        void callRefreshClickAnswer();

        void callHideRecordMiView();

    }

}
