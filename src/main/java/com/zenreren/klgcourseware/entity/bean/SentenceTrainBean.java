/*
 * Represents one segment of a training sentence. It carries the segment text, whether the segment
 * is a blank and that blank's index, the per-word scoring entries, and a score for the sentence.
 * Every field is a plain property with a getter and a setter, and each starts at its default
 * value.
 */
package com.zenreren.klgcourseware.entity.bean;

import java.util.List;

/**
 * 句子的一段：普通文本，或编号为 fillIndex 的填空
 */
public class SentenceTrainBean {
    private String sentence;
    private boolean fill;
    private int fillIndex;
    /**
     * Null until setWordTrainBeanList is called, so readers must check it.
     */
    private List<WordTrainBean> wordTrainBeanList;
    private int sentenceScore;

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public int getFillIndex() {
        return fillIndex;
    }

    /**
     * Defaults to 0, which is also a valid index, so check isFill before relying on this value.
     */
    public void setFillIndex(int fillIndex) {
        this.fillIndex = fillIndex;
    }

    public List<WordTrainBean> getWordTrainBeanList() {
        return wordTrainBeanList;
    }

    public void setWordTrainBeanList(List<WordTrainBean> wordTrainBeanList) {
        this.wordTrainBeanList = wordTrainBeanList;
    }

    public int getSentenceScore() {
        return sentenceScore;
    }

    public void setSentenceScore(int sentenceScore) {
        this.sentenceScore = sentenceScore;
    }
}
