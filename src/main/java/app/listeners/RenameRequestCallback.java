/*
 * Carries out a rename after a save dialog as a chain of callbacks. The user profile result
 * triggers a cloud update of the preset using the fragment's upload data. If that succeeds, the
 * signed-in user owns the preset, and the new name differs from the old one ignoring case, the
 * local copy is moved between the names. The old cloud entry is then marked as renamed and a
 * status record is uploaded. The end handlers of the nested callbacks dismiss the progress dialog,
 * and all except RenameCheckCallback.onError also finish the fragment.
 */
package app.listeners;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.ItemPreviewStore;
import app.cloud.ErrorReportListener;
import app.cloud.Preset;
import app.cloud.RenameLocalDeleteCallback;
import app.cloud.PresetLoadCallback;
import app.cloud.UserProfile;
import app.common.ItemType;
import app.common.TypedCallback;
import app.dialog.ProgressDialogBuilder;
import app.forecast.ImageCodec;
import app.forecast.FileUtils;
import app.preset.WatchPartLibrary;
import app.preset.WatchPartExporter;
import app.preset.PresetManager;
import app.shape.UndoHistory;
import app.async.CachedDocumentFile;
import app.messages.MessageUtils;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;

public final class RenameRequestCallback extends ResultCallback {

    public final SaveDialogFragment fragment;
    public final ProgressDialogBuilder loader;

    public RenameRequestCallback(SaveDialogFragment fragment
            , ProgressDialogBuilder loader) {
        super(20);
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a UserProfile; its admin flag goes to updateItem together with the
        // fragment's item key, preset and upload data.
        UserProfile profile = (UserProfile) result;
        CloudRepository.instance.updateItem(
                fragment.getContext()
                , fragment.itemType.getKey()
                , fragment.preset
                , null
                , profile.admin
                , fragment.uploadData
                , new RenameCheckCallback(this));
    }

    /**
     * Receives the outcome of updateItem and holds the parent only to reach its fragment and
     * loader.
     */
    public static final class RenameCheckCallback extends ResultCallback {

        public final RenameRequestCallback request;

        public RenameCheckCallback(RenameRequestCallback request) {
            super(19);
            this.request = request;
        }

        @Override
        public final void onSuccess() {
            String userId = CloudRepository.instance.getUserId();
            SaveDialogFragment fragment = request.fragment;

            // Only the owner's item with a real name change goes further. A case-only change such
            // as "Clock" to "clock", or another user's item, ends the flow at once by dismissing
            // the loader and finishing.
            if (userId.contentEquals(fragment.preset.uuid)) {
                if (!fragment.newName.toLowerCase().contentEquals(
                        fragment.preset.name2.toLowerCase())) {

                    Context context = fragment.getContext();
                    ItemType type = fragment.itemType;
                    String newName = fragment.newName;
                    String oldName = fragment.preset.name2;

                    // move the local copy stored under the new name to the old name
                    if (!newName.toLowerCase().contentEquals(oldName.toLowerCase()) && type.isLocal()) {
                        // Ordinal 0 takes the preset-file path in the else branch; other local
                        // types go through their WatchPartLibrary.
                        if (type.ordinal() != 0) {
                            WatchPartLibrary library = WatchPartLibrary.getInstance(context, type.getLibraryKey(), false, null);
                            // When no file exists under the new name, nothing is moved and the
                            // library is not refreshed.
                            CachedDocumentFile file = library.openFile(newName);
                            if (file != null) {
                                // The preview follows the file: if one exists under the new name
                                // but cannot be moved, the previews under both names are dropped.
                                if (ItemPreviewStore.get(context, type, newName) != null
                                        && !ItemPreviewStore.move(context, newName, oldName, type)) {
                                    ItemPreviewStore.remove(context, type, oldName);
                                    ItemPreviewStore.remove(context, type, newName);
                                }
                                try {
                                    // The part is loaded from the new name, and everything down to
                                    // the delete sits in one try block, so any failure leaves that
                                    // file in place.
                                    FileUtils.RenderResult entry = library.loadPart(newName, false);

                                    // copy the content through an encode/decode round trip
                                    String encoded = null;
                                    if (entry != null) {
                                        try {
                                            // The UTF-8 payload is compressed, XORed with the key
                                            // bytes and Base64-encoded; any error leaves encoded
                                            // null.
                                            byte[] bytes = ImageCodec.compress(entry.payload.getBytes("UTF-8"));
                                            ImageCodec.xorInPlace(bytes, "XOR_KEY_PLACEHOLDER".getBytes());
                                            encoded = Base64.encodeToString(bytes, 11);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            // copy is skipped
                                        }
                                    }
                                    String decoded = null;
                                    if (encoded != null) {
                                        try {
                                            byte[] bytes = Base64.decode(encoded, 11);
                                            // The steps run in reverse order, and applying the
                                            // same XOR a second time restores the compressed bytes
                                            // for openInput.
                                            ImageCodec.xorInPlace(bytes, "XOR_KEY_PLACEHOLDER".getBytes());
                                            ImageCodec.ImageCodecConfig output = ImageCodec.openInput(bytes);
                                            byte[] data = output.toByteArray();
                                            output.close();
                                            decoded = new String(data, "UTF-8");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A null decoded value from a failed load or round trip
                                    // reaches fromJson here; any exception from this point on is
                                    // caught by the outer handler.
                                    UndoHistory document = UndoHistory.fromJson(decoded);
                                    // The collection name is rewritten to the old name before the
                                    // part is exported under it, so the stored content and the
                                    // file name agree.
                                    document.shapes.shapeCollection.collectionName = oldName;
                                    WatchPartExporter.exportPart(context, library, document, oldName, new ErrorReportListener(context, type));
                                    // The new-name file is deleted only after the export call
                                    // returns, and only if it is readable.
                                    if (file.canRead()) {
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                    // the local copy stays as it is
                                }
                                // This runs whether or not the copy succeeded: the library is
                                // marked dirty and then its instance is requested again with true.
                                library.dirty = true;
                                WatchPartLibrary.getInstance(context, type.getLibraryKey(), true, null);
                            }
                        } else {
                            // Presets are moved with a file rename instead of a content copy; the
                            // target lookup passes true as its third argument, unlike the source
                            // lookup.
                            CachedDocumentFile file = PresetManager.getPresetFile(newName, false, false);
                            if (file != null) {
                                if (ItemPreviewStore.get(context, ItemType.Preset, newName) != null
                                        && !ItemPreviewStore.move(context, newName, oldName, type)) {
                                    ItemPreviewStore.remove(context, type, oldName);
                                    ItemPreviewStore.remove(context, type, newName);
                                }
                                CachedDocumentFile target = PresetManager.getPresetFile(oldName, false, true);
                                try {
                                    // A failed rename is only logged, and the manager is still
                                    // told to reload.
                                    file.renameTo(target);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                PresetManager.getInstance(context, false, null).needsLoad = true;
                                PresetManager.getInstance(context, true, null);
                            }
                        }
                    }

                    // mark the old item as renamed in the cloud and upload the new status
                    RenameSaveCallback callback = new RenameSaveCallback(this);
                    // The old name's cloud item is loaded with reason ItemRename and handed to
                    // RenameLocalDeleteCallback. Separately, a status Preset for the new name
                    // carries the same reason, with lastUpdated and time taken from two clock
                    // reads that can differ by a millisecond.
                    Preset.DeleteReason reason = Preset.DeleteReason.ItemRename;
                    CloudRepository repository = CloudRepository.instance;
                    CloudRepository.loadItem(repository.getUserId(), oldName, type, reason,
                            new RenameLocalDeleteCallback(context, type));
                    Preset status = new Preset();
                    status.name2 = newName;
                    status.uuid = repository.getUserId();
                    status.lastUpdated = System.currentTimeMillis();
                    status.deleted = reason;
                    status.time = System.currentTimeMillis();
                    // The status record goes through PresetLoadCallback once the user profile is
                    // fetched, and RenameSaveCallback ends the flow whatever the outcome.
                    repository.loadUserProfile(repository.getUserId(), false,
                            new PresetLoadCallback(repository, callback, context, null, type, status));
                } else {
                    request.loader.dismissDialog();
                    request.fragment.finish();
                }
            } else {
                request.loader.dismissDialog();
                request.fragment.finish();
            }

        }

        @Override
        public final void onError(String msg) {
            // The fragment stays open after an error so the user can try again; the message
            // appears only while the fragment has a view and the text is non-empty.
            request.loader.dismissDialog();
            if (request.fragment.getView() != null)
                if (msg != null && msg.length() > 0)
                    MessageUtils.showMessage(request.fragment.getView(), msg, null, null);
        }

        @Override
        public final void onCancelled() {
            // Cancellation closes both the loader and the fragment, the same as the no-change
            // paths of onSuccess.
            request.loader.dismissDialog();
            request.fragment.finish();
        }

        /**
         * Final step of the chain: success, error and cancellation all close the loader and the
         * fragment alike, so an upload failure of the status record is never shown to the user.
         */
        public static final class RenameSaveCallback implements TypedCallback {

            public final RenameCheckCallback check;

            public RenameSaveCallback(RenameCheckCallback check) {
                this.check = check;
            }

            @Override
            public final void onSuccess(Object result) {
                check.request.loader.dismissDialog();
                check.request.fragment.finish();
            }

            @Override
            public final void onError(Exception e) {
                check.request.loader.dismissDialog();
                check.request.fragment.finish();
            }

            @Override
            public final void onCancelled() {
                check.request.loader.dismissDialog();
                check.request.fragment.finish();
            }
        }
    }
}
