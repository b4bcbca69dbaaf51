package com.zenreren.znbkk.base.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are the views getHolderView makes for each view type.
 */
abstract class KBaseRecyclerAdapter : RecyclerView.Adapter<KBaseRecyclerViewHolder>() {

    abstract fun getHolderView(parent: ViewGroup, position: Int): View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KBaseRecyclerViewHolder =
        KBaseRecyclerViewHolder(getHolderView(parent, viewType))
}

class KBaseRecyclerViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView)
