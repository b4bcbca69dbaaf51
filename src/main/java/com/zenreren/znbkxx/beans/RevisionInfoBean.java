/*
 * Holds a summary of day counts, scores and finished/total counts, using plain fields with getters
 * and setters. No link between fields is enforced, so LeftDays above TotalDays or FinishCount
 * above TotalCount is stored as given. toString prints all seven values.
 */
package com.zenreren.znbkxx.beans;

public class RevisionInfoBean {

    private int LeftDays;
    private int TotalDays;
    /**
     * The scores are doubles, so an average such as 85.5 keeps its fraction. All three start at
     * 0.0, and toString shows them that way until they are set.
     */
    private double AverageScore;
    private double HighestScore;
    private double LowestScore;
    /**
     * Any completion ratio is left to the caller. With int fields, 3 / 12 gives 0, so one side
     * must be cast: 3.0 / 12 is 0.25. With TotalCount 0, int division throws ArithmeticException.
     */
    private int FinishCount;
    private int TotalCount;

    public int getLeftDays() {
        return LeftDays;
    }

    public void setLeftDays(int LeftDays) {
        this.LeftDays = LeftDays;
    }

    public int getTotalDays() {
        return TotalDays;
    }

    public void setTotalDays(int TotalDays) {
        this.TotalDays = TotalDays;
    }

    public double getAverageScore() {
        return AverageScore;
    }

    public void setAverageScore(double AverageScore) {
        this.AverageScore = AverageScore;
    }

    public double getHighestScore() {
        return HighestScore;
    }

    public void setHighestScore(double HighestScore) {
        this.HighestScore = HighestScore;
    }

    public double getLowestScore() {
        return LowestScore;
    }

    public void setLowestScore(double LowestScore) {
        this.LowestScore = LowestScore;
    }

    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int FinishCount) {
        this.FinishCount = FinishCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    @Override
    public String toString() {
        return "RevisionInfoBean{" +
                "LeftDays=" + LeftDays +
                ", TotalDays=" + TotalDays +
                ", AverageScore=" + AverageScore +
                ", HighestScore=" + HighestScore +
                ", LowestScore=" + LowestScore +
                ", FinishCount=" + FinishCount +
                ", TotalCount=" + TotalCount +
                '}';
    }
}
