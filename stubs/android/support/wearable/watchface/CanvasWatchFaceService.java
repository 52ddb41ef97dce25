// Stand-in for the wearable support library's android.support.wearable.watchface.CanvasWatchFaceService
// (not served): an engine that draws each frame onto the surface's canvas through onDraw.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WatchFaceService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean drawPending;
        private final Runnable drawRunnable = () -> {
            drawPending = false;
            draw();
        };

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Schedules a frame on the main thread; several calls before it runs give one frame. */
        @Override
        public void invalidate() {
            if (!drawPending && getSurfaceHolder() != null) {
                drawPending = true;
                handler.post(drawRunnable);
            }
        }

        public void postInvalidate() {
            invalidate();
        }

        /** Draws one frame now: locks the surface's canvas, calls onDraw and posts it. */
        public void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            if (holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
