/*
 * Singleton that handles a rejected token by clearing the saved and in-memory user and opening
 * LoginDialogActivity. invalid does nothing until init, called from LoginOperate's constructor,
 * has stored a context.
 */
package com.zenreren.cpbase.authentication.base;

import android.content.Context;
import android.content.Intent;

import com.zenreren.cpbase.authentication.activities.LoginDialogActivity;
import com.zenreren.cpbase.authentication.utils.LogUtil;

/**
 * 令牌失效处理：清除登录状态，弹出登录框让用户重新登录
 */
public class TokenManager {

    private static TokenManager mInstance;
    private Context context;

    public static synchronized TokenManager getInstance() {
        if (mInstance == null) {
            mInstance = new TokenManager();
        }
        return mInstance;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param type 0 令牌被服务器判为失效
     */
    public void invalid(int type) {
        LogUtil.e("TokenManager", "令牌失效 type=" + type);
        if (context == null) {
            return;
        }
        new LoginOperate(context).clearToken();
        Intent intent = new Intent(context, LoginDialogActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
