/*
 * Binds the options of one sub-question of a listening paper into a RecyclerView, one row per
 * option, and writes the learner's choice back into the shared paper entities. The constructor
 * caches the option count, sort index and question text from the first sub-child of the chosen
 * child. onBindViewHolder then reads each option and the stored answer to pick that row's colors.
 * A click on an option's letter or text calls doRefresh, which stores the answer, recounts
 * answered children across the whole question, updates the submit state, fires the callbacks once
 * all are answered and rebinds every row.
 */
package lorvoZo.CNTXL_TLXZ;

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

public class CNtxlTlxzAnswerAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Shared with the caller: doRefresh writes answers and the submit state straight into these
     * entities, so other views reading the same list see the change.
     */
    private List<NtxlPaperEntity> ntxlPaperEntity;
    private LayoutInflater inflater;
    private CallBackAdapterTlxz callBackAdapterTlxz;
    private List<Boolean> answerResult;
    /**
     * These view fields are overwritten on every bind and only hold the row currently being bound;
     * they are not valid outside onBindViewHolder.
     */
    private ScaleButton mSBtnOptionIndex;
    private TextView mTvOptionContent;
    private LinearLayout mLlOption;
    private int childIndex = -1;
    private int subChildIndex = -1;
    /**
     * Filled by getAnswerInfor; getItemCount returns it, so the list shows one row per option of
     * the first sub-child.
     */
    private int subChildOptionCount = -1;
    private int SortIndex = -1;
    private String SubChildAsk = "";
    private TextView mTvChildQuesAsk;
    private TextView mTvChildPageInfor;
    private int ChildListSize = 0;
    /**
     * Recomputed from the stored answer on every bind, so the value doRefresh assigns only lasts
     * until the next rebind.
     */
    private int choosepos=-1;

    public CNtxlTlxzAnswerAdapter(Context context, List<NtxlPaperEntity> childListBeanXES, int childIndex, int subChildIndex, CallBackAdapterTlxz callBackAdapterTlxz) {
        this.context = context;
        ntxlPaperEntity = childListBeanXES;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterTlxz = callBackAdapterTlxz;
        inflater = LayoutInflater.from(context);
        // Must run here because getItemCount and the position-0 header depend on the cached
        // values. An empty child, sub-child or item list makes the get(0) calls throw
        // IndexOutOfBoundsException.
        getAnswerInfor();
    }

    private void getAnswerInfor() {
        subChildOptionCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().size();
        SortIndex = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
        SubChildAsk = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAsk();
        // Size of the child list of the whole question, not of this sub-question; doRefresh loops
        // over that many children to decide whether everything is answered.
        ChildListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
    }


    @Override
    public int getItemCount() {
        return subChildOptionCount;//选项数量
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        //子题信息
        mLlOption = holder.getView(R.id.ll_option);
        Log.e("onBindViewHolder",  "====AAAA=============终于进来了====");
        mTvChildQuesAsk = holder.getView(R.id.tv_childQuesAsk);
        mTvChildPageInfor = holder.getView(R.id.tv_childPageInfor);
        // Only the first row shows the question text and page info. Other rows hide them
        // explicitly because recycled holders may still show them from an earlier position-0 bind.
        if (position == 0) {
            mTvChildQuesAsk.setVisibility(View.VISIBLE);
            mTvChildPageInfor.setVisibility(View.VISIBLE);
            String SubChildAskInfor=SortIndex + "、 " + SubChildAsk;

            new CustomTextViewToPicture(context,mTvChildQuesAsk,SubChildAskInfor);

            int totalItemCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getTotalItemCount();
            // The page string is formatted with a 1-based index, so subChildIndex 0 of a question
            // with 5 items gives 1 and 5.
            mTvChildPageInfor.setText(Html.fromHtml(context.getResources().getString(R.string.child_paper_infor, subChildIndex + 1, totalItemCount)));
        } else {
            mTvChildQuesAsk.setVisibility(View.GONE);
            mTvChildPageInfor.setVisibility(View.GONE);
        }

        //单项子题选项
        //选项序号
        mSBtnOptionIndex = holder.getView(R.id.sbtn_optionIndex);
        String optionIndex = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getOption();
        mSBtnOptionIndex.setText(optionIndex);
        mSBtnOptionIndex.setTag(position);
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int isFinishedState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
                // Clicks do nothing once the submit state is 2. doRefresh sets 2 once every
                // child is answered, which locks the choice, and sets 1 otherwise, which keeps
                // clicks enabled.
                if (isFinishedState == 2) {
                } else {//未完成
                    doRefresh(position);
                }
            }
        });
        //选项内容
        mTvOptionContent = holder.getView(R.id.tv_optionContent);
        String optionContent = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getContent();
        mTvOptionContent.setText(optionContent);

        mTvOptionContent.setTag(position);
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int isFinishedState2 = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
                if (isFinishedState2 == 2) {
                } else {//未完成
                    doRefresh(position);
                }
            }
        });

        //单个子题作答状态
        String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
        if(stuAnswer!=null) {
            if (stuAnswer.equals("")) {
                choosepos = -1;
            } else {
                // Turns the stored answer into a row index: if stringToAscii returns "66",
                // choosepos becomes 1. A non-numeric result makes Integer.valueOf throw
                // NumberFormatException.
                choosepos = Integer.valueOf(LancooUtils.stringToAscii(stuAnswer)) - 65;
            }
        }else{
            choosepos = -1;
        }

        // The chosen row is green or red after submission, depending on whether the stored answer
        // equals the expected answer, and blue while still answering.
        if (choosepos == position) {//已作答显示
            int isFinishedState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
            String stuAnswer2 = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            String correctanswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAnswer();
            if (isFinishedState == 2) {
                // Calling equals on the expected answer means a null expected answer throws
                // NullPointerException; a null learner answer just counts as wrong.
                if (correctanswer.equals(stuAnswer2)) {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                } else {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_red);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooRed));
                }
            }else {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_blue);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlue));
            }
        } else {//未作答显示
            // Unchosen rows stay black on white, except that after submission the row whose index
            // matches the expected answer turns green, so the learner sees the right option.
            int isFinishedState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
            String correctanswer2 = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
            if (isFinishedState == 2) {
                // Same index mapping as for choosepos: an expected answer whose code is 65
                // highlights position 0.
                if (Integer.valueOf(LancooUtils.stringToAscii(correctanswer2)) - 65 == position) {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                } else {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                }
            }else {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
            }
        }
        //隐藏最后一项
        if (position == subChildOptionCount - 1) {
            // Clearing on every row matters because holders are recycled; without it a reused
            // holder would keep the spacer in a middle row.
            mLlOption.removeAllViews();
            View view=new View(context);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            // The height of 300 is in pixels, so the blank space at the end of the list varies
            // with screen density.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,300);

            mLlOption.addView(view,params);
        } else {
            mLlOption.removeAllViews();
        }
    }

    @Override
    public View getHolderView(ViewGroup group, int viewType) {
        // Each row is inflated without being attached, since the RecyclerView attaches it itself.
        return inflater.inflate(R.layout.adapter_item_answer_tlxz, group, false);
    }

    /**
     * Implemented by the host; all four callbacks fire together from doRefresh only once every
     * child of the question is answered.
     */
    public interface CallBackAdapterTlxz {
        //隐藏录音控件
        void callHideRecordMiView();
        //单个选项刷新
        void callRefreshClickAnswer();
        //全部作答完成窗口弹出
        void callShowMaskDialog(List<Boolean> answerResult);
        //显示听力原文
        public void callShowListenScript();
    }
    //设置选中的position,并通知刷新界面
    public void doRefresh(int pos) {
        // A pos of -1 skips storing an answer but still recounts and rebinds, so callers can use
        // it to refresh the state alone.
        choosepos = pos;
        if(pos!=-1) {
            // Stores the reverse of the bind mapping: pos 2 is saved as asciiToString("67"), which
            // onBindViewHolder turns back into index 2.
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString(String.valueOf(pos + 65)));
        }
        //各子题作答正误
        answerResult = new ArrayList<>();
        //已作答子题数
        int getNumberSum = 0;
        // Checks every child, not just this sub-question, so the finished state depends on answers
        // given in other pages.
        for (int i = 0; i < ChildListSize; i++) {
            //生成是否已经听写的状态数
            String stuAnswer2 = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            // Null and empty answers both count as unanswered, the same rule onBindViewHolder
            // uses.
            if(stuAnswer2!=null && !stuAnswer2.equals("")){
                Log.e("==choosepos===", i+"==>>>=============学生答案========="+stuAnswer2);
                getNumberSum += 1;
                Log.e("==choosepos===", i+"==>>>==================语音刷新=====KKKKKK=========="+getNumberSum);
            }

            //判断单个子题是否正确<<true>>说明答对>><<false>>说明答错
            String correctanswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(i).getSubChildList().get(0).getSubChildAnswer();
            // The list is filled in order, so index i always equals the current size and add(i,
            // ...) simply appends.
            if (correctanswer.equals(stuAnswer2)) {
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }
        }

        //弹出全部完成的弹窗
        if (getNumberSum == ChildListSize) {
            Log.e("==choosepos===", "==================语音刷新=====全部做完==========");
            // Setting state 2 before the callbacks lets the host and the following rebind see the
            // locked, graded state.
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(2);
            // The host is told to hide the recorder, refresh, show the listening script and then
            // show the result dialog with one correctness flag per child.
            callBackAdapterTlxz.callHideRecordMiView();
            callBackAdapterTlxz.callRefreshClickAnswer();
            callBackAdapterTlxz.callShowListenScript();
            callBackAdapterTlxz.callShowMaskDialog(answerResult);
        } else {//未完成状态
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(1);
        }
        // Rebinds every row, so each row rereads the stored answer and submit state and recolors
        // itself.
        notifyDataSetChanged();
    }
}
