/*
 * A binding that can also hand out its ChartStyle through provide, so a GenericSetting can work on
 * the whole style object. get reads start values or highlight. set writes end values, a size,
 * showLabels, smooth or series[2]'s alignment. The smooth and alignment writes call refresh; the
 * others do not.
 */
package app.shape;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.items.GenericSetting;
import app.ui.items.Setting;

public final class StyleBindingJ implements Setting.Setter, GenericSetting.Provider2, Setting.Getter {
    public final int kind;
    public final ChartStyle settings;

    public StyleBindingJ(ChartStyle chartTemplateSettings, int i) {
        this.kind = i;
        this.settings = chartTemplateSettings;
    }

    @Override // app.ui.items.GenericSetting.Provider2
    public final ChartStyle provide() {
        // Returns the shared instance itself, so changes made through it are seen by every binding
        // built on it.
        return this.settings;
    }

    @Override // app.ui.items.Setting.Getter
    public final Object get() {
        switch (this.kind) {
            case 6:
                return this.settings.series[3].start;
            case 4:
                return this.settings.series[2].start;
            default:
                // Every kind other than 4 and 6 reads highlight.
                return this.settings.highlight;
        }
    }

    @Override // app.ui.items.Setting.Setter
    public final void set(Object value) {
        switch (this.kind) {
            case 5:
                settings.series[2].end = (Float) value;
                return;
            case 7:
                settings.series[3].end = (Float) value;
                return;
            case 2:
                settings.series[1].size = (Float) value;
                return;
            case 1:
                Boolean bShowLabels = (Boolean) value;

                settings.showLabels = bShowLabels;
                return;
            case 0:
                // This write is followed by refresh, unlike the other boolean flags the bindings
                // set.
                settings.smooth = ((Boolean) value).booleanValue();
                settings.refresh();
                return;
            default:
                // Unlisted kinds, 3 among them, set series[2]'s alignment, with null stored as
                // IndicatorTypes.None.
                IndicatorTypes alignment = (IndicatorTypes) value;

                settings.series[2].setAlignment(alignment != null ? alignment : IndicatorTypes.None);
                settings.refresh();
                return;
        }
    }
}
