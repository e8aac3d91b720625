// Stand-in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView (not served by Maven): the load-more footer and its states.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Shows the one child view of the footer that matches the status. */
    public void convert(BaseViewHolder holder) {
        visible(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        visible(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        visible(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private static void visible(BaseViewHolder holder, int id, boolean visible) {
        // Skips an id the footer lacks, where the library only skips id 0.
        if (id != 0 && holder.getView(id) != null) holder.setGone(id, visible);
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return getLoadEndViewId() == 0 || loadMoreEndGone;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
