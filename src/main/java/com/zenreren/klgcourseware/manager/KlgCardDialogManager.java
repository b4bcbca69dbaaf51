package com.zenreren.klgcourseware.manager;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

/**
 * 知识点卡片弹窗的回调
 */
public class KlgCardDialogManager {

    public interface KlgCardDismissListener {
        /**
         * @param type  0 关闭，1 加入学习（或自定义按钮、笔记），2 进入课件，3 收藏
         * @param index 当前卡片的位置
         * @param bean  当前卡片
         * @param tag   弹窗的标记（仅收藏时有值）
         */
        void onCardDismiss(int type, int index, KlgCommonBean bean, String tag);
    }
}
