/*
 * Loads a single flag saying whether the widget is clipped round, passing PrefsUtil's default for
 * that setting as the fallback.
 */
package widget.settings;

import android.content.Context;

import app.forecast.PrefsUtil;
import watchface.settings.WatchSetting;

public final class ClipToRoundSettings extends BaseSettings {

    public boolean clipToRound;

    @Override
    public final void load(Context context, Object data) {
        clipToRound = getBoolean(PrefsUtil.getDefaultBoolean(WatchSetting.WidgetClipToRound), "WidgetClipToRound", data);
    }
}
