package com.zenreren.znbkk.base.networkRequest.entity

/** A word of the study plan: the word, its meaning and the student's score rate on it. */
data class FirstVocab(val vocab: String, val meaning: String, val scoreRate: Float)
