/*
 * Registers an ARouter service at this path so other modules can open WrongQuesReviewActivity
 * through WrongQuesReviewActivityService; init does nothing.
 */
package com.zenreren.znbkxx.wrongques.route

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import com.zenreren.znbkk.base.route.WrongQuesReviewActivityService
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity

@Route(path = "/wrongques/WrongQuesReviewActivityService")
class WrongQuesReviewActivityServiceImpl : WrongQuesReviewActivityService {

    override fun launch(context: Context) {
        WrongQuesReviewActivity.launch(context)
    }

    override fun init(context: Context) {
    }
}
