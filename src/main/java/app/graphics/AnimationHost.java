package app.graphics;

import android.content.Context;
import android.graphics.Typeface;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;

import app.forecast.TypefaceListener;
import app.shape.ElementCollection;
import app.ui.enums.BezelStyle;
import app.ui.enums.CrownStyle;
import font.loader.Palette;
import widget.settings.ClipToRoundSettings;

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

    /** The placed elements of one display state. */
    public static final class ElementSet {
        public final ElementCollection elements = new ElementCollection();
    }

    public final ElementSet interactiveElements = new ElementSet();
    public final ElementSet ambientElements = new ElementSet();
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

    public AnimationHost(Context context, PreviewMode mode, TypefaceListener typefaceListener) {
        this.appContext = context;
        this.context = context;
        this.hostState = new HostState(mode);
        this.typefaceListener = typefaceListener;
        this.daySpan.update(ZonedDateTime.now(), false, false);
    }

    public boolean isAmbient() {
        return hostState.ambient;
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
