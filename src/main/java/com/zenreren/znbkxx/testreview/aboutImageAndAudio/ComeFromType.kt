package com.zenreren.znbkxx.testreview.aboutImageAndAudio

/**
 * Whose OBS storage a file goes to: the paper system's (HIGH), 1v1's (OS) or the wrong-question
 * book's (WRONG).
 */
enum class ComeFromType {
    HIGH, OS, WRONG
}
