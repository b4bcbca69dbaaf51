/*
 * Binds a list of favourite beans to rows inflated from zx_item_collect, one row per bean in list
 * order. Highlighting reuses MyNoteDeleteAdapter.highlight with the key from setKeyString, so a
 * new key shows on rows only once they are bound again, for example after updateData.
 */
package com.zenreren.znbkxx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.net.MyCollectItemBean;

import java.util.List;

/**
 * Favourite rows: genre (search key highlighted), question type, brief and time.
 */
public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.ViewHolder> {
    private List<MyCollectItemBean> mData;
    /**
     * Empty means no highlight; it is never null, since setKeyString maps null to empty.
     */
    private String keyString = "";

    public MyCollectAdapter(List<MyCollectItemBean> mData) {
        this.mData = mData;
    }

    public void setKeyString(String input) {
        keyString = input == null ? "" : input;
    }

    public void updateData(List<MyCollectItemBean> data) {
        // Keeps the given list itself, so later changes the caller makes to it show only after
        // another notify call.
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zx_item_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyCollectItemBean bean = mData.get(position);
        // A null genre is passed as empty text, since highlight builds a SpannableString from it;
        // the other three fields are set as they come.
        holder.tvGenre.setText(MyNoteDeleteAdapter.highlight(bean.getGenreName() == null ? "" : bean.getGenreName(), keyString));
        holder.tvType.setText(bean.getTypeName());
        holder.tvBrief.setText(bean.getQuesBrief());
        holder.tvTime.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so the adapter can be built before data arrives.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvGenre;
        final TextView tvType;
        final TextView tvBrief;
        final TextView tvTime;

        /**
         * The four views are found once per inflated row, so binding doesn't search the view tree
         * again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvGenre = itemView.findViewById(R.id.tv_collect_genre);
            tvType = itemView.findViewById(R.id.tv_collect_type);
            tvBrief = itemView.findViewById(R.id.tv_collect_brief);
            tvTime = itemView.findViewById(R.id.tv_collect_time);
        }
    }
}
