package app.preview;

import app.graphics.DialIndicator;

/** The renderer the cloud cards draw their watch-element previews with, made once and shared. */
public final class ScreenMetricsHolder {
    public static DialIndicator renderer;

    private ScreenMetricsHolder() {
    }
}
