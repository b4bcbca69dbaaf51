package com.zenreren.znbkk.base.bean

/**
 * 作文批改详情 (getDetailComment / getRecDetailComment): the overall comment and each sentence
 * with its correction comments.
 */
data class CompositionComment(
    val comment: String?,
    val sentenceList: List<Sentence>?
)
