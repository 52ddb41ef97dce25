/*
 * Callbacks for clearing or losing selection, applying a shape or anchor point, dismissing a
 * popup, and refreshing after changes.
 */
package app.designer.listeners;

import app.shape.AnchorPoint;
import app.shape.VectorLayer;

public interface ShapeActions {
    void clearSelection();

    void refreshView();

    void applyShape(VectorLayer shape);

    void dismissPopup();

    void applyAnchor(AnchorPoint anchorPoint);

    void onDeselect();

    void onPathChanged();

    void onRotationChanged();
}
