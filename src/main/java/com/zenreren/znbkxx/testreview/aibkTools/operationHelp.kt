package com.zenreren.znbkxx.testreview.aibkTools

import androidx.lifecycle.LifecycleOwner
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel

/** Logs an operation (0 获取试卷, 1 保存试卷, 2 提交试卷, ...); its answer is not awaited. */
object operationHelp {
    fun saveOperation(owner: LifecycleOwner, viewModel: MarkViewModel, index: Int) {
        viewModel.saveOperationLog(index).bindLifeCycle(owner).subscribe({ }, { })
    }
}
