/*
 * A contract for an object that creates and binds a single ViewHolder without a position, plus two
 * reserved view-type constants (1 << 30 and 1 << 29) and a plain holder class for empty views.
 */
package com.zenreren.znbkxx.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface ViewProducer {

    int VIEW_TYPE_EMPTY = 1 << 30;

    int VIEW_TYPE_HEADER = 1 << 29;

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder);

    class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
