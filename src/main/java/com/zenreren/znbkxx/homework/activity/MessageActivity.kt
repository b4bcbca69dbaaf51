/*
 * Shows the user's reminder messages about papers in a list and opens the matching paper screen
 * when one is tapped. Each time the screen resumes, it fetches the messages from the server and
 * refills the shared list that the adapter displays. A tap first reports that message back to the
 * server. It then opens the analysis screen for a submitted paper, or the preparation screen
 * otherwise. Leaving through the back icon or the back key sets result code 200 before finishing.
 */
package com.zenreren.znbkxx.homework.activity

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenreren.znbkk.base.base.BaseActivity
import com.zenreren.znbkk.base.bean.HastenCallBean
import com.zenreren.znbkk.base.helper.SpacesItemDecoration
import com.zenreren.znbkk.base.net.BkApiMethods
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.route.AibkPaperAnalysisActivityUtil
import com.zenreren.znbkk.base.route.AibkReadyActivityUtil
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.setHappyTtf
import com.zenreren.znbkxx.homework.R
import com.zenreren.znbkxx.homework.adapter.MessageAdapter
import kotlinx.android.synthetic.main.activity_message.*
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.HashMap
import java.util.concurrent.TimeoutException

class MessageActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var adapter: MessageAdapter
    /**
     * The adapter shows this same list, and onItemClick reads it by position, so it must only be
     * changed together with the adapter's data.
     */
    val list = mutableListOf<HastenCallBean>()
    override fun setLayout(): Int = R.layout.activity_message

    override fun initView() {

        iv_back.setOnClickListener {
            setResult(200)
            finish()
        }

        adapter = MessageAdapter(list)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.aibk_icon_no_message)
        emptyView.findViewById<TextView>(R.id.tv_ctfd_hint).text = "没有最新的消息通知噢~"
        emptyView.findViewById<TextView>(R.id.tv_ctfd_hint).setHappyTtf()
        emptyView.findViewById<TextView>(R.id.tv_ctfd_hint).visibility = View.VISIBLE
        // The empty view shows whenever the list has no items, such as before the first fetch
        // returns or when the server sends an empty collection.
        adapter.setEmptyView(emptyView)
        adapter.setOnItemClickListener(this)
        val spaceMap = HashMap<String, Any>()
        // Only top spacing is set, at 10dp converted to pixels for the current screen density.
        spaceMap[SpacesItemDecoration.TOP_SPACE] = DensityUtils.dp2px(this, 10f)
        val decoration = SpacesItemDecoration(spaceMap)
        val manager = LinearLayoutManager(this)

        rv_message.addItemDecoration(decoration)
        rv_message.layoutManager = manager
        rv_message.adapter = adapter
    }

    private fun getHastenCall() {
        val api = BkApiMethods(this)
        val params = BkApiMethods.Paramas()
        // A code of 1 means success. Any other code shows the server's msg. On error, timeout and
        // connection exceptions show the network-timeout text, and every other throwable shows the
        // server-error text.
        api.getHastenCall(URLConstant.BASE_URL, params).subscribe({ t ->
            if (t.code == 1) {
                // Clearing before adding keeps repeated onResume fetches from stacking duplicate
                // entries.
                list.clear()
                // The cast is unchecked, so data is taken to be a collection of HastenCallBean.
                list.addAll(t.data as Collection<HastenCallBean>)
                adapter.setNewData(list)
            } else {
                ZenrerenUtils.showShort(this@MessageActivity, t.msg)
            }
        }, { throwable: Throwable? ->
            ZenrerenUtils.showShort(
                this@MessageActivity, when (throwable) {
                    is TimeoutException, is SocketTimeoutException, is ConnectException -> getString(R.string.aibk_network_timeout)
                    else -> getString(R.string.aibk_server_sick)
                }
            )
        })
    }

    private fun updateHastenCall(hastenCallBean: HastenCallBean) {
        val api = BkApiMethods(this)
        val params = BkApiMethods.Paramas()
        params["PaperID"] = hastenCallBean.paperID
        params["SetID"] = hastenCallBean.setID
        // No callbacks are given, so the response is never read and the screen does not wait for
        // it.
        api.updateHastenCall(URLConstant.BASE_URL, params).subscribe()
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in initView refreshes the list each time the user returns from
        // a paper screen, where a message's state may have changed.
        getHastenCall()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key behaves like the back icon. Returning true stops the default back handling
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(200)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The update is sent before either screen opens, whichever branch follows.
        updateHastenCall(list[position])
        if (list[position].isSubmit) {
            AibkPaperAnalysisActivityUtil.launch(
                this,
                list[position].setID,
                list[position].paperID,
                list[position].paperName,
                list[position].setName,
                "1",
                null
            )
        } else {
            AibkReadyActivityUtil.launch(
                this,
                list[position].layer,
                list[position].setID,
                list[position].paperID,
                list[position].paperName,
                list[position].setName,
                false
            )
        }

    }

    /**
     * The layout supplies its own back icon, iv_back, in place of a toolbar.
     */
    override fun isNeedToolBar(): Boolean {
        return false
    }
}
