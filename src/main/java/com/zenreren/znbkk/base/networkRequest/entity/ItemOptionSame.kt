package com.zenreren.znbkk.base.networkRequest.entity

/** An option of a same-question item; no member is read by the app. */
class ItemOptionSame
