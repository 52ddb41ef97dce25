// Stand-in for the wearable support library's android.support.wearable.watchface.WatchFaceService
// (not served; Wear OS binds it). Holds the engine the face creates and lets a host (the system, or a
// test) give it a surface, visibility, ambient changes, time ticks, taps and complication data.
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.wearable.complications.ComplicationData;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

public abstract class WatchFaceService extends Service {
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;
    public static final int INTERRUPTION_FILTER_NONE = 3;

    public abstract Engine onCreateEngine();

    /** The binder a bound host gets; it creates and attaches an engine on a surface of the given size. */
    public class HostBinder extends Binder {
        public Engine attachEngine(int width, int height) {
            Engine engine = onCreateEngine();
            engine.attach(width, height);
            return engine;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new HostBinder();
    }

    public class Engine {
        private BitmapSurfaceHolder surfaceHolder;
        private boolean visible;
        private boolean ambient;
        private final Rect peekCardPosition = new Rect();
        private WatchFaceStyle style;
        private int[] activeComplications = new int[0];
        private int unreadCount;
        private int notificationCount;

        public void onCreate(SurfaceHolder holder) {
        }

        public void onDestroy() {
        }

        public void onSurfaceCreated(SurfaceHolder holder) {
        }

        public void onSurfaceDestroyed(SurfaceHolder holder) {
        }

        public void onVisibilityChanged(boolean visible) {
        }

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onTimeTick() {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
        }

        public void onPeekCardPositionUpdate(Rect rect) {
        }

        public void onUnreadCountChanged(int count) {
        }

        public void onNotificationCountChanged(int count) {
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            style = watchFaceStyle;
        }

        public WatchFaceStyle getWatchFaceStyle() {
            return style;
        }

        public void setActiveComplications(int... complicationIds) {
            activeComplications = complicationIds.clone();
        }

        public int[] getActiveComplications() {
            return activeComplications.clone();
        }

        public void invalidate() {
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        public boolean isVisible() {
            return visible;
        }

        public Rect getPeekCardPosition() {
            return peekCardPosition;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public SurfaceHolder getSurfaceHolder() {
            return surfaceHolder;
        }

        // Host side: what Wear OS does with a bound face.

        /** Creates the engine on a bitmap surface of the given size and shows it. */
        public void attach(int width, int height) {
            surfaceHolder = new BitmapSurfaceHolder(width, height);
            onCreate(surfaceHolder);
            onSurfaceCreated(surfaceHolder);
            setVisible(true);
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
            onVisibilityChanged(visible);
        }

        public void setAmbient(boolean ambient) {
            if (this.ambient != ambient) {
                this.ambient = ambient;
                onAmbientModeChanged(ambient);
            }
        }

        public void setUnreadCount(int count) {
            unreadCount = count;
            onUnreadCountChanged(count);
        }

        public void setNotificationCount(int count) {
            notificationCount = count;
            onNotificationCountChanged(count);
        }

        public void detach() {
            setVisible(false);
            onSurfaceDestroyed(surfaceHolder);
            onDestroy();
        }

        /** The last picture drawn on the surface. */
        public Bitmap getBitmap() {
            return surfaceHolder == null ? null : surfaceHolder.bitmap;
        }
    }

    /** A surface backed by a bitmap: lockCanvas draws into it. */
    static class BitmapSurfaceHolder implements SurfaceHolder {
        final Bitmap bitmap;
        private final Rect frame;

        BitmapSurfaceHolder(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame = new Rect(0, 0, width, height);
        }

        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return new Rect(frame); }
        @Override public Surface getSurface() { return null; }
    }
}
