/*
 * Holds the service base URLs as mutable static properties that the request interceptor reads when
 * routing. Each getter returns the assigned value when it is non-empty. Otherwise it reads the
 * string stored in the default MMKV instance under a key equal to the property name. This lookup
 * runs on every access and never writes the result back into the field.
 */
package com.zenreren.znbkk.base.net

import com.tencent.mmkv.MMKV

class URLConstant {
    companion object {
        // Each URL falls back to the value stored in MMKV while it has not been set
        var JCPT_BASE_URL = ""
            get() {
                // If defaultMMKV() returns null, the empty field itself is returned, and a missing
                // key also yields an empty string.
                if (field.isEmpty()) {
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        return mmkv.decodeString("JCPT_BASE_URL") ?: ""
                    }
                }
                return field
            }
        var BASE_URL = ""
            get() {
                if (field.isEmpty()) {
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        return mmkv.decodeString("BASE_URL") ?: ""
                    }
                }
                return field
            }

        /**
         * Starts non-empty, so the MMKV fallback only takes effect after this property is assigned
         * an empty string.
         */
        var ONEONONE_URL = "http://fuck_off"
            get() {
                if (field.isEmpty()) {
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        return mmkv.decodeString("ONEONONE_URL") ?: ""
                    }
                }
                return field
            }

        /**
         * Unlike the bases applied through setUrl, a non-root path in this URL is kept and put in
         * front of the request path by the "wrong" route.
         */
        var BASE_URL_CNT = ""
            get() {
                if (field.isEmpty()) {
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        return mmkv.decodeString("BASE_URL_CNT") ?: ""
                    }
                }
                return field
            }

        var  ANALYSIS_URL =""
            get() {
                if (field.isEmpty()) {
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        return mmkv.decodeString("ANALYSIS_URL") ?: ""
                    }
                }
                return field
            }

        var  DIGNOSE_URL = ""
            get() {
                if (field.isEmpty()) {
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        return mmkv.decodeString("DIGNOSE_URL") ?: ""
                    }
                }
                return field
            }

        var  HOMEWORK_URL = ""
            get() {
                if (field.isEmpty()) {
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        return mmkv.decodeString("HOMEWORK_URL") ?: ""
                    }
                }
                return field
            }

        var  WORDS_URL = ""
            get() {
                if (field.isEmpty()) {
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        return mmkv.decodeString("WORDS_URL") ?: ""
                    }
                }
                return field
            }

        /**
         * Plain static field for Java callers with no custom getter. It therefore never falls back
         * to MMKV and holds its initial address until reassigned.
         */
        @JvmField
        var SingSound_Url:String = "http://api.cloud.ssapi.cn:8080/auth/authorize"

      }
}
