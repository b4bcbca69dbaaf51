/*
 * Holds one shared PictureParameterStyle. getWeChatStyleAnalysis replaces it with a fresh default
 * instance and ignores the context.
 */
package com.zenreren.znbkxx.testreview.aiPhotoPick

import android.content.Context
import com.luck.picture.lib.style.PictureParameterStyle

/**
 * The look of the full-screen photo preview.
 */
object photoViewStyle {
    var mPictureParameterStyle = PictureParameterStyle()

    fun getWeChatStyleAnalysis(context: Context?) {
        mPictureParameterStyle = PictureParameterStyle()
    }
}
