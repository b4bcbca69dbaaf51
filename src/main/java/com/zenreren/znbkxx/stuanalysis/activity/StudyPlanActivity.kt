/*
 * Reads type and zsdArea from the intent and, only for type 0, requests the student's vocabulary
 * for that area. Each word is listed with its meaning and rounded score percentage. A code other
 * than 1 shows the server's message, and a failed request shows a generic server-error string.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.widget.ImageView
import android.widget.TextView
import com.zenreren.znbkk.base.base.BaseActivity
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkxx.stuanalysis.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 学习计划: the words of the student's plan in a zsdArea with the score rate of each (type 0: vocabulary).
 */
class StudyPlanActivity : BaseActivity() {
    private val viewModel: MarkViewModel by viewModel()
    /**
     * Defaults to 0 when the extra is missing, so the list loads unless a caller passes another
     * value.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val zsdArea by lazy { intent.getStringExtra("zsdArea") }

    override fun setLayout() = R.layout.activity_study_plan

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // For any other type, the screen shows only the back button.
        if (type != 0) return
        // Type 0 requires the zsdArea extra; without it, the !! throws.
        viewModel.getStuVocabInfoList(zsdArea!!, "", 1, 50, 0).bindLifeCycle(this).subscribe({
            if (it.code != 1) {
                ZenrerenUtils.showShort(this, it.message)
                return@subscribe
            }
            findViewById<TextView>(R.id.tv_plan_count).text = "(共${it.data.totalCount}个)"
            // A null vocabList gives empty text. Each rate is scaled by 100 and rounded half up to
            // a whole number: 0.875 gives 87.5, shown as 88%.
            findViewById<TextView>(R.id.tv_plan_list).text = it.data.vocabList.orEmpty().joinToString("\n") { vocab ->
                vocab.vocab + "  " + vocab.meaning + "  " +
                        BigDecimal(vocab.scoreRate.toDouble() * 100).setScale(0, RoundingMode.HALF_UP) + "%"
            }
        }, {
            ZenrerenUtils.showShort(this, getString(R.string.aibk_server_sick))
        })
    }

    override fun isNeedToolBar() = false
}
