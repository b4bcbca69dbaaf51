/*
 * Builds a two-button confirmation dialog. Builder collects a message plus cancel and ensure
 * labels and listeners, putting default text in place of null. create() inflates the layout, fills
 * the views and wires each button to its listener with BUTTON_NEGATIVE or BUTTON_POSITIVE. Back
 * key events and outside touches are ignored, so the listeners are the user's only way out and
 * must dismiss the dialog themselves.
 */
package com.zenreren.znbkk.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * 退出登录的Dialog
 */

public class LogOutDialog extends Dialog
{

    public LogOutDialog(Context context)
    {
        super(context);
    }

    public LogOutDialog(Context context, int theme)
    {
        super(context, theme);
    }

    protected LogOutDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public static class Builder
    {
        private Context context;
        /**
         * These stay null until their setters run; create() uses them as they are.
         */
        private String message,
                sbtnCancleText,
                sbtnEnsureText;

        private TextView mTvMessage;
        private ScaleButton mSBtnCancle,
                mSBtnEnsure;
        private android.content.DialogInterface.OnClickListener
                sbtnCancleListener,
                sbtnEnsureListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder setMessage(String message)
        {
            if(message == null)
            {
                this.message = "您没有填写提示信息哦";
            }
            else
            {
                this.message = message;
            }
            return this;
        }

        public Builder setCancleButton(String sbtnCancleText, android.content.DialogInterface.OnClickListener listener)
        {
            if(sbtnCancleText == null)
            {
                this.sbtnCancleText = "取消";
            }
            else
            {
                this.sbtnCancleText = sbtnCancleText;
            }
            // Stored as given, even null; create() invokes it without a check, so it must be set
            // before the cancel button is clicked.
            this.sbtnCancleListener = listener;
            return this;
        }

        public Builder setEnsureButton(String sbtnEnsureText, android.content.DialogInterface.OnClickListener listener)
        {
            if(sbtnEnsureText == null)
            {
                this.sbtnEnsureText = "确定";
            }
            else
            {
                this.sbtnEnsureText = sbtnEnsureText;
            }
            this.sbtnEnsureListener = listener;
            return this;
        }

        public LogOutDialog create()
        {
            // A new local per call, captured by the click listeners, so each dialog passes itself
            // to its own listeners even when create() runs more than once.
            LogOutDialog dialog = new LogOutDialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // With no parent the root's layout params are dropped, which is why MATCH_PARENT
            // params are passed to setContentView below.
            View layout = inflater.inflate(R.layout.bk_dialog_logout, null);
            // Has to precede setContentView, since a window feature cannot be requested after
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            mTvMessage = (TextView) layout.findViewById(R.id.tv_dialogMessage);
            mSBtnCancle = (ScaleButton) layout.findViewById(R.id.sbtn_cancle);
            mSBtnEnsure = (ScaleButton) layout.findViewById(R.id.sbtn_ensure);

            // 设置内容
            mTvMessage.setText(message);
            mSBtnCancle.setText(sbtnCancleText);
            mSBtnEnsure.setText(sbtnEnsureText);

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.MyDialogScale);
            // Color 0 is transparent, so the window draws no default background behind the layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // 设置控件监听器
            mSBtnCancle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The dialog is not dismissed here; the listener receives it and decides
                    // whether to close it.
                    sbtnCancleListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            mSBtnEnsure.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sbtnEnsureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    // Consuming every back key event, press and release, keeps back from
                    // cancelling the dialog; other keys return false for default handling.
                    if(keyCode == KeyEvent.KEYCODE_BACK)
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
