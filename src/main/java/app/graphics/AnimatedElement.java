/*
 * Base for a watch-face layer that draws either directly or from a full-screen cached bitmap.
 * Callers pick a target with setState, which also chooses an animated or instant change, and then
 * call startTransition, which builds paired fade and scale animators. Each draw drops stopped
 * animators, refreshes the animating flag and currentState, and then chooses cached or direct
 * rendering from getRedrawInterval and the host timing. Subclasses render in onDraw and read
 * getFadeProgress and getScaleProgress to apply the animation, while drawWithOffset centers the
 * square drawing area.
 */
package app.graphics;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;

import app.forecast.WatchElement;

import java.util.List;

public abstract class AnimatedElement {
    public final ScreenMetrics metrics;
    public final AnimationHost host;

    public DisplayState state;
    public DisplayState previousState;
    /**
     * Set by setState; when false, or when the host is ambient, startTransition switches at once
     * without animators.
     */
    public boolean animateTransition;
    public boolean dimmingEnabled = false;

    public boolean dirty;
    public boolean skipFrame = false;
    public boolean pendingUpdate = false;
    public Paint paint;
    public ValueAnimator fadeAnimator;
    public ValueAnimator scaleAnimator;
    public Canvas cacheCanvas;
    public boolean cacheValid = false;
    public Bitmap cacheBitmap;
    public boolean visible;
    public boolean ambient;
    public boolean interactive;
    public final ViewportMapper mapper;
    public DisplayState currentState;
    public DirtyRect[] dirtyRects = null;
    public boolean enabled = true;
    /**
     * Host time of the last direct draw; the cache is reused only while the elapsed time stays
     * within getRedrawInterval.
     */
    public long lastFrameTime = 0;
    public boolean animating = false;
    /** While it changes state, the other layers wait. */
    public boolean exclusive;
    public DisplayState appliedState;
    public DisplayState lastState;
    /** The running fade of a state change, or null. */
    public ValueAnimator transition;

    public AnimatedElement(AnimationHost host, ScreenMetrics metrics) {
        dirty = false;
        previousState = DisplayState.Invisible;
        animateTransition = false;

        this.host = host;
        this.metrics = metrics;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mapper = new ViewportMapper(metrics);
    }

    /**
     * Takes the first match in priority order, so an animating layer reports Animating whatever
     * its flags, and one that is both interactive and ambient reports Ambient even when visible is
     * set. It reads the animating field, so callers refresh that first.
     */
    public final DisplayState computeState() {
        if (isAnimating()) currentState = DisplayState.Animating;
        else if (interactive && ambient) currentState = DisplayState.Ambient;
        else if (visible) currentState = DisplayState.Visible;
        else if (interactive) currentState = DisplayState.Interactive;
        else currentState = DisplayState.Invisible;

        return currentState;
    }

    public void onUpdate() {

    }

    /**
     * Drops animators that are no longer running and marks the layer dirty; clearing fadeAnimator
     * also clears transition. Exceptions here, including any from onUpdate, are swallowed so the
     * frame still draws.
     */
    public final void cancelFinishedAnimators() {
        try {
            if (scaleAnimator != null && !scaleAnimator.isRunning()) {
                scaleAnimator.cancel();
                scaleAnimator = null;
                dirty = true;
            }
            if (fadeAnimator != null && !fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
                fadeAnimator = null;
                transition = null;
                dirty = true;
            }
            onUpdate();
        } catch (Exception e) {
            // ignored
        }
    }

    public final void draw(Canvas canvas) {
        // Runs first so animators that finished since the last frame no longer count as animating.
        cancelFinishedAnimators();
        animating = fadeAnimator != null || scaleAnimator != null || needsAnimation();

        computeState();
        // Compares the target state from setState, not currentState, so a layer sent to Invisible
        // keeps drawing only while its animation runs.
        if (state == DisplayState.Invisible && !isAnimating()) return;
        if (!shouldDraw()) return;

        // Bypass the cache for light levels between 0 and 15
        if (dimmingEnabled && host.timing.level > 0.0f && host.timing.level < 15.0f)
            skipFrame = true;

        if (!skipFrame) {
            long time = host.timing.time;
            // An animating layer always draws directly. Otherwise the cache is used only for
            // intervals of at least 100: with interval 1000 and the last direct draw at 5000, time
            // 5600 gives a gap of 600 and the cache is shown, while 6100 gives 1100 and falls
            // through to a direct draw.
            if (animating) lastFrameTime = 0;

            // Skip cache for small interval
            else if (getRedrawInterval() >= 100 && time - lastFrameTime <= getRedrawInterval()) {

                // Generate cache bitmap
                if (!cacheValid) {
                    // Create cache canvas / bitmap
                    if (cacheBitmap == null || cacheBitmap.getWidth() != metrics.width || cacheBitmap.getHeight() != metrics.height) {
                        // The bitmap is recreated when missing or when the screen size changed;
                        // otherwise the existing one is cleared to transparent before redrawing.
                        cacheCanvas = null;
                        if (cacheBitmap != null && !cacheBitmap.isRecycled()) cacheBitmap = null;
                        cacheBitmap = Bitmap.createBitmap(metrics.width, metrics.height, Bitmap.Config.ARGB_8888);
                        cacheCanvas = new Canvas(cacheBitmap);
                    } else
                        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    // Draw to cache bitmap
                    drawWithOffset(cacheCanvas);

                    cacheValid = true;
                }

                // Draw cache bitmap
                if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                    // Use dirty regions for layers that set it
                    if (usesDirtyRects()) {
                        // With no dirty rects allocated the whole cache is copied; otherwise only
                        // rects flagged dirty are copied, at the same position on both bitmaps.
                        if (dirtyRects == null)
                            canvas.drawBitmap(cacheBitmap, 0, 0, null);
                        else
                            for (int i = 0; i < dirtyRects.length; i++) {
                                DirtyRect rect = dirtyRects[i];
                                if (rect == null || !rect.dirty) continue;

                                canvas.drawBitmap(cacheBitmap, rect.bounds, rect.bounds, null);
                            }
                    } else
                        canvas.drawBitmap(cacheBitmap, 0, 0, null);
                }

                // A cached frame leaves lastFrameTime unchanged, so the interval keeps counting
                // from the last direct draw.
                return;
            }
        }

        lastFrameTime = host.timing.time;
        // Invalidating here makes the next cached frame re-render the cache so it picks up what
        // changed.
        cacheValid = false;

        // Draw directly to canvas
        drawWithOffset(canvas);
        skipFrame = false;
    }

    public final void drawWithOffset(Canvas canvas) {
        // Offset the canvas so the square drawing area is
        // centered on a non-square screen.
        int pivot = -1;
        // save returns a count of at least 1, so -1 marks that nothing was saved; restoring to
        // that count undoes the translation so later layers are not shifted.
        if (shouldOffsetCanvas()) {
            pivot = canvas.save();
            canvas.translate(metrics.offsetX, metrics.offsetY);
        }
        onDraw(canvas);
        if (pivot != -1) canvas.restoreToCount(pivot);
    }

    public abstract void onDraw(Canvas canvas);

    public abstract boolean shouldOffsetCanvas();

    public abstract int getFadeInDuration();

    public abstract int getFadeOutDuration();

    public List<WatchElement> getTouchTargets() {
        return null;
    }

    /**
     * Fractions of the screen radius; at radius 160 the bottom corner is 32 and the top one is
     * 43.2.
     */
    public final float getCornerSize(boolean bottom) {
        return bottom ? metrics.radius * 0.2f : metrics.radius * 0.27f;
    }

    /**
     * Returns the running fade value, or a steady 1 or 0 once no fade is running: 1 when visible,
     * or when interactive and not ambient. Dropping finished animators first means a finished fade
     * yields the steady value.
     */
    public final float getFadeProgress() {
        cancelFinishedAnimators();

        if (fadeAnimator != null) return (float) fadeAnimator.getAnimatedValue();
        else {
            boolean visible = (interactive && !ambient) || this.visible;
            return visible ? 1.0f : 0.0f;
        }
    }

    public final float getScaleProgress() {
        cancelFinishedAnimators();

        if (scaleAnimator != null) return (float) scaleAnimator.getAnimatedValue();
        else {
            boolean visible = (interactive && !ambient) || this.visible;
            return visible ? 1.0f : 0.0f;
        }
    }

    public abstract int getRedrawInterval();

    public boolean needsAnimation() {
        return false;
    }

    public final boolean isAnimating() {
        return animating;
    }

    public void forceRedraw() {
        skipFrame = true;
        lastFrameTime = 0;
    }

    /**
     * Must precede startTransition, which reads animateTransition and state. On the first call
     * state is null, so the previous state comes from computeState.
     */
    public final void setState(final DisplayState state, boolean slow) {
        animateTransition = slow;
        previousState = this.state == null ? computeState() : this.state;
        lastState = previousState;
        this.state = state;
    }

    public void onReset() {
    }

    public void onPrepareAnimation() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public final void startTransition(boolean visible) {
        computeState();
        appliedState = state;

        // Running animators are cancelled so a new change restarts from its start value instead of
        // overlapping the old one.
        if (fadeAnimator != null) fadeAnimator.cancel();
        if (scaleAnimator != null) scaleAnimator.cancel();

        if (!host.isAmbient() && animateTransition) {

            if (visible) {
                fadeAnimator = ValueAnimator.ofFloat(0, 1);
                scaleAnimator = ValueAnimator.ofFloat(0, 1);
            } else {
                fadeAnimator = ValueAnimator.ofFloat(1, 0);
                scaleAnimator = ValueAnimator.ofFloat(1, 0);
            }
            ValueAnimator.setFrameDelay(33);
            fadeAnimator.setDuration(getFadeInDuration());
            ValueAnimator.setFrameDelay(33);
            scaleAnimator.setDuration(getFadeOutDuration());
            // Set a different interpolator based on state
            if (visible)
                scaleAnimator.setInterpolator(new AnticipateOvershootInterpolator());
            else
                scaleAnimator.setInterpolator(new AnticipateInterpolator());
            onPrepareAnimation();
            fadeAnimator.start();
            scaleAnimator.start();
            transition = fadeAnimator;
        } else {
            onPrepareAnimation();
            fadeAnimator = null;
            scaleAnimator = null;
            transition = null;
            // Without animation the layer jumps to its final state, and the next draw bypasses the
            // cache so the change shows at once.
            skipFrame = true;
            dirty = true;
        }

        onVisibilityChanged(visible);

        animating = fadeAnimator != null || scaleAnimator != null || needsAnimation();
    }

    public boolean shouldDraw() {
        return true;
    }

    public boolean usesDirtyRects() {
        return this instanceof OverlayLayer;
    }

    /**
     * Replaces any earlier array; every slot gets an empty bounds Rect and starts not dirty, so
     * draw copies nothing until updateDirtyRect flags a slot.
     */
    public final void allocateDirtyRects(final int count) {
        dirtyRects = new DirtyRect[count];
        for (int i = 0; i < dirtyRects.length; i++) {
            DirtyRect rect = new DirtyRect();
            rect.bounds = new Rect();
            rect.offset = new PointF();
            rect.dirty = false;
            dirtyRects[i] = rect;
        }
    }

    /**
     * Truncates the edges to int and pads 10 px on each side, so RectF(20.7, 30, 50, 60) becomes
     * Rect(10, 20, 60, 70). It expects r.bounds to be allocated already, as allocateDirtyRects
     * does.
     */
    public static void updateDirtyRect(DirtyRect r, final RectF rect, final boolean dirty) {
        r.dirty = dirty;
        // 10px padding
        r.bounds.set(
                (int) rect.left - 10,
                (int) rect.top - 10,
                (int) rect.right + 10,
                (int) rect.bottom + 10
        );
    }

    public static final class DirtyRect {
        public Rect bounds;
        public PointF offset;
        public float scale;
        public boolean dirty;
    }
}
