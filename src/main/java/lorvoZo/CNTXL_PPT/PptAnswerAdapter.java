/*
 * Renders the lettered options of one sub-question as a list, records the option the student taps
 * into the shared paper data, and colours each row from that stored answer. The constructor reads
 * the option count, sort number and number of sibling sub-questions once, so getItemCount and
 * binding depend on that call. A tap goes through doRefresh, which writes the answer, checks every
 * sibling for an answer, sets the submit state on the paper item and rebinds all rows. Once all
 * siblings are answered, the state becomes 2, further taps are ignored, and the callback receives
 * a per-sub-question correctness list.
 */
package lorvoZo.CNTXL_PPT;

import android.content.Context;
import android.graphics.Color;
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

public class PptAnswerAdapter extends BaseRecyclerAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<NtxlPaperEntity> ntxlPaperEntity;

    private TextView mTvChildQuesAsk;
    private LinearLayout mLlOption;
    private ScaleButton mSBtnOptionIndex;
    private TextView mTvOptionContent;

    private List<Boolean> answerResult;
    private CallBackAdapterPpt callBackAdapterPpt;

    /**
     * Index into ntxlPaperEntity of the question whose children are shown; fixed at construction
     * and used by every lookup below.
     */
    private int childIndex = -1;

    /**
     * Index of the sub-question within that question's child list; only its first sub-child (index
     * 0) supplies options and the stored answer.
     */
    private int subChildIndex = -1;

    private int subChildOptionCount = -1;

    private int SortIndex = -1;

    /**
     * Number of sibling sub-questions; doRefresh treats the question as finished only when this
     * many have a non-empty answer.
     */
    private int ChildListSize = 0;

    /**
     * Zero-based chosen option, or -1 for none. Each bind rebuilds it from the stored answer, so
     * the stored answer is what decides highlighting, not the value doRefresh assigns.
     */
    private int choosepos = -1;

    public PptAnswerAdapter(Context context, List<NtxlPaperEntity> ntxlPaperEntity, int childIndex, int subChildIndex, CallBackAdapterPpt callBackAdapterPpt) {

        this.context = context;
        this.ntxlPaperEntity = ntxlPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;

        this.callBackAdapterPpt = callBackAdapterPpt;

        inflater = LayoutInflater.from(context);

        getAnswerInfor();
    }

    /**
     * Must run before the adapter is shown, because getItemCount returns the cached option count;
     * an empty option list gives a list with no rows.
     */
    private void getAnswerInfor() {

        subChildOptionCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().size();

        SortIndex = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();

        // Counts the question's sub-questions, not the options, so later loops span siblings
        // across the whole question.
        ChildListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
    }

    @Override
    public int getItemCount() {

        return subChildOptionCount;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {

        // These view fields point at whichever row was bound last; the click listeners capture
        // only position, so they do not depend on these fields.
        mLlOption = (LinearLayout) holder.getView(R.id.ll_option);

        Log.e("onBindViewHolder", "====AAAA=============终于进来了====");

        mTvChildQuesAsk = (TextView) holder.getView(R.id.tv_childQuesAsk);
        // Only the first row shows the question text, prefixed by its number, e.g. SortIndex 3
        // gives "3、 ".
        if (position == 0) {
            mTvChildQuesAsk.setVisibility(View.VISIBLE);
            new CustomTextViewToPicture(context, mTvChildQuesAsk, SortIndex + "、 ");
        } else {
            mTvChildQuesAsk.setVisibility(View.GONE);
        }

        mSBtnOptionIndex = (ScaleButton) holder.getView(R.id.sbtn_optionIndex);
        final String option = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getOption();

        mSBtnOptionIndex.setText(option);
        // Both the letter button and the content text get the same position tag and click handler,
        // so tapping either one selects the row.
        mSBtnOptionIndex.setTag(position);
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks are ignored in submit state 2. doRefresh sets 2 once every
                // sub-question is answered, which locks the choices.
                int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
                if (submitState == 2)
                    return;
                else {
                    doRefresh(position);
                }
            }
        });

        mTvOptionContent = (TextView) holder.getView(R.id.tv_optionContent);
        String content = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getContent();
        mTvOptionContent.setText(content);
        mTvOptionContent.setTag(position);
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();

                if (submitState == 2)
                    return;
                else {
                    doRefresh(position);
                }
            }
        });

        String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();

        if (stuAnswer == null) {
            choosepos = -1;
        } else {
            if (stuAnswer.equals("")) {
                choosepos = -1;
            } else {
                // The stored answer is turned into a number and offset by 65 to get a zero-based
                // row, e.g. a stored answer whose stringToAscii value is 66 maps to position 1;
                // doRefresh applies the reverse offset when saving.
                choosepos = Integer.valueOf(LancooUtils.stringToAscii(stuAnswer)) - 65;
            }
        }

        // Every branch sets both colours and the background, because recycled rows would otherwise
        // keep the styling of a previous row.
        if (choosepos == position) {

            int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();

            String selectedAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            String subChildAnswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAnswer();

            // After submission the chosen row is green when it equals the expected answer and red
            // otherwise; before submission it is blue.
            if (submitState == 2) {
                if (subChildAnswer.equals(selectedAnswer)) {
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
            mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
            mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
            mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
        }

        // 答案分隔条
        View oldSeparator = mLlOption.findViewWithTag("answerSeparator");
        // Any old separator is removed first, since a recycled row that was last may now sit in
        // another position.
        if (oldSeparator != null) {
            mLlOption.removeView(oldSeparator);
        }
        // Only the last option row gets the separator, so it appears once below the list.
        if (position == subChildOptionCount - 1) {
            View view = new View(context);
            view.setTag("answerSeparator");
            view.setBackgroundColor(Color.parseColor("#ff0000"));
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300);
            mLlOption.addView(view, viewLayoutParams);
        }

    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_ppt, parent, false);
    }

    /**
     * Given -1, the stored answer is left unchanged and only the completion check and redraw run.
     */
    public void doRefresh(int choosepos) {
        this.choosepos = choosepos;

        // Saves the choice by reversing the bind-time conversion, e.g. row 2 passes "67" to
        // asciiToString.
        if (choosepos != -1) {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString(String.valueOf(choosepos + 65)));
        }

        int answerItemIndexTrue = 0;
        answerResult = new ArrayList<>();
        // Walks every sibling sub-question, counting those with a non-empty answer and recording
        // whether each matches its expected answer in index order.
        for (int i = 0; i < ChildListSize; i++) {
            // 学生答案
            String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();

            if (stuAnswer != null && !stuAnswer.equals("")) {
                Log.e("==choosepos===", i + "==>>>=============学生答案=========" + stuAnswer);
                answerItemIndexTrue++;
                Log.e("==choosepos===", i + "==>>>==================语音刷新=====KKKKKK==========" + answerItemIndexTrue);
            }

            String subChildAnswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(i).getSubChildList().get(0).getSubChildAnswer();

            // A null or empty student answer never equals the expected answer, so unanswered
            // siblings count as false.
            if (subChildAnswer.equals(stuAnswer)) {
                answerResult.add(i, true);
            } else
                answerResult.add(i, false);
        }

        // All answered: state 2 locks the taps and shows the correct/incorrect colours on rebind,
        // and the callbacks receive the result list. Otherwise state 1 marks the question as
        // partly answered.
        if (answerItemIndexTrue == ChildListSize) {
            Log.e("==choosepos===", "==================语音刷新=====全部做完==========" );
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(2);
            callBackAdapterPpt.callHideRecordMiView();
            callBackAdapterPpt.callShowMaskDialog(answerResult);
        }
        else {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(1);
        }

        // Rebinds every row so the new selection, or the final colours, appear at once.
        notifyDataSetChanged();
    }

    // 全部作答后的回调：隐藏录音视图并显示作答结果
    public interface CallBackAdapterPpt {
        /**
         * Receives one entry per sub-question, in child-list order; true means the stored answer
         * equals the expected answer.
         */
        public void callShowMaskDialog(List<Boolean> answerResult);

        public void callHideRecordMiView();
    }
}
