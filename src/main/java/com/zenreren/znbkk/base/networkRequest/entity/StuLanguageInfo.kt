/*
 * Holds a Conclusion and a DetailInfo together as one immutable data record.
 */
package com.zenreren.znbkk.base.networkRequest.entity

data class StuLanguageInfo(
    val Conclusion: Conclusion,
    val DetailInfo: DetailInfo
)
