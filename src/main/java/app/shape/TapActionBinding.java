/*
 * Setting binding over an ElementSelection whose three parts touch different state: format2 reads
 * the document's layer tree, get builds a style snapshot, and set stores an easing curve.
 */
package app.shape;

import android.content.Context;

import app.ui.items.GenericSetting;
import app.ui.items.Setting;

/**
 * Tap-action setting of an {@link ElementSelection}.
 *
 * <p>{@code format2} reports a warning while the document already contains an
 * internal tap action, and otherwise the selection's own description.
 */
public final class TapActionBinding implements Setting.Formatter, Setting.Getter, Setting.Setter {

    public final ElementSelection owner;

    public TapActionBinding(ElementSelection owner) {
        this.owner = owner;
    }

    @Override
    public final String format2(Context context, Object settingRef) {
        GenericSetting setting = (GenericSetting) settingRef;
        // The search runs through the whole layer tree, children included, so a tap action nested
        // anywhere blocks an external one.
        if (WatchFaceDocument.containsTapAction(this.owner.getDocument().shapeCollection.shapes)) {
            return "This element has an internal automated tap action, you cannot assign an external tap action to it";
        }
        ElementSelection selection = this.owner;
        return selection.describe(context);
    }

    @Override
    public final Object get() {
        ElementSelection selection = this.owner;
        // A new StyleChange is built on each call from the current style and colour values, with
        // both apply flags switched on.
        ElementSelection.StyleChange stateReport = new ElementSelection.StyleChange(
            selection.styleValue, selection.colorValue, 0);
        stateReport.applyStyle = true;
        stateReport.applyColor = true;
        return stateReport;
    }

    @Override
    public final void set(Object easing) {
        EasingCurve easingCurve = (EasingCurve) easing;
        this.owner.easing = easingCurve;
    }
}
