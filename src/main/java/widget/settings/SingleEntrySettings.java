/*
 * Loads one int setting into entry, which must be set before load is called.
 */
package widget.settings;

import android.content.Context;

import app.forecast.PrefsUtil;

public final class SingleEntrySettings extends BaseSettings {
    public SettingEntry entry;

    @Override
    public final void load(Context context, Object data) {
        entry.value = PrefsUtil.getInt(context, data, entry.key);
    }
}
