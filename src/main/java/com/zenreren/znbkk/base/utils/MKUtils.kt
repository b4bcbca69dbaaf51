package com.zenreren.znbkk.base.utils

import com.tencent.mmkv.MMKV

/**
 * Reads and writes the default MMKV store (the one URLConstant reads too).
 */
object MKUtils {
    @JvmStatic
    fun encode(key: String, value: String?) {
        MMKV.defaultMMKV()?.encode(key, value)
    }

    @JvmStatic
    fun decodeString(key: String): String? = MMKV.defaultMMKV()?.decodeString(key)

    /** The field when set, else the value stored under key, else "". */
    @JvmStatic
    fun getFromMk(field: String, key: String): String =
        if (field.isEmpty()) decodeString(key) ?: "" else field
}
