/*
 * Configures the knowledge-card dialog. It holds the cards to show, on/off flags for save,
 * retract, a custom button and notes, a custom button label, a system ID and a user type. The card
 * list is set only through the constructor; every other option has a setter. The boolean options
 * start as false and the user type starts at 0. The course page builds one with a single card and
 * retract turned on.
 */
package com.zenreren.klgcourseware.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 知识点卡片弹窗的配置：要显示的卡片，以及收藏、收起、自定义按钮、笔记等开关
 */
public class KlgCardDialogConfigBean implements Serializable {
    /**
     * The list has no setter, so callers choose it when constructing the object. Because the bean
     * is Serializable, the list and its cards must be serializable too if the bean is passed in a
     * Bundle.
     */
    private List<KlgCommonBean> klgCommonBeanList;
    private boolean hasSave;
    private boolean retractCard;
    private boolean hasCustomBtn;
    private boolean hasNote;
    /**
     * Only read when the custom button option is on; otherwise it stays null unless set.
     */
    private String customBtnName;
    private String systemID;
    private int userType;

    /**
     * A null list is stored as given, with no check.
     */
    public KlgCardDialogConfigBean(List<KlgCommonBean> klgCommonBeanList) {
        this.klgCommonBeanList = klgCommonBeanList;
    }

    public List<KlgCommonBean> getKlgCommonBeanList() {
        return klgCommonBeanList;
    }

    public boolean isHasSave() {
        return hasSave;
    }

    public void setHasSave(boolean hasSave) {
        this.hasSave = hasSave;
    }

    public boolean isRetractCard() {
        return retractCard;
    }

    public void setRetractCard(boolean retractCard) {
        this.retractCard = retractCard;
    }

    public boolean isHasCustomBtn() {
        return hasCustomBtn;
    }

    public void setHasCustomBtn(boolean hasCustomBtn) {
        this.hasCustomBtn = hasCustomBtn;
    }

    public boolean isHasNote() {
        return hasNote;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    public String getCustomBtnName() {
        return customBtnName;
    }

    public void setCustomBtnName(String customBtnName) {
        this.customBtnName = customBtnName;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
