package app.graphics;

import android.graphics.Canvas;

/**
 * A face layer that only follows the display states with the others; no face part is drawn on it
 * (the face drawer switches its state, but draws its parts on the other layers).
 */
public class DialLayer extends AnimatedElement {

    public DialLayer(AnimationHost host, ScreenMetrics metrics) {
        super(host, metrics);
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public boolean shouldOffsetCanvas() {
        return false;
    }

    @Override
    public int getFadeInDuration() {
        return 300;
    }

    @Override
    public int getFadeOutDuration() {
        return 300;
    }

    @Override
    public int getRedrawInterval() {
        return 60000;
    }
}
