package app.customizer.callbacks;

import app.settings2.TaggedCallback;

/** Redraws the preview after the protect-status-bar row wrote the pref (SettingsPageAdapter). */
public final class ProtectStatusBarListener extends PageSettingListener {
    public ProtectStatusBarListener(TaggedCallback callback) {
        super(null, callback);
    }
}
