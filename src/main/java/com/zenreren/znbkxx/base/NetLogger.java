/*
 * Static fan-out point for network log events. Code that makes requests calls one of the on...
 * methods, which builds or tags a RequestLogBean and passes it to every registered INetLogListener
 * in registration order, on the caller's thread. Mode is set to 3 for request beans and exceptions
 * and to 2 for response strings. Raw bytes go to onResponseLog unchanged.
 */
package com.zenreren.znbkxx.base;

import com.zenreren.znbkxx.beans.RequestLogBean;
import com.zenreren.znbkxx.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class NetLogger {
    /**
     * Shared by every caller; add, remove and removeAll lock on it.
     */
    private static final List<INetLogListener> logListeners;

    static {
        logListeners = new ArrayList<>();
    }

    public static void addLogListener(INetLogListener iNetLogListener) {
        synchronized (logListeners) {
            // Adding the same listener twice keeps only one entry, so it is called once per event.
            if (!logListeners.contains(iNetLogListener))
                logListeners.add(iNetLogListener);
        }
    }

    public static void removeLogListener(INetLogListener iNetLogListener) {
        synchronized (logListeners) {
            if (logListeners.size() > 0 && logListeners.contains(iNetLogListener))
                logListeners.remove(iNetLogListener);
        }
    }

    public static void removeAll() {
        synchronized (logListeners) {
            logListeners.clear();
        }
    }

    public static void onRequestLogBean(RequestLogBean requestLogBean) {
        // Overwrites Mode on the caller's own bean, so the caller sees the change too.
        requestLogBean.Mode = 3;
        onLogListener(requestLogBean);
    }

    /**
     * Only IsSuccess, Response, Time and Mode are set; Url, Params and the other fields stay at
     * their defaults.
     */
    public static void onRequestException(String exceptionMsg) {
        RequestLogBean bean = new RequestLogBean();
        bean.IsSuccess = false;
        bean.Response = exceptionMsg;
        bean.Time = Util.getCurrentDateString();
        bean.Mode = 3;
        onLogListener(bean);
    }

    public static void onResponseByte(byte[] responseBytes) {
        onLogListener(responseBytes);
    }

    public static void onResponseString(boolean isSuccess, String responseString) {
        RequestLogBean bean = new RequestLogBean();
        bean.IsSuccess = isSuccess;
        bean.Time = Util.getCurrentDateString();
        bean.Response = responseString;
        bean.Mode = 2;
        onLogListener(bean);
    }

    private static void onLogListener(byte[] responseBytes) {
        if (logListeners.size() > 0) {
            for (INetLogListener iNetLogListener : logListeners) {
                iNetLogListener.onResponseLog(responseBytes);
            }
        }
    }

    private static void onLogListener(RequestLogBean requestLogBean) {
        if (logListeners.size() > 0) {
            for (INetLogListener iNetLogListener : logListeners) {
                iNetLogListener.onRequestLog(requestLogBean);
            }
        }
    }
}
