package com.zenreren.znbkk.base.bean

/** The same payload as com.zenreren.znbkxx.beans.MyNoteItemBean, which holds its fields. */
class MyNoteItemBean : com.zenreren.znbkxx.beans.MyNoteItemBean()
