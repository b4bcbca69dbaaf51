package com.zenreren.znbkk.base.widget;

import com.kingja.loadsir.callback.Callback;
import com.zenreren.znbkk.base.R;

/**
 * The page shown when loading failed.
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.bk_layout_error;
    }
}
