package app.easing.ui;

/** The background style of the customizer's preview. */
public final class BackgroundStyle {

    /** Hears that the style changed, so the preview's overlay is drawn again. */
    public interface ChangeListener {
        void refreshOverlay();
    }
}
