package app.scroll;

/**
 * Callback with a pair of hooks for showing and hiding a slider.
 */
public interface VisibilityCallback<S> {

    /**
     * Invoked when the slider is to be shown.
     */
    void onShow();

    /**
     * Invoked when the slider is to be hidden.
     */
    void onHide();
}
