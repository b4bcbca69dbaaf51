/*
 * Holds one overall score as an int.
 */
package com.ralrato.entity;

/**
 * 评测得分
 */
public class EvaluateScores {
    private int overall;

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }
}
