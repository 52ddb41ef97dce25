package app.dispatch;

import android.view.View;

import app.cloud.Preset;

/**
 * Opens the author of the shown preset; clicks do nothing until both a listener and a preset are
 * set.
 */
public final class AuthorImageClickListener implements View.OnClickListener {
    public final AppServices owner;

    public AuthorImageClickListener(AppServices owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        AppServices.OnAuthorClickListener listener;
        Preset preset;
        if ((listener = owner.listener) != null) {
            if ((preset = owner.preset) != null) {
                listener.onAuthorClicked(owner.binding.authorRow.authorImage, preset.authorId);
            }
        }
    }
}
