/*
 * Loads the flag for enforcing inward movement in ambient mode from preferences into a public
 * field.
 */
package watchface;

import watchface.settings.SettingKey;

import app.settings.PreferenceLoader;

import android.content.Context;

import app.forecast.PrefsUtil;

public final class EnforceInwardsMovementSetting extends PreferenceLoader {
    public boolean enforceInwardsMovement;

    @Override
    public final void readSetting(Context context, Object prefs) {
        // The default registered for the SettingKey is passed to readBoolean, together with the
        // key as a string and the preferences object.
        this.enforceInwardsMovement = readBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_EnforceInwardsMovingInAmbient), "UISettings_EnforceInwardsMovingInAmbient", prefs);
    }
}
