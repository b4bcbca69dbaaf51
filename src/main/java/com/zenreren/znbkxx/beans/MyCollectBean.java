/*
 * Plain holder for a page of saved question entries: a TotalCount and a list of
 * ModelFavouriteBean. Each entry has question, type and genre IDs and names, a brief and a
 * creation time, all stored as strings.
 */
package com.zenreren.znbkxx.beans;

import java.util.List;

public class MyCollectBean {

    /**
     * Stored on its own; nothing here ties it to the size of ModelFavourite, so a list of 10
     * entries can come with any TotalCount.
     */
    private int TotalCount;
    /**
     * Null until set; getModelFavourite returns this list itself, not a copy, so changes made
     * through it alter this bean.
     */
    private List<ModelFavouriteBean> ModelFavourite;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<ModelFavouriteBean> getModelFavourite() {
        return ModelFavourite;
    }

    public void setModelFavourite(List<ModelFavouriteBean> ModelFavourite) {
        this.ModelFavourite = ModelFavourite;
    }

    /**
     * Static nested, so entries can be built without a MyCollectBean. Type and genre each come as
     * an ID and name pair, and CreateTime is text with no format enforced.
     */
    public static class ModelFavouriteBean {

        private String QuesID;
        private String TypeNo;
        private String TypeName;
        private String GenreID;
        private String GenreName;
        private String QuesBrief;
        private String CreateTime;

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String QuesID) {
            this.QuesID = QuesID;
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

        public String getQuesBrief() {
            return QuesBrief;
        }

        public void setQuesBrief(String QuesBrief) {
            this.QuesBrief = QuesBrief;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
