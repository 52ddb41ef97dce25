/*
 * Holds two public, mutable view references for a design view and a tap view.
 */
package app.stepper;

import app.ui.items.BooleanSetting;
import app.ui.NotificationLoadCallback;

public final class RowViews {
    public BooleanSetting designView;
    public NotificationLoadCallback tapView;
}
