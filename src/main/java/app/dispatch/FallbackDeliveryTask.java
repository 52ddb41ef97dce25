/*
 * Replaces the contents of a cloud feed adapter with a supplied list and redraws it. The adapter
 * is reached through the owning callback chain, and nothing happens when it is null.
 */
package app.dispatch;

import app.CloudFeedAdapter;

import java.util.List;

public final class FallbackDeliveryTask
        implements Runnable {
  public final FallbackCallback owner;
  public final List items;

  public FallbackDeliveryTask(FallbackCallback fallbackCallback, List items) {
    this.owner = fallbackCallback;
    this.items = items;
  }

  @Override
  public final void run() {
    final CloudFeedAdapter adapter = this.owner.parent.parent.owner.feedAdapter;
    // With a null adapter, the items are discarded.
    if (adapter != null) {
      final List items = this.items;
      adapter.reset(true);
      adapter.appendItems(items);
      // The whole list is redrawn because reset and append may change every position.
      adapter.notifyDataSetChanged();
    }
  }
}
