/*
 * Serves two roles chosen by kind: as a view binding it returns primary as the root view, and as
 * an action callback it relays the outcome of a preset change to a ResultCallback held in primary,
 * with the Preset in secondary. On cancel or error it inverts the preset's isPublic flag before
 * notifying.
 */
package app.cloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.common.ActionCallback;
import app.callback.ResultCallback;

public final class TaggedHolder implements ActionCallback, ViewBinding {
    public final int kind;

    public Object primary;

    public final Object secondary;

    public TaggedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public View getRoot() {
        // Kind 2 roots are LinearLayouts; every other kind is cast to ImageView, so a primary of
        // another type throws ClassCastException.
        switch (this.kind) {
            case 2:
                return (LinearLayout) this.primary;
            default:
                return (ImageView) this.primary;
        }
    }

    @Override
    public void onCancelled() {
        Preset preset = (Preset) this.secondary;
        boolean isPublic = preset.isPublic;
        // updated is set only when the flag goes from private to public; going to private leaves
        // it unchanged.
        if (!isPublic) {
            preset.updated = true;
        }
        preset.isPublic = !isPublic;
        ((ResultCallback) this.primary).onCancelled();
    }

    @Override
    public void onError(String str) {
        Preset preset = (Preset) this.secondary;
        boolean isPublic = preset.isPublic;
        if (!isPublic) {
            preset.updated = true;
        }
        preset.isPublic = !isPublic;
        ((ResultCallback) this.primary).onFailure(new Exception(str));
    }

    @Override
    public void onSuccess() {
        ((ResultCallback) this.primary).onSuccess((Preset) this.secondary);
    }
}
