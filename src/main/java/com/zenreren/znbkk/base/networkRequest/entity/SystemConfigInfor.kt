package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 系统配置信息 (getSystemConfigInfo).
 */
data class SystemConfigInfor(
    val apiUrl: String,
    val knowledgePointHttpAddr: String,
    val resourceHttpAddr: String,
    val OBSInfo: OBSInfo,
    val coursewareOBS: OBSInfo,
    val provinceID: String,
    val cityID: String,
    val tid: String?
)
