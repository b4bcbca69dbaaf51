/*
 * Row holder that caches findViewById results per id, so repeated binds of a recycled row skip
 * searching the view tree.
 */
package com.example.znbk.znbklibrary.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that looks its views up once by id.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast to T is unchecked, so a wrong target type fails with ClassCastException at the
        // caller.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // An id that is not found is stored as null, so the next call searches again.
            views.put(id, view);
        }
        return (T) view;
    }
}
