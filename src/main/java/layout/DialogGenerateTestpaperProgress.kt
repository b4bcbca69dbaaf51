/*
 * A centred progress dialog for test-paper generation with a give-up button, and it ignores
 * touches outside it. Callers set clickDialogListener before the button can be tapped. They call
 * showGenerateProgressMessage only after the dialog is created, because both paths look up views
 * that setContentView provides.
 */
package layout

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.zenreren.znbkk.base.widget.BamButton
import com.zenreren.znbkxx.testreview.R

/**
 * A null context throws here at construction.
 */
class DialogGenerateTestpaperProgress(context: Context?) :
    Dialog(context!!, R.style.CustomDialog) {
    //放弃生成
    interface OnClickDialogListener {
        fun onClickGiveUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_dialog_generate_testpaper_progress)


        window!!.setGravity(Gravity.CENTER)  //此处可以设置dialog显示的位置
        window!!.setWindowAnimations(R.style.MyDialogScale) //添加动画
        setCanceledOnTouchOutside(false) //外部不可点击

        refreshView()
    }

    private fun refreshView() {

        findViewById<BamButton>(R.id.BtnGiveUp).setOnClickListener { //放弃生成
            // Dismisses before notifying, so the listener runs with the dialog already closing.
            dismiss()
            clickDialogListener!!.onClickGiveUp()
        }
    }

    fun showGenerateProgressMessage(progress: String) { //生成试卷的进度
        // Expects an integer string: for example, "42" sets the bar to 42, while "42.5" throws
        // NumberFormatException.
        findViewById<ProgressBar>(R.id.ProgressBar).progress = progress.toInt()
        findViewById<TextView>(R.id.TvAAA).text = "$progress%"
        findViewById<TextView>(R.id.TvAAA).visibility = View.GONE
    }

    var clickDialogListener: OnClickDialogListener? = null
}
