/*
 * Builds its content in code: a centered vertical column with a spinner above a white loading
 * label, on a translucent dark window. The flag controls dismissal by back only, and touching
 * outside does not close it.
 */
package com.zenreren.znbkxx.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small "loading" dialog; the flag says whether back may close it.
 */
public class AppLoadingDialog extends Dialog {

    public AppLoadingDialog(Context context, boolean cancelable) {
        super(context);
        // Called before setContentView, because a window feature must be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp, so it looks smaller on dense screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        }
    }
}
