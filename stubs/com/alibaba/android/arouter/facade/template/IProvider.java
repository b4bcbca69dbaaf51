/*
 * Stand-in for ARouter (com.alibaba:arouter-api): the real library does not start under Robolectric.
 * A service that ARouter hands out by its interface.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
