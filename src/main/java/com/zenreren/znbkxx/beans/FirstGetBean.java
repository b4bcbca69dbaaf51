/*
 * Plain holder for query parameters: school, subject, grade, class and student IDs, a layer,
 * filters for search, state, date and score, and paging. Every field is a String, including
 * pageNumber and pageSize, so a caller with int page values must convert them; for example, page 2
 * of size 20 becomes "2" and "20". Setters store what they receive without checks, and unset
 * fields are null.
 */
package com.zenreren.znbkxx.beans;

public class FirstGetBean {

    private String schoolID;
    private String subjectID;
    private String globalGrade;
    private String courseClassID;
    private String stuID;
    private String layer;
    private String searchField;
    private String state;
    private String dateField;
    private String scoreField;
    /**
     * Stored as text like the other fields. No range is checked here, so zero or negative values
     * pass through.
     */
    private String pageNumber;
    private String pageSize;

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getGlobalGrade() {
        return globalGrade;
    }

    public void setGlobalGrade(String globalGrade) {
        this.globalGrade = globalGrade;
    }

    public String getCourseClassID() {
        return courseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        this.courseClassID = courseClassID;
    }

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getSearchField() {
        return searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDateField() {
        return dateField;
    }

    public void setDateField(String dateField) {
        this.dateField = dateField;
    }

    public String getScoreField() {
        return scoreField;
    }

    public void setScoreField(String scoreField) {
        this.scoreField = scoreField;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

}
