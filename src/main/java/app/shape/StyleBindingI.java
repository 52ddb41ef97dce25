/*
 * A binding over a shared ChartStyle. get reads sizes, animate or showTitle; set writes start
 * values, series[3]'s alignment or highlight; format2 names series[1]'s alignment. Only the
 * alignment write is followed by refresh.
 */
package app.shape;

import android.content.Context;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.enums.ComplicationNames;
import app.ui.items.Setting;

public final class StyleBindingI implements Setting.Getter, Setting.Setter, Setting.Formatter {
    public final int kind;
    public final ChartStyle settings;

    public StyleBindingI(ChartStyle settings, int i) {
        this.kind = i;
        this.settings = settings;
    }

    @Override // app.ui.items.Setting.Getter
    public final Object get() {
        switch (this.kind) {
            case 2:
                return this.settings.series[3].size;
            case 1:
                return this.settings.series[0].size;
            case 0:
                return this.settings.animate;
            default:
                // Kinds 3 and above, and negative kinds, read showTitle.
                return this.settings.showTitle;
        }
    }

    @Override // app.ui.items.Setting.Setter
    public final void set(Object value) {
        switch (this.kind) {
            case 3:
                this.settings.series[2].start = (Float) value;
                return;
            case 4:
                IndicatorTypes alignment = (IndicatorTypes) value;
                // A null alignment becomes IndicatorTypes.None, then refresh applies it.
                this.settings.series[3].setAlignment(alignment != null ? alignment : IndicatorTypes.None);
                this.settings.refresh();
                return;
            case 5:
                // Writes series[3]'s start without a refresh, as case 3 does for series[2].
                this.settings.series[3].start = (Float) value;
                return;
            default:
                // Kinds 0 to 2 and above 5 set highlight, and the value must be a non-null
                // Boolean.
                this.settings.highlight = ((Boolean) value).booleanValue();
                return;
        }
    }

    @Override // app.ui.items.Setting.Formatter
    public final String format2(Context context, Object value) {
        // Ignores both parameters and reads series[1]'s alignment at call time.
        return ComplicationNames.complicationName(settings.series[1].alignment);
    }
}
