/*
 * Stand-in for the user-settings module of the larger program (com.zenreren.base.userinfo), which is not part
 * of this app: its account-security and user-info screens are not here. Each entry tells the user so.
 */
package com.zenreren.base.userinfo.userinfosetting.base;

import android.app.Activity;
import android.widget.Toast;

public class Personalset {

    public void goToSafeActivity(Activity activity, String baseAddress, String token, int type) {
        Toast.makeText(activity, "账号安全设置不在本应用中", Toast.LENGTH_SHORT).show();
    }

    public void goToUserInfoActivity(Activity activity, String baseAddress, String token, String userId) {
        Toast.makeText(activity, "个人信息设置不在本应用中", Toast.LENGTH_SHORT).show();
    }
}
