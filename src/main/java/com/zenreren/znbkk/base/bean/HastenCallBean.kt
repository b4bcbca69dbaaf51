package com.zenreren.znbkk.base.bean

/**
 * A teacher's reminder to do a paper (getHastenCall).
 */
data class HastenCallBean(
    val paperID: String,
    val setID: String,
    val paperName: String,
    val setName: String,
    val isSubmit: Boolean,
    val layer: Int
)
