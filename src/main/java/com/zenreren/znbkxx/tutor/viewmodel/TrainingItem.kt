/*
 * Holds observable display state for one training word; setWord copies a Word's fields into these
 * values, and a null word leaves everything unchanged.
 */
package com.zenreren.znbkxx.tutor.viewmodel

import androidx.databinding.ObservableField
import com.zenreren.znbkxx.tutor.info.Word

class TrainingItem {
    val remind = ObservableField<String>("")
    var videoPath = ""
    var prepareRecordTime = 1000
    val score = ObservableField<String>("")
    val name = ObservableField<String>("")
    val explain = ObservableField<String>("")
    val process = ObservableField<String>("")
    val totalCount = ObservableField<String>("")
    val wordInfo = ObservableField<Word>()
    val isKlgEnable = ObservableField<Boolean>(false)

    fun setWord(word: Word?){
        if (word == null) return
        this.wordInfo.set(word)
        this.name.set(word.syllable)
        this.score.set(word.score.toString())
        // The index counts from zero but is shown from one, so index 0 displays "1".
        this.process.set((word.index + 1).toString())
        this.totalCount.set(word.totalCount.toString())
        var text = ""
        // Each entry is put in front of the text, so the order reverses and a newline trails:
        // ["a","b"] becomes "b\na\n".
        for(explain in word.explainList){
            text = "$explain\n$text"
        }
        this.explain.set(text)
        // Without audio, videoPath keeps its earlier value.
        if (word.audioList == null || word.audioList!!.isEmpty()) return
        this.videoPath = word.audioList!![0]
    }
}
