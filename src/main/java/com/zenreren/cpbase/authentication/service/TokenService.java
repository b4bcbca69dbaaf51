/*
 * Background service that checks the login token once a minute while it exists. onCreate starts a
 * worker thread that calls LoginOperate.tokenCheck with the address from FileManager and posts the
 * integer result to a Handler on the main looper. The handler acts only on a normal result of 0,
 * and only while this app's process is in the foreground. In that case it calls TokenManager to
 * invalidate the token and clears the static isCheck flag, after which both the thread and the
 * handler stop checking. onDestroy interrupts the thread, and the loop returns when its sleep is
 * interrupted.
 */
package com.zenreren.cpbase.authentication.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.base.TokenManager;
import com.zenreren.cpbase.authentication.utils.LogUtil;

/**
 *
 * 令牌检测服务
 *
 */

public class TokenService extends Service {

    private static final String TAG = "TokenService";
    public static final String FLAG_ACTION = "flagAction";
    public static final String FLAG_PACKAGE = "flagPackage";

    public static final String LOGIN_SUCCESS = "loginSuccess";
    public static final String LOGIN_OUT = "loginOut";

    /**
     * Set true in onCreate and never cleared in this class, so it only shows that the service has
     * been created at least once in this process.
     */
    public static boolean isStart = false;
    /**
     * Static, so it is shared by every instance and readable from other classes; it is cleared
     * after a foreground invalidation, and the worker loop then keeps sleeping without checking.
     */
    public static boolean isCheck = true;
    public static long time;

    //检测间隔时间 ms
    private static final int TOTAL_PERIOD_TOKEN_VERIFY = 60*1000; //检测本地令牌  1分钟
    private Thread mThread;
    private LoginOperate operate;
    private static final int FLAG_WHAT_NORMAL = 0x1111;
    private static final int FLAG_WHAT_ERROR = 0x2222;
    /**
     * Bound to the main looper, so the foreground test and the call to TokenManager run on the UI
     * thread, not on the worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once isCheck is false, any result still arriving from a check already in flight is
            // only logged.
            if(isCheck){
                LogUtil.e(TAG,"handleMessage令牌检测结果="+msg.arg1+" (0 无效； 1 有效；-1 没网；-2 超时"+
                        ",-5应用在后台运行，-4将销毁服务)");
                /**
                 * 令牌确认失效时，只有当前应用处于前台状态才将令牌置为失效，后台不处理
                 */

                if(msg.what == FLAG_WHAT_NORMAL){
                    // Only arg1 equal to 0 from a normal check leads to invalidation; the error
                    // message carrying Integer.MAX_VALUE and every other result pass through
                    // without action.
                    if(msg.arg1 == 0){

                        // True means this process is in the foreground; in the background the
                        // token is left alone and isCheck stays true, so the next minute's check
                        // runs again.
                        boolean isRunningBack = isRunningForeground(getApplicationContext());
                        if(isRunningBack){
                            //当前应用是处于前台状态
                            TokenManager.getInstance().invalid(0);  ///将令牌置为失效
                            isCheck = false;
                        }else{
                            LogUtil.e(TAG,"当前应用处于后台状态令牌已失效");
                        }

                    }
                }



            }else{
                LogUtil.e(TAG,"已检测到令牌失效");
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before the thread starts, because the runnable calls operate.tokenCheck on
        // its first pass.
        operate = new LoginOperate(this);
        isStart = true;
        LogUtil.e(TAG,"TokenServices启动了!!");

        // tokenCheck is called synchronously inside the loop, so the loop runs on its own thread
        // rather than the main thread.
        mThread = new Thread(runnable);
        mThread.start();
    }

    /**
     * 每隔1分钟发送一次令牌检测，线程被中断时退出
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The first check runs at once, then one runs every 60,000 ms until the thread is
            // interrupted.
            while (true){
                if(isCheck){
                    Message msg = new Message();
                    String baseUrl = FileManager.getInstence().getAddress();
                    // The check is skipped only when both the address and CurrentUser.Token are
                    // empty; if either one is present, tokenCheck is called with baseUrl, which
                    // may then be empty.
                    if(TextUtils.isEmpty(baseUrl) && TextUtils.isEmpty(CurrentUser.Token)){
                        msg.what = FLAG_WHAT_ERROR; //没有地址和令牌，无法检测
                        msg.arg1 = Integer.MAX_VALUE ;
                    }else {
                        int result = operate.tokenCheck(baseUrl);
                        msg.what = FLAG_WHAT_NORMAL;
                        msg.arg1 = result;
                    }

                    mHandler.sendMessage(msg);
                }


                try {
                    Thread.sleep(TOTAL_PERIOD_TOKEN_VERIFY); //每1分钟检测一次
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // This return is the only exit from the loop, reached when onDestroy
                    // interrupts the thread.
                    return;
                }
            }
        }
    };

    /**
     * 作用：销毁服务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG,"TokenServices被销毁了!!");
        // The interrupt lets the sleeping worker leave its loop; without it the thread would keep
        // checking after the service is destroyed.
        if(mThread!=null&&mThread.isAlive())
            mThread.interrupt();
    }

    /**
     * 判断当前应用是否在前台
     * @param context
     * @return
     */
    private boolean isRunningForeground(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks up this app's own process and takes its package only when that process is in the foreground.
        String currentPackageName = null;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and in that case the method reports background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == android.os.Process.myPid()
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    currentPackageName = getPackageName();
                }
            }
        }
        // currentPackageName is only ever set to this package, so this test just asks whether a
        // foreground match was found.
        if (currentPackageName != null && currentPackageName.equals(getPackageName()))
        {
            return true;
        }

        return false;
    }
}
