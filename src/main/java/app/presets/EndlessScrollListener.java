/*
 * Triggers the next page load of a feed as the user scrolls near the end of a RecyclerView. On
 * each scroll it finds the last visible position for the layout manager type, then compares the
 * item count with previousTotal to tell when a requested page has arrived. The loading flag stops
 * repeat requests until the count grows. layoutManager must be set before scrolling starts, and
 * the instance must also be a ScrollEndListener because onScrolled casts itself to that type.
 */
package app.presets;

import app.CloudFeedAdapter;

import app.dispatch.ScrollEndListener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
	public int
	previousTotal,
	visibleThreshold;
    
	public boolean
	loading;

	public RecyclerView.LayoutManager layoutManager;

	@Override public final void
	onScrolled ( RecyclerView view, int dx, int dy )
	{
		RecyclerView.LayoutManager lm = layoutManager;
        
		int totalItemCount = lm.getItemCount();
		int lastVisibleItem;

		// GridLayoutManager extends LinearLayoutManager, so the grid check must come before the
		// linear one for the grid branch to be reached.
		if ( lm instanceof StaggeredGridLayoutManager ) {

			StaggeredGridLayoutManager sglm = ( StaggeredGridLayoutManager ) lm;

			int n = sglm.getSpanCount();
			// One entry per span, the last completely visible position of each.
			int[] pos = sglm.findLastCompletelyVisibleItemPositions( null );
			// Highest last visible position across all spans
			lastVisibleItem = 0;
			// Keeps the highest position across the spans; for positions 5, 7 and 6 the result is
			// 7.
			for ( int i = 0; i < n; i++ ) {

				lastVisibleItem = ( i == 0 )
					? pos[ i ]
					: ( pos[ i ] > lastVisibleItem 
						? pos[ i ] : lastVisibleItem );
			}
		}
		else
		if ( lm instanceof GridLayoutManager ) {

			GridLayoutManager glm = ( GridLayoutManager ) lm;

			lastVisibleItem = glm.findLastVisibleItemPosition();
		}
		else
		if ( lm instanceof LinearLayoutManager ) {

			LinearLayoutManager llm = ( LinearLayoutManager ) lm;

			lastVisibleItem = llm.findLastVisibleItemPosition();
		}
		else 
		{
			// With any other layout manager the position counts as 0, so a load starts only when
			// visibleThreshold is greater than the item count.
			lastVisibleItem = 0;
		}

		// A smaller count means the list was cleared or replaced, so the baseline drops. An empty
		// list also sets loading, so that the first items to arrive clear it in the next step.
		if ( totalItemCount < previousTotal )
		{
			this.previousTotal = totalItemCount;
			if ( totalItemCount == 0 ) { this.loading = true; }
		}
        
		// Growth past the baseline means the pending page arrived, which allows the next request.
		if ( loading && ( totalItemCount > previousTotal ) )
		{
			loading = false;
			previousTotal = totalItemCount;
		}

		// With a threshold of 5 and 20 items, a last visible position of 16 gives 21 > 20 and
		// triggers a request.
		if ( !loading && lastVisibleItem + visibleThreshold > totalItemCount )
		{
			// Request the next page when one is available
			ScrollEndListener listener = ( ScrollEndListener ) this;
			if ( listener.loadMoreEnabled ) {

				CloudFeedAdapter adapter = listener.owner.adapter;
				CloudFeedAdapter.FeedState paging = adapter.state;
				// No request without a cursor or when the page size is -1.
				if ( adapter.lastSnapshot != null && paging.pageSize != -1 ) {
					adapter.load();
				}
			}
            
			// Set even when no request was made, so nothing fires again until the item count
			// changes.
			loading = true;
		}
	}
}
