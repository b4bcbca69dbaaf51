/*
 * Network helpers for the login endpoint: a connectivity check, a query-string builder, and a GET
 * that parses the body as JSON. get rethrows timeouts as SocketTimeoutException and turns every
 * other failure into null, so LoginOperate can give the two cases different status codes.
 */
package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 登录接口的网络请求
 */
public class LoginNetUtil {

    /** @return 是否有可用网络 */
    public boolean getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, which counts as offline.
        return info != null && info.isConnected();
    }

    /** 生成 ?method=方法&params=参数1|参数2 */
    public String changeParams(String method, String[] params) {
        StringBuilder builder = new StringBuilder();
        // Joins with '|', e.g. {"a","b"} gives "a|b"; an empty array gives an empty params value.
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                builder.append('|');
            }
            builder.append(params[i]);
        }
        try {
            // Only the joined params are URL-encoded, so '|' is sent as %7C; method is inserted as
            // is.
            return "?method=" + method + "&params=" + URLEncoder.encode(builder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "?method=" + method;
        }
    }

    /** GET请求，返回JSON；超时抛出SocketTimeoutException，其他错误返回null */
    public JSONObject get(String url, int timeOut) throws SocketTimeoutException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeOut);
            connection.setReadTimeout(timeOut);
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            }
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException | JSONException | IllegalArgumentException e) {
            LogUtil.e("LoginNetUtil", url + " " + e);
            return null;
        } finally {
            // Runs on every path, including a rethrown timeout.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
