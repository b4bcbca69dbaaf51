/*
 * Builds the whole sheet in code: a padded horizontal row of round, white-numbered marks inside a
 * HorizontalScrollView, placed in a white window pinned to the bottom and as wide as the screen.
 * Mark i is green when results holds true at i and red otherwise. count sets how many marks
 * appear; results only colours them.
 */
package com.example.znbk.znbklibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.znbkxx.R;

import java.util.List;

/**
 * Sheet at the bottom of the screen: one numbered mark per small question, green when it was
 * right and red when it was wrong. The flags say whether back and a touch outside close it.
 */
public class ButtomResultAnswerSheetDialog extends Dialog {

    public ButtomResultAnswerSheetDialog(Context context, int count, List<Boolean> results,
                                         boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // 36 dp in pixels, e.g. 72 at density 2, giving a padding of 24 and side margins of 12.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(size / 3, size / 3, size / 3, size / 3);
        for (int i = 0; i < count; i++) {
            TextView mark = new TextView(context);
            mark.setText(String.valueOf(i + 1));
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            // An index past the end of results counts as wrong, so count 5 with 3 results gives
            // marks 4 and 5 red.
            boolean right = i < results.size() && results.get(i);
            mark.setBackgroundResource(right ? R.drawable.round_green : R.drawable.round_red);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 6, 0, size / 6, 0);
            row.addView(mark, params);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        setContentView(scroll);
        // Window size and gravity are set after setContentView so the sheet spans the width and
        // wraps its height.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
