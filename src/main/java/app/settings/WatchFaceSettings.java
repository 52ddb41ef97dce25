/*
 * Holds the whole watch face configuration as nine setting groups plus the tap view look, builds
 * them with fixed defaults, and reloads them together. The constructor fills each group field by
 * field, then lists the groups in allSettings. loadSettings walks that array in order, calls each
 * group's own loadSettings with the same context and settings object, and then loads tapView last.
 * restore and refresh are two entry points to that same reload, and one static instance is exposed
 * under two names.
 */
package app.settings;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.enums.CalendarEventsType;
import app.ui.enums.ActivityType;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.PrecipitationUnit;
import app.ui.enums.CloudStatusView;
import app.ui.enums.RainSpeedUnit;
import app.ui.enums.TimeFormat;

import android.content.Context;

import app.forecast.SlotParser;
import app.forecast.TapAction;
import watchface.BackgroundRenderer;
import widget.settings.TapViewSettings;

public final class WatchFaceSettings extends AppServices
{
    /**
     * Each group is final and created once in the constructor; a reload changes its fields in
     * place, so references held elsewhere see the new values.
     */
    public final TimeZoneSettings timeZoneSettings;
    public final WeatherSettings weatherSettings;
    public final MiscAnimationSettings animationSettings;
    public final GoogleFitSettings googleFitSettings;
    public final CalendarSettings calendarSettings;
    public final TapSettings tapSettings;
    public final DigitalClockSettings digitalClockSettings;
    public final BrightnessSettings brightnessSettings;
    /**
     * This field is typed as BackgroundRenderer yet stored in allSettings, so that class must
     * extend AppServices, and it reloads with the other groups.
     */
    public final BackgroundRenderer miscSettings;

    /**
     * Reload order: time zones, weather, animation, fitness, calendar, tap, digital clock,
     * brightness, then misc.
     */
    public final AppServices[] allSettings;
    /** The tap view's look: the widget settings' tap view group, shared with the face's host. */
    public TapViewSettings tapView;
    /** The display a preview is drawn for (PreviewRenderer sets it before rendering). */
    public app.forecast.DisplayConfig displayConfig = new app.forecast.DisplayConfig();
    /** Set when the settings changed and the layers must take them up again. */
    public boolean dirty;


    /**
     * Built when the class is initialized, so the constructor's defaults exist before any settings
     * are read.
     */
    public static final WatchFaceSettings DEFAULT = new WatchFaceSettings();
    /** The shared settings, as the onboarding restore step names them. */
    public static final WatchFaceSettings shared = DEFAULT;


    /**
     * The constructor sets defaults directly on fresh group objects without reading any settings.
     * TapSettings must get its tapViewActions array here because its loadSettings writes into that
     * array rather than creating one.
     */
    public WatchFaceSettings()
    {
        TimeZoneSettings timeZones = new TimeZoneSettings();
        timeZones.timeZone1 = "America/New_York";
        timeZones.timeZone2 = "Europe/Amsterdam";
        timeZones.timeZone3 = "Australia/Sydney";
        timeZones.timeZone1Label = "NYC";
        timeZones.timeZone2Label = "AMS";
        timeZones.timeZone3Label = "SYD";
        timeZones.ignoreDst = false;
        this.timeZoneSettings = timeZones;

        WeatherSettings weather = new WeatherSettings();
        weather.weatherAllowCyclingBetweenViews = true;
        weather.weatherMetric = TemperatureUnit.Celsius;
        weather.windMetric = RainSpeedUnit.MeterPerSecond;
        weather.rainMetric = PrecipitationUnit.Millimeter;
        weather.weatherSource = CloudStatusView.OpenWeatherMap;
        this.weatherSettings = weather;

        MiscAnimationSettings animations = new MiscAnimationSettings();
        animations.animAmbientToRegular = true;
        animations.animRegularToAmbient = true;
        animations.animCalendar = true;
        animations.animWeather = true;
        animations.animTap = true;
        animations.animFit = true;
        animations.useBatterySavingMode = false;
        this.animationSettings = animations;

        GoogleFitSettings googleFit = new GoogleFitSettings();
        googleFit.displayedStatistics = ActivityType.Steps;
        googleFit.stepsGoal = 5000;
        googleFit.activityGoal = 45;
        googleFit.allowCyclingBetweenViews = true;
        googleFit.overrideDisplayedStatistics = true;
        googleFit.chartOnChin = true;
        this.googleFitSettings = googleFit;

        CalendarSettings calendar = new CalendarSettings();
        calendar.hideFinishedEvents = true;
        calendar.hideAllDayEventsFromList = true;
        calendar.hideAllDayEventsFromCircles = true;
        calendar.hideAllDayEventsFromIndicator = true;
        calendar.eventsDisplayed = CalendarEventsType.Today;
        this.calendarSettings = calendar;

        TapSettings taps = new TapSettings();

        taps.showTouchMeHereRipples = true;
        taps.vibrateOnTap = true;
        taps.showTouchRipples = true;

        taps.indicatorTapActionsByIndicatorType = true;

        // An empty parser, so defaultIndicatorTapActions is non-null even before the first load.
        taps.defaultIndicatorTapActions = new SlotParser();

        taps.leftIndicatorAction =
                new TapAction(TapActionType.FitViewSteps);
        taps.middleIndicatorAction =
                new TapAction(TapActionType.WeatherViewToday);
        taps.rightIndicatorAction =
                new TapAction(TapActionType.CalendarView);
        taps.topIndicatorAction =
                new TapAction(TapActionType.TapView);


        // Exactly six slots, matching the six tap view actions that TapSettings.loadSettings fills
        // at indices 0 to 5.
        taps.tapViewActions = new TapAction[6];


        // Home actions
        taps.homeAction1 =
                new TapAction(TapActionType.TapView, "\uF313");

        taps.homeAction2 =
                new TapAction(TapActionType.CalendarView, "\uF332");

        taps.homeAction3 =
                new TapAction(TapActionType.WeatherViewToday, "\uF1D6");

        taps.homeAction4 =
                new TapAction(TapActionType.FitViewSteps, "\uF215");

        taps.homeAction5 =
            new TapAction(TapActionType.MusicNextPhone, "\uF215");

        taps.homeAction6 =
            new TapAction(TapActionType.MusicPreviousPhone, "\uF215");

        // Tap view actions use the three-argument TapAction form, with a label, a package name and
        // 0, unlike the type-based indicator and home actions above.
        taps.tapViewActions[0] = new TapAction("Translate",
                "com.google.android.apps.translate", 0);


        taps.tapViewActions[1] = new TapAction("fitness",
                "com.google.android.apps.fitness", 0);


        taps.tapViewActions[2] = new TapAction("Weather",
                "com.google.android.apps.weather", 0);


        taps.tapViewActions[3] = new TapAction("Four",
                "testpackage", 0);


        taps.tapViewActions[4] = new TapAction("Five",
                "testpackage", 0);


        taps.tapViewActions[5] = new TapAction("Six",
                "testpackage", 0);
        this.tapSettings = taps;

        DigitalClockSettings digitalClock = new DigitalClockSettings();
        digitalClock.clockType = TimeFormat.Hour12;
        this.digitalClockSettings = digitalClock;

        BrightnessSettings brightness = new BrightnessSettings();
        brightness.burnInShifting = true;
        brightness.burnInShiftSize = 10f;
        brightness.enforceDisableAntiAliasingInAmbient = false;
        brightness.iBrightness = 100;
        brightness.aBrightness = 100;
        this.brightnessSettings = brightness;

        BackgroundRenderer misc = new BackgroundRenderer();
        misc.enabled = false;
        this.miscSettings = misc;

        TapViewSettings tapViewGroup = new TapViewSettings();
        // The five tap view colors are SettingEntry objects that pair a WatchSetting with an
        // Android ARGB int. The top and bottom backgrounds share one value, and the line and icon
        // colors share another.
        tapViewGroup.colorOne = new widget.settings.SettingEntry(watchface.settings.WatchSetting.TapViewBackColorTop, 0xFF000000);
        tapViewGroup.colorTwo = new widget.settings.SettingEntry(watchface.settings.WatchSetting.TapViewBackColorBottom, 0xFF000000);
        tapViewGroup.colorThree = new widget.settings.SettingEntry(watchface.settings.WatchSetting.TapViewTapBackColor, 0xFF303030);
        tapViewGroup.colorFour = new widget.settings.SettingEntry(watchface.settings.WatchSetting.TapViewTapLineColor, 0xFFFFFFFF);
        tapViewGroup.colorFive = new widget.settings.SettingEntry(watchface.settings.WatchSetting.TapViewTapIconColor, 0xFFFFFFFF);
        // colorEntries holds the same five objects as colorOne to colorFive, not copies, so a
        // change made through either route is seen by both.
        tapViewGroup.colorEntries = new widget.settings.SettingEntry[] {tapViewGroup.colorOne, tapViewGroup.colorTwo,
                tapViewGroup.colorThree, tapViewGroup.colorFour, tapViewGroup.colorFive};
        // The fill style starts at the first entry of the gradient array, and each instance gets
        // its own two fresh GradientCache objects.
        tapViewGroup.fillStyle = app.ui.enums.GradientNames.gradientValues[0];
        tapViewGroup.radialGradient = new widget.settings.GradientCache();
        tapViewGroup.linearGradient = new widget.settings.GradientCache();
        this.tapView = tapViewGroup;

        // tapView is left out of this array; loadSettings reloads it separately, after all the
        // groups.
        this.allSettings = new AppServices[] {
                this.timeZoneSettings,
                this.weatherSettings,
                this.animationSettings,
                this.googleFitSettings,
                this.calendarSettings,
                this.tapSettings,
                this.digitalClockSettings,
                this.brightnessSettings,
                this.miscSettings
        };
    }

    /** Reads every group again from the given preferences. */
    public final void restore(Context context, Object prefs) {
        // restore and refresh run the identical reload, with no reset to constructor defaults
        // beforehand. Fields outside the groups, such as dirty and displayConfig, are left as they
        // are.
        loadSettings(context, prefs);
    }

    public final void refresh(Context context, Object prefs) {
        loadSettings(context, prefs);
    }

    @Override
    public final void loadSettings(Context context, Object object)
    {
        // Every group reads from the same object passed in. The loop stops at the first group that
        // throws, which leaves earlier groups updated and later groups, and tapView, with their
        // previous values.
        for (AppServices setting : this.allSettings)
        {
            setting.loadSettings(context, object);
        }
        // tapView is not final, so this reloads whichever object the field holds at call time.
        this.tapView.load(context, object);
    }
}
