package com.zenreren.znbkk.base.networkRequest.entity

/** An option of a practice item; no member is read by the app. */
class ItemOptionPractice
