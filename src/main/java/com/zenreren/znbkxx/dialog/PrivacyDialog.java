/*
 * Shows a privacy-consent dialog whose body text comes from the layout. Two titles in that text
 * become blue, underlined tappable spans that open PrivacyActivity, one with isPrivacy false and
 * one with true. Confirm and cancel clicks go to the Presenter's onClick and onCancel, so
 * setPresenter must be called before either button is clicked. Unless built with isHintCancle
 * true, neither back nor outside touches cancel it.
 */
package com.zenreren.znbkxx.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenreren.znbkk.base.utils.DensityUtils;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.uis.PrivacyActivity;

/**
 * 隐私政策Dialog
 */
public class PrivacyDialog extends Dialog {

    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private Presenter presenter;
    private Activity mActivity;
    /**
     * Set only by the constructor and read in onCreate and initView; when true, the cancel view is
     * hidden and outside touches close the dialog.
     */
    private boolean IsHintCancle=false;


    public PrivacyDialog(Context context, Activity activity) {
        super(context);
        mActivity = activity;
    }

    public PrivacyDialog(Context context, Activity activity, boolean isHintCancle) {
        super(context);
        mActivity = activity;
        IsHintCancle=isHintCancle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWidthAndHeight();
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        setContentView(R.layout.bk_dialog_privacy);
        if (IsHintCancle){
            // Android's Dialog also turns cancelable back on when this is set to true, which
            // undoes the setCancelable(false) above.
            setCanceledOnTouchOutside(true);
        }
        initView();
    }


    private void setWidthAndHeight() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtils.getScreenWidth(mActivity) - DensityUtils.dp2px(getContext(), 30);
        // The height is the reported screen height less dp2px(360), so it follows the screen size
        // rather than the content.
        layoutParams.height = DensityUtils.getScreenHeight(mActivity) - DensityUtils.dp2px(getContext(), 360);
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        tvCancel = findViewById(R.id.cancel_tv);
        if (IsHintCancle){
            tvCancel.setVisibility(View.GONE);
        }
        tvConfirm = findViewById(R.id.confirm_tv);
        tvContent = findViewById(R.id.content_tv);
        // Must run after tvContent is found, because it rewrites the text that the layout already
        // put there.
        setServicePolicy();
        tvConfirm.setOnClickListener(v -> presenter.onClick(v));
        tvCancel.setOnClickListener(v -> presenter.onCancel(v));
    }

    @Override
    public void show() {
        super.show();

    }

    public PrivacyDialog setPresenter(Presenter presenter) {
        this.presenter = presenter;
        return this;
    }

    private void setServicePolicy() {
        // Both titles must appear in the layout text: indexOf returns -1 for a missing title, and
        // setSpan rejects a negative start.
        String content = tvContent.getText().toString();
        int start1 = content.indexOf("《AI考试复习用户服务协议》");
        int start2 = content.indexOf("《AI考试复习用户隐私政策》");
        // Each title is 14 characters including the 《 》 marks (1 + 2 + 10 + 1), so start + 14 ends
        // the span just after the closing mark; a title at index 20 spans 20 to 34.
        SpannableString ss = new SpannableString(content);
        //设置第一个ClickSpan
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, PrivacyActivity.class);
                intent.putExtra("isPrivacy", false);
                mActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, start1, start1 + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置第二个ClickSpan
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, PrivacyActivity.class);
                intent.putExtra("isPrivacy", true);
                mActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, start2, start2 + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ss);
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the titles are
        // drawn as links but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
