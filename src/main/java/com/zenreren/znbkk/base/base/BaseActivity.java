/*
 * Base screen that every activity extends: onCreate builds a loading dialog, sets the layout id
 * from setLayout, makes the status bar transparent or translucent, and calls initView. It then
 * pads the top bar, keeps the screen on, adds the activity to AppActivityManager and applies
 * EyeHealthUtil. The activity observes network changes from onResume until onDestroy. Connect and
 * disconnect callbacks set the static UserInfoBean.isOffline flag from the login state. Screen
 * sizing goes through AutoSize's CustomAdapt and is based on height. The order setLayout, then
 * initView, then the rl_topbar lookup matters, because each step needs the views created by the
 * one before.
 */
package com.zenreren.znbkk.base.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tu.znbkloadingdialog.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.znbkk.base.R;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.NetStateChangeObserver;
import com.zenreren.znbkk.base.net.NetStateChangeReceiver;
import com.zenreren.znbkk.base.net.NetworkType;
import com.zenreren.znbkk.base.utils.AppActivityManager;
import com.zenreren.znbkk.base.utils.DensityUtils;
import com.zenreren.znbkk.base.utils.EyeHealthUtil;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Activity生命周期
 */
public abstract class BaseActivity extends AppCompatActivity implements CustomAdapt, NetStateChangeObserver {
    /**
     * Only permission results that arrive with request code 1 are logged by
     * onRequestPermissionsResult.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * Created in onCreate before any subclass code runs, so initView and later callbacks can show
     * or dismiss it; back press and touches outside both cancel it.
     */
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();

        // The subclass layout must be set before fullScreen, initView and findViewById, since all
        // three work on the inflated views.
        setContentView(setLayout());
        BaseActivity.fullScreen(this);
        initView();

        // With the default true, the layout must contain a RelativeLayout with id rl_topbar; a
        // missing view gives null, and setBarPadding then fails on it.
        if (isNeedToolBar()) {
            RelativeLayout rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
            setBarPadding(rl_topbar);
        }
        // The screen stays on while this window is visible, for every subclass.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with removeActivity in onDestroy.
        AppActivityManager.getInstance().addActivity(this);

        EyeHealthUtil.Companion.handleEye(this);
    }

    protected abstract void initView();

    protected abstract int setLayout();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Static so any AppCompatActivity can use it. On API 21+ content is laid out under a
     * transparent status bar; on 19–20 the status bar becomes translucent; below 19 nothing
     * changes.
     */
    public static void fullScreen(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0及以上
                View decorView = activity.getWindow().getDecorView();
                // The status bar stays visible; the layout simply extends beneath it, which is why
                // setBarPadding pushes the top bar down.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor only takes effect while the window draws system bar
                // backgrounds.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                //4.4到5.0
                WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
                // OR-ing keeps the window's existing flags and adds only the translucent-status
                // bit.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                activity.getWindow().setAttributes(localLayoutParams);
            }
        }
    }

    public void setBarPadding(View barView) {
        // Replaces the top padding with the status bar height, zeroes left and right, and adds 6dp
        // to the current bottom. For example, 24dp at density 3 gives a top of 72px, and a bottom
        // of 0 becomes 18px; each further call adds 6dp more.
        barView.setPadding(0, getStatusBarHeight(), 0, barView.getPaddingBottom() + DensityUtils.dip2px(6.0F, this));
    }

    private int getStatusBarHeight() {
        Resources resources = this.getResources();
        // Looks up the platform dimen by name; if it is absent the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 点击EditText以外隐藏软键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when v is an EditText and the touch falls outside its window rectangle; the
        // comparisons are strict, so a touch exactly on an edge counts as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] +
                        ",申请结果：" + grantResults[i]);
            }
        }
    }

    /**
     * 是否需要注册网络变化的Observer
     * 可按需求在子类中修改，例如当前页面无需关注网络变化，则可返回false
     *
     * @return true：注册；false：不注册
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }


    @Override
    protected void onDestroy() {
        AppActivityManager.getInstance().removeActivity(this);
        ImmersionBar.hideStatusBar(getWindow());
        ImmersionBar.with(this).destroy();
        // Must match the value used in onResume so registration and unregistration stay paired.
        if (needRegisterNetworkChangeObserver())
            NetStateChangeReceiver.unregisterObserver(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration runs on every resume, but unregistration only in onDestroy, so the observer
        // stays attached while the activity is paused or stopped.
        if (needRegisterNetworkChangeObserver())
            NetStateChangeReceiver.registerObserver(this);
    }


    @Override
    public void onNetConnected(NetworkType networkType) {
        LoginOperate mLogin = new LoginOperate(this);
        // isOffline is cleared only for state 1; any other state leaves the flag unchanged.
        if (mLogin.getCurrentUserState() == 1) {
            UserInfoBean.isOffline = false;
        }
    }

    @Override
    public void onNetDisconnected() {
        LoginOperate mLogin = new LoginOperate(this);
        // isOffline is set only for state 2; any other state leaves it as it was.
        if (mLogin.getCurrentUserState() == 2) {
            UserInfoBean.isOffline = true;
        }
    }

    public AppCompatActivity getHolderActivity() {
        return this;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        // The design height in dp: on a device 2001px tall the density becomes about 2001/667 =
        // 3.0.
        return 667;
    }

    /**
     * Subclasses without an rl_topbar view return false to skip the lookup and padding.
     */
    public boolean isNeedToolBar() {
        return true;
    }
}
