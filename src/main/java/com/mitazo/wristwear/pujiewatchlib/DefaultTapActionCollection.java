/*
 * Holds the tap action used for each indicator type, seeded with built-in defaults that JSON can
 * override. The constructor fills the map with defaults. FromJson lays stored actions over those
 * defaults and records the hash of the input string, and ToJson writes every mapped type back out,
 * keyed by the type's name.
 */
package com.mitazo.wristwear.pujiewatchlib;

import android.util.Log;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import types.IndicatorTypeList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultTapActionCollection
{
    public Map<IndicatorTypes, TapAction> mDefaultTapActions;
    /**
     * Hash of the JSON string this collection was loaded from. It is 0 for a collection built only
     * from defaults, including the one returned when FromJson fails.
     */
    public int mHashCode;

    public DefaultTapActionCollection()
    {
        mHashCode = 0;
        Initialize();
    }

    public static DefaultTapActionCollection FromJson(final String jsonString)
    {
        try
        {
            DefaultTapActionCollection tapActions = new DefaultTapActionCollection();

            JSONObject hash = new JSONObject(jsonString);

            // Types missing from the JSON keep their defaults; keys are the types' toString
            // values.
            for (IndicatorTypes type : IndicatorTypeList.VALUES)
                if (hash.has(type.toString()))
                    tapActions.Set(type, TapAction.FromStoreString(hash.getJSONObject(type.toString())));

            tapActions.mHashCode = jsonString.hashCode();

            return tapActions;
        }
        catch (Exception ex)
        {
            Log.d("MITAZO", "DefaultTapActionCollection FromJson :: " + ex.getMessage());
            ex.printStackTrace();
        }

        // Any failure throws away the partial overrides and returns plain defaults, so this method
        // never returns null.
        return new DefaultTapActionCollection();
    }

    private void Initialize()
    {
        mDefaultTapActions = new HashMap<IndicatorTypes, TapAction>();

        for (int i = 0; i < IndicatorTypeList.VALUES.length; i++)
        {
            // None gets no entry here; Get adds one later on demand. FitSteps and FitCombined
            // share the steps view, and every type not listed below maps to an empty None action.
            if (IndicatorTypeList.VALUES[i] == IndicatorTypes.None)
                continue;

            switch (IndicatorTypeList.VALUES[i])
            {
                case Mic:
                    mDefaultTapActions.put(IndicatorTypeList.VALUES[i], new TapAction(TapActionType.VoiceControlWatch));
                    break;

                case Weather:
                    mDefaultTapActions.put(IndicatorTypeList.VALUES[i], new TapAction(TapActionType.WeatherViewToday));
                    break;

                case FitSteps:
                case FitCombined:
                    mDefaultTapActions.put(IndicatorTypeList.VALUES[i], new TapAction(TapActionType.FitViewSteps));
                    break;

                case FitBikingDuration:
                    mDefaultTapActions.put(IndicatorTypeList.VALUES[i], new TapAction(TapActionType.FitViewBiking));
                    break;

                case FitWalkingDuration:
                    mDefaultTapActions.put(IndicatorTypeList.VALUES[i], new TapAction(TapActionType.FitViewWalking));
                    break;

                case FitRunningDuration:
                    mDefaultTapActions.put(IndicatorTypeList.VALUES[i], new TapAction(TapActionType.FitViewRunning));
                    break;

                case CalendarInfo:
                    mDefaultTapActions.put(IndicatorTypeList.VALUES[i], new TapAction(TapActionType.CalendarView));
                    break;

                default:
                    mDefaultTapActions.put(IndicatorTypeList.VALUES[i], new TapAction(TapActionType.None));
                    break;

            }
        }
    }

    public TapAction Get(IndicatorTypes type)
    {
        // A lookup of an unmapped type, such as None, stores a fresh None action and returns it,
        // so the map grows as a side effect.
        if (!mDefaultTapActions.containsKey(type))
            mDefaultTapActions.put(type, new TapAction(TapActionType.None));

        return mDefaultTapActions.get(type);
    }

    public void Set(IndicatorTypes indicatorTypes, TapAction tapAction)
    {
        if (mDefaultTapActions.containsKey(indicatorTypes))
            mDefaultTapActions.remove(indicatorTypes);

        // Clear is called on the passed object itself before it is stored, so the caller's
        // instance is changed too.
        tapAction.Clear();
        mDefaultTapActions.put(indicatorTypes, tapAction);
    }

    public String ToJson()
    {
        try
        {
            JSONObject hash = new JSONObject();

            // Types are written in IndicatorTypeList order. A JSONException on one type skips only
            // that entry, while any other failure makes the method return null.
            for (IndicatorTypes type : IndicatorTypeList.VALUES)
                if (mDefaultTapActions.containsKey(type))
                    try
                    {
                        hash.put(type.toString(), mDefaultTapActions.get(type).ToStoreString(null, false));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
            return hash.toString();
        }
        catch (Exception ex)
        {
            Log.d("MITAZO", "DefaultTapActionCollection ToJson :: " + ex.getMessage());
            ex.printStackTrace();
        }

        return null;
    }


}
