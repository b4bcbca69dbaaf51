package com.zenreren.znbkxx.uis

/**
 * Told when the start's data (addresses, course class, configuration) could not be loaded.
 */
interface InitDataListener {
    fun fail()
}
