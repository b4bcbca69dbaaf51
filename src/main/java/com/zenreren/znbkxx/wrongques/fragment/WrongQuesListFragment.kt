/*
 * Lists the questions of one wrong-question group in a vertical RecyclerView and opens the
 * question screen when one is tapped. The group and its tab index come from the "wrongList" and
 * "position" arguments. The index picks the empty-list hint and is reported back to the enclosing
 * review fragment or activity before the launch.
 */
package com.zenreren.znbkxx.wrongques.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenreren.znbkk.base.base.BaseFragment
import com.zenreren.znbkk.base.bean.ReasonDistribut
import com.zenreren.znbkk.base.route.AibkQuesWrongActivityUtil
import com.zenreren.znbkk.base.utils.isNotNull
import com.zenreren.znbkxx.wrongques.R
import com.zenreren.znbkxx.wrongques.adapter.WrongQuesAdapter

class WrongQuesListFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var wrongQuesAdapter: WrongQuesAdapter
    private val mRv by lazy { requireView().findViewById<RecyclerView>(R.id.rv) }
    private val reasonDistribut: ReasonDistribut? by lazy { arguments?.getParcelable("wrongList") }
    /**
     * Bundle.getInt gives 0 for a missing key, so this is null only when the fragment has no
     * arguments at all.
     */
    private val position: Int? by lazy { arguments?.getInt("position") }

    override fun createLayout(): Int = R.layout.fragment_ctfd_list_nt

    override fun initView(view: View) {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The "wrongList" argument and its typeList must be present, otherwise the !! throws here
        // during initView.
        wrongQuesAdapter = WrongQuesAdapter(reasonDistribut?.typeList!!)
        val emptyView = layoutInflater.inflate(R.layout.empty_view, null)
        emptyView.findViewById<ImageView>(R.id.iv_empty)
            .setImageResource(R.mipmap.bk_image_no_wrong_ques_list)
        emptyView.findViewById<TextView>(R.id.tv_ctfd_hint).visibility = View.VISIBLE
        // A null position falls to the last branch, so a fragment without arguments shows the
        // third hint.
        emptyView.findViewById<TextView>(R.id.tv_ctfd_hint).text = when (position) {
            0 -> "暂无难题"
            1 -> "暂无知识点未掌握的错题"
            else -> "暂无粗心大意的错题"
        }
        wrongQuesAdapter.setEmptyView(emptyView)
        wrongQuesAdapter.setOnItemClickListener(this)
        mRv.layoutManager = layoutManager
        mRv.adapter = wrongQuesAdapter
    }

    /**
     * The position parameter is the tapped row, and it shadows the tab index property, which is
     * why the this@WrongQuesListFragment qualifier is used below.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A parent WrongQuesReviewFragment takes precedence over the host activity, and only one
        // of them is told the tab index.
        if (isNotNull(parentFragment) && parentFragment is WrongQuesReviewFragment) {
            (parentFragment as WrongQuesReviewFragment).position = this@WrongQuesListFragment.position!!
        } else if (isNotNull(activity) && activity is WrongQuesReviewActivity) {
            (activity as WrongQuesReviewActivity).setPosition(this@WrongQuesListFragment.position!!)
        }
        // Here position is the tapped row index, passed along with the whole group and 0.
        AibkQuesWrongActivityUtil.launch(requireActivity(), position, reasonDistribut!!, 0)
    }

}
