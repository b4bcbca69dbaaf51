package com.zenreren.znbkk.base.utils

import android.graphics.Typeface
import android.widget.TextView

fun isNotNull(any: Any?): Boolean = any != null

/** A playful rounded face for hints. */
fun TextView.setHappyTtf() {
    typeface = Typeface.create("casual", Typeface.NORMAL)
}

/** A heavy face for big numbers. */
fun TextView.setArialBlackTtf() {
    typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
}
