package com.zenreren.znbkk.base.model

/**
 * Envelope of every BkApiService answer: code 1 is success, msg explains a failure.
 */
data class BaseResponse<T>(val code: Int, val msg: String, val data: T)
