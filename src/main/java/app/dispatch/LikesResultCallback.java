/*
 * Final step of the likes fetch: shows the received list in the parent callback's catalog
 * fragment, using that fragment's current item type.
 */
package app.dispatch;

import app.callback.ResultCallback;

import java.util.List;

public final class LikesResultCallback
        extends ResultCallback {
  public final LikesFetchCallback parent;

  public LikesResultCallback(LikesFetchCallback parent) {
    super(20);
    this.parent = parent;
  }

  @Override
  public final void onSuccess(Object param) {
    final List list = (List) param;
    final CatalogFragment owner = this.parent.owner;
    owner.showItems(list, owner.itemType, false);
  }
}
