/*
 * Wraps a set of note records: a total count plus a list of nested ModelNoteListBean items, each
 * carrying the same ten String fields as MyNoteItemBean. The count is set on its own and is never
 * worked out from the list. The getter hands back the stored list reference, so changes made
 * through it also change this object.
 */
package com.zenreren.znbkxx.beans;

import java.util.List;

public class MyNoteList {

    /**
     * Defaults to 0 and is not derived from ModelNoteList. For example, TotalCount 25 with a list
     * of 10 items is an accepted state, so code that handles the items actually held should use
     * the list's size.
     */
    private int TotalCount;
    /**
     * Null until setModelNoteList is called, so callers must check it before iterating.
     */
    private List<ModelNoteListBean> ModelNoteList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<ModelNoteListBean> getModelNoteList() {
        return ModelNoteList;
    }

    /**
     * Stores the given list without copying it, so later edits to the caller's list show through
     * getModelNoteList.
     */
    public void setModelNoteList(List<ModelNoteListBean> ModelNoteList) {
        this.ModelNoteList = ModelNoteList;
    }

    /**
     * Static nested, so it can be created without an outer MyNoteList. Field for field it is the
     * same as MyNoteItemBean, yet it is a separate type.
     */
    public static class ModelNoteListBean {

        private String NoteID;
        private String QuesID;
        private String Title;
        private String TypeNo;
        private String TypeName;
        private String GenreID;
        private String GenreName;
        private String Content;
        private String ImagePath;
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
}
