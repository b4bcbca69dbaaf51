/*
 * Builds a remind dialog with a title, a message and two buttons. The Builder collects the texts,
 * a title color and two click listeners through chained setters. create inflates the layout,
 * copies those values into its views and returns the dialog without showing it. Button clicks call
 * the caller's listeners with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE; outside touches
 * and the back key do not close it, so closing is left to those listeners or the caller.
 */
package com.zenreren.znbkxx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.R;

public class ZwAnswerModelRemindDialog extends Dialog {
    public ZwAnswerModelRemindDialog(Context context) {
        super(context);
    }

    public ZwAnswerModelRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ZwAnswerModelRemindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;

        /**
         * Reassigned on every create call, so after a second create these point at the newer
         * dialog's views.
         */
        private TextView mTvTitle;
        private TextView mTvMessage;
        private ScaleButton mSBtnNoRemindTrain;
        private ScaleButton mSBtnSureTrain;

        /**
         * The setters replace null text with a fixed default, but a setter that is never called
         * leaves its field null, and create passes that null straight to the view.
         */
        private String title;
        /**
         * setTitleColor turns 0 into red; if it is never called, the field stays 0, which as an
         * ARGB value is fully transparent.
         */
        private int titleColor;
        private String message;
        private String sbtnNoRemindText;
        private String sbtnSureText;

        /**
         * Read from the Builder at click time rather than captured in create, so setting a new
         * listener later changes what an already created dialog calls; both listeners must be set
         * before their buttons are clicked.
         */
        private DialogInterface.OnClickListener sbtnNoRemindListener;

        private DialogInterface.OnClickListener sbtnSureListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            if (title == null) {
                this.title = "提醒";
            } else {
                this.title = title;
            }
            return this;
        }


        public Builder setTitleColor(int titleColor) {
            if (titleColor == 0) {
                this.titleColor = Color.parseColor("#ff0000");
            } else {
                this.titleColor = titleColor;
            }
            return this;
        }

        public Builder setMessage(String message) {
            if (message == null) {
                this.message = "您没有填写提示信息哦";
            } else {
                this.message = message;
            }
            return this;
        }


        /**
         * 不再提醒按钮
         */
        public Builder setNoRemindButton(String text, final DialogInterface.OnClickListener listener) {
            if (text == null) {
                this.sbtnNoRemindText = "取消";
            } else {
                this.sbtnNoRemindText = text;
            }
            this.sbtnNoRemindListener = listener;
            return this;
        }

        /**
         * 确认 button
         */
        public Builder setSureButton(String text, final DialogInterface.OnClickListener listener) {
            if (text == null) {
                this.sbtnSureText = "确定";
            } else {
                this.sbtnSureText = text;
            }
            this.sbtnSureListener = listener;
            return this;
        }

        public ZwAnswerModelRemindDialog create() {
            final ZwAnswerModelRemindDialog dialog = new ZwAnswerModelRemindDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.bk_dialog_zw_answer_model_remind, null);
            // Must come before setContentView, since Android only accepts window feature requests
            // before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            // The title id comes from the klgcourseware R class rather than from this module's.
            mTvTitle = layout.findViewById(com.zenreren.klgcourseware.R.id.tv_title);
            mTvMessage = layout.findViewById(R.id.tv_message);
            mSBtnNoRemindTrain = layout.findViewById(R.id.sbtn_noRemind);
            mSBtnSureTrain = layout.findViewById(R.id.sbtn_sure);

            mTvTitle.setText(title);
            mTvTitle.setTextColor(titleColor);
            mTvMessage.setText(message);
            mSBtnNoRemindTrain.setText(sbtnNoRemindText);
            mSBtnSureTrain.setText(sbtnSureText);

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.MyDialogScale);
            // A ColorDrawable of 0 makes the window background transparent, so only the inflated
            // layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));

            mSBtnNoRemindTrain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sbtnNoRemindListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            mSBtnSureTrain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sbtnSureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            dialog.setCanceledOnTouchOutside(false);

            //阻止返回键
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Consumes both the down and the up event of the back key, so Dialog's own
                    // back handling does not run and the dialog is not cancelled; other keys
                    // return false and keep their default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            return dialog;
        }
    }
}
