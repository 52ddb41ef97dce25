/*
 * A binding whose get reads smooth, a series[1] value or series[2]'s alignment. Its set writes
 * showAxis, showGrid, series[1]'s alignment or series[1]'s start. The default get branch reads the
 * same alignment that format2 names.
 */
package app.shape;

import android.content.Context;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.enums.ComplicationNames;
import app.ui.items.Setting;

public final class StyleBindingK implements Setting.Getter, Setting.Formatter, Setting.Setter {
    public final int kind;
    public final ChartStyle settings;

    public StyleBindingK(ChartStyle settings, int i) {
        // The binding holds no state of its own beyond kind and this shared ChartStyle reference.
        this.kind = i;
        this.settings = settings;
    }

    @Override // app.ui.items.Setting.Getter
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.settings.smooth;
            case 7:
                return this.settings.series[1].alignment;
            case 2:
                return this.settings.series[1].size;
            default:
                // Any kind other than 0, 2 and 7 reads series[2].alignment.
                return this.settings.series[2].alignment;
        }
    }

    @Override // app.ui.items.Setting.Formatter
    public final String format2(Context context, Object value) {
        return ComplicationNames.complicationName(settings.series[2].alignment);
    }

    @Override // app.ui.items.Setting.Setter
    public final void set(Object value) {
        switch (this.kind) {
            case 3:
                Boolean bShowAxis = (Boolean) value;

                this.settings.showAxis = bShowAxis;
                return;
            case 4:
                Boolean bShowGrid = (Boolean) value;

                settings.showGrid = bShowGrid;
                return;
            case 5:
                IndicatorTypes alignment = (IndicatorTypes) value;

                // A null alignment becomes IndicatorTypes.None, followed by refresh.
                settings.series[1].setAlignment(alignment != null ? alignment : IndicatorTypes.None);
                settings.refresh();
                return;
            default:
                // Kinds other than 3, 4 and 5 write series[1].start with no refresh, and the cast
                // needs a Float.
                this.settings.series[1].start = (Float) value;
                return;
        }
    }
}
