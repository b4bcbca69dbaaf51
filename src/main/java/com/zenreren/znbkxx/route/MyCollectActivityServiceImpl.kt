/*
 * Registered under its route path, so callers reach it through the MyCollectActivityService
 * interface. launch starts the Intent that MyCollectActivity.getInstance() returns, using the
 * given context, and init does nothing.
 */
package com.zenreren.znbkxx.route

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenreren.znbkk.base.route.MyCollectActivityService
import com.zenreren.znbkxx.uis.MyCollectActivity

/**
 * Route service that opens the student's favourites (MyCollectActivity).
 */
@Route(path = "/znbkxx/MyCollectActivityService")
class MyCollectActivityServiceImpl : MyCollectActivityService {

    override fun launch(context: Context) {
        context.startActivity(MyCollectActivity.getInstance())
    }

    override fun init(context: Context) {
    }
}
