/*
 * Reads each ResponseBody into a string, logs it and hands it to the listener. A failed read and a
 * stream error both end in onError, which maps timeouts and connect failures to fixed messages,
 * then logs and calls onFault. onCancelProgress lets a progress UI dispose the subscription.
 */
package com.zenreren.znbkxx.net;

import com.zenreren.znbkxx.base.NetLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Hands the response body, as a string, to the listener's onSuccess, and any error to onFault.
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> implements ProgressCancelListener {
    private final OnSuccessAndFaultListener mOnSuccessAndFaultListener;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    @Override
    public void onNext(ResponseBody body) {
        String result;
        try {
            // string() consumes the body. A read failure goes through onError, so the listener
            // sees it as a fault, not a success.
            result = body.string();
        } catch (IOException e) {
            onError(e);
            return;
        }
        NetLogger.onResponseString(true, result);
        mOnSuccessAndFaultListener.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时";
        } else if (e instanceof ConnectException) {
            msg = "网络连接失败";
        } else {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // onFault.
            msg = String.valueOf(e.getMessage());
        }
        NetLogger.onRequestException(msg);
        mOnSuccessAndFaultListener.onFault(msg);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCancelProgress() {
        // dispose stops further callbacks, and the check makes a repeated cancel do nothing.
        if (!isDisposed()) {
            dispose();
        }
    }
}
