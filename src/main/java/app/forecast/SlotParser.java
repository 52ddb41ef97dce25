/*
 * Holds the tap action for each indicator type and converts the whole set to and from JSON. The
 * constructor fills in a default for each type; fromJson starts from those defaults and replaces
 * the types present in the JSON, and toJson writes the map back keyed by each type's toString.
 * Several methods are thin aliases of getAction, setAction and toJson.
 */
package app.forecast;

import app.graphics.CanvasUtils;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.enums.ComplicationNames;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SlotParser {
    /**
     * The hashCode of the JSON string the set was parsed from; it is 0 for the defaults and after
     * a failed parse.
     */
    public int hash;

    /**
     * Maps IndicatorTypes to TapAction; getAction adds missing keys, so the map grows as new types
     * are asked for.
     */
    public final HashMap actions;

    public SlotParser() {
        this.hash = 0;
        this.actions = new HashMap();
        // IndicatorTypes.None gets no entry here. getAction adds one on demand if asked.
        IndicatorTypes[] complicationNameValues = ComplicationNames.VALUES;
        for (int i = 0; i < complicationNameValues.length; i++) {
            IndicatorTypes s = complicationNameValues[i];
            if (s != IndicatorTypes.None) {
                // Default tap action per complication, by ordinal
                switch (s.ordinal()) {
                    case 3:
                        this.actions.put(complicationNameValues[i], new TapAction(TapActionType.VoiceControlWatch));
                        break;
                    case 5:
                        this.actions.put(complicationNameValues[i], new TapAction(TapActionType.WeatherViewToday));
                        break;
                    case 14:
                        this.actions.put(complicationNameValues[i], new TapAction(TapActionType.CalendarView));
                        break;
                    case 15:
                    case 19:
                        this.actions.put(complicationNameValues[i], new TapAction(TapActionType.FitViewSteps));
                        break;
                    case 16:
                        this.actions.put(complicationNameValues[i], new TapAction(TapActionType.FitViewWalking));
                        break;
                    case 17:
                        this.actions.put(complicationNameValues[i], new TapAction(TapActionType.FitViewRunning));
                        break;
                    case 18:
                        this.actions.put(complicationNameValues[i], new TapAction(TapActionType.FitViewBiking));
                        break;
                    default:
                        this.actions.put(complicationNameValues[i], new TapAction(TapActionType.None));
                        break;
                }
            }
        }
    }

    public static SlotParser parse(String json) {
        return fromJson(json);
    }

    /**
     * Parses the stored JSON of the default tap actions.
     */
    public static SlotParser fromJson(String str) {
        try {
            SlotParser taps = new SlotParser();
            JSONObject jSONObject = new JSONObject(str);
            IndicatorTypes[] complicationNameValues = ComplicationNames.VALUES;
            for (IndicatorTypes s : complicationNameValues) {
                // Keys use the enum's toString form, the same one toJson writes, so a round trip
                // restores the same types.
                if (jSONObject.has(s.toString())) {
                    // Through setAction, the parsed action's icons are cleared before it is
                    // stored.
                    taps.setAction(s, TapAction.fromJson(jSONObject.getJSONObject(s.toString())));
                }
            }
            // The hash is set only after every entry has parsed; any exception throws away the
            // partial overrides and returns plain defaults.
            taps.hash = str.hashCode();
            return taps;
        } catch (Exception e) {
            Log.d("WATCHFACE", "DefaultTapActionCollection FromJson :: " + e.getMessage());
            e.printStackTrace();
            return new SlotParser();
        }
    }

    public final TapAction getAction(IndicatorTypes complicationNames) {
        // A missing type gets a None action and keeps it, so later lookups find the same object
        // and toJson includes the entry.
        if (!this.actions.containsKey(complicationNames)) {
            this.actions.put(complicationNames, new TapAction(TapActionType.None));
        }
        return (TapAction) this.actions.get(complicationNames);
    }

    /** getAction under the name the indicator picker's rows use. */
    public final TapAction slotFor(IndicatorTypes complicationNames) {
        return getAction(complicationNames);
    }

    /** setAction under the name the indicator tap-action picker uses. */
    public final void put(IndicatorTypes complicationNames, TapAction tap) {
        setAction(complicationNames, tap);
    }

    /** toJson under the name the indicator tap-action picker saves with. */
    public final String serialize() {
        return toJson();
    }

    /** getAction of an indicator type, read when the renderer asks for it. */
    public final java.util.function.Supplier<TapAction> forAlignment(IndicatorTypes complicationNames) {
        // The lookup runs on each get, so the supplier returns whatever action has been set by
        // then.
        return () -> getAction(complicationNames);
    }

    /** The default action of an indicator type: the one the map holds for it. */
    public final TapAction getDefaultAction(IndicatorTypes complicationNames) {
        return getAction(complicationNames);
    }

    public final void setAction(IndicatorTypes complicationNames, TapAction tap) {
        if (this.actions.containsKey(complicationNames)) {
            this.actions.remove(complicationNames);
        }
        // Recycles and clears the bitmaps of the incoming action, so the stored action carries no
        // bitmap from before this call.
        CanvasUtils.recycleBitmap(tap.icon);
        tap.icon = null;
        CanvasUtils.recycleBitmap(tap.scaledIcon);
        tap.scaledIcon = null;
        if (tap.actionIcon != null) {
            tap.actionIcon = null;
        }
        this.actions.put(complicationNames, tap);
    }

    public final String toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            IndicatorTypes[] complicationNameValues = ComplicationNames.VALUES;
            for (IndicatorTypes s : complicationNameValues) {
                if (this.actions.containsKey(s)) {
                    try {
                        // Each action is written with toJson(null, false); one that fails is left
                        // out while the others are still written.
                        jSONObject.put(s.toString(), ((TapAction) this.actions.get(s)).toJson(null, false));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jSONObject.toString();
        } catch (Exception e) {
            Log.d("WATCHFACE", "DefaultTapActionCollection ToJson :: " + e.getMessage());
            e.printStackTrace();
            // Any other failure returns null rather than a partial string.
            return null;
        }
    }
}
