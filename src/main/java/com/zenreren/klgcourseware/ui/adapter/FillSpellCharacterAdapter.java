/*
 * Lays out a word as one cell per character for a spelling exercise, each with an optional dot or
 * dash marker and an underline. In training mode hidden letters become blank underlined slots.
 * Cells up to trainIndex are coloured as done, and trainIndex -2 reveals the whole word. Outside
 * training the cells show a result: hidden letters scoring below 63 turn red, and errorType
 * restyles every cell in red or blue. Only changeRepeat and setTrainModel refresh the list; the
 * other setters take effect on the next bind.
 */
package com.zenreren.klgcourseware.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.SpellCharacterBean;
import com.zenreren.klgcourseware.utils.KlgToolUtils;

import java.util.List;

public class FillSpellCharacterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SpellCharacterBean> spellCharacterBeans;
    private boolean isTraining;//是否是训练状态
    private boolean isBigSize;//是否放大(在训练状态下设置)
    /**
     * -1 leaves every cell light blue, -2 reveals the full word, and 0 or more marks cells 0 to
     * trainIndex as done. For example, 2 colours positions 0, 1 and 2 dark blue.
     */
    private int trainIndex = -1;
    private boolean isAlert;//是否弹窗回显显示灰色
    private int totalIndex = 5;
    /**
     * 1 gives the red style, 2 the blue style, and any other value no override. It is read only
     * outside training mode.
     */
    private int errorType;

    public FillSpellCharacterAdapter(Context mContext, List<SpellCharacterBean> spellCharacterBeans) {
        this.mContext = mContext;
        this.spellCharacterBeans = spellCharacterBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // If the constructor got a null context, the first created holder supplies one, since
        // dip2px and isPad need it during binding.
        if (mContext == null) mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.klg_list_item_spell_character, viewGroup, false);
        return new SpellCharacterVh(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpellCharacterVh vh = (SpellCharacterVh) holder;
        // The position is passed along because training colours depend on comparing it with
        // trainIndex.
        vh.initData(spellCharacterBeans.get(position), position);
    }

    @Override
    public int getItemCount() {
        return spellCharacterBeans.size();
    }


    private class SpellCharacterVh extends RecyclerView.ViewHolder {
        public TextView tv_character;
        public TextView tv_point;
        public View underLine;
        public View parent;

        public SpellCharacterVh(View view) {
            super(view);
            tv_character = (TextView) view.findViewById(R.id.tv_character);
            tv_point = (TextView) view.findViewById(R.id.tv_point);
            underLine = view.findViewById(R.id.underline);
            parent = view.findViewById(R.id.layout_input_char);
        }

        public void initData(SpellCharacterBean bean, int position) {
            tv_character.setText(bean.getCharacter());
            // Base state for every bind: a point cell drops its underline, and the marker shows
            // "-" for a line cell and "·" for a point cell. The branches below then override
            // these.
            underLine.setVisibility(bean.isHasPoint() ? View.GONE : View.VISIBLE);
            tv_point.setVisibility((bean.isHasPoint() || bean.isHasLine()) ? View.VISIBLE : View.GONE);
            tv_point.setText(bean.isHasLine() ? "-" : "·");
            RelativeLayout.LayoutParams lpWord = (RelativeLayout.LayoutParams) tv_character.getLayoutParams();
            RelativeLayout.LayoutParams lpUnderLine = (RelativeLayout.LayoutParams) underLine.getLayoutParams();

            // The 2 dp side padding is reapplied on every bind because the -2 and errorType
            // branches set it to zero and holders are reused.
            int margin = KlgToolUtils.dip2px(mContext, 2);
            parent.setPadding(margin, 0, margin, 0);
            if (isTraining) {
                lpWord.rightMargin = margin;
                lpUnderLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_character);
                // A hidden letter is drawn as an invisible "A" with an 18 dp minimum width, so it
                // takes a letter's space while only its underline is visible.
                tv_character.setVisibility(bean.isHideWord() ? View.INVISIBLE : View.VISIBLE);
                if (bean.isHideWord()) {
                    tv_character.setText("A");
                }
                tv_character.setMinWidth(KlgToolUtils.dip2px(mContext, bean.isHideWord() ? 18 : 0));
                underLine.setVisibility(bean.isHideWord() ? View.VISIBLE : View.INVISIBLE);

                // In training, point cells show only their marker, with no letter or underline.
                if (bean.isHasPoint()) {
                    underLine.setVisibility(View.GONE);
                    tv_character.setVisibility(View.GONE);
                }
                // Full reveal: the real text, with any special character appended, is shown in
                // dark blue. The underline is anchored to the marker for point cells and to the
                // letter otherwise. Padding and right margin are removed and the marker is hidden.
                if (trainIndex == -2) {
                    tv_character.setMinWidth(0);
                    tv_character.setText(bean.getCharacter());
                    if (bean.isHasSpecialChar()) {
                        tv_character.setText(bean.getCharacter() + bean.getSpecialChar());
                    }
                    lpWord.rightMargin = 0;
                    if (bean.isHasPoint()) {
                        lpUnderLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_point);
                    } else {
                        lpUnderLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_character);
                    }
                    parent.setPadding(0, 0, 0, 0);
                    tv_character.setVisibility(bean.isHasPoint() ? View.GONE : View.VISIBLE);
                    underLine.setVisibility(bean.isHasPoint() ? View.GONE : View.VISIBLE);
                    tv_point.setTextColor(Color.parseColor("#004ce8"));
                    tv_character.setTextColor(Color.parseColor("#004ce8"));
                    underLine.setBackgroundColor(Color.parseColor("#004ce8"));
                    tv_point.setVisibility(View.GONE);
                } else {
                    // Progress colouring: dark blue up to and including trainIndex, light blue
                    // after it.
                    if (position <= trainIndex) {
                        tv_point.setTextColor(Color.parseColor("#004ce8"));
                        tv_character.setTextColor(Color.parseColor("#004ce8"));
                        underLine.setBackgroundColor(Color.parseColor("#004ce8"));
                    } else {
                        tv_character.setTextColor(Color.parseColor("#aae3f5"));
                        tv_point.setTextColor(Color.parseColor("#aae3f5"));
                        underLine.setBackgroundColor(Color.parseColor("#aae3f5"));
                    }
                }
                // Alert mode overrides every colour with grey and forces the normal text size,
                // whatever trainIndex chose.
                if (isAlert) {
                    tv_character.setTextColor(Color.parseColor("#b9b9b9"));
                    tv_point.setTextColor(Color.parseColor("#b9b9b9"));
                    underLine.setBackgroundColor(Color.parseColor("#b9b9b9"));

                    tv_character.setTextSize(KlgToolUtils.isPad(mContext) ? 24 : 20);
                    tv_point.setTextSize(KlgToolUtils.isPad(mContext) ? 24 : 20);
                }
            } else {
                lpWord.rightMargin = margin;
                lpUnderLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_character);
                tv_character.setMinWidth(KlgToolUtils.dip2px(mContext, 0));
                // Enlarged mode uses 36 on tablets and 30 on phones; normal mode uses 24 and 20.
                tv_character.setTextSize(isBigSize ? (KlgToolUtils.isPad(mContext) ? 36 : 30) : (KlgToolUtils.isPad(mContext) ? 24 : 20));
                tv_point.setTextSize(isBigSize ? (KlgToolUtils.isPad(mContext) ? 36 : 30) : (KlgToolUtils.isPad(mContext) ? 24 : 20));
                // Red marks a hidden letter scored below 63. For example, a score of 50 on a
                // hidden letter is red, while the same score on a visible letter stays blue.
                underLine.setBackgroundColor(Color.parseColor(bean.getScores() < 63 && bean.isHideWord() ? "#ff0000" : "#004ce8"));
                tv_character.setTextColor(Color.parseColor(bean.getScores() < 63 && bean.isHideWord() ? "#ff0000" : "#004ce8"));
                tv_point.setTextColor(Color.parseColor("#004ce8"));
                // The underline shows only under hidden letters that are not the "·" character.
                underLine.setVisibility("·".equalsIgnoreCase(bean.getCharacter()) || !bean.isHideWord() ? View.GONE : View.VISIBLE);
                tv_character.setVisibility(bean.isHideWord() ? View.VISIBLE : View.VISIBLE);
                if (bean.isHasSpecialChar()) {
                    tv_character.setText(bean.getCharacter() + bean.getSpecialChar());
                }
                // Red style: every cell shows its letter underlined in red, enlarged, with no
                // padding and no marker. The underline is anchored to the marker for point and
                // line cells.
                if (errorType == 1) {
                    lpWord.rightMargin = 0;
                    if (bean.isHasPoint() || bean.isHasLine()) {
                        lpUnderLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_point);
                    } else {
                        lpUnderLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_character);
                    }
                    parent.setPadding(0, 0, 0, 0);
                    tv_character.setVisibility(View.VISIBLE);
                    tv_character.setTextColor(Color.parseColor("#ff0000"));
                    underLine.setBackgroundColor(Color.parseColor("#ff0000"));
                    tv_character.setTextSize((KlgToolUtils.isPad(mContext) ? 34 : 30));
                    tv_point.setTextSize((KlgToolUtils.isPad(mContext) ? 36 : 30));
                    if (bean.isHasSpecialChar()) {
                        tv_character.setText(bean.getCharacter() + bean.getSpecialChar());
                    }
                    underLine.setVisibility(View.VISIBLE);
                    tv_point.setVisibility(View.GONE);
                } else if (errorType == 2) {
                    lpWord.rightMargin = 0;
                    if (bean.isHasPoint() || bean.isHasLine()) {
                        lpUnderLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_point);
                    } else {
                        lpUnderLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_character);
                    }
                    parent.setPadding(0, 0, 0, 0);
                    tv_character.setVisibility(View.VISIBLE);
                    tv_character.setTextColor(Color.parseColor("#004ce8"));
                    underLine.setBackgroundColor(Color.parseColor("#004ce8"));
                    tv_character.setTextSize((KlgToolUtils.isPad(mContext) ? 34 : 30));
                    tv_point.setTextSize((KlgToolUtils.isPad(mContext) ? 36 : 30));
                    if (bean.isHasSpecialChar()) {
                        tv_character.setText(bean.getCharacter() + bean.getSpecialChar());
                    }
                    tv_point.setVisibility(View.GONE);
                    underLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Moves the progress point and redraws the whole list so the colours follow it.
     */
    public void changeRepeat(int position, int total) {
        updateTrainIndex(position, total);
        notifyDataSetChanged();
    }

    /**
     * Stores the values without refreshing; a caller must call notifyDataSetChanged for the change
     * to show.
     */
    public void updateTrainIndex(int position, int total) {
        trainIndex = position;
        totalIndex = total;
    }


    /**
     * Switching mode resets trainIndex to -1, so no cell is marked done until changeRepeat is
     * called.
     */
    public void setTrainModel(boolean isTraining, boolean isBigSize) {
        this.isTraining = isTraining;
        this.isBigSize = isBigSize;
        trainIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * No refresh here. The flag is read only in training mode, on the next bind.
     */
    public void setAlert(boolean alert) {
        isAlert = alert;
    }

    /**
     * No refresh here either. The value is read only outside training mode.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
