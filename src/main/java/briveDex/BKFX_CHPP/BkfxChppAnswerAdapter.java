/*
 * Lists the answer options of one question, picked by childIndex, and turns taps on them into
 * answer letters. Option data comes from the question list and answers from the paper answer list,
 * both read through the first child and first sub-child only. A tap hands a letter such as "B" to
 * the CallBackAdapterChpp. doRefresh then stores answers and counts how many slots are answered;
 * once all are, it sets submit state 2, which makes later taps do nothing, and passes the per-slot
 * correctness list to the callback.
 */
package briveDex.BKFX_CHPP;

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

public class BkfxChppAnswerAdapter extends BaseRecyclerAdapter {

    private Context context;
    private int childIndex=-1;
    private int subChildOptionCount=-1;
    private int SortIndex=-1;
    private LayoutInflater inflater;
    private BkfxPaperEntity bkfxPaperEntity;

    private LinearLayout mLlOption;
    private TextView mTvChildQuesAsk;
    private ScaleButton mSBtnOptionIndex;
    private TextView mTvOptionContent;
    private CallBackAdapterChpp callBackAdapterChpp;
    private List<Boolean> answerResult;
    /**
     * Number of answer slots to fill, taken from a different list than the number of options
     * shown.
     */
    private int ChildListSize=0;

    public BkfxChppAnswerAdapter(Context context, BkfxPaperEntity bkfxPaperEntity,int childIndex,CallBackAdapterChpp callBackAdapterChpp) {
        this.context = context;
        this.bkfxPaperEntity=bkfxPaperEntity;
        this.childIndex=childIndex;
        this.callBackAdapterChpp=callBackAdapterChpp;
        inflater = LayoutInflater.from(context);
        getAnswerInfor();
    }

    /**
     * Reads counts once at construction; the child, sub-child and item lists used here must each
     * be non-empty or get(0) throws IndexOutOfBoundsException.
     */
    private void getAnswerInfor() {
        subChildOptionCount=bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getOptionList().size();
        SortIndex=bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
        ChildListSize=bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().size();
    }

    @Override
    public int getItemCount() {
        // One row per option of the first sub-child; the answer-slot count does not affect the row
        // count.
        return subChildOptionCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        mLlOption= (LinearLayout) holder.getView(R.id.ll_option);

        Log.e("onBindViewHolder","====AAAA=============终于进来了====");
        mTvChildQuesAsk= (TextView) holder.getView(R.id.tv_childQuesAsk);
        // Only the first row shows the instruction prompt; recycled rows must hide it again, hence
        // the else branch.
        if(position==0){
            mTvChildQuesAsk.setVisibility(View.VISIBLE);

            CustomTextViewToPicture customTextViewToPicture=new CustomTextViewToPicture(context,mTvChildQuesAsk,"从下面选项中挑选合适的选项");
        }else{
            mTvChildQuesAsk.setVisibility(View.GONE);
        }

        mSBtnOptionIndex= (ScaleButton) holder.getView(R.id.sbtn_optionIndex);
        String quesOption = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getOptionList().get(position).getOption();
        mSBtnOptionIndex.setText(quesOption);

        mSBtnOptionIndex.setTag(position);
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doRefresh sets submit state 2 once every slot is answered; while the state is 2,
                // taps are ignored.
                if(bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState()==2){
                    return;
                }
                // 选项下标转为字母：0 -> A
                String s = LancooUtils.asciiToString(String.valueOf(position + 65));
                callBackAdapterChpp.callClickWhichIndex(s);
            }
        });
        mTvOptionContent= (TextView) holder.getView(R.id.tv_optionContent);
        String optionContent = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getOptionList().get(position).getContent();
        mTvOptionContent.setText(optionContent);

        mTvOptionContent.setTag(position);
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState()==2){
                    return;
                }
                // Same letter mapping as the option button, so tapping either the letter or the
                // text selects the option, e.g. position 2 gives C.
                String s = LancooUtils.asciiToString(String.valueOf(position + 65));
                callBackAdapterChpp.callClickWhichIndex(s);
            }
        });

        // Rows are recycled, so a spacer added to an earlier last row is removed first; otherwise
        // spacers would pile up or show under middle rows.
        View oldSpacer=mLlOption.findViewWithTag("optionBottomSpacer");
        if(oldSpacer!=null){
            mLlOption.removeView(oldSpacer);
        }
        // Adds a white spacer 300 pixels high under the last option only.
        if(position==subChildOptionCount-1) {
            View v=new View(context);
            v.setTag("optionBottomSpacer");
            v.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    300
            );
            mLlOption.addView(v,layoutParams);
        }
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_wxxz, parent, false);
    }



    public void doRefresh(int index){
        // index names both the answer slot and the letter stored in it, so index 1 writes "B" into
        // slot 1; -1 only recounts without writing.
        if(index!=-1){
            bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(index).setStuAnswer(LancooUtils.asciiToString(String.valueOf(index + 65)));
        }

        // A fresh list is built on each call; add(i, ...) with i equal to the size appends, so
        // entry i matches slot i.
        answerResult=new ArrayList<>();
        int answeredCount=0;
        for (int i = 0; i < ChildListSize; i++) {
            String stuAnswer=bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(i).getStuAnswer();
            // Each stuAnswer must be non-null; an empty string means the slot is unanswered.
            if(!stuAnswer.equals("")){
                Log.e("==choosepos===",i+"==>>>============="+"学生答案========="+stuAnswer);
                answeredCount++;
                Log.e("==choosepos===",i+"==>>>=================="+"语音刷新====="+"KKKKKK=========="+answeredCount);
            }

            if(bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(i).getItemAnswer().equals(stuAnswer)){
                answerResult.add(i,true);
            }else{
                answerResult.add(i,false);
            }
        }

        // Example: with three slots answered A, empty and C the count is 2, so the state becomes 1
        // and no dialog is shown; with all three filled, state 2 is set and the callbacks run.
        if(answeredCount==ChildListSize){
            Log.e("==choosepos===","=================="+"语音刷新====="+"全部做完"+"==========");
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
            callBackAdapterChpp.callHideRecordMiView();
            callBackAdapterChpp.callShowMaskDialog(answerResult);
        }else{
            bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(1);
        }
    }

    public interface CallBackAdapterChpp{
        public abstract void callClickWhichIndex(String whichIndex);
        public abstract void callHideRecordMiView();
        public abstract void callShowMaskDialog(List<Boolean> answerResult);
    }


}
