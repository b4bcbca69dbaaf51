/*
 * Pairs a word with its scores object, which stays null until set.
 */
package com.ralrato.entity;

/**
 * 评测的一个词及其得分
 */
public class EvaluateWord {
    private String word;
    private EvaluateScores scores;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public EvaluateScores getScores() {
        return scores;
    }

    public void setScores(EvaluateScores scores) {
        this.scores = scores;
    }
}
