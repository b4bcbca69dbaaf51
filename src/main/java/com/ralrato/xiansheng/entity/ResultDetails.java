/*
 * Immutable pair of a word text and its score, both set in the constructor.
 */
package com.ralrato.xiansheng.entity;

/**
 * 先声评测结果中一个词的得分
 */
public class ResultDetails {
    private String text;
    private double score;

    public ResultDetails(String text, double score) {
        this.text = text;
        this.score = score;
    }

    public String getText() {
        return text;
    }

    public double getScore() {
        return score;
    }
}
