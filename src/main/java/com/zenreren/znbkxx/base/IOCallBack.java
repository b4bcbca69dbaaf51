/*
 * Generic one-method callback that hands back a value of type D.
 */
package com.zenreren.znbkxx.base;

public interface IOCallBack<D> {
    void onBack(D callBackData);
}
