/*
 * createGlideEngine returns the same single instance on every call; it is created when the class
 * loads.
 */
package com.zenreren.znbkk.base.utils;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector's image loader, on Glide.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return instance;
    }
}
