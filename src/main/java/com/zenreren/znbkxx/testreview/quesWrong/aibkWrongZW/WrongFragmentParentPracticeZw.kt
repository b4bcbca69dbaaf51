/*
 * Hosts the answer area of one wrong-question item: it labels the item with its itemSortIndex and
 * places one child fragment in the R.id.Fragment container, choosing which fragment by genreID.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkWrongZW

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.R

/**错题回顾详情作文正文类型View 父 Fragment*/
class WrongFragmentParentPracticeZw(
    val hostActivity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val index: Int,
    val itemIndex: Int = 0
) : KBaseFragment() {
    override fun createLayout() = R.layout.aibk_include_wrong_answer_zw_view

    override fun initView(view: View) {
        //设置序号
        val itemSortIndex = wrongQuesDetail.quesFromTK.childList[index].itemList[itemIndex].itemSortIndex
        // The label is the item's itemSortIndex followed by ". ", so 3 gives "3. ".
        this.view!!.findViewById<TextView>(R.id.TvQuesNumber).text = "$itemSortIndex. "

        // A genreID of 34 selects WrongChildFragmentPracticeDhxxTxt, and any other value uses
        // WrongChildFragmentPracticeTxt; both receive the same activity, record and indices.
        if (wrongQuesDetail.quesFromTK.genreID == 34) {
            val fragment = WrongChildFragmentPracticeDhxxTxt(hostActivity, wrongQuesDetail, index, itemIndex)
            childFragmentManager.beginTransaction().add(R.id.Fragment, fragment).commit()
        }
        else {
            val fragment = WrongChildFragmentPracticeTxt(hostActivity, wrongQuesDetail, index, itemIndex)
            childFragmentManager.beginTransaction().add(R.id.Fragment, fragment).commit()
        }
    }
}
