package com.zenreren.znbkk.base.networkRequest.entity

/** An option of a practice item: its letter and text. */
data class ItemOptionPractice(val optionIndex: String, val optionContent: String)
