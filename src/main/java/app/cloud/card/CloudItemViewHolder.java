/*
 * Holds one card of the cloud feed: it finds the card's views once, keeps the item and the
 * viewer's profile, and redraws the description and favourite button as data arrives. bindTo
 * writes the description, queues a DetailsLoadCallback that stores the profile and then calls
 * updateButton, and posts a short delayed task for the rest of the binding. updateButton picks the
 * button icon from the item's owner, delete state, ownership, public flag and review state, with
 * ownership decided by isOwnItem from the loaded profile. unbind releases image and preview work
 * and drops the details listener when the card is recycled.
 */
package app.cloud.card;

import binding.RankerViewHolder;
import app.cloud.CloudDatabase;
import app.cloud.CloudRepository;
import app.cloud.LocalFaceItem;
import app.cloud.PreviewRenderer;
import app.cloud.Preset;
import app.cloud.UserProfile;
import app.common.ItemType;
import app.forecast.DisplayConfig;
import app.dispatch.TaskRunner;
import app.util.DateUtils;
import feed.CallbackDispatcher;
import app.CloudFeedAdapter;
import app.listeners.ClickDispatcher2;
import app.listeners.ProfileLoadedCallback;
import app.calendar.ImageRequestManager;
import app.calendar.ThemeColors;
import androidx.viewbinding.ViewBindings;
import app.watch.StaticWatchHolder;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.abt.R;
import com.mitazo.wristwear.pujieblack.controls.AspectFrameView;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

public final class CloudItemViewHolder extends RecyclerView.ViewHolder implements RecyclableHolder {

    public final View itemView;
    /**
     * Display settings from DateUtils; updatePreview uses their shape and aspect ratio for Preset
     * previews in the larger layouts.
     */
    public final DisplayConfig themeColors;
    public final TextView title;
    public final TextView description;
    public final WatchPreviewView preview;
    public final StaticWatchHolder staticWatchHolder;
    public final LinearProgressIndicator deleteProgress;
    public final int surfaceTextColor;
    public final int variantTextColor;
    public final MaterialButton favouriteButton;
    public final View gridBackground;
    /**
     * Layout the card was inflated from; it decides the title line limit and the preview shape.
     */
    public final int layoutRes;

    /**
     * Preview load in progress, cancelled in unbind.
     */
    public PreviewRenderer.PreviewTask loadTask;
    /**
     * Item currently shown; replaced by the click listener and ItemLoadCallback, and read by
     * bindTo and updateButton.
     */
    public Preset item;
    /**
     * Viewer profile; null until DetailsLoadCallback stores it, and while it is null isOwnItem
     * treats every cloud item as not own.
     */
    public UserProfile details = null;
    public final FragmentProvider fragmentProvider;
    /**
     * Feed listener for errors and changes; unbind sets it to null, and callers check it before
     * use.
     */
    public CloudFeedAdapter.FeedCallbacks detailsListener;
    /**
     * Whether the viewer has liked the item; set from checkFavourite and flipped optimistically by
     * a like tap.
     */
    public boolean favourite = false;
    public RankerViewHolder rankerView;
    /**
     * When true, a deleted item shows the cloud-off icon instead of the undo icon.
     */
    public boolean offline = false;
    /**
     * Last task posted by bindTo, kept so the next bind can remove it before posting a new one.
     */
    public TaskRunner pendingRefresh = null;
    /**
     * Shared by all cards; the no-argument Handler uses the looper of the thread that initialises
     * this class.
     */
    public static final Handler mainHandler = new Handler();
    /** The card holders' shared lock; the feed reads it before it creates a card. */
    public static final Object LOCK = new Object();

    public interface FragmentProvider {
        FragmentManager getFragmentManager();
    }

    public CloudItemViewHolder(View itemView, int layoutRes, FragmentProvider fragmentProvider) {
        super(itemView);
        this.itemView = itemView;
        this.layoutRes = layoutRes;
        this.fragmentProvider = fragmentProvider;
        themeColors = DateUtils.getDisplayConfig(itemView.getContext());
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(com.mitazo.wristwear.pujieblack.R.id.description);
        // Titles are limited to one ellipsized line except on the featured card layout.
        if (title != null && layoutRes != com.mitazo.wristwear.pujieblack.R.layout.cloud_item_featured_card) {
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
        }
        preview = itemView.findViewById(com.mitazo.wristwear.pujieblack.R.id.watch_preview);
        preview.setIsLiveDrawer(false);
        staticWatchHolder = new StaticWatchHolder(preview.getStaticWatchView());

        deleteProgress = itemView.findViewById(com.mitazo.wristwear.pujieblack.R.id.delete_progress);
        // The ranker badge is optional, but when it is present its ranking child is required and a
        // missing one throws with that view's resource name.
        View rankerView = itemView.findViewById(com.mitazo.wristwear.pujieblack.R.id.ranker);
        if(rankerView != null) {
            TextView ranking = (TextView) ViewBindings.findChildViewById(rankerView, com.mitazo.wristwear.pujieblack.R.id.ranking);
            if (ranking == null) {
                String resourceName = rankerView.getResources().getResourceName(com.mitazo.wristwear.pujieblack.R.id.ranking);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            FrameLayout rankerFrame = (FrameLayout) rankerView;
            this.rankerView = new RankerViewHolder(2, rankerFrame, ranking);
            // Tints the ranker frame with the card elevation colour resolved from the theme.
            rankerFrame.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.resolveColor(rankerFrame.getContext(), ThemeColors.ElevationLevel.Card.getAttr())));
        }
        gridBackground = itemView.findViewById(com.mitazo.wristwear.pujieblack.R.id.grid_image_background);
        // item is still null at this point, so this call always gives the square shape.
        updatePreview();
        View button = itemView.findViewById(com.mitazo.wristwear.pujieblack.R.id.btn_select);
        // Short taps on the select button go to ClickDispatcher2 and long presses go to
        // LongPressListener.
        button.setOnClickListener(new ClickDispatcher2(this, 9));
        button.setOnLongClickListener(new LongPressListener(this));
        favouriteButton = itemView.findViewById(com.mitazo.wristwear.pujieblack.R.id.cloud_favourite);
        // Layouts without a favourite button are allowed; no listener is attached in that case.
        if (favouriteButton != null) {
            favouriteButton.setOnClickListener(new CloudFavouriteClickListener(this));
        }

        ThemeColors.resolveColor(itemView.getContext(), com.mitazo.wristwear.pujieblack.R.attr.colorSurface);
        surfaceTextColor = ThemeColors.resolveColor(itemView.getContext(), com.mitazo.wristwear.pujieblack.R.attr.colorOnSurface);
        variantTextColor = ThemeColors.resolveColor(itemView.getContext(), com.mitazo.wristwear.pujieblack.R.attr.colorOnSurfaceVariant);
    }

    /**
     * Static so that callbacks holding only the holder can redraw it. Does nothing without an
     * item; an exception thrown while redrawing is printed and not passed to the caller.
     */
    public static void updateButton(CloudItemViewHolder holder) {
        try {
            if(holder.item == null) return;
            // Items with an owner get no icon.
            if(holder.item.hasOwner())
            {
                holder.favouriteButton.setIcon(null);
            }
            else {
                MaterialButton b = holder.favouriteButton;
                if (b != null) {
                    // A deleted item shows undo, or cloud-off when offline; a tap then restores it
                    // through the click listener.
                    if (holder.item.deleted != Preset.DeleteReason.None) {
                        if(holder.offline)
                            b.setIconResource(com.mitazo.wristwear.pujieblack.R.drawable.cloud_off_outline);
                        else
                            b.setIconResource(com.mitazo.wristwear.pujieblack.R.drawable.undo_variant);

                        b.setIconTint(ColorStateList.valueOf(ThemeColors.resolveColor(b.getContext(), com.mitazo.wristwear.pujieblack.R.attr.colorOnSurface)));
                        holder.favouriteButton.setVisibility(View.VISIBLE);
                    } else if (holder.isOwnItem(holder.item)) {
                        // A local item shows sync when CloudDatabase holds a state for its type
                        // and name, and cloud-off otherwise.
                        if (holder.item instanceof LocalFaceItem) {
                            if (CloudDatabase.getItemState(b.getContext(), holder.item.itemType, holder.item.name) != null) {
                                holder.favouriteButton.setIconResource(com.mitazo.wristwear.pujieblack.R.drawable.sync);
                            } else {
                                holder.favouriteButton.setIconResource(com.mitazo.wristwear.pujieblack.R.drawable.cloud_off_outline);
                            }
                            holder.favouriteButton.setVisibility(View.VISIBLE);
                        } else if (!holder.item.isPublic) {
                            holder.favouriteButton.setIconResource(com.mitazo.wristwear.pujieblack.R.drawable.shield);
                            holder.favouriteButton.setVisibility(View.VISIBLE);
                        } else if (holder.item.isPendingReview()) {
                            holder.favouriteButton.setIconResource(com.mitazo.wristwear.pujieblack.R.drawable.shield_half_full);
                            holder.favouriteButton.setVisibility(View.VISIBLE);
                        } else if (holder.item.isPublic) {
                            holder.favouriteButton.setIconResource(com.mitazo.wristwear.pujieblack.R.drawable.shield_public);
                            holder.favouriteButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.favouriteButton.setVisibility(View.INVISIBLE);
                        }
                        b = holder.favouriteButton;
                        b.setIconTint(ColorStateList.valueOf(ThemeColors.resolveColor(b.getContext(), com.mitazo.wristwear.pujieblack.R.attr.colorOnSurface)));

                    } else {
                        // Items that are neither deleted nor recognised as own, including cloud
                        // items whose profile has not loaded yet, hand a profile load to
                        // ProfileLoadedCallback with this holder.
                        CloudRepository.instance.loadUserProfile(new ProfileLoadedCallback(holder, 2));
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void unbind(ImageRequestManager manager) {
        if(staticWatchHolder != null && manager != null)
            manager.clear(staticWatchHolder);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        detailsListener = null;
    }

    /**
     * A null item is not own and any LocalFaceItem is. A cloud item is own only when the profile
     * is loaded and the item's uuid has the same characters as the profile's name, e.g. uuid abc
     * with profile name abc.
     */
    public final boolean isOwnItem(Preset item) {
        if(item == null) return false;
        if(item instanceof LocalFaceItem) return true;
        if(details == null) return false;
        return item.uuid.contentEquals(details.name);
    }

    /**
     * When the card has a description view, item must be set. Fills the description from the
     * item's state, then schedules the rest of the binding 10 ms later on the shared handler.
     */
    public final void bindTo(ImageRequestManager manager) {
        if(description != null) {
            Preset like1 = item;
            description.setText("");
            // Items with an owner show a fixed label and skip the profile and favourite lookup.
            if(like1.hasOwner()) description.setText("Mitazo");
            else {
                // Queued for every item without an owner; its callback stores the profile, sets
                // favourite where needed and redraws the button.
                CloudRepository.instance.enqueue(new DetailsLoadCallback(this, like1));
                if(item instanceof LocalFaceItem) {
                    // details may still be null on this bind, in which case the description stays
                    // empty.
                    if(details != null) description.setText(details.username);
                }
                else {
                    description.setMaxLines(1);
                    description.setEllipsize(TextUtils.TruncateAt.END);
                    // Days an item stays restorable after deletion
                    final int duration = 10;
                    // Deletions other than UserRequested show the reason's enum name;
                    // UserRequested deletions show the days left out of duration.
                    if (like1.deleted != Preset.DeleteReason.None && item.deleted != Preset.DeleteReason.UserRequested) {
                        description.setText(like1.deleted.name());
                    } else {
                        if (like1.deleted != Preset.DeleteReason.None) {
                            long delay = System.currentTimeMillis() - like1.deletedTime;
                            // Elapsed time is divided by duration days in milliseconds
                            // (864,000,000), clamped to 0..1, and the remaining share of 10 is
                            // floored: deleted 3.5 days ago gives 10 × 0.65 = 6.5, shown as 6
                            // days; 12 days ago clamps to 0 days; a future deletedTime clamps to
                            // 10 days.
                            description.setText(String.format("%d days", (int) Math.floor((double) duration * (1.0D - Math.max(0.0D, Math.min(1.0D, (double) delay / (double) ((long) duration * 60L * 1000L * 1440L)))))));
                        } else {
                            if(!(item instanceof LocalFaceItem) && like1.pinned && like1.isPublic) {
                                // Pinned public items show a like count that is singular only for
                                // exactly one, e.g. 1 Like, 0 Likes, 5 Likes.
                                description.setText(item.likes + (item.likes == 1 ? " Like" : " Likes"));
                            }
                            else {
                                // Hidden public items that are not pinned show their download
                                // count the same way.
                                if(!(item instanceof LocalFaceItem) && like1.hidden && like1.isPublic)
                                    description.setText(item.downloads + (item.downloads == 1 ? " Download" : " Downloads"));
                                else {
                                    // Other items load the uploader's profile by the item's uuid
                                    // and hand the result to CallbackDispatcher.
                                    CloudRepository.instance.loadUserProfile(like1.uuid, false, new CallbackDispatcher(this, 2));
                                }
                            }
                        }
                    }
                }
            }
        }

        // Removing the previous task first means that quick rebinds of a recycled card run only
        // the latest task.
        if(pendingRefresh != null) mainHandler.removeCallbacks(pendingRefresh);
        // The new task is stored in pendingRefresh as it is posted, so the next bindTo can remove
        // it.
        mainHandler.postDelayed(pendingRefresh = new TaskRunner(1, this, manager), 10L);
    }

    /**
     * Preset items in the two small round layouts get a square 1:1 frame, and other Preset items
     * follow the device screen shape and aspect ratio from themeColors; any other item type, or no
     * item, gets the square frame.
     */
    public final void updatePreview() {
        if ((preview != null) && (item != null && item.itemType == ItemType.Preset)) {
            if(layoutRes == com.mitazo.wristwear.pujieblack.R.layout.cloud_item_small_round || layoutRes == com.mitazo.wristwear.pujieblack.R.layout.cloud_item_small_round_carousel)
                preview.updateShape(AspectFrameView.BackgroundType.Square, 1.0F, false);
            else
                preview.setScreenShape(themeColors.shape, themeColors.getAspectRatio(), false);
        } else if (preview != null) {
            preview.updateShape(AspectFrameView.BackgroundType.Square, 1.0F, false);
        }
    }
}
