/*
 * Builds an upgrade prompt with a hint and one confirm button from values gathered on Builder.
 * create() inflates the layout, copies those values onto its views and wires the button.
 */
package com.zenreren.znbkxx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zenreren.znbkxx.R;

/**
 * Tells of a new version before sign-in goes on. State 0 is a required update, which Back cannot skip.
 */
public class UpgradeDialog extends Dialog {

    public UpgradeDialog(Context context) {
        super(context);
    }

    /**
     * state starts at 0, so a Builder that never calls setBottomBtnState yields a dialog that
     * cannot be cancelled.
     */
    public static class Builder {
        private final Context context;
        private int state;
        private String hint;
        private String ensureText;
        private DialogInterface.OnClickListener ensureListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBottomBtnState(int state) {
            this.state = state;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setBtnEnsure(String text, DialogInterface.OnClickListener listener) {
            ensureText = text;
            ensureListener = listener;
            return this;
        }

        public UpgradeDialog create() {
            UpgradeDialog dialog = new UpgradeDialog(context);
            dialog.setContentView(R.layout.upgrade_dialog);
            // Any nonzero state, for example 1, lets Back and outside touches cancel the dialog.
            dialog.setCancelable(state != 0);
            ((TextView) dialog.findViewById(R.id.tv_upgrade_hint)).setText(hint);
            TextView ensure = dialog.findViewById(R.id.tv_upgrade_ensure);
            ensure.setText(ensureText);
            // The lambda reads ensureListener when clicked, so a later setBtnEnsure changes the
            // action but not the text. The button never dismisses the dialog itself, and a null
            // listener makes the click do nothing.
            ensure.setOnClickListener(v -> {
                if (ensureListener != null) ensureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            });
            return dialog;
        }
    }
}
