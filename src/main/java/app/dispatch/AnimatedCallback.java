/*
 * Success handler for an ActivityFragmentHost. It records a view of the host's preset, then opens
 * the send-target dialog with the preset's sync text and a SlideInCallback that animates the
 * host's slide view.
 */
package app.dispatch;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.ui.picker.DialogHelper;

public final class AnimatedCallback extends ResultCallback {
    public final ActivityFragmentHost owner;

    public AnimatedCallback(ActivityFragmentHost owner) {
        super(20);
        this.owner = owner;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onError(Exception ignored) {
    }

    @Override
    public final void onSuccess(Object res) {
        Preset preset = owner.preset;
        // Nothing happens unless the host has a preset carrying sync data; cancel and error do
        // nothing.
        if (preset != null) {
            if (preset.sync != null) {
                String text = preset.sync.readText();
                CloudRepository.INSTANCE.recordView(owner.itemType.getCollectionName(), owner.preset);
                DialogHelper.showSendTargetDialog(owner.getActivity(), owner.binding.detailsView, text, new SlideInCallback(this)
                );
            }
        }
    }
}
