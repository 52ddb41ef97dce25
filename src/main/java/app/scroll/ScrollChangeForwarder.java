package app.scroll;

import android.view.ViewTreeObserver;

/**
 * ViewTreeObserver scroll listener that forwards scroll changes to a RangeSlider.
 */
public final class ScrollChangeForwarder implements ViewTreeObserver.OnScrollChangedListener {

    /**
     * Represents the slider that should be updated when the tree scrolls
     */
    public final RangeSlider host;

    /**
     * Initializes the forwarding listener with the slider to update
     */
    public ScrollChangeForwarder(RangeSlider host) {
        // Holds the slider strongly, so it stays reachable for as long as this listener is
        // registered with a view tree observer.
        this.host = host;
    }

    /**
     * Carries no scroll offsets; the slider has to read its own position when notified.
     */
    @Override
    public void onScrollChanged() {
        // Lets the slider react to the scroll change
        host.onParentScrolled();
    }
}
