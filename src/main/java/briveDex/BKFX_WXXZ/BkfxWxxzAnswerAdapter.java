/*
 * Shows the options of one choice item as list rows, saves the option the student taps into the
 * paper's answer data, and colours each row from that data. The constructor reads the option
 * count, question number and small-question count once from the paper entity. onBindViewHolder
 * builds each row from the question list and the stored student answer, and a tap on a row's
 * letter button or text goes to doRefresh. doRefresh writes the choice, recounts answered small
 * questions across the whole question and sets the submit state to 1 or 2. On completion it fires
 * the three callbacks, then rebinds every row so the colours follow the new state.
 */
package briveDex.BKFX_WXXZ;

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

public class BkfxWxxzAnswerAdapter extends BaseRecyclerAdapter {

    /**
     * These view fields hold only the views of the row currently being bound; each bind reassigns
     * them, and the click listeners capture position rather than these views.
     */
    private LinearLayout mLlOption;
    private Context context;
    private LayoutInflater inflater;
    private TextView mTvChildQuesAsk;
    private ScaleButton mSBtnOptionIndex;
    private TextView mTvOptionContent;
    /**
     * Overwritten on every bind from the stored student answer, so the answer data, not this
     * field, is what keeps a selection across rebinds.
     */
    private int choosepos = -1;

    private BkfxPaperEntity bkfxPaperEntity;
    /**
     * childIndex picks the question in both getQuesList and getPaperAnswer, and subChildIndex
     * picks the small question shown by this adapter; both lists are indexed the same way.
     */
    private int childIndex = -1;
    private int subChildIndex = -1;
    private int subChildOptionCount = -1;
    private int SortIndex = -1;//题干号
    /**
     * Number of small questions under question childIndex, used by doRefresh to decide whether
     * every one has an answer.
     */
    private int ChildListSize = 0;
    /**
     * Rebuilt on each doRefresh with one entry per small question, in index order, and handed to
     * callShowMaskDialog.
     */
    private List<Boolean> answerResult;//答案对错的正误标志
    /**
     * Fields are assigned before getAnswerInfor runs because that method reads childIndex,
     * subChildIndex and bkfxPaperEntity.
     */
    public BkfxWxxzAnswerAdapter(Context context,
                                BkfxPaperEntity bkfxPaperEntity,
                                int childIndex,
                                int subChildIndex,
                                CallBackAdapterWxxz callBackAdapterWxxz){
        this.context=context;
        this.bkfxPaperEntity= bkfxPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterWxxz=callBackAdapterWxxz;
        inflater=LayoutInflater.from(context);

        getAnswerInfor();
    }

    /**
     * Every lookup here uses get(0) on the sub-child and sub-child-item lists, so each must be
     * non-empty or the constructor throws.
     */
    private void getAnswerInfor() {
        subChildOptionCount = bkfxPaperEntity.getQuesList().get(childIndex)
                .getChildList().get(subChildIndex)
                .getSubChildList().get(0).getOptionList().size();
        //题干号
        SortIndex = bkfxPaperEntity.getQuesList().get(childIndex)
                .getChildList().get(subChildIndex)
                .getSubChildList().get(0)
                .getSubChildItem().get(0).getSortIndex();

        // 小题总数，用于判断是不是所有的小题目都选择了
        ChildListSize = bkfxPaperEntity.getQuesList().get(childIndex)
                .getChildList().size();
    }

    //当前item的个数
    @Override
    public int getItemCount() {
        // Counted once in the constructor, so a later change to the option list is not reflected
        // until a new adapter is made.
        return subChildOptionCount;
    }

    /**
     * Rows are recycled, so every branch below sets visibility, colours and the spacer explicitly
     * instead of relying on the view's earlier state.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        mLlOption = holder.getView(R.id.ll_option);
        Log.e("onBindViewHolder", "====AAAA=============终于进来了====");
            mTvChildQuesAsk = holder.getView(R.id.tv_childQuesAsk);
            // The stem appears only above the first option; for example SortIndex 5 gives the
            // prefix "5、 " passed with the TextView.
            if (position == 0) {
                mTvChildQuesAsk.setVisibility(View.VISIBLE);
                //设置每道子题目的文字里面带有图片
                CustomTextViewToPicture imgSubQuesTitle =
                        new CustomTextViewToPicture(context, mTvChildQuesAsk, SortIndex + "、 ");
            } else {
                // Needed because a recycled first-row view may come back at a later position with
                // the stem still visible.
                mTvChildQuesAsk.setVisibility(View.GONE);
            }

            //答案按钮
            mSBtnOptionIndex = holder.getView(R.id.sbtn_optionIndex);
        // The option letter and content both come from the question list at this row's position,
        // so position must stay below subChildOptionCount.
        String scaleText = bkfxPaperEntity.getQuesList().get(childIndex)
                .getChildList().get(subChildIndex)
                .getSubChildList().get(0).getOptionList().get(position).getOption();
            mSBtnOptionIndex.setText(scaleText);
            mSBtnOptionIndex.setTag(position);
            // Both the letter button and the content text route to doRefresh; a submit state of 2
            // blocks them so a finished question cannot be changed.
            mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2)
                        return;

                    doRefresh(position);
                }
            });
            //选项内容
            mTvOptionContent = holder.getView(R.id.tv_optionContent);
        String childAnswerText = bkfxPaperEntity.getQuesList().get(childIndex)
                .getChildList().get(subChildIndex)
                .getSubChildList().get(0).getOptionList().get(position).getContent();
            mTvOptionContent.setText(childAnswerText);
            mTvOptionContent.setTag(position);
            mTvOptionContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2)
                        return;
                    doRefresh(position);
                }
            });
            // A null or empty stored answer means nothing is chosen; otherwise the letter's code
            // minus 65 gives the row, for example a code of 66 gives choosepos 1, the second row.
            String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex)
                    .getChildList().get(subChildIndex)
                    .getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();

            if (stuAnswer!=null) {
                if (stuAnswer.equals("")) {
                    choosepos = -1;
                } else {
                    // 答案字母的ASCII码从65（'A'）开始
                    choosepos = Integer.valueOf(LancooUtils.stringToAscii(stuAnswer)) - 65;
                }
            }else{
                choosepos = -1;
            }
            // Four colourings follow: chosen before completion is blue; after completion the
            // chosen row is green if it matches itemAnswer or red if not, the correct unchosen row
            // is green, and all other rows are white with black text.
            if (choosepos == position) {
                int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
                String stuAnswer1 = bkfxPaperEntity.getPaperAnswer().get(childIndex)
                        .getChildList().get(subChildIndex)
                        .getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();

                String itemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex)
                        .getChildList().get(subChildIndex)
                        .getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();


                if (submitState == 2) {//已经全部按照提交了 才能进
                    //判断是否正确
                    if (itemAnswer.equals(stuAnswer1)) {//如果正确
                        // Correct choice after completion: white letter on a green circle with
                        // green content text.
                        mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                        mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                        mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                    } else {  //错误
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
                    // This row was not chosen, so only the completion state and the correct answer
                    // decide its look.
                    int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();

                    String itemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex)
                            .getChildList().get(subChildIndex)
                            .getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();


                    // itemAnswer is turned into a row index the same way as the student answer, so
                    // after completion the correct option is marked green even when the student
                    // picked another.
                    if (submitState == 2) {//已经全部按照提交了 才能进
                        //判断是否为正确答案
                        if (Integer.valueOf(LancooUtils.stringToAscii(itemAnswer)) - 65 == position) {//如果正确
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
                // Removing any spacer first keeps a recycled row from carrying an extra spacer or
                // gaining a second one.
                View oldSpacer = mLlOption.findViewWithTag("bottomSpacer");
                if (oldSpacer != null) {
                    mLlOption.removeView(oldSpacer);
                }
                // Only the last option gets a white spacer 100 pixels high, leaving space below
                // the list.
                if (position == subChildOptionCount - 1) {
                    View viewHot = new View(context);
                    viewHot.setTag("bottomSpacer");
                    viewHot.setBackgroundColor(Color.parseColor("#ffffff"));//hd_white
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);
                    //第一个参数是宽，第二个参数是高
                    mLlOption.addView(viewHot, lp);
                }
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the list itself attaches the row view.
        return inflater.inflate(R.layout.adapter_item_answer_wxxz,parent,false);
    }

    /**
     * Saves the tapped option, then recomputes completion over all small questions of question
     * childIndex, not just the one this adapter shows.
     */
    public void doRefresh(int position) {

        choosepos = position;
        // Any row position is at least 0, so a tap always saves; -1 would skip the save but still
        // run the recount.
        if (choosepos != -1) {
            //保存学生作答信息
            String stuChoice = "" + (choosepos + 65);
            // The row index goes back to a letter code, for example position 2 gives "67", which
            // asciiToString converts before it is stored.
            bkfxPaperEntity.getPaperAnswer().get(childIndex)
                    .getChildList().get(subChildIndex)
                    .getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString(stuChoice));
        }
        //统计做了几个

        answerResult = new ArrayList<>();
        // The loop reads both getPaperAnswer and getQuesList up to ChildListSize, so each needs at
        // least that many children with a non-empty first sub-child.
        int countAnswer = 0;
        int i = 0;
        for (; i < this.ChildListSize; i++) {
            String stuChoice = bkfxPaperEntity.getPaperAnswer().get(childIndex)
                    .getChildList().get(i)
                    .getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            if (stuChoice != null && !stuChoice.equals("")) {
                Log.e("==choosepos===", i+ "==>>>=============学生答案=========" + stuChoice);
                countAnswer++;
                Log.e("==choosepos===", i+ "==>>>==================语音刷新=====KKKKKK==========" + countAnswer);
            }
            String answerChoice = bkfxPaperEntity.getQuesList().get(childIndex)
                    .getChildList().get(i)
                    .getSubChildList().get(0).getSubChildAnswer();
            // A null student answer compares unequal here and is recorded as false; add(i, ...)
            // appends because the list grows one entry per pass.
            if (answerChoice.equals(stuChoice)) {
                answerResult.add(i, true);
            } else {
                answerResult.add(i, false);
            }
        }

        //全部小题都作答了，才算完成
        if (countAnswer == this.ChildListSize) {
            // Every small question has a non-empty answer, so the whole question counts as
            // submitted.
            Log.e("==choosepos===", "==================语音刷新=====全部做完==========");
            // State 2 is what locks the click listeners and switches onBindViewHolder to right and
            // wrong colouring.
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
            // The callbacks run in this order, and only when the last small question is answered;
            // the mask dialog receives the per-small-question correctness list.
            callBackAdapterWxxz.callHideRecordMiView();
            callBackAdapterWxxz.callRefreshClickAnswer();
            callBackAdapterWxxz.callShowMaskDialog(answerResult);
        } else {
            // State 1 marks the question as partly answered, which keeps the taps enabled and the
            // blue selection colouring.
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(1);
        }
        // Rebinds every row so the new selection and any switch to state 2 show at once.
        notifyDataSetChanged();
    }

    /**
     * Supplied through the constructor; this adapter calls its methods only from doRefresh, once
     * all small questions have answers.
     */
    public interface CallBackAdapterWxxz{
        void callHideRecordMiView();
        void callRefreshClickAnswer();
        void callShowMaskDialog(List<Boolean> answerResult);
    }
    /**
     * Set in the constructor, so it is available before any row can be tapped.
     */
    private CallBackAdapterWxxz callBackAdapterWxxz;

}
