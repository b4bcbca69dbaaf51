package com.zenreren.znbkxx.tutor.info

/**
 * The recommendation index of one week.
 */
data class RecommdationInfo(val date: String, val recommendationIndex: Float)
