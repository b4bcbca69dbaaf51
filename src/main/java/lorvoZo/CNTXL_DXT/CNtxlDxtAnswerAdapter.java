/*
 * Shows the options of one sub-question, chosen by childIndex and subChildIndex within a list of
 * paper entities, as rows of a recycler list, and records the learner's pick. Each bind fills one
 * row with an option letter and text, colours it from the stored student answer and the submit
 * state, and sends taps to doRefresh. doRefresh writes the chosen letter back into the shared
 * entity and rescans every sub-question of the same child. From that scan it counts answered items
 * and builds a per-item result list, then marks the child finished and hands the results to the
 * callback once all are answered. Submit state 2 locks taps and switches the colouring from plain
 * selection to right and wrong.
 */
package lorvoZo.CNTXL_DXT;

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
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;

import java.util.ArrayList;
import java.util.List;

import lorvoZo.GetNtxlJson.NtxlPaperEntity;

public class CNtxlDxtAnswerAdapter extends BaseRecyclerAdapter{

    private int childIndex =-1;
    private int subChildIndex =-1;
    private Context context;
    private List<NtxlPaperEntity> ntxlPaperEntity;
    private LayoutInflater inflater;
    /**
     * These three view fields are reassigned on every bind, so they only hold the most recently
     * bound row's views; the click listeners use the captured position, not these fields.
     */
    private LinearLayout mLlOption;
    private ScaleButton mSBtnOptionIndex;
    private TextView mTvOptionContent;
    private CallBackAdapterDxt callBackAdapterDxt;
    /**
     * Filled once in the constructor and returned as the item count.
     */
    private int subChildOptionCount =-1;
    private List<Boolean> answerResult;
    /**
     * Number of sub-questions under the child; doRefresh scans this many when deciding whether the
     * whole child is answered.
     */
    private int ChildListSize=0;
    /**
     * Selected option index, -1 for none; each bind recomputes it from the stored answer, and
     * doRefresh sets it from a tap.
     */
    private int choosepos =-1;

    public CNtxlDxtAnswerAdapter(Context context, List<NtxlPaperEntity> ntxlPaperEntities,int childIndex,
                                 int subChildIndex, CallBackAdapterDxt callBackAdapterDxt ) {
        this.context = context;
        this.ntxlPaperEntity = ntxlPaperEntities;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterDxt= callBackAdapterDxt;
        inflater = LayoutInflater.from(context);

        // Must run after the index fields are assigned, because it reads childIndex and
        // subChildIndex; only the first entry of the sub-child list is used, here and throughout
        // the adapter.
        getAnswerInfor();
    }

    private void getAnswerInfor() {
        subChildOptionCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().
                get(subChildIndex).getSubChildList().get(0).getOptionList().size();
        Log.e("subChildOptionCount",childIndex+"============="+"subChildOptionCount"+"===================="+subChildOptionCount);
        ChildListSize = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().size();
    }

    @Override
    public int getItemCount() {
        return subChildOptionCount;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        mLlOption=holder.getView(R.id.ll_option);
        Log.e("onBindViewHolder","====AAAA============="+"终于进来了"+"====");
        mSBtnOptionIndex = holder.getView(R.id.sbtn_optionIndex);
        String OptionText = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().
                get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getOption();
        mSBtnOptionIndex.setText(OptionText);
        mSBtnOptionIndex.setTag(position);
        mSBtnOptionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored once the child's submit state is 2, so an answer cannot change
                // after the child is finished.
                if ((ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState()) ==2){
                    return;
                }
                doRefresh(position);
            }
        });

        mTvOptionContent = holder.getView(R.id.tv_optionContent);
        String OptionContent = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().
                get(subChildIndex).getSubChildList().get(0).getOptionList().get(position).getContent();
        mTvOptionContent.setText(OptionContent);
        Log.e("position","=================position=================="+position);
        Log.e("position","=================OptionContent=================="+OptionContent);
        mTvOptionContent.setTag(position);
        // The content text takes the same tap as the letter button, so either part of the row
        // selects the option.
        mTvOptionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState()) ==2){
                    return;
                }
                doRefresh(position);
            }
        });

        // The student's answer comes from the FavouriteAndNote tree, while option text comes from
        // QuesFromTK; both are indexed by the same childIndex and subChildIndex.
        String StuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                .get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();

         // A null answer and an empty answer both mean nothing is chosen.
         if (StuAnswer!=null){
             if (StuAnswer.equals("")) {
                 choosepos = -1;
             }else{
                 // answer letter to option index: 'A' -> 0
                 choosepos = Integer.valueOf(LancooUtils.stringToAscii(StuAnswer))-65;
         }
         }else{
             choosepos = -1;
         }

        // For the chosen row after submit, the row is green when the stored answer equals the item
        // answer and red otherwise. Before submit, the chosen row is blue. For example, a
        // submitted pick that differs from the item answer shows red.
        if (choosepos==position){
            int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
            String stuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                    .get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            String itemAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                    .get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
            if ((submitState) ==2){
                if (itemAnswer.equals(stuAnswer)){

                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                }else{
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_red);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooRed));


                }}else{
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_blue);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlue));

            }

        }else{
            int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
            String itemAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                    .get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();

            // After submit, an unchosen row turns green when the item answer, mapped to an index
            // by the same minus-65 rule, equals its position, so a wrong pick shows red beside a
            // green correct option; all other rows stay white with black text.
            if ((submitState) ==2){
                if (Integer.valueOf(LancooUtils.stringToAscii(itemAnswer))-65==position) {

                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooWhite));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_green);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooGreen));
                }else{
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                }}else{
                    mSBtnOptionIndex.setTextColor(context.getResources().getColor(R.color.lancoooBlack));
                    mSBtnOptionIndex.setBackgroundResource(R.drawable.round_white);
                    mTvOptionContent.setTextColor(context.getResources().getColor(R.color.lancoooBlack));

            }
        }


        // Only the last row gets a 300-pixel-high white spacer inside ll_option. The other rows
        // clear it, because a recycled holder may still carry the spacer from an earlier bind as
        // the last row.
        if (position==subChildOptionCount-1){
            mLlOption.removeAllViews();
            View view =new View(context);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,300);
            mLlOption.addView(view,layoutParams);
        } else {
            mLlOption.removeAllViews();
        }






    }





    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_dxt,parent,false);
    }

    public void doRefresh(int position){

        // Stores the pick as the reverse of the bind conversion: position 2 becomes 67, which
        // asciiToString turns back into the answer string.
        choosepos =position;
        if (choosepos!=-1) {
            ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                    .get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(LancooUtils.asciiToString(String.valueOf(choosepos + 65)));
        }

        // A new list is built on each call; add(index, …) appends here, since index always equals
        // the list's current size.
        answerResult = new ArrayList<>();
        int index =0;
        int correctItems = 0;
        for ( index=0;index<ChildListSize;index++)
        {
            String StuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList()
                    .get(index).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();

                // Counts sub-questions holding a non-empty answer, whether right or wrong; this
                // count, not correctness, decides completion.
                if (StuAnswer!=null && !StuAnswer.equals("")){
                    correctItems++;
                    Log.e("==choosepos===",index+"==>>>=============学生答案========="+StuAnswer);
                    Log.e("==choosepos===",index+"==>>>==================语音刷新=====KKKKKK=========="+correctItems);
                    }

             // Each sub-question's QuesFromTK answer is compared with its stored answer. For
             // example, answers A, B and empty against correct A, C and D give [true, false,
             // false] and a count of 2 of 3, so the state becomes 1.
             String correctAnswer = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(index)
                    .getSubChildList().get(0).getSubChildAnswer();

            if (correctAnswer.equals(StuAnswer)){
                answerResult.add(index,true);
            }else{
                answerResult.add(index,false);
            }
        }

       // When every sub-question has an answer, state 2 locks further taps, the recording view is
       // hidden and the results go to the mask dialog; otherwise state 1 records partial progress.
       if (correctItems==ChildListSize){
           Log.e("==choosepos===","==================语音刷新=====全部做完==========");
           ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(2);
           callBackAdapterDxt.callHideRecordMiView();
           callBackAdapterDxt.callShowMaskDialog(answerResult);

       }else{
           ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(1);
           }

       // Rebinds every row, so choosepos is reread from the stored answer and the colours follow
       // the new submit state.
       notifyDataSetChanged();

    }
    /**
     * Supplied by the owner through the constructor; doRefresh calls both methods only when the
     * child becomes fully answered, hiding the recording view first and then passing the result
     * list.
     */
    public interface CallBackAdapterDxt{

        void callShowMaskDialog(List<Boolean> result);
        void callHideRecordMiView();
    }

}
