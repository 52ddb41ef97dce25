/*
 * Given a user profile, fetches that user's likes subcollection from Firestore. It hands the query
 * result to an OwnersLoadListener along with the shared repository and the items passed in at
 * construction. The resulting list reaches the catalog fragment through LikesResultCallback.
 */
package app.dispatch;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.OwnersLoadListener;
import app.cloud.UserProfile;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

public final class LikesFetchCallback
        extends ResultCallback {
  public final CatalogFragment owner;
  public final ArrayList items;

  public LikesFetchCallback(CatalogFragment catalogFragment, ArrayList items) {
    super(20);
    this.owner = catalogFragment;
    this.items = items;
  }

  @Override
  public final void onSuccess(Object param) {
    final UserProfile userProfile = (UserProfile) param;
    final CloudRepository repository = CloudRepository.instance;
    final LikesResultCallback likesResultCallback = new LikesResultCallback(this);
    // The path is users/<profile name>/likes. get is asynchronous, so the listener runs later,
    // after onSuccess has already returned.
    FirebaseFirestore.getInstance().collection("users").document(userProfile.name).collection("likes").get()
        .addOnCompleteListener(new OwnersLoadListener(repository, likesResultCallback, this.items));
  }
}
