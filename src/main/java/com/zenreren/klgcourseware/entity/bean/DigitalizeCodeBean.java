/*
 * A plain mutable pair of a knowledge-point or word code and a level code. The constructor sets
 * both, and each accessor reads or replaces one field with no checks, so either value may be null.
 */
package com.zenreren.klgcourseware.entity.bean;

public class DigitalizeCodeBean {

    /**
     * 知识点或者单词的编号
     */
    private String knowledgeCode;

    /**
     * 单词的等级
     */
    private String levelCode;

    public DigitalizeCodeBean(String knowledgeCode, String levelCode) {
        this.knowledgeCode = knowledgeCode;
        this.levelCode = levelCode;
    }

    public String getKnowledgeCode() {
        return knowledgeCode;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

}
