package app.graphics;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.text.NumberFormat;
import java.util.HashMap;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;

import app.forecast.TapAction;
import app.forecast.TypefaceListener;
import app.scripting.DataItem;
import app.settings.WatchFaceSettings;
import app.shape.SlotCollection;
import app.shape.WatchFaceDocument;
import app.shape.ElementCollection;
import app.ui.enums.BezelStyle;
import app.ui.enums.CrownStyle;
import font.loader.Palette;
import watchface.WatchFaceConfig;
import watchface.settings.WatchSetting;
import widget.settings.ClipToRoundSettings;
import widget.settings.FitnessSettings;
import widget.settings.GradientCache;
import widget.settings.SettingEntry;
import widget.settings.WidgetSettings;

/**
 * What every layer of a face drawer shares: the host (phone, preview, watch or widget) and its
 * display state, the face's time, the frame timing and the typefaces.
 */
public final class AnimationHost {

    /** Where a face is drawn. */
    public enum PreviewMode {
        Phone,
        Preview,
        Watch,
        Widget
    }

    /** The display state of the host screen. */
    public static final class HostState {
        public final PreviewMode mode;
        public boolean ambient;
        public boolean drawnOnce;
        /** Set by the part designer once its preview state is applied, before it draws the face. */
        public boolean faceReady;
        public int settingsVersion;
        public boolean interactive = true;
        public boolean displayed = true;
        public boolean dimmed;
        public boolean roundScreen = true;
        /** Set by the shared preview engine of the library lists. */
        public boolean preview;

        public HostState(PreviewMode mode) {
            this.mode = mode;
        }

        public boolean isInteractive() {
            return interactive;
        }

        public boolean isDisplayed() {
            return displayed;
        }

        public boolean isDimmed() {
            return dimmed;
        }

        public boolean isRoundScreen() {
            return roundScreen;
        }

        public boolean isSquare() {
            return !roundScreen;
        }

        public boolean isAmbient() {
            return ambient;
        }

        public boolean isOn() {
            return ambient;
        }

        /** Asks the host for another frame (the drawer sets what that does). */
        public Runnable frameRequest;

        public void requestFrame() {
            if (frameRequest != null) {
                frameRequest.run();
            }
        }

        /** Complication values are about to be read: the next frame must be drawn. */
        public void refresh() {
            requestFrame();
        }
    }

    /** The screen the face is drawn on. */
    public static final class Device {
        public final HostState display;

        Device(HostState display) {
            this.display = display;
        }
    }

    /** The colours of the touch targets. */
    public static final class ColorScheme {
        public int touchColor = 0xFFFFFFFF;
    }

    /** The weather widget's colours and font: its settings group's entries, the font taken over at each load. */
    public static final class Theme {
        public final SettingEntry iconColor = new SettingEntry(WatchSetting.WeatherIconColor, 0xFFFFFFFF);
        public final SettingEntry textColor = new SettingEntry(WatchSetting.WeatherTextColor, 0xFFFFFFFF);
        public final SettingEntry descriptionColor = new SettingEntry(WatchSetting.WeatherTypeColor, 0xFFFFFFFF);
        public final SettingEntry lineColor = new SettingEntry(WatchSetting.WeatherTemperatureColor, 0xFFFFFFFF);
        public final SettingEntry rainColor = new SettingEntry(WatchSetting.WeatherPrecipitationColor, 0xFF2196F3);
        public BezelStyle fontStyle = BezelStyle.values()[0];
        public CrownStyle fontWeight = CrownStyle.values()[0];
        public Palette fontName;
    }

    public static final class ThemeStore {
        public final Theme theme = new Theme();
    }

    /** Gradients shared by the layers' procedural shapes. */
    public static final class RenderContext {
        public final GradientCache gradientCache = new GradientCache();
    }

    /** The watch's tap view: the actions of its six targets. */
    public static final class Complications {
        public final TapAction[] tapActions;

        Complications(TapAction[] tapActions) {
            this.tapActions = tapActions;
        }
    }

    public static final class Watch {
        public final Complications complications;

        Watch(Complications complications) {
            this.complications = complications;
        }
    }

    /** The complication slots of one display state. */
    public static final class SlotSet {
        public SlotCollection collection = new SlotCollection();
    }

    /** The face's time of the current frame and the hand angles drawn from it. */
    public static final class DaySpan {
        public ZonedDateTime now;
        public ZonedDateTime time;
        public ZonedDateTime currentTime;
        public ZonedDateTime referenceTime;
        public ZonedDateTime today;
        public DayOfWeek dayOfWeek;
        public long millis;
        public float anchorX;
        public float anchorY;
        public float hourAngle;
        public float minuteAngle;
        public float secondAngle;

        /**
         * Takes the time of a new frame. Smooth seconds sweep with the milliseconds; ambient frames
         * and ticking hands move in whole seconds.
         */
        public void update(ZonedDateTime now, boolean ambient, boolean smooth) {
            this.now = now;
            this.time = now;
            this.currentTime = now;
            this.referenceTime = now;
            this.today = now.toLocalDate().atStartOfDay(now.getZone());
            this.dayOfWeek = now.getDayOfWeek();
            this.millis = now.toInstant().toEpochMilli();
            float seconds = now.getSecond();
            if (smooth && !ambient) {
                seconds += now.getNano() / 1.0e9f;
            }
            float minutes = now.getMinute() + seconds / 60.0f;
            float hours = now.getHour() % 12 + minutes / 60.0f;
            this.secondAngle = seconds * 6.0f;
            this.minuteAngle = minutes * 6.0f;
            this.hourAngle = hours * 30.0f;
        }
    }

    /** Frame timing: the frame's time and the ambient light level. */
    public static final class Timing {
        public long time;
        public float level;
    }

    /** The placed elements of one display state, stored under their setting. */
    public static final class ElementSet {
        public final ElementCollection elements = new ElementCollection();
        /** The elements under the name the part designer uses; it drops them (null) for a part drawn on its own. */
        public ElementCollection presets = elements;
        public final WatchSetting key;

        ElementSet(WatchSetting key) {
            this.key = key;
        }

        /** Takes the list stored under the key (ComplicationList's "Collection" JSON); none stored, or an unreadable one, gives no elements. */
        public void load(Context context, Object data) {
            elements.elements.clear();
            String text = widget.settings.BaseSettings.getString(data, key);
            if (text != null && !text.isEmpty()) {
                try {
                    elements.elements.addAll(app.shape.ElementListCodec.parse(text).elements);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                reloadTypefaces(context);
            }
        }

        /** Stores the list under the key, as load reads it. */
        public void save(Object data) throws org.json.JSONException {
            app.shape.ComplicationList list = new app.shape.ComplicationList();
            list.complications.addAll(elements.elements);
            app.settings.SettingsJson.putString(data, key, list.toJson().toString());
        }

        /** Loads the typefaces of every element's document again, after a face was loaded. */
        public void reloadTypefaces(Context context) {
            for (app.shape.ElementSelection element : elements.elements) {
                if (element != null && element.getDocument() != null) {
                    WatchFaceDocument.loadTypefaces(context, element.getDocument().shapeCollection.shapes);
                }
            }
        }
    }

    public final ElementSet interactiveElements = new ElementSet(WatchSetting.LiveText);
    public final ElementSet ambientElements = new ElementSet(WatchSetting.LiveTextDimmed);
    /** The same two element sets under the names the preview and face-loading code use. */
    public final ElementSet interactiveLayers = interactiveElements;
    /** The two element sets under the names the part designer's preview uses. */
    public final ElementSet interactiveSettings = interactiveElements;
    public final ElementSet ambientSettings = ambientElements;
    public final ElementSet ambientLayers = ambientElements;
    public final ElementSet primary = interactiveElements;
    public final ElementSet secondary = ambientElements;
    public final Context appContext;
    public final Context context;
    public final HostState hostState;
    public final DaySpan daySpan = new DaySpan();
    public final DaySpan clock = daySpan;
    public final DaySpan time = daySpan;
    public final DaySpan timeState = daySpan;
    public final Timing timing = new Timing();
    public final TypefaceListener typefaceListener;
    public final ClipToRoundSettings clipToRound = new ClipToRoundSettings();
    public Typeface weatherTypeface;
    public Typeface awesomeTypeface;
    public Typeface icomoonTypeface;
    public Typeface materialTypeface;
    public Typeface typeface;
    public Typeface iconTypeface;
    /** The face's analog configuration, read by the layers under three names. */
    public final WatchFaceConfig config = new WatchFaceConfig();
    public final WatchFaceConfig watchConfig = config;
    public final WatchFaceConfig watchface = config;
    public final WatchFaceSettings settings = new WatchFaceSettings();
    public final WatchFaceSettings watchSettings = settings;
    public final Watch watch = new Watch(new Complications(settings.tapSettings.tapViewActions));
    public final RenderContext renderContext = new RenderContext();
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;
    /** The widgets' settings; styles is the same object. */
    public final WidgetSettings widgetSettings = new WidgetSettings();
    public final WidgetSettings styles = widgetSettings;
    public final ThemeStore themeStore = new ThemeStore();
    public final ColorScheme colorScheme = new ColorScheme();
    public final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    public final SlotSet ambientSlots = new SlotSet();
    public final SlotSet interactiveSlots = new SlotSet();
    /** Renderers kept between frames; cleared when the face is reset. */
    public final HashMap<Object, Object> rendererCache = new HashMap<>();
    /** The display state under the names the layers use. */
    public final HostState mode;
    public final HostState ambient;
    public final HostState ambientState;
    /** The display state under the name the part designer's preview uses. */
    public final HostState displaySettings;
    public final Device device;

    public AnimationHost(Context context, PreviewMode mode, TypefaceListener typefaceListener) {
        this.appContext = context;
        this.context = context;
        this.hostState = new HostState(mode);
        this.displaySettings = hostState;
        this.mode = hostState;
        this.ambient = hostState;
        this.ambientState = hostState;
        this.device = new Device(hostState);
        this.typefaceListener = typefaceListener;
        this.daySpan.update(ZonedDateTime.now(), false, false);
        // The widget pages' groups: each colour under the key its settings page writes, in the order the layer reads them
        // (calendar: title, event, timing, location, ring; fitness: text, header, icon, then steps, walking, running, biking).
        widget.settings.CalendarSettings calendar = new widget.settings.CalendarSettings();
        calendar.colorEntries = entries(context, WatchSetting.CalendarTitleTextColor, WatchSetting.CalendarItemTextColor,
                WatchSetting.CalendarTimeTextColor, WatchSetting.CalendarItemLocationColor, WatchSetting.CalendarRingColor);
        calendar.colorOne = calendar.colorEntries[0];
        calendar.colorTwo = calendar.colorEntries[1];
        calendar.colorThree = calendar.colorEntries[2];
        calendar.colorFour = calendar.colorEntries[3];
        calendar.colorFive = calendar.colorEntries[4];
        widgetSettings.calendarSettings = calendar;
        FitnessSettings fitness = new FitnessSettings();
        fitness.colorEntries = entries(context, WatchSetting.FitTextColor, WatchSetting.FitHeaderTextColor, WatchSetting.FitIconColor,
                WatchSetting.IndicatorStatusColor, WatchSetting.IndicatorFitWalkingColor, WatchSetting.IndicatorFitRunningColor, WatchSetting.IndicatorFitBikingColor);
        fitness.colorOne = fitness.colorEntries[0];
        fitness.colorTwo = fitness.colorEntries[1];
        fitness.colorThree = fitness.colorEntries[2];
        fitness.colorFour = fitness.colorEntries[3];
        fitness.colorFive = fitness.colorEntries[4];
        fitness.colorSix = fitness.colorEntries[5];
        fitness.colorSeven = fitness.colorEntries[6];
        widgetSettings.fitnessSettings = fitness;
        // The weather layer reads its group's colours as the theme's entries.
        Theme theme = themeStore.theme;
        widget.settings.WeatherSettings weather = new widget.settings.WeatherSettings();
        weather.colorEntries = new SettingEntry[]{weather.colorOne = theme.iconColor, weather.colorTwo = theme.textColor,
                weather.colorThree = theme.descriptionColor, weather.colorFour = theme.lineColor, weather.colorFive = theme.rainColor};
        widgetSettings.weatherSettings = weather;
        // The one face colour outside the pages (the Wear OS options card).
        widgetSettings.singleEntrySettings = new widget.settings.SingleEntrySettings();
        widgetSettings.singleEntrySettings.entry = entries(context, WatchSetting.NotificationDotColor)[0];
        widgetSettings.tapViewSettings = settings.tapView;
    }

    private static SettingEntry[] entries(Context context, WatchSetting... keys) {
        SettingEntry[] entries = new SettingEntry[keys.length];
        for (int i = 0; i < keys.length; i++) {
            entries[i] = new SettingEntry(keys[i], app.forecast.PrefsUtil.getDefaultInt(context, keys[i]));
        }
        return entries;
    }

    public boolean isAmbient() {
        return hostState.ambient;
    }

    /**
     * Sets a layer's paint colour; ambient frames outside an animation drop anti-aliasing when the
     * brightness settings ask for it.
     */
    public void applyPaint(Paint paint, int color, boolean animating) {
        paint.setColor(color);
        boolean antiAlias = !hostState.ambient || animating || hostState.isInteractive()
                || !settings.brightnessSettings.enforceDisableAntiAliasingInAmbient;
        if (paint.isAntiAlias() != antiAlias) {
            paint.setAntiAlias(antiAlias);
        }
    }

    public boolean isInAmbientMode() {
        return hostState.ambient;
    }

    /** Interactive and awake: animations run at the full frame rate. */
    public boolean isSettled() {
        return !hostState.ambient && hostState.isInteractive();
    }

    /** The typeface of the fitness widget's texts. */
    public Typeface resolveTypeface(FitnessSettings fitnessSettings) {
        return getTypeface(fitnessSettings.font, fitnessSettings.fontStyle, fitnessSettings.fontPackage);
    }

    /** Nothing to animate: ambient, or not on screen. */
    public boolean isIdle() {
        return hostState.ambient || !hostState.displayed;
    }

    /** A static preview, or a dimmed host, keeps the slow frame rate. */
    public boolean isBusy() {
        return isPreviewing() || hostState.dimmed;
    }

    public Typeface loadTypeface(BezelStyle family, CrownStyle weight, Palette fontPackage) {
        return getTypeface(family, weight, fontPackage);
    }

    /**
     * The system fonts of a family for the four lightest weights (thin, light, regular, medium), named
     * as the system's family aliases ("sans-serif-light"; regular is the family itself).
     */
    public static app.forecast.FontSet fontSetFor(BezelStyle family) {
        app.forecast.FontEntry[] weights = new app.forecast.FontEntry[4];
        for (int i = 0; i < weights.length; i++) {
            CrownStyle weight = CrownStyle.values()[i];
            String name = weight == CrownStyle.Regular ? family.family : family.family + "-" + weight.name().toLowerCase(java.util.Locale.ROOT);
            weights[i] = new app.forecast.FontEntry(name, weight.name());
        }
        return new app.forecast.FontSet(weights[0], weights[1], weights[2], weights[3]);
    }

    /** Loads the face's groups from its preferences or a preset's values; the WatchFaceSettings group from the UI preferences, where the settings pages write it. */
    public void loadSettings(Context context, Object data) {
        settings.loadSettings(context, app.forecast.PrefsProvider.INSTANCE.getUiPrefs(context));
        widgetSettings.load(context, data);
        Theme theme = themeStore.theme;
        theme.fontStyle = widgetSettings.weatherSettings.font;
        theme.fontWeight = widgetSettings.weatherSettings.fontStyle;
        theme.fontName = widgetSettings.weatherSettings.fontPackage;
        interactiveElements.load(context, data);
        ambientElements.load(context, data);
    }

    /** What the complication values of this frame are computed from. */
    public DataItem.ComplicationRequest getDataSource() {
        return new DataItem.ComplicationRequest(appContext, daySpan.now);
    }

    /** The complication request of this frame (getDataSource under the names the customizer and preview use). */
    public DataItem.ComplicationRequest getState() {
        return getDataSource();
    }

    public DataItem.ComplicationRequest getSettings() {
        return getDataSource();
    }

    /** The element lists the drawer draws; current is the list of the display state on screen. */
    public static final class Drawers {
        public ElementCollection current;

        Drawers(ElementCollection current) {
            this.current = current;
        }
    }

    public final Drawers drawers = new Drawers(interactiveElements.elements);

    /** The display shape the face model was set up with, and the one the drawer applies. */
    public static final class Scene {
        public app.forecast.DisplayConfig displayConfig = new app.forecast.DisplayConfig();
    }

    public static final class ModelRoot {
        public final Scene scene = new Scene();
    }

    public static final class AppState {
        public app.forecast.DisplayConfig displayConfig;
    }

    public final ModelRoot modelRoot = new ModelRoot();
    public final AppState appState = new AppState();

    /**
     * The colours the face's layers use (fill and stroke of every layer of the interactive
     * elements, and of the ambient ones too when withAmbient), each once, for the colour picker.
     */
    public java.util.ArrayList<Integer> collectColors(boolean withAmbient) {
        java.util.ArrayList<Integer> colors = new java.util.ArrayList<>();
        for (ElementSet set : withAmbient ? new ElementSet[]{interactiveElements, ambientElements} : new ElementSet[]{interactiveElements}) {
            for (app.shape.ElementSelection element : set.elements.elements) {
                if (element == null || element.getDocument() == null) {
                    continue;
                }
                for (Object shape : element.getDocument().shapeCollection.shapes) {
                    for (app.shape.VectorLayer layer : ((app.shape.VectorLayer) shape).flatten()) {
                        for (int color : new int[]{layer.style.fill.color, layer.style.stroke.color}) {
                            if (!colors.contains(color)) {
                                colors.add(color);
                            }
                        }
                    }
                }
            }
        }
        return colors;
    }

    public java.util.ArrayList<Integer> getPalette(boolean withAmbient) {
        return collectColors(withAmbient);
    }

    /** A static preview draws no sweeping seconds. */
    public boolean isPreviewing() {
        return hostState.mode == PreviewMode.Preview;
    }

    /**
     * The typeface of a widget text: its font package when one is set (loaded in the background,
     * the listener redraws once it is there), else the system family in the chosen weight.
     */
    public Typeface getTypeface(BezelStyle family, CrownStyle weight, Palette fontPackage) {
        if (fontPackage != null) {
            return fontPackage.loadTypeface(appContext, typefaceListener, false);
        }
        boolean bold = weight.compareTo(CrownStyle.Medium) >= 0;
        return Typeface.create(family.family, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
