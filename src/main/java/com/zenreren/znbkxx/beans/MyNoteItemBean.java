/*
 * Holds one note record as ten String fields, each with a plain getter and setter. Nothing is
 * validated or converted, so every value, IDs and time included, stays text exactly as set and is
 * null until set.
 */
package com.zenreren.znbkxx.beans;

public class MyNoteItemBean {

    /**
     * These ten fields match MyNoteList.ModelNoteListBean name for name, but the two types are
     * unrelated, so turning a list element into this bean means copying each field across.
     */
    private String NoteID;
    private String QuesID;
    private String Title;
    private String TypeNo;
    private String TypeName;
    private String GenreID;
    private String GenreName;
    private String Content;
    private String ImagePath;
    /**
     * UpdateTime is plain text, so ordering notes by time needs parsing. String order only matches
     * time order if every value uses the same fixed-width format.
     */
    private String UpdateTime;

    public String getNoteID() {
        return NoteID;
    }

    public void setNoteID(String NoteID) {
        this.NoteID = NoteID;
    }

    public String getQuesID() {
        return QuesID;
    }

    public void setQuesID(String QuesID) {
        this.QuesID = QuesID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTypeNo() {
        return TypeNo;
    }

    public void setTypeNo(String TypeNo) {
        this.TypeNo = TypeNo;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getGenreID() {
        return GenreID;
    }

    public void setGenreID(String GenreID) {
        this.GenreID = GenreID;
    }

    public String getGenreName() {
        return GenreName;
    }

    public void setGenreName(String GenreName) {
        this.GenreName = GenreName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
