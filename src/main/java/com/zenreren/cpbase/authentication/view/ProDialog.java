/*
 * Untitled spinner dialog that cannot be cancelled; show builds and displays one and returns it,
 * so the caller can dismiss it when the request ends.
 */
package com.zenreren.cpbase.authentication.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 网络请求时的等待框
 */
public class ProDialog extends Dialog {

    public ProDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // The back key cannot close it, so callers must dismiss it themselves.
        setCancelable(false);
    }

    public static ProDialog show(Context context) {
        ProDialog dialog = new ProDialog(context);
        dialog.show();
        return dialog;
    }
}
