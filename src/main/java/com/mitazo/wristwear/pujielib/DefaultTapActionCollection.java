/*
 * Holds the default tap action for each indicator type and moves it to and from JSON with Gson.
 * The constructor fills the map with one action for every indicator except None. Get creates
 * missing entries on demand, and Set replaces an entry after clearing the action it is given.
 * FromJson also records the hash of the source string in mHashCode.
 */
package com.mitazo.wristwear.pujielib;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.mitazo.wristwear.pujielib.enums.IndicatorTypes;
import com.mitazo.wristwear.pujielib.enums.TapActionType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DefaultTapActionCollection {
    @Expose
    public Map<IndicatorTypes, TapAction> mDefaultTapActions;

    public int mHashCode = 0;

    public DefaultTapActionCollection() {
        Initialize();
    }

    public static DefaultTapActionCollection FromJson(String json) {
        DefaultTapActionCollection c = null;

        try {
            // Gson builds the object through the no-argument constructor. The default map is
            // therefore already in place and is replaced only when the JSON contains that field.
            Type token = new TypeToken<DefaultTapActionCollection>() {
            }.getType();
            // A null input makes fromJson return null, so the next line throws and the catch
            // returns null. Malformed JSON ends the same way.
            c = new Gson().fromJson(json, token);
            c.mHashCode = json.hashCode();
        } catch (Exception ex) {
            Log.d("MITAZO", "DefaultTapActionCollection FromJson :: " + ex.getMessage());
            ex.printStackTrace();
            c = null;
        }

        return c;
    }

    private void Initialize() {
        mDefaultTapActions = new HashMap<>();

        for (IndicatorTypes i : IndicatorTypes.values()) {
            // None gets no entry here; Get adds one on demand if it is ever asked for.
            if (i == IndicatorTypes.None)
                continue;

            switch (i) {
                case CalendarInfo:
                    mDefaultTapActions.put(i, new TapAction(TapActionType.CalendarView));
                    break;
                case Weather:
                    mDefaultTapActions.put(i, new TapAction(TapActionType.WeatherViewToday));
                    break;
                case FitSteps:
                // FitCombined has no view of its own and opens the steps view, the same as
                // FitSteps.
                case FitCombined:
                    mDefaultTapActions.put(i, new TapAction(TapActionType.FitViewSteps));
                    break;
                case FitBikingDuration:
                    mDefaultTapActions.put(i, new TapAction(TapActionType.FitViewBiking));
                    break;
                case FitWalkingDuration:
                    mDefaultTapActions.put(i, new TapAction(TapActionType.FitViewWalking));
                    break;
                case FitRunningDuration:
                    mDefaultTapActions.put(i, new TapAction(TapActionType.FitViewRunning));
                    break;
                case Mic:
                    mDefaultTapActions.put(i, new TapAction(TapActionType.VoiceControlWatch));
                    break;
                // Batteries, time zones, Date, ComplicationAuto and every other unlisted indicator
                // default to a None action.
                default:
                    mDefaultTapActions.put(i, new TapAction(TapActionType.None));
                    break;
            }
        }
    }

    public TapAction Get(IndicatorTypes i) {
        // An absent key is filled with a None action that stays in the map. Repeated calls
        // therefore return the same object.
        if (!mDefaultTapActions.containsKey(i))
            mDefaultTapActions.put(i, new TapAction(TapActionType.None));

        return mDefaultTapActions.get(i);
    }

    public void Set(IndicatorTypes i, TapAction action) {
        if (mDefaultTapActions.containsKey(i))
            mDefaultTapActions.remove(i);

        // The stored object is the caller's own action, on which Clear has been called. It is not
        // a copy.
        action.Clear();
        mDefaultTapActions.put(i, action);
    }

    public String ToJson() {
        String json = null;

        // Returns null when serialization throws; the error is only logged.
        try {
            json = new Gson().toJson(this);
        } catch (Exception ex) {
            Log.d("MITAZO", "DefaultTapActionCollection ToJson :: " + ex.getMessage());
            ex.printStackTrace();
        }

        return json;
    }
}
