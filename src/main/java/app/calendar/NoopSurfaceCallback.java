/*
 * Implements SurfaceHolder.Callback with empty bodies. It is for a holder whose surface creation,
 * size changes and destruction need no handling.
 */
package app.calendar;

import android.view.SurfaceHolder;

public final class NoopSurfaceCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // do nothing
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // do nothing
    }
}
