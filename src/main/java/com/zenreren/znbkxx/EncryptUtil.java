/*
 * Turns an address string from the server back into readable text.
 */
package com.zenreren.znbkxx;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 基础平台地址查询（WS_G_GetSubSystemServerInfo）返回的地址编码：UTF-8文本的Base64
 */
public class EncryptUtil {

    /**
     * Null passes through as null; invalid Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static String LgMgr_ParamDecrypt(String param) {
        if (param == null) {
            return null;
        }
        return new String(Base64.decode(param.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
