package com.zenreren.znbkk.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Eye-care mode: a warm see-through layer over the whole window while the setting is on.
 */
class EyeHealthUtil {

    /** Lays the eye-care layer over the activity, or takes it away, as the setting says. */
    fun realHandleEye(activity: Activity) {
        val decor = activity.window.decorView as ViewGroup
        val layer = decor.findViewWithTag<FrameLayout>(TAG)
        if (isHealthEye()) {
            if (layer == null) {
                decor.addView(FrameLayout(activity).apply {
                    tag = TAG
                    setBackgroundColor(Color.argb(0x40, 0xFF, 0x9C, 0x00))
                }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        } else if (layer != null) {
            decor.removeView(layer)
        }
    }

    companion object {
        private const val KEY = "isHealthEye"
        private const val TAG = "EyeHealthLayer"

        private fun isHealthEye() = MKUtils.decodeString(KEY) == "true"

        @JvmStatic
        fun getIsHealthEye(context: Context): Boolean = isHealthEye()

        @JvmStatic
        fun setHealEye(isHealthEye: Boolean) {
            MKUtils.encode(KEY, isHealthEye.toString())
        }

        @JvmStatic
        fun handleEye(activity: Activity) {
            EyeHealthUtil().realHandleEye(activity)
        }
    }
}
