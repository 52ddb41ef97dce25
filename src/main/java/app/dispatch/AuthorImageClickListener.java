/*
 * Forwards a tap on the author image to the host's tag listener with that image view and the
 * preset's uuid; the tap is ignored while the host has no listener or no preset.
 */
package app.dispatch;

import android.view.View;

import app.cloud.Preset;

public final class AuthorImageClickListener implements View.OnClickListener {
    public final ActivityFragmentHost owner;

    public AuthorImageClickListener(ActivityFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        ActivityFragmentHost.TagSelectionListener listener;
        Preset preset;
        if ((listener = owner.tagListener) != null) {
            if ((preset = owner.preset) != null) {
                listener.onChipSelected(owner.binding.authorRow.authorImage, preset.uuid);
            }
        }
    }
}
