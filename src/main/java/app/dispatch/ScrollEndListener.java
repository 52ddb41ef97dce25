/*
 * Scroll listener for the catalog list. Each time the scroll state changes, it tells the
 * fragment's scrollCallback whether the list is at its bottom.
 */
package app.dispatch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.presets.EndlessScrollListener;

public final class ScrollEndListener extends EndlessScrollListener {
    public final CatalogFragment owner;
    public final boolean loadMoreEnabled;
    public ScrollEndListener(CatalogFragment owner, RecyclerView.LayoutManager layoutManager, boolean loadMoreEnabled) {
        this.owner = owner;
        this.loadMoreEnabled = loadMoreEnabled;
        // The default threshold is 6 items. A GridLayoutManager keeps 6, while a staggered grid
        // scales it by span count, so 3 spans give 18.
        this.visibleThreshold = 6;
        this.previousTotal = 0;
        this.loading = true;
        this.layoutManager = layoutManager;
        if (layoutManager instanceof GridLayoutManager) {
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            this.visibleThreshold = 6 * ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        CatalogFragment fragment = this.owner;
        // Without a scrollCallback there is nothing to notify.
        if (fragment.scrollCallback == null) {
            return;
        }
        // canScrollVertically(1) is false once no further downward scrolling is possible, meaning
        // the list is at its bottom.
        if (!((RecyclerView) fragment.binding.list).canScrollVertically(1)) {
            fragment.scrollCallback.onReachedBottom();
        } else {
            fragment.scrollCallback.onLeftBottom();
        }
    }
}
