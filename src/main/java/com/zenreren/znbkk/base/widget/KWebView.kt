package com.zenreren.znbkk.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

/**
 * A WebView that says when it is scrolled to its top or to the end of its page.
 */
@SuppressLint("SetJavaScriptEnabled")
class KWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /** Every method has an empty default, so a listener overrides only what it needs. */
    interface OnScrollChangeListener : View.OnScrollChangeListener {
        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {}
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {}
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}
        override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
    }

    private var pageListener: OnScrollChangeListener? = null

    init {
        settings.javaScriptEnabled = true
    }

    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        pageListener = listener
        super.setOnScrollChangeListener(listener)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val listener = pageListener ?: return
        val contentHeight = (contentHeight * scale).toInt()
        when {
            t + height >= contentHeight -> listener.onPageEnd(l, t, oldl, oldt)
            t == 0 -> listener.onPageTop(l, t, oldl, oldt)
            else -> listener.onScrollChanged(l, t, oldl, oldt)
        }
    }
}
