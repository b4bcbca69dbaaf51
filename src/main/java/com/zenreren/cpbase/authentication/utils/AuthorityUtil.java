/*
 * Checks the version code an outside caller passes in and builds the JSON results returned to it.
 * checkCode accepts any integer string of at least MIN_CODE. generateIntent wraps a code and a
 * user JSON string in an Intent extra named "result", and generateCancelInfo builds the cancel
 * payload as a string.
 */
package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外登录（OriginLoginActivity）的调用码校验和返回结果。
 * 调用者传入的code为其所用登录SDK的版本号，低于MIN_CODE时需升级；
 * 返回的Intent带 "result"：{"code":"110000","data":{用户信息}}，取消时为 {"code":"110001","msg":"取消登录"}
 */
public class AuthorityUtil {

    public static final int MIN_CODE = 1;
    public static final String CODE_CANCEL = "110001";
    private static AuthorityUtil mInstance;

    private AuthorityUtil() {
    }

    public static synchronized AuthorityUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AuthorityUtil();
        }
        return mInstance;
    }

    public boolean checkCode(String code) {
        try {
            // Surrounding whitespace is trimmed, so " 2 " passes while "1.0" or "abc" fail; a null
            // code throws instead of returning false.
            return Integer.parseInt(code.trim()) >= MIN_CODE;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public Intent generateIntent(String code, String data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            // If data isn't valid JSON, the result holds only the code.
            result.put("data", new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Intent().putExtra("result", result.toString());
    }

    public String generateCancelInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put("code", CODE_CANCEL);
            result.put("msg", "取消登录");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
