/*
 * Animation that moves the panel's sliding layer horizontally from -distance back to 0 as
 * interpolated time goes from 0 to 1.
 */
package app.customizer.callbacks;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;

public final class SlideOutAnimation extends Animation {
    public final ElementTabs panel;
    public final float distance;

    public SlideOutAnimation(ElementTabs tabsPanel, float distance) {
        super();
        panel = tabsPanel;
        this.distance = distance;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: with distance 200, time 0 gives -200, time 0.5 gives -100 and time 1 gives 0.
        float xpos = (1.0f - interpolatedTime) * -distance;
        panel.binding.slidingLayer.setTranslationX(xpos);
    }
}
