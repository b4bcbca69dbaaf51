// Stand-in for BaseViewHolder of BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, JitPack only, not
// reachable): a plain RecyclerView.ViewHolder; the callers use only itemView, getLayoutPosition() and
// getItemViewType(), which RecyclerView.ViewHolder already has.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
