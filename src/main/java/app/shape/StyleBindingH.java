/*
 * A binding whose format2 shows the palette's display name, whatever value it is handed. get and
 * set share the kind number but cover different cases. get handles 4 to 8 and falls back to
 * dimmed; set handles 0 and 2 and falls back to series[3].size.
 */
package app.shape;

import android.content.Context;
import app.ui.items.Setting;

public final class StyleBindingH implements Setting.Formatter, Setting.Getter, Setting.Setter {
    public final int kind;
    public final ChartStyle settings;

    public StyleBindingH(ChartStyle settings, int i) {
        this.kind = i;
        this.settings = settings;
    }

    @Override // app.ui.items.Setting.Formatter
    public final String format2(Context context, Object value) {
        return settings.palette.displayName();
    }

    @Override // app.ui.items.Setting.Getter
    public final Object get() {
        switch (this.kind) {
            case 8:
                return this.settings.series[1].end;
            case 7:
                return this.settings.series[3].alignment;
            case 6:
                return this.settings.showLegend;
            case 5:
                return this.settings.series[0].end;
            case 4:
                return this.settings.series[0].start;
            default:
                // Kinds 0 to 3, any kind above 8 and negative kinds land here.
                return Boolean.valueOf(this.settings.dimmed);
        }
    }

    @Override // app.ui.items.Setting.Setter
    public final void set(Object value) {
        switch (this.kind) {
            case 2:
                this.settings.series[0].size = (Float) value;
                return;
            case 0:
                // No refresh follows this write, unlike the smooth toggle in StyleBindingJ.
                this.settings.animate = ((Boolean) value).booleanValue();
                return;
            default:
                this.settings.series[3].size = (Float) value;
                return;
        }
    }
}
