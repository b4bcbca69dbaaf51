/*
 * Immutable result: overall score, per-word details and the recording path, all set in the
 * constructor; details keeps the list passed in.
 */
package com.ralrato.xiansheng.entity;

import java.util.List;

/**
 * 先声评测结果：总分、逐词得分、录音文件
 */
public class SoundResult {
    private double overall;
    private List<ResultDetails> details;
    private String recordUrl;

    public SoundResult(double overall, List<ResultDetails> details, String recordUrl) {
        this.overall = overall;
        this.details = details;
        this.recordUrl = recordUrl;
    }

    public double getOverall() {
        return overall;
    }

    public List<ResultDetails> getDetails() {
        return details;
    }

    public String getRecordUrl() {
        return recordUrl;
    }
}
