// Stand-in for IExpandable of BaseRecyclerViewAdapterHelper 2.x (JitPack only, not reachable): a group row
// whose sub items BaseMultiItemQuickAdapter.expand/collapse insert after it or remove again.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
