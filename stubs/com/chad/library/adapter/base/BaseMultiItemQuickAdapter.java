// Stand-in for BaseMultiItemQuickAdapter of BaseRecyclerViewAdapterHelper 2.x (JitPack only, not
// reachable): picks each row's layout from its MultiItemEntity item type, and expands or collapses
// IExpandable groups by inserting their sub items right after the group row or removing them again.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("No layout added for item type " + viewType);
        }
        return layoutResId;
    }

    /** Inserts the group's sub items after it; returns how many rows were added. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable<?> group = (IExpandable<?>) item;
        if (group.isExpanded()) {
            return 0;
        }
        group.setExpanded(true);
        List<T> subItems = (List<T>) group.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            getData().addAll(position + 1, subItems);
        }
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /** Removes the group's sub items that follow it; returns how many rows were removed. */
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable<?> group = (IExpandable<?>) item;
        if (!group.isExpanded()) {
            return 0;
        }
        group.setExpanded(false);
        List<?> subItems = group.getSubItems();
        List<T> data = getData();
        int count = 0;
        // Only rows that are this group's sub items, in order, are removed.
        while (subItems != null && count < subItems.size() && position + 1 < data.size()
                && data.get(position + 1) == subItems.get(count)) {
            data.remove(position + 1);
            count++;
        }
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }
}
