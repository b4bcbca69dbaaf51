/*
 * Shows a teacher's correction of an essay. It reads the question and either a paper ID or an
 * activity and exam ID from the launching Intent, then requests the matching comment from the
 * server. On success it fills the overall comment and a sentence list. The request's Disposable is
 * held from onCreate until onDestroy, so a result that arrives after the screen closes is dropped.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenreren.znbkk.base.bean.CompositionComment
import com.zenreren.znbkk.base.model.BaseResponse
import com.zenreren.znbkk.base.net.BkApiMethods
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.utils.HtmlUtils
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkxx.testreview.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * 批改详情: the teacher's correction of an essay, sentence by sentence (tap a sentence for its
 * comments). Opened for a paper's question (launch) or for a recommended same question (launch2).
 */
class CompositionCommentActivity : AppCompatActivity() {

    companion object {
        /**
         * Opens the screen for a question of a paper; the PaperID extra is what makes onCreate
         * choose the paper request.
         */
        fun launch(context: Context?, paperID: String, quesID: String) {
            context?.startActivity(Intent(context, CompositionCommentActivity::class.java)
                .putExtra("PaperID", paperID).putExtra("QuesID", quesID))
        }

        /**
         * Opens the screen for a question outside a paper; with no PaperID extra, onCreate sends
         * ActID and ExamID instead.
         */
        fun launch2(context: Context?, quesID: String, actId: String, examId: String) {
            context?.startActivity(Intent(context, CompositionCommentActivity::class.java)
                .putExtra("QuesID", quesID).putExtra("ActID", actId).putExtra("ExamID", examId))
        }
    }

    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_activity_composition_comment)
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }

        val params = BkApiMethods.Paramas()
        // A missing extra is sent as an empty string rather than left out of the request.
        params["QuesID"] = intent.getStringExtra("QuesID") ?: ""
        val api = BkApiMethods(this)
        val call: Single<BaseResponse<CompositionComment>> = if (intent.hasExtra("PaperID")) {
            params["PaperID"] = intent.getStringExtra("PaperID") ?: ""
            api.getDetailComment(URLConstant.BASE_URL_CNT, params)
        } else {
            params["ActID"] = intent.getStringExtra("ActID") ?: ""
            params["ExamID"] = intent.getStringExtra("ExamID") ?: ""
            api.getRecDetailComment(URLConstant.BASE_URL_CNT, params)
        }
        disposable = call.subscribe({
            // Only code 1 with non-null data counts as success; any other response shows the
            // server's msg as a short toast.
            if (it.code == 1 && it.data != null) show(it.data) else ZenrerenUtils.showShort(this, it.msg)
        }, {
            ZenrerenUtils.showShort(this, it.message)
        })
    }

    override fun onDestroy() {
        // Disposing cancels the pending request, so neither callback runs against this destroyed
        // activity.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun show(comment: CompositionComment) {
        findViewById<TextView>(R.id.tv_comment).text = HtmlUtils.setText(comment.comment ?: "")
        val rv = findViewById<RecyclerView>(R.id.rv_sentence)
        rv.layoutManager = LinearLayoutManager(this)
        // A null sentence list becomes an empty one, copied into an ArrayList of MultiItemEntity
        // for SentenceListAdapter.
        rv.adapter = SentenceListAdapter(ArrayList<MultiItemEntity>(comment.sentenceList ?: emptyList()))
    }
}
