package com.zenreren.znbkk.base.bean

/** Response payload of BkApiService; no member is read by the app. */
class TrailInfo
