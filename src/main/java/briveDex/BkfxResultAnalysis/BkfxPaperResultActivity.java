/*
 * Shows the result of a finished paper, read from the result entity that BkfxMainInforActivity
 * holds in a static field. The score is drawn as up to three digit images, and the duration,
 * average score and highest score go into HTML-formatted labels. Below that, each question type
 * gets a header line and a grid of numbered buttons coloured by answer state. Clicking a button
 * stores a question index on BkfxMainInforActivity.bkfxPaperEntity and opens BkfxActivity. The
 * back button and the back key both finish this screen and start PhoneMainActivity.
 */
package briveDex.BkfxResultAnalysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.BaseLongActivity;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.uis.PhoneMainActivity;

import briveDex.BkfxActivity;
import briveDex.BkfxMainInforActivity;
import briveDex.GetBkfxPaperResultJson.BkfxPaperResultEntity;

public class BkfxPaperResultActivity extends BaseLongActivity{
    private ScaleButton mSBtnBack;
    private ImageView mIvScore1;
    private ImageView mIvScore2;
    private ImageView mIvScore3;
    private ScaleButton mSBtnDuration;
    private ScaleButton mSBtnAverageScore;
    private ScaleButton mSBtnHighestScore;
    private LinearLayout mLlPaperResultAnalysisItems;
    private TextView[] mTvQuesIndexTypeScore;
    private RelativeLayout[] mRlQuesList;
    private BkfxPaperResultEntity bkfxPaperResultEntity;
    /**
     * Indexed by one decimal digit, so Integer.valueOf of a single score character picks one of
     * these ten images.
     */
    protected int[] branchs = {
            R.mipmap.image_branch_0, R.mipmap.image_branch_1,
            R.mipmap.image_branch_2, R.mipmap.image_branch_3,
            R.mipmap.image_branch_4, R.mipmap.image_branch_5,
            R.mipmap.image_branch_6, R.mipmap.image_branch_7,
            R.mipmap.image_branch_8, R.mipmap.image_branch_9};

    /**
     * Layout whose ids initView looks up; each findViewById there depends on them being present in
     * it.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_paper_result;
    }

    /**
     * The entity is read once here, before both show methods, because both dereference it; the
     * static field must already be filled when this runs.
     */
    protected void initView() {
        mSBtnBack = (ScaleButton) findViewById(R.id.sbtn_back);
        mSBtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finishing before starting PhoneMainActivity keeps this result screen out of the
                // back stack.
                finish();
                Intent intent = new Intent();
                intent.setClass(BkfxPaperResultActivity.this, PhoneMainActivity.class);
                startActivity(intent);
            }
        });
        mIvScore1 = (ImageView) findViewById(R.id.iv_score1);
        mIvScore2 = (ImageView) findViewById(R.id.iv_score2);
        mIvScore3 = (ImageView) findViewById(R.id.iv_score3);
        mSBtnDuration = (ScaleButton) findViewById(R.id.sbtn_duration);
        mSBtnAverageScore = (ScaleButton) findViewById(R.id.sbtn_averageScore);
        mSBtnHighestScore = (ScaleButton) findViewById(R.id.sbtn_highestScore);
        mLlPaperResultAnalysisItems = (LinearLayout) findViewById(R.id.ll_paperResultAnalysisItems);
        bkfxPaperResultEntity = BkfxMainInforActivity.bkfxPaperResultEntity;
        showTopPaperResultInfor();
        showQuesTypeAndItems();
    }

    /**
     * Repeats the back-button behaviour, so the back key also lands on PhoneMainActivity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent = new Intent();
        intent.setClass(BkfxPaperResultActivity.this, PhoneMainActivity.class);
        startActivity(intent);
    }

    private void showTopPaperResultInfor() {
        // The cast drops the fraction, e.g. 87.5 becomes "87"; the string length then decides how
        // many digit images show, right-aligned in the third image.
        String StrScore = String.valueOf((int)bkfxPaperResultEntity.getScore());
        Log.e("showTopPaperResultInfor", "================StrScore=================" + StrScore);
        Log.e("showTopPaperResultInfor", "================StrScore.length()=================" + StrScore.length());
        // Three digits fill all images; for "87" the two-digit branch hides the first image and
        // shows 8 and 7 in the second and third; any other length leaves the images as laid out.
        if (StrScore.length() == 3) {
            mIvScore1.setVisibility(View.VISIBLE);
            mIvScore2.setVisibility(View.VISIBLE);
            mIvScore3.setVisibility(View.VISIBLE);
            mIvScore1.setImageResource(branchs[Integer.valueOf(StrScore.substring(0, 1))]);
            mIvScore2.setImageResource(branchs[Integer.valueOf(StrScore.substring(1, 2))]);
            mIvScore3.setImageResource(branchs[Integer.valueOf(StrScore.substring(2, 3))]);
        } else if (StrScore.length() == 2) {
            mIvScore1.setVisibility(View.GONE);
            mIvScore2.setVisibility(View.VISIBLE);
            mIvScore3.setVisibility(View.VISIBLE);
            mIvScore2.setImageResource(branchs[Integer.valueOf(StrScore.substring(0, 1))]);
            mIvScore3.setImageResource(branchs[Integer.valueOf(StrScore.substring(1, 2))]);
        } else if (StrScore.length() == 1) {
            mIvScore1.setVisibility(View.GONE);
            mIvScore2.setVisibility(View.GONE);
            mIvScore3.setVisibility(View.VISIBLE);
            mIvScore3.setImageResource(branchs[Integer.valueOf(StrScore.substring(0, 1))]);
        }
        // Minutes and seconds are both derived by LancooUtils from the same raw duration and
        // passed as the two format arguments of the string resource below.
        long Duration = bkfxPaperResultEntity.getDuration();
        String Mins = LancooUtils.getMins(Duration);
        String Secs = LancooUtils.getSeconds(Duration);
        Log.e("==Duration==", "================Mins================" + Mins);
        Log.e("==Duration==", "================Secs================" + Secs);

        // The formatted resource is parsed as HTML, so markup in it styles the label.
        mSBtnDuration.setText(Html.fromHtml(getResources().getString(R.string.paper_result_durtion, Mins, Secs)));

        // The average is truncated toward zero before formatting, e.g. 72.9 shows as 72; the
        // highest score below is handled the same way.
        Double averageObj = bkfxPaperResultEntity.getAverageScore();
        Double averageObj1 = new Double(averageObj.doubleValue());
        int averageObj2 = averageObj1.intValue();
        mSBtnAverageScore.setText(Html.fromHtml(getResources().getString(R.string.paper_averageScore, averageObj2)));

        Double highestObj = bkfxPaperResultEntity.getHighestScore();
        Double highestObj1 = new Double(highestObj.doubleValue());
        int highestObj2 = highestObj1.intValue();
        mSBtnHighestScore.setText(Html.fromHtml(getResources().getString(R.string.paper_highestScore, highestObj2)));
    }

    /**
     * Button size and spacing are derived from the screen width in pixels, so the grid scales with
     * the device.
     */
    private void showQuesTypeAndItems() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // O is the grid row of the current button, starting at -1 so the first button's row
        // increment yields row 0; Y and P keep the question and sub-index of the last sortIndex
        // match and persist across buttons, so a button with no match reuses the previous indices.
        int O = -1;
        int P = 0;
        int Y = 0;
        // 题目的总数量
        int questionNumber = 0;
        // 题型的总数量
        int QuesTypeNumber = bkfxPaperResultEntity.getPaperQues().size();
        // One header and one grid container per question type, created in the same pass.
        mTvQuesIndexTypeScore = new TextView[QuesTypeNumber];
        mRlQuesList = new RelativeLayout[QuesTypeNumber];
        for (int i = 0; i < QuesTypeNumber; i++) {
            mTvQuesIndexTypeScore[i] = new TextView(this);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mTvQuesIndexTypeScore[i].setPadding(40, 20, 0, 20);
            mTvQuesIndexTypeScore[i].setBackgroundColor(Color.parseColor("#e2eff4"));//设置背景颜色
            String GenreName = bkfxPaperResultEntity.getPaperQues().get(i).getGenreName();
            String TypeName = bkfxPaperResultEntity.getPaperQues().get(i).getTypeName();
            // An empty genre name falls back to the type name for the header and for the type test
            // below.
            if (GenreName.equals("")) {
                GenreName = TypeName;
            }
            // The header is the type's position as a Chinese numeral plus the name, e.g. position
            // 2 with name X gives numeral two, "、", X.
            mTvQuesIndexTypeScore[i].setText(LancooUtils.numberToChinese(i + 1) + "、" + GenreName);
            mLlPaperResultAnalysisItems.addView(mTvQuesIndexTypeScore[i], params2);
            mRlQuesList[i] = new RelativeLayout(this);
            mRlQuesList[i].setPadding(30, 30, 30, 30);
            String TypeNo = bkfxPaperResultEntity.getPaperQues().get(i).getTypeNo();
            int QuesNumberEachType = bkfxPaperResultEntity.getPaperQues().get(i).getQuesList().size();
            int QuesNumber = 0;

            // The button count is the sum of item counts over the type's questions, e.g. questions
            // with 5 and 3 items give 8 buttons.
            for (int j = 0; j < QuesNumberEachType; j++) {
                QuesNumber = QuesNumber + bkfxPaperResultEntity.getPaperQues().get(i).getQuesList().get(j).getItemCount();
            }

            ScaleButton[] mSbtnPaperIndex = new ScaleButton[QuesNumber];
            for (int m = 0; m < QuesNumber; m++) {
                mSbtnPaperIndex[m] = new ScaleButton(this);
                // && binds tighter than ||, so the "选词填空" exclusion applies only to type N; for
                // these types each sub-child item under a question's first child and first
                // sub-child counts as one numbered question.
                if (TypeNo.equals("N") && !GenreName.equals("选词填空") || TypeNo.equals("Q") || TypeNo.equals("b") || TypeNo.equals("U") || TypeNo.equals("S") || TypeNo.equals("m")) {
                    // questionNumber is not reset per type, so buttons are numbered 1..N across
                    // the whole paper and matched against sortIndex.
                    questionNumber++;
                    int size2 = bkfxPaperResultEntity.getQuesList().size();
                    for (int j10 = 0; j10 < size2; j10++) {
                        int Number = bkfxPaperResultEntity.getQuesList().get(j10).getChildList().get(0).getSubChildList().get(0).getSubChildItem().size();
                        for (int j11 = 0; j11 < Number; j11++) {
                            // break leaves only the inner loop; the outer loop keeps scanning, so
                            // a later matching question overwrites the listener, Y and P.
                            if (questionNumber == bkfxPaperResultEntity.getQuesList().get(j10).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(j11).getSortIndex()) {
                                Log.e("==XY11==", "=======00===========XXX=====================" + j10);
                                Log.e("==XY11==", "========00==========YYY=====================" + j11);
                                final int finalThisChildIndex1 = j10;
                                final int finalThisSubChildIndex1 = j11;
                                mSbtnPaperIndex[m].setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        Log.e("==XYXY===", "=====iiii========" + finalThisChildIndex1 + "=====jjjjj======" + finalThisSubChildIndex1);
                                        // Only the question index is handed on as the finish
                                        // count; the sub-index is just logged.
                                        BkfxMainInforActivity.bkfxPaperEntity.setFinishCount(finalThisChildIndex1);
                                        Intent intent = new Intent();
                                        intent.setClass(BkfxPaperResultActivity.this, BkfxActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                Y = j10;
                                P = j11;
                                break;
                            }
                        }
                    }
                } else {
                    // For the other types each child of a question is one numbered question,
                    // matched on the sortIndex of its first sub-child item, so P becomes a child
                    // index here.
                    questionNumber++;
                    int size2 = bkfxPaperResultEntity.getQuesList().size();
                    for (int j10 = 0; j10 < size2; j10++) {
                        int childListSize = bkfxPaperResultEntity.getQuesList().get(j10).getChildList().size();
                        for (int j11 = 0; j11 < childListSize; j11++) {
                            if (questionNumber == bkfxPaperResultEntity.getQuesList().get(j10).getChildList().get(j11).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex()) {
                                Log.e("==XY22==", "========33333==========XXX=====================" + j10);
                                Log.e("==XY22==", "=========33333=========YYY=====================" + j11);
                                final int finalThisChildIndex1 = j10;
                                final int finalThisSubChildIndex1 = j11;

                                mSbtnPaperIndex[m].setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        Log.e("==XYXY===", "=====iiii========" + finalThisChildIndex1 + "=====jjjjj======" + finalThisSubChildIndex1);
                                        BkfxMainInforActivity.bkfxPaperEntity.setFinishCount(finalThisChildIndex1);
                                        Intent intent = new Intent();
                                        intent.setClass(BkfxPaperResultActivity.this, BkfxActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                P = j11;
                                Y = j10;
                                break;
                            }
                        }
                    }
                }
                mSbtnPaperIndex[m].setText(String.valueOf(questionNumber));
                mSbtnPaperIndex[m].setTextSize(12);
                mSbtnPaperIndex[m].setGravity(Gravity.CENTER);
                // Square buttons one eighth of the screen width, e.g. 135 px on a 1080 px screen.
                RelativeLayout.LayoutParams BTNparams = new RelativeLayout.LayoutParams(width / 8, width / 8);
                final String StrStuAnswer;
                final String StrItemAnswer;
                // The answer record is taken at Y, so PaperAnswer and QuesList are assumed to
                // share question order.
                int SubmitState = bkfxPaperResultEntity.getPaperAnswer().get(Y).getSubmitState();
                String QuesTypeNo1 = bkfxPaperResultEntity.getQuesList().get(Y).getTypeInfo().getTypeNo();
                String GenreName1 = bkfxPaperResultEntity.getQuesList().get(Y).getGenreInfo().getGenreName();
                // The same type test as above, now read from QuesList at Y, decides whether P
                // indexes sub-child items or children.
                if (QuesTypeNo1.equals("N") && !GenreName1.equals("选词填空") || QuesTypeNo1.equals("Q") || QuesTypeNo1.equals("b") || QuesTypeNo1.equals("U") || QuesTypeNo1.equals("S") || QuesTypeNo1.equals("m")) {
                    StrStuAnswer = bkfxPaperResultEntity.getPaperAnswer().get(Y).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(P).getStuAnswer();
                    StrItemAnswer = bkfxPaperResultEntity.getPaperAnswer().get(Y).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(P).getItemAnswer();
                } else {
                    StrStuAnswer = bkfxPaperResultEntity.getPaperAnswer().get(Y).getChildList().get(P).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                    StrItemAnswer = bkfxPaperResultEntity.getPaperAnswer().get(Y).getChildList().get(P).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
                }
                // Without submit state 2 the button shows white with black text if unanswered,
                // blue otherwise; with state 2 it shows green when the student answer equals the
                // item answer exactly and red otherwise.
                if (SubmitState != 2) {
                    if ((StrStuAnswer.equals(""))) { //判断题目是否作答
                        mSbtnPaperIndex[m].setBackgroundResource(R.mipmap.white);
                        mSbtnPaperIndex[m].setTextColor(Color.parseColor("#000000"));
                    } else {
                        mSbtnPaperIndex[m].setBackgroundResource(R.mipmap.blue);
                        mSbtnPaperIndex[m].setTextColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    if (StrItemAnswer.equals(StrStuAnswer)) {
                        mSbtnPaperIndex[m].setBackgroundResource(R.mipmap.green);
                        mSbtnPaperIndex[m].setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        mSbtnPaperIndex[m].setBackgroundResource(R.mipmap.red);
                        mSbtnPaperIndex[m].setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                // Five buttons per row: num is the column and O advances on each new row.
                int num = m % 5;
                if (num == 0) {
                    O++;
                }
                // setMargins sets all four sides to 20, then left and top are replaced, leaving
                // right and bottom at 20.
                BTNparams.setMargins(20, 20, 20, 20);
                // With width 1080, width/7 is 154; button m=7 has column 2 and row 1, giving left
                // 408 and top 174.
                BTNparams.leftMargin = (width / 7 + 50) * num;
                BTNparams.topMargin = (width / 7) * O + 20;
                mRlQuesList[i].addView(mSbtnPaperIndex[m], BTNparams);
            }
            // O is reset after the grid is added so the next type's grid starts again at row 0.
            mLlPaperResultAnalysisItems.addView(mRlQuesList[i]);
            O = -1;
        }
    }

}
