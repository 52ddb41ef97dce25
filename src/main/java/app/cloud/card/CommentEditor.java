/*
 * Applies an edited comment text: the holder's comment takes the new text, the card re-renders it
 * through resolveMentions, and the whole comment is written as a map to its document, named by the
 * comment's name, in the Firestore "comments" collection. SetOptions.merge updates the given
 * fields without removing others, and the write's completion goes to LogFailureListener.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.CommentItem;
import app.cloud.LogFailureListener;

import app.ui.picker.DialogHelper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

public final class CommentEditor implements DialogHelper.StringCallback {
    public final CommentBodyHolder holder;

    public CommentEditor(CommentBodyHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onTextEntered(String text) {
        holder.comment.text = text;
        holder.resolveMentions();
        CommentItem item = holder.comment;

        ResultCallback callback = new PlaceholderCallback(19);

        FirebaseFirestore.getInstance().collection("comments")
                .document(item.name)
                .set(item
                                .toMap(),
                        SetOptions.merge())
                .addOnCompleteListener(new LogFailureListener());
    }
}
