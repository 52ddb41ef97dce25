/*
 * Shows a live watch face preview on a transparent SurfaceView that sits on top, drawing through a
 * WatchFaceDrawer in one of two modes. In interactive mode, frames are drawn straight onto a
 * locked surface canvas. Otherwise the view invalidates and draws in onDraw. Touches go to a
 * gesture helper, whose tap callbacks pass coordinates to the drawer and may vibrate. When the
 * context is a LifecycleOwner, the view starts the drawer's refresh on start and resume, stops it
 * on stop, and releases the drawer on destroy.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.async.TaskRunnable;
import app.cloud.card.ReportTaskAdapter;
import app.forecast.WatchFaceDrawer;
import app.gesture.GestureHelper;
import app.graphics.AnimationHost;
import app.haptics.VibrationPattern;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.time.ZonedDateTime;

/**
 * Preview of single watch face.
 */
public final class WatchFaceView
        extends SurfaceView
        implements GestureDetector.OnGestureListener, DefaultLifecycleObserver {
    public WatchFaceDrawer drawer;
    public WatchFaceView.EventHandler listener;
    public final GestureHelper gestureDetector;

    public final Rect bounds = new Rect();
    public final SurfaceHolder surfaceHolder;

    public boolean interactive = true;// by default, face is in interactive mode
    /**
     * Set whenever the mode changes. The next onDraw clears it and posts one follow-up task.
     */
    public boolean needsRedraw = false;

    public WatchFaceView(final Context context) {
        super(context, null);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        surfaceHolder = getHolder();
        // Putting the surface on top with a transparent format lets anything not drawn on the face
        // show through to the window beneath.
        setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(new NoopSurfaceCallback());

        gestureDetector = new GestureHelper(context, this);

        drawer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Phone);
        // The same adapter object serves as both the drawer's update callback and its scheduler's
        // callback.
        final ReportTaskAdapter updateCallback = new ReportTaskAdapter(this);
        drawer.updateCallback = updateCallback;
        drawer.scheduler.callback = updateCallback;
        drawer.actionDelegate = new WatchViewCallback(this);

        setWillNotDraw(false);
        // interactive starts true, so this call switches it to false, sets needsRedraw and
        // invalidates. The first frame therefore comes through onDraw.
        setActive(false);

        // The lifecycle methods below run only when this registration happens. Otherwise nothing
        // in this view starts or stops the drawer's refresh.
        if (context instanceof LifecycleOwner)
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
    }

    public WatchFaceDrawer getWatchFaceDrawerObject() {
        return drawer;
    }

    /**
     * With a null canvas, this locks the surface, clears it and posts it. With a given canvas, it
     * only clears it and leaves posting to the caller. If the lock fails it returns null, so
     * nothing is cleared and unlockCanvas skips posting.
     */
    public final void clearCanvas(Canvas canvas) {
        if (canvas == null) {
            // drawFrame locks on the same holder, so the two never lock and post the surface at
            // the same time.
            synchronized (surfaceHolder) {
                try {
                    canvas = surfaceHolder.lockCanvas();
                    if (canvas != null)
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    unlockCanvas(canvas);
                }
            }
        } else canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public final void drawFrame() {
        if (interactive) {
            Canvas canvas = null;
            synchronized (surfaceHolder) {
                try {
                    canvas = surfaceHolder.lockCanvas();
                    // interactive is checked again after taking the lock, so a switch away from
                    // interactive that happens in between skips the draw.
                    if (canvas != null && interactive)
                        drawWatchFace(canvas);
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posting in finally keeps the surface from staying locked if anything in the
                    // try block throws.
                    unlockCanvas(canvas);
                }
            }
        } else invalidate(); // schedules regular ol' onDraw
    }

    /**
     * Does nothing when the mode is unchanged. Turning it on draws one surface frame at once and
     * also invalidates, so onDraw posts the pending follow-up.
     */
    final public void setActive(final boolean active) {
        if (interactive != active) {
            interactive = active;
            needsRedraw = true;
            if (!active)
                invalidate();
            else {
                drawFrame();
                invalidate();
            }
        }
    }

    /**
     * Draws the current time over the full view bounds. The edit-mode check keeps layout previews
     * from calling the drawer. Any exception is swallowed, so one failed frame does not break
     * later drawing.
     */
    public final void drawWatchFace(final Canvas canvas) {
        try {
            final ZonedDateTime now = ZonedDateTime.now();
            bounds.set(0, 0, getWidth(), getHeight());
            if (!isInEditMode())
                drawer.draw(canvas, bounds, now, true, true, true);
        } catch (final Exception ignored) {
        }
    }

    public final void unlockCanvas(final Canvas canvas) {
        if (canvas != null)
            surfaceHolder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void onCreate(final @NonNull LifecycleOwner lifecycleOwner) {
    }

    /**
     * Stops the refresh and releases the drawer. onStart and onResume then skip restarting it.
     */
    @Override
    public void onDestroy(final @NonNull LifecycleOwner lifecycleOwner) {
        if (drawer != null) {
            drawer.stopRefreshScheduler();
            drawer = null;
        }
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        return true;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // In non-interactive mode the face is drawn here, on the view's canvas. Interactive frames
        // go to the surface instead.
        if (!interactive) drawWatchFace(canvas);
        if (needsRedraw) {
            needsRedraw = false;
            // Posts one TaskRunnable per mode change, delayed 300 ms when interactive and run
            // without delay otherwise.
            postDelayed(new TaskRunnable(22, this, canvas), interactive ? 300 : 0);
        }
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        if (drawer != null)
            drawer.startRefresh();
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
        final WatchFaceDrawer faceDrawer = getWatchFaceDrawerObject();
        // A press passes true as the last argument and a single tap passes false, so the drawer
        // can tell the two apart.
        faceDrawer.onTap(getContext(),
                e.getX(),
                e.getY(),
                true);
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        final WatchFaceDrawer faceDrawer = getWatchFaceDrawerObject();
        // Vibrates only when the drawer reports the tap as handled and the face's tap settings ask
        // for it. API 26 and up play the effect from VibrationPattern; older versions get a 15 ms
        // buzz.
        if (faceDrawer.onTap(getContext(),
                e.getX(),
                e.getY(),
                false))
            try {
                if (faceDrawer.faceContext.settings.tapSettings.vibrateOnTap) {
                    final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        vibrator.vibrate(VibrationPattern.getPattern());
                    else vibrator.vibrate(15);
                }
            } catch (final Exception ignored) {
            }

        // Returns false whether or not the tap was handled.
        return false;
    }

    @Override
    public void onStart(final @NonNull LifecycleOwner lifecycleOwner) {
        if (drawer != null)
            drawer.startRefresh();
    }

    @Override
    public void onStop(final @NonNull LifecycleOwner lifecycleOwner) {
        if (drawer != null)
            drawer.stopRefreshScheduler();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();

        // Ripples are cancelled on a finger-up or a cancel, before the detector sees the event.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_CANCEL)
            getWatchFaceDrawerObject().cancelRipples(false);

        gestureDetector.detector.onTouchEvent(event);

        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setWatchFaceEventHandler(final EventHandler eventHandlerDelegate) {
        listener = eventHandlerDelegate;
    }

    public interface EventHandler {
        void onEnter();

        void onExit();

        void onUpdate();
    }

}
