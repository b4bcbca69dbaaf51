package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/**
 * 获取学生学习速度
 */
data class StuKnowledgeSpeedInfo(
    val ClassAvgStudySpeed: BigDecimal,
    val ExcellentStudySpeed: BigDecimal,
    val StuStudySpeed: BigDecimal,
    val StudySpeedList: List<StudySpeed>
)
