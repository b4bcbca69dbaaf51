package com.zenreren.znbkk.base.bean

/**
 * One system's version entry: systemState below 2 asks the user to upgrade.
 */
data class UpgradeInforBeanItem(
    val system: String,
    val systemState: Int,
    val systemInfo: String
)
