/*
 * Drives login against the server's Login.ashx endpoint. Each call builds a GET URL from a base
 * address, a method name and pipe-joined params, then reads the JSON envelope. A successful login
 * copies the returned user (with its token added) into CurrentUser, saves account, password and
 * user JSON in private SharedPreferences, and starts TokenService; getCurrentUserState later
 * restores CurrentUser from that saved JSON. logOut undoes all of this, while clearToken, used by
 * TokenManager, drops only the user JSON so reLoginReWrite can still log in again. The constructor
 * initialises FileManager and TokenManager with the application context.
 */
package com.zenreren.cpbase.authentication.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.service.TokenService;
import com.zenreren.cpbase.authentication.utils.LogUtil;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * 登录操作：登录、重新登录、令牌检测、地址检测、退出。
 * 服务器接口：地址 + UserMgr/Login/API/Login.ashx?method=方法&params=参数1|参数2[&token=令牌]，
 * 返回 {"error":0,"data":{...}}
 */
public class LoginOperate {

    private static final String TAG = "LoginOperate";
    public static final String LOGIN_PATH = "UserMgr/Login/API/Login.ashx";
    private static final int TIME_OUT = 6000;
    private static final String SP_NAME = "cpbase_authentication";

    /** goToLoginActivity交给登录页面的处理，登录成功后调用 */
    private static LoginCallback mLoginCallback;

    private final Context context;
    private final LoginNetUtil netUtil = new LoginNetUtil();

    /**
     * 登录成功后由调用者处理，处理完通过HandleCallback通知登录页面
     */
    public interface LoginCallback {
        void onLogin(HandleCallback callback);
    }

    public LoginOperate(Context context) {
        // Holding the application context lets this object outlive the calling activity without
        // keeping a reference to it.
        this.context = context.getApplicationContext();
        FileManager.init(this.context);
        TokenManager.getInstance().init(this.context);
    }

    public void goToLoginActivity(Activity activity, LoginCallback callback) {
        mLoginCallback = callback;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static LoginCallback getLoginCallback() {
        return mLoginCallback;
    }

    public static void clearLoginCallback() {
        mLoginCallback = null;
    }

    /**
     * @return 0 未登录；1 已登录；2 已登录但没有网络
     */
    public int getCurrentUserState() {
        // With no token in memory (for example after a process restart), the user is restored from
        // the saved JSON; absent, malformed or token-less JSON gives state 0.
        if (TextUtils.isEmpty(CurrentUser.Token)) {
            String saved = sp().getString("user", "");
            if (TextUtils.isEmpty(saved)) {
                return 0;
            }
            try {
                fillUser(new JSONObject(saved));
            } catch (JSONException e) {
                return 0;
            }
            if (TextUtils.isEmpty(CurrentUser.Token)) {
                return 0;
            }
            // Restarts token checking for the restored session, as a fresh login does.
            startTokenService();
        }
        // Connectivity is checked only once a token exists, so 2 means logged in locally but
        // offline.
        return netUtil.getNetworkState(context) ? 1 : 2;
    }

    /**
     * @param password EncryptUtil.reverseMD5(明文密码)
     * @return "状态:信息"，状态 -2 超时，-1 没网，0 服务器错误，1 成功，2 账号不存在，3 密码错误，
     * 4 已在别处登录，5-7 服务器给出的信息；信息为URL编码，没有时为null
     */
    public String loginReWrite(String address, String account, String password) {
        if (!netUtil.getNetworkState(context)) {
            return "-1:null";
        }
        JSONObject object;
        try {
            // Params are pipe-joined and URL-encoded, e.g. account "tom" and password "abc" give
            // "?method=Login&params=tom%7Cabc".
            object = netUtil.get(address + LOGIN_PATH
                    + netUtil.changeParams("Login", new String[]{account, password}), TIME_OUT);
        } catch (SocketTimeoutException e) {
            return "-2:null";
        }
        try {
            // A null reply (non-200 status, bad JSON or an I/O failure in LoginNetUtil) or a
            // non-zero error gives status 0, with the server's msg if there is one.
            if (object == null || object.getInt("error") != 0) {
                return "0:" + encode(object == null ? "" : object.optString("msg"));
            }
            JSONObject data = object.getJSONObject("data");
            int result = data.getInt("result");
            // Any result other than 1 is returned as its own status, e.g. result 3 with an empty
            // msg gives "3:null".
            if (result != 1) {
                return result + ":" + encode(data.optString("msg"));
            }
            JSONObject user = data.getJSONObject("user");
            // The token comes beside the user object, so it is merged in under "Token" for
            // fillUser and for the saved copy.
            user.put("Token", data.getString("token"));
            fillUser(user);
            // The password string is saved as passed in so reLoginReWrite can resend it; apply
            // writes in the background.
            sp().edit().putString("account", account).putString("password", password)
                    .putString("user", user.toString()).apply();
            startTokenService();
            return "1:null";
        } catch (JSONException e) {
            e.printStackTrace();
            return "0:null";
        }
    }

    /** 用保存的地址、账号和密码重新登录 */
    public String reLoginReWrite() {
        String address = FileManager.getInstence().getAddress();
        String account = sp().getString("account", "");
        String password = sp().getString("password", "");
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(account)) {
            // -3 comes only from this method and means nothing is saved to log in with; an empty
            // saved password still goes ahead.
            return "-3:null";
        }
        String result = loginReWrite(address, account, password);
        LogUtil.e(TAG, "重新登录结果=" + result);
        return result;
    }

    /**
     * @return 0 令牌无效；1 有效；-1 没网；-2 超时；-3 服务器无响应
     */
    public int tokenCheck(String address) {
        if (!netUtil.getNetworkState(context)) {
            return -1;
        }
        try {
            JSONObject object = netUtil.get(address + LOGIN_PATH
                    + netUtil.changeParams("TokenCheck", new String[]{CurrentUser.Token}), TIME_OUT);
            if (object == null || object.getInt("error") != 0) {
                return -3;
            }
            // Any result other than 1 counts as an invalid token.
            return object.getJSONObject("data").getInt("result") == 1 ? 1 : 0;
        } catch (SocketTimeoutException e) {
            return -2;
        } catch (JSONException e) {
            return -3;
        }
    }

    /**
     * @return 1 地址可用；0 不是可用的服务器；-1 没网；-2 超时
     */
    public int addressCheck(String address, int timeOut) {
        if (!netUtil.getNetworkState(context)) {
            return -1;
        }
        try {
            JSONObject object = netUtil.get(address + LOGIN_PATH
                    + netUtil.changeParams("ServerCheck", new String[]{}), timeOut);
            // Only the envelope's error field is checked; data is ignored.
            return object != null && object.getInt("error") == 0 ? 1 : 0;
        } catch (SocketTimeoutException e) {
            return -2;
        } catch (JSONException e) {
            return 0;
        }
    }

    /** 退出登录：通知服务器注销令牌，清除内存和保存的登录信息，停止令牌检测 */
    public void logOut() {
        final String address = FileManager.getInstence().getAddress();
        final String token = CurrentUser.Token;
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(token)) {
            // The logout request runs on its own thread so the caller isn't blocked, and its reply
            // is ignored. Address and token are captured before local state is cleared below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        netUtil.get(address + LOGIN_PATH
                                + netUtil.changeParams("Logout", new String[]{token}), TIME_OUT);
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Clears every saved key, account and password included, so reLoginReWrite returns -3
        // afterwards.
        sp().edit().clear().apply();
        logOutOnlyClearMemory();
        mLoginCallback = null;
        context.stopService(new Intent(context, TokenService.class));
    }

    /** 只清除内存中的用户信息 */
    public void logOutOnlyClearMemory() {
        // An empty object sets every string field to "" and UserType to -1.
        fillUser(new JSONObject());
    }

    /** 令牌失效：清除内存和保存的令牌，保留账号密码供重新登录 */
    void clearToken() {
        sp().edit().remove("user").apply();
        logOutOnlyClearMemory();
    }

    private void startTokenService() {
        // The intent carries the LOGIN_SUCCESS action and this app's package name.
        TokenService.isCheck = true;
        context.startService(new Intent(context, TokenService.class)
                .putExtra(TokenService.FLAG_ACTION, TokenService.LOGIN_SUCCESS)
                .putExtra(TokenService.FLAG_PACKAGE, context.getPackageName()));
    }

    private static void fillUser(JSONObject user) {
        CurrentUser.Token = user.optString("Token");
        CurrentUser.UserID = user.optString("UserID");
        CurrentUser.UserName = user.optString("UserName");
        CurrentUser.UserType = user.optInt("UserType", -1);
        CurrentUser.SchoolID = user.optString("SchoolID");
        CurrentUser.SchoolName = user.optString("SchoolName");
        CurrentUser.GlobalGrade = user.optString("GlobalGrade");
        CurrentUser.GroupID = user.optString("GroupID");
        CurrentUser.GroupName = user.optString("GroupName");
        CurrentUser.PhotoPath = user.optString("PhotoPath");
        CurrentUser.StudyLevel = user.optString("StudyLevel");
        CurrentUser.CountyID = user.optString("CountyID");
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Empty messages become the literal "null", so every return keeps the "status:info" shape.
     */
    private static String encode(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "null";
        }
        try {
            return URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "null";
        }
    }
}
