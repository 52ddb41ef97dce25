/*
 * Connects a settings item to the date format of the controller's text layer. Reading returns the
 * stored style. Writing turns the chosen DateFormatStyle into a format string through DateFormats
 * before it is stored.
 */
package app.shape;

import app.ui.enums.DateFormatStyle;
import app.ui.enums.DateFormats;
import app.ui.items.Setting;

public final class EnumPropertyAdapter implements Setting.Setter, Setting.Getter {
    public final AlignmentController controller;

    public EnumPropertyAdapter(AlignmentController controller) {
        this.controller = controller;
    }

    @Override
    public Object get() {
        AlignmentController controller = this.controller;
        DateFormatData format = controller.getTextLayer().dateFormat;
        return format.style;
    }

    @Override
    public void set(Object value) {
        // A value that isn't a DateFormatStyle throws ClassCastException here, before the layer is
        // touched.
        DateFormatStyle temp = (DateFormatStyle) value;
        AlignmentController controller = this.controller;
        String newFormat = DateFormats.dateFormatSample(temp);
        controller.getTextLayer().dateFormat.setStyle(newFormat);
    }
}
