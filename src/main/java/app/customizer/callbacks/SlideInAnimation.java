/*
 * Animation that moves the panel's sliding layer horizontally, from 0 to distance, as interpolated
 * time goes from 0 to 1.
 */
package app.customizer.callbacks;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;

public final class SlideInAnimation extends Animation {
    public final ElementTabs panel;
    public final float distance;

    public SlideInAnimation(ElementTabs tabsPanel, float distance) {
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
        // Example: distance 200 at time 0.5 gives an offset of 100.
        float xpos = distance * interpolatedTime;
        // The layer is moved with a translation, not with layout parameters.
        panel.binding.slidingLayer.setTranslationX(xpos);
    }
}
