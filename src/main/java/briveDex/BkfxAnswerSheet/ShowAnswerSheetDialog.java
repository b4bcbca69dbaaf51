/*
 * Shows a modal answer-sheet dialog built at runtime from a BkfxPaperEntity. onCreate inflates the
 * layout and calls initView, which wires the close button and then calls showQuesTypeAndItems.
 * That method walks getQuesList() and getPaperAnswer() with the same index. For each question type
 * it adds a header TextView and a RelativeLayout grid of numbered ScaleButtons whose backgrounds
 * show each item's answer state. getPaperAnswer() must therefore hold at least as many entries as
 * getQuesList().
 */
package briveDex.BkfxAnswerSheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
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

public class ShowAnswerSheetDialog extends AlertDialog {

    private LinearLayout mLlAnswerSheet;
    private TextView[] mTvQuesIndexTypeScore;
    private RelativeLayout[] mRlQuesList;
    private QuesIndexView[] mSBtnQuesItems;
    private Context context;
    private BkfxPaperEntity bkfxPaperEntity;
    private ScaleButton mBtnSDialogClose;


    /**
     * Keeps the context for building views and reaching the window service, and keeps the paper
     * entity, which is only read once onCreate runs.
     */
    public ShowAnswerSheetDialog(Context context, BkfxPaperEntity bkfxPaperEntity) {
        super(context);
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answersheetview);

        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
        // This must follow setContentView, since findViewById searches the layout inflated there.
        initView();
        initEvent();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
    }

    private void initView() {
        mBtnSDialogClose = (ScaleButton) findViewById(R.id.sbtn_dialogClose);
        mBtnSDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLlAnswerSheet = (LinearLayout) findViewById(R.id.ll_answerSheet);
        showQuesTypeAndItems();
    }

    /**
     * Index i pairs a quesList entry (names, type code, sort indices) with the paperAnswer entry
     * at the same index (answers, submit state).
     */
    private void showQuesTypeAndItems() {
        // Only the display width is used below; it sizes and places every button.
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int windowWidth = displayMetrics.widthPixels;
        int windowHeight = displayMetrics.heightPixels;

        // One header and one grid are added per question type; an empty list leaves the answer
        // sheet empty.
        int quesTypeNumber = bkfxPaperEntity.getQuesList().size();
        mTvQuesIndexTypeScore = new TextView[quesTypeNumber];
        mRlQuesList = new RelativeLayout[quesTypeNumber];

        for (int i = 0; i < quesTypeNumber; i++) {
            mSBtnQuesItems = new QuesIndexView[quesTypeNumber];

            mTvQuesIndexTypeScore[i] = new TextView(context);
            RelativeLayout.LayoutParams paramsTvQuesIndexTypeScore = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mTvQuesIndexTypeScore[i].setPadding(40, 20, 0, 20);
            mTvQuesIndexTypeScore[i].setBackgroundColor(Color.parseColor("#e2eff4"));

            String genreName =  bkfxPaperEntity.getQuesList().get(i).getGenreInfo().getGenreName();
            String typeName =  bkfxPaperEntity.getQuesList().get(i).getTypeInfo().getTypeName();
            // getGenreName must not return null, since equals is called on it; an empty genre name
            // falls back to the type name.
            if (genreName.equals("")) {
                genreName = typeName;
            }

            // The header is LancooUtils.numberToChinese(i + 1), then the enumeration comma and the
            // name.
            mTvQuesIndexTypeScore[i].setText(LancooUtils.numberToChinese(i + 1) + "、" + genreName);
            mLlAnswerSheet.addView(mTvQuesIndexTypeScore[i], paramsTvQuesIndexTypeScore);

            mRlQuesList[i] = new RelativeLayout(context);
            mRlQuesList[i].setPadding(30, 30, 30, 30);

            String typeNo =  bkfxPaperEntity.getQuesList().get(i).getTypeInfo().getTypeNo();
            int panQuesItems;

            // These question types keep all their items under the first child's first sub child
            if (typeNo.equals("N") || typeNo.equals("Q") || typeNo.equals("b") || typeNo.equals("U") || typeNo.equals("S") || typeNo.equals("m")) {
                panQuesItems = bkfxPaperEntity.getPaperAnswer().get(i).getChildList().get(0).getSubChildList().get(0).getSubChildItem().size();
            } else {
                // Other types get one button per child, each read from that child's first sub
                // child's first item.
                panQuesItems = bkfxPaperEntity.getPaperAnswer().get(i).getChildList().size();
            }

            // A count of zero skips the inner loop, so the section still gets its header and an
            // empty grid.
            ScaleButton[] sBtnItems = new ScaleButton[panQuesItems];

            int bInt = -1;
            for (int j = 0; j < panQuesItems; j++) {
                sBtnItems[j] = new ScaleButton(context);
                // Ids restart at 0 in every section, while the tag holds the one-based position
                // within the section.
                sBtnItems[j].setId(j);
                sBtnItems[j].setTag(j+1);
                int showItemStr;
                if (typeNo.equals("N") || typeNo.equals("Q") || typeNo.equals("b") || typeNo.equals("U") || typeNo.equals("S") || typeNo.equals("m")) {
                    // The button label is the item's sort index rather than j, so numbering can
                    // carry on across sections.
                    showItemStr =  bkfxPaperEntity.getQuesList().get(i).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(j).getSortIndex();
                } else {
                    showItemStr =  bkfxPaperEntity.getQuesList().get(i).getChildList().get(j).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
                }
                sBtnItems[j].setText(String.valueOf(showItemStr));
                sBtnItems[j].setTextSize(12);
                sBtnItems[j].setGravity(Gravity.CENTER);
                // The buttons are square, with a side of one eighth of the screen width, e.g. 1080
                // / 8 = 135 px.
                RelativeLayout.LayoutParams paramsSBtn = new RelativeLayout.LayoutParams(windowWidth / 8, windowWidth / 8);
                int submitState = bkfxPaperEntity.getPaperAnswer().get(i).getSubmitState();
                String stuAnswer;
                String itemAnswer;

                if (typeNo.equals("N") || typeNo.equals("Q") || typeNo.equals("b") || typeNo.equals("U") || typeNo.equals("S") || typeNo.equals("m")) {
                    stuAnswer = bkfxPaperEntity.getPaperAnswer().get(i).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(j).getStuAnswer();
                    itemAnswer = bkfxPaperEntity.getPaperAnswer().get(i).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(j).getItemAnswer();
                } else {
                    stuAnswer = bkfxPaperEntity.getPaperAnswer().get(i).getChildList().get(j).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                    itemAnswer = bkfxPaperEntity.getPaperAnswer().get(i).getChildList().get(j).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
                }

                // When submitState is not 2, the colour only shows whether anything was entered
                // (white if blank, blue otherwise). When it is 2, the colour shows an exact string
                // match with itemAnswer (green) or a mismatch (red), and a blank answer counts as
                // a mismatch.
                if (submitState != 2) {
                    if (stuAnswer.equals("")) {
                        sBtnItems[j].setBackgroundResource(R.mipmap.white);
                    } else {
                        sBtnItems[j].setBackgroundResource(R.mipmap.blue);
                    }
                }
                else {
                    if (itemAnswer.equals(stuAnswer)) {
                        sBtnItems[j].setBackgroundResource(R.mipmap.green);
                    } else {
                        sBtnItems[j].setBackgroundResource(R.mipmap.red);
                    }
                }

                // Five buttons make a row. bInt rises at j = 0, 5, 10 and so on, so the first row
                // is 0. For j = 7 on a 1080 px screen, k = 2 and bInt = 1, which gives leftMargin
                // (154 + 40) * 2 = 388 and topMargin 154 + 20 = 174.
                int k = j % 5;
                if (k == 0) {
                    bInt++;
                }

                // Of these margins, only the right and bottom values of 20 last, because the left
                // and top margins are overwritten just below.
                paramsSBtn.setMargins(30,20,20,20);

                paramsSBtn.leftMargin = (windowWidth / 7 + 40) * k;
                paramsSBtn.topMargin = (windowWidth / 7 ) * bInt + 20;

                // No layout rules are set, so each button sits at the top-left and is placed only
                // by its margins.
                mRlQuesList[i].addView(sBtnItems[j], paramsSBtn);

            }

            // The grid is added right after its header, so the LinearLayout alternates header and
            // grid for each type.
            mLlAnswerSheet.addView(mRlQuesList[i]);
        }
    }

    private void initEvent() {

    }
}
