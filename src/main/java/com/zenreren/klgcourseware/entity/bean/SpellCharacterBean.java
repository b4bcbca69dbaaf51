/*
 * Represents one unit of a spelling display, either a letter or a larger chunk, with its
 * evaluation score. Alongside the text it holds an optional special character and its flag, point,
 * line and hidden-word display flags, and integer score, time-length and end-index values. All
 * fields start at their defaults: null, false or 0.
 */
package com.zenreren.klgcourseware.entity.bean;

/**
 * 拼读中的一个字母（或一个单词/音节）及其评测得分
 */
public class SpellCharacterBean {
    private String character;
    /**
     * Meaningful together with hasSpecialChar; the two are set separately, so callers keep them
     * consistent.
     */
    private String specialChar;
    private boolean hasSpecialChar;
    private boolean hasPoint;
    private boolean hasLine;
    /**
     * No setter exists in this class, so this flag stays false unless deserialization or
     * reflection sets it.
     */
    private boolean hideWord;
    private int scores;
    private int timeLength;
    private int endIndex;

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getSpecialChar() {
        return specialChar;
    }

    public void setSpecialChar(String specialChar) {
        this.specialChar = specialChar;
    }

    public boolean isHasSpecialChar() {
        return hasSpecialChar;
    }

    public void setHasSpecialChar(boolean hasSpecialChar) {
        this.hasSpecialChar = hasSpecialChar;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public boolean isHideWord() {
        return hideWord;
    }

    public int getScores() {
        return scores;
    }

    /**
     * Stored as an int, so a fractional engine score has to be converted before it is set.
     */
    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
