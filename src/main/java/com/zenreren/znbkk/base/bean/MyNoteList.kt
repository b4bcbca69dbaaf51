package com.zenreren.znbkk.base.bean

/** The same payload as com.zenreren.znbkxx.beans.MyNoteList, which holds its fields. */
class MyNoteList : com.zenreren.znbkxx.beans.MyNoteList()
