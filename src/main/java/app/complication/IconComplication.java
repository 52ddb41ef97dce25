/*
 * Builds the data for five preview states of the icon complication. buildComplicationData takes
 * the builder out of previously built data when it is given, or starts a new ComplicationBuilder.
 * It then sets the icon, and for the weather and voice states the tap action, to match the state
 * number. getOrCreateData in the base class passes the cached data for the same state and caches
 * whatever comes back. sampleData mixes string group labels with integer state ids, and
 * optionValues keeps only the integers.
 */
package app.complication;

import android.content.Context;

import app.ads.ColorParser;
import app.ads.EventBus;
import app.ads.SyncData;
import app.forecast.ComplicationData;
import app.forecast.TapAction;
import app.scripting.TaskerVariables;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import app.ui4.ComplicationBuilder;
import app.complications.ComplicationType;

import com.mitazo.wristwear.pujieblack.R;

public final class IconComplication extends ComplicationProvider {

    /**
     * The shared provider that getProviderForType returns for ComplicationType ordinal 1; the
     * per-state cache lives on this one object.
     */
    public static final IconComplication instance = new IconComplication();

    /**
     * Strings are group labels and Integers are state ids, so the ids 0 to 4 line up in order with
     * the five preview options below.
     */
    public static final Object[] sampleData = new Object[] {
            "Test data",
            0,
            1,
            2,
            "Weather",
            3,
            "Voice control",
            4,
    };

    @Override
    public final PreviewOption[] getPreviewOptions() {
        return new PreviewOption[] {
                new PreviewOption("Icon","1"),
                new PreviewOption("Icon","With burn in protection icon"),
                new PreviewOption("Icon","2"),
                new PreviewOption("Weather",""),
                new PreviewOption("Voice control",""),
        };
    }

    @Override
    public final Object[] getPreviewData() {
        return sampleData;
    }

    @Override
    public final ComplicationData buildComplicationData(Context context, final ComplicationData data, int state) {
        // Reusing data.data means the cached builder is changed in place and keeps any drawables
        // it cached before.
        ComplicationBuilder builder = data != null ? data.data : new ComplicationBuilder();

        // A state outside 0 to 4 matches no case, so the builder comes back unchanged.
        switch (state) {
            case 0:
                builder.setIcon(R.drawable.face_man);
                break;
            case 1:
                builder.setIcon(R.drawable.ic_battery);
                // The cached regular drawable is cleared only when the id really changes, so
                // rebuilding this state keeps the drawable it already made.
                if (builder.iconId != R.drawable.ic_battery_burn_protect) {
                    builder.iconId = R.drawable.ic_battery_burn_protect;
                    builder.drawableCache.regularDrawable = null;
                }
                break;
            case 2:
                builder.setIcon(R.drawable.ic_event_vd_theme_24);
                break;
            case 3:
                {
                    Object iconVar = EventBus.get(context, TaskerVariables.WEATHER_ICON,null);
                    int iconId = ColorParser.parseColor((String) iconVar);
                    // When SyncData reports no location, the weather alert icon replaces whatever
                    // id was parsed from the weather icon variable.
                    iconId = !SyncData.getInstance(context).isLocationAvailable() ? R.drawable.ic_shield_alert_weather : iconId;
                    builder.setIcon(iconId);
                    builder.tapAction = TapAction.WEATHER_TODAY_VIEW;
                }
                break;
            case 4:
                builder.setIcon(R.drawable.microphone);
                builder.tapAction = new TapAction(TapActionType.VoiceControlWatch);
                break;

        }

        // Given data already holds the changed builder, so the same object is returned and its
        // cache entry keeps its identity.
        if (data != null) {
            return data;
        } else {
            return new ComplicationData(builder,ComplicationType.Icon);
        }
    }
}
