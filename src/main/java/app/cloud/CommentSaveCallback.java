/*
 * Chains three asynchronous steps that publish a preset draft and report the document id. When
 * this callback succeeds, an item link for itemUuid, the draft's uuid and the document id is saved
 * through the batch holder. When that succeeds, the draft's counts are reset, its content version
 * is set to 5 and its map is written to the document. Only the final write reports success; an
 * error at either earlier step becomes an Exception carrying the message, and cancellation passes
 * straight through.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import app.callback.ResultCallback;
import app.common.ActionCallback;
import app.common.TypedCallback;

public final class CommentSaveCallback extends ResultCallback {
    /**
     * onError checks it for null, but onCancelled and both outcomes of the final write call it
     * directly, so those paths expect it to be set.
     */
    public final TypedCallback callback;
    public final CloudRepository repository;
    public final DocumentReference document;
    public final String itemUuid;
    public final Preset draft;
    public final StateHolder batchHolder;

    public CommentSaveCallback(CloudRepository cloudRepository, String itemUuid, Preset preset, DocumentReference documentReference, StateHolder stateHolder, TypedCallback typedCallback) {
        super(19);
        this.repository = cloudRepository;
        this.itemUuid = itemUuid;
        this.draft = preset;
        this.document = documentReference;
        this.batchHolder = stateHolder;
        this.callback = typedCallback;
    }

    @Override
    public final void onCancelled() {
        this.callback.onCancelled();
    }

    @Override
    public final void onError(String message) {
        TypedCallback typedCallback = this.callback;
        if (typedCallback != null) {
            typedCallback.onFailure(new Exception(message));
        }
    }

    @Override
    public final void onSuccess() {
        // The document id is already known from the reference before anything is written, so the
        // link can be saved first.
        String uuid = this.draft.uuid;
        String id = this.document.getId();
        CommentSaveStep callback = new CommentSaveStep(this);
        String itemUuid = this.itemUuid;
        this.repository.getClass();
        CloudRepository.saveItemLink(itemUuid, uuid, id, this.batchHolder, callback);
    }

    /**
     * Second step; it reaches the shared fields through its owner.
     */
    public final class CommentSaveStep implements ActionCallback {
        public final CommentSaveCallback owner;

        public CommentSaveStep(CommentSaveCallback commentSaveCallback) {
            this.owner = commentSaveCallback;
        }

        @Override // app.common.ActionCallback
        public final void onCancelled() {
            this.owner.callback.onCancelled();
        }

        @Override // app.common.ActionCallback
        public final void onError(String message) {
            TypedCallback typedCallback = this.owner.callback;
            if (typedCallback != null) {
                typedCallback.onFailure(new Exception(message));
            }
        }

        @Override // app.common.ActionCallback
        public final void onSuccess() {
            CommentSaveCallback commentSaveCallback = this.owner;
            Preset preset = commentSaveCallback.draft;
            // Counts are zeroed and the version fixed before the write, so the stored document
            // starts with no downloads or likes whatever the draft held; this changes the caller's
            // Preset in place.
            preset.downloads = 0L;
            preset.likes = 0L;
            preset.contentVersion = 5;
            commentSaveCallback.document.set(preset.toMap(false, true, true)).addOnCompleteListener(new CommentSaveCommitListener(this));
        }

        public final class CommentSaveCommitListener implements OnCompleteListener<Void> {
            public final CommentSaveStep step;

            public CommentSaveCommitListener(CommentSaveStep commentSaveStep) {
                this.step = commentSaveStep;
            }

            @Override // com.google.android.gms.tasks.OnCompleteListener
            public final void onComplete(Task<Void> task) {
                boolean isSuccessful = task.isSuccessful();
                CommentSaveStep commentSaveStep = this.step;
                if (isSuccessful) {
                    CommentSaveCallback commentSaveCallback = commentSaveStep.owner;
                    // Reports the id of the document just written, the same id used for the item
                    // link.
                    commentSaveCallback.callback.onSuccess(commentSaveCallback.document.getId());
                } else {
                    // The write task's own exception is forwarded, not a new one.
                    commentSaveStep.owner.callback.onFailure(task.getException());
                }
            }
        }
    }
}
