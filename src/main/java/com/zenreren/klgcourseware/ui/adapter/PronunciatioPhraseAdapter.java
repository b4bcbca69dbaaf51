/*
 * Shows the words of a phrase, each optionally followed by its special character and preceded by a
 * "/" marker, and colors them by mode. Result mode comes first: a word scoring under 63 is red and
 * the rest are blue. In training mode, words up to showIndex are blue and later ones are pale.
 * With neither flag set, all words are blue. setTrainModel switches modes and resets showIndex to
 * -1, changeRepeat moves it, and both rebind the whole list.
 */
package com.zenreren.klgcourseware.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.SpellCharacterBean;

import java.util.List;

/**
 * 词汇短语的单词列表：训练时逐个点亮到 showIndex，结果时得分不足 63 的单词标红
 */
public class PronunciatioPhraseAdapter extends RecyclerView.Adapter<PronunciatioPhraseAdapter.WordVh> {
    private final Context mContext;
    private final List<SpellCharacterBean> spellCharacterBeans;
    private final String phonetic;
    private boolean isTraining;
    private boolean isResult;
    private int showIndex = -1;

    public PronunciatioPhraseAdapter(Context context, List<SpellCharacterBean> spellCharacterBeans, String phonetic) {
        this.mContext = context;
        this.spellCharacterBeans = spellCharacterBeans;
        this.phonetic = phonetic;
    }

    @Override
    public WordVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordVh(LayoutInflater.from(mContext).inflate(R.layout.klg_list_item_spell_character, parent, false));
    }

    @Override
    public void onBindViewHolder(WordVh holder, int position) {
        SpellCharacterBean bean = spellCharacterBeans.get(position);
        // With a special character the text becomes word, space, special character; for example,
        // "hello" and "," give "hello ,".
        holder.tv_character.setText(bean.isHasSpecialChar() ? bean.getCharacter() + " " + bean.getSpecialChar() : bean.getCharacter());
        // 原文中以 "/" 与前一个词相连的词，前面显示 "/"
        holder.tv_point.setVisibility(bean.isHasPoint() ? View.VISIBLE : View.GONE);
        // The text is set on every bind, even while the view is hidden, because recycled views may
        // have been shown before.
        holder.tv_point.setText("/");
        holder.underLine.setVisibility(View.GONE);
        int color;
        if (isResult) {
            // A score of 62 shows red and 63 shows blue.
            color = Color.parseColor(bean.getScores() < 63 ? "#ff0000" : "#004ce8");
        } else if (isTraining) {
            // With showIndex 2, items 0 to 2 are blue and 3 onward are pale; at -1 every item is
            // pale.
            color = Color.parseColor(position <= showIndex ? "#004ce8" : "#aae3f5");
        } else {
            color = Color.parseColor("#004ce8");
        }
        holder.tv_character.setTextColor(color);
        // The "/" marker takes its word's color, so it follows the same result or training state.
        holder.tv_point.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return spellCharacterBeans.size();
    }

    public void setTrainModel(boolean isTraining, boolean isResult) {
        this.isTraining = isTraining;
        this.isResult = isResult;
        // The reset means each switch of mode starts with no word lit in training.
        showIndex = -1;
        notifyDataSetChanged();
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void changeRepeat(int position) {
        showIndex = position;
        notifyDataSetChanged();
    }

    static class WordVh extends RecyclerView.ViewHolder {
        final TextView tv_character;
        final TextView tv_point;
        final View underLine;

        WordVh(View view) {
            super(view);
            tv_character = view.findViewById(R.id.tv_character);
            tv_point = view.findViewById(R.id.tv_point);
            underLine = view.findViewById(R.id.underline);
        }
    }
}
