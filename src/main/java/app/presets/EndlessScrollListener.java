package app.presets;

import app.CloudFeedAdapter;

import app.dispatch.ScrollEndListener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Tracks the item count so a new page is requested once per growth of the list when scrolling
 * nears the end.
 */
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
        
		int totalItemCount = lm.H();
		int lastVisibleItem;

		if ( lm instanceof StaggeredGridLayoutManager ) {

			StaggeredGridLayoutManager sglm = ( StaggeredGridLayoutManager ) lm;

			int n = sglm.p;
			// One entry per span; the last-visible lookup direction flips with the reverse-layout
			// flag.
			int[] pos = new int[ n ];

			for ( int j = 0; j < sglm.p; j++ ) {

				StaggeredGridLayoutManager.Span 
				spanSet = sglm.q[ j ];
				pos[ j ] = ( sglm.w )
					? spanSet.e ( 0, spanSet.a.size(), true, false )
					: spanSet.e ( spanSet.a.size() - 1, -1, true, false );
			}
			// Highest last visible position across all spans
			lastVisibleItem = 0;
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

			lastVisibleItem = glm.U0();
		}
		else
		if ( lm instanceof LinearLayoutManager ) {

			LinearLayoutManager llm = ( LinearLayoutManager ) lm;

			lastVisibleItem = llm.U0();
		}
		else 
		{
			lastVisibleItem = 0;
		}

		// A shrunken list resets the baseline; an empty list also holds loading until items
		// arrive.
		if ( totalItemCount < previousTotal )
		{
			this.previousTotal = totalItemCount;
			if ( totalItemCount == 0 ) { this.loading = true; }
		}
        
		// Loading clears only once the count grows past the previous total.
		if ( loading && ( totalItemCount > previousTotal ) )
		{
			loading = false;
			previousTotal = totalItemCount;
		}

		// With 20 items and a threshold of 5, a last visible position above 15 triggers the
		// request.
		if ( !loading && lastVisibleItem + visibleThreshold > totalItemCount )
		{
			// Request the next page when one is available
			ScrollEndListener listener = ( ScrollEndListener ) this;
			if ( listener.loadMoreEnabled ) {

				CloudFeedAdapter adapter = listener.owner.feedAdapter;
				CloudFeedAdapter.PagingState paging = adapter.pagingState;
				// No request without a cursor or when the page index is -1.
				if ( paging.cursor != null && paging.pageIndex != -1 ) {
					adapter.loadNextPage();
				}
			}
            
			loading = true;
		}
	}
}
