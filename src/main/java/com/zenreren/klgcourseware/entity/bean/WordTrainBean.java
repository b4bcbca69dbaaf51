/*
 * Represents one word in a sentence along with its evaluation score, an ignore-in-training flag
 * and a quality flag. All four are mutable properties that start as null, false or 0.
 */
package com.zenreren.klgcourseware.entity.bean;

/**
 * 句子中的一个单词及其评测得分
 */
public class WordTrainBean {
    private String word;
    /**
     * When this is true, the word is still stored but is meant to be left out of training.
     */
    private boolean ignoreTrain;
    private int score;
    private boolean quality;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean isIgnoreTrain() {
        return ignoreTrain;
    }

    public void setIgnoreTrain(boolean ignoreTrain) {
        this.ignoreTrain = ignoreTrain;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isQuality() {
        return quality;
    }

    public void setQuality(boolean quality) {
        this.quality = quality;
    }
}
