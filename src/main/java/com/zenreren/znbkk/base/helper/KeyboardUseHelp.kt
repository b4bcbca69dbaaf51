/*
 * Shows the soft keyboard for an EditText and hides it for an activity; @JvmStatic lets Java call
 * both as plain static methods.
 */
package com.zenreren.znbkk.base.helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUseHelp {
    @JvmStatic
    fun openKeyboard(editText: EditText) {
        // The field must hold focus before showSoftInput, or the request is ignored.
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun closeKeyboard(activity: Activity) {
        // With no focused view there is no window token to hide from, so it returns.
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
