/*
 * Provides one answer-sheet entry as a FrameLayout holding a number button, a selection marker
 * image and a linear layout, all inflated from one layout. setQuesIndexStatus stores one of four
 * status constants and switches the button's background and text color to match. Clicking the
 * button shows the marker and forwards the click, but only when a listener has been set.
 * setQuesIndexChecked lets the caller show or hide the marker directly.
 */
package briveDex.BkfxAnswerSheet;

import android.content.Context;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenreren.znbkxx.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc 该类为题卡序号的Item
 */

public class QuesIndexView extends FrameLayout {
    // 题目的状态
    @IntDef({STATUS_NO_ANSWER, STATUS_RIGHT, STATUS_WRONG, STATUS_ANSWER})
    @Retention(RetentionPolicy.SOURCE)
    @interface QuesIndexStatus {
    }

    public static final int STATUS_NO_ANSWER = 1; // 题目未作答
    public static final int STATUS_RIGHT = 2;     // 题目正确
    public static final int STATUS_WRONG = 3;     // 题目错误
    public static final int STATUS_ANSWER = 4;     // 题目作答


    private Context mContext;
    private Button mSBtnIndex;    // 序号
    private ImageView imgIndex ;    // 选中标识

    private LinearLayout linerIndex;    // 序号

    /**
     * The background is applied only by setQuesIndexStatus, so until it is called the button keeps
     * the look set in the layout.
     */
    private int mQuesIndexStatus = STATUS_NO_ANSWER;    // 题目状态  默认是未作答

    private QuesIndexClickListener mQuesIndexClickListener;

    public QuesIndexView(Context context ) {
        // Delegates with null attributes, so the code and XML paths share one init.
        this(context, null);
    }

    public QuesIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflates into this view as the parent, so the findViewById calls below find the child
        // views.
        View.inflate(mContext, R.layout.dialog_answersheet_itemindex, this);
        mSBtnIndex = (Button) findViewById(R.id.btn_index);
        imgIndex = (ImageView) findViewById(R.id.img_index);
        linerIndex = (LinearLayout) findViewById(R.id.liner_index);


        // 切换图片的显示。隐藏
        imgIndex.setVisibility(INVISIBLE);


        // 序列点击事件
        mSBtnIndex.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing, and the marker stays hidden.
                if (mQuesIndexClickListener != null) {
                    // The marker is shown before the listener runs, and nothing here hides it
                    // again.
                    imgIndex.setVisibility(VISIBLE);

                    mQuesIndexClickListener.onClick(v);
                }
            }
        });
    }

    public void setQuesIndexText(String txt) {
        mSBtnIndex.setText(txt);
    }

    public void setQuesIndexStatus(@QuesIndexStatus int status) {
        mQuesIndexStatus = status;
        // 根据题本的状态切换背景
        _switchQuesIndexView();
    }

    private void _switchQuesIndexView() {
        // 切换按钮的背景状态
        switch (mQuesIndexStatus) {
            case STATUS_NO_ANSWER:
                mSBtnIndex.setBackgroundResource(R.drawable.round_white);
                mSBtnIndex.setTextColor(getResources().getColor(R.color.lancoooBlack));
                break;
            case STATUS_RIGHT:
                mSBtnIndex.setBackgroundResource(R.drawable.round_green);
                mSBtnIndex.setTextColor(getResources().getColor(R.color.lancoooWhite));
                break;
            case STATUS_WRONG:
                mSBtnIndex.setBackgroundResource(R.drawable.round_red);
                mSBtnIndex.setTextColor(getResources().getColor(R.color.lancoooWhite));
                break;
            case STATUS_ANSWER:
                mSBtnIndex.setBackgroundResource(R.drawable.round_blue);
                mSBtnIndex.setTextColor(getResources().getColor(R.color.lancoooWhite));
                break;
        }
    }

    public void setQuesIndexClickListener(QuesIndexClickListener clickListener) {
        mQuesIndexClickListener = clickListener;
    }

    public interface QuesIndexClickListener {
        void onClick(View v);
    }
    public void setQuesIndexChecked(boolean checked){
        // Because a click only ever shows the marker, this is the way to hide it again.
        imgIndex.setVisibility(checked?VISIBLE:INVISIBLE);
    }
}
