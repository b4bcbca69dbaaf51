/*
 * Flat form of a wrong-item entry, with the same QuesTypeID, QuesTypeName and ItemNum as
 * WrongFragmentBean's innermost entry. QuesIds is one String rather than a list of objects, so it
 * carries no per-question update time.
 */
package com.zenreren.znbkxx.beans;

public class WrongItemListBean {

    private String QuesTypeID;
    private String QuesTypeName;
    private int ItemNum;
    private String QuesIds;

    public int getItemNum() {
        return ItemNum;
    }

    public void setItemNum(int ItemNum) {
        this.ItemNum = ItemNum;
    }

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

    public String getQuesIds() {
        return QuesIds;
    }

    public void setQuesIds(String QuesIds) {
        this.QuesIds = QuesIds;
    }
}
