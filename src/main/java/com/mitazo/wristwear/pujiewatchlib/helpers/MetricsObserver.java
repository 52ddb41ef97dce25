package com.mitazo.wristwear.pujiewatchlib.helpers;

/** Watches the size of a screen area. */
public final class MetricsObserver {

    /** Hears the area's new size in pixels. */
    public interface Listener {
        void onSizeChanged(int width, int height);
    }
}
