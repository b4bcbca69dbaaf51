/*
 * Base for the answering screen's confirm dialogs. Subclasses pass the message and button texts to
 * the constructor and set onCancel and onOk, which the buttons call when clicked. A null
 * cancelText hides the cancel button, leaving a one-button dialog.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.zenreren.znbkxx.testreview.R

/** A message with one or two buttons, shared by the answering screen's dialogs; not cancelable. */
open class AnswerDialog(context: Context, private val message: String, private val cancelText: String?, private val okText: String) :
    Dialog(context) {

    /**
     * Neither button dismisses the dialog on its own, and a null handler makes a click do nothing.
     * Since the dialog is not cancelable, it stays until something calls dismiss.
     */
    protected var onCancel: (() -> Unit)? = null
    protected var onOk: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.aibk_dialog_answer)
        setCancelable(false)
        findViewById<TextView>(R.id.TvDialogAnswerMessage).text = message
        val cancel = findViewById<Button>(R.id.BtnDialogAnswerCancel)
        if (cancelText == null) cancel.visibility = View.GONE else cancel.text = cancelText
        cancel.setOnClickListener { onCancel?.invoke() }
        findViewById<Button>(R.id.BtnDialogAnswerOk).text = okText
        findViewById<Button>(R.id.BtnDialogAnswerOk).setOnClickListener { onOk?.invoke() }
    }
}
