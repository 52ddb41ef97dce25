/*
 * Handles taps on a cloud card's favourite button and picks one action from the card's item and
 * the viewer's profile held in CloudItemViewHolder. It disables the button at once. It then
 * restores a deleted item, toggles an own item between private and public, explains an own public
 * item in a dialog, approves a pending item for an admin, likes or unlikes another user's item, or
 * starts a sync of a local or unnamed item. Server calls report back through callbacks that
 * re-enable the button and call CloudItemViewHolder.updateButton to redraw the icon from the
 * holder's updated fields.
 */
package app.cloud.card;

import app.billing.AnalyticsTracker;
import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.TaggedHolder;
import app.cloud.CloudSyncManager;
import app.cloud.LocalFaceItem;
import app.cloud.LocalItemCopier;
import app.cloud.Preset;
import app.cloud.SyncCallback2;
import app.cloud.ItemLoadCallback;
import app.cloud.UserProfile;
import app.common.ActionCallback;
import app.forecast.PrefsUtil;
import app.ui.picker.DialogHelper;
import app.ActionCallbacks;
import app.CloudFeedAdapter;
import app.messages.MessageUtils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.mitazo.wristwear.pujieblack.R;

public final class CloudFavouriteClickListener implements View.OnClickListener {
    /**
     * Card whose item, profile, favourite flag and button are read and written by every branch
     * below and by the callbacks created here.
     */
    public final CloudItemViewHolder holder;

    public CloudFavouriteClickListener(CloudItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Disabled first so a second tap cannot start another request while this one runs; the
        // branches below turn it back on directly or from their callbacks.
        holder.favouriteButton.setEnabled(false);
        Preset item = holder.item;
        // A named item that is not a LocalFaceItem is handled as a cloud item; local items and
        // items without a name go to the sync branch at the end.
        if (item.name != null && !(item instanceof LocalFaceItem)) {
            // This is a cloud item.
            if (item.deleted != Preset.DeleteReason.None) {
                // The user has undeleted the item.
                CloudRepository.setDeleteReason(
                        holder.favouriteButton.getContext(),
                        holder.item.itemType,
                        holder.item.name,
                        Preset.DeleteReason.None,
                        new ActionCallback() {
                            @Override
                            public final void onCancelled() {
                                // Cancel, error and success all re-enable the button and redraw it
                                // from the item's current state; only success tells the details
                                // listener that the item changed.
                                holder.favouriteButton.setEnabled(true);
                                CloudItemViewHolder.updateButton(holder);
                            }

                            @Override
                            public final void onError(String message) {
                                holder.favouriteButton.setEnabled(true);
                                CloudItemViewHolder.updateButton(holder);
                            }

                            @Override
                            public final void onSuccess() {
                                holder.favouriteButton.setEnabled(true);
                                CloudItemViewHolder.updateButton(holder);
                                CloudFeedAdapter.FeedCallbacks listener = holder.detailsListener;
                                if (listener != null) {
                                    listener.onItemChanged(holder.item);
                                }
                            }
                        }
                );
                // Returning here stops a restored item from also being toggled or liked by the
                // checks below in the same tap.
                return;
            }
            // Reached only for a cloud item that is not deleted. A cloud item counts as own only
            // when details is loaded, so details.admin is read on a non-null profile here. Own
            // private items, and own pending items when the viewer is not an admin, get their
            // public flag flipped.
            if (holder.isOwnItem(item)
                    && (!holder.item.isPublic || (!holder.details.admin && holder.item.isPendingReview()))) {

                Context context = holder.favouriteButton.getContext();
                Preset toggled = holder.item;
                // On success the Preset returned by the server replaces holder.item and the button
                // is redrawn; on failure the button is re-enabled and the error goes to the
                // details listener unless its message is empty.
                ResultCallback callback = new ResultCallback(20) {
                    @Override
                    public final void onFailure(Exception e) {
                        if (holder.detailsListener != null && !"".equals(e.getMessage())) {
                            holder.detailsListener.onLoadError(e, holder.itemView);
                        }
                        holder.favouriteButton.setEnabled(true);
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        holder.item = (Preset) o;
                        CloudItemViewHolder.updateButton(holder);
                        holder.favouriteButton.setEnabled(true);
                    }
                };
                // Toggle public setting
                boolean wasPublic = toggled.isPublic;
                // updated is set when going public and never cleared on the way back, so it
                // records that the item was published at least once.
                if (!wasPublic) {
                    toggled.updated = true;
                }
                // isPublic is flipped on the holder's own Preset object before the request is
                // sent, so anything reading holder.item sees the new value while the update runs.
                toggled.isPublic = !wasPublic;
                // The TaggedHolder carries the callback and the edited item; the boolean argument
                // is false here, while the approval path below passes true.
                CloudRepository.instance.updateItem(context, toggled.itemType.getKey(), toggled, null, false, null,
                        new TaggedHolder(0, callback, toggled));
            }
            else if(holder.isOwnItem(holder.item) && holder.item.isPublic) {
                // Own public items not handled by the toggle above are not changed from the card;
                // the dialog sends the user to the details page, and the button is re-enabled at
                // once because no request is made.
                DialogHelper.showHelpDialog(
                        holder.favouriteButton.getContext(),
                        "Public item",
                        "This is your design. It is public and <b>therefore visible to all users</b> of the " + PrefsUtil.appName.toLowerCase() + ". <br/>" +
                        "<br/>" +
                        "Go into the details page and press the <b>edit details (1)</b> button if you want to make it private or local.",
                        new ActionCallbacks(this, 9)
                );
                holder.favouriteButton.setEnabled(true);
            }
            else {
                // Only items the viewer does not own reach this branch. An admin sees a pending
                // item as one to approve; otherwise a like or unlike is attempted only when a
                // details listener is attached.
                if (holder.details != null && holder.details.admin && holder.item.isPendingReview()) {
                    // This item needs to be approved
                    CloudRepository.instance.enqueue(new ResultCallback(20) {
                        @Override
                        public final void onSuccess(Object o) {
                            UserProfile profile = (UserProfile)o;
                            // The profile is fetched again, and approval goes ahead only if it
                            // still reports admin; otherwise the user is told the item is under
                            // review.
                            if (profile.admin) {
                                // approved is set on the holder's item before the update, which is
                                // sent with the boolean argument true; both outcomes only
                                // re-enable the button.
                                holder.item.approved = true;
                                CloudRepository.instance.updateItem(holder.favouriteButton.getContext(), holder.item.itemType.getKey(), holder.item, null, true, null, new ResultCallback(19) {
                                    @Override
                                    public final void onSuccess() {
                                        holder.favouriteButton.setEnabled(true);
                                    }

                                    @Override
                                    public final void onError(String message) {
                                        holder.favouriteButton.setEnabled(true);
                                    }
                                });
                            } else {
                                MessageUtils.show(holder.itemView, "Your preset is being reviewed", null, null);
                                holder.favouriteButton.setEnabled(true);
                            }
                        }

                        @Override
                        public final void onFailure(Exception ex) {
                            holder.favouriteButton.setEnabled(true);
                        }
                    });
                }
                else if (holder.detailsListener != null) {
                    // Simple case; we want to like or unlike this item.
                    AnalyticsTracker.DialogType dialog = AnalyticsTracker.DialogType.LikeItems;
                    FragmentManager host = holder.fragmentProvider.getFragmentManager();
                    AnalyticsTracker.getInstance();
                    // Liking goes ahead only when AnalyticsTracker.isAllowed accepts the LikeItems
                    // dialog for this fragment manager; otherwise the button is just re-enabled.
                    if(AnalyticsTracker.isAllowed(host, dialog)) {
                        // Optimistic toggle: the icon flips right away, and
                        // FavouriteToggleCallback later sets the value the server reports or flips
                        // it back on failure.
                        holder.favourite = !holder.favourite;
                        CloudItemViewHolder.updateButton(holder);
                        CloudRepository cr2 = CloudRepository.instance;
                        Preset page2 = holder.item;
                        FavouriteToggleCallback favourite = new FavouriteToggleCallback(this);
                        // ItemLoadCallback here is the imported app.cloud class, not the card
                        // package's class of the same name; it pairs the item with
                        // FavouriteToggleCallback for the profile load.
                        cr2.loadUserProfile(new ItemLoadCallback(page2, favourite));
                    }
                    else holder.favouriteButton.setEnabled(true);
                }
            }
        } else {
            // The button is re-enabled before the gate check, so it stays usable on this path
            // whether or not the sync starts.
            holder.favouriteButton.setEnabled(true);
            AnalyticsTracker.DialogType dialog = AnalyticsTracker.DialogType.AddItemToCloud;
            FragmentManager host = holder.fragmentProvider.getFragmentManager();
            AnalyticsTracker.getInstance();
            // Uploading needs AnalyticsTracker.isAllowed to accept the AddItemToCloud dialog; when
            // it refuses, nothing else happens.
            if(AnalyticsTracker.isAllowed(host, dialog)) {

                CloudRepository cr3 = CloudRepository.instance;
                // Upload a local item
                Preset page3 = holder.item;
                Context ctx = holder.favouriteButton.getContext();
                CloudSyncManager mainContext = CloudSyncManager.instance;
                LocalItemCopier localDiff = new LocalItemCopier(page3, ctx);
                // Syncs the item by name and type with reason MakeLocal; SyncCallback2 receives
                // the context, the item and a LocalItemCopier built from the same two.
                CloudRepository.syncItem(cr3.getSession(), page3.name, page3.itemType, Preset.DeleteReason.MakeLocal, new SyncCallback2(ctx, page3, localDiff));
                // The sync icon is set immediately, not after the sync; it is the same icon
                // updateButton shows for a local item that has a stored cloud state.
                holder.favouriteButton.setIconResource(R.drawable.sync);
                // Toast duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(holder.favouriteButton.getContext(), "Item will be synchronized", 1).show();
            }
        }
    }
}
