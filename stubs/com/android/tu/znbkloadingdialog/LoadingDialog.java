// Stand-in for LoadingDialog (com.android.tu:znbkloadingdialog, a private library that no registry serves):
// a plain Dialog that shows a spinner and an optional message, built through LoadingDialog.Builder.
package com.android.tu.znbkloadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean cancelable;
        private boolean cancelOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(context));
            if (!TextUtils.isEmpty(message)) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setGravity(Gravity.CENTER);
                content.addView(text);
            }
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(content);
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, so the
            // cancelable flag is applied last.
            dialog.setCanceledOnTouchOutside(cancelOutside);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
