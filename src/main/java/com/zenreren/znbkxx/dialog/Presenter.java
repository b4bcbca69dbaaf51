/*
 * Button callbacks: onClick for confirm and onCancel for cancel, each given the clicked view.
 */
package com.zenreren.znbkxx.dialog;

import android.view.View;

public interface Presenter {
    void onClick(View view);
    void onCancel(View view);
}
