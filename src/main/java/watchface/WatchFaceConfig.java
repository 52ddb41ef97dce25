package watchface;

import android.content.Context;
import android.graphics.PointF;

import app.forecast.WatchFaceDrawer;
import app.shape.ComplicationSlot;
import app.shape.SlotCollection;
import app.shape.TickConfig;
import app.shape.TickRing;
import app.shape.WatchFaceDocument;
import app.ui.enums.BezelStyle;
import app.ui.enums.CrownStyle;
import app.ui.enums.PointerStyle;
import app.ui.enums.TickMarkType;
import font.loader.Palette;
import widget.settings.GradientCache;

/**
 * The analog face's configuration as the layers draw it: hands, tick marks and numbers, the dial
 * and the indicator colours, for the interactive and the dimmed (ambient) state.
 */
public final class WatchFaceConfig {

    // Hands: a shape document each, or a procedural style when no shape is set.
    public WatchFaceDocument primaryPart;
    public WatchFaceDocument primaryTapPart;
    public WatchFaceDocument secondaryPart;
    public WatchFaceDocument secondaryTapPart;
    public WatchFaceDocument tapPart;
    public PointerStyle primaryType = PointerStyle.None;
    public PointerStyle primaryTapType = PointerStyle.None;
    public PointerStyle secondaryType = PointerStyle.None;
    public PointerStyle secondaryTapType = PointerStyle.None;
    public PointerStyle tapType = PointerStyle.None;
    public final GradientCache hourPointer = new GradientCache();
    public final GradientCache secondPointer = new GradientCache();
    public final GradientCache tapPointer = new GradientCache();
    public float primaryStartA;
    public float primaryStartB;
    public float primaryEndA;
    public float primaryEndB;
    public float secondaryStartA;
    public float secondaryStartB;
    public float secondaryEndA;
    public float secondaryEndB;
    public float secondTailLength;
    public float secondTailScale = 1.0f;
    public boolean fancyTail;
    public boolean compactMode;
    public boolean usesAnalogLayout;
    public int analogHoursColor = 0xFFFFFFFF;
    public int analogHoursColorBottom = 0xFFFFFFFF;
    public int analogHoursColorDimmed = 0xFFFFFFFF;
    public int analogHoursColorBottomDimmed = 0xFFFFFFFF;
    public int analogMinutesColor = 0xFFFFFFFF;
    public int analogMinutesColorBottom = 0xFFFFFFFF;
    public int analogMinutesColorDimmed = 0xFFFFFFFF;
    public int analogMinutesColorBottomDimmed = 0xFFFFFFFF;
    public int secondColor = 0xFFFF0000;
    public int secondColorBottom = 0xFFFF0000;

    // Centres of the four sub-dials and the hands, relative to the face size.
    public final PointF analogCenter = new PointF(0.5f, 0.5f);
    public final PointF analogCenterDimmed = new PointF(0.5f, 0.5f);
    public final PointF hourHandCenter = new PointF(0.5f, 0.5f);
    public final PointF minuteHandCenter = new PointF(0.5f, 0.5f);
    public boolean firstVisible;
    public boolean firstEnabled;
    public int firstLabelColor = 0xFFFFFFFF;
    public boolean secondVisible;
    public boolean secondEnabled;
    public int secondLabelColor = 0xFFFFFFFF;
    public boolean thirdVisible;
    public boolean thirdEnabled;
    public int thirdLabelColor = 0xFFFFFFFF;
    public boolean fourthVisible;
    public boolean fourthEnabled;
    public int fourthLabelColor = 0xFFFFFFFF;

    // Dial.
    public WatchFaceDocument backgroundPart;
    public WatchFaceDocument interactiveDesign;
    public WatchFaceDocument ambientDesign;
    public int backFaceColor = 0xFF000000;
    public int backFaceColorDimmed = 0xFF000000;
    public int backFaceTopColor = 0xFF000000;
    public int indicatorBackColor = 0xFF000000;
    public float dialRadius = 160.0f;
    public float margin;
    public float ringRadius = 126.0f;
    public float ringThickness = 6.0f;
    public BezelStyle indicatorFont;
    public CrownStyle indicatorFontStyle;
    public Palette indicatorFontPackage;

    // Tick marks: the custom tick layers, and the legacy per-type settings they are built from.
    public SlotCollection ticks;
    public SlotCollection dimmedTicks;
    public TickRing customTicks;
    public TickRing customTicksDimmed;
    public TickMarkType maxTickType = TickMarkType.None;
    public float tickRadius;
    public float tickStrokeScale;
    public boolean scaleTicksByType;
    public boolean moveMeInwards;
    public boolean drawShadows;
    public TickMarkType quarterMarkType = TickMarkType.None;
    public TickMarkType quarterMarkTypeDimmed = TickMarkType.None;
    public int quarterMarkLength;
    public int quarterMarkLengthDimmed;
    public int quarterMarkWidth;
    public int quarterMarkWidthDimmed;
    public int quarterMarkColor = 0xFFFFFFFF;
    public int quarterMarkColorDimmed = 0xFFFFFFFF;
    public TickMarkType fiveMarkType = TickMarkType.None;
    public TickMarkType fiveMarkTypeDimmed = TickMarkType.None;
    public int fiveMarkLength;
    public int fiveMarkLengthDimmed;
    public int fiveMarkWidth;
    public int fiveMarkWidthDimmed;
    public int fiveMarkColor = 0xFFFFFFFF;
    public int fiveMarkColorDimmed = 0xFFFFFFFF;
    public TickMarkType minuteMarkType = TickMarkType.None;
    public TickMarkType minuteMarkTypeDimmed = TickMarkType.None;
    public int minuteMarkLength;
    public int minuteMarkLengthDimmed;
    public int minuteMarkWidth;
    public int minuteMarkWidthDimmed;
    public int minuteMarkColor = 0xFFFFFFFF;
    public int minuteMarkColorDimmed = 0xFFFFFFFF;
    public int quarterNumberType;
    public int quarterNumberTypeDimmed;
    public BezelStyle quarterNumberFont;
    public BezelStyle quarterNumberFontDimmed;
    public int quarterNumberSize;
    public int quarterNumberSizeDimmed;
    public int quarterNumberColor = 0xFFFFFFFF;
    public int quarterNumberColorDimmed = 0xFFFFFFFF;
    public boolean quarterNumberOutline;
    public boolean quarterNumberOutlineDimmed;
    public boolean quarterNumberShadow;
    public boolean quarterNumberShadowDimmed;
    public int quarterNumberOffset;
    public int quarterNumberOffsetDimmed;
    public int fiveNumberType;
    public int fiveNumberTypeDimmed;
    public BezelStyle fiveNumberFont;
    public BezelStyle fiveNumberFontDimmed;
    public int fiveNumberSize;
    public int fiveNumberSizeDimmed;
    public int fiveNumberColor = 0xFFFFFFFF;
    public int fiveNumberColorDimmed = 0xFFFFFFFF;
    public boolean fiveNumberOutline;
    public boolean fiveNumberOutlineDimmed;
    public boolean fiveNumberShadow;
    public boolean fiveNumberShadowDimmed;
    public int fiveNumberOffset;
    public int fiveNumberOffsetDimmed;

    /**
     * The colour a chart drawn over the given background is judged against: the background's
     * fill, else the dial colour.
     */
    public int GetEvaluationColor(WatchFaceDocument background) {
        if (background != null && background.shapeCollection != null) {
            return background.shapeCollection.getFillColor();
        }
        return backFaceColor;
    }

    /**
     * A tick layer of the legacy settings: marks of the given type, length, width and colour,
     * scaled by scale (the dimmed ticks sit further in). The caller picks the positions.
     */
    public static ComplicationSlot createMarks(TickMarkType type, int length, int width, int color, boolean round, boolean shadows, float scale) {
        ComplicationSlot slot = new app.shape.ElementSelection();
        TickConfig tickConfig = slot.tickConfig;
        tickConfig.markType = type;
        tickConfig.length = length;
        tickConfig.width = width;
        tickConfig.color = color;
        tickConfig.round = round;
        tickConfig.shadows = shadows;
        tickConfig.scale = scale;
        return slot;
    }

    /**
     * A number layer of the legacy settings, or null when the numbers are off (type 0): at the
     * quarters (12, 3, 6, 9) or at the other five-minute marks, set in from the marks of markType.
     */
    public static ComplicationSlot createNumbers(Context context, int type, BezelStyle font, int size, int color, boolean outline, boolean shadow, int offset, boolean quarters, boolean shadows, boolean round, TickMarkType markType, float scale) {
        if (type <= 0) {
            return null;
        }
        ComplicationSlot slot = createMarks(markType, size, offset, color, round, shadows || shadow, scale);
        TickConfig tickConfig = slot.tickConfig;
        tickConfig.numberType = type;
        tickConfig.font = font;
        tickConfig.outline = outline;
        if (quarters) {
            tickConfig.configureQuarterMarks(false);
        } else {
            tickConfig.configureFiveMinuteMarks(false);
        }
        return slot;
    }

    /**
     * Ends the conversion of a legacy (version 0) face, once its ticks are migrated: the host now
     * holds the face in the current format.
     */
    public static void convertLegacySettings(Context context, Object json, WatchFaceDrawer drawer) {
        drawer.faceContext.hostState.settingsVersion = 1;
    }
}
