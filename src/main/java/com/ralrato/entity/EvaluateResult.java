/*
 * Holds the scored words; the list starts empty, so getWords is non-null unless null is set.
 */
package com.ralrato.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评测结果：逐词得分
 */
public class EvaluateResult {
    private List<EvaluateWord> words = new ArrayList<>();

    public List<EvaluateWord> getWords() {
        return words;
    }

    public void setWords(List<EvaluateWord> words) {
        this.words = words;
    }
}
