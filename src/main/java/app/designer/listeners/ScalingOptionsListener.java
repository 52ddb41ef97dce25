package app.designer.listeners;

import android.content.DialogInterface;

import app.shape.ScaleOptions;

/**
 * The ticks of the layer's "Scaling properties" list, in its order: keep aspect ratio, calculate
 * center, scale from top, scale stroke size, scale shadow. ConfirmClickListener applies them.
 */
public final class ScalingOptionsListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ScaleOptions options;

    public ScalingOptionsListener(ScaleOptions options) {
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        switch (which) {
            case 0:
                options.keepAspectRatio = isChecked;
                break;
            case 1:
                options.calculateCenter = isChecked;
                break;
            case 2:
                options.scaleFromTop = isChecked;
                break;
            case 3:
                options.scaleStrokeSize = isChecked;
                break;
            case 4:
                options.scaleShadowSizes = isChecked;
                break;
        }
    }
}
