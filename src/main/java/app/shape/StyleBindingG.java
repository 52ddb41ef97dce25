/*
 * A kind-switched binding over a shared ChartStyle. get reads series[0]'s alignment, the palette
 * or series[2].size; set writes start and end floats or boolean flags; format2 names series[0]'s
 * alignment. No branch of set calls refresh, unlike the alignment setters in the sibling bindings.
 */
package app.shape;

import android.content.Context;
import app.ui.enums.ComplicationNames;
import app.ui.items.Setting;

public final class StyleBindingG implements Setting.Getter, Setting.Formatter, Setting.Setter {
    public final int kind;
    public final ChartStyle settings;

    public StyleBindingG(ChartStyle settings, int i) {
        this.kind = i;
        this.settings = settings;
    }

    @Override // app.ui.items.Setting.Getter
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.settings.series[0].alignment;
            case 1:
                return this.settings.palette;
            // Every kind other than 0 and 1, including kinds 4 to 8 that set handles, reads
            // series[2].size.
            default:
                return this.settings.series[2].size;
        }
    }

    @Override // app.ui.items.Setting.Setter
    public final void set(Object value) {
        switch (this.kind) {
            case 4:
                this.settings.series[0].start = (Float) value;
                return;
            case 5:
                this.settings.series[0].end = (Float) value;
                return;
            case 6:
                Boolean bShowLegend = (Boolean) value;

                this.settings.showLegend = bShowLegend;
                return;
            case 7:
                Boolean bShowTitle = (Boolean) value;

                this.settings.showTitle = bShowTitle;
                return;
            case 8:
                this.settings.series[1].end = (Float) value;
                return;
            default:
                // Kinds below 4 and above 8 write dimmed; a null value throws NullPointerException
                // at booleanValue().
                this.settings.dimmed = ((Boolean) value).booleanValue();
                return;
        }
    }

    @Override // app.ui.items.Setting.Formatter
    public final String format2(Context context, Object value) {
        return ComplicationNames.complicationName(settings.series[0].alignment);
    }
}
