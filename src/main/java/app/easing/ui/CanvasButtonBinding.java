/*
 * Bundles the picker fragment, screen metrics, viewport mapper and indicator type for a
 * CanvasImageButton drawing listener. All four are final and set only in the constructor, so each
 * instance is tied to a single indicator for its whole life.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.CanvasImageButton;

import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

public final class CanvasButtonBinding implements CanvasImageButton.DrawingListener {
    public final IndicatorPickerFragment fragment;
    public final ScreenMetrics screenMetrics;
    public final ViewportMapper viewportMapper;
    public final IndicatorTypes indicator;

    public CanvasButtonBinding(IndicatorPickerFragment fragment, ScreenMetrics screenMetrics, ViewportMapper viewportMapper, IndicatorTypes indicator) {
        this.fragment = fragment;
        this.screenMetrics = screenMetrics;
        this.viewportMapper = viewportMapper;
        this.indicator = indicator;
    }
}
