package app.graphics;

/**
 * The face's overlay layer: like {@link DialLayer}, it only follows the display states with the
 * others; the face drawer draws no part on it.
 */
public final class OverlayLayer extends DialLayer {

    public OverlayLayer(AnimationHost host, ScreenMetrics metrics) {
        super(host, metrics);
    }
}
