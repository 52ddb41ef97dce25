/*
 * Holds the WatchFaceView it was built for. WatchFaceView installs one as its drawer's action
 * delegate.
 */
package app.calendar;

public final class WatchViewCallback {

    public final WatchFaceView view;

    public WatchViewCallback(final WatchFaceView view) {
        this.view = view;
    }
}
