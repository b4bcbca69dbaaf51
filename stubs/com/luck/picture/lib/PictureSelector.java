// Stand-in for PictureSelector 2.x (com.github.LuckSiege:PictureSelector, JitPack only): picking or
// shooting media is a device feature, so the gallery, camera and preview open nothing. Results are read
// from an Intent extra (PictureConfig.EXTRA_RESULT_SELECTION) when one is there.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector();
    }

    /** The picked media in a result Intent, or an empty list. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable extra = data == null ? null : data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return extra instanceof List ? new ArrayList<>((List<LocalMedia>) extra) : new ArrayList<LocalMedia>();
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel();
    }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) {
        return new PictureSelectionModel();
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel();
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel();
    }
}
