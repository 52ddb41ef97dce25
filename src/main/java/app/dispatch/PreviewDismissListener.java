/*
 * Refreshes the host's item each time the PresetManager reports a change.
 */
package app.dispatch;

import app.preset.PresetManager;

public final class PreviewDismissListener implements PresetManager.ChangeListener {
    public final ActivityFragmentHost owner;
    public PreviewDismissListener(ActivityFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        this.owner.refreshItem();
    }
}
