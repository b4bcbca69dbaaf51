/*
 * Creates a plain ImageView per cell and loads each LocalMedia into it with Glide, preferring the
 * compressed file. The list is held by reference through setList, and selectMax caps how many
 * items show. Clicks go to an optional OnItemClickListener with the holder's current adapter
 * position.
 */
package com.zenreren.znbkxx.testreview.aiPhotoPick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's answer photos as a grid of thumbnails (at most selectMax); a tap reports the
 * photo's position.
 */
public class photoAnalysisGridImageAdapter extends RecyclerView.Adapter<photoAnalysisGridImageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    /**
     * setList only swaps the reference and does not notify the RecyclerView, so callers must call
     * a notify method. getList and getData both return this same list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on shown items: 12 photos with selectMax 9 show only the first 9.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    /**
     * The context is not kept; each view takes its context from the parent.
     */
    public photoAnalysisGridImageAdapter(Context context) {
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // 100dp in pixels, so a density-3 screen gives a 300 px tall cell as wide as its span.
        int size = (int) (parent.getResources().getDisplayMetrics().density * 100);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public int getItemCount() {
        return Math.min(list.size(), selectMax);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalMedia media = list.get(position);
        // The compressed file when there is one, otherwise the original path.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        Glide.with(holder.imageView).load(path).into(holder.imageView);
        holder.imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Read at click time, so a moved item reports its current position; during a
                // layout change this can be NO_POSITION (-1).
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
