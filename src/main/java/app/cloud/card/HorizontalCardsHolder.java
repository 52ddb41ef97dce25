/*
 * Holds a row whose cards scroll sideways: the constructor builds a nested RecyclerView with its
 * own CloudFeedAdapter, a horizontal LinearLayoutManager and spacing decoration, and works out
 * card widths so three fit across the screen. A scroll listener keeps scrollOffset current, and
 * Scroller moves the nested list. unbind resets the nested adapter, drops its listeners and
 * unlinks the bound category source in both directions.
 */
package app.cloud.card;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.CloudFeedAdapter;
import app.calendar.GridSpacingDecoration;
import app.calendar.ImageRequestManager;
import app.cloud.CategorySource;
import app.util.DensityUtils;
import com.mitazo.wristwear.pujieblack.R;

@SuppressWarnings("WeakerAccess")
public final class HorizontalCardsHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    @Override
    public void unbind(ImageRequestManager imageRequestManager) {
        if (this.adapter != null) {
            CloudFeedAdapter adapter = this.adapter;
            // The adapter is final and built in the constructor, so it is reset rather than
            // replaced; the same one serves the next bind.
            adapter.reset(true);
            adapter.listener = null;
            adapter.viewListener = null;
        }
        if (this.cardHolder != null) {
            CategorySource categorySource = this.cardHolder;
            // CategorySource points back at its holder, so both links are cleared and neither side
            // keeps the other's old data.
            categorySource.holder = null;
            this.cardHolder = null;
        }
        this.selectedItem = null;
    }

    public final View itemView;
    public final RecyclerView recycler;
    public final CloudFeedAdapter adapter;
    public CloudFeedAdapter.FeedCallbacks selectedItem;
    public CategorySource cardHolder;
    /**
     * Overwritten in the constructor; 100 applies only before that.
     */
    public int itemWidth = 100;
    public final int cardWidth;
    /** How far the row is scrolled sideways, in px (kept by the row's scroll listener). */
    public int scrollOffset;
    /** Scrolls the row; the "all" link scrolls it back by scrollOffset to its start. */
    public final Scroller scroller = new Scroller();

    public final class Scroller {
        public void scrollByOffset(int dx, int dy, boolean smooth) {
            // smoothScrollBy animates while scrollBy jumps at once; either way the scroll listener
            // sees the movement, so scrollOffset follows both.
            if (smooth) {
                recycler.smoothScrollBy(dx, dy);
            } else {
                recycler.scrollBy(dx, dy);
            }
        }
    }

    public HorizontalCardsHolder(View itemView) {
        super(itemView);

        itemView.setTag(1);
        this.itemView = itemView;
        this.recycler = (RecyclerView) itemView.findViewById(R.id.horizontal_recycler_view);
        this.adapter = new CloudFeedAdapter(itemView.getContext());
        this.adapter.prepare();
        this.recycler.setAdapter(this.adapter);
        RecyclerView recyclerView = this.recycler;
        itemView.getContext();
        LinearLayoutManager layoutManager = (new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // When this row sits inside a scrolling parent, up to three of its cards are prefetched,
        // matching the three that fit on screen.
        layoutManager.setInitialPrefetchItemCount(3);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size lets the list skip measuring itself again when its cards change.
        this.recycler.setHasFixedSize(true);
        this.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Positive dx moves toward later cards, so the sum is how far the row has moved
                // from where counting began.
                scrollOffset += dx;
            }
        });
        // With a 1080 px screen and 6 dp as 18 px (density 3), one card is (1080 - 4 * 18) / 3 =
        // 336 px, and itemWidth adds one spacing, 354 px.
        float spacing = DensityUtils.dpToPx(itemView.getContext(), 6.0F);

        // Three cards fit across the screen width, with spacing around each
        this.itemWidth = (int) ((int) ((itemView.getContext().getResources().getDisplayMetrics().widthPixels
                - spacing * 4.0F) / 3.0F) + spacing);
        this.recycler.addItemDecoration(new GridSpacingDecoration((int) spacing, true));
        // Same sum as itemWidth without the added spacing: the width of one card alone, 336 px in
        // the example above.
        this.cardWidth = (int) ((itemView.getContext().getResources().getDisplayMetrics().widthPixels
                - DensityUtils.dpToPx(itemView.getContext(), 6.0F) * 4.0F) / 3.0F);
    }
}
