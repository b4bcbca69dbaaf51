/*
 * Carries one paper's counts, scores and state as a fixed value: every field is final and set once
 * by the constructor, and getters only read them. Being Serializable lets it travel in an Intent
 * or Bundle as a Serializable extra.
 */
package com.zenreren.znbkxx.beans;

import java.io.Serializable;

/**
 * One paper row of a package (FirstPageBean.PaperPackageListBean.PaperListBean). State 5 marks the
 * footer placeholder row; layer 0 = J, 1 = G, 2 = M.
 */
public class SamplePaperBean implements Serializable {
    private final String PaperID;
    private final String PaperName;
    private final int SubmitStuCount;
    private final int TotalStuCount;
    private final int AnswerCount;
    private final int TotalCount;
    /**
     * Scores are doubles, so fractional marks such as 87.5 are kept as they are.
     */
    private final double AverageScore;
    private final double HighestScore;
    private final double Score;
    private final int Rank;
    private final String StartTime;
    private final String EndTime;
    private final String ReleaseTime;
    private final int State;
    private final int Layer;

    /**
     * Fifteen positional arguments, many of one type side by side: four ints, then three doubles,
     * then rank. Swapping two of them still compiles and silently mixes up counts or scores, so
     * callers must follow the exact order of this parameter list.
     */
    public SamplePaperBean(String paperID, String paperName, int submitStuCount, int totalStuCount, int answerCount,
                           int totalCount, double averageScore, double highestScore, double score, int rank,
                           String startTime, String endTime, String releaseTime, int state, int layer) {
        PaperID = paperID;
        PaperName = paperName;
        SubmitStuCount = submitStuCount;
        TotalStuCount = totalStuCount;
        AnswerCount = answerCount;
        TotalCount = totalCount;
        AverageScore = averageScore;
        HighestScore = highestScore;
        Score = score;
        Rank = rank;
        StartTime = startTime;
        EndTime = endTime;
        ReleaseTime = releaseTime;
        State = state;
        Layer = layer;
    }

    public String getPaperID() {
        return PaperID;
    }

    public String getPaperName() {
        return PaperName;
    }

    public int getSubmitStuCount() {
        return SubmitStuCount;
    }

    public int getTotalStuCount() {
        return TotalStuCount;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public double getAverageScore() {
        return AverageScore;
    }

    public double getHighestScore() {
        return HighestScore;
    }

    public double getScore() {
        return Score;
    }

    public int getRank() {
        return Rank;
    }

    public int getState() {
        return State;
    }

    public int getLayer() {
        return Layer;
    }
}
