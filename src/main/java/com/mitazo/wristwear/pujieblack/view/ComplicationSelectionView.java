/*
 * Shows a live preview of the watch face under a translucent white wash and lets the user pick a
 * complication slot by touch. Slots are added through addComplication, which recomputes every
 * slot's enabled flag, and setProviderInfo attaches provider icons and redraws. onTouchEvent feeds
 * a lazily built gesture detector. onDown starts a ripple over the slot found by
 * findComplicationAt, and onSingleTapUp hands that slot to a TapRunnable 300 ms later. onDraw
 * repaints the face, slot outlines, icons and ripple, then asks the hosting selection activity to
 * repopulate slots while its reloading flag is unset.
 */
package com.mitazo.wristwear.pujieblack.view;

import android.support.wearable.complications.rendering.TextRenderer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.text.Layout;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import lib.wear.base.ui.AppComponents;
import lib.wear.watchface.app.ComplicationSlot;
import lib.wear.watchface.app.SelectionRelay;
import lib.wear.watchface.app.selection.RippleUpdateListener;
import lib.wear.watchface.app.selection.TapRunnable;
import lib.wear.watchface.app.selection.TouchCallback;
import app.wear.face.render.ComplicationCallbacks;
import lib.wear.watchface.engine.DisplayUtils;
import lib.wear.base.face.types.ComplicationType;
import lib.wear.watchface.engine.drawing.DrawUtils;
import lib.wear.watchface.engine.drawing.LayoutInfo;
import lib.wear.watchface.engine.elements.shapes.ComplicationData2;

import com.mitazo.wristwear.pujieblack.ComplicationSelectionActivity;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

import java.util.ArrayList;
import java.util.List;

public class ComplicationSelectionView extends View implements GestureDetector.OnGestureListener {

  /**
   * One touch-feedback animation; the view holds at most one, and onDraw reads its animator's
   * current value each frame to size and fade a circle.
   */
  public class Ripple {

    public float centerX;
    public float centerY;
    public float radius;
    public int color;
    public boolean longDuration;
    public ComplicationData2 shape;
    public ValueAnimator animator = new ValueAnimator();

    public Ripple(float centerX,
                  float centerY,
                  float radius,
                  int color,
                  boolean longDuration,
                  int src /* unused */,
                  ComplicationData2 suggestedData,
                  ComplicationCallbacks.Listener onFinishCallback) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.radius = radius;
      this.color = color;
      this.longDuration = longDuration;
      shape = suggestedData;

      // The colour goes onto the view's shared fillPaint, not a field of the ripple, so onDraw
      // later changes only that paint's alpha.
      getFillPaint(ComplicationSelectionView.this).setColor(this.color);

      // Short ripples animate 0 to 1 over 400 ms; long ones animate 0 to 2 over 700 ms, and onDraw
      // uses the first half to grow and the second half to fade.
      if (!this.longDuration) {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(400);
      } else {
        animator = ValueAnimator.ofFloat(0, 2);
        animator.setDuration(700);
      }

      // The update listener gets this ripple and the finish callback; the animation starts as soon
      // as the ripple is constructed.
      animator.addUpdateListener(new RippleUpdateListener(this, onFinishCallback));
      animator.setStartDelay(0);
      animator.start();
    }
  }

  public interface SelectionListener {
  }

  public GestureDetectorCompat gestureDetector;

  /**
   * The current ripple, or null; onDown starts none while this is set, and onDraw clears it once
   * its animator stops.
   */
  public Ripple ripple;

  public Paint strokePaint;
  public Paint shadowPaint;
  public Paint fillPaint;

  public TextPaint textPaint;
  public TextRenderer emptyMessage;
  public boolean showEmptyMessage;

  public SelectionListener listener;
  /**
   * Order matters for hit testing, since findComplicationAt stops at the first slot whose centre
   * is within half its radius of the touch.
   */
  public List<ComplicationSlot> complications = new ArrayList<>();
  public Time time = new Time();
  public Rect bounds = new Rect();

  /**
   * The view bounds inset by 10% of the width on every side, recomputed in drawWatchFace; e.g.
   * width 400 gives a margin of 40. The empty message is laid out in it.
   */
  public Rect innerBounds = new Rect();

  public ComplicationSelectionView(Context context) {
    super(context);

    new Paint(Paint.ANTI_ALIAS_FLAG);


    // Both paths are reused on every draw and reset before each use, so no path is allocated per
    // frame.
    clipPath = new Path();
    ripplePath = new Path();

    // Field initializers have already run here, so clearPaint exists when initPaints sets its
    // transfer mode.
    initPaints();
  }

  public ComplicationSelectionView(Context context, AttributeSet attrs) {
    super(context, attrs);

    new Paint(Paint.ANTI_ALIAS_FLAG);


    clipPath = new Path();
    ripplePath = new Path();

    initPaints();
  }

  public ComplicationSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    new Paint(Paint.ANTI_ALIAS_FLAG);


    clipPath = new Path();
    ripplePath = new Path();

    initPaints();
  }

  public ComplicationSelectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    new Paint(Paint.ANTI_ALIAS_FLAG);


    clipPath = new Path();
    ripplePath = new Path();

    initPaints();
  }

  public static ComplicationSelectionView.SelectionListener getListener
      (ComplicationSelectionView complicationselectionview) {
    return complicationselectionview.listener;
  }

  /**
   * Ripple uses this to put its colour on the view's shared fill paint.
   */
  public static Paint getFillPaint(ComplicationSelectionView complicationselectionview) {
    return complicationselectionview.fillPaint;
  }

  // Returns the slot whose centre lies within half its radius of the point, otherwise the nearest hit slot
  public final ComplicationSlot findComplicationAt(float f, float f1) {
    int i = -1;
    float f2 = Float.MAX_VALUE;
    for (int j = 0; j < complications.size(); j++) {
      float f3;
      ComplicationSlot complicationslot1 = complications.get(j);
      // A shaped slot counts as hit when its layout bounds contain the point, and its distance is
      // then measured to the centre of those bounds.
      if (complicationslot1.shape != null) {
        RectF rectf1 = complicationslot1.shape.getBounds(
            AppComponents.getWatchFace(getContext(), false).shapeDrawer.layoutInfo);
        if (!rectf1.contains(f, f1))
          f3 = Float.MAX_VALUE;
        else
          f3 = (float) Math.sqrt(
              + Math.pow(rectf1.centerX() - f, 2D)
                  + Math.pow(rectf1.centerY() - f1, 2D));
      } else if (f < complicationslot1.centerX + complicationslot1.radius && f > complicationslot1.centerX - complicationslot1.radius &&
          f1 < complicationslot1.centerY + complicationslot1.radius && f1 > complicationslot1.centerY - complicationslot1.radius) {
        // A circular slot is hit inside the square of side 2*radius around its centre, edges
        // excluded.
        f3 = (float) Math.sqrt(
            + Math.pow(complicationslot1.centerX - f, 2D)
                + Math.pow(complicationslot1.centerY - f1, 2D));
      }
      else {
        f3 = Float.MAX_VALUE;
      }

      // Example: radius 40 and a touch 10 px from the centre gives 10 < 20, so this slot wins at
      // once; at 30 px it only competes as the nearest so far. Shaped slots also use slot.radius
      // for this test.
      if (f3 < complicationslot1.radius * 0.5f) {
        i = j;
        break;
      }

      // A miss carries Float.MAX_VALUE, which is never less than the starting f2, so a touch
      // outside every slot leaves i at -1 and the method returns null.
      if (f3 < f2) {
        i = j;
        f2 = f3;
      }
    }
    if (i != -1) {
      return complications.get(i);
    } else {
      return null;
    }
  }

  @Override
  public boolean onDown(MotionEvent motionEvent) {
    // A touch while a ripple is still set starts nothing.
    if (ripple != null)
      return false;

    ComplicationSlot slot = findComplicationAt(motionEvent.getX(), motionEvent.getY());
    if (listener == null) {
      return false;
    }
    if (slot != null) {
      // The ripple colour is one of two values, picked by whether the background brightness
      // exceeds 127. The ripple is always the long kind, and a TouchCallback is its finish
      // callback.
      float brightness = DrawUtils.getBrightness(AppComponents.backgroundColor);
      ripple = new ComplicationSelectionView.Ripple(
          slot.centerX, slot.centerY, slot.radius,
          (double)brightness > 127D ? -16777216 : -1, true, -1, slot.shape, new TouchCallback(this));
    }

    // The method returns false on every path; onTouchEvent ignores the detector's result anyway.
    return false;
  }

  public Path clipPath, ripplePath;

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    LayoutInfo complicationRecord = AppComponents.getWatchFace(getContext(), false).layoutInfo;

    // A single slot with a custom shape switches the whole draw: a heavier wash, and no face
    // redrawn inside the circles.
    boolean noCustomComplications = true;

    for (ComplicationSlot slot: complications) {
      if (slot.shape != null) {
        noCustomComplications = false;
        break;
      }
    }

    // Draw watch face
    drawWatchFace(canvas);

    // Draw a light overlay
    int alphaOverlay = noCustomComplications ? 150 : 220;
    // Alpha is 150 when every slot is circular and 220 once any slot has a shape.
    canvas.drawColor(Color.argb(alphaOverlay, 255, 255, 255));

    // Draw complication placeholders
    clipPath.reset();

    for (ComplicationSlot slot: complications) {

      if (slot.shape == null)
        clipPath.addCircle(slot.centerX, slot.centerY, slot.radius, Path.Direction.CW);
    }

    int save = canvas.save();
    // The clip is the union of all circular slots.
    canvas.clipPath(clipPath);

    if (noCustomComplications) {
      // Redrawing the face inside the clip lets the circular slots show the face through the white
      // wash. With shapes present the clip is still pushed and popped, but nothing is drawn inside
      // it.
      drawWatchFace(canvas);
    }



    canvas.restoreToCount(save);

    for (ComplicationSlot slot : complications) {
      if (slot.shape != null) {
        AppComponents.getWatchFace(getContext(), false).shapeDrawer.draw(canvas, slot.shape, 1, false);
        Path path = slot.shape.getPath();
        if (path != null) {
          ripplePath.reset();
          ripplePath.addPath(path);
          // The shape's path is in the shape's own coordinates; the layout matrix places it on the
          // face before its outline is stroked.
          ripplePath.transform(slot.shape.getMatrix(complicationRecord));

          canvas.drawPath(ripplePath, strokePaint);
        }
      } else {
        // Enabled circular slots get a translucent dark fill under the outline; disabled ones get
        // only the outline.
        if (slot.enabled) {
          canvas.drawCircle(slot.centerX, slot.centerY, slot.radius, shadowPaint);
        }
        canvas.drawCircle(slot.centerX, slot.centerY, slot.radius, strokePaint);
      }


      if (slot.enabled || slot.shape != null) {
        int sdkInt = Build.VERSION.SDK_INT;
        // An icon needs providerInfo from setProviderInfo and either an enabled slot or a shape; a
        // shaped slot also needs its complication to be active.
        if (slot.providerInfo != null) {
          if (slot.shape != null) {
            if (AppComponents.isComplicationActive(getContext(), slot.shape.complicationId)) {
              RectF bounds = slot.shape.getBounds(AppComponents.getWatchFace(getContext(), false).layoutInfo);

              // The icon box is a square with half-side min(smaller bounds side, 7% of view
              // height) about the bounds centre. E.g. 80x60 bounds on a 400 px tall view give
              // min(60, 28) = 28, a 56 px box.
              float size = Math.min(Math.min(bounds.width(), bounds.height()), getHeight() * 0.07f);
              float cx = bounds.centerX();
              float cy = bounds.centerY();

              bounds.set(cx - size, cy - size, cx + size, cy + size);
              DrawUtils.drawIcon(canvas, -1, slot.providerInfo.providerIcon.loadDrawable(getContext()), bounds);
            }
          } else {
            // A circular slot draws an icon 0.8 of its radius, with the y passed as size/2 below
            // the slot centre.
            float size = slot.radius * 0.8f;
            DrawUtils.drawIconAt(getContext(), canvas, -1,
                    slot.centerX, slot.providerInfo.providerIcon.loadDrawable(getContext()), size / 2.0f + slot.centerY, size, true, false);
          }
        }
      }
    }

    // Draw empty message

    if (showEmptyMessage && complications.size() == 0) {
      // innerBounds was set by drawWatchFace earlier in this same pass.
      emptyMessage.draw(canvas, innerBounds);
    }

    // Draw ripple

    if (ripple != null && !ripple.animator.isRunning())
      ripple = null;

    // Stopped ripples were cleared just above, so only a ripple whose animator is still running
    // reaches this branch.
    if (ripple != null && (!ripple.longDuration || ripple.animator.isRunning())) {
      float radius = ripple.radius;
      float cx = 0.0F, cy = 0.0F;
      int save2 = -1;
      // For a shaped slot the ripple is clipped to the transformed shape path, and its radius
      // becomes half the bounds diagonal; e.g. 60x80 bounds give hypot(30, 40) = 50. The stored
      // ripple centre follows the shape's current bounds.
      if (ripple.shape != null) {

        LayoutInfo complicationRecord2 = AppComponents.getWatchFace(getContext(), false).layoutInfo;

        save2 = canvas.save();
        // The shape element is refreshed before its bounds and path are read for this frame.
        ripple.shape.element.refresh();

        RectF shapeBounds = ripple.shape.getBounds(complicationRecord2);
        Path shapeRenderPath = ripple.shape.getPath();

        ripplePath.reset();
        ripplePath.addPath(shapeRenderPath);
        ripplePath.transform(ripple.shape.getMatrix(complicationRecord2));

        canvas.clipPath(ripplePath);


        radius = (float) Math.hypot(shapeBounds.width() / 2.0f, shapeBounds.height() / 2.0f);
        cx = shapeBounds.centerX();
        cy = shapeBounds.centerY();

        ripple.centerX = cx;
        ripple.centerY = cy;
      }

      if (!ripple.longDuration) {
        // A short ripple first fills a circle of the base radius with the paint as last set, then
        // draws the growing circle on top.
        canvas.drawCircle(((ripple.shape != null) ? cx : ripple.centerX),
                ((ripple.shape != null) ? cy : ripple.centerY),
                radius, fillPaint);
      }

      if (ripple.longDuration) {
        // Long ripple with value v from 0 to 2: the radius scales with min(1, v) and the alpha
        // with 1 - max(0, v - 1). E.g. v = 0.5 gives half the radius at alpha 30, and v = 1.5
        // gives the full radius at alpha 15.
        float scale = Math.min(1.0f, (Float) ripple.animator.getAnimatedValue());
        float alphaTime = Math.max(0.0f, (Float) ripple.animator.getAnimatedValue() - 1.0f);
        float alpha = 1.0f - alphaTime;

        fillPaint.setAlpha((int) (30.0f * alpha));
        canvas.drawCircle(((ripple.shape != null) ? cx : ripple.centerX),
                ((ripple.shape != null) ? cy : ripple.centerY),
                scale * radius, fillPaint);
      } else {
        // Short ripple: a value from 0 to 1 grows the circle to twice the radius at a fixed alpha
        // of 30.
        float scale = (float) ripple.animator.getAnimatedValue();
        fillPaint.setAlpha((int) (30));

        canvas.drawCircle(((ripple.shape != null) ? cx : ripple.centerX),
                ((ripple.shape != null) ? cy : ripple.centerY),
                2 * radius * scale, fillPaint);
      }

      // save2 stays -1 when no shape clip was pushed.
      if (save2 != -1) {
        canvas.restoreToCount(save2);
      }
    }

    // The listener is cast to SelectionRelay to reach its activity. While that activity's
    // reloading flag is unset, the draw repopulates slots, schedules another draw and sets the
    // flag, so this runs once until the flag is cleared.
    if (listener != null) {
      ComplicationSelectionActivity selectionActivity = ((SelectionRelay) listener).activity;

      if (!ComplicationSelectionActivity.isReloading(selectionActivity)) {
        ComplicationSelectionActivity.populateComplications(selectionActivity);

        selectionActivity.selectionView.invalidate();
        ComplicationSelectionActivity.setReloading(selectionActivity, true);
      }
    }
  }

  @Override
  public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
    return false;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    setMeasuredDimension(
            Math.max(getSuggestedMinimumWidth(), resolveSize(100 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec)),
            Math.max(getSuggestedMinimumWidth(), resolveSize(100 + getPaddingTop() + getPaddingBottom(), widthMeasureSpec)));

  }

  @Override
  public void onLongPress(MotionEvent motionevent) {

  }

  @Override
  public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent motionevent) {

  }

  @Override
  public boolean onSingleTapUp(MotionEvent motionEvent) {
    ComplicationSlot slot = findComplicationAt(motionEvent.getX(), motionEvent.getY());

    if (listener == null)
      return false;

    if (slot != null) {
      // The slot goes to a TapRunnable that runs 300 ms later on a Handler tied to the calling
      // thread's looper. With no listener, or a touch on no slot, nothing is posted.
      new Handler().postDelayed(new TapRunnable(this, slot), 300);
    }

    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    // The detector is built on the first touch, with this view as its gesture listener.
    if (gestureDetector == null)
      gestureDetector = new GestureDetectorCompat(getContext(), this);

    gestureDetector.onTouchEvent(motionEvent);
    // Returning true keeps the rest of each gesture coming to this view.
    return true;
  }

  /**
   * Without a listener, touches neither start ripples nor deliver taps, and onDraw skips its
   * reload step.
   */
  public void setSelectionListener(ComplicationSelectionView.SelectionListener listener, boolean showEmptyMessage) {
    this.listener = listener;
    this.showEmptyMessage = showEmptyMessage;
  }

  public final void initPaints() {
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 3.0f));
    strokePaint.setColor(Color.BLACK);

    shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 5.0f));
    shadowPaint.setColor(Color.argb(150, 0, 0, 0));

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(Color.WHITE);
    fillPaint.setAlpha(30);

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTypeface(Typeface.DEFAULT);
    textPaint.setColor(Color.BLACK);
    textPaint.setTextSize(28);
    textPaint.setStyle(Paint.Style.FILL);

    emptyMessage = new TextRenderer();
    emptyMessage.setPaint(textPaint);
    emptyMessage.setText("This preset does not have any custom complications");
    emptyMessage.setAlignment(Layout.Alignment.ALIGN_CENTER);
    emptyMessage.setMaxLines(4);


    // Copies the service's round flag into the shared watch face settings before any drawing.
    AppComponents.getWatchFace(getContext(), false).settings.isRound = MitazoWatchFaceService.isRound;

    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }

  public final Paint clearPaint = new Paint();


  public void drawWatchFace(Canvas canvas) {
    // The time is set to now on every call, so the preview shows the face as of the current frame.
    time.setToNow();

    bounds.set(0, 0, getWidth(), getHeight());
    int margin = (int) (getWidth() * 0.1f);
    innerBounds.set(margin, margin, getWidth() - margin, getHeight() - margin);

    // The face is not drawn in the layout editor, though the bounds above are still updated.
    if (!isInEditMode()) {
      AppComponents.getWatchFace(getContext(), false).settings.secondScale = 1.0f;
      AppComponents.getWatchFace(getContext(), false).settings.minuteScale = 1.0f;
      AppComponents.getWatchFace(getContext(), false).draw(canvas, bounds, time, 1e7f, MitazoWatchFaceService.isRound, true);
    }
  }

  public void clearComplications() {
    complications.clear();
  }

  public void addComplication(ComplicationSlot complicationSlot) {
    complications.add(complicationSlot);

    // Each add recomputes the enabled flag for every slot, not just the new one.
    updateComplicationStates();
  }

  public void updateComplicationStates() {
    for (ComplicationSlot slot: complications) {
      // A typed slot is enabled when its type is supported, an untyped slot when its id is not -1,
      // and a slot with any other kind of type value is disabled.
      if ((slot.type instanceof ComplicationType)) {
        slot.enabled = AppComponents.isTypeSupported(getContext(), (ComplicationType) slot.type);
      } else if (slot.type == null) {
        slot.enabled = slot.complicationId != -1;
      } else {
        slot.enabled = false;
      }
    }
  }

  public void setProviderInfo(int complicationId, ComplicationProviderInfo info) {
    // A slot matches by its own id or by its shape's id; every matching slot takes the info, then
    // the view redraws.
    for (ComplicationSlot slot: complications) {
      if (slot.complicationId == complicationId)
        slot.providerInfo = info;

      if (slot.shape != null && slot.shape.complicationId == complicationId)
       slot.providerInfo = info;
    }

    invalidate();
  }
}
