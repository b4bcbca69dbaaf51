/*
 * Adds a whole-word state on top of FillSpellCharacterAdapter: it tracks showIndex itself and
 * forwards each accepted position, with the item count, to the parent's two-argument changeRepeat.
 */
package com.zenreren.klgcourseware.ui.adapter;

import com.zenreren.klgcourseware.entity.bean.SpellCharacterBean;

import java.util.List;

/**
 * 拼写记忆的字母列表：训练时逐个点亮到 showIndex，changeRepeat(-2) 进入整词朗读（之后不再逐个点亮），
 * 结果时按得分和 errorType 显示。
 */
public class SpellMemoryCharacterAdapter extends FillSpellCharacterAdapter {
    private int showIndex = -1;

    public SpellMemoryCharacterAdapter(List<SpellCharacterBean> spellCharacterBeans) {
        super(null, spellCharacterBeans);
    }

    public void changeRepeat(int position) {
        // Once -2 is set, only another -2 gets through, so per-letter positions are ignored until
        // setTrainModel puts showIndex back to -1.
        if (showIndex == -2 && position != -2) {
            return;
        }
        showIndex = position;
        changeRepeat(position, getItemCount());
    }

    public int getShowIndex() {
        return showIndex;
    }

    @Override
    public void setTrainModel(boolean isTraining, boolean isBigSize) {
        showIndex = -1;
        super.setTrainModel(isTraining, isBigSize);
    }
}
