package com.zenreren.znbkk.base.networkRequest.entity

/** 词汇学习计划 (getStuVocabInfoList): the page of the plan's words and how many the plan holds. */
data class StuStudyPlanVocabInfo(val totalCount: Int, val vocabList: List<FirstVocab>?)
