/*
 * Receives NetLogger events: structured request logs and raw response bytes.
 */
package com.zenreren.znbkxx.base;

import com.zenreren.znbkxx.beans.RequestLogBean;

public interface INetLogListener {
    void onRequestLog(RequestLogBean bean);
    void onResponseLog(byte[] bytes);
}
