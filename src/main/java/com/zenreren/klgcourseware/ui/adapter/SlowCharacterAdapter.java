/*
 * Lists the slow-reading syllables using FastCharacterAdapter's holder and item layout, with point
 * and underline hidden, and colors them by trainMode and endIndex. setTrainMode and changeRepeat
 * store new values and rebind every item.
 */
package com.zenreren.klgcourseware.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.SpellCharacterBean;

import java.util.List;

/**
 * 慢速朗读的音节行：训练模式 1 时点亮到 endIndex（-1 全不点亮），模式 2（慢读已完成）整行点亮，
 * 模式 0 整行灰显
 */
public class SlowCharacterAdapter extends RecyclerView.Adapter<FastCharacterAdapter.CharVh> {
    private final Context mContext;
    private final List<SpellCharacterBean> characterBeans;
    private int trainMode;
    private boolean isResult;
    private int endIndex = -1;

    public SlowCharacterAdapter(Context context, List<SpellCharacterBean> characterBeans, int trainMode) {
        this.mContext = context;
        this.characterBeans = characterBeans;
        this.trainMode = trainMode;
    }

    @Override
    public FastCharacterAdapter.CharVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FastCharacterAdapter.CharVh(LayoutInflater.from(mContext).inflate(R.layout.klg_list_item_spell_character, parent, false));
    }

    @Override
    public void onBindViewHolder(FastCharacterAdapter.CharVh holder, int position) {
        String character = characterBeans.get(position).getCharacter();
        holder.tv_character.setText(character);
        holder.tv_point.setVisibility(View.GONE);
        holder.underLine.setVisibility(View.GONE);
        // endIndex is exclusive: with mode 1 and endIndex 3, positions 0 to 2 are blue and 3
        // onward are pale, and an endIndex of -1 or 0 lights none. Mode 2 lights all items
        // whatever endIndex is, and any other mode lights none.
        boolean light = trainMode == 2 || (trainMode == 1 && position < endIndex);
        holder.tv_character.setTextColor(Color.parseColor(light ? "#004ce8" : "#aae3f5"));
    }

    @Override
    public int getItemCount() {
        return characterBeans.size();
    }

    /**
     * endIndex is not reset here, so going back to mode 1 keeps the last highlight position until
     * changeRepeat is called.
     */
    public void setTrainMode(int trainMode, boolean isResult) {
        this.trainMode = trainMode;
        this.isResult = isResult;
        notifyDataSetChanged();
    }

    public void changeRepeat(int endIndex) {
        this.endIndex = endIndex;
        notifyDataSetChanged();
    }
}
