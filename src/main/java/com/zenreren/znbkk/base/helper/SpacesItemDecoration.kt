package com.zenreren.znbkk.base.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space around each list row, in px, by side (only TOP_SPACE so far).
 */
class SpacesItemDecoration(private val spaces: HashMap<String, Any>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = spaces[TOP_SPACE] as? Int ?: 0
    }

    companion object {
        const val TOP_SPACE = "top_space"
    }
}
