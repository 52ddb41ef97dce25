package watchface;

import android.content.Context;

import app.forecast.PrefsUtil;
import app.settings.AppServices;
import watchface.settings.SettingKey;

/**
 * The face's miscellaneous group: continuous (smooth) seconds, and whether the group is on.
 */
public final class BackgroundRenderer extends AppServices {
    public boolean enabled;
    public boolean smoothSeconds;

    @Override
    public void loadSettings(Context context, Object settingsRef) {
        smoothSeconds = getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_MiscContinuousSeconds),
                "UISettings_MiscContinuousSeconds", settingsRef);
    }
}
