package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/**
 * 学生词汇量 (getStuVocabulary).
 */
data class StuVocabularyInfo(
    val conclusion: Int,
    val vocabularyTotalCount: Int,
    val masteredCount: Int,
    val vocabularyScoreRate: BigDecimal,
    val rankIndex: Int,
    val vocalChangeRate: BigDecimal,
    val excellentStuVocalScoreRate: BigDecimal,
    val firstScoreRate: Float,
    val secondScoreRate: Float,
    val thirdScoreRate: Float
)
