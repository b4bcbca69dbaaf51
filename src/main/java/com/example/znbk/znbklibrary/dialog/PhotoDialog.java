/*
 * Title-less dialog whose only content is an ImageView fitted to the centre, on a black window
 * that fills the screen. Tapping the image dismisses the dialog.
 */
package com.example.znbk.znbklibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * Full-screen dark dialog for an enlarged photo; a tap closes it.
 */
public class PhotoDialog extends Dialog {
    /**
     * Created once in the constructor and used as the whole content view.
     */
    private final ImageView imageView;

    public PhotoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        setContentView(imageView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // MATCH_PARENT on both sides is what makes the dialog cover the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
