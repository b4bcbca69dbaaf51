/*
 * Reads the paper's identifiers from the intent, requests its answer sheet and, on success, stores
 * the sheet in JumpActivityHelp and shows how many big and small questions it has. The start
 * button passes the same intent values on to AibkPaperPracticeActivity and closes this screen. A
 * failed or non-1 response only shows a toast, and the button is not enabled by this code.
 */
package com.zenreren.znbkxx.testreview.paperReady

import android.widget.Button
import android.widget.TextView
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.paperPractice.AibkPaperPracticeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The ready screen of a paper: loads its answer sheet (the questions and the answers saved so far)
 * and starts the answering screen with it.
 */
class AibkReadyActivity : KBaseActivity() {

    private val mViewModel: MarkViewModel by viewModel()
    /**
     * Copied from the intent in initData, with 0, "" or false when an extra is missing; initView
     * then sends them both to the request and to the practice screen.
     */
    private var layer = 0
    private var setId = ""
    private var paperId = ""
    private var paperName = ""
    private var setName = ""
    private var isOneOnOne = false

    override fun setLayout(): Int = R.layout.aibk_activity_ready

    override fun initData() {
        layer = intent.getIntExtra("Layer", 0)
        setId = intent.getStringExtra("SetID") ?: ""
        paperId = intent.getStringExtra("PaperID") ?: ""
        paperName = intent.getStringExtra("PaperName") ?: ""
        setName = intent.getStringExtra("SetName") ?: ""
        isOneOnOne = intent.getBooleanExtra("IsOneOnOne", false)
    }

    override fun initView() {
        // With setName "A" and paperName "Unit 3", the title reads "Unit 3(A)"; with an empty
        // setName it is just "Unit 3".
        findViewById<TextView>(R.id.TvReadyPaperName).text = if (setName.isEmpty()) paperName else "$paperName($setName)"
        val start = findViewById<Button>(R.id.BtnReadyStart)
        start.setOnClickListener {
            AibkPaperPracticeActivity.launch(this, layer, setId, paperId, paperName, setName, isOneOnOne)
            // Finishing removes this screen from the back stack, so leaving the practice screen
            // does not come back here.
            finish()
        }
        startLoad("加载中...")
        mViewModel.getPaperPracticeInfor(setId, paperId, layer).bindLifeCycle(this).subscribe({ data ->
            stopLoad()
            // Code 1 is taken as success; any other code shows the server's message and leaves the
            // button as it is.
            if (data.code == 1) {
                JumpActivityHelp.setPaperPracticeInfor(data.data)
                var count = 0
                // Sums the questions of every type: two types with 3 and 5 questions give
                // "共2大题8小题".
                data.data.typeList.forEach { count += it.quesList.size }
                findViewById<TextView>(R.id.TvReadyInfor).text = "共${data.data.typeList.size}大题${count}小题"
                // Enabled only after the sheet has been stored in JumpActivityHelp above.
                start.isEnabled = true
            } else {
                MyToast.showToast(data.message)
            }
        }, { throwable ->
            stopLoad()
            MyToast.showToast(throwable.message)
        })
    }
}
