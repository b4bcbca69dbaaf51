package com.zenreren.znbkk.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog ExitDialog.Builder fills with its layout.
 */
public class PauseDialog extends Dialog {
    public PauseDialog(Context context) {
        super(context);
    }
}
