/*
 * Sets up the application process. onCreate wires up dependency injection, routing, toasts,
 * key-value storage, error pages, media caching and a replacement monospace font, and stores the
 * instance in the companion object. A lifecycle callback counts started activities. When that
 * count rises from zero, it checks the saved login token on a background thread and logs in again
 * if the token is missing or rejected. When the count falls back to zero while a
 * LoginDialogActivity is stopping, that dialog is finished.
 */
package com.zenreren.znbkxx.base

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.devbrackets.android.exomedia.ExoMedia
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kingja.loadsir.core.LoadSir
import com.zenreren.cpbase.authentication.activities.LoginDialogActivity
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.cpbase.authentication.utils.PermissionUtils
import com.zenreren.znbkk.base.net.NetStateChangeReceiver
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkk.base.widget.ErrorCallback
import com.zenreren.znbkxx.R
import com.zenreren.znbkxx.beans.AppInit
import com.zenreren.znbkxx.net.appModule
import com.zenreren.znbkxx.utils.CrashHandler
import com.zenreren.znbkxx.utils.OSUtils
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.mmkv.MMKV
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : AppApplication() {
    /**
     * Number of activities currently started, so zero means none is visible; onActivityStarted
     * raises it and onActivityStopped lowers it.
     */
    private var count = 0


    companion object {
        var instance: App? = null

        /**
         * Throws if it is called before onCreate has assigned the instance.
         */
        fun instance() = instance ?: throw Throwable("instance 还未初始化")
    }

    override fun onCreate() {
        super.onCreate()
        NetStateChangeReceiver.registerReceiver(this)
        // Assigned before initAroute, which passes instance to ARouter.
        instance = this
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        initTypeface()
        configureExoMedia(this)
        // The crash handler is installed only in debug builds that already hold the storage
        // permission group.
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)
            && OSUtils.isApkInDebug(
                applicationContext
            )
        ) {
            CrashHandler.getInstance().init(this)
        }

        initAroute()

        ToastUtils.init(this)
        /**   mmkv    */
        MMKV.initialize(this)
        initSir()
        registerLifecycle()

    }

    /**
     * 初始化错误处理Page
     */
    private fun initSir() {
        // commit installs the ErrorCallback into LoadSir's default configuration, so pages
        // registered later can switch to that error state.
        LoadSir.beginBuilder().addCallback(ErrorCallback()).commit()
    }


    /**
     * 初始化阿里路由
     */
    private fun initAroute() {

        // ARouter's log and debug switches must be set before ARouter.init to take effect, which
        // is why init comes last.
        if (OSUtils.isApkInDebug(instance)) {
            // 打印日志
            ARouter.openLog()
            // 开启调试模式
            ARouter.openDebug()
        }

        ARouter.init(instance)//保持最后一行
    }

    override fun onRegisterInit() {
        registerInitCall(AppInit::class.java)
    }


    fun initBugly() {
        /** Bugly 升级弹出窗口布局 **/
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog

        // The last argument turns Bugly's debug mode off. The upgrade dialog layout is set first
        // so that the update prompt uses it.
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)  //注册时申请的APPID


    }


    override fun onTerminate() {
        super.onTerminate()
        NetStateChangeReceiver.unregisterReceiver(this);
        ARouter.getInstance().destroy();
    }

    private fun initTypeface() {
        // Loads the asset font, then overwrites the static Typeface.MONOSPACE field by reflection,
        // so anything that asks for the monospace family draws with this font.
        val mTypeface = Typeface.createFromAsset(assets, "fonts/Arial.ttf")
        try {
            val field = Typeface::class.java.getDeclaredField("MONOSPACE")
            field.isAccessible = true
            field.set(null, mTypeface)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

    private fun registerLifecycle() {
        registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityStopped(activity: Activity) {
                Log.v(
                    "viclee",
                    activity.toString() + "onActivityStopped"
                )
                // For example, going from activity A to B, B starts first (count goes from 1 to 2)
                // and then A stops (2 to 1). The count never passes through zero, so no background
                // handling runs.
                count--
                if (count == 0) {
                    Log.v("viclee", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle")
                    // Only the activity that stops last is checked, so a login dialog left open
                    // when the app goes to the background gets closed.
                    if (activity is LoginDialogActivity) {
                        activity.finish()
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
                //判断存储权限
                if (!PermissionUtils.checkPermission(
                        applicationContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )) {
                    // Without both storage permissions, only the count is incremented and the
                    // login check below is skipped.
                    count++
                    return
                }
                if (!PermissionUtils.checkPermission(
                        applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )) {
                    count++
                    return
                }
                Log.v(
                    "viclee",
                    activity.toString() + "onActivityStarted"
                )
                // Zero here means this is the first activity started since launch or since the app
                // went to the background. count is raised only at the end, so this check sees
                // zero.
                if (count == 0) {
                    Log.v("viclee", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle")
                    // 切到前台处理登陆状态
                    try {
                        val baseAddr = AddressOperater(applicationContext).baseAddress
                        if (!TextUtils.isEmpty(baseAddr)) {
                            // The token check runs on a new single-thread executor. Calling
                            // shutdown right after lets the queued task finish and then lets the
                            // thread exit. The surrounding try covers only work on the calling
                            // thread, not the task body.
                            val exec = Executors.newSingleThreadExecutor()
                            exec.execute {
                                val loginOperate = LoginOperate(applicationContext)
                                if (!TextUtils.isEmpty(CurrentUser.Token)) {
                                    val state = loginOperate.tokenCheck(baseAddr)
                                    Log.i("TAG", "application state:$state")
                                    // A tokenCheck result of 1 counts as a valid session. Any
                                    // other result, like an empty token, leads to reLoginReWrite.
                                    if (state != 1) {
                                        loginOperate.reLoginReWrite()
                                    }
                                } else {
                                    loginOperate.reLoginReWrite()
                                }
                            }
                            exec.shutdown()
                        }
                    } catch (e: Exception) {
                    }

                }
                count++
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                bundle: Bundle
            ) {
                Log.v(
                    "viclee",
                    activity.toString() + "onActivitySaveInstanceState"
                )
            }

            override fun onActivityResumed(activity: Activity) {
                Log.v(
                    "viclee",
                    activity.toString() + "onActivityResumed"
                )
            }

            override fun onActivityPaused(activity: Activity) {
                Log.v(
                    "viclee",
                    activity.toString() + "onActivityPaused"
                )
            }

            override fun onActivityDestroyed(activity: Activity) {
                Log.v(
                    "viclee",
                    activity.toString() + "onActivityDestroyed"
                )
            }

            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {
                Log.v(
                    "viclee",
                    activity.toString() + "onActivityCreated"
                )
            }
        })
    }

    /**
     * Every data source that ExoMedia requests fetches over a new OkHttpClient and is wrapped in a
     * CacheDataSourceFactory backed by the VideoCache singleton, so streamed media is read from
     * and stored in that cache.
     */
    private fun configureExoMedia(app: App) {
        // Configures the OkHttpDataSourceFactory to be used for playing streams which
        //      includes a cache for media playback
        ExoMedia.setDataSourceFactoryProvider { userAgent, listener ->
            val factory = OkHttpDataSourceFactory(OkHttpClient(), userAgent, listener)
            CacheDataSourceFactory(
                VideoCache.getInstance(app.baseContext),
                factory
            )

        }
    }
}
