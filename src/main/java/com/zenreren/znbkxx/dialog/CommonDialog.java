/*
 * Shows a message dialog with a single confirm button that back and outside touches cannot close.
 * The caller sets the text and a Presenter through chained setters, then calls show, which builds
 * the views on first display and fills in the stored text. Confirm clicks go to Presenter.onClick,
 * and nothing here dismisses the dialog.
 */
package com.zenreren.znbkxx.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenreren.znbkk.base.utils.DensityUtils;
import com.zenreren.znbkxx.R;

/**
 * 通用Dialog
 */
public class CommonDialog extends Dialog {

    private TextView tvContent;
    private TextView tvConfirm;
    /**
     * Must be set before the confirm view is clicked, because the click lambda calls it without a
     * null check.
     */
    private Presenter presenter;
    private Activity mActivity;
    private String content;

    public CommonDialog(Context context, Activity activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWidthAndHeight();
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        setContentView(R.layout.dialog_common);
        initView();
    }


    private void setWidthAndHeight() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtils.getScreenWidth(mActivity) - DensityUtils.dp2px(getContext(), 30);
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        tvConfirm = findViewById(R.id.confirm_tv);
        tvContent = findViewById(R.id.content_tv);
        tvConfirm.setOnClickListener(v -> presenter.onClick(v));
    }

    @Override
    public void show() {
        super.show();
        // The text is applied after super.show because Dialog runs onCreate during the first show,
        // so tvContent is only found from then on; setTvContent by itself just stores the string.
        tvContent.setText(content);
    }

    public CommonDialog setPresenter(Presenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public CommonDialog setTvContent(String content){
        this.content = content;
        return this;
    }

}
