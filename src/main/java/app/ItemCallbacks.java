package app;

import app.cloud.actions.ActionHandler;
import app.easing.ui.MultiActionClickListener;
import app.easing.ui.PathEffectSheet;
import app.stepper.ValueStepper;
import app.ui.DashGapBinding;
import app.ui3.SectionedList;

/**
 * Binds a row of the path effect sheet (kind 18): the dash stepper edits the point's x, the gap
 * stepper its y, and the delete button removes the point; each change redraws the preview.
 */
public final class ItemCallbacks implements SectionedList.SectionBinder<DashGapBinding, PathEffectSheet.Point2> {
    public final PathEffectSheet sheet;
    public final int kind;

    public ItemCallbacks(PathEffectSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void bindView(DashGapBinding view, final PathEffectSheet.Point2 point, int position) {
        ValueStepper dash = new ValueStepper(view.dash);
        dash.value = point.x;
        dash.listener = new ActionHandler(5, sheet, point);
        dash.createView();
        ValueStepper gap = new ValueStepper(view.gap);
        gap.value = point.y;
        gap.listener = new ValueStepper.ValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                point.y = value;
                sheet.refreshPreview();
            }
        };
        gap.createView();
        view.deleteButton.setOnClickListener(new MultiActionClickListener(1, sheet, point));
    }
}
