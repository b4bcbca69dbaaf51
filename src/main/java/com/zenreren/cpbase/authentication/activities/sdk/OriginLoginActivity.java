/*
 * Runs a login screen that another app starts for a result and returns the logged-in user's data
 * to it; without the "code" and "packagename" extras it returns RESULT_CODE_ERROR at once. A login
 * click validates the input, sends the account and a reverseMD5 form of the password in a
 * background task to the server address held by the FileManager singleton, then fetches user info
 * in a second task and puts it into the result intent. If no address is stored, a dialog collects
 * IP, port and optional virtual path, checks the address over the network and saves it. The back
 * button and the back view both return RESULT_CODE_CANCEL.
 */
package com.zenreren.cpbase.authentication.activities.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.utils.AuthorityUtil;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.LogUtil;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.utils.StringUtil;
import com.zenreren.cpbase.authentication.utils.ToastUtil;
import com.zenreren.cpbase.authentication.view.ProDialog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原始登录页面
 *
 */
public class OriginLoginActivity extends Activity implements View.OnClickListener {

    private final String TAG = "OriginLoginActivity";

    private EditText et_login_sdk_originlogin_accout, et_login_sdk_originlogin_password;
    private AuthorityUtil mAuthorityUtil;
    /**
     * code and packagename come from the caller's intent; code is checked by AuthorityUtil before
     * each login attempt.
     */
    private String code, packagename;
    /**
     * Timeout value passed to the address check and to the user-info request.
     */
    private final int TIME_OUT = 6000;
    private LoginOperate mOperate;
    private ProDialog proDialog;
    private AsyncTask<Void, Void, String> mTaskLogin;
    private AsyncTask<Void, Void, Integer> mTaskVerify;
    private LoginNetUtil netUtil;
    /**
     * sysType is the only parameter of the GetUserInfo request; preAddress is the last known base
     * address, used to fill the dialog and to spot an unchanged entry.
     */
    private String sysType = "101", preAddress;
    private AlertDialog mAlertDialogServerSet;
    private EditText mEdtIp;
    private EditText mEdtPort;
    private EditText mEdtVirtual;
    private AddressOperater adsOperater;
    private FileManager mFileManager;
    private Context context;
    /**
     * FileManager read state; while it is 0, each path that needs the address calls read() first
     * and stores its return here.
     */
    private int readFlag;

    /**
     * Result codes the caller receives through setResult.
     */
    private final int RESULT_CODE_OK = 3; // 登录成功
    private final int RESULT_CODE_CANCEL = 1; // 取消登录
    private final int RESULT_CODE_ERROR = 2; // 登录异常，如参数为空










    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this call before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_sdk_login);

        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        packagename = intent.getStringExtra("packagename");
        // Missing extras end the activity before any view or helper is created, so nothing else
        // here runs.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(packagename)) {
            setResult(RESULT_CODE_ERROR);
            finish();
            return;
        }

        init();

        mOperate = new LoginOperate(this);
        netUtil = new LoginNetUtil();
        // Kept for the network-state call made inside the user-info background task.
        context = this;
        adsOperater = new AddressOperater(this);
        // Runs after adsOperater is created because the server dialog uses it to fill in the
        // stored address.
        checkServer();
    }

    private void init() {
        et_login_sdk_originlogin_accout = (EditText) findViewById(R.id.et_login_sdk_originlogin_accout);
        et_login_sdk_originlogin_password = (EditText) findViewById(R.id.et_login_sdk_originlogin_password);
        findViewById(R.id.btn_login_sdk_originlogin_login).setOnClickListener(this);
        findViewById(R.id.tv_login_sdk_originlogin_back).setOnClickListener(this);

        mAuthorityUtil = AuthorityUtil.getInstance(this);

    }

    /**
     * Loads stored state once if nothing has been read yet, and opens the server dialog when no
     * address is known, so one is set before login.
     */
    private void checkServer() {
        mFileManager = FileManager.getInstence();
        readFlag = mFileManager.getReadState();
        if (mFileManager.getReadState() == 0) {
            readFlag = mFileManager.read();
        }

        if (TextUtils.isEmpty(mFileManager.getAddress())) {
            showServerSetDialog();
        }
    }

    /**
     * Checks run in a fixed order (authority code, empty account, empty password, account pattern,
     * password pattern, server address); the first failure shows a toast and stops.
     */
    private void dealLoginEvent() {
        if (!mAuthorityUtil.checkCode(code)) {
            toast("错误码140001，请联系开发者升级!!!");
            return;
        }

        String account = et_login_sdk_originlogin_accout.getText().toString().trim();
        String password = et_login_sdk_originlogin_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast(R.string.login_input_accountIsNull);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(R.string.login_input_passwordIsNull);
            return;
        }
        if (!StringUtil.checkUserAccount(account)) {
            toast(R.string.login_input_account_pattern);
            return;
        }
        if (!StringUtil.checkUserPwd(password)) {
            toast(R.string.login_input_password_pattern);
            return;
        }
        if (TextUtils.isEmpty(mFileManager.getAddress())) {
            toast(R.string.serverset_server_not_set);
            return;
        }

        // Only the reverseMD5 form of the password is passed on to the network call.
        loginFromNet(account, EncryptUtil.reverseMD5(password));
    }

    private void loginFromNet(final String account, final String password) {
        // One progress dialog is created lazily and reused by the login, verify and user-info
        // tasks.
        if (proDialog == null) {
            proDialog = ProDialog.show(this);
        } else {
            proDialog.show();
        }

        mTaskLogin = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // The stored state may still be unread on this thread, so it is loaded before the
                // address is used.
                if (readFlag == 0) {
                    readFlag = mFileManager.read();
                }
                String address = mFileManager.getAddress();
                if (TextUtils.isEmpty(address)) {
                    // Uses the same "state:message" form as the server result, so a missing
                    // address is handled by the same switch.
                    return "-3:null";
                }
                return mOperate.loginReWrite(address, account, password);
            }

            @Override
            protected void onPostExecute(String what) {
                super.onPostExecute(what);
                if (proDialog != null) {
                    proDialog.cancel();
                }
                // Example: "3:null" gives state 3 with message "null" left as is and shows the
                // wrong-password toast; "5:xyz" decodes "xyz" with StringUtil.decode and shows it.
                int state = Integer.valueOf(what.split(":")[0]);
                String msg = what.split(":")[1];
                // The literal "null" means no message and is not decoded.
                if (!msg.equals("null")) {
                    msg = StringUtil.decode(msg);
                }
                switch (state) {
                    case -3:
                        toast(R.string.serverset_server_not_set);
                        break;
                    case -2:
                        toast(R.string.network_timeout);
                        break;
                    case -1:
                        toast(R.string.network_no_network);
                        break;
                    case 0:
                        toast(R.string.network_error_checkserver);
                        break;
                    case 1:
                        /** 登录成功，获取用户信息 */
                        generateUserinfo();
                        break;
                    case 2:
                        toast(R.string.login_fail_noaccount);
                        break;
                    case 3:
                        toast(R.string.login_fail_password_error);
                        break;
                    case 4:
                        toast(R.string.login_fail_login_other_location);
                        break;
                    // For these states the server's decoded message is shown as it is.
                    case 5:
                    case 6:
                    case 7:
                        toast(msg);
                        break;
                    // Other states show nothing; the progress dialog is already closed.
                    default:
                        break;
                }
            }
        };
        mTaskLogin.execute();
    }

    /**
     * The dialog is built on the first call only; later calls just show it again.
     */
    private void showServerSetDialog() {
        if (mAlertDialogServerSet == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_authentication_server, null);
            mEdtIp = (EditText) view.findViewById(R.id.ipText);
            mEdtPort = (EditText) view.findViewById(R.id.portText);
            mEdtVirtual = (EditText) view.findViewById(R.id.virtualtext);
            TextView mBtnCancel = (TextView) view.findViewById(R.id.cancleButton);
            TextView mBtnConfirm = (TextView) view.findViewById(R.id.completeButton);
            preAddress = adsOperater.getBaseAddress();
            if (!TextUtils.isEmpty(preAddress)) {
                String[] addressItems = preAddress.split("/")[2].split(":");
                mEdtIp.setText(addressItems[0]);
                mEdtPort.setText(addressItems[1]);
            }
            mBtnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dealVerifyEvent();
                }
            });
            mBtnCancel.setOnClickListener(new View.OnClickListener() {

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
            toast(R.string.serverset_IPIsNull);
            return;
        }
        if (TextUtils.isEmpty(port)) {
            toast(R.string.serverset_portIsNull);
            return;
        }
        if (!checkIpPort(port)) {
            toast(R.string.serverset_portType_error);
            return;
        }
        // The dialog closes only after the input passes, so bad input stays open for correction.
        mAlertDialogServerSet.dismiss();

        String address = "http://" + ip + ":" + port + "/"
                + (TextUtils.isEmpty(virtualPath) ? virtualPath : virtualPath + "/");
        // An address equal to the stored one is not checked again over the network.
        if (address.equals(preAddress)) {
            toast(R.string.serverset_serverNotChange);
            return;
        }

        verifyFromNet(address);
    }

    private void verifyFromNet(final String address) {
        if (proDialog == null) {
            proDialog = ProDialog.show(this);
        } else {
            proDialog.show();
        }

        // A cancelled AsyncTask does not reach onPostExecute, so an earlier check cannot save its
        // address after a newer one starts.
        if (mTaskVerify != null) {
            mTaskVerify.cancel(true);
        }
        mTaskVerify = new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                // The result codes are handled below: -2 timeout, -1 no network, 0 failure, 1
                // success.
                return mOperate.addressCheck(address, TIME_OUT);
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (proDialog != null) {
                    proDialog.cancel();
                }
                switch (result) {
                    case -2:
                        toast(R.string.network_timeout);
                        break;
                    case -1:
                        toast(R.string.network_no_network);
                        break;
                    case 0:
                        toast(R.string.serverset_fail);
                        break;
                    case 1:
                        toast(R.string.serverset_right);
                        // On success the address is written through AddressOperater, set on the
                        // FileManager used by login, and kept as preAddress for the next
                        // comparison.
                        try {
                            adsOperater.writeAddress(address);
                            FileManager.getInstence().setAddress(address);
                            preAddress = address;
                            LogUtil.e(TAG,
                                    "执行writeaddress操作后服务器地址为=" + adsOperater.getBaseAddress());
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            toast(R.string.serverset_write_fail);
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        mTaskVerify.execute();
    }

    /**
     * Accepts port numbers from 0 to 65535 written as digits; the alternatives split the range by
     * leading digits, so "65535" matches the last one and "65536" matches none.
     */
    private boolean checkIpPort(String port) {
        Pattern ipport = Pattern.compile("([1-5]?\\d{1,4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])");
        return ipport.matcher(port).matches();
    }

    /**
     * Each click checks both ids on its own; only one can match a given view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_sdk_originlogin_login) { // 点击登录按钮
            dealLoginEvent();
        }
        if (v.getId() == R.id.tv_login_sdk_originlogin_back) { // 返回
            exit();
        }
    }

    private void toast(int resId) {
        ToastUtil.show(getApplicationContext(), resId, Toast.LENGTH_SHORT);
    }

    private void toast(String str) {
        ToastUtil.show(getApplicationContext(), str, Toast.LENGTH_SHORT);
    }

    /**
     * Runs after a successful login: it asks the server for user info using CurrentUser.Token and
     * returns the data to the caller.
     */
    private void generateUserinfo() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (proDialog == null) {
                    proDialog = ProDialog.show(OriginLoginActivity.this);
                } else {
                    proDialog.show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                if (readFlag == 0) {
                    readFlag = mFileManager.read();
                }
                String address = mFileManager.getAddress();
                if (TextUtils.isEmpty(address)) {
                    return null;
                }

                if (!TextUtils.isEmpty(address)) {
                    netUtil.getNetworkState(context);
                    // URL is the base address, the handler path, the GetUserInfo parameters built
                    // from sysType, and the token appended as a query parameter.
                    String url = address + "UserMgr/Login/API/Login.ashx" + netUtil.changeParams("GetUserInfo", new String[]{sysType}) + "&token=" +
                            CurrentUser.Token;
                    JSONObject object = null;
                    try {
                        object = netUtil.get(url, TIME_OUT);
                    } catch (SocketTimeoutException e) {
                        object = null;
                    }
                    try {
                        // Only a reply whose "error" is 0 counts; its "data" object is returned as
                        // JSON text, and anything else, including a JSON parse error, returns
                        // null.
                        if (object != null && object.getInt("error") == 0) {
                            return object.getJSONObject("data").toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (proDialog.isShowing()) {
                    proDialog.cancel();
                }
                // Non-empty data finishes with RESULT_CODE_OK and the intent built by
                // AuthorityUtil; otherwise the screen stays open so the user can try again.
                if (!TextUtils.isEmpty(s)) {
                    // 将用户信息用Intent传递给调用者
                    Intent intent = mAuthorityUtil.generateIntent("110000", s);
                    setResult(RESULT_CODE_OK, intent);
                    finish();
                } else {
                    toast(R.string.login_fail_getinfo);
                }
            }
        }.execute();
    }

    /**
     * Back press follows the same cancel path as the back view.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * The cancel info from AuthorityUtil goes to the caller under the "result" extra.
     */
    private void exit() {
        String result = mAuthorityUtil.generateCancelInfo();
        Intent mIntent = new Intent();
        mIntent.putExtra("result", result);
        setResult(RESULT_CODE_CANCEL, mIntent);
        finish();
    }
}
