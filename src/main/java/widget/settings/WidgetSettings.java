/*
 * Loads five widget settings groups in turn from the same context and data. Each group field must
 * be set first, and clip and item-list settings are not loaded here.
 */
package widget.settings;

import android.content.Context;

public final class WidgetSettings extends BaseSettings {

    public CalendarSettings calendarSettings;
    public FitnessSettings fitnessSettings;
    public WeatherSettings weatherSettings;
    public TapViewSettings tapViewSettings;
    public SingleEntrySettings singleEntrySettings;

    @Override
    public final void load(Context context, Object data) {
        calendarSettings.load(context, data);
        fitnessSettings.load(context, data);
        weatherSettings.load(context, data);
        tapViewSettings.load(context, data);
        singleEntrySettings.load(context, data);
    }
}
