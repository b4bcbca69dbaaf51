/*
 * Dialog-styled login page whose no-callback login hook just finishes, uncovering the activity
 * beneath it.
 */
package com.zenreren.cpbase.authentication.activities;

/**
 * 令牌失效时弹出的登录框（对话框样式的LoginActivity），登录成功后回到原页面
 */
public class LoginDialogActivity extends LoginActivity {

    @Override
    protected void onLoginWithoutCallback() {
        finish();
    }
}
