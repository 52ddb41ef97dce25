/*
 * Binds ChartStyle properties to a settings row: kind picks which property get reads and which one
 * set writes, and format2 always names series[3]'s alignment. The getter and setter switch on kind
 * independently, so one instance can read one property and write another. Alignment and palette
 * writes call refresh on the ChartStyle; the size write does not.
 */
package app.shape;

import android.content.Context;
import app.ui.enums.ComplicationNames;
import app.ui.items.Setting;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import font.loader.Palette;

public final class StyleBindingF implements Setting.Setter, Setting.Getter, Setting.Formatter {
    public final int kind;
    public final ChartStyle settings;

    /**
     * Keeps a reference to settings, so writes made through set are seen by every other binding
     * that shares the same ChartStyle.
     */
    public StyleBindingF(ChartStyle settings, int i) {
        this.kind = i;
        this.settings = settings;
    }

    @Override // app.ui.items.Setting.Getter
    public final Object get() {
        switch (this.kind) {
            case 2:
                return this.settings.showLabels;
            case 4:
                return this.settings.showAxis;
            case 5:
                return this.settings.showGrid;
            case 6:
                return this.settings.series[2].end;
            case 7:
                return this.settings.series[1].start;
            // Kinds 0, 1, 3 and any kind outside 2 and 4 to 7 read series[3].end, so series needs
            // at least four entries.
            default:
                return this.settings.series[3].end;
        }
    }

    @Override // app.ui.items.Setting.Setter
    public final void set(Object value) {
        switch (this.kind) {
            case 0:
                IndicatorTypes alignment = (IndicatorTypes) value;

                // A null alignment is stored as IndicatorTypes.None, and refresh follows so the chart
                // picks up the change.
                this.settings.series[0].setAlignment(alignment != null ? alignment : IndicatorTypes.None);
                this.settings.refresh();
                return;
            case 1:
                Palette palette = (Palette) value;
                this.settings.palette = palette;

                this.settings.refresh();
                return;
            default:
                // Any kind but 0 and 1 lands here; value must be a Float or the cast throws
                // ClassCastException.
                this.settings.series[2].size = (Float) value;
                return;
        }
    }

    @Override // app.ui.items.Setting.Formatter
    public final String format2(Context context, Object value) {
        // Ignores context and value and reads series[3]'s alignment at call time.
        return ComplicationNames.complicationName(settings.series[3].alignment);
    }
}
