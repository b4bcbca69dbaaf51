/*
 * Lists the characters for fast reading in a RecyclerView, one item per character, with the point
 * and underline views always hidden. Color is the only state. setTrainModel and changeRepeat store
 * a flag and an index and then rebind the whole list. onBindViewHolder colors every item the same
 * way: blue only while training is on and the index is 0 or more, pale otherwise.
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
 * 快速朗读的字母行：训练时点亮到 changeRepeat 给出的位置（-1 全不点亮），否则整行灰显
 */
public class FastCharacterAdapter extends RecyclerView.Adapter<FastCharacterAdapter.CharVh> {
    private final Context mContext;
    private final List<SpellCharacterBean> characterBeans;
    private boolean isTraining;
    /**
     * Starts at -1 so nothing is lit until changeRepeat passes an index of 0 or more.
     */
    private int repeatIndex = -1;

    public FastCharacterAdapter(Context context, List<SpellCharacterBean> characterBeans) {
        this.mContext = context;
        this.characterBeans = characterBeans;
    }

    @Override
    public CharVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CharVh(LayoutInflater.from(mContext).inflate(R.layout.klg_list_item_spell_character, parent, false));
    }

    @Override
    public void onBindViewHolder(CharVh holder, int position) {
        holder.tv_character.setText(characterBeans.get(position).getCharacter());
        holder.tv_point.setVisibility(View.GONE);
        holder.underLine.setVisibility(View.GONE);
        // Position is not compared, so one index of 0 or above lights the whole row at once; for
        // example, changeRepeat(0) with training on turns every item blue.
        boolean light = isTraining && repeatIndex >= 0;
        holder.tv_character.setTextColor(Color.parseColor(light ? "#004ce8" : "#aae3f5"));
    }

    @Override
    public int getItemCount() {
        return characterBeans.size();
    }

    public void setTrainModel(boolean isTraining) {
        this.isTraining = isTraining;
        // Rebinds every item because the color rule depends on adapter-wide state, not on per-item
        // data.
        notifyDataSetChanged();
    }

    public void changeRepeat(int index) {
        repeatIndex = index;
        notifyDataSetChanged();
    }

    /**
     * SlowCharacterAdapter also uses this holder, which is why it is static and visible within the
     * package.
     */
    static class CharVh extends RecyclerView.ViewHolder {
        final TextView tv_character;
        final TextView tv_point;
        final View underLine;

        CharVh(View view) {
            super(view);
            tv_character = view.findViewById(R.id.tv_character);
            tv_point = view.findViewById(R.id.tv_point);
            underLine = view.findViewById(R.id.underline);
        }
    }
}
