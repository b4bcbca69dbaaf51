package com.zenreren.znbkk.base.networkRequest.entity

/**
 * OBS (object storage) address and keys.
 */
data class OBSInfo(
    val sysOBSRelativePath: String,
    val accessKeyID: String,
    val secretAccessKey: String,
    val bucketName: String,
    val serverNoBucket: String,
    val serverWithBucket: String,
    val appID: String,
    val region: String
)
