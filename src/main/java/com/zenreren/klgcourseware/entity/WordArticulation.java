/*
 * Holds a word's syllable split, the word and its US phonetic. There are no setters, so the values
 * are filled only by deserialization, for example Gson on the course page.
 */
package com.zenreren.klgcourseware.entity;

import java.io.Serializable;

/**
 * 单词的拼读信息：音节划分（如 "ap·ple"）、单词、美式音标
 */
public class WordArticulation implements Serializable {
    private String syllable;
    private String klgName;
    private String US_phonetic;

    public String getSyllable() {
        return syllable;
    }

    public String getKlgName() {
        return klgName;
    }

    public String getUS_phonetic() {
        return US_phonetic;
    }
}
