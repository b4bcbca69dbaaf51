package com.zenreren.znbkk.base.networkRequest.entity

/** Response payload; no member is read by the app. */
class ResultSubmitExpandtTraining
