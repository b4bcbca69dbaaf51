package com.zenreren.znbkk.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Question above, answers below: setHandlerViewPosition(f) gives the first part f of the height
 * and the second the rest.
 */
class SplitLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setHandlerViewPosition(position: Float) {
        if (childCount < 2) return
        (getChildAt(0).layoutParams as LayoutParams).weight = position
        (getChildAt(1).layoutParams as LayoutParams).weight = 1 - position
        requestLayout()
    }
}
