/*
 * Dialog whose body is a view, either inflated from layoutResId or given directly. Each view is
 * passed to viewInitializer.showPreview before it is placed in the dialog. A positive button
 * reporting to resultCallback is added only when that callback is set.
 */
package app.dialog;

import app.cloud.actions.ResultHandler;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class CustomViewDialogBuilder extends DialogBuilder<CustomViewDialogBuilder, Void> {
    public int layoutResId = -1;
    public View customView;
    public ResultHandler viewInitializer;

    public CustomViewDialogBuilder() {
        this.self = this;
    }

    public final CustomViewDialogBuilder setCustomView(final View customView) {
        this.customView = customView;
        return this;
    }

    public final MaterialAlertDialogBuilder apply(final MaterialAlertDialogBuilder builder,
                                                  final Context context) {
        // A negative id, the default -1, means no layout. Inflating with a null parent leaves out
        // the layout root's own layout parameters.
        if (this.layoutResId >= 0) {
            final LayoutInflater inflater
                    = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layout = inflater.inflate(this.layoutResId, null);
            // The inflated layout is shown whether or not a viewInitializer is set.
            if (this.viewInitializer != null) {
                this.viewInitializer.showPreview(layout);
            }
            builder.setView(layout);
        }
        // This is set after the inflated layout, so a direct view takes the view slot when both
        // are given.
        if (this.customView != null) {
            if (this.viewInitializer != null) this.viewInitializer.showPreview(this.customView);
            builder.setView(this.customView);
        }
        if (this.resultCallback != null) {
            // Replaces the no-op positive button set up by show2. The label comes from positiveRes
            // only, and the callback is read at click time.
            builder.setPositiveButton(this.positiveRes, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    CustomViewDialogBuilder.this.resultCallback.onResult((Void) null);
                }
            });
        }
        return builder;
    }
}
