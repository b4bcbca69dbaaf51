/*
 * Base class for the app's screens that adds shared work: registering with AppActivityManager, a
 * main-thread Handler, one reusable Toast, a loading dialog built on first use, fragment swaps and
 * view visibility helpers. Teardown lives in clear(), which both finish and onDestroy reach. The
 * IsClear flag makes clear() run once, whichever of the two comes first. After clear(),
 * IsActivityDestroyed is true and replaceFragment does nothing.
 */
package com.zenreren.znbkxx.base;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.zenreren.znbkxx.views.AppLoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Last Toast shown, kept so the next one can cancel it instead of queuing behind it.
     */
    private Toast mToast = null;
    private AppLoadingDialog loadingDialog;
    /**
     * Set before the first clear() call, so a later finish or onDestroy skips the cleanup.
     */
    protected boolean IsClear = false;
    protected Boolean IsActivityDestroyed = false;
    protected Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().addActivity(this);
        // Created on the thread that runs onCreate, which is the main thread, so anything posted
        // to it runs on the UI thread.
        mHandler = new Handler();
    }

    @Override
    public void finish() {
        super.finish();
        // finish can run well before onDestroy, so cleanup starts here and the later call from
        // onDestroy is skipped.
        if (!IsClear) {
            IsClear = true;
            clear();
        }
    }

    protected void clear() {
        IsActivityDestroyed = true;
        AppActivityManager.getInstance().removeActivity(this);
        if (mHandler != null) {
            // A null token removes every pending callback and message, so nothing posted earlier
            // runs after teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared so that a later getLoadingDialog call builds a fresh dialog.
        loadingDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!IsClear) {
            IsClear = true;
            clear();
        }
    }

    public Boolean IsActivityDestroyed() {
        return IsActivityDestroyed;
    }

    @Override
    public void onBackPressed() {
        // The IsClear check keeps clear() from running twice, even though both super.onBackPressed
        // and this finish call can end the activity.
        super.onBackPressed();
        finish();
    }

    /**
     * 添加fragment
     *
     * @param layoutId
     * @param fragment
     */
    protected void replaceFragment(int layoutId, Fragment fragment) {
        // Skips the transaction once clear() has marked the activity as destroyed.
        if (IsActivityDestroyed()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(layoutId, fragment);
        transaction.commit();
    }


    /**
     * fragment切换
     *
     * @param layoutId  container
     * @param srcFragment 当前Fragment
     * @param desFragment 被显示的fragment
     */
    public void switchFragment(int layoutId, Fragment srcFragment, Fragment desFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Switching to the fragment already shown does nothing. Otherwise the source is hidden,
        // not removed, so its state is kept. The target is added on first use and only shown after
        // that; for example, tab A to B adds B, and B back to A shows A.
        if (srcFragment != desFragment) {
            if (!desFragment.isAdded()) { // 如果被打开的Fragment没被添加
                transaction.hide(srcFragment).add(layoutId, desFragment);
            } else {
                transaction.hide(srcFragment).show(desFragment);
            }
            transaction.commit();
        }
    }

    /**
     * 展示Toast
     *
     * @param msg
     */
    public void showToast(final String msg) {
        // Posted to the UI thread so that callers on background threads can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null message is ignored. A non-null one cancels the previous Toast first, so
                // rapid messages replace each other.
                if (msg != null) {
                    if (mToast != null)
                        mToast.cancel();
                    mToast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
                    mToast.show();
                }
            }
        });
    }

    /**
     * 把View 隐藏
     *
     * @param views
     */
    protected final void Gone(View... views) {
        // Null entries are skipped. GONE frees the view's layout space, unlike Hide, which keeps
        // that space.
        for (View view : views) {
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    /**
     * 把View 显示
     *
     * @param views
     */
    protected final void Show(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 把View 隐藏
     *
     * @param views
     */
    protected final void Hide(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示加载浮层
     */
    protected void showLoadingDialog() {
        getLoadingDialog().show();
    }

    protected AppLoadingDialog getLoadingDialog() {
        // Built on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new AppLoadingDialog(this, true);
        }
        return loadingDialog;
    }

    /**
     * 隐藏加载浮层
     */
    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because clear() may set the dialog to null
                    // before the posted code runs.
                    if (loadingDialog != null) loadingDialog.dismiss();
                }
            });
        }
    }
}
