package com.zenreren.znbkxx.testreview.aboutDialog

import android.content.Context

/** 答题暂停: the clock stops until the student goes on. */
class DialogAnswerPause(context: Context) : AnswerDialog(context, "答题已暂停", null, "继续答题") {

    interface onClickDialogListener {
        fun onClickContinue()
    }

    fun setClickDialogListener(listener: onClickDialogListener) {
        onOk = { listener.onClickContinue() }
    }
}
