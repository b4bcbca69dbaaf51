package com.zenreren.znbkk.base.bean

/** 认知诊断概览 (getStuRzzdOverview); no member is read by the app. */
class StuRzzdOverviewInfo
