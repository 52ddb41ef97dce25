package app.events;

import app.designer.listeners.ShapeActions;
import app.easing.ui.EasingEditorSheet;
import app.shape.AnchorPoint;
import app.shape.VectorLayer;

/**
 * Drawing-surface listener filed under this name; kind picks the case. 6: the easing sheet's curve
 * line was edited, so the sheet reads the curve's handles back into its easing and relabels it.
 */
public final class StateChangeDispatcher implements ShapeActions {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final boolean flag;

    public StateChangeDispatcher(int kind, Object owner, Object target, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void applyShape(VectorLayer shape) {
    }

    @Override
    public void dismissPopup() {
    }

    @Override
    public void applyAnchor(AnchorPoint anchorPoint) {
        onPathChanged();
    }

    @Override
    public void onDeselect() {
    }

    @Override
    public void onPathChanged() {
        EasingEditorSheet sheet = (EasingEditorSheet) owner;
        sheet.readShapePoints();
        sheet.updateLabel();
    }

    @Override
    public void onRotationChanged() {
    }
}
