package com.zenreren.znbkk.base.route

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Opens the screen of this service (found through ARouter by this interface).
 */
interface MyNoteActivityService : IProvider {
    fun launch(context: Context)
}
