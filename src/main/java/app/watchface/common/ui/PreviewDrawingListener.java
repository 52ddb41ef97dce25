package app.watchface.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.format.Time;

import com.mitazo.wristwear.pujieblack.ImportPresetActivity;
import com.mitazo.wristwear.pujieblack.view.CanvasImageView;

import app.watchface.common.data.face.WatchFaceState;

/**
 * Draws the imported preset's face, at the current time, into the preview.
 */
public final class PreviewDrawingListener implements CanvasImageView.DrawingListener {
    public final Context context;
    public final ImportPresetActivity activity;
    public final Time time;
    public final Rect bounds;

    public PreviewDrawingListener(Context context, ImportPresetActivity activity, Time time, Rect bounds) {
        this.context = context;
        this.activity = activity;
        this.time = time;
        this.bounds = bounds;
    }

    @Override
    public void draw(Canvas canvas) {
        if (WatchFaceState.renderer == null) {
            return;
        }
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        time.setToNow();
        WatchFaceState.renderer.draw(canvas, bounds, time, bounds.bottom, false, true);
    }
}
