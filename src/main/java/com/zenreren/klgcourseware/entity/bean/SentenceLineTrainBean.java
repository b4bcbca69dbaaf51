/*
 * Represents one sentence line for training: its Chinese translation plus the ordered segments
 * that make up the sentence, each being either plain text or a fill-in blank.
 */
package com.zenreren.klgcourseware.entity.bean;

import java.util.List;

/**
 * 一行句子：分段（普通文本或填空）和中文译文
 */
public class SentenceLineTrainBean {
    private String chineseSen;
    private List<SentenceTrainBean> sentenceTrainBeanList;

    public String getChineseSen() {
        return chineseSen;
    }

    public void setChineseSen(String chineseSen) {
        this.chineseSen = chineseSen;
    }

    /**
     * May return null, since nothing initialises the list before the setter is called.
     */
    public List<SentenceTrainBean> getSentenceTrainBeanList() {
        return sentenceTrainBeanList;
    }

    public void setSentenceTrainBeanList(List<SentenceTrainBean> sentenceTrainBeanList) {
        this.sentenceTrainBeanList = sentenceTrainBeanList;
    }
}
