/*
 * Holds observable summary values for one vocabulary category, for data binding. setReadWordsInfo
 * and setListenWordInfo map the same counts, sign arrow, index and change list, and differ only in
 * title and input type. setBriefWordInfo fills the suggested word fields independently of them.
 */
package com.zenreren.znbkxx.tutor.viewmodel

import androidx.databinding.ObservableField
import com.zenreren.znbkxx.tutor.info.BriefWordInfo
import com.zenreren.znbkxx.tutor.info.ListenWordInfo
import com.zenreren.znbkxx.tutor.info.ReadWordInfo
import com.zenreren.znbkxx.tutor.info.WordChange

class TutoringItem() {
    val title=ObservableField<String>("")
    val totalCount=ObservableField<Float>(0f)
    /**
     * The initial text is built once from the starting float, giving "0.0"; the setters later
     * replace it with the plain totalCount string.
     */
    val itemUnit=ObservableField<String>(""+totalCount.get())
    val masteredWordCount=ObservableField<Float>(0f)
    val getWords=ObservableField<String>("" + masteredWordCount.get() )
    val wordChangeCount=ObservableField<String>()
    val recommendationIndex=ObservableField<Float>(5f)
    val remainWord=ObservableField<String>()
    val wordChangeList=ObservableField<List<WordChange>>()
    val wordList=ObservableField<List<String>>()
    val adviceNum=ObservableField<String>("")
    val words=ObservableField<String>("")


    fun setReadWordsInfo(wordsInfo: ReadWordInfo){
        this.title.set("阅读词汇")
        this.totalCount.set(wordsInfo.totalCount.toFloat())
        this.itemUnit.set(wordsInfo.totalCount.toString() )
        this.masteredWordCount.set(wordsInfo.masteredWordCount.toFloat())
        this.getWords.set(wordsInfo.masteredWordCount.toString())
        // A negative change gets a down arrow and zero or more gets an up arrow: -3 gives "-3↓"
        // and 0 gives "0↑".
        if(wordsInfo.wordChangeCount<0){
            this.wordChangeCount.set(wordsInfo.wordChangeCount.toString()+"↓")
        }else{

            this.wordChangeCount.set(wordsInfo.wordChangeCount.toString()+"↑")
        }
        this.recommendationIndex.set(wordsInfo.recommendationIndex.toFloat())
        this.wordChangeList.set(wordsInfo.wordChangeList)
    }

    fun setListenWordInfo(wordsInfo: ListenWordInfo){
        this.title.set("听说词汇")
        this.totalCount.set(wordsInfo.totalCount.toFloat())
        this.itemUnit.set(wordsInfo.totalCount.toString() )
        this.masteredWordCount.set(wordsInfo.masteredWordCount.toFloat())
        this.getWords.set(wordsInfo.masteredWordCount.toString())
        if(wordsInfo.wordChangeCount<0){
            this.wordChangeCount.set(wordsInfo.wordChangeCount.toString()+"↓")
        }else{
            this.wordChangeCount.set(wordsInfo.wordChangeCount.toString()+"↑")
        }
        this.recommendationIndex.set(wordsInfo.recommendationIndex.toFloat())
        this.wordChangeList.set(wordsInfo.wordChangeList)


    }

    fun setBriefWordInfo(briefWordInfo: BriefWordInfo){
        this.wordList.set(briefWordInfo.wordList)
        // adviceNum counts the words actually listed, while remainWord is totalCount minus
        // studiedCount; for 120 and 45 that gives "75".
        this.adviceNum.set(briefWordInfo.wordList.size.toString())
        this.remainWord.set((briefWordInfo.totalCount-briefWordInfo.studiedCount).toString())
        var strs=""
        // The words are joined with "、" and no separator after the last: ["a","b","c"] gives
        // "a、b、c", and an empty list leaves words as "".
        for ((index, word) in briefWordInfo.wordList.withIndex()) {
            if(index<briefWordInfo.wordList.size-1){
                strs+=word + "、"
            }else{
                strs+=word
            }

        }

        this.words.set(strs)
    }

}
