/*
 * Renders the options of one single-choice sub-question as RecyclerView rows and records the
 * student's pick into the shared paper entity list. The constructor reads the option count, sort
 * index and sibling-question count once. Each bind reads the stored student answer to colour its
 * row. Each click goes through doRefresh, which writes the new answer, rescans every sub-question
 * of the same big question, sets the submit state and rebinds. Once every sub-question has an
 * answer the state becomes 2, later clicks are ignored, and the host is notified through the
 * callback interface.
 */
package lorvoZo.CNTXL_WXXZ;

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

/**
 * 功能：单选题 选项颜色 提交状态
 */

public class WxxzAnswerAdapter extends BaseRecyclerAdapter {
    /**
     * Index of the big question in ntxlPaperEntity; together with subChildIndex it selects the
     * sub-question whose first sub-child supplies every option shown.
     */
    private int childIndex = -1;// 当前大题的位置
    private int subChildIndex = -1;// 当前小题的位置
    private int SortIndex = -1;//小题序号
    private int ChildListSize = 0;//小题数量
    private int subChildOptionCount = -1;//选项数量
    /**
     * Option index (0 for the first option) decoded from the stored answer; it is rewritten on
     * every bind and by doRefresh, so it only holds the last value set.
     */
    private int choosepos = -1;// 点击的选项
    private Context context;
    private List<NtxlPaperEntity> ntxlPaperEntity;
    private CallBackAdapterWxxz callBackAdapterWxxz;
    private LayoutInflater inflater;
    /**
     * These four view fields are scratch references, overwritten on each bind and used only within
     * that bind call.
     */
    private LinearLayout mLlOption;// 选项总布局
    private TextView mTvChildQuesAsk;//题干
    private ScaleButton mSBtnOptionIndex;// 选项序号
    private TextView mTvOptionContent;// 选项内容
    /**
     * One entry per sub-question, in child order, true where the stored answer equals the system
     * answer; it is rebuilt on each doRefresh.
     */
    private List<Boolean> answerResult;

    /**
     * Host hooks. doRefresh calls callHideRecordMiView and then callShowMaskDialog, and only when
     * the last unanswered sub-question receives an answer.
     */
    public interface CallBackAdapterWxxz {
        void callShowMaskDialog(List<Boolean> answerResult);//判分完成之后 显示遮罩层 更新按钮状态

        void callHideRecordMiView();
    }

    public WxxzAnswerAdapter(Context context, List<NtxlPaperEntity> ntxlPaperEntity, int childIndex, int subChildIndex, CallBackAdapterWxxz callBackAdapterWxxz) {
        this.context = context;
        this.ntxlPaperEntity = ntxlPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterWxxz = callBackAdapterWxxz;
        inflater = LayoutInflater.from(context);

        // Must run after the index fields are set because it indexes with them; List.get(0) throws
        // if the sub-question has no sub-child or no sub-child item.
        getAnswerInfor();
    }

    /**
     * 获取选项数量 小题序号 小题数量
     */
    private void getAnswerInfor() {
        //获取小题选项个数
        subChildOptionCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList()
                .get(0).getOptionList().size();

        //小题序号
        SortIndex = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList()
                .get(0).getSubChildItem().get(0).getSortIndex();

        //小题数量
        ChildListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
    }

    @Override
    public int getItemCount() {
        // Fixed at construction, so later changes to the option list do not change the row count.
        return subChildOptionCount;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, final int position) {
        mLlOption = viewHolder.getView(R.id.ll_option);

        Log.e("onBindViewHolder", "====AAAA=============终于进来了====");

        mTvChildQuesAsk = viewHolder.getView(R.id.tv_childQuesAsk);
        // Only the first row shows the stem, prefixed with the sort index (3 gives "3、 "). Other
        // rows hide it explicitly because a recycled view may still have it visible.
        if (position == 0) {
            mTvChildQuesAsk.setVisibility(View.VISIBLE);
            new CustomTextViewToPicture(context, mTvChildQuesAsk, SortIndex + "、 ");
        } else {
            mTvChildQuesAsk.setVisibility(View.GONE);
        }

        mSBtnOptionIndex = viewHolder.getView(R.id.sbtn_optionIndex);
        String option = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getOption();
        mSBtnOptionIndex.setText(option);
        mSBtnOptionIndex.setTag(position);

        // Both the letter and the content are clickable and capture this row's position; a submit
        // state of 2 blocks any change after grading.
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
                if (submitState == 2) {//已经完成时 不能进行点击操作
                    return;
                } else {
                    doRefresh(position);
                }
            }
        });

        mTvOptionContent = viewHolder.getView(R.id.tv_optionContent);
        String content = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(subChildIndex).getSubChildList()
                .get(0).getOptionList().get(position).getContent();
        mTvOptionContent.setText(content);
        mTvOptionContent.setTag(position);
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
                if (submitState == 2) {//已经完成时 不能进行点击操作
                    return;
                } else {
                    doRefresh(position);
                }
            }
        });

        //学生上次勾选的状态
        String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex)
                .getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
        if (stuAnswer != null) {
            if (stuAnswer.equals("")) {
                choosepos = -1;
            } else {
                // Subtracting 65 turns the numeric code of the stored letter into a row index, so
                // a code of 66 gives index 1, the second option.
                choosepos = Integer.valueOf(LancooUtils.stringToAscii(stuAnswer)) - 65;
            }
        } else {
            choosepos = -1;
        }

        // Only the row matching the stored answer is coloured. Every other row is reset to black
        // on white, which also clears colours left on recycled views.
        if (choosepos == position) {
            int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
            String studentAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote()//学生答案
                    .getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            String subChildAnswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList()//系统答案
                    .get(subChildIndex).getSubChildList().get(0).getSubChildAnswer();

            // After submission the chosen row turns green when the stored answer equals the system
            // answer and red otherwise; before submission it is blue.
            if (submitState == 2) {
                if (subChildAnswer.equals(studentAnswer)) {//对
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);

                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                } else {//错
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_red);

                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooRed));
                }
            } else {//当前已选中 且没有提交时
                mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                mSBtnOptionIndex.setBackgroundResource(R.drawable.round_blue);

                mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlue));
            }

        } else {//未选中
            mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
            mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
            mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
        }

        // The last row gets a 100-pixel-tall white spacer. Other rows clear the container so a
        // recycled last-row view does not keep its spacer.
        if (position == subChildOptionCount - 1) {
            mLlOption.removeAllViews();
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);
            mLlOption.addView(view, layoutParams);
        } else {
            mLlOption.removeAllViews();
        }
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        // Every row inflates the same item layout; viewType is not used.
        return inflater.inflate(R.layout.adapter_item_answer_wxxz, parent, false);
    }

    // 记录选中答案 全部作答后判分
    public void doRefresh(int choosepos) {
        // Stores the letter for the chosen index: index 2 plus 65 gives the string "67", which is
        // passed to asciiToString. A value of -1 leaves the stored answer unchanged but still
        // re-grades.
        this.choosepos = choosepos;
        if (choosepos != -1) {
            // 记录学生的选项
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(subChildIndex)
                    .getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString(String.valueOf(choosepos + 65)));
        }

        answerResult = new ArrayList<>();
        int recordAnswer = 0;
        // Scans every sub-question of the big question, not only this one, because grading waits
        // until all of them have an answer.
        for (int i = 0; i < ChildListSize; i++) {
            // 判断子项是否有学生答案
            String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(i)
                    .getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            // Null or empty answers are not counted as answered.
            if (stuAnswer != null && !stuAnswer.equals("")) {
                Log.e("==choosepos===", i + "==>>>=============学生答案=========" + stuAnswer);
                recordAnswer++;
                Log.e("==choosepos===", i + "==>>>==================语音刷新=====KKKKKK==========" + recordAnswer);
            }

            //记录正误信息
            String subChildAnswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(i).getSubChildList().get(0).getSubChildAnswer();
            // A null stored answer compares false here; correctness is recorded for answered and
            // unanswered sub-questions alike.
            if (subChildAnswer.equals(stuAnswer)) {
                answerResult.add(true);
            } else {
                answerResult.add(false);
            }
        }

        // 完成则显示 按钮
        if (recordAnswer == ChildListSize) {
            Log.e("==choosepos===", "==================语音刷新=====全部做完==========");
            // State 2 marks the big question finished, which blocks further clicks and switches
            // bound rows to green or red.
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(2);
            callBackAdapterWxxz.callHideRecordMiView();
            callBackAdapterWxxz.callShowMaskDialog(answerResult);
        } else {
            // While any answer is missing the state stays 1, so the chosen row stays blue and
            // clicks remain allowed.
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(1);
        }

        // Rebinding all rows re-reads the stored answer, which moves the highlight to the new
        // choice.
        this.notifyDataSetChanged();
    }
}
