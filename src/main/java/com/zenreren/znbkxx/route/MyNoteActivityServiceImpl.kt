/*
 * Registered under its route path and reached through MyNoteActivityService. launch starts the
 * Intent returned by MyNoteActivity.getInstance() with the given context, and init does nothing.
 */
package com.zenreren.znbkxx.route

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenreren.znbkk.base.route.MyNoteActivityService
import com.zenreren.znbkxx.uis.MyNoteActivity

/**
 * Route service that opens the student's notes (MyNoteActivity).
 */
@Route(path = "/znbkxx/MyNoteActivityService")
class MyNoteActivityServiceImpl : MyNoteActivityService {

    override fun launch(context: Context) {
        context.startActivity(MyNoteActivity.getInstance())
    }

    override fun init(context: Context) {
    }
}
