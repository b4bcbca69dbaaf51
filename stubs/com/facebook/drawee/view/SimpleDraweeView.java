// Stand-in for SimpleDraweeView of Fresco (com.facebook.fresco:drawee): the real view needs
// Fresco.initialize(), which the app never calls, and a native image pipeline. This is an ImageView whose
// setImageURI(String) loads the image with Glide, which is on the class path.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads a URL or file path; null clears the image. */
    public void setImageURI(String uriString) {
        Glide.with(this).load(uriString).into(this);
    }
}
