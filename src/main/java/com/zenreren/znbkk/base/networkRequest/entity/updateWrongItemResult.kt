/*
 * Four Int fields parsed from MarkService.updateWrongItem responses.
 */
package com.zenreren.znbkk.base.networkRequest.entity

data class updateWrongItemResult(
    val Classic: Int, //0
    val Image: Int, //0
    val Text: Int, //0
    val Video: Int //0
)
