/*
 * Subclasses supply only the row view through getHolderView; onCreateViewHolder wraps it in a
 * BaseRecyclerViewHolder. Binding and item count are still left to subclasses.
 */
package com.example.znbk.znbklibrary.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose rows come from getHolderView, wrapped in a BaseRecyclerViewHolder.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    public abstract View getHolderView(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(getHolderView(parent, viewType));
    }
}
