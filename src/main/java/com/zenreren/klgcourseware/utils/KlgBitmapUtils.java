/*
 * Scales a bitmap to the given width and height by building a scale matrix, into a new bitmap with
 * filtering on.
 */
package com.zenreren.klgcourseware.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片缩放
 */
public class KlgBitmapUtils {

    public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Going from 200 by 100 to 100 by 100 scales x by 0.5 and y by 1.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
