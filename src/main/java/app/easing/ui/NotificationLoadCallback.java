package app.easing.ui;

import app.shape.EasingCurve;
import app.stepper.TagSelectorView;

/**
 * The easing sheet's ease-type chips: the picked type goes to the sheet, which redraws the curve
 * and its slider.
 */
public final class NotificationLoadCallback implements TagSelectorView.SelectionListener {
    public final EasingEditorSheet sheet;

    public NotificationLoadCallback(EasingEditorSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSelected(Enum value) {
        sheet.easeType = (EasingCurve.EaseType) value;
        sheet.updateSliderForType();
        sheet.applyEasingToDrawing();
    }
}
