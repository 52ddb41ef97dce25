/*
 * SurfaceView that shows a WatchFaceRenderer and passes touch input to it. The visible flag
 * selects the drawing path: when true, drawFrame locks the surface and paints it directly; when
 * false, the view's own onDraw paints the face after invalidate. setVisible switches between the
 * two paths and marks a redraw as pending, which onDraw turns into a delayed ViewRunnable.
 * Lifecycle callbacks from the host LifecycleOwner start and stop the renderer, and onDestroy
 * releases it.
 */
package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.activity.result.l_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import core.WatchFaceRenderer;

import haptics.Vibrations;

import java.time.ZonedDateTime;

import watchface.RedrawListener;
import watchface.SurfaceCallback;
import watchface.WatchFaceEventHandler;

import runnables.ViewRunnable;

public class WatchFaceDrawer extends SurfaceView implements GestureDetector.OnGestureListener, DefaultLifecycleObserver
{
    public final l_2 gestureHandler;
    public final Rect bounds = new Rect();
    public final SurfaceHolder holder;
    public boolean visible = true;
    /**
     * Set by setVisible and consumed once by onDraw, which clears it before posting the follow-up
     * runnable.
     */
    public boolean redrawPending = false;
    public WatchFaceRenderer drawer;
    public WatchFaceEventHandler eventHandler;

    public static final int DEFAULT_STATE = 0;

    public WatchFaceRenderer getWatchFaceDrawerObject()
    {
        return drawer;
    }

    public void setWatchFaceEventHandler(WatchFaceEventHandler watchFaceEventHandler)
    {
        eventHandler = watchFaceEventHandler;
    }

    public WatchFaceDrawer(Context context)
    {
        super(context, null);
        // A software layer and a transparent surface placed above the window let uncovered pixels
        // show what lies beneath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.holder = getHolder();
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(new SurfaceCallback());
        gestureHandler = new l_2(context, this);
        drawer = new WatchFaceRenderer(context, isInEditMode(), true);
        // The scene shares the same RedrawListener instance as invalidateListener, while
        // updateListener gets its own instance.
        drawer.invalidateListener = new RedrawListener(this);
        drawer.scene.redrawListener = (RedrawListener) drawer.invalidateListener;
        drawer.updateListener = new RedrawListener(this);
        // SurfaceView turns off its own drawing by default, so onDraw would never run without this
        // call.
        setWillNotDraw(false);
        // visible starts as true, so this call always flips it to false, sets redrawPending and
        // invalidates the view; the first frames therefore come from onDraw.
        setVisible(false);
        // The renderer follows the host lifecycle only when the context is a LifecycleOwner;
        // otherwise nothing here starts it.
        if (context instanceof LifecycleOwner)
        {
            LifecycleOwner owner = (LifecycleOwner)context;
            owner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        WatchFaceRenderer watchFaceDrawerObject = getWatchFaceDrawerObject();
        Context context = getContext();
        // handleTouch is called with false here and with true from onShowPress. It returns whether
        // a button was hit, and haptic feedback is given only in that case.
        boolean buttonTapped = watchFaceDrawerObject.handleTouch(e.getX(), e.getY(), context, false);
        if (buttonTapped)
        {
            try
            {
                if (getWatchFaceDrawerObject().settings.hapticFeedback) // vibrate if enabled via settings
                {
                    Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    // API 26 and later get their effect from Vibrations.createTapEffect, and older
                    // versions use a 15 ms legacy vibration. Any failure is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        v.vibrate(Vibrations.createTapEffect());
                    }
                    else
                    {
                        v.vibrate(15);
                    }
                }
            }
            catch (Exception ex) {}
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
        WatchFaceRenderer watchFaceDrawerObject = getWatchFaceDrawerObject();
        Context context = getContext();
        watchFaceDrawerObject.handleTouch(e.getX(), e.getY(), context, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final int actionMasked = event.getActionMasked();
        // The renderer's touch-active state is cleared on release or cancel before the event is
        // forwarded. Returning true keeps the rest of each gesture coming to this view.
        if ((actionMasked == MotionEvent.ACTION_UP) || (actionMasked == MotionEvent.ACTION_CANCEL))
        {
            WatchFaceRenderer watchFaceDrawerObject = getWatchFaceDrawerObject();
            watchFaceDrawerObject.setTouchActive(false);
        }
        gestureHandler.z(event);
        return true;
    }

    @Override
    public void onDestroy(LifecycleOwner owner)
    {
        // drawer is cleared after stopping, so later lifecycle calls skip it, and drawWatchFace
        // swallows the resulting exception.
        if (drawer != null)
        {
            drawer.stop();
            drawer = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Only the hidden state paints here; the visible state paints on the surface through
        // drawFrame.
        if (!visible)
        {
            drawWatchFace(canvas);
        }

        if (redrawPending)
        {
            redrawPending = false;
            // The follow-up runs after 300 ms when visible and immediately when hidden.
            postDelayed(new ViewRunnable(16, this, canvas), (long) (visible ? 300 : 0));
        }
    }

    @Override
    public void onStop(LifecycleOwner owner)
    {
        if (drawer != null)
        {
            drawer.stop();
        }
    }

    @Override
    public void onStart(LifecycleOwner owner)
    {
        if (drawer != null)
        {
            drawer.start();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner)
    {
        if (drawer != null)
        {
            drawer.start();
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner)
    {

    }

    @Override
    public void onPause(LifecycleOwner owner)
    {

    }

    public void drawFrame()
    {
        // When hidden, painting is left to onDraw by invalidating the view.
        if (visible)
        {
            synchronized (holder)
            {
                Canvas canvas = null;
                try
                {
                    canvas = holder.lockCanvas();
                    // visible is checked again after locking because setVisible may have changed
                    // it while this call waited on the holder lock.
                    if (canvas != null && visible)
                    {
                        drawWatchFace(canvas);
                    }
                }
                catch (Exception ignored)
                {
                    ignored.printStackTrace();
                }
                finally
                {
                    // The canvas is posted only if lockCanvas returned one, so a failed lock
                    // leaves nothing to unlock.
                    unlockCanvas(canvas);
                }
            }
        }
        else
        {
            invalidate();
        }
    }

    public void setVisible(boolean visible)
    {
        if (this.visible != visible)
        {
            this.visible = visible;
            redrawPending = true;

            if (!visible)
            {
                invalidate();
            }
            else
            {
                drawFrame();
                invalidate();
            }
        }
    }

    public void drawWatchFace(Canvas canvas)
    {
        try
        {
            final ZonedDateTime now = ZonedDateTime.now();
            // bounds is a reused field that is resized to the current view size on each frame.
            // Edit-mode previews skip rendering, and any renderer exception just drops the frame.
            bounds.set(0, 0, getWidth(), getHeight());
            if (!isInEditMode())
            {
                drawer.draw(canvas, bounds, now, true, true);
            }
        }
        catch (Exception e) {}
    }

    public void unlockCanvas(Canvas canvas)
    {
        if (canvas != null)
        {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
