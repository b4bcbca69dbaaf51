/*
 * Login screen: checks account and password, sends them to the saved server address and, on
 * success, hands control to the LoginCallback held by LoginOperate, or opens the app's launch
 * screen when none is held. A server dialog edits the address, checks it over the network and
 * saves it. Network calls run in AsyncTasks whose onPostExecute toasts the outcome on the main
 * thread. One progress dialog, created on first use, is shown for each network call and hidden
 * when it ends.
 */
package com.zenreren.cpbase.authentication.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.HandleCallback;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.StringUtil;
import com.zenreren.cpbase.authentication.utils.ToastUtil;
import com.zenreren.cpbase.authentication.view.ProDialog;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * 登录页面：账号、密码、服务器设置。登录成功后交给goToLoginActivity的调用者处理；
 * 没有调用者（如退出后直接打开）时进入应用首页
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Passed to addressCheck as its timeout.
     */
    private static final int TIME_OUT = 6000;
    private EditText mEdtAccount, mEdtPassword, mEdtIp, mEdtPort, mEdtVirtual;
    private AlertDialog mAlertDialogServerSet;
    private LoginOperate mOperate;
    private AddressOperater adsOperater;
    private ProDialog proDialog;
    /**
     * Address when the dialog was built, or the last one saved; a new address equal to it is not
     * checked.
     */
    private String preAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_login);
        mEdtAccount = (EditText) findViewById(R.id.et_login_account);
        mEdtPassword = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_serverset).setOnClickListener(this);
        mOperate = new LoginOperate(this);
        adsOperater = new AddressOperater(this);
        // Without a saved address the server dialog opens at once.
        if (TextUtils.isEmpty(adsOperater.getBaseAddress())) {
            showServerSetDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            dealLoginEvent();
        } else if (v.getId() == R.id.tv_login_serverset) {
            showServerSetDialog();
        }
    }

    /**
     * Checks run in order and only the first failure is toasted; both fields are trimmed first.
     */
    private void dealLoginEvent() {
        String account = mEdtAccount.getText().toString().trim();
        String password = mEdtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast(getString(R.string.login_input_accountIsNull));
        } else if (TextUtils.isEmpty(password)) {
            toast(getString(R.string.login_input_passwordIsNull));
        } else if (!StringUtil.checkUserAccount(account)) {
            toast(getString(R.string.login_input_account_pattern));
        } else if (!StringUtil.checkUserPwd(password)) {
            toast(getString(R.string.login_input_password_pattern));
        } else if (TextUtils.isEmpty(adsOperater.getBaseAddress())) {
            toast(getString(R.string.serverset_server_not_set));
        } else {
            // The password goes through EncryptUtil.reverseMD5 before it is sent.
            loginFromNet(adsOperater.getBaseAddress(), account, EncryptUtil.reverseMD5(password));
        }
    }

    private void loginFromNet(final String address, final String account, final String password) {
        showProgress();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return mOperate.loginReWrite(address, account, password);
            }

            @Override
            protected void onPostExecute(String what) {
                // Result has the form state:message, e.g. "3:null" gives state 3 and message
                // "null", which toasts the password error.
                int state = Integer.valueOf(what.split(":")[0]);
                String msg = what.split(":")[1];
                // The progress dialog stays up on success; onLoginSuccess hides it.
                if (state == 1) {
                    onLoginSuccess();
                    return;
                }
                hideProgress();
                // A message other than the text null is decoded and shown instead of the state's
                // own message.
                if (!msg.equals("null")) {
                    toast(StringUtil.decode(msg));
                    return;
                }
                switch (state) {
                    case -2:
                        toast(getString(R.string.network_timeout));
                        break;
                    case -1:
                        toast(getString(R.string.network_no_network));
                        break;
                    case 2:
                        toast(getString(R.string.login_fail_noaccount));
                        break;
                    case 3:
                        toast(getString(R.string.login_fail_password_error));
                        break;
                    case 4:
                        toast(getString(R.string.login_fail_login_other_location));
                        break;
                    // States other than -2, -1, 1, 2, 3 and 4 all show the check-server message.
                    default:
                        toast(getString(R.string.network_error_checkserver));
                        break;
                }
            }
        }.execute();
    }

    private void onLoginSuccess() {
        // Static callback held by LoginOperate; null when no caller waits for the login.
        LoginOperate.LoginCallback callback = LoginOperate.getLoginCallback();
        if (callback == null) {
            hideProgress();
            onLoginWithoutCallback();
            return;
        }
        // Each handler hops to the UI thread through runOnUiThread before touching dialogs or
        // toasts.
        callback.onLogin(new HandleCallback() {
            @Override
            public void handleSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // The callback is cleared before finish, so a later login without a caller
                        // goes to the launch screen.
                        LoginOperate.clearLoginCallback();
                        finish();
                    }
                });
            }

            @Override
            public void handleFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        toast(getString(R.string.login_fail_getinfo));
                    }
                });
            }

            @Override
            public void handleUserTypeFail(final int userType) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        mOperate.logOutOnlyClearMemory();
                        // userType 2 picks the need-student message; any other value gets the
                        // generic user-type message.
                        toast(getString(userType == 2 ? R.string.login_fail_need_student : R.string.login_fail_usertype));
                    }
                });
            }
        });
    }

    /** 没有调用者等待登录结果时，进入应用首页 */
    protected void onLoginWithoutCallback() {
        // NEW_TASK with CLEAR_TASK drops the back stack, so the launch screen becomes the task
        // root; without a launch intent the screen only finishes.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    private void showServerSetDialog() {
        // Built once and reused, so the fields are filled from the saved address only on the first
        // opening.
        if (mAlertDialogServerSet == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_authentication_server, null);
            mEdtIp = (EditText) view.findViewById(R.id.ipText);
            mEdtPort = (EditText) view.findViewById(R.id.portText);
            mEdtVirtual = (EditText) view.findViewById(R.id.virtualtext);
            preAddress = adsOperater.getBaseAddress();
            if (!TextUtils.isEmpty(preAddress)) {
                String[] addressItems = preAddress.split("/")[2].split(":");
                mEdtIp.setText(addressItems[0]);
                mEdtPort.setText(addressItems[1]);
            }
            view.findViewById(R.id.completeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealVerifyEvent();
                }
            });
            view.findViewById(R.id.cancleButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialogServerSet.dismiss();
                }
            });
            mAlertDialogServerSet = new AlertDialog.Builder(this).setView(view).create();
        }
        mAlertDialogServerSet.show();
    }

    private void dealVerifyEvent() {
        String ip = mEdtIp.getText().toString().trim();
        String port = mEdtPort.getText().toString().trim();
        String virtualPath = mEdtVirtual.getText().toString().trim();
        if (TextUtils.isEmpty(ip)) {
            toast(getString(R.string.serverset_IPIsNull));
            return;
        }
        if (TextUtils.isEmpty(port)) {
            toast(getString(R.string.serverset_portIsNull));
            return;
        }
        // Accepts decimal 0 to 65535, e.g. "8080" passes and "65536" fails.
        if (!Pattern.compile("([1-5]?\\d{1,4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])").matcher(port).matches()) {
            toast(getString(R.string.serverset_portType_error));
            return;
        }
        // The dialog closes before the check, so only toasts report its outcome.
        mAlertDialogServerSet.dismiss();
        final String address = "http://" + ip + ":" + port + "/"
                + (TextUtils.isEmpty(virtualPath) ? virtualPath : virtualPath + "/");
        if (address.equals(preAddress)) {
            toast(getString(R.string.serverset_serverNotChange));
            return;
        }
        showProgress();
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return mOperate.addressCheck(address, TIME_OUT);
            }

            @Override
            protected void onPostExecute(Integer result) {
                hideProgress();
                switch (result) {
                    case -2:
                        toast(getString(R.string.network_timeout));
                        break;
                    case -1:
                        toast(getString(R.string.network_no_network));
                        break;
                    // Result 1 saves the address to file and to FileManager; preAddress moves only
                    // when both writes succeed.
                    case 1:
                        toast(getString(R.string.serverset_right));
                        try {
                            adsOperater.writeAddress(address);
                            FileManager.getInstence().setAddress(address);
                            preAddress = address;
                        } catch (PackageManager.NameNotFoundException | IOException e) {
                            toast(getString(R.string.serverset_write_fail));
                        }
                        break;
                    default:
                        toast(getString(R.string.serverset_fail));
                        break;
                }
            }
        }.execute();
    }

    private void showProgress() {
        // ProDialog.show makes the dialog the first time; later calls reshow the same one.
        if (proDialog == null) {
            proDialog = ProDialog.show(this);
        } else {
            proDialog.show();
        }
    }

    private void hideProgress() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.cancel();
        }
    }

    private void toast(String str) {
        // Application context, so the toast does not depend on this activity staying alive.
        ToastUtil.show(getApplicationContext(), str, Toast.LENGTH_SHORT);
    }
}
