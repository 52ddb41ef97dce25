package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.ListenerRegistration;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.AnalyticsTracker;
import app.callback.ResultCallback;
import app.cloud.CacheHolder;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.UserProfile;
import app.common.ItemType;
import app.ui.ItemDetailsBinding;

/**
 * The details screen of one cloud item (cloudui.ItemFragment): its preview, name, description and
 * likes, with the like, customize and tag rows. Arguments: "itemId", "itemJson", "itemType".
 */
public class ActivityFragmentHost extends Fragment implements app.cloud.card.ChartHolder.ChartListener {
    /** Hears a tag or a user chip picked on this screen. */
    public interface TagSelectionListener {
        void onChipSelected(View chips, String userId);

        void onTagSelected(Object tag);
    }

    /** Hears the item picked on this screen (the designer's pick). */
    public interface ItemListener {
        void onItemSelected(Preset item);
    }

    public ItemDetailsBinding binding;
    public Preset preset;
    /** The item the rows show; the same object as preset. */
    public Preset item;
    public ItemType itemType = ItemType.Preset;
    public String itemId;
    public String content;
    public boolean isLocalItem;
    public boolean isLocal;
    public boolean copyMode;
    public boolean loading;
    public boolean likesChanged;
    public ListenerRegistration syncRegistration;
    public TagSelectionListener tagListener;
    public ItemListener itemListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ItemDetailsBinding.inflate(inflater, container);
        Bundle args = getArguments();
        if (args != null) {
            itemId = args.getString("itemId");
            if (args.getSerializable("itemType") != null) {
                itemType = (ItemType) args.getSerializable("itemType");
            }
            String json = args.getString("itemJson");
            if (json != null) {
                try {
                    setPreset(Preset.fromJson(new JSONObject(json)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        binding.likeBar.button.setOnClickListener(new LikeButtonClickListener(this));
        binding.customizeRow.layout.setOnClickListener(new CustomizeClickListener(this));
        binding.commentButton.setOnClickListener(new app.listeners.ActionDispatchListener(this, 1));
        binding.shareButton.setOnClickListener(v -> share());
        if (preset != null) {
            refresh();
        } else {
            reload();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (itemId != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.comments_container,
                    CatalogFragment.create(null, app.cloud.CloudRequestType.Comments, itemId, itemType, 0, 0, null, 0)).commit();
        }
    }

    /** The list of the item's comments. */
    public final CatalogFragment commentsList() {
        return (CatalogFragment) getChildFragmentManager().findFragmentById(R.id.comments_container);
    }

    private void setPreset(Preset loaded) {
        preset = loaded;
        item = loaded;
        if (loaded != null) {
            loaded.itemType = itemType;
            if (itemId == null) {
                itemId = loaded.name;
            }
        }
    }

    /** Reads the item again from the cloud and shows it. */
    public final void reload() {
        if (itemId == null) {
            return;
        }
        loading = true;
        binding.progress.setVisibility(View.VISIBLE);
        CloudRepository.loadItemOfType(itemId, itemType, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                loading = false;
                if (binding == null) {
                    return;
                }
                binding.progress.setVisibility(View.GONE);
                if (result != null) {
                    setPreset((Preset) result);
                    refresh();
                } else {
                    showStatus("This item is no longer available");
                }
            }

            @Override
            public void onFailure(Exception exception) {
                loading = false;
                if (binding != null) {
                    binding.progress.setVisibility(View.GONE);
                    showOfflineMessage();
                }
            }
        });
    }

    public final void refreshItem() {
        reload();
    }

    /** Loads the item before it is used (customize, purchase); the callback hears the item. */
    public final void prepareItem(ResultCallback callback) {
        runTask(callback);
    }

    public final void runTask(ResultCallback callback) {
        if (itemId == null) {
            callback.onSuccess(preset);
            return;
        }
        CloudRepository.loadItemOfType(itemId, itemType, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    setPreset((Preset) result);
                }
                callback.onSuccess(preset);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    /** Shows the item's fields. */
    public final void refresh() {
        if (binding == null || preset == null) {
            return;
        }
        binding.title.setText(preset.name2);
        binding.description.setText(preset.description);
        binding.deviceInfo.setText(preset.downloads + " downloads");
        updateLikeBar();
        updateOptionsMenu();
    }

    public static void refresh(ActivityFragmentHost host, boolean reload) {
        if (reload) {
            host.reload();
        } else {
            host.refresh();
        }
    }

    public final void updateLikeBar() {
        if (preset != null) {
            setLabelText((TextView) binding.likeBar.label, String.valueOf(preset.likes));
        }
    }

    public final void updateOptionsMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public static void setLabelText(TextView label, String text) {
        label.setText(text);
    }

    public static void updateLikeIcon(ActivityFragmentHost host, boolean liked) {
        ((AppCompatImageView) host.binding.likeBar.icon).setImageResource(liked ? R.drawable.heart : R.drawable.heart_outline);
    }

    public static void updateLikeCount(ActivityFragmentHost host, boolean liked, boolean changed) {
        host.updateLikeBar();
    }

    public static void setSaved(ActivityFragmentHost host, boolean saved) {
        updateState(host, saved, false);
    }

    /** Whether the item is in the local library: the customize button says what it will do. */
    public static void updateState(ActivityFragmentHost host, boolean saved, boolean busy) {
        host.binding.customizeRow.layout.setEnabled(!busy);
        host.isLocal = saved;
    }

    /**
     * The item is used in the designer: the designer that asked for a part gets it back; a
     * watch face is opened in the customizer.
     */
    public static void openCustomizer(ActivityFragmentHost host, boolean fromLocal) {
        if (host.getActivity() instanceof CloudActivity && host.preset != null) {
            ((CloudActivity) host.getActivity()).finishWithResult(host.preset);
        }
    }

    /**
     * The share button: the item is read again (its pub-id) and its file downloaded, then
     * ShareResultCallback shares it (a link for a public item).
     */
    public final void share() {
        runTask(new ResultCallback(20) {
            @Override
            public void onSuccess(Object loaded) {
                if (preset == null) {
                    return;
                }
                CloudRepository.downloadItem(getContext(), itemType.getCollectionName(), preset.uuid, preset.name, new ResultCallback(20) {
                    @Override
                    public void onSuccess(Object holder) {
                        preset.sync = ((app.cloud.StateHolder) holder).state;
                        new ShareResultCallback(ActivityFragmentHost.this).onSuccess(preset);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        showOfflineMessage();
                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                showOfflineMessage();
            }
        });
    }

    public final void showAccessDialog() {
        AnalyticsTracker.showDialog(getChildFragmentManager(), AnalyticsTracker.DialogType.FreeVersionGetPremiumAccess);
    }

    public final void showStatus(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showOfflineMessage() {
        showStatus("You are offline");
    }

    public final void reloadComments() {
        if (commentsList() != null) {
            commentsList().reload(true);
        }
    }

    /** A comment card was changed (deleted, edited): the list is read again. */
    @Override
    public void onAction() {
        reloadComments();
    }

    /** A reply's mention was tapped: the list shows the comment it answers. */
    @Override
    public void onLink(String replyTo) {
        int index = commentsList().adapter.indexOfContentId(replyTo);
        if (index != -1) {
            commentsList().binding.list.scrollToPosition(index);
        }
    }

    /** The details screen lists no draft cards. */
    @Override
    public void onLongPress(app.cloud.DraftItem item) {
    }

    @Override
    public void onEdit(app.cloud.DraftItem item) {
    }

    /** Shows the item's published preview for the display (the one uploadItem stored for its shape). */
    public final void update(app.forecast.DisplayConfig config) {
        if (binding == null || preset == null) {
            return;
        }
        CloudRepository.instance.loadItemPreview(getContext(),
                new com.bumptech.glide.request.target.DrawableImageViewTarget((android.widget.ImageView) binding.watchPreview),
                itemType.getKey(), preset.uuid, preset.name, config, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A like changed here is stored as the screen is left: the user's list entry and the count.
        if (likesChanged) {
            likesChanged = false;
            Preset liked = preset;
            String list = itemType.getCollectionName();
            CloudRepository.instance.enqueue(new ResultCallback(20) {
                @Override
                public void onSuccess(Object profile) {
                    UserProfile user = (UserProfile) profile;
                    boolean likedNow = ((CacheHolder) user.extras.get(list)).cache.containsKey(liked.name);
                    CloudRepository.checkFavourite(list, user, liked, new ResultCallback(20) {
                        @Override
                        public void onSuccess(Object stored) {
                            if ((Boolean) stored != likedNow) {
                                CloudRepository.setFavorite(list, user, liked, !likedNow, new ResultCallback(19) {
                                });
                            }
                        }
                    });
                }
            });
        }
        if (syncRegistration != null) {
            syncRegistration.remove();
            syncRegistration = null;
        }
    }
}
