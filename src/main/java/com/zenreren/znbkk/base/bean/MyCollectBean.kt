package com.zenreren.znbkk.base.bean

/** The same payload as com.zenreren.znbkxx.beans.MyCollectBean, which holds its fields. */
class MyCollectBean : com.zenreren.znbkxx.beans.MyCollectBean()
