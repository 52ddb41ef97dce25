/*
 * Sorts the received list of liked users in place by CloudRepository.ItemOrder.DEFAULT, then shows
 * it in the parent's catalog fragment under that fragment's current item type.
 */
package app.dispatch;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;

import java.util.Collections;
import java.util.List;

public final class UserSortedResultCallback
        extends ResultCallback {
  public final UserLikesCallback parent;

  public UserSortedResultCallback(UserLikesCallback parent) {
    super(20);
    this.parent = parent;
  }

  @Override
  public final void onSuccess(Object param) {
    final List list = (List) param;
    // Collections.sort mutates the list, so the list handed in must be modifiable or the sort
    // throws UnsupportedOperationException.
    Collections.sort(list, CloudRepository.ItemOrder.DEFAULT);
    final CatalogFragment owner = this.parent.owner;
    owner.showItems(list, owner.itemType, false);
  }
}
