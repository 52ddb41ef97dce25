/*
 * Animation listener that turns dragging off on the tab panel when the watched animation starts.
 * When that animation ends, it starts the stored slide-out animation on the sliding layer, so the
 * two run one after the other.
 */
package app.customizer.callbacks;

import android.view.animation.Animation;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;

public final class SlideOutAnimationListener implements Animation.AnimationListener {
    public final ElementTabs panel;
    public final SlideOutAnimation slideOut;

    public SlideOutAnimationListener(ElementTabs tabsPanel, SlideOutAnimation slideOut) {
        panel = tabsPanel;
        this.slideOut = slideOut;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The second animation starts only after the first ends; this listener does not turn
        // dragging back on.
        panel.binding.slidingLayer.startAnimation(slideOut);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panel.setDraggable(false);
    }
}
