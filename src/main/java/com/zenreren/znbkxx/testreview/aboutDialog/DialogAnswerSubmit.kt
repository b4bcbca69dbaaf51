/*
 * The cancel button (继续答题) calls onClickCancel, and the ok button (提交) calls onClickSubmit. Until
 * setClickDialogListener is called, both buttons do nothing.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.content.Context

/** 提交: asked when some questions are not answered yet. */
class DialogAnswerSubmit(context: Context) : AnswerDialog(context, "还有题目未作答，确定提交吗？", "继续答题", "提交") {

    interface onClickDialogListener {
        fun onClickCancel()
        fun onClickSubmit()
    }

    fun setClickDialogListener(listener: onClickDialogListener) {
        onCancel = { listener.onClickCancel() }
        onOk = { listener.onClickSubmit() }
    }
}
