/*
 * Creates a new cloud copy of a preset once the current user's profile arrives. A moderator
 * profile cancels; otherwise PreviewRenderer.analyzePreset runs, and its result drives the upload.
 * That result, when present, supplies the preset's tags and color. The preset is then stamped with
 * the user id and the current time, given a new auto-id document in its item type's collection,
 * and uploaded by CloudRepository.uploadItem, with CommentSaveCallback handling completion.
 * Cancellation and errors from the analysis reach the outer callback.
 */
package app.cloud;

import java.util.List;

import android.content.Context;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import app.callback.ResultCallback;
import app.common.BitmapCache;
import app.common.ItemType;
import app.common.TypedCallback;

public final class PresetLoadCallback extends ResultCallback {
    public final CloudRepository repository;
    public final TypedCallback callback;
    public final Context context;
    public final StateHolder sink;
    public final ItemType source;
    public final Preset preset;

    public PresetLoadCallback(CloudRepository cloudRepository, TypedCallback callback, Context context, StateHolder entryGroup, ItemType itemType, Preset preset) {
        super(20);
        this.repository = cloudRepository;
        this.callback = callback;
        this.context = context;
        this.sink = entryGroup;
        this.source = itemType;
        this.preset = preset;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfile userProfile = (UserProfile) result;
        if (userProfile.mod) {
            this.callback.onCancelled();
            return;
        }
        String presetName = this.preset.name2;
        String username = userProfile.username;
        ResultCallback saveCallback = new ResultCallback(20) {
            @Override
            public final void onCancelled() {
                PresetLoadCallback.this.callback.onCancelled();
            }

            @Override
            public final void onError(Exception exception) {
                TypedCallback callback = PresetLoadCallback.this.callback;
                if (callback != null) {
                    callback.onError(exception);
                }
            }

            @Override
            public final void onSuccess(Object data) {
                Preset preset = PresetLoadCallback.this.preset;
                BitmapCache bitmapCache;
                // A null result uploads with no BitmapCache and keeps the preset's existing tags
                // and color.
                if (data != null) {
                    bitmapCache = (BitmapCache) data;
                    preset.tags = (List) bitmapCache.extras;
                    preset.color = bitmapCache.count;
                } else {
                    bitmapCache = null;
                }
                String collection = PresetLoadCallback.this.source.getCollectionName();
                TypedCallback callback = PresetLoadCallback.this.callback;
                CloudRepository repository = PresetLoadCallback.this.repository;
                // If the user is signed out at this point, the flow cancels before uuid, time or
                // lastUpdated change.
                if (!CloudRepository.isSignedIn()) {
                    callback.onCancelled();
                    return;
                }
                preset.uuid = repository.getUserId();
                // time and lastUpdated get the same value, so a later toMap sees them as equal.
                preset.lastUpdated = preset.time = System.currentTimeMillis();
                // document() only creates a reference with a fresh random id; it writes nothing
                // itself.
                DocumentReference document = FirebaseFirestore.getInstance().collection(collection).document();
                String uuid = preset.uuid;
                String id = document.getId();
                CommentSaveCallback commentSaveCallback = new CommentSaveCallback(repository, collection, preset, document, PresetLoadCallback.this.sink, callback);
                CloudRepository.uploadItem(PresetLoadCallback.this.context, collection, uuid, id, bitmapCache, commentSaveCallback);
            }
        };
        PreviewRenderer.analyzePreset(saveCallback, this.sink, this.context, presetName, username, this.source, null);
    }
}
