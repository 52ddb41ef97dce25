package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import app.async.CachedDocumentFile;
import app.cloud.CloudRepository;
import app.cloud.DesignItem;
import app.cloud.Preset;
import app.common.BitmapCache;
import app.common.ItemType;
import app.dialog.ProgressDialogBuilder;
import app.easing.ui.BaseBottomSheetDialog;
import app.stepper.SettingsEditTextHolder;

import com.mitazo.wristwear.pujieblack.R;

/**
 * Bottom sheet that edits and saves one of the user's cloud items (itemId of itemType): preview,
 * name, description, status, tags and, for moderators, the review switches. ScreenResultHandler
 * (kind 1) builds the form once the item has loaded; the save button runs the save (Designer kind
 * 2: the name check, then continueSave) and the sheet closes when the save ends.
 */
public final class SaveDialogFragment extends BaseBottomSheetDialog<SaveDialogFragment, Void> {

    /** Public or private, as the status chips show it. */
    public enum Visibility { Public, Private }

    /** The item's name as edited, its owner's uid and its synced state. */
    public static final class Draft {
        public String name;
        public String key;
        public CachedDocumentFile state;
    }

    /** A tag chosen in the tag chips. */
    public interface Tag {
        String text();
    }

    /** The category chosen for the item. */
    public static final class Category {
        public String id;
    }

    /** Whether the save button may be used. */
    public static final class SaveButton {
        public boolean enabled = true;
    }

    /** The status chips: they set whether the item is public. */
    public final class VisibilitySelector {
        public void setPublic(boolean isPublic) {
            preset.isPublic = isPublic;
        }
    }

    /** Views of fragment_save_item. */
    public static final class Views {
        public final View root;
        public final View preview;
        public final View watchPreview;
        public final View progress;
        public final View progressBar;
        public final View fab;
        public final View container;

        Views(View root) {
            this.root = root;
            this.preview = root.findViewById(R.id.save_preview);
            this.watchPreview = preview;
            this.progress = root.findViewById(R.id.save_progress);
            this.progressBar = progress;
            this.fab = root.findViewById(R.id.save_fab);
            this.container = root.findViewById(R.id.save_container);
        }
    }

    public String itemId;
    public ItemType itemType = ItemType.Preset;
    public Preset preset;
    public Views binding;
    public BitmapCache bitmapCache;
    public boolean ready;
    public boolean dirty;
    public boolean changed;
    public String lastName;
    public String newName;
    public String originalName;
    public String originalText;
    public Object uploadData;
    public final ArrayList items = new ArrayList();
    public final ArrayList<Tag> selectedTags = new ArrayList<>();
    public Category category;
    public SettingsEditTextHolder nameHolder;
    public SettingsEditTextHolder nameInput;
    public final Draft draft = new Draft();
    /** The name being saved (read by the name check). */
    public final Draft profile = draft;
    /** The type the name check looks in. */
    public ItemType imageUri;
    public final DesignItem design = new DesignItem();
    public final VisibilitySelector visibilitySelector = new VisibilitySelector();
    public final SaveButton saveButton = new SaveButton();

    @Override
    public final View createContent(LayoutInflater inflater) {
        this.binding = new Views(inflater.inflate(R.layout.fragment_save_item, null, false));
        this.imageUri = this.itemType;
        this.setTitleText("Edit item");
        CloudRepository.loadItemOfType(this.itemId, this.itemType, new app.callback.ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    finish();
                    return;
                }
                Preset loaded = (Preset) result;
                originalName = originalText = draft.name = loaded.name2;
                draft.key = loaded.uuid;
                draft.state = loaded.sync;
                design.published = loaded.approved;
                new ScreenResultHandler(SaveDialogFragment.this, 1).onSuccess(loaded);
                nameInput = nameHolder;
            }

            @Override
            public void onFailure(Exception exception) {
                finish();
            }
        });
        return this.binding.root;
    }

    @Override
    public final Void getResult() {
        return null;
    }

    @Override
    public final void onSheetResumed() {
        // Saving keeps the sheet open until the save ends (finish).
        this.setSecondaryClickListener(view -> {
            if (preset != null && saveButton.enabled) {
                new app.Designer(this, 2).onResult(null);
            }
        });
        this.applyTitleMargins();
    }

    /** The name is free: the item is saved under the new name, with the review switches. */
    public static void continueSave(SaveDialogFragment fragment, ProgressDialogBuilder loader) {
        fragment.newName = fragment.draft.name;
        fragment.preset.approved = fragment.design.published;
        CloudRepository.instance.enqueue(new RenameRequestCallback(fragment, loader));
    }

    public final android.content.Context requireHostContext() {
        return requireContext();
    }

    /** Closes the sheet. */
    public final void finish() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** The save has ended: the sheet closes. */
    public final void finishSaving() {
        finish();
    }

    public final Preset getItem() {
        return preset;
    }

    public final String getPresetName() {
        return preset.name2;
    }

    public final boolean isModified() {
        return dirty;
    }

    /** The same flag as {@link #isModified()}, under the name Kotlin callers use. */
    public final boolean getModified() {
        return dirty;
    }

    public final void setModified(boolean modified) {
        this.dirty = modified;
    }
}
