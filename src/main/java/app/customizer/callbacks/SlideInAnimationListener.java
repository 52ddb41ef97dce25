/*
 * Animation listener that makes the tab panel draggable again when the animation ends. Start and
 * repeat do nothing.
 */
package app.customizer.callbacks;

import android.view.animation.Animation;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;

public final class SlideInAnimationListener implements Animation.AnimationListener {
    public final ElementTabs panel;

    public SlideInAnimationListener(ElementTabs tabsPanel) {
        panel = tabsPanel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Pairs with the slide-out listener, which turns dragging off when its animation starts.
        panel.setDraggable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
