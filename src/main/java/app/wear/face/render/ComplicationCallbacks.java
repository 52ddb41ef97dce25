package app.wear.face.render;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.text.format.Time;
import android.util.Log;

import app.wear.face.render.config.FaceConfig;
import app.wear.face.render.sync.UpdateScheduler;
import app.wear.face.service.WatchFaceHelper;
import lib.wear.watchface.engine.drawing.LayoutInfo;
import lib.wear.watchface.engine.drawing.ShapeDrawer;

/**
 * Draws the watch face from its loaded settings (dial, complication slots, digital clock, hands),
 * in interactive or ambient mode, and handles taps on the complication slots.
 */
public final class ComplicationCallbacks {
    /** Told when a drawing that follows the face (such as a touch ripple) moved on. */
    public interface Listener extends EngineListener {
    }

    /** How a preview draws the face: round or square, and the hand lengths (1 is full length). */
    public static final class RenderSettings {
        public boolean isRound = true;
        public float secondScale = 1.0f;
        public float minuteScale = 1.0f;
    }

    public final Context context;
    public final boolean watch;
    public final boolean widget;
    public FaceConfig config;
    public EngineListener complicationListener;
    public EngineListener callback;
    public final UpdateScheduler scheduler = new UpdateScheduler();
    public final RenderSettings settings = new RenderSettings();
    public final LayoutInfo layoutInfo = new LayoutInfo();
    public final ShapeDrawer shapeDrawer = new ShapeDrawer(layoutInfo);

    public boolean ambient;
    public boolean visible;
    public boolean lowBitAmbient;
    public long lastInteraction;
    public int pressedSlot = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF slotBounds = new RectF();
    private int width;
    private int height;

    public ComplicationCallbacks(Context context, boolean watch, boolean widget) {
        this.context = context;
        this.watch = watch;
        this.widget = widget;
    }

    /** Marks the face for a new frame; true when complication data changed. */
    public void refresh(boolean complicationsChanged) {
        if (complicationsChanged && complicationListener != null) {
            complicationListener.onChanged();
        }
        if (FaceConfig.drawListener != null) {
            FaceConfig.drawListener.onChanged();
        }
    }

    /** Ambient drops the seconds and uses the dimmed colours; the seconds scheduler runs only while interactive and visible. */
    public void updateMode(boolean ambient, boolean visible) {
        this.ambient = ambient;
        this.visible = visible;
        boolean run = visible && !ambient;
        if (scheduler.running != run) {
            scheduler.running = run;
            if (run) {
                scheduler.start();
            } else {
                scheduler.stop();
            }
        }
        if (callback != null) {
            callback.onChanged();
        }
    }

    public void notifyInteraction() {
        lastInteraction = System.currentTimeMillis();
    }

    public void resetTouch(boolean redraw) {
        pressedSlot = -1;
        if (redraw && callback != null) {
            callback.onChanged();
        }
    }

    /**
     * A touch (down) marks the slot under it; a tap runs that slot's action. Returns whether a slot
     * took the touch or tap.
     */
    public boolean handleTap(Context context, int x, int y, boolean down) {
        int slot = slotAt(x, y);
        if (down) {
            pressedSlot = slot;
            return slot >= 0;
        }
        pressedSlot = -1;
        if (slot < 0) {
            return false;
        }
        ComplicationEntry entry = FaceConfig.complicationData.get(WatchFaceHelper.COMPLICATION_IDS[slot]);
        if (entry == null || entry.data == null || entry.data.getTapAction() == null) {
            return false;
        }
        try {
            entry.data.getTapAction().send();
            return true;
        } catch (PendingIntent.CanceledException e) {
            Log.w("PJB", "Complication tap action cancelled", e);
            return false;
        }
    }

    public void release() {
        scheduler.running = false;
        scheduler.stop();
        config = null;
    }

    public void draw(Canvas canvas, Rect bounds, Time time, float peekCardTop, boolean widgetPreview, boolean drawComplications) {
        FaceConfig config = this.config;
        if (config == null) {
            return;
        }
        width = bounds.width();
        height = bounds.height();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = Math.min(width, height) / 2f;
        boolean dim = ambient;
        paint.setAntiAlias(!(dim && lowBitAmbient));
        layoutInfo.set(bounds);

        canvas.drawColor(dim ? config.backColorDimmed : config.backColor);

        // Dial: a line every five minutes, longer and wider at the quarters.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < 12; i++) {
            boolean quarter = i % 3 == 0;
            if (dim && !quarter && config.burnInProtection) {
                continue;
            }
            paint.setColor(quarter ? (dim ? config.quarterColorDimmed : config.quarterColor)
                    : (dim ? config.fiveSecondsColorDimmed : config.fiveSecondsColor));
            paint.setStrokeWidth(radius * (quarter ? 0.03f : 0.015f));
            double angle = Math.PI * 2 * i / 12;
            float inner = radius * (quarter ? 0.82f : 0.88f);
            // A square face puts the lines out towards its edges.
            float outer = radius * 0.95f / (settings.isRound ? 1f
                    : (float) Math.max(Math.abs(Math.sin(angle)), Math.abs(Math.cos(angle))));
            inner += outer - radius * 0.95f;
            canvas.drawLine(cx + (float) Math.sin(angle) * inner, cy - (float) Math.cos(angle) * inner,
                    cx + (float) Math.sin(angle) * outer, cy - (float) Math.cos(angle) * outer, paint);
        }

        if (drawComplications && !dim) {
            for (int slot = 0; slot < WatchFaceHelper.COMPLICATION_IDS.length; slot++) {
                ComplicationEntry entry = FaceConfig.complicationData.get(WatchFaceHelper.COMPLICATION_IDS[slot]);
                if (entry != null && entry.enabled && entry.data != null) {
                    drawSlot(canvas, slot, entry.data, time.toMillis(false), config);
                }
            }
        }

        if (config.showDigitalClock && (!dim || config.dimShowDigitalClock)) {
            int hour = config.digital24h ? time.hour : (time.hour % 12 == 0 ? 12 : time.hour % 12);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dim ? config.digitalColorDimmed : config.digitalColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * 0.22f);
            float y = Math.min(cy + radius * 0.55f, peekCardTop - radius * 0.05f);
            canvas.drawText(String.format("%d:%02d", hour, time.minute), cx, y, paint);
        }

        // Hands.
        paint.setStyle(Paint.Style.STROKE);
        float minutes = time.minute + time.second / 60f;
        float hours = time.hour % 12 + minutes / 60f;
        if (!dim || config.dimShowHours) {
            paint.setColor(dim ? config.hoursColorDimmed : config.hoursColor);
            paint.setStrokeWidth(radius * 0.05f);
            drawHand(canvas, cx, cy, hours / 12f, radius * 0.5f);
        }
        if (!dim || config.dimShowMinutes) {
            paint.setColor(dim ? config.minutesColorDimmed : config.minutesColor);
            paint.setStrokeWidth(radius * 0.035f);
            drawHand(canvas, cx, cy, minutes / 60f, radius * 0.75f * settings.minuteScale);
        }
        if (!dim) {
            paint.setColor(config.secondsColor);
            paint.setStrokeWidth(radius * 0.015f);
            drawHand(canvas, cx, cy, time.second / 60f, radius * 0.85f * settings.secondScale);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius * 0.03f, paint);
        }
    }

    private void drawHand(Canvas canvas, float cx, float cy, float turn, float length) {
        double angle = Math.PI * 2 * turn;
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, paint);
    }

    /** Slot bounds: left of, below and right of the centre, a fifth of the face wide. */
    private RectF slotBounds(int slot) {
        float size = Math.min(width, height) * 0.2f;
        float cx = width / 2f;
        float cy = height / 2f;
        float offset = Math.min(width, height) * 0.25f;
        switch (slot) {
            case 0:
                cx -= offset;
                break;
            case 1:
                cy += offset;
                break;
            default:
                cx += offset;
                break;
        }
        slotBounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        return slotBounds;
    }

    private int slotAt(int x, int y) {
        if (width == 0) {
            return -1;
        }
        for (int slot = 0; slot < WatchFaceHelper.COMPLICATION_IDS.length; slot++) {
            ComplicationEntry entry = FaceConfig.complicationData.get(WatchFaceHelper.COMPLICATION_IDS[slot]);
            if (entry != null && entry.enabled && slotBounds(slot).contains(x, y)) {
                return slot;
            }
        }
        return -1;
    }

    private void drawSlot(Canvas canvas, int slot, ComplicationData data, long now, FaceConfig config) {
        RectF b = slotBounds(slot);
        float r = b.width() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.indicatorBackColor);
        canvas.drawCircle(b.centerX(), b.centerY(), r, paint);
        paint.setColor(config.indicatorForeColor);
        if (data.getType() == ComplicationData.TYPE_RANGED_VALUE && data.getMaxValue() > data.getMinValue()) {
            float part = (data.getValue() - data.getMinValue()) / (data.getMaxValue() - data.getMinValue());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.12f);
            RectF arc = new RectF(b);
            arc.inset(r * 0.1f, r * 0.1f);
            canvas.drawArc(arc, -90, 360 * Math.max(0, Math.min(1, part)), false, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        ComplicationText text = data.getType() == ComplicationData.TYPE_LONG_TEXT ? data.getLongText() : data.getShortText();
        if (text != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(r * 0.6f);
            canvas.drawText(String.valueOf(text.getText(context, now)), b.centerX(), b.centerY() + r * 0.2f, paint);
        }
        if (slot == pressedSlot) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.08f);
            canvas.drawCircle(b.centerX(), b.centerY(), r, paint);
        }
    }
}
