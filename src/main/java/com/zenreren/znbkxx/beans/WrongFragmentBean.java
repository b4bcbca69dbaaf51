/*
 * Models a three-level tree of wrong-item data. At the top are counts plus a list of groups keyed
 * by an int WrongItemType; each group holds question-type entries, and each entry holds question
 * IDs paired with update times. Every nested class is static, so each level can be built on its
 * own. Every list is null until its setter runs, so walking the tree needs a null check at each
 * level. Counts are stored, never computed from the lists.
 */
package com.zenreren.znbkxx.beans;

import java.util.List;

public class WrongFragmentBean {

    /**
     * The three counts are independent ints that default to 0. Nothing ties WrongItemReviewedNum
     * or WrongItemTodayNum to WrongItemNum, so 5 reviewed out of 3 total is accepted.
     */
    private int WrongItemNum;
    private int WrongItemReviewedNum;
    private int WrongItemTodayNum;
    private List<ModelWrongItemTypeListInfoBean> ModelWrongItemTypeListInfo;

    public int getWrongItemNum() {
        return WrongItemNum;
    }

    public void setWrongItemNum(int WrongItemNum) {
        this.WrongItemNum = WrongItemNum;
    }

    public int getWrongItemReviewedNum() {
        return WrongItemReviewedNum;
    }

    public void setWrongItemReviewedNum(int WrongItemReviewedNum) {
        this.WrongItemReviewedNum = WrongItemReviewedNum;
    }

    public int getWrongItemTodayNum() {
        return WrongItemTodayNum;
    }

    public void setWrongItemTodayNum(int WrongItemTodayNum) {
        this.WrongItemTodayNum = WrongItemTodayNum;
    }

    public List<ModelWrongItemTypeListInfoBean> getModelWrongItemTypeListInfo() {
        return ModelWrongItemTypeListInfo;
    }

    /**
     * Keeps the caller's list reference, so editing that list later changes what the getter
     * returns.
     */
    public void setModelWrongItemTypeListInfo(List<ModelWrongItemTypeListInfoBean> ModelWrongItemTypeListInfo) {
        this.ModelWrongItemTypeListInfo = ModelWrongItemTypeListInfo;
    }

    /**
     * One group of entries that share a WrongItemType. The type is an int, so a group read before
     * its setter runs reports 0.
     */
    public static class ModelWrongItemTypeListInfoBean {

        private int WrongItemType;
        private List<ModelWrongItemListInfoBean> ModelWrongItemListInfo;

        public int getWrongItemType() {
            return WrongItemType;
        }

        public void setWrongItemType(int WrongItemType) {
            this.WrongItemType = WrongItemType;
        }

        public List<ModelWrongItemListInfoBean> getModelWrongItemListInfo() {
            return ModelWrongItemListInfo;
        }

        public void setModelWrongItemListInfo(List<ModelWrongItemListInfoBean> ModelWrongItemListInfo) {
            this.ModelWrongItemListInfo = ModelWrongItemListInfo;
        }

        public static class ModelWrongItemListInfoBean {

            private String QuesTypeID;
            private String QuesTypeName;
            /**
             * ItemNum is set apart from QuesIds, so an entry can hold ItemNum 4 while QuesIds has
             * 2 elements or is null. Code that lists the questions should iterate QuesIds.
             */
            private int ItemNum;
            private List<QuesIdsBean> QuesIds;

            public String getQuesTypeID() {
                return QuesTypeID;
            }

            public void setQuesTypeID(String QuesTypeID) {
                this.QuesTypeID = QuesTypeID;
            }

            public String getQuesTypeName() {
                return QuesTypeName;
            }

            public void setQuesTypeName(String QuesTypeName) {
                this.QuesTypeName = QuesTypeName;
            }

            public int getItemNum() {
                return ItemNum;
            }

            public void setItemNum(int ItemNum) {
                this.ItemNum = ItemNum;
            }

            public List<QuesIdsBean> getQuesIds() {
                return QuesIds;
            }

            public void setQuesIds(List<QuesIdsBean> QuesIds) {
                this.QuesIds = QuesIds;
            }

            /**
             * Leaf of the tree: one question ID paired with its UpdateTime string. Here QuesIds is
             * a list of these, while in WrongItemListBean QuesIds is a single String.
             */
            public static class QuesIdsBean {

                private String QuesId;
                private String UpdateTime;

                public String getQuesId() {
                    return QuesId;
                }

                public void setQuesId(String QuesId) {
                    this.QuesId = QuesId;
                }

                public String getUpdateTime() {
                    return UpdateTime;
                }

                public void setUpdateTime(String UpdateTime) {
                    this.UpdateTime = UpdateTime;
                }
            }
        }
    }
}
