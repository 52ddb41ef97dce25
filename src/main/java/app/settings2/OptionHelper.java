/*
 * Gathers small callbacks for the settings pages into one class that implements several
 * single-purpose interfaces. The kind given at construction only matters in label; the other
 * methods ignore it. In these pages, kind 0 labels clock formats and kind 1 serves as the
 * indicator-assignment formatter. The static methods are plain list and string helpers.
 */
package app.settings2;

import android.content.Context;

import app.forecast.ComplicationData;
import app.forecast.PrefsUtil;
import app.shape.IndicatorSlot;
import app.ui.enums.TimeFormat;
import app.stepper.TagSelectorView;
import app.ui.enums.ColorPalettes;
import app.wear.face.render.options.ScreenPosition;
import app.ui.items.BooleanSetting;
import app.ui.items.EnumSetting;
import app.ui.items.GenericSetting;
import app.ui.items.Setting;

import app.automation.AutomationValue;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

import options.OptionSource;

import font.loader.Palette;

import settings.BackPressFragment;

public final class OptionHelper implements BackPressFragment.Formatter, Setting.Formatter, EnumSetting.Labeler, PrefsUtil.Callback, GenericSetting.Equality, TagSelectorView.LabelProvider, OptionSource, AutomationValue.Callback {
    // Selects which variant of the shared callbacks this instance serves
    public final int kind;

    public OptionHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Counts from the end: index 1 returns the last element and index 2 the one before it. Index
     * 0, or an index above size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList list, int index) {
        return list.get(list.size() - index);
    }

    public static String concat(String prefix, String middle) {
        return prefix + middle;
    }

    /**
     * For example, buildMessage(3, "Step ", " of 5") gives "Step 3 of 5". The builder is returned
     * so callers can append more.
     */
    public static StringBuilder buildMessage(int num, String prefix, String suffix) {
        return new StringBuilder(prefix).append(num).append(suffix);
    }

    @Override
    public boolean equalTo(Object o1, Object o2) {
        // Two palettes count as equal when their names hold the same characters; no other field is
        // compared. Both arguments must be Palettes, or the cast throws.
        return ((Palette) o1).getName().contentEquals(((Palette) o2).getName());
    }

    @Override
    public String label(Enum key) {
        switch (this.kind) {
            case 2:
                return ((ScreenPosition) key).toString();
            case 9: {
                IndicatorSlot.Unit slot = (IndicatorSlot.Unit) key;
                int ordinal = slot.ordinal();
                // For kind 9, ordinal 2 reads "12 Hours", ordinal 3 reads "24 Hours", and every
                // other constant shows its enum name.
                return ordinal != 2 ? ordinal != 3 ? slot.name() : "24 Hours" : "12 Hours";
            }
            default:
                // Kind 0 and every kind other than 2 or 9 land here, so the key must be a
                // TimeFormat or the cast throws ClassCastException.
                return ((TimeFormat) key).getLabel();
        }
    }

    @Override
    public String format2(Context context, Object setting) {
        Setting assignment = (BooleanSetting) setting;
        // True selects the by-type string and false the by-location string. A null from the getter
        // would throw when unboxed.
        return context.getResources().getString(((Boolean) assignment.getter.get()).booleanValue() ? R.string.indicator_assignment_by_type : R.string.indicator_assignment_by_location);
    }

    @Override
    public Object get() {
        // Always throws, so this helper cannot serve as a value getter.
        throw new IllegalStateException();
    }

    @Override
    public ArrayList getItems(Context context) {
        return ComplicationData.FIELDS;
    }

    @Override
    public void reset() {
    }

    @Override
    public Enum enumAt(int position) {
        // Positions are 1-based: position 1 maps to paletteValues[0], and position 0 throws
        // ArrayIndexOutOfBoundsException.
        return ColorPalettes.paletteValues[position - 1];
    }
}
