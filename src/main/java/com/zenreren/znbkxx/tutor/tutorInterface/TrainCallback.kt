/*
 * Callbacks for jumping to a knowledge point, updating study time, and finishing a word's
 * training.
 */
package com.zenreren.znbkxx.tutor.tutorInterface

import com.zenreren.znbkxx.tutor.info.Word

interface TrainCallback {
 //   跳转知识点
    fun goKlg(zsdCode:String)
//更新学习时间
    fun updateTime(word:Word)
   //   完成训练
    fun trainFinish(word:Word, isNext:Boolean, trainNum: Int)
}
