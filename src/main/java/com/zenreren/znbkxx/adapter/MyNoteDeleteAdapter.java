/*
 * Binds note beans to zx_item_note rows and passes taps out through two listeners: a tap or long
 * press on the content area goes to OnItemClickListener, a tap on the delete button to
 * OnDeleteClickLister. Listeners receive the row's adapter position at click time and the screen
 * decides what to do; deleteItem only drops a bean from the list and redraws. The static highlight
 * method is also used by MyCollectAdapter.
 */
package com.zenreren.znbkxx.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.MyNoteItemBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Note rows for SlideRecyclerView: title, content (search key highlighted), time, and a delete
 * button under the slide.
 */
public class MyNoteDeleteAdapter extends RecyclerView.Adapter<MyNoteDeleteAdapter.ViewHolder> {
    private List<MyNoteItemBean> mData;
    private String keyString = "";
    private OnDeleteClickLister mDeleteClickListener;
    private OnItemClickListener mItemClickListener;

    public MyNoteDeleteAdapter(List<MyNoteItemBean> mData) {
        this.mData = mData;
    }

    public void setKeyString(String input) {
        keyString = input == null ? "" : input;
    }

    public void updateData(List<MyNoteItemBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Removes from the list that was passed in, so the caller's list shrinks too; a null or empty
     * list is left alone.
     */
    public void deleteItem(int position) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        mData.remove(position);
        // Rebinds every row rather than animating a single removal.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zx_item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MyNoteItemBean bean = mData.get(position);
        // Rows are recycled, so any horizontal scroll a previous note left on this view, such as a
        // slid-open delete button, is reset before binding.
        holder.itemView.scrollTo(0, 0);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(highlight(bean.getContent() == null ? "" : bean.getContent(), keyString));
        holder.tvTime.setText(bean.getUpdateTime());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Reads the position when clicked, not when bound, so it stays right after
                    // rows above were removed; it is RecyclerView.NO_POSITION (-1) while the row
                    // is being removed.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click fires when the
                // finger lifts.
                return true;
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteClickListener != null) {
                    mDeleteClickListener.onDeleteClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /** The text with each case-insensitive occurrence of key in blue. */
    static SpannableString highlight(String text, String key) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(key)) {
            // Both sides are lower-cased and the key is quoted, so regex signs in the key match
            // literally in any case. Text "Note on note" with key "NOTE" gets spans at 0 to 4 and
            // 8 to 12, offsets taken from the lowered text.
            Matcher matcher = Pattern.compile(Pattern.quote(key.toLowerCase())).matcher(text.toLowerCase());
            while (matcher.find()) {
                // Each match needs its own span object, since setting the same span again would
                // move it rather than add a second one.
                spannable.setSpan(new ForegroundColorSpan(Color.rgb(0, 153, 255)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return mData == null ? 0 : mData.size();
    }

    public void setOnDeleteClickListener(OnDeleteClickLister mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View v, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View content;
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;
        final TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.ll_note_content);
            tvTitle = itemView.findViewById(R.id.tv_note_title);
            tvContent = itemView.findViewById(R.id.tv_note_content);
            tvTime = itemView.findViewById(R.id.tv_note_time);
            tvDelete = itemView.findViewById(R.id.tv_note_delete);
        }
    }
}
