/*
 * Handles taps on an item's like bar, which does one of three things depending on the item and
 * connectivity. For a public cloud item it toggles the user's like by updating the profile's
 * liked-item cache, the like count and the icon. For a private cloud item it makes the item public
 * and saves it. A local item is sent for syncing to the cloud while a Firestore query watches for
 * the uploaded copy. Otherwise an offline message is shown.
 */
package app.dispatch;

import app.billing.AnalyticsTracker;
import app.callback.ResultCallback;
import app.cloud.CacheHolder;
import app.cloud.CloudRepository;
import app.cloud.CloudSyncManager;
import app.cloud.LocalItemCopier;
import app.cloud.Preset;
import app.cloud.QueryEventListener;
import app.cloud.SyncCallback2;
import app.cloud.TaggedHolder;
import app.cloud.UserProfile;
import app.common.ItemType;
import app.listeners.ProfileEditCallback;
import app.messages.MessageUtils;
import app.datastore.NetUtils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.mitazo.wristwear.pujieblack.R;

import java.util.HashMap;

public final class LikeButtonClickListener implements View.OnClickListener {
    public final ActivityFragmentHost owner;
    public LikeButtonClickListener(ActivityFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance();
        ActivityFragmentHost host = this.owner;
        host.getContext();
        FragmentManager childFragmentManager = host.getChildFragmentManager();
        // Does nothing when checkAccess, given the child fragment manager and the LikeItems dialog
        // type, refuses the action.
        if (!AnalyticsTracker.checkAccess(childFragmentManager, AnalyticsTracker.DialogType.LikeItems)) {
            return;
        }
        // Cloud items need a network connection; a local item or an offline device falls through
        // to the branches below. The button is disabled here to block repeat taps while the
        // request runs.
        if (!host.isLocalItem && NetUtils.updateNetworkConnected(view.getContext())) {
            ((RelativeLayout) host.binding.likeBar.button).setEnabled(false);
            Preset current = host.preset;
            // Likes apply only to public items not under review; private items fall through to
            // toggling visibility.
            if (current.isPublic) {
                // An item pending review cannot be liked. No request is made, so the button is
                // re-enabled at once.
                if (host.preset.isPendingReview()) {
                    MessageUtils.show(view, "Your watch face is being reviewed", null, null);
                    ((RelativeLayout) host.binding.likeBar.button).setEnabled(true);
                    return;
                }
                CloudRepository.instance.enqueue(new ResultCallback(20) {
                    @Override
                    public final void onSuccess(Object obj) {
                        // The object passed to onSuccess is cast to UserProfile; all like state is
                        // read from it and written back to it.
                        UserProfile profile = (UserProfile) obj;
                        boolean canLikeOwnItems = profile.canLikeOwnItems;
                        ActivityFragmentHost target = owner;
                        // An item counts as the user's own when the profile name equals the preset
                        // uuid; profiles with canLikeOwnItems skip this check.
                        if (!canLikeOwnItems && profile.name.contentEquals(target.preset.uuid)) {
                            MessageUtils.show(view, "You cannot like your own items", null, null);
                            ((RelativeLayout) target.binding.likeBar.button).setEnabled(true);
                            return;
                        }
                        // extras maps each item type's collection name to a CacheHolder whose
                        // cache keys are the names of liked items.
                        HashMap likes = profile.extras;
                        CacheHolder holder = (CacheHolder) likes.get(target.itemType.getCollectionName());
                        String uid = target.preset.name;
                        // liked holds the state before the toggle below; the count and icon
                        // updates are derived from it.
                        boolean liked = holder.cache.containsKey(uid);
                        CacheHolder likedItems = (CacheHolder) likes.get(target.itemType.getCollectionName());
                        String itemUid = target.preset.name;
                        // Toggles membership: an existing key is removed (unlike) and a missing
                        // key is added with TRUE (like). holder and likedItems come from the same
                        // map lookup.
                        if (likedItems.cache.containsKey(itemUid)) {
                            likedItems.cache.remove(itemUid);
                        } else {
                            likedItems.cache.put(itemUid, Boolean.TRUE);
                        }

                        // Example: with 10 likes, liked true gives 9 and nowLiked false; liked
                        // false gives 11 and nowLiked true.
                        if (liked) {
                            target.preset.likes -= 1L;
                        } else {
                            target.preset.likes += 1L;
                        }

                        boolean nowLiked = !liked;
                        ActivityFragmentHost.updateLikeIcon(target, nowLiked);
                        ActivityFragmentHost.updateLikeCount(target, nowLiked, true);
                        // Flags on the host that its like data was modified on this screen.
                        target.likesChanged = true;
                        ((RelativeLayout) target.binding.likeBar.button).setEnabled(true);
                    }
                });
                return;
            }
            // Reached only for a non-public item, so this path publishes it: wasPublic below is
            // false, updated is set and isPublic becomes true. The item type is copied onto the
            // preset first because the collection name is taken from it.
            host.preset.itemType = host.itemType;
            CloudRepository repository = CloudRepository.instance;
            Context context = ((RelativeLayout) host.binding.likeBar.container).getContext();
            Preset preset = host.preset;
            // Both outcomes re-enable the button and refresh the like bar and options menu; only
            // success replaces the host's preset with the returned object.
            ResultCallback callback = new ResultCallback(20) {
                @Override
                public final void onFailure(Exception exc) {
                    ActivityFragmentHost target = owner;
                    ((RelativeLayout) target.binding.likeBar.button).setEnabled(true);
                    target.updateLikeBar();
                    target.updateOptionsMenu();
                }

                @Override
                public final void onSuccess(Object obj) {
                    ActivityFragmentHost target = owner;
                    target.preset = (Preset) obj;
                    ((RelativeLayout) target.binding.likeBar.button).setEnabled(true);
                    target.updateLikeBar();
                    target.updateOptionsMenu();
                }
            };
            boolean wasPublic = preset.isPublic;
            if (!wasPublic) {
                preset.updated = true;
            }
            preset.isPublic = !wasPublic;
            String collection = preset.itemType.getCollectionName();
            // The save result reaches callback through this TaggedHolder, which also carries the
            // preset.
            TaggedHolder taggedHolder = new TaggedHolder(0, callback, preset);
            CloudRepository.instance.updateItem(context, collection, preset, null, false, null, taggedHolder);
            return;
        }
        // For a local item, removeItem is called with the user's id, name2, the item type and
        // reason MakeLocal, and a SyncCallback2 wrapping a LocalItemCopier. The like bar then
        // shows a sync icon and a Syncing label.
        if (host.isLocalItem) {
            Preset preset = host.preset;
            Context context = ((RelativeLayout) host.binding.likeBar.button).getContext();
            CloudSyncManager status = CloudSyncManager.instance;
            LocalItemCopier copier = new LocalItemCopier(preset, context);
            CloudRepository.removeItem(CloudRepository.instance.getUserId(),
                    preset.name2, preset.itemType, Preset.DeleteReason.MakeLocal,
                    new SyncCallback2(context, preset, copier));
            ((AppCompatImageView) host.binding.likeBar.icon).setImageResource(R.drawable.sync);
            host.showStatus("Item will be synced to the cloud");
            ActivityFragmentHost.setLabelText((TextView) host.binding.likeBar.label, "Syncing");
            // An earlier Firestore listener is removed before the new one is stored, so repeated
            // taps do not leave several listeners registered.
            ListenerRegistration registration = host.syncRegistration;
            if (registration != null) {
                registration.remove();
            }
            CloudRepository repository = CloudRepository.instance;
            String name = host.preset.name2;
            String uuid = repository.getUserId();
            ItemType itemType = host.itemType;
            ProfileEditCallback callback = new ProfileEditCallback(host, 2);
            // Watches the item type's collection for this user's documents whose name-lower field
            // equals name2 in lower case. Snapshots reach a ProfileEditCallback for the host
            // through QueryEventListener, and the registration is kept so it can be removed later.
            host.syncRegistration = FirebaseFirestore.getInstance().collection(itemType.getCollectionName())
                    .whereEqualTo("uuid", uuid)
                    .whereEqualTo("name-lower", name.toLowerCase())
                    .addSnapshotListener(new QueryEventListener(callback, itemType));
            return;
        }
        // Reached for a cloud item when no network connection is available.
        host.showOfflineMessage();
    }
}
