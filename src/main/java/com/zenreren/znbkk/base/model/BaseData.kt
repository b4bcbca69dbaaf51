package com.zenreren.znbkk.base.model

/**
 * Envelope of every MarkService answer: code 1 is success, message explains a failure.
 */
data class BaseData<T>(val code: Int, val message: String, val data: T)
