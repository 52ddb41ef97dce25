/*
 * Plain message dialog built entirely from the base fields. apply only adds a positive button that
 * reports to the result callback through ActionClickListener kind 0.
 */
package app.dialog;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class MessageDialogBuilder extends DialogBuilder<MessageDialogBuilder, Void> {
    public MessageDialogBuilder() {
        this.self = this;
    }

    @Override
    public final MaterialAlertDialogBuilder apply(final MaterialAlertDialogBuilder builder,
                                                  final Context context) {
        // Replaces the no-op positive button from show2. Its label comes from positiveRes alone.
        if (this.resultCallback != null) {
            builder.setPositiveButton(this.positiveRes, new ActionClickListener(this, 0));
        }
        return builder;
    }
}
