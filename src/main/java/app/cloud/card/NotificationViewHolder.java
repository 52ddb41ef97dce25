/*
 * Builds a notification row from its layout and handles two clicks. The card click marks the
 * notification read, both locally and in Firestore, and then forwards it with a shared image view
 * chosen by its reason. The avatar click loads the sender's profile and forwards that instead.
 * Both paths read the notification field, which must be set before the row can be clicked, and
 * both forward only while listener is non-null. The image loader built here targets the item image
 * view.
 */
package app.cloud.card;

import app.CloudFeedAdapter;
import app.callback.ResultCallback;
import app.calendar.ImageRequestManager;
import app.cloud.CloudRepository;
import app.cloud.NotificationItem;
import app.cloud.RawLogFailureListener;
import app.cloud.UserProfile;
import app.ui.NotificationBinding;
import app.ui.PreviewBinding;
import app.util.SharedHelpers;
import app.watch.StaticWatchHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.mitazo.wristwear.pujieblack.R;

import java.util.HashMap;

public final class NotificationViewHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    public final NotificationBinding binding;

    public final StaticWatchHolder imageLoader;

    public CloudFeedAdapter.FeedCallbacks listener;
    public NotificationItem notification;

    public NotificationViewHolder(View itemView) {
        super(itemView);

        // i always holds the ID of the view being looked up next, so the exception below names the
        // first view not found. For example, if the card and info are found but item_image is
        // missing, i stays at R.id.item_image.
        int i = R.id.btn_notification;

        MaterialCardView materialCardView = (MaterialCardView) SharedHelpers.findViewByIdRecursive(itemView, R.id.btn_notification);

        if (materialCardView != null) {
            // This ID comes from com.google.firebase.abt.R, not from the app's own R class.
            i = com.google.firebase.abt.R.id.info;
            View viewFindChildViewById = SharedHelpers.findViewByIdRecursive(itemView, com.google.firebase.abt.R.id.info);
            if (viewFindChildViewById != null) {
                PreviewBinding previewBindingA = PreviewBinding.bind(viewFindChildViewById);
                i = R.id.item_image;
                ImageView imageView = (ImageView) SharedHelpers.findViewByIdRecursive(itemView, R.id.item_image);

                if (imageView != null) {
                    i = R.id.item_image_card;
                    MaterialCardView materialCardView2 = (MaterialCardView) SharedHelpers.findViewByIdRecursive(itemView, R.id.item_image_card);
                    if (materialCardView2 != null) {
                        this.binding = new NotificationBinding(
                                (LinearLayout) itemView,
                                materialCardView,
                                previewBindingA,
                                imageView,
                                materialCardView2);
                        this.imageLoader = new StaticWatchHolder(imageView);

                        materialCardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                ImageView imageView2;
                                NotificationViewHolder holder = NotificationViewHolder.this;
                                // The reason picks the view handed on with the click: "1" uses the
                                // item image, "3" and "12" use the avatar, and any other value,
                                // such as "2", passes null. contentEquals needs an exact match, so
                                // "01" also gives null. notification and its reason must be
                                // non-null here, since neither is checked.
                                if (holder.notification.getReason().contentEquals("1")) {
                                    imageView2 = (ImageView) holder.binding.itemImage;
                                } else if (holder.notification.getReason().contentEquals("3")) {
                                    imageView2 = ((PreviewBinding) holder.binding.preview).userImage;
                                } else if (holder.notification.getReason().contentEquals("12")) {
                                    imageView2 = ((PreviewBinding) holder.binding.preview).userImage;
                                } else {
                                    imageView2 = null;
                                }
                                // isRead is set first, so the map below always carries true and
                                // the local item stays read even if the write fails.
                                holder.notification.isRead = true;
                                NotificationItem notificationItem = holder
                                        .notification;
                                String str = notificationItem.name;
                                Boolean boolValueOf = Boolean.valueOf(notificationItem.isRead);
                                HashMap map = new HashMap();
                                map.put("is-read", boolValueOf);
                                new EmptyCallback(19);
                                // Writes only the is-read field into notifications/<name>.
                                // SetOptions.merge keeps the document's other fields and creates
                                // the document if it is absent. The completion goes to
                                // RawLogFailureListener and the click goes on without waiting for
                                // it. The write also runs after unbind, because only the
                                // forwarding below checks listener.
                                FirebaseFirestore.getInstance().collection("notifications")
                                        .document(str).set(map, SetOptions.merge())
                                        .addOnCompleteListener(new RawLogFailureListener());
                                // unbind clears the listener, so a click after it is not passed on.
                                if (holder.listener != null) {
                                    holder.listener.onItemButtonClicked(notificationItem, imageView2);
                                }
                            }
                        });

                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Unlike the card click, this path checks both notification and
                                // userId, so a row with no sender ignores avatar taps.
                                NotificationItem notification = NotificationViewHolder.this.notification;
                                if (notification != null) {
                                    String str = notification.userId;

                                    if (str != null) {
                                        CloudRepository.instance.loadUserProfile(str, false,
                                                new ResultCallback(20) {
                                                    @Override
                                                    public final void onSuccess(Object object) {
                                                        if (object != null) {
                                                            UserProfile userProfile = (UserProfile) object;
                                                            NotificationViewHolder holder = NotificationViewHolder.this;
                                                            // listener is read when the profile arrives, not at
                                                            // tap time, so a holder unbound while the load was
                                                            // pending drops the result. A null result is dropped
                                                            // as well.
                                                            CloudFeedAdapter.FeedCallbacks feedCallbacks = holder.listener;
                                                            if (feedCallbacks != null) {
                                                                feedCallbacks.onItemButtonClicked(userProfile, ((PreviewBinding) holder.binding.preview).userImage);
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        };
                        previewBindingA.userImage.setOnClickListener(onClickListener);
                        return;
                    }
                }
            }
        }

        String strConcat = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(i));
        throw new NullPointerException(strConcat);
    }

    @Override
    public final void unbind(ImageRequestManager imageRequestManager) {
        // Only the listener is cleared; the manager argument is not used here.
        this.listener = null;
    }
}
