/*
 * Flattens a list of groups into RecyclerView rows: each group is one row, followed by one row per
 * child while it is in the expanded set. getItemViewType and onBindViewHolder use locate to turn a
 * flat position back into a group and child index, and getItemCount walks the same groups, so each
 * query takes time in proportion to the group count. The expanded set is the only state the
 * adapter keeps; subclasses supply the groups, holders and binding.
 */
package com.zenreren.znbkxx.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * RecyclerView of groups, each followed by its children while it is expanded. A tap on an
 * expandable group opens or closes it.
 */
public abstract class BaseExpandableRecyclerViewAdapter<G extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<C>, C,
        GVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Group rows use this view type and child rows whatever getChildType returns; a child type
     * equal to it would be sent to onCreateGroupViewHolder.
     */
    private static final int TYPE_GROUP = ViewProducer.VIEW_TYPE_HEADER >> 1;

    /**
     * Groups are matched by equals and hashCode, so a rebuilt group equal to an expanded one stays
     * expanded.
     */
    private final Set<G> expandedGroups = new HashSet<>();

    public abstract int getGroupCount();

    public abstract G getGroupItem(int groupPosition);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, G groupItem, boolean expand);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, G groupItem, C childItem);

    protected int getChildType(G groupItem, C childItem) {
        return 0;
    }

    public boolean isExpand(G groupItem) {
        return expandedGroups.contains(groupItem);
    }

    public void expandGroup(G groupItem) {
        expandedGroups.add(groupItem);
        notifyDataSetChanged();
    }

    public void foldGroup(G groupItem) {
        expandedGroups.remove(groupItem);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            G group = getGroupItem(i);
            // Each group adds its own row plus its children only while expanded; a group with 3
            // children adds 4 rows open and 1 folded.
            count += 1 + (isExpand(group) ? group.getChildCount() : 0);
        }
        return count;
    }

    /** {group index, child index or -1 for the group row itself}. */
    private int[] locate(int position) {
        // With group 0 open with 2 children and group 1 folded, positions 0 to 3 map to {0,-1},
        // {0,0}, {0,1} and {1,-1}; position 4 runs past the last group and throws.
        for (int i = 0; i < getGroupCount(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            G group = getGroupItem(i);
            int children = isExpand(group) ? group.getChildCount() : 0;
            if (position < children) {
                return new int[]{i, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        G group = getGroupItem(at[0]);
        // Child rows may use several types from getChildType; the chosen one reaches
        // onCreateChildViewHolder as viewType.
        return at[1] < 0 ? TYPE_GROUP : getChildType(group, group.getChildAt(at[1]));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        final G group = getGroupItem(at[0]);
        if (at[1] >= 0) {
            onBindChildViewHolder((CVH) holder, group, group.getChildAt(at[1]));
            return;
        }
        final GVH groupHolder = (GVH) holder;
        onBindGroupViewHolder(groupHolder, group, isExpand(group));
        // The listener is set again on each bind, so a recycled holder always acts on the group it
        // shows now.
        groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!group.isExpandable()) {
                    return;
                }
                boolean expanding = !isExpand(group);
                // The holder hears the new state before the set changes; notifyDataSetChanged then
                // rebinds every row.
                groupHolder.onExpandStatusChanged(BaseExpandableRecyclerViewAdapter.this, expanding);
                if (expanding) {
                    expandGroup(group);
                } else {
                    foldGroup(group);
                }
            }
        });
    }

    public interface BaseGroupBean<C> {
        int getChildCount();

        C getChildAt(int childIndex);

        boolean isExpandable();
    }

    public abstract static class BaseGroupViewHolder extends RecyclerView.ViewHolder {

        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }
}
