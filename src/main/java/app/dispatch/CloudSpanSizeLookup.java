/*
 * Decides how many grid columns each row of the catalog list occupies, based on the layout
 * resource id that the feed adapter reports as the item's view type. Headers, cards, lists and
 * similar rows span the full width, and small cards take a third. Round, optional-card and new
 * items take a half or a third, depending on halfSpanEnabled.
 */
package app.dispatch;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mitazo.wristwear.pujieblack.R;

import app.CloudFeedAdapter;

public final class CloudSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CatalogFragment owner;
    public final int spanCount;
    public final boolean halfSpanEnabled;
    public CloudSpanSizeLookup(CatalogFragment owner, int spanCount, boolean halfSpanEnabled) {
        this.owner = owner;
        this.spanCount = spanCount;
        this.halfSpanEnabled = halfSpanEnabled;
    }

    @Override
    public final int getSpanSize(int i) {
        CloudFeedAdapter adapter = this.owner.adapter;
        int span = this.spanCount;
        if (adapter != null) {
            int viewType = adapter.getItemViewType(i);
            // Full-width rows
            if (viewType == R.layout.cloud_item_featured_card ||
                    viewType == R.layout.cloud_item_title ||
                    viewType == R.layout.cloud_item_title_big ||
                    viewType == R.layout.cloud_item_spacing ||
                    viewType == R.layout.cloud_item_new_big ||
                    viewType == R.layout.cloud_item_help_info ||
                    viewType == R.layout.cloud_item_horizontal_list ||
                    viewType == R.layout.cloud_item_collection ||
                    viewType == R.layout.cloud_item_featured_collection ||
                    viewType == R.layout.default_layout_big_button ||
                    viewType == R.layout.cloud_user_view ||
                    viewType == R.layout.cloud_user_view_card ||
                    viewType == R.layout.cloud_report_card ||
                    viewType == R.layout.cloud_notification) {
                return span;
            }
            // Integer division: with a span count of 6 a small card gets 2 spans, so three fit per
            // row.
            if (viewType == R.layout.cloud_item_view_small_card) {
                return span / 3;
            }
            if (viewType == R.layout.cloud_item_small_round ||
                    viewType == R.layout.cloud_item_view_card_opt ||
                    viewType == R.layout.cloud_item_new) {
                // With halfSpanEnabled these items fit three per row instead of two; with a span
                // count of 6 that is 2 spans rather than 3.
                if (this.halfSpanEnabled) {
                    return span / 3;
                }
                return span / 2;
            }
            // Any other view type occupies a single column.
            return 1;
        }
        // Before an adapter is set, every position spans the full width.
        return span;
    }
}
