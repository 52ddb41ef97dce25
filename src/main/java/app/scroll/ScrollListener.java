package app.scroll;

import com.google.android.material.slider.RangeSlider;

/**
 * Callback that receives a slider together with a float value.
 */
public interface ScrollListener<S> {

    /**
     * Called with the slider and the value it reports.
     *
     * @param slider the slider that reports the value
     * @param value the reported value
     */
    void onScrolled(RangeSlider slider, float value);
}
