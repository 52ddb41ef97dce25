package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

/** The easing sheet: the curve viewer (a TypedHolder of its layout and drawing surface), its settings rows, slider and value text. */
public final class EasingSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final Object easingViewer;
    public final Object settingsContainer;
    public final Object settingsContainerTop;
    public final Object slider;
    public final Object valueText;

    public EasingSheetBinding(LinearLayout root, Object easingViewer, PremiumFeatureBinding settingsContainer,
            PremiumFeatureBinding settingsContainerTop, Slider slider, TextView valueText) {
        this.root = root;
        this.easingViewer = easingViewer;
        this.settingsContainer = settingsContainer;
        this.settingsContainerTop = settingsContainerTop;
        this.slider = slider;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
