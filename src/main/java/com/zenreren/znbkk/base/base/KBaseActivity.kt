package com.zenreren.znbkk.base.base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.tu.znbkloadingdialog.LoadingDialog
import com.zenreren.znbkk.base.utils.AppActivityManager

/**
 * A screen that shows setLayout(), reads its data (initData) and then sets up its views
 * (initView); startLoad/stopLoad show and hide a loading dialog with a message.
 */
abstract class KBaseActivity : AppCompatActivity() {

    private var loadingDialog: LoadingDialog? = null

    abstract fun setLayout(): Int

    abstract fun initData()

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screen is built afresh from its intent, and its fragments take their data in their
        // constructors, so they can't be re-created: the saved fragments and views are dropped.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        setContentView(setLayout())
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AppActivityManager.getInstance().addActivity(this)
        initData()
        initView()
    }

    fun startLoad(msg: String) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog.Builder(this).setMessage(msg).setCancelable(false).setCancelOutside(false).create()
        loadingDialog?.show()
    }

    fun stopLoad() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        stopLoad()
        AppActivityManager.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
