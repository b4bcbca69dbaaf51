/*
 * Shows the answer options of one single-choice item and writes the student's pick into the
 * paper's answer tree. The constructor reads the option count from the question tree at childIndex
 * and subChildIndex, and that count drives getItemCount. Each bind reads the stored answer back to
 * colour its row. Before state 2 the pick is blue; after it, a correct pick is green, a wrong pick
 * is red and the correct option is green. A tap on either the letter or the content goes through
 * doRefresh, which stores the letter, counts the answered items in the whole group, sets state 1
 * or 2, calls back when all are answered, and rebinds every row. Only the first sub-child and its
 * first item are read, and the question tree and answer tree are indexed the same way.
 */
package briveDex.BkFX_DXT;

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

import briveDex.GetBkfxJson.BkfxPaperEntity;

/**
 * -------------------------------------------------------------------------------------------
 * 单选题----学生端----作答选项
 * -------------------------------------------------------------------------------------------
 */
public class BkfxDxtAnswerAdapter extends BaseRecyclerAdapter {
    private Context context;
    private BkfxPaperEntity bkfxPaperEntity;
    private LayoutInflater inflater;

    /**
     * Selects the group in both getQuesList and getPaperAnswer, so the two lists must line up by
     * index.
     */
    private int childIndex = -1;
    private int subChildIndex = -1;
    /**
     * Stays -1 only until the constructor calls getAnswerInfor; after that it equals the number of
     * options and so the number of rows.
     */
    private int subChildOptionCount = -1;
    /**
     * The number of items in the group, taken from the question tree; doRefresh reads the answer
     * tree with the same bound, so that tree needs at least this many children.
     */
    private int ChildListSize = 0;//小题集合的大小

    //-------------------- 点击事件相关 --------------------
    private ScaleButton mSBtnOptionIndex;
    /**
     * Like the letter button field, this is reassigned on every bind; the click listeners capture
     * position and do not use these fields.
     */
    private TextView mTvOptionContent;

    //-------------------- 作答相关 --------------------
    private int choosepos = -1;
    /**
     * Rebuilt on each doRefresh with one entry per item in the group, true where that item's
     * stored answer matches its correct answer; it is handed to callShowMaskDialog.
     */
    private List<Boolean> answerResult;

    //-------------------- 最后的一个view --------------------
    private LinearLayout mLlOption;
    //---------------------------------------------------

    private CallBackAdapterDxt callBackAdapterDxt;

    /**
     * 传入试卷以及两个下标
     */
    public BkfxDxtAnswerAdapter(Context context, BkfxPaperEntity bkfxPaperEntity, int childIndex, int subChildIndex, CallBackAdapterDxt callBackAdapterDxt) {
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        // The indices must be assigned before getAnswerInfor runs, because it reads them to walk
        // the tree.
        this.callBackAdapterDxt = callBackAdapterDxt;

        inflater = LayoutInflater.from(context);
        //计算总的选择题
        getAnswerInfor();
    }

    private void getAnswerInfor() {
        // With a four-entry option list this gives 4, so rows 0 to 3 are shown. An index past a
        // list's end, or an empty sub-child list, throws here.
        subChildOptionCount = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().size();
        Log.e("subChildOptionCount", childIndex + "=============subChildOptionCount====================" + subChildOptionCount);
        ChildListSize = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().size();
    }

    //计算总的选择题
    @Override
    public int getItemCount() {
        return subChildOptionCount;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {

        //-------------------- 最后的一个view --------------------
        mLlOption = (LinearLayout) holder.getView(R.id.ll_option);
        //---------------------------------------------------


        Log.e("onBindViewHolder", "====AAAA=============终于进来了====");
        //-------------------- 选择项 --------------------
        //选择项的提示语：A/B/C/D/E
        mSBtnOptionIndex = (ScaleButton) holder.getView(R.id.sbtn_optionIndex);
        // The option's letter label is read by row position, so row order follows the option list
        // order.
        String OptionIndex = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getOption();
        mSBtnOptionIndex.setText(OptionIndex);
        mSBtnOptionIndex.setTag(position);
        //选择项提示语：A/B/C/D/E的点击事件
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            // Both this listener and the content listener lead to doRefresh with the row's final
            // position. Once the group's state is 2, taps return early and the stored answer no
            // longer changes.
            @Override
            public void onClick(View view) {
                //-------------------- 如果考试已提交，则作答无效 --------------------
                if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
                    return;//说明改题已经做完，不可以继续更改
                }
                //---------------------------------------------------
                doRefresh(position);
            }
        });
        //选择项的内容
        mTvOptionContent = (TextView) holder.getView(R.id.tv_optionContent);
        String OptionContent = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getContent();
        // The created object is not kept; it is made only for its work on mTvOptionContent with
        // the option content.
        new CustomTextViewToPicture(context, mTvOptionContent, OptionContent);

        Log.e("position", "=================position==================" + position);
        Log.e("position", "=================OptionContent==================" + OptionContent);

        mTvOptionContent.setTag(position);
        //选项内容的点击事件
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //-------------------- 如果考试已提交，则作答无效 --------------------
                if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
                    return;//说明改题已经做完，不可以继续更改
                }
                //---------------------------------------------------
                doRefresh(position);

            }
        });

        // The answer is read fresh from the tree on every bind, so the highlight follows what
        // doRefresh last stored rather than a value kept in the adapter.
        String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();

        if (stuAnswer != null) {
            if (stuAnswer.equals("")) {
                choosepos = -1;
            } else {
                // Per the example comment below, a letter maps to its ASCII code, so "C" gives 67
                // and 67 minus 65 gives row 2. A null or empty answer gives -1, which matches no
                // row.
                choosepos = Integer.valueOf(LancooUtils.stringToAscii(stuAnswer)) - 65;
            }
        } else {
            choosepos = -1;
        }
        //==========================================================================================================
        //选项做下判断，是选择A还是B or C or D or E
        //--------------------------------------------------------------------------------------------------------


        //如果索引地址相等
        if (choosepos == position) {

            int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
            String stuAnswer1 = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            // The correct answer is compared with the stored pick as a plain string, so "B"
            // matches only "B".
            String itemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
            //是否已提交:0 未作答，1 作答到部分，2 全部作答
            if (submitState == 2) {
                //举例，当题目答案itemStr 为A时，ASCII值为65
                if (itemAnswer.equals(stuAnswer1)) {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                } else {
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_red);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooRed));
                }
                //未提交，那么就只是正常的蓝色
            } else {
                mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                mSBtnOptionIndex.setBackgroundResource(R.drawable.round_blue);
                mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlue));
            }
        } else {
            //如果选项地址不等

            int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
            String itemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
            /**
             * 1.考试已提交----》就要看对错了
             * 2.考试未提交----》就没有了原来之前的蓝色
             */
            //是否已提交:0 未作答，1 作答到部分，2 全部作答
            if (submitState == 2) {
                //当正确答案索引等于当前选项索引就提示绿色，否则就是正常状态
                if (Integer.valueOf(LancooUtils.stringToAscii(itemAnswer)) - 65 == position) {
                    // After submission the correct option turns green even if it was not picked.
                    // For example, itemAnswer "B" gives 66 minus 65, which is 1, so row 1 is green
                    // while the student's wrong pick is shown red in the other branch.
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                } else {
                    // Every other row is set back to white and black on purpose, because a
                    // recycled row view may still carry the colours of the row it showed before.
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                }
                //未提交，那么就只是正常状态
            } else {
                mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
                mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
            }


        }
        //做个判断，当是最后一个选项时，在下面补一块白色空白
        if (position == subChildOptionCount - 1) {
            // Rows are recycled, so the spacer is cleared on every bind and added back only for
            // the last option. A 300-pixel white block is placed under the last option.
            mLlOption.removeAllViews();
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 300);
            mLlOption.addView(view, layoutParams);
        } else {
            mLlOption.removeAllViews();
        }
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_dxt, parent, false);
    }

    /**
     * 语音刷新
     */
    public void doRefresh(int position) {
        // Any position other than -1 is stored as a letter; position 3 becomes 68 and then "D". A
        // value of -1 skips the write but still recounts the whole group.
        choosepos = position;
        if (choosepos != -1) {
            bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString(String.valueOf(choosepos + 65)));
        }
        answerResult = new ArrayList<>();

        // This counts answered items across the whole group, not only this item, so the group
        // completes only when every child has a non-empty answer.
        int countChoose = 0;
        for (int i = 0; i < ChildListSize; i++) {
            String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            if (stuAnswer != null && !stuAnswer.equals("")) {
                Log.e("==choosepos===", i + "==>>>=============学生答案=========" + stuAnswer);
                countChoose++;
                Log.e("==choosepos===", i + "==>>>==================语音刷新=====KKKKKK==========" + countChoose);
            }
            // Despite its name, this holds the item's correct answer. An unanswered item has a
            // null stuAnswer, which never equals it, so that item records false.
            String studentAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();

            if (studentAnswer.equals(stuAnswer)) {
                // The list grows by one each pass, so inserting at i appends and entry i stays
                // matched to item i.
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }
        }
        if (countChoose == ChildListSize) {
            Log.e("==choosepos===", "==================语音刷新=====全部做完==========");
            // The state is set to 2 before the callbacks run, so any rebind or check they trigger
            // already sees the group as locked and shows the right and wrong colours.
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
            callBackAdapterDxt.callHideRecordMiView();
            //===========判断是对还是错=========
            callBackAdapterDxt.callShowMaskDialog(answerResult);
            //===========判断是对还是错=========
        } else {
            // With only some items answered the state becomes 1, which keeps the options tappable
            // and shows the pick in blue.
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(1);
        }
        // Every row is rebound because each bind reads its colour from the tree, and a new pick
        // changes at least two rows: the old pick and the new one.
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host; when the group is complete, callHideRecordMiView is always called
     * before callShowMaskDialog.
     */
    public interface CallBackAdapterDxt {
        void callHideRecordMiView();

        void callShowMaskDialog(List<Boolean> answerResult);
    }

}
