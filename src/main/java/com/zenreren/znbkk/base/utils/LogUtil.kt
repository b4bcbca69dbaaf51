/*
 * Logs at error level; a null message is logged as an empty string.
 */
package com.zenreren.znbkk.base.utils

import android.util.Log

object LogUtil {
    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
