/*
 * Builds a two-button confirmation dialog. The nested Builder collects a title, title color,
 * message and two button labels with listeners; each setter swaps a null or 0 argument for a
 * built-in default and returns the Builder for chaining. create() inflates the layout, fills the
 * views and wires the cancel and exit buttons to the caller's listeners with BUTTON_NEGATIVE and
 * BUTTON_POSITIVE. The dialog ignores the back key and touches outside it, so those listeners are
 * the user's only way out.
 */
package com.zenreren.znbkk.base.widget.dialog;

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

import com.zenreren.znbkk.base.R;
import com.zenreren.znbkk.base.widget.ScaleButton;

/**
 * The constructors only forward to Dialog; Builder.create() returns a PauseDialog rather than an
 * instance of this class.
 */
public class ExitDialog extends Dialog
{

    public ExitDialog(Context context)
    {
        super(context);
    }

    public ExitDialog(Context context, int theme)
    {
        super(context, theme);
    }

    protected ExitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public static class Builder
    {
        private Context context;
        /**
         * The click listeners read this field only when a button is pressed, so a second create()
         * call makes an earlier dialog's buttons pass the newer dialog.
         */
        private PauseDialog dialog;
        /**
         * Stays 0 unless setTitleColor is called, and create() applies it as is, so without that
         * call the title text has color 0, which is fully transparent.
         */
        private int titleColor;
        private String title, message,
                sbtnCancelText,
                sbtnExitText;

        private TextView mTvTitle, mTvMessage;
        private ScaleButton mSBtnCancelTrain,
                mSBtnExitTrain;
        private android.content.DialogInterface.OnClickListener
                sbtnCancelListener,
                sbtnExitListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder setTitle(String title)
        {
            if (title == null) {
                this.title = "提醒";
            } else {
                this.title = title;
            }
            return this;
        }

        public Builder setTitleColor(int titleColor)
        {
            // A value of 0 means "not set" and becomes opaque red, so fully transparent cannot be
            // chosen here.
            if (titleColor == 0) {
                this.titleColor = Color.parseColor("#ff0000");
            } else {
                this.titleColor = titleColor;
            }
            return this;
        }

        public Builder setMessage(String message)
        {
            if (message == null) {
                this.message = "您没有填写提示信息哦";
            } else {
                this.message = message;
            }
            return this;
        }

        public Builder setCancelButton(String sbtnCancelText, android.content.DialogInterface.OnClickListener listener)
        {
            if (sbtnCancelText == null) {
                this.sbtnCancelText = "取消";
            } else {
                this.sbtnCancelText = sbtnCancelText;
            }
            // The listener is stored as given, even null, and create() calls it without a check,
            // so it must be non-null before the button is clicked.
            this.sbtnCancelListener = listener;
            return this;
        }

        public Builder setExitButton(String sbtnExitText, android.content.DialogInterface.OnClickListener listener)
        {
            if (sbtnExitText == null) {
                this.sbtnExitText = "确定";
            } else {
                this.sbtnExitText = sbtnExitText;
            }
            this.sbtnExitListener = listener;
            return this;
        }

        public PauseDialog create()
        {
            dialog = new PauseDialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the root's own layout params are dropped; the
            // MATCH_PARENT params passed to setContentView supply them.
            View layout = inflater.inflate(R.layout.bk_layout_exit_dialog, null);
            // Must come before setContentView, since Android rejects window feature requests once
            // content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            mTvTitle = (TextView) layout.findViewById(R.id.tv_title);
            mTvMessage = (TextView) layout.findViewById(R.id.tv_message);
            mSBtnCancelTrain = (ScaleButton) layout.findViewById(R.id.sbtn_cancel);
            mSBtnExitTrain = (ScaleButton) layout.findViewById(R.id.sbtn_exit);

            // 设置内容
            mTvTitle.setText(title);
            mTvTitle.setTextColor(titleColor);
            mTvMessage.setText(message);
            mSBtnCancelTrain.setText(sbtnCancelText);
            mSBtnExitTrain.setText(sbtnExitText);

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.MyDialogScale);
            // Color 0 is transparent, so the window draws no default background behind the layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // 设置控件监听器
            mSBtnCancelTrain.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Nothing here dismisses the dialog; the listener gets it and must close it,
                    // and the which value lets one listener serve both buttons.
                    sbtnCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            mSBtnExitTrain.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sbtnExitListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    // Returning true consumes every back key event, both press and release, so
                    // back never cancels the dialog; other keys get default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        return true;
                    }
                    return false;
                }
            });
            return dialog;
        }
    }
}
