// Stand-in for MultiItemEntity of BaseRecyclerViewAdapterHelper 2.x (JitPack only, not reachable): a row
// that tells BaseMultiItemQuickAdapter which layout type it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
