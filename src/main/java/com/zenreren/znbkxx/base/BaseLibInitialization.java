/*
 * Startup hook that opens the message and request log files under AppConstant.Dir and routes the
 * app's network request logs into the request logger. Each app RequestLogBean is copied into the
 * logger library's own bean type, and response byte logs are ignored.
 */
package com.zenreren.znbkxx.base;

import android.app.Application;

import com.hw.applogger.MsgLogger;
import com.hw.applogger.RequestLogger;
import com.zenreren.znbkxx.beans.RequestLogBean;

public class BaseLibInitialization extends IApplicationStateCall {

    @Override
    public void onCreateInit(Application Application_) {
        MsgLogger.init(AppConstant.Dir + "5334msg");
        RequestLogger.init(AppConstant.Dir + "5335req");
        NetLogger.addLogListener(new INetLogListener() {
            @Override
            public void onRequestLog(RequestLogBean bean) {
                // The two bean types share field names but are different classes, so the fields
                // are copied one by one.
                com.hw.applogger.RequestLogBean bean1 = new com.hw.applogger.RequestLogBean();
                bean1.IsSuccess = bean.IsSuccess;
                bean1.Params = bean.Params;
                bean1.Response = bean.Response;
                bean1.ResponseCode = bean.ResponseCode;
                bean1.Tag = bean.Tag;
                bean1.Time = bean.Time;
                bean1.Url = bean.Url;
                RequestLogger.log(bean1);
            }

            @Override
            public void onResponseLog(byte[] bytes) {

            }
        });
    }

    @Override
    public void onLowMemory(Application Application_) {

    }
}
