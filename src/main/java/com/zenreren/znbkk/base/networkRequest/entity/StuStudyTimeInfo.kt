package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/**
 * 获取学生学习时间
 */
data class StuStudyTimeInfo(
    val ClassAvgStudyTime: BigDecimal,
    val ExcellentStudyTime: BigDecimal,
    val StuStudyTime: BigDecimal,
    val StudyTimeList: List<StudyTime>
)
