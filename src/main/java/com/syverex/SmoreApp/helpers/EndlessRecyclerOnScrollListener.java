/*
 * Drives paging in a RecyclerView. The constructor registers this object as a scroll listener, and
 * each scroll calls onLoadMore when the list is within five items of its end. Nothing is loaded
 * while the listener is disabled, while isLoading is true, or once the subclass reports that every
 * item has loaded. Subclasses should report loading while a fetch runs, to avoid repeated calls
 * during further scrolls.
 */
package com.syverex.SmoreApp.helpers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLinearLayoutManager;
    private boolean isEnabled = true;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, RecyclerView rv, boolean enabled) {
        mLinearLayoutManager = linearLayoutManager;
        rv.addOnScrollListener(this);
        isEnabled = enabled;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if(!isEnabled)
            return;

        if (hasLoadedAllItems())
            return;

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = getFirstVisibleItem();

        if (!isLoading()) {
            // Example: with 50 items, 10 on screen and the first visible at 35, 40 <= 40 and
            // loading starts; with the first visible at 34 it does not.
            if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + 5)) {
                onLoadMore();
            }
        }
    }

    public abstract boolean hasLoadedAllItems();

    public abstract boolean isLoading();

    public abstract void onLoadMore();

    private int getFirstVisibleItem() {
        if (mLinearLayoutManager != null) {
            return mLinearLayoutManager.findFirstVisibleItemPosition();
        }
        return -1;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
