/*
 * Shows a card for a knowledge point that has no data. The only action is a close button that
 * dismisses the card.
 */
package com.zenreren.klgcourseware.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenreren.klgcourseware.R;

/**
 * 没有知识点数据时显示的卡片；点击关闭
 */
public class KlgCardNoDataDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built; setting it later would
        // not affect the dialog's window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.klg_NoBgColorStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.klg_dialog_card_no_data, container, false);
        // dismissAllowingStateLoss does not throw when the host has already saved its state, for
        // example if the close tap arrives while the activity is stopping.
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
