/*
 * Builds a dialog that shows a paper's answer sheet as one header per question group with a grid
 * of numbered buttons under each header, each button colored by its answer state. onCreate
 * inflates the layout and sets up the window, then initView wires the close button and calls
 * showQuesTypeAndItems, which does all the building from the BkfxPaperEntity given to the
 * constructor. Each button takes a running number, finds the question in getQuesList() whose
 * sortIndex equals that number, and reads the matching entry in getPaperAnswer(). That entry's
 * submit state, student answer and item answer pick the button's colors. The button click
 * listeners only log the matched indices.
 */
package briveDex.BkfxAnswerSheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.znbk.znbklibrary.util.LancooUtils;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;

import briveDex.GetBkfxJson.BkfxPaperEntity;

public class NewShowAnswerSheetDialog extends AlertDialog {
    private Context context;
    private LinearLayout mLlAnswerSheet;
    /**
     * One header view per entry of getPaperQues(), filled in the same order as the groups.
     */
    private TextView[] mTvQuesIndexTypeScore;
    /**
     * One button grid per group, paired by index with the header of the same position.
     */
    private RelativeLayout[] mRlQuesList;
    /**
     * The only data source, set in the constructor and read only while the views are built.
     */
    private BkfxPaperEntity bkfxPaperEntity;
    private ScaleButton mBtnSDialogClose;//关闭对话框

    public NewShowAnswerSheetDialog(Context context, BkfxPaperEntity paperdetails) {
        super(context);
        this.context = context;
        bkfxPaperEntity=paperdetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answersheetview);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own backgrounds show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));// 设置window背景
        setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog

        initView();

        WindowManager.LayoutParams params =
                getWindow().getAttributes();
        getWindow().setAttributes(params);
    }

    private void initView() {
        //关闭对话框
        mBtnSDialogClose=(ScaleButton)findViewById(R.id.sbtn_dialogClose);
        mBtnSDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Touching outside does not close the dialog, so this button is the on-screen way
                // to close it.
                dismiss();
            }
        });

        mLlAnswerSheet=(LinearLayout)findViewById(R.id.ll_answerSheet);

        // Must run after mLlAnswerSheet is found, because every header and grid is added to it.
        showQuesTypeAndItems();//显示题目类型和题目数量

    }

    /**
     * 显示题目类型和题目数量
     */
    private void showQuesTypeAndItems() {
        //获取屏幕的宽和高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Only the width is used below; it sets both the button size and the grid spacing.
        int screenWidth = dm.widthPixels;
        int screenHeight=dm.heightPixels;
        //控制第几个题
        int quesIndex=0;
        //控制第几个小题
        int itemIndex=0;
        //控制题目大的序号的变量
        int quesNumber=0;

        // The two view arrays are sized to the group count, so an empty list gives an empty sheet.
        int paperQuesNum=bkfxPaperEntity.getPaperQues().size();
        mTvQuesIndexTypeScore = new TextView[paperQuesNum];
        mRlQuesList = new RelativeLayout[paperQuesNum];

        //循环出总题目数
        for(int i=0;i<paperQuesNum;i++) {
            mTvQuesIndexTypeScore[i]=new TextView(context);
            RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            mTvQuesIndexTypeScore[i].setPadding(40,20,0,20);
            mTvQuesIndexTypeScore[i].setBackgroundColor(Color.parseColor("#e2eff4"));

            String genreName=bkfxPaperEntity.getPaperQues().get(i).getGenreName();
            String typeName=bkfxPaperEntity.getPaperQues().get(i).getTypeName();

            // An empty genre name falls back to the type name, and that name is also used in the
            // type test below.
            if(genreName.equals("")){
                genreName=typeName;
            }
            // The header is the 1-based group number passed through LancooUtils.numberToChinese,
            // followed by 、 and the name.
            mTvQuesIndexTypeScore[i].setText(LancooUtils.numberToChinese(i+1)+"、"+genreName);
            // Headers and grids are appended in turn, so each header sits directly above its own
            // grid.
            mLlAnswerSheet.addView(mTvQuesIndexTypeScore[i],textLayout);

            mRlQuesList[i]=new RelativeLayout(context);
            mRlQuesList[i].setPadding(30,30,30,30);

            String typeNo=bkfxPaperEntity.getPaperQues().get(i).getTypeNo();

            //每道大题下的小题数量
            int itemNumEveryTypes=0;
            // The button count is the sum of getItemCount over the group's questions; questions
            // with 3 and 2 items give 5 buttons.
            int blanksnum=bkfxPaperEntity.getPaperQues().get(i).getQuesList().size();
            for(int ib=0;ib<blanksnum;ib++){
                itemNumEveryTypes+=bkfxPaperEntity.getPaperQues().get(i).getQuesList().get(ib).getItemCount();
            }

            //循环出每个题目下的小题
            final  ScaleButton[] mSbtnQues=new ScaleButton[itemNumEveryTypes];
            // The row index starts at -1 so the first button (b=0, column=0) raises it to row 0.
            int row=-1;

            for(int b=0;b<mSbtnQues.length;b++){
                mSbtnQues[b]=new ScaleButton(context);
                // Groups of type Q, b, U, S or m, and groups of type N whose genre is not 选词填空,
                // match each sub-item on its own; every other group takes the other branch.
                if(typeNo.equals("N") && !genreName.equals("选词填空")||
                        typeNo.equals("Q") || typeNo.equals("b") || typeNo.equals("U")
                        || typeNo.equals("S") || typeNo.equals("m")){
                    // quesNumber is never reset between groups, so numbering runs across the whole paper.
                    // Groups of 5 and 3 show 1–5, then 6–8.
                    quesNumber++;
                    //循环每道大题下面所有子题
                    int quesListLength=bkfxPaperEntity.getQuesList().size();
                    // The scan covers every question in the paper, not only this group's, looking
                    // for a sortIndex equal to quesNumber.
                    for(int n=0;n<quesListLength;n++){
                        //循环每道大题下的所有小题的子题
                        int childItemlength=bkfxPaperEntity.getQuesList().get(n).getChildList().get(0).getSubChildList().get(0).getSubChildItem().size();
                        for(int m=0;m<childItemlength;m++){
                            // break leaves only the m loop. Later n values keep scanning, and a
                            // later match replaces quesIndex, itemIndex and the listener.
                            if(quesNumber!=bkfxPaperEntity.getQuesList().get(n).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(m).getSortIndex()){

                            }else {
                                Log.e("==XY11==","=======00===========XXX====================="+n);
                                Log.e("==XY11==","========00==========YYY====================="+m);
                                // quesIndex and itemIndex survive between buttons. A button with no matching
                                // sortIndex reuses the previous button's indices, or 0 and 0 at
                                // the start.
                                quesIndex=n;
                                itemIndex=m;
                                // The indices are copied into final locals because the anonymous
                                // listener captures them.
                                final int i1=n,j1=m;
                                mSbtnQues[b].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Log.e("==XYXY===","=====iiii========"+i1+"=====jjjjj======"+j1);
                                    }
                                });
                                break;
                            }

                        }
                    }
                }else {
                    // For other types, each child holds one item, so the match is made on the
                    // first sub-item of each child and itemIndex is a child index.
                    quesNumber++;
                    //循环每道大题下的所有子题
                    int quesListLength=bkfxPaperEntity.getQuesList().size();
                    // Here m is the question index and n the child index, the reverse of the
                    // naming in the branch above.
                    for(int m=0;m<quesListLength;m++){
                        //循环每道大题的子题数目
                        int childListLength=bkfxPaperEntity.getQuesList().get(m).getChildList().size();
                        for(int n=0;n<childListLength;n++){
                            //循环每道大题的所有子题下的小题
                            if(quesNumber!=bkfxPaperEntity.getQuesList().get(m).getChildList().get(n).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex()){

                            }else {
                                Log.e("==XY22==","========33333==========XXX====================="+m);
                                Log.e("==XY22==","=========33333=========YYY====================="+n);
                                itemIndex=n;
                                quesIndex=m;
                                final int i1=m,j1=n;
                                mSbtnQues[b].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Log.e("==XYXY===","=====iiii========"+i1+"=====jjjjj======"+j1);
                                    }
                                });
                                break;
                            }

                        }

                    }
                }

                //设置按钮的序号
                mSbtnQues[b].setText(String.valueOf(quesNumber));
                mSbtnQues[b].setTextSize(12f);
                mSbtnQues[b].setGravity(Gravity.CENTER);
                // Buttons are square with sides of one eighth of the screen width; a 1080 px
                // screen gives 135 px.
                RelativeLayout.LayoutParams ssbtnParameter = new RelativeLayout.LayoutParams(screenWidth/8, screenWidth/8);
                // This assumes getPaperAnswer() and getQuesList() share the same index quesIndex.
                int status=bkfxPaperEntity.getPaperAnswer().get(quesIndex).getSubmitState();
                // The type is read again from the matched question rather than from the group's
                // typeNo, so the indexing below follows the question that was found.
                String typeNo1=bkfxPaperEntity.getQuesList().get(quesIndex).getTypeInfo().getTypeNo();
                String genreName1=bkfxPaperEntity.getQuesList().get(quesIndex).getGenreInfo().getGenreName();
                // These empty defaults are always overwritten by one of the two branches below.
                String stuAnswer="";
                String trueAnswer="";

                // The same type test as above, but here it picks whether itemIndex indexes sub-items or
                // children.
                if(typeNo1.equals("N") && !genreName1.equals("选词填空")||
                        typeNo1.equals("Q") || typeNo1.equals("b") || typeNo1.equals("U")
                        || typeNo1.equals("S") || typeNo1.equals("m")){
                    stuAnswer=bkfxPaperEntity.getPaperAnswer().get(quesIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(itemIndex).getStuAnswer();
                    trueAnswer=bkfxPaperEntity.getPaperAnswer().get(quesIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(itemIndex).getItemAnswer();

                }else {
                    stuAnswer=bkfxPaperEntity.getPaperAnswer().get(quesIndex).getChildList().get(itemIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                    trueAnswer=bkfxPaperEntity.getPaperAnswer().get(quesIndex).getChildList().get(itemIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
                }

                //交卷前与交卷后的效果
                if(status!=2){//没有交卷
                    // Before submission only answered or unanswered is shown: white with black
                    // text, or blue with white text.
                    if(stuAnswer.equals("")){//是否回答，未回答
                        mSbtnQues[b].setBackgroundResource(R.mipmap.white);
                        mSbtnQues[b].setTextColor(Color.parseColor("#000000"));
                    }else {//回答了
                        mSbtnQues[b].setBackgroundResource(R.mipmap.blue);
                        mSbtnQues[b].setTextColor(Color.parseColor("#ffffff"));
                    }
                }else {//交卷后
                    // After submission the answers are compared as exact strings. An unanswered
                    // item turns red unless its item answer is also empty.
                    if(trueAnswer.equals(stuAnswer)){
                        mSbtnQues[b].setBackgroundResource(R.mipmap.green);
                        mSbtnQues[b].setTextColor(Color.parseColor("#ffffff"));
                    }else {
                        mSbtnQues[b].setBackgroundResource(R.mipmap.red);
                        mSbtnQues[b].setTextColor(Color.parseColor("#ffffff"));
                    }
                }

                // Five buttons per row; column runs from 0 to 4.
                int column=b%5;
                if(column==0){
                    // The row count belongs to each group, so every group's grid starts again at
                    // the top.
                    row++;
                }
                // Only the right and bottom margins of 20 survive, because the next two lines
                // overwrite left and top.
                ssbtnParameter.setMargins(30,20,20,20);
                // The horizontal step is 40 plus one seventh of the width. On a 1080 px screen
                // that is 40+154=194, so column 2 sits at 388.
                ssbtnParameter.leftMargin=(40+screenWidth/7)*column;
                // The vertical step is one seventh of the width, so on a 1080 px screen row 1 sits
                // at 20+154=174.
                ssbtnParameter.topMargin=(20)+(screenWidth/7)*row;
                mRlQuesList[i].addView(mSbtnQues[b],ssbtnParameter);

            }

            // The grid is added only after all its buttons, directly below the header added
            // earlier.
            mLlAnswerSheet.addView(mRlQuesList[i]);

        }

    }
}
