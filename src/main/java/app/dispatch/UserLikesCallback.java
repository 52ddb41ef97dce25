/*
 * Loads the users that the given profile has liked from Firestore. The result is passed through
 * UsersLoadListener, together with the shared repository and items, to UserSortedResultCallback
 * for sorting and display.
 */
package app.dispatch;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import app.cloud.UsersLoadListener;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

public final class UserLikesCallback
        extends ResultCallback {
  public final CatalogFragment owner;
  public final ArrayList items;

  public UserLikesCallback(CatalogFragment catalogFragment, ArrayList items) {
    super(20);
    this.owner = catalogFragment;
    this.items = items;
  }

  @Override
  public final void onSuccess(Object param) {
    final UserProfile userProfile = (UserProfile) param;
    final CloudRepository repository = CloudRepository.instance;
    final UserSortedResultCallback userSortedResultCallback = new UserSortedResultCallback(this);
    // The concat always yields the fixed subcollection "likes-users", read under users/<profile
    // name>.
    FirebaseFirestore.getInstance().collection("users").document(userProfile.name).collection("likes-".concat("users")).get()
        .addOnCompleteListener(new UsersLoadListener(repository, userSortedResultCallback, this.items));
  }
}
