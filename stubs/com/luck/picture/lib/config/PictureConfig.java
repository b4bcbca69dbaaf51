// Stand-in for PictureConfig of PictureSelector 2.x (com.github.LuckSiege:PictureSelector, JitPack only):
// the constants the app uses, plus the Intent extra that PictureSelector.obtainMultipleResult reads.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    /** Intent extra holding the picked media as an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
