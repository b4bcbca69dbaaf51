package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The small dialogs of the question pages.
 */
object ShowDialogTools {

    /** The whole score line of a question type, when it does not fit its header. */
    fun showQuesScoreInofrDialog(activity: Activity?, quesScoreInfor: String) {
        activity ?: return
        AlertDialog.Builder(activity)
            .setMessage(Html.fromHtml(quesScoreInfor, Html.FROM_HTML_MODE_LEGACY))
            .setPositiveButton("知道了", null)
            .show()
    }

    /** A picture of the question, full screen; a tap closes it. */
    fun showBigImageDialog(activity: Activity?, imageUrl: String) {
        activity ?: return
        activity.runOnUiThread {
            val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val imageView = ImageView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { dialog.dismiss() }
            }
            dialog.setContentView(imageView)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            Glide.with(activity).load(imageUrl).into(imageView)
            dialog.show()
        }
    }

    /** Of the two writing tasks only the chosen one is answered. */
    fun showChooseRecommend(activity: Activity?) {
        activity ?: return
        AlertDialog.Builder(activity)
            .setMessage("两道题任选其一作答，当前显示的题目即为所选题目")
            .setPositiveButton("知道了", null)
            .show()
    }

    /** Only the answer in the chosen way (text, recording or photo) is handed in. */
    fun showChangeAnswerTypeRecommend(activity: Activity?) {
        activity ?: return
        AlertDialog.Builder(activity)
            .setMessage("每道题只能选择一种作答方式，提交的是当前所选方式的作答")
            .setPositiveButton("知道了", null)
            .show()
    }
}
