/*
 * Starts the knowledge-point courseware screen and keeps the settings it needs in static fields
 * and SharedPreferences. Every launch overload funnels into the six-argument one taking serverID,
 * isTrainItem, isShowHead and name. That overload drops calls within 200 ms of the last accepted
 * one and posts a VIP event instead of launching when the VIP limit is set. Otherwise it saves a
 * non-empty serverID as the base address and opens KlgCourseWareMainActivity. Overloads given a
 * media address normalise it into KlgDbConstant.mediaUrl first, and the trainLevel one also stores
 * a numeric level. The VIP flag and media address are read lazily from preferences and cached in
 * statics.
 */
package com.zenreren.klgcourseware.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ivan.stu.dialoglib.bean.VipPayforBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.ui.activity.KlgCourseWareMainActivity;

import org.greenrobot.eventbus.EventBus;

public class KlgCourseWareManager {

    /**
     * 此处是保存媒体资源根目录。
     * 由于多个接口中包含了资源资源，为了不因为媒体资源路径的改变而改变多个接口里面的参数，
     * 所以将只带根目录的媒体资源路径缓存着，后续有请求接口时只需拼接接口，即可获取媒体资源路径。
     */
    public static String mediaUrl;

    public interface VipPayForCallBack {
        void gotoVipPayPage(Context context);
    }

    /**
     * 是否需要从本地存储读取VIP限制的标识
     */
    private static int flag = 1;
    public static final String SP_VIPPERMISS = "sp_klg_vip";
    public static final String KEY_VIPPERMISS = "key_klg_vip";
    /**
     * The media address is saved in the same SP_VIPPERMISS preference file as the VIP flag.
     */
    public static final String KEY_MEDIAURL = "key_klg_media_url";
    /**
     * Cached VIP flag; it is authoritative only after flag has been set to 0 by a load or by
     * setVipLimitState.
     */
    public static boolean hasVipLimit;

    private static KlgCourseWareManager klgCourseWareManager;
    /**
     * Time in milliseconds of the last launch that passed the debounce; it starts at 0, so the
     * first launch always passes.
     */
    private long time;


    private KlgCourseWareManager() {

    }

    /**
     * Lazily creates the single shared instance; the private constructor keeps other code from
     * making more.
     */
    public static KlgCourseWareManager getInstance() {
        if (klgCourseWareManager == null) {
            klgCourseWareManager = new KlgCourseWareManager();
        }
        return klgCourseWareManager;
    }


    /**
     * @param context k课件的上下文环境
     * @param isType  区分快记呼出的类型
     * @param klgCode 知识点的code
     */
    public void launchCourseWareKlg(Context context, String klgCode, boolean isType) {
        // Resolves to the (String, String, boolean) overload with serverID "", so the saved base
        // address is left unchanged.
        launchCourseWareKlg(context, klgCode, "", isType);
    }

    /**
     * @param context k课件的上下文环境
     * @param isType  区分快记呼出的类型
     * @param klgCode 知识点的code
     */
    public void launchCourseWareKlg(Context context, String klgCode, boolean isType, String trainLevel) {
        // Passes trainLevel on, but this path does not call setTrainLevel; the value ends up as
        // the name argument of the final overload.
        launchCourseWareKlg(context, trainLevel, klgCode, "", isType);
    }


    /**
     * @param context k课件的上下文环境
     * @param isType  区分快记呼出的类型
     * @param klgCode 知识点的code
     */
    public void launchCourseWareKlg(Context context, String trainLevel, String klgCode, String serverID, boolean isType) {
        // Keeps only the text before the first "&": "W1&x" becomes "W1". The length check matters
        // because "&" alone splits into an empty array. A null klgCode throws here.
        if(klgCode.split("&").length>0){
            klgCode=klgCode.split("&")[0];
        }
        // isType is passed as isShowHead and trainLevel as name; isTrainItem is always true from
        // here.
        launchCourseWareKlg(context, klgCode, serverID, true, isType, trainLevel);
    }


    /**
     * @param context k课件的上下文环境
     * @param isType  区分快记呼出的类型
     * @param klgCode 知识点的code
     */
    public void launchCourseWareKlg(Context context, String klgCode, String serverID, boolean isType) {
        // Same "&" trimming as above, then launches with name "" and isType as isShowHead.
        if(klgCode.split("&").length>0){
            klgCode=klgCode.split("&")[0];
        }
        launchCourseWareKlg(context, klgCode, serverID, true, isType, "");
    }

    /**
     * @param context         k课件的上下文环境
     * @param isType          区分快记呼出的类型
     * @param klgCode         知识点的code
     * @param mediaServiceUrl 后台请求所用的资源路径
     * @param isShowHead      是否显示标题
     */
    public void launchCourseWareKlg(Context context, String klgCode, String serverID, String mediaServiceUrl, boolean isShowHead, boolean isType) {
        // Normalises to a trailing slash: "media" becomes "media/", "media/" is kept, and null or
        // empty clears it. Only KlgDbConstant.mediaUrl is written, not the mediaUrl that
        // getMediaUrl returns.
        if (!TextUtils.isEmpty(mediaServiceUrl)) {
            if (TextUtils.equals("/", mediaServiceUrl.substring(mediaServiceUrl.length() - 1, mediaServiceUrl.length()))) {
                KlgDbConstant.mediaUrl = mediaServiceUrl;
            } else {
                KlgDbConstant.mediaUrl = mediaServiceUrl + "/";
            }
        } else {
            KlgDbConstant.mediaUrl = "";
        }
        // On this path isType becomes isTrainItem and isShowHead passes through; klgCode is not
        // trimmed at "&".
        launchCourseWareKlg(context, klgCode, serverID, isType, isShowHead, "");
    }

    public void launchCourseWareKlg(Context context, String klgCode, String serverID, String mediaServiceUrl, boolean isType, String trainLevel) {
        if (!TextUtils.isEmpty(mediaServiceUrl)) {
            if (TextUtils.equals("/", mediaServiceUrl.substring(mediaServiceUrl.length() - 1, mediaServiceUrl.length()))) {
                KlgDbConstant.mediaUrl = mediaServiceUrl;
            } else {
                KlgDbConstant.mediaUrl = mediaServiceUrl + "/";
            }
        } else {
            KlgDbConstant.mediaUrl = "";
        }
        // Runs even when trainLevel is empty, which stores -1 and overwrites any earlier level.
        setTrainLevel(context, trainLevel);
        launchCourseWareKlg(context, klgCode, serverID, isType);
    }


    /**
     * @param context     k课件的上下文环境
     * @param klgCode     知识点的code
     * @param isShowHead  是否显示标题
     * @param isTrainItem 区分快记呼出的类型
     */
    public void launchCourseWareKlg(Context context, String klgCode, String serverID, boolean isTrainItem, boolean isShowHead, String name) {
        // Drops a call that comes within 200 ms of the last accepted one, such as a double tap.
        if (System.currentTimeMillis() - time < 200) {
            return;
        }
        // Updated before the VIP check, so a blocked call also starts a new 200 ms window.
        time = System.currentTimeMillis();

        // With the VIP limit set, no screen opens and serverID is not saved; only the event is
        // posted.
        if (getVipLimitState(context)) {
            showTrainAgainDialog();
            return;
        }
        // A non-empty serverID replaces the base address in memory and in preferences; apply
        // writes asynchronously. An empty one keeps the previous address.
        if (!TextUtils.isEmpty(serverID)) {
            KlgDbConstant.klg_baseUrl = serverID;
            SharedPreferences.Editor editor = context.getSharedPreferences(KlgDbConstant.SP_KNOWLEDGE_COURSE, Context.MODE_PRIVATE).edit();
            editor.putString(KlgDbConstant.SP_KNOWLEDGE_COURSE_URL, serverID);
            editor.apply();
        }
        KlgCourseWareMainActivity.launch(context, klgCode, name, isShowHead);
    }

    /**
     * Posts a new VipPayforBean to the default EventBus for its subscribers; nothing here waits
     * for a result.
     */
    public static void showTrainAgainDialog() {
        EventBus.getDefault().post(new VipPayforBean());
    }

    /**
     * A null context returns without touching the cache. Otherwise the value is cached and flag is
     * set to 0, so getVipLimitState stops reading preferences.
     */
    public static void setVipLimitState(Context context, boolean hasLimit) {
        if (context == null) {
            return;
        }
        flag = 0;
        hasVipLimit = hasLimit;
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_VIPPERMISS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_VIPPERMISS, hasLimit);
        editor.apply();
    }

    /**
     * After the first load or set, this returns the cached value. The first call with a context
     * reads preferences (default false) and caches the result. A null context before that returns
     * hasVipLimit (false at start) without marking it loaded, so a later call can still read
     * preferences.
     */
    public static boolean getVipLimitState(Context context) {
        if (flag == 0) {
            return hasVipLimit;
        }
        if (context == null) {
            return hasVipLimit;
        }
        flag = 0;
        hasVipLimit = context.getSharedPreferences(SP_VIPPERMISS, Context.MODE_PRIVATE).getBoolean(KEY_VIPPERMISS, false);
        return hasVipLimit;
    }


    /**
     * 根据课程code保存训练等级
     *
     * @param context
     * @param levelCode
     */
    private void setTrainLevel(Context context, String levelCode) {
        // Maps level letters to training levels: "A", "B" and "D" give 0, "C" and "E" give 1, and
        // "F", "H" and "J" give 2. Any other value, including lowercase "a", null or "", stores
        // -1.
        int level = -1;
        if (!TextUtils.isEmpty(levelCode)) {
            switch (levelCode) {
                case "A":
                case "B":
                case "D":
                    level = 0;
                    break;
                case "C":
                case "E":
                    level = 1;
                    break;
                case "F":
                case "H":
                case "J":
                    level = 2;
                    break;
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(KlgDbConstant.SP_KNOWLEDGE_COURSE, Context.MODE_PRIVATE).edit();
        editor.putInt(KlgDbConstant.SP_TRAIN_LEVEL, level);
        editor.apply();
    }

    /**
     * 设置流媒体服务器的地址
     *
     * @param url
     */
    public static void setMediaUrl(Context context, String url) {
        // Sets both static copies and saves the address for getMediaUrl to restore after a
        // restart.
        mediaUrl = url;
        KlgDbConstant.mediaUrl = url;
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_VIPPERMISS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_MEDIAURL, mediaUrl);
        editor.apply();
        Log.e("KlgCourseWareManager", "setMediaUrl,mediaUrl:" + mediaUrl);
    }

    /**
     * 获取流媒体服务器的地址
     *
     * @param context
     * @return
     */
    public static String getMediaUrl(Context context) {
        // Reads preferences only when the in-memory address is empty. It returns this class's
        // mediaUrl, which the launch overloads never update.
        if (TextUtils.isEmpty(mediaUrl) && context != null) {
            mediaUrl = context.getSharedPreferences(SP_VIPPERMISS, Context.MODE_PRIVATE).getString(KEY_MEDIAURL, mediaUrl);
        }
        Log.e("KlgCourseWareManager", "getMediaUrl,mediaUrl:" + mediaUrl);
        return mediaUrl;
    }


}
