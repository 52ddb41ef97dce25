package app.wear.face.render.config;

import android.util.SparseArray;

import app.wear.face.render.ComplicationEntry;
import app.wear.face.render.EngineListener;

/**
 * The face's settings as loaded from preferences, plus the complication data of every active slot.
 */
public final class FaceConfig {
    public static final SparseArray<ComplicationEntry> complicationData = new SparseArray<>();
    public static EngineListener drawListener;

    public boolean reducedAmbient;
    public boolean vibrateOnTap;
    public boolean burnInProtection;
    public boolean shortPeekCards;

    public int backColor;
    public int backColorDimmed;
    public int quarterColor;
    public int quarterColorDimmed;
    public int fiveSecondsColor;
    public int fiveSecondsColorDimmed;
    public int hoursColor;
    public int hoursColorDimmed;
    public int minutesColor;
    public int minutesColorDimmed;
    public int secondsColor;
    public int digitalColor;
    public int digitalColorDimmed;
    public int indicatorBackColor;
    public int indicatorForeColor;

    public boolean showDigitalClock;
    public boolean digital24h;
    public boolean dimShowHours;
    public boolean dimShowMinutes;
    public boolean dimShowDigitalClock;
}
