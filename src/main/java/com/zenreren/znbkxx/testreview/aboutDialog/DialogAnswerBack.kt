/*
 * The cancel button (继续答题) calls onClickCancel, and the ok button (离开) calls onClickQuit. Until
 * setClickDialogListener is called, both buttons do nothing.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.content.Context

/** 离开答题: the answers are saved before the screen closes. */
class DialogAnswerBack(context: Context) : AnswerDialog(context, "确定离开答题吗？作答内容将被保存", "继续答题", "离开") {

    interface onClickDialogListener {
        fun onClickCancel()
        fun onClickQuit()
    }

    fun setClickDialogListener(listener: onClickDialogListener) {
        onCancel = { listener.onClickCancel() }
        onOk = { listener.onClickQuit() }
    }
}
