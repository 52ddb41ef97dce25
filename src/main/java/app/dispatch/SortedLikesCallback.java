/*
 * Loads the user's likes for the fragment's current item type from Firestore. The result is passed
 * through ItemsQueryListener to SortedResultCallback, which sorts it and shows it in the fragment.
 */
package app.dispatch;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.ItemsQueryListener;
import app.cloud.UserProfile;
import app.common.ItemType;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

public final class SortedLikesCallback
        extends ResultCallback {
  public final CatalogFragment owner;
  public final ArrayList items;

  public SortedLikesCallback(CatalogFragment catalogFragment, ArrayList items) {
    super(20);
    this.owner = catalogFragment;
    this.items = items;
  }

  @Override
  public final void onFailure() {
  }

  @Override
  public final void onSuccess(Object param) {
    final UserProfile userProfile = (UserProfile) param;
    final CloudRepository repository = CloudRepository.instance;
    // The item type is read once here, so the query path and the listener use the same type even
    // if the fragment's type changes before the query completes.
    final ItemType itemType = this.owner.itemType;
    final SortedResultCallback sortedResultCallback = new SortedResultCallback(this);
    // The subcollection name is "likes-" followed by the type's key; a key k gives users/<profile
    // name>/likes-k.
    FirebaseFirestore.getInstance().collection("users").document(userProfile.name).collection("likes-".concat(itemType.getKey())).get()
        .addOnCompleteListener(new ItemsQueryListener(repository, sortedResultCallback, this.items, itemType));
  }
}
