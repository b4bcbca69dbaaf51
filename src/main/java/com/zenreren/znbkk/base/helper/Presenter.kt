package com.zenreren.znbkk.base.helper

import android.view.View

/**
 * Click target of a screen's views.
 */
interface Presenter {
    fun onClick(view: View?)
}
